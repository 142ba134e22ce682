/*
 * Shows a paged, pull-to-refresh list of cultural activities for one sort value passed in through
 * newInstance. onCreate reads the sort argument, onActivityCreated builds the adapter and wires
 * the refresh layout, and onLazyInitView makes the first request. Every load goes through
 * getViewPoint, which asks HttpManager for ten items per page. currentPage is shared by the
 * load-more handler and the response callbacks: a first page that arrives resets it to 1, and a
 * later page that fails steps it back.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jalbenia.wisdomteavel.wisdomteavel.HttpManager
import com.jalbenia.wisdomteavel.wisdomteavel.R
import com.jalbenia.wisdomteavel.wisdomteavel.adapter.CulturalTravelAdapter
import com.jalbenia.wisdomteavel.wisdomteavel.base.BaseFragment
import com.jalbenia.wisdomteavel.wisdomteavel.bean.WenLvAcBean
import com.jalbenia.wisdomteavel.wisdomteavel.http.HttpSubscriber
import com.jalbenia.wisdomteavel.wisdomteavel.http.OnResultCallBack
import com.jalbenia.wisdomteavel.wisdomteavel.weight.XRecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader

class Activefragment : BaseFragment() {

    lateinit var adapter: CulturalTravelAdapter
    /**
     * This is the last page requested. Because it starts at 1, the first load-more asks for page
     * 2.
     */
    var currentPage=1
    private var mSort: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mSort = it.getString(ARG_SORT)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_view_point, container, false)
    }
    /**
     * The first load runs here, not in onCreateView, and shows the progress dialog because
     * isRefresh is false.
     */
    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        // mSort must have been set through newInstance; a fragment built without that argument
        // throws here.
        getViewPoint(1,mSort!!,false)
    }
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // adapter is lateinit and is assigned only here, yet getViewPoint's success callback reads
        // it.
        adapter = CulturalTravelAdapter(R.layout.item_local_ac_layout)
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN)
        view!!.findViewById<XRecyclerView>(R.id.rw_viewPointFrg).layoutManager=LinearLayoutManager(requireActivity(),RecyclerView.VERTICAL,false)
        adapter.bindToRecyclerView(view!!.findViewById(R.id.rw_viewPointFrg))
        view!!.findViewById<SmartRefreshLayout>(R.id.refrush_viewPoint).setRefreshHeader(ClassicsHeader(context))
        view!!.findViewById<SmartRefreshLayout>(R.id.refrush_viewPoint).setRefreshFooter(ClassicsFooter(context))
        view!!.findViewById<SmartRefreshLayout>(R.id.refrush_viewPoint).setOnRefreshListener {
            // A refresh asks for page 1 again without the dialog. On success the data is replaced
            // and currentPage goes back to 1.
            getViewPoint(1,mSort!!,true)
            // finishRefresh is called as soon as the request is sent, so the header closes without
            // waiting for the reply.
            view!!.findViewById<SmartRefreshLayout>(R.id.refrush_viewPoint).finishRefresh()
        }
        view!!.findViewById<SmartRefreshLayout>(R.id.refrush_viewPoint).setOnLoadmoreListener {
            // currentPage is raised before the request and lowered again on error, so a failed
            // page is asked for again on the next load-more.
            getViewPoint(++currentPage,mSort!!,true)
            // The footer is likewise ended with a 200 argument right after the request is sent,
            // not when the reply arrives.
            view!!.findViewById<SmartRefreshLayout>(R.id.refrush_viewPoint).finishLoadmore(200)
        }
    }

    // Page 1 replaces the list, later pages are appended
    private fun getViewPoint(page:Int,sort:String,isRefresh:Boolean){
        // Only the first automatic load shows the dialog, because refresh and load-more pass true.
        // hideDialog is still called on every reply.
        if(page==1&&!isRefresh) {
            showDialog()
        }
        // The subscriber is tied to the fragment's lifecycle. The call passes the sort value, the
        // page and a page size of 10.
        HttpManager.getCultralActivity(HttpSubscriber(object :OnResultCallBack<WenLvAcBean>{
            override fun onSuccess(t: WenLvAcBean) {
                hideDialog()
                if (page==1){
                    adapter.setNewData(t.data)
                    // After a refresh this brings currentPage back to 1 (for example from 5), so
                    // the next load-more asks for page 2.
                    currentPage=1
                }else{
                    // If a later page comes back with null data, the list is left as it was, and
                    // currentPage keeps its raised value.
                    if (t.data!=null)
                        adapter.addData(t.data!!)
                }
            }

            override fun onError(code: Int, errorMsg: String) {
                hideDialog()
                // Only later pages step back; for example, a failed page 3 leaves currentPage at
                // 2. A failed page 1 leaves currentPage unchanged.
                if (page > 1) currentPage--
                showErrorDialog(requireActivity(),errorMsg)
            }
        },lifecycle),sort,page,10)
    }
    companion object {
        /**
         * This is the bundle key for the sort value. newInstance writes it and onCreate reads it.
         */
        private val ARG_SORT = "hotel_frg"
        fun newInstance(sort: String) = Activefragment().apply {
            arguments = Bundle().apply {
                putString(ARG_SORT, sort)
            }
        }
    }
}
