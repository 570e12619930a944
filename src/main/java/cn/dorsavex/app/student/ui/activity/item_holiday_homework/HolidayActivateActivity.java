/*
 * Lets the user activate a holiday assignment by entering a card number and a verification code.
 * Two text watchers change the activate button's background depending on whether both fields hold
 * text, and hide the error line when a field is emptied. The button stays clickable either way, so
 * onViewClicked checks for empty fields itself before sending the holiday id, card and code to
 * HolidayHomeworkPresenter. The presenter reports through start, success, completed and error:
 * success shows a toast and closes the screen, and error shows the message under the fields unless
 * the base class's validation check has handled it.
 */
package cn.dorsavex.app.student.ui.activity.item_holiday_homework;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.ui.base.BaseActivity;
import cn.dorsavex.app.student.ui.presenter.HolidayHomeworkContract;
import cn.dorsavex.app.student.ui.presenter.HolidayHomeworkPresenter;
import cn.dorsavex.app.student.ui.view.XHeader;
import cn.dorsavex.hlbase.core.retrofit.netError.ApiException;
import cn.dorsavex.hlbase.utils.StringUtils;
import cn.dorsavex.hlview.dialogs.TopToast;

public class HolidayActivateActivity extends BaseActivity implements HolidayHomeworkContract.View {


    @BindView(R.id.xh_header)
    XHeader mXhHeader;
    @BindView(R.id.et_card)
    EditText mEtCard;
    @BindView(R.id.v_line)
    View mVLine;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.view_down)
    View mViewDown;
    @BindView(R.id.tv_error)
    TextView mTvError;
    @BindView(R.id.btn_act)
    Button mBtnAct;
    private HolidayHomeworkPresenter mHolidayHomeworkPresenter;
    /**
     * Card number and code, read from the fields only when the button is clicked.
     */
    private String mNumber = "";
    private String mCode = "";
    /**
     * Holiday id from the intent, sent with every activation request.
     */
    private String mHolidayId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_holiday_activate);
        ButterKnife.bind(this);
        // Without a holidayId extra the activity finishes, and mHolidayId stays "".
        if (getIntent().hasExtra("holidayId")) {
            mHolidayId = getIntent().getStringExtra("holidayId");
        } else {
            finish();
        }
        mHolidayHomeworkPresenter = new HolidayHomeworkPresenter(this);
        initView();
    }

    private void initView() {

        mEtCode.addTextChangedListener(new TextWatcher() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each watcher checks its own new text together with the other field's current
                // length. For example, with card "123" already typed, typing "4" into the code
                // gives 1 and 3, so the button turns active; deleting that "4" gives 0, so it
                // turns gray again.
                if (s.length() != 0 && mEtCard.length() != 0) {
                    mBtnAct.setBackground(getResources().getDrawable(R.drawable.selector_btn_active));
                } else {
                    mBtnAct.setBackground(getResources().getDrawable(R.drawable.btn_gray_nomal));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying a field hides any error left from an earlier attempt.
                if (s.length() <= 0) {
                    mTvError.setVisibility(View.GONE);
                }
            }
        });
        mEtCard.addTextChangedListener(new TextWatcher() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() != 0 && mEtCode.length() != 0) {
                    mBtnAct.setBackground(getResources().getDrawable(R.drawable.selector_btn_active));
                } else {
                    mBtnAct.setBackground(getResources().getDrawable(R.drawable.btn_gray_nomal));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() <= 0) {
                    mTvError.setVisibility(View.GONE);
                }
            }
        });
    }

    @OnClick(R.id.btn_act)
    public void onViewClicked() {
        mNumber = mEtCard.getText().toString();
        mCode = mEtCode.getText().toString();
        // Hides the previous error first, so only the result of this attempt is shown.
        mTvError.setVisibility(View.GONE);
        // Shows "card number cannot be empty" or, for the code, "verification code cannot be
        // empty", and sends nothing.
        if (StringUtils.isEmpty(mNumber)) {
            mTvError.setVisibility(View.VISIBLE);
            mTvError.setText("卡号不能为空");
            return;
        }
        if (StringUtils.isEmpty(mCode)) {
            mTvError.setVisibility(View.VISIBLE);
            mTvError.setText("验证码不能为空");
            return;
        }
        mHolidayHomeworkPresenter.openHolidayHomework(mHolidayId, mNumber, mCode);
    }

    @Override
    public void start(String tag) {
        showProgress();
    }

    @Override
    public void success(String tag, Object result) {
        dismissDialog();
        // Shows "activation succeeded" with the application context, because the activity finishes
        // right after.
        TopToast.makeText(getApplicationContext(), "激活成功");
        finish();
    }

    @Override
    public void completed(String tag) {
        dismissDialog();
    }

    @Override
    public void error(String tag, ApiException ex) {
        // If the base class has handled the error as a validation failure, nothing more is done
        // here.
        if (isValidationFailure(ex))
            return;
        dismissDialog();
        mTvError.setVisibility(View.VISIBLE);
        // Shows the server's message in the same error line used for empty fields.
        mTvError.setText(ex.getMessage());
    }
}
