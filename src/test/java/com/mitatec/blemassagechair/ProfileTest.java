/*
 * Drives the main screen, the splash screen, the language chooser and the purchase questionnaire
 * under Robolectric, and checks views, toasts, dialogs and the data the backend server stores.
 * logIn registers a user on the server, sets whether the questionnaire is asked, and saves that
 * user through UserController, so screens started afterwards find someone logged in. UserInfoTest
 * reuses logIn and pick. An update offered through FakeAppStore stays in force until resetStore
 * clears it after each test. pick finds the list inside the latest dialog's window by a
 * depth-first search and clicks one of its rows.
 */
package com.mitatec.blemassagechair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.Request;
import com.google.android.play.core.appupdate.FakeAppStore;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jalnefen.tool_base.util.ActivityManager;
import com.jalnefen.tool_network.util.NetworkConstants;
import com.mitatec.blemassagechair.bean.UserData;
import com.mitatec.blemassagechair.page.activity.LoadingActivity;
import com.mitatec.blemassagechair.page.activity.MainActivity;
import com.mitatec.blemassagechair.page.activity.function.LanguageChooseActivity;
import com.mitatec.blemassagechair.page.activity.user.UserInfoActivity;
import com.mitatec.blemassagechair.util.UserController;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** Mine tab, update check, language choice and the purchase questionnaire. */
public class ProfileTest extends AppTest {

    /**
     * Runs after every test, so an update offered by one test is not still on offer when the next
     * test checks for the no-update state.
     */
    @After
    public void resetStore() {
        FakeAppStore.resetForTest();
    }

    /** Logs a user of the stand-in in as the app keeps it after login; returns the id. */
    static String logIn(AppTest t, String email, String password, boolean askQuestion) {
        // The server is given the MD5 of the password from NetworkConstants.md5; the password test
        // later compares the stored "password" field with the same hash.
        String id = t.server.addUser(email, NetworkConstants.md5(password));
        // The questionnaire test passes true and then waits for a dialog to appear; the other
        // callers pass false, so no questionnaire opens over their screens.
        t.server.setAskQuestion(id, askQuestion);
        JsonObject json = t.server.user(email);
        // The hash is dropped from the server's JSON before it is converted, so the UserData saved
        // on the device does not carry it.
        json.remove("password");
        // Saving here, rather than logging in through LoginActivity, lets a test start any screen
        // directly as a logged-in user.
        UserController.save(new Gson().fromJson(json, UserData.class));
        return id;
    }

    /**
     * Each call starts a new MainActivity, which is how the update test sees the red-dot state
     * that matches the current store offer.
     */
    private MainActivity mineTab() {
        MainActivity main = start(MainActivity.class);
        click(main.findViewById(R.id.fl_mine));
        return main;
    }

    @Test
    public void mineTabShowsUserAndVersionAndChecksForUpdates() throws Exception {
        logIn(this, "a@b.com", "password1", false);
        // The saved user object is edited after logIn; the Mine tab reads the nickname and the
        // avatar path from it when it is started below.
        UserData user = UserController.getUserData();
        user.setNickName("Neo");
        user.setAvatarUrl("upload/1_image.png");
        MainActivity main = mineTab();
        assertEquals("Neo", ((TextView) main.findViewById(R.id.tv_user_name)).getText().toString());
        ImageView avatar = main.findViewById(R.id.iv_avatar);
        // Glide keeps the pending request in the view's tag under glide_custom_view_target_tag.
        // The request's private "model" field, read by reflection, holds what Glide was asked to
        // load: the relative path "upload/1_image.png" with the avatar bucket's base URL in front
        // of it.
        Request request = (Request) avatar.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        assertEquals("https://avatar-bucket.example/upload/1_image.png", model.get(request));
        // The load has not finished at this point, so the view still shows the default avatar
        // mipmap as its placeholder.
        assertEquals(R.mipmap.icon_user_avatar_default, shadowOf(avatar.getDrawable()).getCreatedFromResId());

        TextView version = main.findViewById(R.id.tv_app_version);
        assertEquals("1.0.0", version.getText().toString());
        // Index 2 of getCompoundDrawables is the right-hand drawable, the place where the update
        // marker would appear.
        assertNull(version.getCompoundDrawables()[2]);                 // no update: no red dot
        click(version);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse(dialog.findViewById(R.id.not_update).isShown());   // this dialog has no "not now"
        click(dialog.findViewById(R.id.btn_update));
        // With no update on offer, the update button only shows this toast and closes the dialog.
        assertEquals("已是最新版", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());

        // From this point the store offers an update. Only a newly started Mine tab is checked,
        // and it shows the right-hand marker.
        FakeAppStore.offerUpdateForTest(2);
        main = mineTab();
        version = main.findViewById(R.id.tv_app_version);
        assertTrue(version.getCompoundDrawables()[2] != null);
        click(version);
        dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.btn_update));
        // With an update on offer, the button starts the store's update flow with request code
        // 9001 and leaves the dialog open.
        assertEquals(9001, FakeAppStore.getLastUpdateFlowRequestCodeForTest());
        assertTrue(dialog.isShowing());

        // A logged-in user's edit link opens UserInfoActivity. The language test checks the guest
        // case, where the same tap leads to the login prompt instead.
        click(main.findViewById(R.id.tv_user_info_edit));
        next(main, UserInfoActivity.class);
    }

    @Test
    public void splashOffersUpdateAndNotNowRemembersTheSkippedVersion() {
        FakeAppStore.offerUpdateForTest(2);
        LoadingActivity splash = start(LoadingActivity.class, LoadingActivity.initIntent(RuntimeEnvironment.getApplication(), false));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Update starts the flow but keeps the dialog on screen, so the same dialog can still be
        // used to test not now.
        click(dialog.findViewById(R.id.btn_update));
        assertEquals(9001, FakeAppStore.getLastUpdateFlowRequestCodeForTest());
        click(dialog.findViewById(R.id.not_update));
        assertFalse(dialog.isShowing());
        // Not now writes the running versionName, "1.0.0", to the MY_APP_SETTINGS preferences
        // under the key VersionName.
        assertEquals("1.0.0", splash.getSharedPreferences("MY_APP_SETTINGS", 0).getString("VersionName", null));

        // A second splash is started with the same update still on offer; the assertion checks
        // that no new dialog was created after the first one.
        start(LoadingActivity.class, LoadingActivity.initIntent(RuntimeEnvironment.getApplication(), false));
        assertSame(dialog, ShadowDialog.getLatestDialog());          // skipped version: no dialog again
    }

    @Test
    public void chosenLanguageRecreatesOpenScreensAndGuestIsSentToLogin() {
        // No user is saved in this test, so it runs as a guest.
        MainActivity main = mineTab();
        click(main.findViewById(R.id.ll_choose_language));
        LanguageChooseActivity chooser = next(main, LanguageChooseActivity.class);
        TextView title = chooser.findViewById(R.id.tv_title_bar_title);
        assertEquals("Language", title.getText().toString());
        // The Mine tab label expected after tapping row 0 and after tapping row 1.
        String[] tabMine = {"我的", "Me"};
        for (int row = 0; row < 2; row++) {
            // The rows are looked up again on each pass because the tap changes what they show.
            RecyclerView rows = chooser.findViewById(R.id.rv_language);
            // Tapping a row destroys the MainActivity underneath and recreates it, so main is
            // replaced with the new top activity before its tab is read.
            click(rows.getChildAt(row).findViewById(R.id.ll_parent));
            assertTrue(main.isDestroyed());                               // recreated
            main = (MainActivity) ActivityManager.topActivity();
            TextView tab = (TextView) ((ViewGroup) main.findViewById(R.id.fl_mine)).getChildAt(0);
            assertEquals(tabMine[row], tab.getText().toString());
            // title is the same view object that was fetched before the loop, yet its text
            // changes, so the chooser itself is updated in place and not recreated.
            assertEquals(row == 0 ? "语言" : "Language", title.getText().toString());
            rows = chooser.findViewById(R.id.rv_language);
            // Only the row just tapped shows the selected mark.
            assertTrue(rows.getChildAt(row).findViewById(R.id.iv_selected_status).isShown());
            assertFalse(rows.getChildAt(1 - row).findViewById(R.id.iv_selected_status).isShown());
        }
        // On the recreated main screen a guest who taps edit gets the login_first toast and is
        // sent to LoadingActivity.
        click(main.findViewById(R.id.fl_mine));
        click(main.findViewById(R.id.tv_user_info_edit));
        assertEquals(main.getString(R.string.login_first), ShadowToast.getTextOfLatestToast());
        next(main, LoadingActivity.class);
    }

    @Test
    public void questionnaireHintsMissingAnswersAndStoresThem() {
        String id = logIn(this, "a@b.com", "password1", true);
        MainActivity main = start(MainActivity.class);
        // The questionnaire appears some time after the screen starts, so the test polls until a
        // dialog exists.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Submitting with nothing chosen reports the channel as missing first
        // (required_hint_other); once the other channel and its text are filled in, the missing
        // purchased model is reported (required_hint_purchased).
        click(dialog.findViewById(R.id.tv_submit));
        assertEquals(main.getString(R.string.required_hint_other), ShadowToast.getTextOfLatestToast());
        // Choosing the others card shows the free-text field that otherText is taken from.
        click(dialog.findViewById(R.id.card_others));
        EditText other = dialog.findViewById(R.id.et_input);
        assertTrue(other.isShown());
        other.setText("a shop");
        click(dialog.findViewById(R.id.tv_submit));
        assertEquals(main.getString(R.string.required_hint_purchased), ShadowToast.getTextOfLatestToast());
        click(dialog.findViewById(R.id.et_module));
        // Row 1 of the model sheet fills the field with "EC9841-1".
        pick(1);
        assertEquals("EC9841-1", ((TextView) dialog.findViewById(R.id.et_module)).getText().toString());
        click(dialog.findViewById(R.id.tv_submit));
        // A complete answer is sent to the server, and the dialog closes once the reply has been
        // handled.
        waitFor(() -> !dialog.isShowing());
        // The stored answer carries, in this order, the user id, deviceType from the sheet,
        // channelType "other" and otherText from the field.
        assertEquals("{\"userId\":\"" + id + "\",\"deviceType\":\"EC9841-1\",\"channelType\":\"other\",\"otherText\":\"a shop\"}",
                server.questionAnswer(id).toString());
    }

    /** Taps a row of the open action sheet. */
    static void pick(int position) {
        // performItemClick on the shadow list fires the row's item-click listener; idle then runs
        // the work that the click queued.
        shadowOf(findList(ShadowDialog.getLatestDialog().getWindow().getDecorView())).performItemClick(position);
        idle();
    }

    /**
     * Depth-first search from the window's decor view. It returns the first ListView met in child
     * order, or null if there is none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        // The instanceof test in the loop condition also guards the cast: for a plain View the
        // loop body never runs.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = findList(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}
