/*
 * Opens an in-app web page through ExtralWebActivity, passing "url" and "title" extras. The title
 * goes into tv_title_web. With no connection it also opens ShowErrorActivity with type 0 on top of
 * the page.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.jalbenia.wisdomteavel.wisdomteavel.R;
import com.jalbenia.wisdomteavel.wisdomteavel.utils.NetUtil;

/**
 * 应用内H5页面：公用web页加标题；无网络时打开无网络页，网络恢复后重试即重新加载
 */
public class WebActivity extends ExtralWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tv_title_web)).setText(getIntent().getStringExtra("title"));
        // Connectivity is checked once at creation, and the web page stays underneath the error
        // screen.
        if (!NetUtil.isConnected(this)) {
            startActivity(new Intent(this, ShowErrorActivity.class).putExtra("type", 0));
        }
    }

    public static void goWeb(String url, Context context) {
        // With no title the extra is null, and setText(null) leaves the title view empty.
        goWeb(url, context, null);
    }

    public static void goWeb(String url, Context context, String title) {
        Intent intent = new Intent(context, WebActivity.class).putExtra("url", url).putExtra("title", title);
        // A non-activity context, such as the application, has no task, so NEW_TASK is needed to
        // start an activity from it.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
