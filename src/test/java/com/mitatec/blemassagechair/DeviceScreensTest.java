/*
 * Tests each screen reached from the control home (core, angle, adjust, customized massage, device
 * settings with its body detection overlay, firmware row) against a ChairStandIn, model by model.
 * The protected helpers set the scene and check one interaction each: poweredOn starts
 * MainActivity, connects and powers on the chair and stores the activity in main; open starts a
 * screen from a tile; tap, tapAll and tapGrid check a click's op, its single success toast and the
 * selection that follows; hold and cancelled check press-to-move buttons; refused checks the fail
 * path. Op codes are passed as plain numbers and compared with what the chair recorded.
 */
package com.mitatec.blemassagechair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitatec.blemassagechair.bean.DeviceModel;
import com.mitatec.blemassagechair.page.activity.MainActivity;
import com.mitatec.blemassagechair.page.activity.device.AdjustActivity;
import com.mitatec.blemassagechair.page.activity.device.AngleActivity;
import com.mitatec.blemassagechair.page.activity.device.CoreActivity;
import com.mitatec.blemassagechair.page.activity.device.CustomizedMassageActivity;
import com.mitatec.blemassagechair.page.activity.device.DeviceSetActivity;
import com.mitatec.blemassagechair.page.activity.device.FirmwareActivity;
import com.mitatec.blemassagechair.page.activity.function.PostSaleChannelActivity;
import com.mitatec.blemassagechair.page.fragment.main.BodyDetectFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import chair.ChairStandIn;

/** The control screens opened from the control home, each driving the chair stand-in. */
public class DeviceScreensTest extends AppTest {

    /**
     * Set by poweredOn and used by open and resume, so poweredOn must run first in each test that
     * uses them.
     */
    protected MainActivity main;

    /** The control home with the chair connected and switched on with its power button. */
    protected ChairStandIn poweredOn(String bleName) throws InterruptedException {
        main = start(MainActivity.class);
        ChairStandIn chair = connectChair(model(bleName));
        click(main.findViewById(R.id.iv_power_toggle));
        assertTrue(chair.state().powerOn);
        return chair;
    }

    /** Opens a screen from a tile of the control home. */
    protected <T extends Activity> T open(int tile, Class<T> screen) {
        click(main.findViewById(tile));
        return next(main, screen);
    }

    /**
     * Last op the chair recorded; throws on an empty list, so callers use it only after a write.
     */
    protected static int lastOp(ChairStandIn chair) {
        List<Integer> ops = chair.writtenOps();
        return ops.get(ops.size() - 1);
    }

    /** Taps a view: the op written for it and the chair's answer, one success toast. */
    protected static void tap(View view, ChairStandIn chair, int op) {
        ShadowToast.reset();
        click(view);
        assertEquals(op, lastOp(chair));
        assertEquals(view.getContext().getString(R.string.opera_success), ShadowToast.getTextOfLatestToast());
        assertEquals("one toast a reply", 1, ShadowToast.shownToastCount());
    }

    /** Taps each view in turn; after the answer and the status frame that follows, the view is selected. */
    protected static void tapAll(Activity a, ChairStandIn chair, int[] ids, int... ops) {
        for (int i = 0; i < ids.length; i++) {
            View view = a.findViewById(ids[i]);
            tap(view, chair, ops[i]);
            assertTrue(a.getResources().getResourceEntryName(ids[i]), view.isSelected());
        }
    }

    /** Taps the items of a grid in order, each one selected by the chair's status. */
    protected static void tapGrid(RecyclerView grid, ChairStandIn chair, int... ops) {
        assertEquals(ops.length, grid.getAdapter().getItemCount());
        for (int i = 0; i < ops.length; i++) {
            tap(grid.findViewHolderForAdapterPosition(i).itemView, chair, ops[i]);
            assertTrue("item " + i, grid.findViewHolderForAdapterPosition(i).itemView.isSelected());
        }
    }

    /** Presses a view and lets it go: the op sent while held, then the stop sent on release and its answer. */
    protected static void hold(View view, ChairStandIn chair, int downOp, int upOp) {
        assertTrue(view.isShown());
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        idle();
        assertEquals(downOp, lastOp(chair));
        ShadowToast.reset();
        view.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 0, 0, 0));
        idle();
        assertEquals(upOp, lastOp(chair));
        assertEquals(view.getContext().getString(R.string.opera_success), ShadowToast.getTextOfLatestToast());
    }

    /** Presses a view and the system cancels the gesture: the stop is sent as on a release. */
    protected static void cancelled(View view, ChairStandIn chair, int downOp, int stopOp) {
        assertTrue(view.isShown());
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        idle();
        assertEquals(downOp, lastOp(chair));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_CANCEL, 0, 0, 0));
        idle();
        assertEquals(stopOp, lastOp(chair));
        assertFalse(view.isSelected());
    }

    /** The chair refuses the next op: the screen shows the fail toast. */
    protected static void refused(View view, ChairStandIn chair) {
        chair.failNext();
        click(view);
        assertEquals(view.getContext().getString(R.string.opera_fail), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void coreScreen() throws Exception {
        ChairStandIn chair = poweredOn("CHAIR-EC9841");
        CoreActivity core = open(R.id.ll_core, CoreActivity.class);
        // Sixteen ids paired with sixteen ops: six strengths, three widths, six push-stretch
        // levels and wheel heating.
        tapAll(core, chair, new int[]{R.id.tv_massage_strength_1, R.id.tv_massage_strength_2, R.id.tv_massage_strength_3,
                        R.id.tv_massage_strength_4, R.id.tv_massage_strength_5, R.id.tv_massage_strength_6,
                        R.id.tv_massage_width_wide, R.id.tv_massage_width_medium, R.id.tv_massage_width_narrow,
                        R.id.tv_push_stretch_3d_1, R.id.tv_push_stretch_3d_2, R.id.tv_push_stretch_3d_3,
                        R.id.tv_push_stretch_3d_4, R.id.tv_push_stretch_3d_5, R.id.tv_push_stretch_3d_6,
                        R.id.iv_massage_wheel_heating},
                145, 146, 147, 148, 149, 150, 41, 42, 43, 36, 37, 38, 39, 40, 35, 99);
        // The previous tap turned wheel heating on, so after the refusal it must still be
        // selected.
        refused(core.findViewById(R.id.iv_massage_wheel_heating), chair);
        assertTrue(core.findViewById(R.id.iv_massage_wheel_heating).isSelected());
    }

    @Test
    public void angleScreenStopsEachMovementOnRelease() throws Exception {
        ChairStandIn chair = poweredOn("CHAIR-R8089");
        AngleActivity angle = open(R.id.ll_angle, AngleActivity.class);
        // Each row is a button, the op sent while held, and the op sent on release.
        int[][] holds = {{R.id.iv_back_lift_up, 61, 162}, {R.id.iv_back_lift_down, 60, 161}, {R.id.iv_leg_lift_up, 70, 163},
                {R.id.iv_leg_lift_down, 71, 164}, {R.id.iv_leg_stretching_up, 72, 167}, {R.id.iv_leg_stretching_down, 73, 168}};
        for (int[] h : holds) {
            hold(angle.findViewById(h[0]), chair, h[1], h[2]);
        }
        tapAll(angle, chair, new int[]{R.id.tv_zero_gravity_1, R.id.tv_zero_gravity_2, R.id.tv_zero_gravity_3,
                R.id.tv_angle_initial_1}, 75, 76, 77, 74);
        // The leg length detection row stays hidden on this model.
        assertEquals(View.GONE, angle.findViewById(R.id.tv_leg_length_detection).getVisibility());
        // zero_gravity_2 is refused, so the last accepted choice, tv_angle_initial_1, stays
        // selected.
        refused(angle.findViewById(R.id.tv_zero_gravity_2), chair);
        assertTrue(angle.findViewById(R.id.tv_angle_initial_1).isSelected());
    }

    @Test
    public void aCancelledHoldStopsTheMovementOnEveryScreen() throws Exception {
        ChairStandIn chair = poweredOn("CHAIR-EC9841");
        cancelled(main.findViewById(R.id.iv_core_up), chair, 52, 166);
        cancelled(open(R.id.ll_angle, AngleActivity.class).findViewById(R.id.iv_back_lift_up), chair, 61, 162);
        resume(main);
        cancelled(open(R.id.ll_customized_massage, CustomizedMassageActivity.class).findViewById(R.id.iv_movement_position_down), chair, 53, 165);
        resume(main);
        DeviceSetActivity set = open(R.id.iv_set, DeviceSetActivity.class);
        tap(set.findViewById(R.id.ll_body_detect), chair, 102);
        // The overlay's move buttons appear once a status frame reports allowCoreFineTune.
        chair.state().allowCoreFineTune = true;
        chair.sendStatus();
        idle();
        View overlay = set.getSupportFragmentManager().findFragmentByTag(BodyDetectFragment.TAG).requireView();
        cancelled(overlay.findViewById(R.id.iv_movement_position_up), chair, 52, 166);
    }

    @Test
    public void angleScreenStopsLegStretchWithZeroOnOtherModels() throws Exception {
        ChairStandIn chair = poweredOn("CHAIR-EC9841");
        AngleActivity angle = open(R.id.ll_angle, AngleActivity.class);
        hold(angle.findViewById(R.id.iv_leg_stretching_up), chair, 72, 0);
        hold(angle.findViewById(R.id.iv_leg_stretching_down), chair, 73, 0);
        assertEquals(View.GONE, angle.findViewById(R.id.tv_leg_length_detection).getVisibility());
    }

    @Test
    public void angleScreenDetectsLegLengthOnGR8686() throws Exception {
        ChairStandIn chair = poweredOn("CHAIR-GR8686");
        AngleActivity angle = open(R.id.ll_angle, AngleActivity.class);
        tap(angle.findViewById(R.id.tv_leg_length_detection), chair, 176);
        assertFalse(angle.findViewById(R.id.iv_leg_stretching_up).isShown());
    }

    @Test
    public void adjustScreen() throws Exception {
        ChairStandIn chair = poweredOn("CHAIR-EC9841");
        AdjustActivity adjust = open(R.id.ll_adjust, AdjustActivity.class);
        // This model has no back heat block.
        assertFalse(adjust.findViewById(R.id.cl_back_heat).isShown());
        tapAll(adjust, chair, new int[]{R.id.iv_heat}, 100);
        // air pressure: on (medium), each force, each position of this model's grid, off
        tapAll(adjust, chair, new int[]{R.id.iv_barometric_force, R.id.tv_barometric_force_strong,
                R.id.tv_barometric_force_medium, R.id.tv_barometric_force_weak}, 51, 78, 79, 80);
        // Six air-pressure positions on this model; switching air pressure off with op 50 then
        // hides the positions block.
        tapGrid(adjust.findViewById(R.id.rv_barometric_position), chair, 92, 86, 88, 91, 89, 90);
        tap(adjust.findViewById(R.id.iv_barometric_force), chair, 50);
        assertFalse(adjust.findViewById(R.id.ll_barometric_position).isShown());
        // sole roller and calf rub: opening, each level, closing
        tapAll(adjust, chair, new int[]{R.id.iv_sole_roller, R.id.tv_sole_roller_strong, R.id.tv_sole_roller_medium,
                R.id.tv_sole_roller_weak}, 130, 131, 130, 129);
        tap(adjust.findViewById(R.id.iv_sole_roller), chair, 132);
        assertFalse(adjust.findViewById(R.id.ll_sole_roller).isShown());
        // Calf rub opens with 108 and closes with 109; its levels send 135, 134 and 133.
        tapAll(adjust, chair, new int[]{R.id.iv_crus_rub, R.id.tv_crus_rub_strong, R.id.tv_crus_rub_medium,
                R.id.tv_crus_rub_weak}, 108, 135, 134, 133);
        tap(adjust.findViewById(R.id.iv_crus_rub), chair, 109);
        assertFalse(adjust.findViewById(R.id.ll_crus_rub).isShown());
        refused(adjust.findViewById(R.id.iv_heat), chair);
        // Heating stayed on because the chair refused the toggle.
        assertTrue(adjust.findViewById(R.id.iv_heat).isSelected());
    }

    @Test
    public void adjustScreenHeatsBackAndFeetOnR8603() throws Exception {
        // This model has back and foot heating instead of the heat and calf rub blocks, and four
        // air-pressure positions, the last sending 151.
        ChairStandIn chair = poweredOn("CHAIR-R8603");
        AdjustActivity adjust = open(R.id.ll_adjust, AdjustActivity.class);
        assertFalse(adjust.findViewById(R.id.cl_heat).isShown());
        assertFalse(adjust.findViewById(R.id.cl_crus_rub).isShown());
        tapAll(adjust, chair, new int[]{R.id.iv_back_heat, R.id.iv_foot_heat, R.id.iv_barometric_force}, 177, 175, 51);
        tapGrid(adjust.findViewById(R.id.rv_barometric_position), chair, 92, 86, 88, 151);
    }

    @Test
    public void customizedMassageScreen() throws Exception {
        ChairStandIn chair = poweredOn("CHAIR-EC9841");
        CustomizedMassageActivity custom = open(R.id.ll_customized_massage, CustomizedMassageActivity.class);
        RecyclerView sites = custom.findViewById(R.id.rv_site);
        // Before any technique is chosen, tapping a site or the location row shows
        // please_choose_technique and writes nothing; the op count taken here proves it.
        int sent = chair.writtenOps().size();
        for (View site : new View[]{sites.findViewHolderForAdapterPosition(0).itemView, custom.findViewById(R.id.ll_location)}) {
            ShadowToast.reset();
            click(site);
            assertEquals(custom.getString(R.string.please_choose_technique), ShadowToast.getTextOfLatestToast());
        }
        assertEquals(sent, chair.writtenOps().size());
        // Techniques first, since the site grid accepts taps only once one is chosen; the grid
        // then has four sites.
        tapAll(custom, chair, new int[]{R.id.ll_knead, R.id.ll_slap, R.id.ll_hammering, R.id.ll_knock,
                R.id.ll_acupressure, R.id.ll_massage}, 55, 56, 57, 58, 59, 54);
        tapGrid(sites, chair, 44, 45, 46, 47);
        tapAll(custom, chair, new int[]{R.id.ll_whole_course, R.id.ll_location}, 48, 49);
        hold(custom.findViewById(R.id.iv_movement_position_up), chair, 52, 166);
        hold(custom.findViewById(R.id.iv_movement_position_down), chair, 53, 165);
        refused(custom.findViewById(R.id.ll_knead), chair);
        // The refused knead leaves the last accepted technique, ll_massage, selected.
        assertTrue(custom.findViewById(R.id.ll_massage).isSelected());
    }

    @Test
    public void bodyDetectionOverlayFollowsTheChairOnTheTopScreen() throws Exception {
        ChairStandIn chair = poweredOn("CHAIR-EC9841");
        DeviceSetActivity set = open(R.id.iv_set, DeviceSetActivity.class);
        tap(set.findViewById(R.id.ll_body_detect), chair, 102);
        assertNull(main.getSupportFragmentManager().findFragmentByTag(BodyDetectFragment.TAG));
        View overlay = ((BodyDetectFragment) set.getSupportFragmentManager().findFragmentByTag(BodyDetectFragment.TAG)).requireView();
        // Before the body is found, the progress bar is shown and confirm is hidden; progress
        // comes from the status frame's bodyDetectProgress.
        ProgressBar progress = overlay.findViewById(R.id.pb_detect_progress);
        assertTrue(progress.isShown());
        assertFalse(overlay.findViewById(R.id.tv_confirm).isShown());
        chair.state().bodyDetectProgress = 40;
        chair.sendStatus();
        idle();
        assertEquals(40, progress.getProgress());
        // the body is found: fine-tuning, then confirm ends the detection and the overlay goes away
        chair.state().allowCoreFineTune = true;
        chair.sendStatus();
        idle();
        assertFalse(progress.isShown());
        hold(overlay.findViewById(R.id.iv_movement_position_up), chair, 52, 166);
        hold(overlay.findViewById(R.id.iv_movement_position_down), chair, 53, 165);
        // Confirm sends 101 and removes the overlay.
        tap(overlay.findViewById(R.id.tv_confirm), chair, 101);
        assertNull(set.getSupportFragmentManager().findFragmentByTag(BodyDetectFragment.TAG));
        // a second detection ends when the chair is switched off
        tap(set.findViewById(R.id.ll_body_detect), chair, 102);
        assertTrue(set.getSupportFragmentManager().findFragmentByTag(BodyDetectFragment.TAG).isVisible());
        // With the overlay open, a status frame reporting the chair off removes it without any
        // tap.
        chair.state().powerOn = false;
        chair.sendStatus();
        idle();
        assertNull(set.getSupportFragmentManager().findFragmentByTag(BodyDetectFragment.TAG));
    }

    @Test
    public void deviceSettingsScreen() throws Exception {
        ChairStandIn chair = poweredOn("CHAIR-EC9841");
        DeviceSetActivity set = open(R.id.iv_set, DeviceSetActivity.class);
        // Voice prompt starts selected on this model, from the chair's status.
        assertTrue(set.findViewById(R.id.iv_voice_prompt).isSelected());
        tapAll(set, chair, new int[]{R.id.iv_bluetooth_music, R.id.iv_ambient_light, R.id.iv_anion_on,
                        R.id.iv_sound_control_switch, R.id.iv_rhythmical_massage,
                        R.id.tv_volume_1, R.id.tv_volume_2, R.id.tv_volume_3, R.id.tv_volume_4, R.id.tv_volume_5},
                153, 154, 155, 156, 33, 169, 170, 171, 172, 173);
        // Turning the voice prompt off with 152 also hides the volume row, and the refused toggle
        // leaves it off.
        tap(set.findViewById(R.id.iv_voice_prompt), chair, 152);
        assertFalse(set.findViewById(R.id.iv_voice_prompt).isSelected());
        assertFalse(set.findViewById(R.id.ll_volume).isShown());
        refused(set.findViewById(R.id.iv_voice_prompt), chair);
        assertFalse(set.findViewById(R.id.iv_voice_prompt).isSelected());

        DeviceModel m = model("CHAIR-EC9841");
        // Each row opens an ACTION_VIEW Intent for the matching URL from the DeviceModel; urls and
        // rows pair by index.
        String[] urls = {m.getGuideUrl(), m.getBuyUrl(), m.getDocUrl(), m.getRepairUrl()};
        int[] rows = {R.id.ll_guidance, R.id.ll_official_mall, R.id.ll_warranty_documents, R.id.ll_fault_feedback};
        for (int i = 0; i < rows.length; i++) {
            click(set.findViewById(rows[i]));
            Intent browser = shadowOf(set).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            assertEquals(urls[i], browser.getDataString());
        }
        click(set.findViewById(R.id.ll_firmware_version));
        assertEquals(FirmwareActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
        click(set.findViewById(R.id.ll_channel));
        // The post-sale screen shows the model's contact phone and email, and its website row
        // opens the model's contact URL.
        PostSaleChannelActivity channel = next(set, PostSaleChannelActivity.class);
        assertEquals(m.getContactPhone(), ((TextView) channel.findViewById(R.id.tv_post_sale_phone)).getText().toString());
        assertEquals(m.getContactEmail(), ((TextView) channel.findViewById(R.id.tv_post_sale_email)).getText().toString());
        click(channel.findViewById(R.id.tv_official_website));
        assertEquals(m.getContactUrl(), shadowOf(channel).getNextStartedActivity().getDataString());
    }

    @Test
    public void firmwareRowIsHiddenFor6P01ExceptP03AndP03Plus() {
        // DeviceSetActivity is started directly with initIntent and a null third argument; of
        // these four names, only CHAIR-6P01 hides the firmware row.
        String[] names = {"CHAIR-6P01", "CHAIR-IBM-P03", "CHAIR-IBM-P03P", "CHAIR-EC9841"};
        boolean[] shown = {false, true, true, true};
        for (int i = 0; i < names.length; i++) {
            DeviceSetActivity set = start(DeviceSetActivity.class,
                    DeviceSetActivity.initIntent(RuntimeEnvironment.getApplication(), model(names[i]), null));
            assertEquals(names[i], shown[i], set.findViewById(R.id.ll_firmware_version).isShown());
        }
    }
}
