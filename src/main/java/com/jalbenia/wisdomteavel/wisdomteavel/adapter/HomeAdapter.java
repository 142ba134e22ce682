/*
 * Binds travel-strategy cards, loading the cover image and the author's round avatar from the main
 * server's file endpoint by file ID. It fills in the author nickname and strategy title. Tapping a
 * card opens the strategy's web page in WebActivity, addressed by the item's ID.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.adapter;

import com.jalbenia.wisdomteavel.wisdomteavel.app.ServerConfigKt;
import android.widget.ImageView;

import com.jalbenia.wisdomteavel.wisdomteavel.R;
import com.jalbenia.wisdomteavel.wisdomteavel.bean.RaiderBean;
import com.jalbenia.wisdomteavel.wisdomteavel.ui.WebActivity;
import com.jalbenia.wisdomteavel.wisdomteavel.utils.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class HomeAdapter extends BaseQuickAdapter<RaiderBean.DataBean, BaseViewHolder> {
    public HomeAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, RaiderBean.DataBean item) {
        ImageView imageView = helper.getView(R.id.iv_raider_big_item);
        ImageView im_userIcon_raider = helper.getView(R.id.iv_userIcon_raider);


        // The image URL is the main server host joined with the file endpoint and the item's image
        // file ID.
        GlideUtils.loadUrlImage("http://" + ServerConfigKt.SERVER_MAIN + "/apiprod/anonVerify/account/file/url?fileId=" + item.getImage(), imageView);

        // The avatar goes through loadCirImage, which crops it round, using the same endpoint with
        // the user's image ID.
        GlideUtils.loadCirImage("http://" + ServerConfigKt.SERVER_MAIN + "/apiprod/anonVerify/account/file/url?fileId=" + item.getUserImage(), im_userIcon_raider);

        helper.setText(R.id.tv_raider_item, item.getUserNickname())
                .setText(R.id.tv_content_raider_item, item.getStrategyTitle());


        // The page URL is built when the row is bound, so each card opens the strategy with its
        // own ID.
        helper.itemView.setOnClickListener(v -> WebActivity.goWeb("http://" + ServerConfigKt.SERVER_MAIN + "/XDfileserver/travel/website/#/travelStrategy/travelStrategyInfo/" + item.getId(), mContext));

    }
}
