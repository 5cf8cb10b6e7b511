package com.dorronor.houseStaff.activity;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.dorronor.houseStaff.AppTest;
import com.dorronor.houseStaff.MainActivity;
import com.dorronor.houseStaff.R;
import com.dorronor.houseStaff.api.Api;
import com.liaoinstan.springview.widget.SpringView;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class HistoryOrderActivityTest extends AppTest {

    /** The order ids of the rows shown, read from the details screen each row opens. */
    static List<String> rows(HistoryOrderActivity history) {
        ListView list = history.findViewById(R.id.lsitview);
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            list.getAdapter().getView(i, null, list).performClick();
            ids.add(shadowOf(history).getNextStartedActivity().getStringExtra("OrderKey"));
        }
        return ids;
    }

    /** Lets the refresh animations run on the looper's clock until the condition holds. */
    static void animateUntil(BooleanSupplier condition) {
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    /** Waits out the filter screen's guard against fast repeated taps, then taps. */
    static void tap(android.view.View view) {
        settle();
        settle();
        settle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The history screen as the order tab's 历史订单 link opens it, with its first page loaded. */
    static HistoryOrderActivity openHistory() {
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.mTvExceptionOrder).performClick();
        Intent intent = nextStarted(main);
        assertEquals(HistoryOrderActivity.class.getName(), intent.getComponent().getClassName());
        HistoryOrderActivity history = launch(HistoryOrderActivity.class, intent);
        SpringView spring = history.findViewById(R.id.content_view);
        animateUntil(() -> spring.getState() == RefreshState.None
                && ((ListView) history.findViewById(R.id.lsitview)).getAdapter().getCount() == 10);
        return history;
    }

    /** Opens the filter screen from the history screen's filter icon. */
    static SelectByConditionActivity openFilter(HistoryOrderActivity history) {
        history.findViewById(R.id.MivRinghtImaged).performClick();
        Intent intent = shadowOf(history).peekNextStartedActivityForResult().intent;
        assertEquals(SelectByConditionActivity.class.getName(), intent.getComponent().getClassName());
        return launch(SelectByConditionActivity.class, intent);
    }

    /** Hands the filter screen's result back to the history screen, which sends it. */
    static List<String> applyFilter(HistoryOrderActivity history, SelectByConditionActivity filter, int rowCount) {
        Intent request = shadowOf(history).getNextStartedActivityForResult().intent;
        shadowOf(history).receiveResult(request, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        ListView list = history.findViewById(R.id.lsitview);
        waitUntil(() -> list.getAdapter().getCount() == rowCount);
        return rows(history);
    }

    @Test
    public void historyShowsStatus4OrdersPageByPage() {
        logIn();
        HistoryOrderActivity history = openHistory();
        assertEquals("历史订单", ((TextView) history.findViewById(R.id.tv_title)).getText().toString());
        // done and cancelled orders of this staff member, newest first
        assertEquals(Arrays.asList("1011", "1007", "1008", "1012", "1009", "1013", "1014", "1015", "1016", "1017"),
                rows(history));
        SpringView spring = history.findViewById(R.id.content_view);
        spring.autoLoadMore();
        ListView list = history.findViewById(R.id.lsitview);
        animateUntil(() -> list.getAdapter().getCount() == 13);
        assertEquals(Arrays.asList("1018", "1019", "1020"), rows(history).subList(10, 13));
    }

    @Test
    public void filterChosenAfterPage2ShowsItsFirstPage() {
        logIn();
        HistoryOrderActivity history = openHistory();
        SpringView spring = history.findViewById(R.id.content_view);
        spring.autoLoadMore();
        ListView list = history.findViewById(R.id.lsitview);
        animateUntil(() -> list.getAdapter().getCount() == 13 && spring.getState() == RefreshState.None);
        SelectByConditionActivity filter = openFilter(history);
        tap(filter.findViewById(R.id.mTvWeek));
        tap(filter.findViewById(R.id.mTvConfirmationcreening));
        // back on the history screen: the result sends the filter with page 2, then onResume refreshes;
        // the reply to the first request lands while the refresh still animates
        Intent request = shadowOf(history).getNextStartedActivityForResult().intent;
        shadowOf(history).receiveResult(request, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(history);
        settle();
        animateUntil(() -> spring.getState() == RefreshState.None && !busy());
        assertEquals(Arrays.asList("1011", "1007", "1008", "1012", "1009"), rows(history));
    }

    @Test
    public void aFailedLoadEndsAndItsPageComesNextAndAnEmptyDateIsLeftOut() {
        logIn();
        HistoryOrderActivity history = openHistory();
        SpringView spring = history.findViewById(R.id.content_view);
        ListView list = history.findViewById(R.id.lsitview);
        Api.BASE_URL = server.baseUrl().replace("/api.php", "/gone");
        spring.autoLoadMore();
        animateUntil(() -> spring.getState() == RefreshState.None && !busy());
        Api.BASE_URL = server.baseUrl();
        spring.autoLoadMore();
        animateUntil(() -> list.getAdapter().getCount() == 13 && spring.getState() == RefreshState.None);
        assertEquals("1018", rows(history).get(10));
        // a filter back with an empty start date: the rest is sent, from page 1
        openFilter(history);
        Intent request = shadowOf(history).getNextStartedActivityForResult().intent;
        shadowOf(history).receiveResult(request, 1002, new Intent().putExtra("bg_time", "").putExtra("end_time", ""));
        waitUntil(() -> list.getAdapter().getCount() == 10);
    }

    @Test
    public void orderTextFilterComesBackAndIsSent() {
        logIn();
        HistoryOrderActivity history = openHistory();
        SelectByConditionActivity filter = openFilter(history);
        ((EditText) filter.findViewById(R.id.mEdOrderId)).setText("1020");
        tap(filter.findViewById(R.id.mTvConfirmationcreening));
        assertEquals(1002, shadowOf(filter).getResultCode());
        assertEquals(Arrays.asList("1020"), applyFilter(history, filter, 1));
        // the filter screen opens again with the filter in use
        filter = openFilter(history);
        assertEquals("1020", ((EditText) filter.findViewById(R.id.mEdOrderId)).getText().toString());
    }
}
