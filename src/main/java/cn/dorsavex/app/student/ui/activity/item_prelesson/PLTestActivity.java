/*
 * Runs a pre-lesson test as a swipeable pager with one DoPreLessTestFragment per question group.
 * The paper comes from one of two sources: it is fetched from the server by resource id, or it is
 * passed in the intent, which is the synchronised mode flagged by isFromTeacher. onCreate picks
 * the source, assignViews splits the paper into groups and builds the pages, and fragments report
 * back through submitOpiton and submitPaper. Answers are written onto the shared QuestionsBean
 * objects in questionGroupBeen, and ApiPresenter replies arrive in success or error keyed by
 * request path. Submission ends by opening PLTestReportActivity with the paper, whose editorId
 * carries the formatted time used.
 */
package cn.dorsavex.app.student.ui.activity.item_prelesson;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.app.MyApplication;
import cn.dorsavex.app.student.app.comkey.UMengEvent;
import cn.dorsavex.app.student.bean.NewPaperBean;
import cn.dorsavex.app.student.bean.PreTestBean;
import cn.dorsavex.app.student.bean.UpdateObjectTopicBean;
import cn.dorsavex.app.student.bean.UserAnswerResult;
import cn.dorsavex.app.student.bean.paper.GroupBeanHtmlHelper;
import cn.dorsavex.app.student.bean.paper.PaperBean;
import cn.dorsavex.app.student.bean.paper.PaperUserAnswersBean;
import cn.dorsavex.app.student.bean.paper.QuestionGroupBean;
import cn.dorsavex.app.student.bean.paper.QuestionsBean;
import cn.dorsavex.app.student.ui.activity.custom.KoalaDialogActivity;
import cn.dorsavex.app.student.ui.base.BaseFragmentActivity;
import cn.dorsavex.app.student.ui.contract.WorkContract;
import cn.dorsavex.app.student.ui.fragment.item_prelesson.DoPreLessTestFragment;
import cn.dorsavex.app.student.ui.presenter.ApiContract;
import cn.dorsavex.app.student.ui.presenter.ApiPresenter;
import cn.dorsavex.app.student.ui.presenter.WorkPresenter;
import cn.dorsavex.hlbase.core.retrofit.netError.ApiException;
import cn.dorsavex.hlbase.utils.StringTimeUtils;
import cn.dorsavex.hlbase.utils.StringUtils;
import cn.dorsavex.hlview.widget.XHeader;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PLTestActivity extends BaseFragmentActivity implements WorkContract.View, DoPreLessTestFragment.SubmitCallBack, ApiContract.View {
    public static final String KEY_POSITION = "position";
    public static final String KEY_RES_ID = "preLessResId";
    public static final String KEY_BEAN = "testBean";
    public static final String KEY_RESPAPERUSERID = "resPaperUserId";
    Date curDate;
    public boolean isFromTeacher = false;//是否是同步学习
    @BindView(R.id.video_header)
    XHeader header;
    public PaperBean preTestBean;
    public NewPaperBean newPaperBean;
    /**
     * Number of question groups and pages. It stays 0 until assignViews finds groups, so before
     * then the loop in hasUnAnswer does nothing and no page counts as last.
     */
    public int count = 0;
    private WorkPresenter workPresenter;
    @BindView(R.id.pl_viewPager)
    public ViewPager viewPager;
    private int currentPosition = 0;//当前题目的位置
    /**
     * Fragments built by assignViews, indexed by page; the pager adapter hands these out directly,
     * so this list's size is the page count.
     */
    public List<DoPreLessTestFragment> views = new ArrayList<>();
    public List<QuestionGroupBean> questionGroupBeen = new ArrayList<>();//groupBeans
    private ApiPresenter mApiPresenter;
    /**
     * Set only in synchronised mode; when empty, leaving the screen finishes without saving use
     * time.
     */
    private String resPaperUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pltest);
        ButterKnife.bind(this);
        workPresenter = new WorkPresenter(this);
        mApiPresenter = new ApiPresenter(this);
        curDate = new Date(System.currentTimeMillis());
        // Starting page, default 0; it is only applied in assignViews once pages exist.
        currentPosition = getIntent().getIntExtra(KEY_POSITION, 0);
        // The launch mode is chosen by which extra is present: a resource id means the paper is
        // fetched and assignViews runs later in success, while a serialized paper means the pages
        // are built at once.
        if (getIntent().hasExtra(KEY_RES_ID)) {
            isFromTeacher = false;
            String preLessResId = getIntent().getStringExtra(KEY_RES_ID);//获取预习测试id
            mApiPresenter.preTest(preLessResId);
        } else if (getIntent().hasExtra(KEY_BEAN)) {
            isFromTeacher = true;
            resPaperUserId = getIntent().getStringExtra(KEY_RESPAPERUSERID);
            newPaperBean = (NewPaperBean) getIntent().getSerializableExtra(KEY_BEAN);
            preTestBean = newPaperBean.getPaper();
            assignViews(preTestBean);
            // Only synchronised mode installs the header's back handler.
            initRight();

        } else {
            // With neither extra there is nothing to show, so the screen closes and return skips
            // the rest of setup.
            finish();
            return;
        }
    }

    /**
     * Reports true if any question in the first count groups has no answer object or an empty
     * answer string. Example: with q1 answered and q2 blank, q2 sets true. The break only leaves
     * the current group's loop, but the flag is never reset, so true sticks.
     */
    public boolean hasUnAnswer() {
        boolean isUand = false;

        for (int i = 0; i < count; i++) {
            QuestionGroupBean m = questionGroupBeen.get(i);
            int len = m.getQuestions().size();
            for (int j = 0; j < len; j++) {
                QuestionsBean questionsBean = m.getQuestions().get(j);
                if (questionsBean.getPaperUserAnswer() != null) {
                    if (StringUtils.isEmpty(questionsBean.getPaperUserAnswer().getUserAnswer())) {
                        isUand = true;
                        break;
                    }
                } else {
                    isUand = true;
                }
            }

        }
        return isUand;
    }

    /**
     * Advances one page unless the current group is a special type or already the last page. With
     * count 3, position 1 moves to 2 and position 2 stays.
     */
    private void nextOnePage() {
        if (!questionGroupBeen.get(currentPosition).isSpecialType()) {//非特殊题目
            if (currentPosition < count - 1) {
                viewPager.setCurrentItem(currentPosition + 1);
            }
        }
    }

    @Override
    public boolean isLastOne(int position) {
        if (position == count - 1) {
            return true;
        }
        return false;
    }

    @Override
    public void submitOpiton(String questionId, String answerOption, int currentPosition) {
        QuestionGroupBean questionGroupBean = questionGroupBeen.get(this.currentPosition);
        for (QuestionsBean bean : questionGroupBean.getQuestions()) {
            if (questionId.equals(bean.getQuestionId())) {
                if (bean.getPaperUserAnswer() == null) {
                    bean.setPaperUserAnswer(new PaperUserAnswersBean());
                }
                bean.getPaperUserAnswer().setUserAnswer(answerOption);
                bean.getPaperUserAnswer().setResult(bean.getAnswer().equals(answerOption) ? "0" : "1");
            }
        }

        // In synchronised mode the answer is sent to the server, and the page only advances once
        // success reports the save. Otherwise the fragment's position is adopted and the pager
        // advances immediately.
        if (isFromTeacher) {
            mApiPresenter.setUserOptionAnswer(newPaperBean.getResPaperUser().getId(), questionId, answerOption, newPaperBean.getLoginId());
        } else {
            this.currentPosition = currentPosition;
            nextOnePage();
        }

    }

    @Override
    public void submitPaper() {
        if (!isFromTeacher) {
            if (hasUnAnswer()) {
                Intent intent = new Intent(this, KoalaDialogActivity.class);
                startActivityForResult(intent, 200);
            } else {
                submitAnswers("0");
            }
        } else {
            mApiPresenter.hasAnswerAll(newPaperBean.getResPaperUser().getId(), newPaperBean.getLoginId());
        }

        // Analytics are sent only for papers that came in the intent; submit_type is "wayward"
        // when any answer is still missing at this moment.
        if (null != newPaperBean) {
            new UMengEvent(MyApplication.getInstance(), "submit_preview_test")
                    .addEvent("subject", newPaperBean.getPaper().getSubjectId())
                    .addEvent("submit_type", hasUnAnswer() ? "wayward" : "normal")
                    .commit();
        }
    }

    /**
     * 分配fragment
     */
    public void assignViews(PaperBean preTestBean) {
        if (preTestBean == null) {
            hProgress.showInfoWithStatus("没有找到测试题目");
            return;
        }
        String title = StringUtils.getText(preTestBean.getPaperName(), "预习测试");
        header.setTitle(title);
        questionGroupBeen = GroupBeanHtmlHelper.getQuestionGroupBeans(preTestBean, MyApplication.getSpecialQuestionType(), true);
        preTestBean.setPageGroups(questionGroupBeen);
        if (questionGroupBeen.isEmpty()) {
            hProgress.showInfoWithStatus("没有找到测试题目");
            return;
        }
        count = questionGroupBeen.size();
        if (count > 0) {
            // Start of the local timer used as the fallback duration in submitAnswers and in the
            // submit reply.
            startTime = System.currentTimeMillis();
            //尽量保持和count一致吧
            views.clear();
            DoPreLessTestFragment doPreLessTestFragment;
            // i becomes each fragment's position argument, matching its index in views and
            // questionGroupBeen.
            int i = 0;
            for (QuestionGroupBean bean : questionGroupBeen) {
                doPreLessTestFragment = new DoPreLessTestFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", bean);
                bundle.putInt("position", i);
                doPreLessTestFragment.setArguments(bundle);
                doPreLessTestFragment.setCallBack(PLTestActivity.this);
                views.add(doPreLessTestFragment);
                i++;
            }

            MyFrageStatePagerAdapter preLesViewPagerAdapter = new MyFrageStatePagerAdapter(getSupportFragmentManager());
            viewPager.setAdapter(preLesViewPagerAdapter);
            viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
            viewPager.setCurrentItem(currentPosition);
            // An offscreen limit equal to count keeps every page alive, so fragments keep their
            // state while the user swipes.
            viewPager.setOffscreenPageLimit(count);
            // The header shows a 1-based counter, for example 1/5 on the first of five pages.
            header.setRightText((currentPosition + 1) + "/" + count);
        }

    }


    @Override
    public void completed(String url) {
    }

    @Override
    public void start(String url) {
        showProgress(R.string.sys_loading);
    }

    private long startTime;
    private long endTime;

    /**
     * Dispatches each reply by its request path, after closing the loading dialog opened in start.
     */
    @Override
    public void success(String url, Object o) {
        dismissDialog();
        switch (url) {
            case "appapi/student/prepare/video/test"://预习测试
                // The fetched test arrives as a PreTestBean and becomes the paper that pages are
                // built from.
                preTestBean = (PreTestBean) o;
                assignViews(preTestBean);
                break;
            case "appapi/student/homework/write/submitFlag/{resPaperUserId}"://提交试卷状态变更的业务逻辑
                // The server answers with the string "true" when nothing is left unanswered;
                // anything else opens the same confirmation dialog as local mode.
                if ("true".equals((String) o)) {//没有未填写的题
                    submitAnswers("0");
                } else {//有未填写的题
                    Intent intent = new Intent(this, KoalaDialogActivity.class);
                    startActivityForResult(intent, 200);
                }
                break;
            case "appapi/student/homework/write/updateHomeWorkState"://同步-提交试卷
                UserAnswerResult result = (UserAnswerResult) o;
                String time;
                // The server's use time is preferred. When the result is null or reports 0, the
                // local elapsed seconds are used instead; for example, 95000 ms elapsed is
                // formatted from 95 seconds.
                if (null != result && 0 != result.getUseTime()) {
                    time = StringTimeUtils.TimeFormat(result.getUseTime());
                } else {
                    endTime = System.currentTimeMillis();
                    time = StringTimeUtils.TimeFormat((endTime - startTime) / 1000);
                }
                // The formatted time travels to the report inside editorId.
                preTestBean.setEditorId(time);
                Intent intent = new Intent(this, PLTestReportActivity.class);
                intent.putExtra("bean", preTestBean);
                startActivity(intent);
                finish();
                break;
            case "appapi/student/homework/write/userAnswer/{resPaperUserId}/{questionId}":
                // The answer is now saved on the server, and only at this point does the pager
                // move on.
                UpdateObjectTopicBean updateObjectTopicBean = (UpdateObjectTopicBean) o;
                //执行自增
                nextOnePage();
                break;
            case "appapi/student/homework/write/saveUseTime":
                // The use time has been saved, so the screen closes; error also closes on this
                // path, so a failed save still lets the user leave.
                finish();
                break;
        }
    }

    @Override
    public void error(String url, ApiException mApiException) {
        if (isValidationFailure(mApiException)) return;
        dismissDialog();
        hProgress.showErrorWithStatus(mApiException.getMessage());
        switch (url) {
            case "appapi/student/homework/write/saveUseTime":
                finish();
                break;
        }
    }

    /**
     * 提交作业
     */
    public void submitAnswers(String flag) {
        if (isFromTeacher) {
            mApiPresenter.updateHwState(newPaperBean.getResPaperUser().getId(), "2", newPaperBean.getLoginId(), flag);
        } else {
            endTime = System.currentTimeMillis();
            String time = StringTimeUtils.TimeFormat((endTime - startTime) / 1000);
            preTestBean.setEditorId(time);
            Intent intent = new Intent(this, PLTestReportActivity.class);
            intent.putExtra("bean", preTestBean);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != -1) {
            return;
        }
        if (requestCode == 200 && 1 == data.getIntExtra("result", 0)) {
            submitAnswers("1");
        }
    }

    /*****
     * For fragment Page Adapter
     *******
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

    /**
     * Keeps currentPosition and the header counter in step with swipes, so nextOnePage and
     * submitOpiton read the visible page.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            currentPosition = position;
            header.setRightText((currentPosition + 1) + "/" + count);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    }

    /**
     * 初始化title.
     */
    private void initRight() {
        header.setLeft(R.mipmap.article_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initExit();
            }
        });
    }


    @Override
    public void onBackPressed() {
        initExit();
    }

    /**
     * When both resPaperUserId and the login id are present, use time is saved first and the
     * screen closes in success or error for that request; otherwise it closes at once.
     */
    void initExit() {
        if (StringUtils.isEmpty(resPaperUserId) || StringUtils.isEmpty(newPaperBean.getLoginId())) {
            finish();
        } else {
            mApiPresenter.saveUseTime(resPaperUserId, newPaperBean.getLoginId());
        }
    }
}
