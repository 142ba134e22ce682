/*
 * Shows a tabbed page of three child fragments under a collapsing app bar, with a search box and a
 * sort popup. onViewCreated builds the pager and tabs before it wires the listeners. tabPositon
 * follows the current page and picks which of the three sort fields the popup reads and writes. A
 * sort choice is stored in that page's field and posted on LiveDataBus under "one", "two" or
 * "three", one key per page. The app bar offset listener switches the search box background and
 * scrim colour when the bar crosses an offset of -200.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.fragment

import com.jalbenia.wisdomteavel.wisdomteavel.app.SERVER_FILE
import android.annotation.SuppressLint
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.design.widget.TabLayout
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.TextView

import com.jalbenia.wisdomteavel.wisdomteavel.R
import com.jalbenia.wisdomteavel.wisdomteavel.adapter.PopWindowAdapter
import com.jalbenia.wisdomteavel.wisdomteavel.base.BaseFragment
import com.jalbenia.wisdomteavel.wisdomteavel.bean.TypeWl
import com.jalbenia.wisdomteavel.wisdomteavel.ui.WebActivity
import com.jalbenia.wisdomteavel.wisdomteavel.utils.AppUtil
import com.jalbenia.wisdomteavel.wisdomteavel.weight.SlectPopWindow
import com.jaeger.library.StatusBarUtil
import com.jeremyliao.livedatabus.LiveDataBus
import kotlinx.android.synthetic.main.fragment_social_new.*

@SuppressLint("ValidFragment")
class SocialNewFragment : BaseFragment() {

    // Records which header style is applied, so the offset listener restyles only when the
    // threshold is crossed and not on every scroll step.
    var isShow: Boolean = false
    var popWindow: SlectPopWindow? = null
    var popAdapter: PopWindowAdapter? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_social_new, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        StatusBarUtil.setTranslucentForImageView(activity, 0, tooBar_community)
        AppUtil.fitIndicatorToText(tab_community)
        initTheme()
        initListener()
    }

    // Both entries are offered on every tab, and an entry's index is the sort type that gets
    // stored and posted.
    var arr = arrayOf("综合排序", "时间排序")


    private fun initListener() {
        btn_sort_community.setOnClickListener {
            var args = Bundle()
            args.putInt("test", 10);
            themeFrgAdapter.getItem(0).arguments = args

            // Each branch hands over the sort type last chosen on that tab. A position outside
            // 0..2 opens no popup.
            when (tabPositon) {
                0 -> initPopSort(arr, sortTypeWl)
                1 -> initPopSort(arr, sortTypeRaider)
                2 -> initPopSort(arr, sortTypeLocal)
            }

        }

        appBar_Community.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                // The offset is 0 when the bar is fully expanded and goes negative as it
                // collapses. At -250 with isShow true the collapsed style is applied once, and a
                // later -150 restores the expanded style. An offset of exactly -200 matches
                // neither branch, so the style stays as it is.
                if (verticalOffset < -200 && isShow) { //折叠且向下滑动
                    isShow = false
                    et_community.setBackgroundResource(R.drawable.shape_community_head)
                    toolbar_layout.setStatusBarScrimColor(activity!!.resources.getColor(R.color.white))
                } else if (!isShow && verticalOffset > -200) { //从折叠到展开
                    isShow = true
                    toolbar_layout.setStatusBarScrimColor(activity!!.resources.getColor(R.color.color_translate))
                    et_community.setBackgroundResource(R.drawable.shape_community_head_two)
                }
            }
        })

        et_community.setOnClickListener {
            WebActivity.goWeb("http://$SERVER_FILE/XDfileserver/travel/website/#/searchresult", activity);
        }
    }

    // Both the page listener and the tab listener write this, so it follows swipes as well as tab
    // taps. It starts at 0.
    var tabPositon = 0
    lateinit var themeFrgAdapter: FragmentStatePagerAdapter
    private fun initTheme() {
        themeFrgAdapter = object : FragmentStatePagerAdapter(childFragmentManager) {
            // Returns the same instance from fragments every time rather than building a new one.
            override fun getItem(position: Int) = fragments[position]
            override fun getCount() = fragments.size
            override fun getPageTitle(position: Int) = pageTitles[position]
        }
        // A limit of 3 on each side keeps all three pages alive.
        pager_community.offscreenPageLimit = 3
        pager_community.setAdapter(themeFrgAdapter)
        pager_community.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                tabPositon = position
            }

        })
        tab_community.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                tabPositon = tab.position
            }


        })
        // Called after the adapter is set, so tab labels come from getPageTitle.
        tab_community.setupWithViewPager(pager_community)
    }

    // The order here must match pageTitles, the when branches and the LiveDataBus keys.
    val fragments = mutableListOf<BaseFragment>(
            CulturalTravelFragment.newInstance(),
            RaiderFragment.newInstance(),
            LocalInfoFragment.newInstance()
   )
    val pageTitles = mutableListOf<String>("文旅活动",
            "游记攻略",
            "本地资讯"
    )


    // Last chosen index into arr for each tab, passed to PopWindowAdapter so the popup reopens
    // with it. Each starts at 0, the first entry.
    var sortTypeWl = 0
    var sortTypeRaider = 0
    var sortTypeLocal = 0
    private fun initPopSort(arr: Array<String>, sortType: Int) {
        // A new popup and adapter are built on every sort click.
        popWindow = SlectPopWindow(activity)
        popAdapter = PopWindowAdapter(activity, arr, sortType)
        popWindow!!.setAdapter(popAdapter)
        popWindow!!.showDropDown(tab_community)
        // The lambda's third argument, also named sortType, shadows the method parameter and is
        // the value that gets stored.
        popWindow!!.setPopOnItemClickListener { parent: AdapterView<*>, view: View, sortType: Int, id: Long ->
            var index = parent.childCount - 1
            if (index >= 0) {
                for (i in 0..index) {
                    var child = parent.getChildAt(i)
                    child.findViewById<ImageView>(R.id.iv_pop_instru_item).visibility = View.GONE
                    parent.getChildAt(i).findViewById<TextView>(R.id.tv_pop_item).setTextColor(activity!!.resources.getColor(R.color.color_unsle_status))
                }
            }
            view.findViewById<ImageView>(R.id.iv_pop_instru_item).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.tv_pop_item).setTextColor(activity!!.resources.getColor(R.color.color_ar_status))
            // For example, on tab 1 picking the second entry stores 1 in sortTypeRaider and posts
            // TypeWl(1) under "two".
            when(tabPositon){
                0->{ sortTypeWl = sortType
                    LiveDataBus.get().with("one").value = TypeWl(sortTypeWl)}
                1->{sortTypeRaider = sortType
                    LiveDataBus.get().with("two").value = TypeWl(sortTypeRaider)}
                2->{sortTypeLocal = sortType
                    LiveDataBus.get().with("three").value = TypeWl(sortTypeLocal)}
            }


            popWindow!!.dismiss()
        }

    }

    // Changing currentItem fires onPageSelected, which updates tabPositon.
    fun selectPosition(position: Int) {
        pager_community.currentItem = position
    }

    companion object {
        /**
         * Attaches an empty Bundle as arguments.
         */
        fun newInstance(): SocialNewFragment {
            return SocialNewFragment().apply {
                arguments = Bundle()
            }
        }

    }

}
