/*
 * Gson model of a page of travel guides, with a total count and per-guide author, title, counts
 * and flags.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.bean;

import java.util.List;

/**
 * 游记攻略列表
 */
public class RaiderBean {
    /**
     * An int, so it reads 0 when the field is missing.
     */
    private int totalCount;
    private List<DataBean> data;

    public int getTotalCount() {
        return totalCount;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        /**
         * This is the file id that RaiderBean.DataBean.imageUrl() turns into a URL, and an empty
         * or null value gives "".
         */
        private String image;
        private String userImage;
        private String userNickname;
        private String strategyTitle;
        private String commentNum;
        /**
         * isLike is a string while isGood is an int, so the two flags are compared differently.
         */
        private String isLike;
        /**
         * A long number that is not converted here.
         */
        private long createDate;
        /**
         * Gson leaves this at 0 when the field is absent.
         */
        private int isGood;

        public String getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getUserImage() {
            return userImage;
        }

        public String getUserNickname() {
            return userNickname;
        }

        public String getStrategyTitle() {
            return strategyTitle;
        }

        public String getCommentNum() {
            return commentNum;
        }

        public String getIsLike() {
            return isLike;
        }

        public long getCreateDate() {
            return createDate;
        }

        public int getIsGood() {
            return isGood;
        }
    }
}
