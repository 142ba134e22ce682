/*
 * Gson model of volunteer service activities, with place, start time, hours, image and two int
 * flags.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.bean;

import java.util.List;

/**
 * 志愿服务活动列表
 */
public class VolunteerBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String name;
        private String address;
        /**
         * A long that is not converted here.
         */
        private long activityStartTime;
        private int serviceHour;
        private String image;
        /**
         * state and sign are ints and read 0 when the JSON lacks them, so a missing field looks
         * the same as a real 0.
         */
        private int state;
        private int sign;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public long getActivityStartTime() {
            return activityStartTime;
        }

        public int getServiceHour() {
            return serviceHour;
        }

        public String getImage() {
            return image;
        }

        public int getState() {
            return state;
        }

        public int getSign() {
            return sign;
        }
    }
}
