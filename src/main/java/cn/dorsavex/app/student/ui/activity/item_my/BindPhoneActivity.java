/*
 * Binds a new mobile number to the signed-in student. Tapping send validates the number, then asks
 * UserPresenter.checkPhone; a passing check makes ApiPresenter send the SMS, and a sent SMS starts
 * a 60-second lockout on the send button. When the check fails with code 3005, a confirm dialog
 * lets the user send the SMS anyway. Binding needs both fields filled and valid; a successful bind
 * saves the number locally, clears the stored login values, closes every activity and opens
 * LoginActivity.
 */
package cn.dorsavex.app.student.ui.activity.item_my;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.bean.StudentBaseInfo;
import cn.dorsavex.app.student.greendao.StudentDaoHelper;
import cn.dorsavex.app.student.ui.activity.custom.LoginActivity;
import cn.dorsavex.app.student.ui.base.BaseActivity;
import cn.dorsavex.app.student.ui.base.EventCustom;
import cn.dorsavex.app.student.ui.presenter.ApiContract;
import cn.dorsavex.app.student.ui.presenter.ApiPresenter;
import cn.dorsavex.app.student.ui.presenter.UserContract;
import cn.dorsavex.app.student.ui.presenter.UserPresenter;
import cn.dorsavex.app.student.ui.view.XEditText;
import cn.dorsavex.hlbase.core.manager.ActivityManager;
import cn.dorsavex.hlbase.core.retrofit.netError.ApiException;
import cn.dorsavex.hlbase.utils.PasswordTextWatcher;
import cn.dorsavex.hlbase.utils.SPUtil;
import cn.dorsavex.hlview.dialogs.HDialog;
import cn.dorsavex.hlview.dialogs.TopToast;
import cn.dorsavex.hlview.dialogs.alertview.OnDismissListener;
import cn.dorsavex.hlview.dialogs.alertview.OnItemClickListener;

import org.simple.eventbus.EventBus;

public class BindPhoneActivity extends BaseActivity implements UserContract.View, OnItemClickListener, OnDismissListener, ApiContract.View {
    @BindView(R.id.edit_phone)
    XEditText editPhone;
    @BindView(R.id.edit_sms)
    XEditText editSms;
    @BindView(R.id.btn_send_sms)
    Button btnSendSms;
    @BindView(R.id.btn_bind)
    Button btnBind;
    /**
     * account holds the trimmed number last submitted for the check.
     */
    private String pass,account;
    /**
     * Set by the text watchers whenever the matching field holds any text, including spaces.
     */
    private boolean checkPhoneOnlick = false;
    private boolean checkSmsOnlick = false;
    UserPresenter presenter;
    private StudentBaseInfo studentBaseInfo;
    private HDialog confirmDialog;
    private ApiPresenter mApiPresenter;
    private TimeCount time;
    /**
     * Shown by showConfirmDialog when the bind check fails with code 3005.
     */
    private String bindPrompt="已注册了平台PC/App端，继续使用该手机号进行绑定，将进行账号合并。请确认是否要继续使用该手机号进行绑定？";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        ButterKnife.bind(this);
        mApiPresenter = new ApiPresenter(this);
        presenter = new UserPresenter(this);
        pass = (String) SPUtil.get(this, "param1", "");
        // Loaded from the local database; success and onItemClick assume it is non-null.
        studentBaseInfo = StudentDaoHelper.getInstance().findBaseInfo();
        // 60000 ms with 1000 ms ticks gives about sixty updates of the remaining-seconds label.
        time = new TimeCount(60000, 1000);
        bindBtnOlick();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick from touching button views after the activity is gone.
        time.cancel();
        super.onDestroy();
    }

    @OnClick({R.id.btn_bind, R.id.btn_send_sms})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_bind:
                // The flags only gate the validation; checkName may rewrite the phone field first,
                // so the number is read after any "+86" prefix is removed. The phone is sent
                // untrimmed, and the SMS code is trimmed.
                if (checkPhoneOnlick&&checkSmsOnlick){
                    if (checkName()&&checkSms()){
                        presenter.bindPhone(editPhone.getText().toString(),editSms.getText().toString().trim());
                    }
                }
                break;
            case R.id.btn_send_sms:
                if (checkName()){
                    account = editPhone.getText().toString().trim();
                    // The literal "2" is passed unchanged as the check type.
                    presenter.checkPhone(account,"2");
                }
                break;
        }
    }


    @Override
    public void start(String flag) {
        // Every request shows progress, whatever its flag.
        showProgress();
    }

    @Override
    public void success(String flag, Object result) {
        dismissDialog();
        switch (flag){
            case "appapi/user/send/sms":
                time.start();
                break;
            case "appapi/user/safe/bindMobile":
                TopToast.makeText(getApplicationContext(), "绑定成功，请重新登录");
                // Saves whatever the field holds after checkName's possible rewrite.
                studentBaseInfo.setMobile(editPhone.getText().toString());
                StudentDaoHelper.getInstance().updateBaseInfo(studentBaseInfo);//更新账号信息
                time.cancel();//取消倒计时
                // All activities close before LoginActivity starts, and the saved user_name and
                // user_psd values are blanked.
                ActivityManager.finishAll();//关闭所有的页面，然后跳转到登录页面
                SPUtil.putAndApply(getApplicationContext(), "user_name","");
                SPUtil.putAndApply(getApplicationContext(), "user_psd","");
                startActivity(new Intent(this, LoginActivity.class));
                break;
            case "appapi/user/checkUserBindMobile":
                // The number passed the check, so the SMS is requested for this student's uuid,
                // and the number text is greyed.
                mApiPresenter.changePhoneNumSms(studentBaseInfo.getUuid(), editPhone.getText().toString());
                editPhone.setTextColor(getResources().getColor(R.color.c999999));
                break;
        }
    }

    private void showInfoFragment() {
        EventCustom eventCustom = new EventCustom();
        eventCustom.setTag("BIND_PNOME");//绑定手机号
        org.simple.eventbus.EventBus.getDefault().post(eventCustom);
        finish();
    }


    @Override
    public void error(String flag, ApiException exception) {
        // When BaseActivity's isValidationFailure returns true, this returns without dismissing
        // progress.
        if(isValidationFailure(exception)){
            return;
        }
        dismissDialog();
        // Code 3005 opens the confirm dialog only for the bind-check endpoint; every other failure
        // just shows the server message.
        if("appapi/user/checkUserBindMobile".equals(flag) && "3005".equals(exception.getCode())){
            showConfirmDialog();
        }else {
            TopToast.showTopShortToast(getApplicationContext(), exception.getMessage());
        }
    }

    @Override
    public void completed(String flag) {

    }

    /**
     * An empty trimmed number fails with a toast. A leading "+86" is dropped by rewriting the
     * field, so "+86" followed by digits becomes just the digits, which fires the phone watcher
     * again. Any other non-empty text passes without a format check.
     */
    private boolean checkName() {
        String name = editPhone.getText().toString().trim();
        if (name.equals("")) {
            TopToast.showTopShortToast(getApplicationContext(), getString(R.string.hint_phone));
            return false;
        }
        if (name.startsWith("+86")){
            String s = name.substring(3);
            editPhone.setText(s);
        }
        return true;
    }

    /**
     * The watchers only swap the bind button's background, leaving it enabled; onViewClicked
     * rechecks the flags itself.
     */
    private void bindBtnOlick() {
        editPhone.addTextChangedListener(new PasswordTextWatcher(editPhone) {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                int length = s.length();
                checkPhoneOnlick = length > 0;
                checkBtnLogin();
            }

        });

        editSms.addTextChangedListener(new PasswordTextWatcher(editSms) {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                int length = s.length();
                checkSmsOnlick = length > 0;
                checkBtnLogin();
            }
        });
    }

    private void checkBtnLogin() {
        if (checkPhoneOnlick && checkSmsOnlick) {
            btnBind.setBackgroundResource(R.drawable.shape_login);
        } else {
            btnBind.setBackgroundResource(R.drawable.shape_no_login);
        }
    }

    /**
     * Runs for the SMS lockout. onTick keeps the send button unclickable and shows the remaining
     * seconds, and onFinish restores its label, colours and clickability.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            btnSendSms.setClickable(false);
            // Integer division rounds down, so 59500 ms remaining shows 59.
            btnSendSms.setText(millisUntilFinished / 1000+getString(R.string.text_message_s));
            //设置文字颜色
            btnSendSms.setTextColor(getResources().getColor( R.color.cCCCCCC));
            btnSendSms.setBackgroundResource(R.drawable.btn_content_yellow_unable);
        }

        @Override
        public void onFinish() {//计时完毕时触发
            btnSendSms.setText(getString(R.string.text_messageBtn));
            btnSendSms.setClickable(true);
            btnSendSms.setEnabled(true);
            //设置文字颜色
            btnSendSms.setTextColor(getResources().getColor( R.color.cf9a24a));
            btnSendSms.setBackgroundResource(R.drawable.btn_content_yellow_nomal);
        }
    }

    /**
     * 检查短信验证
     */
    private boolean checkSms() {
        // Empty or blank input fails first. The untrimmed length must then fall between 6 and 8
        // inclusive, so 5 or 9 characters are rejected.
        String sms = editSms.getText().toString();
        if (sms == null || sms.trim().equals("")) {
            TopToast.showTopShortToast(getApplicationContext(), getString(R.string.hint_password));
            return false;
        }
        if (sms.length()<6) {
            TopToast.showTopShortToast(getApplicationContext(), getString(R.string.hint_sms_min_error));
            return false;
        }
        if (sms.length()>8) {
            TopToast.showTopShortToast(getApplicationContext(), getString(R.string.hint_sms_max_error));
            return false;
        }
        return true;
    }
    private void showConfirmDialog() {
        // The dialog is created once and reused on later 3005 errors.
        if(confirmDialog== null){
            confirmDialog = new HDialog(this);
        }
        // Cancel comes first, and the single extra button "继续绑定" arrives in onItemClick as
        // position 0.
        confirmDialog.showDialog("", bindPrompt, "取消绑定", new String[]{"继续绑定"}, this);
    }
    @Override
    public void onItemClick(Object o, int position) {
        // Continuing sends the same SMS request as a passing bind check, skipping that check.
        if(position == 0){
            mApiPresenter.changePhoneNumSms(studentBaseInfo.getUuid(), editPhone.getText().toString());
        }
    }

    @Override
    public void onDismiss(Object o) {

    }
}
