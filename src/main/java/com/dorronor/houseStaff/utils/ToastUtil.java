package com.dorronor.houseStaff.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtil {
    /**
     * One Toast is reused, so a new message replaces the one on screen instead of queuing. It holds
     * the application context, not the first caller's.
     */
    static Toast mToast;

    public static void show(Context context, String msg) {
        if (mToast == null) {
            mToast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(msg);
        }
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.show();
    }

    /**
     * Does nothing if no toast has been shown yet.
     */
    public static void hideToast() {
        if (mToast != null) {
            mToast.cancel();
        }
    }
}
