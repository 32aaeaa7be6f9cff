package com.altatia.utils.http;

import com.altatia.utils.NetworkState;

import java.io.IOException;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.AbstractHttpClient;

/**
 * Http请求辅助工具
 */
final public class HttpHelper {
    public static String sessionCookie;
    public static boolean debugLog = false;

    /**
     * 请求
     */
    public static HttpResponse execute(HttpUriRequest request) {
        HttpClient client = HttpClientFactory.create();
        if (NetworkState.isWapNetwork) {
            HttpHost httphost = new HttpHost("10.0.0.172", 80);
            client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, httphost);
        }
        request.addHeader("Accept-Charset", "UTF-8,*");
        String cookieLog = "--cookie-->:" + sessionCookie;
        request.addHeader("Cookie", sessionCookie);

        HttpResponse httpResponse;
        try {
            httpResponse = client.execute(request);
        } catch (IOException e) {
            throw rethrow(e);
        }
        if (debugLog) {
            List<Cookie> cookies = ((AbstractHttpClient) client).getCookieStore().getCookies();
            for (Cookie c : cookies) {
                String cookieEntry = "--1--key----:" + c.getName() + ", ---value---:" + c.getValue();
            }

            Header[] headers = httpResponse.getAllHeaders();
            for (Header h : headers) {
                String key = h.getName();
                String headerEntry = "--2--key----:" + key + ", ---value---:" + h.getValue();
                if ("Set-Cookie".equals(key)) {
                    String v = h.getValue();
                    if (v.indexOf(".ASPXAUTH") != -1)
                        sessionCookie = v;
                }
            }
            debugLog = false;
        }
        return httpResponse;
    }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
