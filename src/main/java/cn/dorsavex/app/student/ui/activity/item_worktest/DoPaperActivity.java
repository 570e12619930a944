/*
 * Shows a test or homework paper for the student to answer and reports each answer and the time
 * spent to the server. onCreate takes a paper id from the intent and asks ApiPresenter for the
 * paper. The success callback, chosen by request path, stores the result and builds the pages: one
 * DoHWPaperFragment per question group in a ViewPager, or, for a listening test, one full-page
 * fragment plus an audio player. Fragments report answers through SubmitCallBack. Leaving or
 * submitting both send saveUseTime, and its success decides whether AnswerSheetActivity opens
 * before the screen closes.
 */
package cn.dorsavex.app.student.ui.activity.item_worktest;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.app.DownloadService;
import cn.dorsavex.app.student.app.MyApplication;
import cn.dorsavex.app.student.app.comkey.WorkTypeEnum;
import cn.dorsavex.app.student.bean.NewPaperBean;
import cn.dorsavex.app.student.bean.UpdateObjectTopicBean;
import cn.dorsavex.app.student.bean.paper.GroupBeanHtmlHelper;
import cn.dorsavex.app.student.bean.paper.PaperBean;
import cn.dorsavex.app.student.bean.paper.QuestionGroupBean;
import cn.dorsavex.app.student.bean.paper.ResPaperUserBean;
import cn.dorsavex.app.student.bean.paper.WorkTestBean;
import cn.dorsavex.app.student.ui.activity.custom.CustomDownLoadBean;
import cn.dorsavex.app.student.ui.activity.custom.FileUtil;
import cn.dorsavex.app.student.ui.activity.item_prelesson.player.ViewMusicPlayer;
import cn.dorsavex.app.student.ui.base.BaseFragmentActivity;
import cn.dorsavex.app.student.ui.base.BaseLazyFragment;
import cn.dorsavex.app.student.ui.contract.WorkContract;
import cn.dorsavex.app.student.ui.fragment.item_worktest.DoHWPaperFragment;
import cn.dorsavex.app.student.ui.fragment.item_worktest.interace.SubmitCallBack;
import cn.dorsavex.app.student.ui.presenter.ApiContract;
import cn.dorsavex.app.student.ui.presenter.ApiPresenter;
import cn.dorsavex.app.student.ui.presenter.WorkPresenter;
import cn.dorsavex.hlbase.core.retrofit.netError.ApiException;
import cn.dorsavex.hlbase.utils.StringUtils;
import cn.dorsavex.hlview.dialogs.TopToast;
import cn.dorsavex.hlview.widget.XHeader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * @describe 答题页面
 */
public class DoPaperActivity extends BaseFragmentActivity implements WorkContract.View, ViewMusicPlayer.SoundCallBack,
        SubmitCallBack, ApiContract.View {

    /**
     * Header showing the paper title, a "current/total" page indicator on the right and a left
     * action that leaves through initExit.
     */
    @BindView(R.id.hw_header)
    XHeader header;
    @BindView(R.id.hw_top_time)
    LinearLayout topTimeLayout;
    @BindView(R.id.hw_test_score)
    TextView testScoreText;
    @BindView(R.id.hw_test_time)
    TextView testTimeText;
    @BindView(R.id.hw_viewPager)
    public ViewPager viewPager;
    /**
     * Number of question pages; it stays 0 for a listening test, which turns off the page
     * indicator, the initial page jump and auto-advance in nextOnePage.
     */
    public int count = 0;
    /**
     * Index of the shown page, set from the intent, by onPageSelected and by submitOpiton; it is
     * passed on to the answer sheet as "lastPosition".
     */
    public int currentPosition = 0;
    public List<QuestionGroupBean> questionGroupBeen = new ArrayList<>();
    public List<BaseLazyFragment> views = new ArrayList<>();
    protected int powerLevel = PowerManager.FULL_WAKE_LOCK;
    public WorkPresenter mPresenter;
    public NewPaperBean homeWorkPaper;
    public PaperBean paperBean;
    @BindView(R.id.sound_op)
    ImageView soundOp;
    @BindView(R.id.sound_seekbar)
    SeekBar soundSeekbar;
    @BindView(R.id.sound_progress_text)
    TextView soundProgressText;
    @BindView(R.id.sound_progress_duration)
    TextView soundProgressDuration;
    @BindView(R.id.article_bottom)
    RelativeLayout articleBottom;


    public static final int MSG_TO_RESULT = 1;
    public static final String KEY_PAPER_ID = "paperId";
    public static final String KEY_RES_ID = "resId";
    public static final String KEY_POSTION = "postion";
    /**
     * Set by initExit; when true, a successful saveUseTime closes the screen without opening the
     * answer sheet.
     */
    private boolean isFinish = false;

    /**
     * Only MSG_TO_RESULT is handled, and it is ignored until the paper has loaded, so an early
     * submit press does nothing.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_TO_RESULT && homeWorkPaper != null) {
                mApiPresenter.saveUseTime(resId, homeWorkPaper.getLoginId());
            }
        }
    };

    /**
     * Allowed time in minutes, read from the paper's user record in timeShow.
     */
    private int testTime = 0;
    public int remainTime = 0;
    private int score = 0;
    /**
     * isStartPlaying tracks whether audio should be running, so onPause and onResume only touch
     * the player after the user started it.
     */
    boolean isStartPlaying = false, isPuase = true, isEnglishListen = false;
    private ViewMusicPlayer musicPlayer;
    private String musicUrl;
    /**
     * urlFileName is the cache file name of the audio and is matched against download events;
     * resId identifies the paper in every request and in the answer sheet intent.
     */
    String urlFileName, resId;
    PowerManager.WakeLock powerlock;
    PowerManager pm;
    private ApiPresenter mApiPresenter;
    private ResPaperUserBean mResPaperUser;
    private String mLoginId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_do_paper);
        ButterKnife.bind(this);
        pm = (PowerManager) getSystemService(POWER_SERVICE);
        // Full wake lock held while listening audio plays; it is acquired on play and released on
        // pause, on playback completion or when the screen is destroyed.
        powerlock = pm.newWakeLock(powerLevel, "camera");
        // Not reference-counted, so one release frees the lock however many times repeated play
        // presses acquired it.
        powerlock.setReferenceCounted(false);
        mPresenter = new WorkPresenter(this);
        mApiPresenter = new ApiPresenter(this);
        // With extra "1" the id comes from KEY_PAPER_ID and the start page from KEY_POSTION;
        // otherwise the id comes from KEY_RES_ID and the paper opens at page 0.
        if (getIntent().hasExtra("1")) {
            resId = getIntent().getStringExtra(KEY_PAPER_ID);
            currentPosition = getIntent().getIntExtra(KEY_POSTION, 0);
            mApiPresenter.getPaperById2(resId);
        } else {
            resId = getIntent().getStringExtra(KEY_RES_ID);
            mApiPresenter.getPaperById2(resId);
        }
    }


    @OnClick({R.id.toolbar_left_img, R.id.toolbar_right_txt, R.id.sound_op})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_left_img:
                initExit();
                break;
            case R.id.toolbar_right_txt:
                mHandler.sendEmptyMessage(MSG_TO_RESULT);
                break;
            case R.id.sound_op:
                // The first press always starts playback; later presses read the player's real
                // state, resuming if it is stopped and pausing if it is playing, with the wake
                // lock acquired or released to match.
                if (isStartPlaying == false) {
                    musicPlayer.play();
                    isStartPlaying = true;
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


    /**
     * 下一道题
     */
    private void nextOnePage() {
        // Called after a single answer is saved; special-type groups and groups whose first
        // question has selectable type "2" do not auto-advance, and the last page stays put (count
        // 5, position 4: 4 < 4 fails).
        QuestionGroupBean bean = questionGroupBeen.get(currentPosition);
        if (bean.isSpecialType())
            return;
        if ("2".equals(bean.getQuestions().get(0).getSelectableType()))
            return;
        if (currentPosition < count - 1) {
            viewPager.setCurrentItem(currentPosition + 1);
        }
    }

    @Override
    public boolean isLastOne(int position) {
        return position == count - 1;
    }

    @Override
    public WorkTestBean getWorkTestBean() {
        return homeWorkPaper;
    }

    /**
     * @param id
     * @param answer
     * @param currentPosition
     */
    @Override
    public void submitOpiton(String id, String answer, int currentPosition) {
        // Stores the answering page's position so that nextOnePage, run when this request
        // succeeds, advances from that page.
        this.currentPosition = currentPosition;
        mApiPresenter.setUserOptionAnswer(homeWorkPaper.getResPaperUser().getId(), id, answer, homeWorkPaper.getLoginId());
    }

    @Override
    public void submitPaper() {
        submitAnswers();
    }

    /**
     * Needs mResPaperUser and mLoginId set first, as success does. Any exception is printed and
     * returns before timeShow, leaving the pages partly built.
     */
    private void assignViews(NewPaperBean homeWorkPaper) {
        try {
            if (homeWorkPaper.getPaper() == null) {
                return;
            }
            paperBean = homeWorkPaper.getPaper();
            String title = StringUtils.getText(paperBean.getPaperName(), "作业");
            String subjectId = mResPaperUser.getSubjectId();
            String id = mResPaperUser.getId();
            header.setTitle(title);
            this.questionGroupBeen = GroupBeanHtmlHelper
                    .getQuestionGroupBeans(paperBean, MyApplication.getSpecialQuestionType(), true);

            if (questionGroupBeen.isEmpty()) {
                hProgress.showInfoWithStatus("没有找到测试题目");
                return;
            }
            views.clear();
            boolean isLISTENINGTEST = WorkTypeEnum.TEST_203_LISTENINGTEST.getValue().equals(paperBean.getType());
            // A listening test gets one full-page fragment with no "bean" or "position" arguments,
            // and count is left at 0.
            if (isLISTENINGTEST) {
                isEnglishListen = true;
                // No player is created unless the paper URL starts with "http".
                if (paperBean.getUrl() != null && paperBean.getUrl().startsWith("http")) {
                    musicUrl = homeWorkPaper.getPaper().getUrl();
                    initViewMusicPlayer();
                }
                DoHWPaperFragment contentFragment = new DoHWPaperFragment();
                Bundle bundle = new Bundle();
                bundle.putString("id", id);
                bundle.putString("loginId", mLoginId);
                bundle.putString("subjectId", subjectId);
                bundle.putBoolean("isFullPage", true);
                contentFragment.setArguments(bundle);
                contentFragment.setCallBack(this);
                views.add(contentFragment);
            } else {
                // Each fragment gets its group and its 0-based index, matching the pager position.
                this.count = questionGroupBeen.size();
                int i = 0;
                for (QuestionGroupBean pagerBean : questionGroupBeen) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", id);
                    bundle.putString("loginId", mLoginId);
                    bundle.putString("subjectId", subjectId);
                    bundle.putSerializable("bean", pagerBean);
                    bundle.putInt("position", i++);
                    DoHWPaperFragment contentFragment = new DoHWPaperFragment();
                    contentFragment.setArguments(bundle);
                    contentFragment.setCallBack(this);
                    views.add(contentFragment);
                }
            }

            viewPager.setAdapter(new MyFrageStatePagerAdapter(getSupportFragmentManager()));
            viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
            // The offscreen limit equals the page count, so every fragment stays alive; for 10
            // groups opened at position 3 the header shows "4/10".
            if (count > 0) {
                viewPager.setCurrentItem(currentPosition);
                viewPager.setOffscreenPageLimit(count);
                header.setRightText((currentPosition + 1) + "/" + count);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        timeShow();
    }

    @Override
    public void start(String url) {
        // 提交单题答案时不显示加载框
        if (!url.equals("appapi/student/homework/write/userAnswer/{resPaperUserId}/{questionId}")) {
            showProgress(R.string.sys_loading);
        }
    }

    @Override
    public void success(String url, Object data) {
        // Every successful request closes the loading dialog, including the quiet single-answer
        // request.
        dismissDialog();
        switch (url) {
            case "appapi/student/homework/write/paperInfo"://获取数据
                // The left header action is set before the data is checked, so the user can leave
                // even if no paper came back.
                initRight();
                this.homeWorkPaper = (NewPaperBean) data;
                if (this.homeWorkPaper != null) {
                    this.mResPaperUser = homeWorkPaper.getResPaperUser();
                    this.mLoginId = homeWorkPaper.getLoginId();
                    assignViews(this.homeWorkPaper);
                } else {
                    hProgress.showInfoWithStatus("没有找到测试题目");
                }
                break;
            case "appapi/student/homework/write/saveUseTime":
                // The right toolbar button leaves isFinish false, so its saveUseTime opens the
                // answer sheet; initExit sets it true, so its saveUseTime only closes.
                if (!isFinish) {
                    Intent intent = new Intent(DoPaperActivity.this, AnswerSheetActivity.class);
                    intent.putExtra(KEY_RES_ID, resId);
                    intent.putExtra("lastPosition", currentPosition);
                    startActivity(intent);
                }
                finish();
                break;
            case "appapi/student/homework/write/userAnswer/{resPaperUserId}/{questionId}":
                UpdateObjectTopicBean updateObjectTopicBean = (UpdateObjectTopicBean) data;
                nextOnePage();
                break;
            default:
                break;

        }
    }

    @Override
    public void error(String url, ApiException e) {
        // If saving the time fails, the screen still closes, without the answer sheet.
        if (url.equals("appapi/student/homework/write/saveUseTime")) {
            isFinish = false;
            finish();
        }
        // When isValidationFailure is true the method returns before dismissDialog.
        if (isValidationFailure(e)) {
            return;
        }
        dismissDialog();
    }

    private void submitAnswers() {
        mHandler.sendEmptyMessage(MSG_TO_RESULT);
    }

    public void timeShow() {
        // Type prefix "1" or "22" shows only the time; any other "2" prefix shows total score and
        // time; other types leave the text as laid out.
        testTime = homeWorkPaper.getResPaperUser().getTestTime();
        String type = StringUtils.getText(paperBean.getType());
        if (type.startsWith("1")) {
            testScoreText.setText(Html.fromHtml("  时间：<font color='#000000'>" + testTime + "</font>"
                    + "分钟"));
        } else if (type.startsWith("2")) {
            if (type.startsWith("22"))
                testScoreText.setText(Html.fromHtml("  时间：<font color='#000000'>" + testTime + "</font>"
                        + "分钟"));
            else {
                score = homeWorkPaper.getPaper().getScore();
                testScoreText.setText(Html.fromHtml("  总分：<font color='#000000'>" + score + "</font>  时间：<font color='#000000'>" + testTime + "</font>"
                        + "分钟"));
            }
        }
    }

    public void initViewMusicPlayer() {
        // The player drives the seek bar, play button and both time labels; the seek bar listener
        // turns drags into seeks.
        musicPlayer = new ViewMusicPlayer(soundSeekbar, soundOp, soundProgressText, soundProgressDuration);
        musicPlayer.setSoundCallback(this);
        soundSeekbar.setOnSeekBarChangeListener(new SeekBarChangeEvent());
        soundSeekbar.setEnabled(true);
        initPlayerByUrl(musicUrl);
        articleBottom.setVisibility(View.VISIBLE);
    }

    @Override
    public void soundPlayCompleted() {
        // Resetting isStartPlaying sends the next press through the first-press branch, which
        // starts playback again.
        isStartPlaying = false;
        powerlock.release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The player is paused but isStartPlaying is kept, so onResume restarts playback.
        if (isStartPlaying) {
            musicPlayer.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isStartPlaying) {
            musicPlayer.play();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player exists only on listening tests with an http URL, hence the null check; the
        // lock is released only if still held.
        if (musicPlayer != null) {
            musicPlayer.stop();
        }
        if (powerlock.isHeld()) {
            powerlock.release();
        }
    }

    @Override
    public void completed(String url) {

    }

    private void initPlayerByUrl(String url) {
        // A file already in the cache is played directly; otherwise a download is started, tagged
        // "TYPE_TEXT_AUDIO" so onEventMainThread can recognise its result.
        urlFileName = StringUtils.getFileNameFromBaiduURL(url, true);
        if (url != null && url.startsWith("http")) {
            File file = FileUtil.getCacheFile(urlFileName);
            if (file.exists()) {
                // 播放
                musicPlayer.playPre(file.getAbsolutePath());
            } else {// 下载
                DownloadService.startDownload(getApplicationContext(), urlFileName, url, "", "TYPE_TEXT_AUDIO");
            }
        }
    }

    @Subscriber
    public void onEventMainThread(CustomDownLoadBean downloadBean) {
        // Events carrying neither a type nor a path are ignored.
        if (downloadBean.getType() == null && downloadBean.getFilePath() == null)
            return;
        // 下载音频
        if ("TYPE_TEXT_AUDIO".equals(downloadBean.getType()) && downloadBean.getFileName().equals(urlFileName)) {
            if (!downloadBean.isLoadSucess()) {
                TopToast.makeText(getApplicationContext(), "音频下载失败");
                return;
            }
            musicPlayer.playPre(downloadBean.getFilePath());
        }
    }


    /**
     * Turns the seek bar's value into a playback time; with max 100, duration 200000 and progress
     * 25 it stores 25 * 200000 / 100 = 50000.
     */
    class SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener {
        int progress;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            this.progress = progress * musicPlayer.getDuration() / seekBar.getMax();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // seekTo()的参数是相对与影片时间的数字，而不是与seekMax相对的数字
            musicPlayer.seekTo(progress);

        }
    }

    /**
     * 页面切换监听
     *
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        /**
         * Keeps currentPosition and the "n/count" indicator in step with swipes and programmatic
         * page changes.
         */
        @Override
        public void onPageSelected(int position) {
            currentPosition = position;
            if (count > 0) {
                header.setRightText((currentPosition + 1) + "/" + count);
            }
        }
    }

    // Fragment adapter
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
     * Gives the header's left action the same exit path as the back key.
     */
    private void initRight() {
        header.setLeft(0, new View.OnClickListener() {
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

    @SuppressWarnings("deprecation")
    void initExit() {
        if (isEnglishListen) {
            TopToast.makeText(getApplicationContext(), "已保存");
        }
        isFinish = true;
        if (homeWorkPaper == null) {
            finish();
        } else {
            mApiPresenter.saveUseTime(resId, homeWorkPaper.getLoginId());
        }
    }
}
