/*
 * Common ApiResponse fields plus a list of selectable ScenicBean items for route customisation.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.bean;

import com.jalbenia.wisdomteavel.wisdomteavel.http.convert.ApiResponse;
import java.util.List;

/**
 * 路线定制的景点和主题列表
 */
public class ScenicBaseBean extends ApiResponse {
    private List<ScenicBean> data;

    public List<ScenicBean> getData() {
        return data;
    }
}
