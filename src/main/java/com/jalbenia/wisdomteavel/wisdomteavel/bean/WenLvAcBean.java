/*
 * Gson model of cultural tourism activities, with price, status and start and end times per entry.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.bean;

import java.util.List;

/**
 * 文旅活动列表
 */
public class WenLvAcBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String image;
        private String activityName;
        /**
         * Price and status are ints and default to 0 when missing.
         */
        private int activityPrice;
        private int activityStatus;
        /**
         * Start and end are longs passed through unconverted.
         */
        private long activityStartTime;
        private long activityEndTime;

        public String getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getActivityName() {
            return activityName;
        }

        public int getActivityPrice() {
            return activityPrice;
        }

        public int getActivityStatus() {
            return activityStatus;
        }

        public long getActivityStartTime() {
            return activityStartTime;
        }

        public long getActivityEndTime() {
            return activityEndTime;
        }
    }
}
