/*
 * Shows a list of ScenicBean choices that the user toggles by tapping. The selection is stored on
 * the beans themselves, in one of two flags picked by type, and each tap redraws only that row.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.adapter

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.jalbenia.wisdomteavel.wisdomteavel.R
import com.jalbenia.wisdomteavel.wisdomteavel.bean.ScenicBean
import com.jalbenia.wisdomteavel.wisdomteavel.utils.MyTextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class SelectRouteLikeAdapter : BaseQuickAdapter<ScenicBean, BaseViewHolder>(R.layout.item_select_route_like) {
    /**
     * This value is read both at bind time and at tap time, so after changing it the caller has to
     * refresh the rows already on screen.
     */
    var type = 0//type == 1 讨厌
    override fun convert(helper: BaseViewHolder?, item: ScenicBean?) {
        val selectMark = helper!!.getView<View>(R.id.select)
        val tv = helper.getView<TextView>(R.id.tv)
        tv.text = MyTextUtils.getNotNullString(item!!.name, MyTextUtils.getNotNullString(item.title))
        if (type == 1) {
            if (item.isCheckedUnlike) {
                tv.setTextColor(Color.parseColor("#ffff9c39"))
                selectMark.visibility = View.VISIBLE

            } else {
                tv.setTextColor(Color.parseColor("#30343F"))
                selectMark.visibility = View.INVISIBLE
            }
        } else {
            if (item.isChecked) {
                tv.setTextColor(Color.parseColor("#ffff9c39"))
                selectMark.visibility = View.VISIBLE
            } else {
                tv.setTextColor(Color.parseColor("#30343F"))
                selectMark.visibility = View.INVISIBLE
            }
        }
        // Toggling the bean and then calling notifyItemChanged makes convert run again for this
        // position, which repaints the color and the marker from the new flag.
        helper.itemView.setOnClickListener {
            if (type == 1) {
                item.isCheckedUnlike = !item.isCheckedUnlike
            } else item.isChecked = !item.isChecked
            notifyItemChanged(helper.adapterPosition)
        }
    }
}
