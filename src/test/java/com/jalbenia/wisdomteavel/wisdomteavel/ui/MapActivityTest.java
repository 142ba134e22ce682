/*
 * Robolectric tests for MapActivity, reached the way the app reaches it. open() calls a
 * RecommandNewFragment bridge method by reflection, then builds MapActivity from the intent main
 * started and stores it in map, which the other helpers read. The tests cover the inner walking
 * panel, the outside-place driving dialog and its route sheet with driving, bus, walk and bike
 * modes. They also cover the external map-app choice for driving, closing the activity and the
 * GPS-off prompt. Expected distances and times follow from the test locations and the test
 * server's route data.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import com.jalbenia.wisdomteavel.wisdomteavel.AppTest;
import com.jalbenia.wisdomteavel.wisdomteavel.R;
import com.jalbenia.wisdomteavel.wisdomteavel.bean.LatBean;
import com.jalbenia.wisdomteavel.wisdomteavel.fragment.RecommandNewFragment;
import com.jalbenia.wisdomteavel.wisdomteavel.utils.MapNavigationUtil;
import com.google.gson.Gson;
import java.time.Duration;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J18 walk inside the park, J19 route to an outside place, J20 driving navigation; MapActivity opened from the map tab's bridge. */
public class MapActivityTest extends AppTest {
    MapActivity map;

    MapActivity open(String bridgeCall, String json) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Object bridge = shadowOf((WebView) main.findViewById(R.id.web_firtFrg)).getJavascriptInterface("bridge");
        // bridgeCall must name a public method of RecommandNewFragment taking one String, such as
        // checkMap or internalNavigation.
        RecommandNewFragment.class.getMethod(bridgeCall, String.class).invoke(bridge, json);
        map = Robolectric.buildActivity(MapActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        return map;
    }

    MapActivity openOutside() throws Exception {
        return open("checkMap", "{\"lat\":39.159,\"lng\":117.1905,\"address\":\"天津之眼摩天轮\"}");
    }

    void openRouteSheet() throws Exception {
        openOutside();
        // The route item is clicked only after the dialog shows the driving text, so the route
        // data has arrived before the sheet opens.
        waitFor(() -> texts(map.findViewById(R.id.ct_dialog_map)).contains("开车"));
        click(R.id.ll_route_item);
    }

    String started() {
        Intent next = shadowOf(map).getNextStartedActivity();
        // Returns null when nothing was started, which lets tests assert that a click launched no
        // activity.
        return next == null ? null : next.getComponent().getClassName();
    }

    void click(int id) {
        map.findViewById(id).performClick();
        settle(100);
    }

    void installAmap() {
        PackageInfo amap = new PackageInfo();
        // Installing a package under this name makes the shadow package manager report it as
        // present.
        amap.packageName = "com.autonavi.minimap";
        shadowOf(map.getPackageManager()).installPackage(amap);
    }

    /**
     * Delegates to SearchActivityTest.row, which finds a list row by position rather than by text.
     */
    View row(int list, int position) {
        return SearchActivityTest.row(map, list, position);
    }

    @Test
    public void innerWalkShowsTimeAndDistanceAndStartsWalkNavi() throws Exception {
        open("internalNavigation", "{\"lat\":39.1611,\"lng\":117.7424,\"address\":\"观海观景台\"}");
        View panel = map.findViewById(R.id.ct_singleWalk);
        waitFor(() -> texts(panel).contains("米"));
        // The whole panel text is compared, with texts() joining each piece followed by " | ". It
        // must carry place name, origin, a 3 minute walk and 275 metres.
        assertEquals("观海观景台 | 我的位置 | 3分钟 | 275米 | 开始导航 | ", texts(panel));
        // In inner mode the map container stays hidden, while the non-empty overlay list shows
        // that the walking route was still drawn on the MapView.
        assertEquals(View.GONE, map.findViewById(R.id.ll_map).getVisibility());
        assertFalse(((com.baidu.mapapi.map.MapView) map.findViewById(R.id.mapView)).getMap().getOverlays().isEmpty());

        click(R.id.tv_start_nav_singleWalk);
        Intent navi = shadowOf(map).getNextStartedActivity();
        assertEquals(WNaviGuideActivity.class.getName(), navi.getComponent().getClassName());
        WNaviGuideActivity guide = Robolectric.buildActivity(WNaviGuideActivity.class, navi).setup().get();
        // Request code 3001 with the camera permission denied must produce the missing-camera
        // toast.
        guide.onRequestPermissionsResult(3001, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("没有相机权限,请打开后重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void outsidePlaceShowsDrivingDialogAndCloseFinishes() throws Exception {
        openOutside();
        View dialog = map.findViewById(R.id.ct_dialog_map);
        waitFor(() -> texts(dialog).contains("开车"));
        // The outside dialog shows 47.9 km and 1.3 hours of driving for the sample place.
        assertEquals("天津之眼摩天轮 | 距离目的地 47.9公里 | 开车: 1.3小时 | ", texts(dialog));
        click(R.id.iv_close_route_map);
        assertTrue(map.isFinishing());
    }

    @Test
    @Config(qualifiers = "de")
    public void drivingDialogShowsDistanceAndTimeWhereTheDecimalSeparatorIsAComma() throws Exception {
        openOutside();
        View dialog = map.findViewById(R.id.ct_dialog_map);
        waitFor(() -> texts(dialog).contains("开车"));
        assertEquals("天津之眼摩天轮 | 距离目的地 47.9公里 | 开车: 1.3小时 | ", texts(dialog));
    }

    @Test
    public void routeModesFillTheirListsBusOpensStepsBikeStartsNavi() throws Exception {
        openRouteSheet();
        // Opening the sheet shows the driving list first, with the same 47.9 km distance.
        assertEquals(View.VISIBLE, map.findViewById(R.id.rt_map_Sle).getVisibility());
        assertTrue(texts(map.findViewById(R.id.rw_map_Sle)).contains("47.9公里"));

        click(R.id.rb_bus);
        // The bus list view may not exist until the mode is chosen, so the wait checks the view
        // before its first row.
        waitFor(() -> map.findViewById(R.id.rw_bus) != null && row(R.id.rw_bus, 0) != null);
        row(R.id.rw_bus, 0).performClick();
        Intent bus = shadowOf(map).getNextStartedActivity();
        BusRouteActivity steps = Robolectric.buildActivity(BusRouteActivity.class, bus).setup().get();
        String shown = texts(steps.getWindow().getDecorView());
        assertTrue(shown, shown.contains("起点（我的位置)") && shown.contains("终点（天津之眼摩天轮)") && shown.contains("乘公交至终点"));

        click(R.id.rb_walk);
        // Walk mode reuses the tv_start_bikeFrg button but starts WNaviGuideActivity; bike mode,
        // 3.3 hours here, starts BNaviGuideActivity.
        waitFor(() -> texts(map.findViewById(R.id.rw_map_Sle)).contains("11.1小时"));
        click(R.id.tv_start_bikeFrg);
        assertEquals(WNaviGuideActivity.class.getName(), started());
        click(R.id.rb_bike);
        waitFor(() -> map.findViewById(R.id.tv_start_bikeFrg) != null && texts(map.findViewById(R.id.rw_map_Sle)).contains("3.3小时"));
        click(R.id.tv_start_bikeFrg);
        Intent bike = shadowOf(map).getNextStartedActivity();
        assertEquals(BNaviGuideActivity.class.getName(), bike.getComponent().getClassName());
        Robolectric.buildActivity(BNaviGuideActivity.class, bike).setup();
    }

    @Test
    public void drivingStartNavWithoutKeyOffersMapApps() throws Exception {
        openRouteSheet();
        waitFor(() -> row(R.id.rw_driver, 0) != null);
        // Clearing earlier intents makes the later null from started() prove that the click
        // launched nothing.
        shadowOf(map).clearNextStartedActivities();
        row(R.id.rw_driver, 0).findViewById(R.id.tv_item_startNav).performClick();
        settle(100);
        // With neither map app installed the click only shows a toast.
        assertEquals("请安装百度地图或高德地图!", ShadowToast.getTextOfLatestToast());
        assertNull(started());
        installAmap();
        row(R.id.rw_driver, 0).findViewById(R.id.tv_item_startNav).performClick();
        settle(100);
        // With only the one package installed, the dialog offers just that app plus cancel.
        assertEquals("使用高德地图导航 | 取消 | ", texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        assertNull(started());
    }

    @Test
    public void amapMenuItemOpensAmapAtTheConvertedPoint() throws Exception {
        openOutside();
        installAmap();
        MapNavigationUtil.goNav(map, map.getSupportFragmentManager(), "39.159", "117.1905", "天津之眼摩天轮");
        Dialog menu = ShadowDialog.getLatestDialog();
        clickText(menu.getWindow().getDecorView(), "使用高德地图导航");
        android.net.Uri amapUri = shadowOf(map).getNextStartedActivity().getData();
        assertEquals("androidamap", amapUri.getScheme());
        assertEquals("天津之眼摩天轮", amapUri.getQueryParameter("poiname"));
        // The lat and lon in the URI differ from the input (39.159 to about 39.153, 117.1905 to
        // about 117.184), so the point is converted before it is passed; the tolerance is 0.001.
        assertEquals(39.153, Double.parseDouble(amapUri.getQueryParameter("lat")), 0.001);
        assertEquals(117.184, Double.parseDouble(amapUri.getQueryParameter("lon")), 0.001);
    }

    @Test
    public void closedMapStopsPositioning() {
        // Builds MapActivity directly from a LatBean parsed from SearchActivityTest.POINT, without
        // going through the bridge.
        Intent i = new Intent().putExtra("INNER", new Gson().fromJson(SearchActivityTest.POINT, LatBean.class));
        ActivityController<MapActivity> c = Robolectric.buildActivity(MapActivity.class, i).setup();
        int[] fixes = {0};
        // An extra listener on the activity's mLocClient counts fixes; zero after three idled
        // seconds past destroy means positioning stopped.
        c.get().mLocClient.registerLocationListener(location -> fixes[0]++);
        c.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(0, fixes[0]);
    }

    @Test
    public void gpsOffAsksForSettingsAndRefusingCloses() throws Exception {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // GPS is disabled before the activity opens, so its check shows the settings dialog during
        // setup.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        openOutside();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请在设置中打开GPS定位权限", shadowOf(dialog).getMessage().toString());
        // Refusing with the negative button must finish the activity.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle(100);
        assertTrue(map.isFinishing());
    }
}
