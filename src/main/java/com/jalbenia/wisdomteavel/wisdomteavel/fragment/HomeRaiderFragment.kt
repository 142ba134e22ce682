/*
 * Shows a two-column grid of RaiderBean.DataBean items with 6dp side padding. Its data comes only
 * from a caller through upDate and addDate.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.fragment

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jalbenia.wisdomteavel.wisdomteavel.R
import com.jalbenia.wisdomteavel.wisdomteavel.adapter.HomeRaiderAdapter
import com.jalbenia.wisdomteavel.wisdomteavel.base.BaseFragment
import com.jalbenia.wisdomteavel.wisdomteavel.bean.RaiderBean

class HomeRaiderFragment : BaseFragment() {
   /**
    * Created along with the fragment, so callers can push data before the view exists;
    * onCreateView binds it to the grid.
    */
   var adapter:HomeRaiderAdapter = HomeRaiderAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = LayoutInflater.from(context).inflate(R.layout.fragment_only_recycler, container, false)
        val recyclerView: RecyclerView =v.findViewById(R.id.only_recycler)
        recyclerView.layoutManager=GridLayoutManager(context,2)
        recyclerView.setPadding(resources.getDimensionPixelOffset(R.dimen.dp_6),0,resources.getDimensionPixelOffset(R.dimen.dp_6),0)
        adapter.bindToRecyclerView(recyclerView)
        recyclerView.isNestedScrollingEnabled=false
        return v
    }
    /**
     * Replaces the whole list, while addDate appends more items after the current ones.
     */
    fun upDate(items:List<RaiderBean.DataBean>){
        adapter?.setNewData(items)
    }

    fun addDate(data:List<RaiderBean.DataBean>){
        adapter?.addData(data)
    }
}
