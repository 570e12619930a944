/*
 * Shows a reading assignment: once the paper loads, a WebView shows the article page chosen by the
 * paper type, or a URL from the intent in view-only mode. An optional audio track plays through
 * ViewMusicPlayer, and a wake lock is held while it plays. Requests go through ApiPresenter and
 * come back through start, success and error, keyed by API path; these drive page setup, the
 * reading sign and closing. Audio missing from the cache is downloaded by DownloadService and
 * played when the matching download event arrives. The page calls back into the activity through a
 * JavaScript bridge.
 */
package cn.dorsavex.app.student.ui.activity.item_worktest;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.Html;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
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
import cn.dorsavex.app.student.app.comkey.UMengEvent;
import cn.dorsavex.app.student.bean.ArticleBean;
import cn.dorsavex.app.student.bean.NewPaperBean;
import cn.dorsavex.app.student.net.API;
import cn.dorsavex.app.student.ui.activity.custom.CustomDownLoadBean;
import cn.dorsavex.app.student.ui.activity.custom.FileUtil;
import cn.dorsavex.app.student.ui.activity.item_prelesson.player.ViewMusicPlayer;
import cn.dorsavex.app.student.ui.base.BaseActivity;
import cn.dorsavex.app.student.ui.contract.WorkContract;
import cn.dorsavex.app.student.ui.presenter.ApiContract;
import cn.dorsavex.app.student.ui.presenter.ApiPresenter;
import cn.dorsavex.app.student.ui.presenter.WorkPresenter;
import cn.dorsavex.hlbase.core.retrofit.netError.ApiException;
import cn.dorsavex.hlbase.utils.LogUtils;
import cn.dorsavex.hlbase.utils.NetUtils;
import cn.dorsavex.hlbase.utils.StringUtils;
import cn.dorsavex.hlview.dialogs.TeacherRequestDialog;
import cn.dorsavex.hlview.dialogs.TopToast;
import cn.dorsavex.hlview.widget.XHeader;
import cn.dorsavex.hlview.widget.XWebView;

import java.io.File;
import java.util.Date;

import org.simple.eventbus.Subscriber;

/**
 * 阅读作业
 */
public class ArticleWorkActivity extends BaseActivity implements WorkContract.View, View.OnClickListener, ViewMusicPlayer.SoundCallBack, ApiContract.View {
    public static final String KEY_ID = "id";
    public static final String KEY_TITLE = "title";
    public static final String KEY_REQUIREMENT = "requireMent";
    public static final String KEY_TIME = "time";
    @BindView(R.id.custom_webview)
    XWebView customWebview;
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
    @BindView(R.id.read_sign)
    LinearLayout readSign;
    @BindView(R.id.toolbar_right_img)
    ImageView mIvRightImg;
    @BindView(R.id.tv_time)
    TextView tv_time;
    private WorkPresenter mPresenter;
    private ApiPresenter mApiPresenter;
    private ViewMusicPlayer musicPlayer;
    private long startTime, endTime;
    private String musicUrl;
    String requireMent;
    private NewPaperBean homeWorkArticle;
    String title;
    String transTitle;
    boolean isShowTeacherAsk = false;
    private String id = "";
    boolean isStartPlaying = false;
    boolean isPuase = true;
    boolean isShowArticle = false;
    private String teacherAskText = "";
    /**
     * FULL_WAKE_LOCK keeps the screen and CPU awake while audio plays.
     */
    protected int powerLevel = PowerManager.FULL_WAKE_LOCK;
    PowerManager pm;
    PowerManager.WakeLock powerlock ;
    private String perperType;
    /**
     * True when the activity was opened without a "url" extra; only then does closing wait for
     * saveUseTime.
     */
    private boolean isDoWork=true;
    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(cn.dorsavex.app.student.R.layout.activity_article_work);
        ButterKnife.bind(this);
        mPresenter = new WorkPresenter(this);
        mApiPresenter = new ApiPresenter(this);

        // Returning early leaves musicPlayer and powerlock unset, which is why onPause, onResume,
        // soundPlayCompleted and onDestroy check them for null.
        if (!getIntent().hasExtra(KEY_ID)) {
            hProgress.showInfoWithStatus("数据传递错误");
            return;
        }
        articleHeader.setToolbarColor(getResources().getColor(cn.dorsavex.app.student.R.color.cffffff));
        articleHeader.setBottomlineColor(getResources().getColor(cn.dorsavex.app.student.R.color.cCCCCCC));
        musicPlayer = new ViewMusicPlayer(soundSeekbar, soundOp, soundProgressText, soundProgressDuration);
        musicPlayer.setSoundCallback(this);
        id = getIntent().getStringExtra(KEY_ID);
        transTitle=getIntent().getStringExtra(KEY_TITLE);
        requireMent=getIntent().getStringExtra(KEY_REQUIREMENT);
        init();
        initRight();
        // Requests the paper by id; assignViews is reached only through the paperInfo case of
        // success.
        mApiPresenter.getPaperById2(id);
        // 播放音频时保持屏幕常亮
        pm = (PowerManager) this.getSystemService(
              Context.POWER_SERVICE);
        powerlock = pm.newWakeLock(powerLevel, "camera");
        // Without reference counting, repeated acquire calls from the play button are undone by a
        // single release.
        powerlock.setReferenceCounted(false);
    }

    private void init() {
        soundSeekbar.setOnSeekBarChangeListener(new

                                                        SeekBarChangeEvent()

        );
        articleBottom.setVisibility(View.GONE);
    }

    /**
     * Sets up the header and the WebView from the loaded paper. It returns before storing the
     * type, title or url when the paper has no article, leaving the page unloaded.
     */
    public void assignViews(final NewPaperBean homeWorkArticle) {
        this.homeWorkArticle = homeWorkArticle;
        final ArticleBean article = homeWorkArticle.getArticle();
        if (article == null) return;
        perperType  = homeWorkArticle.getType();
        title = article.getTitle();
        // An empty or missing article title falls back to the title passed in the intent.
        if(title==null|| "".equals(title)){
            articleHeader.setTitle(transTitle);
        }else{
            articleHeader.setTitle(title);
        }
        LogUtils.d("okhttp---------------","title:"+title+"transTitle:"+transTitle);
        articleHeader.setTitleColor(getResources().getColor(cn.dorsavex.app.student.R.color.c000000));
        // The "teacher requirement" button appears only when a requirement string came with the
        // intent.
        if (!StringUtils.isEmpty(requireMent))
            articleHeader.setRightText("老师要求", cn.dorsavex.app.student.R.color.c2DA3FF, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final TeacherRequestDialog teacherRequestDialog = new TeacherRequestDialog(ArticleWorkActivity.this);
                    teacherRequestDialog.setText("老师要求");
                    teacherRequestDialog.setTv_msg(requireMent);
                    teacherRequestDialog.setOnOk(new TeacherRequestDialog.OnOk() {
                        @Override
                        public void onClick() {
                            teacherRequestDialog.dismiss();
                        }
                    });
                    teacherRequestDialog.show();

                }
            });
        // A "url" extra switches to view-only mode: the intent's title and time are shown, the
        // reading sign is hidden, and that URL is loaded as given.
        if(getIntent().getStringExtra("url")!=null){
            isDoWork=false;
            articleHeader.setTitle(getIntent().getStringExtra("title"));
            tv_time.setText(getIntent().getStringExtra("time"));
            tv_time.setVisibility(View.VISIBLE);
            readSign.setVisibility(View.GONE);
            url = getIntent().getStringExtra("url");
        }else{
            isDoWork=true;
            tv_time.setVisibility(View.GONE);
            readSign.setVisibility(View.VISIBLE);
            // Type 403 uses the English page and types 401, 402, 404 and 405 use the Chinese page;
            // any other type leaves url unchanged. The trailing t timestamp makes each URL
            // different.
            if ("403".equals(perperType)) {
                url = API.SUBJECT_ENGLISH_WEB + "?uuid=" + MyApplication.getUUID() + "&id=" + article.getId() +
                        "&s=0&t=" + new Date().getTime();
            } else if ("402".equals(perperType) || "401".equals(perperType) || "404".equals(perperType) || "405".equals(perperType)) {
                url = API.SUB_CHN_CHINESE_WEB + "?uuid=" + MyApplication.getUUID() + "&id=" + article.getId() +
                        "&s=0&uuid=" + MyApplication.getUUID()+ "&t=" + new Date().getTime();

            }
        }

        LogUtils.e("ArticleWork", "url:" + url);
        // Online the page is always fetched fresh; offline the WebView may use its cache.
        if (NetUtils.isNetworkConnected(this)) {
            customWebview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            customWebview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        }
        // The page reaches JsInterface under the JavaScript name "bc".
        customWebview.addJavascriptInterface(new JsInterface(this), "bc");
        customWebview.loadUrl(url);
        startTime = System.currentTimeMillis();
    }

    private void initRight() {
        articleHeader.setLeft(cn.dorsavex.app.student.R.mipmap.article_back, new View.OnClickListener() {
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
     * In work mode closing waits for saveUseTime. Its success and its error both finish, unless
     * the validation check takes the error first. Before the paper has loaded it just finishes.
     */
    void initExit() {
        if(isDoWork && homeWorkArticle != null){
            mApiPresenter.saveUseTime(id, homeWorkArticle.getLoginId());
        }else{
            finish();
        }
    }


    /**
     * Methods the loaded page can call from JavaScript.
     */
    public class JsInterface {
        private Context context;

        public JsInterface(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void ret(String code, String msg) {
            // The page's result code and message are wrapped as an ApiException so the same
            // validation check used for network errors applies to it.
            ApiException exception = new ApiException(code, msg);
            isValidationFailure(exception);

        }

        @JavascriptInterface
        public void back() {
            finish();
        }

        @JavascriptInterface
        public void share() {
            shareText();

        }

        @JavascriptInterface
        public void openTrans() {

        }
    }

    @Override
    public void start(String api) {
        showProgress(cn.dorsavex.app.student.R.string.sys_loading);
        // The loading dialog opened here is dismissed in success or error.
        switch (api) {
            case "appapi/student/homework/write/paperInfo":
                break;
        }
    }

    @Override
    public void success(String api, Object response) {

        dismissDialog();
        switch (api) {
            case "appapi/student/homework/write/paperInfo":
                // assignViews runs before the article null check so the header and page are still
                // set up from the paper.
                NewPaperBean homeWorkArticle = (NewPaperBean) response;
                assignViews(homeWorkArticle);
                if (homeWorkArticle.getArticle() == null) break;
                String musicUrl = homeWorkArticle.getArticle().getUrl();
                // Audio is used only for an http(s) URL naming an .mp3, .MP3, .wav or .ogg file;
                // otherwise the player bar stays hidden, as init left it.
                if (musicUrl != null && musicUrl != null && musicUrl.startsWith("http") && (musicUrl.contains(".mp3") || musicUrl.contains(".MP3") || musicUrl.contains(".wav") || musicUrl.contains(".ogg"))) {
                    initPlayerByUrl(musicUrl);
                    articleBottom.setVisibility(View.VISIBLE);
                }
                break;
            case "appapi/student/homework/write/saveUseTime":
                finish();
                break;
            case "appapi/student/homework/write/updateReadingState":
                TopToast.showTopShortToast(MyApplication.getInstance(), "阅读打卡成功");
                finish();
                break;
        }

    }

    @Override
    public void completed(String api) {
    }

    @Override
    public void error(String api, ApiException e) {
        // When the validation check takes the error, the method returns before the dialog is
        // dismissed.
        if (isValidationFailure(e)) return;

        dismissDialog();
        switch (api) {
            case "appapi/student/homework/write/paperInfo":
                articleBottom.setVisibility(View.GONE);
                break;
            // Closing still goes ahead when saving the time fails, so the user is never stuck on
            // the page.
            case "appapi/student/homework/write/saveUseTime":
                finish();
                break;
            default:
                hProgress.showErrorWithStatus(e.getMessage());
                break;
        }
    }




    /**
     * 初始化音频播放
     */
    private void initPlayerByUrl(String url) {
        // The file name is stored before the download starts so the download event can be matched
        // to this track.
        urlFileName = StringUtils.getFileNameFromBaiduURL(url, true);
        if (url != null && url.startsWith("http")) {
            File file = FileUtil.getCacheFile(urlFileName);
            // A cached copy plays at once; otherwise the download result arrives later through
            // onEventMainThread.
            if (file.exists()) {
                musicPlayer.playPre(file.getAbsolutePath());
            } else {
                //如果本地没有
                DownloadService.startDownload(getApplicationContext(), urlFileName,url, "","TYPE_TEXT_AUDIO");
            }
        }
    }

    String urlFileName;

    @Subscriber
    public void onEventMainThread(CustomDownLoadBean customDownLoadBean) {

        // Events with neither a type nor a file path carry nothing to act on.
        if (customDownLoadBean.getType() == null && customDownLoadBean.getFilePath() == null) return;
        if ("TYPE_TEXT_AUDIO".equals(customDownLoadBean.getType())) {
            // Only the download for the current track is accepted; events for other files are
            // ignored.
            if (!customDownLoadBean.getFileName().equals(urlFileName)) return;
            if (!customDownLoadBean.isLoadSucess()) {
                TopToast.makeText(getApplicationContext(), "音频下载失败");
                return;
            }
            musicPlayer.playPre(customDownLoadBean.getFilePath());
        }
    }


    /**
     * 用户操作界面直接点击
     */
    @OnClick({cn.dorsavex.app.student.R.id.toolbar_left_img, cn.dorsavex.app.student.R.id.sound_op, cn.dorsavex.app.student.R.id.read_sign})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case cn.dorsavex.app.student.R.id.read_sign:
                // Reading sign reports completion. On success, a toast is shown and the activity
                // finishes. Nothing to sign before the paper has loaded.
                if (homeWorkArticle == null) break;
                mApiPresenter.readSign(id, homeWorkArticle.getLoginId());
                new UMengEvent(this, "complete_reading_homework").addEvent("homework_type", perperType).commit();
                break;
            // Unlike the header's back button, this path finishes without calling saveUseTime.
            case cn.dorsavex.app.student.R.id.toolbar_left_img:
                finish();
                break;
            case cn.dorsavex.app.student.R.id.sound_op:
                // The first press starts playback. Later presses ask the player whether it is
                // playing and toggle: play and hold the wake lock, or pause and release it.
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

    @Override
    public void soundPlayCompleted() {
        // Resetting the flag sends the next press back through the first-press branch, and the
        // lock is released so the screen can sleep again.
        isStartPlaying = false;
        if(powerlock!=null&&powerlock.isHeld())powerlock.release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // isStartPlaying stays true here so onResume knows to resume playback and take the lock
        // again.
        if (isStartPlaying) {
            musicPlayer.pause();
            if (powerlock != null && powerlock.isHeld()) powerlock.release();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isStartPlaying) {
            musicPlayer.play();
            if (powerlock != null) powerlock.acquire();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // musicPlayer is null when onCreate returned early for a missing id.
        if (musicPlayer != null)
            musicPlayer.stop();
    }

    /**
     * Turns seek bar positions into player positions and seeks only when the touch ends, not on
     * every change.
     */
    class SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener {
        int progress;

        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
            // Scales the bar position to the track length; multiplying before dividing keeps the
            // integer result exact enough. For example, position 25 on a bar of max 100 with a
            // duration of 8000 gives 25 * 8000 / 100 = 2000.
            this.progress = progress * musicPlayer.getDuration()
                    / seekBar.getMax();
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
            // seekTo（）的参数是相对与影片时间的数字，而不是与seekBar.setMax（）的数字。
            musicPlayer.seekTo(progress);
        }
    }

    static final String mimeType = "text/html";
    static final String encoding = "utf-8";

    /**
     * Set by assignViews and read by shareText.
     */
    String url;

    /**
     * Called from the page's share callback; it sends the article title and page link to any app
     * that accepts plain text.
     */
    public void shareText() {
        Intent textIntent = new Intent();
        textIntent.setAction(Intent.ACTION_SEND);
        String shareTitle = title == null ? "" : title;
        // The link shared is the loaded URL with its last four characters removed.
        String shareUrl = url == null ? "" : url.substring(0, url.length() - 4);
        // Html.fromHtml turns any markup in the title into plain text.
        textIntent.putExtra(Intent.EXTRA_TEXT, " " + Html.fromHtml(shareTitle) + " " + shareUrl + " ");
        textIntent.setType("text/plain");
        startActivity(Intent.createChooser(textIntent, "分享到"));
    }
}
