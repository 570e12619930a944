/*
 * Shows an answer page in a WebView and plays audio the page asks for. The page calls
 * bc.h5_audio(url) on a WebView thread; that updates musicUrl, oldMusicUrl and isPlay, then posts
 * MSG_TO_PLAY to mHandler, which drives BlankMusicPlayer on the main thread. The player's
 * prepared, completed and error callbacks answer the page by loading javascript: URLs that call
 * startPlayAudio, playAudioFinish and playAudioError. The hardware back key and the header's left
 * image step back through WebView history before finishing; onPause pauses playback and onDestroy
 * stops it.
 */
package cn.dorsavex.app.student.ui.activity.item_worktest.h5report;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.app.comkey.UMengEvent;
import cn.dorsavex.app.student.ui.activity.item_prelesson.player.BlankMusicPlayer;
import cn.dorsavex.app.student.ui.base.BaseActivity;
import cn.dorsavex.app.student.ui.contract.WorkContract;
import cn.dorsavex.app.student.ui.presenter.WorkPresenter;
import cn.dorsavex.hlbase.core.retrofit.netError.ApiException;
import cn.dorsavex.hlbase.utils.LogUtils;
import cn.dorsavex.hlbase.utils.NetUtils;
import cn.dorsavex.hlview.widget.XHeader;
import cn.dorsavex.hlview.widget.XWebView;

public class MyAnswerWebActivity extends BaseActivity implements WorkContract.View, View.OnClickListener, BlankMusicPlayer.SoundCallBack {
    private XHeader header;
    public static final String KEY_TITLE = "title";// 标题
    public static final String KEY_URL = "url";// 传入的url参数
    private String title = "";
    private String url = "";
    private WorkPresenter mPresenter;
    private BlankMusicPlayer musicPlayer;// 播放管理类
    private String musicUrl;// 当前音频地址
    private String oldMusicUrl;// 上一个音频地址
    private XWebView webView;
    /**
     * Whether the next prepared sound should actually start; h5_audio sets it, while pause,
     * completion and errors clear it.
     */
    boolean isPlay = false;
    private TextView empty_view;//无网络情况

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_h5);
        // Together with MyAnswerWebActivity_ViewBinding this wires toolbar_left_img clicks to
        // onClick.
        ButterKnife.bind(this);
        mPresenter = new WorkPresenter(this);
        // initView runs before the title is read, so it sets an empty title; the real title is
        // applied once the extras are read.
        initView();
        Intent intent = getIntent();
        if (intent.hasExtra(KEY_TITLE) && intent.hasExtra(KEY_URL)) {
            // The player is created only when both extras exist; otherwise the handler creates it
            // on the first play request.
            initMusic();
            title = intent.getStringExtra(KEY_TITLE);
            url = intent.getStringExtra(KEY_URL);
            header.setTitle(title);
            LogUtils.e("MyAnswerActivity", url);
            webView.loadUrl(url);
        } else {
            hProgress.showInfoWithStatus(this.getString(R.string.sys_intent_data_error));
            this.finish();
            return;
        }
    }

    /**
     * 控件初始化
     */
    private void initView() {
        header = (XHeader) findViewById(R.id.custom_webview_header);
        header.setTitle(title);
        header.setLeft(R.drawable.correcting_back, this);
        empty_view = (TextView) findViewById(R.id.empty_view);

        webView = (XWebView) findViewById(R.id.custom_webview);
        // 设置WebViewClient
        webView.setWebViewClient(new WebViewClient());
        // 设置缓存，无网络时使用缓存。 有网络则不使用缓存。
        if (NetUtils.isNetworkConnected(this)) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        }
        // 注册js接口
        webView.addJavascriptInterface(new JsInterface(this), "bc");
    }

    /**
     * 初始化音频播放类
     */
    public void initMusic() {
        musicPlayer = new BlankMusicPlayer();
        musicPlayer.setSoundCallback(this);
    }

    /**
     * 准备播放音频回调函数
     *
     * @param duration
     */
    @Override
    public void soundPrepared(int duration) {
        // Preparing does not imply playing: a pause or toggle-off clears isPlay, so late-prepared
        // audio stays silent, yet the page is still told startPlayAudio with the current address.
        if (isPlay)
            musicPlayer.play();
        String data = String.format("javascript:startPlayAudio('%s')", musicUrl);
        LogUtils.e("MyAnswerActivity", data);
        webView.loadUrl(data);
    }

    /**
     * 播放中回调函数
     *
     * @param curPosition
     * @param duration
     */
    @Override
    public void soundPlaying(int curPosition, int duration) {

    }

    /**
     * 播放结束回调函数
     */
    @Override
    public void soundPlayCompleted() {
        LogUtils.e("EnWord", "soundPlayCompleted");
        String data = String.format("javascript:playAudioFinish('%s')", musicUrl);
        LogUtils.e("MyAnswerActivity", data);
        // Clearing the flag makes the next request for the same address count as a fresh play.
        isPlay = false;
        webView.loadUrl(data);

    }

    /**
     * 播放失败回调函数
     *
     * @param error
     */
    @Override
    public void soundPlayError(String error) {
        String data = String.format("javascript:playAudioError('%s')", error);
        LogUtils.e("MyAnswerActivity", data);
        isPlay = false;
        webView.loadUrl(data);
    }

    /**
     * JS调用本地方法内部类，这里可以同意编写方法供页面JS调用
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
         * 播放音乐
         */
        @JavascriptInterface
        public void h5_audio(String url) {
            // Toggle rule, traced: first tap on A gives isPlay true and A is prepared; a second
            // tap on A while playing flips isPlay to false and the handler only pauses; a third
            // tap flips it back to true and A is prepared again.
            if (!url.equals(musicUrl))
                isPlay = true;
            else
                isPlay = !isPlay;
            // Keeping the previous address lets the handler tell a switch to new audio from a
            // repeat of the same one.
            oldMusicUrl = musicUrl;
            musicUrl = url;
            LogUtils.d("okhttp-------------", "oldMusicUrl:" + oldMusicUrl + ", musicUrl:" + musicUrl);
            // 发送handler消息
            Message msg = new Message();
            msg.what = MSG_TO_PLAY;
            msg.obj = url;
            mHandler.sendMessage(msg);
        }

    }

    /**
     * 消息队列DEF
     */
    public static final int MSG_TO_PLAY = 1;
    /**
     * Defined but its handler branch does nothing.
     */
    public static final int MSG_TO_PAUSE = 2;
    /**
     * 消息句柄
     */
    public Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case MSG_TO_PLAY:
                    if (musicPlayer == null) {
                        musicPlayer = new BlankMusicPlayer();
                        musicPlayer.setSoundCallback(MyAnswerWebActivity.this);
                    }
                    new UMengEvent(MyAnswerWebActivity.this, "play_annotation").commit();

                    // If audio is playing it is paused, and a different http address is then
                    // prepared in its place; repeating the same address just pauses.
                    if (musicPlayer.isPlaying()) {
                        musicPlayer.pause();
                        if (!musicUrl.equals(oldMusicUrl) && musicUrl != null && musicUrl.startsWith("http"))
                            musicPlayer.playPre(musicUrl);
                    } else {
                        // When nothing is playing, only addresses starting with "http" are
                        // prepared; any other value is ignored.
                        if (musicUrl != null && musicUrl.startsWith("http")) {
                            musicPlayer.pause();
                            musicPlayer.playPre(musicUrl);
                        }
                    }
                    break;
                case MSG_TO_PAUSE:

                    break;
            }
        }

        ;
    };

    /**
     * 点击事件
     *
     * @param v
     */
    @OnClick(R.id.toolbar_left_img)
    @Override
    public void onClick(View v) {
        // Back navigation first walks the WebView history and closes the activity only when there
        // is none left.
        switch (v.getId()) {
            case R.id.toolbar_left_img:
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
        }
    }

    /**
     * 物理返回键监听
     */
    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    /**
     * h5加载终止页面跳转
     */
    public class WebViewClient extends android.webkit.WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link stays inside this WebView.
            webView.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Load errors show the bundled 404 asset in place of the page.
            view.loadUrl("file:///android_asset/404.html");
        }
    }

    /**
     * 页面暂停时暂停播放
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (musicPlayer != null && musicPlayer.isPlaying())
            musicPlayer.pause();
        // Cleared even if nothing was playing, so a prepare that completes after the pause will
        // not start sound.
        isPlay = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 页面销毁时停止播放
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (musicPlayer != null) {
            // Stopped after the superclass call; skipped if no player was ever created.
            musicPlayer.stop();
        }
    }

    @Override
    public void start(String tag) {
        switch (tag) {

        }
    }

    @Override
    public void success(String tag, Object result) {
        dismissDialog();
        header.hideProgressBar();
        switch (tag) {
        }
    }

    @Override
    public void completed(String tag) {
        // The tag string is what gets passed to the page's playAudioFinish.
        String data = String.format("javascript:playAudioFinish('%s')", tag);
        LogUtils.e("MyAnswerActivity", data);
        webView.loadUrl(data);
    }

    @Override
    public void error(String tag, ApiException e) {
        // Validation failures are left to the base activity; other errors hide progress and show
        // the message.
        if (isValidationFailure(e)) return;
        header.hideProgressBar();
        hProgress.showErrorWithStatus(e.getMessage());
    }

    @Override
    public void errorToast(String message) {

    }
}
