package com.dorronor.houseStaff.utils;

import androidx.fragment.app.FragmentActivity;

import com.dorronor.houseStaff.widget.PermissionHintDialog;
import com.yanzhenjie.permission.AndPermission;

public class MyPermissionUtil {


    public interface PermissionListener2 {
        //Invoked for granted permission
        void onGranted();

        //Invoked for denied permission,when user still allow application to ask permission next time
        void onDenied();
        //Invoked for denied permission,user select never ask me again
    //彻底拒绝
        void onDeniedWithNeverAsk();
    }


    /**
     * The hint dialog shows only when some permission is missing. It closes when the request
     * reports granted or denied.
     */
    public static void requestPermissions(final FragmentActivity activity, String[] permissions,
                                          String title, String content,
                                          PermissionListener2 listener) {
        final PermissionHintDialog dialog = new PermissionHintDialog(activity, title, content);//弹窗显示该权限的描述
        if (!AndPermission.hasPermissions(activity, permissions)) {
            dialog.show();
        }

        // The runtime request starts whether or not the dialog was shown.
        AndPermission.with(activity) //请求该权限
                .runtime()
                .permission(permissions)
                .onDenied(data -> {
                    dialog.dismiss();
                    listener.onDenied();
                })
                .onGranted(data -> {
                    dialog.dismiss();
                    listener.onGranted();
                })
                .start();

    }
}
