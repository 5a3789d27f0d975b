// Stand-in for the organisation's API server (and the watch service and the other hosts the app calls),
// used by tests and the start command: login and feedback.
package server;

import com.alibaba.fastjson.JSONObject;

import java.util.UUID;

class AccountPaths {
    static void register(Router r) {
        r.post("/api/Authentication", AccountPaths::login);
        r.post("/api/Feedback", AccountPaths::feedback);
    }

    /** Posted uid/pwd against users.LoginName/Password; answers the user with its organisation and station. */
    static Object login(Request q) {
        Store s = q.store();
        JSONObject body = q.json();
        JSONObject u = s.find("users", "LoginName", Store.get(body, "uid"));
        if (u == null || !Store.same(Store.get(u, "Password"), Store.get(body, "pwd"))) {
            return Envelope.fail(1, "用户名或密码错误");
        }
        JSONObject user = new JSONObject(true);
        user.putAll(u);
        user.remove("Password");
        JSONObject org = s.find("organizations", "OrgId", Store.get(u, "OrgId"));
        if (org != null) {
            user.putAll(org);
        }
        JSONObject station = s.find("stations", "StationID", Store.get(u, "StationID"));
        if (station == null) {
            station = new JSONObject();
            station.put("StationID", 0);
        }
        user.put("Station", station);
        user.put("StationName", Store.get(station, "Name"));
        return Envelope.ok(user, UUID.randomUUID().toString());
    }

    /** Stores the posted userID, feedBackTime and feedBackContent in feedbacks. */
    static Object feedback(Request q) {
        JSONObject row = q.json();
        Object content = Store.get(row, "feedBackContent");
        if (content == null || content.toString().trim().isEmpty()) {
            return Envelope.fail(1, "内容不能为空");
        }
        return Envelope.ok(q.store().insert("feedbacks", "FeedbackID", row));
    }
}
