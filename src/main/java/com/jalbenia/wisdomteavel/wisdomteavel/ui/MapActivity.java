/*
 * Shows a map that tracks the device's location and heading. It lets the user search places by
 * keyword and plans a driving, transit, walking or cycling route to a chosen place. Three launch
 * extras pick the mode: a plain search map, "isInner" (a fixed-box place search with walking only)
 * or "IS_OUT" (a route straight to a passed-in point). Every route search is asynchronous and
 * shares one set of fields: startNode, endNode, mPoiInfo, myPositionPoiInfo, terminalPoiInfo,
 * isFromPosition and TransType. The onGet*RouteResult callbacks draw the first route line and put
 * a detail fragment in rw_map_Sle. EventBus events posted with navigation parameters or route
 * lines start turn-by-turn navigation or a new driving search.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.bikenavi.BikeNavigateHelper;
import com.baidu.mapapi.bikenavi.adapter.IBEngineInitListener;
import com.baidu.mapapi.bikenavi.adapter.IBRoutePlanListener;
import com.baidu.mapapi.bikenavi.model.BikeRoutePlanError;
import com.baidu.mapapi.bikenavi.params.BikeNaviLaunchParam;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiBoundSearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchOption;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.baidu.mapapi.search.route.BikingRoutePlanOption;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.mapapi.walknavi.WalkNavigateHelper;
import com.baidu.mapapi.walknavi.adapter.IWEngineInitListener;
import com.baidu.mapapi.walknavi.adapter.IWRoutePlanListener;
import com.baidu.mapapi.walknavi.model.WalkRoutePlanError;
import com.baidu.mapapi.walknavi.params.WalkNaviLaunchParam;
import com.baidu.navisdk.adapter.BNRouteGuideManager;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BNaviSettingManager;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.jalbenia.wisdomteavel.wisdomteavel.R;
import com.jalbenia.wisdomteavel.wisdomteavel.base.BaseActivity;
import com.jalbenia.wisdomteavel.wisdomteavel.bean.DriverBean;
import com.jalbenia.wisdomteavel.wisdomteavel.bean.LatBean;
import com.jalbenia.wisdomteavel.wisdomteavel.fragment.BikeFragment;
import com.jalbenia.wisdomteavel.wisdomteavel.fragment.BusFragment;
import com.jalbenia.wisdomteavel.wisdomteavel.fragment.DriverFragment;
import com.jalbenia.wisdomteavel.wisdomteavel.fragment.WalkFragment;
import com.jalbenia.wisdomteavel.wisdomteavel.map.BikingRouteOverlay;
import com.jalbenia.wisdomteavel.wisdomteavel.map.DrivingRouteOverlay;
import com.jalbenia.wisdomteavel.wisdomteavel.map.OverlayManager;
import com.jalbenia.wisdomteavel.wisdomteavel.map.PoiOverlay;
import com.jalbenia.wisdomteavel.wisdomteavel.map.TransitRouteOverlay;
import com.jalbenia.wisdomteavel.wisdomteavel.map.WalkingRouteOverlay;
import com.jalbenia.wisdomteavel.wisdomteavel.utils.MapNavigationUtil;
import com.jalbenia.wisdomteavel.wisdomteavel.utils.MyTextUtils;
import com.jalbenia.wisdomteavel.wisdomteavel.utils.ParamsUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is its own orientation-sensor listener, its own POI-search listener and its own
 * route-plan listener. initView registers it with both search objects, so every search result
 * comes back through the onGet* methods below.
 */
public class MapActivity extends BaseActivity implements SensorEventListener, OnGetPoiSearchResultListener, OnGetRoutePlanResultListener {
    /**
     * onJumpToNavigator scans this static list and skips opening the guide screen when any entry's
     * class name ends with "BNGuideActivity". Because it is static, every instance of this
     * activity shares it.
     */
    public static List<Activity> activityList = new LinkedList<Activity>();
    private MapView mapView;
    private MapStatus.Builder builder;
    private BaiduMap mBaiduMap;
    private EditText etSearch;
    private RelativeLayout ll_Map;
    private RecyclerView rwMap;
    private PoiSearch mPoiSearch;
    private RoutePlanSearch planSearch;
    private PoiNearbySearchOption nearbySearchOption;
    private BottomSheetBehavior<RelativeLayout> bottomSheetBehavior;
    private InputMethodManager inputMethodManager;
    private float mCurrentAccuracy;
    private MapSearchAdapter mapSearchAdapter;
    private PoiInfo mPoiInfo;
    public MyLocationListener myListener = new MyLocationListener();
    /**
     * Set on creation and cleared after the first location fix, so the one-time camera move,
     * inner-mode walking search and IS_OUT route plan run once per activity.
     */
    boolean isFirstLoc = true;
    LocationClient mLocClient;
    private MyLocationConfiguration.LocationMode mCurrentMode;
    // 定位相关
    private LocationManager locationManager;
    private BikeNaviLaunchParam bikeParams;
    /**
     * mCurrentLat and mCurrentLon hold the latest fix and are refreshed about every 1000 ms by
     * MyLocationListener. They stay 0.0 until the first fix, so a search or route started earlier
     * uses (0, 0) as its origin.
     */
    private double mCurrentLat;
    private double mCurrentLon;
    private TextView tvNoData;
    private RadioGroup rpRoute;
    private RadioButton rnDriver;
    private RadioButton rnWalk;
    private float zoomLevel;
    private MyLocationData locData;
    private SensorManager mSensorManager;
    /**
     * Heading in degrees that was last pushed to the location arrow. onSensorChanged compares each
     * new reading against it.
     */
    private double lastX = 0.0;
    private int mCurrentDirection = 0;
    private DrivingRouteResult mDriverResult;
    private BikingRouteResult mBikeResult;
    OverlayManager routeOverlay = null;
    private TransitRouteResult mTransitResult;
    private WalkingRouteResult mWalkResult;
    /**
     * Route end points shared by the mode buttons, the swap button, onActivityResult and
     * showRoutePlan. Each route search reads whatever values they hold when it is sent.
     */
    private PlanNode startNode, endNode;
    private TextView tvTernimal;
    /**
     * Current travel mode as the route switches use it: 0 driving, 1 transit, 2 walking, 3
     * cycling. The swap button and onActivityResult rerun the search for this mode.
     */
    private int TransType = 0;
    private ImageView imgCloseRouteSle;
    private TextView tvMyPosition;
    private TextView tv_TernimalSingleWalk;
    private TextView tv_myPositonSingleWalk;
    private ImageView imgClose_singleWalk;
    private TextView tv_timeSingleWalk;
    private TextView tv_distance_SingleWalk;
    private ImageView imgSwitchRoute;
    private TextView tvRouteFinished;
    private TextView tvCancelMyPositonSle;
    /**
     * Zero-based page for the nearby keyword search. A new search or a clear resets it to 0.
     * goToNextPage increments it, and an empty later page steps it back.
     */
    private int pageIndex = 0;
    private BottomSheetBehavior<RelativeLayout> searchDetailBehavior;
    private RelativeLayout rtMapSle;
    private LinearLayout ll_dialog;
    private ConstraintLayout ctDialog;
    private ImageView imgCloseDialog;
    private TextView tvTerninalDialog;
    private TextView tvDestinationDialog;
    private TextView tvTransWay;
    private TextView tv_startSingleWalk;
    public static final String ROUTE_PLAN_NODE = "routePlanNode";
    private String mSDCardPath;
    private String APP_FOLDER_NAME = "TMap";
    /**
     * Index into the array from TextView.getCompoundDrawables(), which is ordered left, top,
     * right, bottom, so 2 selects the right-hand clear icon.
     */
    private static final int DRAWABLE_RIGHT = 2;
    private Drawable clearDrawable;
    private WalkNaviLaunchParam walkParams;
    private PoiInfo myPositionPoiInfo;
    private PoiInfo terminalPoiInfo;
    private TextView etPositionMine;
    private TextView etTerminalMine;
    private String endName;
    private RelativeLayout rtMyRouteSle;
    /**
     * True once the user has edited the start or terminal through SearchActivity or pressed the
     * finish button on the edit panel. While true, route nodes come from myPositionPoiInfo and
     * terminalPoiInfo instead of the current fix and mPoiInfo.
     */
    private boolean isFromPosition;
    private BikeNavigateHelper mNaviHelper;
    private WalkNavigateHelper mWalkNaviHelper;
    /**
     * Rectangle used by searchBoundProcess when isInner is set. It is built in onCreate from two
     * fixed corners.
     */
    private LatLngBounds searchbound;
    private ConstraintLayout ct_singleWalk;
    /**
     * Target point passed in the "INNER" extra. Inner and IS_OUT mode read its lat/lng and address
     * as the destination.
     */
    private LatBean innerLatLng;
    private boolean isInner = false;
    private boolean isFromOut;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras are read before initView because initView hides or shows panels depending on
        // isInner and isFromOut.
        isInner = getIntent().getBooleanExtra("isInner", false);
        isFromOut = getIntent().getBooleanExtra("IS_OUT", false);
        innerLatLng = getIntent().getParcelableExtra("INNER");
        // innerLatLng is read straight from the "INNER" extra; a launcher may leave it out for the
        // plain search map, so it is logged only when present.
        if (innerLatLng != null)
            Log.i("INtter", "inner-----------------" + innerLatLng.getAddress() + innerLatLng.getLat());
        // LatLngBounds.Builder grows its box to cover every included point, so the box spans both
        // corners whichever one is really further north or east.
        LatLng northeast = new LatLng(39.1652014592, 117.7417399206);
        LatLng southwest = new LatLng(39.1558876635, 117.7494289108);
        searchbound = new LatLngBounds.Builder()
                .include(northeast)
                .include(southwest)
                .build();
        // Registers the @Subscribe methods below. onDestroy unregisters them, which keeps the bus
        // from holding the finished activity.
        EventBus.getDefault().register(this);
        BNRouteGuideManager.getInstance().setVoiceModeInNavi(2);
        // One option object is created here and changed by searchNearbyProcess for every page, so
        // the keyword, centre and page always come from the latest call.
        nearbySearchOption = new PoiNearbySearchOption();
        // Order matters: initView creates mapView and mBaiduMap, which initLocation uses, and
        // initLocation sets locationManager, which checkGps reads.
        initView();
        initLocation();
        checkGps();
        rwMap.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter must exist before initListener runs, because initListener attaches the row
        // click listener to it.
        mapSearchAdapter = new MapSearchAdapter(R.layout.item_map_layout);
        mapSearchAdapter.bindToRecyclerView(rwMap);
        rwMap.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollVertically(1) is false once the list cannot move further down.
                // onScrolled can fire several times at the bottom, so another page is requested
                // only while no page is loading (the loading dialog is not showing).
                if (!recyclerView.canScrollVertically(1) && (hProgressDialog == null || !hProgressDialog.isShowing())) {
                    //滑动到底啦～
                    goToNextPage(recyclerView);
                }
            }
        });
        // If either getInstance call throws, the exception is printed and onCreate goes on.
        // mNaviHelper or mWalkNaviHelper then stays null.
        try {
            mNaviHelper = BikeNavigateHelper.getInstance();
            mWalkNaviHelper = WalkNavigateHelper.getInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        initListener(); //初始化所要点击事件的监听器
        // initDirs stores mSDCardPath, which initNavigation passes to the navigation engine. The
        // engine is only set up when the cache directory is ready.
        if (initDirs()) {
            initNavigation();//  '初始化导航引擎,引擎只要初始化一次就行'
        }
    }

    /**
     * Wires every click, key, touch and text listener. It needs initView to have found the views
     * and onCreate to have created mapSearchAdapter.
     */
    private void initListener() {
        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // A hardware or soft Enter delivers both a down and an up event. Acting only on
                // ACTION_UP runs the search once per press.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    if (!TextUtils.isEmpty(etSearch.getText().toString())) {
                        showDialog();
                        // Resetting to page 0 makes onGetPoiResult replace the list instead of
                        // appending to it.
                        pageIndex = 0;
                        // The plain map searches around the current fix. Inner mode searches the
                        // fixed box instead.
                        if (!isInner)
                            searchNearbyProcess(new LatLng(mCurrentLat, mCurrentLon));
                        else {
                            searchBoundProcess(etSearch);
                        }
                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    } else {
                        Toast.makeText(MapActivity.this, "输入内容为空", Toast.LENGTH_SHORT).show();
                    }
                    // Returning true consumes Enter, so the EditText gets no newline and no
                    // default action.
                    return true;
                }
                return false;
            }
        });
        etSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // With no clear icon showing (empty text), touches are passed on for normal
                // editing.
                if (etSearch.getCompoundDrawables()[DRAWABLE_RIGHT] == null) {
                    return false;
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        // event.getX() is measured from the view's left edge, so the icon area is
                        // the strip between width minus icon width minus right padding and the
                        // full width. For example, with width 600, icon 48 and padding 16, a
                        // release at x > 536 clears the field.
                        if (event.getX() > etSearch.getWidth()
                                - etSearch.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width()
                                - etSearch.getPaddingRight()) {
                            etSearch.getText().clear();
                            pageIndex = 0;
                            tvNoData.setVisibility(View.GONE);
                            // Passing null to setNewData empties the result list, and paging
                            // restarts from page 0.
                            mapSearchAdapter.setNewData(null);
                            return true;
                        }
                        break;
                }
                return false;
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // setCompoundDrawables draws a drawable only within its own bounds, which initView
                // set on clearDrawable. The icon therefore appears only while there is text to
                // clear.
                if (TextUtils.isEmpty(editable)) {
                    etSearch.setCompoundDrawables(null, null, null, null);
                } else {
                    etSearch.setCompoundDrawables(null, null, clearDrawable, null);
                }
            }
        });
        imgCloseRouteSle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing the route panel drops every edited start and end choice. In IS_OUT mode
                // there is no search list to go back to, so the activity finishes.
                isFromPosition = false;
                etPositionMine.setText("我的位置");
                endNode = null;
                myPositionPoiInfo = null;
                terminalPoiInfo = null;
                rtMapSle.setVisibility(View.GONE);
                if (!isFromOut)
                    ll_Map.setVisibility(View.VISIBLE);
                else finish();
            }
        });
        tvMyPosition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rtMyRouteSle.setVisibility(View.VISIBLE);
                rtMapSle.setVisibility(View.GONE);
                // The terminal label falls back in this order: the edited terminal, then the place
                // picked from the list, then innerLatLng's address, and last its "(lat,lng)"
                // coordinates.
                if (terminalPoiInfo != null) {
                    etTerminalMine.setText(terminalPoiInfo.name);
                } else if (mPoiInfo != null) {
                    etTerminalMine.setText(mPoiInfo.name);
                } else {
                    if (innerLatLng.getAddress() != null)
                        etTerminalMine.setText(innerLatLng.getAddress());
                    else
                        etTerminalMine.setText("(" + innerLatLng.getLat() + "," + innerLatLng.getLng() + ")");
                }
            }
        });
        // Inner-mode version of the edit-route button. It fills the terminal label only from an
        // edited or picked place.
        tv_myPositonSingleWalk.setOnClickListener(view -> {
            rtMyRouteSle.setVisibility(View.VISIBLE);
            ct_singleWalk.setVisibility(View.GONE);
            if (terminalPoiInfo != null) {
                tv_TernimalSingleWalk.setText(terminalPoiInfo.name);
            } else if (mPoiInfo != null) {
                tv_TernimalSingleWalk.setText(mPoiInfo.name);
            }
        });
        imgClose_singleWalk.setOnClickListener(view -> {
          finish();
        });
        tv_startSingleWalk.setOnClickListener(view -> {
            startWalkNavi();
        });
        // Cancelling the edit panel returns to the route panel, or to the single-walk card in
        // inner mode, and discards the chosen start and end places.
        tvCancelMyPositonSle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isInner)
                    ct_singleWalk.setVisibility(View.VISIBLE);
                rtMyRouteSle.setVisibility(View.GONE);
                rtMapSle.setVisibility(View.VISIBLE);
                isFromPosition = false;
                terminalPoiInfo = null;
                myPositionPoiInfo = null;
            }
        });
        etPositionMine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type 0 asks SearchActivity for a start point. onActivityResult tells the
                // returned place apart by resultCode (0 = start, 1 = terminal), not by this
                // request code.
                Intent intent = new Intent(MapActivity.this, SearchActivity.class);
                intent.putExtra("Lat", new LatLng(mCurrentLat, mCurrentLon));
                intent.putExtra("Type", 0);
                intent.putExtra("IsInner", isInner);
                startActivityForResult(intent, 1);
            }
        });
        etTerminalMine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MapActivity.this, SearchActivity.class);
                intent.putExtra("Lat", new LatLng(mCurrentLat, mCurrentLon));
                intent.putExtra("Type", 1);
                intent.putExtra("IsInner", isInner);
                startActivityForResult(intent, 2);
            }
        });
        // Accepting the edit marks the route as user-defined and copies the chosen names onto the
        // route panel, or onto the single-walk card in inner mode.
        tvRouteFinished.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isFromPosition = true;
                rtMyRouteSle.setVisibility(View.GONE);
                if (isInner)
                    ct_singleWalk.setVisibility(View.VISIBLE);
                else rtMapSle.setVisibility(View.VISIBLE);
                if (terminalPoiInfo != null) {
                    if (isInner)
                        tv_TernimalSingleWalk.setText(terminalPoiInfo.name);
                    else tvTernimal.setText(terminalPoiInfo.name);
                }
                if (myPositionPoiInfo != null) {
                    if (isInner)
                        tv_myPositonSingleWalk.setText(myPositionPoiInfo.name);
                    else tvMyPosition.setText(myPositionPoiInfo.name);
                }

            }
        });
        // The labels and the nodes are swapped together so the text stays in step with the route
        // that gets searched. The search is then rerun for the current TransType.
        imgSwitchRoute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBaiduMap.clear();
                String startText = etPositionMine.getText().toString();
                etPositionMine.setText(etTerminalMine.getText().toString());
                etTerminalMine.setText(startText);
                PlanNode temp;
                temp = startNode;
                startNode = endNode;
                endNode = temp;
                switch (TransType) {
                    case 0:
                        planSearch.drivingSearch((new DrivingRoutePlanOption())
                                .from(startNode)
                                .to(endNode));
                        break;
                    case 1:
                        planSearch.transitSearch((new TransitRoutePlanOption())
                                .city("天津")
                                .from(startNode)
                                .to(endNode));
                        break;
                    case 2:
                        planSearch.walkingSearch(new WalkingRoutePlanOption()
                                .from(startNode)
                                .to(endNode));
                        break;
                    case 3:
                        planSearch.bikingSearch((new BikingRoutePlanOption())
                                .from(startNode)
                                .to(endNode));
                        break;
                }
            }
        });
        // A tap on empty map hides the keyboard and collapses the result list so the map can be
        // seen.
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                inputMethodManager.hideSoftInputFromWindow(etSearch.getWindowToken(), 0); //强制隐藏键盘
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {

                // Returning false leaves taps on map POIs to the map's default handling.
                return false;
            }
        });
        // Any change of travel mode first rebuilds both nodes from the current state, then sends
        // the search for that mode. With a picked place and an edited route: start = edited start
        // or current fix, end = edited terminal or the picked place. Otherwise: start = current
        // fix, end = picked place, or innerLatLng when nothing was picked.
        rpRoute.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                showDialog();
                mBaiduMap.clear();
                if (mPoiInfo != null) {
                    if (isFromPosition) {
                        if (myPositionPoiInfo != null) {
                            startNode = PlanNode.withLocation(new LatLng(myPositionPoiInfo.location.latitude, myPositionPoiInfo.location.longitude));
                        } else {
                            startNode = PlanNode.withLocation(new LatLng(mCurrentLat, mCurrentLon));
                        }
                        if (terminalPoiInfo != null) {
                            endNode = PlanNode.withLocation(new LatLng(terminalPoiInfo.location.latitude, terminalPoiInfo.location.longitude));
                        } else {
                            if (mPoiInfo != null) {
                                endNode = PlanNode.withLocation(new LatLng(mPoiInfo.location.latitude, mPoiInfo.location.longitude));
                            } else {
                                endNode = PlanNode.withLocation(new LatLng(innerLatLng.getLat(), innerLatLng.getLng()));
                            }
                        }
                    } else {
                        startNode = PlanNode.withLocation(new LatLng(mCurrentLat, mCurrentLon));
                        if (mPoiInfo != null)
                            endNode = PlanNode.withLocation(mPoiInfo.location);
                        else endNode = PlanNode.withLocation(new LatLng(innerLatLng.getLat(), innerLatLng.getLng()));
                    }
                } else {
                    startNode = PlanNode.withLocation(new LatLng(mCurrentLat, mCurrentLon));
                    if (mPoiInfo != null)
                        endNode = PlanNode.withLocation(mPoiInfo.location);
                    else endNode = PlanNode.withLocation(new LatLng(innerLatLng.getLat(), innerLatLng.getLng()));
                }
                // Each case records TransType before searching, so the swap button and
                // onActivityResult later repeat the same mode.
                switch (checkedId) {
                    case R.id.rb_bus:
                        //公交
                        TransType = 1;
                        TransitRoutePlanOption transitRoutePlanOption = new TransitRoutePlanOption();
                        transitRoutePlanOption.policy(TransitRoutePlanOption.TransitPolicy.EBUS_TIME_FIRST);  //设置交通工具查询策略，这是一个枚举值。
                        transitRoutePlanOption.policy(TransitRoutePlanOption.TransitPolicy.EBUS_TRANSFER_FIRST);//设置交通工具查询策略，这是一个枚举值。
                        // The transit planner needs a city as well as the two nodes. Here it is
                        // always the fixed city name.
                        transitRoutePlanOption.city("天津");
                        transitRoutePlanOption.from(startNode).to(endNode);
                        planSearch.transitSearch(transitRoutePlanOption);
                        break;
                    case R.id.rb_driver:
                        TransType = 0;
                        planSearch.drivingSearch((new DrivingRoutePlanOption())
                                .from(startNode)
                                .to(endNode));
                        break;
                    case R.id.rb_walk:
                        TransType = 2;
                        planSearch.walkingSearch(new WalkingRoutePlanOption()
                                .from(startNode)
                                .to(endNode));
                        break;
                    case R.id.rb_bike:
                        //骑车
                        TransType = 3;
                        planSearch.bikingSearch((new BikingRoutePlanOption())
                                .from(startNode)
                                .to(endNode));
                        break;
                }
            }
        });

        // Picking a row stores the place as mPoiInfo, which the mode buttons and the
        // driving-result text read later. Outside inner mode it also plans a driving route to the
        // place and shows the summary dialog.
        mapSearchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mPoiInfo = (PoiInfo) adapter.getItem(position);
                mBaiduMap.clear();
                ctDialog.setVisibility(View.VISIBLE);

                if (isInner)
                    ctDialog.setVisibility(View.GONE);
                else
                    showRoutePlan((PoiInfo) adapter.getItem(position), null);
                ll_Map.setVisibility(View.GONE);
            }
        });
    }

    private void initView() {
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The bounds are set once here because setCompoundDrawables, used by the text watcher,
        // draws nothing for a drawable without bounds.
        clearDrawable = getResources().getDrawable(R.drawable.img_close_map);
        clearDrawable.setBounds(0, 0, clearDrawable.getMinimumWidth(), clearDrawable.getMinimumHeight());
        mapView = findViewById(R.id.mapView);
        etSearch = findViewById(R.id.et_search_Map);
        ll_Map = findViewById(R.id.ll_map);
        rwMap = findViewById(R.id.rw_search);
        tvNoData = findViewById(R.id.tv_noData_map);
        tvTernimal = findViewById(R.id.tv_name_Sle_route);
        tvTernimal.setSelected(true);
        // The search result list is a bottom sheet, and the route detail panel is a second one.
        bottomSheetBehavior = BottomSheetBehavior.from(ll_Map);
        rtMapSle = findViewById(R.id.rt_map_Sle);
        searchDetailBehavior = BottomSheetBehavior.from(rtMapSle);
        imgCloseRouteSle = findViewById(R.id.iv_close_routeSle);
        tvMyPosition = findViewById(R.id.tv_MyPosition_Sle);
        tvCancelMyPositonSle = findViewById(R.id.tv_cancel_route_map);
        imgSwitchRoute = findViewById(R.id.iv_switch_route);
        rtMyRouteSle = findViewById(R.id.rt_route_Sle);
        etPositionMine = findViewById(R.id.et_position_mine_map);
        etTerminalMine = findViewById(R.id.et_terminal_route_map);
        tvRouteFinished = findViewById(R.id.tv_route);
        ctDialog = findViewById(R.id.ct_dialog_map);
        imgCloseDialog = findViewById(R.id.iv_close_route_map);
        tvTerninalDialog = findViewById(R.id.tv_name_route_item);
        tvDestinationDialog = findViewById(R.id.tv_destination_route_item);
        tvTransWay = findViewById(R.id.tv_time_route);
        ll_dialog = findViewById(R.id.ll_route_item);
        // Showing the location layer on the map is needed for setMyLocationData in
        // MyLocationListener to draw the arrow.
        mBaiduMap = mapView.getMap();
        mBaiduMap.setMyLocationEnabled(true);
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(this);
        planSearch = RoutePlanSearch.newInstance();
        planSearch.setOnGetRoutePlanResultListener(this);
        rpRoute = findViewById(R.id.rp_routeSle);
        rnDriver = findViewById(R.id.rb_driver);
        rnWalk = findViewById(R.id.rb_walk);
        tv_TernimalSingleWalk = findViewById(R.id.tv_singleWalk_terninal);
        tv_myPositonSingleWalk = findViewById(R.id.tv_myPositon_singleWalk);
        imgClose_singleWalk = findViewById(R.id.iv_close_singleWalk);
        tv_timeSingleWalk = findViewById(R.id.tv_singTime_walk);
        tv_distance_SingleWalk = findViewById(R.id.tv_distance_singleWalk);
        tv_startSingleWalk = findViewById(R.id.tv_start_nav_singleWalk);
        ct_singleWalk = findViewById(R.id.ct_singleWalk);
        tv_TernimalSingleWalk.setSelected(true);
        tv_myPositonSingleWalk.setSelected(true);
        // Inner mode skips the search list, shows the single-walk card and fixes the travel mode
        // to walking.
        if (isInner) {
            ll_Map.setVisibility(View.GONE);
            ct_singleWalk.setVisibility(View.VISIBLE);
            TransType = 2;
        }
        // IS_OUT mode opens on the route summary dialog instead of the search list.
        if (isFromOut) {
            ll_Map.setVisibility(View.GONE);
            ctDialog.setVisibility(View.VISIBLE);
        }
    }

    private void initLocation() {
        //获取传感器管理服务
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // The client sends fixes to myListener. With the 1000 ms scan span set below it reports
        // repeatedly until onDestroy stops it.
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);//打开gps
        option.setEnableSimulateGps(true);
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 设置定位模式
        option.setIsNeedAddress(true);//需要地址
        // bd09ll is the coordinate type the map and routeplanToNavi's BD09LL nodes expect, so fix
        // coordinates can go straight into route nodes.
        option.setCoorType("bd09ll");
        option.setScanSpan(1000);//设置发起定位的间隔时间
        mLocClient.setLocOption(option);
        mLocClient.start();
        mapView.removeViewAt(1);//去百度logo
        // 不显示缩放控件
        mapView.showZoomControls(false);

        // 定位图层显示方式
        mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
        // NORMAL mode draws the location arrow without moving the camera. MyLocationListener moves
        // the camera itself on the first fix.
        mBaiduMap.setMyLocationConfiguration(new MyLocationConfiguration(mCurrentMode, true, null));
        /**
         * 设置地图新状态
         *
         */
        builder = new MapStatus.Builder();
        //zoom放大缩小、rotate旋转角度(0~360)、overlook地图俯视角度(-45~0)
        builder.overlook(0);
        mBaiduMap.setIndoorEnable(true);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }


    /**
     * 初始化骑行导航引擎，成功后开始算路
     */
    private void startBikeNavi() {
        // Engine start is asynchronous. routePlanWithParam runs only after a successful start and
        // reads bikeParams, which getBikeParams sets before calling this. A failed start is only
        // logged.
        Log.d("View", "startBikeNavi");
        try {
            mNaviHelper.initNaviEngine(this, new IBEngineInitListener() {
                @Override
                public void engineInitSuccess() {
                    //导航初始化是异步的，需要一小段时间，以这个标志来识别引擎是否初始化成功
                    Log.i("View", "engineInitSuccess");
                    routePlanWithParam();
                }

                @Override
                public void engineInitFail() {
                    Log.d("View", "engineInitFail");
                }
            });
        } catch (Exception e) {
            Log.i("Exception", "startBikeNavi");
            e.printStackTrace();
        }
    }

    private void startWalkNavi() {
        // Same pattern as cycling. Success leads to walkPlanWithParam, which does nothing while
        // walkParams is null. walkParams comes from getWalkParams or from the first line of a
        // walking search result.
        mWalkNaviHelper.initNaviEngine(this, new IWEngineInitListener() {

            @Override
            public void engineInitSuccess() {
                //导航初始化是异步的，需要一小段时间，以这个标志来识别引擎是否初始化成功
                walkPlanWithParam();
            }

            @Override
            public void engineInitFail() {
            }
        });
    }

    /**
     * 骑行算路，成功后进入骑行导航页面
     */
    private void routePlanWithParam() {
        // A successful plan opens the cycling guide screen. Start and fail are only logged.
        mNaviHelper.routePlanWithParams(bikeParams, new IBRoutePlanListener() {
            @Override
            public void onRoutePlanStart() {
                Log.d("View", "onRoutePlanStart");

            }

            @Override
            public void onRoutePlanSuccess() {
                Log.i("View", "onRoutePlanSuccess");
                Intent intent = new Intent();
                intent.setClass(MapActivity.this, BNaviGuideActivity.class);
                startActivity(intent);

            }

            @Override
            public void onRoutePlanFail(BikeRoutePlanError error) {
                Log.d("View", "onRoutePlanFail");
            }
        });
    }

    private void walkPlanWithParam() {
        // The null check covers the start button being pressed before any walking result or walk
        // event has supplied parameters.
        if (walkParams != null) {
            mWalkNaviHelper.routePlanWithParams(walkParams, new IWRoutePlanListener() {
                @Override
                public void onRoutePlanStart() {
                }

                @Override
                public void onRoutePlanSuccess() {
                    Log.i("View", "onRoutePlanSuccess");
                    Intent intent = new Intent();
                    intent.setClass(MapActivity.this, WNaviGuideActivity.class);
                    startActivity(intent);
                }

                @Override
                public void onRoutePlanFail(WalkRoutePlanError walkRoutePlanError) {
                }
            });
        }
    }


    @Override
    protected void onResume() {
        // MapView的生命周期与Activity同步，当activity挂起时需调用MapView.onPause()
        super.onResume();
        // The map view must follow the activity lifecycle. The orientation sensor is registered at
        // UI rate here and unregistered in onStop, so headings arrive only while the screen is
        // running.
        mapView.onResume();
        mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    protected void onPause() {
        // MapView的生命周期与Activity同步，当activity挂起时需调用MapView.onPause()
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        //取消注册传感器监听
        mSensorManager.unregisterListener(this);
    }

    /**
     * 接收骑车参数
     *
     * @param params
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBikeParams(BikeNaviLaunchParam params) {
        // Called on the main thread by EventBus when a BikeNaviLaunchParam is posted. The
        // parameters are stored first because startBikeNavi's success path reads the field.
        bikeParams = params;
        startBikeNavi();
    }

    /**
     * 接收步行参数
     *
     * @param params
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getWalkParams(WalkNaviLaunchParam params) {
        // Stored before the engine starts so walkPlanWithParam finds the new parameters.
        walkParams = params;
        startWalkNavi();
    }

    /**
     * 接收驾车路线
     *
     * @param routeLine
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDriverParams(DrivingRouteLine routeLine) {
        // Hands the posted driving line's start, end and title to the built-in navigator as a real
        // (not simulated) navigation.
        routeplanToNavi(routeLine.getStarting().getLocation(), routeLine.getTerminal().getLocation(), routeLine.getTitle(), true);
    }

    /**
     * 接收驾车路线
     *
     * @param bean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDriverLine(DriverBean bean) {
        // Redraws a posted driving line by running a fresh driving search between its start and
        // end. The result is drawn by onGetDrivingRouteResult.
        mBaiduMap.clear();
        planSearch.drivingSearch((new DrivingRoutePlanOption())
                .from(PlanNode.withLocation(bean.getDrivingRouteLine().getStarting().getLocation()))
                .to(PlanNode.withLocation(bean.getDrivingRouteLine().getTerminal().getLocation())));
    }

    /**
     * Runs after SearchActivity returns, and also after the GPS settings screen, which brings no
     * data. A returned place sets isFromPosition and fills the start (resultCode 0) or the
     * terminal (resultCode 1). Then both nodes are rebuilt and the search for the current
     * TransType is sent again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            PoiInfo poiInfo = data.getParcelableExtra("PoiInfo");
            if (poiInfo != null) {
                isFromPosition = true;
                if (resultCode == 0) {
                    etPositionMine.setText(poiInfo.name);
                    myPositionPoiInfo = poiInfo;
                }
                if (resultCode == 1) {
                    etTerminalMine.setText(poiInfo.name);
                    terminalPoiInfo = poiInfo;
                }
            }
        }
        // An edited route keeps any node that has no edited place, so picking only a terminal
        // keeps the previous start. A plain route starts from the current fix and ends at the
        // picked place.
        if (isFromPosition) {
            if (myPositionPoiInfo != null)
                startNode = PlanNode.withLocation(new LatLng(myPositionPoiInfo.location.latitude, myPositionPoiInfo.location.longitude));
            if (terminalPoiInfo != null) {
                endNode = PlanNode.withLocation(new LatLng(terminalPoiInfo.location.latitude, terminalPoiInfo.location.longitude));
            }
        } else {
            startNode = PlanNode.withLocation(new LatLng(mCurrentLat, mCurrentLon));
            if (mPoiInfo != null)
                endNode = PlanNode.withLocation(mPoiInfo.location);
        }
        // The old overlays are removed before the new route result draws its own.
        mBaiduMap.clear();
        switch (TransType) {
            case 0:
                planSearch.drivingSearch((new DrivingRoutePlanOption())
                        .from(startNode)
                        .to(endNode));
                break;
            case 1:
                TransitRoutePlanOption transitRoutePlanOption = new TransitRoutePlanOption();
                transitRoutePlanOption.policy(TransitRoutePlanOption.TransitPolicy.EBUS_TIME_FIRST);  //设置交通工具查询策略，这是一个枚举值。
                transitRoutePlanOption.policy(TransitRoutePlanOption.TransitPolicy.EBUS_TRANSFER_FIRST);//设置交通工具查询策略，这是一个枚举值。
                transitRoutePlanOption.city("天津");
                transitRoutePlanOption.from(startNode).to(endNode);
                planSearch.transitSearch(transitRoutePlanOption);
                break;
            case 2:
                planSearch.walkingSearch(new WalkingRoutePlanOption()
                        .from(startNode)
                        .to(endNode));
                break;
            case 3:
                planSearch.bikingSearch((new BikingRoutePlanOption())
                        .from(startNode)
                        .to(endNode));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        super.onDestroy();
        // The map view and both search objects are released here. The location client is stopped
        // and the activity leaves EventBus so no more callbacks reach it.
        mapView.onDestroy();
        mPoiSearch.destroy();
        planSearch.destroy();
        // 注销定位监听
        if (myListener != null) {
            mLocClient.unRegisterLocationListener(myListener);
        }
        mLocClient.stop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // For the orientation sensor, DATA_X holds the azimuth in degrees. Example: lastX 90.0 and
        // a reading of 90.6 change nothing; a reading of 91.5 redraws the arrow at 91 (the int
        // cast truncates) and stores 91.5.
        double x = event.values[SensorManager.DATA_X];
        // The location arrow is redrawn only when the heading has moved more than one degree from
        // the one last drawn, which limits map updates; lastX keeps that drawn heading.
        if (Math.abs(x - lastX) > 1.0) {
            // The new location data keeps the last fix's position and real accuracy, so only the
            // heading changes.
            mCurrentDirection = (int) x;
            locData = new MyLocationData.Builder()
                    .accuracy(mCurrentAccuracy)
                    .direction(mCurrentDirection).latitude(mCurrentLat)
                    .longitude(mCurrentLon).build();
            mBaiduMap.setMyLocationData(locData);
            lastX = x;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public void searchBoundProcess(View view) {
        // The page number is fixed at 0 with 10 places per page, so a bound search always returns
        // its first page. goToNextPage only moves pageIndex in inner mode.
        mPoiSearch.searchInBound(new PoiBoundSearchOption()
                .bound(searchbound).pageCapacity(10).pageNum(0)
                .keyword(etSearch.getText().toString()));
    }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        // The loading dialog shown before the search is closed as soon as a result arrives,
        // whether it is a hit or empty.
        if (hProgressDialog != null) {
            hideDialog();
        }
        if (poiResult != null) {
            if (poiResult.getAllPoi() != null) {
                mBaiduMap.clear();
                // In inner mode the hits are also drawn as markers, and marker taps go to
                // MyPoiOverlay. The final setMapStatus runs after zoomToSpan, so the view ends
                // centred on the first hit at zoom 19.
                if (isInner) {
                    PoiOverlay poiOverlay = new MyPoiOverlay(mBaiduMap);
                    mBaiduMap.setOnMarkerClickListener(poiOverlay);
                    poiOverlay.setData(poiResult);
                    poiOverlay.addToMap();
                    poiOverlay.zoomToSpan();
                    builder.target(poiResult.getAllPoi().get(0).location).zoom(19);
                    mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                }
                tvNoData.setVisibility(View.GONE);
                // The adapter needs the current fix before new rows bind, because each row shows
                // its distance from that point.
                mapSearchAdapter.setLocationLat(new LatLng(mCurrentLat, mCurrentLon));
                // Page 0 replaces the list and later pages are appended. For example, the third
                // page (pageIndex 2) adds places 21 to 30 under the first 20.
                if (pageIndex == 0) {
                    mapSearchAdapter.setNewData(poiResult.getAllPoi());
                } else mapSearchAdapter.addData(poiResult.getAllPoi());
            } else {
                // An empty result clears the list and shows the no-data text only on the first
                // page. An empty or failed later page leaves the rows already loaded in place and
                // steps pageIndex back, so the next try asks for that page again.
                if (pageIndex == 0) {
                    mapSearchAdapter.setNewData(null);
                    tvNoData.setVisibility(View.VISIBLE);
                } else pageIndex--;
            }
        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }

    /**
     * 接收步行线路
     *
     * @param walkResult
     */
    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult walkResult) {
        // The walking result feeds both the single-walk card in inner mode and WalkFragment
        // otherwise. The first route line becomes walkParams for walking navigation and is the
        // only line drawn. With zero lines nothing is shown.
        hideDialog();
        mWalkResult = walkResult;
        if (walkResult == null || walkResult.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
        }
        if (walkResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            //起终点或途经点地址有岐义
            return;
        }

        if (walkResult.error == SearchResult.ERRORNO.NO_ERROR) {
            if (walkResult.getRouteLines().size() > 1) {
                walkParams = new WalkNaviLaunchParam().stPt(walkResult.getRouteLines().get(0).getStarting().getLocation()).endPt(walkResult.getRouteLines().get(0).getTerminal().getLocation());
                if (isInner) {
                    rnWalk.setChecked(false);
                    // ParamsUtil turns the line's duration and distance into the display strings
                    // on the single-walk card.
                    tv_timeSingleWalk.setText(ParamsUtil.getTime(mWalkResult.getRouteLines().get(0).getDuration()));
                    tv_distance_SingleWalk.setText(ParamsUtil.formatDistance(mWalkResult.getRouteLines().get(0).getDistance()));
                } else
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.rw_map_Sle, WalkFragment.Companion.newInstance(mWalkResult))
                            .commitAllowingStateLoss();
                WalkingRouteOverlay overlay = new WalkingRouteOverlay(mBaiduMap);
                routeOverlay = overlay;
                overlay.setData(walkResult.getRouteLines().get(0));
                overlay.addToMap();
                overlay.zoomToSpan();
            } else if (walkResult.getRouteLines().size() == 1) {
                walkParams = new WalkNaviLaunchParam().stPt(walkResult.getRouteLines().get(0).getStarting().getLocation()).endPt(walkResult.getRouteLines().get(0).getTerminal().getLocation());
                //直接显示
                if (isInner) {
                    rnWalk.setChecked(false);
                    tv_timeSingleWalk.setText(ParamsUtil.getTime(mWalkResult.getRouteLines().get(0).getDuration()));
                    tv_distance_SingleWalk.setText(ParamsUtil.formatDistance(mWalkResult.getRouteLines().get(0).getDistance()));
                } else
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.rw_map_Sle, WalkFragment.Companion.newInstance(mWalkResult))
                            .commitAllowingStateLoss();
                WalkingRouteOverlay overlay = new WalkingRouteOverlay(mBaiduMap);
                routeOverlay = overlay;
                overlay.setData(walkResult.getRouteLines().get(0));
                overlay.addToMap();
                overlay.zoomToSpan();
            }
        }
    }

    /**
     * 接收公交线路
     *
     * @param transitResult
     */
    @Override
    public void onGetTransitRouteResult(TransitRouteResult transitResult) {
        hideDialog();
        mTransitResult = transitResult;
        if (transitResult == null || transitResult.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
        }
        if (transitResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            //起终点或途经点地址有岐义
            return;
        }
        if (transitResult.error == SearchResult.ERRORNO.NO_ERROR) {
            // Names for the transit panel. The start defaults to the "my position" text. The end
            // comes from innerLatLng in IS_OUT mode, then the picked place overrides it, then the
            // edited points override both. If none apply, endName keeps the value from an earlier
            // result.
            String start = "我的位置";
            if (innerLatLng != null && isFromOut) {
                if (innerLatLng.getAddress() != null)
                    endName = innerLatLng.getAddress();
                else endName = "(" + innerLatLng.getLat() + "," + innerLatLng.getLng() + ")";
            }
            if (mPoiInfo != null) {
                endName = mPoiInfo.name;
            }
            if (isFromPosition) {
                if (myPositionPoiInfo != null)
                    start = myPositionPoiInfo.name;
                if (terminalPoiInfo != null)
                    endName = terminalPoiInfo.name;
            }
            // The fragment is replaced on every successful transit result, so the panel always
            // shows the latest plan. The map draws only the first line.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.rw_map_Sle, BusFragment.Companion.newInstance(transitResult, start, endName)).commitAllowingStateLoss();
            if (transitResult.getRouteLines().size() > 1) {
                TransitRouteOverlay overlay = new TransitRouteOverlay(mBaiduMap);
                routeOverlay = overlay;
                overlay.setData(transitResult.getRouteLines().get(0));
                overlay.addToMap();
                overlay.zoomToSpan();
            } else if (transitResult.getRouteLines().size() == 1) {
                //直接显示
                TransitRouteOverlay overlay = new TransitRouteOverlay(mBaiduMap);
                routeOverlay = overlay;
                overlay.setData(transitResult.getRouteLines().get(0));
                overlay.addToMap();
                overlay.zoomToSpan();
            }
        }
    }

    @Override
    public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {
        hideDialog();
        massTransitRouteResult.getRouteLines().get(0).getAllStep().subList(0,massTransitRouteResult.getRouteLines().get(0).getAllStep().size()-1)
                .get(0).getInstructions();

        if (massTransitRouteResult == null || massTransitRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
        }
        if (massTransitRouteResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            //起终点或途经点地址有岐义，通过以下接口获取建议查询信息
            massTransitRouteResult.getSuggestAddrInfo();
            return;
        }
        if (massTransitRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
        }
    }

    /**
     * 接收驾车线路
     *
     * @param driverResult
     */
    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult driverResult) {
        // A driving result fills the summary dialog with "开车" plus the first line's duration, and
        // with its distance plus the picked place's address, or a distance-to-destination text
        // when no place was picked.
        hideDialog();
        mDriverResult = driverResult;
        if (driverResult == null || driverResult.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
        }
        if (driverResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            //起终点或途经点地址有岐义
            return;
        }
        if (driverResult.error == SearchResult.ERRORNO.NO_ERROR) {
            if (mDriverResult != null && mDriverResult.getRouteLines() != null) {
                tvTransWay.setText("开车: " + ParamsUtil.getTime(mDriverResult.getRouteLines().get(0).getDuration()));
                if (mPoiInfo != null)
                    tvDestinationDialog.setText(ParamsUtil.formatDistance(mDriverResult.getRouteLines().get(0).getDistance()) + "·" + mPoiInfo.address);
                else tvDestinationDialog.setText("距离目的地 " + ParamsUtil.formatDistance(mDriverResult.getRouteLines().get(0).getDistance()));
            }
            // The fragment title is tvTernimal's text, or "目的地" when that text is empty.
            getSupportFragmentManager().beginTransaction().replace(R.id.rw_map_Sle, DriverFragment.Companion.newInstance(mDriverResult, MyTextUtils.getNotNullString(tvTernimal.getText().toString(), "目的地"))).commitAllowingStateLoss();
            if (driverResult.getRouteLines().size() > 1) {
                DrivingRouteOverlay overlay = new DrivingRouteOverlay(mBaiduMap);
                routeOverlay = overlay;
                overlay.setData(driverResult.getRouteLines().get(0));
                overlay.addToMap();
                overlay.zoomToSpan();
            } else if (driverResult.getRouteLines().size() == 1) {
                DrivingRouteOverlay overlay = new DrivingRouteOverlay(mBaiduMap);
                routeOverlay = overlay;
                overlay.setData(driverResult.getRouteLines().get(0));
                overlay.addToMap();
                overlay.zoomToSpan();
            }
        }
    }

    @Override
    public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

    }

    /**
     * 接收骑车线路
     *
     * @param bikeResult
     */
    @Override
    public void onGetBikingRouteResult(BikingRouteResult bikeResult) {
        // Cycling results get a BikeFragment and the first line drawn on the map, like the other
        // route modes.
        mBikeResult = bikeResult;
        hideDialog();
        if (bikeResult == null || bikeResult.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
        }
        if (bikeResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            //起终点或途经点地址有岐义
            return;
        }
        if (bikeResult.error == SearchResult.ERRORNO.NO_ERROR) {
            getSupportFragmentManager().beginTransaction().replace(R.id.rw_map_Sle, BikeFragment.Companion.newInstance(mBikeResult)).commitAllowingStateLoss();
            if (bikeResult.getRouteLines().size() > 1) {
                BikingRouteOverlay overlay = new BikingRouteOverlay(mBaiduMap);
                routeOverlay = overlay;
                overlay.setData(bikeResult.getRouteLines().get(0));
                overlay.addToMap();
                overlay.zoomToSpan();
            } else if (bikeResult.getRouteLines().size() == 1) {
                BikingRouteOverlay overlay = new BikingRouteOverlay(mBaiduMap);
                routeOverlay = overlay;
                overlay.setData(bikeResult.getRouteLines().get(0));
                overlay.addToMap();
                overlay.zoomToSpan();
            }
        }
    }

    /**
     * 百度地图Sdk
     */
    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Fixes that arrive after the map view is gone, or null fixes, are dropped.
            if (location == null || mapView == null)
                return;
            // The raw fix is saved before the radius is overwritten below, so onSensorChanged
            // keeps using the real position and accuracy.
            mCurrentLat = location.getLatitude();
            mCurrentLon = location.getLongitude();
            mCurrentAccuracy = location.getRadius();
            // The displayed accuracy circle is fixed at 50. The real radius was already saved in
            // mCurrentAccuracy for the sensor updates.
            location.setRadius(50);
            locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .direction(mCurrentDirection)
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude())
                    .build();
            mBaiduMap.setMyLocationData(locData);
            // The location layer configuration is set again on every fix, NORMAL mode with
            // direction enabled and the default icon.
            MyLocationConfiguration myLocationConfiguration = new MyLocationConfiguration(
                    MyLocationConfiguration.LocationMode.NORMAL, true,
                    null);
            mBaiduMap.setMyLocationConfigeration(myLocationConfiguration);

            // First-fix setup. The start node is set first because the inner walking search and
            // showRoutePlan both read it.
            if (isFirstLoc) {
                startNode = PlanNode.withLocation(new LatLng(mCurrentLat, mCurrentLon));
                if (isInner) {
                    if (innerLatLng.getAddress() != null)
                        tv_TernimalSingleWalk.setText(innerLatLng.getAddress());
                    else tv_TernimalSingleWalk.setText("(" + innerLatLng.getLat() + "," + innerLatLng.getLng() + ")");
                    // The camera moves to the inner target one second after this fix. The clear
                    // and other first-fix steps below run before it.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LatLng ll = new LatLng(innerLatLng.getLat(), innerLatLng.getLng());
                            builder.target(ll).zoom(18);
                            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                        }
                    }, 1000);
                    // Inner mode plans its walking route from the first fix to the target right
                    // away. onGetWalkingRouteResult then fills the single-walk card.
                    endNode = PlanNode.withLocation(new LatLng(innerLatLng.getLat(), innerLatLng.getLng()));
                    planSearch.walkingSearch(new WalkingRoutePlanOption()
                            .from(startNode)
                            .to(endNode));
                }
                mBaiduMap.clear();
                if (!isInner) {
                    LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
                    // This local builder hides the field with the same name, so the zoom 18 on the
                    // fix does not touch the shared builder used by inner mode.
                    MapStatus.Builder builder = new MapStatus.Builder();
                    builder.target(ll).zoom(18);
                    mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                }
                // IS_OUT mode plans a driving route to the passed-in point as soon as a start
                // position is known.
                if (isFromOut)
                    showRoutePlan(null, new LatLng(innerLatLng.getLat(), innerLatLng.getLng()));
                isFirstLoc = false;
            }
        }
    }

    /**
     * Rows show each place's name and its distance from mLatLng plus its address. onGetPoiResult
     * sets mLatLng before every data change.
     */
    public class MapSearchAdapter extends BaseQuickAdapter<PoiInfo, BaseViewHolder> {
        private LatLng mLatLng;

        public MapSearchAdapter(int layoutResId) {
            super(layoutResId);
        }

        public void setLocationLat(LatLng latLng) {
            mLatLng = latLng;
        }

        @Override
        protected void convert(BaseViewHolder helper, PoiInfo item) {
            if (item != null) {
                helper.setText(R.id.tv_title_map_item, item.name + "");
                // DistanceUtil returns metres between the two points, and ParamsUtil formats them.
                // Math.abs keeps the shown value non-negative.
                helper.setText(R.id.tv_address_item_mamp, ParamsUtil.formatDistance(Math.abs(DistanceUtil.getDistance(mLatLng, item.location))) + "·" + item.address);
            }
        }

    }

    public void goToNextPage(View v) {
        // The page number goes up before the request, so onGetPoiResult's append branch applies.
        // If that page comes back empty, the count is stepped back down.
        pageIndex++;
        if (isInner) {

        } else {
            showDialog();
            searchNearbyProcess(new LatLng(mCurrentLat, mCurrentLon));
        }
    }

    public void searchNearbyProcess(LatLng center) {
        inputMethodManager.hideSoftInputFromWindow(etSearch.getWindowToken(), 0); //强制隐藏键盘
        // The nearby search covers a 100000 m radius around the current fix, sorted nearest first,
        // 10 per page. pageNum(2) therefore asks for places 21 to 30.
        nearbySearchOption.keyword(etSearch.getText().toString())
                .sortType(PoiSortType.distance_from_near_to_far)
                .location(new LatLng(center.latitude, center.longitude))
                .radius(100000).pageCapacity(10).pageNum(pageIndex);
        mPoiSearch.searchNearby(nearbySearchOption);
    }

    /**
     * Marker overlay for inner-mode results. Tapping a marker asks for that place's details by
     * uid, and the answer arrives in onGetPoiDetailResult.
     */
    private class MyPoiOverlay extends PoiOverlay {

        public MyPoiOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public boolean onPoiClick(int index) {
            super.onPoiClick(index);
            PoiInfo poi = getPoiResult().getAllPoi().get(index);
            mPoiSearch.searchPoiDetail((new PoiDetailSearchOption()).poiUid(poi.uid));
            return true;
        }
    }

    /**
     * 规划到终点的驾车路线并显示路线弹窗
     */
    private void showRoutePlan(PoiInfo item, LatLng latLng) {
        // A list item takes priority. With no item, a non-null latLng only selects the innerLatLng
        // branch, and the end node and dialog title come from innerLatLng, using coordinates when
        // it has no address.
        if (item != null) {
            endNode = PlanNode.withLocation(new LatLng(item.location.latitude, item.location.longitude));
            tvTerninalDialog.setText(item.name);
        } else if (latLng != null) {
            LatBean latBean = innerLatLng;
            endNode = PlanNode.withLocation(new LatLng(innerLatLng.getLat(), innerLatLng.getLng()));
            if (latBean.getAddress() == null) {
                tvTerninalDialog.setText("(" + latBean.getLat() + "," + latBean.getLng() + ")");
            } else {
                tvTerninalDialog.setText(latBean.getAddress());
            }
        }
        showDialog();
        // The route starts at whatever startNode holds, normally the first fix. The result fills
        // this dialog through onGetDrivingRouteResult.
        planSearch.drivingSearch((new DrivingRoutePlanOption())
                .from(startNode)
                .to(endNode));
        // These listeners are set again on every call, and each call replaces the previous ones.
        imgCloseDialog.setOnClickListener(view -> {
            ctDialog.setVisibility(View.GONE);
            if (!isInner) ll_Map.setVisibility(View.VISIBLE);
            if (isFromOut) finish();
            if (mPoiInfo != null)
                tvTernimal.setText(mPoiInfo.name);
        });
        // Opening the detail panel checks the driving button so the driving mode stays selected.
        // The fragment is built from the last stored driving result, under the destination's name.
        ll_dialog.setOnClickListener(view -> {
            searchDetailBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            ctDialog.setVisibility(View.GONE);
            rtMapSle.setVisibility(View.VISIBLE);
            if (isFromOut) {
                LatBean latBean = innerLatLng;
                if (latBean.getAddress() == null) {
                    tvTernimal.setText("(" + latBean.getLat() + "," + latBean.getLng() + ")");
                } else {
                    tvTernimal.setText(latBean.getAddress());
                }
            } else tvTernimal.setText(mPoiInfo.name);
            isFromPosition = false;
            rnDriver.setChecked(true);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.rw_map_Sle, DriverFragment.Companion.newInstance(mDriverResult, MyTextUtils.getNotNullString(tvTernimal.getText().toString(), "目的地")))
                    .commitAllowingStateLoss();
        });
        // Collapsing the detail sheet acts like closing it: edited points are dropped and the
        // previous screen returns, the dialog in IS_OUT mode and the list in the plain mode.
        searchDetailBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View view, int newState) {
                if (searchDetailBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                    isFromPosition = false;
                    etPositionMine.setText("我的位置");
                    endNode = null;
                    myPositionPoiInfo = null;
                    terminalPoiInfo = null;
                    rtMapSle.setVisibility(View.GONE);
                    if (!isInner && !isFromOut)
                        ll_Map.setVisibility(View.VISIBLE);
                    if (isFromOut) ctDialog.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSlide(View view, float slideOffset) {

            }
        });
    }

    // 设置相关参数，具体参考接口文档
    private void initSetting() {
        // Navigation display and voice options, applied only from initNavigation's success
        // callback.
        BNaviSettingManager.setShowTotalRoadConditionBar(1);
        BNaviSettingManager.setVoiceMode(1);
        BNaviSettingManager.setRealRoadCondition(1);
        Bundle bundle = new Bundle();
        bundle.putString("tts_app_id", "YOUR_TTS_APP_ID");
        BNaviSettingManager.setNaviSdkParam(bundle);
    }

    private void initNavigation() {
        // Starts the turn-by-turn engine with the cache path from initDirs. The key check result
        // and the start, success and failure are logged, and success applies initSetting.
        BaiduNaviManager.getInstance().init(this, mSDCardPath, APP_FOLDER_NAME, new BaiduNaviManager.NaviInitListener() {
            @Override
            public void onAuthResult(int status, String msg) {
                if (0 == status) {
                    Log.i(TAG, "onAuthResult------------key校验成功");
                } else Log.i(TAG, "onAuthResult------------key校验失败" + msg);
            }

            @Override
            public void initStart() {
                Log.e("hehe", "initStart: " + "开始");
            }

            @Override
            public void initSuccess() {
                Log.e("hehe", "initSuccess: " + "成功");
                initSetting();
            }

            @Override
            public void initFailed() {
                Log.e("hehe", "initFailed: " + "失败");
            }
        }, null, ttsHandler, ttsPlayStateListener);
    }


    private String TAG = "BaiDu";

    /**
     * BNRoutePlanNode takes longitude before latitude. The two nodes make a one-leg route. If
     * launchNavigator refuses to start, MapNavigationUtil.goNav receives the destination as
     * latitude and longitude strings and its address.
     */
    private void routeplanToNavi(LatLng startLat, LatLng end, String endAddress, boolean isRealNav) {
        //算路参数
        BNRoutePlanNode.CoordinateType coType = BNRoutePlanNode.CoordinateType.BD09LL;
        //算路起点
        BNRoutePlanNode sNode = new BNRoutePlanNode(startLat.longitude, startLat.latitude, "", null, coType);
        //算路终点
        BNRoutePlanNode eNode = new BNRoutePlanNode(end.longitude, end.latitude, "", null, coType);
        List<BNRoutePlanNode> nodes = new ArrayList<>();
        nodes.add(sNode);
        nodes.add(eNode);
        if (!BaiduNaviManager.getInstance().launchNavigator(this, nodes, 1, isRealNav,
                new DemoRoutePlanListener(sNode))) {
            MapNavigationUtil.goNav(this, getSupportFragmentManager(), end.latitude + "", end.longitude + "", endAddress);
        }
    }

    /**
     * Carries the start node to the guide screen, which gets it in the extras under
     * ROUTE_PLAN_NODE once the planner is ready.
     */
    public class DemoRoutePlanListener implements BaiduNaviManager.RoutePlanListener {

        private BNRoutePlanNode mBNRoutePlanNode = null;

        public DemoRoutePlanListener(BNRoutePlanNode node) {
            mBNRoutePlanNode = node;
        }

        @Override
        public void onJumpToNavigator() {
            // 导航页已打开时不再重复跳转
            for (Activity ac : activityList) {

                if (ac.getClass().getName().endsWith("BNGuideActivity")) {

                    return;
                }
            }
            Intent intent = new Intent(MapActivity.this, BNGuideActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable(ROUTE_PLAN_NODE, mBNRoutePlanNode);
            intent.putExtras(bundle);
            startActivity(intent);

        }

        @Override
        public void onRoutePlanFailed() {
        }
    }

    /**
     * Receives voice playback messages from the navigation engine. what 1 and 2 are only logged
     * and any other value is ignored.
     */
    private Handler ttsHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    Log.i(TAG, "Handler : TTS play start");
                    break;
                }


                case 2: {
                    Log.i(TAG, "Handler : TTS play end");
                    break;
                }
                default:
                    break;
            }
        }
    };
    /**
     * Voice start and end events are only logged.
     */
    private BaiduNaviManager.TTSPlayStateListener ttsPlayStateListener = new BaiduNaviManager.TTSPlayStateListener() {
        @Override
        public void playEnd() {
            Log.i(TAG, "TTSPlayStateListener : TTS play end");
        }

        @Override
        public void playStart() {

            Log.i(TAG, "TTSPlayStateListener : TTS play start");
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps out of the panels before leaving. With none of the three panels open the
        // activity finishes. super.onKeyDown is never called for back, so the default back action
        // does not run and finish() is called only where shown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (hProgressDialog != null && hProgressDialog.isShowing()) {
                hProgressDialog.hide();
            }
            // 返回上一步
            if (rtMapSle.getVisibility() == View.VISIBLE || rtMyRouteSle.getVisibility() == View.VISIBLE || ctDialog.getVisibility() == View.VISIBLE) {
            } else finish();

            // Example: IS_OUT mode with the dialog open and the detail panel hidden skips the
            // first check, then finishes because the dialog is not GONE. On the plain map the
            // dialog and panel close and the list returns.
            if (rtMapSle.getVisibility() == View.VISIBLE || ctDialog.getVisibility() == View.VISIBLE) {
                rtMapSle.setVisibility(View.GONE);
                if (!isInner && !isFromOut) {
                    ctDialog.setVisibility(View.GONE);
                    ll_Map.setVisibility(View.VISIBLE);
                } else if (ctDialog.getVisibility() == View.GONE)
                    ctDialog.setVisibility(View.VISIBLE);
                else finish();
            }
            // From the edit panel, back returns to the route panel.
            if (rtMyRouteSle.getVisibility() == View.VISIBLE) {
                rtMapSle.setVisibility(View.VISIBLE);
                rtMyRouteSle.setVisibility(View.GONE);
                return false;
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 内置sd卡app根目录地址
     */
    public boolean initDirs() {
        // The app's external cache directory can be null when shared storage is unavailable. The
        // method returns false then, or when creating the folder throws, and initNavigation is
        // skipped.
        File cacheDir = getExternalCacheDir();
        if (cacheDir == null) {
            return false;
        }
        mSDCardPath = cacheDir.getPath();
        if (mSDCardPath == null) {
            return false;
        }
        File f = new File(mSDCardPath, APP_FOLDER_NAME);
        Log.e("hehe", "initDirs: " + f.getPath());
        if (!f.exists()) {
            try {
                f.mkdir();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    /**
     * 外置sd卡app根目录地址
     */
    private String getSdcardDir() {
        // Returns the external storage root only while it is mounted, otherwise null.
        if (Environment.getExternalStorageState().equalsIgnoreCase(
                Environment.MEDIA_MOUNTED)) {
            return Environment.getExternalStorageDirectory().toString();
        }
        return null;
    }

    private boolean checkGPSIsOpen() {
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    private void checkGps() {
        // Above API 22 a missing GPS provider shows a prompt. Both buttons finish this activity,
        // and the positive one first opens the system location settings.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1)
            if (!checkGPSIsOpen()) {
                new AlertDialog.Builder(this)
                        .setMessage("请在设置中打开GPS定位权限")
                        .setPositiveButton("确定",
                                (dialog, which) -> {
                                    startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 1);
                                    dialog.dismiss();
                                    finish();
                                })
                        .setNegativeButton("拒绝",
                                (dialog, which) -> {
                                    dialog.dismiss();
                                    finish();
                                }).create().show();

            }
    }

    @Override
    protected int attachLayoutRes() {
        // Supplies this screen's layout resource to BaseActivity.
        return R.layout.activity_map;
    }

}
