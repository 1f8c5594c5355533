/*
 * Static helpers for the status bar, app version, location providers, the app's settings page and
 * its picture folder. Only getWindowWidth uses the stored Application, so init must run before it;
 * the others work from the context or activity they are given.
 */
package com.jalnefen.tool_base.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;

/**
 * 设备信息与系统界面工具
 */
public class DeviceTools {
    /**
     * Set once by init; getWindowWidth reads screen metrics from it.
     */
    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    /**
     * 内容延伸到透明状态栏下，根布局留出状态栏的高度
     */
    public static void setFullScreen(Activity activity) {
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        // LAYOUT_FULLSCREEN draws the layout under the status bar and LAYOUT_STABLE keeps the
        // insets from changing as bars show or hide.
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            // With fitsSystemWindows the first child of the content view gets top padding equal to
            // the status bar, so it is not drawn under the transparent bar.
            content.getChildAt(0).setFitsSystemWindows(true);
        }
    }

    /**
     * @param dark true 时状态栏文字与图标为深色
     */
    public static void setLightStatusBar(Activity activity, boolean dark) {
        View decor = activity.getWindow().getDecorView();
        // The current flags are read first so only the light-status-bar bit changes and the
        // fullscreen bits set elsewhere stay.
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    public static String getVerName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty string stands for an unknown version.
            return "";
        }
    }

    /**
     * GPS 或网络定位是否开启
     */
    public static boolean getGpsStatus(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // True when either provider is on; only both being off gives false.
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public static void goToAppDetailSetting(Activity activity, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 应用私有图片目录下的子目录，不存在时创建
     */
    public static String getPhotoDirectory(Context context, String subDir) {
        File dir = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), subDir);
        // The result of mkdirs is not checked; the path is returned whether or not the folder
        // already existed.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static int getWindowWidth() {
        // Width in pixels of the current display metrics.
        return application.getResources().getDisplayMetrics().widthPixels;
    }
}
