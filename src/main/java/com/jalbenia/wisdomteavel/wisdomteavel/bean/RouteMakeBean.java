/*
 * Gson model of recommended custom routes, each with an id, a theme and a content image.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.bean;

import java.util.List;

/**
 * 定制路线推荐列表
 */
public class RouteMakeBean {
    /**
     * This is null when the response has no data field.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String theme;
        private String contentImage;

        public String getId() {
            return id;
        }

        public String getTheme() {
            return theme;
        }

        public String getContentImage() {
            return contentImage;
        }
    }
}
