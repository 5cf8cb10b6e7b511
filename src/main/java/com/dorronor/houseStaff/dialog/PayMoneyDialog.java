/*
 * Dialog that asks for a payment amount and hands it to a caller-supplied listener. onCreate sets
 * the layout, binds the input and button, and sizes the window to four fifths of screen width. It
 * then attaches the button's click handler, which checks the input before calling the listener and
 * dismissing.
 */
package com.dorronor.houseStaff.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorronor.houseStaff.R;
import com.dorronor.houseStaff.utils.ToastUtil;
import com.dorronor.houseStaff.utils.Utils;

public class PayMoneyDialog extends Dialog {


    private Context context;
    private PayMoneyDialogClieckLinter mPayMoneyDialogClieckLinter;

    public void setmPayMoneyDialogClieckLinter(PayMoneyDialogClieckLinter mPayMoneyDialogClieckLinter) {
        this.mPayMoneyDialogClieckLinter = mPayMoneyDialogClieckLinter;
    }

    public PayMoneyDialog(Context context) {
        super(context, R.style.DialogTheme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_pay_money);
        ButterKnife.bind(this);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = 4 * Utils.getScreenW(context) / 5;
        window.setAttributes(lp);


        // The listener is attached here because the generated binder sets no click handlers for
        // this dialog.
        BtnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only zero-length input is rejected. Whitespace, "0" or non-numeric text passes
                // through unchanged as the raw string.
                if (TextUtils.isEmpty(EdPaymoney.getText())) {
                    ToastUtil.show(context, context.getString(R.string.收入金额不能为空));
                } else {
                    // With no listener set, a filled-in amount is ignored and the dialog stays
                    // open.
                    if (mPayMoneyDialogClieckLinter != null) {
                        mPayMoneyDialogClieckLinter.paymoney(EdPaymoney.getText().toString());
                        dismiss();
                    }
                }
            }
        });

    }

    EditText EdPaymoney;
    TextView BtnNext;


    public interface PayMoneyDialogClieckLinter {
        void paymoney(String paymoney);
    }
}
