/*
 * Starts the background APK download and answers whether the secret and version checks should run,
 * storing timestamps through SPUtil. startLoadAPKServer derives a file name from the download URL,
 * packs it into a CustomDownLoadBean and hands that to DownloadService as an Intent extra keyed
 * "CustomDownLoadBean". The two isNeedCheck methods share the same preference store, writing the
 * current time under "lastSecret" or "lastTime". Version name and code both come from one
 * PackageManager lookup of this package.
 */
package cn.dorsavex.app.student.app;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.dorsavex.app.student.bean.AppVersion;
import cn.dorsavex.app.student.net.NetStringUtils;
import cn.dorsavex.app.student.ui.activity.custom.CustomDownLoadBean;
import cn.dorsavex.hlbase.utils.LogUtils;
import cn.dorsavex.hlbase.utils.SPUtil;
import cn.dorsavex.hlview.dialogs.TopToast;

import java.util.Date;

/**
 * APP 应用更新工具类。
 * 负责启动后台下载、获取版本信息、判断是否需要检查更新。
 */
public class APPUpdateUtils {

    /**
     * 启动后台下载服务，下载 APK 安装包。
     *
     * @param context    上下文
     * @param appVersion 包含下载地址等信息的版本对象
     */
    public static void startLoadAPKServer(Context context, AppVersion appVersion) {
        String url = appVersion.getDownloadUrl();
        // The file name is taken from the URL; an empty result returns here, so no service is
        // started and no toast is shown.
        String filename = NetStringUtils.getFileNameFromBaiduURL(url);
        if (filename.isEmpty()) {
            return;
        }
        CustomDownLoadBean bean = new CustomDownLoadBean();
        bean.setFileName(filename);
        bean.setName("正在下载五好导学");
        bean.setUrl(url);
        // The type value and the extra key below are plain strings, so any code that reads them
        // must use exactly the same spelling.
        bean.setType("TYPE_APP_VARSION");
        bean.setShowNotification(true); // 显示下载通知

        // The bean travels as an Intent extra, so CustomDownLoadBean has to be Serializable or
        // Parcelable for putExtra to accept it.
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("CustomDownLoadBean", bean);
        context.startService(intent);

        TopToast.makeText(context, "后台升级中，下载完毕后会安装");
    }

    /**
     * 判断是否需要检查密钥更新（当前逻辑：若密钥为空则需要检查）。
     *
     * @param context 上下文
     * @return true 需要检查
     */
    public static boolean isNeedCheckUpdateSecret(Context context) {
        boolean isUpdate = false;
        // A missing secret comes back as the empty default, and that alone counts as needing a
        // check.
        String sec = (String) SPUtil.get(context, "secret", "");

        if ("".equals(sec)) {
            isUpdate = true;
            LogUtils.d("okhttp", "isNeedCheckUpdateSecret");
        } else {
            // 记录本次时间
            long lastSec = (long) SPUtil.get(context, "lastSecret", 0L);
            long curTime = new Date().getTime();
            SPUtil.putAndApply(context, "lastSecret", curTime);
        }
        return isUpdate;
    }

    /**
     * 判断是否需要检查版本更新（当前逻辑：始终需要检查）。
     *
     * @param context 上下文
     * @return true 需要检查
     */
    public static boolean isNeedCheckUpdateVersion(Context context) {
        boolean isUpdate = false;
        long lastTime = (long) SPUtil.get(context, "lastTime", 0L);
        long curTime = new Date().getTime();
        // The current time is written on every call, so lastTime always holds the moment of the
        // latest call.
        SPUtil.putAndApply(context, "lastTime", curTime);

        boolean isCheckOnce = (boolean) SPUtil.get(context, "isMustUpdate", true);
        isUpdate = true; // 始终检查
        return isUpdate;
    }

    /**
     * 判断当前时间与上次检查时间的间隔是否超过指定分钟数。
     *
     * @param func       方法名（用于日志）
     * @param curTime    当前时间（毫秒）
     * @param lastTime   上次时间（毫秒）
     * @param minute     设定间隔（分钟）
     * @return true 已失效（超过间隔），需要重新检查
     */
    private static boolean isTimeInvalid(String func, long curTime, long lastTime, int minute) {
        // Elapsed milliseconds are cut down to whole minutes by integer division: curTime
        // 1,000,000 and lastTime 820,000 give 180,000 ms, which is 3 minutes, and 3 is not greater
        // than a minute setting of 3, so the result is false.
        long spTime = (curTime - lastTime) / (60 * 1000);
        boolean isFlag = spTime > minute;
        LogUtils.d("APPUpdateUtils",
                func + ":curentTime:" + curTime + ",lastTime:" + lastTime +
                        ",sp分钟:" + spTime + ",isNeed:" + isFlag);
        return isFlag;
    }

    /**
     * 获取 APP 版本名称。
     *
     * @param context 上下文
     * @return 版本名称字符串
     */
    public static String getVersionName(Context context) {
        // Both version getters go through getPackageInfo, which asks for this package's own entry.
        return getPackageInfo(context).versionName;
    }

    /**
     * 获取 APP 版本号（整数）。
     *
     * @param context 上下文
     * @return 版本号
     */
    public static int getVersionCode(Context context) {
        return getPackageInfo(context).versionCode;
    }

    /**
     * 获取 PackageInfo 对象（包含配置信息）。
     *
     * @param context 上下文
     * @return PackageInfo 对象，失败返回 null
     */
    private static PackageInfo getPackageInfo(Context context) {
        // Any exception from the lookup is printed and swallowed, leaving pi null.
        PackageInfo pi = null;
        try {
            PackageManager pm = context.getPackageManager();
            pi = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pi;
    }
}
