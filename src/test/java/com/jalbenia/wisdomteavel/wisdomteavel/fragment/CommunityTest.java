/*
 * Drives the community tab of MainActivity against the server replacement. Each test opens the tab
 * and picks one of its three sub-lists, then waits for rows and checks their texts, the URL a tap
 * sends on, the sort popup or the offline tip. The helpers share the controller and main fields,
 * which community() sets and close() tears down after each test.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import com.jalbenia.wisdomteavel.wisdomteavel.AppTest;
import com.jalbenia.wisdomteavel.wisdomteavel.R;
import com.jalbenia.wisdomteavel.wisdomteavel.ui.MainActivity;
import com.jalbenia.wisdomteavel.wisdomteavel.ui.WebActivity;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** J22-J26: the community tab's three lists, their detail pages, sorting and search. */
public class CommunityTest extends AppTest {
    /**
     * Base of the web pages that rows open; tests append the page path and the id.
     */
    static final String WEB = "http://" + com.jalbenia.wisdomteavel.wisdomteavel.app.ServerConfigKt.SERVER_FILE + "/XDfileserver/travel/website/#/";
    /**
     * Kept so that close() can drive the activity through pause, stop and destroy.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    /** Ends the screen, so its lists stop listening to the sort choice (a process-wide bus) in later tests. */
    @After
    public void close() {
        if (controller != null) controller.pause().stop().destroy();
    }

    /**
     * Tab 0 holds cultural activities, 1 strategies and 2 local news, as the tests below read
     * them. The bottom-bar click must come before the fragment lookup so that the community
     * fragment's view exists.
     */
    private View community(int tab) {
        main = (controller = Robolectric.buildActivity(MainActivity.class).setup()).get();
        main.findViewById(R.id.rn_community).performClick();
        View v = main.findFragment(SocialNewFragment.class).getView();
        ((TabLayout) v.findViewById(R.id.tab_community)).getTabAt(tab).select();
        return v;
    }

    private static RecyclerView loaded(View page, int id) {
        // More than one child means at least two rows are laid out. The null check covers the
        // moment before the list view is present on the page.
        waitFor(() -> page.findViewById(id) != null && ((RecyclerView) page.findViewById(id)).getChildCount() > 1);
        return page.findViewById(id);
    }

    private String tapRow(RecyclerView list, int row) {
        list.getChildAt(row).performClick();
        // A row click starts an activity with a "url" extra; the shadow returns and consumes the
        // next started intent.
        return shadowOf(main).getNextStartedActivity().getStringExtra("url");
    }

    @Test
    public void culturalActivitiesShowPriceAndBadgeAndOpenDetail() {
        RecyclerView list = loaded(community(0), R.id.rw_local_social);
        // The number between title and price is matched loosely with a pattern of digits, dots and
        // minus signs instead of a fixed value.
        assertTrue(texts(list.getChildAt(0)).matches("报名中 \\| 湿地观鸟节 \\| [0-9.-]+ \\| 免费 \\| "));
        assertTrue(texts(list.getChildAt(1)).matches("人数已满 \\| 古街灯会 \\| [0-9.-]+ \\| 30元 \\| "));
        list.getChildAt(1).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(WEB + "detail3/2", detail.getStringExtra("url"));
        // Starting WebActivity with the same intent confirms the URL reaches its WebView, not only
        // the extra.
        WebActivity page = Robolectric.buildActivity(WebActivity.class, detail).setup().get();
        assertEquals(WEB + "detail3/2", shadowOf((WebView) page.findViewById(R.id.web_external)).getLastLoadedUrl());
    }

    @Test
    public void strategiesShowLabelsAndOpenDetail() {
        RecyclerView list = loaded(community(1), R.id.rw_raider_social);
        assertTrue(texts(list.getChildAt(0)).startsWith("精华 | 两日玩转滨海 | 小旅 | "));
        assertTrue(texts(list.getChildAt(1)).startsWith("新人 | 古街美食地图 | 吃货"));
        assertEquals(WEB + "travelStrategy/travelStrategyInfo/2", tapRow(list, 1));
    }

    @Test
    public void localNewsListOpensDetail() {
        RecyclerView list = loaded(community(2), R.id.rw_localInfo);
        assertTrue(texts(list.getChildAt(0)).startsWith("景区五一开放公告 | 2024."));
        assertEquals(WEB + "newsDetail/5", tapRow(list, 0));
    }

    private void sortBy(View community, int choice) {
        community.findViewById(R.id.btn_sort_community).performClick();
        // Lets the popup window show before it is looked up through the application shadow.
        settle(100);
        ListView choices = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("综合排序 | 时间排序 | ", texts(choices));
        // The item index and id are both the choice: 0 for default order and 1 for time order.
        choices.performItemClick(choices.getChildAt(choice), choice, choice);
    }

    @Test
    public void timeSortReloadsVisibleListNewestFirst() {
        View v = community(1);
        RecyclerView list = loaded(v, R.id.rw_raider_social);
        assertTrue(texts(list.getChildAt(0)).contains("两日玩转滨海"));
        sortBy(v, 1);
        // Time order puts 古街美食地图 first and 亲子一日游 second. Switching back restores 两日玩转滨海 and leaves
        // the shared choice on default.
        waitFor(() -> texts(list.getChildAt(0)).contains("古街美食地图"));
        assertTrue(texts(list.getChildAt(1)).contains("亲子一日游"));
        sortBy(v, 0);
        waitFor(() -> texts(list.getChildAt(0)).contains("两日玩转滨海"));
    }

    @Test
    public void sortAfterLoadMoreReloadsFromTheFirstPage() {
        View v = community(1);
        RecyclerView list = loaded(v, R.id.rw_raider_social);
        // Scrolling far down reaches the end and triggers load-more. Scrolling back lets the first
        // rows be checked after the sort, which must restart from the first page.
        list.scrollBy(0, 100000);
        settle(1000);
        list.scrollBy(0, -100000);
        sortBy(v, 1);
        waitFor(() -> texts(list.getChildAt(0)).contains("古街美食地图"));
        sortBy(v, 0); // the choice stays on the bus for the next screens
    }

    @Test
    public void searchOpensSearchPage() {
        community(0).findViewById(R.id.et_community).performClick();
        assertEquals(WEB + "searchresult", shadowOf(main).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void serverDownShowsNetworkTip() throws Exception {
        // The home screen loads while the server is still up, so only the community requests meet
        // the stopped server.
        main = (controller = Robolectric.buildActivity(MainActivity.class).setup()).get();
        settle(500);
        whileServerDown(() -> {
            main.findViewById(R.id.rn_community).performClick();
            waitFor(() -> "网络连接异常，请检查您的网络状态".equals(toast()));
            // No row is laid out when the request fails.
            assertEquals(0, ((RecyclerView) main.findViewById(R.id.rw_local_social)).getChildCount());
        });
    }
}
