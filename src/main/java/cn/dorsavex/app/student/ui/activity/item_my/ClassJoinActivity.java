/*
 * Lets a student type a class code, look the class up and apply to join it. The code input's
 * finish listener sends findClassByCode; its reply either shows a pending-application note or
 * fills the class card and enables the join button. The join click sends applyJoinClass with the
 * looked-up class's id, and a successful application closes the screen. classCode keeps the typed
 * text so onResume can put it back after initViews resets the input.
 */
package cn.dorsavex.app.student.ui.activity.item_my;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.bean.CreateClassInfoBean;
import cn.dorsavex.app.student.ui.base.BaseActivity;
import cn.dorsavex.app.student.ui.presenter.ApiContract;
import cn.dorsavex.app.student.ui.presenter.ApiPresenter;
import cn.dorsavex.app.student.ui.view.PayPwdEditText;
import cn.dorsavex.hlbase.core.retrofit.netError.ApiException;
import cn.dorsavex.hlbase.utils.StringUtils;
import cn.dorsavex.hlbase.utils.ToolAnimation;
import cn.dorsavex.hlview.dialogs.TopToast;
import cn.dorsavex.hlview.widget.XHeader;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 加入班级
 */

public class ClassJoinActivity extends BaseActivity implements ApiContract.View {

    @BindView(R.id.about_header)
    XHeader xHeader;
    @BindView(R.id.ppet_paypwdeditText)
    PayPwdEditText payPwdEditText;
    @BindView(R.id.tv_note)
    TextView tvNote;
    @BindView(R.id.iv_class_icon)
    ImageView ivClassIcon;
    @BindView(R.id.tv_class_name)
    TextView tvClassName;
    @BindView(R.id.tv_teacher_name)
    TextView tvTeacherName;
    @BindView(R.id.tv_school)
    TextView tvSchool;
    @BindView(R.id.btn_join)
    Button btnJoin;
    @BindView(R.id.rl_classInfo)
    RelativeLayout cvClassInfo;
    private ApiPresenter mApiPresenter;
    /**
     * Updated on every text change and restored into the input on resume; starts empty so the
     * first resume shows only the hint.
     */
    public String classCode = "";
    /**
     * Set by each lookup reply and read by the join click for the class id.
     */
    private CreateClassInfoBean searchClassBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_join);
        ButterKnife.bind(this);
        mApiPresenter = new ApiPresenter(this);
        ToolAnimation.addTouchDrak(btnJoin, true);

        // The note and class card stay hidden until a lookup replies.
        tvNote.setVisibility(View.INVISIBLE);
        cvClassInfo.setVisibility(View.GONE);

        xHeader.setToolbarColor(getResources().getColor(R.color.cffffff));
        xHeader.setTitleColor(getResources().getColor(R.color.c000000));
        xHeader.setLeftAsBackBlack();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // initViews runs on every resume, so the listeners are set again and the hint text is
        // reloaded before any saved code replaces it.
        initViews();
        if (!StringUtils.isEmpty(classCode)) {
            payPwdEditText.initDatas(classCode);
        }
    }

    private void initViews() {
        payPwdEditText.initStyle(R.color.cffffff, R.drawable.shape_custom_bottomline2, 6, 40, 18.33f, R.color.cffffff, R.color.c999999, 18);
        payPwdEditText.initDatas("请输入班级码");
        payPwdEditText.setShowPwd(false);
        payPwdEditText.setOnTextChangeListener(new PayPwdEditText.OnTextChangeListener() {
            @Override
            public void onChange(String text) {
                if (!"6".equals(text)) {
                    tvNote.setVisibility(View.INVISIBLE);
                    cvClassInfo.setVisibility(View.GONE);
                    btnJoin.setEnabled(false);
                }
                // The code is read back from the input itself, not from the callback argument.
                classCode = payPwdEditText.getPwdText();
            }
        });

        payPwdEditText.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
            @Override
            public void onFinish(String str) {
                // The entered string goes straight to the lookup; its result comes back through
                // success or error.
                mApiPresenter.findClassByCode(str);
            }
        });

        //展示键盘
        showKeyboard();
    }

    @Override
    public void start(String url) {

        // Every request opens the loading dialog; success and the non-validation error path close
        // it.
        showProgress(R.string.sys_loading);
    }

    @Override
    public void success(String url, Object object) {
        dismissDialog();
        switch (url) {
            case "appapi/student/classinfo/findClassByCode":
                searchClassBean = (CreateClassInfoBean) object;
                //根据班级码查询班级信息
                if (searchClassBean != null) {
                    //班级信息匹配成功
                    if ("2".equals(searchClassBean.getJoinStatus())){
                        tvNote.setVisibility(View.VISIBLE);
                        cvClassInfo.setVisibility(View.INVISIBLE);
                        tvNote.setText("等待通过加入"+searchClassBean.getClassNickname()+"中，无须重新申请");
                    }else{
                        tvNote.setVisibility(View.INVISIBLE);
                        cvClassInfo.setVisibility(View.VISIBLE);
                        xHeader.setVisibility(View.VISIBLE);
                        tvClassName.setText(searchClassBean.getClassNickname());
                        tvTeacherName.setText(searchClassBean.getSirName());
                        tvSchool.setText(searchClassBean.getSchoolName());
                        btnJoin.setBackgroundResource(R.drawable.btn_content_green_corner30);
                        btnJoin.setTextColor(getResources().getColor(R.color.c49B9DF));
                        btnJoin.setEnabled(true);
                        // The keyboard is hidden once a joinable class has been found.
                        HideSoftInput(getWindow().getDecorView().getWindowToken());
                    }
                } else {
                    //班级信息匹配失败
                    cvClassInfo.setVisibility(View.GONE);
                }
                break;
            case "appapi/student/classinfo/applyJoinClass":
                //班级申请加入成功
                TopToast.makeText(getApplicationContext(), "申请成功，等待班主任通过！");
                // A successful application closes this screen, returning to the screen that opened
                // it.
                finish();
                break;
        }
    }


    @Override
    public void error(String url, ApiException e) {
        // Validation failures return here with no message shown.
        if (isValidationFailure(e)) {
            return;
        }
        dismissDialog();
        switch (url) {
            case "appapi/student/classinfo/findClassByCode":
                //根据班级码查询班级信息错误
                if("3415".equals(e.getCode())){
                    TopToast.makeText(getApplicationContext(), e.getMessage());
                }else{
                    tvNote.setVisibility(View.VISIBLE);
                    tvNote.setText(e.getMessage());
                }
                break;
            default:
                // Any other request, including the join application, reports its error as a toast.
                TopToast.makeText(getApplicationContext(), e.getMessage());
                break;
        }
    }

    @OnClick(R.id.btn_join)
    public void onViewClicked() {
        //申请加入班级
        mApiPresenter.applyJoinClass(searchClassBean.getId());
    }

    /**
     * 展示键盘
     */
    private void showKeyboard() {
        // A new Timer is created on every call, and initViews calls this on every resume; after
        // 600 ms its task asks the input method manager to show the keyboard for the code field.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager manager = (InputMethodManager) payPwdEditText.getEditText().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                manager.showSoftInput(payPwdEditText.getEditText(), 0);
            }
        }, 600);
    }

    @Override
    public void completed(String url) {

    }
}
