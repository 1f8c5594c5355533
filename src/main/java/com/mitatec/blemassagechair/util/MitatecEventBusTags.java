/*
 * Defines string tags that name events: account actions, language change and logout, device
 * connection and status, BLE reads and errors, and MCU upgrade progress and results. Every value
 * spells its own constant name, so the tags stay distinct as long as the names do. A new tag that
 * follows this pattern cannot collide with an existing one.
 */
package com.mitatec.blemassagechair.util;

/**
 * Holds only constants; nothing here is created or changed at runtime.
 */
public class MitatecEventBusTags {
    /**
     * Tags are plain Strings, so compare them with equals or a string switch, never with ==.
     */
    public static final String LOGIN_SUCCESS = "LOGIN_SUCCESS"; //登录成功
    public static final String CHANGE_BIND_FINISH = "CHANGE_BIND_FINISH"; //修改绑定成功
    public static final String CHANGE_PASSWORD_FINISH = "CHANGE_PASSWORD_FINISH"; //修改密码成功
    public static final String IMPROVER_USER_INFO_FINISH = "IMPROVER_USER_INFO_FINISH"; //完善用户资料成功
    public static final String ON_LANGUAGE_CHANGE = "ON_LANGUAGE_CHANGE";
    public static final String ON_LOGOUT = "ON_LOGOUT";

    public static final String DEVICE_MAIN_OPERATE_BACK = "DEVICE_MAIN_OPERATE_BACK";
    public static final String DEVICE_CONNECTED = "DEVICE_CONNECTED";   //设备连接状态，连接、断开
    public static final String ON_MASSAGE_WIDTH_STATUS_CHANGE = "ON_MASSAGE_WIDTH_STATUS_CHANGE";   //按摩幅度状态改变
    public static final String ON_MASSAGE_STRENGTH_STATUS_CHANGE = "ON_MASSAGE_STRENGTH_STATUS_CHANGE";   //按摩力度状态改变
    public static final String ON_BAROMETRIC_FORCE_STATUS_CHANGE = "ON_BAROMETRIC_FORCE_STATUS_CHANGE";   //脚部气压状态改变
    public static final String ON_PUSH_STRETCH_3D_STATUS_CHANGE = "ON_PUSH_STRETCH_3D_STATUS_CHANGE";   //推拿-拉伸_3D状态改变
    public static final String BLE_READ_RESULT = "BLE_READ_RESULT";   //蓝牙读取结果
    public static final String BLE_EXCEPTION = "BLE_EXCEPTION";   //蓝牙异常
    public static final String RECEIVE_DEVICE_STATUS = "RECEIVE_DEVICE_STATUS"; //设备状态
    public static final String RECEIVE_OPERA = "RECEIVE_OPERA";   //操作返回
    public static final String MCU_UPGRADE_RESULT_RECEIVER = "MCU_UPGRADE_RESULT_RECEIVER";    //MCU升级结果
    public static final String MCU_UPGRADE_PROGRESS_RECEIVER = "MCU_UPGRADE_PROGRESS_RECEIVER";    //MCU升级进度
    public static final String MCU_GET_DEVICE_VERSION = "MCU_GET_DEVICE_VERSION";    //MCU版本号
    public static final String Y_MODEM_RECEIVER = "Y_MODEM_RECEIVER";    //yModem升级
    public static final String BLE_CONNECT_STATE_CHANGE = "BLE_CONNECT_STATE_CHANGE";    //蓝牙连接状态改变
    public static final String ON_GET_DEVICE_DID = "ON_GET_DEVICE_DID";    //MCU反馈的did
    public static final String ON_SCAN_OVER_TIME = "ON_SCAN_OVER_TIME";    //扫描超时
    public static final String ON_USER_INFO_CHANGE_SUCCESS = "ON_USER_INFO_CHANGE_SUCCESS";    //用户信息修改成功
}
