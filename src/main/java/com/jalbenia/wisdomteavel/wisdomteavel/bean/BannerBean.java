/*
 * Gson model of a carousel list, where each entry has a picture and a link target.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.bean;

import java.util.List;

/**
 * 轮播图列表
 */
public class BannerBean {
    /**
     * This stays null if the response has no data field.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String picture;
        private String href;

        public String getPicture() {
            return picture;
        }

        public String getHref() {
            return href;
        }
    }
}
