/*
 * Small static helpers: one reads a manifest meta-data value as a string, and the other makes a
 * random identifier.
 */
package cn.dorsavex.hlbase.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.UUID;

/**
 * 应用信息工具。
 */
public class APPUtils {

    /**
     * 读取 AndroidManifest 中 application 的 meta-data 字符串，没有时返回 defValue。
     */
    public static String getAppMetaDataString(Context context, String key, String defValue) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // metaData is null when the application declares none. Non-string values, such as
            // integers, become strings through String.valueOf.
            if (metaData != null && metaData.get(key) != null) {
                return String.valueOf(metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package name is only logged, and the method falls through to defValue.
            LogUtils.e("APPUtils", e.toString());
        }
        return defValue;
    }

    /**
     * 生成一个新的 UUID（去掉 "-" 的 32 位小写十六进制）。
     */
    public static String getUUID(Context context) {
        // Each call returns a fresh random UUID: 36 characters minus 4 dashes leaves 32 hex
        // characters.
        return UUID.randomUUID().toString().replace("-", "");
    }
}
