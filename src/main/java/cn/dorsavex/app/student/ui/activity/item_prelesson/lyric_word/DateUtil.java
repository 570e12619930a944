/*
 * Formats a millisecond duration as minutes and seconds, and a numeric timestamp string as a
 * year-month-day date.
 */
package cn.dorsavex.app.student.ui.activity.item_prelesson.lyric_word;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间显示：播放进度（分:秒）和日期。
 */
public class DateUtil {

    /**
     * 毫秒转"mm:ss"，例如 125000 得 "02:05"；超过一小时时分钟数继续累加
     */
    public static String formateTimerMinAndSec(long ms) {
        long sec = ms / 1000;
        // 3725000 ms gives sec 3725 and "62:05"; leftover milliseconds are dropped.
        return String.format(Locale.CHINA, "%02d:%02d", sec / 60, sec % 60);
    }

    /**
     * 时间戳（秒或毫秒）转"yyyy-MM-dd"；不是数字的原样返回
     */
    public static String setDate(String time) {
        long value;
        try {
            value = Long.parseLong(time.trim());
        } catch (NumberFormatException e) {
            return time;
        }
        // 十位数以内按秒算
        if (value < 10000000000L) {
            // 1500000000 has ten digits, so it is read as seconds and becomes 1500000000000 ms.
            value = value * 1000;
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(value));
    }
}
