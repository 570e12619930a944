/*
 * Reads the running app's own versionName from PackageManager.
 */
package cn.dorsavex.hlbase.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 版本信息工具。
 */
public class VersionUtil {

    /**
     * 当前应用的 versionName，取不到时返回 ""。
     */
    public static String getVersion(Context context) {
        try {
            // versionName can be null when the package declares none; only a failed lookup gives
            // "".
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
