/*
 * Downloads an image with HTTP GET and decodes it with the given options. Each call uses a new
 * AndroidHttpClient, which is closed in the finally block. A non-200 status, a missing entity or
 * any exception yields null, and on exceptions the request is aborted first.
 */
package com.altatia.utils.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.http.AndroidHttpClient;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

final public class NetworkBitmapLoader {

    public static Bitmap download(String baseurl, BitmapFactory.Options options) {
        Bitmap finalBitmap = null;
        HttpClient httpClient = AndroidHttpClient.newInstance("Android");
        HttpGet httpGet = new HttpGet(baseurl);
        try {
            HttpResponse randomResponse = httpClient.execute(httpGet);
            // Non-200 responses return null without reading the body.
            if (randomResponse.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                String error = "Error " + randomResponse.getStatusLine().getStatusCode() + " while retrieving bitmap from :" + baseurl;
            } else {
                HttpEntity randomEntity = randomResponse.getEntity();
                if (randomEntity != null) {
                    InputStream is = null;
                    try {
                        is = randomEntity.getContent();
                        // With bounds-only options this returns null but fills the size fields the
                        // caller reads.
                        finalBitmap = BitmapFactory.decodeStream(is, null, options);
                    } finally {
                        if (is != null) {
                            is.close();
                        }
                        // Consuming the entity releases the connection after the stream is closed.
                        randomEntity.consumeContent();
                    }
                }
            }
        } catch (IOException e) {
            // Aborting releases the connection left open by the failed request.
            httpGet.abort();
            String error = "I/O error while retrieving bitmap from :" + baseurl;
        } catch (IllegalStateException e) {
            httpGet.abort();
            String error = "Incorrect URL: " + baseurl;
        } catch (Exception e) {
            httpGet.abort();
            String error = "Error while retrieving bitmap from :" + baseurl;
        } finally {
            if ((httpClient instanceof AndroidHttpClient)) {
                ((AndroidHttpClient) httpClient).close();
            }
        }
        return finalBitmap;
    }

}
