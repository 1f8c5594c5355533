/*
 * Exercises UserInfoActivity against the backend server. Profile fields and a phone number with a
 * country code are edited, the avatar is replaced through the album or the camera followed by a
 * crop, the email and password are changed with verification codes, and the user logs out or
 * deletes the account. Edits are made in dialogs (answer, ProfileTest.pick, a date picker) and
 * reach the server only when save taps the title-bar button and waits for the "Saved" toast.
 * hostWrites and png act as the outside camera and crop apps. enterCode first sends a code that
 * differs from the server's last one to check the refusal, then sends the real one.
 */
package com.mitatec.blemassagechair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalnefen.tool_base.page.widget.view.MultiFunctionEditText;
import com.jalnefen.tool_network.util.NetworkConstants;
import com.mitatec.blemassagechair.page.activity.LoadingActivity;
import com.mitatec.blemassagechair.page.activity.MainActivity;
import com.mitatec.blemassagechair.page.activity.user.LoginActivity;
import com.mitatec.blemassagechair.page.activity.user.UserInfoActivity;
import com.mitatec.blemassagechair.page.activity.user.change.InputAccountActivity;
import com.mitatec.blemassagechair.page.activity.user.change.InputPasswordActivity;
import com.mitatec.blemassagechair.page.activity.user.change.InputVerifyCodeActivity;
import com.mitatec.blemassagechair.util.UserController;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import stubserver.BackendServer;

public class UserInfoTest extends AppTest {

    /**
     * Always fetches the newest dialog, because many taps replace the dialog that was open.
     */
    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Types into the open edit dialog and confirms it. */
    private static void answer(String text) {
        ((EditText) dialog().findViewById(R.id.edit_content)).setText(text);
        // btn2 is the confirming button, as in DialogUtilTest, where btn2 fires the second
        // listener.
        click(dialog().findViewById(R.id.btn2));
    }

    @Test
    public void profileFieldsAreSavedAndShownAgainAfterRestart() {
        ProfileTest.logIn(this, "a@b.com", "password1", false);
        UserInfoActivity info = start(UserInfoActivity.class);
        // Saving before anything has changed is refused with user_info_not_change.
        click(info.findViewById(R.id.tv_title_bar_right));
        assertEquals(info.getString(R.string.user_info_not_change), ShadowToast.getTextOfLatestToast());

        click(info.findViewById(R.id.tv_user_name));
        answer("Neo");
        click(info.findViewById(R.id.ll_gender));
        // Row 1 of the gender sheet is stored as "0" and shown as the female label.
        ProfileTest.pick(1);
        click(info.findViewById(R.id.ll_birthday));
        ((DatePicker) dialog().findViewById(R.id.date_picker_birthday)).updateDate(1965, 4, 17);
        click(dialog().findViewById(R.id.tv_sure));
        click(info.findViewById(R.id.ll_height));
        answer("180");
        click(info.findViewById(R.id.ll_weight));
        answer("75");
        click(info.findViewById(R.id.tv_twitterKeyid));
        answer("neo_tw");
        click(info.findViewById(R.id.tv_tiktokKeyid));
        answer("neo_tt");

        click(info.findViewById(R.id.tv_iphone));
        Dialog phone = dialog();
        // Confirming an empty phone field shows enterIphone.
        click(phone.findViewById(R.id.confirmButton));
        assertEquals(info.getString(R.string.enterIphone), ShadowToast.getTextOfLatestToast());
        EditText field = phone.findViewById(R.id.iphone);
        // A single ACTION_UP near the field's right edge (width minus 5, y 5) closes the phone
        // dialog and opens the country-code dialog.
        field.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, field.getWidth() - 5, 5, 0));
        idle();
        Dialog codes = dialog();
        assertFalse(phone.isShowing());
        EditText search = codes.findViewById(R.id.searchEditText);
        // "zzz" matches no country and shows the no-result view; "king" leaves exactly one row and
        // hides that view.
        search.setText("zzz");
        waitFor(() -> codes.findViewById(R.id.tv_no_result).isShown());
        search.setText("king");
        ListView list = codes.findViewById(R.id.countryListView);
        waitFor(() -> list.getCount() == 1 && !codes.findViewById(R.id.tv_no_result).isShown());
        // Confirming before a row is picked is refused with a toast.
        click(codes.findViewById(R.id.confirmButton));
        assertEquals("请选择国际区号", ShadowToast.getTextOfLatestToast());
        click(list.getChildAt(0));
        // After the code is confirmed, the latest dialog has a phone field again. Its number is
        // shown joined to the code with a hyphen: "+44" and "7700900" give "+44-7700900".
        click(codes.findViewById(R.id.confirmButton));
        ((EditText) dialog().findViewById(R.id.iphone)).setText("7700900");
        click(dialog().findViewById(R.id.confirmButton));
        assertEquals("+44-7700900", ((TextView) info.findViewById(R.id.tv_iphone)).getText().toString());

        // None of the edits above has reached the server until this save.
        save(info);
        JsonObject stored = server.user("a@b.com");
        // Server field names paired with the value each edit must have left. Country is not typed
        // anywhere; it comes from the picked country code.
        String[][] expected = {{"nickName", "Neo"}, {"gender", "0"}, {"birthday", "1965-05-17"}, {"height", "180"}, {"weight", "75"},
                {"phone", "+44-7700900"}, {"country", "United Kingdom"}, {"twitterKeyid", "neo_tw"}, {"tiktokKeyid", "neo_tt"}};
        for (String[] e : expected) assertEquals(e[1], stored.get(e[0]).getAsString());
        assertEquals("United Kingdom", UserController.getUserData().getCountry());

        // A newly started screen must read every saved value back into its row.
        UserInfoActivity again = start(UserInfoActivity.class);
        int[] ids = {R.id.tv_user_name, R.id.tv_gender, R.id.tv_birthday, R.id.tv_height, R.id.tv_weight, R.id.tv_iphone,
                R.id.tv_twitterKeyid, R.id.tv_tiktokKeyid};
        String[] shown = {"Neo", again.getString(R.string.female), "1965-05-17", "180", "75", "+44-7700900", "neo_tw", "neo_tt"};
        for (int i = 0; i < ids.length; i++) assertEquals(shown[i], ((TextView) again.findViewById(ids[i])).getText().toString());
    }

    /** The title-bar save; waits for the server's answer to be handled. */
    private static void save(UserInfoActivity info) {
        // Cleared first so that a "Saved" toast from an earlier save cannot end the wait.
        ShadowToast.reset();
        click(info.findViewById(R.id.tv_title_bar_right));
        waitFor(() -> "Saved".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Plays the host's camera or crop app: writes a PNG where the intent asks and returns OK. */
    private static byte[] hostWrites(UserInfoActivity info, int requestCode, int color) throws Exception {
        // The app must already have started an activity for a result with this request code; the
        // URI in that intent's EXTRA_OUTPUT says where the image is written.
        ShadowActivity.IntentForResult started = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        Uri out = started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        byte[] png = png(color);
        // A root named "cache" maps to the cache directory, and any other root maps to the
        // external files directory; the remaining segments are joined back into a relative path.
        List<String> path = out.getPathSegments();           // root name, then the path under it (file_paths.xml)
        File root = path.get(0).equals("cache") ? info.getCacheDir() : info.getExternalFilesDir(null);
        Files.write(new File(root, String.join("/", path.subList(1, path.size()))).toPath(), png);
        // The result is returned with no data intent, because the image is already at the output
        // location.
        shadowOf(info).receiveResult(started.intent, Activity.RESULT_OK, null);
        idle();
        return png;
    }

    private static byte[] png(int color) {
        // A 4×4 bitmap filled with a single colour, so each colour gives different PNG bytes that
        // can be compared byte for byte with the file the server stored.
        Bitmap b = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        return bytes.toByteArray();
    }

    @Test
    public void newAvatarFromAlbumOrCameraIsUploadedAndSaved() throws Exception {
        ProfileTest.logIn(this, "a@b.com", "password1", false);
        UserInfoActivity info = start(UserInfoActivity.class);
        click(info.findViewById(R.id.iv_avatar));
        // The first tap asks for permissions. Both are denied (-1 is PERMISSION_DENIED), which
        // shows camera_file_permission_request_fail.
        ShadowActivity.PermissionsRequest asked = shadowOf(info).getLastRequestedPermission();
        info.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{-1, -1});
        idle();
        assertEquals(info.getString(R.string.camera_file_permission_request_fail),
                ((TextView) dialog().findViewById(R.id.tv_content)).getText().toString());
        // btn1 closes that dialog. Both permissions are then granted, in the shadow application
        // and in the callback (0 is PERMISSION_GRANTED), which opens the source sheet.
        click(dialog().findViewById(R.id.btn1));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        info.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0, 0});
        idle();

        ProfileTest.pick(1);                                                   // album
        ShadowActivity.IntentForResult album = shadowOf(info).getNextStartedActivityForResult();
        // The album choice starts an ACTION_PICK intent.
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        File picked = new File(info.getCacheDir(), "picked.png");
        Files.write(picked.toPath(), png(0xFF00FF00));
        // The pick result points by file URI to a PNG in the cache directory; after that the app
        // starts the crop with request code 1112.
        shadowOf(info).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        idle();
        byte[] cropped = hostWrites(info, 1112, 0xFFFF0000);
        save(info);
        String url = server.user("a@b.com").get("avatarUrl").getAsString();
        // The uploaded file must be the cropped PNG, not the one that was picked.
        assertTrue(Arrays.equals(cropped, server.file(url)));

        click(info.findViewById(R.id.iv_avatar));                  // granted now: straight to the sheet
        ProfileTest.pick(0);                                                   // camera
        // The camera is started with request code 1111 and is followed by the same crop step; only
        // the cropped image is uploaded.
        hostWrites(info, 1111, 0xFF0000FF);
        cropped = hostWrites(info, 1112, 0xFFFFFF00);
        save(info);
        String url2 = server.user("a@b.com").get("avatarUrl").getAsString();
        assertTrue(Arrays.equals(cropped, server.file(url2)));
        // The saved local user is updated with the new URL too.
        assertEquals(url2, UserController.getUserData().getAvatarUrl());

        click(info.findViewById(R.id.iv_avatar));
        ProfileTest.pick(1);                                                   // album picked, crop cancelled
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picked)));
        idle();
        // A cancelled crop sets no new avatar. A Twitter edit gives save a change to send, and the
        // server keeps url2.
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        click(info.findViewById(R.id.tv_twitterKeyid));
        answer("neo_tw");
        save(info);
        assertEquals(url2, server.user("a@b.com").get("avatarUrl").getAsString());

        click(info.findViewById(R.id.iv_avatar));
        ProfileTest.pick(1);                                                   // album, left without a pick
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        // As above, the TikTok edit gives save something to send; the avatar URL stays url2.
        click(info.findViewById(R.id.tv_tiktokKeyid));
        answer("neo_tt");
        save(info);
        assertEquals("neo_tt", server.user("a@b.com").get("tiktokKeyid").getAsString());
        assertEquals(url2, server.user("a@b.com").get("avatarUrl").getAsString());
    }

    private <T extends Activity> T waitNext(Activity from, Class<T> expected) {
        // peek does not consume the started intent, so next still finds it once one is there.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from, expected);
    }

    private static void type(Activity a, int id, String text) {
        View view = a.findViewById(id);
        // A MultiFunctionEditText gives its input box through getInputBoxEd.
        EditText edit = view instanceof MultiFunctionEditText ? ((MultiFunctionEditText) view).getInputBoxEd()
                : (EditText) ((ViewGroup) view).getChildAt(1);      // the verification code's typing field
        edit.setText(text);
    }

    private static void toast(String expected) {
        // Server replies arrive asynchronously, so this polls until the latest toast has the
        // expected text.
        waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Types a code into a verify screen; a wrong one is refused with the server's message. */
    private void enterCode(InputVerifyCodeActivity verify, String email, String purpose) {
        // Waits until the server has issued a code for this email and purpose.
        waitFor(() -> server.lastCode(email, purpose) != null);
        // The wrong code is "000000", or "111111" when "000000" happens to be the real one, so the
        // refusal is always tested.
        type(verify, R.id.input_verify_code, "000000".equals(server.lastCode(email, purpose)) ? "111111" : "000000");
        click(verify.findViewById(R.id.tv_next_step));
        toast("Wrong verification code");
        type(verify, R.id.input_verify_code, server.lastCode(email, purpose));
        click(verify.findViewById(R.id.tv_next_step));
    }

    @Test
    public void emailChangesWithCodesToOldAndNewAddressThenLogsOut() {
        ProfileTest.logIn(this, "a@b.com", "password1", false);
        // This address already exists, so the first attempt to switch to it is refused.
        server.addUser("taken@b.com", "x");
        // MainActivity is started first so the test can check that logout finishes it as well.
        MainActivity main = start(MainActivity.class);
        UserInfoActivity info = start(UserInfoActivity.class);
        click(info.findViewById(R.id.tv_change_email));
        InputVerifyCodeActivity oldCode = next(info, InputVerifyCodeActivity.class);
        // The old address is confirmed with the AGREE_BIND purpose and the new one with
        // UPDATE_BIND.
        enterCode(oldCode, "a@b.com", BackendServer.AGREE_BIND);
        InputAccountActivity account = waitNext(oldCode, InputAccountActivity.class);
        type(account, R.id.edit_text_account, "taken@b.com");
        click(account.findViewById(R.id.tv_next_step));
        toast(info.getString(R.string.email_already_exist_for_change));
        type(account, R.id.edit_text_account, "new@b.com");
        click(account.findViewById(R.id.tv_next_step));
        InputVerifyCodeActivity newCode = waitNext(account, InputVerifyCodeActivity.class);
        enterCode(newCode, "new@b.com", BackendServer.UPDATE_BIND);
        waitFor(newCode::isFinishing);
        // Once the new code is accepted, the whole chain of screens finishes, the server no longer
        // knows the old address, and the saved user carries the new one.
        assertTrue(oldCode.isFinishing() && account.isFinishing());
        assertNull(server.user("a@b.com"));
        assertEquals("new@b.com", UserController.getUserData().getEmail());

        click(info.findViewById(R.id.tv_logout));
        // Confirming logout clears the saved user, finishes both screens and opens the splash.
        click(dialog().findViewById(R.id.btn2));
        assertNull(UserController.getUserData());
        assertTrue(main.isFinishing() && info.isFinishing());
        next(info, LoadingActivity.class);
    }

    @Test
    public void passwordChangesThenTheDeletedAccountCannotLogIn() {
        ProfileTest.logIn(this, "a@b.com", "password1", false);
        UserInfoActivity info = start(UserInfoActivity.class);
        click(info.findViewById(R.id.ll_change_password));
        InputVerifyCodeActivity verify = next(info, InputVerifyCodeActivity.class);
        enterCode(verify, "a@b.com", BackendServer.UPDATE_PASSWORD);
        InputPasswordActivity password = waitNext(verify, InputPasswordActivity.class);
        // Each row holds a password, its confirmation and the expected toast. Different values
        // give password_different_hint, and the matching pair "short1" gives reset_password_hint;
        // "newpass12" is then accepted.
        String[][] refused = {{"newpass12", "newpass13", info.getString(R.string.password_different_hint)},
                {"short1", "short1", info.getString(R.string.reset_password_hint)}};
        for (String[] r : refused) {
            type(password, R.id.edit_text_password, r[0]);
            type(password, R.id.edit_text_confirm_password, r[1]);
            click(password.findViewById(R.id.tv_complete));
            assertEquals(r[2], ShadowToast.getTextOfLatestToast());
        }
        type(password, R.id.edit_text_password, "newpass12");
        type(password, R.id.edit_text_confirm_password, "newpass12");
        click(password.findViewById(R.id.tv_complete));
        waitFor(password::isFinishing);
        assertTrue(verify.isFinishing());
        // The server now stores the MD5 of the new password.
        assertEquals(NetworkConstants.md5("newpass12"), server.user("a@b.com").get("password").getAsString());

        click(info.findViewById(R.id.tv_logout_account));
        // Deleting the account asks for the password in a dialog. An empty answer gives
        // logout_password_hint, and the old password gives the server's wrong-password message.
        answer("");
        assertEquals(info.getString(R.string.logout_password_hint), ShadowToast.getTextOfLatestToast());
        answer("password1");
        toast("Wrong password");
        click(info.findViewById(R.id.tv_logout_account));
        answer("newpass12");
        waitFor(info::isFinishing);
        // Checks that no request URL logged by the server contains the new password's hash.
        assertFalse(server.loggedUrlsContain(NetworkConstants.md5("newpass12")));
        assertNull(server.user("a@b.com"));
        assertNull(UserController.getUserData());
        next(info, LoadingActivity.class);
        // After deletion, logging in with the new password is refused because the address is no
        // longer registered.
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.edit_text_account, "a@b.com");
        type(login, R.id.edit_text_password, "newpass12");
        click(login.findViewById(R.id.tv_login));
        toast("This email is not registered");
    }
}
