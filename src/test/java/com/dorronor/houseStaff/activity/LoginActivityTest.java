/*
 * Drives the login screen through its real views against the stub API server. fill launches a
 * fresh screen and submits once, and submit types the phone and password, sets the agreement box
 * and clicks submit. Good credentials must store the token in Hawk, start the main screen and
 * finish login. Each bad input must be refused with one toast and nothing else, and a wrong
 * password must show the server's message and store nothing.
 */
package com.dorronor.houseStaff.activity;

import android.widget.CheckBox;
import android.widget.EditText;

import com.dorronor.houseStaff.AppTest;
import com.dorronor.houseStaff.MainActivity;
import com.dorronor.houseStaff.R;
import com.dorronor.houseStaff.api.Api;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends AppTest {

    private LoginActivity fill(String phone, String password, boolean agree) {
        LoginActivity login = launch(LoginActivity.class);
        submit(login, phone, password, agree);
        return login;
    }

    /**
     * Sets all three inputs on every call, so a second submit on the same screen never keeps text
     * or a tick from the previous case.
     */
    private void submit(LoginActivity login, String phone, String password, boolean agree) {
        ((EditText) login.findViewById(R.id.ed_PhoneNumber)).setText(phone);
        ((EditText) login.findViewById(R.id.ed_PassWord)).setText(password);
        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(agree);
        login.findViewById(R.id.tv_submit).performClick();
    }

    /** The toast shows, alone: no request went out, so no reply, no progress dialog, no next screen. */
    private void assertRefusedLocally(LoginActivity login, String phone, String password, boolean agree, String toast) {
        // Counting toasts before the submit lets the check below prove exactly one new toast; the
        // latest text alone could still be a toast left by an earlier case.
        int shown = ShadowToast.shownToastCount();
        submit(login, phone, password, agree);
        settle();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertEquals(shown + 1, ShadowToast.shownToastCount());
        assertNull(latestDialog());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(Hawk.get(Api.TokenKey));
    }

    @Test
    public void goodInputStoresTokenAndOpensMain() {
        LoginActivity login = fill(StubApiServer.STAFF_MOBILE, StubApiServer.STAFF_PASSWD, true);
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        String token = Hawk.get(Api.TokenKey);
        assertNotNull(token);
        assertEquals(token, Api.TOKEN);
        assertTrue(login.isFinishing());
    }

    @Test
    public void badInputToastsAndSendsNothing() {
        LoginActivity login = launch(LoginActivity.class);
        // Each case differs from valid input in one field only, so its toast shows which local
        // check fired: empty phone, a ten-digit number, an eleven-digit number starting with 12,
        // empty password, and the agreement box left unticked.
        assertRefusedLocally(login, "", StubApiServer.STAFF_PASSWD, true, "手机号不能为空");
        assertRefusedLocally(login, "1380013800", StubApiServer.STAFF_PASSWD, true, "手机号不合法");
        assertRefusedLocally(login, "12800138000", StubApiServer.STAFF_PASSWD, true, "手机号不合法");
        assertRefusedLocally(login, StubApiServer.STAFF_MOBILE, "", true, "密码不为空");
        assertRefusedLocally(login, StubApiServer.STAFF_MOBILE, StubApiServer.STAFF_PASSWD, false,
                "请先阅读并同意用户协议和隐私政策");
    }

    @Test
    public void wrongPasswordShowsTheServerMessage() {
        // This password passes the local checks, so the request is sent and the expected toast can
        // only come from the server reply.
        LoginActivity login = fill(StubApiServer.STAFF_MOBILE, "654321", true);
        waitForToast("手机号或密码错误");
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(Hawk.get(Api.TokenKey));
    }
}
