/*
 * Checks that the withdrawal screen opens with its title and each of the six listed views shown,
 * keeps a decimal amount as typed, and finishes when the toolbar's back arrow is clicked.
 */
package com.dorronor.houseStaff.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dorronor.houseStaff.AppTest;
import com.dorronor.houseStaff.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Nothing in the app starts this screen; its submit handler stays empty. */
public class MonenyWithdrawalsActivityTest extends AppTest {

    @Test
    public void opensWithItsFields() {
        MonenyWithdrawalsActivity screen = launch(MonenyWithdrawalsActivity.class);
        assertEquals("余额提现", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        for (int id : new int[]{R.id.mLayoutBankAdd, R.id.mTvBackName, R.id.mTvBankNumber, R.id.mEdBackMoneny,
                R.id.mTvBackAccount, R.id.MTvSubmit}) {
            assertTrue(screen.findViewById(id).isShown());
        }
        EditText amount = screen.findViewById(R.id.mEdBackMoneny);
        // A value with one fraction digit must come back from the amount field unchanged.
        amount.setText("50.5");
        assertEquals("50.5", amount.getText().toString());

        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        // The back arrow is found by type rather than by id: each ImageButton child of the toolbar
        // is clicked, and then the screen must be finishing.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof ImageButton) {
                child.performClick(); // the back arrow
            }
        }
        assertTrue(screen.isFinishing());
    }
}
