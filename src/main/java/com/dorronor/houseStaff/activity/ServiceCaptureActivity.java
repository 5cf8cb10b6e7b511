/*
 * Opens the camera as soon as the screen starts, and again on each tap of the scan button. The
 * first photo path from the camera callback is decoded with CodeUtils from the zxing library. A
 * decoded code is posted with mOrderId, and the screen closes only when the server answers with
 * error "0". The progress dialog is opened in onBeforeAnimate and closed in onSuccess and
 * onErrorAnimate.
 */
package com.dorronor.houseStaff.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.dorronor.houseStaff.R;
import com.dorronor.houseStaff.api.Api;
import com.dorronor.houseStaff.model.SharedResponse;
import com.dorronor.houseStaff.utils.HttpUtils;
import com.dorronor.houseStaff.utils.OnRequestSuccessCallback;
import com.dorronor.houseStaff.utils.PhotoUtilsKt;
import com.dorronor.houseStaff.utils.ToastUtil;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import org.json.JSONObject;

import kotlin.Unit;

/**
 * 扫客户的付款码：用相机拍下二维码，识别出的内容和订单("orderId")一起提交。
 */
public class ServiceCaptureActivity extends BaseActivity implements OnRequestSuccessCallback {

    Toolbar mToolbar;
    TextView mTvScan;

    private String mOrderId;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_service_capture);
        mToolbar = findViewById(R.id.toolbar);
        mTvScan = findViewById(R.id.mTvScan);
    }

    @Override
    protected void initData() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mOrderId = getIntent().getStringExtra("orderId");
        mTvScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scan();
            }
        });
        scan();
    }

    private void scan() {
        PhotoUtilsKt.openCamera(this, photos -> {
            // A null or empty list, or an empty first path, submits nothing and leaves the screen
            // open for another try.
            if (photos != null && !photos.isEmpty() && !TextUtils.isEmpty(photos.get(0))) {
                submitCode(photos.get(0));
            }
            // The Kotlin callback expects a Unit result, so the Java lambda returns Unit.INSTANCE.
            return Unit.INSTANCE;
        });
    }

    private void submitCode(String picturePath) {
        String code = CodeUtils.parseCode(picturePath);
        // An empty or null decode result means no code was found in the picture; the user is told
        // and no request is sent.
        if (TextUtils.isEmpty(code)) {
            ToastUtil.show(this, getString(R.string.core_scan_failed));
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("order_id", mOrderId);
            jsonObject.put("code", code);
            HttpUtils.postUrl(this, Api.SET_Codepay, jsonObject.toString(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(String api, String body) {
        dismiss(this);
        try {
            SharedResponse response = new Gson().fromJson(body, SharedResponse.class);
            // The server message is shown on success and on failure alike; only error "0" closes
            // the screen.
            ToastUtil.show(this, response.message);
            if (response.error.equals("0")) {
                finish();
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
