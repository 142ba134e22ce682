package com.jalbenia.wisdomteavel.wisdomteavel.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalbenia.wisdomteavel.wisdomteavel.R;
import com.jalbenia.wisdomteavel.wisdomteavel.bean.TypeBean;
import com.jalbenia.wisdomteavel.wisdomteavel.utils.ColorUtils;
import com.jalbenia.wisdomteavel.wisdomteavel.utils.NetUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 应用内H5页面
 */
public class WebActivity extends AppCompatActivity {

    WebView webCommon;
    ProgressBar psBar;
    TextView tvTitle;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ColorUtils.setMIUIStatusBarDarkIcon(this, true);
        webCommon = findViewById(R.id.web_common);
        psBar = findViewById(R.id.psBar_web);
        tvTitle = findViewById(R.id.tv_title_web);
        final String title = getIntent().getStringExtra("title");
        tvTitle.setText(title);
        WebSettings settings = webCommon.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUserAgentString(settings.getUserAgentString() + "; HFWSH /AndroidApp");
        webCommon.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String s, Bitmap bitmap) {
                super.onPageStarted(view, s, bitmap);
                psBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String s) {
                super.onPageFinished(view, s);
                psBar.setVisibility(View.GONE);
            }
        });
        webCommon.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                psBar.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String s) {
                super.onReceivedTitle(view, s);
                if (TextUtils.isEmpty(title)) tvTitle.setText(s);
            }
        });
        findViewById(R.id.tv_back_web).setOnClickListener(v -> {
            if (webCommon.canGoBack()) webCommon.goBack();
            else finish();
        });
        EventBus.getDefault().register(this);
        url = getIntent().getStringExtra("url");
        if (NetUtil.isConnected(this)) {
            if (url != null) webCommon.loadUrl(url);
        } else {
            startActivity(new Intent(this, ShowErrorActivity.class).putExtra("type", 0));
        }
    }

    public static void goWeb(String url, Context context) {
        goWeb(url, context, null);
    }

    public static void goWeb(String url, Context context, String title) {
        if (context == null || url == null) return;
        Intent intent = new Intent(context, WebActivity.class).putExtra("url", url).putExtra("title", title);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void tryAgain(TypeBean typeBean) {
        if (typeBean.getType() == 1 && url != null) webCommon.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webCommon.canGoBack()) {
            webCommon.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (webCommon.getParent() != null) ((ViewGroup) webCommon.getParent()).removeView(webCommon);
        webCommon.destroy();
    }
}
