/*
 * Retrofit converter factory that turns every response body into the requested type through
 * GsonResponseBodyConverter with one shared Gson.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.http.convert;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 用 GsonResponseBodyConverter 解析响应；请求体由调用方自己构造（RequestBody），不需要转换
 */
public final class GsonConverterFactory extends Converter.Factory {
    private final Gson gson;

    /**
     * The factory uses a default-configured Gson.
     */
    public static GsonConverterFactory create() {
        return new GsonConverterFactory(new Gson());
    }

    private GsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    /**
     * Any return type gets this converter. requestBodyConverter is not overridden, so the base
     * class returns null and Retrofit looks to other factories or built-in converters for request
     * bodies.
     */
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return new GsonResponseBodyConverter<>(gson, type);
    }
}
