/*
 * Runs the home screen. A RecyclerView shows four fixed header binder views, followed by either
 * hotel cards or raider cards, depending on the switch binder's selected page. Data loads as a
 * chain of HTTP calls: banner, then view points, then hotels, then raiders, which finally rebuilds
 * the list through loadRv; weather and theme tours load in parallel. When a request fails, the
 * code falls back to copies saved by earlier successful loads. The scroll listener and loadRv
 * share scrollY and selectHeight to fade between two top headers and to show a pinned hotel/raider
 * tab strip, while a Baidu LocationClient keeps the latest fix in bdLocation.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.fragment

import com.jalbenia.wisdomteavel.wisdomteavel.app.SERVER_MAIN
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.location.LocationManager
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.jalbenia.wisdomteavel.wisdomteavel.HttpManager
import com.jalbenia.wisdomteavel.wisdomteavel.R
import com.jalbenia.wisdomteavel.wisdomteavel.base.BaseFragment
import com.jalbenia.wisdomteavel.wisdomteavel.bean.BannerBean
import com.jalbenia.wisdomteavel.wisdomteavel.bean.RaiderBean
import com.jalbenia.wisdomteavel.wisdomteavel.bean.ThemeBean
import com.jalbenia.wisdomteavel.wisdomteavel.bean.ViewPointBean
import com.jalbenia.wisdomteavel.wisdomteavel.binderPack.BaseBinderView
import com.jalbenia.wisdomteavel.wisdomteavel.binderPack.HomeMainListAdapter
import com.jalbenia.wisdomteavel.wisdomteavel.binderPack.HomePack.HomeBannerBinderView
import com.jalbenia.wisdomteavel.wisdomteavel.binderPack.HomePack.HotelBinderView
import com.jalbenia.wisdomteavel.wisdomteavel.binderPack.HomePack.RaiderBinderView
import com.jalbenia.wisdomteavel.wisdomteavel.binderPack.HomePack.SelectFunareaBinderView
import com.jalbenia.wisdomteavel.wisdomteavel.binderPack.HomePack.SwitchHotelRaiderBinderView
import com.jalbenia.wisdomteavel.wisdomteavel.binderPack.HomePack.ThemeTourBinderView
import com.jalbenia.wisdomteavel.wisdomteavel.http.HttpSubscriber
import com.jalbenia.wisdomteavel.wisdomteavel.http.OnResultCallBack
import com.jalbenia.wisdomteavel.wisdomteavel.ui.WebActivity
import com.jalbenia.wisdomteavel.wisdomteavel.utils.ColorUtils
import com.jalbenia.wisdomteavel.wisdomteavel.utils.SmartPack.MyClassicsHeader
import com.flyco.tablayout.listener.OnTabSelectListener
import com.jaeger.library.StatusBarUtil
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import kotlinx.android.synthetic.main.fragment_main.*

/**
 * Use the [MainFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class MainFragment : BaseFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_main, container, false)
    }

    private var locationManager: LocationManager? = null
    val TAG: String = this.javaClass.simpleName
    // These four binders are created in loadBinder, and loadNotiBinder dereferences every one with
    // !!, so none may be null when the list is built.
    var selectFunareaBinderView: SelectFunareaBinderView? = null
    var themeTourBinderView: ThemeTourBinderView? = null
    var switchHotelRaiderBinderView: SwitchHotelRaiderBinderView? = null
    var bannerBinderView: HomeBannerBinderView? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The calls must keep this order: loadBinder creates the binders that initData's
        // loadNotiBinder needs, and initView runs initListener, which computes selectHeight before
        // the list first scrolls.
        locationManager =
            activity!!.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
        loadBinder()
        initMapConfig()
        initView()
        initData()
    }

    /**
     * load binder view
     */
    private fun loadBinder() {
        // The banner, theme tour and switch binders are recreated on every view creation. The
        // function-area binder is kept when it already exists, because onAttach may have created
        // it and set its mListener, and a new one would lose that listener.
        bannerBinderView = HomeBannerBinderView()
        if (selectFunareaBinderView == null) {
            selectFunareaBinderView = SelectFunareaBinderView()
        }
        themeTourBinderView = ThemeTourBinderView()
        // When the pinned strip is hidden, the list first smooth-scrolls to position 3, the switch
        // binder in loadNotiBinder. The list is then rebuilt: keeping the current offset if it is
        // already past selectHeight, otherwise jumping to selectHeight + 1 so the strip pins.
        switchHotelRaiderBinderView =
            SwitchHotelRaiderBinderView(object : OnTabSelectListener {
                override fun onTabSelect(position: Int) {
                    if (stl_top_f.visibility == View.GONE) {
                        main_rv.smoothScrollToPosition(3)
                    }
                    loadRv(scrollY > selectHeight)
                    setSelect(position)
                }

                override fun onTabReselect(position: Int) {

                }
            })
        // These outer labels belong to the pinned strip and mirror the switch binder's tabs. They
        // act only when the tapped page differs from the page already selected.
        tv_select_hotel_out.setOnClickListener {
            if (switchHotelRaiderBinderView!!.getSelectPager() != 0) {
                setSelect(0)
            }
        }
        tv_select_raider_out.setOnClickListener {
            if (switchHotelRaiderBinderView!!.getSelectPager() != 1) {
                setSelect(1)
            }
        }
        // Setting a listener makes the strip clickable, so taps on it are consumed instead of
        // reaching the list beneath.
        stl_top_f.setOnClickListener {

        }
    }

    // Styles the two outer labels so that the one at pos is bold, dark and underlined while the
    // other is normal, grey and without underline. For example, pos 1 bolds the raider label and
    // hides the hotel underline. It then pushes pos into the switch binder and rebuilds the list.
    private fun setSelect(pos: Int) {
        tv_select_hotel_out.typeface = Typeface.defaultFromStyle(if (pos == 0) Typeface.BOLD else Typeface.NORMAL)
        tv_select_hotel_out.setTextColor(Color.parseColor(if (pos == 0) "#ff30343f" else "#82848B"))
        line_select_hotel_out.visibility = if (pos == 0) View.VISIBLE else View.GONE
        tv_select_raider_out.typeface = Typeface.defaultFromStyle(if (pos == 1) Typeface.BOLD else Typeface.NORMAL)
        tv_select_raider_out.setTextColor(Color.parseColor(if (pos == 1) "#ff30343f" else "#82848B"))
        line_select_raider_out.visibility = if (pos == 1) View.VISIBLE else View.GONE
        //设置选择
        if (switchHotelRaiderBinderView != null) {
            switchHotelRaiderBinderView!!.setSelectPos(pos)
        }
        loadRv(scrollY > selectHeight)
    }

    private fun initView() {
        StatusBarUtil.setTranslucentForImageView(
            activity,
            0,
            ct_headOne_mainFrg
        )
        ColorUtils.setLightMode(activity)

        initRaiderView()
        initViewPoint()
        try {
            // Copies the first header's top margin into the second header as top padding and adds
            // it to its height, so both headers line up. Any exception here, such as a failed
            // cast, leaves the second header unchanged.
            var top = ((ct_headOne_mainFrg.layoutParams) as ViewGroup.MarginLayoutParams).topMargin
            ct_headOne_mainFrg2.setPadding(0, top, 0, 0)
            ct_headOne_mainFrg2.layoutParams.height = ct_headOne_mainFrg.layoutParams.height + top
        } catch (e: Exception) {
        }
        initListener()
    }

    /**
     * setting map
     */
    private fun initMapConfig() {
        // Starts Baidu location with GPS, bd09ll coordinates and a fix every 1000 ms. The latest
        // fix is kept in bdLocation. It is stopped when the view is destroyed.
        this@MainFragment.mLocationClient = LocationClient(activity)
        val option = LocationClientOption()
        option.isOpenGps = true
        option.setCoorType("bd09ll")
        option.setScanSpan(1000)
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy)
        mLocationClient?.setLocOption(option);
        mLocationClient?.registerLocationListener(MyLocationListener())
        mLocationClient?.start()
    }

    // Holds the latest fix written by MyLocationListener; it stays null until the first fix
    // arrives.
    var bdLocation: BDLocation? = null
    var mLocationClient: LocationClient? = null
    // mCurrentHotelPage is the page number requested for both hotels and raiders on load-more;
    // both counters reset to 1 on refresh.
    private var mCurrentHotelPage: Int = 1
    private var mCurrentViewPage: Int = 1
    // hotelCount is parsed from the response's totalCount and set to 9000 when parsing fails;
    // raiderCount copies its response's totalCount.
    var hotelCount: Int = 0
    var raiderCount: Int = 0

    // These lists accumulate pages: a page-1 response replaces their contents, later pages append,
    // and loadRv turns them into list items.
    var hotelBean = arrayListOf<ViewPointBean.DataBean>()
    var raiderBean = arrayListOf<RaiderBean.DataBean>()

    // Also rerun by pull-to-refresh. Positions 0 to 3 (the header binders) span both grid columns,
    // and later items span one, so position 5 gets span 1 and cards sit two to a row. The adapter
    // first holds only the headers until loadRv adds items.
    private fun initData() {
        //initt data
        main_rv.adapter = HomeMainListAdapter(activity, loadNotiBinder(), null)
        val manager = GridLayoutManager(this.context, 2)
        manager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (position < 4) {
                    2
                } else {
                    1
                }
            }
        })
        this.main_rv.layoutManager = manager

        getBannerData()
        if (selectFunareaBinderView != null) {
            selectFunareaBinderView!!.getWeatcherInfo(this.lifecycle)
        }
        getThemeTourData(3, 1, "1")

    }

    private fun initListener() {
        // While pulling, the top header moves up by the pull offset and the refresh header moves
        // down by three quarters of it; an offset of 100 gives -100 and 75.
        val mClassicsHeader = MyClassicsHeader(context)
        mClassicsHeader.setAccentColor(resources.getColor(R.color.white))
        mClassicsHeader.setPrimaryColor(resources.getColor(R.color.main_top))
        mClassicsHeader.setFinishDuration(400)
        mClassicsHeader.setPullingDownListener(object : MyClassicsHeader.OnPullingDownListener {
            override fun onPullingDown(
                percent: Float,
                offset: Int,
                headHeight: Int,
                extendHeight: Int
            ) {
                ct_headOne_mainFrg.translationY = -offset.toFloat()
                mClassicsHeader.setTranslationY(offset.toFloat() / 4 * 3)
            }
        })
        smart_refrush.setReboundDuration(400)
        smart_refrush.setRefreshHeader(mClassicsHeader)
        smart_refrush.setRefreshFooter(ClassicsFooter(context))
        //刷新
        smart_refrush.setOnRefreshListener {
            mCurrentHotelPage = 1
            mCurrentViewPage = 1
            initData()
        }

        //加载更多
        smart_refrush.setOnLoadmoreListener {
            mCurrentHotelPage += 1
            mCurrentViewPage += 1
            getHotel(2, mCurrentHotelPage, 10)
            getRaiderData(10, mCurrentHotelPage)
        }

        val scrollHeight = resources.getDimensionPixelSize(R.dimen.dp_100)
        val topHeight = resources.getDimensionPixelOffset(R.dimen.dp_10)
        val allMarginHeight = resources.getDimensionPixelOffset(R.dimen.dp_12)
        val weatherHeight = resources.getDimensionPixelOffset(R.dimen.dp_148)
        val viewpoint = resources.getDimensionPixelSize(R.dimen.dp_61)
        // selectHeight is the summed pixel height of the header blocks above the hotel/raider
        // switch row; from that scroll offset on, the pinned strip is shown.
        selectHeight =
            weatherHeight + allMarginHeight + allMarginHeight + topHeight + viewpoint * 2 + topHeight + allMarginHeight + resources.getDimensionPixelSize(
                R.dimen.dp_46
            ) + allMarginHeight + resources.getDimensionPixelSize(R.dimen.dp_208) * 2 + allMarginHeight + allMarginHeight
        // weatherHeight2 is the length of the scroll range over which the two top headers
        // cross-fade, starting at scrollHeight.
        val weatherHeight2 = allMarginHeight + weatherHeight + allMarginHeight + topHeight + viewpoint * 2 + topHeight + allMarginHeight
        main_rv.setOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // scrollY is rebuilt from the dy deltas rather than read from the view, and is
                // clamped so it never goes negative.
                scrollY += dy;
                if (scrollY < 0) {
                    scrollY = 0
                }
                // Below scrollHeight, only the first header shows; beyond scrollHeight +
                // weatherHeight2, only the second shows. Between these, alpha rises over the first
                // third of the range, using integer division. With scrollHeight 300,
                // weatherHeight2 600 and scrollY 400, alpha1 = 100 / 200 = 0.5.
                if (scrollY < scrollHeight) {
                    if (ct_headOne_mainFrg.alpha != 1f) {
                        ct_headOne_mainFrg2.alpha = 0f
                        ct_headOne_mainFrg.alpha = 1f
                        alphaTop.alpha = 1f
                    }
                } else if (scrollY - scrollHeight > weatherHeight2) {
                    if (ct_headOne_mainFrg.alpha != 0f) {
                        ct_headOne_mainFrg2.alpha = 1f
                        ct_headOne_mainFrg.alpha = 0f
                        alphaTop.alpha = 0f
                    }
                } else {//顶部底部
                    var alpha1 = Math.min(1f, (scrollY - scrollHeight).toFloat() / (weatherHeight2 / 3))
                    ct_headOne_mainFrg2.alpha = alpha1
                    ct_headOne_mainFrg.alpha = 1f - alpha1
                    alphaTop.alpha = 1f - alpha1
                }

                // The pinned strip shows once scrollY reaches selectHeight and hides below it. The
                // visibility checks avoid setting a value that is already in place.
                if (scrollY >= selectHeight) {
                    if (stl_top_f.visibility != View.VISIBLE) {
                        stl_top_f.visibility = View.VISIBLE
                    }
                } else {
                    if (stl_top_f.visibility != View.GONE) {
                        stl_top_f.visibility = View.GONE
                    }
                }
            }
        })
        // Tapping the second header opens the search result page of the SERVER_MAIN site in
        // WebActivity.
        this.ct_headOne_mainFrg2.setOnClickListener {
            WebActivity.goWeb("http://$SERVER_MAIN/XDfileserver/travel/website/#/searchresult", it.context)
        }
    }

    /**
     * start load data
     */
    private fun getBannerData() {
        // Both success and error continue with getViewPointData(1, 1, 3), so the rest of the chain
        // runs even when the banner fails; an error also shows a dialog.
        HttpManager.getBannerData(
            HttpSubscriber(object : OnResultCallBack<BannerBean> {
                override fun onSuccess(t: BannerBean) {
                    if (bannerBinderView != null) {
                        bannerBinderView!!.upBannerDate(t.data)
                    }
                    this@MainFragment.getViewPointData(1, 1, 3)
                }

                override fun onError(code: Int, errorMsg: String) {
                    showErrorDialog(activity!!, errorMsg)
                    this@MainFragment.getViewPointData(1, 1, 3)
                }
            }, this@MainFragment.lifecycle),
            "_ADV_LOOP",
            "WEB"
        )
    }

    /**
     * 获取游览数据
     */
    private fun getRaiderData(limit: Int, page: Int) {
        // On success, totalCount is stored. A page-1 result clears the list and saves a copy
        // through saveJsonBean for the error fallback, and data is appended only when non-null.
        // The list is then rebuilt, keeping the scroll offset.
        HttpManager.raiderTour(HttpSubscriber(object : OnResultCallBack<RaiderBean> {
            override fun onSuccess(t: RaiderBean) {
                hideDialog()
                this@MainFragment.raiderCount = t.totalCount
                if (t.data != null) {
                    if (page == 1) {
                        raiderBean.clear()
                        this@MainFragment.saveJsonBean(t, RaiderBean::class.java)
                    }
                    this@MainFragment.raiderBean.addAll(t.data)
                }
                this@MainFragment.loadRv()
            }

            override fun onError(code: Int, errorMsg: String) {
                hideDialog()
                // Only the first page falls back to the saved copy. A failed load-more keeps what
                // is already shown, and the list is rebuilt either way so the gesture ends.
                if (page == 1) {
                    val raiderBeans = getJsonData(RaiderBean::class.java)
                    if (raiderBeans != null) {
                        if (raiderBeans.data != null) {
                            raiderBean.clear()
                            raiderBean.addAll(raiderBeans.data)
                        }
                    }
                }
                this@MainFragment.loadRv()
            }
        }, this@MainFragment.lifecycle), limit, page, "2")
    }

    // Rebuilds the list while keeping the current scroll offset.
    private fun loadRv() {
        this@MainFragment.loadRv(true)
    }

    // Rebuilds the whole adapter as the four headers plus one item per hotel or raider, depending
    // on the switch binder's page. scrollY is zeroed before the new adapter is set so the scroll
    // listener can accumulate scrollBy's distance from 0. For example, a target of 850 ends with
    // scrollY back at 850. Finally, any pending refresh or load-more is finished, ignoring
    // exceptions.
    private fun loadRv(toScrolly: Boolean) {
        val binders = loadNotiBinder()
        if (switchHotelRaiderBinderView != null) {
            if (switchHotelRaiderBinderView!!.getSelectPager() == 0) {
                hotelBean.forEach { t ->
                    binders.add(HotelBinderView(t))
                }
            } else {
                raiderBean.forEach { t ->
                    binders.add(RaiderBinderView(t))
                }
            }
        }
        var scrollTarget = if (toScrolly) {
            scrollY
        } else {
            selectHeight + 1
        }
        scrollY = 0
        main_rv.adapter = HomeMainListAdapter(activity, binders, null)
        main_rv.scrollBy(0, scrollTarget)
        try {
            smart_refrush.finishLoadmore()
            smart_refrush.finishRefresh()
        } catch (e: Exception) {
        }
    }

    // Returns a new list each call in a fixed order: banner, function area, theme tour, switch.
    // Index 3 is the switch binder, matching smoothScrollToPosition(3) and the span lookup's
    // position < 4.
    fun loadNotiBinder(): ArrayList<BaseBinderView> {
        var binders = arrayListOf<BaseBinderView>()
        binders.add(bannerBinderView!!)
        binders.add(selectFunareaBinderView!!)

        binders.add(themeTourBinderView!!)
        binders.add(switchHotelRaiderBinderView!!)

        return binders
    }

    /**
     * 获取主页酒店，景区，
     */
    private fun getHotel(type: Int, page: Int, limit: Int) {
        // A page-1 result replaces the hotel list, stores its JSON under the key "Hotel" in dao,
        // and continues the chain with raider page 1, which rebuilds the list. Later pages append
        // non-empty data and rebuild directly. On error, only page 1 restores the stored JSON and
        // still continues to raiders.
        HttpManager.getHotelorView(
            HttpSubscriber(
                object : OnResultCallBack<ViewPointBean> {
                    override fun onSuccess(t: ViewPointBean) {
                        try {
                            hotelCount = Integer.valueOf(t.totalCount)
                        } catch (e: java.lang.Exception) {
                            hotelCount = 9000
                        }
                        if (page == 1) {
                            hotelBean.clear()
                            hotelBean.addAll(t.data)
                            val saveData = gson.toJson(t, ViewPointBean::class.java)
                            // An existing non-empty row is updated; otherwise a new row is
                            // inserted, so "Hotel" keeps a single stored copy.
                            if (dao.selectData("Hotel") != "" && dao.selectData("Hotel") != null) {
                                dao.upData("Hotel", saveData)
                            } else {
                                dao.addData("Hotel", saveData)
                            }
                            getRaiderData(10, 1)
                        } else {
                            if (t.data != null && t.data.isNotEmpty()) {
                                hotelBean.addAll(t.data)
                            }
                            hideDialog()
                            loadRv()
                        }
                    }

                    override fun onError(code: Int, errorMsg: String) {
                        if (page == 1) {
                            val json = dao.selectData("Hotel")
                            if (!json.isNullOrEmpty()) {
                                val viewPointBean =
                                    gson.fromJson(json, ViewPointBean::class.java)
                                hotelBean = ArrayList()
                                hotelBean.addAll(viewPointBean.data)
                            }
                            getRaiderData(10, 1)
                        }
                    }
                }, this@MainFragment.lifecycle
            ), type, page, limit
        )
    }

    /**
     * 获取游玩主题数据
     */
    private fun getThemeTourData(limit: Int, page: Int, dateGame: String) {
        // Fills the theme tour binder's amusementAdapter with the response data, or on error with
        // a copy read through getJsonData when one exists.
        HttpManager.themeTour(HttpSubscriber(object : OnResultCallBack<ThemeBean> {
            override fun onSuccess(t: ThemeBean) {
                if (t.data != null) {
                    t.data?.let { themeTourBinderView!!.amusementAdapter.setNewData(it) }
                }
            }

            override fun onError(code: Int, errorMsg: String) {
                val themeTourBeans = getJsonData(ThemeBean::class.java)
                if (themeTourBeans != null) {
                    themeTourBinderView!!.amusementAdapter.setNewData(themeTourBeans.data)
                }
            }
        }, this@MainFragment.lifecycle), limit, page, dateGame, "2", "")
    }

    /**
     * 获取景区数据
     */
    private fun getViewPointData(type: Int, page: Int, limit: Int) {
        // A page-1 result fills the scenic list, saves a copy through saveJsonBean and continues
        // the chain with hotel page 1. Later pages replace the scenic list only when they carry
        // data.
        HttpManager.getHotelorView(HttpSubscriber(object : OnResultCallBack<ViewPointBean> {
            override fun onSuccess(t: ViewPointBean) {
                hideDialog()
                if (page == 1) {
                    if (themeTourBinderView != null) {
                        themeTourBinderView!!.scenicAdapter.setNewData(t.data)
                    }
                    this@MainFragment.saveJsonBean(t, ViewPointBean::class.java)
                    this@MainFragment.getHotel(2, 1, 10)
                } else {
                    if (t.data != null && t.data.isNotEmpty()) {
                        if (themeTourBinderView != null) {
                            themeTourBinderView!!.scenicAdapter.setNewData(t.data)
                        }
                    }
                }
            }

            override fun onError(code: Int, errorMsg: String) {
                hideDialog()
                if (page == 1) {
                    val viewPointBean = getJsonData(ViewPointBean::class.java)
                    if (viewPointBean != null) {
                        if (themeTourBinderView != null) {
                            themeTourBinderView!!.scenicAdapter.setNewData(viewPointBean.data)
                        }
                    }
                    // Hotels are still requested even when no view points are cached.
                    getHotel(2, 1, 10)
                }
            }

        }, this@MainFragment.lifecycle), type, page, limit)
    }

    // The host must implement OnFragmentInteractionListener or attaching throws. The host is
    // handed to the function-area binder as its listener, creating the binder first if needed.
    override fun onAttach(context: Context?) {
        super.onAttach(context)
        if (context !is OnFragmentInteractionListener) {
            throw RuntimeException("${context!!} must implement OnFragmentInteractionListener")
        }
        if (selectFunareaBinderView != null) {
            selectFunareaBinderView!!.mListener = context
        } else {
            selectFunareaBinderView = SelectFunareaBinderView()
            selectFunareaBinderView!!.mListener = context
        }
    }

    // Stops the client started in initMapConfig; the next onViewCreated creates and starts a new
    // one.
    override fun onDestroyView() {
        super.onDestroyView()
        mLocationClient?.stop()
    }

    override fun onDetach() {
        super.onDetach()
        hideDialog()
    }

    private fun initRaiderView() {
    }

    private fun initViewPoint() {

    }

    // Implemented by the host activity; onAttach stores the host as the function-area binder's
    // mListener.
    interface OnFragmentInteractionListener {
        fun onFragmentInteraction(code: Int)
    }

    // selectHeight stays 0 until initListener computes it; scrollY is the list offset accumulated
    // by the scroll listener and reset by loadRv.
    public var selectHeight = 0
    var scrollY = 0;

    companion object {
        /**
         * Creates a new instance of this fragment with empty arguments.
         */
        fun newInstance() = MainFragment().apply {
            arguments = Bundle()
        }
    }

    // Ignores null fixes, so bdLocation always keeps the last real location.
    inner class MyLocationListener : BDAbstractLocationListener() {
        override fun onReceiveLocation(location: BDLocation?) {
            if (null == location) {
                return
            }
            bdLocation = location
        }
    }
}
