/*
 * Shows the activity list screen by placing an Activefragment, created with the argument "2", in
 * fl_container_active. The back view closes the screen.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.ui

import android.os.Bundle
import com.jalbenia.wisdomteavel.wisdomteavel.R
import com.jalbenia.wisdomteavel.wisdomteavel.base.BaseWisdomActivity
import com.jalbenia.wisdomteavel.wisdomteavel.fragment.Activefragment
import kotlinx.android.synthetic.main.activity_active.*

/** 文旅活动列表 */
class ActiveActivity : BaseWisdomActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_active)
        // Adds the fragment only on first creation. After recreation the fragment manager restores
        // the existing one, and adding again would stack a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fl_container_active, Activefragment.newInstance("2"))
                .commit()
        }
        tv_back_active.setOnClickListener { finish() }
    }
}
