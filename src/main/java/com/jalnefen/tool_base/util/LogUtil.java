/*
 * Sends error-level messages to Android's log, under the tag "test" unless a tag is given.
 */
package com.jalnefen.tool_base.util;

import android.util.Log;

/**
 * @Description 日志记录工具类
 */
public class LogUtil {
    private static final String TAG = "test";

    public static void e(String s) {
        e(TAG, s);
    }

    public static void e(String tag, String s) {
        Log.e(tag, s);
    }
}
