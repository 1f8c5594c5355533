/*
 * Keeps the state of one BLE device in static fields and drives it through FastBle's BleManager. A
 * connect success requests the MTU, then picks from the services the notify, write and read
 * characteristics that the OnBleToolsCallback names. It then either starts notifications and
 * reports CONNECT_SUCCESS, or disconnects and reports CONNECT_FAIL. Writes go out one at a time
 * through writeQueue, each finished write starting the next, and a write may arm a 10-second
 * timeout that reports onWriteOverTime unless stopped first. init must run before any connection
 * event, since several paths call the callback without a null check.
 */
package com.jalnefen.tool_ble.tool;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleMtuChangedCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleReadCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.jalnefen.tool_ble.bean.BleDeviceData;
import com.jalnefen.tool_ble.bean.WriteValuesData;

import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/**
 * 蓝牙工具类
 */

public class BLETools {

    private static BluetoothGattCharacteristic notifyCharacteristic; // 接收
    private static BluetoothGattCharacteristic writeCharacteristic; // 写入
    private static BluetoothGattCharacteristic readCharacteristic; // 读取
    private static BluetoothGattService notifyService;
    private static BluetoothGattService writeService;
    private static BluetoothGattService readService;

    /**
     * The device that all reads, writes and notifications go to; set only by a successful connect
     * and cleared by resetData.
     */
    private static BleDevice mDevice;

    private static Timer overTimeTimer; // 写入超时的定时器

    /**
     * Time of the last accepted connect-success call; starting at 0 lets the first call through
     * the 500 ms guard.
     */
    private static long DEVICE_CONNECT_SUCCESS_TIME = 0;
    /**
     * In milliseconds, so the write timeout fires 10 s after the last packet of a write.
     */
    private static final int OVER_TIME = 10 * 1000; // 超时时间

    /**
     * These keys name a role both when asking the callback for a characteristic UUID and when
     * reporting which operation failed.
     */
    public static final String READ = "read";
    public static final String WRITE = "write";
    public static final String NOTIFY = "notify";

    // 默认请求的MTU大小
    private static final int DEFAULT_MTU = 200;

    private static OnBleToolsCallback mOnBleToolsCallback;

    /**
     * Entries are appended by writeCharacteristic and taken from the head by afterWriteFinish,
     * which treats the head as the write that just ended.
     */
    private static LinkedList<WriteValuesData> writeQueue = new LinkedList<>(); // 存储写入数据的队列

    /**
     * True from the start of a BleManager write until its last packet succeeds or it fails; while
     * true, new writes only join the queue.
     */
    private static boolean isWriting = false;

    public static void init(OnBleToolsCallback callback) {
        // 存储回调监听
        mOnBleToolsCallback = callback;
    }

    // 蓝牙连接成功
    public static void onDeviceConnectSuccess(BleDevice device, BluetoothGatt gatt, int status) {
        // Calls arriving within 500 ms of the last accepted one are dropped, so a repeated success
        // event sets up the connection once; the timestamp moves even when the status is not
        // success.
        if ((System.currentTimeMillis() - DEVICE_CONNECT_SUCCESS_TIME) < 500) {
            return;
        }
        DEVICE_CONNECT_SUCCESS_TIME = System.currentTimeMillis();
        // A non-success status leaves mDevice unchanged and reports nothing from here.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            mDevice = device;
            // MTU is requested once, through BleManager, whose callback drives the next step.
            BleManager.getInstance().setMtu(device, DEFAULT_MTU, new BleMtuChangedCallback() {
                @Override
                public void onSetMTUFailure(BleException exception) {
                    // 设置MTU失败
                    BLETools.onMtuChanged(gatt, 0, BluetoothGatt.GATT_FAILURE);
                }

                @Override
                public void onMtuChanged(int mtu) {
                    // 设置MTU成功
                    BLETools.onMtuChanged(gatt, DEFAULT_MTU, BluetoothGatt.GATT_SUCCESS);
                }
            });
        }
    }

    // 蓝牙发现服务
    public static void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        // Services are scanned whatever the MTU result; a refused MTU leaves the default size.
        List<BluetoothGattService> services = gatt.getServices();
        getServices(services);

        // Read is optional; only the write and notify characteristics decide whether this is the
        // expected device.
        if (isRightDevice()) {
            notifyCharacteristic(); // 在收到蓝牙连接成功的消息后打开通知
            onBleConnectStateChange(BLEConstants.CONNECT_SUCCESS);
        } else {
            BLEUtil.disConnect(mDevice); // 断开和蓝牙设备的连接
            resetData(); // 清空所有数据
            onBleConnectStateChange(BLEConstants.CONNECT_FAIL);
        }

    }

    // 连接失败
    public static void onDeviceConnectFail() {
        onBleConnectStateChange(BLEConstants.CONNECT_FAIL);
    }

    // 断开连接
    public static void onDeviceDisConnect() {
        // While still linked this only asks BLEUtil to disconnect; DISCONNECT is reported only
        // when called once the link is down, and before resetData, so mDevice is still set for the
        // callback.
        if (BleManager.getInstance().isConnected(mDevice)) {
            BLEUtil.disConnect(mDevice); // 断开蓝牙
        } else {
            onBleConnectStateChange(BLEConstants.DISCONNECT);
            resetData(); // 清空所有数据
        }
    }

    /**
     * 获取蓝牙服务
     *
     * @param serviceList
     */
    private static void getServices(List<BluetoothGattService> serviceList) {
        // Cleared first so that characteristics of a previously connected device cannot survive a
        // scan that no longer finds them.
        notifyCharacteristic = null;
        writeCharacteristic = null;
        readCharacteristic = null;
        notifyService = null;
        writeService = null;
        readService = null;

        for (int i = 0; i < serviceList.size(); i++) {
            List<BluetoothGattCharacteristic> characteristicList = serviceList.get(i)
                    .getCharacteristics();
            for (int j = 0; j < characteristicList.size(); j++) {
                UUID uuid = characteristicList.get(j).getUuid();
                LogUtil.e("2:   BluetoothGattCharacteristic UUID=:" + uuid);
                String shortUUID = BLEConstants.generateShortUuid(uuid);
                LogUtil.e("3:   BluetoothGattCharacteristic shortUUID=:" + shortUUID);

                // Checked in the order notify, write, read, so a characteristic matching more than
                // one role takes only the first; a later match for the same role overwrites an
                // earlier one.
                if (shortUUID.equalsIgnoreCase(mOnBleToolsCallback.characteristicUuid(NOTIFY))) {
                    notifyCharacteristic = characteristicList.get(j);
                    notifyService = serviceList.get(i);
                } else if (shortUUID.equalsIgnoreCase(mOnBleToolsCallback.characteristicUuid(WRITE))) {
                    writeCharacteristic = characteristicList.get(j);
                    writeService = serviceList.get(i);
                } else if (shortUUID.equalsIgnoreCase(mOnBleToolsCallback.characteristicUuid(READ))) {
                    readCharacteristic = characteristicList.get(j);
                    readService = serviceList.get(i);
                }

                // The property flags are only logged and play no part in choosing characteristics.
                int property = characteristicList.get(j).getProperties();
                if ((property & BluetoothGattCharacteristic.PROPERTY_READ) > 0) {
                    LogUtil.e("gattCharacteristic的属性为:  可读" + property);
                }
                if ((property & BluetoothGattCharacteristic.PROPERTY_WRITE) > 0) {
                    LogUtil.e("gattCharacteristic的属性为:  可写" + property);
                }
                if ((property & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
                    LogUtil.e("gattCharacteristic的属性为:  具备通知属性" + property);
                }
            }
        }
    }

    // 判断是否是正确的设备
    private static boolean isRightDevice() {
        if ((writeService != null) & (notifyService != null)) {
            return true;
        }
        return false;
    }

    /**
     * 读取数据
     */
    public static void readCharacteristic() {
        // Every path ends in readResult, with null when nothing could be read, including when no
        // device or read characteristic is set.
        if (mDevice == null || readCharacteristic == null || readService == null) {
            if (mOnBleToolsCallback != null) {
                mOnBleToolsCallback.readResult(null);
            }
            return;
        }
        LogUtil.e("read -- > ");
        BleManager.getInstance().read(
                mDevice,
                readService.getUuid().toString(),
                readCharacteristic.getUuid().toString(),
                new BleReadCallback() {
                    @Override
                    public void onReadSuccess(byte[] data) {
                        LogUtil.e("读取成功 : " + BLEConstants.arrayToString(data, 16));
                        if (mOnBleToolsCallback != null) {
                            mOnBleToolsCallback.readResult(data);
                        }
                    }

                    @Override
                    public void onReadFailure(BleException exception) {
                        LogUtil.e("onReadFailure  :  " + exception.toString());
                        if (mOnBleToolsCallback != null) {
                            mOnBleToolsCallback.readResult(null);
                        }
                    }
                });
    }

    /**
     * 写入数据
     *
     * @param values
     */
    public static void writeCharacteristic(byte[] values) {
        // The overloads fill in defaults in turn: timeout on, queued, split, no per-write
        // callback.
        writeCharacteristic(values, true);
    }


    /**
     * 写入数据
     *
     * @param values
     * @param hasToStartOverTime
     */
    public static void writeCharacteristic(byte[] values, boolean hasToStartOverTime) {
        writeCharacteristic(values, hasToStartOverTime, true);
    }

    /**
     * 写入数据
     *
     * @param values
     * @param hasToStartOverTime
     * @param addToQueue         是否把当前写入的值添加到队列中
     */
    public static void writeCharacteristic(byte[] values, boolean hasToStartOverTime, boolean addToQueue) {
        writeCharacteristic(values, hasToStartOverTime, addToQueue, true);
    }

    /**
     * 写入数据
     *
     * @param values
     * @param hasToStartOverTime
     * @param addToQueue         是否把当前写入的值添加到队列中
     * @param split              是否拆分写入，超过Mtu限制则拆开写
     */
    public static void writeCharacteristic(byte[] values, boolean hasToStartOverTime, boolean addToQueue,
                                           boolean split) {
        writeCharacteristic(values, hasToStartOverTime, addToQueue, split, null);
    }

    public static void writeCharacteristic(final byte[] values, final boolean hasToStartOverTime, boolean addToQueue,
                                           boolean split, final OnWriteCallback onWriteCallback) {
        LogUtil.e("writeCharacteristic : values = " + BLEConstants.arrayToString(values, 16) + " , isWriting : "
                + isWriting);
        // Without a device or write characteristic the write is dropped: nothing is queued and no
        // callback is called.
        if (mDevice == null || writeCharacteristic == null || writeService == null) {
            return;
        }
        if (addToQueue) {
            writeQueue.add(new WriteValuesData(values, split, onWriteCallback));
        }
        // A write already in flight leaves this one waiting in the queue, if it was added, for
        // afterWriteFinish to send.
        if (isWriting) {
            return;
        }
        isWriting = true;
        stopOverTimeTimer(); //停止计时
        // Sends the values passed in, not the queue head; afterWriteFinish calls back here with
        // addToQueue false so that a resent head is not appended twice.
        BleManager.getInstance().write(
                mDevice,
                writeService.getUuid().toString(),
                writeCharacteristic.getUuid().toString(),
                values,
                split,
                new BleWriteCallback() {

                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite) {
                        LogUtil.e("写入成功：" + BLEConstants.arrayToString(justWrite, 16));
                        // 分包写入 在所有分包写入成功后再开启定时器
                        if (current == total) {
                            //开启超时定时器
                            if (hasToStartOverTime) {
                                startOverTimeTimer();
                            }
                            // Called before the caller's onWriteSuccess, so for the last packet
                            // the next queued write has already started when the caller hears of
                            // success.
                            afterWriteFinish(hasToStartOverTime);
                        }
                        if (onWriteCallback != null) {
                            // The per-write callback is told of every packet, while the timeout
                            // and the queue advance happen only on the last, where current equals
                            // total.
                            onWriteCallback.onWriteSuccess(current, total, justWrite);
                        }

                    }

                    @Override
                    public void onWriteFailure(BleException exception) {
                        LogUtil.e("onWriteFailure  :  " + exception.toString());
                        // A failure reports WRITE to the main callback, arms no timeout and still
                        // moves the queue on.
                        mOnBleToolsCallback.onBleException(WRITE);
                        afterWriteFinish(hasToStartOverTime);
                        if (onWriteCallback != null) {
                            onWriteCallback.onWriteFailure(exception);
                        }
                    }
                });
    }

    private static void afterWriteFinish(boolean hasToStartOverTime) {
        // Cleared first, otherwise the recursive writeCharacteristic call would see a write in
        // flight and return at once.
        isWriting = false;
        try {
            if (writeQueue.size() > 0 && writeQueue.getFirst() != null) {
                // Drops the write that just ended, which sits at the head.
                writeQueue.remove();
            }
            if (writeQueue.size() == 0 || writeQueue.getFirst() == null) {
                return;
            }
            WriteValuesData valuesData = writeQueue.getFirst();
            // Queued entries carry no timeout flag, so each next write uses the flag of the write
            // that just finished.
            writeCharacteristic(valuesData.getValues(), hasToStartOverTime, false, valuesData.isSplit(), valuesData.getOnWriteCallback());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void clearWriteQueue() {
        if (writeQueue == null || writeQueue.isEmpty()) {
            return;
        }
        // A write in flight keeps its head entry, because afterWriteFinish will remove the head
        // when that write ends; without it, that call would drop the next newly queued write
        // instead.
        WriteValuesData valuesData = writeQueue.getFirst();
        writeQueue.clear();
        if (isWriting && valuesData != null) {
            writeQueue.add(valuesData);
        }
    }

    public static boolean isWriting() {
        return isWriting;
    }

    /**
     * 监听特征值的变化(数据接收)
     */
    private static void notifyCharacteristic() {
        if (mDevice == null || notifyCharacteristic == null || notifyService == null) {
            return;
        }
        // Each notified value goes to onGetNotifyData; a failure reports NOTIFY and also stops the
        // write timeout.
        BleManager.getInstance().notify(
                mDevice,
                notifyService.getUuid().toString(),
                notifyCharacteristic.getUuid().toString(),
                new BleNotifyCallback() {
                    @Override
                    public void onNotifySuccess() {
                        LogUtil.e("--- onNotifySuccess ---");
                    }

                    @Override
                    public void onNotifyFailure(BleException exception) {
                        LogUtil.e("onNotifyFailure  :  " + exception.getDescription());
                        mOnBleToolsCallback.onBleException(NOTIFY);
                        stopOverTimeTimer();
                    }

                    @Override
                    public void onCharacteristicChanged(byte[] value) {
                        LogUtil.e("notifyCharacteristic : " + BLEConstants.arrayToString(value, 16));
                        mOnBleToolsCallback.onGetNotifyData(value);
                    }
                });
    }

    private static void stopNotify() {
        LogUtil.e("stopNotify mDevice ：" + mDevice + " , notifyCharacteristic :" + notifyCharacteristic + " , notifyService : " + notifyService);
        // Does nothing unless the device and notify characteristic are still set, so it must run
        // before resetData clears them.
        if (mDevice == null || notifyCharacteristic == null || notifyService == null) {
            return;
        }
        BleManager.getInstance().stopNotify(mDevice, notifyService.getUuid().toString(),
                notifyCharacteristic.getUuid().toString());
        LogUtil.e("stopNotify");
    }

    /**
     * 启动写数据超时定时器
     */
    private static void startOverTimeTimer() {
        // Cancels any earlier timer, so only the latest write's timeout can fire.
        stopOverTimeTimer();
        overTimeTimer = new Timer();
        overTimeTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                // The Timer runs on its own thread, so the timeout report is posted to the main
                // looper.
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mOnBleToolsCallback.onWriteOverTime();
                    }
                });
            }
        }, OVER_TIME);
    }

    /**
     * 停止写数据超时定时器
     */
    public static void stopOverTimeTimer() {
        if (overTimeTimer != null) {
            // A cancelled Timer stays referenced; cancelling it again has no effect.
            overTimeTimer.cancel();
        }
    }

    public static String getDeviceName() {
        // An empty string, not null, stands for no device here and in getDeviceMac.
        if (mDevice == null) {
            return "";
        }
        return mDevice.getName();
    }

    public static String getDeviceMac() {
        if (mDevice == null) {
            return "";
        }
        return mDevice.getMac();
    }

    /**
     * 重置数据
     */
    public static void resetData() {
        // stopNotify runs first because it needs mDevice and the notify fields that are cleared
        // below; the write queue and isWriting are left as they are.
        stopNotify();
        stopOverTimeTimer();
        mDevice = null;
        readService = null;
        readCharacteristic = null;
        writeService = null;
        writeCharacteristic = null;
        notifyService = null;
        notifyCharacteristic = null;
    }

    public static void scanOverTime() {
        mOnBleToolsCallback.onScanOverTime();
    }


    public static void onBleConnectStateChange(String state) {
        mOnBleToolsCallback.onConnectStateChange(state);
    }

    /**
     * Returns null for a missing device, an empty name or a device the callback rejects; the kept
     * name is read from the underlying BluetoothDevice rather than from BleDevice.getName().
     */
    public static BleDeviceData bleFiltering(BleDevice bleDevice, ScanResult scanResult) {
        if (bleDevice == null || TextUtils.isEmpty(bleDevice.getName())) {
            return null;
        }
        BleDeviceData bleDeviceData = null;
        if (TextUtils.isEmpty(bleDevice.getName())) {
            return bleDeviceData;
        }

        if (!mOnBleToolsCallback.judgeDeviceLegal(bleDevice, scanResult)) {
            return bleDeviceData;
        }

        String deviceNewName = bleDevice.getDevice().getName();
        bleDeviceData = new BleDeviceData(deviceNewName, bleDevice);
        return bleDeviceData;
    }

}
