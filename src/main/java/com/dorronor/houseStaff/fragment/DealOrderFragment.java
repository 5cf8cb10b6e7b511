/*
 * Builds the in-progress order list screen on the same layout as CompleteOrderFragment. initView
 * inflates the layout, binds the status view, spring container and list, and then configures them.
 * The list adapter reads from mdataList, which starts empty and gets no rows from this class.
 * Pull-down and pull-up each show only a toast. A tap reported as "itemClick" opens
 * OrderDetailsActivity.
 */
package com.dorronor.houseStaff.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.classic.common.MultipleStatusView;
import com.dorronor.houseStaff.R;
import com.dorronor.houseStaff.activity.OrderDetailsActivity;
import com.dorronor.houseStaff.adapter.OrderAdapter;
import com.dorronor.houseStaff.model.OrderModel;
import com.dorronor.houseStaff.utils.ToastUtil;
import com.dorronor.houseStaff.widget.ListViewForScrollView;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;

import java.util.ArrayList;

/**
 * 交易中
 */
public class DealOrderFragment extends BaseFragment {

    private OrderAdapter mOrderAdapter;
    /**
     * The same list object is handed to the adapter, so rows added here later show up in the list
     * once the adapter is told of the change.
     */
    private ArrayList<OrderModel> mdataList = new ArrayList<>();
    @BindView(R.id.mStatusview)
    MultipleStatusView mStatusview;
    @BindView(R.id.SpringView)
    SpringView mSpringView;
    @BindView(R.id.mLsitview)
    ListViewForScrollView mLsitview;


    @Override
    protected View initView() {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.fragment_receive_order, null);
        // InitSpringView uses the bound fields, so it can only run after this bind call, or those
        // fields would still be null.
        ButterKnife.bind(this, inflate);
        InitSpringView();
        return inflate;
    }

    private void InitSpringView() {
        // BOTH means the header and the footer can each be pulled, so onRefresh and onLoadmore can
        // both be reached.
        mSpringView.setGive(SpringView.Give.BOTH);
        mSpringView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {

                ToastUtil.show(getContext(), "shuaxi");
            }

            @Override
            public void onLoadmore() {
                ToastUtil.show(getContext(), "jiazai");
            }
        });
        mSpringView.setHeader(new DefaultHeader(getContext()));
        mSpringView.setFooter(new DefaultFooter(getContext()));
        mSpringView.setType(SpringView.Type.FOLLOW);

        // The 2 goes to OrderAdapter unchanged and is read there. CompleteOrderFragment passes 4
        // with the same layout.
        mOrderAdapter = new OrderAdapter(getContext(), mdataList, 2);
        mOrderAdapter.setmAdapterOnClick(new OrderAdapter.AdapterOnClick() {
            @Override
            public void Click(int position, String type) {

                // Any type other than "itemClick" is ignored. The tapped position is not passed
                // on, so OrderDetailsActivity gets an intent with no extras.
                switch (type) {
                    case "itemClick":
                        Intent intent = new Intent(getContext(), OrderDetailsActivity.class);
                        startActivity(intent);
                        break;
                }
            }
        });



        mLsitview.setAdapter(mOrderAdapter);

    }
}
