/*
 * Executes Apache HTTP requests using static session state shared by all callers. Every request
 * gets a charset header and the stored cookie. It is routed through a fixed proxy when
 * NetworkState reports a WAP network. Setting captureSessionCookie before a call lets that one
 * response update sessionCookie, after which the flag resets.
 */
package com.altatia.utils.http;

import com.altatia.utils.NetworkState;

import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.params.ConnRoutePNames;

/**
 * Http请求辅助工具
 */
final public class HttpHelper {
    /**
     * Sent as the Cookie header on each request; it is replaced only by a captured Set-Cookie
     * value containing .ASPXAUTH.
     */
    public static String sessionCookie;
    public static boolean captureSessionCookie = false;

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
        request.addHeader("Cookie", sessionCookie);

        HttpResponse httpResponse;
        try {
            httpResponse = client.execute(request);
        } catch (IOException e) {
            // I/O failures propagate unchecked as the original IOException, and the capture flag
            // then stays set for the next response.
            throw rethrow(e);
        }
        if (captureSessionCookie) {
            Header[] headers = httpResponse.getAllHeaders();
            // When several Set-Cookie headers match, the last one wins.
            for (Header h : headers) {
                String key = h.getName();
                if ("Set-Cookie".equals(key)) {
                    String v = h.getValue();
                    if (v.indexOf(".ASPXAUTH") != -1)
                        sessionCookie = v;
                }
            }
            // One-shot: capture applies only to the next completed response, whether or not a
            // matching cookie was found.
            captureSessionCookie = false;
        }
        return httpResponse;
    }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
