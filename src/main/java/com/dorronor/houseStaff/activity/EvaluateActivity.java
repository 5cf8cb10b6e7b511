/*
 * Reads the order id from the intent and posts it through HttpUtils with this activity as the
 * callback, then fills the star bar, the text and the time from the reply. The progress dialog
 * opened in onBeforeAnimate is closed in both onSuccess and onErrorAnimate.
 */
package com.dorronor.houseStaff.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dorronor.houseStaff.R;
import com.dorronor.houseStaff.api.Api;
import com.dorronor.houseStaff.utils.HttpUtils;
import com.dorronor.houseStaff.utils.OnRequestSuccessCallback;
import com.dorronor.houseStaff.utils.ToastUtil;
import com.dorronor.houseStaff.utils.Utils;
import com.dorronor.houseStaff.widget.RatingBar;

import org.json.JSONObject;

/**
 * 查看客户对订单("OrderIdKey")的评价：星级、内容和时间。
 */
public class EvaluateActivity extends BaseActivity implements OnRequestSuccessCallback {

    Toolbar mToolbar;
    RatingBar mRatingBar;
    TextView mTvContent;
    TextView mTvTime;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_evaluate);
        mToolbar = findViewById(R.id.toolbar);
        mRatingBar = findViewById(R.id.mRatingBar);
        mTvContent = findViewById(R.id.mTvContent);
        mTvTime = findViewById(R.id.mTvTime);
    }

    @Override
    protected void initData() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Display only: the bar shows the customer's score and must not take taps.
        mRatingBar.setClickable(false);
        try {
            // The request body is a JSON object with a single order_id field. If the extra is
            // missing, the key is left out, because JSONObject.put with a null value removes the
            // mapping.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("order_id", getIntent().getStringExtra("OrderIdKey"));
            HttpUtils.postUrl(this, Api.LookEvaluate, jsonObject.toString(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(String api, String body) {
        dismiss(this);
        try {
            JSONObject response = new JSONObject(body);
            // Error code "0" means success; any other code shows the server's message instead.
            if ("0".equals(response.optString("error"))) {
                JSONObject data = response.getJSONObject("data");
                // score is read as an integer and widened to float for setStar, so a missing score
                // gives 0 stars.
                mRatingBar.setStar((float) data.optInt("score"));
                mTvContent.setText(data.optString("content"));
                mTvTime.setText(Utils.convertDate(data.optString("dateline"), null));
            } else {
                ToastUtil.show(this, response.optString("message"));
            }
        } catch (Exception e) {
            // Reached when the data object is missing or the body is not JSON; the parse-error
            // text is shown.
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
