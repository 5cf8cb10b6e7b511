/*
 * A horizontal row inflated from its own layout, holding a checkbox and two text links. The links
 * open the agreement and policy pages through PrivacyPolicyUtil. isAgreed returns the checkbox
 * state for the host screen to check.
 */
package com.dorronor.houseStaff.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.dorronor.houseStaff.R;
import com.dorronor.houseStaff.utils.PrivacyPolicyUtil;

/**
 * 登录/注册页底部：勾选同意《用户协议》《隐私政策》
 */
public class PrivacyPolicyBottomView extends LinearLayout {

    private CheckBox mCbAgree;

    public PrivacyPolicyBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Passing this with true makes the layout's views children of this LinearLayout, so the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.view_privacy_policy_bottom, this, true);
        mCbAgree = findViewById(R.id.cb_agree);
        findViewById(R.id.tv_user_agreement).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // getContext() is the Context the view was built with.
                PrivacyPolicyUtil.checkUserAgreementDetail(getContext());
            }
        });
        findViewById(R.id.tv_privacy_policy).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PrivacyPolicyUtil.checkPrivacyPolicyDetail(getContext());
            }
        });
    }

    public boolean isAgreed() {
        // Reads the live checkbox state on each call; nothing is cached.
        return mCbAgree.isChecked();
    }
}
