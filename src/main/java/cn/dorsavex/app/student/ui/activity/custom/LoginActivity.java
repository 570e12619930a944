/*
 * Signs a student in with a phone number and password, then sends them on according to their
 * profile. onCreate fills the fields either from a "mobile" extra or from saved, DES-encoded
 * credentials. Text watchers keep two flags that recolor the login button. A click on the button
 * checks the password, hashes it with MD5 and calls the login API. That success fetches base info,
 * whose success opens PerfectInfoActivity if the school or join year is missing, or TabActivity
 * otherwise, forwarding any splash extras received in onCreate.
 */
package cn.dorsavex.app.student.ui.activity.custom;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.app.MyApplication;
import cn.dorsavex.app.student.app.comkey.UMengEvent;
import cn.dorsavex.app.student.bean.StudentBaseInfo;
import cn.dorsavex.app.student.ui.base.BaseActivity;
import cn.dorsavex.app.student.ui.contract.AccountContract;
import cn.dorsavex.app.student.ui.presenter.AccountPresenter;
import cn.dorsavex.app.student.ui.presenter.ApiContract;
import cn.dorsavex.app.student.ui.presenter.ApiPresenter;
import cn.dorsavex.app.student.ui.view.XEditText;
import cn.dorsavex.hlbase.core.manager.ActivityManager;
import cn.dorsavex.hlbase.core.retrofit.netError.ApiException;
import cn.dorsavex.hlbase.utils.DESUtils;
import cn.dorsavex.hlbase.utils.LogUtils;
import cn.dorsavex.hlbase.utils.PasswordTextWatcher;
import cn.dorsavex.hlbase.utils.RegexUtils;
import cn.dorsavex.hlbase.utils.SPUtil;
import cn.dorsavex.hlbase.utils.SignUtil;
import cn.dorsavex.hlbase.utils.StringUtils;
import cn.dorsavex.hlview.dialogs.TopToast;

public class LoginActivity  extends BaseActivity implements
        AccountContract.View, ApiContract.View
{


    @BindView(R.id.edit_login_name)
    XEditText editLoginName;
    @BindView(R.id.edit_login_password)
    XEditText editLoginPassword;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.text_login_register)
    TextView textLoginRegister;
    @BindView(R.id.text_login_forgetpassword)
    TextView textLoginForgetpassword;
    @BindView(R.id.im_switch_pass)
    ImageView imSwitchPass;

    private AccountPresenter mPresenter;

    /**
     * 手机号是否填写
     **/
    private boolean checkPhoneOnlick = false;
    /**
     * 密码是否填写
     **/
    private boolean checkPassOnlick = false;
    /**
     * Sends the login and base-info requests; results come back through start, success and error,
     * keyed by the API path string.
     */
    private ApiPresenter mApiPresenter;
    //闪屏传来的图片事件key
    private String mImgEventKey;
    //闪屏图片地址
    private String mSplashUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        ButterKnife.bind(this);

        mPresenter = new AccountPresenter(this);

        mApiPresenter = new ApiPresenter(this);

        // A mobile extra takes precedence over saved credentials: only the phone is filled, so
        // checkPassOnlick keeps its false default and the password field stays empty.
        Intent pho = getIntent();
        if(pho.hasExtra("mobile")){
            String phoneNumber = pho.getStringExtra("mobile");
            checkPhoneOnlick = true;
            editLoginName.setText(phoneNumber);
        }else{
            // These keys are written in success, or by PerfectInfoActivity; the empty defaults
            // leave both flags false on a first start.
            String phone = (String) SPUtil.get(getApplicationContext(), "user_name", "");
            String psw = (String) SPUtil.get(getApplicationContext(), "user_psd", "");
            if (!StringUtils.isEmpty(phone))
                checkPhoneOnlick = true;
            else
                checkPhoneOnlick = false;
            if (!StringUtils.isEmpty(psw))
                checkPassOnlick = true;
            else
                checkPassOnlick = false;

            editLoginName.setText(phone);
            // The saved password was encoded with the same fixed key in success, so decoding
            // restores the text the user typed.
            editLoginPassword.setText(DESUtils.decode("12345678", psw));
        }
        // Runs after the setText calls above, so the watchers are not yet attached and prefilling
        // fires no input events; that is why the flags were set by hand first.
        initCheckListener();

        //接收闪频传过来的值
        if(getIntent().hasExtra("imgEventKey")){
            mImgEventKey = getIntent().getStringExtra("imgEventKey");
            mSplashUrl = getIntent().getStringExtra("splash_url");
            LogUtils.d("", "收到闪屏传送的值：" + mImgEventKey);
        }
    }


    /**
     * 按钮是否可用
     */
    private void checkBtnLogin(){
        // Only the background changes and the button stays clickable, so onClick re-checks the
        // same flags before logging in.
        if (checkPhoneOnlick && checkPassOnlick) {
            btnLogin.setBackgroundResource(R.drawable.shape_login);
        }else{
            btnLogin.setBackgroundResource(R.drawable.shape_no_login);
        }
    }

    /**
     * 给所有edittext设置输入监听
     */
    private void initCheckListener()
    {
        // Paints the initial button state from the flags set in onCreate, before any typing.
        checkBtnLogin();
        editLoginName.addTextChangedListener(new PasswordTextWatcher(editLoginName) {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // Every change that leaves text sends an input_number event, so typing eleven
                // digits reports eleven times.
                if (s.length() > 0){
                    checkPhoneOnlick = true;
                    UMengEvent umEvent = new UMengEvent(MyApplication.getInstance(), "input_number");
                    umEvent.commit();
                }else
                    checkPhoneOnlick = false;

                checkBtnLogin();
            }
        });

        editLoginPassword.addTextChangedListener(new PasswordTextWatcher(editLoginPassword) {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                if (s.length() > 0) {
                    checkPassOnlick = true;
                    UMengEvent umEvent = new UMengEvent(MyApplication.getInstance(), "input_password");
                    umEvent.commit();
                }
                else
                    checkPassOnlick = false;
                checkBtnLogin();
            }
        });
    }

    /**
     * Both edit fields are routed here too, but the switch has no case for their ids, so taps on
     * them do nothing.
     */
    @OnClick({R.id.edit_login_name, R.id.edit_login_password, R.id.btn_login, R.id.text_login_register, R.id.text_login_forgetpassword, R.id.im_switch_pass})
    public void onClick(View view)
    {
        String phone;

        switch (view.getId())
        {

            case R.id.btn_login:
                // checkPassword runs last and shows its own toast when it fails; the MD5 digest,
                // not the typed password, is what gets sent.
                if (checkPhoneOnlick && checkPassOnlick && checkPassword()) {
                    mApiPresenter.login(editLoginName.getText().toString(), SignUtil.md5(editLoginPassword.getText().toString()));
                }
                break;

            case R.id.text_login_register:
                // Whatever the name field holds, even an empty string, is passed as the name extra
                // so the register screen can prefill it.
                phone = editLoginName.getText().toString();
                Intent intent = new Intent(LoginActivity.this, RegisterStartActivity.class);
                intent.putExtra("name", phone);
                startActivity(intent);
                break;
                case R.id.text_login_forgetpassword:
                String account = editLoginName.getText().toString();
                Intent intent2 = new Intent(LoginActivity.this, ResetPasswordActivity.class);
                intent2.putExtra("name", account);
                startActivity(intent2);
                UMengEvent umEvent = new UMengEvent(MyApplication.getInstance(), "forgot_password_open");
                umEvent.commit();
                break;

            case R.id.im_switch_pass:
                // Flips the selected state first and then derives the transformation from it:
                // selected shows plain text, unselected masks it again.
                if (imSwitchPass.isSelected()) {
                    imSwitchPass.setSelected(false);
                }else{
                    imSwitchPass.setSelected(true);
                }
                if (imSwitchPass.isSelected()) {
                    editLoginPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }else{
                    editLoginPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
        }
    }

    /**
     * 检查手机号
     */
    private boolean checkName()
    {
        String phone = RegexUtils.removeAreaCode(editLoginName.getText().toString());
        editLoginName.setText(phone);
        if (StringUtils.isEmpty(phone))
        {
            TopToast.showTopShortToast(getApplicationContext(), getString(R.string.hint_phone));
            return false;
        }

        return false;
    }

    /**
     * 检查密码
     */
    private boolean checkPassword()
    {
        // Judges by length only: "abc12" (5 characters) gets the minimum-length toast, and "   "
        // gets the empty-password toast because it trims to nothing.
        String psw = editLoginPassword.getText().toString();
        if (psw == null || psw.trim().equals(""))
        {
            TopToast.showTopShortToast(getApplicationContext(), getString(R.string.hint_password));
        }
        else if (psw.length() < 6)
        {
            TopToast.showTopShortToast(getApplicationContext(), getString(R.string.hint_password_min_error));
        }
        else if (psw.length() > 16)
        {
            TopToast.showTopShortToast(getApplicationContext(), getString(R.string.hint_password_max_error));
        }
        else
            return true;

        return false;
    }


    @Override
    public void start(String apiPath) {
        // Only the login call shows the loading dialog; getBaseInfo runs without one.
        switch (apiPath){
            case "appapi/user/login":
                showProgress(R.string.sys_loading);
                break;
        }
    }

    @Override
    public void success(String apiPath, Object data) {
        // Dismissed on every path, including the base-info response that never showed a dialog.
        dismissDialog();
        switch (apiPath){
            case "appapi/user/login":
                //登录成功获取所在学校、入学时间
                mApiPresenter.getBaseInfo();
                UMengEvent umEvent = new UMengEvent(this, "stu_login");
                umEvent.addEvent("login_status", "success");
                umEvent.commit();
                break;
            case "appapi/student/classinfo/getUserStudentInfoById":
                StudentBaseInfo info = (StudentBaseInfo) data;
                Intent intent;
                // A missing school name or join year leads to profile completion; the credentials
                // then travel as extras and are written to storage only after PerfectInfoActivity
                // succeeds, not here.
                if(StringUtils.isEmpty(info.getSchoolName()) || StringUtils.isEmpty(info.getJoinYear())){
                    intent = new Intent(this, PerfectInfoActivity.class);
                    //完善信息成功后再保存账号密码
                    intent.putExtra("user_name", editLoginName.getText().toString().trim());
                    intent.putExtra("user_psd", DESUtils.encode("12345678", editLoginPassword.getText().toString().trim()));
                }else{
                    String phone = editLoginName.getText().toString().trim();
                    SPUtil.putAndApply(getApplicationContext(), "user_name", phone);
                    String psw = editLoginPassword.getText().toString().trim();
                    SPUtil.putAndApply(getApplicationContext(), "user_psd", DESUtils.encode("12345678", psw));
                    intent = new Intent(this, TabActivity.class);
                }
                // Either splash value alone is enough to forward both, so one of the two may be
                // null in the bundle.
                if(!StringUtils.isEmpty(mImgEventKey) || !StringUtils.isEmpty(mSplashUrl)){
                    Bundle bundle = new Bundle();
                    bundle.putString("imgEventKey", mImgEventKey);
                    bundle.putString("splash_url", mSplashUrl);
                    intent.putExtras(bundle);
                }
                // Other activities are finished before the target starts, and this one is finished
                // right after, so login is not left in the back stack.
                ActivityManager.finishAll();
                startActivity(intent);
                finish();
                break;
        }
    }

    @Override
    public void error(String apiPath, ApiException exception) {
        dismissDialog();
        // Every failed call shows the exception message; only a login failure also sends the fails
        // analytics event.
        TopToast.showTopShortToast(getApplicationContext(), exception.getMessage());
        switch (apiPath){
            case "appapi/user/login":
                UMengEvent umEvent = new UMengEvent(this, "stu_login");
                umEvent.addEvent("login_status", "fails");
                umEvent.commit();
                break;
        }
    }

    @Override
    public void completed(String apiPath) {

    }
}
