/*
 * Drives the firmware update screen end to end under Robolectric, against a ChairStandIn chair and
 * the server from AppTest. connect() opens the main page, connects the chair and opens the
 * settings page, keeping both pages in fields that open() and the tests use later. update() taps
 * the update button and grants the storage permission if it is not yet held. run() steps the main
 * looper until a condition holds and records every progress text shown on the way. The tests cover
 * version comparison, the block upload with a resend, cancelling, a failed upgrade, a combined
 * notification, reopening the screen from a progress report, and block framing checked against a
 * separate CRC.
 */
package com.mitatec.blemassagechair;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.jalnefen.tool_ble.tool.YModemUtils;
import com.mitatec.blemassagechair.page.activity.MainActivity;
import com.mitatec.blemassagechair.page.activity.device.DeviceSetActivity;
import com.mitatec.blemassagechair.page.activity.device.FirmwareActivity;
import com.mitatec.blemassagechair.util.CRC16Util;
import com.mitatec.blemassagechair.util.mvc.UpgradeModel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Random;
import java.util.Set;
import java.util.function.BooleanSupplier;

import chair.ChairStandIn;

public class FirmwareTest extends AppTest {

    private MainActivity main;
    /**
     * Set by connect(). open() clicks from this page, so connect() must run first, and tests call
     * resume(set) after leaving a firmware screen so the page is current again.
     */
    private DeviceSetActivity set;

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private ChairStandIn connect() throws InterruptedException {
        main = start(MainActivity.class);
        ChairStandIn chair = connectChair(model("CHAIR-EC9841"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // the control page asks the device id
        click(main.findViewById(R.id.iv_set));
        set = next(main, DeviceSetActivity.class);
        return chair;
    }

    /** Opens the firmware screen from the settings and waits for both versions. */
    private FirmwareActivity open(String newest) {
        click(set.findViewById(R.id.ll_firmware_version));
        FirmwareActivity a = next(set, FirmwareActivity.class);
        // The newest version arrives from the server asynchronously, so the test polls the label
        // until it ends with the expected version.
        waitFor(() -> text(a, R.id.tv_newest_version).endsWith(":" + newest));
        return a;
    }

    /** Taps "update now" and, the first time, allows the storage permission it asks for. */
    private static void update(FirmwareActivity a) {
        String storage = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        // Checked before the click. A later call in the same test finds the permission already
        // granted, no request is made, and there is no request code to assert.
        boolean ask = a.checkSelfPermission(storage) != PackageManager.PERMISSION_GRANTED;
        click(a.findViewById(R.id.tv_update));
        if (ask) {
            assertEquals(1004, shadowOf(a).getLastRequestedPermission().requestCode);
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
            // Robolectric does not deliver the permission answer by itself, so the callback is
            // called by hand with the same request code the screen used.
            a.onRequestPermissionsResult(1004, new String[]{storage}, new int[]{PackageManager.PERMISSION_GRANTED});
        }
    }

    /** Runs the main looper task by task until done, collecting every progress the screen showed. */
    private static Set<String> run(FirmwareActivity a, BooleanSupplier done) throws InterruptedException {
        Set<String> seen = new LinkedHashSet<>();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Stops when the condition holds or after 20 s of wall time. While the looper is idle, the
        // short sleep lets background work post new tasks.
        for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            if (looper.isIdle()) {
                Thread.sleep(2);
            } else {
                looper.runOneTask();
            }
            // Sampled after every step, idle ones included. The LinkedHashSet keeps first-seen
            // order and drops repeats, so the set lists each distinct progress state once.
            seen.add(text(a, R.id.tv_progress_hint) + " " + text(a, R.id.tv_progress));
        }
        assertTrue("timed out", done.getAsBoolean());
        return seen;
    }

    private static boolean shows(FirmwareActivity a, int result) {
        // Both checks are needed, so the result view counts only when it is visible and shows the
        // expected string.
        return a.findViewById(R.id.tv_update_result).isShown() && text(a, R.id.tv_update_result).equals(a.getString(result));
    }

    @Test
    public void newerFirmwareIsDownloadedSentBlockByBlockAndInstalled() throws Exception {
        byte[] firmware = new byte[3000];
        // A fixed seed gives the same firmware bytes on every run.
        new Random(1).nextBytes(firmware);
        server.setFirmware("1.0.0", firmware);
        ChairStandIn chair = connect().firmware("1.0", null);
        FirmwareActivity same = open("1.0.0"); // shown once the server answered; 1.0 = 1.0.0
        assertEquals(View.GONE, same.findViewById(R.id.tv_update).getVisibility()); // equal versions: nothing offered
        assertTrue(same.findViewById(R.id.tv_newest_version_hint).isShown());
        click(same.findViewById(R.id.iv_title_bar_left));
        // Brings the settings page back to the front so the next open() can click on it.
        resume(set);

        server.setFirmware("1.0.2", firmware);
        FirmwareActivity a = open("1.0.2");
        assertEquals(a.getString(R.string.current_version) + ":1.0", text(a, R.id.tv_current_version));
        chair.damageNextBlock(); // refused with NAK: the block is sent again
        update(a);
        Set<String> seen = run(a, () -> shows(a, R.string.update_success));
        assertTrue(seen.toString(), seen.stream().anyMatch(p -> p.startsWith(a.getString(R.string.downloading))));
        assertTrue(seen.toString(), seen.contains(a.getString(R.string.uploading) + " 48%"));
        assertTrue(seen.toString(), seen.contains(a.getString(R.string.upgrading) + " 50%"));
        assertArrayEquals(firmware, chair.receivedFirmware());
        // The 3000 bytes need 24 blocks of 128 (23 full blocks plus 56 bytes). One more frame is
        // block 0, and one is the damaged block sent again after the NAK.
        assertEquals(1 + 1 + 24, chair.frames().stream().filter(f -> (f[0] & 0xFF) == 0x95).count());
        assertEquals("1.0.2", chair.version());
        // This static flag must be cleared once the upgrade ends. It is checked here after a
        // success, and in the next test after a cancel.
        assertFalse(UpgradeModel.isInOTA);
        click(a.findViewById(R.id.tv_update)); // "Finish"
        assertTrue(a.isFinishing());
    }

    @Test
    public void leavingStopsTheTransferAndAFailedUpgradeEndsOnTheFailScreen() throws Exception {
        ChairStandIn chair = connect();
        FirmwareActivity left = open("1.0.1");
        update(left);
        // Waits only until the upload phase starts, so leaving the screen interrupts a transfer in
        // progress.
        run(left, () -> text(left, R.id.tv_progress_hint).equals(left.getString(R.string.uploading)));
        click(left.findViewById(R.id.iv_title_bar_left));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(left.isFinishing());
        byte[] last = chair.frames().get(chair.frames().size() - 1);
        assertEquals(0x18, last[0]); // CAN
        // Because of the cancel, the chair never holds a complete firmware image.
        assertNull(chair.receivedFirmware());
        assertFalse(UpgradeModel.isInOTA);
        resume(set);

        chair.failUpgrade(true);
        FirmwareActivity a = open("1.0.1");
        update(a);
        run(a, () -> shows(a, R.string.update_fail));
        assertEquals(a.getString(R.string.update_fail), text(a, R.id.tv_update_fail_result));
        assertEquals(a.getString(R.string.back), text(a, R.id.tv_update));
        // After the failed upgrade, the chair still reports its earlier version.
        assertEquals("1.0.0", chair.version());
    }

    @Test
    public void anAckAndARequestInOneNotificationBothReachTheUpload() throws Exception {
        // requestAfterBlock0 makes the chair answer block 0 with an ack and a request in one
        // notification. The upload must act on both, or it stalls before success.
        ChairStandIn chair = connect().requestAfterBlock0();
        FirmwareActivity a = open("1.0.1");
        update(a);
        run(a, () -> shows(a, R.string.update_success));
        assertEquals("1.0.1", chair.version());
    }

    @Test
    public void homeReopensTheScreenWhenTheChairReportsUpgradeProgress() throws Exception {
        // connect() is not used here. The firmware screen is never opened by hand, because the
        // chair's progress report alone must make the home page open it.
        main = start(MainActivity.class);
        ChairStandIn chair = connectChair(model("CHAIR-EC9841"));
        chair.sendUpgradeProgress(30);
        idle();
        FirmwareActivity a = next(main, FirmwareActivity.class);
        // The second report reaches the screen that is already open, and it shows the progress in
        // the upgrading phase.
        chair.sendUpgradeProgress(60);
        idle();
        assertEquals(a.getString(R.string.upgrading), text(a, R.id.tv_progress_hint));
        assertEquals("60%", text(a, R.id.tv_progress));
    }

    /** CRC-16/XMODEM worked out bit by bit: polynomial 0x1021, start 0, no reflection. */
    private static int crc16(byte[] data) {
        int crc = 0;
        for (byte b : data) {
            crc ^= (b & 0xFF) << 8;
            for (int i = 0; i < 8; i++) {
                // For each bit, shift left and XOR in the polynomial when the top bit was set.
                // Bits above 16 pile up until the final mask.
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
        }
        return crc & 0xFFFF;
    }

    @Test
    public void aBlockIsFramedWithItsNumberAndCrc() {
        assertEquals(0x31C3, CRC16Util.CRC16Cal("123456789".getBytes(StandardCharsets.US_ASCII))); // the standard check value
        byte[] data = new byte[128];
        new Random(3).nextBytes(data);
        int crc = crc16(data);
        assertEquals(crc, CRC16Util.CRC16Cal(data));
        byte[] block = YModemUtils.putDataArrays(YModemUtils.STX.STX_CODE_128B, 7, data, false, CRC16Util.CRC16Cal(data));
        // 134 = 3 header bytes (marker, block number and its complement) + 128 data bytes + 2 CRC
        // bytes + 1 trailing byte.
        assertEquals(134, block.length);
        // 0xF8 is 255 - 7, the one's complement of block number 7.
        assertArrayEquals(new byte[]{(byte) 0x95, 7, (byte) 0xF8}, Arrays.copyOf(block, 3));
        assertArrayEquals(data, Arrays.copyOfRange(block, 3, 131));
        // The CRC is written high byte first.
        assertArrayEquals(new byte[]{(byte) (crc >> 8), (byte) crc, (byte) 0x95}, Arrays.copyOfRange(block, 131, 134));
    }
}
