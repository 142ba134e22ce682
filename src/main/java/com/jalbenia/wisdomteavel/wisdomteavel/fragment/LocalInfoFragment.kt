/*
 * Shows a paged, pull-to-refresh list of theme tour items fetched through HttpManager.themeTour
 * into a LocalInfoAdapter. The first page is requested lazily in onLazyInitView, while
 * onViewCreated binds the adapter and wires up the refresh, load-more and sort listeners. Sort
 * choices posted on the LiveDataBus channel "three" set mSort, which maps 0 to request sort "2"
 * and any other value to "4" for later refreshes and load-mores. currentPage is shared by the
 * load-more listener, which advances it, and the success callback, which resets it on a first-page
 * load.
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
import com.jalbenia.wisdomteavel.wisdomteavel.adapter.LocalInfoAdapter
import com.jalbenia.wisdomteavel.wisdomteavel.base.BaseFragment
import com.jalbenia.wisdomteavel.wisdomteavel.bean.ThemeBean
import com.jalbenia.wisdomteavel.wisdomteavel.bean.TypeWl
import com.jalbenia.wisdomteavel.wisdomteavel.http.HttpSubscriber
import com.jalbenia.wisdomteavel.wisdomteavel.http.OnResultCallBack
import com.jeremyliao.livedatabus.LiveDataBus
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader

class LocalInfoFragment : BaseFragment() {
    /**
     * The adapter is bound in initLocalInfo and must be set before any request callback runs, or
     * the lateinit access throws.
     */
    lateinit var adapter: LocalInfoAdapter
    var mSort: Int = 0
    /**
     * Holds the last page requested. Load-more advances it, and a successful page-1 load resets it
     * to 1.
     */
    var currentPage = 1
    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        getLocalInfo(10, 1, if (mSort == 0) "2" else "4")
    }

    override
    fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_localinfo, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initLocalInfo()
        initListener()
    }

    private fun initLocalInfo() {
        adapter = LocalInfoAdapter(R.layout.item_active_layout)
        view?.findViewById<RecyclerView>(R.id.rw_localInfo)?.layoutManager = LinearLayoutManager(activity!!, LinearLayoutManager.VERTICAL, false)
        adapter.bindToRecyclerView(view?.findViewById(R.id.rw_localInfo))

    }

    private fun initListener() {
        view?.findViewById<SmartRefreshLayout>(R.id.refrush_localInfo)?.setRefreshHeader(ClassicsHeader(context))
        view?.findViewById<SmartRefreshLayout>(R.id.refrush_localInfo)?.setRefreshFooter(ClassicsFooter(context))
        // Refresh restarts from page 1. For example, after two load-mores currentPage is 3 and
        // becomes 1 here. The header is closed at once without waiting for the response.
        view?.findViewById<SmartRefreshLayout>(R.id.refrush_localInfo)?.setOnRefreshListener {
            currentPage = 1
            getLocalInfo(10, 1, if (mSort == 0) "2" else "4")
            it.finishRefresh()
        }
        view?.findViewById<SmartRefreshLayout>(R.id.refrush_localInfo)?.setOnLoadmoreListener {
            // The prefix ++ advances currentPage before the request, so from page 1 this asks for
            // page 2. The footer closes after 200 ms whatever the response.
            getLocalInfo(10, ++currentPage, if (mSort == 0) "2" else "4")
            it.finishLoadmore(200)
        }

        // observeSticky also delivers the last value posted, so a sort chosen before this view
        // existed still triggers a reload. Binding to viewLifecycleOwner stops delivery when the
        // view goes away. A null value, or a sort other than 0 or 1, matches no branch and does
        // nothing.
        LiveDataBus.get().with("three", TypeWl::class.java).observeSticky(viewLifecycleOwner, Observer {
            when (it?.sort) {
                0 -> {
                    mSort = 0
                    getLocalInfo(10, 1, "2")
                }
                1 -> {
                    mSort = 1
                    getLocalInfo(10, 1, "4")
                }
            }
        })
    }

    /**
     * Only page 1 shows the blocking dialog and replaces the list. Later pages append their items,
     * and an empty later page leaves the list unchanged. Both outcomes hide the dialog, and an
     * error message is shown with showTipDialog.
     */
    private fun getLocalInfo(limit: Int, page: Int, sort: String) {
        if (page == 1) {
            showDialog()
        }
        val back = object : OnResultCallBack<ThemeBean> {
            override fun onSuccess(t: ThemeBean) {
                hideDialog()
                if (page == 1) {
                    adapter.setNewData(t.data)
                    currentPage = 1
                } else {
                    if (t.data.size > 0) {
                        adapter.addData(t.data)
                    }
                }

            }

            override fun onError(code: Int, errorMsg: String) {
                hideDialog()
                showTipDialog(activity!!, errorMsg)
            }
        }
        HttpManager.themeTour(HttpSubscriber(back, this.lifecycle), limit, page, "", "1", sort)
    }

    companion object {
        fun newInstance(): LocalInfoFragment {
            return LocalInfoFragment()
        }
    }
}
