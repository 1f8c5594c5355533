/*
 * Writes messages to the Android error log, tagged "test" unless a tag is given.
 */
package com.jalnefen.tool_ble.tool;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "test";

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
