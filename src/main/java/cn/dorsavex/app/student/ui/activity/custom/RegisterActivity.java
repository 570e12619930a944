/*
 * Registers a student: the user enters a phone number, requests an SMS code and sets a password,
 * and the form is sent with the name, join year and school id from the starting intent. Of the
 * three presenters, only ApiPresenter is called here, and its callbacks arrive keyed by API path.
 * A successful register chains into a login with the same mobile and hashed password, and a
 * successful login saves the credentials and opens TabActivity. Three text-watcher flags gate the
 * finish button, and TimeCount locks the SMS button for a minute after a code is sent.
 */
package cn.dorsavex.app.student.ui.activity.custom;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.bean.RegisterBean;
import cn.dorsavex.app.student.net.HostConfig;
import cn.dorsavex.app.student.ui.base.BaseActivity;
import cn.dorsavex.app.student.ui.contract.AccountContract;
import cn.dorsavex.app.student.ui.presenter.AccountPresenter;
import cn.dorsavex.app.student.ui.presenter.ApiContract;
import cn.dorsavex.app.student.ui.presenter.ApiPresenter;
import cn.dorsavex.app.student.ui.presenter.UserContract;
import cn.dorsavex.app.student.ui.presenter.UserPresenter;
import cn.dorsavex.app.student.ui.view.XEditText;
import cn.dorsavex.hlbase.core.manager.ActivityManager;
import cn.dorsavex.hlbase.core.retrofit.netError.ApiException;
import cn.dorsavex.hlbase.utils.DESUtils;
import cn.dorsavex.hlbase.utils.PasswordTextWatcher;
import cn.dorsavex.hlbase.utils.SPUtil;
import cn.dorsavex.hlbase.utils.SignUtil;
import cn.dorsavex.hlview.dialogs.TopToast;
import cn.dorsavex.hlview.widget.XHeader;

/**
 * 注册
 */
public class RegisterActivity extends BaseActivity implements AccountContract.View, UserContract.View, ApiContract.View {

  @BindView(R.id.header) XHeader header;
  @BindView(R.id.edit_phone) XEditText editPhone;
  @BindView(R.id.edit_sms) XEditText editSms;
  @BindView(R.id.btn_sms) Button btnSms;
  @BindView(R.id.edit_password) XEditText editPassword;
  @BindView(R.id.im_switch_pass) ImageView imSwitchPass;
  @BindView(R.id.btn_finish) Button btnFinish;


  private AccountPresenter mPresenter;
  private UserPresenter presenter;
  private ApiPresenter mApiPresenter;
  private TimeCount time;
  private int smsFlag = 0;
  private String name;
  private String school;
  private String year;
  private String schoolId;
  /**
   * Held as a field because the login that follows a successful register reads its mobile and
   * hashed password back.
   */
  private RegisterBean registerBean;

  /**
   * Each flag is true while its field (password, phone, SMS code) is non-empty, and all three must
   * be true for the finish button to act.
   */
  private boolean checkPassOnlick = false;
  private boolean checkPhoneOnlick = false;
  private boolean checSmsOnlick = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_register);
    ButterKnife.bind(this);
    mPresenter = new AccountPresenter(this);
    presenter = new UserPresenter(this);
    mApiPresenter = new ApiPresenter(this);
    Intent intent = getIntent();
    name = intent.getStringExtra("name");
    school = intent.getStringExtra("school");
    year = intent.getStringExtra("year");
    schoolId = intent.getStringExtra("schoolId");
    // 60,000 ms in total with 1,000 ms ticks, so the SMS button label updates once per second for
    // one minute.
    time = new TimeCount(60 * 1000, 1 * 1000);
    initCheckListener();
    imSwitchPass.setSelected(true);
  }

  @Override
  protected void onDestroy() {
    // Stops the countdown so its callbacks no longer touch this activity's views after it is
    // destroyed.
    time.cancel();
    super.onDestroy();
  }


  @OnClick({ R.id.btn_sms, R.id.btn_finish, R.id.im_switch_pass })
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.btn_sms:
        // checkAccount() may strip a +86 prefix and write the result back to the field, so the
        // number is read again afterwards.
        if (checkAccount()) {
          String phone = editPhone.getText().toString().trim();
          mApiPresenter.sms(phone);
        }
        break;
      case R.id.btn_finish: //完成
        // checkBtnLogin() only changes the background, so a click while any field is empty does
        // nothing and shows no message.
        if (checkPassOnlick && checkPhoneOnlick && checSmsOnlick) {
          if (checkPassword()) {
            registerBean = new RegisterBean();
            registerBean.setMobile(editPhone.getText().toString().trim());
            // The password is trimmed and sent as its MD5 hash, while the phone and SMS code are
            // sent trimmed as typed.
            registerBean.setPassword(SignUtil.md5(editPassword.getText().toString().trim()));
            registerBean.setSmsCaptcha(editSms.getText().toString().trim());
            registerBean.setJoinYear(year);
            registerBean.setSchoolId(schoolId);
            registerBean.setName(name);
            registerBean.setChannel(HostConfig.CHANNEL);
            mApiPresenter.register(registerBean);
          }
        }
        break;
      case R.id.im_switch_pass:
        //密码显示切换
        if (imSwitchPass.isSelected()) { //true->false
          imSwitchPass.setSelected(false);
        } else { //false->true
          imSwitchPass.setSelected(true);
        }
        if (imSwitchPass.isSelected()) {
          //当前设置文本为显示
          editPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
          //当前设置文本为隐藏
          editPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        break;
    }
  }

  private void initCheckListener() {
    editPassword.addTextChangedListener(new PasswordTextWatcher(editPassword) {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);
        checkPassOnlick = s.length() > 0;
        checkBtnLogin();
      }
    });
    editPhone.addTextChangedListener(new PasswordTextWatcher(editPhone) {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);
        checkPhoneOnlick = s.length() > 0;
        checkBtnLogin();
      }
    });
    editSms.addTextChangedListener(new PasswordTextWatcher(editSms) {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);
        checSmsOnlick = s.length() > 0;
        checkBtnLogin();

      }
    });
  }

  private boolean checkAccount() {
    String account = editPhone.getText().toString();
    if (account == null || account.trim().equals("")) {
      TopToast.showTopShortToast(getApplicationContext(), getString(R.string.hint_phone));
      return false;
    }
    // Example: "+86123" becomes "123", and the field is updated so later reads see the shortened
    // number.
    if (account.startsWith("+86")) {
      account = account.substring(3);
      editPhone.setText(account);
    }
    return true;
  }

  private boolean checkPassword() {
    String password = editPassword.getText().toString();
    if (password == null || password.trim().equals("")) {
      TopToast.showTopShortToast(getApplicationContext(), getString(R.string.hint_password));
      return false;
    }
    // Length is counted on the untrimmed text: 5 characters fail here, 6 to 16 pass, and 17 fail
    // at the next check.
    if(password.length()<6){
      TopToast.showTopShortToast(getApplicationContext(), getString(R.string.hint_password_min_error));

      return false;
    }
    if(password.length()>16){
      TopToast.showTopShortToast(getApplicationContext(), getString(R.string.set_password));

      return false;
    }
    return true;
  }

  @Override
  public void start(String apiPath) {
    showProgress();
  }

  @Override
  public void success(String apiPath, Object data) {
    dismissDialog();
    switch (apiPath) {
      // The SMS code was sent, so the button is disabled and the one-minute countdown starts;
      // onFinish re-enables the button.
      case "appapi/user/register/send/sms":
        btnSms.setClickable(false);
        btnSms.setEnabled(false);
        time.start();
        break;
      case "appapi/user/register/student":
        TopToast.showTopShortToast(getApplicationContext(),"注册成功");
        // Logs in with the values stored in the bean, so the password passed is the MD5 hash, not
        // the typed text.
        mApiPresenter.login(registerBean.getMobile(), registerBean.getPassword());
        break;
      case "appapi/user/login":
        SPUtil.putAndApply(getApplicationContext(), "user_name", editPhone.getText().toString().trim());
        // Saves the phone number and the DESUtils-encoded typed password in shared preferences.
        SPUtil.putAndApply(getApplicationContext(), "user_psd", DESUtils.encode("12345678", editPassword.getText().toString().trim()));
        // Every open activity is finished before TabActivity starts, so the registration screens
        // leave the back stack; the new screen gets isRegister set to true.
        ActivityManager.finishAll();
        Intent i = new Intent(RegisterActivity.this, TabActivity.class);
        i.putExtra("isRegister",true);
        startActivity(i);
        break;
    }
  }

  @Override
  public void completed(String apiPath) {

  }

  @Override
  public void error(String apiPath, ApiException e) {
    // When isValidationFailure returns true, the method returns before dismissing the progress
    // dialog or showing the message.
    if (isValidationFailure(e)) {
      return;
    }
    dismissDialog();
    TopToast.showTopShortToast(getApplicationContext(), e.getMessage());
    smsFlag = 0;
  }


  private void checkBtnLogin() {
    if (checkPassOnlick && checkPhoneOnlick && checSmsOnlick ) {
      // Switches between the two backgrounds on every text change in any of the three watched
      // fields.
      btnFinish.setBackgroundResource(R.drawable.shape_login);
    } else {
      btnFinish.setBackgroundResource(R.drawable.shape_no_login);
    }
  }


  class TimeCount extends CountDownTimer {

    public TimeCount(long millisInFuture, long countDownInterval) {
      super(millisInFuture, countDownInterval);
    }

    @Override
    public void onTick(long millisUntilFinished) {
      btnSms.setClickable(false);
      // Shows whole seconds left: 42,300 ms remaining displays 42 followed by the text_message_s
      // string.
      btnSms.setText(millisUntilFinished / 1000 + getString(R.string.text_message_s));
    }

    @Override
    public void onFinish() {
      btnSms.setText(getString(R.string.text_messageBtn));
      btnSms.setClickable(true);
      btnSms.setEnabled(true);
      smsFlag = 0;
    }
  }
}
