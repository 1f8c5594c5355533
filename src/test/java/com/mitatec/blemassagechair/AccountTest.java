/*
 * Drives the account screens end to end against the test server: registration with a mailed code
 * and the profile wizard after it, skipping login as a guest, login, and resetting a forgotten
 * password. Each test types into inputs, clicks, and checks either the toast it expects or what
 * the server then holds, such as the stored password hash or profile fields. Each next screen is
 * started from the intent the previous one fired, so a wrong navigation fails the test.
 */
package com.mitatec.blemassagechair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalnefen.tool_base.page.widget.view.MultiFunctionEditText;
import com.jalnefen.tool_base.util.sp.SpUtil;
import com.jalnefen.tool_network.util.NetworkConstants;
import com.mitatec.blemassagechair.page.activity.MainActivity;
import com.mitatec.blemassagechair.page.activity.user.LoginActivity;
import com.mitatec.blemassagechair.page.activity.user.RegisterActivity;
import com.mitatec.blemassagechair.page.activity.user.change.InputAccountActivity;
import com.mitatec.blemassagechair.page.activity.user.change.InputPasswordActivity;
import com.mitatec.blemassagechair.page.activity.user.change.InputVerifyCodeActivity;
import com.mitatec.blemassagechair.page.activity.user.improver_info.ImproverUserInfoStep1Activity;
import com.mitatec.blemassagechair.page.activity.user.improver_info.ImproverUserInfoStep7Activity;
import com.mitatec.blemassagechair.util.UserController;
import com.tuo.customview.VerificationCodeView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppTest {

    /**
     * Text goes into the EditText inside the custom input, which is what the screens read; the id
     * must name a MultiFunctionEditText or the cast fails.
     */
    private static void type(Activity a, int id, String text) {
        ((MultiFunctionEditText) a.findViewById(id)).getInputBoxEd().setText(text);
    }

    /** Clicks and expects this toast, waiting for the server's answer when there is one. */
    private static void clickExpecting(Activity a, int id, String toast) {
        // Clearing old toasts first keeps a toast from an earlier step from satisfying the wait;
        // waitFor then runs the main looper with 10 ms sleeps between runs, up to 500 times,
        // before it fails.
        ShadowToast.reset();
        click(a.findViewById(id));
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Resolves the string resource through the activity, so the expected text follows the app's
     * strings rather than a literal.
     */
    private static void clickExpecting(Activity a, int id, int toast) {
        clickExpecting(a, id, a.getString(toast));
    }

    @Test
    public void registerWithTheMailedCodeThenTheWizardSavesTheProfile() {
        server.addUser("taken@b.com", NetworkConstants.md5("abc12345"));
        RegisterActivity reg = start(RegisterActivity.class);
        // The code button is tried in turn with an empty account, the badly formed "new@b", an
        // address already registered, and finally a new address that is accepted.
        clickExpecting(reg, R.id.tv_get_verify_code, R.string.account_empty_hint);
        type(reg, R.id.edit_text_account, "new@b");
        clickExpecting(reg, R.id.tv_get_verify_code, R.string.email_format_error);
        type(reg, R.id.edit_text_account, "taken@b.com");
        clickExpecting(reg, R.id.tv_get_verify_code, R.string.email_already_exist);
        type(reg, R.id.edit_text_account, "new@b.com");
        clickExpecting(reg, R.id.tv_get_verify_code, R.string.send_code_success);
        TextView getCode = reg.findViewById(R.id.tv_get_verify_code);
        // The button then counts down; a text such as 57S matches the pattern, and a second click
        // during the countdown only gets the still-sending toast.
        waitFor(() -> getCode.getText().toString().matches("5\\dS"));
        clickExpecting(reg, R.id.tv_get_verify_code, R.string.is_sending_code);

        type(reg, R.id.edit_text_verify_code, "000000");
        type(reg, R.id.edit_text_password, "abc12345");
        type(reg, R.id.edit_text_confirm_password, "abc12346");
        // The mismatch is reported while the code is still wrong, so the confirm check runs before
        // the server is asked about the code.
        clickExpecting(reg, R.id.tv_register, R.string.password_different_hint);
        type(reg, R.id.edit_text_confirm_password, "abc12345");
        // The server's refusal is shown as its own text, hence a literal instead of a resource.
        clickExpecting(reg, R.id.tv_register, "Wrong verification code");
        // Only the code the server last mailed to this address passes.
        type(reg, R.id.edit_text_verify_code, server.lastCode("new@b.com"));
        click(reg.findViewById(R.id.tv_register));
        waitFor(reg::isFinishing);
        // The server stores the MD5 of the password, not the password itself.
        assertEquals(NetworkConstants.md5("abc12345"), server.user("new@b.com").get("password").getAsString());

        ImproverUserInfoStep1Activity step1 = next(reg, ImproverUserInfoStep1Activity.class);
        type(step1, R.id.edit_text_nickname, "Ann");
        type(step1, R.id.edit_text_phone, "5550100");
        click(step1.findViewById(R.id.rb_female));
        click(step1.findViewById(R.id.rb_channel_walmart));
        click(step1.findViewById(R.id.tv_btn));
        ImproverUserInfoStep7Activity step7 = next(step1, ImproverUserInfoStep7Activity.class);
        // With height and then weight left empty, each click stops at its own hint before anything
        // is saved.
        clickExpecting(step7, R.id.tv_btn, R.string.height_wrong_hint);
        type(step7, R.id.edit_text_height, "165");
        clickExpecting(step7, R.id.tv_btn, R.string.weight_wrong_hint);
        type(step7, R.id.edit_text_weight, "52.5");
        click(step7.findViewById(R.id.tv_btn));
        waitFor(step7::isFinishing);
        // Saving closes both wizard steps.
        assertTrue(step1.isFinishing());
        JsonObject saved = server.user("new@b.com");
        StringBuilder profile = new StringBuilder();
        for (String key : new String[]{"nickName", "phone", "gender", "channelType", "height", "weight"}) {
            profile.append(saved.get(key).getAsString()).append('/');
        }
        // The phone gains a +1- prefix, female is saved as 0, and a height typed as 165 comes back
        // as 165.0.
        assertEquals("Ann/+1-5550100/0/walmart/165.0/52.5/", profile.toString());
        // The local user data holds the same formatted height as the server.
        assertEquals("165.0", UserController.getUserData().getHeight());
        next(step7, MainActivity.class);
    }

    @Test
    public void withoutACodeTheUserMaySkipLoginAsAGuest() {
        RegisterActivity reg = start(RegisterActivity.class);
        click(reg.findViewById(R.id.tv_not_get_verity_code));
        // btn2 of the dialog that opens sets IS_SKIP_LOGIN and closes registration.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn2));
        assertTrue(SpUtil.getBoolean("IS_SKIP_LOGIN", false));
        assertTrue(reg.isFinishing());
        next(reg, MainActivity.class);
    }

    @Test
    public void loginShowsTheServersRefusalAndRemembersTheAccount() {
        String id = server.addUser("a@b.com", NetworkConstants.md5("abc12345"));
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.edit_text_account, "nobody@b.com");
        type(login, R.id.edit_text_password, "abc12345");
        // An unknown address and then a wrong password each show the server's own refusal text.
        clickExpecting(login, R.id.tv_login, "This email is not registered");
        type(login, R.id.edit_text_account, "a@b.com");
        type(login, R.id.edit_text_password, "abc12399");
        clickExpecting(login, R.id.tv_login, "Wrong password");
        type(login, R.id.edit_text_password, "abc12345");
        clickExpecting(login, R.id.tv_login, R.string.login_success);
        // The logged-in user is the one the server created, matched by the id addUser returned.
        assertEquals(id, UserController.getUserData().getId());
        assertFalse(server.loggedUrlsContain(NetworkConstants.md5("abc12345")));   // the password goes in the body
        next(login, MainActivity.class);

        // A fresh login screen is prefilled with the account that last logged in.
        LoginActivity again = start(LoginActivity.class);
        assertEquals("a@b.com", ((MultiFunctionEditText) again.findViewById(R.id.edit_text_account)).getText());
    }

    @Test
    public void forgottenPasswordIsReplacedWithTheMailedCode() {
        server.addUser("f@b.com", NetworkConstants.md5("old12345"));
        InputAccountActivity account = start(InputAccountActivity.class,
                InputAccountActivity.initIntent(RuntimeEnvironment.getApplication(), true, "change_password"));
        type(account, R.id.edit_text_account, "nobody@b.com");
        // The account is checked before any code is sent: an unknown address stops on a hint.
        clickExpecting(account, R.id.tv_next_step, R.string.email_not_exist_for_change);
        type(account, R.id.edit_text_account, "f@b.com");
        click(account.findViewById(R.id.tv_next_step));
        // Moving on waits for the server's answer, so the test polls for a started activity before
        // calling next.
        waitFor(() -> shadowOf(account).peekNextStartedActivity() != null);

        InputVerifyCodeActivity verify = next(account, InputVerifyCodeActivity.class);
        TextView resend = verify.findViewById(R.id.tv_resend);
        waitFor(() -> resend.getText().toString().matches("5\\dS"));
        String code = server.lastCode("f@b.com", "updatePassword");
        clickExpecting(verify, R.id.tv_resend, R.string.is_sending_code);
        // Resending during the countdown mails nothing new: the outbox still holds one message.
        assertEquals(1, server.outbox().size());
        // The code is typed into the code view's second child, cast to EditText.
        EditText codeInput = (EditText) ((VerificationCodeView) verify.findViewById(R.id.input_verify_code)).getChildAt(1);
        // A code that surely differs from the mailed one: if the mailed code is 000000, 111111 is
        // typed instead.
        codeInput.setText(code.equals("000000") ? "111111" : "000000");
        clickExpecting(verify, R.id.tv_next_step, "Wrong verification code");
        codeInput.setText(code);
        click(verify.findViewById(R.id.tv_next_step));
        waitFor(() -> shadowOf(verify).peekNextStartedActivity() != null);

        InputPasswordActivity password = next(verify, InputPasswordActivity.class);
        type(password, R.id.edit_text_password, "new12345");
        type(password, R.id.edit_text_confirm_password, "new12346");
        // Both entries are 8 characters and differ, so only the mismatch hint shows; then two
        // equal 5-character entries get the length hint.
        clickExpecting(password, R.id.tv_complete, R.string.password_different_hint);
        type(password, R.id.edit_text_password, "short");
        type(password, R.id.edit_text_confirm_password, "short");
        clickExpecting(password, R.id.tv_complete, R.string.reset_password_hint);
        type(password, R.id.edit_text_password, "new12345");
        type(password, R.id.edit_text_confirm_password, "new12345");
        clickExpecting(password, R.id.tv_complete, R.string.change_success);
        // Completing the reset closes all three screens of the flow.
        assertTrue(password.isFinishing() && verify.isFinishing() && account.isFinishing());
        assertEquals(NetworkConstants.md5("new12345"), server.user("f@b.com").get("password").getAsString());
        assertFalse(server.loggedUrlsContain(NetworkConstants.md5("new12345")));

        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.edit_text_account, "f@b.com");
        type(login, R.id.edit_text_password, "old12345");
        // The old password is refused after the reset.
        clickExpecting(login, R.id.tv_login, "Wrong password");
        type(login, R.id.edit_text_password, "new12345");
        clickExpecting(login, R.id.tv_login, R.string.login_success);
    }
}
