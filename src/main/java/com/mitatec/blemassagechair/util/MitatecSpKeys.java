/*
 * Key strings for stored preferences. MitatecConstants and UserController read and write the
 * language, connection-history and user-data keys through SpUtil.
 */
package com.mitatec.blemassagechair.util;

public class MitatecSpKeys {
    public static final String MY_APP_SETTINGS = "MY_APP_SETTINGS"; //设置类sp的key（我的-设置）

    public static final String LAST_LOGIN_ACCOUNT = "LAST_LOGIN_ACCOUNT";
    public static final String USER_DATA = "USER_DATA";
    public static final String CHOOSE_LANGUAGE = "CHOOSE_LANGUAGE";
    public static final String IS_SKIP_LOGIN = "IS_SKIP_LOGIN";
    public static final String CONNECT_DEVICE_HISTORY = "CONNECT_DEVICE_HISTORY";
}
