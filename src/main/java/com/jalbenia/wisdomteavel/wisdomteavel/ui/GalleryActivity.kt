/*
 * Shows the city pictures fetched from the server in a two-column grid and opens a full-screen
 * viewer when one is tapped. onCreate builds the grid and adapter, starts the request, then
 * attaches listeners. A successful response is both shown in the grid and kept in mCityBean, so
 * the click handler can pass the whole list and the tapped position to ImageViewActivity.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.ui

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager

import com.jalbenia.wisdomteavel.wisdomteavel.HttpManager
import com.jalbenia.wisdomteavel.wisdomteavel.R
import com.jalbenia.wisdomteavel.wisdomteavel.adapter.GalleryAdapter
import com.jalbenia.wisdomteavel.wisdomteavel.base.BaseWisdomActivity
import com.jalbenia.wisdomteavel.wisdomteavel.bean.CityPicBean
import com.jalbenia.wisdomteavel.wisdomteavel.http.HttpSubscriber
import com.jalbenia.wisdomteavel.wisdomteavel.http.OnResultCallBack

import kotlinx.android.synthetic.main.activity_gallery.*

import org.jetbrains.anko.startActivity

class GalleryActivity : BaseWisdomActivity(){
    /**
     * Stays null until the first successful response, so taps made before then do nothing.
     */
    var mCityBean: CityPicBean? = null
    lateinit var adapter: GalleryAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gallery)
        rw_gallery.layoutManager = GridLayoutManager(this, 2)
        adapter = GalleryAdapter(R.layout.item_gallery_layout)
        adapter.bindToRecyclerView(rw_gallery)
        // The first page, with up to 200 pictures, is requested once when the screen is created.
        getCityPic(1, 200)
        initListener()
    }

    private fun initListener() {
        adapter.setOnItemClickListener { _, _, position ->
            if (mCityBean != null) {
                // ImageViewActivity reads "index" and "Datas" by these exact keys, so both sides
                // must change together.
                startActivity<ImageViewActivity>("index" to position, "Datas" to mCityBean!!)
            }
        }
        iv_back_gallery.setOnClickListener { finish() }
    }

    private fun getCityPic(page: Int, limit: Int) {
        showDialog()
        HttpManager.getCityPic(
                HttpSubscriber(object : OnResultCallBack<CityPicBean> {
                    override fun onSuccess(t: CityPicBean) {
                        mCityBean = t
                        hideDialog()
                        adapter.setNewData(t.data)
                    }

                    // On failure the grid stays empty and nothing is shown to the user.
                    override fun onError(code: Int, errorMsg: String) {
                        hideDialog()
                    }
                }, lifecycle), "1", page, limit)
    }
}
