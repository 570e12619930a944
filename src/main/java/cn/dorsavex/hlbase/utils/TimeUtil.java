/*
 * Debounces repeated clicks with one static timestamp shared by every caller in the process.
 */
package cn.dorsavex.hlbase.utils;

/**
 * 时间工具。
 */
public class TimeUtil {

    private static final long DOUBLE_CLICK_TIME = 500;
    private static long lastClickTime;

    /**
     * 距上一次调用不足 500 毫秒时返回 true（重复点击），并记下这次的时间。
     */
    public static boolean isDoubleClick() {
        long now = System.currentTimeMillis();
        boolean isDouble = now - lastClickTime < DOUBLE_CLICK_TIME;
        // The time is recorded even when a click is rejected, so taps every 400 ms keep being
        // rejected.
        lastClickTime = now;
        return isDouble;
    }
}
