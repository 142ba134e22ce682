package com.jalbenia.wisdomteavel.wisdomteavel.adapter

import android.widget.ImageView
import com.jalbenia.wisdomteavel.wisdomteavel.R
import com.jalbenia.wisdomteavel.wisdomteavel.app.imageUrl
import com.jalbenia.wisdomteavel.wisdomteavel.bean.CityPicBean
import com.jalbenia.wisdomteavel.wisdomteavel.utils.GlideUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * Binds one image item; the URL comes from imageUrl on the bean rather than being built here, so
 * the null handling lives there.
 */
class ImpressAdapter(resLayout:Int): BaseQuickAdapter<CityPicBean.DataBean, BaseViewHolder> (resLayout){
    override fun convert(helper: BaseViewHolder, item: CityPicBean.DataBean) {
        val iv=helper.getView<ImageView>(R.id.iv_impress_item)
        // The only view touched, so a recycled row just gets its image replaced.
        GlideUtils.loadUrlImage(item.imageUrl(),iv)
    }
}
