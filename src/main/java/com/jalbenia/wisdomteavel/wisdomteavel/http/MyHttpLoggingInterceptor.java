/*
 * OkHttp interceptor that writes request and response lines, headers and bodies to a
 * java.util.logging Logger, depending on printLevel. It logs the request, forwards it with
 * chain.proceed, then logs the response. At BODY level it reads the response body to log it and
 * rebuilds the response around that text.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.http;

import java.io.IOException;
import java.util.logging.Logger;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * 打印网络请求和响应的日志，按打印级别输出行、头和内容，请求原样继续
 */
public class MyHttpLoggingInterceptor implements Interceptor {

    public enum Level {NONE, BASIC, HEADERS, BODY}

    private final Logger logger;
    /**
     * Defaults to NONE, so nothing is logged until setPrintLevel is called.
     */
    private Level printLevel = Level.NONE;
    /**
     * Every message is written at this one level.
     */
    private java.util.logging.Level colorLevel = java.util.logging.Level.INFO;

    public MyHttpLoggingInterceptor(String tag) {
        logger = Logger.getLogger(tag);
    }

    public void setPrintLevel(Level level) {
        printLevel = level;
    }

    public void setColorLevel(java.util.logging.Level level) {
        colorLevel = level;
    }

    private void log(String message) {
        logger.log(colorLevel, message);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // At NONE the request goes straight through with no logging and no timing.
        if (printLevel == Level.NONE) return chain.proceed(request);
        // HEADERS and BODY both print headers, while BASIC prints only the method, URL and status
        // lines.
        boolean headers = printLevel == Level.HEADERS || printLevel == Level.BODY;
        boolean body = printLevel == Level.BODY;
        log("--> " + request.method() + " " + request.url());
        if (headers) log(request.headers().toString());
        if (body && request.body() != null) {
            // The body is copied into a buffer and decoded as UTF-8 for logging, and the request
            // itself is forwarded unchanged.
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            log(buffer.readUtf8());
        }
        // Timing starts just before proceed, so it covers the network and later interceptors. For
        // example, 250,000,000 ns divided by 1,000,000 gives 250ms.
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        log("<-- " + response.code() + " " + response.message() + " " + request.url()
                + " (" + (System.nanoTime() - start) / 1000000 + "ms)");
        if (headers) log(response.headers().toString());
        ResponseBody responseBody = response.body();
        if (!body || responseBody == null) return response;
        MediaType type = responseBody.contentType();
        // string() reads and closes the body, so the response is rebuilt with a new body made from
        // the same text and content type; otherwise later readers would find the stream already
        // consumed.
        String text = responseBody.string();
        log(text);
        return response.newBuilder().body(ResponseBody.create(type, text)).build();
    }
}
