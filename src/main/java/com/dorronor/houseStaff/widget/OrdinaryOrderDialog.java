/*
 * Shows a single message, fixed at construction, with one confirm button, sized to four fifths of
 * the screen width. The optional onPostClick callback runs only after the dialog has been
 * dismissed.
 */
package com.dorronor.houseStaff.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dorronor.houseStaff.R;
import com.dorronor.houseStaff.utils.Utils;

/**
 * 订单操作结果提示，点击确定关闭并回调
 */
public class OrdinaryOrderDialog extends Dialog {

    private Context context;
    private String message;
    /**
     * Optional; when null, confirm only closes the dialog.
     */
    private onPostClick mOnPostClick;

    public OrdinaryOrderDialog(Context context, String message) {
        super(context, R.style.DialogTheme);
        this.context = context;
        this.message = message;
    }

    /**
     * The callback is read at click time, so it may be set before or after the dialog is shown.
     */
    public void setmOnPostClick(onPostClick mOnPostClick) {
        this.mOnPostClick = mOnPostClick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ordinary_order);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // For example, 1080 px gives 864 px.
        lp.width = 4 * Utils.getScreenW(context) / 5;
        window.setAttributes(lp);
        ((TextView) findViewById(R.id.tv_ordinary_message)).setText(message);
        findViewById(R.id.tv_ordinary_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback, so a callback that opens another
                // dialog or closes the screen runs after this one is gone.
                dismiss();
                if (mOnPostClick != null) {
                    mOnPostClick.onClick();
                }
            }
        });
    }

    public interface onPostClick {
        void onClick();
    }
}
