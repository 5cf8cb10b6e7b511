/*
 * Shows a full-screen popup in which the user types the characters of an image verification code
 * fetched from the server, then hands the typed text to the caller's imageCodeClick.
 * showImagePupwindows builds the window, loads the image through requestImageCode and wires the
 * buttons. The popup is kept in one static field, and every listener reads that field at click
 * time.
 */
package com.dorronor.houseStaff.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorronor.houseStaff.R;
import com.dorronor.houseStaff.api.Api;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.BitmapCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.PostRequest;

import okhttp3.Call;
import okhttp3.Response;

public class ImageCodeUtils {
    /**
     * Replaced on each showImagePupwindows call, so listeners of an earlier popup dismiss
     * whichever popup is current.
     */
    private static PopupWindow ImagePupwindow;


    public static void showImagePupwindows(Context context, View parent, final imageCodeClick imageCodeClick) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.waimai_popu_imagewindow, null);
        // The last argument makes the window focusable, which the EditText needs in order to take
        // keyboard input.
        ImagePupwindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        TextView cancel = contentView.findViewById(R.id.cancel);
        TextView trueButton = contentView.findViewById(R.id.trueButton);
        final ImageView imageCode = contentView.findViewById(R.id.imagecode);
        requestImageCode(context,imageCode);
        imageCode.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the image fetches a new code image into the same view.
                        requestImageCode(context,imageCode);
                    }
                }
        );
        LinearLayout layout = contentView.findViewById(R.id.layout);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ImagePupwindow != null && ImagePupwindow.isShowing()) {
                    ImagePupwindow.dismiss();
                }
            }
        });
        // An alpha of 127 out of 255 makes the backdrop about half transparent; tapping it
        // dismisses the popup without calling back.
        layout.getBackground().setAlpha(127);

        final EditText imageEditText = contentView.findViewById(R.id.ImagecodeEd);


        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ImagePupwindow != null && ImagePupwindow.isShowing()) {
                    ImagePupwindow.dismiss();
                }
            }
        });
        trueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty entry shows a toast and keeps the popup open.
                if (TextUtils.isEmpty(imageEditText.getText())) {
                    ToastUtil.show(context, "图片验证码不能为空!");
                    return;
                }
                if (ImagePupwindow != null && ImagePupwindow.isShowing()) {
                    ImagePupwindow.dismiss();
                    // The caller receives the code only if the popup was still showing, and only
                    // after it has been dismissed.
                    imageCodeClick.onEclieck(imageEditText.getText().toString());
                }
            }
        });

        ImagePupwindow.setContentView(contentView);
        if (ImagePupwindow != null && !ImagePupwindow.isShowing()) {
            ImagePupwindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        }
    }

    private static void requestImageCode(Context context,final ImageView imageView) {
        HttpHeaders headers = new HttpHeaders();
        OkGo.getInstance().addCommonHeaders(headers);
        // The request names only the "magic/verify" API and a fixed cookie, without the client
        // fields HttpUtils adds.
        PostRequest postRequest = OkGo.post(Api.BASE_URL)
                .tag(context)
                .addCookie("aaaa", "bbbb");
        postRequest.params("API", "magic/verify");
        // BitmapCallback decodes the reply body into a Bitmap; with no onError override, a failed
        // load leaves the view's previous image in place.
        postRequest.execute(new BitmapCallback() {
            @Override
            public void onSuccess(Bitmap s, Call call, Response response) {
                imageView.setImageBitmap(s);
            }
        });
    }
    public interface imageCodeClick {
        void onEclieck(String msg);
    }

}
