/*
 * Checks that the introduction edit screen refuses empty and whitespace-only text, staying open
 * and leaving the server's stored introduction as it was; empty text is refused before any
 * request, blank text only after a request whose spinner is then closed.
 */
package com.dorronor.houseStaff.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.EditText;

import com.dorronor.houseStaff.AppTest;
import com.dorronor.houseStaff.R;

import org.junit.Test;

import stubs.server.StubApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class PersonIntroductionActivityTest extends AppTest {

    /** Empty text is refused on the phone; blank text by the server, whose refusal closes the spinner. */
    @Test
    public void refusedIntroductionKeepsScreenAndDismissesSpinner() {
        logIn();
        String intro = server.staffByMobile(StubApiServer.STAFF_MOBILE).intro();
        // The current introduction goes in under "UserInfo", and the final assertion compares the
        // server copy against this same value to show nothing was saved.
        PersonIntroductionActivity edit = launch(PersonIntroductionActivity.class,
                new Intent(app, PersonIntroductionActivity.class).putExtra("UserInfo", intro));
        EditText content = edit.findViewById(R.id.mEdContent);
        content.setText("");
        edit.findViewById(R.id.tv_submit).performClick();
        waitForToast("简介不能为空");
        // No dialog at all means no progress spinner was ever created, so the empty text was
        // stopped before any request was sent.
        assertNull(latestDialog());

        // Three spaces are not an empty string, so they get past the on-phone check and reach the
        // server, which answers with the second toast.
        content.setText("   ");
        edit.findViewById(R.id.tv_submit).performClick();
        waitForToast("请填写个人简介");
        Dialog spinner = latestDialog();
        // The spinner now exists, which shows a request was made; it must also be dismissed once
        // the refusal comes back.
        assertTrue(spinner instanceof ProgressDialog);
        assertFalse(spinner.isShowing());
        // A refusal must not close the editor.
        assertFalse(edit.isFinishing());
        assertEquals(intro, server.staffByMobile(StubApiServer.STAFF_MOBILE).intro());
    }
}
