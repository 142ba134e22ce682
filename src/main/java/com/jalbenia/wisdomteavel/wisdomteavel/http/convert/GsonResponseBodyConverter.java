/*
 * Retrofit converter that reads the body as text and parses it once into ApiResponse to check the
 * business result. Only when that succeeds is the same text parsed again into the target type;
 * otherwise an ApiException carrying the server code is thrown.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.http.convert;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * 解析响应体，业务失败时抛出 ApiException
 */

final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final Type type;

    GsonResponseBodyConverter(Gson gson, Type type) {
        this.gson = gson;
        this.type = type;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
       // string() reads the whole body into memory, which lets the same text be parsed twice.
       String result=value.string();

        // This first pass only needs the success flag, the code and errMsg.
        ApiResponse httpResult = gson.fromJson(result, ApiResponse.class);
        try {
            // An empty body parses to null: reported as a data error, not a NullPointerException.
            if (httpResult == null) {
                throw new ApiException(ApiException.code_MalformedJson, ApiException.MALFORMED_JSON_EXCEPTION);
            }
            String error=null;
            // If errMsg is absent, error stays null and the fallback message below is chosen.
            if (httpResult.getErrMsg()!=null){
               error= httpResult.getErrMsg().toString();

            }
            // For example, success false with no errMsg throws the server code with a fixed
            // fallback text.
            if (!httpResult.isSuccess()) {
              if (error==null){
              throw new ApiException(httpResult.getCode(), "\u672a\u77e5\u9519\u8bef");
              }else {
              throw new ApiException(httpResult.getCode(),error+"");
              }

            }else {
                // The second parse of the same text produces the type Retrofit requested.
                return gson.fromJson(result, type);
            }
        } finally {
            // This runs after the checks, whether they returned or threw.
            value.close();
        }

    }
}
