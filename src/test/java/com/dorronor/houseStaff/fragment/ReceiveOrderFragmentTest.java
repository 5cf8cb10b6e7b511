/*
 * Robolectric tests of the order tab's three lists, checked against the orders the in-memory
 * server was seeded with. openOrders logs in, keeps the session token and finds the OrderFragment
 * that MainActivity added under the tag "order"; page and rows then read the laid-out rows of one
 * child fragment's list. pull sends real touch events, so the fragment's own refresh and load-more
 * code runs. elsewhere changes orders on the server with the same token, as a second phone of the
 * staff would.
 */
package com.dorronor.houseStaff.fragment;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorronor.houseStaff.AppTest;
import com.dorronor.houseStaff.MainActivity;
import com.dorronor.houseStaff.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The order tab's three lists, as MainActivity shows them. Tall screen: every row is laid out. */
@Config(qualifiers = "h5000dp")
public class ReceiveOrderFragmentTest extends AppTest {

    /**
     * Set by openOrders, which must run before elsewhere uses it.
     */
    private String token;
    private OrderFragment orders;

    private void openOrders() {
        token = logIn();
        MainActivity main = launch(MainActivity.class);
        orders = (OrderFragment) main.getSupportFragmentManager().findFragmentByTag("order");
        frames();
    }

    private View page(int tab) {
        return orders.getmFragments().get(tab).getView();
    }

    /** The service titles of the rows shown. */
    private List<String> rows(int tab) {
        // Only laid-out children are read, which is why the class asks for a tall screen. On a
        // short one, rows below the screen would be missing.
        ListView list = page(tab).findViewById(R.id.lsitview);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.mTvService_title)).getText().toString());
        }
        return titles;
    }

    /** A finger drag on the list: dy > 0 pulls down (refresh), dy < 0 pulls up (next page). */
    private void pull(int tab, int dy) {
        View v = page(tab).findViewById(R.id.content_view);
        long t = SystemClock.uptimeMillis();
        // A pull down starts 50 px below the top and a pull up 50 px above the bottom. For dy 2400
        // the finger goes from y 50 to 2450.
        float x = v.getWidth() / 2f, y = dy > 0 ? 50 : v.getHeight() - 50;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Twenty moves, 16 ms of looper time apart and each a twentieth of dy further, make a drag
        // of about 320 ms.
        for (int i = 1; i <= 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            v.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y + dy * i / 20f, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y + dy, 0));
        frames();
    }

    /** What another phone of the same staff does on the server. */
    private void elsewhere(String api, String orderId) throws Exception {
        new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl()).post(new FormBody.Builder()
                .add("API", api).add("TOKEN", token).add("data", "{\"order_id\":\"" + orderId + "\"}").build())
                .build()).execute().close();
    }

    @Test
    public void eachTabListsItsOrdersFromTheServer() {
        openOrders();
        TabLayout tabs = orders.getView().findViewById(R.id.mTabLayout);
        assertEquals("待接单 待处理 已投诉", tabs.getTabAt(0).getText() + " " + tabs.getTabAt(1).getText() + " " + tabs.getTabAt(2).getText());
        // Open orders come newest first: 1001 is one hour old, 1002 an hour and a half, 1003 two
        // hours.
        assertEquals(Arrays.asList("日常保洁 3小时", "家电清洗 空调", "旧家电回收"), rows(0));
        View first = ((ListView) page(0).findViewById(R.id.lsitview)).getChildAt(0);
        assertEquals("￥120.00", ((TextView) first.findViewById(R.id.mTvorderMoneny)).getText().toString());
        assertEquals("待接单", ((TextView) first.findViewById(R.id.mTvOrder_status_label)).getText().toString());

        tabs.getTabAt(1).view.performClick();
        frames();
        // 待处理 holds this staff's orders in statuses 1, 3, 6 and 5, newest first: 1004, 1005, 1006
        // and 1010. 已投诉 holds only 1008.
        assertEquals(Arrays.asList("深度保洁 5小时", "日常保洁 2小时", "管道疏通", "沙发清洗"), rows(1));
        tabs.getTabAt(2).view.performClick();
        frames();
        assertEquals(Arrays.asList("开荒保洁"), rows(2));
        assertEquals(View.GONE, page(2).findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void pullDownReloadsThePageOnePullUpAppendsTheNext() throws Exception {
        openOrders();
        assertEquals(3, rows(0).size());
        // all three are taken or refused on another phone: a pull shows none and the empty view
        elsewhere("staff/house/order/qiang", "1001");
        elsewhere("staff/house/order/qiang", "1003");
        elsewhere("staff/house/order/cancel", "1002");
        pull(0, 2400);
        assertEquals(0, rows(0).size());
        assertEquals(View.VISIBLE, page(0).findViewById(R.id.empty_view).getVisibility());

        // Orders 2001 to 2012 are each a minute older than the last. With ten per page, a pull
        // down loads 2001 to 2010 and a pull up adds 2011 and 2012. Row 11's title "日常保洁 13小时"
        // comes from i 11 plus 2.
        server.addOpenOrders(12);
        pull(0, 2400);
        assertEquals(10, rows(0).size());
        assertEquals(View.GONE, page(0).findViewById(R.id.empty_view).getVisibility());
        pull(0, -2400);
        assertEquals(12, rows(0).size());
        assertEquals("日常保洁 13小时", rows(0).get(11));
        // page 3 is empty: the rows stay
        pull(0, -2400);
        assertEquals(12, rows(0).size());
        assertEquals(View.GONE, page(0).findViewById(R.id.empty_view).getVisibility());
        // a reload from the main screen starts again at page 1
        orders.refreshOrder();
        frames();
        assertEquals(10, rows(0).size());
        // Ten rows again show that a pull down also restarts at page 1 rather than appending.
        pull(0, 2400);
        assertEquals(10, rows(0).size());
    }
}
