/*
 * Binds the home screen's theme-tour item. Two buttons open web list pages through WebActivity,
 * and two horizontal lists each get a layout manager and are attached to their own adapter.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.binderPack.HomePack

import com.jalbenia.wisdomteavel.wisdomteavel.app.SERVER_MAIN
import android.app.Activity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.jalbenia.wisdomteavel.wisdomteavel.R
import com.jalbenia.wisdomteavel.wisdomteavel.adapter.HomeAmusementAdapter
import com.jalbenia.wisdomteavel.wisdomteavel.adapter.HomeScenicAdapter
import com.jalbenia.wisdomteavel.wisdomteavel.binderPack.BaseBinderView
import com.jalbenia.wisdomteavel.wisdomteavel.ui.WebActivity
import com.chad.library.adapter.base.BaseViewHolder

class ThemeTourBinderView :BaseBinderView() {
    override fun getViewId(): Int = R.layout.item_main_theme_tour
    /**
     * Both adapters belong to the binder, not to the holder. Each call to intoView attaches the
     * same two adapter instances again to whatever holder it is given.
     */
    var amusementAdapter = HomeAmusementAdapter()
    var scenicAdapter=HomeScenicAdapter()
    override fun intoView(pos: Int, holder: BaseViewHolder, activity: Activity?) {
        holder.getView<View>(R.id.btn_all_amusement).setOnClickListener {
            WebActivity.goWeb("http://$SERVER_MAIN/XDfileserver/travel/website/#/themelist", activity)
        }
        holder.getView<View>(R.id.btn_all_scenic).setOnClickListener {
            WebActivity.goWeb("http://$SERVER_MAIN/XDfileserver/travel/website/#/scenicList", activity)
        }
        // A new horizontal, non-reversed layout manager is created on every bind. It is set before
        // the adapter is bound to that list.
        holder.getView<RecyclerView>(R.id.rv_amusement).layoutManager=LinearLayoutManager(activity,LinearLayoutManager.HORIZONTAL,false)
        amusementAdapter.bindToRecyclerView(holder.getView(R.id.rv_amusement))
        holder.getView<RecyclerView>(R.id.rv_scenic).layoutManager=LinearLayoutManager(activity,LinearLayoutManager.HORIZONTAL,false)
        scenicAdapter.bindToRecyclerView(holder.getView(R.id.rv_scenic))

    }

}
