/*
 * Shows a Chinese reading article with optional audio. onCreate reads a menu node from the intent
 * and requests either one article by resource id or the article list for the node; success loads
 * the article web page, starts the audio setup and prepares a script that fills the page with the
 * author and plain-text body once the page has finished loading. A translation pane holds the raw
 * translation HTML and is toggled by the info button. The play button, lifecycle callbacks and the
 * playback-complete callback share the isStartPlaying flag and a wake lock. Audio comes from a
 * cached file or from a download whose result comes back as an event matched by file name.
 */
package cn.dorsavex.app.student.ui.activity.item_prelesson;

import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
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
import cn.dorsavex.app.student.bean.CNArticle;
import cn.dorsavex.app.student.bean.MenuTree;
import cn.dorsavex.app.student.net.API;
import cn.dorsavex.app.student.ui.activity.custom.CustomDownLoadBean;
import cn.dorsavex.app.student.ui.activity.custom.FileUtil;
import cn.dorsavex.app.student.ui.activity.item_prelesson.player.ViewMusicPlayer;
import cn.dorsavex.app.student.ui.base.BaseFragmentActivity;
import cn.dorsavex.app.student.ui.contract.PreLessContract;
import cn.dorsavex.app.student.ui.presenter.ApiContract;
import cn.dorsavex.app.student.ui.presenter.ApiPresenter;
import cn.dorsavex.app.student.ui.presenter.PreLessPresenter;
import cn.dorsavex.hlbase.core.retrofit.netError.ApiException;
import cn.dorsavex.hlbase.utils.LogUtils;
import cn.dorsavex.hlbase.utils.StringUtils;
import cn.dorsavex.hlview.dialogs.TopToast;
import cn.dorsavex.hlview.widget.XWebView;

import java.io.File;
import java.util.List;

import org.simple.eventbus.Subscriber;

public class SoundChineseActivity extends BaseFragmentActivity implements PreLessContract.View, ViewMusicPlayer.SoundCallBack, ApiContract.View {
    @BindView(R.id.article_back)
    ImageView articleBack;
    @BindView(R.id.article_title)
    TextView articleTitle;
    @BindView(R.id.article_info)
    ImageView articleInfo;
    @BindView(R.id.article_header)
    RelativeLayout articleHeader;
    @BindView(R.id.custom_webview)
    XWebView customWebview;


    @BindView(R.id.sound_op)
    ImageView soundOp;
    @BindView(R.id.sound_progress_text)
    TextView soundProgressText;
    @BindView(R.id.sound_seekbar)
    SeekBar soundSeekbar;
    @BindView(R.id.sound_progress_duration)
    TextView soundProgressDuration;
    @BindView(R.id.article_autor)
    TextView articleAutor;
    @BindView(R.id.article_bottom)
    RelativeLayout articleBottom;
    @BindView(R.id.pop_layout_content)
    XWebView popLayoutContent;
    @BindView(R.id.pop_layout_blank)
    View popLayoutBlank;
    @BindView(R.id.pop_layout)
    LinearLayout popLayout;
    @BindView(R.id.empty_list_view)
    RelativeLayout emptyView;


    /**
     * Intent extra key for the serialized menu node that picks which article to load.
     */
    public static final String KEY_BEAN = "bean";
    static final String encoding = "utf-8";
    static final String mimeType = "text/html";
    private ViewMusicPlayer musicPlayer;
    private String musicUrl;
    private boolean visible_Flag = false;
    private PreLessPresenter mPresenter;
    private ApiPresenter mApiPresenter;
    private MenuTree tree;
    /**
     * True while playback has been started by this screen; onPause and onResume act only when it
     * is set.
     */
    boolean isStartPlaying = false;
    boolean isPuase = true;
    PowerManager pm;
    PowerManager.WakeLock powerlock;
    /**
     * FULL_WAKE_LOCK keeps screen and CPU on while audio plays.
     */
    protected int powerLevel = PowerManager.FULL_WAKE_LOCK;
    String webLocalUrl = "file:///android_asset/article.html";
    /**
     * Set once the article script has run, so later page loads do not run it again.
     */
    boolean isLoadFinish = false;
    /**
     * Script built in assignViews and run by BCWebViewClient after the page has finished loading;
     * null until an article arrives.
     */
    private String articleScript;

    private String weburl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sound_chinese);
        ButterKnife.bind(this);
        mPresenter = new PreLessPresenter(this);
        mApiPresenter = new ApiPresenter(this);
        // Returning here leaves init uncalled, so musicPlayer and powerlock stay null; onDestroy
        // checks both for null.
        if (!getIntent().hasExtra(KEY_BEAN)) {
            hProgress.showInfoWithStatus("数据传递错误");
            return;
        }
        // init runs before the node is read, so the player and web client are in place before any
        // request can come back.
        init();
        tree = (MenuTree) getIntent().getSerializableExtra(KEY_BEAN);
        pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        powerlock = pm.newWakeLock(powerLevel, "camera");
        // Not reference counted, so one release undoes any number of earlier acquire calls made by
        // repeated play presses.
        powerlock.setReferenceCounted(false);
        // A node with a resource id loads that single article; otherwise the first article of the
        // list for the subject and node id is used.
        if (tree.resId != null) {
            mApiPresenter.cnArticleDetail(tree.resId);
        } else {
            mApiPresenter.cnArticle(tree.subjectId, tree.getId());
        }

    }


    private void init() {
        // The player drives the seek bar, play button and both time labels itself; this screen
        // only forwards taps and seeks.
        musicPlayer = new ViewMusicPlayer(soundSeekbar, soundOp, soundProgressText, soundProgressDuration);
        musicPlayer.setSoundCallback(this);
        soundSeekbar.setOnSeekBarChangeListener(new SeekBarChangeEvent());
        // The audio bar stays hidden until an article with an http voice path arrives.
        articleBottom.setVisibility(View.GONE);
        customWebview.setWebViewClient(new BCWebViewClient());
    }

    public void assignViews(CNArticle article) {
        String textTitle = "";
        String authorName = "";
        if (article.getTitle() != null) {
            textTitle = article.getTitle();
        }

        if (article.getSubheading() != null) {
            authorName = article.getSubheading();
        }

        // Everything up to and including the first dot is cut off, so "3.Spring Dawn" becomes
        // "Spring Dawn" and "1.2.Title" becomes "2.Title".
        if (textTitle.contains(".")) {
            textTitle = textTitle.substring(textTitle.indexOf(".") + 1, textTitle.length());
        }
        articleTitle.setText(textTitle);
        String textCon = "";
        String textTrans = "";
        textCon = article.getContent();
        textTrans = article.getContentTrans();
        // The info button is shown only when there is a translation to open.
        if (TextUtils.isEmpty(textTrans)) {
            articleInfo.setVisibility(View.GONE);
        } else {
            articleInfo.setVisibility(View.VISIBLE);
        }

        // 去掉正文中的 HTML 标签
        if (null != textCon) {
            textCon = Html.fromHtml(textCon).toString();
        } else {
            // 防止空指针哦错误
            textCon = "";
        }

        if (null == textTrans) {
            textTrans = "";
        }
        // The page must define setArticle, so the call runs once the page has loaded (BCWebViewClient).
        // Arguments are escaped because they sit inside single-quoted JS strings.
        articleScript = "javascript:setArticle('', '" + escapeJs(authorName) + "', '<br/>" + escapeJs(textCon) + "');";
        // The translation goes into the popup web view as HTML, without the tag stripping applied
        // to the body.
        popLayoutContent.loadDataWithBaseURL("", textTrans, mimeType, encoding, null);
    }

    // 转义后才能放进 JS 单引号字符串
    private static String escapeJs(String text) {
        // Backslashes are doubled first, so the backslashes added for quotes and line breaks are
        // not doubled again; "it's" becomes "it\'s" and a line break becomes the two characters
        // \n.
        return text.replace("\\", "\\\\").replace("'", "\\'").replace("\r", "\\r").replace("\n", "\\n");
    }

    public void assignViewsFromH5(CNArticle article) {
        // The page URL carries the app UUID and the article's resource id as query parameters.
        weburl = API.CHINESE_READING_ARTICLE + "?uuid=" + MyApplication.getUUID() + "&resId=" + article.getResId();
        LogUtils.e("Sound", weburl);
        customWebview.getSettings().setDomStorageEnabled(true);
        // 1024 * 1024 * 8 gives an 8 MB application cache, stored in the app's cache directory.
        customWebview.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        customWebview.getSettings().setAppCachePath(appCachePath);
        customWebview.getSettings().setAllowFileAccess(true);
        customWebview.getSettings().setAppCacheEnabled(true);
        customWebview.loadUrl(weburl);

        String voicePath = article.getVoicePath();
        // Audio is set up only for voice paths beginning with "http"; otherwise the audio bar
        // stays hidden.
        if (voicePath != null && voicePath.startsWith("http")) {
            initPlayerByUrl(voicePath);
            articleBottom.setVisibility(View.VISIBLE);
            new UMengEvent(SoundChineseActivity.this, "play_audio").commit();
        }
    }


    @Override
    public void start(String method) {
        showProgress(R.string.sys_loading);
        switch (method) {
            case "appapi/student/prepare/voice/ch/article":
                break;
        }
    }

    @Override
    public void success(String method, Object data) {
        dismissDialog();
        switch (method) {
            case "appapi/student/prepare/voice/ch/article":
                // The method string picks the payload type: the list request returns a list, the
                // detail request returns one article.
                List<CNArticle> articles = (List<CNArticle>) data;
                if (articles != null && !articles.isEmpty()) {
                    // The page URL is loaded first; the script from assignViews runs when it has loaded.
                    assignViewsFromH5(articles.get(0));
                    // Page finish callbacks reach the UI thread only after this call returns, so
                    // articleScript is already set when onPageFinished runs.
                    assignViews(articles.get(0));
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
                break;
            case "appapi/student/prepare/voice/ch/article/detail":
                CNArticle article = (CNArticle) data;
                if (article != null) {
                    assignViewsFromH5(article);
                    assignViews(article);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public void error(String method, ApiException e) {
        dismissDialog();
        switch (method) {
            case "appapi/student/prepare/voice/ch/article":
                // Only a failed list request hides the audio bar; other failures just close the
                // dialog.
                articleBottom.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void completed(String method) {
    }

    @OnClick({R.id.article_back, R.id.article_info, R.id.pop_layout_blank, R.id.sound_op})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.article_back:
                finish();
                break;
            case R.id.article_info:
                // visible_Flag mirrors whether the translation popup is shown; tapping the blank
                // area outside it always closes it.
                if (visible_Flag) {
                    popLayout.setVisibility(View.GONE);
                    visible_Flag = false;
                } else {
                    popLayout.setVisibility(View.VISIBLE);
                    visible_Flag = true;
                }
                break;
            case R.id.pop_layout_blank:
                popLayout.setVisibility(View.GONE);
                visible_Flag = false;
                break;

            case R.id.sound_op:
                // The first press starts playback; later presses toggle by asking the player
                // whether it is playing.
                if (!isStartPlaying) {
                    musicPlayer.play();
                    isStartPlaying = true;
                    powerlock.acquire();
                } else {
                    // If the player has stopped, play is called again; if it is playing, it is
                    // paused, isStartPlaying becomes false and the lock is released, so the next
                    // press goes through the first branch.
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
     * Turns the seek bar position into a player position and seeks only when the user lifts the
     * finger.
     */
    class SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener {
        int progress;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Scales the bar position to the track length; with max 100, duration 200000 and
            // position 25 the stored target is 25 * 200000 / 100 = 50000.
            this.progress = progress * musicPlayer.getDuration() / seekBar.getMax();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Seeking on release, not on every change, avoids a seek call for each step of a drag.
            musicPlayer.seekTo(progress);
        }
    }

    @Override
    public void soundPlayCompleted() {
        // Clearing the flag makes the next play press start playback from the first branch and
        // stops onResume from restarting it.
        isStartPlaying = false;
        if (powerlock != null && powerlock.isHeld()) {
            powerlock.release();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is paused only if started here; isStartPlaying stays true so onResume can
        // continue it.
        if (isStartPlaying) {
            musicPlayer.pause();
            if (powerlock != null && powerlock.isHeld()) {
                powerlock.release();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes playback and takes the lock again only if it is not already held.
        if (isStartPlaying) {
            musicPlayer.play();
            if (powerlock != null && !powerlock.isHeld()) {
                powerlock.acquire();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing the lock here means leaving the screen mid-play does not keep the device
        // awake; stop also releases the player and its timer.
        if (musicPlayer != null) {
            musicPlayer.stop();
        }
        if (powerlock != null && powerlock.isHeld()) {
            powerlock.release();
        }
    }

    class BCWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Links clicked inside the article open in this web view rather than in another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The flag makes only the first finished page load fill in the article.
            if (!isLoadFinish && articleScript != null) {
                isLoadFinish = true;
                view.loadUrl(articleScript);
            }
        }
    }

    /**
     * Cache file name of the current article audio; the download event handler compares against it
     * to ignore other downloads.
     */
    String urlFileName;

    private void initPlayerByUrl(String url) {
        // The name is derived from the URL, so a file already in the cache is found again on the
        // next visit.
        urlFileName = StringUtils.getFileNameFromBaiduURL(url, true);
        if (url != null && url.startsWith("http")) {
            File file = FileUtil.getCacheFile(urlFileName);
            // A cached file is prepared at once; otherwise a download is started and the player is
            // prepared when its event arrives.
            if (file.exists()) {
                musicPlayer.playPre(file.getAbsolutePath());
            } else {
                // The "TYPE_TEXT_AUDIO" tag lets the event handler pick out this screen's
                // downloads.
                DownloadService.startDownload(getApplicationContext(), urlFileName, url, "", "TYPE_TEXT_AUDIO");
            }
        }
    }

    @Subscriber
    public void onEventMainThread(CustomDownLoadBean bean) {
        // Events with neither a type nor a file path are dropped at once.
        if (bean.getType() == null && bean.getFilePath() == null) {
            return;
        }
        // Only audio downloads whose file name matches the current article are handled; all other
        // events are ignored.
        if ("TYPE_TEXT_AUDIO".equals(bean.getType()) && bean.getFileName().equals(urlFileName)) {
            if (!bean.isLoadSucess()) {
                TopToast.makeText(getApplicationContext(), "音频下载失败");
                return;
            }
            // A successful download is prepared for playback but not started; the user still
            // presses play.
            musicPlayer.playPre(bean.getFilePath());
        }
    }

}
