/*
 * Shows a full-screen popup offering camera, a single gallery pick or cancel, and reports the
 * choice to an onClieck listener as the string "openCamera" or "openGallerySingle". Creat inflates
 * the layout, wires the listeners and stores the window in the public static mPopupWindow. The
 * listeners and mPopupWindowdismiss all act on that field.
 */
package com.dorronor.houseStaff.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorronor.houseStaff.R;

public class ImageViewPopuwindow {

    public static PopupWindow mPopupWindow;

    public static void Creat(Context context, View parent, onClieck onClieck) {

        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_select, null);
        LinearLayout layout = contentView.findViewById(R.id.content);
        TextView openCamera = contentView.findViewById(R.id.openCamera);
        TextView openGallerySingle = contentView.findViewById(R.id.openGallerySingle);
        TextView cancel = contentView.findViewById(R.id.cancel);

        // Tapping the background layout dismisses the popup without reporting a choice, just like
        // cancel.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });
        openCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener hears "openCamera" before the popup is dismissed; the gallery
                // option below uses the reverse order.
                onClieck.onItemCleck("openCamera");
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }

            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();

                }
            }
        });


        openGallerySingle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();

                }
                onClieck.onItemCleck("openGallerySingle");

            }
        });
        // The window is created after the listeners are set, which works because they read
        // mPopupWindow when clicked, not when attached; the true argument makes it focusable.
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setContentView(contentView);
        if (mPopupWindow != null && !mPopupWindow.isShowing()) {
            mPopupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * An instance method that acts on the static window, so any instance closes the popup Creat
     * showed last.
     */
    public void mPopupWindowdismiss() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    public interface onClieck {
        void onItemCleck(String itemName);
    }
}
