/*
 * Shows a paged, pull-to-refresh list of orders requested with status 4, filtered by criteria
 * picked on a separate screen. initView binds views, and initData sets up the toolbar and the
 * SpringView/adapter pair and sends the first request. Pulls and onResume cause further requests
 * through RequestData, which builds a JSON body from page and the filter fields. Replies come back
 * through onSuccess or onErrorAnimate, which share page as state: page 1 replaces the list, higher
 * pages append, and a failed page is undone. Filters chosen in SelectByConditionActivity return
 * through onActivityResult and restart at page 1.
 */
package com.dorronor.houseStaff.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.classic.common.MultipleStatusView;
import com.google.gson.Gson;
import com.dorronor.houseStaff.R;
import com.dorronor.houseStaff.adapter.OrderAdapter;
import com.dorronor.houseStaff.model.OrderModel;
import com.dorronor.houseStaff.model.ResponseOrderData;
import com.dorronor.houseStaff.utils.HttpUtils;
import com.dorronor.houseStaff.utils.OnRequestSuccessCallback;
import com.dorronor.houseStaff.utils.ToastUtil;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

public class HistoryOrderActivity extends BaseActivity implements OnRequestSuccessCallback {
    /**
     * Page number sent with the next request; refresh resets it to 1 and load-more increments it
     * before sending.
     */
    private int page=1;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right_title)
    TextView mTvRightTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.lsitview)
    ListView mLsitview;
    @BindView(R.id.content_view)
    SpringView mSpringView;
    @BindView(R.id.statusview)
    MultipleStatusView mStatusview;
    @BindView(R.id.MivRinghtImaged)
    ImageView MivRinghtImaged;
    @BindView(R.id.mlaoutRight)
    LinearLayout mlaoutRight;
    private OrderAdapter mOrderAdapter;
    /**
     * The adapter holds this same list instance, so it must be changed in place, never reassigned,
     * or the adapter and the click handler's position lookups would stop matching what is shown.
     */
    ArrayList<OrderModel> mdataList = new ArrayList<>();
    /**
     * Current filter values; null or empty means the criterion is left out of the request. bg_time
     * and end_time are yyyy-MM-dd text.
     */
    private String pay_time,bg_time,end_time,so;

    @Override
    protected void onResume() {
        super.onResume();
        // Asks SpringView to run its refresh each time the activity resumes, including on return
        // from the detail and filter screens.
        mSpringView.callFresh();
    }

    @Override
    protected void initData() {
        initactionBar();
        initSpringView();
    }

    private void initSpringView() {
        mOrderAdapter = new OrderAdapter(this, mdataList, 4);
        mOrderAdapter.setmAdapterOnClick(new OrderAdapter.AdapterOnClick() {
            @Override
            public void Click(int position, String itemTag) {
                Intent intent = new Intent();
                // itemTag tells which part of the row was tapped, and tags other than these two do
                // nothing. Both cases read the order id from mdataList at the given position.
                switch (itemTag) {
                    case "lookEvaluate":
                        intent.setClass(HistoryOrderActivity.this, EvaluateActivity.class);
                        intent.putExtra("OrderIdKey", mdataList.get(position).getOrder_id());
                        startActivity(intent);

                        break;
                    case "itemClick":
                        intent.setClass(HistoryOrderActivity.this, OrderDetailsActivity.class);
                        intent.putExtra("OrderKey",  mdataList.get(position).getOrder_id());
                        startActivity(intent);
                        break;
                }
            }
        });
        mLsitview.setAdapter(mOrderAdapter);
        // BOTH enables pulling down to refresh and pulling up to load the next page.
        mSpringView.setGive(SpringView.Give.BOTH);
        mSpringView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                page=1;
                RequestData();
            }

            @Override
            public void onLoadmore() {
                page++;
                RequestData();
            }
        });
        mSpringView.setHeader(new DefaultHeader(this));
        mSpringView.setFooter(new DefaultFooter(this));
        mSpringView.setType(SpringView.Type.FOLLOW);
        RequestData();
    }

    private void RequestData() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("status",4);
            jsonObject.put("page",page);
            // so is sent only when non-empty, so a missing filter is omitted rather than sent
            // blank.
            if(!TextUtils.isEmpty(so)){
                jsonObject.put("so",so);
            }
            // SimpleDateFormat parses in the device's default time zone, so the epoch seconds
            // below mark local midnight.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date date = null;
            String begintime = null,endtime=null;
            if (bg_time!=null){
                try {
                    date = sdf.parse(bg_time);
                    // The server takes epoch seconds as a string: midnight of the start day, in
                    // milliseconds, divided by 1000. A date that does not parse is not sent.
                    begintime = date.getTime() / 1000+"";
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            if(end_time!=null){
                try {
                    date = sdf.parse(end_time);
                    // The end bound moves to midnight after the chosen day so that day is
                    // included: a parse of T ms gives (T + 86,400,000) / 1000, which is T/1000 +
                    // 86400 seconds.
                    endtime = (date.getTime()+24*3600*1000)/1000+"";
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
            if (!TextUtils.isEmpty(pay_time)){
                jsonObject.put("pay_time",pay_time);
            }
            if (!TextUtils.isEmpty(bg_time)){
                jsonObject.put("bg_time",begintime);
            }
            if (!TextUtils.isEmpty(end_time)){
                jsonObject.put("end_time",endtime);
            }


            // The URL path is also the key onSuccess switches on, so the two strings must match.
            HttpUtils.postUrl(this, "staff/house/order/index", jsonObject.toString(), this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initactionBar() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvTitle.setText(getString(R.string.历史订单));
        MivRinghtImaged.setImageResource(R.mipmap.btn_shaixuan);
        MivRinghtImaged.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_history_order);
        ButterKnife.bind(this);
    }

    /**
     * Opens the filter screen filled with the current criteria; request code 1001 pairs with the
     * check in onActivityResult.
     */
    public void OnClieck(View view) {
        switch (view.getId()) {
            case R.id.MivRinghtImaged://筛选
                Intent intent = new Intent(this,SelectByConditionActivity.class);
                intent.putExtra("so",so);
                intent.putExtra("pay_time",pay_time);
                intent.putExtra("bg_time",bg_time);
                intent.putExtra("end_time",end_time);
                startActivityForResult(intent,1001);
                break;
        }
    }

    @Override
    public void onSuccess(String urlkey, String result) {
        dismiss(this);
        Gson gson = new Gson();
        switch (urlkey) {
            case "staff/house/order/index":
                // Ends the pull animation before parsing, so it stops even when the body cannot be
                // read.
                mSpringView.onFinishFreshAndLoad();
                try {
                    ResponseOrderData responseData = gson.fromJson(result, ResponseOrderData.class);
                    // error "0" means success, and any other value carries a message for the user.
                    // A null or malformed body throws and lands in the catch.
                    if (responseData.error.equals("0")) {
                        bindViewData(responseData);
                    } else {
                        // A failed load-more gives its page back, so the next pull asks for it again.
                        if (page > 1) page--;
                        ToastUtil.show(this, responseData.message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show(this, getString(R.string.数据解析异常));

                }
                break;
        }

    }

    private void bindViewData(ResponseOrderData responseData) {
        // Page 1 replaces the list and later pages append. Example: a refresh returning 10 items
        // followed by a load-more returning 10 more leaves 20 rows.
        if (page==1){
            mdataList.clear();
        }
        mdataList.addAll(responseData.getData().getItems());
        // The empty view appears only when the combined list is empty, so an empty later page
        // keeps the earlier rows visible.
        if (mdataList.size() == 0) {
            mStatusview.showEmpty();
        } else {
            mStatusview.showContent();
        }
        mOrderAdapter.notifyDataSetChanged();
        mSpringView.onFinishFreshAndLoad();
    }

    @Override
    public void onBeforeAnimate() {
        showProgressDialog(this);
    }

    @Override
    public void onErrorAnimate() {
        dismiss(this);
        mSpringView.onFinishFreshAndLoad();
        // Same rollback as a server error in onSuccess: a network failure on page 3 sets page back
        // to 2, so the next pull retries 3.
        if (page > 1) page--;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1002 applies new filters; any other result, such as backing out, keeps
        // the old ones. Extras that come back null drop that criterion from the request.
        if(requestCode==1001&&resultCode==1002){
            so= data.getStringExtra("so");
            pay_time= data.getStringExtra("pay_time");
             bg_time= data.getStringExtra("bg_time");
            end_time= data.getStringExtra("end_time");
            page = 1;
            RequestData();
        }
    }
}
