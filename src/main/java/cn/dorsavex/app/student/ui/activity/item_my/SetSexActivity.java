/*
 * Lets the student pick a sex on a small screen that closes when touched outside. The current
 * value arrives as the param1 extra and only decides which option is highlighted. A tap records
 * the chosen label and sends code 1 or 2 through UserPresenter, whose callbacks drive the rest. On
 * success the code is saved into the locally stored base info, a change_sex event is posted on
 * EventBus and the screen closes. On error the progress is dismissed and the screen stays open.
 */
package cn.dorsavex.app.student.ui.activity.item_my;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.bean.StudentBaseInfo;
import cn.dorsavex.app.student.greendao.StudentDaoHelper;
import cn.dorsavex.app.student.ui.base.BaseActivity;
import cn.dorsavex.app.student.ui.base.EventCustom;
import cn.dorsavex.app.student.ui.presenter.UserContract;
import cn.dorsavex.app.student.ui.presenter.UserPresenter;
import cn.dorsavex.hlbase.core.retrofit.netError.ApiException;
import cn.dorsavex.hlview.dialogs.TopToast;

import org.simple.eventbus.EventBus;

public class SetSexActivity extends BaseActivity implements UserContract.View {

    @BindView(R.id.tv_boy)
    TextView tvBoy;
    @BindView(R.id.tv_woman)
    TextView tvWoman;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    /**
     * Receives this activity as its view, so start, success and error are called back here.
     */
    private UserPresenter presenter;
    private String intent_sex;
    /**
     * Chinese label of the pending choice, which success maps back to 1 or 2 when storing.
     */
    private String sex;
    private StudentBaseInfo studentBaseInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sex);
        ButterKnife.bind(SetSexActivity.this);
        studentBaseInfo = StudentDaoHelper.getInstance().findBaseInfo();
        presenter = new UserPresenter(this);
        intent_sex = this.getIntent().getStringExtra("param1");
        checkSelect();
        setFinishOnTouchOutside(true);
    }

    private void checkSelect() {
        // 1 highlights the boy option and 2 the woman option; any other value, including a missing
        // extra, leaves both in the normal colour.
        if ("1".equals(intent_sex)) {
            tvBoy.setTextColor(getResources().getColor(R.color.c30C3A6));
        } else if ("2".equals(intent_sex)) {
            tvWoman.setTextColor(getResources().getColor(R.color.c30C3A6));
        } else {
            tvBoy.setTextColor(getResources().getColor(R.color.c333333));
            tvWoman.setTextColor(getResources().getColor(R.color.c333333));
        }
    }

    @OnClick({R.id.tv_boy, R.id.tv_woman, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_boy:
                sex = "男";
                // Only the sex code is sent; the two empty strings fill the remaining changeInfo
                // arguments.
                presenter.changeInfo("1", "", "");
                break;
            case R.id.tv_woman:
                sex = "女";
                presenter.changeInfo("2", "", "");
                break;
            case R.id.tv_cancel:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void start(String type) {
        showProgress();
    }

    @Override
    public void success(String type, Object result) {
        dismissDialog();
        switch (type) {
            // Responses are told apart by request path; other types only dismiss the progress.
            case "appapi/user/update/userinfo": {
                TopToast.makeText(getApplicationContext(), "修改成功");
                if (sex.equals("男")) {
                    studentBaseInfo.setSex("1");
                }
                if (sex.equals("女")) {
                    studentBaseInfo.setSex("2");
                }
                // The local record changes only after the server reports success, so a failed
                // request leaves it as it was.
                StudentDaoHelper.getInstance().updateBaseInfo(studentBaseInfo);
                showInfoFragment();
            }
            break;
        }
    }

    private void showInfoFragment() {
        EventCustom eventCustom = new EventCustom();
        eventCustom.setTag("change_sex");
        // Listeners for change_sex get the event before this screen finishes.
        EventBus.getDefault().post(eventCustom);
        finish();
    }

    @Override
    public void error(String type, ApiException mE) {
        dismissDialog();
        // Besides whatever isValidationFailure itself does, nothing else happens on error, so the
        // options stay available to try again.
        if (isValidationFailure(mE))
            return;
    }

    @Override
    public void completed(String type) {

    }
}
