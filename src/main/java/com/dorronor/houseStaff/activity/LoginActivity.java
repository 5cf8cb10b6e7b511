/*
 * Logs a staff member in with phone number and password and opens MainActivity on success.
 * initView binds views and loads the saved token and the JPush registration id into Api's static
 * fields. initData then watches both inputs to toggle the submit button's selected look. A submit
 * click checks privacy consent and input and posts the login through HttpUtils. The reply arrives
 * in onSuccess, which saves the token to Hawk and Api before leaving the screen; onBeforeAnimate
 * and onErrorAnimate show and hide the progress dialog around the request.
 */
package com.dorronor.houseStaff.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.dorronor.houseStaff.MainActivity;
import com.dorronor.houseStaff.R;
import com.dorronor.houseStaff.api.Api;
import com.dorronor.houseStaff.model.ResponseSingUp;
import com.dorronor.houseStaff.utils.HttpUtils;
import com.dorronor.houseStaff.utils.OnRequestSuccessCallback;
import com.dorronor.houseStaff.utils.ToastUtil;
import com.dorronor.houseStaff.utils.Utils;
import com.dorronor.houseStaff.widget.ClearEditText;
import com.dorronor.houseStaff.widget.PrivacyPolicyBottomView;
import com.orhanobut.hawk.Hawk;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements TextWatcher, OnRequestSuccessCallback {
    private static final String TAG = "LoginActivity";
    @BindView(R.id.ed_PhoneNumber)
    ClearEditText mEdPhoneNumber;
    @BindView(R.id.ed_PassWord)
    EditText mEdPassWord;
    @BindView(R.id.tv_submit)
    TextView mTvSubmit;
    @BindView(R.id.tv_ForgetPassword)
    TextView mTvForgetPassword;
    @BindView(R.id.tv_ApplyEnter)
    TextView mTvApplyEnter;
    @BindView(R.id.privacyPolicyBottomView)
    PrivacyPolicyBottomView privacyPolicyBottomView;


    @Override
    protected void initData() {
        mEdPhoneNumber.addTextChangedListener(this);
        mEdPassWord.addTextChangedListener(this);

    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // Submit starts unclickable, and afterTextChanged turns it on after the first edit.
        mTvSubmit.setClickable(false);
        // Loads the token saved by an earlier successful login; Hawk returns null if none was
        // stored.
        Api.TOKEN = Hawk.get(Api.TokenKey);
        //获取极光推送设备id
        Hawk.put("REGISTRATION_ID", JPushInterface.getRegistrationID(this));
        String registrationId = JPushInterface.getRegistrationID(this);
        Log.d(TAG, "initView: 设备号" + registrationId);
        // The id is kept in Hawk for requestLogin's presence check and in Api.REGISTRATION_ID,
        // which is the value actually sent.
        Api.REGISTRATION_ID = registrationId;

    }

    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.tv_submit:
                // Consent is checked before any input validation, so an unchecked policy box
                // blocks login even with valid fields.
                if (!privacyPolicyBottomView.isAgreed()){
                    ToastUtil.show(LoginActivity.this, "请先阅读并同意用户协议和隐私政策");
                    return;
                }
                requestLogin();
                break;
            case R.id.tv_ForgetPassword:
                intent.setClass(this, ForgetPasswordActivity.class);
                intent.putExtra(ForgetPasswordActivity.typekey, "ForgetPassword");
                startActivity(intent);
                break;
            case R.id.tv_ApplyEnter:
                intent.setClass(this, ApplyEnterActivity.class);
                startActivity(intent);
                break;
        }
    }

    private void requestLogin() {
        // Checks run in this order and stop at the first failure, each with its own toast: empty
        // phone, phone rejected by Utils.isPhoneLegal, empty password.
        if (TextUtils.isEmpty(mEdPhoneNumber.getText())) {
            ToastUtil.show(this, getString(R.string.手机号不能为空));
            return;
        }
        if (!Utils.isPhoneLegal(mEdPhoneNumber.getText().toString())) {
            ToastUtil.show(this, getString(R.string.手机号不合法));
            return;
        }
        if (TextUtils.isEmpty(mEdPassWord.getText())) {
            ToastUtil.show(this, getString(R.string.密码不为空));
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("mobile", mEdPhoneNumber.getText().toString());
            jsonObject.put("passwd", mEdPassWord.getText().toString());
            String register_id = Hawk.get("REGISTRATION_ID");
            // register_id is added only when the id saved in Hawk is non-empty. The value written
            // comes from Api.REGISTRATION_ID, set from the same JPush call in initView.
            if (!TextUtils.isEmpty(register_id)) {
                jsonObject.put("register_id", Api.REGISTRATION_ID);
            }
            HttpUtils.postUrl(this, "staff/house/passport/login", jsonObject.toString(), this);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show(this, getString(R.string.数据解析异常));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads both fields rather than s because this one watcher serves both inputs; the
        // selected state shows whether both have text.
        if (!TextUtils.isEmpty(mEdPhoneNumber.getText()) && !TextUtils.isEmpty(mEdPassWord.getText())) {
            mTvSubmit.setSelected(true);
            mTvSubmit.setClickable(true);
        } else {
            mTvSubmit.setSelected(false);
            mTvSubmit.setClickable(true);
        }

    }

    @Override
    public void onSuccess(String urlkey, String result) {
        dismiss(LoginActivity.this);
        Gson gson = new Gson();
        switch (urlkey) {
            case "staff/house/passport/login":
                try {
                    ResponseSingUp responseData = gson.fromJson(result, ResponseSingUp.class);
                    // error "0" means the login succeeded; otherwise the server's message is shown
                    // and the user stays on this screen.
                    if (responseData.error.equals("0")) {
                        Api.TOKEN = responseData.getData().getToken();
                        // Saved to Hawk so initView can restore it the next time this screen
                        // opens.
                        Hawk.put(Api.TokenKey, responseData.getData().getToken());
                        if (Api.TOKEN != null) {
                            // Push delivery is resumed only when a token exists and JPush reports
                            // that push is stopped.
                            if(JPushInterface.isPushStopped(getApplicationContext())){
                                JPushInterface.resumePush(getApplicationContext());
                            }
                        }
                        startActivity(new Intent(this, MainActivity.class));
                        // finish removes the login screen from the back stack, so Back from
                        // MainActivity does not return here.
                        finish();
                    } else {
                        ToastUtil.show(this, responseData.message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show(this, getString(R.string.数据解析异常));
                }
                break;
        }

    }

    @Override
    public void onBeforeAnimate() {
        showProgressDialog(this);

    }

    @Override
    public void onErrorAnimate() {
        // Only hides the progress dialog; this method shows no message.
        dismiss(this);

    }
}
