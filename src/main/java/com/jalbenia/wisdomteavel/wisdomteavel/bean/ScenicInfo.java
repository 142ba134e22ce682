/*
 * Gson model of a list of scenic-area documents, each with only an id and a title.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.bean;

import java.util.List;

/**
 * 景区资料列表
 */
public class ScenicInfo {
    /**
     * This stays null when the response has no data field.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
