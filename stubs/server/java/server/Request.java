// Stand-in for the organisation's API server (and the watch service and the other hosts the app calls),
// used by tests and the start command: one request as the handlers see it.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

public class Request {
    public final String method;
    public final String path;
    private final Map<String, String> query = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private final Map<String, String> params = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private final Object body;
    private final byte[] bytes;
    private final HttpExchange ex;
    private final Store store;

    Request(HttpExchange ex, Store store) throws IOException {
        this.ex = ex;
        this.store = store;
        method = ex.getRequestMethod().toUpperCase();
        path = ex.getRequestURI().getPath();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (!pair.isEmpty()) {
                    query.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
                }
            }
        }
        bytes = ex.getRequestBody().readAllBytes();
        String text = new String(bytes, StandardCharsets.UTF_8).trim();
        body = text.startsWith("{") || text.startsWith("[") ? JSON.parse(text) : null;
    }

    static String decode(String s) throws UnsupportedEncodingException {
        return URLDecoder.decode(s, "UTF-8");
    }

    /** A query parameter by case-insensitive name, URL-decoded; null when absent. */
    public String query(String name) {
        return query.get(name);
    }

    /** A query parameter as an int, or def when absent, empty or not a number. */
    public int queryInt(String name, int def) {
        try {
            return Integer.parseInt(query(name).trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    /** A {name} segment of the registered path template. */
    public String param(String name) {
        return params.get(name);
    }

    void putParam(String name, String value) {
        params.put(name, value);
    }

    /** The parsed JSON body (JSONObject, JSONArray, ...) or null for an empty body. */
    public Object body() {
        return body;
    }

    /** The body's bytes as sent (e.g. a multipart upload). */
    public byte[] raw() {
        return bytes;
    }

    /** The body as a JSON object, or an empty one when the body is empty or not an object. */
    public JSONObject json() {
        return body instanceof JSONObject ? (JSONObject) body : new JSONObject();
    }

    public String header(String name) {
        return ex.getRequestHeaders().getFirst(name);
    }

    public Store store() {
        return store;
    }
}
