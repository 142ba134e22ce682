/*
 * Renders a two-tab header that switches the home list between hotels and strategies. pos keeps
 * the selected index (0 for hotels, 1 for strategies) across rebinds. Each bind captures fresh
 * views, restyles them from pos and wires click handlers. These restyle the tabs and notify the
 * OnTabSelectListener only when the selection actually changes. Outside code can set the index
 * with setSelectPos and read it back with getSelectPager.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.binderPack.HomePack

import android.app.Activity
import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.widget.TextView

import com.jalbenia.wisdomteavel.wisdomteavel.R
import com.jalbenia.wisdomteavel.wisdomteavel.binderPack.BaseBinderView
import com.chad.library.adapter.base.BaseViewHolder
import com.flyco.tablayout.listener.OnTabSelectListener

class SwitchHotelRaiderBinderView(var tabselect: OnTabSelectListener) : BaseBinderView() {
    override fun getViewId(): Int = R.layout.item_main_switch_h_or_r
    /**
     * This value outlives the views and is the source of truth for styling after every rebind.
     */
    var pos = 0
    var tv_select_hotel: TextView? = null
    var tv_select_raider: TextView? = null
    var line_select_hotel: View? = null
    var line_select_raider: View? = null
    override fun intoView(pos: Int, holder: BaseViewHolder, activity: Activity?) {
        loadBottomVp(holder)
    }

    private fun loadBottomVp(baseViewHolder: BaseViewHolder) {
        tv_select_hotel = baseViewHolder.getView<TextView>(R.id.tv_select_hotel)
        tv_select_raider = baseViewHolder.getView<TextView>(R.id.tv_select_raider)
        line_select_hotel = baseViewHolder.getView(R.id.line_select_hotel)
        line_select_raider = baseViewHolder.getView(R.id.line_select_raider)

        // The new views take the styling of the stored selection.
        setSelectPos(pos)
        tv_select_hotel!!.setOnClickListener {
            // Tapping the tab that is already selected does nothing, so the listener is not called
            // twice for the same index.
            if (pos != 0) {
                setSelectPos(0)
                tabselect.onTabSelect(0)
            }
        }
        tv_select_raider!!.setOnClickListener {
            if (pos != 1) {
                setSelectPos(1)
                tabselect.onTabSelect(1)
            }
        }
    }

    /**
     * Stores the index and restyles both tabs; before a bind the views are null and only pos is
     * updated.
     */
    fun setSelectPos(pos: Int) {
        this.pos = pos
        // Any exception thrown while restyling is swallowed, and pos has already been stored by
        // then.
        try {
            // Only the hotel text view is checked, because loadBottomVp assigns all four views
            // together.
            if (tv_select_hotel != null) {
                tv_select_hotel!!.typeface =
                        Typeface.defaultFromStyle(if (pos == 0) Typeface.BOLD else Typeface.NORMAL)
                // The selected tab is bold, coloured #ff30343f and shows its underline, while the
                // other is normal weight, #82848B and has its underline gone. A pos other than 0
                // or 1 shows both tabs as unselected.
                tv_select_hotel!!.setTextColor(Color.parseColor(if (pos == 0) "#ff30343f" else "#82848B"))
                line_select_hotel!!.visibility = if (pos == 0) View.VISIBLE else View.GONE

                tv_select_raider!!.typeface =
                        Typeface.defaultFromStyle(if (pos == 1) Typeface.BOLD else Typeface.NORMAL)
                tv_select_raider!!.setTextColor(Color.parseColor(if (pos == 1) "#ff30343f" else "#82848B"))
                line_select_raider!!.visibility = if (pos == 1) View.VISIBLE else View.GONE
           }
        } catch (e: Exception) {
        }
    }

    fun getSelectPager(): Int {
        return pos
    }
}
