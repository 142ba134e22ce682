package com.jalbenia.wisdomteavel.wisdomteavel.bean;

import com.jalbenia.wisdomteavel.wisdomteavel.http.convert.ApiResponse;

/**
 * 系统消息角标
 */
public class MsgBean extends ApiResponse {
}
