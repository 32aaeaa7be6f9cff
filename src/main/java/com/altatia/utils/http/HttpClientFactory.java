/*
 * Creates a new HTTP client for each request, with 20-second connect and read timeouts. It keeps
 * the newest client in a static field for getHttpClient.
 */
package com.altatia.utils.http;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Http客户端工厂：每个请求一个客户端，并记住最后一个以便退出时关闭
 */
final public class HttpClientFactory {
    private static AbstractHttpClient httpClient;

    /**
     * 创建请求用的客户端（连接与读取超时各20秒）
     */
    public static AbstractHttpClient create() {
        AbstractHttpClient client = new DefaultHttpClient();
        HttpParams params = client.getParams();
        HttpConnectionParams.setConnectionTimeout(params, 20000);
        HttpConnectionParams.setSoTimeout(params, 20000);
        // Each call replaces the stored reference, so earlier clients can no longer be reached
        // through getHttpClient.
        httpClient = client;
        return client;
    }

    /**
     * 最后创建的客户端，没有时为null
     */
    public static HttpClient getHttpClient() {
        return httpClient;
    }
}
