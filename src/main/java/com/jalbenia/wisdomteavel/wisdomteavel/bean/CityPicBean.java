/*
 * Serializable Gson model of city impression pictures, so it can be put into an Intent or Bundle.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 城市印象图片列表
 */
public class CityPicBean implements Serializable {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * This is the file id that the imageUrl extension in AppConfig turns into a download URL.
         */
        private String resourceCode;

        public String getResourceCode() {
            return resourceCode;
        }
    }
}
