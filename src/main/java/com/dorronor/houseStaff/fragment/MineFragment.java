/*
 * Runs the staff profile screen and its on-duty toggle. initData sets up pull-down refresh and
 * starts it, and onResume requests again. Each request round posts two calls through HttpUtils
 * with this fragment as the callback: the account index and the app info. onSuccess routes each
 * reply by its path. The index reply fills the views and syncs the duty state to the toggle, the
 * Hawk key "IsWork" and RequestOrderService. The status reply does the same after a toggle tap.
 * The app info reply overwrites the static URLs on Api that the menu rows open in WebActivity.
 */
package com.dorronor.houseStaff.fragment;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.dorronor.houseStaff.R;
import com.dorronor.houseStaff.activity.PersonActivity;
import com.dorronor.houseStaff.activity.SettingActivity;
import com.dorronor.houseStaff.activity.WebActivity;
import com.dorronor.houseStaff.api.Api;
import com.dorronor.houseStaff.model.ResponseUserInfo;
import com.dorronor.houseStaff.model.SharedResponse;
import com.dorronor.houseStaff.service.RequestOrderService;
import com.dorronor.houseStaff.utils.HttpUtils;
import com.dorronor.houseStaff.utils.OnRequestSuccessCallback;
import com.dorronor.houseStaff.utils.PrivacyPolicyUtil;
import com.dorronor.houseStaff.utils.ToastUtil;
import com.dorronor.houseStaff.utils.Utils;
import com.dorronor.houseStaff.widget.CallDialog;
import com.dorronor.houseStaff.widget.RatingBar;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.orhanobut.hawk.Hawk;

import org.json.JSONObject;

public class MineFragment extends BaseFragment implements OnRequestSuccessCallback {

    @BindView(R.id.mTvSetting)
    TextView mTvSetting;
    @BindView(R.id.mIvUserHead)
    ImageView mIvUserHead;
    @BindView(R.id.mTvUserName)
    TextView mTvUserName;
    @BindView(R.id.mIvcertification)
    ImageView mIvcertification;
    @BindView(R.id.mRb)
    RatingBar mRb;
    @BindView(R.id.mTvStaffType)
    TextView mTvStaffType;
    @BindView(R.id.mTvAddres)
    TextView mTvAddres;
    @BindView(R.id.company_title)
    TextView mTvcompany_title;
    @BindView(R.id.mTvStaffCount)
    TextView mTvStaffCount;
    @BindView(R.id.mTvGoodEvaluateCount)
    TextView mTvGoodEvaluateCount;
    @BindView(R.id.mTvComplaintCount)
    TextView mTvComplaintCount;
    @BindView(R.id.remind)
    ImageView remind;
    @BindView(R.id.mLayoutAccount)
    LinearLayout mLayoutAccount;
    @BindView(R.id.mLayoutStatistics)
    LinearLayout mLayoutStatistics;
    @BindView(R.id.mLayoutEvaluateManagement)
    LinearLayout mLayoutEvaluateManagement;
    @BindView(R.id.mlayoutOpinion)
    LinearLayout mlayoutOpinion;
    @BindView(R.id.mLayoutStaff)
    LinearLayout mLayoutStaff;
    @BindView(R.id.SpringView)
    SpringView mSpringView;
    @BindView(R.id.mTvStaffPhone)
    TextView mTvStaffPhone;
    @BindView(R.id.mlayoutPerson)
    LinearLayout mlayoutPerson;

    /**
     * Holds the last index reply with error "0". It is null until one arrives, and the staff-phone
     * row does nothing while it is null.
     */
    private ResponseUserInfo UserInfo;
    /**
     * Built in initOtherView. The null checks before starting or stopping the service cover an
     * index reply that arrives before it is set.
     */
    private Intent ServiceIntent;

    @Override
    protected View initView() {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.fragment_mine, null);
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    protected void initData() {
        // initOtherView has to run before the refresh so ServiceIntent exists when BindViewData
        // starts or stops the service. callFresh then plays the header refresh, whose listener
        // calls RequestData.
        super.initData();
        initOtherView();
        initSpringView();
        mSpringView.callFresh();
    }

    private void RequestDataWebUrl() {
        // A null body means the request carries no JSON. Its reply is handled under the
        // "client/app/info" case.
        HttpUtils.postUrl(getContext(), "client/app/info", null, this);
    }

    private void initOtherView() {
        mRb.setClickable(false);
        ServiceIntent = new Intent(getContext(), RequestOrderService.class);
    }

    /**
     * Sends {"status": true} or {"status": false} as a JSON boolean. The caller has already
     * flipped the toggle, and the reply either confirms that flip or reverts it.
     */
    private void RequestWorkStatus(boolean falg) {
        try {
            org.json.JSONObject jsonObject = new org.json.JSONObject();
            jsonObject.put("status", falg);
            HttpUtils.postUrl(getContext(), "staff/house/account/set_status", jsonObject.toString(), this);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show(getContext(), getString(R.string.数据解析异常));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from SettingActivity, PersonActivity or a
        // WebActivity reloads the profile and the URLs.
        RequestData();
    }

    private void initSpringView() {
        // Only pull-down is enabled and only a header is set, so onRefresh is the only callback in
        // use.
        mSpringView.setGive(SpringView.Give.TOP);
        mSpringView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                RequestData();

            }

            @Override
            public void onLoadmore() {
            }
        });
        mSpringView.setHeader(new DefaultHeader(getContext()));
    }

    private void RequestData() {
        // The two requests are independent. Their replies can arrive in either order, because
        // onSuccess handles each one by path.
        HttpUtils.postUrl(getContext(), "staff/house/account/index", null, this);
        RequestDataWebUrl();
    }


    /**
     * Every id here is also wired in the binder, which attaches debounced listeners that call this
     * method.
     */
    @OnClick({R.id.mTvSetting, R.id.remind, R.id.mLayoutAccount, R.id.mLayoutStatistics, R.id.mLayoutEvaluateManagement, R.id.mlayoutOpinion, R.id.mLayoutStaff, R.id.mlayoutPerson})
    public void onViewClicked(View view) {
        // A single intent is shared by the navigation branches. The remind and staff-phone
        // branches never use it.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.mTvSetting:
                intent.setClass(getContext(), SettingActivity.class);
                startActivity(intent);
                break;
            case R.id.remind:
                // The toggle flips at once, before the server answers. onSuccess then resets it
                // from the returned status, or inverts it back on an error code, and
                // onErrorAnimate restores it from Hawk.
                if (remind.isSelected()) {
                    remind.setSelected(false);
                    RequestWorkStatus(false);
                } else {
                    remind.setSelected(true);
                    RequestWorkStatus(true);
                }
                break;
            case R.id.mLayoutAccount:
                intent.setClass(getContext(), WebActivity.class);
                // The URL is read when the row is tapped, so it is whatever the last app info
                // reply stored.
                intent.putExtra("WEBURl", Api.bills_url);
                startActivityForResult(intent, 1004);
                break;
            case R.id.mLayoutStatistics:
                //统计
                intent.setClass(getContext(), WebActivity.class);
                intent.putExtra("WEBURl", Api.tongji_url);
                startActivity(intent);
                break;
            case R.id.mLayoutEvaluateManagement:
                //评价管理
                intent.setClass(getContext(), WebActivity.class);
                intent.putExtra("WEBURl", Api.comment_url);
                startActivity(intent);
                break;
            case R.id.mlayoutOpinion:
                //意见投选
                intent.setClass(getContext(), WebActivity.class);
                intent.putExtra("WEBURl", Api.suggest_url);
                startActivity(intent);
                break;
            case R.id.mlayoutPerson:
                intent.setClass(getContext(), PersonActivity.class);
                startActivity(intent);
                break;
            case R.id.mLayoutStaff:
                // Nothing opens until an index reply has succeeded, because the dialog reads the
                // phone number from UserInfo.
                if (UserInfo == null) {
                    break;
                }
                CallDialog callDialog = new CallDialog(getContext());
                callDialog.setNegativeButton(getString(R.string.取消), null);
                callDialog.setTipTitle("拨打客服电话");
                callDialog.setMessage(UserInfo.getData().getKefu_phone());
                callDialog.setPositiveButton("拨打", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // ACTION_DIAL opens the dialer with the number filled in but does not
                        // place the call, so this path needs no call permission.
                        if (!TextUtils.isEmpty(UserInfo.getData().getKefu_phone())) {
                            if (!UserInfo.getData().getKefu_phone().equals("")) {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_DIAL);
                                intent.setData(Uri.parse("tel:" + UserInfo.getData().getKefu_phone()));
                                startActivity(intent);
                            }
                        }
                    }
                });
                callDialog.show();
                //拨打客服电话
                break;
        }
    }


    @Override
    public void onSuccess(String url, String data) {
        // Closes the progress dialog from onBeforeAnimate. A refresh sends two requests, so each
        // of their replies dismisses it.
        dismiss(getContext());
        Gson gson = new Gson();
        // Dispatch uses the exact path string given to postUrl, so changing an endpoint means
        // changing it in both places.
        switch (url) {
            case "staff/house/account/index":
                mSpringView.onFinishFreshAndLoad();
                ResponseUserInfo userInfo = gson.fromJson(data, ResponseUserInfo.class);
                // error "0" means success. On any other code the views and UserInfo keep their
                // previous values.
                if (userInfo.error.equals("0")) {
                    UserInfo = userInfo;
                    BindViewData(UserInfo);
                }
                break;
            case "staff/house/account/set_status":
                SharedResponse response = gson.fromJson(data, SharedResponse.class);
                if (response.error.equals("0")) {
                    // Status "0" means off duty: store false, uncheck the toggle and stop the
                    // service. Any other value means on duty: store true, request location
                    // permission and start the service.
                    if (response.status.equals("0")) {
                        Hawk.put("IsWork", false);
                        remind.setSelected(false);
                        if (ServiceIntent != null) {
                            getContext().stopService(ServiceIntent);
                        }
                    } else {
                        Hawk.put("IsWork", true);
                        remind.setSelected(true);
                        PrivacyPolicyUtil.requestLocationPermission(getActivity());
                        if (ServiceIntent != null) {
                            getContext().startService(ServiceIntent);
                        }
                    }
                } else {
                    // An error code inverts the toggle back and undoes the flip made in
                    // onViewClicked. For example, tapping from off to on and then getting a
                    // refusal returns the toggle to off.
                    remind.setSelected(!remind.isSelected());
                    ToastUtil.show(getContext(), response.message);
                }
                break;
            case "client/app/info":
                try {
                    // optString gives an empty string for a missing key, so every Api URL is
                    // overwritten, even when the reply leaves that key out.
                    JSONObject info = new JSONObject(data).getJSONObject("data");
                    Api.msg_url = info.optString("msg_url");
                    Api.bills_url = info.optString("bills_url");
                    Api.comment_url = info.optString("comment_url");
                    Api.service_url = info.optString("service_url");
                    Api.identity_url = info.optString("identity_url");
                    Api.verify_url = info.optString("verify_url");
                    Api.suggest_url = info.optString("suggest_url");
                    Api.tongji_url = info.optString("tongji_url");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onBeforeAnimate() {
        // Shows the progress dialog that onSuccess and onErrorAnimate close.
        showProgressDialog(getContext());
    }

    @Override
    public void onErrorAnimate() {
        dismiss(getContext());
        // A failed request ends the refresh, and the toggle goes back to the last confirmed status.
        mSpringView.onFinishFreshAndLoad();
        remind.setSelected(Hawk.get("IsWork", false));
    }


    /**
     * Fills the profile views from one reply and writes the duty and remind flags to Hawk. This
     * makes the toggle, the stored state and the service agree with the server.
     */
    private void BindViewData(ResponseUserInfo UserInfo) {
        mTvUserName.setText(UserInfo.getData().getName());
        if (UserInfo.getData().getVerify_name().equals("1")) {
            mIvcertification.setImageResource(R.mipmap.label_certification);
        } else {
            mIvcertification.setImageResource(R.mipmap.label_certification_no);
        }
        // The score arrives as a string, and "4.5" becomes 4.5 stars. A non-numeric string makes
        // Float.parseFloat throw NumberFormatException.
        mRb.setStar(Float.parseFloat(UserInfo.getData().getAvg_score()));
        // The category replaces the text only when it has two or more characters. Empty or
        // one-character values leave the previous text in place.
        if (!TextUtils.isEmpty(UserInfo.getData().getCate_name()))
            if (UserInfo.getData().getCate_name().length() > 1)
                mTvStaffType.setText(UserInfo.getData().getCate_name());
        mTvAddres.setText(UserInfo.getData().getCity_name());

        // An empty or null company title shows a fixed fallback label instead.
        if(TextUtils.isEmpty(UserInfo.getData().getCompany_title()))
            mTvcompany_title.setText("未签约");
        else
            mTvcompany_title.setText(UserInfo.getData().getCompany_title());

        mTvStaffCount.setText(UserInfo.getData().getOrders());
        mTvGoodEvaluateCount.setText(UserInfo.getData().getPraise_num());
        mTvComplaintCount.setText(UserInfo.getData().getComplaints());
        // Uses the same mapping as the set_status reply: "0" stops the service and any other value
        // starts it. Both paths have to stay in step because either one can run last.
        if (UserInfo.getData().getStatus().equals("0")) {
            remind.setSelected(false);
            Hawk.put("IsWork", false);
            if (ServiceIntent != null) {
                getContext().stopService(ServiceIntent);
            }
        } else {
            remind.setSelected(true);
            Hawk.put("IsWork", true);
            if (ServiceIntent != null) {
                getContext().startService(ServiceIntent);
            }
        }

        // Any value other than "0" is stored as true. Nothing in this fragment reads this key
        // back.
        if (UserInfo.getData().getRemind_status().equals("0")) {
            Hawk.put("remind_status", false);
        } else {
            Hawk.put("remind_status", true);
        }

        // An empty phone number leaves the previously shown number in place.
        if (!TextUtils.isEmpty(UserInfo.getData().getKefu_phone())) {
            mTvStaffPhone.setText(UserInfo.getData().getKefu_phone());
        }

        // The avatar is loaded last, after all text and state are set.
        Utils.loadImageWithyuan(getContext(), mIvUserHead, UserInfo.getData().getFace());
    }
}
