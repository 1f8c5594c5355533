/*
 * Drives the control home (DeviceMainOperationFragment inside MainActivity) against a connected
 * ChairStandIn and checks both sides of each action: the op codes the chair recorded through
 * writtenOps and frames, the chair's state, and what the screen shows (selection, labels, toasts).
 * Each test starts MainActivity, connects a chair by model name and usually powers it on before
 * driving buttons, dialogs and linked screens. Feedback from the chair reaches the UI either
 * through chair.sendStatus() or through frames the test builds with DeviceControl.sendCommand and
 * feeds to BLEDataAnalysisUtil.unPackNotifyData; idle() follows each step before anything is
 * asserted. The private helpers at the bottom read state back out of views and fragment managers.
 */
package com.mitatec.blemassagechair;

import static com.mitatec.blemassagechair.util.CommandCodes.OperaValue.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitatec.blemassagechair.bean.DeviceModel;
import com.mitatec.blemassagechair.bean.DeviceStatusData;
import com.mitatec.blemassagechair.page.activity.MainActivity;
import com.mitatec.blemassagechair.page.activity.device.AdjustActivity;
import com.mitatec.blemassagechair.page.activity.device.AngleActivity;
import com.mitatec.blemassagechair.page.activity.device.AutoMassageActivity;
import com.mitatec.blemassagechair.page.activity.device.CoreActivity;
import com.mitatec.blemassagechair.page.activity.device.CustomizedMassageActivity;
import com.mitatec.blemassagechair.page.activity.device.DeviceSetActivity;
import com.mitatec.blemassagechair.page.fragment.main.CollectFragment;
import com.mitatec.blemassagechair.page.fragment.main.DeviceMainOperationFragment;
import com.mitatec.blemassagechair.page.fragment.main.TimingFragment;
import com.mitatec.blemassagechair.util.BLEDataAnalysisUtil;
import com.mitatec.blemassagechair.util.DeviceControl;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import chair.ChairStandIn;

/** The control home (DeviceMainOperationFragment), its pages and dialogs, driving the chair stand-in. */
public class DeviceControlTest extends AppTest {

    /**
     * Text of the most recent toast Robolectric recorded; tests compare it with opera_success,
     * opera_fail or other strings right after the step that should have shown it.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Builds a MotionEvent at time 0 and point (0, 0) and dispatches it straight to the view, so
     * press and release arrive as separate events; the hold-to-move buttons send one op on
     * ACTION_DOWN and another on ACTION_UP, which a single click could not show.
     */
    private static void touch(Activity a, int id, int action) {
        a.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
        idle();
    }

    @Test
    public void powerProgramZeroGravityAndCoreWhileHeld() throws Exception {
        MainActivity main = start(MainActivity.class);
        ChairStandIn chair = connectChair(model("CHAIR-EC9841"));
        View power = main.findViewById(R.id.iv_power_toggle);
        click(power);
        // The whole frame for the power op is compared byte for byte, so any change to the framing
        // or trailer bytes DeviceControl builds fails here.
        assertArrayEquals(new byte[]{0x7B, (byte) 0xA0, 1, POWER_ON, 0x1D, (byte) 0xB7}, last(chair.frames()));
        assertEquals(main.getString(R.string.opera_success), toast());
        // The chair's state and the button's selection must agree, meaning the button follows the
        // chair's answer.
        assertTrue(chair.state().powerOn && power.isSelected());

        click(main.findViewById(R.id.iv_program_toggle));
        // One tap on the program toggle pauses the chair and leaves the toggle unselected.
        assertTrue(chair.state().pause);
        assertFalse(main.findViewById(R.id.iv_program_toggle).isSelected());

        TextView angle = main.findViewById(R.id.tv_angle_initial);
        // Four taps walk the label through zero_gravity_1, zero_gravity_2, zero_gravity_3 and back
        // to angle_initial; each tap also writes one op, which the final list checks in that
        // order.
        for (int text : new int[]{R.string.zero_gravity_1, R.string.zero_gravity_2, R.string.zero_gravity_3, R.string.angle_initial}) {
            click(main.findViewById(R.id.ll_angle_initial));
            assertEquals(main.getString(text), angle.getText().toString());
        }

        // Press and release on each core button give a start op and an end op; CORE_DOWN is
        // checked while the button is still held, before its release adds CORE_DOWN_END.
        touch(main, R.id.iv_core_up, MotionEvent.ACTION_DOWN);
        touch(main, R.id.iv_core_up, MotionEvent.ACTION_UP);
        touch(main, R.id.iv_core_down, MotionEvent.ACTION_DOWN);
        assertEquals(CORE_DOWN, (int) last(chair.writtenOps()));
        touch(main, R.id.iv_core_down, MotionEvent.ACTION_UP);

        // failNext makes the chair refuse the next op: the power tap shows opera_fail and both the
        // chair and the button stay on.
        chair.failNext();
        click(power);
        assertEquals(main.getString(R.string.opera_fail), toast());
        assertTrue(chair.state().powerOn && power.isSelected());
        click(power);
        assertFalse(chair.state().powerOn || power.isSelected());
        // POWER_OFF appears twice because the refused op was still written; only the second one
        // turned the chair off.
        assertEquals(List.of(POWER_ON, PLAY_TOGGLE, ZERO_GRAVITY_1, ZERO_GRAVITY_2, ZERO_GRAVITY_3, ZERO_GRAVITY_INITIAL,
                CORE_UP, CORE_UP_END, CORE_DOWN, CORE_DOWN_END, POWER_OFF, POWER_OFF), chair.writtenOps());
    }

    @Test
    public void withoutTheThirdStepTheZeroGravityCycleSkipsIt() throws Exception {
        MainActivity main = start(MainActivity.class);
        ChairStandIn chair = connectChair(model("CHAIR-JL10040"));
        for (int i = 0; i < 4; i++) {
            click(main.findViewById(R.id.ll_angle_initial));
        }
        assertEquals(List.of(ZERO_GRAVITY_1, ZERO_GRAVITY_2, ZERO_GRAVITY_INITIAL, ZERO_GRAVITY_1), chair.writtenOps());
        assertEquals(main.getString(R.string.zero_gravity_1), ((TextView) main.findViewById(R.id.tv_angle_initial)).getText().toString());
    }

    @Test
    public void theDevicePageSurvivesARecreateAsOnALanguageChange() throws Exception {
        // Passes only if recreating the activity with a connected chair does not throw; the
        // assertion just confirms the old instance was torn down.
        MainActivity main = start(MainActivity.class);
        connectChair(model("CHAIR-EC9841"));
        main.recreate(); // its pages are restored by the FragmentManager, which needs their empty constructors
        idle();
        assertTrue(main.isDestroyed());
    }

    @Test
    public void anOpenTimerDialogSurvivesARecreate() throws Exception {
        MainActivity main = start(MainActivity.class);
        connectChair(model("CHAIR-M109"));
        click(main.findViewById(R.id.ll_timing));
        main.recreate(); // the FragmentManager restores the dialog too
        idle();
        assertTrue(main.isDestroyed());
    }

    @Test
    public void theControlPageOpensWithoutAModel() {
        MainActivity main = start(MainActivity.class);
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, DeviceMainOperationFragment.getInstance(null)).commitNow();
        idle();
        assertTrue(main.findViewById(R.id.iv_power_toggle).isShown());
        // A B0 echo of PLAY_TOGGLE is fed in directly, as if the chair had replied; the success
        // toast proves the reply path works without a model.
        BLEDataAnalysisUtil.unPackNotifyData(DeviceControl.sendCommand(0xB0, new int[]{PLAY_TOGGLE})); // a reply comes
        idle();
        assertEquals(main.getString(R.string.opera_success), toast());
    }

    @Test
    public void everyLinkOpensItsScreenWithTheModelAndTheLatestStatus() throws Exception {
        MainActivity main = start(MainActivity.class);
        ChairStandIn chair = connectChair(model("CHAIR-R8089"));
        click(main.findViewById(R.id.iv_power_toggle));
        chair.state().autoProgram = AUTO_MODE_3;
        chair.sendStatus();
        idle();
        // The collect dialog is opened and dismissed before the links are checked, so the links
        // are exercised after a dialog has come and gone.
        click(main.findViewById(R.id.iv_collect));
        ((DialogFragment) find(main, CollectFragment.TAG)).dismiss();
        // Six tiles, each mapped to the activity it starts; Map.of has no fixed order, but every
        // link is checked on its own and main is resumed after each.
        Map<Integer, Class<? extends Activity>> links = Map.of(R.id.iv_set, DeviceSetActivity.class,
                R.id.ll_core, CoreActivity.class, R.id.ll_angle, AngleActivity.class, R.id.ll_adjust, AdjustActivity.class,
                R.id.ll_customized_massage, CustomizedMassageActivity.class, R.id.ll_auto_massage, AutoMassageActivity.class);
        for (Map.Entry<Integer, Class<? extends Activity>> link : links.entrySet()) {
            click(main.findViewById(link.getKey()));
            Intent intent = next(main, link.getValue()).getIntent();
            assertEquals("CHAIR-R8089", ((DeviceModel) intent.getSerializableExtra("deviceModel")).getBleName());
            // AutoMassageActivity receives the program as a plain int extra "autoProgram"; every
            // other screen gets the full DeviceStatusData under "deviceStatusData".
            assertEquals(AUTO_MODE_3, link.getValue() == AutoMassageActivity.class ? intent.getIntExtra("autoProgram", 0)
                    : ((DeviceStatusData) intent.getSerializableExtra("deviceStatusData")).getAutoProgram());
            resume(main);
        }
    }

    @Test
    public void modePageRunsTheModelsModesAndSetsTheTimer() throws Exception {
        MainActivity main = start(MainActivity.class);
        ChairStandIn chair = connectChair(model("CHAIR-TMC_413"));
        click(main.findViewById(R.id.iv_power_toggle));
        RecyclerView intelligent = main.findViewById(R.id.rv_intelligent_mode);
        RecyclerView health = main.findViewById(R.id.rv_health_preservation);
        assertEquals(List.of(main.getResources().getStringArray(R.array.intelligent_mode_name_tmc413)), names(intelligent));
        assertEquals(List.of(main.getResources().getStringArray(R.array.health_preservation_name_tmc413)), names(health));
        // Tapping the third health item sends HEALTH_PRESERVATION_3, and the chair's echo selects
        // that item alone.
        click(health.getChildAt(2));
        assertEquals(HEALTH_PRESERVATION_3, chair.state().autoProgram);
        assertTrue(health.getChildAt(2).isSelected() && !health.getChildAt(1).isSelected());

        // Six timer rows map to ops TIMING_5_MIN + i and to 5 * (i + 1) minutes; for example i = 3
        // is ll_minute_20, which sends TIMING_5_MIN + 3 and sets massageTime to 20. The dialog
        // closes after each choice, so it is reopened every round.
        int[] rows = {R.id.ll_minute_5, R.id.ll_minute_10, R.id.ll_minute_15, R.id.ll_minute_20, R.id.ll_minute_25, R.id.ll_minute_30};
        for (int i = 0; i < rows.length; i++) {
            click(main.findViewById(R.id.ll_timing));
            click(((DialogFragment) find(main, TimingFragment.TAG)).requireDialog().findViewById(rows[i]));
            assertEquals(TIMING_5_MIN + i, (int) last(chair.writtenOps()));
            assertEquals(5 * (i + 1), chair.state().massageTime);
            assertNull(find(main, TimingFragment.TAG));
        }

        click(main.findViewById(R.id.ll_auto_massage));
        AutoMassageActivity auto = next(main, AutoMassageActivity.class);
        TextView current = auto.findViewById(R.id.tv_current_mode);
        // The auto screen opens showing the name of the program the chair runs, here the third
        // health item chosen above.
        assertEquals(names(health).get(2), current.getText().toString());
        RecyclerView autoModes = auto.findViewById(R.id.rv_intelligent_mode);
        // Choosing the first intelligent mode there sends AUTO_MODE_1 and updates both the
        // current-mode label and the selection.
        click(autoModes.getChildAt(0));
        assertEquals(AUTO_MODE_1, chair.state().autoProgram);
        assertEquals(names(intelligent).get(0), current.getText().toString());
        assertTrue(autoModes.getChildAt(0).isSelected());
    }

    @Test
    public void statusPageShowsTheLevelsOfTheStatusFramesAndOfTheCoreScreen() throws Exception {
        MainActivity main = start(MainActivity.class);
        ChairStandIn chair = connectChair(model("CHAIR-EC9841"));
        click(main.findViewById(R.id.iv_power_toggle));
        ChairStandIn.State s = chair.state();
        s.rollerForce = 1;
        s.barometricForce = 3;
        s.massageStrength = 4;
        s.massageWidth = 3;
        s.pushStretch3d = 6;
        chair.sendStatus();
        idle();
        // Each count is how many icons are lit in that row, in the row order levels() uses, so it
        // must equal the values just set on the chair's state.
        assertEquals(List.of(1, 3, 4, 3, 6), levels(main));

        click(main.findViewById(R.id.ll_core));
        CoreActivity core = next(main, CoreActivity.class);
        // With the chair silent, the test feeds a B0 echo for each op itself, so any change on the
        // home comes from the echoes alone.
        chair.silent(true); // the chair echoes each change; no status frame follows yet
        int[][] taps = {{R.id.tv_massage_strength_2, MASSAGE_STRENGTH_2}, {R.id.tv_massage_width_narrow, MASSAGE_WIDTH_NARROW},
                {R.id.tv_push_stretch_3d_5, PUSH_STRETCH_3D_5}};
        for (int[] tap : taps) {
            click(core.findViewById(tap[0]));
            assertEquals(tap[1], (int) last(chair.writtenOps()));
            BLEDataAnalysisUtil.unPackNotifyData(DeviceControl.sendCommand(0xB0, new int[]{tap[1]}));
        }
        // Strength 2, narrow width 1 and push-stretch 5 come from the three echoes; roller 1 and
        // air pressure 3 are unchanged from the last status frame.
        assertEquals(List.of(1, 3, 2, 1, 5), levels(main));
    }

    @Test
    public void collectSavesRunsAndDeletesUpToEightPrograms() throws Exception {
        MainActivity main = start(MainActivity.class);
        ChairStandIn chair = connectChair(model("CHAIR-R8089"));
        click(main.findViewById(R.id.iv_power_toggle));
        click(main.findViewById(R.id.iv_collect));
        View collect = find(main, CollectFragment.TAG).requireView();
        click(collect.findViewById(R.id.tv_collect_program));
        assertEquals(1, chair.state().collectCount);
        assertEquals(main.getString(R.string.collect_count, "1", "8"), ((TextView) collect.findViewById(R.id.tv_count)).getText().toString());
        assertTrue(main.findViewById(R.id.iv_collect).isSelected());
        // Tapping a saved program sends RUN_COLLECT_PROGRAM_1 and closes the dialog, so it is
        // reopened to test delete.
        click(((RecyclerView) collect.findViewById(R.id.rv_collect_list)).getChildAt(0));
        assertEquals(RUN_COLLECT_PROGRAM_1, (int) last(chair.writtenOps()));
        assertNull(find(main, CollectFragment.TAG));

        click(main.findViewById(R.id.iv_collect));
        collect = find(main, CollectFragment.TAG).requireView();
        RecyclerView list = collect.findViewById(R.id.rv_collect_list);
        click(list.getChildAt(0).findViewById(R.id.iv_delete));
        assertEquals(DELETE_COLLECT_PROGRAM_1, (int) last(chair.writtenOps()));
        assertEquals(0, chair.state().collectCount);
        assertEquals(0, list.getAdapter().getItemCount());

        // Filling the chair to eight through a status frame updates the open list to eight rows
        // and shows the full hint.
        chair.state().collectCount = 8;
        chair.sendStatus();
        idle();
        assertEquals(8, list.getAdapter().getItemCount());
        assertTrue(collect.findViewById(R.id.tv_full_hint).isShown());
        // At eight, saving shows collect_full_hint and writes nothing, so the last op is still the
        // earlier delete.
        click(collect.findViewById(R.id.tv_collect_program));
        assertEquals(main.getString(R.string.collect_full_hint), toast());
        assertEquals(DELETE_COLLECT_PROGRAM_1, (int) last(chair.writtenOps())); // nothing sent
    }

    /** The status page's rows (roller, air pressure, strength, width, push-stretch): the icons lit in each. */
    private static List<Integer> levels(Activity a) {
        // Rows are read in the fixed order roller, air pressure, strength, width, push-stretch;
        // callers compare against lists in that order.
        List<Integer> levels = new ArrayList<>();
        for (String row : new String[]{"roller_force", "barometric_force", "massage_strength", "massage_width", "push_stretch_3d"}) {
            int level = 0;
            // Icon ids are looked up by name, iv_<row>_1, iv_<row>_2 and so on; getIdentifier
            // returns 0 for the first missing name, which ends the row, so row length comes from
            // the layout's ids. For example, strength with its first four icons selected gives 4.
            for (int i = 1, id; (id = a.getResources().getIdentifier("iv_" + row + "_" + i, "id", a.getPackageName())) != 0; i++) {
                level += a.findViewById(id).isSelected() ? 1 : 0;
            }
            levels.add(level);
        }
        return levels;
    }

    /**
     * Reads the labels of the rows the RecyclerView has laid out (child views, not adapter items);
     * each item view is cast to TextView.
     */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return names;
    }

    /**
     * Looks up a tagged fragment in the activity's manager or any nested child manager.
     */
    private static Fragment find(FragmentActivity activity, String tag) {
        return find(activity.getSupportFragmentManager(), tag);
    }

    /**
     * Checks this manager's own tag first, then each fragment's child manager depth first; once a
     * match is held, the ternary skips further recursion. Returns null when no manager holds the
     * tag.
     */
    private static Fragment find(FragmentManager fragments, String tag) {
        Fragment found = fragments.findFragmentByTag(tag);
        for (Fragment child : fragments.getFragments()) {
            found = found != null ? found : find(child.getChildFragmentManager(), tag);
        }
        return found;
    }

    /**
     * Last element of the list; an empty list makes get throw, so callers use it only after at
     * least one op or frame was written.
     */
    private static <T> T last(List<T> list) {
        return list.get(list.size() - 1);
    }
}
