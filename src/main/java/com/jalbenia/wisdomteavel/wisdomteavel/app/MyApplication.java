/*
 * Stores the application instance for global access, starts the map and push SDKs, and registers
 * the Glide components of UnsafeOkHttpGlideModule during onCreate.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.app;

import android.app.Application;

import com.baidu.mapapi.SDKInitializer;
import com.bumptech.glide.Glide;
import com.jalbenia.wisdomteavel.wisdomteavel.http.UnsafeOkHttpGlideModule;

import cn.jpush.android.api.JPushInterface;

/**
 * 全局Application：保存上下文实例，启动地图和推送SDK，并把图片加载交给 UnsafeOkHttpGlideModule
 */
public class MyApplication extends Application {
    public static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This is set before anything else, so getInstance, which AppConfig uses to reach its
        // preferences, returns null until onCreate has run.
        instance = this;
        SDKInitializer.initialize(this);
        JPushInterface.init(this);
        // The module is created and registered by hand, and both arguments come from the same
        // Glide singleton.
        new UnsafeOkHttpGlideModule().registerComponents(this, Glide.get(this), Glide.get(this).getRegistry());
    }
}
