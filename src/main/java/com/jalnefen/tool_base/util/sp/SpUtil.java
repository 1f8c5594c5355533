package com.jalnefen.tool_base.util.sp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 存储帮助类
 */
public class SpUtil {

    /**
     * Stays null until init runs; every accessor below dereferences it and throws a
     * NullPointerException if init was never called.
     */
    private static SharedPreferences sharedPreferences;

    /**
     * 初始化存储帮助类
     * @param context
     * @param spName
     */
    public static void init(Context context, String spName) {
        // A later init with another name switches all reads and writes to that file.
        sharedPreferences = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    /**
     * 获取字符串
     * @param key
     * @return
     */
    public static String getString(String key, String defvalue) {
        // Reading a key stored as a different type throws ClassCastException rather than returning
        // the default.
        return sharedPreferences.getString(key, defvalue);
    }

    /**
     * 获取字符串
     * @param key
     * @return
     */
    public static String getString(String key) {
        // A missing key reads as an empty string, so a stored empty string cannot be told apart
        // from an absent key.
        return SpUtil.getString(key, "");
    }

    /**
     * 保存字符串
     * @param key
     * @param value
     */
    public static void putString(String key, String value) {
        // apply commits asynchronously; the in-memory value is visible to the next get at once,
        // but a crash before the disk write can lose it.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * 获取int
     * @param key
     * @return
     */
    public static int getInt(String key, int defvalue) {
        return sharedPreferences.getInt(key, defvalue);
    }

    /**
     * 获取int
     * @param key
     * @return
     */
    public static int getInt(String key) {
        // A missing key reads as 0, the same as a stored 0.
        return SpUtil.getInt(key, 0);
    }

    /**
     * 保存int
     * @param key
     * @param value
     */
    public static void putInt(String key, int value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * 获取float
     * @param key
     * @return
     */
    public static float getFloat(String key, float defvalue) {
        return sharedPreferences.getFloat(key, defvalue);
    }

    /**
     * 获取float
     * @param key
     * @return
     */
    public static float getFloat(String key) {
        // A missing key reads as 0f, the same as a stored 0.
        return SpUtil.getFloat(key, 0);
    }

    /**
     * 保存float
     * @param key
     * @param value
     */
    public static void putFloat(String key, float value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putFloat(key, value);
        editor.apply();
    }

    /**
     * 获取Boolean
     * @param key
     * @return
     */
    public static boolean getBoolean(String key, boolean defvalue) {
        return sharedPreferences.getBoolean(key, defvalue);
    }

    /**
     * 获取Boolean
     * @param key
     * @return
     */
    public static boolean getBoolean(String key) {
        // A missing key reads as false, the same as a stored false.
        return SpUtil.getBoolean(key, false);
    }

    /**
     * 保存Boolean
     * @param key
     * @param value
     */
    public static void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }


}
