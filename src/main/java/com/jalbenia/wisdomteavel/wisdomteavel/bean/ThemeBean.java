/*
 * Gson model shared by the theme tour, folk custom and local news lists, with image, click count
 * and creation time per entry.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.bean;

import java.util.List;

/**
 * 主题游、民俗、本地资讯列表
 */
public class ThemeBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String theme;
        private String image;
        private String contentImage;
        /**
         * An int, so it reads 0 when absent.
         */
        private int clicks;
        /**
         * A long that is passed through unconverted.
         */
        private long createDate;
        /**
         * Kept as a raw string.
         */
        private String dayGame;

        public String getId() {
            return id;
        }

        public String getTheme() {
            return theme;
        }

        public String getImage() {
            return image;
        }

        public String getContentImage() {
            return contentImage;
        }

        public int getClicks() {
            return clicks;
        }

        public long getCreateDate() {
            return createDate;
        }

        public String getDayGame() {
            return dayGame;
        }
    }
}
