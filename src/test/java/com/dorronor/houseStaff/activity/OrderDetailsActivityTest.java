/*
 * Exercises the order details screen against the stub server. A screen is reached either as a user
 * would, by logging in, switching the main screen's order tab and tapping a list row
 * (openFromRow), or directly with an intent carrying the id under "OrderKey" (open). Both paths
 * wait until the order number text is filled before returning. Assertions then read labels, status
 * icons and shown bottom buttons, drive accept and start-work through the result dialog, and check
 * the intents started for dialing, pictures and evaluation. Each order id used selects a different
 * seeded order on the stub server.
 */
package com.dorronor.houseStaff.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dorronor.houseStaff.AppTest;
import com.dorronor.houseStaff.MainActivity;
import com.dorronor.houseStaff.R;
import com.dorronor.houseStaff.api.Api;
import com.dorronor.houseStaff.fragment.OrderFragment;
import com.dorronor.houseStaff.widget.CallDialog;
import com.liaoinstan.springview.widget.SpringView;
import com.orhanobut.hawk.Hawk;
import com.previewlibrary.GPreviewActivity;
import com.previewlibrary.enitity.IThumbViewInfo;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.server.StubApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.dorronor.houseStaff.activity.HistoryOrderActivityTest.animateUntil;

public class OrderDetailsActivityTest extends AppTest {

    /** The details screen that a tap on a row of the order tab's list opens (tab 0 待接单, 1 待处理). */
    private OrderDetailsActivity openFromRow(int tab, int row, String orderId) {
        logIn();
        MainActivity main = launch(MainActivity.class);
        // The order tab is looked up by its fragment tag "order"; the tab index then picks both
        // the page to show and the child fragment whose ListView is read.
        OrderFragment orders = (OrderFragment) main.getSupportFragmentManager().findFragmentByTag("order");
        orders.getViewPager().setCurrentItem(tab);
        // Lets the page switch run before the page's view and list are read.
        settle();
        ListView list = orders.getmFragments().get(tab).getView().findViewById(R.id.lsitview);
        // Rows arrive from the server asynchronously; once the adapter holds at least row + 1
        // items, index row exists.
        waitUntil(() -> list.getAdapter().getCount() > row);
        // Builds the row view from the adapter and clicks it directly, so the listener set on the
        // row itself must start the details screen.
        list.getAdapter().getView(row, null, list).performClick();
        Intent intent = nextStarted(main);
        assertEquals(OrderDetailsActivity.class.getName(), intent.getComponent().getClassName());
        // The row must pass its own order id, so a list whose order does not match the expected id
        // fails here rather than on the details screen.
        assertEquals(orderId, intent.getStringExtra("OrderKey"));
        // Launching the very intent the main screen started means the details screen loads exactly
        // what the row passed.
        return loaded(launch(OrderDetailsActivity.class, intent));
    }

    private OrderDetailsActivity open(String orderId) {
        logIn();
        Intent intent = new Intent(app, OrderDetailsActivity.class).putExtra("OrderKey", orderId);
        return loaded(launch(OrderDetailsActivity.class, intent));
    }

    private static OrderDetailsActivity loaded(OrderDetailsActivity details) {
        // A non-empty order number serves as the sign that the detail reply has been applied to
        // the views.
        waitUntil(() -> text(details, R.id.mTvOrderNubmer).length() > 0);
        return details;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The labels under the status icons. */
    private static List<String> icons(Activity details) {
        // One label per child of the status row, in view order, so the list shows both the count
        // and the sequence of steps.
        ViewGroup row = details.findViewById(R.id.mLayoutImageOrderStatus);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < row.getChildCount(); i++) {
            labels.add(text(row.getChildAt(i), R.id.mTvTestStatus));
        }
        return labels;
    }

    /** Text of each shown bottom button. */
    private static List<String> buttons(Activity details) {
        List<String> shown = new ArrayList<>();
        // A hidden bottom bar gives an empty list even if single buttons inside it are marked
        // visible, matching what a user sees.
        if (details.findViewById(R.id.mLineaBottomlayout).getVisibility() != View.VISIBLE) {
            return shown;
        }
        // Visible buttons are listed in this fixed id order, so an expected list of three names
        // maps to the first, second and third button.
        for (int id : new int[]{R.id.OrderBtnOnce, R.id.OrderBtnTwo, R.id.btnThere}) {
            if (details.findViewById(id).getVisibility() == View.VISIBLE) {
                shown.add(text(details, id));
            }
        }
        return shown;
    }

    /** Waits for the result dialog with this text and presses its button. */
    private static void confirm(String message) {
        // The dialog is read afresh on each poll, so a newer dialog replacing an older one is
        // picked up; it must be showing, contain the message view and carry exactly this message
        // before its confirm view is pressed.
        waitUntil(() -> latestDialog() != null && latestDialog().isShowing()
                && latestDialog().findViewById(R.id.tv_ordinary_message) != null
                && message.equals(text(latestDialog().getWindow().getDecorView(), R.id.tv_ordinary_message)));
        latestDialog().findViewById(R.id.tv_ordinary_confirm).performClick();
    }

    @Test
    public void rowOpensDetailsWithAllFieldsOfTheOrder() throws Exception {
        // Gives order 1004 a red-packet amount before the screen opens: the total of 260.00 minus
        // the 20.00 set here gives the 240.00 expected as the staff's income.
        server.setHongbao("1004", "20.00");
        // Tab 1, row 0 must be order 1004, so the list order on the stub server matters.
        OrderDetailsActivity details = openFromRow(1, 0, "1004");
        assertEquals("[保洁]深度保洁", text(details, R.id.mTvhousename));
        assertEquals("待服务", text(details, R.id.mTvOrderStatuName));
        assertEquals("合肥市蜀山区长江西路103号幸福小区4栋401室", text(details, R.id.mTvAddres));
        assertEquals("赵先生   13905511003", text(details, R.id.TvStaffAndPhone));
        assertEquals("￥260.00", text(details, R.id.mTvmoneny));
        assertEquals("￥20.00", text(details, R.id.mTvHongbaoMoney));
        assertEquals("￥240.00", text(details, R.id.mTvGetMoneny));
        assertEquals("1004", text(details, R.id.mTvOrderNubmer));
        assertEquals("微信支付", text(details, R.id.mTvpayWay));
        assertEquals("提示：此服务开工前和完工后需要拍照", text(details, R.id.MtvmsgTv));
        // the order was placed a day before its service time
        SimpleDateFormat minutes = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String serviceTime = text(details, R.id.mTvstaffTime);
        // Worked: the service time is parsed to milliseconds, 86,400,000 ms (24 hours) is
        // subtracted and the result formatted to minutes, so a service at 10:00 must show an order
        // time of 10:00 on the calendar day before.
        assertEquals(minutes.format(minutes.parse(serviceTime).getTime() - 86400_000L), text(details, R.id.mTvOrderOnlieTime));
        View service = ((ViewGroup) details.findViewById(R.id.ServiceLayout)).getChildAt(0);
        assertEquals(Arrays.asList("深度保洁 5小时", "X1", "￥260.00"),
                Arrays.asList(text(service, R.id.mTvNoteName), text(service, R.id.mTvNoteCount), text(service, R.id.mTvnoteMoney)));
        // This order carries no added service, so that section must be gone rather than empty.
        assertEquals(View.GONE, details.findViewById(R.id.mlayoutAllAddservice).getVisibility());
        assertEquals(Arrays.asList("接单", "开始", "完成"), icons(details));
        assertEquals(Arrays.asList("取消订单", "查看路线", "开始服务"), buttons(details));
        // the customer's need: title, text, photo count beyond the first, and its key/value rows
        assertEquals("厨房重油污", text(details, R.id.tv_name));
        assertEquals("油烟机和灶台需要重点清洁", text(details, R.id.tv_desc));
        // The count shows photos beyond the first, so this need has two photos, the same two the
        // preview test expects.
        assertEquals("+1", text(details, R.id.tv_image_count));
        ViewGroup content = details.findViewById(R.id.ll_container);
        // Two key/value rows: the first is checked by its title, the second by its value.
        assertEquals(2, content.getChildCount());
        assertEquals("面积", text(content.getChildAt(0), R.id.tv_title));
        assertEquals("6楼，有电梯", text(content.getChildAt(1), R.id.tv_name));
    }

    @Test
    public void acceptThenStartWorkMoveTheOrderAndTheScreenReloads() {
        OrderDetailsActivity details = openFromRow(0, 0, "1001");
        // Order 1001 is still waiting to be taken, so only the route and accept buttons show;
        // btnThere, the last in id order, is the accept button.
        assertEquals(Arrays.asList("查看路线", "立即接单"), buttons(details));
        details.findViewById(R.id.btnThere).performClick();
        confirm("接单成功，请尽快赶往目的地!");
        // Accepting must move the order to status "1" on the server and record the logged-in
        // staff's mobile on it.
        assertEquals("1", server.order("1001").status());
        assertEquals(StubApiServer.STAFF_MOBILE, server.order("1001").staffMobile());
        // The screen reloads after the dialog is confirmed; the test waits for the new status
        // label before checking the new button set.
        animateUntil(() -> "待服务".equals(text(details, R.id.mTvOrderStatuName)));
        assertEquals(Arrays.asList("取消订单", "查看路线", "开始服务"), buttons(details));
        // pz_type 0: work starts with no photo step
        details.findViewById(R.id.btnThere).performClick();
        confirm("开始服务，有劳啦!");
        // Starting work moves the order to status "3" on the server, skipping any photo step for
        // this order.
        assertEquals("3", server.order("1001").status());
        animateUntil(() -> "服务中".equals(text(details, R.id.mTvOrderStatuName)));
        assertEquals(Arrays.asList("待补差价", "确认完成"), buttons(details));
    }

    @Test
    public void callTheCustomerOpensTheDialerWithTheNumber() {
        OrderDetailsActivity details = open("1001");
        details.findViewById(R.id.mIvPhoneCall).performClick();
        Dialog call = latestDialog();
        // The call dialog must show the customer's number from the loaded detail.
        assertEquals("13905511000", text(call.getWindow().getDecorView(), R.id.tv_call_message));
        call.findViewById(R.id.tv_call_positive).performClick();
        Intent dial = nextStarted(details);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // needed and nothing is dialed by the test.
        assertEquals("tel:13905511000", dial.getDataString());
    }

    @Test
    public void phoneAndButtonsActOnlyOnALoadedDetail() {
        logIn();
        // The real base URL is saved so it can be put back once the failing load has been checked.
        String api = Api.BASE_URL;
        // Points requests at a path the stub server is expected not to answer usefully, so the
        // first detail load fails.
        Api.BASE_URL = api.replace("/api.php", "/gone");
        OrderDetailsActivity details = launch(OrderDetailsActivity.class,
                new Intent(app, OrderDetailsActivity.class).putExtra("OrderKey", "1001"));
        frames();
        details.findViewById(R.id.mIvPhoneCall).performClick();
        // With no detail loaded, a tap on the phone icon must not open a CallDialog.
        assertFalse(latestDialog() instanceof CallDialog);
        // a pull-down that gets no answer ends, so the next one can start
        SpringView spring = details.findViewById(R.id.mSpringView);
        spring.callFresh();
        // The pull must reach state None with nothing busy even though it got no answer; otherwise
        // the next callFresh could not start.
        animateUntil(() -> spring.getState() == RefreshState.None && !busy());
        Api.BASE_URL = api;
        spring.callFresh();
        // After restoring the URL, a second pull must both fill the order number and end its
        // refresh state.
        animateUntil(() -> text(details, R.id.mTvOrderNubmer).length() > 0 && spring.getState() == RefreshState.None);
        // a refresh answered with an error keeps the order the buttons act on
        Api.TOKEN = "";
        Hawk.delete(Api.TokenKey);
        spring.callFresh();
        animateUntil(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // After the error, OrderBtnTwo must still start a screen for order 1001, proving the
        // detail from the earlier load is kept.
        details.findViewById(R.id.OrderBtnTwo).performClick();
        assertEquals("1001", nextStarted(details).getStringExtra("OrderIdKey"));
    }

    @Test
    public void complaintPhotosOpenThePictureViewer() {
        OrderDetailsActivity details = open("1008");
        // A complained-about order shows a single status step.
        assertEquals(Arrays.asList("订单被客户投诉"), icons(details));
        assertEquals("服务人员迟到一个小时，卫生间没有打扫干净。", text(details, R.id.mTvComplaintContent));
        GridView grid = details.findViewById(R.id.mPhotoGriview);
        assertEquals(2, grid.getAdapter().getCount());
        // Simulates a tap on the second photo the way the grid reports it: its view, position 1
        // and the adapter's item id.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, grid.getAdapter().getItemId(1));
        Intent intent = nextStarted(details);
        assertEquals(ShowPictureActivity.class.getName(), intent.getComponent().getClassName());
        // The position travels as a String extra, so "1" rather than the int 1 is expected.
        assertEquals("1", intent.getStringExtra("position"));
        List<String> photos = intent.getStringArrayListExtra("photos");
        assertEquals(2, photos.size());
        // Only the path suffix is checked, since the URL's host and port depend on the stub
        // server.
        assertTrue(photos.get(1).endsWith("/files/complaint_1008_1.png"));
        // the viewer pages through both photos, with one extra page at each end for cycling
        ShowPictureActivity pictures = launch(ShowPictureActivity.class, intent);
        assertEquals("/2", text(pictures, R.id.show_total));
        // Worked: two photos plus one cycling page at each end gives 2 + 2 = 4 pages, while the
        // total label still reads "/2".
        assertEquals(4, ((ViewPager) pictures.findViewById(R.id.cycle_view_pager)).getAdapter().getCount());
    }

    @Test
    public void needDetailPhotoOpensThePreview() {
        OrderDetailsActivity details = open("1004");
        details.findViewById(R.id.iv_image).performClick();
        Intent intent = nextStarted(details);
        assertEquals(GPreviewActivity.class.getName(), intent.getComponent().getClassName());
        ArrayList<IThumbViewInfo> pictures = intent.getParcelableArrayListExtra("preview_data");
        assertEquals(2, pictures.size());
        assertTrue(pictures.get(0).getUrl().endsWith("/files/need_1004_0.png"));
        assertTrue(pictures.get(1).getUrl().endsWith("/files/need_1004_1.png"));
        // The preview must open at the first picture, since the tap was on the need's single shown
        // image.
        assertEquals(0, intent.getIntExtra("preview_index", -1));
        // the preview pages through both pictures
        GPreviewActivity preview = launch(GPreviewActivity.class, intent);
        // The ViewPager is taken as the first child of the preview's root layout, the first child
        // of the content frame.
        ViewGroup root = (ViewGroup) ((ViewGroup) preview.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, ((ViewPager) root.getChildAt(0)).getAdapter().getCount());
    }

    @Test
    public void buttonsAndIconsFollowTheStatus() {
        // an assigned period order: it may be refused, the contact row is hidden
        OrderDetailsActivity details = open("1002");
        // Order 1002 is an assigned period order: a refuse button is offered and the contact row
        // stays hidden.
        assertEquals(Arrays.asList("拒绝接单", "查看路线", "立即接单"), buttons(details));
        assertEquals(Arrays.asList("接单", "开始", "完成"), icons(details));
        assertEquals(View.GONE, details.findViewById(R.id.mlineayoutPhoneAndUsername).getVisibility());
        assertEquals("周期订单", text(details, R.id.mTvOrderType));
        // a recycle order shows no money
        details = open("1003");
        // Order 1003 is a recycle order, so both the money and the payment-way rows are gone.
        assertEquals(View.GONE, details.findViewById(R.id.ll_money1).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.ll_payment_way).getVisibility());
        // cancelled: no buttons, two steps
        details = open("1009");
        assertEquals("已取消", text(details, R.id.mTvOrderStatuName));
        assertEquals(Arrays.asList(), buttons(details));
        assertEquals(Arrays.asList("接单", "取消"), icons(details));
        // waiting for the customer to pay: only the price difference
        details = open("1010");
        // Order 1010 waits for the customer's payment, so the price-difference button is the only
        // one shown.
        assertEquals(Arrays.asList("待补差价"), buttons(details));
        // done and evaluated: its evaluation opens
        details = open("1007");
        assertEquals(Arrays.asList("查看评价"), buttons(details));
        // For the evaluated order 1007 the single visible button is btnThere, and it must pass the
        // order id under "OrderIdKey".
        details.findViewById(R.id.btnThere).performClick();
        Intent intent = nextStarted(details);
        assertEquals(EvaluateActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1007", intent.getStringExtra("OrderIdKey"));
    }
}
