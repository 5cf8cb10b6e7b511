/*
 * Fixes the order of setup for every screen: the layout and views from initView exist before
 * initData uses them. The one ProgressDialog is created on the first show and reused after that.
 */
package com.dorronor.houseStaff.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 所有界面的基类：onCreate 里先 initView(设置布局、绑定控件) 再 initData。
 * 每个界面只有一个加载框。
 */
public abstract class BaseActivity extends AppCompatActivity {

    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    protected abstract void initView();

    protected abstract void initData();

    /**
     * The context is used only when the dialog is first created. Showing is skipped once the
     * activity is finishing.
     */
    public void showProgressDialog(Context context) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setMessage("加载中...");
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        if (!mProgressDialog.isShowing() && !isFinishing()) {
            mProgressDialog.show();
        }
    }

    /**
     * The context parameter is unused. When no dialog exists or none is showing, the call does
     * nothing.
     */
    public void dismiss(Context context) {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
