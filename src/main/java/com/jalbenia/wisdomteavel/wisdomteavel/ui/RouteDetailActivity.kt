/*
 * Shows a paged list of generated routes for the travel criteria passed in Intent extras. initView
 * copies the extras into fields, writes a summary line and binds RouteAdapter to the RecyclerView.
 * getRouteData then sends those fields, with a page number, to HttpManager.makeRoute. Page 1
 * replaces the list and later pages are appended to it. Pull-to-refresh resets currentPage to 1,
 * and load-more asks for the next page.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.ui

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.jalbenia.wisdomteavel.wisdomteavel.HttpManager
import com.jalbenia.wisdomteavel.wisdomteavel.R
import com.jalbenia.wisdomteavel.wisdomteavel.adapter.RouteAdapter
import com.jalbenia.wisdomteavel.wisdomteavel.base.BaseWisdomActivity
import com.jalbenia.wisdomteavel.wisdomteavel.bean.RouteMakeBean
import com.jalbenia.wisdomteavel.wisdomteavel.http.HttpSubscriber
import com.jalbenia.wisdomteavel.wisdomteavel.http.OnResultCallBack
import kotlinx.android.synthetic.main.activity_route_detail.*

class RouteDetailActivity : BaseWisdomActivity() {

    // Page most recently requested through load-more; it starts at 1.
    var currentPage = 1
    lateinit var routeAdapter: RouteAdapter
    var singleTitle: String? = null
    var singlePrice: String? = null
    var dayCount: String? = null
    var adultCount: Int = 0
    var childCount: Int = 0
    var articleId: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_route_detail)

        // Must come before getRouteData, which reads the extra fields and fills the lateinit
        // routeAdapter.
        initView()
        getRouteData(1)
        initListener()

    }

    private fun initView() {
        adultCount = intent.getIntExtra("adult", 0)
        childCount = intent.getIntExtra("child", 0)
        articleId = intent.getIntExtra("articleId",0)
        singlePrice = intent.getStringExtra("single")
        dayCount = intent.getStringExtra("dayCount")

        // With adult 2, child 1, dayCount "3" and single "500" this reads "2成人1儿童，3天  500预算 等".
        // When both counts are 0 the people part becomes 不限人数, and an empty days or price value
        // uses its 不限 text.
        tv_sleInfo_detail.text = ((if (adultCount == 0 && childCount == 0)
            "不限人数 ," else adultCount.toString() + "成人" + childCount + "儿童，") + (if (dayCount.isNullOrEmpty()) "不限天数" else dayCount + "天") + "  " +
                (if (singlePrice.isNullOrEmpty()) "不限" else singlePrice) + "预算 " + "等")
        rw_routeDetail.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        routeAdapter = RouteAdapter(R.layout.item_theme_layoutt)
        routeAdapter.openLoadAnimation(1)
        routeAdapter.bindToRecyclerView(rw_routeDetail)
    }

    private fun initListener() {
        iv_back_routeDetail.setOnClickListener {
            finish()
        }

        button.setOnClickListener {
            finish()
        }

        refrush_routeDetail.setOnRefreshListener {
            // 刷新后从第一页重新分页
            currentPage = 1
            getRouteData(1)
            // finishRefresh is called right away and does not wait for the request to return.
            it.finishRefresh()
        }
        refrush_routeDetail.setOnLoadmoreListener {
            // The page number rises before the request; a failed request rolls it back in onError,
            // an empty page does not.
            getRouteData(++currentPage)
            // The load-more animation ends after 200 ms, whether or not the request has answered.
            it.finishLoadmore(200)
        }

        tv_modify_routeSle.setOnClickListener {
            finish()
        }

    }

    private fun getRouteData(page: Int) {
        // Only the first page shows the blocking dialog, but every result calls hideDialog.
        if(page==1){
            showDialog()
        }
        // The criteria fields and the requested page are passed positionally, in the order that
        // makeRoute takes them.
        HttpManager.makeRoute(HttpSubscriber(object : OnResultCallBack<RouteMakeBean> {
            override fun onSuccess(t: RouteMakeBean) {
                hideDialog()
                if (page == 1) {
                    routeAdapter.setNewData(t.data)
                    // The empty-state view shows for an empty first page and hides again when a
                    // refresh brings routes.
                    ll_route_showError.visibility = if (t.data.isEmpty()) View.VISIBLE else View.GONE
                } else {
                    // An empty later page adds nothing, and currentPage stays advanced.
                    if (t.data.isNotEmpty() && t.data.size > 0) {
                        routeAdapter.addData(t.data)
                    }
                }
            }

            override fun onError(code: Int, errorMsg: String) {
                hideDialog()
                if (currentPage > 1) currentPage--
                showErrorDialog(this@RouteDetailActivity, errorMsg)
            }
        }, lifecycle),adultCount,singlePrice,childCount,dayCount,10,page,1,2,articleId)
    }


}
