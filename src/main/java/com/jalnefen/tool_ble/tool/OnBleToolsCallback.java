package com.jalnefen.tool_ble.tool;

import android.bluetooth.le.ScanResult;

import com.clj.fastble.data.BleDevice;

public interface OnBleToolsCallback {


    /**
     * Receives plain state strings such as "DISCONNECT".
     */
    void onConnectStateChange(String connectState);

    /**
     * 蓝牙出现异常
     */
    void onBleException(String bleDataError);

    /**
     * 写操作超时回调
     */
    void onWriteOverTime();

    /**
     * 扫描超时回调
     */
    void onScanOverTime();

    /**
     * 判断获取到的蓝牙是否为想要的设备
     *
     * @param bleDevice 扫描到的设备
     * @param result    扫描结果
     * @return 是否为想要的设备
     */
    boolean judgeDeviceLegal(BleDevice bleDevice, ScanResult result);

    /**
     * 输入蓝牙类型返回 characteristicUuid
     *
     * @param type 蓝牙类型
     * @return characteristicUuid
     */
    String characteristicUuid(String type);

    /**
     * @param result 蓝牙返回数据
     */
    void onGetNotifyData(byte[] result);

    /**
     * @param result APP 获取 设备数据时回调
     */
    void readResult(byte[] result);


}
