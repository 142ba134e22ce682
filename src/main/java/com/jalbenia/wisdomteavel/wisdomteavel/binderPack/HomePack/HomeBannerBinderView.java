/*
 * Home-screen banner row. intoView keeps references to the banner, the placeholder and the card
 * views, and upBannerDate turns each banner item's picture id into an image URL on the main server
 * and starts the carousel. Data and views may arrive in either order: data stored before the row
 * is bound is applied in intoView, and data given after binding is applied at once.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.binderPack.HomePack;

import com.jalbenia.wisdomteavel.wisdomteavel.app.ServerConfigKt;
import android.app.Activity;
import android.view.View;

import com.jalbenia.wisdomteavel.wisdomteavel.R;
import com.jalbenia.wisdomteavel.wisdomteavel.bean.BannerBean;
import com.jalbenia.wisdomteavel.wisdomteavel.binderPack.BaseBinderView;
import com.jalbenia.wisdomteavel.wisdomteavel.utils.banner.GlideImageLoader;
import com.chad.library.adapter.base.BaseViewHolder;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.List;

public class HomeBannerBinderView extends BaseBinderView {
    Banner banner;
    boolean bannerReportNet;

    @Override
    public int getViewId() {
        return R.layout.item_main_banner;
    }

    /**
     * The last banner data received, kept so that a later intoView can show it.
     */
    List<BannerBean.DataBean> res;
    View banner_f;
    View banner_card;
    @Override
    public void intoView(int position, BaseViewHolder holder, Activity activity) {
        banner = (Banner) holder.getView(R.id.banner);
        banner_f = holder.getView(R.id.banner_f);
        banner_card = holder.getView(R.id.banner_card);
        bannerReportNet = false;
        if (null != res) {
            upBannerDate(res);
        }
    }

    public void upBannerDate(List<BannerBean.DataBean> res) {
        this.res = res;
        // banner_f is set only in intoView, so before binding the data is stored but nothing is
        // drawn.
        if (banner_f!=null) {
            List<String> urls = new ArrayList<>();
            for (BannerBean.DataBean item : this.res) {
                // Each picture id becomes the fileId query parameter of the server's file URL,
                // fetched over plain http.
                urls.add("http://" + ServerConfigKt.SERVER_MAIN + "/apiprod/anonVerify/account/file/url?fileId=" + item.getPicture());
            }
            // With at least one image, the placeholder is removed and the card is shown. With an
            // empty list only the card is hidden, and banner_f keeps its current visibility.
            if (urls.size() > 0) {
                banner.setImages(urls)
                        .setImageLoader(new GlideImageLoader(false))
                        .setBannerStyle(2)
                        .setBannerAnimation(Transformer.Stack)
                        .start();
                banner_f.setVisibility(View.GONE);
                banner_card.setVisibility(View.VISIBLE);
            } else {
                banner_card.setVisibility(View.GONE);
            }
        }
    }
}
