// Replacement for the FastBle library (com.clj.fastble), written for this project: only the members the app calls.
package com.clj.fastble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothStatusCodes;
import android.os.Build;
import android.os.Handler;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleMtuChangedCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleReadCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One connection to one device, and the BluetoothGattCallback of its gatt. Connected means the
 * link is up and the services are discovered. GATT callbacks arrive on a binder thread and are
 * handled on the main thread.
 */
class BleConnection extends BluetoothGattCallback {

    private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final int DEFAULT_MTU = 23;
    private static final int ATT_HEADER_SIZE = 3;

    private enum State { CONNECTING, CONNECTED, DISCONNECTED }

    private final BleManager manager;
    private final Handler handler;
    private final BleDevice device;
    private final BleGattCallback callback;
    private int retriesLeft;
    private volatile BluetoothGatt gatt;
    private volatile State state = State.CONNECTING;
    private volatile boolean activeDisconnect;
    private volatile int mtu = DEFAULT_MTU;
    /** Operations waiting for their GATT callback, by "mtu", "read:uuid", "write:uuid", "notify:uuid". */
    private final Map<String, Operation> operations = new ConcurrentHashMap<>();
    private final Map<UUID, BleNotifyCallback> notifyCallbacks = new ConcurrentHashMap<>();
    private final Runnable reconnect = this::openGatt;

    BleConnection(BleManager manager, BleDevice device, BleGattCallback callback, int retries) {
        this.manager = manager;
        this.handler = manager.getMainHandler();
        this.device = device;
        this.callback = callback;
        this.retriesLeft = retries;
    }

    static BleException notConnected() {
        return new BleException(-1, "This device is not connected!");
    }

    private static BleException gattError(int status) {
        return new BleException(status, "Gatt Exception Occurred! status " + status);
    }

    String getMac() {
        return device.getMac();
    }

    BluetoothGatt getGatt() {
        return gatt;
    }

    boolean isConnected() {
        return state == State.CONNECTED && !activeDisconnect;
    }

    /**
     * This stub has no connect timeout, so an attempt waits only for the system callback; FastBle
     * fails it after its connect over time, 10 seconds by default.
     */
    void connect() {
        handler.post(callback::onStartConnect);
        openGatt();
    }

    private void openGatt() {
        manager.log("connect " + device.getMac());
        BluetoothDevice remote = device.getDevice();
        gatt = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                ? remote.connectGatt(manager.getContext(), false, this, BluetoothDevice.TRANSPORT_LE)
                : remote.connectGatt(manager.getContext(), false, this);
        if (gatt == null) {
            handler.post(() -> connectFailed(BluetoothGatt.GATT_FAILURE, "connectGatt failed"));
        }
    }

    /** A connect that is still in progress is given up at once; a connection is ended by its callback. */
    void disconnect() {
        activeDisconnect = true;
        handler.removeCallbacks(reconnect);
        BluetoothGatt g = gatt;
        if (state == State.CONNECTING) {
            state = State.DISCONNECTED;
            gatt = null;
            manager.removeConnection(this);
            if (g != null) {
                g.disconnect();
                g.close();
            }
        } else if (state == State.CONNECTED && g != null) {
            g.disconnect();
        }
    }

    private void connectFailed(int status, String description) {
        BluetoothGatt g = gatt;
        gatt = null;
        if (g != null) {
            g.disconnect();
            g.close();
        }
        if (activeDisconnect) {
            return;
        }
        if (retriesLeft > 0) {
            retriesLeft--;
            manager.log("reconnect " + device.getMac() + " after: " + description);
            handler.postDelayed(reconnect, manager.getReConnectInterval());
            return;
        }
        state = State.DISCONNECTED;
        manager.removeConnection(this);
        callback.onConnectFail(device, new BleException(status, description));
    }

    // ---- operations, called on any thread ----

    void setMtu(int value, BleMtuChangedCallback mtuCallback) {
        new Operation("mtu") {
            @Override
            void fail(BleException exception) {
                mtuCallback.onSetMTUFailure(exception);
            }

            @Override
            void onMtuChanged(int newMtu, int status) {
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    mtuCallback.onMtuChanged(newMtu);
                } else {
                    mtuCallback.onSetMTUFailure(gattError(status));
                }
            }

            @Override
            boolean send() {
                return gatt.requestMtu(value);
            }
        }.start("gatt requestMtu fail");
    }

    void read(UUID service, UUID uuid, BleReadCallback readCallback) {
        BluetoothGattCharacteristic characteristic = characteristic(service, uuid);
        if (characteristic == null || (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_READ) == 0) {
            handler.post(() -> readCallback.onReadFailure(new BleException(-1, "this characteristic not support read!")));
            return;
        }
        new Operation("read:" + uuid) {
            @Override
            void fail(BleException exception) {
                readCallback.onReadFailure(exception);
            }

            @Override
            void onRead(byte[] value, int status) {
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    readCallback.onReadSuccess(value);
                } else {
                    readCallback.onReadFailure(gattError(status));
                }
            }

            @Override
            boolean send() {
                return gatt.readCharacteristic(characteristic);
            }
        }.start("gatt readCharacteristic fail");
    }

    void write(UUID service, UUID uuid, byte[] data, boolean split, BleWriteCallback writeCallback) {
        BluetoothGattCharacteristic characteristic = characteristic(service, uuid);
        if (characteristic == null || (characteristic.getProperties()
                & (BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) == 0) {
            handler.post(() -> writeCallback.onWriteFailure(new BleException(-1, "this characteristic not support write!")));
            return;
        }
        List<byte[]> packets = packets(data, split);
        new Operation("write:" + uuid) {
            private int written;

            @Override
            void fail(BleException exception) {
                writeCallback.onWriteFailure(exception);
            }

            @Override
            void onWritten(int status) {
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    finish();
                    writeCallback.onWriteFailure(gattError(status));
                    return;
                }
                byte[] packet = packets.get(written++);
                if (written == packets.size()) {
                    // Finished before the callback, which may start the next write at once.
                    finish();
                    writeCallback.onWriteSuccess(written, packets.size(), packet);
                } else {
                    restartTimeout();
                    writeCallback.onWriteSuccess(written, packets.size(), packet);
                    if (!send()) {
                        failLater("gatt writeCharacteristic fail");
                    }
                }
            }

            @Override
            boolean send() {
                return writeCharacteristic(characteristic, packets.get(written));
            }
        }.start("gatt writeCharacteristic fail");
    }

    void notify(UUID service, UUID uuid, BleNotifyCallback notifyCallback) {
        BluetoothGattCharacteristic characteristic = characteristic(service, uuid);
        int properties = characteristic == null ? 0 : characteristic.getProperties();
        // Characteristics that support only indication are accepted here and get indications
        // enabled; FastBle's notify requires PROPERTY_NOTIFY and has a separate indicate call.
        if ((properties & (BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_INDICATE)) == 0) {
            handler.post(() -> notifyCallback.onNotifyFailure(new BleException(-1, "this characteristic not support notify!")));
            return;
        }
        if (!gatt.setCharacteristicNotification(characteristic, true)) {
            handler.post(() -> notifyCallback.onNotifyFailure(new BleException(-1, "gatt setCharacteristicNotification fail")));
            return;
        }
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
        if (descriptor == null) {
            handler.post(() -> notifyCallback.onNotifyFailure(new BleException(-1, "descriptor equals null")));
            return;
        }
        byte[] enable = (properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0
                ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                : BluetoothGattDescriptor.ENABLE_INDICATION_VALUE;
        notifyCallbacks.put(uuid, notifyCallback);
        new Operation("notify:" + uuid) {
            @Override
            void fail(BleException exception) {
                notifyCallbacks.remove(uuid, notifyCallback);
                notifyCallback.onNotifyFailure(exception);
            }

            @Override
            void onDescriptorWritten(int status) {
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    notifyCallback.onNotifySuccess();
                } else {
                    fail(gattError(status));
                }
            }

            @Override
            boolean send() {
                return writeDescriptor(descriptor, enable);
            }
        }.start("gatt writeDescriptor fail");
    }

    /**
     * This stub returns nothing, where FastBle's stopNotify returns a boolean.
     */
    void stopNotify(UUID service, UUID uuid) {
        BluetoothGattCharacteristic characteristic = characteristic(service, uuid);
        notifyCallbacks.remove(uuid);
        if (characteristic == null) {
            return;
        }
        gatt.setCharacteristicNotification(characteristic, false);
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
        if (descriptor != null) {
            writeDescriptor(descriptor, BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
        }
    }

    private BluetoothGattCharacteristic characteristic(UUID service, UUID uuid) {
        BluetoothGatt g = gatt;
        BluetoothGattService gattService = g == null ? null : g.getService(service);
        return gattService == null ? null : gattService.getCharacteristic(uuid);
    }

    /** With split, data longer than one packet (MTU less the 3-byte ATT header) goes in several. */
    private List<byte[]> packets(byte[] data, boolean split) {
        List<byte[]> packets = new ArrayList<>();
        // Packet size here follows the MTU, 23 - 3 = 20 bytes until setMtu succeeds; FastBle
        // splits by its own split write size, 20 by default, whatever the MTU.
        int size = mtu - ATT_HEADER_SIZE;
        if (!split || data.length <= size) {
            packets.add(data);
            return packets;
        }
        for (int from = 0; from < data.length; from += size) {
            packets.add(Arrays.copyOfRange(data, from, Math.min(data.length, from + size)));
        }
        return packets;
    }

    @SuppressWarnings("deprecation")
    private boolean writeCharacteristic(BluetoothGattCharacteristic characteristic, byte[] value) {
        BluetoothGatt g = gatt;
        if (g == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return g.writeCharacteristic(characteristic, value, characteristic.getWriteType()) == BluetoothStatusCodes.SUCCESS;
        }
        characteristic.setValue(value);
        return g.writeCharacteristic(characteristic);
    }

    @SuppressWarnings("deprecation")
    private boolean writeDescriptor(BluetoothGattDescriptor descriptor, byte[] value) {
        BluetoothGatt g = gatt;
        if (g == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return g.writeDescriptor(descriptor, value) == BluetoothStatusCodes.SUCCESS;
        }
        descriptor.setValue(value);
        return g.writeDescriptor(descriptor);
    }

    // ---- GATT callbacks: binder thread, handled on the main thread ----

    @Override
    public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
        handler.post(() -> connectionStateChanged(g, status, newState));
    }

    private void connectionStateChanged(BluetoothGatt g, int status, int newState) {
        if (g != gatt) {
            return; // a gatt given up earlier
        }
        manager.log("connection state " + newState + ", status " + status + ": " + device.getMac());
        if (state == State.CONNECTING) {
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                if (!g.discoverServices()) {
                    connectFailed(status, "gatt discoverServices fail");
                }
            } else if (status != BluetoothGatt.GATT_SUCCESS || newState == BluetoothProfile.STATE_DISCONNECTED) {
                connectFailed(status, "gatt connect fail, status " + status);
            }
        } else if (state == State.CONNECTED && newState == BluetoothProfile.STATE_DISCONNECTED) {
            state = State.DISCONNECTED;
            g.close();
            manager.removeConnection(this);
            notifyCallbacks.clear();
            callback.onDisConnected(activeDisconnect, device, g, status);
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt g, int status) {
        handler.post(() -> {
            if (g != gatt || state != State.CONNECTING) {
                return;
            }
            if (status == BluetoothGatt.GATT_SUCCESS) {
                state = State.CONNECTED;
                callback.onConnectSuccess(device, g, status);
            } else {
                connectFailed(status, "gatt discoverServices fail, status " + status);
            }
        });
    }

    @Override
    public void onMtuChanged(BluetoothGatt g, int newMtu, int status) {
        handler.post(() -> {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                mtu = newMtu;
            }
            Operation operation = operations.get("mtu");
            if (operation != null && operation.finish()) {
                operation.onMtuChanged(newMtu, status);
            }
        });
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
        byte[] value = characteristic.getValue();
        handler.post(() -> characteristicRead(characteristic, value, status));
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic characteristic, byte[] value, int status) {
        handler.post(() -> characteristicRead(characteristic, value, status));
    }

    private void characteristicRead(BluetoothGattCharacteristic characteristic, byte[] value, int status) {
        Operation operation = operations.get("read:" + characteristic.getUuid());
        if (operation != null && operation.finish()) {
            operation.onRead(value, status);
        }
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
        handler.post(() -> {
            Operation operation = operations.get("write:" + characteristic.getUuid());
            if (operation != null) {
                operation.onWritten(status);
            }
        });
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
        handler.post(() -> {
            Operation operation = operations.get("notify:" + descriptor.getCharacteristic().getUuid());
            if (operation != null && operation.finish()) {
                operation.onDescriptorWritten(status);
            }
        });
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
        byte[] value = characteristic.getValue();
        handler.post(() -> characteristicChanged(characteristic, value));
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic, byte[] value) {
        handler.post(() -> characteristicChanged(characteristic, value));
    }

    private void characteristicChanged(BluetoothGattCharacteristic characteristic, byte[] value) {
        BleNotifyCallback notifyCallback = notifyCallbacks.get(characteristic.getUuid());
        if (notifyCallback != null) {
            notifyCallback.onCharacteristicChanged(value);
        }
    }

    /**
     * One GATT request waiting for its callback. It fails when the request is refused, or when no
     * callback comes within the operate timeout. A newer request with the same key replaces it.
     */
    private abstract class Operation implements Runnable {

        private final String key;

        Operation(String key) {
            this.key = key;
        }

        abstract boolean send();

        abstract void fail(BleException exception);

        void onMtuChanged(int newMtu, int status) {
        }

        void onRead(byte[] value, int status) {
        }

        void onWritten(int status) {
        }

        void onDescriptorWritten(int status) {
        }

        void start(String refused) {
            Operation old = operations.put(key, this);
            if (old != null) {
                handler.removeCallbacks(old);
            }
            restartTimeout();
            if (gatt == null || !send()) {
                failLater(refused);
            }
        }

        void restartTimeout() {
            handler.removeCallbacks(this);
            handler.postDelayed(this, manager.getOperateTimeout());
        }

        boolean finish() {
            handler.removeCallbacks(this);
            return operations.remove(key, this);
        }

        void failLater(String description) {
            if (finish()) {
                handler.post(() -> fail(new BleException(-1, description)));
            }
        }

        /** The operate timeout. */
        @Override
        public void run() {
            if (operations.remove(key, this)) {
                fail(new BleException(-1, "Timeout Exception Occurred!"));
            }
        }
    }
}
