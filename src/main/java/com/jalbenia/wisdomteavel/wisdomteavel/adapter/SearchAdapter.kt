/*
 * Shows Baidu map search results, one PoiInfo per row, with its name and address.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.adapter

import com.baidu.mapapi.search.core.PoiInfo
import com.jalbenia.wisdomteavel.wisdomteavel.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class SearchAdapter(resLayout:Int): BaseQuickAdapter<PoiInfo, BaseViewHolder>(resLayout) {
    override fun convert(helper: BaseViewHolder, item: PoiInfo?) {
        // A null item leaves the texts untouched, so the recycled row keeps whatever it showed
        // before.
        if (item!=null){
            helper.setText(R.id.name_MyPositionStart_item,item.name)
            helper.setText(R.id.tv_des_Myposition_item,item.address)
        }
        }

}
