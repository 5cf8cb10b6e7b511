/*
 * Tests password recovery from start to end. The login screen's link opens the recovery screen in
 * its ForgetPassword mode. An SMS code from the server for the seeded mobile, plus a new password,
 * is submitted. The stored session is then cleared and the app goes back to login with a success
 * toast, with the server record updated. A login with the new password then reaches the main
 * screen and stores a new token.
 */
package com.dorronor.houseStaff.activity;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dorronor.houseStaff.AppTest;
import com.dorronor.houseStaff.MainActivity;
import com.dorronor.houseStaff.R;
import com.dorronor.houseStaff.api.Api;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;

import stubs.server.StubApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ForgetPasswordActivityTest extends AppTest {
    private static final String MOBILE = StubApiServer.STAFF_MOBILE;

    @Test
    public void newPasswordFromSmsCodeClearsTokenReturnsToLoginAndLogsIn() {
        logIn();    // an old session is still stored
        LoginActivity login = launch(LoginActivity.class);
        login.findViewById(R.id.tv_ForgetPassword).performClick();
        Intent intent = nextStarted(login);
        assertEquals(ForgetPasswordActivity.class.getName(), intent.getComponent().getClassName());
        // The typekey extra picks the mode, and with "ForgetPassword" the title reads 找回密码.
        assertEquals("ForgetPassword", intent.getStringExtra(ForgetPasswordActivity.typekey));
        ForgetPasswordActivity forget = launch(ForgetPasswordActivity.class, intent);
        assertEquals("找回密码", ((TextView) forget.findViewById(R.id.tv_title)).getText().toString());

        ((EditText) forget.findViewById(R.id.ed_PhoneNumber)).setText(MOBILE);
        forget.findViewById(R.id.verification).performClick();
        // The code is read from the server once it exists, as the user would read the SMS.
        waitUntil(() -> server.lastSmsCode(MOBILE) != null);
        ((EditText) forget.findViewById(R.id.EdVerificationCode)).setText(server.lastSmsCode(MOBILE));
        ((EditText) forget.findViewById(R.id.EdPassWrold)).setText("654321");
        forget.findViewById(R.id.tv_submit).performClick();

        Intent back = nextStarted(forget);
        assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());
        waitForToast("修改密码成功");
        // The session stored by logIn is gone both from Hawk and from Api.TOKEN.
        assertNull(Hawk.get(Api.TokenKey));
        assertEquals("", Api.TOKEN);
        assertTrue(forget.isFinishing());
        // The server record now holds the new password.
        assertEquals("654321", server.staffByMobile(MOBILE).passwd());

        // Login is reopened with the very intent recovery started, so any extras it carries take
        // effect.
        LoginActivity again = launch(LoginActivity.class, back);
        ((EditText) again.findViewById(R.id.ed_PhoneNumber)).setText(MOBILE);
        ((EditText) again.findViewById(R.id.ed_PassWord)).setText("654321");
        ((CheckBox) again.findViewById(R.id.cb_agree)).setChecked(true);
        again.findViewById(R.id.tv_submit).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(again).getComponent().getClassName());
        // A fresh token is stored after logging in with the new password.
        assertNotNull(Hawk.get(Api.TokenKey));
    }
}
