/*
 * Resets a forgotten password in steps on one screen. The phone number arrives in the Intent's
 * "name" extra. Next checks it and shows the new-password fields, and the message button requests
 * an SMS code through ApiPresenter. The complete button checks the code and both passwords, then
 * sends an MD5 hash of the new password. Each request reports back through start, success and
 * error, keyed by URL. An SMS success starts a 60-second countdown on the message button, and a
 * reset success opens LoginActivity with the number. Analytics events mark each step.
 */
package cn.dorsavex.app.student.ui.activity.custom;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.app.MyApplication;
import cn.dorsavex.app.student.app.comkey.UMengEvent;
import cn.dorsavex.app.student.ui.base.BaseActivity;
import cn.dorsavex.app.student.ui.contract.AccountContract;
import cn.dorsavex.app.student.ui.presenter.AccountPresenter;
import cn.dorsavex.app.student.ui.presenter.ApiContract;
import cn.dorsavex.app.student.ui.presenter.ApiPresenter;
import cn.dorsavex.hlbase.core.retrofit.netError.ApiException;
import cn.dorsavex.hlbase.utils.PasswordTextWatcher;
import cn.dorsavex.hlbase.utils.SignUtil;
import cn.dorsavex.hlview.dialogs.TopToast;

public class ResetPasswordActivity extends BaseActivity implements AccountContract.View, ApiContract.View {
    private TimeCount time;
    @BindView(R.id.edit_reset_phonenumber)
    EditText editResetPhonenumber;
    @BindView(R.id.btn_reset_message)
    Button btnResetMessage;
    @BindView(R.id.edit_reset_message)
    EditText editResetMessage;
    @BindView(R.id.btn_reset_next)
    Button btnResetNext;
    @BindView(R.id.layout_reset_newpassword)
    LinearLayout layoutResetNewpassword;
    @BindView(R.id.btn_reset_complete)
    Button btnResetComplete;
    @BindView(R.id.edit_reset_newpassword1)
    EditText editResetNewpassword1;
    @BindView(R.id.edit_reset_newpassword2)
    EditText editResetNewpassword2;

    @BindView(R.id.rp_title)
    TextView rpTitle;

    /**
     * Set to 1 just before an SMS request. It is reset to 0 by any request error and when the
     * countdown finishes, so only a request made in the meantime starts the countdown.
     */
    private int smsFlag = 0;
    private AccountPresenter mPresenter;
    private ApiPresenter mApiPresenter;
    /**
     * Filled from the Intent and replaced with the field text after an SMS success. This value,
     * not the current field text, is sent with the reset and passed to LoginActivity.
     */
    private String number;
    /**
     * Lets the page "one" event fire on the first onResume after creation only, and not on later
     * returns to the screen.
     */
    boolean isFirstLoad = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        ButterKnife.bind(this);
        mPresenter = new AccountPresenter(this);
        mApiPresenter = new ApiPresenter(this);
        number = getIntent().getStringExtra("name");
        editResetPhonenumber.setText(number);
        initCheckListener();

        isFirstLoad = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isFirstLoad) {
            new UMengEvent(this, "forgotPassword").addEvent("page", "one").commit();
            isFirstLoad = false;
        }
    }

    @Override
    protected void onDestroy() {
        // The timer is created in initCheckListener, which onCreate calls, so it exists here even
        // if it never started.
        time.cancel();
        super.onDestroy();
    }

    public void initCheckListener() {
        time = new TimeCount(60000, 1000);
        // INVISIBLE hides the password section but keeps its space in the layout until Next passes
        // checkName.
        layoutResetNewpassword.setVisibility(View.INVISIBLE);
        editResetNewpassword1.addTextChangedListener(new PasswordTextWatcher(editResetNewpassword1) {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                super.beforeTextChanged(s, start, count, after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
            }
        });
        editResetNewpassword2.addTextChangedListener(new PasswordTextWatcher(editResetNewpassword2) {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                super.beforeTextChanged(s, start, count, after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);

            }

            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
            }
        });

        editResetNewpassword2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    checkPassword1();
                }
                return false;
            }
        });
    }

    @OnClick({R.id.edit_reset_phonenumber, R.id.edit_reset_message, R.id.btn_reset_message, R.id.btn_reset_next,
            R.id.edit_reset_newpassword1, R.id.edit_reset_newpassword2, R.id.btn_reset_complete})
    public void onClick(View view) {
        // Only the three buttons have cases, and taps on the bound edit fields fall through to
        // default.
        switch (view.getId()) {
            case R.id.btn_reset_next:
                if (checkName()) {
                    rpTitle.setVisibility(View.GONE);
                    btnResetNext.setVisibility(View.GONE);
                    layoutResetNewpassword.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_reset_message:
                new UMengEvent(this, "forgot_password_send").commit();
                if (checkName()) {
                    smsFlag = 1;
                    mApiPresenter.getSmsCode(editResetPhonenumber.getText().toString());
                }
                break;
            case R.id.btn_reset_complete:
                new UMengEvent(this, "forgotPassword").addEvent("page", "three").commit();

                String code = editResetMessage.getText().toString();
                String newPassword = editResetNewpassword2.getText().toString();
                // Both tests are true only for an empty code, so a code of spaces gets past this
                // check.
                if (code.equals("") && code.isEmpty()) {
                    TopToast.showTopShortToast(getApplicationContext(), getString(R.string.text_message_error));
                    return;
                } else {
                    new UMengEvent(this, "forgot_password_code").commit();
                }
                // Both passwords must be 6 to 16 characters before they are compared, and each
                // check shows its own toast on failure.
                if (checkPassword1() && checkPassword2()) {
                    String newpassword1 = editResetNewpassword1.getText().toString();
                    String newpassword2 = editResetNewpassword2.getText().toString();
                    new UMengEvent(this, "forgot_password_input_password").commit();
                    if (newpassword2.equals(newpassword1)) {
                        // Only the MD5 hash of the new password is sent, together with the stored
                        // number and the typed code.
                        mApiPresenter.resetPassword(number, code, SignUtil.md5(newPassword));
                    } else {
                        TopToast.showTopShortToast(getApplicationContext(), getString(R.string.input_new_error));
                    }
                }
                break;
            default:
                break;
        }
    }

    private boolean checkName() {
        String number = editResetPhonenumber.getText().toString();
        if (number == null || number.trim().equals("")) {
            TopToast.showTopShortToast(getApplicationContext(), getString(R.string.hint_phone));
            return false;
        }
        // A leading +86 is removed and written back to the field, so "+8613800000000" becomes
        // "13800000000". This changes only the local copy and the field, not the number field.
        if (number.startsWith("+86")) {
            number = number.substring(3);
            editResetPhonenumber.setText(number);
            new UMengEvent(MyApplication.getInstance(), "forgot_password_mobile").commit();
        }
        return true;
    }

    private boolean checkPassword1() {
        String password = editResetNewpassword1.getText().toString();
        if (password == null || password.trim().equals("")) {
            TopToast.showTopShortToast(getApplicationContext(), getString(R.string.hint_newpassword_input));
            return false;
        }
        // Lengths count the untrimmed text, so "abc12" (5 characters) fails the minimum and 17
        // characters fail the maximum.
        if (password.length() < 6) {
            TopToast.showTopShortToast(getApplicationContext(), getString(R.string.hint_password_min_error));
            return false;
        }
        if (password.length() > 16) {
            TopToast.showTopShortToast(getApplicationContext(), getString(R.string.hint_password_max_error));
            return false;
        }
        return true;
    }

    private boolean checkPassword2() {
        String password = editResetNewpassword2.getText().toString();
        if (password == null || password.trim().equals("")) {
            TopToast.showTopShortToast(getApplicationContext(), getString(R.string.hint_newpassword_same));
            return false;
        }
        if (password.length() < 6) {
            TopToast.showTopShortToast(getApplicationContext(), getString(R.string.hint_password_min_error));
            return false;
        }
        if (password.length() > 16) {
            TopToast.showTopShortToast(getApplicationContext(), getString(R.string.hint_password_max_error));
            return false;
        }
        return true;
    }

    @Override
    public void start(String url) {
        // Only the reset and SMS endpoints show a progress dialog, each with its own message.
        switch (url) {
            case "appapi/user/findpwd/forgetUpdatePwd":
                showProgress(R.string.reseting);
                break;
            case "appapi/user/findpwd/sms":
                showProgress(R.string.hint_phone_check);
                break;
        }
    }

    @Override
    public void success(String url, Object data) {
        dismissDialog();
        switch (url) {
            case "appapi/user/findpwd/forgetUpdatePwd":
                new UMengEvent(this, "forgot_password_submit").addEvent("submit", "success").commit();

                TopToast.showTopShortToast(getApplicationContext(), "修改成功");
                Intent intent = new Intent(ResetPasswordActivity.this, LoginActivity.class);
                intent.putExtra("mobile", number);
                startActivity(intent);
                finish();
                break;
            case "appapi/user/findpwd/sms":
                // The countdown starts only for an SMS request sent from this screen. Greying the
                // number then marks it as the one the code was sent to.
                if (smsFlag == 1) {
                    time.start();
                    number = editResetPhonenumber.getText().toString();
                    editResetPhonenumber.setTextColor(getResources().getColor(R.color.c999999));
                }
                break;
        }
    }

    @Override
    public void error(String url, ApiException e) {
        // When isValidationFailure reports true, the method returns without closing the dialog,
        // showing the message or resetting smsFlag.
        if (isValidationFailure(e)) return;
        dismissDialog();
        TopToast.showTopShortToast(getApplicationContext(), e.getMessage());
        smsFlag = 0;
        switch (url) {
            case "appapi/user/findpwd/forgetUpdatePwd":
                new UMengEvent(this, "forgot_password_submit").addEvent("submit", "fails").commit();
                break;
        }
    }

    @Override
    public void completed(String url) {

    }

    /**
     * Runs for 60000 ms in 1000 ms steps, keeping the message button unclickable until it
     * finishes.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            btnResetMessage.setClickable(false);
            // Whole seconds are shown rounded down, so 59999 ms left displays 59 followed by the
            // seconds suffix.
            btnResetMessage.setText(millisUntilFinished / 1000 + getString(R.string.text_message_s));
        }

        @Override
        public void onFinish() {//计时完毕时触发
            btnResetMessage.setText(getString(R.string.text_messageBtn));
            btnResetMessage.setClickable(true);
            btnResetMessage.setEnabled(true);
            // Clearing the flag lets a new SMS request start the countdown again.
            smsFlag = 0;
        }
    }

}
