/*
 * Shows a titled web page named in the launching Intent, and lets that page drive a native audio
 * bar and a completion dialog. onCreate checks the extras, sets up the player and then loads the
 * page. The page calls back through the JsInterface registered as "bc", whose methods WebView runs
 * off the UI thread, so they hand work back by a Handler message or runOnUiThread. An audio URL
 * from the page plays from its cache file if one exists; otherwise DownloadService fetches it, and
 * the result arrives as an event matched on type and file name.
 */
package cn.dorsavex.app.student.ui.activity.item_holiday_homework;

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
import android.widget.SeekBar;
import android.widget.TextView;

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

public class HolidayWebViewActivity extends BaseActivity {

    public static final String KEY_TITLE = "title";
    public static final String KEY_TYPE = "type";
    public static final String KEY_URL = "url";

    private String title = "";
    private String url = "";
    private String articleId = "";
    private String articleType = "";

    @BindView(R.id.header)
    XHeader header;

    @BindView(R.id.article_bottom)
    View articleBottom;
    @BindView(R.id.sound_op)
    ImageView soundOp;
    @BindView(R.id.sound_seekbar)
    SeekBar soundSeekbar;
    @BindView(R.id.sound_progress_text)
    TextView soundProgressText;
    @BindView(R.id.sound_progress_duration)
    TextView soundProgressDuration;


    private ViewMusicPlayer musicPlayer;//音频处理

    private String musicUrl;
    private TextView empty_view;
    private XWebView webView;

    boolean isStartPlaying = false;
    /**
     * Starts true; on the second and later taps it takes the player's real state and then the
     * return value of play or pause.
     */
    boolean isPuase = true;
    /**
     * Set when the page reports an open question detail layer, so that a back press asks the page
     * to hide that layer instead of finishing.
     */
    private boolean isShowQuestionDetail = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_winter_web_view);
        ButterKnife.bind(this);
        // activity 收到数据
        final Intent intent = getIntent();
        // Without either extra the activity reports an error and finishes before initMusic and
        // assignViews run, so the player and the web view are never created.
        if (!intent.hasExtra(KEY_TITLE) || !intent.hasExtra(KEY_URL)) { // 数据解析
            LogUtils.d("okhttp----","1");
            new HProgress(this).showInfoWithStatus(getString(R.string.sys_intent_data_error));
            finish();
            return;
        }
        // Runs before the page loads, so the player exists and the audio bar is hidden before the
        // page can send an audio URL.
        initMusic();
        title = intent.getStringExtra(KEY_TITLE);
        url = intent.getStringExtra(KEY_URL);
        // Concatenating with an empty string turns a null title into the text "null" instead of
        // passing null.
        header.setTitle("" + title);
        LogUtils.d("rentong","url:"+url);
        assignViews();
    }
    /*初始化音频*/
    private void initMusic() {
        musicPlayer = new ViewMusicPlayer(soundSeekbar, soundOp, soundProgressText, soundProgressDuration);
        soundSeekbar.setOnSeekBarChangeListener(new SeekBarChangeEvent());
        // The bar stays hidden until playEnUrl receives an http URL.
        articleBottom.setVisibility(View.GONE);

    }

    @OnClick({R.id.toolbar_left_img, R.id.sound_op})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.toolbar_left_img:
                goBack();
                break;
            case R.id.sound_op:
                // The first tap always plays. Later taps read the player's real state, not
                // isPuase. isStartPlaying also decides whether onPause and onResume touch the
                // player.
                if (!isStartPlaying) {
                    musicPlayer.play();
                    isStartPlaying = true;
                } else {
                    // Example: the first tap plays; a second tap during playback sees isPlaying
                    // true, so isPuase becomes false and the else branch pauses and clears
                    // isStartPlaying; a third tap then plays through the first branch.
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
        }
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    /**
     * Back first steps back in the page's history, then closes an open question detail layer
     * through the page's hideQuestionDetail function, and only then finishes.
     */
    private void goBack() {
        if (webView.canGoBack()) {
            // 之前的页面
            webView.goBack();
        } else if (isShowQuestionDetail){
            //隐藏弹层
            String jsCode = String.format("javascript:hideQuestionDetail()",url);
            LogUtils.e("MyAnswerActivity",jsCode);
            webView.loadUrl(jsCode);
            // Cleared so that the next back press finishes, unless the page reports a new detail
            // layer first.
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
        LogUtils.d("NewLes","javascript:pauseVideo();");
        // The page is also told to pause its own video through its pauseVideo function, whether or
        // not native audio was playing.
        webView.loadUrl("javascript:pauseVideo();");
    }
    @Override
    protected void onResume() {
        super.onResume();
        // A tap that paused playback clears isStartPlaying, so a user pause stays paused across
        // leaving and returning.
        if (isStartPlaying) {
            musicPlayer.play();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // musicPlayer stays null when onCreate returned early on missing extras.
        if (musicPlayer != null) {
            musicPlayer.stop();
        }
    }

    private void assignViews() {
        empty_view = (TextView) findViewById(R.id.empty_view);
        webView = (XWebView) findViewById(R.id.custom_webview);
        // With a network the page always loads fresh; offline, the default mode lets WebView use
        // cached content.
        if (NetUtils.isNetworkConnected(this)) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); //设置缓存模式
        } else {
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        }
        // Registered before loadUrl so that the page's scripts find the bc object when the page
        // loads.
        webView.addJavascriptInterface(new HolidayWebViewActivity.JsInterface(HolidayWebViewActivity.this), "bc");
        webView.loadUrl(url);
    }

    private void playEnUrl(String urlStr) {
        LogUtils.e(">>>>>>>>url111",urlStr);
        // Any URL starting with "http", https included, shows the bar and starts loading; null or
        // anything else hides the bar.
        if (urlStr != null && urlStr.startsWith("http")) {
            articleBottom.setVisibility(View.VISIBLE);
            initPlayerByUrl(urlStr);
        } else {
            articleBottom.setVisibility(View.GONE);
        }
    }

    String urlFileName;
    /*初始化下载*/
    private void initPlayerByUrl(String fileUrl) {
        // Kept in a field so that onEventMainThread can match a download result to the latest
        // request.
        urlFileName = StringUtils.getFileNameFromBaiduURL(fileUrl, true);
        if (fileUrl!=null && fileUrl.startsWith("http")) {
            File file = FileUtil.getCacheFile(urlFileName);
            // A cached file plays at once; otherwise playback waits for the download result event.
            if (file.exists()) {
                musicPlayer.playPre(file.getAbsolutePath());
            } else {
                DownloadService.startDownload(getApplicationContext(), urlFileName, fileUrl,"", "TYPE_TEXT_AUDIO");
            }
        }
    }
    /**
     * 音频下载广播
     */

    @Subscriber
    public void onEventMainThread(CustomDownLoadBean dcb) {
        // An event that has neither a type nor a path is ignored.
        if (dcb.getType() == null && dcb.getFilePath() == null) {
            return;
        }
        // Only audio downloads whose name matches the current file are handled, so a result for an
        // earlier URL is dropped.
        if ("TYPE_TEXT_AUDIO".equals(dcb.getType()) && dcb.getFileName().equals(urlFileName)) {
            if (dcb.isLoadSucess()) {
                musicPlayer.playPre(dcb.getFilePath());
            } else {
                TopToast.makeText(getApplicationContext(), "音频下载失败");
            }
        }
    }

    /**
     * Created while the activity is built, so it handles messages on the UI thread, where the
     * player views may be changed; what -1 marks an audio URL from the page.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case -1:// 收到 H5 传来的音频地址
                    String finalUrl = (String) msg.obj;
                    playEnUrl(finalUrl);

                    break;
            }
        }

    };

    /**
     * The page reaches this object under the name bc, and only the methods annotated
     * JavascriptInterface are callable from it.
     */
    public class JsInterface {
        private Context context;

        public JsInterface(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void showNotice(String message) {
            TopToast.makeText(context, message, 1);
        }

        /*H5 通知播放音频*/
        @JavascriptInterface
        public void h5_audio(String audioUrlStr) {
            // Posting the URL instead of playing it here keeps all view changes on the UI thread.
            Message msg = handler.obtainMessage();
            msg.what = -1;
            msg.obj = audioUrlStr;
            handler.sendMessage(msg);
        }
        /*获取原题的题量类型*/
        @JavascriptInterface
        public String getSpecialQuestionType() {
            LogUtils.d("okhttp----","getSpecialQuestionType");
            // Returns the value held by MyApplication unchanged, as a string for the page.
            return MyApplication.getSpecialQuestionType();
        }
        @JavascriptInterface
        public void androidToast(String content,String type){
            LogUtils.d("rentong","androidToast:content=" +content +"type="+type);

            // Empty content shows a fixed notice. Otherwise type picks a placement: "middle" gives
            // Gravity.CENTER, "top" and "bottom" map to their own gravity, and any other value
            // uses the default placement.
            if (StringUtils.isEmpty(content)){
                TopToast.makeText(getApplicationContext(),"内容不可为空");
            }else{
                switch (type) {
                    case "top":
                        TopToast.makeText(getApplicationContext(), Gravity.TOP, content);
                        break;
                    case "middle":
                        TopToast.makeText(getApplicationContext(), Gravity.CENTER, content);
                        break;
                    case  "bottom":
                        TopToast.makeText(getApplicationContext(), Gravity.BOTTOM, content);
                        break;
                    default:
                        TopToast.makeText(getApplicationContext(), content);
                        break;
                }
            }
        }

        //显示题目信息
        @JavascriptInterface
        public void showQuestionDetail() {
            // Only sets the flag; goBack acts on it at the next back press.
            isShowQuestionDetail = true;
        }

        //显示统一弹层(用于专题练习)
        @JavascriptInterface
        public void practiecDialog(final String count) {
            // The dialog has no title. The left button only dismisses it, while the right button
            // also finishes the activity. The page calls this on its own thread, so the dialog is
            // made on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The null title hides the title view, and count is placed into the message
                    // text exactly as the page sent it.
                    practiceDialog(null,"真棒，专题巩固都完成了呢！平台根据你的表现给你定制了"+count+"套习题，快去完成吧～","稍后再做","现在去做");
                }
            });
        }
    }


    class SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener {
        /**
         * Target position in player time, kept from the last progress change until the drag ends.
         */
        int progress;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Converts bar progress to player time: progress 50 on a max of 100 with a duration of
            // 200000 gives 100000. It also updates on changes that don't come from the user, but
            // only onStopTrackingTouch seeks.
            this.progress = progress * musicPlayer.getDuration()
                    / seekBar.getMax();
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

    /**
     * Each text argument that is empty hides its view, and the divider line shows only when both
     * buttons have text.
     */
    private void practiceDialog(String specialResult, String specialErrorCount, String leftButtonText, String rightButtonText) {
        final AlertDialog dialog = new AlertDialog.Builder(HolidayWebViewActivity.this).create();
        // The custom layout is set after show(), because showing an AlertDialog installs its own
        // content into the window.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.correct_exit_dialog);
        // A transparent background lets the layout's own shape show through.
        window.setBackgroundDrawable(new ColorDrawable(0));
        TextView title = (TextView) window.findViewById(R.id.title);
        TextView message = (TextView) window.findViewById(R.id.message);
        Button leftButton = (Button) window.findViewById(R.id.leftButton);
        View line = window.findViewById(R.id.middle_line);
        Button rightButton = (Button) window.findViewById(R.id.rightButton);

        if (StringUtils.isEmpty(specialResult)) {
            title.setVisibility(View.GONE);
        } else {
            title.setVisibility(View.VISIBLE);
            title.setText(specialResult);
        }

        if (StringUtils.isEmpty(specialErrorCount)) {
            message.setVisibility(View.GONE);
        } else {
            message.setVisibility(View.VISIBLE);
            message.setText(specialErrorCount);
        }

        if (StringUtils.isEmpty(leftButtonText) || StringUtils.isEmpty(rightButtonText)){
            line.setVisibility(View.GONE);
        }

        if (StringUtils.isEmpty(leftButtonText)) {
            leftButton.setVisibility(View.GONE);
        } else {
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setText(leftButtonText);
        }

        if (StringUtils.isEmpty(rightButtonText)) {
            rightButton.setVisibility(View.GONE);
        } else {
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setText(rightButtonText);
        }

        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
    }
}
