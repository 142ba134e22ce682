/*
 * Shows a horizontal strip of city pictures and two sections of HTML text with an image, all
 * loaded from the server, and runs a Baidu location client while the view exists. onLazyInitView
 * asks for the first picture page and both text sections. onViewCreated builds the list, its
 * header and the click handlers, then starts location updates. mCurrentPage and isLoadingMore are
 * shared between the scroll listener, which asks for later pages, and the callbacks in getCityPic.
 * The first picture page is cached when it arrives and read back from the cache when that request
 * fails.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.fragment

import com.jalbenia.wisdomteavel.wisdomteavel.app.SERVER_FILE
import android.content.Context
import android.location.LocationManager
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.jalbenia.wisdomteavel.wisdomteavel.HttpManager
import com.jalbenia.wisdomteavel.wisdomteavel.R
import com.jalbenia.wisdomteavel.wisdomteavel.adapter.ImpressAdapter
import com.jalbenia.wisdomteavel.wisdomteavel.app.isSlideBottom
import com.jalbenia.wisdomteavel.wisdomteavel.app.setViewClick
import com.jalbenia.wisdomteavel.wisdomteavel.base.BaseFragment
import com.jalbenia.wisdomteavel.wisdomteavel.bean.CityPicBean
import com.jalbenia.wisdomteavel.wisdomteavel.bean.ImPressBean
import com.jalbenia.wisdomteavel.wisdomteavel.http.HttpSubscriber
import com.jalbenia.wisdomteavel.wisdomteavel.http.OnResultCallBack
import com.jalbenia.wisdomteavel.wisdomteavel.ui.GalleryActivity
import com.jalbenia.wisdomteavel.wisdomteavel.ui.ImageViewActivity
import com.jalbenia.wisdomteavel.wisdomteavel.ui.WebActivity
import com.jalbenia.wisdomteavel.wisdomteavel.utils.GlideUtils
import com.jalbenia.wisdomteavel.wisdomteavel.utils.NetUtil
import com.jaeger.library.StatusBarUtil

import kotlinx.android.synthetic.main.fragment_im_press.*
import org.jetbrains.anko.startActivity

class ImPressFragment : BaseFragment() {
    lateinit var impressAdapter: ImpressAdapter
    /**
     * Stays 0 until the first page arrives, then holds the next page to request. Because the
     * scroll listener needs a value above 1, no further page is requested before page 1 has
     * succeeded.
     */
    var mCurrentPage = 0
    /**
     * Set by the scroll listener and cleared in both callbacks of getCityPic, so a failed request
     * does not block later ones.
     */
    var isLoadingMore = false
    var headerView : View ?= null
    var bdLocation: BDLocation? = null
    private var locationManager: LocationManager? = null
    private var mListener: MainFragment.OnFragmentInteractionListener? = null
    private var mParam1: String? = null
    private var mCityBean: CityPicBean? = null
    var mLocationClient: LocationClient? = null
    /**
     * Null until the type 1 section has loaded; the play handlers pass it to WebActivity as it is.
     */
    var voicePath: String? = null
    companion object {
        private val ARG_PARAM1 = "impress_paramas"

        /**
         * The bundle carries no ARG_PARAM1, so onCreate leaves mParam1 null.
         */
        fun newInstance(): ImPressFragment {
            val fragment = ImPressFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            mParam1 = arguments!!.getString(ARG_PARAM1)
        }
    }
    override fun onLazyInitView(savedInstanceState: Bundle?) {

        super.onLazyInitView(savedInstanceState)
        //获取城市风采图片 并缓存 第一页先获取网络 获取不到 从缓存中取
        getCityPic(1, 15)
        getImpressInfo(1)//跟随恩施
        getImpressInfo(2)//特色恩施

    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_im_press, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()//恩施风采
        initListener()
        locationManager = activity!!.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
        initMapConfig()
    }

    /**
     * 地图配置
     */
    private fun initMapConfig() {
        // A new client is made each time the view is created, and onDestroyView stops it, so
        // location updates follow the view's lifetime rather than the fragment's.
        mLocationClient = LocationClient(activity)
        val option = LocationClientOption()
        option.openGps = true // 打开gps
        option.setCoorType("bd09ll") // 设置坐标类型
        // With a 1000 ms interval, fixes keep arriving about once a second until stop is called.
        option.scanSpan = 1000 // 设置发起定位请求的间隔时间为1000ms
        option.locationMode = LocationClientOption.LocationMode.Hight_Accuracy
        mLocationClient?.locOption = option
        mLocationClient?.registerLocationListener(MyLocationListener())
        mLocationClient?.start()

    }

    override fun onDestroyView() {
        super.onDestroyView()
        mLocationClient?.stop()
    }

    private fun initListener() {
        tv_scanImgFrg.setOnClickListener {
            activity!!.startActivity<GalleryActivity>()
        }
        // The same handler is attached to both the text and the icon.
        setViewClick(activity!!, View.OnClickListener {
            WebActivity.goWeb(voicePath, activity!!)
        }, tv_play_show, iv_play_imressFrg)
        setViewClick(activity!!, View.OnClickListener {
            // A maxLines value of 6 is taken to mean collapsed. With any other value, such as an
            // initial layout value, the first tap collapses the text to 6 lines instead of
            // expanding it.
            if (tv_impress_Intro.maxLines == 6){
                tv_impress_Intro.maxLines = Integer.MAX_VALUE

                iv_switch_Intro.setImageResource(R.drawable.img_fold);
                tvSwitch_Intro.setText("收起");
                tvSwitch_Intro.setTextColor(activity!!.resources.getColor(R.color.color_ratingBar))
            }else{
                tv_impress_Intro.maxLines = 6
                iv_switch_Intro.setImageResource(R.drawable.img_expand);

                tvSwitch_Intro.setText("显示全部");
                tvSwitch_Intro.setTextColor(activity!!.resources.getColor(R.color.color_showAll))
            }
        }, iv_switch_Intro, tvSwitch_Intro)

        setViewClick(activity!!, View.OnClickListener {
            // Same toggle as the intro section, but with its own views and expand label.
            if (tv_feature_impress.maxLines == 6){
                tv_feature_impress.maxLines = Integer.MAX_VALUE
                tv_feature_fold.setText("收起");
                tv_feature_fold.setTextColor(activity!!.resources.getColor(R.color.color_ratingBar))
                iv_switch_feature.setImageResource(R.drawable.img_fold);
            }else{
                tv_feature_impress.maxLines = 6
                tv_feature_fold.setText("展开全部")
                tv_feature_fold.setTextColor(activity!!.resources.getColor(R.color.color_showAll))
                iv_switch_feature.setImageResource(R.drawable.img_expand);
            }

        }, tv_feature_fold, iv_switch_feature)


        // Opens the viewer at the tapped position with mCityBean. Only a successful first page
        // sets mCityBean, so after a cache fallback a tap does nothing.
        impressAdapter.setOnItemClickListener { adapter, view, i ->
            if (mCityBean != null) {
                activity!!.startActivity<ImageViewActivity>("index" to i, "Datas" to mCityBean!!)
            }
        }

        // The value 3 reaches the host only when onAttach found that it implements the listener.
        headerView?.setOnClickListener {
            mListener?.onFragmentInteraction(3)
        }

        rw_impressFrg.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                //滚动到底部时加载下一页
                if (rw_impressFrg.isSlideBottom() && mCurrentPage > 1 && !isLoadingMore) {
                    isLoadingMore = true
                    getCityPic(mCurrentPage, 15);
                }
            }
        })
    }

    fun initView() {
        StatusBarUtil.setTranslucentForImageView(activity, 0, null)//透明状态栏
        if (NetUtil.isWifi(activity)) {//是否是wifi网络
            tv_sizeVoice.visibility = View.GONE
        } else {
            tv_sizeVoice.visibility = View.VISIBLE
        }

        rw_impressFrg.layoutManager = LinearLayoutManager(activity!!, LinearLayout.HORIZONTAL, false)//设置布局

        // The list is passed only for layout parameters. attachToRoot is false, so the adapter's
        // header call is what places the view.
        headerView = LayoutInflater.from(activity).inflate(R.layout.item_impress_head_layout, rw_impressFrg, false)

        //设置图片集合展示
        impressAdapter = ImpressAdapter(R.layout.item_impress_layout)
        // The header must be added before bindToRecyclerView, since binding is what connects the
        // adapter to the list. impressAdapter is lateinit, so getCityPic's callbacks need initView
        // to have run first.
        impressAdapter!!.addHeaderView(headerView, 1, LinearLayout.HORIZONTAL)
        impressAdapter!!.bindToRecyclerView(rw_impressFrg)

    }


    /**
     * 获取城市风采图片
     *
     * @param page
     * @param limit
     */
    private fun getCityPic(page: Int, limit: Int) {
        // Only the first page shows the dialog, but both callbacks hide it for every page.
        if (page == 1) {
            showDialog()
        }
        HttpManager.getCityPic(HttpSubscriber(object : OnResultCallBack<CityPicBean> {
            override fun onSuccess(t: CityPicBean) {
                hideDialog()
                isLoadingMore = false
                // Page 1 replaces all data, resets paging to 2 and keeps the response both for
                // item taps and for the cache.
                if (page == 1) {
                    mCurrentPage = 2
                    mCityBean = t
                    impressAdapter.setNewData(t.data)
                    saveJsonBean(t,CityPicBean::class.java)//缓存到本地
                } else {
                    // Later pages are appended only when they have items, so an empty page marks
                    // the end without changing the list.
                    if (t.data.isNotEmpty()) {
                        mCurrentPage++
                        impressAdapter!!.addData(t.data)
                    }
                }
            }

            override fun onError(code: Int, errorMsg: String) {
                hideDialog()
                isLoadingMore = false
                // Only the first page falls back to the cache. A failed later page leaves the list
                // and the counter unchanged, so the next scroll retries the same page.
                if (page == 1) {
                    val jsonData: CityPicBean? = getJsonData(CityPicBean::class.java)
                    if (jsonData != null) {
                        impressAdapter.setNewData(jsonData.data)
                    }
                }
            }
        }, lifecycle), "1", page, limit)

    }

    /**
     * 获取详细信息
     */
    private fun getImpressInfo(type :Int) {
        // type chooses which section is filled: 1 fills the intro with its audio link, and any
        // other value fills the feature section. onError does nothing, so a failed section keeps
        // its layout defaults.
        HttpManager.getImpressInfo(HttpSubscriber(object : OnResultCallBack<ImPressBean> {
            override fun onSuccess(t: ImPressBean) {
                 if (type == 1){//跟随恩施
                     // The stored path is built from videoPath, while the image below is fetched
                     // through a different file URL made from the image id.
                     voicePath  = "http://$SERVER_FILE/anonVerify/account/file/path?filePath=${t.data.videoPath}"
                     textView28.setText(t.data.theme)
                     GlideUtils.loadUrlImage("http://$SERVER_FILE/apiprod/anonVerify/account/file/url?fileId=${t.data.image}",iv_info_impress)
                     // LinkMovementMethod is set so that links in the HTML content can be tapped.
                     tv_impress_Intro.setMovementMethod(LinkMovementMethod.getInstance())
                     tv_impress_Intro.setText(Html.fromHtml(t.data.content))

                 }else{//恩施特色
                     textView31.setText(t.data.theme)
                     GlideUtils.loadUrlImage("http://$SERVER_FILE/apiprod/anonVerify/account/file/url?fileId=${t.data.image}",iv_feature_impress)
                     tv_feature_impress.setMovementMethod(LinkMovementMethod.getInstance())
                     tv_feature_impress.setText(Html.fromHtml(t.data.content))
                 }
            }

            override fun onError(code: Int, errorMsg: String) {

            }
        }, lifecycle),type)

    }


    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // A host that does not implement the interface leaves mListener null, so header taps are
        // ignored.
        if (context is MainFragment.OnFragmentInteractionListener) {
            mListener = context
        }
    }



    /**
     * 实现定位回调
     */
    inner class MyLocationListener : BDAbstractLocationListener() {
        override fun onReceiveLocation(location: BDLocation?) {
            // A null fix is dropped, so bdLocation keeps the last good location.
            if (location == null) {
                return
            }
            bdLocation = location
        }

    }
}
