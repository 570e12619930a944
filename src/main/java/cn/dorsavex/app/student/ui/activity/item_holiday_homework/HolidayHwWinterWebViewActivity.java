/*
 * Shows an H5 page from the url extra in a web view and plays audio the page asks for in a bottom
 * player bar. onCreate needs the title and url extras, then initMusic builds the player and
 * assignViews loads the page with JsInterface exposed as "bc". Page calls arrive off the UI
 * thread, so h5_audio goes through handler to playEnUrl, which either plays a cached file or
 * starts DownloadService; onEventMainThread plays the file once the matching download ends.
 * isStartPlaying, isShowQuestionDetail and urlFileName are the state shared by the page callbacks,
 * back handling and lifecycle methods.
 */
package cn.dorsavex.app.student.ui.activity.item_holiday_homework;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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

public class HolidayHwWinterWebViewActivity extends BaseActivity {
    @BindView(R.id.header)
    XHeader header;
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

    private XWebView webView;
    private ViewMusicPlayer musicPlayer;
    private TextView empty_view;

    private String title = "";
    private String url = "";

    public static final String KEY_TITLE = "title";
    public static final String KEY_URL = "url";
    public static final String KEY_TYPE = "type";
    private String articleId = "";
    private String musicUrl;
    private String articleType = "";
    boolean isStartPlaying =false;
    /**
     * Only onClick writes and reads it, from isPlaying() and the values play() and pause() return.
     */
    boolean isPuase =true;
    /**
     * Set by the page through showQuestionDetail and cleared by goBack, so one back press closes
     * the page's detail view instead of the activity. It is written on the bridge thread and read
     * on the UI thread.
     */
    private boolean isShowQuestionDetail=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_holiday_hw_winter_web_view);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // Both extras are required. Without them, an error notice is shown and the activity closes
        // before the player or web view exist, which is why onDestroy checks musicPlayer for null.
        if (intent.hasExtra(KEY_TITLE) && intent.hasExtra(KEY_URL)) {
            initMusic();
            title = intent.getStringExtra(KEY_TITLE);
            url = intent.getStringExtra(KEY_URL);
            header.setTitle(title + "");
            LogUtils.d("rentong", "url:" + url);
            assignViews();
        } else {
            LogUtils.d("okhttp----","1");
            new HProgress(this).showInfoWithStatus(getString(R.string.sys_intent_data_error));
            finish();
        }

    }



    /**
     * 初始化音乐播放器
     */
    private void initMusic() {
        // The player updates the seek bar, play button and both time labels itself. The bar stays
        // hidden until the page supplies an http audio url.
        musicPlayer = new ViewMusicPlayer(soundSeekbar, soundOp, soundProgressText, soundProgressDuration);
        soundSeekbar.setOnSeekBarChangeListener(new SeekBarChangeEvent());
        articleBottom.setVisibility(View.GONE);
    }
    @OnClick({R.id.toolbar_left_img, R.id.sound_op})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.toolbar_left_img:
                goBack();
                break;
            case R.id.sound_op:
                // isStartPlaying records whether audio should be running. onPause and onResume
                // rely on it to pause and resume.
                if (!isStartPlaying){

                    musicPlayer.play();
                    isStartPlaying = true;

                }else{
                    // After the first start, the tap toggles on the player's real state: if it is
                    // not playing, it plays, otherwise it pauses. isStartPlaying follows, so the
                    // lifecycle methods respect the user's choice.
                    isPuase = musicPlayer.isPlaying();
                    if (!isPuase){
                        isPuase = musicPlayer.play();
                        isStartPlaying = true;
                    }else{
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
    private void goBack() {
        // Back first walks the page's own history. Next, if a question detail is open, it runs the
        // page's hideQuestionDetail function and clears the flag. Only then does it close the
        // activity.
        if (webView.canGoBack()) {
            webView.goBack();
        } else if (isShowQuestionDetail){
            String str = String.format("javascript:hideQuestionDetail()", url);
            LogUtils.e("MyAnswerActivity", str);
            webView.loadUrl(str);
            isShowQuestionDetail= false;
        }else {
            finish();
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        // isStartPlaying is left set here so that onResume restarts the audio. The page's own
        // video is paused through its pauseVideo function on every pause, whether or not audio was
        // playing.
        if (isStartPlaying) {
            musicPlayer.pause();
        }
        LogUtils.d("NewLes", "javascript:pauseVideo();");
        webView.loadUrl("javascript:pauseVideo();");
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(isStartPlaying){
            musicPlayer.play();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (musicPlayer != null) {
            musicPlayer.stop();
        }
    }
    private void assignViews() {
        empty_view= (TextView) findViewById(R.id.empty_view);
        webView = (XWebView) findViewById(R.id.custom_webview);

        // Online, the page and its resources are always fetched fresh. Offline, LOAD_DEFAULT lets
        // cached copies load.
        if(NetUtils.isNetworkConnected(this)){
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        }else{
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        }



        // The bridge is registered before loadUrl so the page can reach window.bc from its first
        // script.
        webView.addJavascriptInterface(new JsInterface(this), "bc");
        webView.loadUrl(url);

    }

    /**
     * JS方法
     */
    public class JsInterface {
        private Context context;
        public JsInterface(Context context) {
            this.context = context;
        }
        @JavascriptInterface
        public void showNotice(String notice) {

            TopToast.makeText(context,notice, Toast.LENGTH_LONG);

        }
        //h5接口调用客户端的接口
        @JavascriptInterface
        public void h5_audio(String url) {
            // what = -1 tags an audio url, so handler passes it to playEnUrl on the UI thread,
            // where the bar and player may be changed.
            Message msg =  handler.obtainMessage();
            msg.what = -1;
            msg.obj = url;
            handler.sendMessage(msg);

        }
        @JavascriptInterface
        public String getSpecialQuestionType(){
            LogUtils.d("okhttp----","getSpecialQuestionType");
            return MyApplication.getSpecialQuestionType();
        }

        @JavascriptInterface
        public void androidToast(String content,String type){
            LogUtils.d("rentong","androidToast:content="+content+"type="+type);
            // type picks the toast position ("top", "middle" or "bottom"); any other value uses
            // TopToast's default placement. Empty content shows a fixed notice instead.
            if (!StringUtils.isEmpty(content)) {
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

            } else {
                TopToast.makeText(getApplicationContext(), "内容不可为空");
            }
        }

        @JavascriptInterface
        public void showQuestionDetail(){
            isShowQuestionDetail= true;
        }
        @JavascriptInterface
        public void practiecDialog(final String questionCount){
            // The dialog has no title. "稍后再做" only dismisses it, while "现在去做" dismisses it and
            // finishes the activity. The page calls this on its own thread, so the dialog is made
            // on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    practiceDialog(null,"真棒，专题巩固都完成了呢！平台根据你的表现给你定制了"+questionCount+"套习题，快去完成吧～","稍后再做","现在去做");
                }
            });
        }
    }

    /**
     * Built while the activity is constructed on the main thread, so it uses the main looper and
     * handleMessage runs there.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == -1){
                String url = (String)msg.obj;
                playEnUrl(url);
            }
        }
    };
    private void playEnUrl(String url){


        LogUtils.e(">>>>>>>>url111", url);
        // startsWith("http") also admits https. Any other value, null included, hides the player
        // bar and plays nothing.
        if (url != null && url.startsWith("http")) {
            articleBottom.setVisibility(View.VISIBLE);
            initPlayerByUrl(url);
        } else {
            articleBottom.setVisibility(View.GONE);
        }


    }
    String urlFileName;
    private void initPlayerByUrl(String musicUrl) {
        // The name taken from the url is the cache key and the name that download events must
        // match. Keeping only the latest one means older downloads that finish later are ignored.
        urlFileName = StringUtils.getFileNameFromBaiduURL(musicUrl, true);
        if (musicUrl != null && musicUrl.startsWith("http")) {

            //切换新的播放地址
            //下载新的音频文件
            File cacheFile = FileUtil.getCacheFile(urlFileName);
            // A cached copy plays at once. Otherwise DownloadService fetches it tagged
            // TYPE_TEXT_AUDIO, and playback waits for onEventMainThread.
            if (cacheFile.exists()) {
                musicPlayer.playPre(cacheFile.getAbsolutePath());
            } else {
                DownloadService.startDownload(getApplicationContext(), urlFileName, musicUrl, "", "TYPE_TEXT_AUDIO");
            }
        }
    }


    class SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener {
        /**
         * Target position in the player's duration units. It is recomputed on every change, by the
         * user or not, and applied only when a drag ends.
         */
        int progress;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progresValue, boolean fromUser) {
            // Scales the bar position to track time: max 100, duration 200000 and position 25 give
            // 25 * 200000 / 100 = 50000. Multiplying before dividing keeps integer division from
            // rounding the position down to 0.
            this.progress = progresValue * musicPlayer.getDuration()
                    / seekBar.getMax();


        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // seekTo() 的参数是相对与影片时间的数字，而不是与 SeekBar.getMax() 相对的数字

            musicPlayer.seekTo(progress);
        }

    }
    @Subscriber
    public void onEventMainThread(CustomDownLoadBean downLoadBean) {
        // Events with neither a type nor a file path are dropped. The rest must be TYPE_TEXT_AUDIO
        // and name the file last requested in initPlayerByUrl; a failure only shows a toast.
        if (downLoadBean.getType() == null && downLoadBean.getFilePath() == null) {
            return;
        }
        if ("TYPE_TEXT_AUDIO".equals(downLoadBean.getType())) {
            if (downLoadBean.getFileName().equals(urlFileName)) {
                if (!downLoadBean.isLoadSucess()) {
                    TopToast.makeText(getApplicationContext(), "音频下载失败");
                } else {
                    musicPlayer.playPre(downLoadBean.getFilePath());
                }
            }

        }
    }


    private void practiceDialog(String title, String message, String yesStr, String noStr) {
        // The dialog is shown before its window gets the custom layout and a transparent
        // background, so that layout replaces the platform frame and the lookups below search it.
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.correct_exit_dialog);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView tv_title = (TextView) window.findViewById(R.id.title);
        TextView tv_message = (TextView) window.findViewById(R.id.message);
        Button btn_yes = (Button) window.findViewById(R.id.leftButton);
        View mid_line = window.findViewById(R.id.middle_line);
        Button btn_no = (Button) window.findViewById(R.id.rightButton);
        if (StringUtils.isEmpty(title)) {
            tv_title.setVisibility(View.GONE);
        } else {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(title);
        }

        if (StringUtils.isEmpty(message)) {
            tv_message.setVisibility(View.GONE);
        } else {
            tv_message.setVisibility(View.VISIBLE);
            tv_message.setText(message);
        }
        // The divider between the two buttons is hidden whenever either label is empty.
        if (StringUtils.isEmpty(yesStr) || StringUtils.isEmpty(noStr)) {
            mid_line.setVisibility(View.GONE);
        }
        if (StringUtils.isEmpty(yesStr)) {
            btn_yes.setVisibility(View.GONE);
        } else {
            btn_yes.setVisibility(View.VISIBLE);
            btn_yes.setText(yesStr);
        }

        if (StringUtils.isEmpty(noStr)) {
            btn_no.setVisibility(View.GONE);
        } else {
            btn_no.setVisibility(View.VISIBLE);

            btn_no.setText(noStr);
        }

        // yesStr labels the left button and noStr labels the right one, so the first text passed
        // by practiecDialog only dismisses.
        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                finish();
            }
        });

    }
}
