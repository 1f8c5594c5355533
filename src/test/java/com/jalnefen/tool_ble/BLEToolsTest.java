/*
 * Robolectric tests in which the test plays the chair through ShadowBluetoothGatt: it offers one
 * ff00 service holding the chosen characteristics, fires connection and notification callbacks,
 * and reads back the last bytes written. connect() and scan() prepare FastBle's BleManager and
 * hand BLETools the Recorder, whose answers steer which characteristics BLEUtil looks for and
 * whose fields collect every report. The main looper is paused, so tests advance it with idle() or
 * idleFor() to let posted callbacks and delayed work run. @After disconnects and cancels scans
 * because BLEUtil and BLETools keep static state from test to test.
 */
package com.jalnefen.tool_ble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;

import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.jalnefen.tool_ble.receiver.BluetoothListenerReceiver;
import com.jalnefen.tool_ble.tool.BLEConstants;
import com.jalnefen.tool_ble.tool.BLETools;
import com.jalnefen.tool_ble.tool.BLEUtil;
import com.jalnefen.tool_ble.tool.OnBleToolsCallback;
import com.jalnefen.tool_ble.tool.OnWriteCallback;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * BLEUtil's scan and connect, BLETools and the Bluetooth receiver over Robolectric's Bluetooth,
 * with the test playing the chair.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the manifest's BaseApplication is not built yet
public class BLEToolsTest {

    /**
     * Address of the chair, used both to fetch the remote device and to report its connection.
     */
    private static final String MAC = "00:11:22:33:44:55";

    private final Recorder recorder = new Recorder();
    /**
     * One characteristic per role, matching Recorder.characteristicUuid: ff01 for read, ff02 for
     * write and ff03 for notify; each test picks which of them the chair offers.
     */
    private final BluetoothGattCharacteristic ff01 = characteristic("ff01", BluetoothGattCharacteristic.PROPERTY_READ);
    private final BluetoothGattCharacteristic ff02 = characteristic("ff02", BluetoothGattCharacteristic.PROPERTY_WRITE);
    private final BluetoothGattCharacteristic ff03 = characteristic("ff03", BluetoothGattCharacteristic.PROPERTY_NOTIFY);
    private BleDevice bleDevice;
    private BluetoothGatt gatt;
    /**
     * Shadow of the gatt this test's connect opened; it records writes and fires the app's
     * callbacks.
     */
    private ShadowBluetoothGatt chair;
    /**
     * Read by connect(): when set, the chair's MTU reply is replaced by a failure.
     */
    private boolean refuseMtu;
    /**
     * Created on the first scan() and reused, so later scans and permission requests in the same
     * test go to one activity.
     */
    private Activity activity;

    @After
    public void disconnect() {
        // Idling after the disconnect delivers its callbacks before the scan is cancelled.
        BLEUtil.disconnectAllDevice();
        idle();
        BLEUtil.cancelScan(false);
    }

    @Test
    public void connectFindsCharacteristicsByShortUuidSetsMtuAndOpensNotify() throws InterruptedException {
        connect(ff01, ff02, ff03);

        assertEquals(List.of(BLEConstants.CONNECT_SUCCESS), recorder.states);
        // The last write the chair saw is the descriptor's enable-notification value, so
        // notifications on ff03 were switched on.
        assertArrayEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, chair.getLatestWrittenBytes());

        byte[] notified = {0x7B, 0x01};
        // The chair notifies on ff03 directly through the app's gatt callback.
        chair.getGattCallback().onCharacteristicChanged(gatt, ff03, notified);
        // The value the chair hands back to BLETools.readCharacteristic.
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
        // A single 1/1 success means the 150 bytes left as one packet, so the raised MTU took
        // effect.
        assertEquals(List.of("1/1"), packets);
    }

    @Test
    public void queuedWriteGoesOutOnlyAfterTheWriteCallbackOfTheOneBefore() throws InterruptedException {
        connect(ff01, ff02, ff03);
        byte[] first = {0x7B, 0x01};
        byte[] second = {0x7B, 0x02};

        // The two writes are queued back to back: the first reaches the chair at once, and the
        // second waits while isWriting() is true.
        BLETools.writeCharacteristic(first, false);
        BLETools.writeCharacteristic(second, false);
        assertArrayEquals(first, chair.getLatestWrittenBytes());
        assertTrue(BLETools.isWriting());

        idle(); // delivers the write callbacks
        // Once the first write's callback has run, the queue sends the second and then goes idle.
        assertArrayEquals(second, chair.getLatestWrittenBytes());
        assertFalse(BLETools.isWriting());
    }

    @Test
    public void writeLeftWithoutReplyFiresOnWriteOverTime() throws InterruptedException {
        connect(ff01, ff02, ff03);

        BLETools.writeCharacteristic(new byte[]{0x7B, 0x01});
        idle();
        // No timeout has been reported right after the write.
        assertEquals(0, recorder.writeOverTimes);
        // BLETools times the reply with a java.util.Timer: 10 s of real time.
        for (int i = 0; i < 150 && recorder.writeOverTimes == 0; i++) {
            Thread.sleep(100);
            idle();
        }
        // Exactly one report, not one per round.
        assertEquals(1, recorder.writeOverTimes);
    }

    @Test
    public void deviceWithoutWriteAndNotifyCharacteristicsIsDisconnectedWithConnectFail() throws InterruptedException {
        // Only the read characteristic is offered, so lookups for write and notify find nothing.
        connect(ff01);

        assertTrue(recorder.states.contains(BLEConstants.CONNECT_FAIL));
        assertFalse(recorder.states.contains(BLEConstants.CONNECT_SUCCESS));
        assertFalse(BLEUtil.isConnected(bleDevice));
        // The gatt is closed, not merely reported as failed.
        assertTrue(chair.isClosed());
    }

    @Test
    public void aChairThatRefusesTheMtuRequestIsStillConnected() throws InterruptedException {
        refuseMtu = true;
        // The wrapped callback answers every MTU request with 23 and GATT_FAILURE, yet the
        // connection must still succeed.
        connect(ff01, ff02, ff03);

        assertEquals(List.of(BLEConstants.CONNECT_SUCCESS), recorder.states);
        assertTrue(BLEUtil.isConnected(bleDevice));
    }

    @Test
    public void delayedBluetoothOnAndConnectedSkipAListenerClearedMeanwhile() {
        // The test has no assertions; it fails only if a delayed call throws.
        BluetoothListenerReceiver receiver = new BluetoothListenerReceiver();
        // The receiver has a listener when the two broadcasts arrive, and it is cleared before
        // their delayed calls are due.
        receiver.setListener(new BluetoothListenerReceiver.OnBluetoothListener());
        Application app = RuntimeEnvironment.getApplication();
        receiver.onReceive(app, new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        receiver.onReceive(app, new Intent(BluetoothDevice.ACTION_ACL_CONNECTED));
        receiver.setListener(null);
        idleFor(2500); // the delayed calls find no listener and do nothing
    }

    @Test
    public void aScanStartedAgainIsNotStoppedByTheTimeoutOfOneCancelledBefore() {
        assertTrue(scan(Manifest.permission.ACCESS_FINE_LOCATION));
        scan(); // asked for again while it runs
        // Cancels the running scan, whose 30 s timeout was already scheduled.
        BLEUtil.cancelScan(false);
        idleFor(10_000);
        // At 10 s a new scan starts, with its own 30 s running until 40 s.
        assertTrue(scan());
        idleFor(25_000); // the first scan's 30 s are over, the new one's not
        // At 35 s the new scan must still run and no timeout may have been reported, so the
        // cancelled scan's timer no longer acts.
        assertTrue(scanning());
        assertEquals(0, recorder.scanOverTimes);
    }

    @Test
    public void aScanTheSystemFailsIsReportedAndCanBeStartedAgain() {
        assertTrue(scan(Manifest.permission.ACCESS_FINE_LOCATION));
        // The callback BleManager handed the system scanner, taken from the shadow's active scans.
        ScanCallback callback = shadowOf(scanner()).getActiveScans().get(0).scanCallback();
        callback.onScanFailed(ScanCallback.SCAN_FAILED_INTERNAL_ERROR);
        // A system failure is reported once, through onScanOverTime.
        assertEquals(1, recorder.scanOverTimes);
        // The failed scan does not block a new start.
        assertTrue(scan());
    }

    @Test
    public void aScanOnAndroid9AsksForLocationFirst() {
        // Forces API 28, and scan() is then called without granting any location permission.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.P);
        // Without location permission the scan does not start, and a permission request goes to
        // the activity.
        assertFalse(scan());
        assertTrue(shadowOf(activity).getLastRequestedPermission() != null);
    }

    /** A 30 s scan through BLEUtil, with Bluetooth and these permissions granted; true if it runs. */
    private boolean scan(String... permissions) {
        Application app = RuntimeEnvironment.getApplication();
        // Bluetooth permissions are always granted, plus any the caller passes.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN);
        shadowOf(app).grantPermissions(permissions);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BleManager.getInstance().init(app);
        shadowOf(BleManager.getInstance().getBluetoothAdapter()).setEnabled(true);
        BLETools.init(recorder);
        if (activity == null) {
            activity = Robolectric.buildActivity(Activity.class).setup().get();
        }
        // Scan results are ignored here; tests look at the shadow scanner instead.
        BLEUtil.scanLeDevice(activity, data -> { }, 30, false);
        return scanning();
    }

    private static BluetoothLeScanner scanner() {
        return BleManager.getInstance().getBluetoothAdapter().getBluetoothLeScanner();
    }

    private static boolean scanning() {
        // A scan counts as running while the shadow scanner lists an active scan.
        return !shadowOf(scanner()).getActiveScans().isEmpty();
    }

    /** Connects through BLEUtil to a chair that offers the given characteristics in one service. */
    private void connect(BluetoothGattCharacteristic... characteristics) throws InterruptedException {
        // BLETools drops a connect success within 500 ms (wall clock) of the previous test's.
        Thread.sleep(500);
        BleManager.getInstance().init(RuntimeEnvironment.getApplication());
        // One reconnect attempt after 5000 ms and a 5000 ms operation timeout.
        BleManager.getInstance().enableLog(true).setReConnectCount(1, 5000L).setOperateTimeout(5000);
        BLETools.init(recorder);
        BluetoothDevice device = BleManager.getInstance().getBluetoothAdapter().getRemoteDevice(MAC);
        // Wraps the device in FastBle's BleDevice, built from a scan result with RSSI -50 and no
        // scan record.
        bleDevice = BleManager.getInstance().convertBleDevice(new ScanResult(device, null, -50, 0));

        BLEUtil.connect(bleDevice);

        List<BluetoothGatt> gatts = shadowOf(device).getBluetoothGatts();
        // The newest gatt is the one this connect opened.
        gatt = gatts.get(gatts.size() - 1);
        chair = shadowOf(gatt);
        if (refuseMtu) { // the chair or the phone's stack refuses every MTU request
            BluetoothGattCallback app = chair.getGattCallback();
            // Replacing the shadow's callback puts this wrapper between the shadow and BLEUtil;
            // only these three callbacks are passed on.
            chair.setGattCallback(new BluetoothGattCallback() {
                @Override
                public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                    app.onConnectionStateChange(g, status, newState);
                }

                @Override
                public void onServicesDiscovered(BluetoothGatt g, int status) {
                    app.onServicesDiscovered(g, status);
                }

                @Override
                public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
                    // Whatever MTU was asked for, the app hears 23 with GATT_FAILURE.
                    app.onMtuChanged(g, 23, BluetoothGatt.GATT_FAILURE);
                }
            });
        }
        // The 16-bit ids are written in the Bluetooth base UUID; here it is the service ff00.
        BluetoothGattService service = new BluetoothGattService(
                UUID.fromString("0000ff00-0000-1000-8000-00805f9b34fb"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        for (BluetoothGattCharacteristic characteristic : characteristics) {
            service.addCharacteristic(characteristic);
            // Lets the shadow accept a notification request for this characteristic.
            chair.allowCharacteristicNotification(characteristic);
        }
        chair.addDiscoverableService(service);
        // Reports the link as connected; idle() then runs whatever BLEUtil posted in response, up
        // to the notify setup.
        chair.notifyConnection(MAC);
        idle();
    }

    private static BluetoothGattCharacteristic characteristic(String shortUuid, int properties) {
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(
                UUID.fromString("0000" + shortUuid + "-0000-1000-8000-00805f9b34fb"), properties,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
        // Each characteristic gets the client configuration descriptor, which enabling
        // notifications writes to.
        characteristic.addDescriptor(new BluetoothGattDescriptor(
                UUID.fromString(BLEConstants.CLIENT_CHARACTERISTIC_CONFIG), BluetoothGattDescriptor.PERMISSION_WRITE));
        return characteristic;
    }

    private static void idle() {
        // Runs every task already due on the paused main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleFor(long ms) {
        // Advances the main looper's clock by ms, running each task that falls due along the way.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Records what BLETools reports; answers the characteristic uuids as BaseApplication does. */
    private static class Recorder implements OnBleToolsCallback {
        final List<String> states = new ArrayList<>();
        final List<byte[]> notified = new ArrayList<>();
        /**
         * The last value handed back by a read.
         */
        byte[] read;
        /**
         * Counts of timeout reports, one field for writes and one for scans.
         */
        int writeOverTimes;
        int scanOverTimes;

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
            scanOverTimes++;
        }

        @Override
        public boolean judgeDeviceLegal(BleDevice bleDevice, ScanResult result) {
            // Accepts every device, so no scan result is filtered out here.
            return true;
        }

        @Override
        public String characteristicUuid(String type) {
            // Notify maps to FF03 and write to FF02; any other type gets FF01.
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
