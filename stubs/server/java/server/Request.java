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
import java.util.regex.Pattern;

public class Request {
    public final String method;
    public final String path;
    private final Map<String, String> query = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private final Map<String, String> params = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private final Object body;
    private final byte[] bodyBytes;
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
        bodyBytes = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String text = new String(bodyBytes, StandardCharsets.UTF_8).trim();
        body = text.isEmpty() || (type != null && type.startsWith("multipart/")) ? null : JSON.parse(text);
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

    /** The body as a JSON object, or an empty one when the body is empty or not an object. */
    public JSONObject json() {
        return body instanceof JSONObject ? (JSONObject) body : new JSONObject();
    }

    /** The body's bytes as sent (e.g. a multipart upload). */
    public byte[] raw() {
        return bodyBytes;
    }

    /** The parts of a multipart/form-data body by field name (text fields too, as bytes); empty for other bodies. */
    public Map<String, byte[]> parts() {
        Map<String, byte[]> out = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        String type = header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            return out;
        }
        String text = new String(bodyBytes, StandardCharsets.ISO_8859_1);
        for (String part : text.split(Pattern.quote("--" + type.substring(at + 9).replace("\"", "").trim()), -1)) {
            int head = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (head < 0 || name < 0 || name > head) {
                continue;
            }
            String body = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            out.put(part.substring(name + 6, part.indexOf('"', name + 6)), body.getBytes(StandardCharsets.ISO_8859_1));
        }
        return out;
    }

    public String header(String name) {
        return ex.getRequestHeaders().getFirst(name);
    }

    public Store store() {
        return store;
    }
}
