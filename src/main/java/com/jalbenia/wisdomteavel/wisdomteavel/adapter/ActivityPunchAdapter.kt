/*
 * Lists places for ActivityPunchActivity and switches each row between an unvisited look and a
 * visited look. The activity fills the rows through update() and sets isend, which decides whether
 * unvisited rows show an active, clickable status card or a grey one. A tap on an active card
 * hands the place's id, scaled distance and coordinates back to context.toPunch, so the activity,
 * not the adapter, carries out the check-in.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.adapter

import com.jalbenia.wisdomteavel.wisdomteavel.app.SERVER_FILE
import android.graphics.Color
import android.support.v7.widget.CardView
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.jalbenia.wisdomteavel.wisdomteavel.R
import com.jalbenia.wisdomteavel.wisdomteavel.bean.ActivityPunchBean
import com.jalbenia.wisdomteavel.wisdomteavel.ui.ActivityPunchActivity
import com.jalbenia.wisdomteavel.wisdomteavel.utils.MyTextUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseViewHolder

/**
 *  到此一游
 */

class ActivityPunchAdapter(var context: ActivityPunchActivity) : RecyclerView.Adapter<BaseViewHolder>() {
    /**
     * Backing rows for the adapter. update() clears and refills this same instance, so any outside
     * reference to it sees the new contents.
     */
    var list: ArrayList<ActivityPunchBean.DataBean> = ArrayList()
    /**
     * Only "0" enables the check-in card. Any other value, including the initial empty string,
     * gives the inactive grey state.
     */
    var isend = ""
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return BaseViewHolder(
            LayoutInflater.from(context).inflate(
                R.layout.item_activity_punch, parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val bean = list.get(position)
        // A place counts as not yet visited when userPlaceList is null or empty. Each view toggled
        // in one branch is set again in the other, because recycled holders keep the previous
        // row's visibility.
        if (bean.userPlaceList == null || bean.userPlaceList!!.size == 0) {
            holder.getView<View>(R.id.cover_bg).visibility = View.VISIBLE
            holder.getView<View>(R.id.surcess_iv).visibility = View.GONE
            holder.getView<View>(R.id.bottom_cover_bg).visibility = View.GONE
            val cardView = holder.getView<CardView>(R.id.status_card)
            cardView.visibility = View.VISIBLE
            val statusTv = holder.getView<TextView>(R.id.status_tv)
            if ("0" == isend) {
                statusTv.text = "打卡"
                cardView.setCardBackgroundColor(Color.parseColor("#FF9C39"))
            } else {
                statusTv.text = "未打卡"
                cardView.setCardBackgroundColor(Color.parseColor("#B8C1CF"))
            }
            cardView.setOnClickListener(View.OnClickListener {
                // isend is read again when the card is tapped, so a change made after binding
                // affects taps before the label is redrawn.
                if ("0" == isend) {
                    val placeId = bean.id
                    val distance =
                        MyTextUtils.getNotNullString(bean.placeDistance, "0.0").toDouble()
                    val placeLat =
                        MyTextUtils.getNotNullString(bean.placeLat, "0.0").toDouble()
                    val placeLng =
                        MyTextUtils.getNotNullString(bean.placeLng, "0.0").toDouble()
                    context.toPunch(placeId, distance * 1000, placeLat, placeLng)
                }
            })
            val  messageTv =  holder.getView<TextView>(R.id.message_tv);
            messageTv.text =MyTextUtils.getNotNullString(bean.placeName)

            messageTv.visibility = View.VISIBLE
        } else {
            holder.getView<View>(R.id.cover_bg).visibility = View.GONE
            holder.getView<View>(R.id.status_card).visibility = View.GONE
            holder.getView<View>(R.id.bottom_cover_bg).visibility = View.VISIBLE
            holder.getView<View>(R.id.surcess_iv).visibility = View.VISIBLE
            holder.getView<TextView>(R.id.message_tv).visibility = View.GONE
            val  bottomMessageTv =  holder.getView<TextView>(R.id.bottom_message_tv);
            bottomMessageTv.text =MyTextUtils.getNotNullString(bean.placeName)
            bottomMessageTv.visibility = View.VISIBLE
        }
        Glide.with(context).load("http://$SERVER_FILE/apiprod/anonVerify/account/file/url?fileId=" + bean.placeImg)
            .into(holder.getView<ImageView>(R.id.iv))
        // The divider is hidden only on the first row.
        holder.getView<View>(R.id.line)
            .setVisibility(if (position != 0) View.VISIBLE else View.GONE)
    }


    /**
     * Replaces the whole list and redraws every row, with no per-item change notification.
     */
    fun update(newList: ArrayList<ActivityPunchBean.DataBean>) {
        list.clear()
        list.addAll(newList)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return list.size
    }

}
