/*
 * Lets the user type a keyword and pick a point of interest, which is handed back to the calling
 * screen. Edits to the search field are debounced and start one of two searches: a nearby search
 * around the location passed in, or a search inside a fixed bounding box. PoiSearch delivers its
 * results asynchronously to onGetPoiResult, which loads them into the list adapter. Tapping a row
 * returns that PoiInfo as the activity result and closes the screen. mPoiSearch is created in
 * onCreate before any search can start and is destroyed in onDestroy.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.ui

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.MotionEvent
import android.view.WindowManager
import android.widget.EditText
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.model.LatLngBounds
import com.baidu.mapapi.search.core.PoiInfo
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener
import com.baidu.mapapi.search.poi.PoiBoundSearchOption
import com.baidu.mapapi.search.poi.PoiDetailResult
import com.baidu.mapapi.search.poi.PoiIndoorResult
import com.baidu.mapapi.search.poi.PoiNearbySearchOption
import com.baidu.mapapi.search.poi.PoiResult
import com.baidu.mapapi.search.poi.PoiSearch
import com.baidu.mapapi.search.poi.PoiSortType
import com.jalbenia.wisdomteavel.wisdomteavel.R
import com.jalbenia.wisdomteavel.wisdomteavel.adapter.SearchAdapter
import com.jalbenia.wisdomteavel.wisdomteavel.base.BaseActivity
import com.jakewharton.rxbinding.widget.RxTextView
import com.jakewharton.rxbinding.widget.TextViewTextChangeEvent
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.activity_search.*
import org.jetbrains.anko.toast
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers

class SearchActivity : BaseActivity(), OnGetPoiSearchResultListener {
    override fun onGetPoiIndoorResult(result: PoiIndoorResult?) {
    }

    /**
     * Receives the results of both search kinds. A null result is ignored and the list stays as it
     * was. A result with no POI list shows a toast instead of clearing the list, so earlier rows
     * stay visible.
     */
    override fun onGetPoiResult(poiResult: PoiResult?) {
        if (poiResult != null) {
            if (poiResult.allPoi != null) {

                // Replaces the whole list with this page of up to 15 results, so results are never
                // appended.
                adapter.setNewData(poiResult.allPoi)
            } else {
                toast("暂无位置信息")
            }
        }

    }

    override fun onGetPoiDetailResult(result: PoiDetailResult?) {

    }

    /**
     * Centre of the nearby search, read from the "Lat" extra in onCreate.
     */
    lateinit var latLng: LatLng
    lateinit var adapter: SearchAdapter
    var mPoiSearch: PoiSearch? = null
    lateinit var nearbySearchOption: PoiNearbySearchOption
    var searchbound: LatLngBounds? = null
    /**
     * Chooses the search kind: false means a radius search around latLng, true means a search
     * inside searchbound.
     */
    var isInner: Boolean = false
    /**
     * Passed back to setResult as the result code, so the caller can tell which request this pick
     * answers.
     */
    var type = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        var southwest = LatLng(39.1652014592, 117.7417399206)
        var northeast = LatLng(39.1558876635, 117.7494289108)
        searchbound = LatLngBounds.Builder().include(southwest)
                .include(northeast).build()
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        // The !! makes the activity crash at start if the caller did not supply the "Lat" extra.
        latLng = intent.getParcelableExtra<LatLng>("Lat")!!
        isInner = intent.getBooleanExtra("IsInner", false)
        type = intent.getIntExtra("Type", -1)
        rw_searchDetail.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        mPoiSearch = PoiSearch.newInstance()
        // Must be registered before the text watchers below can fire, or results would have
        // nowhere to go.
        mPoiSearch!!.setOnGetPoiSearchResultListener(this)
        // Any touch on the outer area other than a release closes the search screen
        ll_search.setOnTouchListener({ _, event ->
            if (event.action == MotionEvent.ACTION_UP){
                true
            }else{
                finish()
                false
            }
        })
        nearbySearchOption = PoiNearbySearchOption()
        adapter = SearchAdapter(R.layout.item_myposition_start_layout)
        adapter.bindToRecyclerView(rw_searchDetail)
        if (!isInner) {
            searchRange(et_search_detail, latLng)
        } else {
            searchBoundProcess(et_search_detail, latLng)
        }
        // Each tap returns only the tapped PoiInfo; the caller reads it under the "PoiInfo" key.
        adapter.setOnItemClickListener({ adapter, _, position ->
            var intent = Intent()
            var poi = adapter.getItem(position) as PoiInfo
            intent.putExtra("PoiInfo", poi)
            setResult(type, intent)
            finish()
        })
    }

    /**
     * Each debounced text change reuses and overwrites the single nearbySearchOption, then starts
     * a new nearby search.
     */
    fun searchRange(editText: EditText, latLng: LatLng) {

        // Search starts only after typing pauses for 500 ms. For example, typing "ab" quickly
        // sends one search for "ab" rather than one for "a" and one for "ab".
        RxTextView.textChangeEvents(editText).debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<TextViewTextChangeEvent>() {
                    override fun onCompleted() {
                    }

                    override fun onError(e: Throwable) {
                    }

                    override fun onNext(t: TextViewTextChangeEvent) {
                        var keyword = t.text().toString()
                        // Clearing the field sends no search, so the last results stay on screen.
                        if (!TextUtils.isEmpty(keyword)) {
                            // Asks for the first page of 15 results within radius 100000 of
                            // latLng, sorted from nearest to farthest.
                            nearbySearchOption
                                    .keyword(keyword)
                                    .sortType(PoiSortType.distance_from_near_to_far)
                                    .location(LatLng(latLng.latitude, latLng.longitude))
                                    .radius(100000)
                                    .pageNum(0)
                                    .pageCapacity(15)
                            mPoiSearch!!.searchNearby(nearbySearchOption)
                        }
                    }

                })
    }

    /**
     * Same debounce and empty-text rule as searchRange, but searches inside searchbound instead of
     * around a point.
     */
    fun searchBoundProcess(editText: EditText, latLng: LatLng) {
        RxTextView.textChangeEvents(editText).debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<TextViewTextChangeEvent>() {
                    override fun onCompleted() {
                    }

                    override fun onError(e: Throwable) {
                    }

                    override fun onNext(t: TextViewTextChangeEvent) {
                        var keyword = t.text().toString()
                        if (!TextUtils.isEmpty(keyword)) {
                            // Builds a fresh bound option on every change and reads the keyword
                            // from the field itself, not from the event.
                            mPoiSearch!!.searchInBound(PoiBoundSearchOption().bound(searchbound).pageCapacity(15).pageNum(0).keyword(editText.text.toString()))
                        }
                    }

                })

    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the search object created in onCreate. After this, mPoiSearch is null, so any
        // later use through !! would throw.
        mPoiSearch!!.destroy()
        mPoiSearch = null
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_search
    }
}
