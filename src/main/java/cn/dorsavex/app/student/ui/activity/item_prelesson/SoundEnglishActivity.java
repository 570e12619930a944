/*
 * Plays the audio of an English pre-lesson item and shows its article, keeping the screen on while
 * sound plays. onCreate reads an EnCategory from the intent and asks ApiPresenter for the article
 * detail. success fills the header and web view, and when the voice path is an http URL,
 * initPlayerByUrl either plays a cached file or starts DownloadService, whose result arrives in
 * onEventMainThread. onClick, soundPlayCompleted and the lifecycle methods share isStartPlaying
 * and the wake lock: they acquire the lock when playback starts and release it when playback
 * stops.
 */
package cn.dorsavex.app.student.ui.activity.item_prelesson;

import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.app.DownloadService;
import cn.dorsavex.app.student.bean.CNArticle;
import cn.dorsavex.app.student.bean.EnCategory;
import cn.dorsavex.app.student.ui.activity.custom.CustomDownLoadBean;
import cn.dorsavex.app.student.ui.activity.custom.FileUtil;
import cn.dorsavex.app.student.ui.activity.item_prelesson.player.ViewMusicPlayer;
import cn.dorsavex.app.student.ui.base.BaseFragmentActivity;
import cn.dorsavex.app.student.ui.contract.PreLessContract;
import cn.dorsavex.app.student.ui.presenter.ApiContract;
import cn.dorsavex.app.student.ui.presenter.ApiPresenter;
import cn.dorsavex.app.student.ui.presenter.PreLessPresenter;
import cn.dorsavex.hlbase.core.retrofit.netError.ApiException;
import cn.dorsavex.hlbase.utils.StringUtils;
import cn.dorsavex.hlview.dialogs.TopToast;
import cn.dorsavex.hlview.widget.XHeader;
import cn.dorsavex.hlview.widget.XWebView;

import java.io.File;

import org.simple.eventbus.Subscriber;

public class SoundEnglishActivity extends BaseFragmentActivity implements PreLessContract.View, ViewMusicPlayer.SoundCallBack, ApiContract.View {

    /**
     * Intent extra key under which the caller must put a Parcelable EnCategory; without it the
     * screen shows an error and stays empty.
     */
    public static final String KEY_BEAN = "EnCategory";
    PowerManager pm;
    PowerManager.WakeLock powerlock;
    /**
     * Level passed to newWakeLock in onCreate; it is protected, so subclasses can change it before
     * onCreate runs.
     */
    protected int powerLevel = PowerManager.FULL_WAKE_LOCK;
    //音频
    boolean isStartPlaying = false, isPuase = true;
    /**
     * Created only when the extra is present, so it stays null if onCreate returns early;
     * onDestroy checks for that case.
     */
    private ViewMusicPlayer musicPlayer;
    private EnCategory enCategory;
    private PreLessPresenter mPresenter;
    private ApiPresenter mApiPresenter;
    private String musicUrl;
    //切换 Article
    @BindView(R.id.custom_webview)
    XWebView customWebview;
    //悬浮
    @BindView(R.id.article_header)
    XHeader articleHeader;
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
    @BindView(R.id.en_article_switch)
    TextView enArticleSwitch;
    @BindView(R.id.sound_icon)
    ImageView soundIcon;

    /**
     * Cache file name for the current audio; set in initPlayerByUrl and compared against download
     * events, so only this screen's download starts playback.
     */
    String urlFileName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sound_english);
        ButterKnife.bind(this);

        mPresenter = new PreLessPresenter(this);
        mApiPresenter = new ApiPresenter(this);
        // Without the extra, onCreate stops here, and no player, request or wake lock is created.
        if (!getIntent().hasExtra(KEY_BEAN)) {
            hProgress.showInfoWithStatus("数据传递错误");
            return;
        }
        // The player drives the seek bar, the play button and both time labels itself; this
        // activity only reacts to completion through the callback.
        musicPlayer = new ViewMusicPlayer(soundSeekbar, soundOp, soundProgressText, soundProgressDuration);
        musicPlayer.setSoundCallback(this);
        enCategory = (EnCategory) getIntent().getExtras().getParcelable(KEY_BEAN);
        init();
        // The reply comes back through start, then success or error, all keyed by the request
        // path.
        mApiPresenter.enArticleDetail(enCategory.getId());

        //屏幕常亮
        pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        //创建一个逻辑锁
        powerlock = pm.newWakeLock(powerLevel, "camera");
        // Not reference-counted, so a single release undoes any number of acquire calls; onClick
        // and onResume can acquire repeatedly without leaving the lock held.
        powerlock.setReferenceCounted(false);
    }

    private void init() {

        soundSeekbar.setOnSeekBarChangeListener(new SeekBarChangeEvent());
        // The audio bar stays hidden until success finds an http voice path.
        articleBottom.setVisibility(View.GONE);

        // Type "2" starts on the sound icon with the switch visible, and type "4" shows the
        // article with no switch; any other type leaves both views as the layout sets them.
        if (TextUtils.equals("2", enCategory.getType())) {
            enArticleSwitch.setVisibility(View.VISIBLE);
            switchArticleShow(false);
        } else if (TextUtils.equals("4", enCategory.getType())) {
            enArticleSwitch.setVisibility(View.GONE);
            switchArticleShow(true);
        }
    }

    private boolean isShowArticle = false;

    /**
     * The web view and the sound icon are shown in turn, never together, and the switch label and
     * background follow the current mode.
     */
    private void switchArticleShow(boolean show) {
        isShowArticle = show;
        customWebview.setVisibility(show ? View.VISIBLE : View.GONE);
        soundIcon.setVisibility(show ? View.GONE : View.VISIBLE);
        enArticleSwitch.setText(show ? "tapescript" : "listening");
        enArticleSwitch.setBackgroundResource(show ? R.mipmap.s_sound_switch_left : R.mipmap.s_sound_switch_right);
    }

    /**
     * A null title or null content becomes an empty string, so the header and web view always
     * receive text.
     */
    public void assignViews(CNArticle article) {
        articleHeader.setTitle(article.getTitle() != null ? article.getTitle() : "");
        String content = article.getContent() != null ? article.getContent() : "";
        // The HTML is loaded from a string using the text/html type and utf-8 encoding held in the
        // constants below.
        customWebview.loadDataWithBaseURL(null, content, mimeType, encoding, null);
    }

    static final String mimeType = "text/html";
    static final String encoding = "utf-8";

    @Override
    public void start(String type) {
        // Only the progress dialog is shown for this request; success or error dismisses it.
        showProgress(R.string.sys_loading);
        switch (type) {
            case "appapi/student/prepare/voice/en/article":

                break;
        }
    }

    @Override
    public void success(String type, Object data) {
        dismissDialog();
        switch (type) {
            case "appapi/student/prepare/voice/en/article":
                CNArticle channel = (CNArticle) data;
                if (channel != null) {
                    assignViews(channel);
                    String voice_path = channel.getVoicePath();
                    // The bar is shown only for http paths; any other or missing path leaves
                    // playback unavailable.
                    if (voice_path != null && voice_path.startsWith("http")) {
                        initPlayerByUrl(voice_path);
                        articleBottom.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
    }

    @Override
    public void error(String type, ApiException e) {
        dismissDialog();
        switch (type) {
            case "appapi/student/prepare/voice/en/article":
                articleBottom.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void completed(String type) {

    }

    @OnClick({R.id.sound_op, R.id.en_article_switch})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sound_op:
                // While isStartPlaying is false, any press starts playback; once it is true, the
                // player's own isPlaying decides between play and pause.
                if (!isStartPlaying) {
                    musicPlayer.play();
                    isStartPlaying = true;
                    powerlock.acquire();
                } else {
                    isPuase = !musicPlayer.isPlaying();
                    if (isPuase) {
                        // isPuase takes the value returned by play or pause; its earlier value is
                        // never read, because each press recomputes it from isPlaying.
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
            case R.id.en_article_switch:
                isShowArticle = !isShowArticle;
                switchArticleShow(isShowArticle);
                break;
        }
    }

    @Override
    public void soundPlayCompleted() {
        isStartPlaying = false;
        powerlock.release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // isStartPlaying stays set, so onResume resumes the same playback. The wake lock is
        // released during the pause and taken again on resume.
        if (isStartPlaying) {
            musicPlayer.pause();
            powerlock.release();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only playback that was running at pause time is restarted, together with its wake lock.
        if (isStartPlaying) {
            musicPlayer.play();
            powerlock.acquire();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // stop also releases the player and its timer; the lock taken on play goes with the screen.
        if (musicPlayer != null) {
            musicPlayer.stop();
        }
        // Both checks matter: powerlock is null when onCreate returned early, and release is
        // called only while the lock is still held.
        if (powerlock != null && powerlock.isHeld()) {
            powerlock.release();
        }
    }

    class SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener {
        /**
         * Last position in player units computed from the bar; it is applied only when the drag
         * ends.
         */
        int progress;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Example: with bar max 100, progress 25 and duration 240000, this gives 25 * 240000 /
            // 100 = 60000. Multiplying before dividing keeps integer division from rounding small
            // positions down to zero.
            this.progress = progress * musicPlayer.getDuration() / seekBar.getMax();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // seekTo()的参数是相对与影片时间的数字，而不是与seekBar.getMax()相对的数字
            musicPlayer.seekTo(progress);
        }
    }

    private void initPlayerByUrl(final String url) {
        // The cache name is derived from the URL, so the same URL maps to the same cached file on
        // later visits.
        urlFileName = StringUtils.getFileNameFromBaiduURL(url, true);
        if (url != null && url.startsWith("http")) {
            File f = FileUtil.getCacheFile(urlFileName);
            // A cached file plays at once; otherwise DownloadService fetches it tagged
            // TYPE_TEXT_AUDIO, and onEventMainThread starts playback when the download finishes.
            if (f.exists()) {
                musicPlayer.playPre(String.valueOf(f.getAbsolutePath()));
            } else {
                DownloadService.startDownload(getApplicationContext(), urlFileName, url, "", "TYPE_TEXT_AUDIO");
            }
        }
    }


    //监听回调
    @Subscriber
    public void onEventMainThread(CustomDownLoadBean info) {
        // Events that carry neither a type nor a path are ignored.
        if (info.getType() == null && info.getFilePath() == null) {
            return;
        }
        // Only audio downloads whose file name matches this screen's file are handled, so other
        // downloads posted on the event bus pass through.
        if ("TYPE_TEXT_AUDIO".equals(info.getType()) && info.getFileName().equals(urlFileName)) {
            // A failed download only shows a toast and leaves the player without a source.
            if (!info.isLoadSucess()) {
                TopToast.makeText(getApplicationContext(), "音频下载失败");
                return;
            }
            musicPlayer.playPre(info.getFilePath());
        }
    }


}
