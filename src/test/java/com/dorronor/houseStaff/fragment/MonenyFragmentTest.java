package com.dorronor.houseStaff.fragment;

import android.webkit.CookieManager;
import android.webkit.WebView;

import com.dorronor.houseStaff.AppTest;
import com.dorronor.houseStaff.MainActivity;
import com.dorronor.houseStaff.R;
import com.dorronor.houseStaff.api.Api;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubs.server.StubApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The money tab of the main screen. */
public class MonenyFragmentTest extends AppTest {

    @Test
    public void billsPageWithTokenCookieAndBackThroughItsHistory() throws Exception {
        Api.bills_url = "";
        String token = logIn();
        MainActivity main = launch(MainActivity.class);
        String bills = server.baseUrl().replace("/api.php", "/page/bills.html");
        waitUntil(() -> bills.equals(Api.bills_url)); // from client/app/info, asked by the mine tab
        main.findViewById(R.id.main_tab_money).performClick();
        settle();

        WebView web = main.findViewById(R.id.mWebView);
        ShadowWebView shadow = shadowOf(web);
        assertEquals(bills, shadow.getLastLoadedUrl());
        String cookie = CookieManager.getInstance().getCookie(bills);
        assertTrue(cookie, cookie.contains("KT-TOKEN=" + token));
        // the server's bills page, asked with that cookie as the WebView would, knows the staff
        HttpURLConnection c = (HttpURLConnection) new URL(bills).openConnection();
        c.setRequestProperty("Cookie", cookie);
        String page = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(page, page.contains(server.staffByMobile(StubApiServer.STAFF_MOBILE).name() + "，余额"));

        // only the bills page's own origin may ask for the position
        String[] origins = {bills.substring(0, bills.indexOf("/page/") + 1), "https://elsewhere.example/"};
        boolean[] allowed = new boolean[2];
        for (int i = 0; i < 2; i++) {
            int n = i;
            shadow.getWebChromeClient().onGeolocationPermissionsShowPrompt(origins[i], (o, allow, retain) -> allowed[n] = allow);
        }
        assertTrue(allowed[0]);
        assertFalse(allowed[1]);

        // a link on the page: the WebView asks the app, which loads it; the WebView keeps the history
        shadow.pushEntryToHistory(bills);
        String detail = bills + "?month=1";
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, detail));
        assertEquals(detail, shadow.getLastLoadedUrl());
        shadow.pushEntryToHistory(detail);

        main.onBackPressed();
        assertEquals(bills, web.getOriginalUrl());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
