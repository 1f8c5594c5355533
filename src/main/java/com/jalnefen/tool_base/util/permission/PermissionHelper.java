/*
 * Decides whether a set of permissions still needs asking for and reports the outcome through the
 * PermissionInterface given at construction. requestPermissions either hands the missing
 * permissions to requestingPermissions or reports success at once. requestPermissionsResult takes
 * the arguments of an onRequestPermissionsResult callback, matches them by the interface's request
 * code, and reports success or failure.
 */
package com.jalnefen.tool_base.util.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * 权限请求帮助类
 */
public class PermissionHelper {

    private PermissionInterface mPermissionInterface;

    public PermissionHelper(PermissionInterface mPermissionInterface) {
        this.mPermissionInterface = mPermissionInterface;
    }

    /**
     * 请求权限
     * @param activity
     * @param permissions
     */
    public void requestPermissions(Activity activity, String[] permissions) {
        // Null means nothing is missing, and it is also what devices below Android M get, so in
        // either case success is reported without any request.
        String[] deniedPermissions = PermissionUtil.getDeniedPermissions(activity, permissions);
        if (null != deniedPermissions && deniedPermissions.length > 0) {
            mPermissionInterface.requestingPermissions(deniedPermissions);
        } else {
            mPermissionInterface.requestPermissionsSuccess();
        }
    }

    /**
     * 请求结果
     * @param requestCode
     * @param permissions
     * @param grantResults
     * @return 是否是正确的请求码
     */
    public boolean requestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Other request codes return false untouched, so the caller can pass them on to other
        // handlers.
        if (requestCode == mPermissionInterface.getPermissionsRequestCode()) {
            boolean hasPermissionDismiss = false;//有权限没有通过
            for (int grantResult : grantResults) {
                // A single denial fails the whole request, and an empty result array counts as
                // success.
                if (grantResult == PackageManager.PERMISSION_DENIED) {
                    hasPermissionDismiss = true;
                    break;
                }
            }
            //如果有权限没有被允许
            if (hasPermissionDismiss) {
                mPermissionInterface.requestPermissionsFail();
            } else {
                //如果全部获取
                mPermissionInterface.requestPermissionsSuccess();
            }

            // True means the code matched, not that the permissions were granted.
            return true;
        }

        return false;
    }

    public interface PermissionInterface {
        /**
         * 获取当前的请求码
         * @return
         */
        int getPermissionsRequestCode();

        /**
         * 正在请求权限
         * @param deniedPermissions
         */
        void requestingPermissions(String[] deniedPermissions);

        /**
         * 用户允许全部权限
         */
        void requestPermissionsSuccess();

        /**
         * 请求权限失败，用户没有允许
         */
        void requestPermissionsFail();
    }
}
