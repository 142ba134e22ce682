/*
 * Shows a paged, pull-to-refresh list bound to HotelAdapter and filled through
 * HttpManager.getViewPoint. onLazyInitView loads page 1 with a loading dialog. Pulling down
 * reloads page 1 without the dialog, and pulling up asks for the next page. currentPage is the
 * shared state: the load-more listener raises it, a failed later page lowers it, and a successful
 * page 1 resets it to 1. Page 1 replaces the adapter's data, and later pages are appended.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jalbenia.wisdomteavel.wisdomteavel.HttpManager
import com.jalbenia.wisdomteavel.wisdomteavel.R
import com.jalbenia.wisdomteavel.wisdomteavel.adapter.HotelAdapter
import com.jalbenia.wisdomteavel.wisdomteavel.base.BaseFragment
import com.jalbenia.wisdomteavel.wisdomteavel.bean.ViewPointBean
import com.jalbenia.wisdomteavel.wisdomteavel.http.HttpSubscriber
import com.jalbenia.wisdomteavel.wisdomteavel.http.OnResultCallBack
import com.jalbenia.wisdomteavel.wisdomteavel.weight.XRecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader

class ViewHotelfragment : BaseFragment() {
    lateinit var adapter: HotelAdapter
    /**
     * Last page asked for by load more. It starts at 1 because the first load is page 1.
     */
    var currentPage = 1

    companion object {
        fun newInstance() = ViewHotelfragment()
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)

        getViewPoint(1, false)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_view_point, container, false)
    }

    /**
     * The adapter is created here, so the callbacks of the request started from onLazyInitView
     * rely on this having run before they touch adapter.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        adapter = HotelAdapter(R.layout.item_hotel_ac_layout)
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN)
        requireView().findViewById<XRecyclerView>(R.id.rw_viewPointFrg).layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
        adapter.bindToRecyclerView(requireView().findViewById<XRecyclerView>(R.id.rw_viewPointFrg))

        requireView().findViewById<SmartRefreshLayout>(R.id.refrush_viewPoint).setOnRefreshListener {
            getViewPoint(1, true)
            // Ends the refresh animation right away, without waiting for the response.
            requireView().findViewById<SmartRefreshLayout>(R.id.refrush_viewPoint).finishRefresh()
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.refrush_viewPoint).setOnLoadmoreListener {
            // The counter is raised before the request and lowered again if it fails, so the next
            // attempt asks for the same page.
            getViewPoint(++currentPage, true)
            // Ends the load-more animation after a 200 ms delay, again without waiting for the
            // response.
            requireView().findViewById<SmartRefreshLayout>(R.id.refrush_viewPoint).finishLoadmore(200)
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.refrush_viewPoint).setRefreshHeader(ClassicsHeader(context))
        requireView().findViewById<SmartRefreshLayout>(R.id.refrush_viewPoint).setRefreshFooter(ClassicsFooter(context))
    }

    private fun getViewPoint(page: Int, isRefresh: Boolean) {
        // Only the first, non-refresh load opens the dialog. Refreshes and later pages show the
        // refresh header or footer set below instead.
        if (page == 1 && !isRefresh) {
            showDialog()
        }
        // The arguments 2 and "grade" are where this call differs from ViewPointFragment's, which
        // passes 1 and an empty string.
        HttpManager.getViewPoint(HttpSubscriber(object : OnResultCallBack<ViewPointBean> {
            override fun onSuccess(t: ViewPointBean) {
                hideDialog()
                // A page-1 result replaces the list even when t.data is null. It also resets the
                // counter, so load more after a refresh continues from page 2.
                if (page == 1) {
                    adapter.setNewData(t.data)
                    currentPage = 1
                } else {
                    // A null data on a later page leaves the list unchanged and keeps currentPage
                    // at the value the listener raised it to.
                    if (t.data != null)
                        adapter.addData(t.data)
                }
            }

            override fun onError(code: Int, errorMsg: String) {
                Log.e("jiudian onError", "-------=" + errorMsg)
                hideDialog()
                // Example: currentPage is 3, load more asks for page 4, and the request fails.
                // currentPage goes back to 3, so the next pull asks for page 4 again. A failed
                // page 1 leaves the counter as it is.
                if (page > 1) currentPage--

                showErrorDialog(requireActivity(), errorMsg)
            }
        }, lifecycle), 2, page, 10, "grade")
    }
}
