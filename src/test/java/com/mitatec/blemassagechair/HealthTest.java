/*
 * Tests the health detection page and the health history page, against a ChairStandIn chair and
 * the server from AppTest. logIn() registers a server user and stores it as the current user.
 * finishRun() puts readings into the chair state and sends a status frame. save() posts a record
 * straight through the API, and pickRange() works the two date dialogs. The tests cover a failed
 * run and its retry, a saved result, the main page following the chair again after detection is
 * left, and history listing filtered by user, model and date range.
 */
package com.mitatec.blemassagechair;

import static com.mitatec.blemassagechair.util.CommandCodes.OperaValue.AUTO_MODE_1;
import static com.mitatec.blemassagechair.util.CommandCodes.OperaValue.PAIN_DETECTION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.mitatec.blemassagechair.bean.HealthData;
import com.mitatec.blemassagechair.bean.UserData;
import com.mitatec.blemassagechair.page.activity.MainActivity;
import com.mitatec.blemassagechair.page.activity.device.DeviceSetActivity;
import com.mitatec.blemassagechair.page.activity.device.HealthDataActivity;
import com.mitatec.blemassagechair.page.activity.device.HealthDetectionActivity;
import com.mitatec.blemassagechair.util.UserController;
import com.mitatec.blemassagechair.util.net.RetrofitFactory;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import chair.ChairStandIn;

public class HealthTest extends AppTest {

    private String logIn() {
        UserData user = new UserData();
        // Only the id returned by the server is kept, which is enough for the app to treat the
        // user as logged in.
        user.setId(server.addUser("h@b.com", "x"));
        UserController.save(user);
        return user.getId();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The chair ends its run with these readings. */
    private static void finishRun(ChairStandIn chair, int heartRate, int bloodOxygen, int fatigue) {
        ChairStandIn.State s = chair.state();
        // Clearing acheRun ends the run. The page then reads the three values, and all zeros count
        // as a failed detection.
        s.acheRun = false;
        s.heartRate = heartRate;
        s.bloodOxygen = bloodOxygen;
        s.fatigue = fatigue;
        chair.sendStatus();
        // Lets the main looper handle the status frame before the test checks the page.
        idle();
    }

    @Test
    public void detectionRunsOnTheChairShowsAndSavesTheResultAndRetries() throws Exception {
        String userId = logIn();
        MainActivity main = start(MainActivity.class);
        ChairStandIn chair = connectChair(model("CHAIR-EC9841"));
        click(main.findViewById(R.id.iv_power_toggle)); // status frames (B1) come while the chair is on
        click(main.findViewById(R.id.iv_set));
        DeviceSetActivity set = next(main, DeviceSetActivity.class);
        click(set.findViewById(R.id.ll_health_detection));
        HealthDetectionActivity hd = next(set, HealthDetectionActivity.class);

        click(hd.findViewById(R.id.start_button));
        // Each start writes one operation. The first start is at index 1 here, and the retry is at
        // index 2.
        assertEquals(PAIN_DETECTION, (int) chair.writtenOps().get(1));
        // The countdown starts at 1min 30s. The regex also accepts 29s in case a second has
        // already ticked.
        assertTrue(text(hd, R.id.tv_countdown_text).matches("1min (30|29)s")); // the chair runs: the countdown starts
        // Ten seconds later, the countdown reads 20s, or 19s if a tick came early.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(text(hd, R.id.tv_countdown_text).matches("1min (20|19)s"));

        finishRun(chair, 0, 0, 0); // no reading: failure, retry offered, nothing saved
        assertEquals(hd.getString(R.string.detection_failure), text(hd, R.id.tv_countdown_text));
        click(hd.findViewById(R.id.view_retry_button));
        assertEquals(PAIN_DETECTION, (int) chair.writtenOps().get(2));
        assertTrue(text(hd, R.id.tv_countdown_text).matches("1min (30|29)s"));

        finishRun(chair, 72, 98, 35);
        assertEquals("72", text(hd, R.id.tv_text_heart_rate_value));
        assertEquals("98", text(hd, R.id.tv_text_oxygen_value));
        assertEquals("35", text(hd, R.id.tv_text_fatigue_value));
        // The result is saved asynchronously, so the test polls the server until one record
        // exists.
        waitFor(() -> server.healthData(userId).size() == 1);
        JsonObject saved = server.healthData(userId).get(0);
        // The four fields are joined into one string so a single assertion shows them all. The
        // model is stored without the CHAIR- prefix of the device name.
        assertEquals("72/98/35/EC9841", saved.get("heartRate").getAsString() + "/" + saved.get("bloodOxygen").getAsString()
                + "/" + saved.get("fatigue").getAsString() + "/" + saved.get("deviceModel").getAsString());

        click(hd.findViewById(R.id.back_button));
        assertTrue(hd.isFinishing());
    }

    @Test
    public void leftWithoutAResultTheModePageFollowsTheChairAgain() throws Exception {
        MainActivity main = start(MainActivity.class);
        ChairStandIn chair = connectChair(model("CHAIR-EC9841"));
        click(main.findViewById(R.id.iv_power_toggle));
        click(main.findViewById(R.id.iv_set));
        DeviceSetActivity set = next(main, DeviceSetActivity.class);
        click(set.findViewById(R.id.ll_health_detection));
        // Leaves the detection page before any result has arrived.
        click(next(set, HealthDetectionActivity.class).findViewById(R.id.title_bar));
        resume(set);
        set.onBackPressed();
        resume(main);
        chair.state().autoProgram = AUTO_MODE_1; // the chair runs a program from its own remote
        chair.sendStatus();
        idle();
        // The first entry of the mode list being selected shows that the main page is tracking the
        // chair's program again.
        assertTrue(((RecyclerView) main.findViewById(R.id.rv_intelligent_mode)).getChildAt(0).isSelected());
    }

    private static void save(String userId, String model, String time, String heartRate) {
        HealthData h = new HealthData();
        h.setUserId(userId);
        h.setDeviceModel(model);
        h.setCreateTimeStr(time);
        h.setHeartRate(heartRate);
        h.setBloodOxygen("97");
        h.setFatigue("30");
        // blockingFirst waits until the server has stored the record, so later reads see it.
        RetrofitFactory.getUserApi().saveHealthData(h).blockingFirst();
    }

    @Test
    public void aRecordWithoutATimeIsListedAndOpens() {
        save(logIn(), "EC9841", "2024-03-05 08:00:00", "72");
        // Removes the stored times, so the list must still show, and open, a record that has no
        // time.
        server.dropHealthTimes();
        HealthDataActivity a = start(HealthDataActivity.class,
                HealthDataActivity.initIntent(RuntimeEnvironment.getApplication(), model("CHAIR-EC9841")));
        RecyclerView list = a.findViewById(R.id.time_list_recycler);
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == 1);
        click(list.getChildAt(0));
        assertEquals("72", text(a, R.id.tv_text_heart_rate_value));
        // Opening a record swaps the list for the detail view.
        assertEquals(View.GONE, list.getVisibility());
    }

    /** Picks a start and an end date in the two date dialogs. */
    private static void pickRange(HealthDataActivity a, int[] from, int[] to) {
        click(a.findViewById(R.id.dropdown_icon));
        for (int[] day : new int[][]{from, to}) {
            // After the first date is confirmed, the second dialog is the latest one shown.
            DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
            // The dialog uses zero-based months, so the one-based month is shifted down by one.
            dialog.updateDate(day[0], day[1] - 1, day[2]);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
        }
    }

    @Test
    public void healthDataListsTheUsersResultsByDateRangeWithDetail() {
        HealthDataActivity guest = start(HealthDataActivity.class,
                HealthDataActivity.initIntent(RuntimeEnvironment.getApplication(), model("CHAIR-EC9841")));
        // With no user logged in, the page closes at once and shows the tourist tip.
        assertTrue(guest.isFinishing());
        assertEquals(guest.getString(R.string.tourist_tips), ShadowToast.getTextOfLatestToast());

        String other = server.addUser("o@b.com", "x");
        String userId = logIn();
        // Of the four records, only the two for this user on EC9841 should be listed. One is on
        // another model and one belongs to another user.
        save(userId, "EC9841", "2024-03-05 08:00:00", "72");
        save(userId, "EC9841", "2024-03-20 09:30:00", "80");
        save(userId, "R667+", "2024-03-06 10:00:00", "60");
        save(other, "EC9841", "2024-03-07 10:00:00", "65");

        HealthDataActivity a = start(HealthDataActivity.class,
                HealthDataActivity.initIntent(RuntimeEnvironment.getApplication(), model("CHAIR-EC9841")));
        RecyclerView list = a.findViewById(R.id.time_list_recycler);
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == 2);
        // The newer record is listed first.
        assertEquals("2024-03-20", ((TextView) list.getChildAt(0).findViewById(R.id.time_text)).getText().toString());

        // This range keeps only the earlier EC9841 record.
        pickRange(a, new int[]{2024, 3, 1}, new int[]{2024, 3, 10});
        assertEquals("2024-03-01~2024-03-10", text(a, R.id.date_range_text));
        waitFor(() -> list.getChildCount() == 1);
        click(list.getChildAt(0));
        // The detail title shows the record's time without seconds.
        assertEquals(a.getString(R.string.health_data) + "\n2024-03-05 08:00", text(a, R.id.tv_textView));
        assertEquals("72", text(a, R.id.tv_text_heart_rate_value));
        assertEquals(View.GONE, list.getVisibility());
        click(a.findViewById(R.id.back_button));
        // Back closes the detail and shows the list again.
        assertEquals(View.VISIBLE, list.getVisibility());

        // No record falls in this month, so the no-data view replaces the list.
        pickRange(a, new int[]{2024, 4, 1}, new int[]{2024, 4, 30});
        waitFor(() -> a.findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
    }
}
