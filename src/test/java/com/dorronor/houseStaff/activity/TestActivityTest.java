/*
 * Launches TestActivity and checks that it writes exactly one log line under the dashes tag, with
 * message "0".
 */
package com.dorronor.houseStaff.activity;

import com.dorronor.houseStaff.AppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import static org.junit.Assert.assertEquals;

/** The test screen parses its JSON and logs the list size. */
public class TestActivityTest extends AppTest {

    @Test
    public void logsTheSizeOfTheParsedList() {
        // Clears earlier logs so that only this launch's entries are counted.
        ShadowLog.clear();
        launch(TestActivity.class);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("----------");
        assertEquals(1, logs.size());
        assertEquals("0", logs.get(0).msg);
    }
}
