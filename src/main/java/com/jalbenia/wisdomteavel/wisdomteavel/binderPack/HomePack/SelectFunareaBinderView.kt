/*
 * Builds the home function-area row: a five-column grid of shortcut tiles plus two weather lines.
 * Weather entries are held in bean and filled asynchronously by getWeatcherInfo. upLoadWather
 * writes them into the TextViews captured by the latest intoView, so the text appears whichever of
 * fetch and bind finishes second. Tiles either start an Intent or run a lambda. mListener is
 * lateinit and must be assigned before the 资讯 or 攻略 tile is tapped, or Kotlin throws
 * UninitializedPropertyAccessException.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.binderPack.HomePack

import com.jalbenia.wisdomteavel.wisdomteavel.app.SERVER_FILE
import android.app.Activity
import android.arch.lifecycle.Lifecycle
import android.content.Intent
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.jalbenia.wisdomteavel.wisdomteavel.HttpManager
import com.jalbenia.wisdomteavel.wisdomteavel.R
import com.jalbenia.wisdomteavel.wisdomteavel.adapter.HomeFunAreaAdapter
import com.jalbenia.wisdomteavel.wisdomteavel.bean.BannerBean
import com.jalbenia.wisdomteavel.wisdomteavel.bean.HomeTitleFunAreaBean
import com.jalbenia.wisdomteavel.wisdomteavel.bean.WeatherBean
import com.jalbenia.wisdomteavel.wisdomteavel.binderPack.BaseBinderView
import com.jalbenia.wisdomteavel.wisdomteavel.fragment.MainFragment
import com.jalbenia.wisdomteavel.wisdomteavel.http.HttpSubscriber
import com.jalbenia.wisdomteavel.wisdomteavel.http.OnResultCallBack
import com.jalbenia.wisdomteavel.wisdomteavel.ui.ActiveActivity
import com.jalbenia.wisdomteavel.wisdomteavel.ui.ConvenientServiceActivity
import com.jalbenia.wisdomteavel.wisdomteavel.ui.SelectRouteActivity
import com.jalbenia.wisdomteavel.wisdomteavel.ui.SelfServiceActivity
import com.jalbenia.wisdomteavel.wisdomteavel.ui.ViewPointActivity
import com.jalbenia.wisdomteavel.wisdomteavel.ui.VrTravelActivity
import com.jalbenia.wisdomteavel.wisdomteavel.ui.WebActivity
import com.jalbenia.wisdomteavel.wisdomteavel.utils.MyTextUtils
import com.chad.library.adapter.base.BaseViewHolder

import java.util.ArrayList

class SelectFunareaBinderView : BaseBinderView() {
    override fun getViewId(): Int = R.layout.item_main_funarea
    lateinit var mListener: MainFragment.OnFragmentInteractionListener
    /**
     * These hold the views from the most recent bind and stay null before the first one, and
     * upLoadWather skips a null view.
     */
    var today_weather: TextView? = null
    var nextday_weather: TextView? = null
    var res: List<BannerBean.DataBean>? = ArrayList()
    /**
     * Index 0 feeds today's line and index 1 the next-day line, and any further entries are
     * ignored.
     */
    var bean: List<WeatherBean.DataBean> = ArrayList()

    override fun intoView(pos: Int, holder: BaseViewHolder, activity: Activity?) {
        val view = holder.getView<RecyclerView>(R.id.rv_funarea)
        holder.getView<View>(R.id.weather_f)
        today_weather = holder.getView<TextView>(R.id.today_weather)
        nextday_weather = holder.getView<TextView>(R.id.nextday_weather)
        // The check re-renders weather that arrived earlier into freshly bound views, and when no
        // data has arrived yet the previous text is left as it is.
        if (bean.size > 0) {
            upLoadWather()
        }
        // The layout manager and adapter are recreated and the tile list rebuilt on every bind.
        getFunArea(view)
    }

    private fun getFunArea(rv_funarea: RecyclerView) {
        val context = rv_funarea.context
        // Ten tiles in five columns fill two rows of five.
        rv_funarea.layoutManager = GridLayoutManager(context, 5)
        val homeFunAreaAdapter = HomeFunAreaAdapter()
        homeFunAreaAdapter.bindToRecyclerView(rv_funarea)
        val list = mutableListOf<HomeTitleFunAreaBean>()
        list.apply {
            // The scenic and hotel tiles open the same activity, told apart only by the "type"
            // extra: 0 for scenic spots and 1 for hotels.
            var selectViewPoint = Intent(context, ViewPointActivity::class.java)
            selectViewPoint.putExtra("type", 0)
            var selectHotel = Intent(context, ViewPointActivity::class.java)
            selectHotel.putExtra("type", 1)
            add(HomeTitleFunAreaBean(R.mipmap.icon_home_small_scenic, "景区", selectViewPoint))
            add(HomeTitleFunAreaBean(R.mipmap.icon_home_small_hotel, "酒店", selectHotel))
            add(
                    HomeTitleFunAreaBean(
                            R.mipmap.icon_home_small_theme, "主题游"
                    ) {
                        WebActivity.goWeb("http://$SERVER_FILE/XDfileserver/travel/website/#/themelist", context)
                    }
            )
            add(
                    HomeTitleFunAreaBean(R.mipmap.icon_home_small_activity, "活动", Intent(context, ActiveActivity::class.java))
            )
            add(HomeTitleFunAreaBean(R.mipmap.icon_home_small_news, "资讯") {
                // The 资讯 tile passes 1 to the fragment listener and the 攻略 tile passes 2.
                mListener.onFragmentInteraction(1)
            })
            add(HomeTitleFunAreaBean(R.mipmap.icon_home_small_vr, "vr旅游", Intent(context, VrTravelActivity::class.java)))
            add(HomeTitleFunAreaBean(R.mipmap.icon_home_small_commentary, "解说", Intent(context, SelfServiceActivity::class.java)))
            add(HomeTitleFunAreaBean(R.mipmap.icon_home_small_convenient, "便民", Intent(context, ConvenientServiceActivity::class.java)))
            add(HomeTitleFunAreaBean(R.mipmap.icon_home_small_route, "路线", Intent(context, SelectRouteActivity::class.java)))
            add(
                    HomeTitleFunAreaBean(R.mipmap.icon_home_small_strategy, "攻略") {
                        mListener.onFragmentInteraction(2)
                    }
            )
        }
        // setNewData replaces whatever the adapter held, so rebinding never stacks duplicate
        // tiles.
        homeFunAreaAdapter.setNewData(list)
    }

    /**
     * Today's line is filled when at least one entry exists, the next-day line when at least two;
     * otherwise each line is cleared.
     */
    fun upLoadWather() {
        if (today_weather != null) {
            if (bean.size > 0) {
                // For example, dayweather "晴", nighttemp 10 and daytemp 20 render as "晴  10-20℃",
                // with the night temperature first.
                today_weather!!.text =
                        MyTextUtils.getNotNullString(bean.get(0).dayweather) + "  " + bean.get(0).nighttemp + "-" + bean.get(0).daytemp + "℃"
            } else {
                today_weather!!.text = ""
            }
        }
        if (nextday_weather != null) {
            if (bean.size > 1) {
                nextday_weather!!.text =
                        MyTextUtils.getNotNullString(bean.get(1).dayweather) + "  " + bean.get(1).nighttemp + "-" + bean.get(1).daytemp + "℃"
            } else {
                nextday_weather!!.text = ""
            }
        }
    }

    /**
     * The subscriber is tied to the given Lifecycle. The final argument is passed through to
     * HttpManager unchanged.
     */
    fun getWeatcherInfo(lifecycle: Lifecycle) {
        HttpManager.getWeatherInfo(HttpSubscriber(object : OnResultCallBack<WeatherBean> {
            override fun onSuccess(t: WeatherBean) {
                // A response with null data keeps the previous entries, and onError does nothing,
                // so the lines keep their old text.
                if (t.data != null) {
                    bean = t.data
                    upLoadWather()
                }
            }

            override fun onError(code: Int, errorMsg: String) {

            }
        }, lifecycle), 231)
    }
}
