/*
 * Covers the route-customising form, the recommended routes list and the scenic spot picker, each
 * built as a Robolectric activity against the stub server. The pick helper performs the full round
 * trip with the picker screen: click a chooser, build the picker from the started-for-result
 * intent, tick rows, commit and hand the result back to the route form. The first test chains
 * three picks, a day tab and the generate button, then checks the web URL the route page loads.
 * The remaining tests check the back key inside the route WebView, the picker with the server
 * down, filtering and reuse of recommended route rows, the empty notice and the scenic spot
 * result.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.ui;

import static com.jalbenia.wisdomteavel.wisdomteavel.fragment.HomeFeedTest.row;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import com.jalbenia.wisdomteavel.wisdomteavel.AppTest;
import com.jalbenia.wisdomteavel.wisdomteavel.R;
import com.jalbenia.wisdomteavel.wisdomteavel.app.ServerConfigKt;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** J13 route customising, J44 recommended routes, J45 scenic spot picker. */
public class RouteScreensTest extends AppTest {
    /**
     * Route pages are addressed inside this hash-routed site by appending a path after "#/".
     */
    private static final String WEB = "http://" + ServerConfigKt.SERVER_MAIN + "/XDfileserver/travel/website/#/";

    /** Taps the chooser on the route screen, ticks the rows in the picker, confirms and hands the result back. */
    private static void pick(SelectRouteActivity route, int chooser, String title, String... rows) {
        // The chooser id decides which picker opens; its title is checked after the picker is
        // built.
        route.findViewById(chooser).performClick();
        ShadowActivity s = shadowOf(route);
        // The picker is launched asynchronously, so the test waits until a for-result start is
        // recorded.
        waitFor(() -> s.peekNextStartedActivityForResult() != null);
        // The same intent is later passed to receiveResult so the route form matches the result to
        // its own request.
        Intent in = s.getNextStartedActivityForResult().intent;
        SelectRouteLikeActivity like = Robolectric.buildActivity(SelectRouteLikeActivity.class, in).setup().get();
        assertEquals(title, text(like, R.id.tv_title));
        // Each named row is found by its text and clicked once to tick it.
        for (String r : rows) row(like.findViewById(R.id.recycler), r).performClick();
        like.findViewById(R.id.btn_commit).performClick();
        assertTrue(like.isFinishing());
        // The picker and form are separate activities here, so the picker's result code and intent
        // are delivered to the form by hand.
        s.receiveResult(in, shadowOf(like).getResultCode(), shadowOf(like).getResultIntent());
    }

    @Test
    public void pickSpotsThemesAndDaysThenRoutePageLoads() {
        SelectRouteActivity a = Robolectric.buildActivity(SelectRouteActivity.class).setup().get();
        View root = a.getWindow().getDecorView();
        pick(a, R.id.tv_linke, "喜欢的景点", "滨海湿地公园", "海河夜游");
        // Two liked spots are summarised as one name plus the count, 2.
        assertEquals("海河夜游等共2处", text(a, R.id.tv_linke));
        pick(a, R.id.tv_nolinke, "不喜欢的景点", "森林公园");
        assertEquals("森林公园", text(a, R.id.tv_nolinke));
        pick(a, R.id.card_playlike, "游玩偏好", "美食");
        assertEquals("美食", text(a, R.id.tv_playlike));
        ((ViewGroup) a.findViewById(R.id.stl_playday)).getChildAt(3).performClick();
        a.findViewById(R.id.check_tv).performClick();
        clickText(root, "生成路线");
        RouteActivity r = Robolectric.buildActivity(RouteActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        WebView web = r.findViewById(R.id.web_route);
        // The URL combines the choices: num=3 days, fromNow=1, keywords=美食 from the preference,
        // noIdsList=4 for the disliked 森林公园 and wantIdsList=1,3 for the two liked spots.
        assertEquals(WEB + "routeCustomize?num=3&fromNow=1&keywords=美食&noIdsList=4&wantIdsList=1,3", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void backKeyStepsBackWithinTheRoutePage() {
        RouteActivity r = Robolectric.buildActivity(RouteActivity.class, new Intent().putExtra("playDay", "2")).setup().get();
        WebView web = r.findViewById(R.id.web_route);
        // Telling the shadow WebView it has history makes the back key go back in the page.
        shadowOf(web).setCanGoBack(true);
        // A true return means the key was consumed, so the activity does not handle back itself.
        assertTrue(r.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
    }

    @Test
    public void pickerNeedsTheServer() throws Exception {
        whileServerDown(() -> {
            SelectRouteActivity a = Robolectric.buildActivity(SelectRouteActivity.class).setup().get();
            // The pause lets the startup load fail first; resetting toasts then ensures the
            // awaited message comes from the click.
            settle(500);
            ShadowToast.reset();
            a.findViewById(R.id.tv_linke).performClick();
            waitFor(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
            // With the server down the chooser click starts no picker.
            assertNull(shadowOf(a).getNextStartedActivityForResult());
        });
    }

    @Test
    public void recommendedRoutesForTheChosenDaysOpenDetail() {
        // Adults and children are passed as ints and the day count as a string.
        Intent in = new Intent().putExtra("adult", 2).putExtra("child", 1).putExtra("dayCount", "1");
        RouteDetailActivity a = Robolectric.buildActivity(RouteDetailActivity.class, in).setup().get();
        RecyclerView rv = a.findViewById(R.id.rw_routeDetail);
        waitFor(() -> texts(rv).contains("一日滨海风光"));
        // The summary is built from the extras: 2 adults, 1 child and 1 day.
        assertEquals("2成人1儿童，1天  不限预算 等", text(a, R.id.tv_sleInfo_detail));
        // Only routes for the chosen day count are listed, so the two-day route is absent.
        assertFalse(texts(rv).contains("两日山海行"));
        row(rv, "古街文化一日").performClick();
        // Clicking a row opens the web detail page for that route, here themedetail/2.
        assertEquals(WEB + "themedetail/2", shadowOf(a).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void reusedRowShowsAllThreeImages() {
        RouteDetailActivity a = Robolectric.buildActivity(RouteDetailActivity.class, new Intent().putExtra("dayCount", "1")).setup().get();
        RecyclerView rv = a.findViewById(R.id.rw_routeDetail);
        waitFor(() -> texts(rv).contains("古街文化一日"));
        // The adapter is driven directly so the test controls which positions one holder is bound
        // to.
        RecyclerView.Adapter<RecyclerView.ViewHolder> ad = (RecyclerView.Adapter<RecyclerView.ViewHolder>) rv.getAdapter();
        // A single holder is created and then bound twice, the way the list recycles a row.
        RecyclerView.ViewHolder row = ad.createViewHolder(rv, ad.getItemViewType(1));
        ad.bindViewHolder(row, 1); // 古街文化一日: one image
        ad.bindViewHolder(row, 0); // the list reuses the row for 一日滨海风光: three images
        // Both extra image views must be visible after rebinding to the three-image route, even
        // though the holder last showed a one-image route.
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.iv_up_theme_item).getVisibility());
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.iv_theme_down_item).getVisibility());
    }

    @Test
    public void noMatchingRouteShowsNotice() {
        // A day count of 9 matches no route, so the error layout is shown.
        RouteDetailActivity a = Robolectric.buildActivity(RouteDetailActivity.class, new Intent().putExtra("dayCount", "9")).setup().get();
        waitFor(() -> a.findViewById(R.id.ll_route_showError).isShown());
        assertTrue(texts(a.findViewById(R.id.ll_route_showError)).contains("暂无合适的路线"));
    }

    @Test
    public void scenicSpotPickReturnsTitle() {
        ScenicSpotActivity a = Robolectric.buildActivity(ScenicSpotActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.rlv_secnic);
        waitFor(() -> texts(rv).contains("森林公园"));
        row(rv, "古文化街").performClick();
        assertTrue(a.isFinishing());
        // A picked spot finishes the screen with result code 1 and its title in the "title" extra.
        assertEquals(1, shadowOf(a).getResultCode());
        assertEquals("古文化街", shadowOf(a).getResultIntent().getStringExtra("title"));
        ScenicSpotActivity b = Robolectric.buildActivity(ScenicSpotActivity.class).setup().get();
        b.findViewById(R.id.cancel).performClick();
        assertTrue(b.isFinishing());
        // Cancel still sets a result intent, only without a title; with no intent this line would
        // throw.
        assertNull(shadowOf(b).getResultIntent().getStringExtra("title"));
    }
}
