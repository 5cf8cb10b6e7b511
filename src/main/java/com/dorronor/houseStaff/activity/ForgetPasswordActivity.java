/*
 * Screen for resetting or changing a staff password with an SMS code; the intent's type extra
 * picks the mode. initView inflates and binds the layout. initData then reads the mode, sets the
 * titles and adds watchers that enable the code and submit buttons. Tapping the code button sends
 * 30 to mHeader, which runs a one-second countdown and posts the SMS request; if the server asks
 * for an image code, its popup re-sends the request with it. Submit validates the fields and posts
 * to the forget or update endpoint, and onSuccess routes each reply by its endpoint path.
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

public class ForgetPasswordActivity extends BaseActivity implements OnRequestSuccessCallback {

    public static String typekey = "type";//判断是修改密码、还是找回密码
    public static String mPhoneKey = "Phonekey";//传入的手机号
    /**
     * Static, so the mode read in initintent is shared by every instance; onClick compares it to
     * choose the submit endpoint.
     */
    public static String TypeValue;
    TextView mTvTitle;
    Toolbar mToolbar;
    ClearEditText mEdPhoneNumber;
    TextView mVerification;
    TextView mTvSubmit;
    ClearEditText mEdVerificationCode;//验证码
    ClearEditText mEdPassWrold;//新设置的密码
    LinearLayout mContentView;

    /**
     * True while the code button is idle and false during the countdown, so the phone watcher does
     * not re-enable the button mid-count.
     */
    private boolean flag = true;//记录获取验证码的状态
    private String mCode = "";//验证码
    /**
     * Image code typed into the popup. When it is non-empty it is sent with the next SMS request,
     * and it is cleared after the server asks for a new one.
     */
    private String img_code = "";

    /**
     * Drives the code button's countdown, with msg.what as the seconds left. Example: 30 disables
     * the button, shows 30s, queues 29 one second later and requests the SMS. Each value from 29
     * down to 1 shows itself and queues the next one down. 0 sets flag and restores the label,
     * selection and clickability. Any other value also falls into the reset branch.
     */
    private Handler mHeader = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            //开启点击以后访问网络
            if (msg.what == 30) {
                flag = false;
                mVerification.setSelected(false);
                mVerification.setClickable(false);
                mVerification.setText(msg.what + "s");
                mHeader.sendEmptyMessageDelayed(msg.what - 1, 1000);
                // The request runs after 29 is queued, so an invalid phone in requestSmsCode can
                // remove that exact message and stop the count.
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
     * Validates the phone, then posts the mobile and any image code to magic/sendsms with this
     * activity as the callback, so the reply arrives in onSuccess. Called when the countdown
     * starts and again from the image code popup.
     */
    private void requestSmsCode() {

        // An empty phone only produces a toast; the countdown, once started, keeps running down to
        // 0.
        if (TextUtils.isEmpty(mEdPhoneNumber.getText())) {
            ToastUtil.show(this, getString(R.string.手机号不能为空));
            return;
        } else {//判断手机号是否合法
            if (!Utils.isPhoneLegal(mEdPhoneNumber.getText().toString())) {
                ToastUtil.show(this, getString(R.string.手机号不合法));
                // No code is sent, so the countdown ends at once
                mHeader.removeMessages(29);
                mHeader.sendEmptyMessage(0);
                return;
            } else {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("mobile", mEdPhoneNumber.getText().toString());
                    if (!TextUtils.isEmpty(img_code) && img_code.length() > 0) {
                        jsonObject.put("img_code", img_code);
                    }
                    HttpUtils.postUrl(this, "magic/sendsms", jsonObject.toString(), this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    @Override
    protected void onDestroy() {
        // Drops pending countdown messages so that handleMessage never touches views after the
        // activity is destroyed.
        mHeader.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void initData() {

        initintent();//根据传过来的值，确定是修改密码、还是找回密码 用来判断界面的变化

        initActionbar();//初始化头部

        inintEvent();

    }

    private void initintent() {

        Intent intent = getIntent();
        if (intent != null) {
            TypeValue = intent.getStringExtra(typekey);
            // In update mode the phone comes from the extra and is locked. The code button is
            // enabled here by hand because the phone watcher is added later and never sees this
            // text.
            if (TypeValue.equals("UpdatePassword")) {
                //修改密码
                mTvTitle.setText(R.string.修改密码);
                mTvSubmit.setText(getString(R.string.确认修改));
                mEdPhoneNumber.setText(intent.getStringExtra(mPhoneKey));
                mEdPhoneNumber.setEnabled(false);
                mEdPhoneNumber.setFlag(false);
                mVerification.setSelected(true);
                mVerification.setClickable(true);


            } else {
                //找回密码
                mTvTitle.setText(R.string.找回密码);
                mTvSubmit.setText(getString(R.string.确认找回));
            }
        }
    }

    private void inintEvent() {
        initPhoneEvent();//初始化手机号
        inintLongInput();//输入监听
    }

    private void inintLongInput() {

        mEdVerificationCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Submit is enabled only when both the code and the password hold text. Both
                // watchers run this same check, so an edit to either field keeps the button
                // current.
                if (TextUtils.isEmpty(mEdVerificationCode.getText()) || (TextUtils.isEmpty(mEdPassWrold.getText()))) {
                    mTvSubmit.setSelected(false);
                    mTvSubmit.setClickable(false);
                } else {
                    mTvSubmit.setSelected(true);
                    mTvSubmit.setClickable(true);
                }
            }
        });

        mEdPassWrold.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(mEdVerificationCode.getText()) || (TextUtils.isEmpty(mEdPassWrold.getText()))) {
                    mTvSubmit.setSelected(false);
                    mTvSubmit.setClickable(false);
                } else {
                    mTvSubmit.setSelected(true);
                    mTvSubmit.setClickable(true);
                }
            }
        });
    }

    private void initPhoneEvent() {
        mEdPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                //正在获取验证码时不改变按钮状态
                if (TextUtils.isEmpty(mEdPhoneNumber.getText()) || mEdPhoneNumber.length() < 11) {

                    if (flag) {
                        mVerification.setSelected(false);
                        mVerification.setClickable(false);
                    }

                } else {
                    if (flag) {
                        mVerification.setSelected(true);
                        mVerification.setClickable(true);
                    }

                }

            }
        });
    }

    private void initActionbar() {

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Submit starts unclickable until the watchers see both a code and a password.
        mTvSubmit.setClickable(false);

    }

    @Override
    protected void initView() {

        // Binding must follow setContentView, because the binder finds the views in the inflated
        // layout; initData relies on these fields being set.
        setContentView(R.layout.activity_forget_password);
        ButterKnife.bind(this);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.verification://获取验证码
                // 30 is the first countdown step; handleMessage disables the button and sends the
                // SMS request from there.
                mHeader.sendEmptyMessage(30);
                break;
            case R.id.tv_submit://提交信息
                //判断是修改密码还是 找回密码
                if (TypeValue.equals("UpdatePassword")) {
                    // 修改密码
                    RequestUpdatePassword();
                } else {
                    RequestForGetPassWorld();//找回密码
                }

                break;
        }
    }

    /**
     * Checks, in order, that the phone is present, that Utils.isPhoneLegal accepts it, that the
     * code is present and that the password is present; it stops with a toast at the first
     * failure. Otherwise it posts mobile, sms_code and passwd to the forget endpoint.
     */
    private void RequestForGetPassWorld() {

        if (TextUtils.isEmpty(mEdPhoneNumber.getText())) {
            ToastUtil.show(this, getString(R.string.手机号不能为空));
            return;
        } else {//判断手机号是否合法
            if (!Utils.isPhoneLegal(mEdPhoneNumber.getText().toString())) {
                ToastUtil.show(this, getString(R.string.手机号不合法));
                return;
            }
        }
        if (TextUtils.isEmpty(mEdVerificationCode.getText())) {
            ToastUtil.show(this, getString(R.string.验证码不能为空));
            return;
        }

        if (TextUtils.isEmpty(mEdPassWrold.getText())) {
            ToastUtil.show(this, getString(R.string.密码不为空));
            return;
        }

        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("mobile", mEdPhoneNumber.getText().toString());
            jsonObject.put("sms_code", mEdVerificationCode.getText().toString());
            jsonObject.put("passwd", mEdPassWrold.getText());
            HttpUtils.postUrl(this, "staff/house/passport/forget", jsonObject.toString(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 修改密码
     */
    private void RequestUpdatePassword() {
        // Same checks and request body as RequestForGetPassWorld; only the endpoint differs, and
        // onSuccess handles that reply in its own case.
        if (TextUtils.isEmpty(mEdPhoneNumber.getText())) {

            ToastUtil.show(this, getString(R.string.手机号不能为空));
            return;
        } else {//判断手机号是否合法
            if (!Utils.isPhoneLegal(mEdPhoneNumber.getText().toString())) {
                ToastUtil.show(this, getString(R.string.手机号不合法));
                return;
            }
        }
        if (TextUtils.isEmpty(mEdVerificationCode.getText())) {
            ToastUtil.show(this, getString(R.string.验证码不能为空));
            return;
        }

        if (TextUtils.isEmpty(mEdPassWrold.getText())) {
            ToastUtil.show(this, getString(R.string.密码不为空));
            return;
        }

        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("mobile", mEdPhoneNumber.getText().toString());
            jsonObject.put("sms_code", mEdVerificationCode.getText().toString());
            jsonObject.put("passwd", mEdPassWrold.getText());
            HttpUtils.postUrl(this, "staff/house/account/update_passwd", jsonObject.toString(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(String method, String response) {
        // The progress dialog opened in onBeforeAnimate is closed before parsing, so a parse error
        // still leaves the screen usable.
        dismiss(this);
        Gson gson = new Gson();
        // method is the path passed to HttpUtils.postUrl, so each case must match a path used in
        // this class exactly.
        switch (method) {
            case "staff/house/passport/forget":
                try {
                    SharedResponse sharedResponse = gson.fromJson(response, SharedResponse.class);
                    // An error value of "0" means success. The token is then cleared both in
                    // memory and in Hawk storage, so the user must sign in again with the new
                    // password.
                    if (sharedResponse.error.equals("0")) {

                        Api.TOKEN = "";
                        Hawk.delete(Api.TokenKey);
                        startActivity(new Intent(this, LoginActivity.class));
                        ToastUtil.show(this,getString(R.string.修改密码成功));
                        finish();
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
                    ResponseSmCode sendCode = gson.fromJson(response, ResponseSmCode.class);
                    if (sendCode.error.equals("0")) {
                        if (sendCode.getData().getSms_code().equals("1")) {//需要图片验证码
                            ShowImageCode();
                            // img_code is cleared after the popup opens so that the rejected image
                            // code is not resent; the popup's callback fills it again.
                            img_code = "";
                        } else {
                            //不需要图片验证码

                            //无提示
                            mCode = sendCode.getData().getCode();

                        }
                    } else {
                        ToastUtil.show(this, sendCode.message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show(this, getString(R.string.数据解析异常));
                }
                break;
            case "staff/house/account/update_passwd":
                try {
                    SharedResponse sharedResponse = gson.fromJson(response, SharedResponse.class);
                    // On success this path opens MainActivity with type 1 instead of
                    // LoginActivity; the token is dropped the same way as on the forget path.
                    if (sharedResponse.error.equals("0")) {
                        Api.TOKEN = "";
                        Hawk.delete(Api.TokenKey);
                        Intent intent = new Intent(this, MainActivity.class);
                        intent.putExtra("type", 1);
                        intent.putExtra("Msg", "从忘记密码 回到登录  ForgetPasswordActivity  ----MainActivity -----login");
                        startActivity(intent);
                        ToastUtil.show(this, getString(R.string.修改密码成功));
                        finish();
                    } else {
                        ToastUtil.show(this, sharedResponse.message);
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
        // Opens the progress dialog that onSuccess and onErrorAnimate close.
        showProgressDialog(this);
    }

    @Override
    public void onErrorAnimate() {
        dismiss(this);
    }

    /**
     * Shows the image code popup over mContentView. Its callback stores the typed code and calls
     * requestSmsCode, which then includes img_code in the request body.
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
