/*
 * Formats second counts as clock-style or Chinese duration text, and maps yyyy-MM-dd dates to
 * Chinese weekday names.
 */
package cn.dorsavex.hlbase.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 时间文字工具。
 */
public class StringTimeUtils {

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus 1, so the order must start with Sunday, whose value is
     * 1.
     */
    private static final String[] WEEKS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /**
     * 秒数转 "mm:ss"，满一小时为 "H:mm:ss"，如 125 → "02:05"。
     */
    public static String TimeFormat(long seconds) {
        // Minutes are taken modulo the hour, so 3725 gives 1:02:05. With no hours, 3599 gives
        // 59:59.
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.CHINA, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.CHINA, "%02d:%02d", m, s);
    }

    /**
     * "yyyy-MM-dd" 日期是星期几，如 "星期一"；解析不了时返回 ""。
     */
    public static String getWeek(String date) {
        if (date == null) {
            return "";
        }
        try {
            Calendar calendar = Calendar.getInstance();
            // SimpleDateFormat parses leniently by default, so "2024-02-30" rolls over into March
            // instead of failing.
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date));
            return WEEKS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
        } catch (ParseException e) {
            return "";
        }
    }

    /**
     * 秒数转中文时长，如 125 → "2分5秒"，3725 → "1小时2分5秒"，5 → "5秒"。
     */
    public static String stringForTimeNew(int seconds) {
        // Minutes are shown whenever hours are, so 3605 gives 1小时0分5秒. Seconds are always shown,
        // so 0 gives 0秒.
        int h = seconds / 3600;
        int m = seconds % 3600 / 60;
        int s = seconds % 60;
        StringBuilder sb = new StringBuilder();
        if (h > 0) {
            sb.append(h).append("小时");
        }
        if (h > 0 || m > 0) {
            sb.append(m).append("分");
        }
        sb.append(s).append("秒");
        return sb.toString();
    }
}
