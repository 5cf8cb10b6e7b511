/*
 * A screen for editing the account's display name. The current name comes from the starting intent
 * and is placed in the edit field. Submitting posts the new name. A success reply shows a toast
 * and leaves through back, which sets result code 1005 and finishes.
 */
package com.dorronor.houseStaff.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.dorronor.houseStaff.R;
import com.dorronor.houseStaff.model.SharedResponse;
import com.dorronor.houseStaff.utils.HttpUtils;
import com.dorronor.houseStaff.utils.OnRequestSuccessCallback;
import com.dorronor.houseStaff.utils.ToastUtil;
import com.dorronor.houseStaff.widget.ClearEditText;

import org.json.JSONObject;

public class UpdateUserNameActivity extends BaseActivity implements OnRequestSuccessCallback {

    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.mEdUserName)
    ClearEditText mEdUsername;


    @Override
    protected void initData() {
        initActionBar();
    }

    private void initActionBar() {
        mTvTitle.setText(R.string.修改昵称);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
    }

    /**
     * Used by the toolbar's back arrow and after a successful update, so the caller receives
     * result 1005 in both cases.
     */
    public void back(){
        Intent intent=new Intent();
        intent.setClass(UpdateUserNameActivity.this,PersonActivity.class);
        setResult(1005,intent);
        finish();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_update_user_name);
        ButterKnife.bind(this);
        // Runs right after binding, so mEdUsername exists before the incoming name is written into
        // it.
        initIntent();
    }

    private void initIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            String userName = intent.getStringExtra("UserName");
            if (!TextUtils.isEmpty(userName)) {
                mEdUsername.setText(userName);
            }

        }
    }

    @OnClick(R.id.tv_submit)
    public void onViewClicked() {
        requestData();
    }

    private void requestData() {
        // Blocks an empty name with a toast; the text is not trimmed, so spaces alone pass.
        if (TextUtils.isEmpty(mEdUsername.getText().toString())) {
            ToastUtil.show(this, getString(R.string.用户名不能为空));
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("name", mEdUsername.getText().toString());
            // The reply comes back in onSuccess, which handles every reply this activity receives.
            HttpUtils.postUrl(this, "staff/house/account/update_name", jsonObject.toString(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onSuccess(String url, String body) {
        try {
            Gson gson = new Gson();
            SharedResponse sharedResponse = gson.fromJson(body, SharedResponse.class);
            // An error value of "0" means success; any other value shows the server's message and
            // stays on the screen.
            if (sharedResponse.error.equals("0")) {
                ToastUtil.show(UpdateUserNameActivity.this, getString(R.string.修改成功));
                back();
            } else {
                ToastUtil.show(UpdateUserNameActivity.this, sharedResponse.message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show(UpdateUserNameActivity.this, getString(R.string.数据解析异常));
        }
    }

    @Override
    public void onBeforeAnimate() {
        dismiss(this);
    }

    @Override
    public void onErrorAnimate() {
        dismiss(this);
    }
}
