/*
 * Static Bluetooth LE entry point built on FastBle's BleManager. scanLeDevice checks permissions
 * and starts a platform LE scan. scanCallback passes each new address through
 * BLETools.bleFiltering, stores accepted devices in mDeviceMap and forwards the data to the
 * listener. A scan ends through cancelScan: called directly, from the timeout runnable, or on scan
 * failure, and the last two also call BLETools.scanOverTime. isScanning, the handler, the scanner
 * and the listener are static state shared by these paths, so only one scan runs at a time.
 * connect drops all connections first, then relays each GATT event to BLETools.
 */
package com.jalnefen.tool_ble.tool;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.jalnefen.tool_ble.bean.BleDeviceData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Describe:  蓝牙对外api
 */
public class BLEUtil {

    /**
     * 存储扫描到的设备
     */
    private static Map<String, BleDevice> mDeviceMap = new HashMap<>();

    /**
     * Set on each scanLeDevice call that passes the support check; cancelScan stops scanCallback
     * on this same scanner.
     */
    private static BluetoothLeScanner bluetoothLeScanner;

    /**
     * Holds the pending timeout; cancelScan uses it only while isScanning is true, which is set
     * only after the handler is assigned.
     */
    private static Handler mHandler;

    /**
     * Listener from the latest scan start, read by scanCallback for every accepted device.
     */
    private static OnScanResultListener onScanResultListener;

    /**
     * 开始扫描
     *
     * @param overTime         多长时间后停止扫描（单位秒） <=0 不限制
     * @param needClearDevices 为 true 时先断开全部已连接设备
     */
    public static void scanLeDevice(Activity activity, final OnScanResultListener onScanResultListener, final int overTime, boolean needClearDevices) {
        // Without permission the request is shown and this call returns without scanning; nothing
        // here starts the scan again after the user answers.
        if (!hasBluetoothPermissions(activity)) {
            requestBluetoothPermissions(activity);
            return;
        }

        if (BleManager.getInstance().isSupportBle()) {
            BluetoothAdapter bluetoothAdapter = BleManager.getInstance().getBluetoothAdapter();
            // The scanner is fetched on every call; the handler is replaced only when a new scan
            // starts, so cancelScan removes the timeout from the handler that holds it.
            bluetoothLeScanner = bluetoothAdapter.getBluetoothLeScanner();
            if (bluetoothAdapter.isEnabled()) {
                // A second start while scanning is ignored, so the first listener and timeout stay
                // in effect.
                if (isScanning) {
                    return;
                }
                isScanning = true;
                mHandler = new Handler();
                // Cleared so each scan reports devices again, since scanCallback reports only
                // addresses not yet in the map.
                mDeviceMap.clear();
                BLEUtil.onScanResultListener = onScanResultListener;
                if (overTime > 0) {
                    // overTime is in seconds; 10 gives a 10000 ms delay, after which the scan is
                    // stopped.
                    mHandler.postDelayed(mScanRunnable, overTime * 1000);
                }
                if (needClearDevices) {
                    BleManager.getInstance().disconnectAllDevice();
                }
                // From API 27 the scan uses the explicit filter and settings below; older versions
                // use the platform defaults.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                    List<ScanFilter> filters = Collections.singletonList(new ScanFilter.Builder().build()); //这里不限制扫描结果
                    ScanSettings settings = new ScanSettings.Builder()
                            .setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES) //定义监听扫描设备 回调
                            .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY) //Perform Bluetooth LE scan in low latency mode.
                            .build();
                    bluetoothLeScanner.startScan(filters, settings, scanCallback);
                } else {
                    bluetoothLeScanner.startScan(scanCallback);
                }
            }
        }
    }

    private static boolean hasBluetoothPermissions(Context context) {
        // Both Bluetooth permissions are required; below API 23 nothing else is needed, otherwise
        // either fine or coarse location suffices, e.g. on API 26 coarse location alone passes.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_ADMIN) == PackageManager.PERMISSION_GRANTED &&
                (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || // 之前的版本不需要定位权限
                        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Request code handed to requestPermissions and echoed back in the activity's permission
     * result.
     */
    private static final int REQUEST_BLUETOOTH_PERMISSION = 1;

    private static void requestBluetoothPermissions(Activity activity) {
        ActivityCompat.requestPermissions(activity,
                new String[]{
                        Manifest.permission.BLUETOOTH,
                        Manifest.permission.BLUETOOTH_ADMIN,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                },
                REQUEST_BLUETOOTH_PERMISSION);
    }

    /**
     * Makes repeated starts no-ops and makes cancelScan a no-op when no scan runs, so a second
     * cancel does nothing.
     */
    private static boolean isScanning;

    /**
     * 停止扫描
     */
    public static void cancelScan(boolean resetData) {
        if (isScanning) {
            isScanning = false;
            // Removing the timeout keeps it from firing later and reporting scanOverTime for a
            // scan already stopped.
            mHandler.removeCallbacks(mScanRunnable);
            bluetoothLeScanner.stopScan(scanCallback);
            // Only an explicit cancelScan(true) resets BLETools data; the timeout path passes
            // false.
            if (resetData) {
                BLETools.resetData(); //停止扫描时重置数据
            }
        }

    }

    /**
     * true 表示连接上
     */
    public static boolean isConnected(BleDevice bleDevice) {
        boolean connected = false;
        // A null device reports false without asking BleManager.
        if (bleDevice != null) {
            connected = BleManager.getInstance().isConnected(bleDevice);
        }
        return connected;
    }

    /**
     * 断开连接
     */
    public static void disConnect(BleDevice bleDevice) {
        if (bleDevice != null && BleManager.getInstance().isConnected(bleDevice)) {
            BleManager.getInstance().disconnect(bleDevice);
            // The GATT object is looked up after disconnect and closed only if BleManager still
            // returns one.
            BluetoothGatt bluetoothGatt = BleManager.getInstance().getBluetoothGatt(bleDevice);
            if (bluetoothGatt != null) {
                bluetoothGatt.close();
            }
        }
        // Reset and the DISCONNECT notice run even for a null or unconnected device, so callers
        // always receive the state change.
        BLETools.resetData();
        BLETools.onBleConnectStateChange("DISCONNECT");
    }

    /**
     * 断开全部连接
     */
    public static void disconnectAllDevice() {
        BleManager.getInstance().disconnectAllDevice();
    }

    /**
     * 扫描回调
     */
    private static final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            if (result != null) {
                final BleDevice bleDevice = BleManager.getInstance().convertBleDevice(result);
                //如果map集合中没有这个地址的key，则把地址存进map，并且把device存入更新数据回调
                if (!mDeviceMap.containsKey(result.getDevice().getAddress())) {
                    BleDeviceData data = BLETools.bleFiltering(bleDevice, result);
                    if (data != null) {
                        mDeviceMap.put(result.getDevice().getAddress(), bleDevice);
                        if (onScanResultListener != null) {
                            onScanResultListener.onScanResult(data);
                        }
                    }
                }
            }
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            super.onBatchScanResults(results);
        }

        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
            // The scan has ended: it is ended here as a timed-out one is, and reported the same way.
            mScanRunnable.run();
        }
    };


    /**
     * 扫描超时runnable
     */
    private static final Runnable mScanRunnable = new Runnable() {
        @Override
        public void run() {
            cancelScan(false);
            BLETools.scanOverTime();
        }
    };


    /**
     * 扫描结果监听
     */
    public interface OnScanResultListener {
        void onScanResult(BleDeviceData bleDeviceData);
    }

    /**
     * 连接设备
     *
     * @param bleDevice 要连接的设备
     */
    public static void connect(BleDevice bleDevice) {
        // One connection at a time: every existing connection is dropped before the new connect.
        BleManager.getInstance().disconnectAllDevice();
        BleManager.getInstance().connect(bleDevice, new BleGattCallback() {
            @Override
            public void onStartConnect() {
                LogUtil.e("onStartConnect");
            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                BLETools.onDeviceConnectFail();
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                BLETools.onDeviceConnectSuccess(bleDevice, gatt, status);
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
                BLETools.onDeviceDisConnect();
            }
        });
    }

    public static Map<String, BleDevice> getmDeviceMap() {
        // Returns the live map, not a copy; it is cleared when the next scan starts.
        return mDeviceMap;
    }

    private static List<BleDevice> scanResults = new ArrayList<>();

    /**
     * Refills and returns the same list instance on every call, so a list returned earlier changes
     * on the next call.
     */
    public static List<BleDevice> getScanResults() {
        scanResults.clear();
        scanResults.addAll(mDeviceMap.values());
        return scanResults;
    }
}
