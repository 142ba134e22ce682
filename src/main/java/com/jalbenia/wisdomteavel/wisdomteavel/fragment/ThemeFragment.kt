/*
 * Shows the theme tours for one index string in a list, loaded once from onLazyInitView.
 * newInstance stores the index in the arguments and onCreate reads it back. onViewCreated builds
 * the adapter and a clickable "more" header that opens a theme list page in WebActivity.
 * getThemeTourData requests the tours, keeps only entries whose dayGame equals index, and shows
 * the header only when seven or more remain. Each successful response is saved with saveJsonBean,
 * and on error the saved copy is read back and filtered the same way.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.fragment

import com.jalbenia.wisdomteavel.wisdomteavel.app.SERVER_MAIN
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jalbenia.wisdomteavel.wisdomteavel.HttpManager
import com.jalbenia.wisdomteavel.wisdomteavel.R
import com.jalbenia.wisdomteavel.wisdomteavel.adapter.ThemeFunAdapter
import com.jalbenia.wisdomteavel.wisdomteavel.base.BaseFragment
import com.jalbenia.wisdomteavel.wisdomteavel.bean.ThemeBean
import com.jalbenia.wisdomteavel.wisdomteavel.http.HttpSubscriber
import com.jalbenia.wisdomteavel.wisdomteavel.http.OnResultCallBack
import com.jalbenia.wisdomteavel.wisdomteavel.ui.WebActivity
import com.jalbenia.wisdomteavel.wisdomteavel.weight.XRecyclerView

class ThemeFragment : BaseFragment() {
    /**
     * Set from the arguments in onCreate. It stays null when the fragment is built without
     * newInstance, and then the request is sent with the text "null" from index.toString().
     */
    private var index: String? = null
    lateinit var themeAdapter: ThemeFunAdapter
    lateinit var moreHeader: View

    companion object {
        private val PAGER_INDEX = "index"
        fun newInstance(pagerIndex: String) =
                ThemeFragment().apply {
                    arguments = Bundle().apply {
                        putString(PAGER_INDEX, pagerIndex)
                    }
                }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            index = it.getString(PAGER_INDEX)

        }
    }


    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        // Only page 1 with a limit of 10 is requested, and nothing here asks for further pages.
        getThemeTourData(10, 1, index.toString())
    }


    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_theme, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<XRecyclerView>(R.id.rw_themeFrg).layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<XRecyclerView>(R.id.rw_themeFrg).isNestedScrollingEnabled = false
        // Inflated against the list but not attached, so the adapter can add it as a header or
        // remove it later.
        moreHeader = LayoutInflater.from(activity).inflate(R.layout.item_more_layout, requireView().findViewById<XRecyclerView>(R.id.rw_themeFrg), false)
        themeAdapter = ThemeFunAdapter(R.layout.item_theme_layoutt)
        themeAdapter.bindToRecyclerView(requireView().findViewById<XRecyclerView>(R.id.rw_themeFrg))
        // The target page is fixed and does not depend on index.
        moreHeader.setOnClickListener {
            WebActivity.goWeb("http://$SERVER_MAIN/XDfileserver/travel/website/#/themelist", activity)
        }
    }

    /**
     * Both callbacks use themeAdapter and moreHeader, so they must not arrive before onViewCreated
     * has set them. dateGame is sent with the request, while the filtering uses the index field.
     */
    private fun getThemeTourData(limit: Int, page: Int, dateGame: String) {
        // For dateGame "1" no dialog is opened, but hideDialog is still called in both callbacks.
        if ("1" != dateGame)
            showDialog()
        HttpManager.themeTour(HttpSubscriber(object : OnResultCallBack<ThemeBean> {
            override fun onSuccess(t: ThemeBean) {
                hideDialog()
                if (t.data != null) {
                    // Kotlin's equals on a nullable receiver is null-safe, so entries with a null
                    // dayGame match only when index is also null.
                    val data = t.data.filter { it.dayGame.equals(index) }
                    themeAdapter.setNewData(data)
                    // Example: 7 matching entries add the header at position 1. With 6 entries
                    // every header is removed, so a header added by an earlier response does not
                    // linger.
                    if (data.size >= 7)
                        themeAdapter.addHeaderView(moreHeader, 1)
                    else themeAdapter.removeAllHeaderView()
                    // This is the only save here, and it is skipped when data is null.
                    saveJsonBean(t, ThemeBean::class.java)
                }
            }

            override fun onError(code: Int, errorMsg: String) {
                hideDialog()
                // Falls back to the last cached response, filtered as in onSuccess; with nothing
                // cached the list is left as it was.
                val jsonData = getJsonData(ThemeBean::class.java)
                if (jsonData != null)
                    themeAdapter.setNewData(jsonData.data.filter { it.dayGame.equals(index) })
            }
        }, lifecycle), limit, page, dateGame, "2", "")
    }
}
