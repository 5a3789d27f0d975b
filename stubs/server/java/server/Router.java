// Stand-in for the organisation's API server (and the watch service and the other hosts the app calls),
// used by tests and the start command: handlers by method and path.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Paths match case-insensitively; a segment written {name} matches any one segment, read by Request.param(name). */
public class Router {
    public interface Handler {
        /** Returns the answer, usually Envelope.ok(...) or Envelope.fail(...) (404: sent as not found); a byte[] is sent as it is. */
        Object handle(Request q) throws Exception;
    }

    private static class Route {
        final String method;
        final String[] segs;
        final Handler h;
        final boolean literal;

        Route(String method, String path, Handler h) {
            this.method = method.toUpperCase();
            this.segs = split(path);
            this.h = h;
            this.literal = !path.contains("{");
        }
    }

    private final List<Route> routes = new ArrayList<>();

    public void add(String method, String path, Handler h) {
        routes.add(new Route(method, path, h));
    }

    public void get(String path, Handler h) {
        add("GET", path, h);
    }

    public void post(String path, Handler h) {
        add("POST", path, h);
    }

    public void put(String path, Handler h) {
        add("PUT", path, h);
    }

    public void delete(String path, Handler h) {
        add("DELETE", path, h);
    }

    static String[] split(String path) {
        String p = path.trim().replaceAll("^/+|/+$", "");
        return p.isEmpty() ? new String[0] : p.split("/+");
    }

    /** Literal paths win over templates; templates are tried in the order they were added. */
    void serve(HttpExchange ex, Store store) throws IOException {
        int status = 200;
        Object answer;
        try {
            Request q = new Request(ex, store);
            Route hit = match(q, true);
            if (hit == null) {
                hit = match(q, false);
            }
            if (hit == null) {
                status = 404;
                answer = Envelope.fail(404, "not found");
            } else {
                answer = hit.h.handle(q);
                status = answer instanceof JSONObject && ((JSONObject) answer).getIntValue("errorCode") == 404 ? 404 : 200;
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            answer = Envelope.fail(500, String.valueOf(e));
        }
        boolean bytes = answer instanceof byte[];
        byte[] out = bytes ? (byte[]) answer : JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", bytes ? "application/octet-stream" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Route match(Request q, boolean literal) {
        String[] segs = split(q.path);
        for (Route r : routes) {
            if (r.literal != literal || !r.method.equals(q.method) || r.segs.length != segs.length) {
                continue;
            }
            boolean ok = true;
            for (int i = 0; i < segs.length && ok; i++) {
                ok = r.segs[i].startsWith("{") || r.segs[i].equalsIgnoreCase(segs[i]);
            }
            if (ok) {
                for (int i = 0; i < segs.length; i++) {
                    if (r.segs[i].startsWith("{")) {
                        q.putParam(r.segs[i].substring(1, r.segs[i].length() - 1), segs[i]);
                    }
                }
                return r;
            }
        }
        return null;
    }
}
