/*
 * Application entry point that, once per process, sets up device info, key-value storage and the
 * BLE stack, and keeps itself and the launch locale for later lookup. BLETools callbacks become
 * tagged EventBus posts for scan timeout, connection state, exceptions and read results. Notify
 * payloads go straight to BLEDataAnalysisUtil for parsing.
 */
package com.mitatec.blemassagechair;

import android.app.Application;
import android.bluetooth.le.ScanResult;

import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.mitatec.blemassagechair.util.BLEDataAnalysisUtil;
import com.jalnefen.tool_base.util.DeviceTools;
import com.jalnefen.tool_base.util.sp.SpUtil;
import com.jalnefen.tool_ble.tool.BLETools;
import com.jalnefen.tool_ble.tool.OnBleToolsCallback;

import java.util.Locale;

import org.simple.eventbus.EventBus;

public class BaseApplication extends Application {

    /**
     * Set in onCreate; a static caller that runs before that gets null from getInstance.
     */
    private static BaseApplication instance;
    private Locale systemLanguageLocal;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // 初始化设备信息
        DeviceTools.init(this);
        // 初始化数据存储
        SpUtil.init(getApplicationContext(), "mitatec");
        // 初始化蓝牙框架
        initBleManager();
        // Captured once at launch, so a later Locale.setDefault call does not change what
        // getSystemLanguageLocal returns.
        systemLanguageLocal = Locale.getDefault();
    }

    public Locale getSystemLanguageLocal() {
        return systemLanguageLocal;
    }

    private void initBleManager() {
        BleManager.getInstance().init(this);
        // With FastBle this turns logging on and allows one reconnect attempt after a 5000 ms
        // interval. Each BLE operation times out after 5000 ms.
        BleManager.getInstance()
                .enableLog(true)
                .setReConnectCount(1, 5000L)
                .setOperateTimeout(5000);

        BLETools.init(new OnBleToolsCallback() {
            @Override
            public void onScanOverTime() {
                EventBus.getDefault().post("", "ON_SCAN_OVER_TIME");
            }

            @Override
            public void onWriteOverTime() {
            }

            @Override
            public void onConnectStateChange(String s) {
                EventBus.getDefault().post(s, "BLE_CONNECT_STATE_CHANGE");
            }

            @Override
            public void onBleException(String s) {
                EventBus.getDefault().post(s, "BLE_EXCEPTION");
            }

            @Override
            public void onGetNotifyData(byte[] bytes) {
                // Notify data skips EventBus here; parsing and any further dispatch happen inside
                // unPackNotifyData.
                BLEDataAnalysisUtil.unPackNotifyData(bytes);
            }

            @Override
            public void readResult(byte[] bytes) {
                // Null reads are dropped and never posted, so BLE_READ_RESULT subscribers always
                // receive a byte array.
                if (bytes != null) {
                    EventBus.getDefault().post(bytes, "BLE_READ_RESULT");
                }
            }

            @Override
            public String characteristicUuid(String s) {
                // Roles are matched ignoring case, so "Write" gives FF02. Any other role, null
                // included, falls back to FF03, the same id as notify.
                if ("notify".equalsIgnoreCase(s)) {
                    return "FF03";
                } else if ("write".equalsIgnoreCase(s)) {
                    return "FF02";
                } else if ("read".equalsIgnoreCase(s)) {
                    return "FF01";
                } else {
                    return "FF03";
                }
            }

            @Override
            public boolean judgeDeviceLegal(BleDevice bleDevice, ScanResult scanResult) {
                // Every scanned device is accepted, so this callback does no scan filtering.
                return true;
            }
        });
    }
}
