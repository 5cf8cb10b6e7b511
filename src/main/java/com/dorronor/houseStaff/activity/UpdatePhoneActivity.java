/*
 * A screen for moving the account to a new phone number. The user types the number, requests an
 * SMS code, enters that code and submits. The Handler mHeader runs a 30-second countdown on the
 * code button. flag records whether that countdown is running, so the text watchers do not
 * re-enable the button while it counts down. Both network calls report back to onSuccess, which
 * branches on the request path. A sendsms reply can ask for an image code; a popup then collects
 * the code and the SMS request is sent again with it.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.dorronor.houseStaff.MainActivity;
import com.dorronor.houseStaff.R;
import com.dorronor.houseStaff.api.Api;
import com.dorronor.houseStaff.model.ResponseSmCode;
import com.dorronor.houseStaff.model.SharedResponse;
import com.dorronor.houseStaff.utils.HttpUtils;
import com.dorronor.houseStaff.utils.ImageCodeUtils;
import com.dorronor.houseStaff.utils.OnRequestSuccessCallback;
import com.dorronor.houseStaff.utils.ToastUtil;
import com.dorronor.houseStaff.utils.Utils;
import com.dorronor.houseStaff.widget.ClearEditText;
import com.orhanobut.hawk.Hawk;

import org.json.JSONObject;

public class UpdatePhoneActivity extends BaseActivity implements OnRequestSuccessCallback {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.mTvUserPhone)
    TextView mTvUserPhone;
    @BindView(R.id.ed_PhoneNumber)
    ClearEditText mEdPhoneNumber;
    @BindView(R.id.EdVerificationCode)
    ClearEditText EdVerificationCode;
    @BindView(R.id.verification)
    TextView mTverification;
    @BindView(R.id.tv_submit)
    TextView mTvSubmit;
    @BindView(R.id.mContentView)
    LinearLayout mContentView;
    /**
     * True while no countdown is running. The phone watcher only toggles the code button while
     * this is true.
     */
    private boolean flag = true;
    /**
     * Image code typed into the popup. It is sent with the next SMS request when non-empty and
     * reset when the server asks for a new one.
     */
    private String img_code = "";
    /**
     * Receives the code field of a successful sendsms reply that did not ask for an image code.
     */
    private String mCode = "";


    // Countdown for the verification button: 30 starts it and requests the code, 0 re-enables it
    private Handler mHeader = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 30 starts the cycle and each step posts the next lower value one second
            // later. A click therefore shows 30s, then 29s one second later, and so on down to 1s.
            // About 30 seconds after the click, message 0 reaches the else branch and restores the
            // button.
            if (msg.what == 30) {
                flag = false;
                mTverification.setSelected(false);
                mTverification.setClickable(false);
                mTverification.setText(msg.what + "s");
                mHeader.sendEmptyMessageDelayed(msg.what - 1, 1000);
                // The request is sent once per countdown, at its start. requestSmsCode's
                // validation toasts do not stop the countdown.
                requestSmsCode();

            } else if (msg.what > 0 && msg.what < 30) {
                mHeader.sendEmptyMessageDelayed(msg.what - 1, 1000);
                mTverification.setText(msg.what + "s");
            } else {
                flag = true;
                mTverification.setText(getString(R.string.获取验证码));
                mTverification.setSelected(true);
                mTverification.setClickable(true);
            }

        }
    };

    /**
     * Called when a countdown starts and from the image-code popup. It validates the number and
     * posts it, adding the image code only when one has been entered. The reply arrives in
     * onSuccess under "magic/sendsms".
     */
    private void requestSmsCode() {
        if (TextUtils.isEmpty(mEdPhoneNumber.getText())) {
            ToastUtil.show(this, getString(R.string.手机号不能为空));
            return;
        }
        if (!Utils.isPhoneLegal(mEdPhoneNumber.getText().toString())) {
            ToastUtil.show(this, getString(R.string.手机号不合法));
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("mobile", mEdPhoneNumber.getText().toString());
            if (!TextUtils.isEmpty(img_code) && img_code.length() > 0) {
                jsonObject.put("img_code", img_code);
            }
            // This activity acts as the callback, so onBeforeAnimate, onSuccess or onErrorAnimate
            // fire around the request.
            HttpUtils.postUrl(this, "magic/sendsms", jsonObject.toString(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Drops queued countdown messages so the handler does not update views after the activity
        // is gone.
        mHeader.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void initData() {
        initActionBar();
        initAllView();
        initIntent();
        initEvent();
    }

    private void initEvent() {
        mEdPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(mEdPhoneNumber.getText())) {
                    if (Utils.isPhoneLegal(mEdPhoneNumber.getText().toString())) {
                        if (flag) {
                            mTverification.setSelected(true);
                            mTverification.setClickable(true);
                        }
                    } else {
                        if (flag) {
                            mTverification.setSelected(false);
                            mTverification.setClickable(false);
                        }
                    }
                } else {
                    if (flag) {
                        mTverification.setSelected(false);
                        mTverification.setClickable(false);
                    }

                }

                // Submit needs a legal number plus a non-empty code. The same test is repeated in
                // the code field's watcher so that editing either field updates the button.
                if (!TextUtils.isEmpty(mEdPhoneNumber.getText()) && Utils.isPhoneLegal(mEdPhoneNumber.getText().toString()) && !TextUtils.isEmpty(EdVerificationCode.getText().toString())) {
                    mTvSubmit.setSelected(true);
                    mTvSubmit.setClickable(true);
                } else {
                    mTvSubmit.setSelected(false);
                    mTvSubmit.setClickable(false);
                }
            }
        });
        EdVerificationCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(mEdPhoneNumber.getText()) && Utils.isPhoneLegal(mEdPhoneNumber.getText().toString()) && !TextUtils.isEmpty(EdVerificationCode.getText().toString())) {
                    mTvSubmit.setSelected(true);
                    mTvSubmit.setClickable(true);
                } else {
                    mTvSubmit.setSelected(false);
                    mTvSubmit.setClickable(false);
                }
            }
        });

    }

    private void initAllView() {
        // Both buttons start disabled until the watchers see valid input.
        mTverification.setSelected(false);
        mTverification.setClickable(false);
        mTvSubmit.setSelected(false);
        mTvSubmit.setClickable(false);
    }

    private void initIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // The current number passed by the caller is shown as-is; a missing or empty extra
            // leaves the view unchanged.
            String UserPhone = intent.getStringExtra("UserPhone");
            if (!TextUtils.isEmpty(UserPhone)) {
                mTvUserPhone.setText(UserPhone);
            }
        }
    }

    private void initActionBar() {
        mTvTitle.setText(R.string.换绑手机号);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_update_phone);
        ButterKnife.bind(this);
    }


    @OnClick({R.id.tv_submit, R.id.verification})
    public void onViewClicked(View view) {
        // Both clickable views reach this method, through the binder's listeners, and are told
        // apart by id.
        switch (view.getId()) {
            case R.id.tv_submit:
                updataPhonePassword();
                break;
            case R.id.verification:
                // Posts the first countdown message; the handler then disables the button and
                // requests the SMS code.
                mHeader.sendEmptyMessage(30);
                break;
        }
    }

    /**
     * Checks the number and the SMS code, then posts both. The reply is handled in onSuccess under
     * the update path.
     */
    private void updataPhonePassword() {

        if (TextUtils.isEmpty(mEdPhoneNumber.getText())) {
            ToastUtil.show(this, getString(R.string.手机号不能为空));
            return;
        }
        if (!Utils.isPhoneLegal(mEdPhoneNumber.getText().toString())) {
            ToastUtil.show(this, getString(R.string.手机号不合法));
            return;
        }
        if (TextUtils.isEmpty(EdVerificationCode.getText())) {
            ToastUtil.show(this, getString(R.string.验证码不能为空));
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("mobile", mEdPhoneNumber.getText().toString());
            jsonObject.put("sms_code", EdVerificationCode.getText().toString());
            HttpUtils.postUrl(this, "staff/house/account/update_mobile", jsonObject.toString(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onSuccess(String url, String body) {
        // Closes the progress dialog opened in onBeforeAnimate before either branch runs. Paths
        // other than the two cases are ignored.
        dismiss(this);
        Gson gson = new Gson();
        switch (url) {
            case "staff/house/account/update_mobile":
                try {
                    SharedResponse sharedResponse = gson.fromJson(body, SharedResponse.class);
                    // An error value of "0" means success. The saved token is cleared both in
                    // memory and in Hawk storage, then MainActivity is started with type 1.
                    if (sharedResponse.error.equals("0")) {
                        Api.TOKEN = null;
                        Hawk.delete(Api.TokenKey);
                        Intent intent = new Intent(this, MainActivity.class);
                        intent.putExtra("type", 1);
                        intent.putExtra("Msg", "UpdatePhoneActivity 回到 MainActivity 并且回到 LoginActivity");
                        startActivity(intent);
                    } else {
                        ToastUtil.show(this, sharedResponse.message);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show(this, getString(R.string.数据解析异常));
                }
                break;
            case "magic/sendsms":
                try {
                    ResponseSmCode smCode = gson.fromJson(body, ResponseSmCode.class);
                    if (smCode.error.equals("0")) {
                        // An sms_code of "1" means the server wants an image code first. The popup
                        // is shown, and the old img_code is reset so it is not resent; the popup
                        // callback fills it again.
                        if (smCode.getData().getSms_code().equals("1")) {
                            ShowImageCode();
                            img_code = "";
                        } else {
                            mCode = smCode.getData().getCode();
                        }
                    } else {
                        ToastUtil.show(this, smCode.message);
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
        // Paired with dismiss in onSuccess and onErrorAnimate so the dialog closes whatever the
        // outcome.
        showProgressDialog(this);
    }

    @Override
    public void onErrorAnimate() {
        dismiss(this);
    }

    /**
     * The popup is anchored to mContentView. Confirming it stores the code and resends the SMS
     * request without restarting the countdown.
     */
    private void ShowImageCode() {
        ImageCodeUtils.showImagePupwindows(this, mContentView, new ImageCodeUtils.imageCodeClick() {
            @Override
            public void onEclieck(String imgCode) {
                img_code = imgCode;
                requestSmsCode();
            }
        });
    }
}
