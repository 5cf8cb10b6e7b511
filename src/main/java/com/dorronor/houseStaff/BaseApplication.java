/*
 * Runs once per process before any screen opens. It keeps the application context in a static
 * field for code that has no context of its own, then prepares Hawk key-value storage and Logger
 * output.
 */
package com.dorronor.houseStaff;

import android.app.Application;
import android.content.Context;

import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

/**
 * 应用入口。这里只启动打开任何界面前就要用的存储和日志；
 * 第三方SDK(Bugly、极光)要等用户同意隐私政策后由 PrivacyPolicyUtil.initThirdSDK 启动。
 */
public class BaseApplication extends Application {

    /**
     * 请求头里的 User-Agent，由 SplashActivity 取 WebView 的 UA 后赋值
     */
    public static String useAgent;

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        Hawk.init(this).build();
        Logger.addLogAdapter(new AndroidLogAdapter());
    }

    /**
     * Returns null until onCreate has run.
     */
    public static Context getContext() {
        return context;
    }
}
