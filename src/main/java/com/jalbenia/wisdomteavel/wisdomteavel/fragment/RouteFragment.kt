/*
 * Shows a vertical list of theme tours, fetched page by page at ten per request. onViewCreated
 * sets up the list and its adapter and loads page 1. It then connects pull-to-refresh and
 * load-more to getThemeTourData, and both listeners share currentPage with that method. Page 1
 * results replace the adapter's data, and a progress dialog shows while page 1 loads. Later pages
 * are appended, and a failed later page moves currentPage back so the next load-more asks for the
 * same page again.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jalbenia.wisdomteavel.wisdomteavel.HttpManager
import com.jalbenia.wisdomteavel.wisdomteavel.R
import com.jalbenia.wisdomteavel.wisdomteavel.adapter.ThemeFunAdapter
import com.jalbenia.wisdomteavel.wisdomteavel.base.BaseFragment
import com.jalbenia.wisdomteavel.wisdomteavel.bean.ThemeBean
import com.jalbenia.wisdomteavel.wisdomteavel.http.HttpSubscriber
import com.jalbenia.wisdomteavel.wisdomteavel.http.OnResultCallBack
import com.chad.library.adapter.base.BaseQuickAdapter
import kotlinx.android.synthetic.main.fragment_route.*

class RouteFragment: BaseFragment(){
    lateinit var themeAdapter: ThemeFunAdapter
    // Page counter for paging: starts at 1, a refresh resets it to 1, and load-more increments it
    // before requesting; a failed load-more lowers it again.
    var  currentPage =1
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =       inflater.inflate(R.layout.fragment_route, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rw_routeFrg.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        // Nested scrolling is turned off, so the list does not send nested scroll events to a
        // parent.
        rw_routeFrg.isNestedScrollingEnabled = false
        themeAdapter = ThemeFunAdapter(R.layout.item_theme_layoutt)
        themeAdapter.bindToRecyclerView(rw_routeFrg)
        themeAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN)
        // With isFirstOnly(false) the fade-in plays each time an item appears, not only the first
        // time.
        themeAdapter.isFirstOnly(false)


        getThemeTourData(10,1,"")

        refrush_RouteFrg.setOnRefreshListener{
            currentPage = 1
            getThemeTourData(10,1,"")
            // finishRefresh is called as soon as the request starts rather than when it returns,
            // so the refresh indicator closes before the data arrives.
            it.finishRefresh()

        }
        refrush_RouteFrg.setOnLoadmoreListener {

            // The pre-increment sends the next page number: starting from page 1, the request asks
            // for page 2 and currentPage becomes 2.
            getThemeTourData(10,++currentPage,"")
            it.finishLoadmore(200)
        }

    }


    private fun getThemeTourData(limit: Int, page: Int, dateGame: String) {
       if (page ==1){
           showDialog()
       }
        HttpManager.themeTour(HttpSubscriber(object : OnResultCallBack<ThemeBean> {
            override fun onSuccess(t: ThemeBean) {
                hideDialog()
                if (page == 1) {
                    themeAdapter.setNewData(t.data);
                } else if (t.data.size > 0) {
                    themeAdapter.addData(t.data)
                }
            }

            override fun onError(code: Int, errorMsg: String) {
                hideDialog()
                if (page > 1) currentPage--
                showErrorDialog(activity!!, errorMsg)
            }
        }, this.lifecycle), limit, page, dateGame, "2", "")

    }

    companion object {
       fun newInstance(): RouteFragment {
           val fragment: RouteFragment = RouteFragment()
           val args = Bundle()
           fragment.arguments = args
           return fragment
       }
   }

}
