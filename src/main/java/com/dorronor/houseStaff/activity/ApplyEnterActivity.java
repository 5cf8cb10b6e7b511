/*
 * Shows a staff sign-up form and submits it to the server. Text watchers keep the submit button
 * enabled only while the name, phone, code, both password fields and city are filled. The phone
 * watcher also enables the code button for a valid 11-character number when no countdown is
 * running. Tapping the code button starts a 30-second countdown on a Handler and sends the SMS
 * request; the server may demand an image code first, and that code is then sent with a repeated
 * request. The city comes from SelectCityActivity through onActivityResult, and both network calls
 * report back through onSuccess, keyed by their endpoint path.
 */
package com.dorronor.houseStaff.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.dorronor.houseStaff.MainActivity;
import com.dorronor.houseStaff.R;
import com.dorronor.houseStaff.api.Api;
import com.dorronor.houseStaff.model.ResponseSingUp;
import com.dorronor.houseStaff.model.ResponseSmCode;
import com.dorronor.houseStaff.utils.HttpUtils;
import com.dorronor.houseStaff.utils.ImageCodeUtils;
import com.dorronor.houseStaff.utils.OnRequestSuccessCallback;
import com.dorronor.houseStaff.utils.ToastUtil;
import com.dorronor.houseStaff.utils.Utils;
import com.dorronor.houseStaff.widget.ClearEditText;
import com.dorronor.houseStaff.widget.PrivacyPolicyBottomView;
import com.orhanobut.hawk.Hawk;

import org.json.JSONObject;

public class ApplyEnterActivity extends BaseActivity implements TextWatcher , OnRequestSuccessCallback {

    TextView mTvTitle;
    Toolbar mToolbar;

    ClearEditText mEdUserName;
    ClearEditText mEdPhoneNumber;
    TextView mVerification;
    ClearEditText mEdOlderpassWord;
    ClearEditText mEdNewpassWord;
    TextView mTvSelectCityValue;
    TextView mTvSubmit;
    ClearEditText EdVerificationCode;

    LinearLayout mContentView;
    PrivacyPolicyBottomView privacyPolicyBottomView;


    /**
     * This is the request code for the city picker; onActivityResult accepts a result only when it
     * matches and the result code is 1001.
     */
    private int mRequestCode = 1000;
    /**
     * City id sent with the registration; it stays null until the picker returns a city.
     */
    private String mCityId ;
    /**
     * Filled from a sendsms response when no image code is required.
     */
    private String mCode ="";
    /**
     * Image code typed into the popup. It is added to the SMS request only when non-empty, and it
     * is cleared when the server asks for a new image code.
     */
    private String img_code="";
    /** True while no countdown is running, so typing cannot re-enable the code button. */
    private boolean flag = true;

    /**
     * Runs the resend countdown, with msg.what as the seconds left. Message 30 starts it: the
     * button is blocked, 30s is shown and the SMS request is sent. Each later message shows its
     * number and posts what-1 one second later, so 30, 29 … 1 appear about a second apart. Message
     * 0, or any value outside 1..30, ends the countdown, restores the button text and re-enables
     * the button.
     */
    private Handler mHeader = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 30) {
                // flag is cleared so that the phone watcher cannot re-enable the button during the
                // countdown.
                flag = false;
                mVerification.setSelected(false);
                mVerification.setClickable(false);
                mVerification.setText(msg.what + "s");
                mHeader.sendEmptyMessageDelayed(msg.what - 1, 1000);
                // The next tick is scheduled before the request, so the button stays locked while
                // the request is in flight.
                requestSmsCode();
            } else if (msg.what > 0 && msg.what < 30) {
                mHeader.sendEmptyMessageDelayed(msg.what - 1, 1000);
                mVerification.setText(msg.what + "s");
            } else {
                flag = true;
                mVerification.setText(getString(R.string.获取验证码));
                mVerification.setSelected(true);
                mVerification.setClickable(true);
            }
        }
    };

    /**
     * Validates the phone number before posting; an empty or invalid number shows a toast and
     * sends nothing. The response comes back in onSuccess under the tag magic/sendsms.
     */
    private void requestSmsCode() {
        if (TextUtils.isEmpty(mEdPhoneNumber.getText())) {
            ToastUtil.show(ApplyEnterActivity.this, getString(R.string.手机号不能为空));
            return;
        } else if (!Utils.isPhoneLegal(mEdPhoneNumber.getText().toString())) {
            ToastUtil.show(ApplyEnterActivity.this, getString(R.string.手机号不合法));
            return;
        }else {
            try {
                JSONObject jo = new JSONObject();
                jo.put("mobile" , mEdPhoneNumber.getText().toString());
                if (!TextUtils.isEmpty(img_code) && img_code.length()>0){
                    jo.put("img_code" , img_code);
                }
                // The activity is its own callback: onBeforeAnimate shows the progress dialog, and
                // onSuccess or onErrorAnimate dismisses it.
                HttpUtils.postUrl(ApplyEnterActivity.this, "magic/sendsms", jo.toString(), ApplyEnterActivity.this);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Drops pending countdown messages so that none of them touches this activity's views
        // after it is destroyed.
        mHeader.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void initData() {
        inintActionBar();
        inintmEdPhoneNumber();
        // These four fields share the activity's afterTextChanged. The phone field gets its own
        // watcher because it also controls the code button.
        mEdUserName.addTextChangedListener(this);
        EdVerificationCode.addTextChangedListener(this);
        mEdOlderpassWord.addTextChangedListener(this);
        mEdNewpassWord.addTextChangedListener(this);
        // The code button starts disabled until the phone watcher sees a valid number.
        mVerification.setClickable(false);

    }
    private void inintmEdPhoneNumber() {
        mEdPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Example: typing the eleventh digit of a number that Utils.isPhoneLegal accepts
                // enables the button, but only while flag is true; during a countdown the button
                // stays disabled.
                if (flag && !TextUtils.isEmpty(mEdPhoneNumber.getText()) &&
                        mEdPhoneNumber.length() == 11 &&
                        Utils.isPhoneLegal(mEdPhoneNumber.getText().toString())) {
                    mVerification.setSelected(true);
                    mVerification.setClickable(true);
                } else {
                    mVerification.setSelected(false);
                    mVerification.setClickable(false);
                }
                // The same six-field check as afterTextChanged is repeated here, because edits to
                // the phone field reach only this watcher.
                if (!TextUtils.isEmpty(mEdUserName.getText()) &&
                        !TextUtils.isEmpty(mEdPhoneNumber.getText()) &&
                        !TextUtils.isEmpty(mEdOlderpassWord.getText()) &&
                        !TextUtils.isEmpty(mEdNewpassWord.getText()) && !TextUtils.isEmpty(mTvSelectCityValue.getText()) && !TextUtils.isEmpty(EdVerificationCode.getText().toString())) {
                    mTvSubmit.setSelected(true);
                    mTvSubmit.setClickable(true);
                } else {
                    mTvSubmit.setSelected(false);
                    mTvSubmit.setClickable(false);
                }
            }
        });
    }

    private void inintActionBar() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvTitle.setText("申请入驻");
        mVerification.setFocusable(false);
        mTvSubmit.setFocusable(true);
    }

    @Override
    protected void initView() {
        // The layout must be set before ButterKnife.bind so that the view binder can find every
        // required id.
        setContentView(R.layout.activity_apply_enter);
        ButterKnife.bind(this);
    }

    /**
     * Called from the view binder's listeners for the three bound clickable views.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.verification:
                // Starts the countdown at 30; the handler sends the SMS request itself.
                mHeader.sendEmptyMessage(30);
                break;
            case R.id.tv_submit:
                requestApplEnter();
                break;
            case R.id.mTvSeclrctCity:
                Intent intent = new Intent(this, SelectCityActivity.class);
                // The picker's result comes back in onActivityResult with this request code.
                startActivityForResult(intent, mRequestCode);
                break;

        }
    }

    /**
     * The checks run in a fixed order, and the first failure shows its toast and stops. The order
     * is: name, phone present and legal, SMS code, both passwords present, passwords equal, city
     * chosen, privacy agreement.
     */
    private void requestApplEnter() {
        if (TextUtils.isEmpty(mEdUserName.getText())) {
            ToastUtil.show(ApplyEnterActivity.this, getString(R.string.用户名不能为空));
            return;
        }
        if (TextUtils.isEmpty(mEdPhoneNumber.getText())) {
            ToastUtil.show(ApplyEnterActivity.this, getString(R.string.手机号不能为空));
            return;
        } else if (!Utils.isPhoneLegal(mEdPhoneNumber.getText().toString())) {
            ToastUtil.show(ApplyEnterActivity.this, getString(R.string.手机号不合法));
            return;
        } else if (TextUtils.isEmpty(EdVerificationCode.getText().toString())) {
            ToastUtil.show(ApplyEnterActivity.this, getString(R.string.验证码不能为空));
            return;
        }
        if (TextUtils.isEmpty(mEdOlderpassWord.getText())) {
            ToastUtil.show(ApplyEnterActivity.this, getString(R.string.密码不能为空));
            return;
        } else if (TextUtils.isEmpty(mEdNewpassWord.getText())) {
            ToastUtil.show(ApplyEnterActivity.this, getString(R.string.密码不能为空));
            return;
        }
        // This is an exact string comparison, so a trailing space makes the two entries differ.
        if (!mEdOlderpassWord.getText().toString().equals(mEdNewpassWord.getText().toString())) {
            ToastUtil.show(ApplyEnterActivity.this, "新密码不一致");
            return;
        }

        if (TextUtils.isEmpty(mTvSelectCityValue.getText())) {
            ToastUtil.show(ApplyEnterActivity.this, getString(R.string.请选择城市));
            return;
        }

        //判断隐私协议是否同意
        if (!privacyPolicyBottomView.isAgreed()) {
            ToastUtil.show(ApplyEnterActivity.this, "请先阅读并同意用户协议和隐私政策");
            return;
        }

        RequestRegister();
    }

    /**
     * Posts the form as JSON to the signup endpoint; onSuccess handles the response under the same
     * path string. Both password entries are sent, along with the city id and Api.REGISTRATION_ID.
     */
    private void RequestRegister() {
        try {
            JSONObject jo = new JSONObject();
            jo.put("from", "house");
            jo.put("uname", mEdUserName.getText().toString());
            jo.put("mobile",mEdPhoneNumber.getText().toString());
            jo.put("sms_code", EdVerificationCode.getText().toString());
            jo.put("passwd", mEdOlderpassWord.getText().toString());
            jo.put("repasswd", mEdNewpassWord.getText().toString());
            jo.put("city_id", mCityId);
            jo.put("register_id", Api.REGISTRATION_ID);

            HttpUtils.postUrl(ApplyEnterActivity.this, "staff/house/passport/signup", jo.toString(), ApplyEnterActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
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
        if (!TextUtils.isEmpty(mEdUserName.getText()) &&
                !TextUtils.isEmpty(mEdPhoneNumber.getText()) &&
                !TextUtils.isEmpty(mEdOlderpassWord.getText()) &&
                !TextUtils.isEmpty(mEdNewpassWord.getText()) && !TextUtils.isEmpty(mTvSelectCityValue.getText()) && !TextUtils.isEmpty(EdVerificationCode.getText().toString())) {
            mTvSubmit.setSelected(true);
            mTvSubmit.setClickable(true);
        } else {
            mTvSubmit.setSelected(false);
            mTvSubmit.setClickable(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a result with code 1001 carries a city; any other result leaves mCityId and the
        // label unchanged.
        if (requestCode == mRequestCode && resultCode == 1001) {
            mCityId = data.getStringExtra("CityidFromSelectCityActivity");
            mTvSelectCityValue.setText(data.getStringExtra("CityNameFromSelectCityActivity"));
            // Submit is re-evaluated here because setting the city label does not trigger any text
            // watcher.
            if (!TextUtils.isEmpty(mEdUserName.getText()) &&
                    !TextUtils.isEmpty(mEdPhoneNumber.getText()) &&
                    !TextUtils.isEmpty(mEdOlderpassWord.getText()) &&
                    !TextUtils.isEmpty(mEdNewpassWord.getText()) && !TextUtils.isEmpty(mTvSelectCityValue.getText())) {
                mTvSubmit.setSelected(true);
                mTvSubmit.setClickable(true);
            } else {
                mTvSubmit.setSelected(false);
                mTvSubmit.setClickable(false);
            }
        }
    }

    @Override
    public void onSuccess(String tag, String response) {
        dismiss(ApplyEnterActivity.this);
        Gson gson = new Gson();
        switch (tag) {
            case "staff/house/passport/signup":
                try {
                    ResponseSingUp responseSingUp = gson.fromJson(response,ResponseSingUp.class);
                    // An error value of "0" means success; any other value shows the server's
                    // message.
                    if(responseSingUp.error.equals("0")){
                        // The token is kept in Api.TOKEN and persisted with Hawk under
                        // Api.TokenKey, then MainActivity replaces this form.
                        Api.TOKEN = responseSingUp.getData().getToken();
                        Hawk.put(Api.TokenKey,responseSingUp.getData().getToken());
                        startActivity(new Intent(this,MainActivity.class));
                        finish();
                    }else {
                        ToastUtil.show(this,responseSingUp.message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show(this,getString(R.string.数据解析异常));
                }
                break;
            case "magic/sendsms":
                try{
                    ResponseSmCode responseSmCode = gson.fromJson(response,ResponseSmCode.class);
                    if(responseSmCode.error.equals("0")){
                        // sms_code "1" means the server wants an image code first. The popup is
                        // shown and the earlier image code is cleared, so the next request from
                        // the popup carries only the newly entered code.
                        if (responseSmCode.getData().getSms_code().equals("1")){
                            ShowImageCode();
                            img_code ="";
                        }else {
                            mCode = responseSmCode.getData().getCode();
                        }
                    }else {
                        ToastUtil.show(this,responseSmCode.message);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    ToastUtil.show(this,getString(R.string.数据解析异常));
                }
                break;
        }
    }

    /**
     * Called before a request starts; it shows the progress dialog that onSuccess and
     * onErrorAnimate dismiss.
     */
    @Override
    public void onBeforeAnimate() {
        showProgressDialog(ApplyEnterActivity.this);
    }

    @Override
    public void onErrorAnimate() {
        dismiss(ApplyEnterActivity.this);
    }

    /**
     * The popup is anchored on mContentView. Each entered code is stored and the SMS request is
     * resent with it, without restarting the countdown.
     */
    private void ShowImageCode() {
        ImageCodeUtils.showImagePupwindows(ApplyEnterActivity.this,mContentView,new ImageCodeUtils.imageCodeClick() {
            @Override
            public void onEclieck(String code) {
                img_code = code;
                requestSmsCode();
            }
        });
    }

}
