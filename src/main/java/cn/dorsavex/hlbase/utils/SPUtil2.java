/*
 * Stores, reads and clears values in a named private SharedPreferences file, choosing the typed
 * accessor with an instanceof chain. Writes use apply, so the in-memory values change at once and
 * the disk write is queued to run in the background.
 */
package cn.dorsavex.hlbase.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 工具（指定文件名）。值的类型由默认值（get）或所存的值（putAndApply）决定：
 * String、Integer、Boolean、Float、Long，其它类型按 toString() 存为字符串。
 */
public class SPUtil2 {

    public static void putAndApply(Context context, String key, Object object, String fileName) {
        SharedPreferences.Editor editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // A null object lands here and is stored as the string "null". A Double is also stored
            // as text, so reading it back needs a String default.
            editor.putString(key, String.valueOf(object));
        }
        editor.apply();
    }

    /**
     * The default's type picks the getter. If the key holds a value of another type,
     * SharedPreferences throws ClassCastException.
     */
    public static Object get(Context context, String key, Object defaultObject, String fileName) {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // A null default, or a default of another type, returns null without reading the file.
        return null;
    }

    public static void clear(Context context, String fileName) {
        // Removes every key in this one file; other preference files are untouched.
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().clear().apply();
    }
}
