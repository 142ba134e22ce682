package com.jalbenia.wisdomteavel.wisdomteavel.bean;

import com.jalbenia.wisdomteavel.wisdomteavel.http.convert.ApiResponse;

/**
 * AR备选地点信息
 */
public class ArBean extends ApiResponse {
}
