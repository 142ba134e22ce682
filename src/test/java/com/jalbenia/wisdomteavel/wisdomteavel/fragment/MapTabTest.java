/*
 * Robolectric tests for the map tab of MainActivity, driven the way the page's script would drive
 * it. Each test builds a fresh MainActivity and clicks the tab's radio button. It then reaches the
 * fragment through the object that the tab's WebView registered as its "bridge" JavaScript
 * interface and calls its methods directly. Results are read from the AppConfigKt getters, the
 * JPushInterface alias and tag state, the WebView shadow's last loaded URL and the next Intent
 * started from main. offline() changes the shared ConnectivityManager, so where it is called
 * relative to openTab() decides which step sees no network.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import cn.jpush.android.api.JPushInterface;
import com.jalbenia.wisdomteavel.wisdomteavel.AppTest;
import com.jalbenia.wisdomteavel.wisdomteavel.R;
import com.jalbenia.wisdomteavel.wisdomteavel.app.AppConfigKt;
import com.jalbenia.wisdomteavel.wisdomteavel.app.ServerConfigKt;
import com.jalbenia.wisdomteavel.wisdomteavel.bean.LatBean;
import com.jalbenia.wisdomteavel.wisdomteavel.ui.ExtralWebActivity;
import com.jalbenia.wisdomteavel.wisdomteavel.ui.MainActivity;
import com.jalbenia.wisdomteavel.wisdomteavel.ui.MapActivity;
import com.jalbenia.wisdomteavel.wisdomteavel.ui.ShowErrorActivity;
import java.util.Collections;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** J14 hand map page, J15 web sign in/out, J16 booking/home pages, J17 navigation requests from the map tab's bridge. */
public class MapTabTest extends AppTest {
    /**
     * Tests compare against this with string equality, so the host prefix, the path and the
     * lng-then-lat order with these exact digits must match the URL the fragment loads.
     */
    static final String MAP = "http://" + ServerConfigKt.SERVER_MAIN + "/XDfileserver/travel/website/#/handMap?lng=117.7455&lat=39.1605";
    MainActivity main;

    /**
     * Sets main as a side effect; every test that later reads started intents from main must have
     * gone through this method, directly or through bridge().
     */
    WebView openTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rn_recommand).performClick();
        settle(100);
        return main.findViewById(R.id.web_firtFrg);
    }

    /**
     * The cast relies on the fragment itself being the object registered under "bridge". Each call
     * builds a new activity, so tests call this once and keep the result.
     */
    RecommandNewFragment bridge() {
        return (RecommandNewFragment) shadowOf(openTab()).getJavascriptInterface("bridge");
    }

    /**
     * With the active network info set to null, the shadow manager reports no connection for the
     * rest of the test, including for activities built afterwards.
     */
    static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    @Test
    public void mapPageLoadsAtTheLocation() {
        WebView web = openTab();
        // The tab's load may come after setup returns, so the test polls for the URL instead of
        // reading it once.
        waitFor(() -> MAP.equals(shadowOf(web).getLastLoadedUrl()));
        // Only the suffix is fixed; whatever default user agent precedes it is not checked.
        assertTrue(web.getSettings().getUserAgentString().endsWith("; HFWSH /AndroidApp"));
        assertEquals(View.GONE, main.findViewById(R.id.ll_error_firtFrg).getVisibility());
    }

    @Test
    public void noNetworkShowsErrorAndRetryReloads() {
        // Going offline before the tab is opened means the fragment's first network check already
        // fails, which is what makes the error layout visible at once.
        offline();
        WebView web = openTab();
        View error = main.findViewById(R.id.ll_error_firtFrg);
        assertEquals(View.VISIBLE, error.getVisibility());
        // Simulates a failed load with error code -2; the same layout must then carry the
        // system-error text rather than the no-network state.
        web.getWebViewClient().onReceivedError(web, -2, "net::ERR", MAP);
        assertTrue(texts(error).contains("系统错误"));
        // Loading a blank page first makes the next assertion prove that the retry click loads MAP
        // again, instead of MAP simply still being the last URL.
        web.loadUrl("about:blank");
        main.findViewById(R.id.tv_retry_error).performClick();
        assertEquals(MAP, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void webLoginStoresUserAndPushTagAndEmptyLoginClears() {
        RecommandNewFragment bridge = bridge();
        // The numeric id 7 in the JSON is expected back as the string "7"; tag and alias go both
        // to AppConfigKt and to JPushInterface.
        bridge.login("{\"id\":7,\"userMobile\":\"13800000000\",\"jiguangTag\":\"tag7\",\"jiguangAlias\":\"alias7\"}");
        assertEquals("7", AppConfigKt.getUserId());
        assertEquals("tag7", AppConfigKt.getPushTag());
        assertEquals("alias7", AppConfigKt.getPushAlias());
        // The push tag is registered as a one-element set holding jiguangTag.
        assertEquals(Collections.singleton("tag7"), JPushInterface.getTags());
        // An empty login payload acts as sign-out: id and tag become empty strings, not null.
        bridge.login("");
        assertEquals("", AppConfigKt.getUserId());
        assertEquals("", AppConfigKt.getPushTag());
    }

    @Test
    public void webLogoffClearsUserAndRestartsMain() {
        RecommandNewFragment bridge = bridge();
        // Signing in first gives logoff a user and a tag to clear, so the empty results below
        // prove it cleared them.
        bridge.login("{\"id\":7,\"userMobile\":\"13800000000\",\"jiguangTag\":\"tag7\",\"jiguangAlias\":\"alias7\"}");
        bridge.logoff();
        assertEquals("", AppConfigKt.getUserId());
        assertTrue(JPushInterface.getTags().isEmpty());
        Intent restart = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // assertEquals on the whole flag word means the restart intent carries exactly CLEAR_TASK
        // and NEW_TASK and no other flag bits.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, restart.getFlags());
    }

    @Test
    public void bookingOpensTheWebPage() {
        String url = "http://" + ServerConfigKt.SERVER_MAIN + "/XDfileserver/travel/website/#/book?id=3";
        bridge().bookEvent(url);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ExtralWebActivity.class.getName(), intent.getComponent().getClassName());
        // Building the web activity from the captured intent checks that the URL survives the
        // extras unchanged all the way to the loaded page.
        ExtralWebActivity page = Robolectric.buildActivity(ExtralWebActivity.class, intent).setup().get();
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.web_external)).getLastLoadedUrl());
    }

    @Test
    public void homePageOfflineOpensNoNetworkScreen() {
        RecommandNewFragment bridge = bridge();
        // Going offline only after bridge() lets the tab open normally, so only goHome sees the
        // missing connection and sends the user to the error screen.
        offline();
        bridge.goHome("http://" + ServerConfigKt.SERVER_MAIN + "/XDfileserver/travel/website/#/home");
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ShowErrorActivity.class.getName(), intent.getComponent().getClassName());
        ShowErrorActivity page = Robolectric.buildActivity(ShowErrorActivity.class, intent).setup().get();
        assertTrue(texts(page.getWindow().getDecorView()).contains("暂无网络"));
    }

    @Test
    public void navigationRequestsOpenMapActivity() {
        RecommandNewFragment bridge = bridge();
        // The 1e-9 tolerance means lat and lng must reach the LatBean exactly as sent, with no
        // rounding.
        bridge.internalNavigation("{\"lat\":39.1611,\"lng\":117.7424,\"address\":\"观海观景台\"}");
        Intent inner = shadowOf(main).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), inner.getComponent().getClassName());
        assertTrue(inner.getBooleanExtra("isInner", false));
        LatBean point = inner.getParcelableExtra("INNER");
        assertEquals("观海观景台", point.getAddress());
        assertEquals(39.1611, point.getLat(), 1e-9);
        assertEquals(117.7424, point.getLng(), 1e-9);
        // checkMap reuses the "INNER" key for the point but marks the intent with IS_OUT instead
        // of isInner.
        bridge.checkMap("{\"lat\":39.159,\"lng\":117.1905,\"address\":\"天津之眼摩天轮\"}");
        Intent out = shadowOf(main).getNextStartedActivity();
        assertTrue(out.getBooleanExtra("IS_OUT", false));
        assertEquals("天津之眼摩天轮", ((LatBean) out.getParcelableExtra("INNER")).getAddress());
    }
}
