/*
 * Shows a paged, pull-to-refresh list of raider entries fetched through HttpManager.raiderTour
 * into a SocialRaiderAdapter. The first page is requested lazily in onLazyInitView, and
 * onViewCreated binds the adapter and wires up the refresh, load-more and sort listeners. Sort
 * choices arrive on the LiveDataBus channel "two" and are kept in mSort, mapped to request sort
 * "2" for 0 and "4" otherwise. Each request records its page in currentPage up front, and a failed
 * later page rolls it back, so the next load-more retries the failed page.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.fragment

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.jalbenia.wisdomteavel.wisdomteavel.HttpManager
import com.jalbenia.wisdomteavel.wisdomteavel.R
import com.jalbenia.wisdomteavel.wisdomteavel.adapter.SocialRaiderAdapter
import com.jalbenia.wisdomteavel.wisdomteavel.base.BaseFragment
import com.jalbenia.wisdomteavel.wisdomteavel.bean.RaiderBean
import com.jalbenia.wisdomteavel.wisdomteavel.bean.TypeWl
import com.jalbenia.wisdomteavel.wisdomteavel.http.HttpSubscriber
import com.jalbenia.wisdomteavel.wisdomteavel.http.OnResultCallBack
import com.jeremyliao.livedatabus.LiveDataBus
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader

class RaiderFragment : BaseFragment() {
    override fun onLazyInitView(savedInstanceState: Bundle?) {
        // isRefresh is false here, so only this initial load shows the blocking dialog.
        super.onLazyInitView(savedInstanceState)
        getRaiderData(10, 1, false, if (mSort == 0) "2" else "4")
    }

    var mSort = 0

    lateinit var adapter: SocialRaiderAdapter

    var currentPage = 1

    override
    fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_raider, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRaider()
        initListener()
    }

    private fun initListener() {
        view?.findViewById<SmartRefreshLayout>(R.id.refrush_raider)?.setRefreshHeader(ClassicsHeader(context))
        view?.findViewById<SmartRefreshLayout>(R.id.refrush_raider)?.setRefreshFooter(ClassicsFooter(context))
        view?.findViewById<SmartRefreshLayout>(R.id.refrush_raider)?.setOnRefreshListener {
            // Refresh asks for page 1 without the dialog and closes the header at once, without
            // waiting for the response.
            getRaiderData(10, 1, true, if (mSort == 0) "2" else "4")
            it.finishRefresh()
        }
        view?.findViewById<SmartRefreshLayout>(R.id.refrush_raider)?.setOnLoadmoreListener {
            // currentPage is not changed here; getRaiderData stores the new page when the request
            // is made. The footer closes after 200 ms regardless of the response.
            getRaiderData(10, currentPage + 1, true, if (mSort == 0) "2" else "4")
            it.finishLoadmore(200)
        }


        // Sticky delivery replays the last posted sort, so a choice made before this view existed
        // still reloads page 1. A null value, or a sort other than 0 or 1, does nothing.
        LiveDataBus.get().with("two", TypeWl::class.java).observeSticky(viewLifecycleOwner, Observer {
            when (it?.sort) {
                0 -> {
                    mSort = 0
                    getRaiderData(10, 1, true, "2")
                }
                1 -> {
                    mSort = 1
                    getRaiderData(10, 1, true, "4")
                }
            }
        })
    }

    private fun initRaider() {
        view?.findViewById<SmartRefreshLayout>(R.id.refrush_raider)?.setEnableNestedScroll(true)
        view?.findViewById<RecyclerView>(R.id.rw_raider_social)?.layoutManager = LinearLayoutManager(activity!!, LinearLayoutManager.VERTICAL, false)
        adapter = SocialRaiderAdapter(R.layout.item_social_layout)
        // The adapter must be bound before any request callback calls it, or the lateinit access
        // throws.
        adapter.bindToRecyclerView(view?.findViewById<RecyclerView>(R.id.rw_raider_social))
    }

    private fun getRaiderData(limit: Int, page: Int, isRefresh: Boolean, sort: String) {
        // isRefresh only decides whether the blocking dialog appears. It is true for refresh,
        // load-more and sort changes.
        if (!isRefresh) {
            showDialog()
        }
        currentPage = page
        val back = object : OnResultCallBack<RaiderBean> {
            override fun onSuccess(t: RaiderBean) {
                hideDialog()
                // Page 1 replaces the list, which covers refreshes and sort changes. Later pages
                // append their items, and an empty later page changes nothing.
                if (page == 1) {
                    adapter.setNewData(t.data)
                } else {
                    if (t.data.size > 0) {
                        adapter.addData(t.data)
                    }
                }

            }

            override fun onError(code: Int, errorMsg: String) {
                hideDialog()
                // For example, with currentPage at 2, load-more requests page 3 and sets
                // currentPage to 3. If that request fails, currentPage drops back to 2, so the
                // next load-more asks for page 3 again. A failed page 1 leaves currentPage at 1.
                if (page > 1) currentPage = page - 1
                showTipDialog(activity!!, errorMsg)

            }
        }
        HttpManager.raiderTour(HttpSubscriber(back, lifecycle), limit, page, sort)
    }


    companion object {
        fun newInstance(): RaiderFragment {
            // The arguments bundle is empty, and nothing in this class reads arguments.
            val args = Bundle()
            val fragment = RaiderFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
