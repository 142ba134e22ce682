/*
 * Robolectric tests for MainActivity's own behavior. They cover starting PushService and loading
 * the home feed at startup, switching fragments with the bottom radio buttons, and exiting on a
 * second back press. They also check that the map tab's bridge hides and shows the bottom bar, and
 * that no fragment gets new location fixes after the activity is destroyed. Fragments are reached
 * through MainActivity.findFragment, which returns the instance the activity holds.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import com.baidu.location.BDLocation;
import com.jalbenia.wisdomteavel.wisdomteavel.AppTest;
import com.jalbenia.wisdomteavel.wisdomteavel.R;
import com.jalbenia.wisdomteavel.wisdomteavel.fragment.ImPressFragment;
import com.jalbenia.wisdomteavel.wisdomteavel.fragment.MainFragment;
import com.jalbenia.wisdomteavel.wisdomteavel.fragment.RecommandNewFragment;
import com.jalbenia.wisdomteavel.wisdomteavel.receiver.PushService;
import java.time.Duration;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** J1 start and tabs, J2 exit, J3 the web page hides and shows the bottom bar. */
public class MainActivityTest extends AppTest {

    @Test
    public void startLoadsHomeFeedAndTabsSwitch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first service started at startup must be PushService.
        assertEquals(PushService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
        View home = activity.findFragment(MainFragment.class).getView();
        waitFor(() -> texts(home).contains("滨海湿地公园"));

        // Switching to the impress tab must show its fragment and hide the home fragment, not just
        // add one on top.
        activity.findViewById(R.id.rn_impress).performClick();
        settle(100);
        assertTrue(activity.findFragment(ImPressFragment.class).isVisible());
        assertFalse(activity.findFragment(MainFragment.class).isVisible());
    }

    @Test
    public void secondBackWithinOneSecondExits() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press only shows the confirmation toast; the second follows with no clock
        // advance, so it falls well inside the exit window and finishes the activity.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再次点击退出", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void webPageHidesAndShowsBottomBar() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.rn_recommand).performClick();
        WebView web = activity.findViewById(R.id.web_firtFrg);
        // The bridge is called by reflection on its runtime class, so the test does not need its
        // static type; hideDetail and showDetail toggle the bottom bar rp_main.
        Object bridge = shadowOf(web).getJavascriptInterface("bridge");
        bridge.getClass().getMethod("hideDetail").invoke(bridge);
        settle(100);
        assertEquals(View.GONE, activity.findViewById(R.id.rp_main).getVisibility());
        bridge.getClass().getMethod("showDetail").invoke(bridge);
        settle(100);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rp_main).getVisibility());
    }

    @Test
    public void closingTheAppStopsTheTabsLocation() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        settle(100);
        MainFragment home = c.get().findFragment(MainFragment.class);
        RecommandNewFragment map = c.get().findFragment(RecommandNewFragment.class);
        ImPressFragment impress = c.get().findFragment(ImPressFragment.class);
        c.pause().stop().destroy();
        // Snapshots each fragment's last location after destroy; after three seconds of idled time
        // assertArrayEquals must find the same values, so no fragment received a new fix.
        BDLocation[] last = {home.getBdLocation(), map.getBdLocation(), impress.getBdLocation()};
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertArrayEquals(last, new BDLocation[]{home.getBdLocation(), map.getBdLocation(), impress.getBdLocation()});
    }
}
