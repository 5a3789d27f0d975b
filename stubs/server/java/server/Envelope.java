// Stand-in for the organisation's API server (and the watch service and the other hosts the app calls),
// used by tests and the start command: the app's answer envelope (javabean/Result).
package server;

import com.alibaba.fastjson.JSONObject;

/**
 * The app reads IsSuccess "true" (or errorCode <= 0) as success, Data as the payload, Token as a new
 * token, and ResultMessage or msg as the message; null fields are left out.
 */
public class Envelope {
    public static JSONObject ok(Object data) {
        return ok(data, null);
    }

    public static JSONObject ok(Object data, String token) {
        JSONObject o = base("true", 0, "");
        o.put("Data", data);
        o.put("Token", token);
        return o;
    }

    public static JSONObject fail(int errorCode, String msg) {
        return base("false", errorCode, msg);
    }

    private static JSONObject base(String success, int code, String msg) {
        JSONObject o = new JSONObject(true);
        o.put("IsSuccess", success);
        o.put("ResultCode", code);
        o.put("ResultMessage", msg);
        o.put("errorCode", code);
        o.put("msg", msg);
        return o;
    }
}
