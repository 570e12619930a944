/*
 * Collects the school and entrance year that a logged-in student still lacks, then submits them.
 * The school comes back from SelectSchoolActivity through onActivityResult. The year list is
 * fetched for the chosen schoolId and shown in a picker. Progress is kept in the stored "param1"
 * and "param2" values, which checkBtnLogin reads to enable the finish button. After the update
 * succeeds, the credentials passed in by LoginActivity are saved and the app moves to TabActivity,
 * forwarding any splash extras.
 */
package cn.dorsavex.app.student.ui.activity.custom;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.ui.base.BaseActivity;
import cn.dorsavex.app.student.ui.presenter.ApiContract;
import cn.dorsavex.app.student.ui.presenter.ApiPresenter;
import cn.dorsavex.app.student.ui.presenter.UserContract;
import cn.dorsavex.app.student.ui.presenter.UserPresenter;
import cn.dorsavex.app.student.ui.view.PickeView;
import cn.dorsavex.hlbase.core.manager.ActivityManager;
import cn.dorsavex.hlbase.core.retrofit.netError.ApiException;
import cn.dorsavex.hlbase.utils.LogUtils;
import cn.dorsavex.hlbase.utils.SPUtil;
import cn.dorsavex.hlbase.utils.StringUtils;
import cn.dorsavex.hlview.dialogs.TopToast;
import cn.dorsavex.hlview.widget.XHeader;

import java.util.ArrayList;
import java.util.List;

public class PerfectInfoActivity extends BaseActivity implements
        UserContract.View, ApiContract.View
{
    @BindView(R.id.btn_finish)
    Button btnFinish;
    @BindView(R.id.header)
    XHeader header;

    @BindView(R.id.edit_school)
    EditText editSchool;

    @BindView(R.id.edit_time)
    EditText editTime;

    /**
     * Request code for SelectSchoolActivity; onActivityResult ignores every other code.
     */
    private static final int SELECT_SCHOOL = 111;
    /**
     * Replaced by the getSchoolJoinYear response and then shown by selectTime.
     */
    private List<String> year_list = new ArrayList<>();
    UserPresenter presenter;
    private String school;
    /**
     * Filled from SelectSchoolActivity's result; the year request is only sent once the school
     * field has text, so it is normally set by then.
     */
    private String schoolId;

    /**填写学校*/
    private boolean checkSchOnlick = false;
    /**填写时间*/
    private boolean checkYearOnlick = false;

    private ApiPresenter mApiPresenter;
    //闪屏传来的图片事件key
    private String mImgEventKey;
    //闪屏图片地址
    private String mSplashUrl;

    /**
     * Becomes true once a school is picked; from then on every year choice writes both stored
     * values.
     */
    private boolean haveYear = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_perfect_info);

        ButterKnife.bind(this);

        presenter = new UserPresenter(this);

        mApiPresenter = new ApiPresenter(this);

        // Clears the stored progress values so an earlier visit cannot leave the finish button
        // enabled.
        SPUtil.putAndApply(this, "param1", "");
        SPUtil.putAndApply(this, "param2", "");

        // TYPE_NULL keeps the soft keyboard from opening, since the school is chosen on another
        // screen.
        editSchool.setInputType(InputType.TYPE_NULL);
        selectSchOrTime();

        //接收闪频传过来的值
        if(getIntent().hasExtra("imgEventKey")){
            mImgEventKey = getIntent().getStringExtra("imgEventKey");
            mSplashUrl = getIntent().getStringExtra("splash_url");
            LogUtils.d("", "收到闪屏传送的值：" + mImgEventKey);
        }
    }

    /**
     * 选择学校或选择时间（点击事件）
     */
    private void selectSchOrTime(){
        editSchool.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Acts only on finger up; returning false lets the EditText still handle the touch
                // normally.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP){
                    Intent intent = new Intent(PerfectInfoActivity.this, SelectSchoolActivity.class);
                    startActivityForResult(intent, SELECT_SCHOOL);
                }
                return false;
            }
        });

        editTime.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP){
                    // The time field becomes non-typeable on its first touch, so the picker is the
                    // only way to fill it.
                    editTime.setInputType(InputType.TYPE_NULL);
                    // Years are requested per schoolId, so nothing is fetched until a school is
                    // shown.
                    if (StringUtils.isEmpty(editSchool.getText().toString().trim())){
                        TopToast.showTopShortToast(getApplicationContext(), "所在学校不能为空，请填写");
                    }else {
                        presenter.getYear(schoolId);
                    }
                }
                return false;
            }
        });
    }

    /**
     * 获取学校名称
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SELECT_SCHOOL){
            // Leaving the picker screen without a result gives null data, and the previous school
            // stays untouched.
            if (data != null)
            {
                if (data.hasExtra("school"))
                {
                    school = data.getStringExtra("school");
                    schoolId = data.getStringExtra("schoolId");
                    SPUtil.putAndApply(this, "school", school);
                    SPUtil.putAndApply(this, "schoolId", schoolId);
                    editSchool.setText(school);

                    // A non-empty school sets param2 to "2"; while param1 is still empty from
                    // onCreate, checkBtnLogin keeps the button off.
                    if (school.length() > 0){
                        checkSchOnlick = true;
                        SPUtil.putAndApply(this, "param2", "2");
                        checkBtnLogin();
                    }

                    // Changing the school drops any chosen year, so the field is cleared and the
                    // button disabled until a new year is picked.
                    editTime.setText("");
                    if (StringUtils.isEmpty(editTime.getText().toString().trim())){
                        btnFinish.setEnabled(false);
                        btnFinish.setBackgroundResource(R.drawable.shape_no_login);
                        haveYear = true;
                    }
                }
            }
        }
    }

    @OnClick(R.id.btn_finish)
    public void onViewClicked() {
        // Both flags are set only by checkBtnLogin when the stored values match, so taps before
        // that do nothing.
        if (checkSchOnlick && checkYearOnlick)
            mApiPresenter.perfectInfo(schoolId, editTime.getText().toString().trim());
    }

    @Override
    public void start(String apiPath) {
        // Shows the progress dialog for both the year request and the update; success and error
        // dismiss it.
        showProgress();
    }

    @Override
    public void success(String apiPath, Object data) {
        dismissDialog();
        switch (apiPath){
            case "appapi/user/getSchoolJoinYear":
                year_list = (List<String>) data;
                // An empty year list shows no picker and no message.
                if (! StringUtils.isEmpty(year_list)){
                    selectTime();
                }
                break;
            case "appapi/student/classinfo/updateStudentSchoolIdAndJoinYear":
                TopToast.showTopShortToast(getApplicationContext(), "完善信息成功");
                // Stores the values LoginActivity passed in; user_psd arrives already encoded, so
                // LoginActivity can decode it on its next start.
                SPUtil.putAndApply(getApplicationContext(), "user_name", getIntent().getStringExtra("user_name"));
                SPUtil.putAndApply(getApplicationContext(), "user_psd", getIntent().getStringExtra("user_psd"));
                Intent intent = new Intent(PerfectInfoActivity.this, TabActivity.class);
                if(!StringUtils.isEmpty(mImgEventKey) || !StringUtils.isEmpty(mSplashUrl)){
                    Bundle bundle = new Bundle();
                    bundle.putString("imgEventKey", mImgEventKey);
                    bundle.putString("splash_url", mSplashUrl);
                    intent.putExtras(bundle);
                }
                ActivityManager.finishAll();
                startActivity(intent);
                finish();
                break;
        }
    }

    @Override
    public void error(String apiPath, ApiException exception) {
        dismissDialog();
        TopToast.showTopShortToast(getApplicationContext(), exception.getMessage());
    }

    @Override
    public void completed(String apiPath) {

    }

    /**
     * 选择入学时间
     */
    private void selectTime() {
        // Opens on the first entry of the list, with wrap-around turned off.
        PickeView pickerView = new PickeView(PerfectInfoActivity.this, year_list);
        pickerView.setCanceledOnTouchOutside(false);
        pickerView.setDividerRatio(0);
        pickerView.setSelectedIndex(0);
        pickerView.setCycleDisable(true);//禁止循环
        pickerView.setTitleText("请选择入学时间");
        pickerView.setTitleTextSize(15);
        pickerView.setTitleTextColor(getResources().getColor(R.color.c333333));
        pickerView.setSubmitText("确定");
        pickerView.setCancelText("取消");
        pickerView.setSubmitTextSize(15);
        pickerView.setCancelTextSize(15);
        pickerView.setSubmitTextColor(getResources().getColor(R.color.c30C3A6));
        pickerView.setCancelTextColor(getResources().getColor(R.color.c1C1C1C));
        pickerView.setTextSize(17);
        pickerView.setTextColor(getResources().getColor(R.color.c333333));
        pickerView.setHeight(600);
        pickerView.setBackgroundColor(0xFFFFFFFF);
        pickerView.setDividerVisible(true);
        pickerView.setDividerColor(getResources().getColor(R.color.cCCCCCC));
        pickerView.setTopLineColor(getResources().getColor(R.color.cD8D8D8));

        pickerView.setOnOptionPickListener(new PickeView.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                editTime.setText(item);

                // Example: after a school is picked, param2 is "2"; choosing an item sets param1
                // to "1", so checkBtnLogin sees both values and enables the button.
                if (item.length() > 0){
                    SPUtil.putAndApply(PerfectInfoActivity.this, "param1", "1");
                    checkBtnLogin();
                }
                // haveYear also rewrites param2, so a year chosen after any school pick meets both
                // conditions.
                if (haveYear){
                    SPUtil.putAndApply(PerfectInfoActivity.this, "param1", "1");
                    SPUtil.putAndApply(PerfectInfoActivity.this, "param2", "2");
                    checkBtnLogin();
                }
            }
        });
        pickerView.show();
    }

    /**
     * 按钮是否可用
     */
    private void checkBtnLogin(){
        // Reads the values back from storage rather than from the fields, so they reflect the
        // latest writes from onActivityResult and the picker.
        String param1 = (String) SPUtil.get(this, "param1", "");
        String param2 = (String) SPUtil.get(this, "param2", "");

        // Only this branch enables the button and sets both flags; the else branch repaints it but
        // leaves its enabled state as it was.
        if ("1".equals(param1) && "2".equals(param2)) {
            btnFinish.setEnabled(true);
            btnFinish.setBackgroundResource(R.drawable.shape_login);
            checkSchOnlick = true;
            checkYearOnlick = true;
        }else {
            btnFinish.setBackgroundResource(R.drawable.shape_no_login);
        }
    }
}
