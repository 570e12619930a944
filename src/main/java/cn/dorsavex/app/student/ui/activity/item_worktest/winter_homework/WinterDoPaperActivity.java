/*
 * Shows one holiday-homework paper a question page at a time and drives its submission. Creation
 * reads the activity, category, subject and title extras and asks WinterHomeworkPresenter for the
 * paper. The presenter answers through start, success and error, keyed by API path. dealData
 * flattens the paper's question lines into questionGroups, and assignViews builds one
 * WinterDoHWPaperFragment per group for the ViewPager, keeping count and currentPosition in step
 * with the header counter. Submission goes through mHandler, and the finish-state reply either
 * opens the answer sheet or shows a dialog that can lead to the homework list.
 */
package cn.dorsavex.app.student.ui.activity.item_worktest.winter_homework;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.app.MyApplication;
import cn.dorsavex.app.student.bean.CustomQuestionBean;
import cn.dorsavex.app.student.bean.CustomQuestionGroupBean;
import cn.dorsavex.app.student.bean.PaperDetailBean;
import cn.dorsavex.app.student.bean.WinterChangeStateBean;
import cn.dorsavex.app.student.ui.base.BaseFragmentActivity;
import cn.dorsavex.app.student.ui.contract.WinterHomeworkContract;
import cn.dorsavex.app.student.ui.fragment.item_worktest.WinterDoHWPaperFragment;
import cn.dorsavex.app.student.ui.presenter.WinterHomeworkPresenter;
import cn.dorsavex.app.student.ui.view.XHeader;
import cn.dorsavex.hlbase.core.retrofit.netError.ApiException;
import cn.dorsavex.hlbase.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 寒暑假作业做试卷页
 */
public class WinterDoPaperActivity extends BaseFragmentActivity implements
    WinterHomeworkContract.View {
    @BindView(R.id.header)
    XHeader header;
    /**
     * Filled from the intent extras in onCreate, sent with the presenter requests, and forwarded
     * to the answer sheet and homework list screens.
     */
    private String activeId, categoryId, subjectId, title;
    @BindView(R.id.hw_viewPager)
    public ViewPager viewPager;

    public WinterHomeworkPresenter mPresenter;
    public PaperDetailBean homeWorkPaper;
    /**
     * Status from the last homework-state reply, forwarded as KEY_STATUS; it stays null until that
     * reply arrives.
     */
    private String status;
    public static final int MSG_TO_RESULT = 0x1, MSG_TO_CHECK = 0x2;
    /**
     * Number of pages; dealData sets it, and assignViews recounts it after splitting groups on a
     * listening paper. assignViews builds nothing while it is 0.
     */
    public int count = 0;
    public boolean hasSubjectQuestion = false;
    /**
     * Index of the page on screen; swipes and answer-sheet returns update it, and assignViews
     * reapplies it after setting a new adapter.
     */
    public int currentPosition = 0;

    /**
     * Set only when the paper URL starts with "http"; its presence makes assignViews use the
     * listening layout.
     */
    private String musicUrl;

    /**
     * One entry per page in page order; the "postion" argument each fragment gets is its index in
     * this list.
     */
    public List<CustomQuestionGroupBean> questionGroups = new ArrayList<>();
    public List<PaperDetailBean.PaperBean.QuestionLinesBean> linesBeanList = new ArrayList<>();
    /**
     * The adapter serves these exact instances, so the list must be filled before the adapter is
     * set.
     */
    public List<Fragment> views = new ArrayList<>();
    /**
     * Both messages read homeWorkPaper, so the paper must have loaded first. MSG_TO_CHECK asks for
     * the finish state, and MSG_TO_RESULT submits with the current login id.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_TO_CHECK) {
                mPresenter.checkState(homeWorkPaper.getResPaperUser().getId(),homeWorkPaper.getLoginId());
            } else if (msg.what == MSG_TO_RESULT) {
                mPresenter.submitWinterWork(homeWorkPaper.getResPaperUser().getId(),activeId, MyApplication.getUUID(),homeWorkPaper.getLoginId());
            }
        }
    };
    /**
     * The answer sheet returns a page index under the "number" key, or -1 to close this page.
     */
    public static final int REQUEST_CODE_ANSWERSHEET = 0x61;
    public static final String RESULT_CODE_ANSWERSHEET = "number";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_winter_do_paper);
        // The first header is the holiday page's: this page shows its own, where its back clicks bind.
        View holidayHeader = findViewById(R.id.hw_header);
        ((ViewGroup) holidayHeader.getParent()).removeView(holidayHeader);
        findViewById(R.id.header).setVisibility(View.VISIBLE);
        // Looks up header and hw_viewPager and wires the back controls, so it must run after
        // setContentView.
        ButterKnife.bind(this);
        mPresenter = new WinterHomeworkPresenter(this);
        // All four extras are required; if any is missing, no request is made and the pager stays
        // empty.
        if (getIntent().hasExtra("KEY_ACTIVE_ID") && getIntent().hasExtra("KEY_CATEGORY_ID") && getIntent()
            .hasExtra("KEY_SUBJECT_ID") && getIntent().hasExtra("KEY_TITLE")) {
            activeId = getIntent().getStringExtra("KEY_ACTIVE_ID");
            categoryId = getIntent().getStringExtra("KEY_CATEGORY_ID");
            subjectId = getIntent().getStringExtra("KEY_SUBJECT_ID");
            title = getIntent().getStringExtra("KEY_TITLE");
            initView();
        } else {
            return;
        }

    }

    /**
     * Old groups are cleared before the request; the paper arrives in success under the
     * paper-detail path.
     */
    private void initView() {
        header.setTitle(title + "");
        questionGroups.clear();
        mPresenter.holGetPaperDetail(activeId, categoryId, subjectId,"app");
    }

    /**
     * Builds the pages from questionGroups and installs a new adapter; on a listening paper it
     * first splits multi-question groups further.
     */
    public void assignViews() {
        // With no groups there is nothing to show, so the pager keeps no adapter.
        if (count > 0) {
            views.clear();
            int i = 0;
            // Ordinary paper: one page per group, exactly as dealData left them.
            if (musicUrl == null || !musicUrl.startsWith("http")) {
                for (CustomQuestionGroupBean questionGroup : questionGroups) {
                    WinterDoHWPaperFragment fragment = new WinterDoHWPaperFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("postion", i++);
                    bundle.putBoolean("isListen", false);
                    fragment.setArguments(bundle);
                    views.add(fragment);
                }
                // Header counter as HTML, for example currentPosition 0 and count 8 give "1/8"
                // with the current number in the first colour.
                header.setRightText("<font color = '#799DFB'>" + (currentPosition + 1) + "</font>" +
                    "<font color = '#151515'>/" + count + "</font>");
            } else {
                // Listening paper: only groups with a group code and more than one question are
                // split.
                for (int j = 0; j < questionGroups.size(); j++) {
                    CustomQuestionGroupBean questionGroup = questionGroups.get(j);
                    boolean isDate = questionGroup.getGroupCode() != null;
                    List<CustomQuestionBean> list = questionGroup.getQuestions();
                    if (!StringUtils.isEmpty(list) && isDate && list.size() > 1) {
                        // Selectable first question: one group per question, each holding only
                        // that question. j is not advanced, so later passes meet single-question
                        // groups and leave them alone.
                        if ("1".equals(list.get(0).getSelectable())) {
                            List<CustomQuestionGroupBean> lis = new ArrayList<>();
                            for (int l = 0; l < list.size(); l++) {
                                CustomQuestionGroupBean testQuestionGroupBean = new CustomQuestionGroupBean();
                                copyCustomQuestionGroupBean(testQuestionGroupBean, questionGroup, l);
                                List<CustomQuestionBean> questionList = new ArrayList<>();
                                questionList.add(list.get(l));
                                testQuestionGroupBean.setQuestions(questionList);
                                lis.add(testQuestionGroupBean);
                            }
                            questionGroups.remove(j);
                            questionGroups.addAll(j, lis);
                        } else {
                            // Otherwise the group becomes list.size() copies that all share the
                            // full question list and differ only in lnOrder. Each copy still has
                            // more than one question, so j skips past them to avoid splitting them
                            // again. Example: three questions at j=2 become entries 2, 3 and 4, j
                            // becomes 4, and the loop moves on to 5.
                            List<CustomQuestionGroupBean> lis = new ArrayList<>();
                            for (int l = 0; l < list.size(); l++) {
                                CustomQuestionGroupBean testQuestionGroupBean = new CustomQuestionGroupBean();
                                copyCustomQuestionGroupBean(testQuestionGroupBean, questionGroup, l);
                                CustomQuestionBean questionListBean = list.get(l);
                                testQuestionGroupBean.setLnOrder(questionListBean.getLnOrder());
                                testQuestionGroupBean.setQuestions(questionGroup.getQuestions());
                                lis.add(testQuestionGroupBean);
                            }
                            questionGroups.remove(j);
                            questionGroups.addAll(j, lis);
                            j += list.size() - 1;
                        }
                    }
                }
                // Splitting grew the list, so the page count is taken again before the fragments
                // are built.
                count = questionGroups.size();
                for (CustomQuestionGroupBean questionGroup : questionGroups) {
                    WinterDoHWPaperFragment fragment = new WinterDoHWPaperFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("postion", i++);
                    bundle.putBoolean("isListen", true);
                    fragment.setArguments(bundle);
                    views.add(fragment);
                }
                header.setRightText("<font color = '#799DFB'>" + (currentPosition + 1) + "</font>" +
                    "<font color = '#151515'>/" + count + "</font>");
            }
            viewPager.setAdapter(new MyFrageStatePagerAdapter(getSupportFragmentManager()));
            viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
            // Restores the page that was on screen before the adapter was replaced.
            viewPager.setCurrentItem(currentPosition);
            // Keeps every page's fragment alive, so no page is destroyed while swiping.
            viewPager.setOffscreenPageLimit(count);
        }
    }

    /**
     * Both back controls close the page without submitting.
     */
    @OnClick({R.id.toolbar_left_img, R.id.toolbar_left_text})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_left_img:
            case R.id.toolbar_left_text:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Copies every group field except the questions, which the caller sets. The title goes only to
     * piece 0, so the line heading that dealData put on a group is shown once.
     */
    private void copyCustomQuestionGroupBean(CustomQuestionGroupBean testQuestionGroupBean,
        CustomQuestionGroupBean questionGroup, int l) {
        if (l == 0) {
            testQuestionGroupBean.setTitle(questionGroup.getTitle());
        }
        testQuestionGroupBean.setAnalysis(questionGroup.getAnalysis());
        testQuestionGroupBean.setContent(questionGroup.getContent());
        testQuestionGroupBean.setDifficult(questionGroup.getDifficult());
        testQuestionGroupBean.setDifficultName(questionGroup.getDifficultName());
        testQuestionGroupBean.setGroupCode(questionGroup.getGroupCode());
        testQuestionGroupBean.setGroupOrder(questionGroup.getGroupOrder());
        testQuestionGroupBean.setIsSplite(questionGroup.getIsSplite());
        testQuestionGroupBean.setKnowledgeId(questionGroup.getKnowledgeId());
        testQuestionGroupBean.setKnowledgeName(questionGroup.getKnowledgeName());
        testQuestionGroupBean.setLabels(questionGroup.getLabels());
        testQuestionGroupBean.setLineId(questionGroup.getLineId());
        testQuestionGroupBean.setLnOrder(questionGroup.getLnOrder());
        testQuestionGroupBean.setQuestionId(questionGroup.getQuestionId());
        testQuestionGroupBean.setQuestionTypeId(questionGroup.getQuestionTypeId());
        testQuestionGroupBean.setQuestionTypeName(questionGroup.getQuestionTypeName());
    }

    /**
     * Every request shows the same loading progress; success and error dismiss it.
     */
    @Override
    public void start(String apiName) {
        showProgress(R.string.sys_loading);
    }

    @Override
    public void success(String apiName, Object obj) {
        dismissDialog();
        // Replies are told apart by API path, and the progress is dismissed before any of them is
        // handled.
        switch (apiName) {
            case "api/student/activeHoliday/{activeId}/{categoryId}":   //获取试卷
                homeWorkPaper = (PaperDetailBean) obj;
                // A null paper shows an info message and builds no pages.
                if(homeWorkPaper!=null) {
                    dealData(homeWorkPaper);
                }else{
                    hProgress.showInfoWithStatus("没有找到测试题目");
                }
                break;
            case "api/student/activeHoliday/submitFlag/{resPaperUserId}":
                //提交判断
                String isSubmit = (String) obj;
                // "true" submits at once. Anything else asks first, with isContinue true, so the
                // left button submits anyway and the right one only closes the dialog so the
                // student can keep answering.
                if ("true".equals(isSubmit)) {
                    submitPaper();
                } else {
                    correctDialog(null, "尚有未完成题目，是否提交？", "任性提交", "继续做答", true);
                }
                break;
            case "api/student/activeHoliday/homeworkState/{resPaperUserId}/{activeId}":
                WinterChangeStateBean bean = (WinterChangeStateBean) obj;
                // A null reply is ignored and leaves status unchanged.
                if (bean == null) return;
                status = bean.getStatus();
                // Finished: only subjects 01, 02, 03, 06 and 08 get the dialog, and any other
                // subject stays on this page. Not finished: the answer sheet opens directly.
                if ("1".equals(bean.getIsFinished())) {
                    switch (subjectId) {
                        case "01":
                        case "02":
                        case "03":
                        case "06":
                        case "08":
                            // The 综合练习 title gets the next-term message; other titles get a
                            // message carrying the unlock count from the reply.
                            if ("综合练习".equals(title)) {
                                correctDialog(null, "这学期的复习任务已经完成，快来看看下学期要学习的内容吧～", "稍后去看", "现在去看", false);
                            } else {
                                correctDialog(null, "真棒，专题巩固都完成了呢！平台根据你的表现给你定制了" + bean.getUnlockNum() + "套习题，快去完成吧～", "稍后再做", "现在去做", false);
                            }
                            break;
                        default:
                            break;
                    }
                } else {
                    jumpToWinterAnswerSheet();
                }
                break;
        }
    }

    /**
     * Forwards the ids, title and last status, then finishes this page.
     */
    private void jumpToWinterAnswerSheet() {
        Intent intent = new Intent(this, WinterAnswerSheetActivity.class);
        intent.putExtra("KEY_ACTIVE_ID", activeId);
        intent.putExtra("KEY_CATEGORY_ID", categoryId);
        intent.putExtra("KEY_SUBJECT_ID", subjectId);
        intent.putExtra("KEY_TITLE", title);
        intent.putExtra("KEY_STATUS", status);
        startActivity(intent);
        finish();
    }

    /**
     * The title parameter hides the field of the same name; each call here passes null, so the
     * title view is hidden.
     */
    private void correctDialog(String title, String message, String leftText, String rightText, final boolean isContinue) {
        final android.app.AlertDialog dlg = new android.app.AlertDialog.Builder(this).create();
        // The dialog is shown before its window content is replaced, so the custom layout is not
        // overwritten by the default AlertDialog content installed when it is shown.
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.correct_exit_dialog);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView title_tv = (TextView) window.findViewById(R.id.title);
        TextView messEdit = (TextView) window.findViewById(R.id.message);
        Button negativeButton = (Button) window.findViewById(R.id.leftButton);
        View middle_line = window.findViewById(R.id.middle_line);
        Button positiveButton = (Button) window.findViewById(R.id.rightButton);
        if (StringUtils.isEmpty(title)) {
            title_tv.setVisibility(View.GONE);
        } else {
            title_tv.setVisibility(View.VISIBLE);
            title_tv.setText(title);
        }
        if (StringUtils.isEmpty(message)) {
            messEdit.setVisibility(View.GONE);
        } else {
            messEdit.setVisibility(View.VISIBLE);
            messEdit.setText(message);
        }
        // The divider is hidden whenever either button is hidden.
        if (StringUtils.isEmpty(leftText) || StringUtils.isEmpty(rightText)) {
            middle_line.setVisibility(View.GONE);
        }
        if (StringUtils.isEmpty(leftText)) {
            negativeButton.setVisibility(View.GONE);
        } else {
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setText(leftText);
        }
        if (StringUtils.isEmpty(rightText)) {
            positiveButton.setVisibility(View.GONE);
        } else {
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setText(rightText);
        }


        // Left button: with isContinue it submits, otherwise it opens the answer sheet.
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                if (isContinue) {
                    submitPaper();
                } else {
                    jumpToWinterAnswerSheet();
                }
            }
        });
        // Right button: without isContinue it opens the homework list for the same active and
        // subject ids; with isContinue it only closes the dialog.
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                if (!isContinue) {
                    Bundle bundle = new Bundle();
                    bundle.putString(WinterHomeworkListActivity.ACT_ID, activeId);
                    bundle.putString(WinterHomeworkListActivity.SB_ID, subjectId);
                    openActivity(WinterHomeworkListActivity.class, bundle);
                }
            }
        });
    }

    @Override
    public void error(String apiName, ApiException e) {
        // Validation failures return before the progress is dismissed or any message is shown.
        if(isValidationFailure(e)){
            return;
        }
        dismissDialog();
        hProgress.showErrorWithStatus(e.getMessage());
    }

    @Override
    public void completed(String apiName) {

    }

    /**
     * Goes through mHandler, so the paper id and login id are read when the message is handled.
     */
    private void submitPaper() {
        mHandler.sendEmptyMessage(MSG_TO_RESULT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are acted on.
        switch (resultCode) {
            case Activity.RESULT_OK:
                // Request 200 submits only when its "result" extra is 1.
                if (requestCode == 200) {
                    //是否提交
                    int aBoolean = data.getIntExtra("result", 0);
                    if (1 == aBoolean) {
                        submitPaper();
                    }
                } else if (requestCode == REQUEST_CODE_ANSWERSHEET) {
                    // A missing index defaults to 0, the first page. The returned login id is
                    // stored on the paper so later check and submit calls send it. -1 closes the
                    // page with no animation.
                    int intExtra = data.getIntExtra(RESULT_CODE_ANSWERSHEET, 0);
                    String loginId = data.getStringExtra("LoginId");
                    homeWorkPaper.setLoginId(loginId);
                    if (intExtra == -1) {
                        finish();
                        overridePendingTransition(0, 0);
                    } else {
                        currentPosition = intExtra;
                        viewPager.setCurrentItem(intExtra);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Serves the fragments already built in views rather than creating them in getItem.
     */
    class MyFrageStatePagerAdapter extends FragmentStatePagerAdapter {

        public MyFrageStatePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return views.get(position);
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            super.finishUpdate(container);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Keeps currentPosition and the header counter in step with swipes.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            currentPosition = position;
            header.setRightText("<font color = '#799DFB'>" + (currentPosition + 1) + "</font>" +
                "<font color = '#151515'>/" + count + "</font>");
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * Flattens the paper's lines into questionGroups, counts them, then builds the pages. Example:
     * a line with a splittable group A of three questions followed by B gives pages A1, A2, A3, B
     * with the line heading on A1, and count becomes 4.
     */
    private void dealData(PaperDetailBean paper) {
        // Any exception during processing ends it without a message and without building pages.
        try {
            questionGroups.clear();
            // A missing paper or missing lines returns early, leaving questionGroups empty and
            // count unchanged.
            if (paper.getPaper() == null) {
                return;
            }
            //判断是否是听力卷子
            if (paper.getPaper().getUrl() != null && paper.getPaper().getUrl().startsWith("http")) {
                musicUrl = paper.getPaper().getUrl();
            }
            List<PaperDetailBean.PaperBean.QuestionLinesBean> questionLines = paper.getPaper().getQuestionLines();
            if (questionLines == null) {
                return;
            }
            questionGroups.clear();
            for (int j = 0; j < questionLines.size(); j++) {
                List<CustomQuestionGroupBean> questionGroup = questionLines.get(j).getQuestionGroup();
                // Lines without groups add no pages.
                if(questionGroup==null||questionGroup.isEmpty()){
                    continue;
                }
                // The first group carries the line heading: the line name, then the score
                // definition when present.
                questionGroup.get(0).title = questionLines.get(j).getLineName();
                if(questionLines.get(j).getScoreDef()!=null){
                    questionGroup.get(0).title+=questionLines.get(j).getScoreDef();
                }
                for (int k = 0; k < questionGroup.size(); k++) {
                    CustomQuestionGroupBean customQuestionGroupBean = questionGroup.get(k);
                    boolean isDate = customQuestionGroupBean.getGroupCode() != null;
                    boolean isSplite = "1".equals(customQuestionGroupBean.getIsSplite());
                    List<CustomQuestionBean> list = customQuestionGroupBean.getQuestions();
                    // Split only when the group has a group code, isSplite is "1" and there is
                    // more than one question. Each piece holds one question, and the loop moves on
                    // to k+1, a one-question piece, so pieces are not split again.
                    if (!StringUtils.isEmpty(list) && isDate && isSplite && list.size() > 1) {
                        List<CustomQuestionGroupBean> lis = new ArrayList<>();
                        for (int l = 0; l < list.size(); l++) {
                            CustomQuestionGroupBean testQuestionGroupBean = new CustomQuestionGroupBean();
                            copyCustomQuestionGroupBean(testQuestionGroupBean, customQuestionGroupBean, l);
                            List<CustomQuestionBean> questionList = new ArrayList<>();
                            questionList.add(list.get(l));
                            testQuestionGroupBean.setQuestions(questionList);
                            lis.add(testQuestionGroupBean);
                        }
                        questionGroup.remove(k);
                        questionGroup.addAll(k, lis);
                    }
                }
                // Groups are appended line by line, so page order follows line order.
                questionGroups.addAll(questionGroup);
            }
            count = questionGroups.size();
            assignViews();
        } catch (Exception e) {

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
