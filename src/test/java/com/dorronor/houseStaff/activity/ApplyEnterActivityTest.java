/*
 * Tests the sign-up form opened from the login screen. One test covers a full sign-up with an SMS
 * code and a city picked from the server's list. One covers a second SMS request within the
 * window, which first needs an image code from a popup. One covers the form's checks, which must
 * fail one at a time with one toast each and send nothing. Codes are read back with
 * server.lastSmsCode, and the saved record with server.staffByMobile.
 */
package com.dorronor.houseStaff.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorronor.houseStaff.AppTest;
import com.dorronor.houseStaff.MainActivity;
import com.dorronor.houseStaff.R;
import com.dorronor.houseStaff.api.Api;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubs.server.StubApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ApplyEnterActivityTest extends AppTest {
    /**
     * Not a number the server has on record, so staffByMobile(PHONE) stays null until a sign-up
     * succeeds; assertRefused relies on that.
     */
    private static final String PHONE = "13900001111";

    /** Opens the form the way the app does: from the login screen's 申请入驻. */
    private ApplyEnterActivity openFromLogin() {
        LoginActivity login = launch(LoginActivity.class);
        login.findViewById(R.id.tv_ApplyEnter).performClick();
        Intent intent = nextStarted(login);
        // The started intent is checked and then used as is, so the form gets exactly the extras
        // login gave it.
        assertEquals(ApplyEnterActivity.class.getName(), intent.getComponent().getClassName());
        return launch(ApplyEnterActivity.class, intent);
    }

    private static void type(ApplyEnterActivity apply, int id, String text) {
        ((EditText) apply.findViewById(id)).setText(text);
    }

    /** Taps 获取验证码 and waits until the server has sent the SMS; returns its code. */
    private String requestSms(ApplyEnterActivity apply, String before) {
        apply.findViewById(R.id.verification).performClick();
        // Waiting for a code that differs from before keeps an older code from counting; before
        // null accepts the first one.
        waitUntil(() -> server.lastSmsCode(PHONE) != null && !server.lastSmsCode(PHONE).equals(before));
        return server.lastSmsCode(PHONE);
    }

    @Test
    public void signUpWithSmsCodeAndCityFromTheServerOpensMain() {
        ApplyEnterActivity apply = openFromLogin();
        type(apply, R.id.mEdUserName, "李阿姨");
        type(apply, R.id.mEdPhoneNumber, PHONE);
        String code = requestSms(apply, null);

        apply.findViewById(R.id.mTvSeclrctCity).performClick();
        Intent cityIntent = nextStarted(apply);
        assertEquals(SelectCityActivity.class.getName(), cityIntent.getComponent().getClassName());
        SelectCityActivity select = launch(SelectCityActivity.class, cityIntent);
        ListView list = select.findViewById(R.id.mListView);
        // The city list fills from a server reply with four entries, of which index 1 is 上海.
        waitUntil(() -> list.getCount() == 4);
        assertEquals("上海", list.getItemAtPosition(1));
        // Clicking row 1 makes the city screen set its result and finish.
        list.performItemClick(null, 1, 1);
        assertTrue(select.isFinishing());
        // Activities built separately are not linked, so the city screen's result is handed to the
        // form by hand.
        shadowOf(apply).receiveResult(cityIntent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertEquals("上海", ((TextView) apply.findViewById(R.id.mTvSeclrctCity)).getText().toString());

        type(apply, R.id.EdVerificationCode, code);
        type(apply, R.id.mEdOlderpassWord, "abc123");
        type(apply, R.id.mEdNewpassWord, "abc123");
        ((CheckBox) apply.findViewById(R.id.cb_agree)).setChecked(true);
        apply.findViewById(R.id.tv_submit).performClick();

        assertEquals(MainActivity.class.getName(), nextStarted(apply).getComponent().getClassName());
        // The token from the sign-up reply is both stored in Hawk and set on Api.TOKEN.
        String token = Hawk.get(Api.TokenKey);
        assertNotNull(token);
        assertEquals(token, Api.TOKEN);
        StubApiServer.StaffView staff = server.staffByMobile(PHONE);
        assertEquals("李阿姨", staff.name());
        // 021 is the city id the form sent for 上海, and the record keeps the name and password as
        // entered.
        assertEquals("021", staff.cityId());
        assertEquals("abc123", staff.passwd());
        assertTrue(apply.isFinishing());
    }

    @Test
    public void secondSmsWithinTheWindowGoesOutAfterTheImageCode() {
        ApplyEnterActivity apply = openFromLogin();
        type(apply, R.id.mEdPhoneNumber, PHONE);
        String first = requestSms(apply, null);
        assertNull(shadowOf(app).getLatestPopupWindow());

        // the 30 s countdown ends, the button is tappable again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(apply.findViewById(R.id.verification).isClickable());
        apply.findViewById(R.id.verification).performClick();
        waitUntil(() -> shadowOf(app).getLatestPopupWindow() != null && server.imageCode() != null);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View content = popup.getContentView();
        ImageView picture = content.findViewById(R.id.imagecode);
        // The picture arrives asynchronously, so the test waits for a drawable.
        waitUntil(() -> picture.getDrawable() != null);
        assertEquals(first, server.lastSmsCode(PHONE));

        ((EditText) content.findViewById(R.id.ImagecodeEd)).setText(server.imageCode());
        content.findViewById(R.id.trueButton).performClick();
        // Confirming closes the popup before the SMS reply comes back.
        assertFalse(popup.isShowing());
        waitUntil(() -> !first.equals(server.lastSmsCode(PHONE)));
        // Once the SMS is sent the server no longer holds an image code.
        assertNull(server.imageCode());
    }

    /** One tap on 提交 gives this toast alone: nothing was sent (no reply toast, no next screen). */
    private void assertRefused(ApplyEnterActivity apply, String toast) {
        // Counting toasts proves exactly one new toast, so a reply toast following the check would
        // fail the test.
        int shown = ShadowToast.shownToastCount();
        apply.findViewById(R.id.tv_submit).performClick();
        // settle gives any sent request 400 ms to answer, long enough for a sent form to leave a
        // trace.
        settle();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertEquals(shown + 1, ShadowToast.shownToastCount());
        assertNull(shadowOf(apply).getNextStartedActivity());
        assertNull(server.staffByMobile(PHONE));
    }

    @Test
    public void formChecksRunInOrderAndSendNothing() {
        ApplyEnterActivity apply = openFromLogin();
        assertRefused(apply, "用户名不能为空");
        type(apply, R.id.mEdUserName, "李阿姨");
        assertRefused(apply, "手机号不能为空");
        // Ten digits, one short, passes the empty check but fails the phone-number check.
        type(apply, R.id.mEdPhoneNumber, "1390000111");
        assertRefused(apply, "手机号不合法");
        type(apply, R.id.mEdPhoneNumber, PHONE);
        String code = requestSms(apply, null);
        assertRefused(apply, "验证码不能为空");
        type(apply, R.id.EdVerificationCode, code);
        assertRefused(apply, "密码不能为空");
        type(apply, R.id.mEdOlderpassWord, "abc123");
        assertRefused(apply, "密码不能为空");
        type(apply, R.id.mEdNewpassWord, "abc124");
        assertRefused(apply, "新密码不一致");
        type(apply, R.id.mEdNewpassWord, "abc123");
        assertRefused(apply, "请选择城市");
        // the city row opens SelectCityActivity; it answers as it does after a tap on 合肥
        apply.findViewById(R.id.mTvSeclrctCity).performClick();
        // Result code 1001 with these two extras is the city answer, so no city list request is
        // needed.
        Intent picked = new Intent().putExtra("CityidFromSelectCityActivity", "0551")
                .putExtra("CityNameFromSelectCityActivity", "合肥");
        shadowOf(apply).receiveResult(nextStarted(apply), 1001, picked);
        // The agreement box, still unchecked, is the last check.
        assertRefused(apply, "请先阅读并同意用户协议和隐私政策");
    }
}
