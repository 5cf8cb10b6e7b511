/*
 * Stateless static helpers. Input checks and date formatting work on plain strings. The image,
 * clipboard, dialog and cookie helpers act through the given Context or platform singletons such
 * as Glide, ClipboardManager and CookieManager. getVersion alone takes no Context and reads the
 * application context from BaseApplication instead.
 */
package com.dorronor.houseStaff.utils;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.dorronor.houseStaff.BaseApplication;
import com.dorronor.houseStaff.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

public class Utils {

    /**
     * 大陆11位手机号
     */
    public static boolean isPhoneLegal(String phone) {
        // Pattern.matches needs the whole string to fit: a 1, then a digit from 3 to 9, then nine
        // more digits. So 13812345678 passes, while 12812345678 or a 12-digit string fails; a null
        // phone throws.
        return Pattern.matches("^1[3-9]\\d{9}$", phone);
    }

    /**
     * 屏幕宽度(px)
     */
    public static int getScreenW(Context context) {
        // Pixel width of the current display configuration, so it follows orientation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Glide加载圆形图片
     */
    public static void loadImageWithyuan(final Context context, ImageView imageView, String url) {
        // centerCrop fills the target before rounding. The anonymous target overrides setResource
        // so that the circular drawable, not the raw bitmap, is shown.
        Glide.with(context).load(url).asBitmap().centerCrop().into(new BitmapImageViewTarget(imageView) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                // setCircular sets the corner radius to half the smaller side, which gives a full
                // circle.
                drawable.setCircular(true);
                view.setImageDrawable(drawable);
            }
        });
    }

    /**
     * 当前版本名，取不到时为空串
     */
    public static String getVersion() {
        Context context = BaseApplication.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 复制到粘贴板
     */
    public static void copyStrToClipboard(Context context, String str) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", str));
    }

    /**
     * 版本更新弹窗，点击更新用浏览器打开下载地址
     */
    public static void showUpdateDialog(final Context context, String intro, final String downloadUrl) {
        final Dialog dialog = new Dialog(context, R.style.DialogTheme);
        dialog.setContentView(R.layout.dialog_update);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The dialog is four fifths of the screen width; for example, 1080 px gives 864 px.
        lp.width = 4 * getScreenW(context) / 5;
        window.setAttributes(lp);
        TextView content = dialog.findViewById(R.id.tv_update_content);
        content.setText(intro);
        dialog.findViewById(R.id.tv_update_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The URL is parsed as given; if no app can view it, startActivity throws
                // ActivityNotFoundException.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl));
                context.startActivity(intent);
            }
        });
        dialog.show();
    }

    /**
     * 服务器的秒数转日期文字，format为空时用 yyyy-MM-dd HH:mm
     */
    public static String convertDate(String seconds, String format) {
        if (TextUtils.isEmpty(seconds)) {
            return "";
        }
        if (TextUtils.isEmpty(format)) {
            format = "yyyy-MM-dd HH:mm";
        }
        // Locale.CHINA only affects month and weekday names in the pattern; the time zone is still
        // the device default.
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
        // Seconds are multiplied by 1000 into milliseconds, so "60" becomes 60000 ms; non-numeric
        // text throws NumberFormatException.
        return sdf.format(new Date(Long.parseLong(seconds) * 1000));
    }

    /**
     * 给url设置cookie(如 KT-TOKEN=xxx)
     */
    public static void synCookies(Context context, String url, String cookie) {
        CookieManager cookieManager = CookieManager.getInstance();
        // Cookies must be accepted for setCookie to take effect. flush writes them to storage at
        // once instead of waiting for the manager's own sync.
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, cookie);
        cookieManager.flush();
    }
}
