/*
 * Keeps a static list of Activities that callers add and remove. finishAll finishes every listed
 * one that is not already finishing and then empties the list.
 */
package cn.dorsavex.hlbase.core.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity 栈管理：记录打开的 Activity，可一次全部关闭。
 */
public class ActivityManager {

    private static final List<Activity> activities = new ArrayList<>();

    /**
     * Uses a list, not a set, so adding the same activity twice stores it twice, and
     * removeActivity drops only one entry.
     */
    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static void finishAll() {
        // Iterates over a copy so that removeActivity calls made while the loop runs cannot
        // disturb it.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
