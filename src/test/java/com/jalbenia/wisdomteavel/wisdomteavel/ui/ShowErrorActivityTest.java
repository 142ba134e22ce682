/*
 * Checks the shared error screen: the message for each error type, retry shown only where it can
 * help, and retry reloading a web page that was opened while offline. Offline is simulated by
 * clearing the shadow ConnectivityManager's active network and restoring the saved value later.
 * Retry finishes the error screen only once a network is present again, and the page opened
 * offline then loads its URL.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.webkit.WebView;
import com.jalbenia.wisdomteavel.wisdomteavel.AppTest;
import com.jalbenia.wisdomteavel.wisdomteavel.R;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** J37: the offline / empty / error screen and its retry. */
public class ShowErrorActivityTest extends AppTest {

    @Test
    public void eachTypeShowsItsMessageAndRetryOnlyWhereUseful() {
        // Messages are indexed by the "type" extra, 0 to 3.
        String[] messages = {"暂无网络", "暂无数据", "暂无消息", "系统错误"};
        for (int type = 0; type < 4; type++) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowErrorActivity.class).putExtra("type", type);
            ShowErrorActivity a = Robolectric.buildActivity(ShowErrorActivity.class, intent).setup().get();
            assertEquals(messages[type], text(a, R.id.tv_error_common));
            // Retry is visible only for type 0, no network, and type 3, system error.
            assertEquals(type == 0 || type == 3, a.findViewById(R.id.tv_try_again_common).getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void offlinePageShowsNoNetworkAndRetryReloadsItOnceOnline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is saved so it can be restored after going offline.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        String url = "http://127.0.0.1/page";
        WebActivity web = Robolectric.buildActivity(WebActivity.class, new Intent().putExtra("url", url)).setup().get();
        WebView page = web.findViewById(R.id.web_external);
        // Offline, the web screen loads nothing and starts the error screen instead.
        assertNull(shadowOf(page).getLastLoadedUrl());
        Intent error = shadowOf(web).getNextStartedActivity();
        ShowErrorActivity a = Robolectric.buildActivity(ShowErrorActivity.class, error).setup().get();
        assertEquals("暂无网络", text(a, R.id.tv_error_common));

        // A retry while still offline leaves the error screen open.
        a.findViewById(R.id.tv_try_again_common).performClick();
        assertFalse(a.isFinishing());
        shadowOf(cm).setActiveNetworkInfo(online);
        a.findViewById(R.id.tv_try_again_common).performClick();
        // The reload is posted, so a short pause lets it run before the checks.
        settle(50);
        assertTrue(a.isFinishing());
        // The retry reaches the web screen that started it and loads its original URL.
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void retryLoadsTheCommonPageOpenedOffline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        String url = "http://127.0.0.1/page";
        ExtralWebActivity web = Robolectric.buildActivity(ExtralWebActivity.class, new Intent().putExtra("url", url)).setup().get();
        shadowOf(cm).setActiveNetworkInfo(online);
        // An error screen built without extras still triggers the reload of the page opened
        // offline.
        Robolectric.buildActivity(ShowErrorActivity.class).setup().get().findViewById(R.id.tv_try_again_common).performClick();
        settle(50);
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.web_external)).getLastLoadedUrl());
    }
}
