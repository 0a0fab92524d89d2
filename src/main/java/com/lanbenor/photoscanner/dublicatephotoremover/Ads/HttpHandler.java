/*
 * Fetches a URL with a GET and returns the body as UTF-8 text, or null on any failure, which is
 * logged.
 */
package com.lanbenor.photoscanner.dublicatephotoremover.Ads;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpHandler {

    /**
     * GETs the URL and returns the body, or null when it can't be fetched (no answer, an error
     * status or a broken connection).
     */
    public String makeServiceCall(String reqUrl) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(reqUrl).openConnection();
            conn.setRequestMethod("GET");
            // For an error status getInputStream throws, which lands in the catch and yields null;
            // the finally still disconnects.
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                // All bytes are gathered before decoding, so a multi-byte UTF-8 character split
                // across two reads still decodes whole.
                while ((n = in.read(buffer)) != -1) {
                    body.write(buffer, 0, n);
                }
                return new String(body.toByteArray(), StandardCharsets.UTF_8);
            } finally {
                conn.disconnect();
            }
        } catch (Exception e) {
            Log.e("HttpHandler", "Exception: " + e.getMessage());
            return null;
        }
    }
}
