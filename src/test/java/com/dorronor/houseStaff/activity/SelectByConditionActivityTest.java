/*
 * Drives the history screen's filter screen and checks that the month or week choice, a date range
 * and typed order text replace one another. It also checks which extras the filter returns and
 * which orders the history list then shows. The history helpers come from
 * HistoryOrderActivityTest, and each round reopens the filter from the same history screen, so
 * what one round leaves selected carries into the next.
 */
package com.dorronor.houseStaff.activity;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import com.dorronor.houseStaff.AppTest;
import com.dorronor.houseStaff.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;

import static com.dorronor.houseStaff.activity.HistoryOrderActivityTest.applyFilter;
import static com.dorronor.houseStaff.activity.HistoryOrderActivityTest.openFilter;
import static com.dorronor.houseStaff.activity.HistoryOrderActivityTest.openHistory;
import static com.dorronor.houseStaff.activity.HistoryOrderActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class SelectByConditionActivityTest extends AppTest {

    /** Taps a date row and picks the day this many days back in the date picker. */
    private static String pickDate(SelectByConditionActivity filter, int rowId, int daysAgo) {
        tap(filter.findViewById(rowId));
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -daysAgo);
        DatePickerDialog picker = (DatePickerDialog) latestDialog();
        // Calendar.MONTH and DatePickerDialog.updateDate both count months from 0, so the month
        // passes through unchanged.
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // This yyyy-MM-dd pattern must match the text the screen puts in the date rows and in the
        // end_time extra, or the equality checks fail.
        return new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
    }

    private static String text(SelectByConditionActivity filter, int id) {
        return ((TextView) filter.findViewById(id)).getText().toString();
    }

    @Test
    public void choicesAreExclusiveAndTheDateRangeIsSentAsSeconds() {
        logIn();
        HistoryOrderActivity history = openHistory();
        SelectByConditionActivity filter = openFilter(history);
        // a month, then a date range: the range replaces the month
        tap(filter.findViewById(R.id.mTvMonth));
        // A start six days back and an end five days back give a range of two calendar days, with
        // the start before the end.
        String start = pickDate(filter, R.id.mlayout_strattime, 6);
        String end = pickDate(filter, R.id.mlayout_StopTime, 5);
        assertEquals(start, text(filter, R.id.mtvStartTime));
        tap(filter.findViewById(R.id.mTvConfirmationcreening));
        // The month was tapped first, so a null pay_time shows that picking the range dropped it.
        assertNull(shadowOf(filter).getResultIntent().getStringExtra("pay_time"));
        assertEquals(end, shadowOf(filter).getResultIntent().getStringExtra("end_time"));
        // sent as the seconds of the start day's midnight up to the midnight after the end day
        assertEquals(Arrays.asList("1008", "1012", "1009"), applyFilter(history, filter, 3));

        // typing an order text clears the restored range
        filter = openFilter(history);
        // Reopening restores the range chosen in the previous round, which is what the typed text
        // then has to clear.
        assertEquals(start, text(filter, R.id.mtvStartTime));
        ((EditText) filter.findViewById(R.id.mEdOrderId)).setText("1020");
        // The rows reset to the unselected text as soon as text is typed, before confirm is
        // tapped.
        assertEquals("请选择", text(filter, R.id.mtvStartTime));
        assertEquals("请选择", text(filter, R.id.mTvStopTime));
        tap(filter.findViewById(R.id.mTvConfirmationcreening));
        assertEquals(Arrays.asList("1020"), applyFilter(history, filter, 1));

        // a date row clears the text; a start with no end is refused; the week clears the start
        filter = openFilter(history);
        // A fresh start date is picked; the next assertion shows this empties the order text
        // restored from the previous round.
        pickDate(filter, R.id.mlayout_strattime, 3);
        assertEquals("", text(filter, R.id.mEdOrderId));
        tap(filter.findViewById(R.id.mTvConfirmationcreening));
        // With a start but no end, confirm shows the missing-end toast and the filter stays open.
        assertEquals("请选择结束时间", ShadowToast.getTextOfLatestToast());
        assertFalse(filter.isFinishing());
        // Choosing the week resets the half-filled range, so the following confirm is accepted.
        tap(filter.findViewById(R.id.mTvWeek));
        assertEquals("请选择", text(filter, R.id.mtvStartTime));
        tap(filter.findViewById(R.id.mTvConfirmationcreening));
        assertEquals("week", shadowOf(filter).getResultIntent().getStringExtra("pay_time"));
        // The week list holds the three orders of the two-day range plus two more.
        assertEquals(Arrays.asList("1011", "1007", "1008", "1012", "1009"), applyFilter(history, filter, 5));
    }
}
