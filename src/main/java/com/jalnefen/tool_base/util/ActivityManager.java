/*
 * Keeps a static list of activities in the order they were added, so the last one added counts as
 * the top; each activity must add and delete itself.
 */
package com.jalnefen.tool_base.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录已打开的 Activity，最后加入的在栈顶
 */
public class ActivityManager {
    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void deleteActivity(Activity activity) {
        activities.remove(activity);
    }

    public static Activity topActivity() {
        // Null when no activity is recorded.
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }
}
