package com.dorronor.houseStaff.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import com.dorronor.houseStaff.AppTest;
import com.dorronor.houseStaff.MainActivity;
import com.dorronor.houseStaff.R;
import com.dorronor.houseStaff.activity.PersonActivity;
import com.dorronor.houseStaff.activity.WebActivity;
import com.dorronor.houseStaff.api.Api;
import com.dorronor.houseStaff.service.RequestOrderService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import stubs.server.StubApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MineFragmentTest extends AppTest {

    private static final String[] LOCATION = {"android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_FINE_LOCATION"};

    @Before
    public void noAddressesYet() {
        Api.bills_url = Api.tongji_url = Api.comment_url = Api.suggest_url = "";
    }

    /** Logs in, opens MainActivity and the mine tab, and waits for the profile summary. */
    private MainActivity openMine() {
        logIn();
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.main_tab_mine).performClick();
        waitUntil(() -> "张阿姨".equals(text(main, R.id.mTvUserName)) && !Api.bills_url.isEmpty());
        return main;
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void onDutyReportsPositionAndAsksForLocationOffDutyStops() {
        shadowOf(app).denyPermissions(LOCATION);
        MainActivity main = openMine();
        assertEquals("合肥", text(main, R.id.mTvAddres));
        assertEquals("合肥安家家政服务有限公司", text(main, R.id.company_title));
        assertEquals("1", text(main, R.id.mTvComplaintCount));
        assertEquals(StubApiServer.KEFU_PHONE, text(main, R.id.mTvStaffPhone));
        while (shadowOf(app).getNextStoppedService() != null) ;

        main.findViewById(R.id.remind).performClick();
        waitUntil(() -> "1".equals(server.staffByMobile(StubApiServer.STAFF_MOBILE).status()));
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(app).getNextStartedService()) != null);
        assertEquals(RequestOrderService.class.getName(), started[0].getComponent().getClassName());
        assertTrue(main.findViewById(R.id.remind).isSelected());
        // the location permission is asked for with its explanation
        Dialog hint = latestDialog();
        assertTrue(hint.isShowing());
        assertEquals("定位权限说明", text(hint, R.id.tv_permission_title));

        // the user allows it; the system runs the service, the phone knows where it is
        shadowOf(app).grantPermissions(LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.86);
        here.setLongitude(117.28);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        Robolectric.buildService(RequestOrderService.class, started[0]).create().startCommand(0, 1);
        waitUntil(() -> "31.86".equals(server.staffByMobile(StubApiServer.STAFF_MOBILE).lat()));
        assertEquals("117.28", server.staffByMobile(StubApiServer.STAFF_MOBILE).lng());

        main.findViewById(R.id.remind).performClick();
        waitUntil(() -> "0".equals(server.staffByMobile(StubApiServer.STAFF_MOBILE).status()));
        Intent[] stopped = new Intent[1];
        waitUntil(() -> (stopped[0] = shadowOf(app).getNextStoppedService()) != null);
        assertEquals(RequestOrderService.class.getName(), stopped[0].getComponent().getClassName());
        assertFalse(main.findViewById(R.id.remind).isSelected());
    }

    @Test
    public void pagesOpenWithServerAddressesAndServiceNumberIsDialled() {
        MainActivity main = openMine();
        String pages = "http://127.0.0.1:" + server.port() + "/page/";
        int[] rows = {R.id.mLayoutAccount, R.id.mLayoutStatistics, R.id.mLayoutEvaluateManagement, R.id.mlayoutOpinion};
        String[] names = {"bills", "tongji", "comment", "suggest"};
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            Intent web = nextStarted(main);
            assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
            assertEquals(pages + names[i] + ".html", web.getStringExtra("WEBURl"));
        }
        main.findViewById(R.id.mlayoutPerson).performClick();
        assertEquals(PersonActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        main.findViewById(R.id.mLayoutStaff).performClick();
        Dialog call = latestDialog();
        assertTrue(call.isShowing());
        assertEquals(StubApiServer.KEFU_PHONE, text(call, R.id.tv_call_message));
        call.findViewById(R.id.tv_call_positive).performClick();
        Intent dial = nextStarted(main);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + StubApiServer.KEFU_PHONE, dial.getDataString());
        assertFalse(call.isShowing());
    }
}
