/*
 * Displays a title and explanation text, both fixed at construction, in a dialog placed at the top
 * of the window. It sets no click handlers of its own.
 */
package com.dorronor.houseStaff.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dorronor.houseStaff.R;
import com.dorronor.houseStaff.utils.Utils;

/**
 * 申请权限时在顶部显示权限用途说明
 */
public class PermissionHintDialog extends Dialog {

    private Context context;
    private String title;
    private String content;

    public PermissionHintDialog(Context context, String title, String content) {
        super(context, R.style.DialogTheme);
        this.context = context;
        this.title = title;
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_permission_hint);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Nine tenths of the screen width; for example, 1080 px gives 972 px.
        lp.width = 9 * Utils.getScreenW(context) / 10;
        // Top gravity moves the window to the top edge instead of the default centre.
        lp.gravity = Gravity.TOP;
        window.setAttributes(lp);
        ((TextView) findViewById(R.id.tv_permission_title)).setText(title);
        ((TextView) findViewById(R.id.tv_permission_content)).setText(content);
    }
}
