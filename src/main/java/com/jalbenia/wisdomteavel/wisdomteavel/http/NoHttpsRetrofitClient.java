/*
 * Builds an OkHttpClient.Builder whose TLS layer uses a trust manager with empty checks and a
 * hostname verifier that returns true. The builder is returned unbuilt, so callers can add
 * settings.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.http;

import java.security.SecureRandom;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

/**
 * 信任所有证书的 OkHttpClient.Builder，https 证书无效时也能访问
 */
public class NoHttpsRetrofitClient {

    /**
     * Each call creates a fresh builder and a fresh SSLContext.
     */
    public static OkHttpClient.Builder getOkHttpClientInstance() {
        X509TrustManager trustAll = new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        };
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustAll}, new SecureRandom());
            // Passing the trust manager with the socket factory lets OkHttp use it directly.
            builder.sslSocketFactory(sslContext.getSocketFactory(), trustAll);
        } catch (Exception e) {
            // Checked exceptions from SSLContext are rethrown unchecked, so callers get no builder
            // on failure.
            throw new IllegalStateException(e);
        }
        return builder.hostnameVerifier((hostname, session) -> true);
    }
}
