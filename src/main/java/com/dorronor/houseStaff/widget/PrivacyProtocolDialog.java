/*
 * Shows the privacy prompt with four tappable texts, all routed to one onClick. Two of them open
 * the agreement and policy pages and leave the dialog up. Agree and refuse dismiss the dialog and
 * then report to the optional listener.
 */
package com.dorronor.houseStaff.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dorronor.houseStaff.R;
import com.dorronor.houseStaff.utils.PrivacyPolicyUtil;
import com.dorronor.houseStaff.utils.Utils;

/**
 * 首次启动的隐私政策弹窗，不可取消，只能同意或拒绝
 */
public class PrivacyProtocolDialog extends Dialog implements View.OnClickListener {

    private Context context;
    /**
     * Optional; when null, agree and refuse still close the dialog, but nothing else happens.
     */
    private OnProtocolClickListener onProtocolClickListener;

    public PrivacyProtocolDialog(Context context) {
        super(context, R.style.DialogTheme);
        this.context = context;
        // Back presses and outside taps are ignored, so only the agree or refuse branches close
        // the dialog.
        setCancelable(false);
    }

    public void setOnProtocolClickListener(OnProtocolClickListener onProtocolClickListener) {
        this.onProtocolClickListener = onProtocolClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy_protocol);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = 4 * Utils.getScreenW(context) / 5;
        window.setAttributes(lp);
        // All four texts share this dialog as their listener; onClick tells them apart by view id.
        findViewById(R.id.tv_user_agreement).setOnClickListener(this);
        findViewById(R.id.tv_privacy_policy).setOnClickListener(this);
        findViewById(R.id.tv_agree).setOnClickListener(this);
        findViewById(R.id.tv_refuse).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A view id that matches no branch does nothing.
        int id = v.getId();
        if (id == R.id.tv_user_agreement) {
            // The dialog stays open while the agreement or policy page is shown.
            PrivacyPolicyUtil.checkUserAgreementDetail(context);
        } else if (id == R.id.tv_privacy_policy) {
            PrivacyPolicyUtil.checkPrivacyPolicyDetail(context);
        } else if (id == R.id.tv_agree) {
            // The dialog is dismissed before the callback, so listener code runs with the dialog
            // already closed.
            dismiss();
            if (onProtocolClickListener != null) {
                onProtocolClickListener.onAgree();
            }
        } else if (id == R.id.tv_refuse) {
            dismiss();
            if (onProtocolClickListener != null) {
                onProtocolClickListener.onRefuse();
            }
        }
    }

    public interface OnProtocolClickListener {
        void onAgree();

        void onRefuse();
    }
}
