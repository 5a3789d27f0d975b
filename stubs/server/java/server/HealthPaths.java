// Stand-in for the watch service's readings and steps (NetUrl.URL_WATCH) and for the organisation
// API's family accounts of a resident, kept in the store: the watch's readings are the
// measurements table's rows (TypeId 0 BP, 1 BS, 2 HR, 3 BO), a family account is a resident user
// with a PrimaryIdCard, so it logs in as the resident.
package server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

class HealthPaths {
    private static final String P = "/kmhc-modem-restful/services/member";

    static void register(Router r) {
        reading(r, "bp", 0, "bpTime", "hPressure", "lPressure", "puls");
        reading(r, "bs", 1, "bsTime", "glu");
        reading(r, "hr", 2, "bsTime", "heartRate");
        reading(r, "bo", 3, "oxyTime", "spo2", "puls");
        r.get(P + "/step/during/{imei}/{from}/{to}", HealthPaths::steps);
        r.get("/api/Resident/GetResidentFamilyMember/{id}", q -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject u : q.store().filter("users", "UserType", "Resident", "ResidentID", q.param("id"))) {
                if (Store.get(u, "PrimaryIdCard") != null) {
                    out.add(bean(u));
                }
            }
            return Envelope.ok(out);
        });
        r.post("/api/Resident/AddResidentFamilyMember", HealthPaths::addFamily);
        r.post("/api/Resident/ChangeFamilyMemberPassword", HealthPaths::changePassword);
        r.post("/api/Resident/DeleteFamilyMember", q -> {
            JSONObject u = family(q);
            return u != null && q.store().list("users").remove(u) ? Envelope.ok(null) : Envelope.fail(1, "家属账号不存在");
        });
    }

    /** The watch's readings of a kind in the watch's field names, latest first, from start, at most count. */
    static void reading(Router r, String kind, int type, String... fields) {
        r.get(P + "/" + kind + "/count/{imei}/{start}/{count}", q -> {
            List<JSONObject> rows = WatchPaths.sorted(q.store().filter("measurements", "IMEI", q.param("imei"), "TypeId", type),
                    "MeasureTime", true);
            int from = Math.min(rows.size(), Integer.parseInt(q.param("start")));
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject row : rows.subList(from, Math.min(rows.size(), from + Integer.parseInt(q.param("count"))))) {
                JSONObject o = new JSONObject(true);
                o.put("imei", Store.get(row, "IMEI"));
                for (String f : fields) {
                    o.put(f, Store.get(row, f));
                }
                out.add(o);
            }
            return WatchPaths.list(out);
        });
    }

    /** The watch's daily step records that start between from and to, latest first. */
    static Object steps(Request q) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : q.store().filter("watchSteps", "imei", q.param("imei"))) {
            String t = String.valueOf(Store.get(row, "sTime"));
            if (t.compareTo(q.param("from")) >= 0 && t.compareTo(q.param("to")) <= 0) {
                out.add(row);
            }
        }
        return WatchPaths.list(WatchPaths.sorted(out, "sTime", true));
    }

    static String text(JSONObject body, String field) {
        Object v = Store.get(body, field);
        return v == null ? "" : v.toString().trim();
    }

    static JSONObject bean(JSONObject u) {
        JSONObject o = new JSONObject(true);
        o.put("ResidentId", Store.get(u, "ResidentID"));
        o.put("IdCard", Store.get(u, "LoginName"));
        for (String f : new String[]{"PrimaryIdCard", "Password", "Remark"}) {
            o.put(f, Store.get(u, f));
        }
        return o;
    }

    /** The posted resident's family account with the posted IdCard, or null. */
    static JSONObject family(Request q) {
        String idCard = text(q.json(), "IdCard");
        for (JSONObject u : q.store().filter("users", "ResidentID", Store.get(q.json(), "ResidentId"), "LoginName", idCard)) {
            if (!idCard.isEmpty() && Store.get(u, "PrimaryIdCard") != null) {
                return u;
            }
        }
        return null;
    }

    /** A copy of the resident's own user that logs in with the posted ID card and password. */
    static Object addFamily(Request q) {
        Store s = q.store();
        JSONObject b = q.json();
        String idCard = text(b, "IdCard"), pwd = text(b, "Password");
        if (idCard.isEmpty() || pwd.isEmpty()) {
            return Envelope.fail(1, "请输入完整信息");
        }
        JSONObject owner = null;
        for (JSONObject u : s.filter("users", "UserType", "Resident", "ResidentID", Store.get(b, "ResidentId"))) {
            if (Store.get(u, "PrimaryIdCard") == null) {
                owner = u;
            }
        }
        if (owner == null) {
            return Envelope.fail(1, "会员不存在");
        }
        if (s.find("users", "LoginName", idCard) != null) {
            return Envelope.fail(1, "该身份证号已有账号");
        }
        JSONObject u = new JSONObject(true);
        u.putAll(owner);
        Store.set(u, "UserId", 0);
        Store.set(u, "LoginName", idCard);
        Store.set(u, "Password", pwd);
        u.put("PrimaryIdCard", Store.get(owner, "LoginName"));
        u.put("Remark", text(b, "Remark"));
        return Envelope.ok(bean(s.insert("users", "UserId", u)));
    }

    static Object changePassword(Request q) {
        JSONObject u = family(q);
        if (u == null) {
            return Envelope.fail(1, "家属账号不存在");
        }
        String pwd = text(q.json(), "Password");
        if (pwd.isEmpty()) {
            return Envelope.fail(1, "请输入密码后再保存");
        }
        Store.set(u, "Password", pwd);
        return Envelope.ok(bean(u));
    }
}
