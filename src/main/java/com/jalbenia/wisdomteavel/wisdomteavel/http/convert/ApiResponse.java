/*
 * Shared outer fields of server responses, which Gson fills in each bean that extends this class.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.http.convert;

/**
 * 接口返回的公共外层：success 为请求结果，errMsg 为错误信息，code 为错误码
 */
public class ApiResponse {
    /**
     * success defaults to false, errMsg to null and code to 0 when absent, so a response without
     * success reads as a failure.
     */
    private boolean success;
    private String errMsg;
    private int code;

    public boolean isSuccess() {
        return success;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public int getCode() {
        return code;
    }
}
