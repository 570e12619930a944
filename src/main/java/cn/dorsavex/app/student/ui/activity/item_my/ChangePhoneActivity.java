/*
 * Lets a student change the bound mobile number by entering the account password, the new number
 * and an SMS code. Text watchers keep three non-empty flags that tint the finish button. A
 * send-code click asks UserPresenter for a code, and a finish click validates all fields before
 * requesting the change. The presenter reports back through start, success and error keyed by
 * request path. A successful code request starts a 60-second countdown, and a successful change
 * saves the number locally and returns to the login screen.
 */
package cn.dorsavex.app.student.ui.activity.item_my;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.bean.StudentBaseInfo;
import cn.dorsavex.app.student.greendao.StudentDaoHelper;
import cn.dorsavex.app.student.ui.activity.custom.LoginActivity;
import cn.dorsavex.app.student.ui.base.BaseActivity;
import cn.dorsavex.app.student.ui.base.EventCustom;
import cn.dorsavex.app.student.ui.contract.AccountContract;
import cn.dorsavex.app.student.ui.presenter.AccountPresenter;
import cn.dorsavex.app.student.ui.presenter.UserContract;
import cn.dorsavex.app.student.ui.presenter.UserPresenter;
import cn.dorsavex.app.student.ui.view.XEditText;
import cn.dorsavex.hlbase.core.manager.ActivityManager;
import cn.dorsavex.hlbase.core.retrofit.netError.ApiException;
import cn.dorsavex.hlbase.utils.PasswordTextWatcher;
import cn.dorsavex.hlbase.utils.SPUtil;
import cn.dorsavex.hlbase.utils.SignUtil;
import cn.dorsavex.hlview.dialogs.TopToast;

import org.simple.eventbus.EventBus;

/**
 * 绑定修改手机号界面
 */
public class ChangePhoneActivity extends BaseActivity implements AccountContract.View,UserContract.View {

  @BindView(R.id.edit_password) EditText editPassword;
  @BindView(R.id.edit_phone) XEditText editPhone;
  @BindView(R.id.edit_sms) EditText editSms;
  @BindView(R.id.btn_send_sms) Button btnSendSms;
  @BindView(R.id.btn_finish) Button btnFinish;
  /**
   * Each flag is true while its field is non-empty; only the watchers added in changeBtnOlick set
   * them, and they gate both the finish button's look and its click.
   */
  private boolean checkPhoneOnlick = false;
  private boolean checkPassOnlick = false;
  private boolean checkSmsOnlick = false;
  private AccountPresenter mPresenter;
  private TimeCount time;
  private StudentBaseInfo studentBaseInfo;
  UserPresenter presenter;
  @BindView(R.id.im_switch_pass) ImageView imSwitchPass;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_change_phone);
    ButterKnife.bind(this);
    mPresenter = new AccountPresenter(this);
    presenter = new UserPresenter(this);
    changeBtnOlick();
    // Read once here; success later writes the new number into this same object and saves it back.
    studentBaseInfo = StudentDaoHelper.getInstance().findBaseInfo();
    // 60000 ms in total with a tick every 1000 ms gives the send button a 60-second countdown
    // shown in whole seconds.
    time = new TimeCount(60000, 1000);
    imSwitchPass.setSelected(true);
  }

  @Override protected void onDestroy() {
    // Cancelling stops further onTick calls, which would otherwise keep updating btnSendSms after
    // the activity is gone.
    time.cancel();
    super.onDestroy();
  }

  @OnClick({R.id.btn_send_sms, R.id.btn_finish, R.id.im_switch_pass})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.btn_send_sms:
        // checkName rejects an empty number and strips a leading +86 from the field itself, so
        // phone below is read after that rewrite; e.g. "+86123" is sent as "123".
        if (!checkName()) {
          return;
        }
        String phone = editPhone.getText().toString().trim();
        // The password is not length-checked on this path; it is trimmed and passed through
        // SignUtil.md5 along with the number.
        presenter.changePhoneSms(phone, SignUtil.md5(editPassword.getText().toString().trim()));

        break;

      case R.id.im_switch_pass:
        // Flips the icon's selected state; selected shows the password as plain text and
        // unselected masks it.
        if (imSwitchPass.isSelected()) {
          imSwitchPass.setSelected(false);
        } else {
          imSwitchPass.setSelected(true);
        }
        if (imSwitchPass.isSelected()) {
          // 密码输入框
          editPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
          editPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        break;
      case R.id.btn_finish:
        // With any field empty the click does nothing and shows no message; otherwise the checks
        // run in the order password, number, code, and stop at the first failure with its own
        // toast.
        if (checkPassOnlick && checkPhoneOnlick && checkSmsOnlick) {
          if (!checkPassword()) {
            return;
          }
          if (!checkName()) {
            return;
          }
          if (!checkSms()) {
            return;
          }
          presenter.changePhone(editPhone.getText().toString(),
              SignUtil.md5(editPassword.getText().toString()),
              editSms.getText().toString().trim());
        }
        break;
    }

  }

  // 验证手机号
  private boolean checkName() {
    String name = editPhone.getText().toString().trim();
    if (name.equals("")) {
      TopToast.showTopShortToast(getApplicationContext(), getString(R.string.hint_phone));
      return false;
    }
    if (name.startsWith("+86")) {
      String substring = name.substring(3);
      editPhone.setText(substring);
    }
    return true;
  }

  // 验证密码
  private boolean checkPassword() {
    String pass = editPassword.getText().toString();
    // Accepts 6 to 16 characters, counted untrimmed; e.g. 5 characters shows the minimum-length
    // toast and 17 the maximum-length toast.
    if (pass == null || pass.trim().equals("")) {
      TopToast.showTopShortToast(getApplicationContext(), getString(R.string.hint_password));
    } else if (pass.length() < 6) {
      TopToast.showTopShortToast(getApplicationContext(), getString(R.string.hint_password_min_error));
    } else if (pass.length() > 16) {
      TopToast.showTopShortToast(getApplicationContext(), getString(R.string.hint_password_max_error));
    } else {
      return true;
    }
    return false;
  }

  // 验证验证码
  private boolean checkSms() {
    String sms = editSms.getText().toString();
    // Accepts a code of 6 to 8 characters; e.g. a 4-character code shows the minimum-length toast.
    if (sms == null || sms.trim().equals("")) {
      TopToast.showTopShortToast(getApplicationContext(), getString(R.string.hint_password));
    } else if (sms.length() < 6) {
      TopToast.showTopShortToast(getApplicationContext(), getString(R.string.hint_sms_min_error));
    } else if (sms.length() > 8) {
      TopToast.showTopShortToast(getApplicationContext(), getString(R.string.hint_sms_max_error));
    } else {
      return true;
    }
    return false;
  }

  @Override public void start(String path) {
    // The progress dialog shown for every request is closed in success, or in error unless
    // isValidationFailure returns true first.
    showProgress();
  }

  @Override public void completed(String path) {

  }

  @Override public void success(String path, Object data) {
    dismissDialog();
    // Paths are matched as exact strings; any other path only closes the dialog.
    switch (path) {
      case "appapi/user/updatemobile/send/sms":
        // The countdown begins only after the server accepts the code request, not on the click
        // itself.
        time.start();
        break;
      case "appapi/user/safe/updatemobile":
        TopToast.showTopShortToast(getApplicationContext(), "修改成功");
        // 绑定手机号码
        studentBaseInfo.setMobile(editPhone.getText().toString());
        StudentDaoHelper.getInstance().updateBaseInfo(studentBaseInfo);
        time.cancel();
        // After ActivityManager.finishAll, the saved user_name and user_psd values are emptied and
        // LoginActivity is started.
        ActivityManager.finishAll();
        SPUtil.putAndApply(getApplicationContext(), "user_name", "");
        SPUtil.putAndApply(getApplicationContext(), "user_psd", "");
        startActivity(new Intent(this, LoginActivity.class));
        showInfoFragment();
        break;
    }
  }

  private void showInfoFragment(){
    // Posts an EventCustom tagged "CHANGE_PNOME" on the default EventBus for subscribers of that
    // tag, then closes this activity.
    EventCustom eventCustom = new EventCustom();
    eventCustom.setTag("CHANGE_PNOME");
    EventBus.getDefault().post(eventCustom);
    finish();
  }

  /**
   * 定义一个倒计时的内部类
   */
  class TimeCount extends CountDownTimer {
    public TimeCount(long millisInFuture, long countDownInterval) {
      super(millisInFuture, countDownInterval);
    }

    @Override
    public void onTick(long millisUntilFinished) {
      btnSendSms.setClickable(false);
      // Shows the whole seconds left followed by a suffix string; e.g. 42300 ms left shows 42 plus
      // that suffix, and the button stays unclickable throughout.
      btnSendSms.setText(millisUntilFinished / 1000 + getString(R.string.text_message_s));
      btnSendSms.setTextColor(getResources().getColor(R.color.cCCCCCC));
      btnSendSms.setBackgroundResource(R.drawable.btn_content_yellow_unable);
    }

    @Override
    public void onFinish() {
      btnSendSms.setText(getString(R.string.text_messageBtn));
      btnSendSms.setClickable(true);
      btnSendSms.setEnabled(true);
      btnSendSms.setTextColor(getResources().getColor(R.color.cf9a24a));
      btnSendSms.setBackgroundResource(R.drawable.btn_content_yellow_nomal);
    }
  }

  @Override public void error(String path, ApiException exception) {
    // When isValidationFailure returns true, this method returns at once, leaving the progress
    // dialog as it is and showing no toast.
    if (isValidationFailure(exception)) return;
    dismissDialog();
    TopToast.showTopShortToast(getApplicationContext(), exception.getMessage());
  }

  private void changeBtnOlick() {
    // Each watcher updates only its own flag and then recomputes the finish button's background
    // from all three.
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
        checkSmsOnlick = s.length() > 0;
        checkBtnLogin();
      }
    });
  }

  private void checkBtnLogin() {
    // Only the background changes; the button stays clickable, and onViewClicked repeats the same
    // three-flag test.
    if (checkPhoneOnlick && checkPassOnlick && checkSmsOnlick) {
      btnFinish.setBackgroundResource(R.drawable.shape_login);
    } else {
      btnFinish.setBackgroundResource(R.drawable.shape_no_login);
    }
  }

}
