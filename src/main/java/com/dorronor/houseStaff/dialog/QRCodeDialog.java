/*
 * Dialog that renders the given link as a QR code image. onCreate sets the layout, binds the image
 * view, sizes the window to four fifths of screen width and, only for a non-empty link, generates
 * and shows the bitmap.
 */
package com.dorronor.houseStaff.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.dorronor.houseStaff.R;
import com.dorronor.houseStaff.utils.Utils;
import com.uuzuche.lib_zxing.activity.CodeUtils;

public class QRCodeDialog extends Dialog {
    private Context context;
    private String link;
    public QRCodeDialog(Context context ,String link) {
        super(context, R.style.DialogTheme);
        this.context = context;
        this.link = link;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_qr_code_dialog);
        ButterKnife.bind(this);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = 4 * Utils.getScreenW(context) / 5;
        window.setAttributes(lp);
        // A null or empty link skips generation, leaving the image view with whatever the layout
        // gives it.
        if(!TextUtils.isEmpty(link)){
            // Generated synchronously in onCreate at a fixed 400×400 pixel size, independent of
            // the dialog's computed width, with null passed as the last argument.
            Bitmap mBitmap = CodeUtils.createImage(link, 400, 400, null);
            qrImage.setImageBitmap(mBitmap);
        }
    }
    /**
     * Package-private so the generated binder can assign it; it is null until ButterKnife.bind
     * runs in onCreate.
     */
    ImageView qrImage;
}
