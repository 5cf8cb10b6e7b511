/*
 * Acts on orders from their rows in the order tab's three lists and checks both what each row
 * offers and what the stub server records. The tab helper opens the main screen lazily and keeps
 * it and the order fragment in fields shared by the other helpers. The row, buttons and tap
 * helpers find rows by service title and buttons by their text, while confirm and alert answer the
 * dialogs that follow. The tall screen qualifier lets each list lay out all of its rows at once.
 */
package com.dorronor.houseStaff.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dorronor.houseStaff.AppTest;
import com.dorronor.houseStaff.MainActivity;
import com.dorronor.houseStaff.R;
import com.dorronor.houseStaff.activity.AddPhotoActivity;
import com.dorronor.houseStaff.activity.EvaluateActivity;
import com.dorronor.houseStaff.activity.HistoryOrderActivity;
import com.dorronor.houseStaff.activity.LookPathActivity;
import com.dorronor.houseStaff.activity.OrderDetailsActivity;
import com.dorronor.houseStaff.activity.ServiceCaptureActivity;
import com.dorronor.houseStaff.fragment.OrderFragment;
import com.dorronor.houseStaff.model.OrderModel;
import com.google.gson.Gson;
import com.google.android.material.tabs.TabLayout;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.luck.picture.lib.utils.DoubleUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;

import stubs.server.StubApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Acting on an order from its row in the order tab's lists. */
@Config(qualifiers = "h2000dp")
public class OrderAdapterTest extends AppTest {

    /**
     * Both fields are null in each new test instance and are filled by the first tab call.
     */
    private MainActivity main;
    /**
     * The order fragment, found under the "order" tag, whose child fragments hold the three lists.
     */
    private OrderFragment orders;

    /** Picks a tab of the order screen (0 待接单, 1 待处理, 2 已投诉), opening it first. */
    private ListView tab(int index) {
        // Only the first call logs in and launches the main screen; later calls just switch tabs.
        if (main == null) {
            logIn();
            main = launch(MainActivity.class);
            orders = (OrderFragment) main.getSupportFragmentManager().findFragmentByTag("order");
        }
        ((TabLayout) orders.getView().findViewById(R.id.mTabLayout)).getTabAt(index).view.performClick();
        frames();
        // The tab index also indexes getmFragments, so both must stay in the same order.
        return orders.getmFragments().get(index).getView().findViewById(R.id.lsitview);
    }

    /** The row with this service title, or null. */
    private static View row(ListView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (title.equals(text(row, R.id.mTvService_title))) {
                return row;
            }
        }
        return null;
    }

    /** The row's buttons shown, e.g. "取消订单|查看路线|开始服务|". */
    private static String buttons(ListView list, String title) {
        return buttons(row(list, title));
    }

    /**
     * A button counts as shown only if it and each ancestor up to the row is VISIBLE, so a visible
     * button inside a GONE container is left out. Each shown button adds its text and a bar, and a
     * row with none gives "".
     */
    private static String buttons(View row) {
        StringBuilder s = new StringBuilder();
        for (int id : new int[]{R.id.OrderBtnOnce, R.id.OrderBtnTwo, R.id.btnThere}) {
            TextView b = row.findViewById(id);
            boolean shown = true;
            for (View v = b; v != row; v = (View) v.getParent()) {
                shown &= v.getVisibility() == View.VISIBLE;
            }
            s.append(shown ? b.getText() + "|" : "");
        }
        return s.toString();
    }

    /** Taps the row's button with this text. */
    private static void tap(ListView list, String title, String button) {
        for (int id : new int[]{R.id.OrderBtnOnce, R.id.OrderBtnTwo, R.id.btnThere}) {
            TextView b = row(list, title).findViewById(id);
            if (b.isShown() && button.equals(b.getText().toString())) {
                b.performClick();
                frames();
                return;
            }
        }
        throw new AssertionError(title + " has no button " + button);
    }

    /**
     * Finds the view in a Dialog, an Activity or a View, whichever is passed, and reads its text.
     */
    private static String text(Object in, int id) {
        View v = in instanceof Dialog ? ((Dialog) in).findViewById(id) : in instanceof Activity
                ? ((Activity) in).findViewById(id) : ((View) in).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    private static String label(ListView list, String title) {
        return text(row(list, title), R.id.mTvOrder_status_label);
    }

    /** The result dialog shows this text; OK closes it and reloads the list. */
    private static void confirm(String message) {
        Dialog d = latestDialog();
        assertEquals(message, text(d, R.id.tv_ordinary_message));
        d.findViewById(R.id.tv_ordinary_confirm).performClick();
        frames();
    }

    /** Waits for the question with this message. */
    private static AlertDialog alert(String message) {
        waitUntil(() -> latestDialog() instanceof AlertDialog && latestDialog().isShowing()
                && message.equals(text(latestDialog(), android.R.id.message)));
        return (AlertDialog) latestDialog();
    }

    private static void press(AlertDialog d, int which) {
        d.getButton(which).performClick();
        frames();
    }

    /**
     * Reads the stub server's record, and each assertion message starts with the order id so a
     * failure says which order and field differ.
     */
    private void assertOrder(String id, String status, int startPhotos, int finishPhotos) {
        StubApiServer.OrderView o = server.order(id);
        assertEquals(id + " status", status, o.status());
        assertEquals(id + " start photos", startPhotos, o.startPhotos());
        assertEquals(id + " finish photos", finishPhotos, o.finishPhotos());
    }

    @Test
    public void acceptAnOpenOrder() {
        ListView open = tab(0);
        tap(open, "日常保洁 3小时", "立即接单");
        // The server records the staff member and status "1" as soon as the order is accepted,
        // before the result dialog is closed.
        assertEquals(StubApiServer.STAFF_MOBILE, server.order("1001").staffMobile());
        assertEquals("1", server.order("1001").status());
        confirm("接单成功，请尽快赶往目的地!");
        // Once confirmed, the order leaves the open list and shows up under the second tab as
        // waiting for service.
        assertNull(row(open, "日常保洁 3小时"));
        assertEquals("待服务", label(tab(1), "日常保洁 3小时"));
    }

    @Test
    public void eachStatusOffersItsButtons() {
        ListView open = tab(0);
        assertEquals("查看路线|立即接单|", buttons(open, "日常保洁 3小时"));
        assertEquals("拒绝接单|查看路线|立即接单|", buttons(open, "家电清洗 空调"));
        assertEquals("查看详情|", buttons(open, "旧家电回收"));
        // A recycle order also hides its amount block.
        assertEquals(View.GONE, row(open, "旧家电回收").findViewById(R.id.ll_amount).getVisibility());
        ListView mine = tab(1);
        assertEquals("取消订单|查看路线|开始服务|", buttons(mine, "深度保洁 5小时"));
        assertEquals("待补差价|确认完成|", buttons(mine, "日常保洁 2小时"));
        assertEquals("待补差价|", buttons(mine, "管道疏通"));
        assertEquals("待补差价|", buttons(mine, "沙发清洗"));
        assertEquals("", buttons(tab(2), "开荒保洁"));
    }

    @Test
    public void aReusedRowShowsTheButtonsOfItsNewOrder() {
        // Each entry holds order_status, from and the expected buttons. The rows are rendered one
        // after another into a single reused view, so each must reset what the previous order
        // showed; for example, the "4" row after the "retrieve" row must show only its own button.
        String[][] orders = {{"-1", "", ""}, {"0", "retrieve", "查看详情|"}, {"4", "", "等待确认|"},
                {"0", "", "查看路线|立即接单|"}, {"3", "", "待补差价|确认完成|"}};
        ArrayList<OrderModel> list = new ArrayList<>();
        for (String[] o : orders) {
            // Only the fields that decide the buttons are set, with both flags at "0".
            list.add(new Gson().fromJson("{\"order_status\":\"" + o[0] + "\",\"from\":\"" + o[1]
                    + "\",\"is_paidan\":\"0\",\"is_period\":\"0\"}", OrderModel.class));
        }
        tab(0);
        OrderAdapter adapter = new OrderAdapter(main, list, 1);
        View row = null;
        for (int i = 0; i < orders.length; i++) {
            // The previous row is passed back as convertView, which is what makes the adapter
            // reuse it.
            row = adapter.getView(i, row, null);
            // The failure message joins status and from, for example "0retrieve".
            assertEquals(orders[i][0] + orders[i][1], orders[i][2], buttons(row));
        }
    }

    @Test
    public void refuseAndCancelEachSayWhatWasDone() {
        ListView open = tab(0);
        tap(open, "家电清洗 空调", "拒绝接单");
        // The refusal is recorded as status "-1" before the dialog, and the row is gone after
        // confirm; cancelling behaves the same way in the second tab.
        assertEquals("-1", server.order("1002").status());
        confirm("拒绝订单成功");
        assertNull(row(open, "家电清洗 空调"));
        ListView mine = tab(1);
        tap(mine, "深度保洁 5小时", "取消订单");
        assertEquals("-1", server.order("1004").status());
        confirm("取消订单成功");
        assertNull(row(mine, "深度保洁 5小时"));
    }

    @Test
    public void pzTypeDecidesThePhotoStep() {
        // pz_type 0: start and finish go straight to the server
        tap(tab(0), "日常保洁 3小时", "立即接单");
        confirm("接单成功，请尽快赶往目的地!");
        ListView mine = tab(1);
        tap(mine, "日常保洁 3小时", "开始服务");
        confirm("开始服务，有劳啦!");
        tap(mine, "日常保洁 3小时", "确认完成");
        confirm("服务完成，辛苦啦!");
        // Status "4" with no photos on either step.
        assertOrder("1001", "4", 0, 0);
        // pz_type 1: photos may be skipped
        tap(mine, "日常保洁 2小时", "确认完成");
        press(alert("此类服务完成工作前可拍照"), DialogInterface.BUTTON_NEGATIVE);
        confirm("服务完成，辛苦啦!");
        // Skipping the photos still completes the order.
        assertOrder("1005", "4", 0, 0);
        // pz_type 2: photos are required (startWorkWithTwoPicturesFromTheCamera); cancel sends nothing
        tap(mine, "深度保洁 5小时", "开始服务");
        press(alert("此类服务开始工作前需要拍照"), DialogInterface.BUTTON_NEGATIVE);
        // Cancelling the required-photo question leaves the order at status "1" and starts no
        // activity.
        assertOrder("1004", "1", 0, 0);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** Takes a picture the way the device's camera app answers PictureSelector's capture intent. */
    private static void takePicture(AddPhotoActivity add, int color) throws Exception {
        RecyclerView grid = add.findViewById(R.id.rvList);
        // PictureSelector ignores a tap within 600 ms of its last one, kept statically while the clock restarts with each test
        Field last = DoubleUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
        // Running the main looper for a second moves the clock past the 600 ms window as well.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The last tile in the grid is the one tapped to start a capture.
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        // A one-slot array lets the lambda hand the matched intent back out.
        Intent[] capture = new Intent[1];
        waitUntil(() -> {
            ShadowActivity.IntentForResult r = shadowOf(add).getNextStartedActivityForResult();
            // Keeps polling until a capture intent is started, passing over anything else started
            // for a result.
            return r != null && MediaStore.ACTION_IMAGE_CAPTURE.equals((capture[0] = r.intent).getAction());
        });
        Uri out = capture[0].getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // the luckProvider maps "camera_photos" to the file system root
        Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        picture.eraseColor(color);
        // Removing the "/camera_photos" prefix from the output Uri's path gives the file path, so
        // the JPEG lands where the picker will read it.
        try (OutputStream file = new FileOutputStream(out.getPath().substring("/camera_photos".length()))) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, file);
        }
        // The tile count before the result, so the wait below needs exactly one new tile.
        int tiles = grid.getAdapter().getItemCount();
        // Delivering RESULT_OK answers the capture intent the way the camera app would.
        shadowOf(add).receiveResult(capture[0], Activity.RESULT_OK, new Intent());
        waitUntil(() -> grid.getAdapter().getItemCount() == tiles + 1);
        frames();
    }

    @Test
    public void startWorkWithTwoPicturesFromTheCamera() throws Exception {
        // the device has a camera app
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        // Implicit intents only resolve to activities whose filter has CATEGORY_DEFAULT.
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(camera);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(camera, capture);

        ListView mine = tab(1);
        tap(mine, "深度保洁 5小时", "开始服务");
        press(alert("此类服务开始工作前需要拍照"), DialogInterface.BUTTON_POSITIVE);
        // The photo screen is started with the order id, and the test builds it directly from that
        // intent.
        Intent photo = shadowOf(main).getNextStartedActivity();
        assertEquals("1004", photo.getStringExtra("order_id"));
        AddPhotoActivity add = Robolectric.buildActivity(AddPhotoActivity.class, photo).setup().get();
        assertEquals("上传并开始服务", text(add, R.id.tv_upload));
        // Two different colours give two separate pictures.
        takePicture(add, 0xff3366cc);
        takePicture(add, 0xffcc6633);
        add.findViewById(R.id.tv_upload).performClick();
        assertTrue(add.isFinishing());
        // The photo screen's result is handed back to the main screen by hand, as the system would
        // do on return.
        shadowOf(main).receiveResult(photo, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        frames();
        // Uploading the two photos moves the order to status "3" with two start photos and no
        // finish photos.
        assertOrder("1004", "3", 2, 0);
        confirm("开始服务，有劳啦!");
        assertEquals("服务中", label(mine, "深度保洁 5小时"));
    }

    @Test
    public void setThePriceDifference() {
        ListView mine = tab(1);
        tap(mine, "沙发清洗", "待补差价");
        Dialog pay = latestDialog();
        pay.findViewById(R.id.Btn_next).performClick();
        // Tapping next with no amount is refused with a toast and nothing is sent.
        waitForToast("收入金额不能为空");
        ((EditText) pay.findViewById(R.id.Ed_paymoney)).setText("30");
        pay.findViewById(R.id.Btn_next).performClick();
        frames();
        // "30" is stored as "30.00" with status "6", and the row's label stays as it was.
        assertEquals("30.00", server.order("1010").serviceCj());
        assertEquals("6", server.order("1010").status());
        assertEquals("待补差价", label(mine, "沙发清洗"));
    }

    @Test
    public void detailDialogShowsThePayCodeAndOpensTheScanner() throws Exception {
        ListView mine = tab(1);
        tap(mine, "管道疏通", "待补差价");
        Dialog detail = latestDialog();
        // The detail dialog shows the order number, service and price joined with spaces, here
        // order 1006 at 30.00.
        assertEquals("1006 管道疏通 ￥30.00", text(detail, R.id.order_no) + " " + text(detail, R.id.orderTyppe) + " " + text(detail, R.id.orderPrice));
        detail.findViewById(R.id.fukuan).performClick();
        frames();
        // Reads the QR bitmap drawn in the payment dialog back into ARGB pixels for decoding.
        Bitmap qr = ((BitmapDrawable) ((ImageView) latestDialog().findViewById(R.id.qrImage)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // read as drawn on screen: zxing 3.3.3's finder misses about a quarter of such perfect codes, the pure reader none
        String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(),
                qr.getHeight(), pixels))), Map.of(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
        // The expected link is the base URL with "api.php" replaced by the pay page and this
        // order's id.
        assertEquals(server.baseUrl().replace("api.php", "page/pay.html?order_id=1006"), link);

        // The detail dialog is opened again, and its scan button starts the scanner for order
        // 1006.
        tap(mine, "管道疏通", "待补差价");
        latestDialog().findViewById(R.id.btn_saoma).performClick();
        Intent scan = nextStarted(main);
        assertEquals(ServiceCaptureActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals("1006", scan.getStringExtra("orderId"));
    }

    @Test
    public void routeAndEvaluationOpenForTheirOrder() {
        ListView open = tab(0);
        String address = text(row(open, "日常保洁 3小时"), R.id.mTvAddres);
        tap(open, "日常保洁 3小时", "查看路线");
        Intent route = nextStarted(main);
        // The route screen gets the order id under "OrderIdKey" and shows the same address as the
        // row.
        assertEquals("1001", route.getStringExtra("OrderIdKey"));
        LookPathActivity path = launch(LookPathActivity.class, route);
        waitUntil(() -> address.equals(text(path, R.id.mTvAddres)));

        // This entry opens the history screen, whose list uses the same row layout and helpers.
        orders.getView().findViewById(R.id.mTvExceptionOrder).performClick();
        HistoryOrderActivity history = launch(HistoryOrderActivity.class, nextStarted(main));
        tap(history.findViewById(R.id.lsitview), "日常保洁 3小时", "查看评价");
        Intent evaluate = nextStarted(history);
        // The history row with the same title is a different order, 1007.
        assertEquals("1007", evaluate.getStringExtra("OrderIdKey"));
        EvaluateActivity shown = launch(EvaluateActivity.class, evaluate);
        waitUntil(() -> "阿姨很细心，打扫得很干净！".equals(text(shown, R.id.mTvContent)));
    }

    @Test
    public void recycleOrderAsksAboutTheChargeBeforeDetails() {
        ListView open = tab(0);
        // a tap on the row itself asks too
        View row = row(open, "旧家电回收");
        // A touch down and a touch up 50 ms apart at one point make a real tap on the row that
        // passes through touch handling rather than performClick.
        long t = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        frames();
        press(alert("查看此订单需支付15.00元，是否继续？"), DialogInterface.BUTTON_NEGATIVE);
        // Declining the charge starts nothing; the same question comes back on the next tap.
        assertNull(shadowOf(main).getNextStartedActivity());
        tap(open, "旧家电回收", "查看详情");
        press(alert("查看此订单需支付15.00元，是否继续？"), DialogInterface.BUTTON_NEGATIVE);
        assertNull(shadowOf(main).getNextStartedActivity());
        tap(open, "旧家电回收", "查看详情");
        press(alert("查看此订单需支付15.00元，是否继续？"), DialogInterface.BUTTON_POSITIVE);
        Intent details = nextStarted(main);
        assertEquals(OrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        // Only after agreeing does the details screen open, with the order id under "OrderKey".
        assertEquals("1003", details.getStringExtra("OrderKey"));
    }
}
