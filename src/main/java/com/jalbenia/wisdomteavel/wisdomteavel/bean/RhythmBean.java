/*
 * Only the nested DataBean carries the ApiResponse fields; the outer class is just a container for
 * it.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.bean;

import com.jalbenia.wisdomteavel.wisdomteavel.http.convert.ApiResponse;

/**
 * 节律信息，接口直接返回 DataBean
 */
public class RhythmBean {

    public static class DataBean extends ApiResponse {
    }
}
