/*
 * Shows a second-level detail page in a WebView and can play an audio track that the page
 * supplies. The page passes an audio URL through the "bc" bridge; a main-thread Handler then plays
 * a cached copy or starts a download, and a download event later starts playback. A play/pause
 * button drives ViewMusicPlayer and holds a full wake lock while playing. isStartPlaying ties the
 * button, the completion callback and the pause/resume/destroy lifecycle together. The
 * WorkContract.View callbacks hide the header progress bar and show errors.
 */
package cn.dorsavex.app.student.ui.activity.item_worktest.h5report;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.app.DownloadService;
import cn.dorsavex.app.student.app.comkey.UMengEvent;
import cn.dorsavex.app.student.ui.activity.custom.CustomDownLoadBean;
import cn.dorsavex.app.student.ui.activity.custom.FileUtil;
import cn.dorsavex.app.student.ui.activity.item_prelesson.player.ViewMusicPlayer;
import cn.dorsavex.app.student.ui.base.BaseActivity;
import cn.dorsavex.app.student.ui.contract.WorkContract;
import cn.dorsavex.app.student.ui.presenter.WorkPresenter;
import cn.dorsavex.hlbase.core.retrofit.netError.ApiException;
import cn.dorsavex.hlbase.utils.LogUtils;
import cn.dorsavex.hlbase.utils.NetUtils;
import cn.dorsavex.hlbase.utils.StringUtils;
import cn.dorsavex.hlview.dialogs.TopToast;
import cn.dorsavex.hlview.widget.XHeader;
import cn.dorsavex.hlview.widget.XWebView;

import java.io.File;

import org.simple.eventbus.Subscriber;

/**
 * 二级节目，一般以详情为主
 */
public class H5ReportSecondLevelActivity extends BaseActivity implements WorkContract.View, View.OnClickListener, ViewMusicPlayer.SoundCallBack {
    public static final String KEY_TITLE = "title";
    public static final String KEY_URL = "url";
    private String title = "";
    private String url = "";
    private XHeader header;
    private XWebView webView;
    private WorkPresenter mPresenter;
    private TextView empty_view;
    @BindView(R.id.sound_op)
    ImageView soundOp;
    @BindView(R.id.sound_seekbar)
    SeekBar soundSeekbar;
    @BindView(R.id.sound_progress_text)
    TextView soundProgressText;
    @BindView(R.id.sound_progress_duration)
    TextView soundProgressDuration;
    private ViewMusicPlayer musicPlayer;
    /**
     * isStartPlaying marks that playback was started by the button and not yet paused or
     * completed; isPuase keeps the last pause state computed in onClick.
     */
    boolean isStartPlaying = false;
    boolean isPuase = true;

    @BindView(R.id.article_bottom)
    RelativeLayout articleBottom;

    private String musicUrl;

    boolean isEnglishListen = false;

    /**
     * A FULL_WAKE_LOCK keeps the screen and CPU on while audio plays; the lock is created in
     * onCreate only when the Intent is valid.
     */
    PowerManager pm;
    PowerManager.WakeLock powerlock;
    protected int powerLevel = PowerManager.FULL_WAKE_LOCK;
    public final static int MSG_TO_RESULT = 1;
    /**
     * Created on the main thread at field setup, so messages sent from the bridge thread are
     * handled on the main thread where views can be changed.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_TO_RESULT:
                    // Only URLs starting with "http" start the player and reveal the audio bar;
                    // any other value leaves the bar hidden.
                    if (musicUrl != null && musicUrl.startsWith("http")) {
                        LogUtils.d("okhttp-------------", "musicUrl22222222222:" + musicUrl);
                        initPlayerByUrl(musicUrl);
                        articleBottom.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * ButterKnife.bind must run before initMusic, because the player is built from the bound seek
     * bar, button and text views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_h5);
        ButterKnife.bind(this);
        mPresenter = new WorkPresenter(this);
        initView();
        Intent intent = getIntent();
        if (intent.hasExtra(KEY_TITLE) && intent.hasExtra(KEY_URL)) {
            initMusic();
            title = intent.getStringExtra(KEY_TITLE);
            url = intent.getStringExtra(KEY_URL);
            header.setTitle(title);
            LogUtils.e("H5ReportSecondLevelActivity", url);
            webView.loadUrl(url);
            // With reference counting off, one release frees the lock no matter how many times
            // acquire was called in onClick.
            pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            powerlock = pm.newWakeLock(powerLevel, "camera");
            powerlock.setReferenceCounted(false);
        } else {
            hProgress.showInfoWithStatus(getString(R.string.sys_intent_data_error));
            finish();
        }
    }

    /**
     * Runs before the Intent is read, so the title set here is still "" until onCreate sets the
     * real one.
     */
    private void initView() {
        header = findViewById(R.id.custom_webview_header);
        header.setTitle(title);
        header.setLeft(R.drawable.correcting_back, this);
        empty_view = findViewById(R.id.empty_view);

        webView = findViewById(R.id.custom_webview);
        webView.setWebViewClient(new WebViewClient());

        if (NetUtils.isNetworkConnected(this)) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        }
        webView.addJavascriptInterface(new JsInterface(this), "bc");
    }

    /**
     * Bridge exposed to the page as "bc"; its methods run on the WebView's bridge thread.
     */
    public class JsInterface {
        private Context context;

        public JsInterface(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void ret(String code, String msg) {
            ApiException e = new ApiException(code, msg);
            isValidationFailure(e);
        }

        /**
         * Stores the URL and defers player setup to mHandler, since views must not be touched from
         * this thread.
         */
        @JavascriptInterface
        public void musicUrl(String musicUrl) {
            H5ReportSecondLevelActivity.this.musicUrl = musicUrl;
            LogUtils.d("okhttp-------------", "musicUrl:" + H5ReportSecondLevelActivity.this.musicUrl);
            mHandler.sendEmptyMessage(MSG_TO_RESULT);
        }

        /**
         * Reports a "need_teaching" analytics event carrying the subject and paper type sent by
         * the page.
         */
        @JavascriptInterface
        public void need_explain(String subjectId, String paper_type) {
            new UMengEvent(H5ReportSecondLevelActivity.this, "need_teaching")
                    .addEvent("subject", subjectId)
                    .addEvent("paper_type", paper_type)
                    .commit();
        }
    }

    /**
     * The seek bar starts disabled, so the user cannot seek until something else enables it.
     */
    public void initMusic() {
        musicPlayer = new ViewMusicPlayer(soundSeekbar, soundOp, soundProgressText, soundProgressDuration);
        musicPlayer.setSoundCallback(this);
        soundSeekbar.setEnabled(false);
    }

    /**
     * Bound by ButterKnife to the header back image and the sound button.
     */
    @OnClick({R.id.toolbar_left_img, R.id.sound_op})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_left_img:
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.sound_op:
                // The first press, or the first press after a pause or completion, plays and takes
                // the wake lock.
                if (!isStartPlaying) {
                    musicPlayer.play();
                    isStartPlaying = true;
                    powerlock.acquire();
                } else {
                    // Later presses check the player itself: if it is not playing it resumes and
                    // takes the lock; otherwise it pauses and releases the lock.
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
     * shouldOverrideUrlLoading returns true in every branch, so the WebView never follows a link
     * by itself.
     */
    public class WebViewClient extends android.webkit.WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils.d("H5Reprot", "shouldOverrideUrlLoading:" + url);
            // Links containing report_sub.html are ignored; links containing myanswer open
            // MyAnswerWebActivity titled "我的答案"; any other link loads in this WebView.
            if (url.contains("report_sub.html")) {
                // report pages are swallowed here
            } else if (url.contains("myanswer")) {
                Intent intent = new Intent(H5ReportSecondLevelActivity.this, MyAnswerWebActivity.class);
                intent.putExtra("title", "我的答案");
                intent.putExtra("url", url);
                startActivity(intent);
            } else {
                webView.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        /**
         * Any load error swaps in the bundled 404.html asset.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            view.loadUrl("file:///android_asset/404.html");
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    /**
     * Clears isStartPlaying so the next press takes the first-play branch; release is guarded
     * because the lock may not exist or may already be free.
     */
    @Override
    public void soundPlayCompleted() {
        isStartPlaying = false;
        if (powerlock != null) {
            try {
                powerlock.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void start(String requestTag) {
        switch (requestTag) {
            default:
                break;
        }
    }

    @Override
    public void completed(String requestTag) {

    }

    /**
     * Only dismisses loading UI; no request tag has its own case.
     */
    @Override
    public void success(String requestTag, Object result) {
        dismissDialog();
        header.hideProgressBar();
        switch (requestTag) {
            default:
                break;
        }

    }

    /**
     * Returns early when isValidationFailure reports true; otherwise it hides the progress bar and
     * shows the error message.
     */
    @Override
    public void error(String requestTag, ApiException e) {
        if (isValidationFailure(e)) {
            return;
        }
        header.hideProgressBar();
        switch (requestTag) {
            default:
                hProgress.showErrorWithStatus(e.getMessage());
                break;
        }
    }

    /**
     * Playback is paused only when the button started it, and onResume plays again under the same
     * flag, so a manual pause is not undone.
     */
    @Override
    protected void onPause() {
        super.onPause();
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

    /**
     * The wake lock is released only when held and only when a player was built, which covers the
     * case where onCreate finished early.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (musicPlayer != null) {
            musicPlayer.stop();
            if (powerlock != null && powerlock.isHeld()) {
                powerlock.release();
            }
        }
    }

    /**
     * Name derived from the audio URL; it is both the cache file name and the key for matching
     * download events.
     */
    String urlFileName;

    /**
     * A cached file with this name plays at once; otherwise a download is started with the type
     * "TYPE_TEXT_AUDIO", and onEventMainThread picks up the result.
     */
    private void initPlayerByUrl(String url) {
        urlFileName = StringUtils.getFileNameFromBaiduURL(url, true);
        if (url != null && url.startsWith("http")) {
            File file = FileUtil.getCacheFile(urlFileName);
            if (file.exists()) {
                musicPlayer.playPre(file.getAbsolutePath());
            } else {
                DownloadService.startDownload(getApplicationContext(), urlFileName, url,
                        "", "TYPE_TEXT_AUDIO");
            }
        }
    }

    /**
     * Receives download results from the event bus and plays only the file this screen asked for.
     */
    @Subscriber
    public void onEventMainThread(CustomDownLoadBean downLoadBean) {
        // An event with neither type nor path is ignored.
        if (downLoadBean.getType() == null && downLoadBean.getFilePath() == null) {
            return;
        }
        // Both the type "TYPE_TEXT_AUDIO" and the file name must match, so downloads for other
        // screens are skipped; a failed match shows "音频下载失败" and plays nothing.
        if ("TYPE_TEXT_AUDIO".equals(downLoadBean.getType()) && downLoadBean.getFileName().equals(urlFileName)) {
            if (!downLoadBean.isLoadSucess()) {
                TopToast.makeText(getApplicationContext(), "音频下载失败");
                return;
            }
            musicPlayer.playPre(downLoadBean.getFilePath());
        }
    }

    /**
     * Converts seek bar progress to a player position and seeks when the touch ends.
     */
    class SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener {
        int progress;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress_,
                                      boolean fromUser) {
            // Scales progress to the track length, for example progress 50 on max 100 with a
            // 200000 duration gives 100000; multiplying before dividing keeps integer truncation
            // small.
            progress = progress_
                    * musicPlayer.getDuration()
                    / seekBar.getMax();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // seekTo()的参数是相对与影片时间的
            musicPlayer.seekTo(progress);
        }

    }

}
