/*
 * Fixes the preferences file name to share_data and passes each call to SPUtil2.
 */
package cn.dorsavex.hlbase.utils;

import android.content.Context;

/**
 * 应用默认的 SharedPreferences 文件，读写规则同 SPUtil2。
 */
public class SPUtil {

    /**
     * If this name changes, values already stored can no longer be reached through this class.
     */
    public static final String FILE_NAME = "share_data";

    public static void putAndApply(Context context, String key, Object object) {
        SPUtil2.putAndApply(context, key, object, FILE_NAME);
    }

    public static Object get(Context context, String key, Object defaultObject) {
        return SPUtil2.get(context, key, defaultObject, FILE_NAME);
    }

    public static void clear(Context context) {
        SPUtil2.clear(context, FILE_NAME);
    }
}
