/*
 * Hosts one of two list screens picked by the integer "type" extra. Type 0 sets the attraction
 * headings and adds ViewPointFragment to ll_container_viewPoint, and type 1 sets the accommodation
 * headings and adds ViewHotelfragment there. The back icon closes the activity, and tapping the
 * search field opens a fixed search-results page in WebActivity.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.ui

import com.jalbenia.wisdomteavel.wisdomteavel.app.SERVER_MAIN
import android.os.Bundle
import com.jalbenia.wisdomteavel.wisdomteavel.R
import com.jalbenia.wisdomteavel.wisdomteavel.base.BaseWisdomActivity
import com.jalbenia.wisdomteavel.wisdomteavel.fragment.ViewHotelfragment
import com.jalbenia.wisdomteavel.wisdomteavel.fragment.ViewPointFragment
import kotlinx.android.synthetic.main.activity_view_point.*

class ViewPointActivity : BaseWisdomActivity() {

    // Values other than 0 or 1 leave the headings at their layout text and add no fragment.
    var type = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_view_point)

        // A missing extra reads as 0, so the attractions screen is the default.
        type = intent.getIntExtra("type", 0)
        if (type == 0) {
            tv_hotpoint_title.text = "热门景点"
            tv_dec_viewPoint.text = "最好玩的都在这里"
            // The fragment is added on a fresh start only; after a config change the framework
            // restores the one already there.
            if (savedInstanceState == null) supportFragmentManager.beginTransaction()
                    .add(R.id.ll_container_viewPoint, ViewPointFragment.newInstance())
                    .commit()
        } else if (type == 1) {
            tv_hotpoint_title.text = "星级住宿"
            tv_dec_viewPoint.text = "品质出行 从这里出发"
            if (savedInstanceState == null) supportFragmentManager.beginTransaction()
                .add(R.id.ll_container_viewPoint, ViewHotelfragment.newInstance())
                .commit()
        }

        iv_back_viewPoint.setOnClickListener { finish() }

        // The field works as a button: no typed text is passed on, only the fixed URL built from
        // SERVER_MAIN.
        et_viewPoint.setOnClickListener {
            WebActivity.goWeb("http://$SERVER_MAIN/XDfileserver/travel/website/#/searchresult", this)
        }
    }

}
