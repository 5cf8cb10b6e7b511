/*
 * Hosts three order list pages in a ViewPager linked to a TabLayout, plus two text views that open
 * the message web page or the history order screen. initView binds the views and then builds the
 * pages, because the setup needs mViewPager and mTabLayout to be bound. Other code can reach the
 * pages through getmFragments and getViewPager, or refresh the first page through refreshOrder.
 */
package com.dorronor.houseStaff.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.dorronor.houseStaff.R;
import com.dorronor.houseStaff.activity.HistoryOrderActivity;
import com.dorronor.houseStaff.activity.WebActivity;
import com.dorronor.houseStaff.adapter.mOrderFragmentAdapter;
import com.dorronor.houseStaff.api.Api;

import java.util.ArrayList;

public class OrderFragment extends BaseFragment {

    TextView mTvMessage;
    TextView mTvExceptionOrder;
    TabLayout mTabLayout;
    ViewPager mViewPager;

    private mOrderFragmentAdapter mOrderAdapter;
    /**
     * The list order is the tab order; index 0 is the first tab.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    public ViewPager getViewPager() {
        return mViewPager;
    }

    @Override
    protected View initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_order, null);
        ButterKnife.bind(this, view);
        // Must come after ButterKnife.bind, since it uses the bound pager and tab layout.
        initTablayoutAndViewpager();
        return view;
    }

    public void refreshOrder(){
        if(mFragments!=null){
            // Only the first page is refreshed; initView must have filled the list, or get(0)
            // throws IndexOutOfBoundsException.
            Fragment fragment = mFragments.get(0);
            if(fragment instanceof ReceiveOrderFragment){
                ((ReceiveOrderFragment) fragment).refreshOrder();
            }
        }
    }
    
    public ArrayList<Fragment> getmFragments() {
        // Returns the fragment's own list, so changes made by callers affect this fragment.
        return mFragments;
    }


    private void initTablayoutAndViewpager() {
        ArrayList<String> tabTitleList = new ArrayList<String>();

        // The arguments 1, 2 and 3 pair with the three titles added below in the same order.
        Fragment one = new ReceiveOrderFragment(1);
        Fragment two = new ReceiveOrderFragment(2);
        Fragment three = new ReceiveOrderFragment(3);

        mFragments.add(one);
        mFragments.add(two);
        mFragments.add(three);

        tabTitleList.add(mContext.getString(R.string.待接单));
        tabTitleList.add(mContext.getString(R.string.待处理));
        tabTitleList.add(mContext.getString(R.string.已投诉));

        mOrderAdapter = new mOrderFragmentAdapter(getChildFragmentManager(), mFragments, tabTitleList);
        mViewPager.setAdapter(mOrderAdapter);

        // setupWithViewPager builds the tabs from the adapter, so the title list order decides
        // each tab's label.
        mTabLayout.setupWithViewPager(mViewPager);

    }

    /**
     * Reached through the binder's debounced listeners; the message view opens WebActivity with
     * Api.msg_url under the key WEBURl, and any other view ID does nothing.
     */
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.mTvMessage:
                intent.setClass(getContext(), WebActivity.class);
                intent.putExtra("WEBURl", Api.msg_url);
                startActivity(intent);
                break;
            case R.id.mTvExceptionOrder:
                intent.setClass(getContext(), HistoryOrderActivity.class);
                startActivity(intent);
                break;
        }
    }

}
