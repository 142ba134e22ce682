/*
 * Loads images from a url into an ImageView with Glide. Some overloads crop to a circle, and one
 * shows a placeholder both while loading and on error.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide 加载网络图片，loadCirImage 裁成圆形
 */
public class GlideUtils {

    public static void loadUrlImage(String url, ImageView iv) {
        // Binding the request to the view ties it to the lifecycle of the view's host.
        Glide.with(iv).load(url).into(iv);
    }

    public static void loadUrlImage(Context context, String url, ImageView iv) {
        Glide.with(context).load(url).into(iv);
    }

    public static void loadCirImage(String url, ImageView iv) {
        Glide.with(iv).load(url).apply(RequestOptions.circleCropTransform()).into(iv);
    }

    public static void loadCirImage(String url, ImageView iv, int placeholder) {
        // The same resource is shown while loading and when loading fails.
        Glide.with(iv).load(url).apply(RequestOptions.circleCropTransform().placeholder(placeholder).error(placeholder)).into(iv);
    }
}
