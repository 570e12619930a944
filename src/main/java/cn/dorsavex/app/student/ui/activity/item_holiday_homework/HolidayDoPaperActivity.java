/*
 * Runs one holiday-homework paper: the presenter loads the paper, and the answers, the completion
 * check and the final state all come back through success or error, told apart by a request-path
 * flag. assignViews turns the paper into fragments in a ViewPager. A listening test gets one
 * full-page fragment and an audio player. Any other paper gets one fragment per question group.
 * Fragments call back through SubmitCallBack to save each answer or to submit. Each saved answer
 * moves to the next page, and submitting checks completion, then fetches the paper state and opens
 * the answer sheet or the homework list.
 */
package cn.dorsavex.app.student.ui.activity.item_holiday_homework;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.app.DownloadService;
import cn.dorsavex.app.student.app.MyApplication;
import cn.dorsavex.app.student.app.comkey.SubTypeEnum;
import cn.dorsavex.app.student.app.comkey.WorkTypeEnum;
import cn.dorsavex.app.student.bean.HolidayListBean;
import cn.dorsavex.app.student.bean.NewPaperBean;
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
import cn.dorsavex.app.student.ui.contract.HolidayContract;
import cn.dorsavex.app.student.ui.fragment.item_worktest.interace.SubmitCallBack;
import cn.dorsavex.app.student.ui.presenter.HolidayPresenter;
import cn.dorsavex.app.student.ui.view.XHeader;
import cn.dorsavex.hlbase.core.retrofit.netError.ApiException;
import cn.dorsavex.hlbase.utils.LogUtils;
import cn.dorsavex.hlbase.utils.StringUtils;
import cn.dorsavex.hlview.dialogs.TopToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

public class HolidayDoPaperActivity extends BaseFragmentActivity implements HolidayContract.View, ViewMusicPlayer.SoundCallBack, SubmitCallBack {
    /**
     * Parcelable read from the "param1" extra. It supplies the title and request ids, and
     * jumpToWinterAnswerSheet updates it and passes it on as "param1".
     */
    public HolidayListBean holiTopicDetial;
    /**
     * Null until the paperInfo request succeeds. submitOpiton, submitPaper and
     * jumpToWinterAnswerSheet read it, so they need a loaded paper.
     */
    public NewPaperBean homeWorkPaper;//所有数据

    /**
     * Page count, assigned only in the per-group branch of assignViews. The header counter and the
     * page preload run only when it is above 1.
     */
    public int count = 0;
    /**
     * Starts from the KEY_POSTION extra (default 0). Page selection and submitOpiton update it,
     * and nextOnePage reads it to choose the group.
     */
    public int currentPosition = 0;
    public static final String KEY_POSTION = "postion";

    public List<QuestionGroupBean> questionGroupBeen = new ArrayList<>();
    /**
     * Fragments in page order. The pager adapter hands these same instances out by index.
     */
    public List<BaseLazyFragment> views = new ArrayList<>();

    @BindView(R.id.hw_viewPager)
    public ViewPager viewPager;
    @BindView(R.id.hw_header)
    XHeader header;

    public HolidayPresenter mPresenter;
    PowerManager pm;
    PowerManager.WakeLock powerlock;
    protected int powerLevel = PowerManager.FULL_WAKE_LOCK;//保持屏幕常亮

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_winter_do_paper);
        ButterKnife.bind(this);
        // Without the "param1" extra there is nothing to load. Returning here leaves the wake lock
        // unset, and isStartPlaying stays false, so the pause and resume handlers never touch it.
        if (!getIntent().hasExtra("param1")) {
            finish();
            return;
        }
        //休眠锁，保持屏幕常亮
        pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        powerlock = pm.newWakeLock(powerLevel, "camera");
        // acquire is called without a timeout, so every path that stops playback must release the
        // lock.
        powerlock.setReferenceCounted(false);
        mPresenter = new HolidayPresenter(this);
        // Read now but applied only after the paper loads, and only when there is more than one
        // page.
        currentPosition = getIntent().getIntExtra(KEY_POSTION, 0);
        holiTopicDetial = getIntent().getParcelableExtra("param1");
        header.setTitle(holiTopicDetial.getTitle());
        // The reply is handled in success under the paperInfo flag, which stores the bean and
        // builds the pages.
        mPresenter.paperInfo(holiTopicDetial.getHolidayId(), holiTopicDetial.getCategoryId(), holiTopicDetial.getSubjectId(), holiTopicDetial.getMaterialId());
    }


    @Override
    public boolean isLastOne(int postion) {
        // With count 5, only position 4 is last.
        return postion == count - 1;
    }

    @Override
    public WorkTestBean getWorkTestBean() {
        // Returns null before the paper loads.
        return homeWorkPaper;
    }

    @Override
    public void submitOpiton(String questionId, String answer, int currentPosition) {
        // Stores the position the fragment reports, so nextOnePage, run when this answer is saved,
        // advances from the page that answered.
        this.currentPosition = currentPosition;
        mPresenter.userAnswer(homeWorkPaper.getResPaperUser().getId(), questionId, answer, homeWorkPaper.getLoginId());
    }

    @Override
    public void submitPaper() {
        // The server's reply is the string "true" when every question is answered; success handles
        // it under the submitFlag flag.
        mPresenter.submitFlag(homeWorkPaper.getResPaperUser().getId(), homeWorkPaper.getLoginId());
    }

    @Override
    public void completed(String flag) {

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
            // The counter is 1-based: selecting index 2 of 5 shows "3/5", with the current number
            // in blue.
            currentPosition = position;
            if (count > 1) {
                String temp = "<font color='#799DFB'>" + (currentPosition + 1) + "</>" +
                        "<font color='#151515'>/" + count + "</></font>";
                header.setReText(Html.fromHtml(temp));
            }
        }

    }

    //获取答案，然后下一页
    private void nextOnePage() {
        // Runs after an answer is saved and uses the position stored by submitOpiton.
        QuestionGroupBean questionGroupBean = questionGroupBeen.get(currentPosition);
        if (questionGroupBean.isSpecialType()) //分组类型题目不计算
            return;
        // Only the first question of the group decides, so each group needs at least one question.
        String selectableType = questionGroupBean.getQuestions().get(0).getSelectableType();
        if ("2".equals(selectableType)) //该类型题目不自动下一页
            return;
        // On the last page (index count - 1) the pager stays put.
        if (currentPosition < count - 1) { //正常类型题
            viewPager.setCurrentItem(currentPosition + 1);
        }
    }

    @OnClick({2131231389, 2131231482, 2131231476})
    public void onClick(View v) {
        switch (v.getId()) {
            // Back arrow. In listening mode it shows a saved notice before closing, and answers
            // are not submitted here.
            case R.id.toolbar_left_img:
                if (isEnglishListen) {
                    TopToast.makeText(getApplicationContext(), "已保存");
                }
                finish();
                break;
            case R.id.sound_op:
                // The wake lock is not reference-counted, so one release, either on pause below or
                // in soundPlayCompleted, undoes any number of acquires here.
                if (!isStartPlaying) { //开始播放
                    // First tap: start playback and keep the screen on.
                    musicPlayer.play();
                    isStartPlaying = true;
                    powerlock.acquire();//屏幕保持常亮
                } else {
                    // A tap while playback is stopped resumes it and keeps the screen on. A tap
                    // while playing pauses it and lets the screen sleep.
                    isPuase = !musicPlayer.isPlaying();
                    if (isPuase) { //暂停
                        isPuase = musicPlayer.play();
                        isStartPlaying = true;
                        powerlock.acquire();//屏幕保持常亮
                    } else { //播放
                        isPuase = musicPlayer.pause();
                        isStartPlaying = false;
                        powerlock.release();//屏幕不常亮
                    }
                }
                break;
        }
    }

    private void assignViews(NewPaperBean paperBean) {
        try {
            if (paperBean.getPaper() == null)
                return;

            PaperBean paper = paperBean.getPaper();
            // Kept in a field because jumpToWinterAnswerSheet copies its status and ids into
            // holiTopicDetial.
            resSubmitPaperUserBean = paperBean.getResPaperUser();

            //已提交的直接跳到答卷页面
            if(resSubmitPaperUserBean!=null && !"3".equals(resSubmitPaperUserBean.getStatus())){
                jumpToWinterAnswerSheet();
                finish();
                return;
            }

            questionGroupBeen = GroupBeanHtmlHelper.getQuestionGroupBeans(paper, MyApplication.getSpecialQuestionType(), true);
            if (questionGroupBeen.isEmpty()) { //没有题目
                hProgress.showInfoWithStatus("没有找到测试题目");
                return;
            }
            // Cleared so that building the pages again does not add duplicate fragments.
            views.clear();

            // Listening test: all questions go on one page, and the fragment gets only
            // "isFullPage" with no group or position. Audio is set up only for a URL starting with
            // "http".
            if(WorkTypeEnum.TEST_203_LISTENINGTEST.getValue().equals(paper.getType())){//英语听力
                isEnglishListen = true;
                if(paper.getUrl()!=null&&paper.getUrl().startsWith("http")){
                    musicUrl = paperBean.getPaper().getUrl();
                    initViewMusicPlayer();
                }
                //所有题目放到一页里面显示
                HolidayDoPaperFragment showPaperFragment = new HolidayDoPaperFragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean("isFullPage", true);
                showPaperFragment.setArguments(bundle);
                showPaperFragment.setCallBack(this);
                views.add(showPaperFragment);
            }else {
                // Each fragment gets its group as "bean" and its index as "position", and the
                // index matches its place in views.
                count = questionGroupBeen.size();
                int i = 0;
                for (QuestionGroupBean groupBean : questionGroupBeen) {

                    //放入数据，把任务bean传入fragment，解析后去显示
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bean", groupBean);
                    bundle.putInt("position", i);
                    HolidayDoPaperFragment showPaperFragment = new HolidayDoPaperFragment();
                    showPaperFragment.setArguments(bundle);
                    showPaperFragment.setCallBack(this);
                    views.add(showPaperFragment);
                    i++;
                }
            }

            // The adapter reads views, so the list must be filled before this.
            viewPager.setAdapter(new MyFrageStatePagerAdapter(getSupportFragmentManager()));
            viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
            if (count > 1) {
                viewPager.setCurrentItem(currentPosition);
                // Keeps every page's fragment alive. Otherwise the state adapter would destroy
                // pages off screen and rebuild them on return.
                viewPager.setOffscreenPageLimit(count);
                String temp = "<font color='#799DFB'>" + (currentPosition + 1) + "</>" +
                        "<font color='#151515'>/" + count + "</></font>";
                header.setReText(Html.fromHtml(temp));
            }
        } catch (Exception e) {

        }
    }

    /**
     * 加载网络数据等
     */
    @Override
    public void start(String requestType) {
        // Answer saves run silently because one fires per answered question. Every other request
        // shows the loading dialog.
        switch (requestType) {
            case "holidaypaper/activeWork/userAnswer/{resPaperUserId}/{questionId}":
                break;
            default:
                showProgress(R.string.sys_loading);
        }
    }


    class MyFrageStatePagerAdapter extends FragmentStatePagerAdapter {
        public MyFrageStatePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instance instead of creating one, so the arguments and callback
            // set in assignViews stay in place.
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
     * 请求成功
     */
    @Override
    public void success(String flag, Object data) {
        // Dismissed first, whatever the flag, to close the loading dialog opened in start.
        dismissDialog();
        switch (flag) {
            case "holidaypaper/activeWork/userAnswer/{resPaperUserId}/{questionId}":
                nextOnePage();
                break;
            case "holidaypaper/paperInfo/{activeId}/{categoryId}":
                homeWorkPaper = (NewPaperBean) data;
                if (homeWorkPaper != null) {
                    assignViews(homeWorkPaper);
                } else {
                    hProgress.showInfoWithStatus("没有找到测试题目");
                }
                break;
            // If not all answers are in, the dialog's left button ("任性提交") submits anyway through
            // submitUserAnswer. The right button ("继续做答") only closes the dialog.
            case "holidaypaper/activeWork/submitFlag/{resPaperUserId}": //检测所有题目是否完成
                String result = (String) data;
                if ("true".equals(result)) { //全部完成，提交答卷
                    submitUserAnswer();
                } else {
                    correctDialog(null, "尚有未完成题目，是否提交？", "任性提交", "继续做答", true);
                }
                break;
            // A null state ends here. An unfinished paper opens the answer sheet. A finished one
            // is routed by subject: 01, 02, 03, 06 and 08 get a dialog, 04, 05, 07 and 09 open the
            // answer sheet, and any other id does nothing.
            case "holidaypaper/activeWork/homeworkState/{resPaperUserId}":
                //答卷最新状态
                resSubmitPaperUserBean = (ResPaperUserBean) data;
                if (resSubmitPaperUserBean == null) {
                    return;
                }
                LogUtils.e("DoPaper","holiTopicDetial.getSubType():"+holiTopicDetial.getSubType());
                if("true".equals(resSubmitPaperUserBean.getIsFinished())){
                    String msg = null,cancel = null,correct = null;
                     switch (holiTopicDetial.getSubjectId()){//按学科区分
                        case "01":
                        case "02":
                        case "03":
                        case "06":
                        case "08":
                            // In both dialogs the left button opens the answer sheet and the right
                            // one opens the homework list. The subType sent there depends on
                            // whether this paper is comprehensive training.
                            if(SubTypeEnum.HOLI_ZHXL.getValue().equals(holiTopicDetial.getSubType())){//综合训练
                                msg = "这学期的复习任务已经完成，快来看看下学期要学习的内容吧～";
                                cancel = "稍后去看";
                                correct="现在去看";
                                correctDialog(null, msg, cancel, correct, false);
                                return;
                            }else{
                                msg = "真棒，专题巩固都完成了呢！平台根据你的表现给你定制了5套习题，快去完成吧～";
                                cancel = "稍后再做";
                                correct="现在去做";
                                correctDialog(null, msg, cancel, correct, false);
                                return;
                            }
                         case "04":
                         case "05":
                         case "07":
                         case "09":
                             jumpToWinterAnswerSheet();
                            break;
                    }
                }else{
                    jumpToWinterAnswerSheet();
                }
                break;
        }
    }

    /**
     * 请求失败
     */
    @Override
    public void error(String flag, ApiException e) {
        // When isValidationFailure returns true, this method returns before closing the dialog or
        // showing a toast.
        if (isValidationFailure(e))
            return;
        dismissDialog();
        showToast(e.getMessage());
        switch (flag) {
            case "holidaypaper/paperInfo/{activeId}/{categoryId}":
                // Only a paperInfo failure posts message 1 to mHandler, after 800 ms.
                mHandler.sendEmptyMessageDelayed(1, 800);
                break;
        }
    }

    //提交答卷,已完成
    private void submitUserAnswer() {
        // Requests the paper's state; success handles the reply under the homeworkState flag.
        mPresenter.homeworkState(homeWorkPaper.getResPaperUser().getId(),homeWorkPaper.getLoginId());
    }

    /**
     * 提交是否正确对话框
     */
    private void correctDialog(String title, String msg, String leftText, String rightText, boolean isStayCurrentPage) {
        // Content is set after show(), because AlertDialog installs its own layout when first
        // shown and would replace a layout set earlier.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.correct_exit_dialog);
        // A transparent window background lets the custom layout's own shape show.
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));

        TextView tv_title = (TextView) window.findViewById(R.id.title);
        TextView tv_msg = (TextView) window.findViewById(R.id.message);
        Button leftButton = (Button) window.findViewById(R.id.leftButton);
        View midLine = window.findViewById(R.id.middle_line);
        Button rightButton = (Button) window.findViewById(R.id.rightButton);

        if (StringUtils.isEmpty(title)) {
            tv_title.setVisibility(View.GONE);
        } else {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(title);
        }

        if (StringUtils.isEmpty(msg)) {
            tv_msg.setVisibility(View.GONE);
        } else {
            tv_msg.setVisibility(View.VISIBLE);
            tv_msg.setText(msg);
        }

        // The divider makes sense only between two visible buttons, so it hides when either label
        // is empty.
        if (StringUtils.isEmpty(leftText) || StringUtils.isEmpty(rightText)) {
            midLine.setVisibility(View.GONE);
        }

        if (StringUtils.isEmpty(leftText)) {
            leftButton.setVisibility(View.GONE);
        } else {
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setText(leftText);
        }

        if (StringUtils.isEmpty(rightText)) {
            rightButton.setVisibility(View.GONE);
        } else {
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setText(rightText);
        }

        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // true means the dialog came from the unfinished-answers check, so the left button
                // submits. false means the paper is finished, so it opens the answer sheet.
                if (isStayCurrentPage) { //提交答卷
                    submitUserAnswer();
                } else { //跳到答卷页面
                    jumpToWinterAnswerSheet();
                }
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // When isStayCurrentPage is true, the right button only closes the dialog.
                if (!isStayCurrentPage) { //跳到题目列表页面
                    Intent intent = new Intent(HolidayDoPaperActivity.this, HolidayHomeworkActivity.class);
                    if(SubTypeEnum.HOLI_ZHXL.getValue().equals(holiTopicDetial.getSubType())){
                        intent.putExtra("subType",SubTypeEnum.HOLI_XKYX.getValue());
                    }else{
                        intent.putExtra("subType",SubTypeEnum.HOLI_ZSHG.getValue());
                    }
                    intent.putExtra("holidayId", holiTopicDetial.getHolidayId());
                    // CLEAR_TOP brings back an existing homework list below this screen instead of
                    // stacking a new one.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            }
        });
    }

    //最新状态
    ResPaperUserBean resSubmitPaperUserBean;
    /**
     * Needs both resSubmitPaperUserBean and homeWorkPaper set. It copies status, paper-user id,
     * correction flags and login id into holiTopicDetial, then finishes this screen.
     */
    private void jumpToWinterAnswerSheet(){
        Intent intent = new Intent(this, HolidayAnswerSheetActivity.class);
        holiTopicDetial.setStatus(resSubmitPaperUserBean.getStatus());
        holiTopicDetial.setResPaperUserId(resSubmitPaperUserBean.getId());
        holiTopicDetial.setSelfCorrectFlag(resSubmitPaperUserBean.getSelfCorrectFlag());
        holiTopicDetial.setCorrectEnd(resSubmitPaperUserBean.isCorrectEnd());
        holiTopicDetial.setLoginId(homeWorkPaper.getLoginId());
        intent.putExtra("param1",holiTopicDetial);
        startActivity(intent);
        finish();
    }

    //-------------------------音乐播放控制----------------------
    private ViewMusicPlayer musicPlayer;
    @BindView(R.id.sound_op)
    ImageView soundOp;
    @BindView(R.id.sound_seekbar)
    SeekBar soundSeekbar;
    @BindView(R.id.sound_progress_duration)
    TextView soundProgressDuration;
    @BindView(R.id.sound_progress_text)
    TextView soundProgressText;
    private String musicUrl;
    @BindView(R.id.article_bottom)
    RelativeLayout articleBottom;
    String urlFileName;

    //英语听力处理
    boolean isStartPlaying = false;
    boolean isPuase = true;
    boolean isEnglishListen = false;

    public void initViewMusicPlayer() {
        // The player is given the seek bar, button and time labels to drive. The seek bar stays
        // disabled here.
        musicPlayer = new ViewMusicPlayer(soundSeekbar, soundOp, soundProgressText, soundProgressDuration);
        musicPlayer.setSoundCallback(this);
        soundSeekbar.setEnabled(false);

        initPlayerByUrl(musicUrl);
        // The bottom audio bar appears only for listening tests with an audio URL.
        articleBottom.setVisibility(View.VISIBLE);

    }

    @Override
    public void soundPlayCompleted() {
        // Reset so the next tap on the button starts playback again through the first branch of
        // onClick.
        isStartPlaying = false;
        powerlock.release();//屏幕不常亮
    }

    @Override
    protected void onPause() {
        super.onPause();
        // isStartPlaying stays true through the pause, so onResume restarts playback and takes the
        // lock again.
        if (isStartPlaying) {
            musicPlayer.pause();
            powerlock.release();//屏幕不常亮
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isStartPlaying) {
            musicPlayer.play();
            powerlock.acquire();//屏幕保持常亮
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player exists only for listening tests with an "http" audio URL.
        if (musicPlayer != null) {
            musicPlayer.stop();
        }
    }

    class SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener {
        int progress;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Converts bar units to a playback position: with max 100, duration 200000 and
            // progress 25, the position is 200000 * 25 / 100 = 50000.
            this.progress = progress * musicPlayer.getDuration() / seekBar.getMax();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Seeks once, when the finger lifts, not on every change.
            musicPlayer.seekTo(progress);
        }
    }

    private void initPlayerByUrl(String url) {
        // The same name is used as the cache file name, as the download's name and as the key the
        // download event is matched on.
        urlFileName = StringUtils.getFileNameFromBaiduURL(url, true);
        if (url != null && url.startsWith("http")) {
            File audioFile = FileUtil.getCacheFile(urlFileName);
            // A cached copy is prepared at once. Otherwise a download is started, and its result
            // arrives in onEventMainThread.
            if (audioFile.exists()) { //文件存在
                musicPlayer.playPre(audioFile.getAbsolutePath());
            } else {
                DownloadService.startDownload(getApplicationContext(), urlFileName, url, "", "TYPE_TEXT_AUDIO");
            }
        }
    }

    @Subscriber
    public void onEventMainThread(CustomDownLoadBean downLoadBean) {
        // Returns early only when both type and path are null.
        if (downLoadBean.getType() == null && downLoadBean.getFilePath() == null)
            return;
        if ("TYPE_TEXT_AUDIO".equals(downLoadBean.getType())) {
            // Other downloads of the same type are ignored unless their file name matches this
            // paper's audio.
            if (downLoadBean.getFileName().equals(urlFileName)) {
                if (!downLoadBean.isLoadSucess()) {
                    TopToast.makeText(getApplicationContext(), "音频下载失败");
                    return;
                }
                // Prepares the downloaded file, the same way a cached copy is prepared in
                // initPlayerByUrl.
                musicPlayer.playPre(downLoadBean.getFilePath());
            }
        }
    }


}
