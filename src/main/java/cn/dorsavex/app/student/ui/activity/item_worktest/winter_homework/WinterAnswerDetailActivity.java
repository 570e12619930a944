/*
 * Shows the winter-homework questions one per pager page so the student can mark each answer
 * right, half right or wrong. onCreate reads the intent extras and asks the presenter for the
 * paper detail and the question list. success() then dispatches each response by its URL template.
 * The question list is flattened into newQuestionListBean with one fragment per entry before the
 * pager is built, and every page selection fetches that question's info for its fragment and the
 * correction buttons. A button tap sends a self-correct request; its success stores the result on
 * the list entry and, after 500 ms, mHandler moves on to the next page. All of these steps share
 * currentPosition, count, the two lists and CQGBean.
 */
package cn.dorsavex.app.student.ui.activity.item_worktest.winter_homework;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.app.MyApplication;
import cn.dorsavex.app.student.bean.AnswerSheetItemBean;
import cn.dorsavex.app.student.bean.CustomQuestionBean;
import cn.dorsavex.app.student.bean.CustomQuestionGroupBean;
import cn.dorsavex.app.student.bean.PaperDetailBean;
import cn.dorsavex.app.student.bean.WinterCorrectBean;
import cn.dorsavex.app.student.ui.base.BaseFragmentActivity;
import cn.dorsavex.app.student.ui.contract.WinterHomeworkContract;
import cn.dorsavex.app.student.ui.fragment.item_worktest.WinterAnswerDetailFragment;
import cn.dorsavex.app.student.ui.presenter.WinterHomeworkPresenter;
import cn.dorsavex.app.student.ui.view.OnTransitionCircleListener;
import cn.dorsavex.app.student.ui.view.XHeader;
import cn.dorsavex.hlbase.core.retrofit.netError.ApiException;
import cn.dorsavex.hlbase.utils.LogUtils;
import cn.dorsavex.hlbase.utils.StringUtils;

import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's view: the presenter reports each request through start, success or
 * completed, and error, keyed by the request's URL template string.
 */
public class WinterAnswerDetailActivity extends BaseFragmentActivity implements WinterHomeworkContract.View {

    public static final String KEY_ID = "id";
    public static final String KEY_TITLE = "title";
    public static final String KEY_TYPE = "type";
    public static final String KEY_URL = "url";

    @BindView(R.id.header)
    XHeader header;
    @BindView(R.id.moretab_indicator)
    ScrollIndicatorView scrollIndicatorView;
    @BindView(R.id.pa_viewPager)
    ViewPager viewPager;
    @BindView(R.id.c_right)
    ImageView cRight;
    @BindView(R.id.c_halfright)
    ImageView cHalfright;
    @BindView(R.id.c_wrong)
    ImageView cWrong;
    @BindView(R.id.correctLayout)
    RelativeLayout correctLayout;
    /**
     * currentPosition indexes newQuestionListBean, fragmentList and the pager together. count
     * stays 0 until initView copies the list size into it.
     */
    public int currentPosition = 0;
    public int count = 0;
    private IndicatorViewPager indicatorViewPager;
    private LayoutInflater inflate;
    private WinterHomeworkPresenter mPresenter;
    public String activeId, categoryId, subjectId, title, status;
    /**
     * Flat list of every question across all answer-sheet sections, in tab order; each entry's
     * result field holds the stored self-correct code.
     */
    private List<AnswerSheetItemBean.QuestionNumberListBean> newQuestionListBean = new ArrayList<>();
    public PaperDetailBean paperBean;
    /**
     * It may be replaced by a narrowed copy that holds only the current sub-question of a split
     * group.
     */
    private CustomQuestionGroupBean CQGBean;//就是一道题
    /**
     * Set by showMyAnswer; its question id is the one sent when a correction button is tapped.
     */
    CustomQuestionBean customQuestionBean;
    private AnswerSheetItemBean.QuestionNumberListBean questionNumberListBean;
    private String correctResult = "";
    /**
     * A snapshot taken at tap time, so that the response updates the question that was tapped even
     * if the page has changed since.
     */
    private int savedPosition = 0;
    private String savedResult = "";
    /**
     * Holds one fragment per entry of newQuestionListBean, at the same index.
     */
    private List<WinterAnswerDetailFragment> fragmentList = new ArrayList<>(); //fragment数据

    public static final int MSG_DELAY_NEXT = 2;
    /**
     * Runs on the main thread. It rebuilds the tabs so the new result colour shows, then moves one
     * page forward unless already on the last. For example, with count 5, position 3 becomes 4,
     * while position 4 stays 4.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_DELAY_NEXT) {
                indicatorViewPager.notifyDataSetChanged();
                if (currentPosition < count - 1) {
                    currentPosition++;
                }
                // If the item actually changes, the page listener fires and requests the new
                // question's info.
                indicatorViewPager.setCurrentItem(currentPosition, false);
            }
        }
    };
    private boolean isListen = false;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_winter_answer_detail);
        ButterKnife.bind(this);
        mPresenter = new WinterHomeworkPresenter(this);
        // Nothing is loaded unless all six extras are present, so the screen stays empty.
        if (getIntent().hasExtra("KEY_ACTIVE_ID") &&
                getIntent().hasExtra("KEY_CATEGORY_ID") &&
                getIntent().hasExtra("KEY_SUBJECT_ID") &&
                getIntent().hasExtra("KEY_TITLE") &&
                getIntent().hasExtra("KEY_STATUS") &&
                getIntent().hasExtra("KEY_QUESTION_BEAN")) {
            activeId = getIntent().getStringExtra("KEY_ACTIVE_ID");
            categoryId = getIntent().getStringExtra("KEY_CATEGORY_ID");
            subjectId = getIntent().getStringExtra("KEY_SUBJECT_ID");
            title = getIntent().getStringExtra("KEY_TITLE");
            status = getIntent().getStringExtra("KEY_STATUS");
            // This is the question the user opened. Its id chooses the starting page once the list
            // arrives.
            questionNumberListBean = getIntent().getParcelableExtra("KEY_QUESTION_BEAN");
            header.setTitle("" + title);
            // The two requests may complete in either order. paperBean is only needed by the
            // correction and submit paths, which check it for null.
            mPresenter.getWinterPaperInfo(activeId, categoryId, subjectId);
            //获取试卷基础信息
            mPresenter.holGetPaperDetail(activeId, categoryId, subjectId, "app");
        }
    }

    /**
     * This must run after newQuestionListBean and fragmentList are filled, because count comes
     * from the list size and the adapter reads fragmentList by index.
     */
    private void initView() {
        scrollIndicatorView.setOnTransitionListener(new OnTransitionCircleListener());
        scrollIndicatorView.setSplitAuto(true);
        count = newQuestionListBean.size();
        // Keeping every page alive lets each fragment hold on to the question info it has already
        // been given.
        viewPager.setOffscreenPageLimit(count);
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        indicatorViewPager = new IndicatorViewPager(scrollIndicatorView, viewPager);
        inflate = LayoutInflater.from(getApplicationContext());
        indicatorViewPager.setAdapter(new MyAdapter(getSupportFragmentManager()));
        // When currentPosition is 0 the item does not change and no page-selected event fires, so
        // success() requests the first question's info itself after this call.
        indicatorViewPager.setCurrentItem(currentPosition, false);
    }

    /**
     * Always asks for the entry at the current position. The response is matched against the
     * then-current entry before it is shown.
     */
    public void paperQustionInfo() {
        mPresenter.getWinterPaperQustionInfo(activeId, categoryId, subjectId, newQuestionListBean.get(currentPosition).getQuestionId());
    }

    /**
     * With no paper, or a paper status of "6", this just closes with RESULT_OK. Otherwise the
     * correctFlag response decides between submitPaper and a dialog that keeps the user on the
     * page.
     */
    public void checkSubmitFlag() {
        if (paperBean == null) {
            setResult(RESULT_OK);
            finish();
        } else if ("6".equals(paperBean.getResPaperUser().getStatus())) {
            setResult(RESULT_OK);
            finish();
        } else {
            // 提交前先检查是否全部批改
            mPresenter.checkCorrect(paperBean.getResPaperUser().getId(), paperBean.getLoginId());
        }
    }

    /**
     * This needs a non-null paperBean, which the checkSubmitFlag path guarantees before it reaches
     * here.
     */
    public void submitPaper() {
        mPresenter.changeCorrectState(paperBean.getResPaperUser().getId(), MyApplication.getUUID(), paperBean.getLoginId());
    }


    @Override
    public void start(String url) {
        // success, completed and error all dismiss this progress indicator.
        showProgress();
    }

    @Override
    public void success(String url, Object data) {
        dismissDialog();
        // The case labels must match, character for character, the URL strings the presenter
        // passes.
        switch (url) {
            case "api/student/activeHoliday/{activeId}/{categoryId}":
                // While this stays null, the correction buttons ignore taps.
                paperBean = (PaperDetailBean) data;
                if (paperBean == null) {
                    hProgress.showInfoWithStatus("没有找到测试题目");
                }
                break;

            //题目列表
            case "api/student/activeHoliday/paperInfo/{activeId}/{categoryId}/{subjectId}":
                List<AnswerSheetItemBean> answerSheetItemBeanList = (List<AnswerSheetItemBean>) data;
                newQuestionListBean.clear();
                // On an empty response count stays 0 and no pager is built.
                if (StringUtils.isEmpty(answerSheetItemBeanList)) {
                    return;
                }
                // Sections are flattened in order. For example, sections with 3 and 2 questions
                // give 5 entries with indices 0 to 4.
                for (int i = 0; i < answerSheetItemBeanList.size(); i++) {

                    List<AnswerSheetItemBean.QuestionNumberListBean> questionNumberList = answerSheetItemBeanList.get(i).getQuestionNumberList();

                    if (!StringUtils.isEmpty(questionNumberList)) {
                        newQuestionListBean.addAll(questionNumberList);
                    }
                }
                if (StringUtils.isEmpty(newQuestionListBean)) {
                    return;
                }
                // The starting page is the entry whose id matches the opened question. If several
                // match, the last one wins, and if none match currentPosition keeps its value.
                for (int i = 0; i < newQuestionListBean.size(); i++) {
                    //初始化fragment
                    WinterAnswerDetailFragment winterAnswerDetailFragment = new WinterAnswerDetailFragment();
                    fragmentList.add(winterAnswerDetailFragment);
                    //获取选到的位置
                    if (questionNumberListBean.getQuestionId().equals(newQuestionListBean.get(i).getQuestionId())) {
                        currentPosition = i;
                    }
                }
                // Builds the pager and tabs from the list just filled.
                initView();

                //获取当前题信息
                paperQustionInfo();

                break;
            //题目信息
            case "api/student/activeHoliday/paperQuestionInfo/{activeId}/{categoryId}/{subjectId}/{questionId}":
                // Holds the info for whichever question was last requested.
                CQGBean = (CustomQuestionGroupBean) data;
                if (CQGBean != null) {
                    boolean groupCode = CQGBean.getGroupCode() != null;
                    boolean isSplite = "1".equals(CQGBean.getIsSplite());
                    List<CustomQuestionBean> questions = CQGBean.getQuestions();
                    // A group that is split and has more than one sub-question is narrowed to the
                    // sub-question matching the current entry. For example, for sub-questions A, B
                    // and C with entry B, the copy keeps the shared fields and questions [B], but
                    // no title, because only index 0 gets the group title.
                    if (!StringUtils.isEmpty(questions) && groupCode && isSplite && questions.size() > 1) {
                        for (int i = 0; i < questions.size(); i++) {
                            if (newQuestionListBean.get(currentPosition).getQuestionId().equals(questions.get(i).getQuestionId())) {
                                CustomQuestionGroupBean tempBean = new CustomQuestionGroupBean();
                                if (i == 0) {
                                    tempBean.setTitle(CQGBean.getTitle());
                                }
                                tempBean.setAnalysis(CQGBean.getAnalysis());
                                tempBean.setContent(CQGBean.getContent());
                                tempBean.setDifficult(CQGBean.getDifficult());
                                tempBean.setDifficultName(CQGBean.getDifficultName());
                                tempBean.setGroupCode(CQGBean.getGroupCode());
                                tempBean.setGroupOrder(CQGBean.getGroupOrder());
                                tempBean.setIsSplite(CQGBean.getIsSplite());
                                tempBean.setKnowledgeId(CQGBean.getKnowledgeId());
                                tempBean.setKnowledgeName(CQGBean.getKnowledgeName());
                                tempBean.setLabels(CQGBean.getLabels());
                                tempBean.setLineId(CQGBean.getLineId());
                                tempBean.setLnOrder(CQGBean.getLnOrder());
                                tempBean.setQuestionId(CQGBean.getQuestionId());
                                tempBean.setQuestionTypeId(CQGBean.getQuestionTypeId());
                                tempBean.setQuestionTypeName(CQGBean.getQuestionTypeName());
                                List<CustomQuestionBean> questions1 = new ArrayList<>();
                                questions1.add(questions.get(i));
                                tempBean.setQuestions(questions1);
                                // The loop keeps comparing against the local questions list, so
                                // replacing CQGBean here does not affect later iterations.
                                CQGBean = tempBean;
                            }
                        }
                    }
                    // Guards against a response arriving before initView has set count, or for a
                    // question that is no longer selected.
                    if (currentPosition < count && CQGBean.holdsQuestion(newQuestionListBean.get(currentPosition).getQuestionId())) {
                        // The fragment receives the position, the total and isListen along with
                        // the question data.
                        fragmentList.get(currentPosition).setQuestionInfo(CQGBean, currentPosition, count, isListen);
                        showMyAnswer(currentPosition);
                    }
                }
                break;
            //保存自批状态
            case "api/student/activeHoliday/selfCorrectResult/{resPaperUserId}/{questionId}":
                // Records the result on the list entry so the tab colour and showMyAnswer pick it
                // up. savedPosition and savedResult were set by the button tap that sent this request.
                newQuestionListBean.get(savedPosition).setResult(savedResult);
                // The buttons are only refreshed when the user is still on the tapped page;
                // otherwise they show another question's result.
                if (savedPosition == currentPosition) {
                    setCorrect(savedResult);
                }
                // The pause lets the selected button stay visible before the handler refreshes the
                // tabs and advances.
                mHandler.sendEmptyMessageDelayed(MSG_DELAY_NEXT, 500);
                break;
            //检查是否全部批改
            case "api/student/activeHoliday/correctFlag/{resPaperUserId}":
                // The response is compared as the string "true"; any other value counts as not
                // finished.
                boolean flag = "true".equals((String) data);
                if (flag) {
                    submitPaper();
                } else {
                    // With only a left button and isStayNowPage true, dismissing the dialog leaves
                    // the user on this page.
                    correctDialog(null, "批改完所有题目后才能结束～", "我知道了", null, true);
                }
                break;
            case "api/student/activeHoliday/selfCorrectStatus/{resPaperUserId}":
                // A null response does nothing.
                WinterCorrectBean winterCorrectBean = (WinterCorrectBean) data;
                if (winterCorrectBean == null) {
                    return;
                }
                if ("1".equals(winterCorrectBean.getIsFinished())) {
                    // A finished status shows a dialog only for the listed subject codes; for
                    // other codes it does nothing and the page stays open.
                    switch (subjectId) {
                        case "01":
                        case "02":
                        case "03":
                        case "06":
                        case "08":
                            // A title equal to this fixed string gets a different message. Both
                            // dialogs offer the list screen on the right button and close this
                            // page on the left.
                            if ("综合练习".equals(title)) {
                                correctDialog(null, "这学期的复习任务已经完成，快来看看下学期要学习的内容吧～", "稍后去看", "现在去看", false);
                                return;
                            }
                            correctDialog(null, "真棒，专题巩固都完成了呢！平台根据你的表现给你定制了" + winterCorrectBean.getUnlockNum() + "套习题，快去完成吧～", "稍后再做", "现在去做", false);
                            break;
                        default:
                            break;
                    }
                } else {
                    // When correction is not finished, the page closes with RESULT_OK.
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void completed(String url) {
        dismissDialog();
    }

    @Override
    public void error(String url, ApiException e) {
        dismissDialog();
        // Errors that isValidationFailure reports get no message here.
        if (isValidationFailure(e)) {
            return;
        }
        switch (url) {
            case "api/student/activeHoliday/selfCorrectResult/{resPaperUserId}/{questionId}":
                // A failed self-correct leaves the list entry and the page unchanged, so the user
                // can tap again.
                hProgress.showErrorWithStatus("提交失败，请重试");
                break;
            default:
                hProgress.showErrorWithStatus("" + e.getMessage());
                break;
        }
    }

    @OnClick({R.id.toolbar_left_img, R.id.toolbar_left_text})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_left_img:
            case R.id.toolbar_left_text:
                // Every exit path sets RESULT_OK, so the caller gets the same result however the
                // page is closed.
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Drops any pending advance message so the pager is not touched after destruction.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @OnClick({R.id.c_right, R.id.c_halfright, R.id.c_wrong})
    public void onViewClicked(View view) {
        // Taps are ignored until the paper detail has arrived.
        if (paperBean == null) {
            return;
        }
        switch (view.getId()) {

            // These codes (right "0", wrong "1", half right "2") are the same ones that setCorrect
            // and the tab colours read.
            case R.id.c_right:
                correctResult = "0";
                break;
            case R.id.c_halfright:
                correctResult = "2";
                break;
            case R.id.c_wrong:
                correctResult = "1";
                break;
        }
        // Relies on customQuestionBean already being set by earlier responses.
        savedPosition = currentPosition;
        savedResult = correctResult;
        // The result is not stored locally here; only the success response records it on the list
        // entry.
        mPresenter.winterSelfCorrect(paperBean.getResPaperUser().getId(), customQuestionBean.getQuestionId(), correctResult, paperBean.getLoginId());
    }

    /**
     * Every page change, whether from a swipe, the handler or setCurrentItem, updates
     * currentPosition and requests that question's info.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            currentPosition = i;
            paperQustionInfo();
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }

    /**
     * This picks the question to correct and its stored result. currentPosition is set even for an
     * index of count or more, which then returns without touching the views.
     */
    private void showMyAnswer(int index) {
        currentPosition = index;
        if (index >= count) {
            return;
        }
        boolean isChoice = false;
        boolean isGroup = CQGBean.getGroupCode() != null;
        try {
            // A question without a group code uses its first question.
            if (!isGroup) {
                // 一个小题
                customQuestionBean = CQGBean.getQuestions().get(0);
                isChoice = "1".equals(customQuestionBean.getSelectable());
                correctResult = newQuestionListBean.get(currentPosition).getResult();
            } else {
                // 组题 包含子题
                List<CustomQuestionBean> questions = CQGBean.getQuestions();
                if (!StringUtils.isEmpty(questions)) {
                    LogUtils.d("okhttp------", "newQuestionListBean.get(currentPosition).getQuestionId()=" + newQuestionListBean.get(currentPosition).getQuestionId());
                    // A group defaults to its first sub-question and then switches to the one
                    // whose id equals the current entry's id.
                    customQuestionBean = questions.get(0);
                    isChoice = "1".equals(customQuestionBean.getSelectable());
                    correctResult = newQuestionListBean.get(currentPosition).getResult();
                    for (int i = 0; i < questions.size(); i++) {
                        LogUtils.d("okhttp------", "questions.get(i).getQuestionId()=" + questions.get(i).getQuestionId());
                        if (newQuestionListBean.get(currentPosition).getQuestionId().equals(questions.get(i).getQuestionId())) {
                            customQuestionBean = questions.get(i);
                            isChoice = "1".equals(customQuestionBean.getSelectable());
                            correctResult = newQuestionListBean.get(currentPosition).getResult();
                        }
                    }
                }
            }
        } catch (Exception e) {
            // 数据不完整时保留已取到的值
        }
        // Buttons and the "my answer" link are shown only for non-choice questions. A status of
        // "6" hides the buttons but keeps the link.
        if (!isChoice) {
            if (!"6".equals(status)) { //状态不为6时显示答对答错
                correctLayout.setVisibility(View.VISIBLE);
            } else {
                correctLayout.setVisibility(View.GONE);
            }
            //默认显示之前选的
            setCorrect(correctResult);

            //显示右上角我的答案
            header.setRight("<font color = '#151515'>我的答案</font>", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The answer screen gets the same activity, category and subject ids and the
                    // title.
                    Intent intent = new Intent(WinterAnswerDetailActivity.this, WinterPicAnswerActivity.class);
                    intent.putExtra("KEY_ACTIVE_ID", activeId);
                    intent.putExtra("KEY_CATEGORY_ID", categoryId);
                    intent.putExtra("KEY_SUBJECT_ID", subjectId);
                    intent.putExtra("KEY_TITLE", title);
                    startActivity(intent);
                }
            });
        } else {
            //选择题不显示答对答错
            correctLayout.setVisibility(View.GONE);
            // A blank label with no listener clears any link left over from the previous page.
            header.setRight(" ", null);
        }
    }

    /**
     * All three buttons are cleared first. Any value other than "0", "1" or "2", including null or
     * empty, leaves none selected.
     */
    private void setCorrect(String correctResult) {
        cRight.setSelected(false);
        cHalfright.setSelected(false);
        cWrong.setSelected(false);
        if ("0".equals(correctResult)) {
            cRight.setSelected(true);
        } else if ("1".equals(correctResult)) {
            cWrong.setSelected(true);
        } else if ("2".equals(correctResult)) {
            cHalfright.setSelected(true);
        }
    }

    /**
     * Builds a custom dialog in which an empty title, message or button label hides that view.
     */
    private void correctDialog(String title, String message, String left, String right, final boolean isStayNowPage) {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        // show() comes first because AlertDialog installs its own content when it is shown, which
        // would replace a layout set earlier.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.correct_exit_dialog);
        // A transparent background lets the layout's own shape show.
        window.setBackgroundDrawable(new ColorDrawable(0));
        TextView alertTitle = (TextView) window.findViewById(R.id.title);
        TextView alertMessage = (TextView) window.findViewById(R.id.message);
        Button leftButton = (Button) window.findViewById(R.id.leftButton);
        View lineCenter = window.findViewById(R.id.middle_line);
        Button rightButton = (Button) window.findViewById(R.id.rightButton);

        if (StringUtils.isEmpty(title)) {
            alertTitle.setVisibility(View.GONE);
        } else {
            alertTitle.setVisibility(View.VISIBLE);
            alertTitle.setText(title);
        }
        if (StringUtils.isEmpty(message)) {
            alertMessage.setVisibility(View.GONE);
        } else {
            alertMessage.setVisibility(View.VISIBLE);
            alertMessage.setText(message);
        }
        // The divider is only kept when both buttons are shown.
        if (StringUtils.isEmpty(left) || StringUtils.isEmpty(right)) {
            lineCenter.setVisibility(View.GONE);
        }
        if (StringUtils.isEmpty(left)) {
            leftButton.setVisibility(View.GONE);
        } else {
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setText(left);
        }
        if (StringUtils.isEmpty(right)) {
            rightButton.setVisibility(View.GONE);
        } else {
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setText(right);
        }

        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The left button closes this page with RESULT_OK unless isStayNowPage is true.
                if (!isStayNowPage) {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The right button opens the homework list with the activity and subject ids but
                // leaves this page open.
                Bundle bundle = new Bundle();
                bundle.putString(WinterHomeworkListActivity.ACT_ID, activeId);
                bundle.putString(WinterHomeworkListActivity.SB_ID, subjectId);
                openActivity(WinterHomeworkListActivity.class, bundle);
            }
        });
    }

    /**
     * Supplies count tabs and pages. Tabs are coloured by each entry's stored result, and pages
     * come straight from fragmentList.
     */
    private class MyAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

        public MyAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {

            if (convertView == null) {
                convertView = inflate.inflate(R.layout.p_tab_circle, container, false);
            }
            // The local variable shadows the field of the same name; it is the entry for this tab.
            AnswerSheetItemBean.QuestionNumberListBean questionNumberListBean = newQuestionListBean.get(position);
            TextView textView = (TextView) convertView.findViewById(R.id.item_text);
            ImageView item_bg = (ImageView) convertView.findViewById(R.id.item_bg);
            textView.setText("" + questionNumberListBean.getNumberName());
            String result = questionNumberListBean.getResult();

            // Codes "0", "1" and "2" get the right, wrong and half-right styles; anything else,
            // including no result, gets the undone style.
            if ("0".equals(result)) {
                item_bg.setImageResource(R.mipmap.iright_bg);
                textView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.c30C3A6));
            } else if ("1".equals(result)) {
                item_bg.setImageResource(R.mipmap.iwrong_bg);
                textView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.cFB3954));
            } else if ("2".equals(result)) {
                item_bg.setImageResource(R.mipmap.ihalfright_bg);
                textView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.cFD9433));
            } else {
                item_bg.setImageResource(R.mipmap.iundo_bg);
                textView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.c999999));
            }
            // Adds 16dp of horizontal padding to each tab, converted to pixels for the device.
            int padding = DisplayUtil.dipToPix(getApplicationContext(), 16);
            convertView.setPadding(padding, 0, padding, 0);
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {

            return fragmentList.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every item as changed makes notifyDataSetChanged in the handler rebind
            // each item rather than keep stale ones.
            return PagerAdapter.POSITION_NONE;
        }
    }

}
