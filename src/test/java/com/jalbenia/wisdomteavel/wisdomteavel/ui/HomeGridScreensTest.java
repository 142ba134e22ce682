/*
 * Robolectric tests for the activities behind the home grid. Each test builds its activity, waits
 * for rows filled from the test server's data, clicks a row found by its text and checks the next
 * started intent's url extra against WEB plus a route. serverData() and whileServerDown() come
 * from AppTest: the first returns the server's JSON data and the second runs a block while
 * requests fail, which drives the toast error paths. row() and pullDown() are shared with
 * HomeFeedTest.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.ui;

import static com.jalbenia.wisdomteavel.wisdomteavel.fragment.HomeFeedTest.pullDown;
import static com.jalbenia.wisdomteavel.wisdomteavel.fragment.HomeFeedTest.row;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import com.google.gson.JsonArray;
import com.jalbenia.wisdomteavel.wisdomteavel.AppTest;
import com.jalbenia.wisdomteavel.wisdomteavel.R;
import com.jalbenia.wisdomteavel.wisdomteavel.app.ServerConfigKt;
import java.time.Duration;
import java.util.Arrays;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Screens of the home grid: J9 scenic spots/hotels, J10 VR, J11 audio guide, J12 convenience, J46 enterprise, J47 activities. */
public class HomeGridScreensTest extends AppTest {
    private static final String WEB = "http://" + ServerConfigKt.SERVER_MAIN + "/XDfileserver/travel/website/#/";

    /**
     * Passing null as the Intent builds screens that read no extras.
     */
    private static <T extends Activity> T start(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i).setup().get();
    }

    /**
     * Rows exist only once the list has bound its data, so callers wait for the given text before
     * looking up rows by text.
     */
    private static RecyclerView shown(Activity a, int list, String text) {
        waitFor(() -> texts(a.findViewById(list)).contains(text));
        return a.findViewById(list);
    }

    /**
     * Each call consumes one started intent, so a second call sees the one after it.
     */
    private static Intent opened(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void scenicSpotsListOpensDetail() {
        // The type extra picks the screen: 0 gives the scenic-spot list and title, 1 gives the
        // hotel list.
        ViewPointActivity a = start(ViewPointActivity.class, new Intent().putExtra("type", 0));
        assertEquals("热门景点", text(a, R.id.tv_hotpoint_title));
        row(shown(a, R.id.rw_viewPointFrg, "滨海湿地公园"), "古文化街").performClick();
        // Clicking the second scenic spot opens its detail route with id 2.
        assertEquals(WEB + "detail1/2", opened(a).getStringExtra("url"));
        a.findViewById(R.id.et_viewPoint).performClick();
        assertEquals(WEB + "searchresult", opened(a).getStringExtra("url"));
    }

    @Test
    public void hotelsByGradeLoadMoreRefreshAndOpen() {
        ViewPointActivity a = start(ViewPointActivity.class, new Intent().putExtra("type", 1));
        RecyclerView rv = shown(a, R.id.rw_viewPointFrg, "海景大酒店");
        assertEquals("星级住宿", text(a, R.id.tv_hotpoint_title));
        assertTrue(texts(rv.getChildAt(0)).contains("海景大酒店"));
        // The first page holds 10 rows; scrolling to the end loads the rest (11 in all), and
        // pull-to-refresh goes back to the first page only (10).
        assertEquals(10, rv.getAdapter().getItemCount());
        rv.scrollBy(0, 100000);
        waitFor(() -> rv.getAdapter().getItemCount() == 11);
        rv.scrollBy(0, -100000);
        pullDown(a.findViewById(R.id.refrush_viewPoint));
        waitFor(() -> rv.getAdapter().getItemCount() == 10);
        row(rv, "海景大酒店").performClick();
        assertEquals(WEB + "detail2/5", opened(a).getStringExtra("url"));
    }

    @Test
    public void recreatedScenicSpotsScreenShowsOneList() {
        // recreate() rebuilds the activity from saved state; exactly one child in the container
        // means the restore did not add a second list.
        ViewPointActivity a = Robolectric.buildActivity(ViewPointActivity.class, new Intent().putExtra("type", 0)).setup().recreate().get();
        assertEquals(1, ((ViewGroup) a.findViewById(R.id.ll_container_viewPoint)).getChildCount());
    }

    @Test
    public void vrLoadMoreThatFailedLoadsThatPageNextTime() throws Exception {
        JsonArray vr = serverData().getAsJsonArray("vr");
        // Ten copies of the first entry make enough entries for a second page. With the list's two
        // named entries that gives 12: a first page of 10, as the hotel screen shows, and a second
        // of 2.
        for (int i = 0; i < 10; i++) vr.add(vr.get(0));
        VrTravelActivity a = start(VrTravelActivity.class, null);
        RecyclerView rv = shown(a, R.id.recycler, "湿地全景");
        whileServerDown(() -> {
            rv.scrollBy(0, 100000);
            waitFor(() -> "网络连接异常，请检查您的网络状态".equals(toast()));
        });
        // The server data is fetched and padded again after the outage block, so the retry sees
        // the same 12 entries.
        JsonArray fresh = serverData().getAsJsonArray("vr");
        for (int i = 0; i < 10; i++) fresh.add(fresh.get(0));
        // Lets delayed main-looper work run for a second before retrying.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        rv.scrollBy(0, -100000);
        // Scrolling away and back to the end asks for more again; reaching 12 shows that the page
        // that failed was requested again and not skipped.
        rv.scrollBy(0, 100000);
        waitFor(() -> rv.getAdapter().getItemCount() == 12);
    }

    @Test
    public void vrListOpensVideoPage() {
        VrTravelActivity a = start(VrTravelActivity.class, null);
        row(shown(a, R.id.recycler, "湿地全景"), "古街全景").performClick();
        Intent web = opened(a);
        assertEquals(WEB + "vr/2", web.getStringExtra("url"));
        // The video page also gets a fixed title extra.
        assertEquals("vr旅游", web.getStringExtra("title"));
    }

    @Test
    public void audioGuideListOpensGuidePage() {
        SelfServiceActivity a = start(SelfServiceActivity.class, null);
        assertTrue(texts(a.getWindow().getDecorView()).contains("自助导游"));
        row(shown(a, R.id.recycler, "湿地语音导览"), "湿地语音导览").performClick();
        // The audio guide route carries the spot name as a query parameter.
        assertEquals(WEB + "audioGuide/3?name=湿地公园", opened(a).getStringExtra("url"));
    }

    @Test
    public void convenienceTilesOpenMapPages() {
        ConvenientServiceActivity a = start(ConvenientServiceActivity.class, null);
        // Each pair is a tile's label and the singleId its map page must open with; the label is
        // also passed as the page title.
        String[][] tiles = {{"景点公交", "114"}, {"加油站", "106"}, {"停车场", "105"}, {"美食", "82"}, {"景区求助", "84"}, {"酒店", "70"}, {"商场购物", "86"}};
        for (String[] t : tiles) {
            row(a.findViewById(R.id.rv), t[0]).performClick();
            Intent web = opened(a);
            assertEquals(WEB + "handMap?singleId=" + t[1], web.getStringExtra("url"));
            assertEquals(t[0], web.getStringExtra("title"));
        }
    }

    @Test
    public void activitiesListShowsStateAndOpensDetail() {
        ActiveActivity a = start(ActiveActivity.class, null);
        RecyclerView rv = shown(a, R.id.rw_viewPointFrg, "湿地观鸟节");
        // Rows show the activity's price state, either the free text or the amount.
        assertTrue(texts(row(rv, "湿地观鸟节")).contains("免费"));
        assertTrue(texts(row(rv, "古街灯会")).contains("30元"));
        row(rv, "古街灯会").performClick();
        assertEquals(WEB + "detail3/2", opened(a).getStringExtra("url"));
    }

    @Test
    public void enterprisePagesOpen() {
        assertTrue(texts(start(EnterPriseActivity.class, null).getWindow().getDecorView()).contains("企业入驻"));
        assertTrue(texts(start(EnterPriseJoinActivity.class, null).getWindow().getDecorView()).contains("申请加入"));
    }

    @Test
    public void listsShowTheErrorWhenServerIsDown() throws Exception {
        whileServerDown(() -> {
            for (Class<? extends Activity> c : Arrays.asList(ViewPointActivity.class, VrTravelActivity.class, ActiveActivity.class)) {
                // Resetting before each screen makes the wait see that screen's toast and not the
                // previous screen's.
                ShadowToast.reset();
                start(c, null);
                waitFor(() -> ShadowToast.getLatestToast() != null);
                // The class's simple name is the assertion message, so a failure names the screen.
                assertEquals(c.getSimpleName(), "网络连接异常，请检查您的网络状态", toast());
            }
        });
    }
}
