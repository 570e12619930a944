/*
 * Shows an English article as a scrolling list of sentences and plays its audio, highlighting the
 * sentence that matches the playback time. onCreate asks ApiPresenter for the article by the
 * EnCategory id from the intent. success fills the title and sentence list through assignViews and
 * hands the voice path to Player. Player reports back through the listener set in init: on prepare
 * it pauses and enables the button, and on the need-download callback it starts DownloadService,
 * whose result returns through onEventMainThread. Each playing tick feeds LyricLoadHelper, which
 * calls mLyricListener to move the highlight. A full wake lock is acquired while audio plays and
 * released on pause, completion, onPause and onDestroy.
 */
package cn.dorsavex.app.student.ui.activity.item_prelesson;

import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.app.DownloadService;
import cn.dorsavex.app.student.bean.CNArticle;
import cn.dorsavex.app.student.bean.EnCategory;
import cn.dorsavex.app.student.ui.activity.custom.CustomDownLoadBean;
import cn.dorsavex.app.student.ui.activity.item_prelesson.lyric_word.DateUtil;
import cn.dorsavex.app.student.ui.activity.item_prelesson.lyric_word.Lyric;
import cn.dorsavex.app.student.ui.activity.item_prelesson.lyric_word.LyricAdapter;
import cn.dorsavex.app.student.ui.activity.item_prelesson.lyric_word.LyricLoadHelper;
import cn.dorsavex.app.student.ui.activity.item_prelesson.lyric_word.Player;
import cn.dorsavex.app.student.ui.activity.item_prelesson.lyric_word.WordView;
import cn.dorsavex.app.student.ui.base.BaseFragmentActivity;
import cn.dorsavex.app.student.ui.presenter.ApiContract;
import cn.dorsavex.app.student.ui.presenter.ApiPresenter;
import cn.dorsavex.hlbase.core.retrofit.netError.ApiException;
import cn.dorsavex.hlbase.utils.LogUtils;
import cn.dorsavex.hlbase.utils.StringUtils;
import cn.dorsavex.hlview.dialogs.TopToast;
import cn.dorsavex.hlview.widget.XHeader;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

public class SoundEnglishRicActivity2 extends BaseFragmentActivity implements WordView.OnWordSelectListener, View.OnClickListener, ApiContract.View {

    private final static String TAG = "okhttp----";

    /**
     * Intent extra key for the Parcelable EnCategory; without it onCreate stops before requesting
     * the article or running init.
     */
    public final static String KEY_BEAN = "EnCategory";
    @BindView(R.id.article_header)
    XHeader articleHeader;
    private EnCategory enCategory;
    @BindView(R.id.lrcListView)
    ListView mLyricListView;
    @BindView(R.id.sound_op)
    ImageView ivPlayAndPause;
    @BindView(R.id.sound_seekbar)
    SeekBar seekbar;
    @BindView(R.id.sound_progress_text)
    TextView soundProgressText;
    @BindView(R.id.sound_progress_duration)
    TextView soundProgressDuration;
    @BindView(R.id.article_bottom)
    RelativeLayout articleBottom;
    static final String mimeType = "text/html";
    static final String encoding = "utf-8";
    PowerManager pm;
    /*通过电源管理器PowerManager获取唤醒锁，播放音频期间保持设备唤醒，防止休眠。*/
    PowerManager.WakeLock powerlock;
    /**
     * FULL_WAKE_LOCK keeps screen and CPU on while held; onCreate creates the lock once at this
     * level.
     */
    protected int powerLevel = PowerManager.FULL_WAKE_LOCK;
    private LyricLoadHelper mLyricLoadHelper = new LyricLoadHelper();
    private LyricAdapter mLyricAdapter;
    private Player listenPlayer;
    private ApiPresenter mApiPresenter;
    /**
     * Formatted total length, empty until onMusicPrepared fills it; the completion, playing and
     * progress callbacks skip their label updates while it is empty.
     */
    private String audioDuration;
    /**
     * True from a playUrl call until completion or a download request; while false the play button
     * calls playUrl afresh instead of toggling.
     */
    private boolean isStartPlaying = false;
    /**
     * Meaning depends on the writer: onClick stores whether the player was stopped, onPause stores
     * whether it was playing, and onResume reads it as "resume playback".
     */
    boolean isPuase = true;
    /**
     * Remote voice path from the article at first; the download event replaces it with the local
     * file path if nothing is playing yet, so a later playUrl uses the local copy.
     */
    private String musicUrl;
    List<Lyric> lyricList = new ArrayList<>();
    /**
     * Name used both when starting DownloadService and when matching its completion event; success
     * replaces this default with a name derived from the voice URL.
     */
    private String fileName = "sound.mp3";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sound_english_ric2);
        ButterKnife.bind(this);
        mApiPresenter = new ApiPresenter(this);

        //获取设备的电源管理器
        pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        //获取电源，保持屏幕唤醒
        powerlock = pm.newWakeLock(powerLevel, "camera");

        // Without the extra there is no article id to request, so the screen shows only the error
        // message and init is skipped.
        if (!getIntent().hasExtra(KEY_BEAN)) {
            hProgress.showInfoWithStatus("数据传递错误");
            return;
        }

        enCategory = getIntent().getParcelableExtra(KEY_BEAN);

        mApiPresenter.enArticleDetail(enCategory.getId());

        init();
    }

    private void init() {
        listenPlayer = new Player(seekbar);

        // The controls stay hidden and the button inert until there is audio: success or a
        // finished download shows the bar, and onMusicPrepared or the download event enables the
        // button.
        articleBottom.setVisibility(View.GONE);
        ivPlayAndPause.setOnClickListener(this);
        ivPlayAndPause.setClickable(false);
        listenPlayer.setOnMusicPlayListener(new Player.OnMusicPlayListener() {
            @Override
            public void onMusicComplete() {
                if (!StringUtils.isEmpty(audioDuration)) {
                    soundProgressText.setText(audioDuration);
                    ivPlayAndPause.setImageResource(R.mipmap.s_sound_play_black);
                    // Clearing this makes the next press call playUrl again rather than toggle a
                    // finished player.
                    isStartPlaying = false;
                    if (powerlock != null) {
                        // Wrapped in try/catch because a pause or onPause may already have
                        // released the lock before playback ended.
                        try {
                            powerlock.release();// 播放文件结束，释放电源管理器
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

            }

            @Override
            public void onMusicPrepared() {

                ivPlayAndPause.setClickable(true);
                audioDuration = DateUtil.formateTimerMinAndSec(listenPlayer.getMusicDuration());
                Log.i(TAG, "onMusicPrepared: audioDuration " + audioDuration);
                if (!StringUtils.isEmpty(audioDuration)) {

                    soundProgressDuration.setText(audioDuration);
                    // Paused right after preparing so audio does not start by itself;
                    // isStartPlaying stays true, so the next press takes onClick's toggle branch,
                    // finds the player stopped and calls play().
                    listenPlayer.pause();
                    if (powerlock != null && powerlock.isHeld()) {
                        powerlock.release();
                    }
                    ivPlayAndPause.setImageResource(R.mipmap.s_sound_play_black);
                }

            }

            @Override
            public void onMusicNeedDownload() {

                // Reset so the download event may start the local file with playUrl.
                isStartPlaying = false;
                showProgress("音频下载中...");

                LogUtils.d(TAG, "音频下载中 url " + musicUrl);

                // The type tag and fileName passed here are what onEventMainThread filters on, so
                // both must match for the result to be used.
                DownloadService.startDownload(getApplicationContext(), fileName, musicUrl, "", "TYPE_TEXT_AUDIO");
            }

            @Override
            public void onMusicPlaying(long time) {
                if (!StringUtils.isEmpty(audioDuration)) {
                    soundProgressText.setText(DateUtil.formateTimerMinAndSec(time));
                    soundProgressDuration.setText(audioDuration);
                    // Passing the time to LyricLoadHelper is what leads to onLyricSentenceChanged
                    // and moves the highlighted line.
                    mLyricLoadHelper.notifyTime(time);

                    ivPlayAndPause.setImageResource(R.mipmap.s_sound_pause_black);
                }
            }

            @Override
            public void onProgressChanged(String textTimer) {

                if (!StringUtils.isEmpty(audioDuration)) {
                    soundProgressText.setText(textTimer);
                    soundProgressDuration.setText(audioDuration);
                }
            }


        });


    }

    // 歌词加载监听器
    private LyricLoadHelper.LyricListener mLyricListener = new LyricLoadHelper.LyricListener() {

        // Replaces the adapter data wholesale and highlights the given sentence; a null list
        // leaves the current lines untouched.
        @Override
        public void onLyricLoaded(List<Lyric> mLyricList, int sentenceIndex) {
            if (mLyricList != null) {
                mLyricAdapter.setLyric(mLyricList);
                mLyricAdapter.setCurrentSentenceIndex(sentenceIndex);
                mLyricAdapter.notifyDataSetChanged();
            }

        }

        @Override
        public void onLyricSentenceChanged(int sentenceIndex) {

            mLyricAdapter.setCurrentSentenceIndex(sentenceIndex);
            mLyricAdapter.notifyDataSetChanged();
            // Scrolls so the current sentence's top sits at half the list height, animated over
            // 500 ms; for a 1000 px list the row lands 500 px below the list top.
            mLyricListView.smoothScrollToPositionFromTop(sentenceIndex, mLyricListView.getHeight() / 2, 500);

        }
    };

    /**
     * Turns the article's HTML content into plain text, parses it line by line into Lyric entries,
     * and installs the adapter and sentence listener only when at least one entry comes out.
     */
    public void assignViews(CNArticle cnArticle) {

        articleHeader.setTitle(cnArticle.getTitle() != null ? cnArticle.getTitle() : "");

        String content = cnArticle.getContent() != null ? cnArticle.getContent() : "";

        LogUtils.e("Ric", "content：" + content);

        String s  = Html.fromHtml(content).toString();
        LogUtils.e("Ric", "txt：" + s);
        if(!StringUtils.isEmpty(s)){
            lyricList = mLyricLoadHelper.parseLineReturnList(s);
        }
        // With no parsed lines, neither adapter nor listener is set, so the helper never calls
        // mLyricListener against a null adapter.
        if(StringUtils.isEmpty(lyricList))
            return;


        mLyricAdapter = new LyricAdapter(this, this);
        mLyricAdapter.setLyric(lyricList);
        // The helper gets the same list the adapter shows, so the sentence indexes it reports
        // match list positions.
        mLyricLoadHelper.setmLyric(lyricList);
        mLyricLoadHelper.setLyricListener(mLyricListener);
        mLyricListView.setAdapter(mLyricAdapter);

    }

    @Override
    public void onClick(View v) {

        // Presses do nothing until musicUrl is known, which success or the download event sets.
        if (v == ivPlayAndPause && !StringUtils.isEmpty(musicUrl)) {

            // The first press, or the first after completion or a download request, loads the
            // source with playUrl rather than resuming.
            if (!isStartPlaying) {
                listenPlayer.playUrl(musicUrl);
                isStartPlaying = true;
                ivPlayAndPause.setImageResource(R.mipmap.s_sound_pause_black);
                // Not reference-counted, so repeated acquires across presses are all undone by a
                // single release.
                powerlock.setReferenceCounted(false);
                powerlock.acquire();//获取唤醒锁

            } else {
                // True means the player is currently stopped, so this press resumes.
                isPuase = !listenPlayer.isPlaying();
                if (isPuase) {
                    listenPlayer.play();
                    ivPlayAndPause.setImageResource(R.mipmap.s_sound_pause_black);
                    powerlock.setReferenceCounted(false);
                    powerlock.acquire();
                } else {
                    listenPlayer.pause();
                    ivPlayAndPause.setImageResource(R.mipmap.s_sound_play_black);
                    if (powerlock != null) {
                        try {
                            powerlock.release();// 暂停播放，释放唤醒锁
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }


        }

    }


    /**
     * Receives DownloadService results over the EventBus; a failure type is reported whatever the
     * file, while a success is used only for this screen's audio type and current fileName.
     */
    @Subscriber
    public void onEventMainThread(CustomDownLoadBean bean) {

        // Events carrying neither a type nor a path are ignored.
        if (bean.getType() == null && bean.getFilePath() == null)
            return;


        if ("TYPE_FILED".equals(bean.getType())) {

            if (hProgress != null && hProgress.isShow()) {
                hProgress.dismiss();
            }
            TopToast.makeText(getApplicationContext(), "音频下载失败");
            return;
        }

        if (!"TYPE_TEXT_AUDIO".equals(bean.getType()) || !bean.getFileName().equals(fileName))
            return;

        LogUtils.d(TAG, "音频下载回调");

        if (hProgress != null && hProgress.isShow()) {
            hProgress.dismiss();
        }

        if (!bean.isLoadSucess()) {
            TopToast.makeText(getApplicationContext(), "音频下载失败");
            return;
        }

        ivPlayAndPause.setClickable(true);
        // If playback already started from the remote URL, the local path is not swapped in
        // mid-play.
        if (!isStartPlaying) {
            musicUrl = bean.getFilePath();
            listenPlayer.playUrl(musicUrl);
            isStartPlaying = true;
        }
        articleBottom.setVisibility(View.VISIBLE);

    }

    @Override
    public void onWordSelect(final String word) {

        // Word taps from the lyric views are only logged.
        LogUtils.d("okhttp---------", "onWordSelect");

    }

    @Override
    public void start(String url) {
        showProgress(R.string.sys_loading);
    }

    @Override
    public void success(String url, Object datas) {
        dismissDialog();

        // Only the article detail reply is handled; any other URL just closes the loading dialog.
        switch (url) {

            case "appapi/student/prepare/voice/en/article":
                CNArticle article = (CNArticle) datas;

                if (article != null) {

                    assignViews(article);

                    String voice = article.getVoicePath();
                    musicUrl = voice;
                    // Each article's audio is downloaded under its own name, as on the other screens.
                    fileName = StringUtils.getFileNameFromBaiduURL(voice, true);
                    // Only http voice paths start loading at once and reveal the controls; any
                    // other value leaves the bar hidden and the button unclickable, though
                    // musicUrl and fileName are still set.
                    if (!StringUtils.isEmpty(voice) && voice.startsWith("http")) {

                        if (!isStartPlaying) {
                            listenPlayer.playUrl(voice);
                            isStartPlaying = true;

                        }

                        articleBottom.setVisibility(View.VISIBLE);

                    }

                }
                break;
        }
    }

    @Override
    public void completed(String url) {
        dismissDialog();

    }

    @Override
    public void error(String url, ApiException ex) {
        dismissDialog();
        switch (url) {

            case "appapi/student/prepare/voice/en/article":
                // A failed article request keeps the player controls hidden.
                articleBottom.setVisibility(View.GONE);
                break;
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isStartPlaying) {
            isPuase = listenPlayer.isPlaying();
            listenPlayer.pause();
        }
        // Released whenever the screen leaves the foreground, so a backgrounded screen does not
        // hold the display on.
        if (powerlock != null && powerlock.isHeld()) {
            powerlock.release();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();


        // isPuase is set by toggle presses and by onPause, which records whether audio was
        // playing. Returning to the screen resumes only audio that was playing.
        if (isStartPlaying) {
            // For example, the user pauses, leaves and returns: onPause finds isPlaying false and
            // stores false, so this branch keeps the player paused.
            if (isPuase) {
                listenPlayer.play();
                powerlock.setReferenceCounted(false);
                powerlock.acquire();
            } else {
                listenPlayer.pause();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // listenPlayer is null only when onCreate returned before init.
        if (listenPlayer != null) {
            listenPlayer.stop();
        }
        if (powerlock != null) {
            // Wrapped in try/catch because onPause has normally released the lock by the time the
            // screen is destroyed.
            try {
                powerlock.release();// 页面销毁，释放唤醒锁
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
