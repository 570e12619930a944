/*
 * Shows a paper's answer sheet, built as an AnswerSheetFragment, together with the answer images
 * uploaded for the assignment. The paper id, assignment id, name and status come from intent
 * extras in onCreate. getNewDataFromApi runs on every resume and on each pull; it needs both ids
 * and does nothing without them. It replaces the fragment and requests the images through
 * WorkPresenter, whose callbacks update the header spinner, the pull state and the image list.
 * Taps on a question in the fragment arrive at clickItemView and open AnswerDetailActivity. Taps
 * on an image open it full size.
 */
package cn.dorsavex.app.student.ui.activity.item_worktest;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.bean.AnswerSheetItemBean;
import cn.dorsavex.app.student.bean.NewPaperBean;
import cn.dorsavex.app.student.bean.PicAndMarkBean;
import cn.dorsavex.app.student.bean.paper.AnswersFileIdsBean;
import cn.dorsavex.app.student.ui.activity.custom.ShowBigImgActivity;
import cn.dorsavex.app.student.ui.adapter.AnswerPicsAdapter;
import cn.dorsavex.app.student.ui.base.BaseFragmentActivity;
import cn.dorsavex.app.student.ui.base.MultiViewClickInterface;
import cn.dorsavex.app.student.ui.contract.WorkContract;
import cn.dorsavex.app.student.ui.fragment.item_worktest.AnswerSheetFragment;
import cn.dorsavex.app.student.ui.presenter.WorkPresenter;
import cn.dorsavex.hlbase.core.retrofit.netError.ApiException;
import cn.dorsavex.hlbase.utils.StringUtils;
import cn.dorsavex.hlview.pullview.PullToRefreshBase;
import cn.dorsavex.hlview.pullview.PullToRefreshScrollView;
import cn.dorsavex.hlview.widget.XHeader;
import cn.dorsavex.hlview.widget.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:新版查看答案卡
 */
public class NewAnswerSheetActivity extends BaseFragmentActivity implements WorkContract.View, PullToRefreshBase.OnRefreshListener, AdapterView.OnItemClickListener, MultiViewClickInterface {

    private WorkPresenter mPresenter;
    /**
     * These keys are shared with callers and with AnswerDetailActivity, which receives paperId,
     * resPaperAssignId and questionBean from clickItemView.
     */
    public static final String KEY_PAPER_ID = "paperId";
    public static final String KEY_ASSIGN_ID = "resPaperAssignId";
    public static final String KEY_PAPER_NAME = "paperName";
    public static final String KEY_QUESTION_BEAN = "questionBean";
    public static final String KEY_PAPER_STATUS = "paperStatus";
    @BindView(R.id.video_list_header)
    XHeader cdetailHeader;
    @BindView(R.id.cd_scroll)
    PullToRefreshScrollView scrollView;
    //上传图片和老师批阅说明
    @BindView(R.id.answerPics)
    XListView answerPics;
    @BindView(R.id.fragments)
    LinearLayout fragmentLayout;
    List<PicAndMarkBean.UserMarkFileListBean> userPicList = new ArrayList<>();
    AnswerPicsAdapter answerPicsAdapter;
    /**
     * No shown code reads or writes newPaperBean or answersFileIdsBeen.
     */
    NewPaperBean newPaperBean;
    AnswersFileIdsBean answersFileIdsBeen;
    private String paperId;
    private String assignId;
    private String paperName;//作业名称
    @BindView(R.id.correct_remind)
    TextView correctRemind;//看老师答案分析的提醒
    private String paperStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_answer_sheet);
        ButterKnife.bind(this);
        mPresenter = new WorkPresenter(this);
        // Only a pull from the top triggers onRefresh.
        scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        if (getIntent().hasExtra(KEY_PAPER_ID)) {
            paperId = getIntent().getStringExtra(KEY_PAPER_ID);
        }
        if (getIntent().hasExtra(KEY_ASSIGN_ID)) {
            assignId = getIntent().getStringExtra(KEY_ASSIGN_ID);
        }
        if (getIntent().hasExtra(KEY_PAPER_NAME)) {
            paperName = getIntent().getStringExtra(KEY_PAPER_NAME);
        }
        if (getIntent().hasExtra(KEY_PAPER_STATUS)) {
            paperStatus = getIntent().getStringExtra(KEY_PAPER_STATUS);
        }
        // paperStatus must be read before the remind visibility is set
        initView();
    }

    private void initView() {
        scrollView.setOnRefreshListener(this);
        answerPicsAdapter = new AnswerPicsAdapter(this, userPicList);
        answerPics.setAdapter(answerPicsAdapter);
        answerPics.setOnItemClickListener(this);
        // Only the exact string "6" hides the reminder. A missing extra leaves paperStatus null,
        // so the reminder stays visible.
        correctRemind.setVisibility("6".equals(paperStatus) ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getNewDataFromApi();
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // No request will be sent, so the pull must be ended here; otherwise the indicator would
        // keep spinning.
        if (StringUtils.isEmpty(assignId) || StringUtils.isEmpty(paperId)) {
            scrollView.onRefreshComplete();
            return;
        }
        getNewDataFromApi();
    }

    private void getNewDataFromApi() {
        if (StringUtils.isEmpty(assignId) || StringUtils.isEmpty(paperId)) return;
        // If the paperName extra was absent, the prefix turns null into the literal title "null".
        cdetailHeader.setTitle("" + paperName);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // replace, not add, keeps a single AnswerSheetFragment in the container across repeated
        // resumes and refreshes. Passing this makes the activity the fragment's item-click
        // callback.
        fragmentTransaction.replace(R.id.fragments, AnswerSheetFragment.newInstance(assignId, this, false));
        fragmentTransaction.commit();
        mPresenter.paperPicAndMark(assignId);
    }

    @Override
    public void clickItemView(View v, int p, int i, int i1) {
        // Relies on the fragment tagging each question view with its QuestionNumberListBean; any
        // other tag type makes the cast throw.
        final AnswerSheetItemBean.QuestionNumberListBean questionBean = (AnswerSheetItemBean.QuestionNumberListBean) v.getTag();
        Intent intent = new Intent(this, AnswerDetailActivity.class);
        intent.putExtra(KEY_PAPER_ID, paperId);
        intent.putExtra(KEY_ASSIGN_ID, assignId);
        intent.putExtra(KEY_QUESTION_BEAN, questionBean);
        startActivity(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        switch (adapterView.getId()) {
            case R.id.answerPics:
                //看大图
                Intent intent = new Intent(this, ShowBigImgActivity.class);
                // The position i indexes userPicList, which is swapped only together with the
                // adapter's list.
                intent.putExtra("url", userPicList.get(i).getUrl());
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void start(String action) {
        cdetailHeader.showProgressBar();
    }

    @Override
    public void success(String action, Object data) {
        dismissDialog();
        cdetailHeader.hideProgressBar();
        scrollView.onRefreshComplete();
        switch (action) {
            case "appapi/student/homework/write/paperPicAndMark/{assignId}":
                PicAndMarkBean mListBean = (PicAndMarkBean) data;
                if (mListBean != null) {
                    List<PicAndMarkBean.UserMarkFileListBean> newPicList = mListBean.getUserMarkFileList();
                    // An empty or missing list keeps the images already shown rather than clearing
                    // them, and no empty view is set.
                    if (!StringUtils.isEmpty(newPicList)) {
                        userPicList = newPicList;
                        answerPicsAdapter.setList(userPicList);
                    }
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void completed(String action) {
        dismissDialog();
        cdetailHeader.hideProgressBar();
        // The pull is ended here as well as in success, so a completed call without a success
        // still stops the indicator.
        scrollView.onRefreshComplete();
    }

    @Override
    public void error(String action, ApiException e) {
        // The spinner and the pull indicator are stopped before the validation check, so they stop
        // even when that path returns early.
        cdetailHeader.hideProgressBar();
        scrollView.onRefreshComplete();
        if (isValidationFailure(e)) {
            return;
        }
        dismissDialog();
        hProgress.showErrorWithStatus(e.getMessage() + "");
    }
}
