package com.jalbenia.wisdomteavel.wisdomteavel.bean;

import com.jalbenia.wisdomteavel.wisdomteavel.http.convert.ApiResponse;

/**
 * 与住购物推荐
 */
public class BuyBean extends ApiResponse {
}
