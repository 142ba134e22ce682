/*
 * Gson model of weather entries, each with day weather and day and night temperatures as strings.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.bean;

import java.util.List;

/**
 * 天气
 */
public class WeatherBean {
    /**
     * This is null if the response lacks data.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String dayweather;
        private String nighttemp;
        private String daytemp;

        public String getDayweather() {
            return dayweather;
        }

        public String getNighttemp() {
            return nighttemp;
        }

        public String getDaytemp() {
            return daytemp;
        }
    }
}
