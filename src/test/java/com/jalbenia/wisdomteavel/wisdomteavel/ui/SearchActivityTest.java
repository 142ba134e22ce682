/*
 * Tests place search in two places: the search box that MapActivity shows when opened without
 * flags, and SearchActivity used to choose a route's start or end point. The helpers open the map
 * with a fixed target point, type and submit a search, lay out a RecyclerView so rows can be found
 * by position, and open the route editor once the initial walking route is shown. Route tests pass
 * SearchActivity's result back to the map by hand and check the recomputed walking panel. Expected
 * counts, names and distances come from the stub search data.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import com.baidu.mapapi.search.core.PoiInfo;
import com.jalbenia.wisdomteavel.wisdomteavel.AppTest;
import com.jalbenia.wisdomteavel.wisdomteavel.R;
import com.jalbenia.wisdomteavel.wisdomteavel.bean.LatBean;
import com.google.gson.Gson;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J21 place search: the map's search box (MapActivity with neither flag, the only mode that shows it) and SearchActivity picking an end point. */
public class SearchActivityTest extends AppTest {
    /**
     * This JSON is parsed into a LatBean and sent as the map's "INNER" target.
     */
    static final String POINT = "{\"lat\":39.1611,\"lng\":117.7424,\"address\":\"观海观景台\"}";

    /**
     * A null flag opens the plain search mode; any other name is added as a true boolean extra.
     */
    static MapActivity openMap(String flag) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MapActivity.class)
                .putExtra("INNER", new Gson().fromJson(POINT, LatBean.class));
        if (flag != null) i.putExtra(flag, true);
        MapActivity map = Robolectric.buildActivity(MapActivity.class, i).setup().get();
        settle(100);
        return map;
    }

    static void search(Activity a, String text) {
        EditText box = a.findViewById(R.id.et_search_Map);
        box.setText(text);
        // The map box searches on an Enter key-up sent to it; setting the text alone is not enough
        // there.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        settle(100);
    }

    static View row(Activity a, int list, int position) {
        RecyclerView rw = a.findViewById(list);
        // Measuring and laying out to a fixed 1080x1920 box creates the child views, so
        // findViewByPosition can return a row instead of null.
        rw.measure(0, 0);
        rw.layout(0, 0, 1080, 1920);
        return rw.getLayoutManager().findViewByPosition(position);
    }

    static Intent editRoute(MapActivity map, int field) {
        // The 275米 walking distance shows the first route is computed before the route fields are
        // used.
        waitFor(() -> texts(map.findViewById(R.id.ct_singleWalk)).contains("275米"));
        map.findViewById(R.id.tv_myPositon_singleWalk).performClick();
        map.findViewById(field).performClick();
        // Clicking the field starts SearchActivity; the returned intent is the request later used
        // to hand the result back.
        return shadowOf(map).getNextStartedActivity();
    }

    @Test
    public void emptyMapSearchSaysInputIsEmpty() {
        MapActivity map = openMap(null);
        search(map, "");
        assertEquals("输入内容为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mapSearchListsNearbyPlacesAndPickingOneShowsDrivingDialog() {
        MapActivity map = openMap(null);
        search(map, "景区");
        // The search for "景区" gives seven results from the stub data.
        assertEquals(7, ((RecyclerView) map.findViewById(R.id.rw_search)).getAdapter().getItemCount());
        // The list shows the distance to one decimal, 112.6米, while the dialog below rounds it to
        // 113米.
        assertEquals("湖心亭 | 112.6米·天津市滨海新区景区中部湖区 | ", texts(row(map, R.id.rw_search, 0)));
        row(map, R.id.rw_search, 0).performClick();
        View dialog = map.findViewById(R.id.ct_dialog_map);
        waitFor(() -> texts(dialog).contains("开车"));
        assertEquals("湖心亭 | 113米·天津市滨海新区景区中部湖区 | 开车: 0分钟 | ", texts(dialog));
    }

    @Test
    public void mapOpensForSearchWithoutInnerTarget() {
        // Without any extras there is no INNER target, yet the search box still works.
        MapActivity map = Robolectric.buildActivity(MapActivity.class).setup().get();
        search(map, "景区");
        assertEquals(7, ((RecyclerView) map.findViewById(R.id.rw_search)).getAdapter().getItemCount());
    }

    @Test
    public void backOnTheRouteDialogReturnsToTheResults() {
        MapActivity map = openMap(null);
        search(map, "景区");
        row(map, R.id.rw_search, 0).performClick();
        waitFor(() -> texts(map.findViewById(R.id.ct_dialog_map)).contains("开车"));
        // Back while the route dialog is open hides it and shows the map layout again instead of
        // finishing.
        map.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(map.isFinishing());
        assertEquals(View.GONE, map.findViewById(R.id.ct_dialog_map).getVisibility());
        assertEquals(View.VISIBLE, map.findViewById(R.id.ll_map).getVisibility());
    }

    @Test
    public void mapSearchWithoutMatchShowsNoData() {
        MapActivity map = openMap(null);
        // A query with no match leaves the list empty and shows the no-data text.
        search(map, "长城");
        assertEquals(View.VISIBLE, map.findViewById(R.id.tv_noData_map).getVisibility());
        assertEquals("暂无数据", text(map, R.id.tv_noData_map));
        assertEquals(0, ((RecyclerView) map.findViewById(R.id.rw_search)).getAdapter().getItemCount());
    }

    @Test
    public void pickedEndPointIsWalkedTo() {
        MapActivity map = openMap("isInner");
        Intent request = editRoute(map, R.id.et_terminal_route_map);
        // Type 1 marks the request as choosing the end point.
        assertEquals(1, request.getIntExtra("Type", -1));
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, request).setup().get();
        ((EditText) search.findViewById(R.id.et_search_detail)).setText("湖心");
        waitFor(() -> row(search, R.id.rw_searchDetail, 0) != null);
        row(search, R.id.rw_searchDetail, 0).performClick();
        assertTrue(search.isFinishing());
        // A picked row finishes the screen with result code 1 and the PoiInfo as a parcelable
        // extra.
        assertEquals(1, shadowOf(search).getResultCode());
        Intent picked = shadowOf(search).getResultIntent();
        assertEquals("湖心亭", ((PoiInfo) picked.getParcelableExtra("PoiInfo")).name);

        // The result is handed back with the same code 1 the search screen set.
        shadowOf(map).receiveResult(request, 1, picked);
        map.findViewById(R.id.tv_route).performClick();
        View panel = map.findViewById(R.id.ct_singleWalk);
        // The walking panel is recomputed for the picked end point, now 113米 away.
        waitFor(() -> texts(panel).contains("113米"));
        assertTrue(texts(panel), texts(panel).startsWith("湖心亭 | "));
    }

    @Test
    public void searchWithoutMatchSaysNoPlace() {
        // This time the start field is edited.
        Intent request = editRoute(openMap("isInner"), R.id.et_position_mine_map);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, request).setup().get();
        ((EditText) search.findViewById(R.id.et_search_detail)).setText("长城");
        // With no matching place the screen only shows a toast.
        waitFor(() -> "暂无位置信息".equals(ShadowToast.getTextOfLatestToast()));
    }
}
