/*
 * Supplies a fragment whose view is the report layout, inflated without attaching it to the
 * container; newInstance is the factory that builds the fragment.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jalbenia.wisdomteavel.wisdomteavel.R
import com.jalbenia.wisdomteavel.wisdomteavel.base.BaseFragment

class ReportFragment: BaseFragment(){
    /**
     * Passing false leaves it to the fragment manager to attach the returned view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?  = inflater.inflate(R.layout.fragment_report, container, false)

    companion object {
        fun newInstance(): ReportFragment {
            val fragment: ReportFragment = ReportFragment()
            val args = Bundle()
            return fragment
        }
    }
}
