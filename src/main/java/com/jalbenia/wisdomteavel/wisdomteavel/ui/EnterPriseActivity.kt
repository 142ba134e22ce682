/*
 * Shows the activity_enter_prise layout on top of BaseWisdomActivity, with no logic of its own.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.ui

import android.os.Bundle

import com.jalbenia.wisdomteavel.wisdomteavel.R
import com.jalbenia.wisdomteavel.wisdomteavel.base.BaseWisdomActivity

class EnterPriseActivity : BaseWisdomActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_enter_prise)
    }
}
