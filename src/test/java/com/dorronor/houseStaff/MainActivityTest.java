/*
 * Tests the main screen as a logged-in user sees it, and two ways it sends the user back to login.
 * These are a type extra of 1, and a stored token the server rejects. Another test calls HttpUtils
 * directly to show that a reply that is not JSON reaches the error callback. Each test gets the
 * fresh server and cleared static state from AppTest. Tests that need a session call logIn before
 * launching.
 */
package com.dorronor.houseStaff;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorronor.houseStaff.activity.LoginActivity;
import com.dorronor.houseStaff.api.Api;
import com.dorronor.houseStaff.fragment.MineFragment;
import com.dorronor.houseStaff.fragment.MonenyFragment;
import com.dorronor.houseStaff.fragment.OrderFragment;
import com.dorronor.houseStaff.utils.HttpUtils;
import com.dorronor.houseStaff.utils.OnRequestSuccessCallback;
import com.google.android.material.tabs.TabLayout;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stubs.server.StubApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The third way back to login, the logout event, is run from the settings screen in SettingActivityTest. */
public class MainActivityTest extends AppTest {

    /**
     * Returns the one visible fragment among the three tab types, or null if none is visible; it
     * fails at once if two are visible together.
     */
    private static Fragment shown(MainActivity main) {
        Fragment shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            boolean tab = f instanceof OrderFragment || f instanceof MonenyFragment || f instanceof MineFragment;
            if (tab && f.isVisible()) {
                assertNull("one tab at a time", shown);
                shown = f;
            }
        }
        return shown;
    }

    @Test
    public void threeTabsShowOrdersMoneyAndMine() {
        logIn();
        MainActivity main = launch(MainActivity.class);
        assertTrue(shown(main) instanceof OrderFragment);
        OrderFragment orders = (OrderFragment) shown(main);
        // The order tab's pages are child fragments: the first one's parent is the order fragment
        // itself.
        assertSame(orders, orders.getmFragments().get(0).getParentFragment());
        TabLayout orderTabs = main.findViewById(R.id.mTabLayout);
        assertEquals(3, orderTabs.getTabCount());
        assertEquals("待接单", orderTabs.getTabAt(0).getText().toString());

        main.findViewById(R.id.main_tab_mine).performClick();
        assertTrue(shown(main) instanceof MineFragment);
        String name = server.staffByMobile(StubApiServer.STAFF_MOBILE).name();
        // The name comes from a server reply, so the check waits for it instead of reading the
        // text straight away.
        waitUntil(() -> name.equals(((TextView) main.findViewById(R.id.mTvUserName)).getText().toString()));

        main.findViewById(R.id.main_tab_money).performClick();
        assertTrue(shown(main) instanceof MonenyFragment);
        assertTrue(main.findViewById(R.id.main_tab_money).isSelected());
        assertFalse(main.findViewById(R.id.main_tab_order).isSelected());
    }

    @Test
    public void aReplyThatIsNotJsonIsAFailedRequest() {
        // A base URL whose reply is a page and not JSON; the request must end in onErrorAnimate.
        Api.BASE_URL = server.baseUrl().replace("/api.php", "/page/bills.html");
        boolean[] failed = new boolean[1];
        HttpUtils.postUrl(app, "staff/house/account/index", null, new OnRequestSuccessCallback() {
            public void onSuccess(String api, String body) {
                // Reaching success would mean the body was taken as a valid reply.
                throw new AssertionError(body);
            }

            public void onBeforeAnimate() {
            }

            public void onErrorAnimate() {
                failed[0] = true;
            }
        });
        // Fails by waitUntil's ten-second timeout if the error callback never runs.
        waitUntil(() -> failed[0]);
    }

    @Test
    public void typeOneAndStaleTokenLeadToLogin() {
        // type 1, as sent after a password or phone change
        MainActivity first = launch(MainActivity.class, new Intent(app, MainActivity.class).putExtra("type", 1));
        // The type 1 extra alone is enough: main starts login and finishes itself.
        assertEquals(LoginActivity.class.getName(), nextStarted(first).getComponent().getClassName());
        assertTrue(first.isFinishing());

        // a token the server does not know: its "101" reply ends the session and reopens main with type 1
        Hawk.put(Api.TokenKey, "stale");
        Api.TOKEN = "stale";
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // The server's reply arrives off the main thread; nextStarted idles the looper until main
        // has started itself again.
        Intent again = nextStarted(main);
        assertEquals(MainActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(1, again.getIntExtra("type", 0));
        // The session is cleared both in memory and in Hawk before main reopens.
        assertEquals("", Api.TOKEN);
        assertFalse(Hawk.contains(Api.TokenKey));
        controller.newIntent(again); // singleTask: the running main screen gets it
        // The same instance, now given type 1, goes to login just as in the first case.
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        assertTrue(main.isFinishing());
    }
}
