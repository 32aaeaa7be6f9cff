/*
 * Sends GET requests, or POST requests with a JSON body, through HttpHelper. Each outcome is
 * wrapped in a new result object of the class given to the constructor. Both public methods share
 * one private executor, which maps the HTTP status to the success flag and message. Failures
 * escape as unchecked throws of the original exception.
 */
package com.altatia.utils.http;

import com.alibaba.fastjson.JSON;
import com.altatia.model.ResultVo;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;

/**
 * API请求
 */
final public class ApiRequest<T extends ResultVo> {
    /**
     * Must have an accessible no-argument constructor, because each call creates a new instance
     * reflectively.
     */
    protected Class<T> modelClass;

    public ApiRequest(Class<T> modelClass) {
        this.modelClass = modelClass;
    }

    /**
     * 执行方法
     */
    private T execute(HttpUriRequest request) {
        // A 200 sets success and stores the body as the message. A 400 stores the body but leaves
        // success false. Any other status leaves the message null, and a null response leaves it
        // unset. Instantiation and I/O failures are rethrown unchanged.
        try {
            T fsModel = modelClass.newInstance();
            fsModel.setSuccess(false);
            String temp = null;

            HttpResponse httpResponse = HttpHelper.execute(request);

            if (httpResponse != null) {
                int statusCode = httpResponse.getStatusLine().getStatusCode();
                switch (statusCode) {
                    case HttpStatus.SC_OK:
                        temp = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
                        fsModel.setSuccess(true);
                        break;
                    case HttpStatus.SC_BAD_REQUEST:
                        temp = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
                        break;
                    default:
                        break;
                }
                fsModel.setMessage(temp);
            }

            return fsModel;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public final T get(String url) {
        HttpGet httpGet = new HttpGet(url);
        T result = execute(httpGet);
        return result;
    }

    public final T post(String url, Map<String, Object> params) {
        // A fixed base address is prepended, so url must be a relative API path here, while get
        // expects a full URL.
        url = "http://www.service.example/api/" + url;
        HttpPost httpPost = new HttpPost(url);
        String pramsStrs = JSON.toJSONString(params);
        // Empties the caller's map once it has been serialized to JSON.
        params.clear();
        try {
            httpPost.setEntity(new StringEntity(pramsStrs, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw rethrow(e);
        }
        httpPost.setHeader("json", "APPLICATION/JSON");
        httpPost.setHeader("Content-Type", "APPLICATION/JSON");
        T result = execute(httpPost);
        return result;
    }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
        // Casting to the inferred unchecked E lets a checked exception pass without a throws
        // clause. The RuntimeException return type only lets callers write throw rethrow(e), so
        // the compiler sees that path end.
        throw (E) thrown;
    }

}
