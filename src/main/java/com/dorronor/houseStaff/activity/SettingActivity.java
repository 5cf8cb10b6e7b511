/*
 * Settings screen for the staff app. It covers a local order-vibration toggle, a server-side
 * order-reminder toggle, a version check, logout and account removal, links to the agreement and
 * policy pages, and a hidden tap gesture. initView binds the views, and initData then reads those
 * bound fields, so binding must happen first. Every request goes through HttpUtils.postUrl with
 * this activity as the callback. onSuccess then picks the handler by matching the url string, so
 * each request's url literal must equal a case label there. onBeforeAnimate shows a progress
 * dialog and onSuccess or onErrorAnimate dismisses it.
 */
package com.dorronor.houseStaff.activity;

import android.app.ProgressDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.dorronor.houseStaff.R;
import com.dorronor.houseStaff.api.Api;
import com.dorronor.houseStaff.model.AppInfo;
import com.dorronor.houseStaff.model.EventBusModel;
import com.dorronor.houseStaff.model.SharedResponse;
import com.dorronor.houseStaff.utils.HttpUtils;
import com.dorronor.houseStaff.utils.OnRequestSuccessCallback;
import com.dorronor.houseStaff.utils.PrivacyPolicyUtil;
import com.dorronor.houseStaff.utils.ToastUtil;
import com.dorronor.houseStaff.utils.Utils;
import com.dorronor.houseStaff.widget.CallDialog;
import com.orhanobut.hawk.Hawk;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class SettingActivity extends BaseActivity implements OnRequestSuccessCallback {
    /**
     * Assigned by the view binder during initView. They are null before that and after unbinding.
     */
    TextView mTvTitle;
    Toolbar mToolbar;
    ToggleButton mOrderRemind;
    ToggleButton mOrderShock;
    TextView mTvVersionNumber;
    LinearLayout mLayoutVersion;
    TextView mTvLoginOut;
    ProgressDialog downloadDialog;
    /**
     * In-memory copy of the "remind_status" Hawk entry. It is reloaded from Hawk before each
     * toggle request.
     */
    boolean remind_status = false;
    /**
     * Counts taps on tv_hint_id. Every tenth tap copies the push registration id and starts the
     * count again.
     */
    private int clickCount = 0;

    @Override
    protected void initData() {
        initActionBar();
        // On first launch this stores false, so the unboxing cast of Hawk.get(IsShockKey) in the
        // click listener always finds a Boolean.
        if (!Hawk.contains(Api.IsShockKey)) {
            Hawk.put(Api.IsShockKey, false);
            mOrderShock.setSelected(false);
        } else {
            if ((boolean) Hawk.get(Api.IsShockKey)) {
                mOrderShock.setSelected(true);
            } else {
                mOrderShock.setSelected(false);
            }
        }
        initOrderShock();

        // Defaults to false when the key was never stored.
        remind_status = Hawk.get("remind_status", false);
        mOrderRemind.setSelected(remind_status);
    }

    private void initOrderShock() {
        mOrderShock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored flag and the view's selected state are flipped together, so the
                // selection always mirrors what Hawk holds.
                if ((boolean) Hawk.get(Api.IsShockKey)) {
                    v.setSelected(false);
                    Hawk.put(Api.IsShockKey, false);
                } else {
                    v.setSelected(true);
                    Hawk.put(Api.IsShockKey, true);
                }
            }
        });

        // A reminder click leaves the UI unchanged. Selection only changes in onSuccess after the
        // server answers.
        mOrderRemind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RequestReadmind();
            }
        });
    }

    /**
     * Asks the server for the opposite of the stored state. If remind_status is stored as true,
     * the body sent is {"status":0}.
     */
    private void RequestReadmind() {
        //status  1  开启    0  关闭
        try {
            String url = "staff/house/account/set_remind";
            JSONObject object = new JSONObject();
            remind_status = Hawk.get("remind_status", false);
            Log.i("--------------", String.valueOf(remind_status));
            if (remind_status) {
                object.put("status", 0);
            } else {
                object.put("status", 1);
            }
            // This url must match the set_remind case in onSuccess, or the response is ignored.
            HttpUtils.postUrl(this, url, object.toString(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initActionBar() {
        mTvTitle.setText(getResources().getString(R.string.设置));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvVersionNumber.setText(Utils.getVersion());
        // The download dialog is prepared here, once per screen.
        initProgressDialog();
    }

    private void initProgressDialog() {
        downloadDialog = new ProgressDialog(this);
        downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        downloadDialog.setCancelable(false);
        downloadDialog.setCanceledOnTouchOutside(false);
        downloadDialog.setTitle(R.string.正在下载);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
    }

    /**
     * Shared click handler for all six views wired by the binder, chosen by view id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mLayoutVersion:
                RequestAppInfo();
                break;
            case R.id.mTvLoginOut:
                RequestLoginout();
                break;
            case R.id.llUserAgreement:
                PrivacyPolicyUtil.checkUserAgreementDetail(this);
                break;
            case R.id.llPrivacyPolicy:
                PrivacyPolicyUtil.checkPrivacyPolicyDetail(this);
                break;
            case R.id.llRemoveAccount:
                removeAccount();
                break;
            case R.id.tv_hint_id:
                clickCount += 1;
                // With clickCount starting at 0, the copy and toast happen on taps 10, 20 and so
                // on of this activity instance.
                if (clickCount >= 10) {
                    clickCount = 0;
                    ToastUtil.show(this, "极光推送ID已经复制到粘贴板");
                    Utils.copyStrToClipboard(this, Api.REGISTRATION_ID);
                }
            default:
                break;
        }
    }

    /**
     * 账号注销
     */
    private void removeAccount() {
        // Confirming sends the same logout request as the logout text, so its reply is handled by
        // the loginout case. The negative callback is empty.
        CallDialog dialog = new CallDialog(this).setMessage("注销后数据会丢失，确定注销账号吗？").setTipTitle("注销账号")
                .setNegativeButton("取消", view -> {
                }).setPositiveButton("确定", view -> {
                    RequestLoginout();
                });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void RequestAppInfo() {
        String url = "magic/appver";
        // Sent with a null body.
        HttpUtils.postUrl(this, url, null, this);
    }

    private void RequestLoginout() {
        try {
            String url = "staff/house/passport/loginout";
            JSONObject object = new JSONObject();
            // Sends the push registration id currently held in Api.REGISTRATION_ID.
            object.put("register_id", Api.REGISTRATION_ID);
            HttpUtils.postUrl(this, url, object.toString(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onSuccess(String url, String responseBody) {
        // Dismissed before the url switch, so the progress dialog closes for every reply,
        // including unmatched urls and replies that fail to parse.
        dismiss(this);
        Gson gson = new Gson();
        switch (url) {
            case "staff/house/passport/loginout":
                try {
                    SharedResponse loginout = gson.fromJson(responseBody, SharedResponse.class);
                    // An error value of "0" means success. Any exception while parsing or reading
                    // the reply, including a missing error field, lands in the catch and shows the
                    // parse-error toast.
                    if (loginout.error.equals("0")) {
                        // The token is cleared both in memory and in Hawk, so the next launch
                        // finds no stored token.
                        Api.TOKEN = "";
                        Hawk.delete(Api.TokenKey);

                        if (TextUtils.isEmpty(Api.TOKEN)) {
                            // Push is stopped only if it is still running.
                            if (!JPushInterface.isPushStopped(getApplicationContext())) {
                                JPushInterface.stopPush(getApplicationContext());
                            }
                        }
                        // Posts a type-1 event on the default EventBus before this screen
                        // finishes.
                        EventBusModel model = new EventBusModel();
                        model.setType(1);
                        model.setMessage("从设置界面回到登录见面----from ----》SettingActivity");
                        EventBus.getDefault().post(model);
                        finish();
                    } else {
                        ToastUtil.show(this, loginout.message);
                    }
                } catch (Exception e) {
                    ToastUtil.show(this, getString(R.string.数据解析异常));
                }
                break;
            case "staff/house/account/set_remind":
                try {
                    SharedResponse remind = gson.fromJson(responseBody, SharedResponse.class);
                    if (remind.error.equals("0")) {
                        // The status echoed by the server decides the result: "0" turns the toggle
                        // off and anything else turns it on. The stored flag is updated too, so
                        // the next request asks for the opposite.
                        if (remind.status.equals("0")) {
                            mOrderRemind.setSelected(false);
                            Hawk.put("remind_status", false);
                        } else {
                            mOrderRemind.setSelected(true);
                            Hawk.put("remind_status", true);
                        }
                    } else {
                        ToastUtil.show(this, remind.message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show(this, getString(R.string.数据解析异常));
                }
                break;
            case "magic/appver":
                try {
                    AppInfo info = gson.fromJson(responseBody, AppInfo.class);
                    if (info.getError().equals("0")) {
                        // Versions are compared part by part as numbers. An empty local version
                        // never offers an update.
                        if (!TextUtils.isEmpty(Utils.getVersion())
                                && compareVersion(Utils.getVersion(), info.getData().getStaff_version()) < 0) {
                            Utils.showUpdateDialog(this, info.getData().getStaff_intro(), info.getData().getStaff_download());
                        } else {
                            ToastUtil.show(this, getString(R.string.当前已是最新本版));
                        }

                    } else {
                        ToastUtil.show(this, info.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A reply that fails to parse also shows the up-to-date toast, with "!!!"
                    // appended.
                    ToastUtil.show(this, getString(R.string.当前已是最新本版) + "!!!");
                }
                break;
        }

    }

    @Override
    public void onBeforeAnimate() {
        // Shows the progress dialog that onSuccess and onErrorAnimate later dismiss.
        showProgressDialog(this);
    }

    @Override
    public void onErrorAnimate() {
        dismiss(this);
    }

    /** Below 0 when version a is older than b, e.g. "6.0.9" against "10.0.0". */
    private static int compareVersion(String a, String b) {
        // Parts are parsed as longs, so a part that is not a number throws NumberFormatException.
        // In onSuccess that exception is caught by the version-check catch.
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            // A missing part counts as 0, so "1.2" equals "1.2.0". For "1.2" against "1.2.1": 1=1,
            // 2=2, then 0 against 1 returns a negative value.
            long p = i < x.length ? Long.parseLong(x[i]) : 0, q = i < y.length ? Long.parseLong(y[i]) : 0;
            if (p != q) {
                return Long.compare(p, q);
            }
        }
        return 0;
    }
}
