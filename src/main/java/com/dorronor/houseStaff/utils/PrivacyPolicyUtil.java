/*
 * Opens the privacy policy and user agreement pages in WebActivity, starts crash reporting and
 * push for the app, and asks for location permission at most once per ten minutes. Push is resumed
 * or stopped to match whether a login token is stored in Hawk, in the same way HttpUtils stops
 * push on an expired token.
 */
package com.dorronor.houseStaff.utils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;

import com.dorronor.houseStaff.BaseApplication;
import com.dorronor.houseStaff.activity.WebActivity;
import com.dorronor.houseStaff.api.Api;
import com.dorronor.houseStaff.widget.PermissionHintDialog;
import com.orhanobut.hawk.Hawk;
import com.tencent.bugly.crashreport.CrashReport;
import com.yanzhenjie.permission.AndPermission;

public class PrivacyPolicyUtil {
    /**
     * 隐私政策详情
     *
     * @param activity
     */
    public static void checkPrivacyPolicyDetail(Context activity) {
        Intent intent = new Intent();
        intent.setClass(activity, WebActivity.class);
        // The URL comes from Hawk under Api.PRIVACY_POLICY; if none is stored, WebActivity
        // receives an empty string through the "WEBURl" extra.
        intent.putExtra("WEBURl", Hawk.get(Api.PRIVACY_POLICY, ""));
        activity.startActivity(intent);
    }

    /**
     * 用户协议详情
     *
     * @param activity
     */
    public static void checkUserAgreementDetail(Context activity) {
        Intent intent = new Intent();
        intent.setClass(activity, WebActivity.class);
        // Same pattern, using the stored user agreement URL.
        intent.putExtra("WEBURl",  Hawk.get(Api.USER_AGREEMENT, ""));
        activity.startActivity(intent);
    }

    /**
     * 初始化第三方SDK(Bugly崩溃上报，极光推送)
     */
    public static void initThirdSDK(Context context) {
        //----------------------------Bugly-------------------------------
        CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", true);
        //-------------------------------极光-------------------------------
        initJpush(context);

    }

    /**
     * 功能描述：初始化JPUSH,并检查是否登陆过，登陆过开启Push服务
     */
    private static void initJpush(Context context) {
        // 关闭Push的自动唤醒功能
        JCollectionAuth.enableAutoWakeup(context, false);
        // 设置开启 debug，开启后在 logcat 中可看到推送相关日志
        JPushInterface.setDebugMode(true);
        //1.极光推送--初始化
        JPushInterface.init(context);
        //2.用户是登录状态则恢复Push，没有登录的状态要将Push给暂停掉
        Object token = Hawk.get(Api.TokenKey);
        // A stored token counts as logged in: push is resumed only if it is stopped, and otherwise
        // stopped only if it is running.
        if (token != null) {
            if (JPushInterface.isPushStopped(BaseApplication.getContext())) {
                JPushInterface.resumePush(BaseApplication.getContext());
            }
        } else {
            if (!JPushInterface.isPushStopped(context)) {
                JPushInterface.stopPush(BaseApplication.getContext());
            }
        }
    }

    public static void requestLocationPermission(final Context context) {
        // The last request time defaults to 0, so the first call always proceeds.
        Long lastTime = Hawk.get(Api.LAST_REQUEST_LOCATION_PERMISSION_TIME, 0L);
        // 10 * 60 * 1000 is 600000 ms; e.g. a call 5 minutes after the last one returns here,
        // while one at 11 minutes goes on.
        if ((System.currentTimeMillis() - lastTime) < 10 * 60 * 1000) {
            return;
        }
        // The time is saved before permissions are checked, so even a call that finds them granted
        // restarts the ten-minute window.
        Hawk.put(Api.LAST_REQUEST_LOCATION_PERMISSION_TIME, System.currentTimeMillis());
        String[] location = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        final PermissionHintDialog dialog = new PermissionHintDialog(context, "定位权限说明", "您当前是工作中，我们需要获取您的位置，给你指派合适位置的订单");
        // The explanation dialog and the system request appear only when at least one of the two
        // location permissions is missing.
        if (!AndPermission.hasPermissions(context, location)) {
            dialog.show();
            AndPermission.with(context)
                    .runtime()
                    .permission(location)
                    .onDenied(data -> {
                        dialog.dismiss();
                        // A denial only shows a toast and records nothing else, so the next
                        // attempt simply waits for the ten-minute window.
                        ToastUtil.show(context, "权限未开启，您需要去设置界面打开权限");
                    })
                    .onGranted(data -> {
                        dialog.dismiss();
                    })
                    .start();
        }
    }
}
