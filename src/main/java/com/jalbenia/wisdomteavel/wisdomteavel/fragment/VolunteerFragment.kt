/*
 * Shows a paged, pull-to-refresh list of volunteer services filtered by a status code given at
 * creation. The status travels from newInstance through the arguments bundle into the status
 * field. onViewCreated sets up the list and adapter and requests page 1, then wires refresh to
 * reload page 1 and load-more to request the next page. currentPage is state shared between the
 * listeners and the request callback, which rolls it back when a later page fails.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.jalbenia.wisdomteavel.wisdomteavel.HttpManager
import com.jalbenia.wisdomteavel.wisdomteavel.R
import com.jalbenia.wisdomteavel.wisdomteavel.adapter.VolunteerAdapter
import com.jalbenia.wisdomteavel.wisdomteavel.base.BaseFragment
import com.jalbenia.wisdomteavel.wisdomteavel.bean.VolunteerBean
import com.jalbenia.wisdomteavel.wisdomteavel.http.HttpSubscriber
import com.jalbenia.wisdomteavel.wisdomteavel.http.OnResultCallBack
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout

class VolunteerFragment : BaseFragment() {
    companion object {
        /**
         * Stores status under the "Status" key, which onCreateView reads back with -1 as the
         * default.
         */
        fun newInstance(status: Int): VolunteerFragment {
            val volunteerFragment = VolunteerFragment()
            val bundle = Bundle()
            bundle.putInt("Status", status)
            volunteerFragment.arguments = bundle
            return volunteerFragment
        }
    }

    lateinit var adapter: VolunteerAdapter
    var status: Int = -1
    /**
     * Last page requested: load-more increments it before the request and onError undoes that, so
     * a failed page is requested again on the next load-more.
     */
    var currentPage = 1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Read here rather than in onViewCreated so that status is set before the first request
        // is made.
        status = arguments!!.getInt("Status", -1)
        return inflater.inflate(R.layout.fragment_volunteer, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view!!.findViewById<SmartRefreshLayout>(R.id.refrush_volunteerFrg).setEnableNestedScroll(true)
        view!!.findViewById<RecyclerView>(R.id.rw_volunteer).layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        adapter = VolunteerAdapter(R.layout.item_volunteer_layout)
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN)
        adapter.bindToRecyclerView(view!!.findViewById<RecyclerView>(R.id.rw_volunteer))
        // The first load goes through the adapter bound just above, so adapter must be assigned
        // before this call; it asks for 10 items per page, the same as both listeners.
        getVolunteerData(1, 10, status)
        initListener()
    }

    private fun initListener() {
        view!!.findViewById<SmartRefreshLayout>(R.id.refrush_volunteerFrg)
                .setOnRefreshListener { refreshLayout: RefreshLayout ->
                    currentPage = 1
                    getVolunteerData(1, 10, status)
                    refreshLayout.finishRefresh()
                }
        view!!.findViewById<SmartRefreshLayout>(R.id.refrush_volunteerFrg)
                .setOnLoadmoreListener { refreshLayout: RefreshLayout ->
                    currentPage += 1
                    getVolunteerData(currentPage, 10, status)
                    refreshLayout.finishLoadmore(200)
                }
    }

    private fun getVolunteerData(page: Int, limit: Int, status: Int) {
        // Only first-page loads show the dialog, while onSuccess and onError hide it for every
        // page.
        if (page == 1)
            showDialog()
        HttpManager.getVolunteerAll(HttpSubscriber(object : OnResultCallBack<VolunteerBean> {
            override fun onSuccess(t: VolunteerBean) {
                hideDialog()
                // Page 1 replaces the list and toggles the empty tip; later pages append, so the
                // tip keeps whatever state page 1 left.
                if (page == 1) {
                    adapter.setNewData(t.data)
                    if (t.data.isNotEmpty()) {
                        view!!.findViewById<TextView>(R.id.tv_tip_VounteerFrg).visibility = View.GONE
                    } else {
                        view!!.findViewById<TextView>(R.id.tv_tip_VounteerFrg).visibility = View.VISIBLE
                    }
                } else {
                    adapter.addData(t.data)
                }
            }

            override fun onError(code: Int, errorMsg: String) {
                hideDialog()
                // Undoes the increment made by the load-more listener; for example, a failed page
                // 3 sets currentPage back to 2.
                if (page > 1) currentPage--
                showErrorDialog(activity!!, errorMsg)
            }

        }, lifecycle), page, limit, status)
    }

}
