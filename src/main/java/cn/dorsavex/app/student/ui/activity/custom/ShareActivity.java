/*
 * Shows a share sheet that sends a link with a title and text to WeChat chats or Moments, or to
 * any app through the system chooser. onCreate reads url, title, text and resId from the launching
 * intent, then creates the WeChat API handle and registers the app id with it. Each share action
 * then goes through that handle or through an ACTION_SEND intent. Tapping the blank area returns
 * RESULT_OK with result 1, while the close button only finishes.
 */
package cn.dorsavex.app.student.ui.activity.custom;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.ui.base.BaseActivity;
import cn.dorsavex.hlbase.utils.FileUtils;
import cn.dorsavex.hlbase.utils.LogUtils;
import cn.dorsavex.hlview.dialogs.TopToast;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class ShareActivity extends BaseActivity {


    @BindView(R.id.share_blank)
    LinearLayout shareBlank;
    @BindView(R.id.share_layout)
    LinearLayout shareLayout;
    @BindView(R.id.share2weixin)
    TextView share2weixin;//分享到微信
    @BindView(R.id.share2friend)
    TextView share2friend;//分享到朋友圈
    @BindView(R.id.share2more)
    TextView share2more;//其他
    @BindView(R.id.share_close)
    ImageView shareClose;

    /**
     * Request code for the chooser started in shareText.
     */
    public static final int CUSTOM_REQUEST = 101;
    /**
     * Static and public, so the value written by getExtraData stays readable through the class by
     * other code; it is FileUtils.getFileName() unless the intent supplies resId.
     */
    public static String resId = "";
    public static final String KEY_SHARE_URL = "url";
    public static final String KEY_SHARE_TITLE = "title";
    public static final String KEY_SHARE_TEXT = "text";
    public static final String KEY_RES_ID = "resId";
    public static final String KEY_SHARE_RESULT = "result";

    /**
     * Stay empty unless the intent carries the matching key; share2weixin and shareText use them
     * as they are.
     */
    String url="";
    String title = "";
    String text = "";

    private IWXAPI api;  // IWXAPI 是第三方 app 和微信通信的 openapi 接口

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        LogUtils.e("WX" ,"onCreate()");
        ButterKnife.bind(this);
        getExtraData();
        initView();
    }

    /**
     * 获取数据
     */
    private void getExtraData() {
        // Default first, so a resId extra, when present, overwrites it.
        resId = FileUtils.getFileName();
        Intent intent = getIntent();
        if (intent.hasExtra(KEY_SHARE_URL))url = intent.getStringExtra(KEY_SHARE_URL);
        if (intent.hasExtra(KEY_SHARE_TITLE))title = intent.getStringExtra(KEY_SHARE_TITLE);
        if (intent.hasExtra(KEY_SHARE_TEXT))text = intent.getStringExtra(KEY_SHARE_TEXT);
        if (intent.hasExtra(KEY_RES_ID))resId = intent.getStringExtra(KEY_RES_ID);
    }

    private void initView() {
        // Must run before any share click, because share2weixin calls api without checking it.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);

        // 将该app注册到微信
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    @OnClick({R.id.share_blank, R.id.share2weixin, R.id.share2friend, R.id.share2more,R.id.share_close})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.share_blank:
                Intent intent = new Intent();
                // Result 1 under KEY_SHARE_RESULT tells the caller the sheet was dismissed by
                // tapping the blank area.
                intent.putExtra(KEY_SHARE_RESULT ,1);
                setResult(Activity.RESULT_OK ,intent);
                finish();
                // Zero for both animations turns off the exit transition.
                overridePendingTransition(0,0);
                break;
            case R.id.share_close:
                // No setResult here, so the caller receives RESULT_CANCELED with no data.
                finish();
                overridePendingTransition(0,0);
                break;
            case R.id.share2weixin:
                // Session sends to a chat and Timeline to Moments; the message is the same either
                // way.
                share2weixin(SendMessageToWX.Req.WXSceneSession);
                break;
            case R.id.share2friend:
                share2weixin(SendMessageToWX.Req.WXSceneTimeline);
                break;
            case R.id.share2more:
                shareText();
                break;
        }
    }

    /**
     * 分享到微信
     * @param type 分享场景（会话或朋友圈）
     */
    private void share2weixin(int type){
        //手机未安装微信
        if (!api.isWXAppInstalled()){
            TopToast.makeText(getApplicationContext(),"您还未安装微信客户端");
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        // The message is a web page link; title and text become its title and description.
        webpage.webpageUrl = url;

        WXMediaMessage msg = new WXMediaMessage(webpage);

        msg.title = title;
        msg.description = text;
        // The app's launcher icon serves as the link thumbnail.
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        msg.setThumbImage(thumb);

        //构造req请求
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());//transaction字段用于唯一标识一个请求
        req.message = msg;
        req.scene = type;

        api.sendReq(req);
        // The screen closes right after the request is handed to WeChat, without setting a result.
        finish();
    }

    /**
     * 分享文字
     */
    public void shareText() {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        // The shared text is the title and url padded with spaces on each side; with both empty it
        // is three spaces.
        shareIntent.putExtra(Intent.EXTRA_TEXT, " " + title + " " + url + " ");
        shareIntent.setType("text/plain");
        //设置分享列表的标题，并且每次都显示分享列表
        startActivityForResult(Intent.createChooser(shareIntent, "分享到"), CUSTOM_REQUEST);
    }

}
