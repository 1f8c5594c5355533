package com.jalnefen.tool_ble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanResult;
import android.os.Looper;

import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.jalnefen.tool_ble.tool.BLEConstants;
import com.jalnefen.tool_ble.tool.BLETools;
import com.jalnefen.tool_ble.tool.BLEUtil;
import com.jalnefen.tool_ble.tool.OnBleToolsCallback;
import com.jalnefen.tool_ble.tool.OnWriteCallback;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** BLEUtil.connect and BLETools over Robolectric's Bluetooth, with the test playing the chair. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the manifest's BaseApplication is not built yet
public class BLEToolsTest {

    private static final String MAC = "00:11:22:33:44:55";

    private final Recorder recorder = new Recorder();
    private final BluetoothGattCharacteristic ff01 = characteristic("ff01", BluetoothGattCharacteristic.PROPERTY_READ);
    private final BluetoothGattCharacteristic ff02 = characteristic("ff02", BluetoothGattCharacteristic.PROPERTY_WRITE);
    private final BluetoothGattCharacteristic ff03 = characteristic("ff03", BluetoothGattCharacteristic.PROPERTY_NOTIFY);
    private BleDevice bleDevice;
    private BluetoothGatt gatt;
    private ShadowBluetoothGatt chair;

    @After
    public void disconnect() {
        BLEUtil.disconnectAllDevice();
        idle();
    }

    @Test
    public void connectFindsCharacteristicsByShortUuidSetsMtuAndOpensNotify() throws InterruptedException {
        connect(ff01, ff02, ff03);

        assertEquals(List.of(BLEConstants.CONNECT_SUCCESS), recorder.states);
        assertArrayEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, chair.getLatestWrittenBytes());

        byte[] notified = {0x7B, 0x01};
        chair.getGattCallback().onCharacteristicChanged(gatt, ff03, notified);
        ff01.setValue(new byte[]{0x12, 0x34});
        BLETools.readCharacteristic();
        byte[] frame = new byte[150]; // one packet at MTU 200, eight at the default MTU 23
        frame[149] = 0x7D;
        List<String> packets = new ArrayList<>();
        BLETools.writeCharacteristic(frame, false, true, true, new OnWriteCallback() {
            @Override
            public void onWriteSuccess(int current, int total, byte[] justWrite) {
                packets.add(current + "/" + total);
            }

            @Override
            public void onWriteFailure(BleException exception) {
                packets.add(exception.getDescription());
            }
        });
        idle();

        assertArrayEquals(notified, recorder.notified.get(0));
        assertArrayEquals(new byte[]{0x12, 0x34}, recorder.read);
        assertArrayEquals(frame, chair.getLatestWrittenBytes());
        assertEquals(List.of("1/1"), packets);
    }

    @Test
    public void queuedWriteGoesOutOnlyAfterTheWriteCallbackOfTheOneBefore() throws InterruptedException {
        connect(ff01, ff02, ff03);
        byte[] first = {0x7B, 0x01};
        byte[] second = {0x7B, 0x02};

        BLETools.writeCharacteristic(first, false);
        BLETools.writeCharacteristic(second, false);
        assertArrayEquals(first, chair.getLatestWrittenBytes());
        assertTrue(BLETools.isWriting());

        idle(); // delivers the write callbacks
        assertArrayEquals(second, chair.getLatestWrittenBytes());
        assertFalse(BLETools.isWriting());
    }

    @Test
    public void writeLeftWithoutReplyFiresOnWriteOverTime() throws InterruptedException {
        connect(ff01, ff02, ff03);

        BLETools.writeCharacteristic(new byte[]{0x7B, 0x01});
        idle();
        assertEquals(0, recorder.writeOverTimes);
        // BLETools times the reply with a java.util.Timer: 10 s of real time.
        for (int i = 0; i < 150 && recorder.writeOverTimes == 0; i++) {
            Thread.sleep(100);
            idle();
        }
        assertEquals(1, recorder.writeOverTimes);
    }

    @Test
    public void deviceWithoutWriteAndNotifyCharacteristicsIsDisconnectedWithConnectFail() throws InterruptedException {
        connect(ff01);

        assertTrue(recorder.states.contains(BLEConstants.CONNECT_FAIL));
        assertFalse(recorder.states.contains(BLEConstants.CONNECT_SUCCESS));
        assertFalse(BLEUtil.isConnected(bleDevice));
        assertTrue(chair.isClosed());
    }

    /** Connects through BLEUtil to a chair that offers the given characteristics in one service. */
    private void connect(BluetoothGattCharacteristic... characteristics) throws InterruptedException {
        // BLETools drops a connect success within 500 ms (wall clock) of the previous test's.
        Thread.sleep(500);
        BleManager.getInstance().init(RuntimeEnvironment.getApplication());
        BleManager.getInstance().enableLog(true).setReConnectCount(1, 5000L).setOperateTimeout(5000);
        BLETools.init(recorder);
        BluetoothDevice device = BleManager.getInstance().getBluetoothAdapter().getRemoteDevice(MAC);
        bleDevice = BleManager.getInstance().convertBleDevice(new ScanResult(device, null, -50, 0));

        BLEUtil.connect(bleDevice);

        List<BluetoothGatt> gatts = shadowOf(device).getBluetoothGatts();
        gatt = gatts.get(gatts.size() - 1);
        chair = shadowOf(gatt);
        BluetoothGattService service = new BluetoothGattService(
                UUID.fromString("0000ff00-0000-1000-8000-00805f9b34fb"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        for (BluetoothGattCharacteristic characteristic : characteristics) {
            service.addCharacteristic(characteristic);
            chair.allowCharacteristicNotification(characteristic);
        }
        chair.addDiscoverableService(service);
        chair.notifyConnection(MAC);
        idle();
    }

    private static BluetoothGattCharacteristic characteristic(String shortUuid, int properties) {
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(
                UUID.fromString("0000" + shortUuid + "-0000-1000-8000-00805f9b34fb"), properties,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
        characteristic.addDescriptor(new BluetoothGattDescriptor(
                UUID.fromString(BLEConstants.CLIENT_CHARACTERISTIC_CONFIG), BluetoothGattDescriptor.PERMISSION_WRITE));
        return characteristic;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Records what BLETools reports; answers the characteristic uuids as BaseApplication does. */
    private static class Recorder implements OnBleToolsCallback {
        final List<String> states = new ArrayList<>();
        final List<byte[]> notified = new ArrayList<>();
        byte[] read;
        int writeOverTimes;

        @Override
        public void onConnectStateChange(String connectState) {
            states.add(connectState);
        }

        @Override
        public void onBleException(String bleDataError) {
        }

        @Override
        public void onWriteOverTime() {
            writeOverTimes++;
        }

        @Override
        public void onScanOverTime() {
        }

        @Override
        public boolean judgeDeviceLegal(BleDevice bleDevice, ScanResult result) {
            return true;
        }

        @Override
        public String characteristicUuid(String type) {
            if (BLETools.NOTIFY.equals(type)) {
                return "FF03";
            } else if (BLETools.WRITE.equals(type)) {
                return "FF02";
            }
            return "FF01";
        }

        @Override
        public void onGetNotifyData(byte[] result) {
            notified.add(result);
        }

        @Override
        public void readResult(byte[] result) {
            read = result;
        }
    }
}
