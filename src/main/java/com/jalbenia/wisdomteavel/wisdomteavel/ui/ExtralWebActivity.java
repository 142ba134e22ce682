/*
 * A general in-app browser that shows the URL passed in the "url" extra. goWeb is the entry point:
 * it opens this activity when the device is connected, and otherwise opens ShowErrorActivity with
 * type "0". While the activity is alive it is registered with EventBus, and a TypeBean event of
 * type 1 reloads the stored url as a retry. Both the back key and the back image step through
 * WebView history before finishing, and onDestroy unregisters the activity and tears down the
 * WebView.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.jalbenia.wisdomteavel.wisdomteavel.R;
import com.jalbenia.wisdomteavel.wisdomteavel.bean.TypeBean;
import com.jalbenia.wisdomteavel.wisdomteavel.utils.ColorUtils;
import com.jalbenia.wisdomteavel.wisdomteavel.utils.NetUtil;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 公用web页
 */
public class ExtralWebActivity extends AppCompatActivity {

    private ImageView imgBack;
    WebView webCommon;
    ProgressBar psBar;
    /**
     * Kept so that tryAgain can reload the same page later.
     */
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.external_web_layout);
        ColorUtils.setMIUIStatusBarDarkIcon(this, true);
        // Must run before webCommon, psBar and imgBack are used, because it is where they are
        // looked up.
        initWebSetting();
        url = getIntent().getStringExtra("url");
        EventBus.getDefault().register(this);
        // When offline, nothing is loaded here; the page stays empty until a TypeBean event with
        // type 1 arrives.
        if (NetUtil.isConnected(this)) {
            webCommon.loadUrl(url);
        }
        webCommon.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
                // The progress bar is visible only between the start and the end of a page load.
                psBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                psBar.setVisibility(View.GONE);
            }
        });
        webCommon.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // newProgress runs from 0 to 100, which matches the ProgressBar's default maximum
                // of 100.
                psBar.setProgress(newProgress);
            }
        });
        // Follows the same rule as onKeyDown: go back in WebView history if possible, otherwise
        // close the activity.
        imgBack.setOnClickListener(v -> {
            if (webCommon.canGoBack()) {
                webCommon.goBack();
            } else {
                finish();
            }
        });
    }

    private void initWebSetting() {

        webCommon = findViewById(R.id.web_external);
        psBar = findViewById(R.id.psBar_webExternal);
        imgBack=findViewById(R.id.img_back);
        webCommon.setBackgroundColor(Color.TRANSPARENT);
        WebSettings webSettings = webCommon.getSettings();
        // 允许JS弹窗
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 设置与Js交互的权限
        webSettings.setJavaScriptEnabled(true);
        webCommon.getSettings().setDomStorageEnabled(true);
        //设置缓存大小
        webCommon.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
        webCommon.getSettings().setAllowFileAccess(true);
        webCommon.getSettings().setAppCacheEnabled(true);
        String dir = this.getApplication().getCacheDir().getAbsolutePath();
        //设置缓存路径
        webCommon.getSettings().setAppCachePath(dir);
        //启用数据库
        webCommon.getSettings().setDatabaseEnabled(true);

        webSettings.supportMultipleWindows();

        webSettings.setAllowContentAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // Together with overview mode, pages are laid out using their viewport width and then
        // zoomed out to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

    }

    /**
     * Chooses the destination when the call is made: if the device is offline, ShowErrorActivity
     * opens instead of the page.
     */
    public static void goWeb(String url, Context context) {
        WeakReference<Context> weakReference = new WeakReference(context);
        if (NetUtil.isConnected(context)) {
            Intent intent = new Intent(context, ExtralWebActivity.class);
            intent.putExtra("url", url);
            Log.e("lzy", url);
            weakReference.get().startActivity(intent);
        } else {
            Intent intent = new Intent(context, ShowErrorActivity.class);
            intent.putExtra("type", "0");
            // NEW_TASK lets a non-Activity context start the error screen; CLEAR_TOP reuses an
            // existing instance that is already in the task.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_NEW_TASK);
            weakReference.get().startActivity(intent);
        }

    }

    /**
     * Delivered on the main thread, because loadUrl must be called there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void tryAgain(TypeBean typeBean) {
        // Only type 1 reloads the page; events of any other type are ignored.
        if (typeBean.getType() == 1) {
            webCommon.loadUrl(url);
        }
    }

    /**
     * 设置回退
     * 覆盖Activity类的onKeyDown(int keyCode, KeyEvent event)方法
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the activity finishes only when there is no
        // page left to go back to.
        if (keyCode == KeyEvent.KEYCODE_BACK && webCommon.canGoBack()) {
            webCommon.goBack();
            return true; //已处理
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate; without it, EventBus would keep a reference to
        // this destroyed activity.
        EventBus.getDefault().unregister(this);
        webCommon.clearHistory();
        // The WebView is detached from its parent before destroy() so the view tree no longer
        // holds it.
        if (webCommon.getParent() != null) {
            ((ViewGroup) webCommon.getParent()).removeView(webCommon);
        }
        webCommon.destroy();
    }
}
