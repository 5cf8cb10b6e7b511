/*
 * Makes an ImageView that fits its picture centred and asks Glide to load the URL into it,
 * returning the view before the image arrives.
 */
package com.dorronor.houseStaff.widget;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 生成CycleViewPager用的图片
 */
public class ViewFactory {

    public static ImageView getImageView(Context context, String url) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(context).load(url).into(imageView);
        return imageView;
    }
}
