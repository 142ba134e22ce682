/*
 * Shows a paged, pull-to-refresh list bound to ViewPointAdapter. It follows the same flow as
 * ViewHotelfragment, with its own adapter, row layout and request arguments. onLazyInitView loads
 * page 1 behind a dialog, the refresh listener reloads page 1, and the load-more listener moves
 * currentPage forward. getViewPoint's callbacks either replace or extend the adapter's data, or
 * undo the page step on failure.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jalbenia.wisdomteavel.wisdomteavel.HttpManager
import com.jalbenia.wisdomteavel.wisdomteavel.R
import com.jalbenia.wisdomteavel.wisdomteavel.adapter.ViewPointAdapter
import com.jalbenia.wisdomteavel.wisdomteavel.base.BaseFragment
import com.jalbenia.wisdomteavel.wisdomteavel.bean.ViewPointBean
import com.jalbenia.wisdomteavel.wisdomteavel.http.HttpSubscriber
import com.jalbenia.wisdomteavel.wisdomteavel.http.OnResultCallBack
import com.jalbenia.wisdomteavel.wisdomteavel.weight.XRecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader

class ViewPointFragment : BaseFragment() {
    lateinit var adapter: ViewPointAdapter
    /**
     * Highest page asked for by load more. The initial load and refresh pass page 1 directly and
     * reset this only when they succeed.
     */
    var currentPage = 1

    companion object {
        fun newInstance() = ViewPointFragment()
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
     * Views are looked up with requireView, which works here because onCreateView has already
     * returned the layout.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        adapter = ViewPointAdapter(R.layout.item_viewpiont_layout)
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN)
        requireView().findViewById<XRecyclerView>(R.id.rw_viewPointFrg).layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        adapter.bindToRecyclerView(requireView().findViewById<XRecyclerView>(R.id.rw_viewPointFrg))

        requireView().findViewById<SmartRefreshLayout>(R.id.refrush_viewPoint).setOnRefreshListener {
            getViewPoint(1, true)
            // Called straight after the request starts, so the spinner stops before the data
            // arrives.
            requireView().findViewById<SmartRefreshLayout>(R.id.refrush_viewPoint).finishRefresh()
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.refrush_viewPoint).setOnLoadmoreListener {
            // The counter is raised before the request and lowered again if it fails.
            getViewPoint(++currentPage, true)
            // Unlike the hotel list, load more is finished here with no delay.
            requireView().findViewById<SmartRefreshLayout>(R.id.refrush_viewPoint).finishLoadmore()
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.refrush_viewPoint).setRefreshFooter(ClassicsFooter(context))
        requireView().findViewById<SmartRefreshLayout>(R.id.refrush_viewPoint).setRefreshHeader(ClassicsHeader(context))
    }

    private fun getViewPoint(page: Int, isRefresh: Boolean) {
        // The dialog opened here is closed by hideDialog in both callbacks.
        if (page == 1 && !isRefresh) {
            showDialog()
        }
        // Passes 1 and an empty string where ViewHotelfragment passes 2 and "grade". The page
        // argument and 10 are the same in both calls.
        HttpManager.getViewPoint(HttpSubscriber(object : OnResultCallBack<ViewPointBean> {
            override fun onSuccess(t: ViewPointBean) {
                hideDialog()
                // Page 1 always replaces the list, so a pull-to-refresh discards every page loaded
                // before it.
                if (page == 1) {
                    adapter.setNewData(t.data)
                    currentPage = 1
                } else {
                    // Later pages are appended only when data is present.
                    if (t.data != null)
                        adapter.addData(t.data)
                }
            }

            override fun onError(code: Int, errorMsg: String) {
                hideDialog()
                // Example: a load more of page 2 fails, so currentPage drops back to 1 and the
                // next pull asks for page 2 again.
                if (page > 1) currentPage--

                showErrorDialog(requireActivity(), errorMsg)
            }
        }, lifecycle), 1, page, 10, "")
    }
}
