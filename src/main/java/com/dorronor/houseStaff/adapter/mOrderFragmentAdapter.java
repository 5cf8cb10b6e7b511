/*
 * Serves ready-made fragments and titles by position. Both lists must be in the same order, with
 * at least as many titles as fragments, because getPageTitle indexes mTitles with pager positions.
 */
package com.dorronor.houseStaff.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 订单页的分页：每页一个订单列表，标题给 TabLayout 用。
 * 只有当前页会 resume(ReceiveOrderFragment 在 onResume 里刷新)。
 */
public class mOrderFragmentAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragments;
    private final List<String> mTitles;

    public mOrderFragmentAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        // With this behaviour, pages next to the current one are created but held at STARTED, so
        // only the visible page reaches onResume.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mFragments = fragments;
        mTitles = titles;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
