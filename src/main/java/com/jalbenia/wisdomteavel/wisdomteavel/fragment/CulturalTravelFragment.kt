/*
 * Shows a paged list of cultural travel activities fetched through HttpManager.getCultralActivity,
 * sending sort code "2" when mSort is 0 and "4" otherwise. The adapter is built in onCreateView
 * and bound to the list in onViewCreated, and the first load runs in onLazyInitView. Pull to
 * refresh reloads page 1, load-more asks for the next page, and a sticky LiveDataBus event on
 * channel "one" can switch mSort and reload. Every load goes through getCulturalTravelData, which
 * replaces the adapter data for page 1 and appends it for later pages.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jalbenia.wisdomteavel.wisdomteavel.HttpManager
import com.jalbenia.wisdomteavel.wisdomteavel.R
import com.jalbenia.wisdomteavel.wisdomteavel.adapter.CulturalTravelAdapter
import com.jalbenia.wisdomteavel.wisdomteavel.base.BaseFragment
import com.jalbenia.wisdomteavel.wisdomteavel.bean.TypeWl
import com.jalbenia.wisdomteavel.wisdomteavel.bean.WenLvAcBean
import com.jalbenia.wisdomteavel.wisdomteavel.http.HttpSubscriber
import com.jalbenia.wisdomteavel.wisdomteavel.http.OnResultCallBack
import com.jeremyliao.livedatabus.LiveDataBus
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import kotlinx.android.synthetic.main.fragment_local.*

class CulturalTravelFragment:BaseFragment(){

    companion object {
        fun newInstance(): CulturalTravelFragment {
            val fragment = CulturalTravelFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }
   // Created in onCreateView, so it already exists when initCulturalTravel binds it to the list.
   lateinit  var adapter:CulturalTravelAdapter
    // A value of 0 maps to sort code "2"; any other value maps to "4".
    var mSort = 0
    // Holds the last page requested. Load-more pre-increments it, so two load-mores after a
    // refresh request page 2 and then page 3.
    var currentPage=1

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        // This first load shows the blocking dialog because isRefresh is false.
        getCulturalTravelData(10,1,false,if(mSort==0)"2" else "4")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        adapter= CulturalTravelAdapter(R.layout.item_local_ac_layout)
        return inflater.inflate(R.layout.fragment_local,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initCulturalTravel()
        initListener()
    }

    private fun initListener() {
        refrush_local.setRefreshHeader(ClassicsHeader(context))
        refrush_local.setRefreshFooter(ClassicsFooter(context))
        refrush_local.setOnRefreshListener {
            currentPage=1
            getCulturalTravelData(10,1,true,if(mSort==0)"2" else "4")
            // The header is closed right after the request is sent, not when the response comes
            // back.
            it.finishRefresh()
        }
        refrush_local.setOnLoadmoreListener {
            getCulturalTravelData(10,++currentPage,true,if(mSort==0)"2" else "4")
            it.finishLoadmore(200)
        }
        // Sticky observation also delivers a value posted before this fragment subscribed. A null
        // event, or a sort other than 0 or 1, matches no branch and is ignored.
        LiveDataBus.get().with("one",TypeWl::class.java).observeSticky(viewLifecycleOwner, {
            when(it?.sort){
                0->{

                    mSort=0
                    getCulturalTravelData(10,1,false,"2")
                  }
                1->{

                    mSort=1
                    getCulturalTravelData(10,1,false,"4")
                }
            }
        })
    }

    private fun initCulturalTravel() {
        rw_local_social.layoutManager=LinearLayoutManager(activity,LinearLayoutManager.VERTICAL,false)
        adapter.bindToRecyclerView(rw_local_social)
    }

    // isRefresh only decides whether the loading dialog is shown. The pull gestures pass true and
    // rely on the refresh layout's own header and footer.
    private fun getCulturalTravelData(limit: Int, page: Int, isRefresh: Boolean, sort:String){
        if (!isRefresh) {
            showDialog()
        }
        // The subscriber gets this fragment's lifecycle, and the service call takes sort, page and
        // limit in that order.
        HttpManager.getCultralActivity(HttpSubscriber(object :OnResultCallBack<WenLvAcBean>{
            override fun onSuccess(t: WenLvAcBean) {
                hideDialog()
                if (page == 1) {
                    adapter.setNewData(t.data)
                    currentPage=1
                } else if (t.data.isNotEmpty()) {
                    adapter.addData(t.data)
                }
            }

            override fun onError(code: Int, errorMsg: String) {
                showTipDialog(activity!!,errorMsg)
                hideDialog()
            }

        },lifecycle),sort,page,limit)

    }
}
