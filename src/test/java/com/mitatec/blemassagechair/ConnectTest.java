/*
 * Tests the chair connection flow from the home screen: choosing a model, the permission and
 * Bluetooth prompts, scanning, connecting, and what happens when a chair is fake, reports an
 * error, disconnects or stays linked through a scan. Helpers read the model list's cards, tap one
 * by name, switch the shadow Bluetooth adapter together with the broadcast the app listens for,
 * and advance the main looper's clock so scan and connect timers fire without real waiting. Some
 * tests sleep real milliseconds first, because parts of the BLE code time events by the real
 * clock.
 */
package com.mitatec.blemassagechair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnefen.tool_base.util.sp.SpUtil;
import com.mitatec.blemassagechair.page.activity.MainActivity;
import com.mitatec.blemassagechair.page.activity.device.ChooseModelActivity;
import com.mitatec.blemassagechair.page.activity.device.ConnectActivity;
import com.mitatec.blemassagechair.page.activity.device.ConnectHelpActivity;
import com.mitatec.blemassagechair.util.CommandCodes;

import org.simple.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import chair.ChairStandIn;

/** Finding, connecting and keeping a chair, from Home's not-connected page. */
public class ConnectTest extends AppTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** BLUETOOTH and BLUETOOTH_ADMIN are granted at install; location is the user's choice. */
    private void grant(boolean location) {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN);
        if (location) {
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        }
    }

    private BluetoothAdapter adapter() {
        return ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
    }

    /**
     * The adapter's state and the broadcast change together, so receivers and later isEnabled
     * checks agree.
     */
    private void switchBluetooth(boolean on) {
        shadowOf(adapter()).setEnabled(on);
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, on ? BluetoothAdapter.STATE_ON : BluetoothAdapter.STATE_OFF));
    }

    /**
     * True while the shadow LE scanner holds any active scan.
     */
    private boolean scanning() {
        return !shadowOf(adapter().getBluetoothLeScanner()).getActiveScans().isEmpty();
    }

    /**
     * Moves the main looper's clock forward, running tasks that fall due in that span, so a 30 s
     * scan timeout passes in no real time.
     */
    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The model list as shown: "name status" per card. */
    private static List<String> listed(ChooseModelActivity choose) {
        // Only cards the RecyclerView has laid out are read. A card whose status text is hidden is
        // reported as connected, so a list reads like EC9841 online, R8089 offline, with the
        // resource strings in place of those words.
        RecyclerView rv = choose.findViewById(R.id.rv_model_list);
        List<String> cards = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View card = rv.getChildAt(i);
            TextView status = card.findViewById(R.id.tv_online_status);
            cards.add(((TextView) card.findViewById(R.id.tv_model_name)).getText() + " "
                    + (status.isShown() ? status.getText() : "connected"));
        }
        return cards;
    }

    /**
     * Matches the card's name exactly and clicks its parent layout; a name not on screen fails the
     * test.
     */
    private static void tap(ChooseModelActivity choose, String name) {
        RecyclerView rv = choose.findViewById(R.id.rv_model_list);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (((TextView) rv.getChildAt(i).findViewById(R.id.tv_model_name)).getText().toString().equals(name)) {
                click(rv.getChildAt(i).findViewById(R.id.cl_parent));
                return;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    /** The hint dialog's text, after tapping its "sure". */
    private static String confirmHint() {
        // The text is read before the click, since tapping sure closes the dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        String text = ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString();
        click(dialog.findViewById(R.id.btn2));
        return text;
    }

    private ChooseModelActivity openChooseModel(MainActivity main) {
        click(main.findViewById(R.id.tv_connect_device));
        return next(main, ChooseModelActivity.class);
    }

    @Test
    public void chooseModelAsksForWhatIsMissingListsChairsOnlineFirstAndRescans() {
        // Two past models, joined by the separator the app stores, give two offline cards before
        // any scan.
        SpUtil.putString("CONNECT_DEVICE_HISTORY", "CHAIR-R8089、CHAIR-EC9841");
        grant(false);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothAdapter adapter = adapter();
        shadowOf(adapter).setEnabled(false);
        MainActivity main = start(MainActivity.class);
        ChooseModelActivity choose = openChooseModel(main);
        waitFor(() -> shadowOf(choose).getLastRequestedPermission() != null); // the model list came, then location is asked
        assertEquals(2, listed(choose).size()); // the history, offline

        String[] asked = shadowOf(choose).getLastRequestedPermission().requestedPermissions;
        // Denial is fed straight to the callback: a toast, the fail hint under the list, and a
        // dialog that leads to the app's settings page.
        choose.onRequestPermissionsResult(0, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(choose.getString(R.string.request_permissions_fail), ShadowToast.getTextOfLatestToast());
        assertEquals(choose.getString(R.string.permission_error_hint), ((TextView) choose.findViewById(R.id.tv_scan_fail_hint)).getText().toString());
        assertEquals(choose.getString(R.string.permission_error_hint), confirmHint());
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(choose).getNextStartedActivity().getAction());

        grant(true);
        // Once location is granted, Bluetooth being off is the next gap, answered by a dialog that
        // asks the system to enable it.
        choose.onRequestPermissionsResult(0, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(choose.getString(R.string.bluetooth_disable_hint), confirmHint());
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(choose).getNextStartedActivity().getAction());

        switchBluetooth(true); // the user switches Bluetooth on
        idleFor(2500); // then the scan starts; it finds no chair in 30 s
        assertTrue(scanning());
        idleFor(30_000);
        // A full scan with nothing found ends in a dialog, and the fail panel stays shown.
        assertEquals(choose.getString(R.string.scan_over_hint), confirmHint());
        assertTrue(choose.findViewById(R.id.ll_scan_fail).isShown());

        // The chair advertises only now, after the first scan has failed.
        new ChairStandIn("CHAIR-EC9841", "AA:BB:CC:DD:EE:01").advertise();
        click(choose.findViewById(R.id.tv_try_rescan));
        // Waiting until EC9841 is first shows that online chairs are sorted ahead of offline
        // history entries.
        waitFor(() -> listed(choose).size() == 2 && listed(choose).get(0).startsWith("EC9841"));
        assertEquals(List.of("EC9841 " + choose.getString(R.string.online), "R8089 " + choose.getString(R.string.offline)), listed(choose));

        click(choose.findViewById(R.id.tv_connect_help));
        next(choose, ConnectHelpActivity.class);

        choose.finish(); // closed after a rescan, the list leaves no Bluetooth receiver behind
        resume(main);
        switchBluetooth(false);
        switchBluetooth(true);
        idleFor(2500);
        assertFalse(scanning());
    }

    @Test
    public void aTappedChairIsConnectedCheckedAndShownOnHomeAFakeOneIsDropped() throws InterruptedException {
        grant(true);
        // The fake advertises a listed model name at another address; the FF01 check after
        // connecting is what drops it.
        ChairStandIn fake = new ChairStandIn("CHAIR-R8089", "AA:BB:CC:DD:EE:02").fake().advertise();
        ChairStandIn chair = new ChairStandIn("CHAIR-EC9841", "AA:BB:CC:DD:EE:01").advertise();
        MainActivity main = start(MainActivity.class);
        ChooseModelActivity choose = openChooseModel(main);
        waitFor(() -> listed(choose).size() == 2);

        tap(choose, "R8089");
        ConnectActivity connect = next(choose, ConnectActivity.class);
        Thread.sleep(500); // real time, as on a phone: ConnectActivity heeds a disconnect, and BLETools a new connection, only 500 ms on
        idleFor(500); // connected (MTU, services, notify); then FF01 is read and checked
        assertFalse(fake.isConnected());
        // The connection screen closes after dropping the fake, while the model list stays open
        // for another try.
        assertTrue(connect.isFinishing());
        assertFalse(choose.isFinishing());
        resume(choose);
        waitFor(this::scanning); // the list is loaded again and the scan restarts
        // The title bar's back closes the list; home still offers to connect, since nothing is
        // linked.
        click(choose.findViewById(R.id.iv_title_bar_left));
        resume(main);
        assertTrue(main.findViewById(R.id.tv_connect_device).isShown());

        ChooseModelActivity again = openChooseModel(main);
        waitFor(() -> listed(again).size() == 2);
        tap(again, "EC9841");
        connect = next(again, ConnectActivity.class);
        idleFor(500);
        assertTrue(chair.isConnected());
        // A good chair closes both the connection screen and the list.
        assertTrue(connect.isFinishing() && again.isFinishing());
        // The history holds only this chair's name, as nothing was stored before in this test.
        assertEquals("CHAIR-EC9841", SpUtil.getString("CONNECT_DEVICE_HISTORY"));
        resume(main);
        // Home shows the model name without its CHAIR- prefix.
        assertEquals("EC9841", ((TextView) main.findViewById(R.id.tv_device_name)).getText().toString());
    }

    @Test
    public void theConnectedChairIsStoredWithItsModelAndErrorsUntilItIsLost() throws InterruptedException {
        // One entry is stored first so the test can see the new chair appended to it.
        SpUtil.putString("CONNECT_DEVICE_HISTORY", "CHAIR-EC9841-1");
        MainActivity main = start(MainActivity.class);
        // connectChair grants permissions, scans, connects through ConnectActivity and brings home
        // back to the front.
        ChairStandIn chair = connectChair(model("CHAIR-EC9841"));
        idleFor(300); // then the chair's id is asked (A6); its answer comes by notify
        waitFor(() -> server.device(chair.deviceId()) != null);
        // The server records the device with this model's type key, 1.
        assertEquals("1", server.device(chair.deviceId()).get("deviceTypeKeyid").getAsString());
        // The new name is appended after the stored one with the same separator.
        assertEquals("CHAIR-EC9841-1、CHAIR-EC9841", SpUtil.getString("CONNECT_DEVICE_HISTORY"));

        // Error code 0x12 reaches the server as the decimal string 18.
        chair.sendErrorCode(0x12);
        waitFor(() -> server.errorCodes(chair.deviceId()).equals(List.of("18")));

        // Losing the link sends home back to its connect prompt.
        chair.disconnect();
        idle();
        assertTrue(main.findViewById(R.id.tv_connect_device).isShown());
    }

    @Test
    public void aScanEndingWhileAChairIsConnectedKeepsItsLink() throws InterruptedException {
        grant(true);
        MainActivity main = start(MainActivity.class);
        ChairStandIn chair = connectChair(model("CHAIR-EC9841"));
        click(main.findViewById(R.id.iv_back));
        ChooseModelActivity choose = openChooseModel(main);
        // One card only: the connected chair, with no history stored in this test.
        waitFor(() -> listed(choose).size() == 1);
        assertEquals(List.of("EC9841 connected"), listed(choose));
        idleFor(30_000); // the scan ends; the connected chair counts as found
        assertFalse(choose.findViewById(R.id.ll_scan_fail).isShown());
        tap(choose, "EC9841");
        resume(main);
        // The power toggle writing exactly one POWER_ON to the chair shows the link outlived the
        // scan's end.
        click(main.findViewById(R.id.iv_power_toggle));
        assertEquals(List.of(CommandCodes.OperaValue.POWER_ON), chair.writtenOps());
    }
}
