/*
 * Sends HTTP requests through HttpURLConnection, each with a JSON Accept header and the stored
 * token. The four public methods differ only in the HTTP verb and whether they send a body. Each
 * one returns the response body as text, a fixed netfail JSON string when the request could not be
 * made, or null when there is nothing to read.
 */
package com.km.sltc.net;

import com.alibaba.fastjson.JSON;
import com.km.sltc.application.App;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP calls with JSON bodies and the stored token. A server that can't be reached answers a
 * Result whose msg is "netfail"; an empty answer gives null.
 */
public class Net {

    /**
     * The string parses as a Result whose msg is "netfail", so callers can treat it like any other
     * server answer.
     */
    private static final String NET_FAIL = "{\"msg\":\"netfail\"}";

    public static String httpGetString(URL url) {
        return request(url, "GET", null);
    }

    public static String httpDeleteString(URL url) {
        return request(url, "DELETE", null);
    }

    public static String httpMethod(URL url, Object post) {
        return request(url, "POST", post);
    }

    public static String httpPutMethod(URL url, Object post) {
        return request(url, "PUT", post);
    }

    /**
     * Works in two stages. The first stage sends the request and waits for the status; any
     * IOException there returns NET_FAIL. The second stage reads the body; any IOException there
     * returns null.
     */
    private static String request(URL url, String method, Object post) {
        HttpURLConnection conn;
        try {
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(20000);
            conn.setRequestMethod(method);
            conn.setRequestProperty("Accept", "application/json");
            // The token header is added only once App.sharedUtility exists. Before that, requests
            // go out without it.
            if (App.sharedUtility != null) {
                conn.setRequestProperty("token", App.sharedUtility.getToken());
            }
            if (post != null) {
                // A String body is sent as it is, while any other object is turned into JSON by
                // fastjson first. Either way the bytes are UTF-8.
                byte[] body = (post instanceof String ? (String) post : JSON.toJSONString(post)).getBytes("UTF-8");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                OutputStream out = conn.getOutputStream();
                out.write(body);
                out.close();
            }
            // Calling this here makes the request happen inside the first try, so a failure to
            // connect maps to NET_FAIL and not to null.
            conn.getResponseCode();
        } catch (IOException e) {
            return NET_FAIL;
        }
        try {
            // A status of 400 or above reads the error stream, so the server's error body still
            // reaches the caller. For example, a 404 with a JSON body returns that JSON.
            InputStream in = conn.getResponseCode() >= 400 ? conn.getErrorStream() : conn.getInputStream();
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Copies the body 4096 bytes at a time until read signals the end of the stream.
            for (int n; (n = in.read(buf)) > 0; ) {
                bytes.write(buf, 0, n);
            }
            in.close();
            String text = bytes.toString("UTF-8");
            // A body that is only whitespace counts as empty and gives null.
            return text.trim().isEmpty() ? null : text;
        } catch (IOException e) {
            return null;
        } finally {
            // Runs after both the normal return and a read failure, so the connection is released
            // on the read path either way.
            conn.disconnect();
        }
    }
}
