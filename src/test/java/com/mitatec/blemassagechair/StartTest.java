/*
 * Checks three parts of the start-up flow. The splash screen refuses login and register until the
 * agreement is ticked, the agreement's user-terms link opens a local HTML page in WebActivity, and
 * a saved user skips the splash and lands on MainActivity. On MainActivity the Home and Mine tabs
 * take turns being visible. splash starts LoadingActivity with the same initIntent that
 * ProfileTest uses.
 */
package com.mitatec.blemassagechair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.mitatec.blemassagechair.bean.UserData;
import com.mitatec.blemassagechair.page.activity.LoadingActivity;
import com.mitatec.blemassagechair.page.activity.MainActivity;
import com.mitatec.blemassagechair.page.activity.WebActivity;
import com.mitatec.blemassagechair.page.activity.user.LoginActivity;
import com.mitatec.blemassagechair.page.activity.user.RegisterActivity;
import com.mitatec.blemassagechair.page.fragment.main.HomeFragment;
import com.mitatec.blemassagechair.page.fragment.main.MineFragment;
import com.mitatec.blemassagechair.util.UserController;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class StartTest extends AppTest {

    private LoadingActivity splash() {
        return start(LoadingActivity.class, LoadingActivity.initIntent(RuntimeEnvironment.getApplication(), false));
    }

    @Test
    public void buttonsRefuseUntilTheAgreementIsTicked() {
        LoadingActivity activity = splash();
        View login = activity.findViewById(R.id.tv_login);
        View register = activity.findViewById(R.id.tv_register);
        click(login);
        // Before the tick, login shows agree_first_hint and register starts no activity at all.
        assertEquals(activity.getString(R.string.agree_first_hint), ShadowToast.getTextOfLatestToast());
        click(register);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Tapping the agreement area ticks it, which shows up as the login button's selected
        // state; from then on each button opens its screen.
        click(activity.findViewById(R.id.ll_click_area));
        assertTrue(login.isSelected());
        click(login);
        next(activity, LoginActivity.class);
        click(register);
        next(activity, RegisterActivity.class);
    }

    @Test
    public void agreementLinkOpensThePageInWebActivity() {
        LoadingActivity activity = splash();
        TextView agreement = activity.findViewById(R.id.tv_agreement);
        // The agreement text must hold exactly two clickable spans. The loop picks the one whose
        // covered text equals user_terms and falls back to the first if none matches.
        ClickableSpan[] links = ((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        ClickableSpan userTerms = links[0];
        for (ClickableSpan link : links) {
            Spanned text = (Spanned) agreement.getText();
            if (text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString().equals(activity.getString(R.string.user_terms))) {
                userTerms = link;
            }
        }
        // Calling onClick directly avoids having to tap the span's exact position on screen.
        userTerms.onClick(agreement);
        WebActivity web = next(activity, WebActivity.class);
        String url = shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/user_agreement_en.html"));
        assertTrue(new File(url.substring("file://".length())).length() > 0);
    }

    @Test
    public void savedUserGoesStraightToMainWithHomeAndMineTabs() throws Exception {
        // Only an id and an email are set; with that, LoadingActivity moves on to MainActivity
        // without showing the login buttons.
        UserData user = new UserData();
        user.setId("1");
        user.setEmail("a@b.com");
        UserController.save(user);
        // This test starts the splash with a plain intent instead of initIntent.
        LoadingActivity activity = start(LoadingActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoadingActivity.class));
        // The splash finishes on its own after a while, so the test waits for that before checking
        // which activity was started.
        waitFor(activity::isFinishing);
        MainActivity main = next(activity, MainActivity.class);
        // The fragments are found by their tags. Home is visible first, and each tab tap shows one
        // fragment and hides the other.
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("HomeFragment");
        MineFragment mine = (MineFragment) main.getSupportFragmentManager().findFragmentByTag("MineFragment");
        assertTrue(home.isVisible());
        click(main.findViewById(R.id.fl_mine));
        assertTrue(mine.isVisible());
        assertTrue(!home.isVisible());
        click(main.findViewById(R.id.fl_home));
        assertTrue(home.isVisible());
    }
}
