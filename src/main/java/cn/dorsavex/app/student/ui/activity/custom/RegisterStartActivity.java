/*
 * Runs the first step of student sign-up, collecting a name, a school and an entry year before
 * moving on to RegisterActivity. The school comes back from SelectSchoolActivity through
 * onActivityResult, and the year list is loaded through UserPresenter, whose success callback
 * opens a picker. Progress is tracked as three shared-preference flags: the name watcher, the
 * school result and the picker each write one flag, then call checkBtnLogin. That method turns the
 * flags into the three booleans that onViewClicked requires before it starts the next screen.
 */
package cn.dorsavex.app.student.ui.activity.custom;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.ui.base.BaseActivity;
import cn.dorsavex.app.student.ui.presenter.UserContract;
import cn.dorsavex.app.student.ui.presenter.UserPresenter;
import cn.dorsavex.app.student.ui.view.PickeView;
import cn.dorsavex.app.student.ui.view.XEditText;
import cn.dorsavex.hlbase.core.retrofit.netError.ApiException;
import cn.dorsavex.hlbase.utils.SPUtil;
import cn.dorsavex.hlbase.utils.StringUtils;
import cn.dorsavex.hlview.dialogs.TopToast;
import cn.dorsavex.hlview.widget.XHeader;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class RegisterStartActivity extends BaseActivity implements UserContract.View {

    @BindView(R.id.edit_name)
    XEditText editName;
    @BindView(R.id.edit_school)
    EditText editSchool;
    @BindView(R.id.edit_time)
    EditText editTime;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.header)
    XHeader header;

    /**
     * Filled only by the year request's success callback and read when the picker is built, so it
     * holds the years of the school chosen most recently.
     */
    private List<String> year_list = new ArrayList<>();
    UserPresenter userPresenter;
    private String school;
    /**
     * Kept from the school result and sent both to the year request and to the next screen.
     */
    private String schoolId;
    /**
     * Request code that tells the school-picker result apart in onActivityResult.
     */
    private static final int SELECT_SCHOOL = 111;

    /*判断按钮为可点击*/
    private boolean checkNameOnlick = false;
    private boolean checkSchOnlick = false;
    private boolean checkYearOnlick = false;
    /**
     * Set once a school has come back from the picker and never cleared, so every later year pick
     * also rewrites the name and school flags.
     */
    private boolean haveYear = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_start);
        ButterKnife.bind(this);
        userPresenter = new UserPresenter(this);

        // Resets the three flags so values left in preferences by an earlier visit cannot make
        // checkBtnLogin enable the button straight away.
        SPUtil.putAndApply(RegisterStartActivity.this, "spt_name", "");
        SPUtil.putAndApply(RegisterStartActivity.this, "spt_school", "");
        SPUtil.putAndApply(RegisterStartActivity.this, "spt_year", "");

        selectSchOrTime();

        // The emoji filter runs before the five-character limit, so any chunk of input that
        // contains a matching character is dropped whole.
        editName.setFilters(new InputFilter[]{inputFilter,new InputFilter.LengthFilter(5)});
    }
    InputFilter inputFilter = new InputFilter() {
        Pattern emoji = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                   int dstart, int dend) {
            // Returning "" discards the whole inserted chunk, and returning null keeps the input
            // unchanged.
            if (emoji.matcher(source).find()) {
                TopToast.showTopShortToast(getApplicationContext(),"不支持输入表情");
                return "";
            }

            return null;
        }
    };

    @OnClick(R.id.btn_next)
    public void onViewClicked() {
        // All three booleans are set together by checkBtnLogin, so this passes only after its last
        // check found every flag valid.
        if (checkNameOnlick && checkSchOnlick && checkYearOnlick) {
            Intent intent = new Intent(RegisterStartActivity.this, RegisterActivity.class);
            intent.putExtra("name", editName.getText().toString().trim());
            intent.putExtra("school", editSchool.getText().toString().trim());
            intent.putExtra("year", editTime.getText().toString().trim());
            intent.putExtra("schoolId", schoolId);
            startActivity(intent);
        }

    }

    /**
     * 选择学校和入学时间
     */
    private void selectSchOrTime() {
        editSchool.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Acting only on ACTION_UP opens the picker once per tap, and TYPE_NULL stops the
                // soft keyboard, since the school field is filled from a result and not typed.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    editSchool.setInputType(InputType.TYPE_NULL);
                    if(StringUtils.isEmpty(editName.getText().toString().trim())){
                        TopToast.showTopShortToast(getApplicationContext(), "姓名不能为空，请填写");
                    }else{

                        Intent intent = new Intent(RegisterStartActivity.this, SelectSchoolActivity.class);
                        startActivityForResult(intent, SELECT_SCHOOL);
                    }
                }
                // Returning false lets the EditText still handle the touch itself.
                return false;
            }
        });

        editTime.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    editTime.setInputType(InputType.TYPE_NULL);
                    if(StringUtils.isEmpty(editSchool.getText().toString().trim())){
                        TopToast.showTopShortToast(getApplicationContext(), "所在学校不能为空，请填写");
                    }else{
                        // The year list depends on the school, so it is requested for the chosen
                        // schoolId and shown later from success().
                        userPresenter.getYear(schoolId);
                    }

                }
                return false;
            }
        });


        editName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any text sets the name flag to "0", while an empty field clears it, greys the
                // button and disables it, whatever the other flags hold.
                if (charSequence.length() > 0) {
                    btnNext.setEnabled(true);
                    SPUtil.putAndApply(RegisterStartActivity.this, "spt_name", "0");
                    checkBtnLogin();
                } else {
                    SPUtil.putAndApply(RegisterStartActivity.this, "spt_name", "");
                    checkBtnLogin();
                    btnNext.setBackgroundResource(R.drawable.shape_no_login);
                    btnNext.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code and a non-null Intent are checked, and the result code is not.
        if (requestCode == SELECT_SCHOOL && data != null) {
            school = data.getStringExtra("school");
            schoolId = data.getStringExtra("schoolId");
            SPUtil.putAndApply(RegisterStartActivity.this, "school", school);
            SPUtil.putAndApply(RegisterStartActivity.this, "schoolId", schoolId);
            editSchool.setText(school);
            // A non-empty school name sets the school flag to "2" and re-evaluates the button.
            if(school.length() > 0){
                checkSchOnlick = true;
                SPUtil.putAndApply(RegisterStartActivity.this, "spt_school", "2");
                checkBtnLogin();
            }
            // The old year may not belong to the new school, so the field and its flag are cleared
            // and the button is disabled until a year is picked again.
            editTime.setText("");
            if(StringUtils.isEmpty(editTime.getText().toString().trim())){
                btnNext.setEnabled(false);
                btnNext.setBackgroundResource(R.drawable.shape_no_login);
                SPUtil.putAndApply(RegisterStartActivity.this, "spt_year", "");
                checkYearOnlick = false;
                haveYear = true;
            }
        }
    }

    private void selectTime() {
        // The picker starts on the first year and does not wrap around at either end of the list.
        PickeView weekPicker = new PickeView(this, year_list);
        weekPicker.setCanceledOnTouchOutside(false);
        weekPicker.setDividerRatio(0f);
        weekPicker.setSelectedIndex(0);
        weekPicker.setCycleDisable(true);

        weekPicker.setTitleText("请选择入学时间");
        weekPicker.setTitleTextSize(15);
        weekPicker.setTitleTextColor(getResources().getColor(R.color.c333333));
        weekPicker.setSubmitText("确定");
        weekPicker.setCancelText("取消");
        weekPicker.setSubmitTextSize(15);
        weekPicker.setCancelTextSize(15);
        weekPicker.setSubmitTextColor(getResources().getColor(R.color.c30C3A6));
        weekPicker.setCancelTextColor(getResources().getColor(R.color.c1C1C1C));
        weekPicker.setTextSize(17);
        weekPicker.setTextColor(getResources().getColor(R.color.c333333));
        weekPicker.setHeight(600);
        weekPicker.setBackgroundColor(Color.WHITE);
        weekPicker.setDividerVisible(true);
        weekPicker.setDividerColor(getResources().getColor(R.color.cCCCCCC));
        weekPicker.setTopLineColor(getResources().getColor(R.color.cD8D8D8));
        weekPicker.setOnOptionPickListener(new PickeView.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                editTime.setText(item);
                if(item.length() > 0){
                    SPUtil.putAndApply(RegisterStartActivity.this, "spt_year", "1");
                    checkBtnLogin();
                }
                // After a school result, a pick rewrites every flag. The name flag is rewritten
                // only for a non-blank name, so checkBtnLogin still fails when the name was
                // emptied.
                if(haveYear) {
                    if (editName.getText().toString().trim().length() > 0) {
                        SPUtil.putAndApply(RegisterStartActivity.this, "spt_name", "0");
                    }
                    SPUtil.putAndApply(RegisterStartActivity.this, "spt_year", "1");
                    SPUtil.putAndApply(RegisterStartActivity.this, "spt_school", "2");
                    checkBtnLogin();
                }
            }

        });

        weekPicker.show();
    }

    @Override
    public void start(String url) {
        showProgress();
    }

    @Override
    public void success(String url, Object data) {
        dismissDialog();
        // The join-year endpoint is the only request this screen issues, and its data is cast to a
        // list of strings without a check.
        switch (url) {
            case "appapi/user/getSchoolJoinYear":
                //获取学校入学时间成功
                year_list = (List<String>) data;
                // The picker opens only when the year list is not empty, so a school without years
                // just closes the progress dialog.
                if (!StringUtils.isEmpty(year_list)) {
                    selectTime();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void error(String url, ApiException e) {
        dismissDialog();
        TopToast.showTopShortToast(getApplicationContext(), e.getMessage());
    }

    /* 检测登录按钮是否可以点击*/
    private void checkBtnLogin() {
        // The values "0", "1" and "2" are the markers the name, year and school steps write.
        String checkName = (String) SPUtil.get(RegisterStartActivity.this,"spt_name","");

        String checkSchool = (String) SPUtil.get(RegisterStartActivity.this,"spt_school","");

        String checkYear = (String) SPUtil.get(RegisterStartActivity.this,"spt_year","");
        if ((("0").equals(checkName)) && (("1").equals(checkYear)) && (("2").equals(checkSchool))) {
            btnNext.setEnabled(true);
            btnNext.setBackgroundResource(R.drawable.shape_login);
            checkNameOnlick = true;
            checkSchOnlick = true;
            checkYearOnlick = true;
        } else {
            // This branch changes only the background and the booleans, not the enabled state, so
            // onViewClicked's check is what blocks moving on.
            btnNext.setBackgroundResource(R.drawable.shape_no_login);
            checkNameOnlick = false;
            checkSchOnlick = false;
            checkYearOnlick = false;
        }

    }

    @Override
    public void completed(String url) {

    }
}
