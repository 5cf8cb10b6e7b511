/*
 * Adapts Glide to PictureSelector's ImageEngine interface, so the picker loads full images, album
 * covers and grid thumbnails through Glide. createGlideEngine hands out one shared instance that
 * holds no state, so each call works only from its arguments. Every method first checks the
 * context with ActivityCompatHelper.assertValidRequest and returns without doing anything when
 * that check fails. pauseRequests and resumeRequests act on the Glide request manager tied to the
 * context they are given.
 */
package com.dorronor.houseStaff.utils;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.dorronor.houseStaff.R;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.utils.ActivityCompatHelper;

/**
 * PictureSelector 使用的 Glide 加载引擎
 */
public class GlideEngine implements ImageEngine {

    private GlideEngine() {
    }

    /**
     * Holder idiom: the JVM creates the instance once, the first time createGlideEngine reads it,
     * with no explicit locking.
     */
    private static final class InstanceHolder {
        static final GlideEngine instance = new GlideEngine();
    }

    public static GlideEngine createGlideEngine() {
        return InstanceHolder.instance;
    }

    /**
     * 加载图片
     *
     * @param context   上下文
     * @param url       资源url
     * @param imageView 图片承载控件
     */
    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // Skipping here matters because Glide.with throws when given an Activity that has already
        // been destroyed.
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        Glide.with(context)
                .load(url)
                .into(imageView);
    }

    /**
     * 加载图片
     *
     * @param context   上下文
     * @param imageView 图片承载控件
     * @param url       资源url
     * @param maxWidth  加载图片的最大宽度
     * @param maxHeight 加载图片的最大高度
     */
    @Override
    public void loadImage(@NonNull Context context, @NonNull ImageView imageView, @NonNull String url, int maxWidth, int maxHeight) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // override makes Glide decode to these bounds rather than to the view's measured size; the
        // caller chooses the limits.
        Glide.with(context)
                .load(url)
                .override(maxWidth, maxHeight)
                .into(imageView);
    }

    /**
     * 加载相册目录封面
     *
     * @param context   上下文
     * @param url       图片路径
     * @param imageView 承载图片ImageView
     */
    @Override
    public void loadAlbumCover(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // Covers are requested at 180x180 and sizeMultiplier(0.5f) halves that, so each cover is
        // decoded at about 90x90; the placeholder shows until it arrives.
        Glide.with(context)
                .load(url)
                .override(180, 180)
                .sizeMultiplier(0.5f)
                .placeholder(R.drawable.ps_image_placeholder)
                .into(imageView);
    }

    /**
     * 加载九宫格图片
     *
     * @param context   上下文
     * @param url       图片路径
     * @param imageView 承载图片ImageView
     */
    @Override
    public void loadGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // Grid cells get a 200x200 decode, center-cropped so the image fills the square view, with
        // the same placeholder as album covers.
        Glide.with(context)
                .load(url)
                .override(200, 200)
                .centerCrop()
                .placeholder(R.drawable.ps_image_placeholder)
                .into(imageView);
    }

    /**
     * 暂停Glide请求<br>
     * <p>
     * 当列表滚动时，暂停Glide请求，让资源展示更加流畅
     *
     * @param context 上下文
     */
    @Override
    public void pauseRequests(@NonNull Context context) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // Pausing affects only the request manager for this context; resumeRequests must later be
        // called with the same context or its paused loads stay stalled.
        Glide.with(context)
                .pauseRequests();
    }

    /**
     * 恢复Glide请求<br>
     * <p>
     * 在我们列表停止滚动时，恢复Glide请求
     *
     * @param context 上下文
     */
    @Override
    public void resumeRequests(@NonNull Context context) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        Glide.with(context)
                .resumeRequests();
    }
}
