/*
 * A two-button prompt configured through chained setters that each return this. The setters only
 * store text and listeners, and onCreate reads the stored text when the dialog is first shown.
 * Text set after that first show is not applied. Listeners, however, are read at click time, so
 * they can still be swapped later. A null button text keeps the label from the layout.
 */
package com.dorronor.houseStaff.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dorronor.houseStaff.R;
import com.dorronor.houseStaff.utils.Utils;

/**
 * 标题、内容和两个按钮的提示框。按钮点击先回调再关闭；标题为空时隐藏。
 */
public class CallDialog extends Dialog {

    /**
     * Kept so onCreate can measure the screen width.
     */
    private Context context;
    private String tipTitle;
    private String message;
    private String negativeText;
    private String positiveText;
    private View.OnClickListener negativeListener;
    private View.OnClickListener positiveListener;

    public CallDialog(Context context) {
        super(context, R.style.DialogTheme);
        this.context = context;
    }

    public CallDialog setTipTitle(String tipTitle) {
        this.tipTitle = tipTitle;
        return this;
    }

    public CallDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public CallDialog setNegativeButton(String text, View.OnClickListener listener) {
        this.negativeText = text;
        this.negativeListener = listener;
        return this;
    }

    public CallDialog setPositiveButton(String text, View.OnClickListener listener) {
        this.positiveText = text;
        this.positiveListener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_call);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The width is four fifths of the screen; for example, 720 px gives 576 px.
        lp.width = 4 * Utils.getScreenW(context) / 5;
        window.setAttributes(lp);

        TextView tvTitle = findViewById(R.id.tv_call_title);
        TextView tvMessage = findViewById(R.id.tv_call_message);
        TextView tvNegative = findViewById(R.id.tv_call_negative);
        TextView tvPositive = findViewById(R.id.tv_call_positive);

        if (TextUtils.isEmpty(tipTitle)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(tipTitle);
        }
        // The message is set even when null, which leaves the text view empty.
        tvMessage.setText(message);
        // Only a non-null text overrides the label from the layout; an empty string does replace
        // it.
        if (negativeText != null) {
            tvNegative.setText(negativeText);
        }
        if (positiveText != null) {
            tvPositive.setText(positiveText);
        }
        // The listener field is read when the button is clicked, not captured here, so
        // setNegativeButton after show still changes what runs.
        tvNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (negativeListener != null) {
                    negativeListener.onClick(v);
                }
                // dismiss comes after the listener, so the listener still sees the dialog open and
                // can read its views.
                dismiss();
            }
        });
        tvPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (positiveListener != null) {
                    positiveListener.onClick(v);
                }
                dismiss();
            }
        });
    }
}
