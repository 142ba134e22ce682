package com.jalbenia.wisdomteavel.wisdomteavel.bean;

import com.jalbenia.wisdomteavel.wisdomteavel.http.convert.ApiResponse;

/**
 * 只关心请求结果的返回
 */
public class OnlySurcessBean extends ApiResponse {
}
