package com.jalbenia.wisdomteavel.wisdomteavel.bean;

import com.jalbenia.wisdomteavel.wisdomteavel.http.convert.ApiResponse;

/**
 * 修改志愿者信息的返回
 */
public class ModifyVolunteerBean extends ApiResponse {
}
