/*
 * Lists the punch points for one item and lets the user punch in at a point only when the device's
 * last known position lies inside that point's radius. A Baidu LocationClient is configured in
 * intoData and runs between onStart and onStop, writing each new fix into MyLocationListener, and
 * toPunch reads those coordinates. intoNet loads the list for the current user and the intent's id
 * into the adapter. It runs on creation, on each pull-to-refresh and after each successful punch.
 * Both of its reply paths end by hiding the progress dialog and closing the refresh and load-more
 * states of replace.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.ui

import android.location.LocationManager
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager

import com.baidu.location.BDLocation
import com.baidu.location.BDLocationListener
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.utils.DistanceUtil
import com.jalbenia.wisdomteavel.wisdomteavel.HttpManager
import com.jalbenia.wisdomteavel.wisdomteavel.R
import com.jalbenia.wisdomteavel.wisdomteavel.adapter.ActivityPunchAdapter
import com.jalbenia.wisdomteavel.wisdomteavel.app.getUserId
import com.jalbenia.wisdomteavel.wisdomteavel.base.BaseActivity
import com.jalbenia.wisdomteavel.wisdomteavel.bean.ActivityPunchBean
import com.jalbenia.wisdomteavel.wisdomteavel.bean.OnlySurcessBean
import com.jalbenia.wisdomteavel.wisdomteavel.http.HttpSubscriber
import com.jalbenia.wisdomteavel.wisdomteavel.http.OnResultCallBack
import com.jalbenia.wisdomteavel.wisdomteavel.utils.MyTextUtils
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import kotlinx.android.synthetic.main.activity_punch.*

class ActivityPunchActivity : BaseActivity() {
    override fun attachLayoutRes(): Int = R.layout.activity_punch
    // Filled in intoData from getUserId and sent with both the list request and the punch request;
    // it is empty until then.
    var usrid = ""
    // Read from the intent extra "id"; a missing extra becomes the text "null" through toString.
    var id = ""
    // Shared between the location client, which writes into it, and toPunch, which reads from it.
    // It is created with the activity, so it already exists when intoData registers it.
    var myListener = MyLocationListener()
    var mLocClient: LocationClient? = null

    // Holds only the most recent fix, since each callback overwrites both fields; toPunch treats
    // 0.0 in either field as no fix yet.
    class MyLocationListener : BDLocationListener {
        var mCurrentLat = 0.0
        var mCurrentLng = 0.0

        override fun onReceiveLocation(location: BDLocation) {
            mCurrentLat = location.latitude
            mCurrentLng = location.longitude
        }
    }

    // Created together with the activity; intoData attaches it to rv and sets its isend value, and
    // intoNet replaces its rows.
    var adapter = ActivityPunchAdapter(this)
    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate, so any use of it in the base onCreate already sees true.
        notNeedFull = true
        super.onCreate(savedInstanceState)
        // Order matters: intoData sets usrid and id before intoNet sends them in the first
        // request.
        intoData()
        intoClickListener()
        intoNet()
    }

    // Sets up location and the list. The client is only configured here and starts delivering
    // fixes once onStart calls start.
    private fun intoData() {
        mLocClient = LocationClient(this)
        mLocClient!!.registerLocationListener(myListener) //注册监听函数
        val option = LocationClientOption()
        option.setOpenGps(true)
        option.setEnableSimulateGps(true)
        val locationManager = this.getSystemService(LOCATION_SERVICE) as LocationManager
        option.locationMode = LocationClientOption.LocationMode.Hight_Accuracy//可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
        option.setIsNeedAddress(true)//可选，设置是否需要地址信息，默认不需要
        option.coorType = "bd09ll"//可选，设置返回的定位结果坐标系
        val span = 1000   //可选，默认0，即仅定位一次，设置发起连续定位请求的间隔需要大于等于1000ms才是有效的
        option.scanSpan = span
        mLocClient!!.locOption = option
        id = intent.getStringExtra("id").toString()
        adapter.isend = intent.getStringExtra("isend").toString()
        usrid = com.jalbenia.wisdomteavel.wisdomteavel.app.getUserId()
        rv.adapter = adapter
        rv.layoutManager = LinearLayoutManager(this)
    }

    private fun intoClickListener() {
        iv_back_route.setOnClickListener {
            onBackPressed()
        }
        replace.setRefreshHeader(ClassicsHeader(this))
        // Each pull-down on replace reloads the whole list through intoNet, whose reply also ends
        // the refresh state.
        replace.setOnRefreshListener {
            intoNet()
        }
    }

    fun intoNet() {
        HttpManager.getActivityPunchList(usrid, id, HttpSubscriber(object : OnResultCallBack<ActivityPunchBean> {
            override fun onSuccess(result: ActivityPunchBean) {
                // A reply with isSuccess false still arrives in onSuccess. It shows errMsg, or a
                // non-null fallback from getNotNullString, and leaves the adapter rows unchanged.
                result.apply {
                    if (isSuccess) {
                        adapter.update(result.data)
                    } else {
                        showErrorDialog(MyTextUtils.getNotNullString(errMsg))
                    }
                }
                // Runs after either branch, so the progress dialog left open by toPunch and the
                // refresh spinner are both closed once the list reply arrives.
                try {
                    hideDialog()
                    replace.finishRefresh()
                    replace.finishLoadmore()
                } catch (e: Exception) {
                }
            }

            // On a request failure it shows the message, then closes the same dialog and refresh
            // states as the success path.
            override fun onError(code: Int, errorMsg: String) {
                showErrorDialog(errorMsg)
                try {
                    hideDialog()
                    replace.finishRefresh()
                    replace.finishLoadmore()
                } catch (e: Exception) {
                }
            }

        }, lifecycle))
    }

    // Checks the last fix against the point at lat/lng before sending anything. With dis = 100 and
    // a computed distance of 80 the punch goes ahead. A distance of 100 or more shows the
    // out-of-range error and returns, and having no fix shows a no-location error instead.
    fun toPunch(placeId: String?, dis: Double, lat: Double, lng: Double) {
        // A latitude or longitude of exactly 0.0 counts as no fix, because the listener starts
        // with both set to 0.0.
        if (myListener.mCurrentLat != 0.0 && myListener.mCurrentLng != 0.0) {
            val inRange = (dis > DistanceUtil.getDistance(LatLng(lat, lng), LatLng(myListener.mCurrentLat, myListener.mCurrentLng)))
            if (!inRange) {
                showErrorDialog("未在打卡范围内")
                return
            }
        } else {
            showErrorDialog("暂无位置信息")
            return
        }
        // The dialog is shown only after the range check passes; every later path hides it, either
        // directly or through the intoNet reply.
        showDialog("请稍等")
        // An empty or null placeId skips the request and only hides the dialog.
        if (!MyTextUtils.isEmpty(placeId))
            HttpManager.activityPunch(usrid, placeId!!, HttpSubscriber(object : OnResultCallBack<OnlySurcessBean> {
                override fun onSuccess(result: OnlySurcessBean) {
                    result.apply {
                        try {
                            // On success the dialog stays open while intoNet reloads the list, and
                            // that reply hides it; on failure it is hidden here.
                            if (isSuccess) {
                                showSuccessDialog("打卡成功")
                                intoNet()
                            } else {
                                showErrorDialog(MyTextUtils.getNotNullString(errMsg))
                                hideDialog()
                            }
                        } catch (e: Exception) {

                        }
                    }
                }

                override fun onError(code: Int, errorMsg: String) {
                    showErrorDialog(errorMsg)
                    try {
                        hideDialog()
                        replace.finishRefresh()
                        replace.finishLoadmore()
                    } catch (e: Exception) {
                    }
                }

            }, lifecycle))
        else hideDialog()
    }

    // Location updates run only while the activity is started, so after a stop toPunch still sees
    // the last fix taken before it.
    override fun onStart() {
        super.onStart()
        // 开启定位
        if (mLocClient != null)
            mLocClient!!.start()
    }

    override fun onStop() {
        super.onStop()
        if (mLocClient != null)
            mLocClient!!.stop()
    }

    override fun onDestroy() {
        if (myListener != null) {
            mLocClient!!.unRegisterLocationListener(myListener)
        }
        super.onDestroy()
    }
}
