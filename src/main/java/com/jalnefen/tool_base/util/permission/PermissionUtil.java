/*
 * Static wrappers over the runtime-permission API that act only on Android M (API 23) and later,
 * where permissions are granted at run time. getDeniedPermissions narrows a list down to those not
 * yet granted, and the requestPermissions overloads start the system request from an Activity or a
 * support Fragment.
 */
package com.jalnefen.tool_base.util.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限帮助类
 */
public class PermissionUtil {


    public static void requestPermissions(Activity activity, String[] permissions, int permissionRequestCode) {
        // Below M nothing is requested, so no result callback will follow for this request code.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.requestPermissions(permissions, permissionRequestCode);
        }
    }

    public static void requestPermissions(Fragment fragment, String[] permissions, int permissionRequestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            fragment.requestPermissions(permissions, permissionRequestCode);
        }
    }

    /**
     * 获取没有被允许的权限
     * @param context
     * @param permissions
     * @return
     */
    public static String[] getDeniedPermissions(Context context, String[] permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> deniedPermissions = new ArrayList<>();
            for (String permission : permissions) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                        deniedPermissions.add(permission);
                    }
                } else {
                    return null;
                }
            }
            // An empty result is returned as null rather than as an empty array, and so is every
            // result below M.
            if (deniedPermissions.size() > 0) {
                return deniedPermissions.toArray(new String[deniedPermissions.size()]);
            }

        }

        return null;
    }


}
