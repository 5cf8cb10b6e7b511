/*
 * Launch screen. It starts the logo animation, records the WebView user agent on BaseApplication
 * and stores the policy and agreement page addresses in Hawk. If the user agreed to the privacy
 * policy on an earlier launch, it moves on at once. Otherwise it shows the protocol dialog, where
 * agreeing moves on and refusing closes the app screen. Moving on initialises the third-party SDKs
 * and picks the login or main screen by whether a token is stored. It then opens that screen after
 * three seconds through a Timer, which onDestroy cancels.
 */
package com.dorronor.houseStaff.activity;

import android.Manifest;
import android.content.Intent;
import android.text.TextUtils;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.dorronor.houseStaff.BaseApplication;
import com.dorronor.houseStaff.MainActivity;
import com.dorronor.houseStaff.R;
import com.dorronor.houseStaff.api.Api;
import com.dorronor.houseStaff.utils.PrivacyPolicyUtil;
import com.dorronor.houseStaff.widget.PrivacyProtocolDialog;
import com.orhanobut.hawk.Hawk;

import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends BaseActivity {

    ImageView splashImg;


    protected String[] needPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };

    /** Cancelled when the splash goes, so a splash left early opens nothing. */
    private Timer timer;

    @Override
    protected void onDestroy() {
        // The timer exists only once goNextPage has run, hence the null check.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void initData() {
        splashImg = findViewById(R.id.splash_img);

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.splash_launcher_anim);
        splashImg.startAnimation(animation);
        BaseApplication.useAgent = getUserAgent();
        // Rewritten on every launch, so Hawk always holds these two addresses.
        Hawk.put(Api.PRIVACY_POLICY, "https://staff.example/page/privacy_policy.html");
        Hawk.put(Api.USER_AGREEMENT, "https://staff.example/page/protocol_staff.html");
        // The flag defaults to false, so a fresh install always sees the dialog.
        if (Hawk.get(Api.POLICY_AGREED, false)) {
            //以前同意过隐私政策，直接进行初始化
            goNextPage();
        } else {
            //弹出隐私政策弹窗
            showProtocolDialog();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initView() {
        //隐藏状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
    }

    /**
     * 获取UserAgent
     */
    public String getUserAgent() {
        String userAgent = "";
        // A WebView is built only to read its default user agent string.
        userAgent = new WebView(this).getSettings().getUserAgentString();
        // The suffix is appended with no separator, directly after the last character of the
        // WebView string.
        userAgent = userAgent + "com.dorronor.android";
        return userAgent;
    }

    private void showProtocolDialog() {
        // Returns early once agreement is stored, so the dialog is never shown after the user has
        // agreed.
        if (Hawk.get(Api.POLICY_AGREED, false)) {
            return;
        }
        PrivacyProtocolDialog dialog = new PrivacyProtocolDialog(SplashActivity.this);
        dialog.setOnProtocolClickListener(new PrivacyProtocolDialog.OnProtocolClickListener() {
            @Override
            public void onAgree() {
                // Agreement is persisted before moving on, so the next launch skips the dialog.
                Hawk.put(Api.POLICY_AGREED, true);
                goNextPage();
            }

            @Override
            public void onRefuse() {
                // Refusing closes the splash without initialising the SDKs or scheduling a screen.
                finish();
            }
        });
        dialog.show();
    }

    private void goNextPage() {
        // SDKs are initialised only on this path, which is reached only after the user has agreed.
        PrivacyPolicyUtil.initThirdSDK(this);
        Api.TOKEN = Hawk.get(Api.TokenKey);
        Intent intent = new Intent();
        // An absent or empty stored token sends the user to login.
        if (TextUtils.isEmpty(Api.TOKEN)) {//判断token
            intent.setClass(SplashActivity.this, LoginActivity.class);
        } else {
            intent.setClass(SplashActivity.this, MainActivity.class);
        }
        // Timer runs its task on its own background thread, so startActivity and finish are called
        // from there after 3000 ms.
        timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                startActivity(intent);
                finish();
            }
        };
        timer.schedule(timerTask, 3000);
    }
}
