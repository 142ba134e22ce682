/*
 * Shows a two-column grid of ViewPointBean.DataBean items. A caller supplies the items through
 * upDate and addDate; the fragment loads nothing itself.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.fragment

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jalbenia.wisdomteavel.wisdomteavel.R
import com.jalbenia.wisdomteavel.wisdomteavel.adapter.HomeHotelAdapter
import com.jalbenia.wisdomteavel.wisdomteavel.base.BaseFragment
import com.jalbenia.wisdomteavel.wisdomteavel.bean.ViewPointBean

class HomeHotelFragment:BaseFragment() {
    /**
     * Built at construction, so upDate and addDate can be called before onCreateView binds it to a
     * view.
     */
    var adapter: HomeHotelAdapter =HomeHotelAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = LayoutInflater.from(context).inflate(R.layout.fragment_only_recycler, container, false)
        val recyclerView: RecyclerView =v.findViewById(R.id.only_recycler)
        recyclerView.setPadding(resources.getDimensionPixelOffset(R.dimen.dp_6),0,resources.getDimensionPixelOffset(R.dimen.dp_6),0)
        recyclerView.layoutManager=GridLayoutManager(context,2)
        adapter.bindToRecyclerView(recyclerView)
        // Nested scrolling is turned off, so the grid does not take scroll gestures on its own
        // inside a scrolling parent.
        recyclerView.isNestedScrollingEnabled=false
        return v
    }
    /**
     * Replaces all current items, while addDate below appends to them.
     */
    fun upDate(items:List<ViewPointBean.DataBean>){
        adapter.setNewData(items)
    }
    fun addDate(items:List<ViewPointBean.DataBean>){
        adapter.addData(items)
    }
}
