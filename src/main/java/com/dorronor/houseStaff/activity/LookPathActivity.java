/*
 * Loads the order detail for the id in the intent and keeps the parsed model in mOrder. onSuccess
 * shows the address, and the navigation button builds a geo: intent from the same model. A tap
 * before the reply arrives does nothing because mOrder is still null. The progress dialog is
 * opened in onBeforeAnimate and closed in onSuccess and onErrorAnimate.
 */
package com.dorronor.houseStaff.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.dorronor.houseStaff.R;
import com.dorronor.houseStaff.api.Api;
import com.dorronor.houseStaff.model.OrderDeatailModel;
import com.dorronor.houseStaff.model.ResponseDeatailModel;
import com.dorronor.houseStaff.utils.HttpUtils;
import com.dorronor.houseStaff.utils.OnRequestSuccessCallback;
import com.dorronor.houseStaff.utils.ToastUtil;

import org.json.JSONObject;

/**
 * 订单("OrderIdKey")的地址，按钮把从员工位置到那里的路线交给手机上的地图应用。
 */
public class LookPathActivity extends BaseActivity implements OnRequestSuccessCallback {

    Toolbar mToolbar;
    TextView mTvAddres;
    TextView mTvNavigation;

    /**
     * Set only by a successful reply and read by openMap.
     */
    private OrderDeatailModel mOrder;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_look_path);
        mToolbar = findViewById(R.id.toolbar);
        mTvAddres = findViewById(R.id.mTvAddres);
        mTvNavigation = findViewById(R.id.mTvNavigation);
    }

    @Override
    protected void initData() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMap();
            }
        });
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("order_id", getIntent().getStringExtra("OrderIdKey"));
            HttpUtils.postUrl(this, Api.ORDERDEATAIL, jsonObject.toString(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * geo: 地图以员工位置为中心，目的地是订单的坐标(标上地址)
     */
    private void openMap() {
        if (mOrder == null) {
            return;
        }
        String address = mOrder.getAddr() + mOrder.getHouse();
        // Example: with Api.LAT 30.1, Api.LON 120.2 and an order at lat 30.25, lng 120.3, the URI
        // is geo:30.1,120.2?q=30.25,120.3(label). The label is the URL-encoded address, so spaces
        // or brackets in it do not break the query.
        Uri uri = Uri.parse("geo:" + Api.LAT + "," + Api.LON
                + "?q=" + mOrder.getLat() + "," + mOrder.getLng() + "(" + Uri.encode(address) + ")");
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            // No installed app handles geo: URIs, so a toast is shown instead of a map.
            ToastUtil.show(this, getString(R.string.core_no_map_app));
        }
    }

    @Override
    public void onSuccess(String api, String body) {
        dismiss(this);
        try {
            ResponseDeatailModel response = new Gson().fromJson(body, ResponseDeatailModel.class);
            // Only error "0" replaces mOrder. Otherwise the previous value stays and the server
            // message is shown.
            if (response.error.equals("0")) {
                mOrder = response.getData();
                // The screen adds the room suffix 室 after house; the map label in openMap does
                // not.
                mTvAddres.setText(mOrder.getAddr() + mOrder.getHouse() + "室");
            } else {
                ToastUtil.show(this, response.message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show(this, getString(R.string.数据解析异常));
        }
    }

    @Override
    public void onBeforeAnimate() {
        showProgressDialog(this);
    }

    @Override
    public void onErrorAnimate() {
        dismiss(this);
    }
}
