/*
 * Loads a web page from the URL and title extras and exposes a bridge object named "bc" to the
 * page's script. Audio that the page asks for plays in a bottom player bar. Bridge calls reach the
 * UI thread through the handler or runOnUiThread. playEnUrl then shows the bar and either plays a
 * cached file or starts a download, whose result returns through the event bus subscriber. Back
 * navigation first steps through web history, then closes an open question detail in the page, and
 * only then finishes. The play flags are shared between the play button and the pause and resume
 * lifecycle.
 */
package cn.dorsavex.app.student.ui.activity.item_worktest.winter_homework;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.Button;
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
import cn.dorsavex.app.student.ui.activity.custom.CustomDownLoadBean;
import cn.dorsavex.app.student.ui.activity.custom.FileUtil;
import cn.dorsavex.app.student.ui.activity.item_prelesson.player.ViewMusicPlayer;
import cn.dorsavex.app.student.ui.base.BaseActivity;
import cn.dorsavex.app.student.ui.view.XHeader;
import cn.dorsavex.hlbase.utils.LogUtils;
import cn.dorsavex.hlbase.utils.NetUtils;
import cn.dorsavex.hlbase.utils.StringUtils;
import cn.dorsavex.hlview.dialogs.HProgress;
import cn.dorsavex.hlview.dialogs.TopToast;
import cn.dorsavex.hlview.widget.XWebView;

import java.io.File;

import org.simple.eventbus.Subscriber;

/**
 * @Description : 寒假公用WebView
 */
public class WinterWebViewActivity extends BaseActivity {
    public static final String KEY_TITLE = "title";
    public static final String KEY_URL = "url";
    public static final String KEY_TYPE = "type";

    private String title = "";
    private String url = "";
    private String articleId = "";
    private String articleType = "";
    @BindView(R.id.header)
    XHeader header;
    @BindView(R.id.sound_op)
    ImageView soundOp;
    @BindView(R.id.sound_progress_text)
    TextView soundProgressText;
    @BindView(R.id.sound_seekbar)
    SeekBar soundSeekbar;
    @BindView(R.id.sound_progress_duration)
    TextView soundProgressDuration;
    @BindView(R.id.article_bottom)
    RelativeLayout articleBottom;

    /**
     * True while the user has playback going through the button; onPause and onResume use it to
     * pause and restart the audio.
     */
    boolean isStartPlaying = false;
    boolean isPuase = true;
    private TextView empty_view;
    private XWebView webView;
    private ViewMusicPlayer musicPlayer;
    private boolean isShowQuestionDetail = false;

    /**
     * Created as an activity field, this handler runs its messages on the UI thread. Messages with
     * what equal to -1 carry an audio URL sent from the bridge.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == -1) {
                String url = (String) msg.obj;
                playEnUrl(url);
            }
        }
    };
    private String musicUrl;
    /**
     * File name of the audio currently expected; download events are compared against it.
     */
    String urlFileName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_winter_web_view);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // Both title and url extras are required. Without them, only the error message shows and
        // the activity finishes.
        if (intent.hasExtra(KEY_TITLE) && intent.hasExtra(KEY_URL)) {
            // The player is built before the page loads, and the bar stays hidden until the page
            // requests audio.
            initMusic();
            this.title = intent.getStringExtra(KEY_TITLE);
            this.url = intent.getStringExtra(KEY_URL);
            header.setTitle(title + "");
            LogUtils.d("rentong", "url:" + url);

            assignViews();
        } else {
            LogUtils.d("okhttp----", "1");
            new HProgress(this).showInfoWithStatus(getString(R.string.sys_intent_data_error));
            finish();
        }
    }

    private void initMusic() {
        musicPlayer = new ViewMusicPlayer(soundSeekbar, soundOp, soundProgressText, soundProgressDuration);
        soundSeekbar.setOnSeekBarChangeListener(new SeekBarChangeEvent());
        articleBottom.setVisibility(View.GONE);
    }

    @OnClick({R.id.toolbar_left_img, R.id.sound_op})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sound_op:
                // The first tap starts playback. Later taps read the player's real state: they
                // play again if it is stopped and pause if it is running. isStartPlaying is
                // updated to match, so the lifecycle methods act correctly.
                if (isStartPlaying == false) {
                    musicPlayer.play();
                    isStartPlaying = true;
                } else {
                    // isPuase is then overwritten with whatever play() or pause() returns.
                    isPuase = !musicPlayer.isPlaying();
                    if (isPuase) {
                        isPuase = musicPlayer.play();
                        isStartPlaying = true;
                    } else {
                        isPuase = musicPlayer.pause();
                        isStartPlaying = false;
                    }
                }
                break;
            case R.id.toolbar_left_img:
                goBack();
                break;
            default:
                break;
        }
    }

    class SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener {
        int progress;

        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            // Converts the bar position to player time. For example, progress 50 on a bar whose
            // max is 100, with a duration of 200000, gives 100000. The multiplication comes before
            // the division so that integer division does not truncate the ratio to zero.
            this.progress = progress * musicPlayer.getDuration()
                    / bar.getMax();
        }

        @Override
        public void onStartTrackingTouch(SeekBar bar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            // The seek is applied only when the finger lifts, not on every change while dragging.
            musicPlayer.seekTo(progress);
        }
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    private void goBack() {
        // Order of back handling: web history first, then the page's question detail, then closing
        // the screen.
        if (webView.canGoBack()) {
            webView.goBack();
        } else if (isShowQuestionDetail) {
            // Calls the page's hideQuestionDetail function and resets the flag, so the next back
            // press moves on to finishing.
            String js = String.format("javascript:hideQuestionDetail()", url);
            LogUtils.e("MyAnswerActivity", js);
            webView.loadUrl(js);
            isShowQuestionDetail = false;
        } else {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isStartPlaying) {
            musicPlayer.pause();
        }
        LogUtils.d("NewLes", "javascript:pauseVideo();");
        // Each time the activity pauses, the page's pauseVideo function is called.
        webView.loadUrl("javascript:pauseVideo();");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback resumes only if the user had it running before the pause.
        if (isStartPlaying) {
            musicPlayer.play();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player exists only when the required extras were present.
        if (musicPlayer != null) {
            musicPlayer.stop();
        }
    }

    private void assignViews() {
        empty_view = (TextView) findViewById(R.id.empty_view);
        webView = (XWebView) findViewById(R.id.custom_webview);
        // When online, the cache is bypassed so the page is fetched fresh. When offline, the
        // default mode lets cached copies load.
        if (NetUtils.isNetworkConnected(this)) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        }
        // Page script reaches the methods of JsInterface through the name bc; only methods marked
        // @JavascriptInterface are callable.
        webView.addJavascriptInterface(new JsInterface(this), "bc");
        webView.loadUrl(url);
    }

    public class JsInterface {
        private Context context;

        public JsInterface(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void showNotice(String str) {
            TopToast.makeText(getApplicationContext(), str,
                    Toast.LENGTH_LONG);
        }

        @JavascriptInterface
        public void h5_audio(String url) {
            // Bridge methods run on a WebView background thread, so the URL goes through the
            // handler before any view or player work.
            Message msg = handler.obtainMessage();
            msg.what = -1;
            msg.obj = url;
            handler.sendMessage(msg);
        }

        @JavascriptInterface
        public String getSpecialQuestionType() {
            LogUtils.d("okhttp----", "getSpecialQuestionType");
            // Returns an application-wide value to the page.
            return MyApplication.getSpecialQuestionType();
        }

        @JavascriptInterface
        public void androidToast(String content, String type) {
            LogUtils.d("rentong", "androidToast:content=" + content + "type=" + type);
            // Empty content shows a fixed notice and no other toast.
            if (StringUtils.isEmpty(content)) {
                TopToast.makeText(MyApplication.getInstance(), "内容不可为空");
                return;
            }
            // The type picks the toast position: top, middle or bottom. Any other value uses the
            // default position.
            switch (type) {
                case "top":
                    TopToast.makeText(getApplicationContext(), Gravity.TOP, content);
                    break;
                case "middle":
                    TopToast.makeText(getApplicationContext(), Gravity.CENTER, content);
                    break;
                case "bottom":
                    TopToast.makeText(getApplicationContext(), Gravity.BOTTOM, content);
                    break;
                default:
                    TopToast.makeText(getApplicationContext(), content);
                    break;
            }
        }

        @JavascriptInterface
        public void showQuestionDetail() {
            // Only sets the flag; goBack later asks the page to close the detail.
            isShowQuestionDetail = true;
        }

        @JavascriptInterface
        public void practiecDialog(final String num) {
            // The dialog is built on the UI thread because this bridge call arrives on a
            // background thread. The num value is inserted into the message text.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    practiceDialog(null, "真棒，专题巩固都完成了呢！平台根据你的表现给你定制了" + num + "套习题，快去完成吧～", "稍后再做", "现在去做");
                }
            });
        }
    }

    private void playEnUrl(String url) {
        LogUtils.e(">>>>>>>>url111", url);
        // Only URLs starting with "http" show the player bar and start loading; anything else
        // hides the bar.
        if (url != null && url.startsWith("http")) {
            articleBottom.setVisibility(View.VISIBLE);
            initPlayerByUrl(url);
        } else {
            articleBottom.setVisibility(View.GONE);
        }
    }

    private void initPlayerByUrl(String url) {
        // The file name derived from the URL names the cache file and is stored so that the
        // download result can be matched to this request.
        urlFileName = StringUtils.getFileNameFromBaiduURL(url, true);
        if (url != null && url.startsWith("http")) {
            File cacheFile = FileUtil.getCacheFile(urlFileName);
            // A cached file plays immediately. Otherwise a download starts, tagged
            // TYPE_TEXT_AUDIO, and its result arrives in onEventMainThread.
            if (cacheFile.exists()) {
                musicPlayer.playPre(cacheFile.getAbsolutePath());
            } else {
                DownloadService.startDownload(getApplicationContext(), urlFileName, url, "", "TYPE_TEXT_AUDIO");
            }
        }
    }

    @Subscriber
    public void onEventMainThread(CustomDownLoadBean bean) {
        if (bean.getType() != null || bean.getFilePath() != null) {
            // Only events with the audio type tag and the current file name are handled, so other
            // downloads and older requests are ignored.
            if ("TYPE_TEXT_AUDIO".equals(bean.getType()) && bean.getFileName().equals(urlFileName)) {
                // On a failed download, a message is shown and nothing plays.
                if (!bean.isLoadSucess()) {
                    TopToast.makeText(getApplicationContext(), "音频下载失败");
                    return;
                }
                musicPlayer.playPre(bean.getFilePath());
            }
        }
    }

    private void practiceDialog(String title, String message, String LeftStr, String rightStr) {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        Window window = dialog.getWindow();
        // A custom layout replaces the dialog's content, and a transparent background lets the
        // layout's own shape show through.
        window.setContentView(R.layout.correct_exit_dialog);
        window.setBackgroundDrawable(new ColorDrawable(0));
        TextView title1 = (TextView) window.findViewById(R.id.title);
        TextView message1 = (TextView) window.findViewById(R.id.message);
        Button leftButton = (Button) window.findViewById(R.id.leftButton);
        View middle_line = window.findViewById(R.id.middle_line);
        Button rightButton = (Button) window.findViewById(R.id.rightButton);
        // Each empty text hides its view. The middle divider is hidden if either button is
        // missing. The only caller passes a null title, so the title view is hidden.
        if (StringUtils.isEmpty(title)) {
            title1.setVisibility(View.GONE);
        } else {
            title1.setVisibility(View.VISIBLE);
            title1.setText(title);
        }
        if (StringUtils.isEmpty(message)) {
            message1.setVisibility(View.GONE);
        } else {
            message1.setVisibility(View.VISIBLE);
            message1.setText(message);
        }
        if (StringUtils.isEmpty(LeftStr) || StringUtils.isEmpty(rightStr)) {
            middle_line.setVisibility(View.GONE);
        }
        if (StringUtils.isEmpty(LeftStr)) {
            leftButton.setVisibility(View.GONE);
        } else {
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setText(LeftStr);
        }
        if (StringUtils.isEmpty(rightStr)) {
            rightButton.setVisibility(View.GONE);
        } else {
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setText(rightStr);
        }
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // The right button dismisses the dialog and also closes the screen; the left button only
        // dismisses it.
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                finish();
            }
        });

    }
}
