/*
 * Shows the signed-in staff member's profile and sends each tapped row to the screen or action
 * that edits it. initView inflates and binds the layout, then posts the account index request. The
 * HTTP helper reports back through the OnRequestSuccessCallback methods, and onSuccess uses the
 * request path to choose a parser. A successful index response is kept in UserInfo and drawn by
 * BindViewData; rows that read it do nothing until it is set. Avatar changes go through a popup,
 * the camera or gallery helper and an upload whose success starts a fresh index request.
 */
package com.dorronor.houseStaff.activity;

import android.content.Intent;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.dorronor.houseStaff.R;
import com.dorronor.houseStaff.api.Api;
import com.dorronor.houseStaff.model.ResponseUserInfo;
import com.dorronor.houseStaff.model.SharedResponse;
import com.dorronor.houseStaff.utils.HttpUtils;
import com.dorronor.houseStaff.utils.ImageViewPopuwindow;
import com.dorronor.houseStaff.utils.OnRequestSuccessCallback;
import com.dorronor.houseStaff.utils.PhotoUtilsKt;
import com.dorronor.houseStaff.utils.ToastUtil;
import com.dorronor.houseStaff.utils.Utils;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Doubles as the request callback for every HTTP call it makes. Each response therefore comes back
 * to this instance's onSuccess, keyed by the request path.
 */
public class PersonActivity extends BaseActivity implements OnRequestSuccessCallback {

    @BindView(com.gplgsc.staff.R.id.tv_title)
    TextView mTvTitle;

    @BindView(com.gplgsc.staff.R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.mlayoutHead)
    LinearLayout mlayoutHead;
    @BindView(R.id.mtvUserName)
    TextView mtvUserName;
    @BindView(R.id.mlayoutUserName)
    LinearLayout mlayoutUserName;
    @BindView(R.id.mTvPhoneNumber)
    TextView mTvUserPhone;
    @BindView(R.id.mlayoutPhone)
    LinearLayout mlayoutPhone;
    @BindView(R.id.mTvSexseleect)
    TextView mTvSexseleect;
    @BindView(R.id.mTvSexValue)
    TextView mTvSexValue;
    @BindView(R.id.mlayoutSex)
    LinearLayout mlayoutSex;
    @BindView(R.id.mTvAgeSelect)
    TextView mTvAgeSelect;
    @BindView(R.id.mTvAgeValue)
    TextView mTvAgeValue;
    @BindView(R.id.mlayoutAge)
    LinearLayout mlayoutAge;
    @BindView(R.id.mTvAddress)
    TextView mTvAddress;
    @BindView(R.id.mlayoutAdress)
    LinearLayout mlayoutAdress;
    @BindView(R.id.mTvSelectStaff)
    TextView mTvSelectStaff;
    @BindView(R.id.mlayoutStaff)
    LinearLayout mlayoutStaff;
    @BindView(R.id.mTvRenzhen)
    TextView mTvRenzhen;
    @BindView(R.id.mlayoutIdcard)
    LinearLayout mlayoutIdcard;
    @BindView(R.id.mlayoutUpdatePassword)
    LinearLayout mlayoutUpdatePassword;
    @BindView(R.id.mlayoutJianjie)
    LinearLayout mlayoutJianjie;
    @BindView(R.id.contentLayout)
    LinearLayout contentLayout;

    @BindView(R.id.mIvUserHead)
    ImageView mIvUserHead;
    @BindView(R.id.mLayoutConten)
    LinearLayout mLayoutContent;
    @BindView(R.id.qianqiye)
    TextView mTvqianqiye;
    /**
     * Null until the first index response whose error is "0". It is replaced only by later
     * successful responses and never cleared, so failed reloads leave the last good data in place.
     */
    private ResponseUserInfo UserInfo;

    @Override
    protected void initData() {
        // Writes to mTvTitle and mToolbar, so it depends on initView having already bound the
        // views.
        initActionBar();
    }

    private void initActionBar() {
        mTvTitle.setText("个人资料");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PersonActivity.this.finish();
            }
        });
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_person);
        // Must follow setContentView, because binding looks up ids in the inflated layout and
        // fails on any that are missing.
        ButterKnife.bind(this);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
        // Runs once per screen creation. onSuccess, onActivityResult and a successful avatar
        // upload each call it again to redraw.
        RequestUserInfo();
    }

    private void RequestUserInfo() {
        // The path string is also the case label in onSuccess, so the two must match exactly or
        // the response is ignored.
        HttpUtils.postUrl(PersonActivity.this, "staff/house/account/index", null, this);
    }

    @OnClick({R.id.mlayoutHead, R.id.mlayoutUserName, R.id.mlayoutPhone, R.id.mlayoutStaff, R.id.mlayoutIdcard, R.id.mlayoutUpdatePassword, R.id.mlayoutJianjie,R.id.mlayoutqianqiye})
    public void onViewClicked(View view) {
        // One intent serves every case; rows that open nothing leave it unused.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.mlayoutHead:
                //资料头像
                RequestHead();
                break;
            case R.id.mlayoutUserName:
                //用户名
                // Reads UserInfo.getData(), so this row waits for a successful index response.
                if (UserInfo == null) {
                    // Skipping until UserInfo is set avoids reading getData() on a null response.
                    break;
                }
                intent.setClass(PersonActivity.this, UpdateUserNameActivity.class);
                intent.putExtra("UserName", UserInfo.getData().getName());
                // Request code 10004 makes onActivityResult reload the profile when this screen
                // returns.
                startActivityForResult(intent, 10004);
                break;
            case R.id.mlayoutPhone:
                //电话
                if (UserInfo == null) {
                    break;
                }
                intent.setClass(PersonActivity.this, UpdatePhoneActivity.class);
                intent.putExtra("UserPhone", UserInfo.getData().getMobile());
                // Code 1004 is not checked in onActivityResult, so returning from the phone screen
                // does not reload the profile.
                startActivityForResult(intent, 1004);
                break;
            case R.id.mlayoutStaff:
                // Opens nothing while the service URL is null or empty; the tap is silently
                // ignored.
                if (!TextUtils.isEmpty(Api.service_url) && Api.service_url.length() > 0) {
                    intent.setClass(PersonActivity.this, WebActivity.class);
                    intent.putExtra("WEBURl", Api.service_url);
                    startActivity(intent);
                }
                break;
            case R.id.mlayoutIdcard:
                if (Api.verify_url != null && Api.verify_url.length() > 0) {
                    intent.setClass(PersonActivity.this, WebActivity.class);
                    intent.putExtra("WEBURl", Api.verify_url);
                    startActivity(intent);
                }

                break;
            case R.id.mlayoutUpdatePassword:
                //修改密码
                intent.setClass(PersonActivity.this, ForgetPasswordActivity.class);
                intent.putExtra(ForgetPasswordActivity.typekey, "UpdatePassword");
                // Passes the phone text currently shown rather than UserInfo, so this row works
                // even before the index response arrives.
                intent.putExtra(ForgetPasswordActivity.mPhoneKey, mTvUserPhone.getText().toString());
                startActivity(intent);
                break;
            case R.id.mlayoutJianjie:
                //个人简介
                if (UserInfo == null) {
                    break;
                }
                intent.setClass(PersonActivity.this, PersonIntroductionActivity.class);
                intent.putExtra("UserInfo", UserInfo.getData().getIntro());
                startActivityForResult(intent, 10004);
                break;
            case R.id.mlayoutqianqiye:
                //签约企业
                if (UserInfo == null) {
                    break;
                }
               // Decides by the company title but opens the company URL. A non-empty title with an
               // empty URL still starts WebActivity.
               if(!TextUtils.isEmpty(UserInfo.getData().getCompany_title())){
                   intent.setClass(PersonActivity.this, WebActivity.class);
                   intent.putExtra("WEBURl", UserInfo.getData().getCompany_url());
                   startActivity(intent);
               }else{
                   ToastUtil.show(PersonActivity.this,"您还没有签约");
               }
                break;
        }
    }

    private void RequestHead() {
        // The popup is anchored on mLayoutContent and reports the chosen item as a string key,
        // handled by doSelectPhotoAction.
        ImageViewPopuwindow.Creat(PersonActivity.this, mLayoutContent, new ImageViewPopuwindow.onClieck() {
            @Override
            public void onItemCleck(String type) {
                doSelectPhotoAction(type);
            }
        });
    }

    private void doSelectPhotoAction(String type) {

        // Only the two keys below do anything; any other key from the popup is ignored.
        switch (type) {
            case "openCamera":
                openCamera();
                break;
            case "openGallerySingle":
                openGallerySingle();
                break;
        }
    }

    private void openCamera() {
        PhotoUtilsKt.openCamera(this,  new Function1<List<String>, Unit>() {
            @Override
            public Unit invoke(List<String> fileList) {
                // Only the first returned path is uploaded. A null or empty list, for example a
                // cancelled capture, uploads nothing.
                if (fileList != null && !fileList.isEmpty()) {
                    RequestUserImageHead(fileList.get(0));
                }
                return null;
            }
        });
    }

    private void RequestUserImageHead(String filelPath) {
        // The upload's result comes back to onSuccess under this same path string.
        HttpUtils.postImageUrl(this, "staff/house/account/update_face", filelPath,
                this);

    }

    private void openGallerySingle() {
        PhotoUtilsKt.selectPhoto(this,  new Function1<List<String>, Unit>() {
            @Override
            public Unit invoke(List<String> fileList) {
                if (fileList != null && !fileList.isEmpty()) {
                    RequestUserImageHead(fileList.get(0));

                }
                return null;
            }
        });
    }

    @Override
    public void onSuccess(String url, String results) {
        // Closes the progress dialog that onBeforeAnimate opened before parsing, so the dialog
        // goes away even when parsing fails.
        dismiss(this);
        Gson gson = new Gson();
        switch (url) {
            case "staff/house/account/index":
                try {
                    ResponseUserInfo info = gson.fromJson(results, ResponseUserInfo.class);
                    // Error "0" means success. A null error field throws here and ends in the
                    // parse-failure toast. Only a success replaces UserInfo.
                    if (info.error.equals("0")) {
                        UserInfo = info;
                        BindViewData(UserInfo);
                    } else {
                        ToastUtil.show(PersonActivity.this, info.message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show(PersonActivity.this, getString(R.string.数据解析异常));
                }
                break;
            case "staff/house/account/update_face":
                try {
                    SharedResponse Sr = gson.fromJson(results, SharedResponse.class);
                    // A non-"0" error shows the server message and keeps the current display.
                    // Success reloads the profile so the new avatar is drawn from the server's
                    // face URL.
                    if (Sr.error.equals("0")) {
                        ToastUtil.show(PersonActivity.this, getString(R.string.修改成功));
                        RequestUserInfo();
                    } else {
                        ToastUtil.show(PersonActivity.this, Sr.message);
                    }
                } catch (Exception e) {
                    ToastUtil.show(PersonActivity.this, getString(R.string.数据解析异常));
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
        // Only closes the dialog; UserInfo and the displayed values stay as they were.
        dismiss(PersonActivity.this);
    }

    /**
     * Assumes getData() and its sex, age and verify values are non-null, since each is compared
     * with equals. A null throws, and onSuccess catches it and shows the parse-failure toast.
     */
    private void BindViewData(ResponseUserInfo userInfo) {
        Utils.loadImageWithyuan(this, mIvUserHead, userInfo.getData().getFace());

        mtvUserName.setText(userInfo.getData().getName());
        mTvUserPhone.setText(userInfo.getData().getMobile());
        mTvAddress.setText(userInfo.getData().getCity_name());
        // Only "1" and "2" are recognised. Any other value leaves both the selector text and the
        // value text as they were.
        if (userInfo.getData().getSex().equals("1")) {
            mTvSexseleect.setVisibility(View.GONE);
            mTvSexValue.setText("男");
        } else if (userInfo.getData().getSex().equals("2")) {
            mTvSexseleect.setVisibility(View.GONE);
            mTvSexValue.setText("女");
        }
        // The age selector is hidden whatever the value. An age of "0" leaves the value text
        // unchanged, so no age appears to be set.
        mTvAgeSelect.setVisibility(View.GONE);
        if (!userInfo.getData().getAge().equals("0")) {
            mTvAgeValue.setText(userInfo.getData().getAge());
        }
        // Verify status "1" (verified) makes the id-card row unclickable. "0", "2" and "3" keep it
        // tappable so the user can go through verification again.
        if (userInfo.getData().getVerify_name().equals("0")) {
            mTvRenzhen.setText("待认证");
            mlayoutIdcard.setClickable(true);
        } else if (userInfo.getData().getVerify_name().equals("1")) {
            mTvRenzhen.setText("已认证");
            mlayoutIdcard.setClickable(false);
        } else if (userInfo.getData().getVerify_name().equals("2")) {
            mTvRenzhen.setText("认证拒绝");
            mlayoutIdcard.setClickable(true);
        } else if (userInfo.getData().getVerify_name().equals("3")) {
            mTvRenzhen.setText("未认证");
            mlayoutIdcard.setClickable(true);
        }


        // The staff row is tappable only once verified ("1"); any other status, including an
        // unknown one, disables it.
        if (userInfo.getData().getVerify_name().equals("1")) {
            mlayoutStaff.setClickable(true);
        } else {
            mlayoutStaff.setClickable(false);
        }

        // An empty or null company title shows the unsigned label; otherwise the title itself is
        // shown.
        if(TextUtils.isEmpty(userInfo.getData().getCompany_title())){
            mTvqianqiye.setText("未签约");

        }else{
            mTvqianqiye.setText(userInfo.getData().getCompany_title());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only 10004 triggers a reload, and it is used by both the user-name and introduction
        // screens. The result code is not checked, so a cancelled edit also reloads.
        if (requestCode == 10004) {
            RequestUserInfo();
        }
    }
}
