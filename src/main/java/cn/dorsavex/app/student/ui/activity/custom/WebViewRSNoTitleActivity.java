/*
 * Shows one article full screen in a web view with no header, plus an audio bar when the article
 * has an MP3 resource. onCreate needs both the title and url extras, otherwise it shows an error
 * and finishes; it then asks the presenter for report and resource info, and a report result is
 * chained into a resource request. An http MP3 link is played from cache or downloaded through
 * DownloadService, whose finish event is matched by urlFileName. Horizontal swipes on the page
 * step through the parallel urlList and titleList.
 */
package cn.dorsavex.app.student.ui.activity.custom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.app.DownloadService;
import cn.dorsavex.app.student.app.MyApplication;
import cn.dorsavex.app.student.bean.NewPaperBean;
import cn.dorsavex.app.student.bean.ResResourceInfoBean;
import cn.dorsavex.app.student.ui.activity.item_prelesson.player.ViewMusicPlayer;
import cn.dorsavex.app.student.ui.base.BaseActivity;
import cn.dorsavex.app.student.ui.presenter.ApiContract;
import cn.dorsavex.app.student.ui.presenter.ApiPresenter;
import cn.dorsavex.hlbase.core.retrofit.netError.ApiException;
import cn.dorsavex.hlbase.utils.LogUtils;
import cn.dorsavex.hlbase.utils.NetUtils;
import cn.dorsavex.hlbase.utils.StringUtils;
import cn.dorsavex.hlview.dialogs.HProgress;
import cn.dorsavex.hlview.dialogs.TopToast;
import cn.dorsavex.hlview.widget.XWebView;

import java.io.File;
import java.util.ArrayList;

import org.simple.eventbus.Subscriber;

/**
 * 文章内容的webView 只显示内容
 */
public class WebViewRSNoTitleActivity extends BaseActivity implements ViewMusicPlayer.SoundCallBack, ApiContract.View {

    public static final String KEY_TITLE = "title";

    public static final String KEY_URL = "url";
    public static final String KEY_REPORT_ID = "reportId";
    public static final String KEY_ID = "id";
    public static final String KEY_TYPE = "type";
    public static final String KEY_TITLE_LIST = "titleList";
    public static final String KEY_URL_LIST = "urlList";
    /**
     * Starting index into the url and title lists; read only when both lists are also present.
     */
    public static final String KEY_URL_POSITION = "position";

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
    private TextView empty_view;

    private String musicUrl;
    private String title = "";
    private String url = "";
    private String reportId = "";
    private String articleId = "";
    private String articleType = "";


    private XWebView webView;
    private ViewMusicPlayer musicPlayer;
    private ApiPresenter mApiPresenter;

    /**
     * Parallel lists: the same urlPosition indexes a page url and its title, so both need the same
     * length.
     */
    ArrayList<String> urlList = new ArrayList<>();
    ArrayList<String> titleList = new ArrayList<>();
    int urlPosition = 0;
    /**
     * True from a user-started play until a pause or the end of the audio; onPause and onResume
     * rely on it.
     */
    boolean isStartPlaying = false;
    boolean isPuase = true;
    /**
     * Name derived from the audio url; it identifies the download whose completion event belongs
     * to this screen.
     */
    String urlFileName;
    /**
     * Created with reference counting off, so any number of acquire calls are undone by one
     * release.
     */
    PowerManager.WakeLock powerlock;
    PowerManager pm;
    protected int powerLevel = PowerManager.FULL_WAKE_LOCK;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_web_view_rs_no_title);
        // Binding must come before initMusic, which hands the bound seek bar, button and text
        // views to the player.
        ButterKnife.bind(this);
        mApiPresenter = new ApiPresenter(this);
        Intent intent = getIntent();
        if (intent.hasExtra(KEY_TITLE) && intent.hasExtra(KEY_URL)) {
            initMusic();
            title = intent.getStringExtra(KEY_TITLE);
            url = intent.getStringExtra(KEY_URL);
            LogUtils.e("webView", "url:" + url);
            // A report id fetches the report first; its success then requests the audio resource
            // of the report's article.
            if (intent.hasExtra(KEY_REPORT_ID)) {
                reportId = intent.getStringExtra(KEY_REPORT_ID);
                mApiPresenter.reprotArticle(reportId);
            }
            if (intent.hasExtra(KEY_ID)) {
                articleId = intent.getStringExtra(KEY_ID);
                mApiPresenter.getResRescourceInfo(articleId);
            }
            // Swiping needs all three extras; without them the lists stay empty and swipes do
            // nothing.
            if (intent.hasExtra(KEY_URL_LIST) && intent.hasExtra(KEY_TITLE_LIST) && intent.hasExtra(KEY_URL_POSITION)) {

                urlList = intent.getStringArrayListExtra(KEY_URL_LIST);
                titleList = intent.getStringArrayListExtra(KEY_TITLE_LIST);
                urlPosition = intent.getIntExtra(KEY_URL_POSITION, 0);


            }
            pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
            powerlock = pm.newWakeLock(powerLevel, "camera");
            powerlock.setReferenceCounted(false);

            assignViews();
        } else {
            new HProgress(this).showInfoWithStatus(getString(R.string.sys_intent_data_error));
            finish();
        }

    }

    float x1;
    float y1;
    float x2;
    float y2;

    /**
     * On each up event, a vertical move over 150 pixels is checked first and only logged, so it
     * never changes article. Otherwise a horizontal move over 50 pixels does: down at (400, 300)
     * and up at (300, 320) gives 20 vertical and 100 leftward, so the next article loads.
     */
    private View.OnTouchListener changeArticleListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {

                x1 = event.getX();
                y1 = event.getY();
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {

                x2 = event.getX();
                y2 = event.getY();

                if (y1 - y2 > 150) {
                    LogUtils.e("okhttp-------------", "向上滑动");
                } else if (y2 - y1 > 150) {
                    LogUtils.e("okhttp-------------", "向下滑动");
                } else if ((x1 - x2) > 50) {
                    // Returning true consumes the event when there is nowhere to go; other paths
                    // return false so the web view still gets the touch.
                    if (StringUtils.isEmpty(urlList)) {
                        return true;
                    }
                    //已是最后一篇时提醒用户
                    if (urlPosition == urlList.size() - 1) {
                        // Posted through the handler, which shows the last-article notice.
                        mHandler.sendEmptyMessage(MSG_RIGHT);
                        return true;
                    }
                    urlPosition++;

                    url = urlList.get(urlPosition);
                    title = titleList.get(urlPosition);

                    if (getIntent().hasExtra(KEY_ID)) {
                        // The id is the text between "?id=" and "&s=1", so "?id=42&s=1" gives
                        // "42"; refreshed only when the screen was opened with an id.
                        articleId = url.substring(url.indexOf("?id=") + 4, url.indexOf("&s=1"));
                        mApiPresenter.getResRescourceInfo(articleId);
                    }
                    webView.loadUrl(url + "&uuid=" + MyApplication.getUUID());


                } else if ((x2 - x1) > 50) {
                    if (StringUtils.isEmpty(urlList)) {
                        return true;
                    }
                    //已是第一篇时向右滑动提示用户
                    if (urlPosition == 0) {
                        mHandler.sendEmptyMessage(MSG_LEFT);
                        return true;
                    }
                    urlPosition--;

                    url = urlList.get(urlPosition);
                    title = titleList.get(urlPosition);

                    if (getIntent().hasExtra(KEY_ID)) {
                        articleId = url.substring(url.indexOf("?id=") + 4, url.indexOf("&s=1"));
                        mApiPresenter.getResRescourceInfo(articleId);
                    }
                    webView.loadUrl(url + "&uuid=" + MyApplication.getUUID());
                }
            }
            return false;
        }
    };

    public static final int MSG_LEFT = 1;
    public static final int MSG_RIGHT = 2;
    /**
     * Shows the first- or last-article notice for messages posted by the swipe listener.
     */
    public Handler mHandler = new Handler() {
        public void handleMessage(Message m) {
            if (m.what == MSG_LEFT) {
                hProgress.showInfoWithStatus("已是第一篇");
            }
            if (m.what == MSG_RIGHT) {
                hProgress.showInfoWithStatus("已是最后一篇");
            }
        }
    };

    @Override
    public void start(String tag) {
        showProgress(R.string.sys_loading);
    }

    @Override
    public void success(String tag, Object object) {
        dismissDialog();

        // Tags are request paths, so each case must match the path the presenter reports.
        switch (tag) {
            //文章报告
            case "appapi/student/report/getUserPaperReport":
                NewPaperBean paperBean = (NewPaperBean) object;
                if (paperBean != null && paperBean.getArticle() != null && paperBean.getArticle().getId() != null) {
                    mApiPresenter.getResRescourceInfo(paperBean.getArticle().getId());
                }
                break;
            //音频资源
            case "appapi/common/resource/getResResourseInfoById":
                ResResourceInfoBean resResourceInfoBean = (ResResourceInfoBean) object;
                if (resResourceInfoBean == null) return;
                if (resResourceInfoBean.getType() == null) return;
                // Only an MP3 file type, in any letter case, with an http link is played, and only
                // then does the audio bar hidden by initMusic appear.
                if (!StringUtils.isEmpty(resResourceInfoBean.getFileType())
                        && resResourceInfoBean.getFileType().toUpperCase().contains("MP3")
                        && !StringUtils.isEmpty(resResourceInfoBean.getUrl())
                        && resResourceInfoBean.getUrl().startsWith("http")) {
                    initPlayerByUrl(resResourceInfoBean.getUrl());
                    articleBottom.setVisibility(View.VISIBLE);
                }
                break;
        }

    }

    @Override
    public void error(String tag, ApiException e) {
        // When isValidationFailure handles the error, the method returns before dismissing the
        // dialog or showing a message.
        if (isValidationFailure(e)) return;
        dismissDialog();
        hProgress.showErrorWithStatus(e.getMessage());
    }

    @Override
    public void completed(String tag) {

    }

    /**
     * 播放音频
     *
     * @param audioUrl -
     */
    private void initPlayerByUrl(String audioUrl) {

        // Stored before anything else so the later download event can be matched to this request.
        urlFileName = StringUtils.getFileNameFromBaiduURL(audioUrl, true);

        if (audioUrl != null && audioUrl.startsWith("http")) {
            // A cached file plays at once; otherwise the download is tagged "TYPE_TEXT_AUDIO", the
            // type onEventMainThread looks for.
            File resourcePath = FileUtil.getCacheFile(urlFileName);
            if (resourcePath.exists()) {
                musicPlayer.playPre(resourcePath.getAbsolutePath());
            } else {
                DownloadService.startDownload(getApplicationContext(), urlFileName, audioUrl, "", "TYPE_TEXT_AUDIO");
            }
        }


    }


    /**
     * Receives download results from the event bus; only an audio download named urlFileName is
     * played or reported as failed.
     */
    @Subscriber
    public void onEventMainThread(CustomDownLoadBean info) {

        if (info.getType() == null && info.getFilePath() == null) return;

        if ("TYPE_TEXT_AUDIO".equals(info.getType()) && info.getFileName().equals(urlFileName)) {

            if (!info.isLoadSucess()) {
                TopToast.makeText(getApplicationContext(), "音频下载失败");
                return;
            }

            musicPlayer.playPre(info.getFilePath());
        }
    }

    /**
     * 初始化播放器
     */
    private void initMusic() {
        // Wires the player to the bound views and this activity's completion callback, and hides
        // the audio bar until a playable resource arrives.
        musicPlayer = new ViewMusicPlayer(soundSeekbar, soundOp, soundProgressText, soundProgressDuration);
        musicPlayer.setSoundCallback(this);
        soundSeekbar.setOnSeekBarChangeListener(new SeekBarChangeEvent());
        articleBottom.setVisibility(View.GONE);
    }

    /**
     * The first press, or one after playback ended, plays and takes the wake lock. Later presses
     * ask the player whether it is playing: if not it plays and takes the lock, if so it pauses,
     * clears isStartPlaying and releases the lock.
     */
    @OnClick(R.id.sound_op)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sound_op:
                if (!isStartPlaying) {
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
     * 拖动条监听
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
            musicPlayer.seekTo(progress);
        }
    }

    @Override
    public void soundPlayCompleted() {
        isStartPlaying = false;
        if (powerlock != null && powerlock.isHeld()) {
            powerlock.release();
        }
    }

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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (musicPlayer != null) {
            musicPlayer.stop();
        }
        if (powerlock != null && powerlock.isHeld()) {
            powerlock.release();
        }
    }


    private void assignViews() {
        empty_view = (TextView) findViewById(R.id.empty_view);
        webView = (XWebView) findViewById(R.id.custom_webview);

        // Online, the page is always fetched fresh; offline, LOAD_DEFAULT lets the web view use
        // cached content.
        if (NetUtils.isNetworkConnected(this)) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        }
        webView.addJavascriptInterface(new JsInterface(this), "bc");
        webView.loadUrl(url);

        webView.setOnTouchListener(changeArticleListener);




    }


    /**
     * Methods page scripts call through "bc"; the web view invokes them on its own background
     * thread.
     */
    public class JsInterface {
        private Context context;

        public JsInterface(Context context) {
            this.context = context;
        }

        @android.webkit.JavascriptInterface
        public void ret(String code, String message) {
            ApiException e = new ApiException(code, message);
            isValidationFailure(e);
        }

        @android.webkit.JavascriptInterface
        public void back() {
            finish();
        }

        @android.webkit.JavascriptInterface
        public void share() {
            shareText();
        }

        @android.webkit.JavascriptInterface
        public void recommend2cls() {

        }

        @android.webkit.JavascriptInterface
        public void showNotice(String toast) {
            Toast.makeText(context, toast, Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Shares the title with HTML markup turned into text, and the url cut before "&s=1", each
     * padded with spaces; "?id=42&s=1" is shared as "?id=42". The url must contain "&s=1".
     */
    public void shareText() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, " " + Html.fromHtml(title) + " " + url.substring(0, url.indexOf("&s=1")) + " ");
        intent.setType("text/plain");
        startActivity(Intent.createChooser(intent, "分享到"));
    }


}
