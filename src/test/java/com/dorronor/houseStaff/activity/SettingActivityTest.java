/*
 * Exercises the settings screen, reached through the main screen's mine tab. It covers the vibrate
 * and remind switches, the version check, logout, account removal, the agreement and policy links,
 * and the hidden push-ID copy. Every test first calls openSettings, which logs in and leaves the
 * main activity in a field. assertSessionEnded uses that field to see the logout reach the main
 * screen, and it checks each place the session lives: the static token, Hawk storage, the stub
 * server and the push SDK.
 */
package com.dorronor.houseStaff.activity;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.dorronor.houseStaff.AppTest;
import com.dorronor.houseStaff.MainActivity;
import com.dorronor.houseStaff.R;
import com.dorronor.houseStaff.api.Api;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import cn.jpush.android.api.JPushInterface;
import stubs.server.StubApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings screen, from the mine tab's settings entry. */
public class SettingActivityTest extends AppTest {

    /**
     * Set by openSettings and read by assertSessionEnded, so a test must open settings before
     * checking a logout.
     */
    private MainActivity main;

    /** Logged in, main screen, mine tab (its profile reply stores the remind state), then 设置. */
    private SettingActivity openSettings() {
        logIn();
        main = launch(MainActivity.class);
        main.findViewById(R.id.main_tab_mine).performClick();
        String name = server.staffByMobile(StubApiServer.STAFF_MOBILE).name();
        // The user name appearing shows the profile reply has arrived; only after that does the
        // stored remind state exist for the settings screen to read.
        waitUntil(() -> name.equals(((TextView) main.findViewById(R.id.mTvUserName)).getText().toString()));
        main.findViewById(R.id.mTvSetting).performClick();
        // Asserts the entry really starts SettingActivity, then launches it with that exact
        // intent.
        Intent next = nextStarted(main);
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
        return launch(SettingActivity.class, next);
    }

    /** Taps a view and lets its debounced click listener come back. */
    private static void tap(SettingActivity settings, int id) {
        settings.findViewById(id).performClick();
        settle();
    }

    /**
     * Posts a form body naming an account API and the URL-encoded token straight to the stub
     * server, and counts the token as known when the reply text contains "error":"0". The check is
     * a plain substring match on the JSON text, so it depends on that exact quoting.
     */
    private boolean serverKnows(String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl()).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("API=staff/house/account/index&TOKEN=" + URLEncoder.encode(token, "UTF-8"))
                    .getBytes(StandardCharsets.UTF_8));
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("\"error\":\"0\"");
    }

    private void assertSessionEnded(SettingActivity settings, String token) throws Exception {
        // The screen finishes only after the asynchronous logout work completes, so the test waits
        // rather than checking at once.
        waitUntil(settings::isFinishing);
        assertEquals("", Api.TOKEN);
        assertFalse(Hawk.contains(Api.TokenKey));
        assertFalse(serverKnows(token));
        assertTrue(JPushInterface.isPushStopped(app));
        // the logout event reaches the main screen, which opens login
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void vibrateSwitchIsKeptLocally() {
        SettingActivity settings = openSettings();
        // Nothing is stored yet, so the vibrate switch starts off.
        assertFalse(settings.findViewById(R.id.OrderShock).isSelected());
        tap(settings, R.id.OrderShock);
        assertTrue(settings.findViewById(R.id.OrderShock).isSelected());
        settings.finish();
        // A new instance launched without the previous intent still shows the switch on, so the
        // value comes from local storage rather than from the server.
        assertTrue(launch(SettingActivity.class).findViewById(R.id.OrderShock).isSelected());
    }

    @Test
    public void remindSwitchFollowsTheServer() {
        SettingActivity settings = openSettings();
        // the seeded staff has reminders on
        assertTrue(settings.findViewById(R.id.OrderRemind).isSelected());
        tap(settings, R.id.OrderRemind);
        // The switch flips only after the server replies, so the test waits; the server then
        // stores "0" for off and "1" for on.
        waitUntil(() -> !settings.findViewById(R.id.OrderRemind).isSelected());
        assertEquals("0", server.staffByMobile(StubApiServer.STAFF_MOBILE).remindStatus());
        tap(settings, R.id.OrderRemind);
        waitUntil(() -> settings.findViewById(R.id.OrderRemind).isSelected());
        assertEquals("1", server.staffByMobile(StubApiServer.STAFF_MOBILE).remindStatus());
    }

    @Test
    public void versionCheckOffersOnlyANewerVersion() {
        SettingActivity settings = openSettings();
        String mine = ((TextView) settings.findViewById(R.id.mTvVersionNumber)).getText().toString();
        assertEquals("6.0.20250227", mine);
        // None of these is newer: the same version, an older date, and "6.0.9", whose last part 9
        // is smaller than 20250227 even though "9" sorts after "2" as text.
        for (String notNewer : new String[]{mine, "6.0.20241231", "6.0.9"}) {
            server.setAppVersion(notNewer);
            // Clears earlier toasts so that each round's toast has to come from that round's tap.
            ShadowToast.reset();
            tap(settings, R.id.mLayoutVersion);
            waitForToast("当前已是最新本版");
        }
        // A major part of 10 is greater than 6, so this version counts as newer and opens the
        // update dialog instead of the toast.
        server.setAppVersion("10.0.0");
        tap(settings, R.id.mLayoutVersion);
        // Waits for a dialog that actually has the update text view, so no other dialog can match.
        waitUntil(() -> latestDialog() != null && latestDialog().findViewById(R.id.tv_update_content) != null);
        Dialog update = latestDialog();
        assertTrue(((TextView) update.findViewById(R.id.tv_update_content)).getText().toString().contains("10.0.0"));
        update.findViewById(R.id.tv_update_confirm).performClick();
        Intent download = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        // Confirming hands the download address to a viewer through ACTION_VIEW and closes the
        // dialog.
        assertTrue(download.getDataString().endsWith("/files/staff.apk"));
        assertFalse(update.isShowing());
    }

    @Test
    public void logoutEndsTheSession() throws Exception {
        SettingActivity settings = openSettings();
        String token = Api.TOKEN;
        // Checking that the token is known before logout makes the later false result meaningful.
        assertTrue(serverKnows(token));
        tap(settings, R.id.mTvLoginOut);
        assertSessionEnded(settings, token);
    }

    @Test
    public void removingTheAccountAsksFirstThenEndsTheSession() throws Exception {
        SettingActivity settings = openSettings();
        String token = Api.TOKEN;
        tap(settings, R.id.llRemoveAccount);
        Dialog ask = latestDialog();
        assertEquals("注销账号", ((TextView) ask.findViewById(R.id.tv_call_title)).getText().toString());
        // The negative button only closes the question: the token stays valid and the screen stays
        // open.
        ask.findViewById(R.id.tv_call_negative).performClick();
        settle();
        assertFalse(ask.isShowing());
        assertTrue(serverKnows(token));
        assertFalse(settings.isFinishing());

        tap(settings, R.id.llRemoveAccount);
        // The second time, the positive button goes through the full session end.
        latestDialog().findViewById(R.id.tv_call_positive).performClick();
        assertSessionEnded(settings, token);
    }

    @Test
    public void agreementAndPolicyOpenTheStoredPages() {
        SettingActivity settings = openSettings();
        // Removing "/api.php" from the base URL gives the host that the page addresses are built
        // on.
        String host = server.baseUrl().replace("/api.php", "");
        // The addresses are stored after the screen opened, so the test shows they are read from
        // Hawk at tap time; they open in WebActivity under the "WEBURl" extra.
        Hawk.put(Api.USER_AGREEMENT, host + "/page/protocol_staff.html");
        Hawk.put(Api.PRIVACY_POLICY, host + "/page/privacy_policy.html");
        tap(settings, R.id.llUserAgreement);
        Intent agreement = shadowOf(settings).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals(host + "/page/protocol_staff.html", agreement.getStringExtra("WEBURl"));
        tap(settings, R.id.llPrivacyPolicy);
        assertEquals(host + "/page/privacy_policy.html", shadowOf(settings).getNextStartedActivity().getStringExtra("WEBURl"));
    }

    @Test
    public void tenTapsOnTheHintCopyThePushId() {
        JPushInterface.init(app); // as the consent at first launch does
        SettingActivity settings = openSettings();
        String pushId = JPushInterface.getRegistrationID(app);
        assertFalse(pushId.isEmpty());
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Nine taps leave the clipboard empty; the tenth copies the registration ID and shows the
        // copied toast.
        for (int i = 0; i < 9; i++) {
            tap(settings, R.id.tv_hint_id);
        }
        assertFalse(clipboard.hasPrimaryClip());
        tap(settings, R.id.tv_hint_id);
        assertNotNull(clipboard.getPrimaryClip());
        assertEquals(pushId, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("极光推送ID已经复制到粘贴板", ShadowToast.getTextOfLatestToast());
    }
}
