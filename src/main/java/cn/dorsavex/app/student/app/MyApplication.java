/*
 * Runs process-wide setup when the app starts: it starts a local DRM decryption server, then sets
 * up speech, crash capture, analytics, the local database, push, the device UUID and file storage,
 * in that order. A static instance set during onCreate lets the static helpers (UUID, network
 * check, special question type) reach the application context. Those helpers depend on that
 * instance, so they need onCreate to have passed the point where it is assigned. The DRM server
 * object and its port are held on the instance, and onTerminate stops the server.
 */
package cn.dorsavex.app.student.app;

import android.content.Context;
import android.content.Intent;
import android.support.multidex.MultiDexApplication;

import cn.dorsavex.app.student.app.debug.DebugHelper;
import cn.dorsavex.app.student.greendao.GreenDaoManager;
import cn.dorsavex.app.student.net.HostConfig;
import cn.dorsavex.app.student.ui.view.headCrop.FileAccessor;
import cn.dorsavex.hlbase.base.BaseConfig;
import cn.dorsavex.hlbase.core.retrofit.net.RxUtils;
import cn.dorsavex.hlbase.utils.APPUtils;
import cn.dorsavex.hlbase.utils.LogUtils;
import cn.dorsavex.hlbase.utils.NetUtils;
import cn.dorsavex.hlbase.utils.SPUtil;
import cn.dorsavex.hlview.dialogs.TopToast;
import cn.jpush.android.api.JPushInterface;

import com.bokecc.sdk.mobile.drm.DRMServer;
import com.iflytek.cloud.SpeechUtility;
import com.umeng.analytics.MobclickAgent;

public class MyApplication extends MultiDexApplication {
    /**
     * Null until onCreate assigns it, so getInstance and every static helper that uses it need
     * onCreate to have run that far.
     */
    private static MyApplication application;
    private DRMServer drmServer;
    private static final String TAG = "MyApplication";
    /**
     * Holds the port from the last successful start; stays 0 if no start has succeeded.
     */
    private int drmServerPort;

    /**
     * Lazily filled cache of a stored preference; in this class it is only assigned in
     * getSpecialQuestionType.
     */
    private static String SPECIAL_QUESTION_TYPE;

    @Override
    public void onCreate() {

        // Started before super.onCreate; a failed start shows a toast and does not stop the rest
        // of the setup.
        startDRMServer();
        // 初始化讯飞语音
        SpeechUtility.createUtility(this, "appid=" + Keys.IFLY_APP_ID);

        super.onCreate();

        // Must come before getUUID below, which goes through getInstance to reach preferences.
        application = (MyApplication) getApplicationContext();
        // 全局异常捕获
        AppCrashHandler.getInstance().init(this);

        BaseConfig.PRENTF_LOG = false;

        // Reads the "CHANNEL" manifest meta-data, falling back to "none"; a channel "abc" is
        // reported as "release_abc".
        HostConfig.CHANNEL = APPUtils.getAppMetaDataString(this, "CHANNEL", "none");
        String myChannel = "release_" + HostConfig.CHANNEL;
        MobclickAgent.UMAnalyticsConfig mConfig = new MobclickAgent.UMAnalyticsConfig(MyApplication.this,
                "UMENG_APP_KEY_PLACEHOLDER",
                myChannel,
                MobclickAgent.EScenarioType.E_UM_NORMAL, true);
        MobclickAgent.startWithConfigure(mConfig);

        GreenDaoManager.getInstance();

        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);

        // 得到UUID
        getUUID();
        //初始化文件存储器
        FileAccessor.initFileAccess();

        DebugHelper.setEnvironment(4);

        BaseConfig.PRENTF_LOG = false;
        String um = "release";
        MobclickAgent.UMAnalyticsConfig mConfig1 = new MobclickAgent.UMAnalyticsConfig(MyApplication.this,
                "UMENG_APP_KEY_2_PLACEHOLDER",
                um,
                MobclickAgent.EScenarioType.E_UM_NORMAL, true);
        MobclickAgent.startWithConfigure(mConfig1);
    }

    /**
     * 获得MyApplication实例
     *
     * @return
     */
    public static MyApplication getInstance() {
        return application;
    }

    @Override
    public void onLowMemory() {
        LogUtils.i("Application", "onLowMemory");
        super.onLowMemory();
    }

    /**
     * 获得UUID,如果没有，则会生成新的UUID
     *
     * @return
     */
    public static String getUUID() {
        // Reads the stored id, using "" as the default. When it is empty, a new id is generated
        // and stored, so later calls return the same value.
        String uuid = (String) SPUtil.get(getInstance(), Keys.KEY_UUID, "");
        if (uuid.equals("") || uuid == "") {
            uuid = APPUtils.getUUID(getInstance());
            SPUtil.putAndApply(getInstance(), Keys.KEY_UUID, uuid);
        }
        return uuid;
    }

    /**
     * 网络验证
     *
     * @return
     */
    public static boolean isNetValidation() {
        // Shows a toast and returns false when there is no connection, so callers only need to
        // check the result.
        if (!NetUtils.isNetworkConnected(getInstance())) {
            TopToast.makeText(getInstance(), "网络不可用，请检查");
            return false;
        }
        return true;
    }

    public static void reLogin() {
    }

    public static void checkGold() {
        if (RxUtils.retGold != null) {
            RxUtils.retGold.equals("0");
        }
    }

    /**
     * 调用系统分享框，分享文本
     *
     * @param parent 提供用来调用系统分享的activity
     * @param title
     * @param text
     */
    public static void shareText(Context parent, String title, String text) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        // Title and text are each preceded by a space, e.g. "Hi" and "body" give " Hi body".
        intent.putExtra(Intent.EXTRA_TEXT, " " + title + " " + text);
        intent.setType("text/plain");
        parent.startActivity(Intent.createChooser(intent, "分享到"));
    }

    /**
     * Exchange sort in ascending char order, quadratic in length. "cab": i=1 swaps to "acb", i=2
     * swaps 'b' with 'c' to give "abc". Empty input returns "", and null throws
     * NullPointerException.
     */
    public static String sortStr(String str) {
        char[] c = str.toCharArray();
        for (int i = 0; i < c.length; i++) {
            for (int j = 0; j < i; j++) {
                if (c[i] < c[j]) {
                    char temp = c[i];
                    c[i] = c[j];
                    c[j] = temp;
                }
            }
        }
        return new String(c);
    }

    /**
     * 启动解密服务
     */
    public void startDRMServer() {
        // The server object is created once and reused on later calls; only start is repeated.
        if (drmServer == null) {
            drmServer = new DRMServer();
            drmServer.setRequestRetryCount(10);
        }
        try {
            drmServer.start();
            this.setDrmServerPort(drmServer.getPort());
        } catch (Exception e) {
            TopToast.makeText(this.getApplicationContext(), "启动解密服务失败，请检查网络限制情况");
        }
    }

    @Override
    public void onTerminate() {
        if (drmServer != null)
            drmServer.stop();
        super.onTerminate();
    }

    public int getDrmServerPort() {
        return drmServerPort;
    }

    public void setDrmServerPort(int port) {
        drmServerPort = port;
    }

    public DRMServer getDRMServer() {
        return drmServer;
    }

    public static String getSpecialQuestionType() {
        // The value is read once per process and then cached, and the "" default is not null, so
        // later changes to the stored value are not seen.
        if (SPECIAL_QUESTION_TYPE == null) {
            SPECIAL_QUESTION_TYPE = (String) SPUtil.get(getInstance(), Keys.SPECIAL_QUESTION_TYPE, "");
        }
        return SPECIAL_QUESTION_TYPE;
    }
}
