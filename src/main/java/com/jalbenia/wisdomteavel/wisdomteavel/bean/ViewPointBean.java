/*
 * Gson model of a page of scenic spots or hotels, with a total count and per-item text, score,
 * prices and thumbnail.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.bean;

import java.util.List;

/**
 * 景区、酒店列表
 */
public class ViewPointBean {
    /**
     * A string here, unlike RaiderBean's int totalCount, so parse it before doing arithmetic.
     */
    private String totalCount;
    private List<DataBean> data;

    public String getTotalCount() {
        return totalCount;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String categoryId;
        private String title;
        private String description;
        /**
         * A float that defaults to 0 when the JSON omits it, the same value as a real zero score.
         */
        private float score;
        private String commentNum;
        /**
         * Both prices stay strings as delivered.
         */
        private String price;
        private String avgPrice;
        /**
         * minImage is the file id used by ViewPointBean.DataBean.imageUrl(), and null or empty
         * gives "".
         */
        private String minImage;
        private String createTime;

        public String getId() {
            return id;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public float getScore() {
            return score;
        }

        public String getCommentNum() {
            return commentNum;
        }

        public String getPrice() {
            return price;
        }

        public String getAvgPrice() {
            return avgPrice;
        }

        public String getMinImage() {
            return minImage;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
