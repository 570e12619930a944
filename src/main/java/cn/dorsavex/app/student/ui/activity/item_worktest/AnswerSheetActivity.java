/*
 * Answer sheet for a homework paper: it loads the paper named in the Intent, shows the sheet in a
 * fragment, and lets the student return to a question or submit. getPaperById leads to the
 * paperInfo success case, where assignGroupView checks whether answer files were uploaded and
 * places an AnswerSheetFragment. Choosing a question, pressing back or tapping the toolbar back
 * image all call goDoPaperView. It saves the time used, and once that succeeds the success
 * callback opens DoPaperActivity at the stored position and closes this screen. Submitting first
 * asks whether every question is answered: if so it submits with flag "0", otherwise a
 * confirmation dialog opens and a confirmation submits with "1".
 */
package cn.dorsavex.app.student.ui.activity.item_worktest;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.app.comkey.PaperStatusEnum;
import cn.dorsavex.app.student.app.comkey.UMengEvent;
import cn.dorsavex.app.student.bean.NewPaperBean;
import cn.dorsavex.app.student.bean.UserAnswerResult;
import cn.dorsavex.app.student.bean.paper.ResPaperUserBean;
import cn.dorsavex.app.student.ui.activity.custom.KoalaDialogActivity;
import cn.dorsavex.app.student.ui.activity.custom.TabActivity;
import cn.dorsavex.app.student.ui.base.BaseFragmentActivity;
import cn.dorsavex.app.student.ui.base.MultiViewClickInterface;
import cn.dorsavex.app.student.ui.contract.WorkContract;
import cn.dorsavex.app.student.ui.fragment.item_worktest.AnswerSheetFragment;
import cn.dorsavex.app.student.ui.presenter.ApiContract;
import cn.dorsavex.app.student.ui.presenter.ApiPresenter;
import cn.dorsavex.app.student.ui.presenter.WorkPresenter;
import cn.dorsavex.hlbase.core.retrofit.netError.ApiException;
import cn.dorsavex.hlbase.utils.LogUtils;
import cn.dorsavex.hlbase.utils.StringUtils;
import cn.dorsavex.hlview.pullview.PullToRefreshBase;
import cn.dorsavex.hlview.pullview.PullToRefreshScrollView;
import cn.dorsavex.hlview.widget.XHeader;

/**
 * 做测试题 答题卡
 */

public class AnswerSheetActivity extends BaseFragmentActivity
  implements WorkContract.View, PullToRefreshBase.OnRefreshListener, MultiViewClickInterface, ApiContract.View {

    public static final String KEY_ID = "resId";
    /**
     * Question position the student came from, used when going back without choosing a question.
     */
    public static final String KEY_LAST_POSITION = "lastPosition";
    @BindView(R.id.video_list_header)
    XHeader cdetailHeader;
    @BindView(R.id.cd_scroll)
    PullToRefreshScrollView scrollView;
    @BindView(R.id.fragments)
    LinearLayout fragmentLayout;
    private WorkPresenter mPresenter;
    private ApiPresenter mApiPresenter;
    public NewPaperBean homeWorkPaper;
    private String paperId;
    /**
     * Position to open once saveUseTime succeeds. It is stored here because the success callback
     * receives no position.
     */
    private int postion;
    @BindView(R.id.paper_submit)
    Button paperSubmit;
    /**
     * True only when the paper's answer-file id list exists and is non-empty; passed on to the
     * fragment.
     */
    public boolean isUpload = false;
    private int lastPosition = 0;//上一个页面跳转的position

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_sheet);
        ButterKnife.bind(this);

        // Pull gestures are turned off on this screen.
        scrollView.setMode(PullToRefreshBase.Mode.DISABLED);
        mPresenter = new WorkPresenter(this);
        mApiPresenter = new ApiPresenter(this);

        // Without a paper id there is nothing to load, so the screen closes at once.
        if (!getIntent().hasExtra(KEY_ID)) { finish();return;}
        lastPosition = getIntent().getIntExtra(KEY_LAST_POSITION, 0);
        paperId = getIntent().getStringExtra(KEY_ID);
        getPaperById(paperId);

    }


    /**
     * 判断是否已经上传
     */
    private void assignGroupView() {
        // Reset on each load so the flag reflects the current answer-file list, not an earlier
        // one.
        isUpload = false;
        if (homeWorkPaper.getResPaperUser() == null || homeWorkPaper.getResPaperUser().getAnswersFileIds() == null) {//没有上传过
        } else if (homeWorkPaper.getResPaperUser().getAnswersFileIds().isEmpty()) {//没有上传过
        } else {//已经上传过
            isUpload = true;
        }

        ResPaperUserBean resPaperUserBean = homeWorkPaper.getResPaperUser();
        // With no user record or an empty assignment id, the title and fragment are left unset.
        if (resPaperUserBean == null) return;
        String id = resPaperUserBean.getResPaperAssignId();
        if (StringUtils.isEmpty(id)) { return;}
        String paperName = resPaperUserBean.getPaperName();
        cdetailHeader.setTitle(StringUtils.getText(paperName));

        AnswerSheetFragment fragment = AnswerSheetFragment.newInstance(id, this, true, isUpload);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace swaps out any earlier sheet fragment, so a reload does not stack a second one.
        transaction.replace(R.id.fragments, fragment);
        transaction.commit();
    }


    public static final String TABLE = "1";


    /**
     * Only stores the position and sends saveUseTime; navigation happens in the success callback.
     * If the paper has not loaded, nothing is sent and the screen stays open.
     */
    private void goDoPaperView(int position) {
        this.postion = position;
        if (homeWorkPaper != null) {
            mApiPresenter.saveUseTime(paperId, homeWorkPaper.getLoginId());
        }
    }

    @Override
    public void clickItemView(View view, int parentPosition, int position, int currentPosition) {
        LogUtils.e("AnswerSheet", "parentPos:" + parentPosition + ",position:" + position + ",[currentPos]:" + currentPosition);
        // The current position, not the parent or child position, is what the question page opens
        // at.
        goDoPaperView(currentPosition);
    }
    /*************通过id到网络请求试题接口******************************************************************************************************/
    private void getPaperById(String paperId) {
        mApiPresenter.getPaperById2(paperId);
    }


    @Override
    public void start(String url) {
        switch (url) {
            default:
                break;
        }
        cdetailHeader.showProgressBar();
    }

    @Override
    public void success(String url, Object object) {
        dismissDialog();
        cdetailHeader.hideProgressBar();
        switch (url) {
            case "appapi/student/homework/write/paperInfo":
                scrollView.onRefreshComplete();
                homeWorkPaper = ((NewPaperBean) object);
                // A null paper shows a message and closes the screen; the submit button is made
                // visible in either case.
                if (homeWorkPaper != null) {
                    assignGroupView();
                } else {
                    hProgress.showInfoWithStatus("没有找到测试题目");
                    finish();
                }
                paperSubmit.setVisibility(View.VISIBLE);
                break;
            case "appapi/student/homework/write/updateHomeWorkState":
                UserAnswerResult result = (UserAnswerResult) object;
                // A self-correct flag of "0", or a status equal to REPORT, returns to the tab
                // screen. Otherwise the paper ids and name are passed to NewAnswerSheetActivity.
                if ("0".equals(result.getSelfCorrectFlag())) {
                    openActivity(TabActivity.class, null);
                    this.finish();
                } else {
                    if (PaperStatusEnum.REPORT.getValue().equals(result.getStatus())) {
                        openActivity(TabActivity.class, null);
                        this.finish();
                    } else {//未批改完，进入我答过的
                        Intent intent = new Intent(this, NewAnswerSheetActivity.class);
                        intent.putExtra("paperId", result.getId());
                        intent.putExtra("resPaperAssignId", result.getResPaperAssignId());
                        intent.putExtra("paperName", result.getPaperName());
                        startActivity(intent);
                        finish();
                    }
                }
                break;
            case "appapi/student/homework/write/saveUseTime":
                //跳转到做题页
                Bundle bundle = new Bundle();
                // Both the key and the value of this extra are TABLE ("1"). The position goes
                // under the key "postion", which DoPaperActivity must read.
                bundle.putString(TABLE, TABLE);
                bundle.putString("paperId", paperId);
                bundle.putInt("postion", postion);
                openActivity(DoPaperActivity.class, bundle);
                finish();
                break;
            case "appapi/student/homework/write/submitFlag/{resPaperUserId}":
                // The reply is the string "true" when every question has an answer.
                if ("true".equals((String) object)) {//已经答完全部所有题目
                    submitPaper("0");
                } else {//未答完全部所有题目，弹出dialog

                    // Request code 200 links the dialog's result back to onActivityResult.
                    startActivityForResult(new Intent(this, KoalaDialogActivity.class), 200);
                }
                break;
        }
    }

    /**
     * The flag is "0" when every question was answered and "1" when the student confirmed
     * submitting with questions left. This needs the paper and its user record to be loaded.
     */
    private void submitPaper(String builtHomeworkFlag) {
        mApiPresenter.updateHwState(homeWorkPaper.getResPaperUser().getId(),
          "0", homeWorkPaper.getLoginId(), builtHomeworkFlag);
    }

    @Override
    public void completed(String url) {
        dismissDialog();
        scrollView.onRefreshComplete();
    }

    @Override
    public void error(String url, ApiException e) {
        scrollView.onRefreshComplete();
        // When isValidationFailure returns true, the method stops before dismissing the dialog and
        // shows no message.
        if (isValidationFailure(e))
            return;
        dismissDialog();
        hProgress.showErrorWithStatus(e.getMessage() + "");
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        getPaperById(paperId);
    }

    @Override
    public void onBackPressed() {
        // Back does not close the screen directly; it saves the time used and then returns to the
        // question page at lastPosition.
        goDoPaperView(lastPosition);
    }

    @OnClick({R.id.paper_submit, R.id.toolbar_left_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_left_img:
                goDoPaperView(lastPosition);
                break;
            case R.id.paper_submit:
                //判断是否做完了所有的题目
                if (homeWorkPaper.getResPaperUser() != null) {
                    mApiPresenter.hasAnswerAll(homeWorkPaper.getResPaperUser().getId(),
                      homeWorkPaper.getLoginId());
                new UMengEvent(this, "complete_homework")
                  .addEvent("subject", homeWorkPaper.getResPaperUser().getSubjectId())
                  .addEvent("question_type", "objective")
                  .addEvent("question_type", "subjective")
                  .addEvent("submit_type", "normal")
                  .addEvent("submit_type", "wayward")
                  .addEvent("category", homeWorkPaper.getResPaperUser().getType())
                  .commit();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled dialog leaves the paper unsubmitted.
        if (resultCode != RESULT_OK) return;
        // The dialog must send result 1 to confirm submitting with unanswered questions.
        if (requestCode == 200 && 1 == data.getIntExtra("result", 0)) {//确认完成
            submitPaper("1");
        }

    }
}
