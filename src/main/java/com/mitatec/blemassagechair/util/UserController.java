/*
 * Keeps the signed-in user's data as JSON in SpUtil under USER_DATA and mirrors it in a static
 * field. getUserData parses on first use, save writes both, and logout clears both.
 */
package com.mitatec.blemassagechair.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.mitatec.blemassagechair.bean.UserData;
import com.jalnefen.tool_base.util.sp.SpUtil;

public class UserController {
    private static UserData userData;

    /**
     * 获取用户数据
     * @return 用户数据
     */
    public static UserData getUserData() {
        if(userData == null) {
            String userDataJson = SpUtil.getString(MitatecSpKeys.USER_DATA);
            // Nothing stored, or the empty string left by logout, returns null without caching
            // anything.
            if(TextUtils.isEmpty(userDataJson)) return null;
            try{
                userData = new Gson().fromJson(userDataJson, UserData.class);
            } catch (Exception e) {
                e.fillInStackTrace();
                userData = null;
            }
        }
        return userData;
    }

    /**
     * 保存用户信息
     * @param userData 用户信息
     */
    public static void save(UserData userData) {
        SpUtil.putString(MitatecSpKeys.USER_DATA, new Gson().toJson(userData));
        UserController.userData = userData;
    }

    public static void logout() {
        userData = null;
        SpUtil.putString(MitatecSpKeys.USER_DATA,"");
    }
}
