/*
 * Screen for changing the account password. The user types the current password and a new one, and
 * the submit button stays disabled until both fields have text. On submit the two values are
 * checked against each other and against a 6 to 16 character range, then passed to
 * ApiPresenter.updatePsd. The presenter reports back through start, success and error on this
 * activity. For the reset-password URL, success shows a message, and one second later mHandler
 * calls ActivityManager.finishAll, blanks the stored user name and password, and opens
 * LoginActivity. A focus listener on the new-password field repeats the checks early as warnings.
 */
package cn.dorsavex.app.student.ui.activity.item_my;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.ui.activity.custom.LoginActivity;
import cn.dorsavex.app.student.ui.base.BaseActivity;
import cn.dorsavex.app.student.ui.contract.AccountContract;
import cn.dorsavex.app.student.ui.presenter.AccountPresenter;
import cn.dorsavex.app.student.ui.presenter.ApiContract;
import cn.dorsavex.app.student.ui.presenter.ApiPresenter;
import cn.dorsavex.app.student.ui.view.XEditText;
import cn.dorsavex.hlbase.core.manager.ActivityManager;
import cn.dorsavex.hlbase.core.retrofit.netError.ApiException;
import cn.dorsavex.hlbase.utils.PasswordTextWatcher;
import cn.dorsavex.hlbase.utils.SPUtil;
import cn.dorsavex.hlbase.utils.SignUtil;
import cn.dorsavex.hlview.dialogs.TopToast;
import cn.dorsavex.hlview.widget.XHeader;

/**
 * 修改密碼
 *
 */
public class ModPsdActivity extends BaseActivity implements AccountContract.View, ApiContract.View {


    @BindView(R.id.set_header)
    XHeader setHeader;
    @BindView(R.id.mp_old_psd)
    EditText mpOldPsd;
    @BindView(R.id.mp_psd_submit)
    Button mpPsdSubmit;
    @BindView(R.id.edit_password)
    XEditText editPassword;
    @BindView(R.id.im_switch_pass)
    ImageView imSwitchPass;

    /**
     * Trimmed copies of both inputs. They are read again from the fields each time submit is
     * pressed or the new-password field loses focus.
     */
    String oldPsd, newPsd;

    private AccountPresenter presenter;

    /**
     * Trimmed current-password text, updated on every edit of mpOldPsd and read by the
     * new-password watcher. It starts as an empty string, not null, so old.length() works before
     * the first edit.
     */
    private String old = "";
    /**
     * True only when both fields hold at least one character. Each watcher recomputes it, then
     * changeBtnEnabled copies it to the button.
     */
    private boolean isEditHasData = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mod_psd);
        // Must come after setContentView so the views exist. The presenters and the listeners set
        // up below use them.
        ButterKnife.bind(this);
        presenter = new AccountPresenter(this);
        mApiPresenter = new ApiPresenter(this);
        initEditDataListener();
    }

    /**
     * Created during construction, so it handles messages on the main thread. Only success sends
     * it a message, with a one second delay, so the success status is shown before the app moves
     * to login. The message's what value is not read.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ActivityManager.finishAll();
            // Empty strings overwrite the values under these two keys, so the old credentials no
            // longer stay in preferences.
            SPUtil.putAndApply(getApplicationContext(), "user_name", "");
            SPUtil.putAndApply(getApplicationContext(), "user_psd", "");
            Intent intent = new Intent(ModPsdActivity.this, LoginActivity.class);
            startActivity(intent);
            finish();

        }
    };

    private void initEditDataListener() {
        // Starts disabled because both fields are empty when the screen opens.
        mpPsdSubmit.setEnabled(false);
        mpOldPsd.addTextChangedListener(new PasswordTextWatcher(mpOldPsd) {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                old = mpOldPsd.getText().toString().trim();
                // Example: old is "abc" and the new field is empty, so the result is false and the
                // button stays disabled. Typing one character into the new field runs the other
                // watcher and makes it true.
                isEditHasData = old.length() > 0 && editPassword.getText().length() > 0;
                changeBtnEnabled();
            }
        });
        editPassword.addTextChangedListener(new PasswordTextWatcher(editPassword) {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // Uses the cached old value instead of reading mpOldPsd. The cache is current
                // because the other watcher updates it on every edit.
                isEditHasData = old.length() > 0 && s.length() > 0;
                changeBtnEnabled();
            }
        });
    }

    private void changeBtnEnabled() {
        if (isEditHasData) {
            mpPsdSubmit.setEnabled(true);
        } else {
            mpPsdSubmit.setEnabled(false);
        }
    }

    private ApiPresenter mApiPresenter;

    @OnClick({R.id.mp_psd_submit, R.id.toolbar_right_txt, R.id.im_switch_pass})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mp_psd_submit:
                oldPsd = mpOldPsd.getText().toString().trim();
                newPsd = editPassword.getText().toString().trim();
                if (newPsd.length() == 0) {
                    TopToast.makeText(getApplicationContext(), getString(R.string.input_is_null));
                    return;
                } else if (newPsd.equals(oldPsd)) {
                    TopToast.makeText(getApplicationContext(), "新密码与旧密码一致，请重新设置");
                    return;
                } else {
                    if ((oldPsd.length() < 6) || (newPsd.length() < 6)) {
                        TopToast.makeText(getApplicationContext(), getString(R.string.hint_password_min_error));
                        return;
                    } else if ((oldPsd.length() > 16) || (newPsd.length() > 16)) {
                        TopToast.makeText(getApplicationContext(), getString(R.string.hint_password_max_error));
                        return;
                    }
                }
                // Both strings go through SignUtil.md5, and only those results reach updatePsd.
                // Progress and the outcome arrive later through start, success and error.
                mApiPresenter.updatePsd(SignUtil.md5(oldPsd), SignUtil.md5(newPsd));
                break;
            case R.id.im_switch_pass:
                // Toggles the icon's selected state, then uses the new state to pick a
                // transformation. Selected shows the characters and unselected masks them. Only
                // the new-password field changes.
                if (imSwitchPass.isSelected()) {
                    imSwitchPass.setSelected(false);
                } else {
                    imSwitchPass.setSelected(true);
                }

                if (imSwitchPass.isSelected()) {
                    //显示密码
                    editPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    //隐藏密码
                    editPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
        }
    }

    @OnFocusChange(R.id.edit_password)
    public void onFocusChange(View view, boolean hasFocus) {
        switch (view.getId()) {

            case R.id.edit_password:
                if (!hasFocus) {

                    oldPsd = mpOldPsd.getText().toString().trim();
                    newPsd = editPassword.getText().toString().trim();

                    if (newPsd.length() == 0) {
                        TopToast.makeText(getApplicationContext(), "请输入新密码");
                    } else {
                        if (newPsd.length() < 6) {
                            TopToast.makeText(getApplicationContext(), getString(R.string.hint_password_min_error));
                        } else if (newPsd.length() > 16) {
                            TopToast.makeText(getApplicationContext(), getString(R.string.hint_password_max_error));
                        }
                    }

                    if (newPsd.equals(oldPsd)) {
                        TopToast.makeText(getApplicationContext(), "新密码和旧密码相同");
                        return;
                    }

                }
                break;
        }
    }


    @Override
    public void start(String url) {
        // Shows a progress dialog when a request begins. success and error dismiss it.
        showProgress(R.string.sys_loading);
    }

    @Override
    public void completed(String url) {

    }

    @Override
    public void success(String url, Object o) {

        // The dialog is dismissed for every URL, but only the reset-password URL triggers any
        // further action.
        dismissDialog();
        switch (url) {
            case "appapi/user/safe/resetpwd":
                hProgress.showSuccessWithStatus("密码修改成功，请用新密码重新登录");
                // The delay leaves the success status on screen for a second before mHandler
                // closes the activities and opens login.
                mHandler.sendEmptyMessageDelayed(1, 1000);
                break;
        }
    }

    @Override
    public void error(String url, ApiException e) {
        // When isValidationFailure accepts the exception, this returns before dismissing the
        // dialog or showing the error toast.
        if (isValidationFailure(e)) {
            return;
        }
        dismissDialog();
        TopToast.makeText(getApplicationContext(), e.getMessage());

    }

}
