/*
 * Lets a banner load its images with Glide, adding a 20 px rounded-corner transform when round is
 * true.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.utils.banner;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.youth.banner.loader.ImageLoader;

/**
 * 轮播图用 Glide 加载图片，round 为 true 时图片带圆角
 */
public class GlideImageLoader extends ImageLoader {
    private final boolean round;

    public GlideImageLoader(boolean round) {
        this.round = round;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Options are built on each call. Without round, default options apply and there is no
        // transform.
        RequestOptions options = round ? RequestOptions.bitmapTransform(new RoundedCorners(20)) : new RequestOptions();
        Glide.with(context).load(path).apply(options).into(imageView);
    }
}
