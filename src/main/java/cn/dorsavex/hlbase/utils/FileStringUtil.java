/*
 * Builds a file name from the current time, precise to the hour.
 */
package cn.dorsavex.hlbase.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 文件名工具。
 */
public class FileStringUtil {

    /**
     * 当前时间到小时的文件名，如 "2024031715"。
     */
    public static String getNewFileName2HH() {
        // Two calls within the same hour return the same name.
        return new SimpleDateFormat("yyyyMMddHH", Locale.CHINA).format(new Date());
    }
}
