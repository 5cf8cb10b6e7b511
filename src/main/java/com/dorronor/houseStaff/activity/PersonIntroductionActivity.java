/*
 * Lets the user edit their introduction text: the field is prefilled from the launching intent,
 * and on submit the text is posted as JSON to the update endpoint. The activity is its own request
 * callback. onBeforeAnimate shows a progress dialog, and either onSuccess or onErrorAnimate
 * dismisses it. initView must run before initData, because initData dereferences the fields that
 * ButterKnife.bind fills.
 */
package com.dorronor.houseStaff.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.dorronor.houseStaff.R;
import com.dorronor.houseStaff.model.SharedResponse;
import com.dorronor.houseStaff.utils.HttpUtils;
import com.dorronor.houseStaff.utils.OnRequestSuccessCallback;
import com.dorronor.houseStaff.utils.ToastUtil;

import org.json.JSONObject;

public class PersonIntroductionActivity extends BaseActivity implements OnRequestSuccessCallback {
    TextView mTvTitle;
    Toolbar mToolbar;
    TextView mTvSubmit;
    EditText mEdContent;

    @Override
    protected void initData() {
        initActionBar();
        initIntent();
    }

    private void initIntent() {
        Intent intent=getIntent();
        // The submit button is marked selected unconditionally, before the intent is examined, so
        // it starts selected even when no text is passed in.
        mTvSubmit.setSelected(true);
        if (intent!=null){
            // The "UserInfo" extra carries the existing introduction; when it is missing or empty,
            // the field keeps its layout default.
            String UserInfo=   intent.getStringExtra("UserInfo");
            if (!TextUtils.isEmpty(UserInfo)){
                mEdContent.setText(UserInfo);
            }
        }
    }

    private void initActionBar() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvTitle.setText(getString(R.string.个人简介));
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_person_introduction);
        ButterKnife.bind(this);
    }

    /**
     * The view binder routes tv_submit clicks here; any other id falls to the default case and
     * does nothing.
     */
    public void onClieck(View view) {
        switch (view.getId()) {
            case R.id.tv_submit: {
                initRequestInfo();
                break;
            }
            default: break;
        }
    }

    private void initRequestInfo() {
        // TextUtils.isEmpty only tests for length zero, so a field holding just spaces still
        // passes and gets sent.
        if (TextUtils.isEmpty(mEdContent.getText().toString())){
            ToastUtil.show(this,getString(R.string.简介不能为空));
            return ;
        }else {
            try {
                JSONObject jsonObject=new JSONObject();
                // For example, the text "Hello" produces the request body {"intro":"Hello"}.
                jsonObject.put("intro",mEdContent.getText().toString());
                // The activity is passed both as the context and as the callback that receives the
                // progress and result events.
                HttpUtils.postUrl(this,"staff/house/account/update_intro",jsonObject.toString(),this);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onSuccess(String tag, String response) {
        // The dialog is dismissed first, so it closes whether or not the server reports success.
        dismiss(this);
        Gson mGson=new Gson();
        SharedResponse body=mGson.fromJson(response,SharedResponse.class);
        // An error value of "0" means success: the screen shows a toast and closes. Any other
        // value shows the server's message and keeps the screen open so the user can retry.
        if (body.error.equals("0")){
            ToastUtil.show(this,getString(R.string.修改成功));
            finish();
        }else {
            ToastUtil.show(this,body.message);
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
