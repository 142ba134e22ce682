/*
 * Checks the home tab's feed list against the server replacement. start() opens MainActivity and
 * waits until the feed adapter holds a given item count; tests then scroll, pull, switch lists and
 * tap rows, reading where each tap leads through opened(). The counts are a fixed 4 leading items
 * plus the rows of the lower list: 10 hotels per page, or 4 strategies. Server-down cases run
 * inside whileServerDown, and the last two tests call the HTTP subscriber and the text helpers
 * directly.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import com.jalbenia.wisdomteavel.wisdomteavel.AppTest;
import com.jalbenia.wisdomteavel.wisdomteavel.R;
import com.jalbenia.wisdomteavel.wisdomteavel.http.HttpSubscriber;
import com.jalbenia.wisdomteavel.wisdomteavel.http.OnResultCallBack;
import com.jalbenia.wisdomteavel.wisdomteavel.http.convert.ApiException;
import com.jalbenia.wisdomteavel.wisdomteavel.ui.MainActivity;
import com.jalbenia.wisdomteavel.wisdomteavel.utils.MyTextUtils;
import java.io.EOFException;
import java.time.Duration;
import org.junit.Test;
import org.robolectric.Robolectric;

/** J4 home feed, J5 hotel/strategy lists, J6 search, J7 theme and scenic blocks, J8 function grid. */
public class HomeFeedTest extends AppTest {
    private MainActivity activity;
    private View home;
    private RecyclerView list;

    /**
     * Resets all three fields, so calling it again, as the offline tests do, replaces the earlier
     * activity.
     */
    private void start(int rows) {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        home = activity.findFragment(MainFragment.class).getView();
        list = home.findViewById(R.id.main_rv);
        waitFor(() -> list.getAdapter().getItemCount() == rows);
    }

    /**
     * Only children laid out at that moment are searched, so callers scroll the target row into
     * view first. The 100 ms settle lets a fresh scroll lay out its rows.
     */
    public static View row(RecyclerView rv, String text) {
        settle(100);
        for (int i = 0; i < rv.getChildCount(); i++) if (texts(rv.getChildAt(i)).contains(text)) return rv.getChildAt(i);
        throw new AssertionError(text + " not shown in " + texts(rv));
    }

    private String opened() {
        Intent i = shadowOf(activity).getNextStartedActivity();
        return i.getComponent().getClassName().replaceAll(".*\\.", "") + " " + i.getIntExtra("type", -1) + " " + i.getStringExtra("url");
    }

    /** Waits for the list to come to rest, then drags it down past the refresh header. */
    public static void pullDown(View v) {
        // Idling first lets scroll animations end before the drag begins.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        long t = SystemClock.uptimeMillis();
        // The touch starts at y 30 and moves through 50 and 80 to 450, a 420 px drag down past the
        // refresh header; all events share one timestamp.
        int[] ys = {50, 80, 450};
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 30, 0));
        for (int y : ys) v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 450, 0));
    }

    @Test
    public void feedShowsBannerImagesWeatherThemesScenicAndHotels() {
        start(4 + 10);
        // The banner view's first child is its ViewPager. Two pages are expected, and the image
        // wait confirms that a picture was loaded into the first page.
        ViewPager banner = (ViewPager) ((ViewGroup) home.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(2, banner.getAdapter().getCount());
        waitFor(() -> ((ImageView) banner.getChildAt(0)).getDrawable() != null);
        String shown = texts(home);
        for (String s : new String[]{"晴  17-26℃", "多云  16-24℃", "一日滨海风光", "滨海湿地公园", "4.5分"}) assertTrue(shown, shown.contains(s));
        // Hotel rows start after the 4 leading items, so position 4 brings the first hotel into
        // view.
        list.scrollToPosition(4);
        row(list, "海景大酒店");
    }

    @Test
    public void scrollToEndLoadsMoreHotelsAndPullDownStartsOver() {
        start(4 + 10);
        list.scrollBy(0, 100000);
        // Reaching the end loads one more hotel, making 11 in all. The second scroll and settle
        // bring the added 渔家小院 row into view.
        waitFor(() -> list.getAdapter().getItemCount() == 4 + 11);
        list.scrollBy(0, 100000);
        settle(1000);
        row(list, "渔家小院");
        // The list must be back at the top for the drag to open the refresh header; refreshing
        // restores the first page of 10.
        list.scrollBy(0, -100000);
        pullDown(home.findViewById(R.id.smart_refrush));
        waitFor(() -> list.getAdapter().getItemCount() == 4 + 10);
    }

    @Test
    public void serverDownShowsErrorAndTheSavedFeed() throws Exception {
        // The first start, made with the server up, gives the feed before the offline start, which
        // must still show it along with the network toast.
        start(4 + 10);
        whileServerDown(() -> {
            start(4 + 10);
            assertEquals("网络连接异常，请检查您的网络状态", toast());
            assertTrue(texts(home).contains("滨海湿地公园"));
            home.findViewById(R.id.tv_select_raider_out).performClick();
            // Switching to strategies offline still yields 4 rows.
            waitFor(() -> list.getAdapter().getItemCount() == 4 + 4);
        });
    }

    @Test
    public void serverDownEndsPullDownAndLoadMore() throws Exception {
        // Starting with the server down gives only the 4 leading items. A translationY back at 0
        // after the failed pull-down or load-more shows the list has returned to rest.
        whileServerDown(() -> {
            start(4);
            pullDown(home.findViewById(R.id.smart_refrush));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertEquals(0f, list.getTranslationY(), 0f);
        });
        // The second half needs a loaded hotel page before the server stops, so that scrolling to
        // the end has a load-more to attempt.
        start(4 + 10);
        whileServerDown(() -> {
            list.scrollBy(0, 100000);
            settle(1000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertEquals(0f, list.getTranslationY(), 0f);
        });
    }

    @Test
    public void switchListsAndOpenRows() {
        start(4 + 10);
        // Position 3 holds the in-list switch that shows strategies; tv_select_hotel_out is the
        // switch back to hotels outside the list.
        list.scrollToPosition(3);
        settle(100);
        list.findViewById(R.id.tv_select_raider).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 4 + 4);
        row(list, "两日玩转滨海").performClick();
        assertTrue(opened().endsWith("#/travelStrategy/travelStrategyInfo/1"));
        home.findViewById(R.id.tv_select_hotel_out).performClick();
        row(list, "海景大酒店").performClick();
        assertTrue(opened().endsWith("#/detail2/5"));
    }

    @Test
    public void headerOpensSearch() {
        start(4 + 10);
        home.findViewById(R.id.ct_headOne_mainFrg2).performClick();
        assertTrue(opened().endsWith("#/searchresult"));
    }

    @Test
    public void themeAndScenicBlocksOpenTheirPages() {
        start(4 + 10);
        // The two "all" buttons open the theme and scenic list pages, while rows in the theme and
        // scenic strips open their detail pages by id.
        home.findViewById(R.id.btn_all_amusement).performClick();
        assertTrue(opened().endsWith("#/themelist"));
        home.findViewById(R.id.btn_all_scenic).performClick();
        assertTrue(opened().endsWith("#/scenicList"));
        row(home.findViewById(R.id.rv_amusement), "一日滨海风光").performClick();
        assertTrue(opened().endsWith("#/themedetail/1"));
        row(home.findViewById(R.id.rv_scenic), "古文化街").performClick();
        assertTrue(opened().endsWith("#/detail1/2"));
    }

    @Test
    public void gridTilesOpenTheirScreens() {
        start(4 + 10);
        RecyclerView grid = home.findViewById(R.id.rv_funarea);
        // Each pair is a tile label and the prefix opened() must give: the class name, then the
        // "type" extra; 主题游 opens a web page with an http URL.
        String[][] tiles = {{"景区", "ViewPointActivity 0"}, {"酒店", "ViewPointActivity 1"}, {"主题游", "WebActivity -1 http"},
                {"活动", "ActiveActivity"}, {"vr旅游", "VrTravelActivity"}, {"解说", "SelfServiceActivity"},
                {"便民", "ConvenientServiceActivity"}, {"路线", "SelectRouteActivity"}};
        for (String[] tile : tiles) {
            row(grid, tile[0]).performClick();
            assertTrue(tile[0], opened().startsWith(tile[1]));
        }
        // 资讯 and 攻略 start no screen; they jump to the community tab at pager page 2 and 1. 攻略
        // needs the home tab shown again first so its tile is on screen.
        ViewPager community = activity.findViewById(R.id.pager_community);
        row(grid, "资讯").performClick();
        settle(100);
        assertTrue(activity.findFragment(SocialNewFragment.class).isVisible());
        assertEquals(2, community.getCurrentItem());
        activity.findViewById(R.id.rn_home).performClick();
        row(grid, "攻略").performClick();
        settle(100);
        assertEquals(1, community.getCurrentItem());
    }

    @Test
    public void failureWithoutMessageStillReachesTheCallback() {
        int[] code = {0};
        // EOFException carries no message, yet onError must still report code_Default.
        new HttpSubscriber<>(new OnResultCallBack<Object>() {
            public void onSuccess(Object result) {}
            public void onError(int c, String errorMsg) { code[0] = c; }
        }, Robolectric.buildActivity(MainActivity.class).get().getLifecycle()).onError(new EOFException());
        assertEquals(ApiException.code_Default, code[0]);
    }

    @Test
    public void shortCountsAndDurations() {
        // 13000 reads as "1.3w". 3 * 3600 + 5 = 10805 seconds reads as 3 hours and 5 seconds, with
        // zero months and days.
        assertEquals("1.3w", MyTextUtils.getNumberToEnglish(13000));
        assertEquals("00月00天 03:00:05", MyTextUtils.getDateStringAbouts(3 * 3600 + 5));
    }
}
