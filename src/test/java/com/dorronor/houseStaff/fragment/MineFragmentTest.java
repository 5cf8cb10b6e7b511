/*
 * Robolectric tests of the mine tab in MainActivity, run against the in-memory API server of the
 * shared test base. Each test logs in, launches the activity and then checks three things
 * together: what the tab's views show, what the server has stored for the seeded staff, and which
 * activities, dialogs or services the app started. The on-duty toggle is followed at both ends:
 * its selected state on the view, and the status and position on the server. Robolectric only
 * records started services, so the tests take the recorded intent and run RequestOrderService
 * themselves.
 */
package com.dorronor.houseStaff.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dorronor.houseStaff.AppTest;
import com.dorronor.houseStaff.MainActivity;
import com.dorronor.houseStaff.R;
import com.dorronor.houseStaff.activity.PersonActivity;
import com.dorronor.houseStaff.activity.WebActivity;
import com.dorronor.houseStaff.api.Api;
import com.dorronor.houseStaff.service.RequestOrderService;
import com.dorronor.houseStaff.widget.CallDialog;
import com.liaoinstan.springview.widget.SpringView;
import com.orhanobut.hawk.Hawk;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.net.URL;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubs.server.StubApiServer.KEFU_PHONE;
import static stubs.server.StubApiServer.STAFF_MOBILE;

public class MineFragmentTest extends AppTest {

    /**
     * Both location permissions are denied or granted together. The strings equal the
     * android.Manifest.permission constants.
     */
    private static final String[] LOCATION = {"android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_FINE_LOCATION"};

    /** Logs in, opens the mine tab and waits for the profile and the page addresses from the server. */
    private MainActivity openMine() {
        // The Api address fields are static, so an address left by an earlier test could end the
        // wait below before this launch has asked the server. Clearing them makes the wait depend
        // on a fresh reply.
        Api.bills_url = Api.tongji_url = Api.comment_url = Api.suggest_url = "";
        logIn();
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.main_tab_mine).performClick();
        // The name comes with the account reply and bills_url with the page-address reply, so both
        // requests must have returned. 张阿姨 is the seeded staff name.
        waitUntil(() -> "张阿姨".equals(text(main.getWindow().getDecorView(), R.id.mTvUserName)) && !Api.bills_url.isEmpty());
        return main;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The phone knows where it is, as its last GPS fix. */
    private void knowPosition() {
        // Later asserts expect the server to hold exactly "31.86" and "117.28", so the reported
        // position must carry these values through unchanged.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.86);
        here.setLongitude(117.28);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    @Test
    public void onDutyReportsPositionAndAsksForLocationOffDutyStops() {
        // Denying first makes the on-duty click show the location explanation dialog checked
        // below.
        shadowOf(app).denyPermissions(LOCATION);
        MainActivity main = openMine();
        View mine = main.getWindow().getDecorView();
        // 合肥 is the name of the seeded city 0551. The complaint count is 1 because, of this
        // staff's seeded orders, only 1008 has a complaint.
        assertEquals("合肥", text(mine, R.id.mTvAddres));
        assertEquals("合肥安家家政服务有限公司", text(mine, R.id.company_title));
        assertEquals("1", text(mine, R.id.mTvComplaintCount));
        assertEquals(KEFU_PHONE, text(mine, R.id.mTvStaffPhone));
        while (shadowOf(app).getNextStoppedService() != null) ;

        // The loop above drained the stopped-service queue. Because of that, the final wait can
        // only meet the stop caused by the second click.
        mine.findViewById(R.id.remind).performClick();
        waitUntil(() -> "1".equals(server.staffByMobile(STAFF_MOBILE).status()));
        // A one-element array lets the lambda keep the intent it found. getNextStartedService
        // removes each intent it returns, so asking again would miss it.
        Intent[] service = new Intent[1];
        waitUntil(() -> (service[0] = shadowOf(app).getNextStartedService()) != null);
        assertEquals(RequestOrderService.class.getName(), service[0].getComponent().getClassName());
        assertTrue(mine.findViewById(R.id.remind).isSelected());
        Dialog ask = latestDialog();
        assertTrue(ask.isShowing());
        assertEquals("定位权限说明", text(ask.getWindow().getDecorView(), R.id.tv_permission_title));

        // the user allows it, the system runs the service, the phone knows where it is
        shadowOf(app).grantPermissions(LOCATION);
        knowPosition();
        // This runs onCreate and onStartCommand with the recorded intent (flags 0, start id 1), as
        // the system would once permission is granted.
        Robolectric.buildService(RequestOrderService.class, service[0]).create().startCommand(0, 1);
        // Only the position request changes the stored latitude, so this waits for the service's
        // first report.
        waitUntil(() -> "31.86".equals(server.staffByMobile(STAFF_MOBILE).lat()));
        assertEquals("117.28", server.staffByMobile(STAFF_MOBILE).lng());

        mine.findViewById(R.id.remind).performClick();
        waitUntil(() -> "0".equals(server.staffByMobile(STAFF_MOBILE).status()));
        waitUntil(() -> (service[0] = shadowOf(app).getNextStoppedService()) != null);
        assertEquals(RequestOrderService.class.getName(), service[0].getComponent().getClassName());
        assertFalse(mine.findViewById(R.id.remind).isSelected());
    }

    @Test
    public void withNoAnswerTheRefreshEndsTheToggleGoesBackAndTheServiceRowWaits() {
        // The server is stopped after login, so every request from the launched activity fails.
        logIn();
        server.stop();
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.main_tab_mine).performClick();
        frames();
        View mine = main.getWindow().getDecorView();
        assertEquals(RefreshState.None, ((SpringView) mine.findViewById(R.id.SpringView)).getState());
        // No profile has loaded, so the staff row must not open the call dialog. The check also
        // passes when no dialog was shown at all.
        mine.findViewById(R.id.mLayoutStaff).performClick();
        assertFalse(latestDialog() instanceof CallDialog);
        shadowOf(Looper.getMainLooper()).idle();
        mine.findViewById(R.id.remind).performClick();
        // The toggle turns on before any reply and turns back off once the request fails.
        assertTrue(mine.findViewById(R.id.remind).isSelected());
        waitUntil(() -> !mine.findViewById(R.id.remind).isSelected());
    }

    @Test
    public void sessionEndedElsewhereStopsReportsAtLogin() throws Exception {
        String token = logIn();
        knowPosition();
        // Only create is called, so the service is expected to report its position without a start
        // command.
        Robolectric.buildService(RequestOrderService.class).create();
        waitUntil(() -> "31.86".equals(server.staffByMobile(STAFF_MOBILE).lat()));

        // a login on another phone ends this session on the server
        new URL(server.baseUrl() + "?API=staff/house/passport/loginout&TOKEN=" + token).openStream().close();
        // Advancing the main looper a minute lets the service's timed work run. That work gets the
        // session-ended reply and sends the app back to login with the token cleared in memory and
        // in Hawk.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        Intent next = nextStarted(app);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("type", 0));
        assertEquals("", Api.TOKEN);
        assertFalse(Hawk.contains(Api.TokenKey));
    }

    @Test
    public void pagesOpenWithServerAddressesAndServiceNumberIsDialled() {
        MainActivity main = openMine();
        int[] rows = {R.id.mLayoutAccount, R.id.mLayoutStatistics, R.id.mLayoutEvaluateManagement, R.id.mlayoutOpinion};
        String[] pages = {"bills", "tongji", "comment", "suggest"};
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            Intent web = nextStarted(main);
            assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
            // This is the address built by the server's page-address reply: host, /page/, then the
            // name. WEBURl is the extra key as the app spells it.
            assertEquals("http://127.0.0.1:" + server.port() + "/page/" + pages[i] + ".html", web.getStringExtra("WEBURl"));
        }
        main.findViewById(R.id.mlayoutPerson).performClick();
        assertEquals(PersonActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        main.findViewById(R.id.mLayoutStaff).performClick();
        Dialog call = latestDialog();
        assertEquals(KEFU_PHONE, text(call.getWindow().getDecorView(), R.id.tv_call_message));
        // ACTION_DIAL only opens the dialler with the number, so it needs no call permission. The
        // dialog must also close.
        call.findViewById(R.id.tv_call_positive).performClick();
        Intent dial = nextStarted(main);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + KEFU_PHONE, dial.getDataString());
        assertFalse(call.isShowing());
    }
}
