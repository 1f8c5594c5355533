/*
 * Pins down the protocol rules the control screens depend on, each checked against a ChairStandIn
 * or against frames built by DeviceControl.sendCommand: how an unanswered command is resent and
 * then reported failed, how often status frames are acknowledged, how notification pieces are
 * joined or dropped, and how the bits of a B1 status payload map onto DeviceStatusData. The
 * decoding test receives its result through EventBus: it registers the test instance, runs
 * DeviceControl.analysisDeviceStatus, then unregisters, and the subscriber stores the posted
 * status in a field.
 */
package com.mitatec.blemassagechair;

import static com.mitatec.blemassagechair.util.CommandCodes.OperaValue.POWER_ON;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.mitatec.blemassagechair.bean.DeviceStatusData;
import com.mitatec.blemassagechair.page.activity.MainActivity;
import com.mitatec.blemassagechair.util.BLEDataAnalysisUtil;
import com.mitatec.blemassagechair.util.DeviceControl;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import chair.ChairStandIn;

/** The rules the control screens rest on: resend and give-up, status acknowledgement, framing, status bits. */
public class DeviceProtocolTest extends AppTest {

    /**
     * Filled in by onStatus while the test is registered on EventBus; read once unregistered.
     */
    private DeviceStatusData decoded;

    @Test
    public void anUnansweredCommandIsSentThreeTimesThreeSecondsApartThenReportedFailed() throws Exception {
        MainActivity main = start(MainActivity.class);
        ChairStandIn chair = connectChair(model("CHAIR-EC9841")).silent(true);
        String fail = main.getString(R.string.opera_fail);
        long start = System.currentTimeMillis();
        click(main.findViewById(R.id.iv_power_toggle));
        // Elapsed times of each send; the first send happens on the click at 0, and the list grows
        // whenever writtenOps grows past it.
        List<Long> sends = new ArrayList<>(List.of(0L));
        // Polls every 20 ms and idles the looper until the fail toast appears, capped at 15 s so a
        // missing fail ends the loop instead of hanging.
        while (!fail.equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() - start < 15000) {
            Thread.sleep(20);
            idle();
            if (chair.writtenOps().size() > sends.size()) {
                sends.add(System.currentTimeMillis() - start);
            }
        }
        long failedAfter = System.currentTimeMillis() - start;
        assertEquals(List.of(POWER_ON, POWER_ON, POWER_ON), chair.writtenOps());
        // The failure time is appended so the last gap, from the third send to the fail toast, is
        // checked too: with sends at 0, t2 and t3, three gaps are tested.
        sends.add(failedAfter);
        for (int i = 1; i < sends.size(); i++) { // 3 s each, seen within the looper's latency
            assertTrue(sends.toString(), sends.get(i) - sends.get(i - 1) > 2500);
        }
        assertEquals(fail, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void everyTenthStatusFrameIsAcknowledged() throws Exception {
        start(MainActivity.class);
        ChairStandIn chair = connectChair(model("CHAIR-EC9841"));
        // The loop stops at the first acknowledgement, up to ten frames, so the count restarts
        // from there for the second loop.
        for (int i = 0; i < 10 && chair.statusAcks() == 0; i++) {
            chair.sendStatus(); // B3: the chair is off
            idle();
        }
        assertEquals(1, chair.statusAcks());
        assertArrayEquals(new byte[]{0x7B, (byte) 0xA3, 0, 0x1E, (byte) 0xB7}, chair.frames().get(chair.frames().size() - 1));
        chair.state().powerOn = true; // B1 frames count alike
        // After that acknowledgement, frames 1 to 9 add none and frame 10 adds the second, now
        // with the chair on.
        for (int i = 1; i <= 10; i++) {
            chair.sendStatus();
            idle();
            assertEquals(i < 10 ? 1 : 2, chair.statusAcks());
        }
    }

    @Test
    public void splitFramesAreJoinedAndAPauseOf200msDropsAPartialOne() throws Exception {
        MainActivity main = start(MainActivity.class);
        ChairStandIn chair = connectChair(model("CHAIR-EC9841")).splitNotifications(true);
        View power = main.findViewById(R.id.iv_power_toggle);
        click(power); // the echo and the status frame come in 3-byte pieces
        assertEquals(main.getString(R.string.opera_success), ShadowToast.getTextOfLatestToast());
        assertTrue(power.isSelected());

        ShadowToast.reset();
        // An echo built with 0xFF as its op; when it parses it gives the fail toast, so the toast
        // shows whether it was taken as a frame.
        byte[] failEcho = DeviceControl.sendCommand(0xB0, new int[]{0xFF});
        BLEDataAnalysisUtil.unPackNotifyData(Arrays.copyOf(failEcho, 3));
        // Sent straight after the first three bytes, the full frame is appended to them, the
        // joined bytes do not form a valid frame, and no toast appears.
        BLEDataAnalysisUtil.unPackNotifyData(failEcho); // at once: taken as the rest of the first, which then ends badly
        idle();
        assertEquals(0, ShadowToast.shownToastCount());
        BLEDataAnalysisUtil.unPackNotifyData(Arrays.copyOf(failEcho, 3));
        // Waiting 250 ms, past the 200 ms limit, drops the three waiting bytes, so the full frame
        // that follows is read alone and gives one fail toast.
        Thread.sleep(250);
        BLEDataAnalysisUtil.unPackNotifyData(failEcho);
        idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(main.getString(R.string.opera_fail), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void statusBitsAndNibblesAreDecoded() {
        // Nineteen payload values wrapped as a B1 frame; each comment below names the frame byte
        // (payload index + 3) that feeds each field. For example byte 3 is 0x03 and both power and
        // pause come out true; byte 5 is 12 and the program is 12.
        int[] data = {0x03, 0x5A, 12, 0x74, 0x44, 0xFF, 0xE2, 0x9D, 0x83, 0x46, 0x05, 0x83, 0x28, 0x10, 0x31, 25, 0xA2, 0x37, 64};
        // Registering only around the call keeps this instance from receiving status events from
        // other tests.
        EventBus.getDefault().register(this);
        DeviceControl.analysisDeviceStatus(DeviceControl.sendCommand(0xB1, data));
        EventBus.getDefault().unregister(this);
        DeviceStatusData d = decoded;
        // byte 3: power, pause; 4: voice, music, light, anion, heart rate low nibble; 5: program; 6: zero gravity, heart rate high
        assertEquals(List.of(true, true, false, true, false, true, 5, 12, 2, 7),
                List.of(d.isPowerOn(), d.isPause(), d.isVoicePromptOn(), d.isBluetoothMusicOn(), d.isAmbientLightOn(), d.isAnionOn(),
                        d.getLowHeartRateValue(), d.getAutoProgram(), d.getZeroGravityType(), d.getHighHeartRateValue()));
        // 7: sites; 9: air force, volume, sound control, rhythm; 10: push-stretch, ache, oxygen low; 11: roller, oxygen high
        assertEquals(List.of(false, true, true, 2, 4, true, true, 5, 1, 9, 3, 8),
                List.of(d.isShoulderNeck(), d.isWaistBack(), d.isWholeCourse(), d.getBarometricForce(), d.getVolume(), d.isSoundControlOn(),
                        d.isRhythmicalMassageOn(), d.getPushStretch3d(), d.getAcheRun(), d.getLowBloodOxygenLevel(), d.getRollerForce(),
                        d.getHighBloodOxygenLevel()));
        // 12: strength, fatigue low; 13: body detection; 14: heat, sole roller, feet; 15, 16: techniques; 17: width, fatigue high
        assertEquals(List.of(6, 4, true, false, true, true, true, true, false, true, true, true, 1, 3),
                List.of(d.getMassageStrength(), d.getLowFatigueValue(), d.isBodyDetecting(), d.isBodyDetected(), d.isAllowCoreFineTune(),
                        d.isHeating(), d.isSoleRoller(), d.isBarometricPositionFeet(), d.isTechniqueKnead(), d.isTechniqueKnock(),
                        d.isTechniqueSlap(), d.isTechniqueHammering(), d.getMassageWidth(), d.getHighFatigueValue()));
        // 18: minutes; 19: calf rub, wheel, leg, foot, back heat; 20: saved count, current; 21: detection progress
        assertEquals(List.of(25, 2, false, true, false, true, 7, 3, 64),
                List.of(d.getMassageTime(), d.getCrusRub(), d.isMassageWheelHeating(), d.isLegHeating(), d.isFootHeating(),
                        d.isBackHeating(), d.getCollectCount(), d.getCurrentCollectProgram(), d.getBodyDetectProgress()));
    }

    /**
     * EventBus calls this for events posted with the RECEIVE_DEVICE_STATUS tag; the method may be
     * private because the library finds it by its annotation.
     */
    @Subscriber(tag = "RECEIVE_DEVICE_STATUS")
    private void onStatus(DeviceStatusData status) {
        decoded = status;
    }
}
