/*
 * Shows a self-marked paper one question per page so the student can grade each answer and then
 * submit the grading. Startup sends two requests keyed by the assignment and paper ids. Replies
 * arrive in success, keyed by endpoint path. The paper-info reply sets up the header and the
 * optional audio bar. The answer-sheet reply flattens every question number into one list, builds
 * a parallel list of fragments and opens the pager at the question passed in; each page selection
 * then fetches that question's details for its fragment and the right, half-right and wrong
 * buttons, and a grade's reply recolours its tab and moves on. For listening papers the audio is
 * played from cache or downloaded first, with a screen wake lock held while playing.
 */
package cn.dorsavex.app.student.ui.activity.item_worktest;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.app.DownloadService;
import cn.dorsavex.app.student.app.comkey.UMengEvent;
import cn.dorsavex.app.student.bean.AnswerSheetItemBean;
import cn.dorsavex.app.student.bean.CorrectionCompleteBean;
import cn.dorsavex.app.student.bean.CustomQuestionBean;
import cn.dorsavex.app.student.bean.CustomQuestionGroupBean;
import cn.dorsavex.app.student.bean.NewPaperBean;
import cn.dorsavex.app.student.ui.activity.custom.CustomDownLoadBean;
import cn.dorsavex.app.student.ui.activity.custom.FileUtil;
import cn.dorsavex.app.student.ui.activity.custom.KoalaDialogActivity;
import cn.dorsavex.app.student.ui.activity.custom.TabActivity;
import cn.dorsavex.app.student.ui.activity.item_prelesson.player.ViewMusicPlayer;
import cn.dorsavex.app.student.ui.base.BaseFragmentActivity;
import cn.dorsavex.app.student.ui.contract.WorkContract;
import cn.dorsavex.app.student.ui.fragment.item_worktest.AnswerDetailFragment;
import cn.dorsavex.app.student.ui.presenter.ApiContract;
import cn.dorsavex.app.student.ui.presenter.ApiPresenter;
import cn.dorsavex.app.student.ui.presenter.WorkPresenter;
import cn.dorsavex.app.student.ui.view.OnTransitionCircleListener;
import cn.dorsavex.app.student.ui.view.WheelView;
import cn.dorsavex.hlbase.core.retrofit.netError.ApiException;
import cn.dorsavex.hlbase.utils.LogUtils;
import cn.dorsavex.hlbase.utils.StringUtils;
import cn.dorsavex.hlview.dialogs.TopToast;
import cn.dorsavex.hlview.widget.XHeader;

import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.utils.DisplayUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * Acts as the view for both presenters, whose replies all land in the same start, success,
 * completed and error callbacks, and as the player's completion callback.
 */
public class AnswerDetailActivity extends BaseFragmentActivity implements WorkContract.View, ViewMusicPlayer.SoundCallBack, ApiContract.View {

    private WorkPresenter mPresenter;

    private ApiPresenter mApiPresenter;

    public static final String KEY_TITLE = "title";
    public static final String KEY_TYPE = "type";
    public static final String KEY_URL = "url";
    public static final String KEY_ID = "id";

    @BindView(R.id.pa_viewPager)
    ViewPager viewPager;
    @BindView(R.id.moretab_indicator)
    ScrollIndicatorView scrollIndicatorView;
    @BindView(R.id.video_header)
    XHeader header;

    private IndicatorViewPager indicatorViewPager;

    private LayoutInflater inflate;

    @BindView(R.id.article_bottom)
    LinearLayout articleBottom;
    @BindView(R.id.sound_op)
    ImageView soundOp;
    @BindView(R.id.sound_progress_text)
    TextView soundProgressText;
    @BindView(R.id.sound_progress_duration)
    TextView soundProgressDuration;
    @BindView(R.id.sound_seekbar)
    SeekBar soundSeekbar;
    private ViewMusicPlayer musicPlayer;
    @BindView(R.id.correctLayout)
    RelativeLayout correctLayout;
    /**
     * True while audio is meant to be playing; onPause and onResume use it to pause and resume
     * playback together with the wake lock.
     */
    boolean isStartPlaying = false;
    boolean isPuase = true;
    String urlFileName;
    PowerManager pm;
    PowerManager.WakeLock powerlock;
    /**
     * A full wake lock keeps the screen on while audio plays; it is acquired only from the sound
     * button and onResume.
     */
    protected int powerLevel = PowerManager.FULL_WAKE_LOCK;
    /**
     * Index into both newQuestionListBean and fragmentList of the page on screen; the paper-line
     * reply may move it to the question passed in the intent.
     */
    public int currentPosition = 0;//start at 0
    /**
     * Set in initView to the size of the flattened question list, and used as the adapter's page
     * count and as the upper bound for every position check.
     */
    public int count = 0; // 总页数
    /**
     * Position and result captured when a grade is sent, so the reply updates the question that
     * was actually graded even if the page has changed since.
     */
    private int gradedPosition = 0;
    private String gradedResult = "";

    /**
     * Latest question details for the current page; for split composite questions it is replaced
     * by a copy holding only the selected sub-question.
     */
    private CustomQuestionGroupBean CQGBean;
    /**
     * 新题名单
     */
    private List<AnswerSheetItemBean.QuestionNumberListBean> newQuestionListBean = new ArrayList<>();
    @BindView(R.id.c_right)
    ImageView cRight;
    @BindView(R.id.c_halfright)
    ImageView cHalfright;
    @BindView(R.id.c_wrong)
    ImageView cWrong;
    /**
     * Result code of the shown question: "0" right, "1" wrong, "2" half right; anything else
     * counts as ungraded.
     */
    private String correctResult = "";
    CustomQuestionBean customQuestionBean;
    /**
     * Score picked in the half-right wheel; it is sent with the grade as a string.
     */
    int newScore = 0;

    /**
     * One fragment per entry of newQuestionListBean at the same index; the adapter hands back
     * these same instances.
     */
    private List<AnswerDetailFragment> fragmentList = new ArrayList<>();
    NewPaperBean paperBean;
    /**
     * Passed to every fragment with its question so it can tell a listening paper from others.
     */
    private boolean isListen = false;

    /**
     * Question to open first, read from the intent; its id picks the starting page once the answer
     * sheet arrives.
     */
    private AnswerSheetItemBean.QuestionNumberListBean questionNumberListBean;
    private String paperId,assignId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_detail);
        ButterKnife.bind(this);
        mPresenter = new WorkPresenter(this);
        mApiPresenter = new ApiPresenter(this);
        pm = (PowerManager) getSystemService(POWER_SERVICE);
        // Being non-reference-counted, a single release clears the lock however often acquire was
        // called.
        powerlock = pm.newWakeLock(powerLevel, "camera");
        powerlock.setReferenceCounted(false);
        // Both ids are required; without either the screen closes at once and nothing is
        // requested.
        if(getIntent().hasExtra("paperId") && getIntent().hasExtra("resPaperAssignId")){
            paperId = getIntent().getStringExtra("paperId");
            assignId = getIntent().getStringExtra("resPaperAssignId");
            questionNumberListBean = getIntent().getParcelableExtra("questionBean");
            // Two requests go out together, so their replies may arrive in either order.
            mPresenter.paperInfo(assignId);
            mApiPresenter.getPaperById2(paperId);
        }else{
            finish();
        }


    }

    public void assignViews() {
        header.setTitle(paperBean.getPaper().getPaperName() + "");
        // Type "203" marks a listening paper, which gets a player wired to the bottom bar's seek
        // bar, button and time labels.
        if ("203".equals(paperBean.getPaper().getType())) {
            musicPlayer = new ViewMusicPlayer(soundSeekbar, soundOp, soundProgressText, soundProgressDuration);
            musicPlayer.setSoundCallback(this);
            soundSeekbar.setOnSeekBarChangeListener(new SeekBarChangeEvent());
            articleBottom.setVisibility(View.GONE);
            // The bar is shown only for an http address; otherwise the player exists but its
            // controls stay hidden.
            if (paperBean.getPaper().getUrl() != null && paperBean.getPaper().getUrl().startsWith("http")) {
                initPlayerByUrl(paperBean.getPaper().getUrl());
                articleBottom.setVisibility(View.VISIBLE);
            }
            isListen = true;
        } else {
            articleBottom.setVisibility(View.GONE);
            isListen = false;
        }
    }

    private void initView() {
        //打开动画渐变
        scrollIndicatorView.setOnTransitionListener(new OnTransitionCircleListener());
        scrollIndicatorView.setSplitAuto(true);
        // Keeping as many offscreen pages as there are questions stops the pager from destroying
        // far-away pages.
        count = newQuestionListBean.size();
        viewPager.setOffscreenPageLimit(count);
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        indicatorViewPager = new IndicatorViewPager(scrollIndicatorView, viewPager);
        inflate = LayoutInflater.from(getApplicationContext());
        indicatorViewPager.setAdapter(new MyAdapter(getSupportFragmentManager()));
        // Opens, without animation, the page chosen from the intent's question.
        indicatorViewPager.setCurrentItem(currentPosition, false);
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // The position is updated before the fetch so the stale-reply check in success
            // compares against the newly selected question.
            currentPosition = position;
            paperQustionInfo();
        }
    }

    private class MyAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

        public MyAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            //fragment的个数
            return count;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                convertView = inflate.inflate(R.layout.p_tab_circle, container, false);
            }
            // Tab colour follows the stored result: "0" right, "1" wrong, "2" half right, anything
            // else ungraded.
            AnswerSheetItemBean.QuestionNumberListBean bean = newQuestionListBean.get(position);
            TextView textView = (TextView) convertView.findViewById(R.id.item_text);
            ImageView imageView = (ImageView) convertView.findViewById(R.id.item_bg);
            textView.setText(bean.getNumberName() + "");

            String result = bean.getResult();
            if ("0".equals(result)) {
                imageView.setImageResource(R.mipmap.iright_bg);
                textView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.c30C3A6));
            } else if ("1".equals(result)) {
                imageView.setImageResource(R.mipmap.iwrong_bg);
                textView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.cFB3954));
            } else if ("2".equals(result)) {
                imageView.setImageResource(R.mipmap.ihalfright_bg);
                textView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.cFD9433));
            } else {
                imageView.setImageResource(R.mipmap.iundo_bg);
                textView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.c999999));
            }

            // Horizontal padding of 16 dp on each side of every tab.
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
            //这是ViewPager适配器的特点,有两个值 POSITION_NONE，POSITION_UNCHANGED，默认就是POSITION_UNCHANGED,
            // 表示数据没变化不用更新.notifyDataChange的时候重新调用getViewForPage
            return PagerAdapter.POSITION_NONE;
        }
    }

    ///试卷信息
    public void paperQustionInfo() {
        // Asks for the details of the question at currentPosition; the reply is handled in the
        // paperQuestionInfo case of success.
        mPresenter.paperQustionInfo(assignId, newQuestionListBean.get(currentPosition).getQuestionId());
    }

    /**
     * 检查检查标记
     */
    public void checkSubmitFlag() {
        // The reply, handled in the correctFlag case, either submits at once or asks the student
        // to confirm.
        mApiPresenter.correctFlag(paperBean.getResPaperUser().getId(), paperBean.getLoginId());
    }

    /**
     * 提交自批状态
     */
    public void submitPaper() {
        // The reply is handled in the selfCorrectStatus case, which leaves for the tab screen on
        // success.
        mApiPresenter.selfCorrectStatus(paperBean.getResPaperUser().getId(), paperBean.getLoginId());
    }

    @Override
    public void start(String url) {
        // Every request shows the progress dialog; success, completed and error each dismiss it.
        showProgress();
    }

    @Override
    public void success(String url, Object data) {
        dismissDialog();
        switch (url) {
            //获取 试卷信息
            case "appapi/student/homework/write/paperInfo":
                paperBean = (NewPaperBean) data;
                assignViews();
                break;
            //答题卡详情
            case "appapi/student/homework/write/paperLine/{assignId}":
                List<AnswerSheetItemBean> list = (List<AnswerSheetItemBean>) data;
                // The list is cleared before rebuilding; an empty sheet returns before initView,
                // so the pager is never set up.
                newQuestionListBean.clear();
                if (StringUtils.isEmpty(list)) return;
                for (int i = 0; i < list.size(); i++) {
                    List<AnswerSheetItemBean.QuestionNumberListBean> questionNumberList = list.get(i).getQuestionNumberList();
                    // Groups without question numbers are skipped, leaving one flat list in sheet
                    // order.
                    if (StringUtils.isEmpty(questionNumberList)) continue;
                    newQuestionListBean.addAll(questionNumberList);
                }
                if (!StringUtils.isEmpty(newQuestionListBean)) {
                    // Fragments are added in the same order as the questions, so index i of both
                    // lists means the same question. If no id matches the intent's question,
                    // currentPosition stays at its previous value.
                    for (int i = 0; i < newQuestionListBean.size(); i++) {
                        AnswerDetailFragment newFragment = new AnswerDetailFragment();
                        fragmentList.add(newFragment);
                        if(questionNumberListBean.getQuestionId().equals(newQuestionListBean.get(i).getQuestionId())){
                            currentPosition = i;
                        }
                    }
                    initView();
                    paperQustionInfo();
                }

                break;
            //试卷题目信息
            case "appapi/student/homework/write/paperQuestionInfo/{assignId}/{questionId}":
                CQGBean = (CustomQuestionGroupBean) data;
                if (CQGBean != null) {
                    // A group code marks a composite question, and isSplite "1" means its
                    // sub-questions are shown as separate pages.
                    boolean isTitle = (CQGBean.getGroupCode() != null);//是否是综合题型
                    boolean mode = "1".equals(CQGBean.getIsSplite());

                    List<CustomQuestionBean> questions = CQGBean.getQuestions();
                    if (!StringUtils.isEmpty(questions) && isTitle&&mode) {
                        // With several sub-questions, only the one on the current page is kept:
                        // for a group of three where the page shows the second, the copy carries
                        // the group's fields and a one-item questions list.
                        if (questions.size() > 1) {
                            for (int i = 0; i < questions.size(); i++) {
                                //过滤
                                if (newQuestionListBean.get(currentPosition).getQuestionId().equals(questions.get(i).getQuestionId())) {
                                    CustomQuestionGroupBean bean = new CustomQuestionGroupBean();
                                    bean.setTitle(CQGBean.getTitle());
                                    bean.setAnalysis(CQGBean.getAnalysis());
                                    bean.setContent(CQGBean.getContent());
                                    bean.setDifficult(CQGBean.getDifficult());
                                    bean.setDifficultName(CQGBean.getDifficultName());
                                    bean.setGroupCode(CQGBean.getGroupCode());
                                    bean.setGroupOrder(CQGBean.getGroupOrder());
                                    bean.setIsSplite(CQGBean.getIsSplite());
                                    bean.setKnowledgeId(CQGBean.getKnowledgeId());
                                    bean.setKnowledgeName(CQGBean.getKnowledgeName());
                                    bean.setLabels(CQGBean.getLabels());
                                    bean.setLineId(CQGBean.getLineId());
                                    bean.setLnOrder(CQGBean.getLnOrder());
                                    bean.setQuestionId(CQGBean.getQuestionId());
                                    bean.setQuestionTypeId(CQGBean.getQuestionTypeId());
                                    bean.setQuestionTypeName(CQGBean.getQuestionTypeName());
                                    List<CustomQuestionBean> beans = new ArrayList<>();
                                    beans.add(questions.get(i));
                                    bean.setQuestions(beans);
                                    CQGBean = bean;
                                }
                            }
                        }
                    }
                    // Skips a reply whose position lies beyond the page count, or for a question
                    // that is no longer selected.
                    if (currentPosition < count && CQGBean.holdsQuestion(newQuestionListBean.get(currentPosition).getQuestionId())) {
                        showMyAnswer(currentPosition);
                        fragmentList.get(currentPosition).setQuestionInfo(CQGBean, currentPosition, count, isListen);
                    }
                }

                break;
            case "appapi/student/homework/write/selfCorrectResult/{resPaperUserId}/{questionId}":
                // The result lands at the recorded position, and notifyDataSetChanged redraws the
                // tabs so its colour changes.
                newQuestionListBean.get(gradedPosition).setResult(gradedResult);
                indicatorViewPager.notifyDataSetChanged();
                // Moves to the next question unless already on the last; with 10 questions,
                // position 9 stays at 9.
                if (currentPosition < count - 1) {
                    currentPosition++;
                }
                indicatorViewPager.setCurrentItem(currentPosition, false);
                break;
            case "appapi/student/homework/write/correctFlag/{resPaperUserId}":
                String reponse = (String) data;
                // A "true" reply submits directly; any other reply opens a confirmation dialog
                // whose answer comes back to onActivityResult under request code 200.
                if ("true".equals(reponse)) {
                    submitPaper();
                } else {
                    Intent intent = new Intent(this, KoalaDialogActivity.class);
                    intent.putExtra("content", "尚有未批改的题目，请确认是否提交？");
                    intent.putExtra("leftButtonText", "继续批改");
                    intent.putExtra("rightButtonText", "现在提交");
                    startActivityForResult(intent, 200);
                }
                break;
            case "appapi/student/homework/write/selfCorrectStatus/{resPaperUserId}":
                CorrectionCompleteBean completeBean = (CorrectionCompleteBean) data;
                if (completeBean != null) {
                    String status = completeBean.getStatus();
                    // Only status "6" counts as a successful submission; other statuses show no
                    // message and stay on this screen.
                    if (!StringUtils.isEmpty(status) && "6".equals(status)) {
                        hProgress.showInfoWithStatus("提交成功");
                        startActivity(new Intent(this, TabActivity.class));
                    }
                }

                // Analytics failures are swallowed so they cannot affect the submission that has
                // already happened.
                try {
                    new UMengEvent(this, "complete_self_correct")
                            .addEvent("subject", paperBean.getPaper().getSubjectId())
                            .addEvent("correct_process", "whole")
                            .addEvent("paper_type", paperBean.getType())
                            .commit();
                } catch (Exception e) {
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
        // Validation failures end silently here; every other error shows its message.
        if (isValidationFailure(e)) {
            return;
        } else {
            hProgress.showErrorWithStatus("" + e.getMessage());
        }
    }

    @OnClick({R.id.c_halfright, R.id.c_right, R.id.c_wrong})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.c_right:
                correctResult = "0";
                setCorrect(correctResult);
                break;
            case R.id.c_halfright:
                // On types that start with "2" and whose second character is not "2", half right
                // opens the score picker instead. It returns early, skipping the request below,
                // because the picker's confirm button sends the grade with a score; the stored
                // correctResult is passed so the picker can preselect the previous score.
                if (paperBean.getType() != null && !"2".equals(paperBean.getType().substring(1, 2)) && paperBean.getType().startsWith("2")) {
                    if (paperBean.getType().startsWith("2")) {
                        // A missing user answer or score leaves the previous score at 0.
                        int score = customQuestionBean.getScore();
                        int userScore = 0;
                        try {
                            userScore = customQuestionBean.getPaperUserAnswer().getScore();
                        } catch (Exception e) {

                        }
                        giveMark(score, userScore, correctResult);
                    }
                    return;
                }
                correctResult = "2";
                setCorrect(correctResult);
                break;
            case R.id.c_wrong:
                correctResult = "1";
                setCorrect(correctResult);
                break;
        }

        // The grade is sent only when every id and the result are non-empty; position and result
        // are captured first for the reply, and the score is sent empty.
        if (!TextUtils.isEmpty(paperBean.getResPaperUser().getId()) && !TextUtils.isEmpty(customQuestionBean.getQuestionId()) &&
                !TextUtils.isEmpty(correctResult) && !TextUtils.isEmpty(paperBean.getLoginId())) {
            gradedPosition = currentPosition;
            gradedResult = correctResult;
            mApiPresenter.selfCorrect(paperBean.getResPaperUser().getId(), customQuestionBean.getQuestionId(), correctResult, "", paperBean.getLoginId());
        }
    }

    /**
     * 显示用户的答案
     */
    private void showMyAnswer(int current) {
        // Sets the shared position before use; a position past the last page does nothing.
        currentPosition = current;
        if (currentPosition >= count) return;
        boolean isTitle = (CQGBean.getGroupCode() != null);//是否是综合题型
        //判断是否是选择题，显示自批
        boolean isSelect = false;
        try {
            // A plain question always uses the group's first question.
            if (!isTitle) {
                customQuestionBean = CQGBean.getQuestions().get(0);
                setHalfRightButton();
                isSelect = "1".equals(customQuestionBean.getSelectable());
                correctResult = newQuestionListBean.get(currentPosition).getResult();
            } else {
                List<CustomQuestionBean> questions = CQGBean.getQuestions();
                if (!StringUtils.isEmpty(questions)) {
                    LogUtils.d("okhttp------", "newQuestionListBean.get(currentPosition).getQuestionId()=" + newQuestionListBean.get(currentPosition).getQuestionId());
                    // A composite question starts with its first sub-question and then takes the
                    // one whose id matches the current page; with no match the first stays.
                    customQuestionBean = questions.get(0);
                    isSelect = "1".equals(customQuestionBean.getSelectable());
                    correctResult = newQuestionListBean.get(currentPosition).getResult();
                    for (int i = 0; i < questions.size(); i++) {
                        LogUtils.d("okhttp------", "questions.get(i).getQuestionId()=" + questions.get(i).getQuestionId());
                        if (newQuestionListBean.get(currentPosition).getQuestionId().equals(questions.get(i).getQuestionId())) {
                            customQuestionBean = questions.get(i);
                            isSelect = "1".equals(customQuestionBean.getSelectable());
                            correctResult = newQuestionListBean.get(currentPosition).getResult();
                        }
                    }

                    // Runs after the question is chosen because the button state depends on that
                    // question's score.
                    setHalfRightButton();

                }
            }
        } catch (Exception e) {

        }

        // Selectable "1" marks a choice question, for which self-grading is hidden. Any exception
        // above leaves isSelect false, so the grading buttons are shown. Other questions restore
        // their stored result on the buttons and offer a link to the student's answers.
        if (!isSelect) {//不是选择题
            correctLayout.setVisibility(View.VISIBLE);
            setCorrect(correctResult);
            //我的答案
            header.setRight("我的答案", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(AnswerDetailActivity.this, MyAnswerActivity.class);
                    intent.putExtra("resPaperAssignId", assignId);
                    startActivity(intent);
                }
            });
        } else {
            correctLayout.setVisibility(View.GONE);
            header.setRight(" ", null);

        }
    }

    private void setHalfRightButton() {
        // Half right is greyed out and made unclickable only when the question is worth under 2
        // points on a type that starts with "1" and whose second character is not "2"; in all
        // other cases it uses the normal selector and stays clickable.
        if (customQuestionBean.getScore() < 2) {
            if (!"2".equals(paperBean.getType().substring(1, 2)) && paperBean.getType().startsWith("1")) {
                //灰色  不可用
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    cHalfright.setBackground(ContextCompat.getDrawable(AnswerDetailActivity.this, R.mipmap.c_halfright_unclickbable));
                } else {
                    cHalfright.setBackgroundDrawable(ContextCompat.getDrawable(AnswerDetailActivity.this, R.mipmap.c_halfright_unclickbable));
                }
                cHalfright.setClickable(false);
            } else {
                cHalfright.setBackgroundResource(R.drawable.selector_c_halfright);
                cHalfright.setClickable(true);
            }
        } else {
            cHalfright.setBackgroundResource(R.drawable.selector_c_halfright);
            cHalfright.setClickable(true);
        }
    }

    private void setCorrect(String result) {
        // All three buttons are cleared first so at most one shows as selected; an empty or
        // unknown code leaves none selected.
        cRight.setSelected(false);
        cHalfright.setSelected(false);
        cWrong.setSelected(false);
        if ("0".equals(result)) {
            cRight.setSelected(true);
        } else if ("1".equals(result)) {
            cWrong.setSelected(true);
        } else if ("2".equals(result)) {
            cHalfright.setSelected(true);
        }
    }

    public void giveMark(final int allScore, int currentScore, String result) {
        //分值小于2 不存在半对
        if (allScore < 2) {
            // A question worth under 2 points has no score between zero and full, so only a
            // message is shown.
            hProgress.showInfoWithStatus("此题分值较小，不存在半对");
            return;
        }
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.view_popup_correct, null);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_certain = (TextView) view.findViewById(R.id.tv_certain);
        TextView tv_questionName = (TextView) view.findViewById(R.id.tv_questionName);
        final WheelView wv_wheel = (WheelView) view.findViewById(R.id.wv_wheel);

        List<String> items = new ArrayList<String>();
        // The wheel lists every score strictly between zero and full: 5 points gives "1" to "4".
        for (int i = 1; i < allScore; i++) {
            items.add("" + i);
        }

        wv_wheel.setItems(items);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        tv_certain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // With 2 points the wheel holds only "1", so 1 is used directly; an empty
                // selection also falls back to 1.
                if (allScore > 2) {
                    if (!StringUtils.isEmpty(wv_wheel.getSeletedItem()))
                        newScore = Integer.parseInt(wv_wheel.getSeletedItem());
                    else {
                        newScore = 1;
                    }
                } else {
                    newScore = 1;
                }

                correctResult = "2";

                gradedPosition = currentPosition;
                gradedResult = correctResult;
                mApiPresenter.selfCorrect(paperBean.getResPaperUser().getId(), customQuestionBean.getQuestionId(), correctResult, newScore + "", paperBean.getLoginId());

            }
        });
        //设置默认选中的位置
        if ("2".equals(result)) {
            wv_wheel.setSeletion(currentScore - 1);
        } else if (allScore % 2 == 0) {
            wv_wheel.setSeletion(allScore / 2 - 1);
        } else {
            wv_wheel.setSeletion((allScore - 1) / 2);
        }

        // Focusable with outside touch enabled, so tapping outside dismisses it; the transparent
        // background is what lets older Android versions react to outside touches.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setAnimationStyle(R.style.HalfRightPop);
        popupWindow.showAtLocation(correctLayout, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 200) {
            // A missing result extra reads as 0 and therefore also submits.
            int returnResult = data.getIntExtra("result", 0);
            if (returnResult == 0) {
                //现在提交
                submitPaper();
            }
        }
    }

    private void initPlayerByUrl(String url) {
        // The file name taken from the address is both the cache key and the name matched in the
        // download event.
        urlFileName = StringUtils.getFileNameFromBaiduURL(url, true);

        if (url != null && url.startsWith("http")) {

            File localFile = FileUtil.getCacheFile(urlFileName);

            // A cached file is handed to the player at once; otherwise a download starts and its
            // completion arrives through onEventMainThread.
            if (localFile.exists()) {
                musicPlayer.playPre(localFile.getAbsolutePath());
            } else {
                DownloadService.startDownload(getApplicationContext(), urlFileName, url, "", "TYPE_TEXT_AUDIO");
            }
        }

    }

    @Subscriber
    public void onEventMainThread(CustomDownLoadBean downLoadBean) {

        // Returns only when both type and path are null; a bean with just one of them goes on to
        // the checks below.
        if (downLoadBean.getType() == null && downLoadBean.getFilePath() == null) return;
        //音频
        if ("TYPE_TEXT_AUDIO".equals(downLoadBean.getType()) && downLoadBean.getFileName().equals(urlFileName)) {
            if (!downLoadBean.isLoadSucess()) {
                TopToast.makeText(getApplicationContext(), "音频下载失败");
                return;
            }
            String url = downLoadBean.getFilePath();
            musicPlayer.playPre(url);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses and drops the wake lock only if playback was on; onResume restarts both under the
        // same flag.
        if (isStartPlaying) {
            musicPlayer.pause();
            if (powerlock.isHeld()) powerlock.release();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isStartPlaying) {
            musicPlayer.play();
            powerlock.acquire();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player exists only for listening papers, hence the null check; the lock is released
        // only if still held.
        if (musicPlayer != null)
            musicPlayer.stop();
        if (powerlock != null && powerlock.isHeld()) powerlock.release();

    }


    class SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener {
        int progress;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
            // Converts seek-bar progress to the player's duration scale, multiplying before
            // dividing so integer division keeps precision: max 100, progress 25 and duration
            // 240000 give 60000.
            this.progress = progress * musicPlayer.getDuration()
                    / seekBar.getMax();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Seeking waits until the finger lifts, using the last converted position.
            musicPlayer.seekTo(progress);
        }
    }

    @OnClick({R.id.sound_op})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sound_op:
                // The first press starts playback; later presses toggle between play and pause
                // based on whether the player is currently playing.
                if (!isStartPlaying) {//第一次
                    musicPlayer.play();
                    isStartPlaying = true;
                    // The wake lock is not reference-counted, so one release undoes any number of
                    // acquires. Here the release happens on pause and on playback completion.
                    powerlock.acquire();
                } else {
                    isPuase = !musicPlayer.isPlaying();
                    if (isPuase) {
                        isPuase = musicPlayer.play();
                        isStartPlaying = true;
                        powerlock.acquire();
                    } else {
                        isPuase = musicPlayer.pause();
                        isStartPlaying = false;
                        powerlock.release();
                    }
                }
                break;
        }
    }

    @Override
    public void soundPlayCompleted() {
        // Clearing the flag stops onResume from restarting finished audio, and the lock is
        // released so the screen may sleep again.
        isStartPlaying = false;
        powerlock.release();
    }
}
