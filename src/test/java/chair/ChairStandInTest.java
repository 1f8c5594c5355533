package chair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;

import com.jalnefen.tool_ble.bean.BleDeviceData;
import com.jalnefen.tool_ble.tool.BLEUtil;
import com.mitatec.blemassagechair.bean.DeviceModel;
import com.mitatec.blemassagechair.bean.DeviceStatusData;
import com.mitatec.blemassagechair.page.activity.device.ConnectActivity;
import com.mitatec.blemassagechair.util.CommandCodes;
import com.mitatec.blemassagechair.util.DeviceControl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The chair stand-in found, checked and driven through the app's own BLE code (BaseApplication's wiring). */
@RunWith(RobolectricTestRunner.class)
public class ChairStandInTest {

    private final List<Object> events = new ArrayList<>();
    private ActivityController<ConnectActivity> connect;

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        if (connect != null) {
            connect.pause().stop().destroy();
        }
        BLEUtil.disconnectAllDevice();
        idle();
    }

    @Test
    public void genuineChairIsFoundConnectedCheckedAndAnswersAnOperation() throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.ACCESS_FINE_LOCATION);
        EventBus.getDefault().register(this);
        ChairStandIn chair = new ChairStandIn("CHAIR-EC9841", "AA:BB:CC:DD:EE:01").advertise();

        List<BleDeviceData> found = new ArrayList<>();
        BLEUtil.scanLeDevice(Robolectric.buildActivity(Activity.class).setup().get(), found::add, 30, false);
        BLEUtil.cancelScan(false);
        assertEquals("CHAIR-EC9841", found.get(0).getBleName());

        Thread.sleep(500); // BLETools drops a connect success within 500 ms of the one before
        DeviceModel model = new DeviceModel();
        model.setBleName("CHAIR-EC9841");
        connect = Robolectric.buildActivity(ConnectActivity.class,
                ConnectActivity.initIntent(RuntimeEnvironment.getApplication(), found.get(0), model)).setup();
        idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // then ConnectActivity reads FF01
        assertTrue(chair.isConnected());
        assertEquals(List.of(model), events); // FF01 matched the manufacturer data: DEVICE_CONNECTED
        assertTrue(connect.get().isFinishing());

        events.clear();
        DeviceControl.sendOpera(CommandCodes.OperaValue.POWER_ON);
        idle();
        assertEquals(List.of(CommandCodes.OperaValue.POWER_ON), chair.writtenOps());
        assertEquals(CommandCodes.OperaValue.POWER_ON, events.get(0));
        assertTrue(((DeviceStatusData) events.get(1)).isPowerOn());
    }

    @Subscriber(tag = "DEVICE_CONNECTED")
    private void onConnected(DeviceModel model) {
        events.add(model);
    }

    @Subscriber(tag = "RECEIVE_OPERA")
    private void onOpera(int opera) {
        events.add(opera);
    }

    @Subscriber(tag = "RECEIVE_DEVICE_STATUS")
    private void onStatus(DeviceStatusData status) {
        events.add(status);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
