/*
 * Robolectric tests for the mine tab's WebView page and the MyNewFragment object it exposes as
 * "bridge". The mine() helper clicks the tab and fires onPageStarted with a chosen URL before
 * returning the bridge. The tests depend on that URL: a foreign host makes login a no-op. Sign-in
 * data is checked in AppConfigKt and JPushInterface, including after the first activity is
 * destroyed and a second one started, and sign-out is checked through the selected home tab.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.TextView;
import com.jalbenia.wisdomteavel.wisdomteavel.AppTest;
import com.jalbenia.wisdomteavel.wisdomteavel.R;
import com.jalbenia.wisdomteavel.wisdomteavel.app.AppConfigKt;
import com.jalbenia.wisdomteavel.wisdomteavel.app.ServerConfigKt;
import com.jalbenia.wisdomteavel.wisdomteavel.ui.MainActivity;
import cn.jpush.android.api.JPushInterface;
import java.util.Collections;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** J31 the personal page of the mine tab, J32 sign-in and sign-out through its bridge. */
public class MineTest extends AppTest {
    /**
     * The personal page the tab must load each time it is shown; the tests compare it with exact
     * string equality.
     */
    public static final String MINE = "http://" + ServerConfigKt.SERVER_MAIN + "/XDfileserver/travel/website/#/mine";
    /** User 1 as the server's wlt/login answers it, which the page hands to the bridge. */
    public static final String USER = "{\"id\":1,\"userMobile\":\"13800000001\",\"userNickname\":\"游客一\",\"jiguangTag\":\"all\",\"jiguangAlias\":\"user1\"}";

    /** Opens the mine tab with the page at url started in its WebView, and returns the page's bridge. */
    public static MyNewFragment mine(MainActivity main, String url) {
        main.findViewById(R.id.rn_mine).performClick();
        settle(100);
        WebView web = main.findViewById(R.id.web_mine);
        // The page origin the bridge sees is the url reported here, not the WebView's loaded URL;
        // otherSitesCannotUseTheBridge passes a foreign one to show that login is then ignored.
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
        return (MyNewFragment) shadowOf(web).getJavascriptInterface("bridge");
    }

    @Test
    public void mineTabLoadsPersonalPageEachTimeShown() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rn_mine).performClick();
        WebView web = main.findViewById(R.id.web_mine);
        // Asserted right after the click with no settle, so the load must happen synchronously in
        // the tab switch.
        assertEquals(MINE, shadowOf(web).getLastLoadedUrl());
        // Navigating elsewhere first makes the final assertion prove a fresh load of MINE on
        // re-showing the tab, not a leftover URL.
        web.loadUrl("http://" + ServerConfigKt.SERVER_MAIN + "/XDfileserver/travel/website/#/other");
        main.findViewById(R.id.rn_home).performClick();
        main.findViewById(R.id.rn_mine).performClick();
        settle(100);
        assertEquals(MINE, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void offlineShowsErrorLayoutAndPageErrorSaysSystemError() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The network is removed after setup but before the tab is shown for the first time, so
        // the fragment's first check fails.
        shadowOf(main.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        main.findViewById(R.id.rn_mine).performClick();
        settle(100);
        View mine = main.findFragment(MyNewFragment.class).getView(), error = mine.findViewById(R.id.ll_error_mine);
        assertEquals(View.VISIBLE, error.getVisibility());
        WebView web = mine.findViewById(R.id.web_mine);
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "net::ERR_INTERNET_DISCONNECTED", MINE);
        assertEquals("系统错误", ((TextView) mine.findViewById(R.id.tv_error_state)).getText().toString());
        // The blank load makes the retry click's effect observable as a change back to MINE.
        web.loadUrl("about:blank");
        mine.findViewById(R.id.tv_retry_error).performClick();
        assertEquals(MINE, shadowOf(web).getLastLoadedUrl());
        // A page start for MINE is what hides the error layout again; the retry click alone is not
        // asserted to do so.
        shadowOf(web).getWebViewClient().onPageStarted(web, MINE, null);
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void loginIsStoredAndReadAfterRestart() {
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        mine(first.get(), MINE).login(USER);
        // After the first activity is torn down the push alias reads null; the second MainActivity
        // must restore alias, tags, user id and phone from what login stored.
        first.pause().stop().destroy();
        assertNull(JPushInterface.getAlias());
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("user1", JPushInterface.getAlias());
        assertEquals(Collections.singleton("all"), JPushInterface.getTags());
        assertEquals("1", AppConfigKt.getUserId());
        assertEquals("13800000001", AppConfigKt.getUserPhone());
    }

    @Test
    public void logoffClearsUserAndSelectsHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MyNewFragment page = mine(main, MINE);
        page.login(USER);
        // logoff takes a string argument; the empty string is enough to clear the user and switch
        // to the home tab.
        page.logoff("");
        settle(100);
        assertEquals("", AppConfigKt.getUserId());
        assertNull(JPushInterface.getAlias());
        assertTrue(((RadioButton) main.findViewById(R.id.rn_home)).isChecked());
        assertTrue(main.findFragment(MainFragment.class).isVisible());
    }

    @Test
    public void emptyLoginMessageSignsOut() {
        MyNewFragment page = mine(Robolectric.buildActivity(MainActivity.class).setup().get(), MINE);
        page.login(USER);
        // An empty login payload after a real one clears both the user id and the stored push
        // alias to empty strings.
        page.login("");
        assertEquals("", AppConfigKt.getUserId());
        assertEquals("", AppConfigKt.getPushAlias());
    }

    @Test
    public void otherSitesCannotUseTheBridge() {
        // With the page reported as started on a host other than the server, the login call leaves
        // the user id empty.
        mine(Robolectric.buildActivity(MainActivity.class).setup().get(), "http://example.com/#/mine").login(USER);
        assertEquals("", AppConfigKt.getUserId());
    }
}
