package com.jalbenia.wisdomteavel.wisdomteavel.bean;

import com.jalbenia.wisdomteavel.wisdomteavel.http.convert.ApiResponse;

/**
 * 景点列表（景点，电话）
 */
public class AttractionBean extends ApiResponse {
}
