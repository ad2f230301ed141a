/*
 * Posts form fields to a URL and returns the response body as text. doPost encodes the whole body
 * first, sends it over one HttpURLConnection, and hands the response stream to readText, which
 * FileCache also uses to read cached files.
 */
package com.selberio.android.connectivity.request;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * HTTP POST to the hotel web service.
 */
public class HttpUtils {

    /**
     * Sends the fields form-encoded and returns the response body. A failed connection or an
     * error status throws, so the caller reports Error.
     */
    public String doPost(Map<String, String> postData, URL url) throws IOException {
        // Fields go in the map's iteration order, and a null value is sent as an empty one, so
        // {"a": "x y", "b": null} becomes a=x+y&b=.
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> field : postData.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(field.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(field.getValue() == null ? "" : field.getValue(), "UTF-8"));
        }
        // The body becomes bytes before connecting because fixed-length streaming needs its exact
        // length up front.
        byte[] bytes = body.toString().getBytes("UTF-8");

        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // The finally disconnects both on success and on every throw, the status check included.
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            connection.setFixedLengthStreamingMode(bytes.length);
            OutputStream out = connection.getOutputStream();
            out.write(bytes);
            out.close();

            int status = connection.getResponseCode();
            // Any 4xx or 5xx status throws, so an error page is never returned as if it were an
            // answer.
            if (status >= 400) {
                throw new IOException("HTTP " + status + " from " + url);
            }
            return readText(connection.getInputStream());
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Reads the stream to its end as UTF-8 text, and closes it.
     */
    static String readText(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                text.write(buffer, 0, read);
            }
            // Bytes are gathered first and decoded once, so a multi-byte UTF-8 character split
            // between two 4096-byte reads comes out whole.
            return text.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
