// Replacement for the FastBle library (com.clj.fastble), written for this project: only the members the app calls.
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleMtuChangedCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleReadCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * BLE central over android.bluetooth: one GATT connection per device (by MAC), with MTU, read,
 * write (optionally split into MTU-sized packets) and notify. Every callback is delivered on the
 * main thread; an operation whose GATT callback does not come within the operate timeout fails.
 */
public class BleManager {

    private static final String TAG = "FastBle";
    private static final BleManager INSTANCE = new BleManager();

    /**
     * Connections here are not capped in number; FastBle keeps at most its max connect count (7 by
     * default) and disconnects the oldest when a new one goes over it.
     */
    private final Map<String, BleConnection> connections = new ConcurrentHashMap<>();
    private Application context;
    private Handler mainHandler;
    private boolean logEnabled;
    private int reConnectCount;
    private long reConnectInterval;
    private int operateTimeout = 5000;

    public static BleManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        context = application;
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public BleManager enableLog(boolean enable) {
        logEnabled = enable;
        return this;
    }

    /** A connect attempt that fails is tried again count times, intervalMillis apart. */
    public BleManager setReConnectCount(int count, long intervalMillis) {
        reConnectCount = count;
        reConnectInterval = intervalMillis;
        return this;
    }

    public BleManager setOperateTimeout(int timeoutMillis) {
        operateTimeout = timeoutMillis;
        return this;
    }

    /**
     * This stub also returns false when the system gives no adapter; FastBle checks only the API
     * level and the BLE system feature.
     */
    public boolean isSupportBle() {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)
                && getBluetoothAdapter() != null;
    }

    public BluetoothAdapter getBluetoothAdapter() {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager == null ? null : manager.getAdapter();
    }

    public BleDevice convertBleDevice(ScanResult result) {
        ScanRecord record = result.getScanRecord();
        return new BleDevice(result.getDevice(),
                record == null ? null : record.getDeviceName(),
                record == null ? null : record.getBytes());
    }

    public boolean isConnected(BleDevice bleDevice) {
        BleConnection connection = find(bleDevice);
        return connection != null && connection.isConnected();
    }

    public BluetoothGatt getBluetoothGatt(BleDevice bleDevice) {
        BleConnection connection = find(bleDevice);
        return connection == null ? null : connection.getGatt();
    }

    /** Replaces any earlier connection to the same device. */
    public void connect(BleDevice bleDevice, BleGattCallback callback) {
        // This stub does not check for a null device or for Bluetooth being off; FastBle reports
        // both through onConnectFail instead of going on.
        BleConnection old = connections.remove(bleDevice.getMac());
        if (old != null) {
            old.disconnect();
        }
        BleConnection connection = new BleConnection(this, bleDevice, callback, reConnectCount);
        connections.put(bleDevice.getMac(), connection);
        connection.connect();
    }

    public void disconnect(BleDevice bleDevice) {
        BleConnection connection = find(bleDevice);
        if (connection != null) {
            connection.disconnect();
        }
    }

    public void disconnectAllDevice() {
        for (BleConnection connection : connections.values()) {
            connection.disconnect();
        }
        connections.clear();
    }

    public void setMtu(BleDevice bleDevice, int mtu, BleMtuChangedCallback callback) {
        BleConnection connection = connected(bleDevice);
        if (connection == null) {
            post(() -> callback.onSetMTUFailure(BleConnection.notConnected()));
        } else {
            // The requested MTU is passed on unchecked here; FastBle rejects values above 512 or
            // below 23 through onSetMTUFailure without sending a request.
            connection.setMtu(mtu, callback);
        }
    }

    public void read(BleDevice bleDevice, String serviceUuid, String characteristicUuid, BleReadCallback callback) {
        BleConnection connection = connected(bleDevice);
        if (connection == null) {
            post(() -> callback.onReadFailure(BleConnection.notConnected()));
        } else {
            connection.read(UUID.fromString(serviceUuid), UUID.fromString(characteristicUuid), callback);
        }
    }

    public void write(BleDevice bleDevice, String serviceUuid, String characteristicUuid, byte[] data,
                      boolean split, BleWriteCallback callback) {
        BleConnection connection = connected(bleDevice);
        if (connection == null) {
            post(() -> callback.onWriteFailure(BleConnection.notConnected()));
        } else {
            // A null data array is not turned into onWriteFailure here, as FastBle does; it fails
            // later, when it is split into packets.
            connection.write(UUID.fromString(serviceUuid), UUID.fromString(characteristicUuid), data, split, callback);
        }
    }

    public void notify(BleDevice bleDevice, String serviceUuid, String characteristicUuid, BleNotifyCallback callback) {
        BleConnection connection = connected(bleDevice);
        if (connection == null) {
            post(() -> callback.onNotifyFailure(BleConnection.notConnected()));
        } else {
            connection.notify(UUID.fromString(serviceUuid), UUID.fromString(characteristicUuid), callback);
        }
    }

    public void stopNotify(BleDevice bleDevice, String serviceUuid, String characteristicUuid) {
        BleConnection connection = connected(bleDevice);
        if (connection != null) {
            connection.stopNotify(UUID.fromString(serviceUuid), UUID.fromString(characteristicUuid));
        }
    }

    private BleConnection find(BleDevice bleDevice) {
        return bleDevice == null ? null : connections.get(bleDevice.getMac());
    }

    private BleConnection connected(BleDevice bleDevice) {
        BleConnection connection = find(bleDevice);
        return connection != null && connection.isConnected() ? connection : null;
    }

    // ---- for BleConnection ----

    Context getContext() {
        return context;
    }

    int getOperateTimeout() {
        return operateTimeout;
    }

    long getReConnectInterval() {
        return reConnectInterval;
    }

    Handler getMainHandler() {
        return mainHandler;
    }

    void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /** Drops a connection that has ended, unless a newer one to the same device replaced it. */
    void removeConnection(BleConnection connection) {
        connections.remove(connection.getMac(), connection);
    }

    void log(String message) {
        if (logEnabled) {
            Log.d(TAG, message);
        }
    }
}
