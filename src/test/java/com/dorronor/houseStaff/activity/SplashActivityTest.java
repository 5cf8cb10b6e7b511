/*
 * Covers the splash screen's consent dialog. Agreeing stores consent, starts the push SDK in a
 * stopped state and opens login after about three seconds. Refusing closes the app with nothing
 * stored or started, earlier consent plus a stored token skips the dialog and opens the main
 * screen, and the dialog's links open the web pages while the dialog stays up.
 */
package com.dorronor.houseStaff.activity;

import android.app.Dialog;
import android.content.Intent;

import com.dorronor.houseStaff.AppTest;
import com.dorronor.houseStaff.MainActivity;
import com.dorronor.houseStaff.R;
import com.dorronor.houseStaff.api.Api;
import com.dorronor.houseStaff.widget.PrivacyProtocolDialog;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashActivityTest extends AppTest {

    /**
     * Asserts that the newest dialog is the privacy consent dialog and is showing, then returns it
     * for taps.
     */
    private Dialog consentDialog() {
        Dialog dialog = latestDialog();
        assertTrue(dialog instanceof PrivacyProtocolDialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void agreeStoresConsentStartsSdksAndOpensLoginAfterThreeSeconds() {
        SplashActivity splash = launch(SplashActivity.class);
        Dialog dialog = consentDialog();
        // An empty registration ID before consent shows the push SDK has not been initialised yet.
        assertEquals("", JPushInterface.getRegistrationID(app));

        dialog.findViewById(R.id.tv_agree).performClick();
        // Taken right after the tap, so the gap measured before login opens is the splash delay.
        long agreedAt = System.currentTimeMillis();
        assertFalse(dialog.isShowing());
        assertTrue(Hawk.get(Api.POLICY_AGREED, false));
        assertFalse(JPushInterface.getRegistrationID(app).isEmpty());
        // After agreeing, the SDK has a registration ID but push stays stopped until a session
        // exists.
        assertTrue(JPushInterface.isPushStopped(app));

        Intent next = nextStarted(splash);
        // 2900 ms rather than 3000 leaves a little slack around the three-second delay.
        assertTrue(System.currentTimeMillis() - agreedAt >= 2900);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        waitUntil(splash::isFinishing);    // finish() follows startActivity on the timer's thread
    }

    @Test
    public void earlierConsentAndStoredTokenSkipTheDialogAndOpenMain() {
        // Consent is stored beforehand and logIn returns the token, so the splash can restore it
        // into Api.TOKEN.
        Hawk.put(Api.POLICY_AGREED, true);
        String token = logIn();
        SplashActivity splash = launch(SplashActivity.class);
        assertNull(latestDialog());
        assertFalse(JPushInterface.getRegistrationID(app).isEmpty());
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        assertEquals(token, Api.TOKEN);
    }

    @Test
    public void refuseClosesTheAppWithoutConsentOrSdks() {
        SplashActivity splash = launch(SplashActivity.class);
        consentDialog().findViewById(R.id.tv_refuse).performClick();
        assertTrue(splash.isFinishing());
        // Refusing stores no consent and leaves the push SDK uninitialised.
        assertFalse(Hawk.get(Api.POLICY_AGREED, false));
        assertEquals("", JPushInterface.getRegistrationID(app));
        // Letting pending work run first shows that no delayed start is still queued after the
        // refusal.
        settle();
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void policyAndAgreementLinksOpenTheStoredAddresses() {
        SplashActivity splash = launch(SplashActivity.class);
        Dialog dialog = consentDialog();

        dialog.findViewById(R.id.tv_privacy_policy).performClick();
        Intent policy = nextStarted(splash);
        assertEquals(WebActivity.class.getName(), policy.getComponent().getClassName());
        assertEquals("https://staff.example/page/privacy_policy.html", policy.getStringExtra("WEBURl"));

        dialog.findViewById(R.id.tv_user_agreement).performClick();
        Intent agreement = nextStarted(splash);
        assertEquals(WebActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals("https://staff.example/page/protocol_staff.html", agreement.getStringExtra("WEBURl"));
        // Following either link leaves the consent dialog open, so the user still has to answer
        // it.
        assertTrue(dialog.isShowing());
    }
}
