/*
 * Binds a ListView to mNames through an ArrayAdapter, while mCities keeps the matching city
 * objects at the same positions, so a clicked position gives both the id and the name. initData
 * sets up the list and posts to the city list endpoint. onSuccess refills both lists and refreshes
 * the adapter.
 */
package com.dorronor.houseStaff.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.dorronor.houseStaff.R;
import com.dorronor.houseStaff.api.Api;
import com.dorronor.houseStaff.utils.HttpUtils;
import com.dorronor.houseStaff.utils.OnRequestSuccessCallback;
import com.dorronor.houseStaff.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市列表。点一项后以结果码 1001 把城市 id 和名字带回申请入驻界面。
 */
public class SelectCityActivity extends BaseActivity implements OnRequestSuccessCallback {

    Toolbar mToolbar;
    ListView mListView;

    /**
     * Kept in step with mNames: index i in both lists is the same city.
     */
    private final List<CityResponse.City> mCities = new ArrayList<>();
    private final List<String> mNames = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_select_city);
        mToolbar = findViewById(R.id.toolbar);
        mListView = findViewById(R.id.mListView);
    }

    @Override
    protected void initData() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The adapter works on mNames itself, so changing that list and calling
        // notifyDataSetChanged is enough to redraw.
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mNames);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("CityidFromSelectCityActivity", mCities.get(position).city_id);
                intent.putExtra("CityNameFromSelectCityActivity", mCities.get(position).city_name);
                // Leaving with Back instead of a click finishes without setting a result, so no
                // extras are returned.
                setResult(1001, intent);
                finish();
            }
        });
        // An empty string is sent as the body; the request carries no parameters.
        HttpUtils.postUrl(this, Api.CityList, "", this);
    }

    @Override
    public void onSuccess(String api, String body) {
        dismiss(this);
        try {
            CityResponse response = new Gson().fromJson(body, CityResponse.class);
            if ("0".equals(response.error)) {
                // Both lists are cleared together before refilling, so a repeated reply replaces
                // the rows instead of appending them. A reply without data or items leaves the
                // list empty.
                mCities.clear();
                mNames.clear();
                if (response.data != null && response.data.items != null) {
                    for (CityResponse.City city : response.data.items) {
                        mCities.add(city);
                        mNames.add(city.city_name);
                    }
                }
                mAdapter.notifyDataSetChanged();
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

    /**
     * 城市列表的返回：data.items = [{city_id, city_name}]
     */
    static class CityResponse {
        String error;
        String message;
        Data data;

        static class Data {
            List<City> items;
        }

        static class City {
            String city_id;
            String city_name;
        }
    }
}
