/*
 * Provides null-tolerant checks for strings and collections, fallback text, date-format conversion
 * and URL file-name extraction. getWeek passes straight to StringTimeUtils.
 */
package cn.dorsavex.hlbase.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collection;

/**
 * 字符串工具。
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * null 返回 ""，其它返回 toString()。
     */
    public static String getText(Object obj) {
        return obj == null ? "" : obj.toString();
    }

    /**
     * 为空时返回 defText。
     */
    public static String getText(String str, String defText) {
        // An empty string counts the same as null, so "" also returns defText.
        return isEmpty(str) ? defText : str;
    }

    /**
     * "yyyy-MM-dd" 日期是星期几，见 StringTimeUtils.getWeek。
     */
    public static String getWeek(String date) {
        return StringTimeUtils.getWeek(date);
    }

    /**
     * 把 date 从 from 格式转成 to 格式；解析不了时原样返回（null 返回 ""）。
     */
    public static String convertDateFormat(String date, SimpleDateFormat from, SimpleDateFormat to) {
        // Empty input returns "", not the input itself.
        if (isEmpty(date)) {
            return "";
        }
        try {
            // from and to are SimpleDateFormat instances supplied by the caller, which are not
            // thread-safe, so sharing them across threads needs outside synchronization.
            return to.format(from.parse(date));
        } catch (ParseException e) {
            return date;
        }
    }

    /**
     * 取 URL（如百度 BOS 的文件地址）最后一段路径作为文件名，去掉 "?" 之后的参数；
     * hasSuffix 为 false 时去掉扩展名。取不到时返回 ""。
     */
    public static String getFileNameFromBaiduURL(String url, boolean hasSuffix) {
        if (isEmpty(url)) {
            return "";
        }
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        int hash = path.indexOf('#');
        if (hash >= 0) {
            path = path.substring(0, hash);
        }
        // With no slash, lastIndexOf gives -1, so the whole path is the name; a trailing slash
        // gives "".
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (!hasSuffix) {
            int dot = name.lastIndexOf('.');
            // Requiring dot > 0 leaves names that start with a dot, such as ".env", whole.
            if (dot > 0) {
                name = name.substring(0, dot);
            }
        }
        return name;
    }
}
