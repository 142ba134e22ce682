/*
 * Glide library module that replaces Glide's loader for GlideUrl models, so network images are
 * fetched as InputStreams through OkHttp.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.http;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.LibraryGlideModule;

import java.io.InputStream;

import okhttp3.OkHttpClient;

/**
 让 Glide 通过 OkHttpClient 加载网络图片
 */

public class UnsafeOkHttpGlideModule extends LibraryGlideModule {

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // This is a separate client with OkHttp's default settings.
        OkHttpClient okHttpClient = new OkHttpClient();
        // replace removes the existing GlideUrl-to-InputStream loaders, so every such image load
        // uses this client.
        registry.replace(GlideUrl.class, InputStream.class,new OkHttpUrlLoader.Factory(okHttpClient));
    }

}
