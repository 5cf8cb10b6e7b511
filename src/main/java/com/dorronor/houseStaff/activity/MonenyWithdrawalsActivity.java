/*
 * Hosts a withdrawal screen whose views are bound by ButterKnife from the annotated fields.
 * initView inflates the layout and binds, and initData then configures the toolbar, which needs
 * the bound fields, so initView must run first.
 */
package com.dorronor.houseStaff.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorronor.houseStaff.R;

public class MonenyWithdrawalsActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.mTvBackName)
    TextView mTvBackName;
    @BindView(R.id.mLayoutBankAdd)
    LinearLayout mLayoutBankAdd;
    @BindView(R.id.mTvBankNumber)
    TextView mTvBankNumber;
    @BindView(R.id.mTvBackAccount)
    TextView mTvBackAccount;
    @BindView(R.id.mEdBackMoneny)
    EditText mEdBackMoneny;
    @BindView(R.id.MTvSubmit)
    TextView MTvSubmit;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_moneny_withdrawals);
        // Binding looks the views up in the inflated layout, so it must follow setContentView; any
        // @BindView id missing from the layout throws here.
        ButterKnife.bind(this);

    }

    @Override
    protected void initData() {
        initActionBar();
    }

    private void initActionBar() {
        // The toolbar's navigation icon closes the screen by finishing the activity.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mTvTitle.setText(R.string.余额提现);
    }

    public void onClick(View view) {
        switch (view.getId()) {

        }
    }
}
