/*
 * Common ApiResponse fields plus a single string result in data.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.bean;

import com.jalbenia.wisdomteavel.wisdomteavel.http.convert.ApiResponse;

/**
 * 上传文件、修改用户信息、添加人脸的返回
 */
public class ImgUpBean extends ApiResponse {
    private String data;

    public String getData() {
        return data;
    }
}
