/*
 * Gives every fragment the same lifecycle hooks: onAttach stores the context, onCreateView returns
 * the view from initView, and onViewCreated runs initData once that view exists. initData is
 * optional. initView is required and must build the whole view itself, because the inflater and
 * container are not passed on. The progress dialog is created on first use and reused after that.
 */
package com.dorronor.houseStaff.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * 所有页面碎片的基类：onCreateView 返回 initView() 建好的视图，视图建好后调用 initData()。
 * 每个碎片只有一个加载框。
 */
public abstract class BaseFragment extends Fragment {

    protected Context mContext;

    private ProgressDialog mProgressDialog;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return initView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    protected abstract View initView();

    protected void initData() {
    }

    public void showProgressDialog(Context context) {
        if (mProgressDialog == null) {
            // Without an existing dialog and without a context, nothing can be built, so the call
            // is ignored.
            if (context == null) {
                return;
            }
            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setMessage("加载中...");
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        // Shown only while the fragment is attached to its activity.
        if (!mProgressDialog.isShowing() && isAdded()) {
            mProgressDialog.show();
        }
    }

    public void dismiss(Context context) {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
