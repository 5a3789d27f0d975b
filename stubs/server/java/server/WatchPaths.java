// Stand-in for the watch service (NetUrl.URL_WATCH), a server that commands watches, and for the
// organisation API's watch bindings and family numbers: devices bound to accounts, SOS and family
// numbers, alarms, geofences, regular places and emergency records, kept in the store.
package server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class WatchPaths {
    private static final String P = "/kmhc-modem-restful/services/member";

    static void register(Router r) {
        r.get(P + "/getbindDeviceWithWearersInfo/{account}", q -> list(q.store().filter("watchBindings", "account", q.param("account"))));
        r.get(P + "/bindDevice/{account}/{imei}/{type}", WatchPaths::bind);
        r.post(P + "/wearersInfo/{account}/{imei}", WatchPaths::wearer);
        r.get(P + "/unbindDevice/{account}/{imei}", WatchPaths::unbind);
        r.get(P + "/deviceManager/{account}/{imei}", WatchPaths::callSetting);
        r.post(P + "/deviceManager/sos/{account}/{imei}", q -> numbers(q, "sos", 3));
        r.post(P + "/deviceManager/fmy/{account}/{imei}", q -> numbers(q, "fmy", 4));
        r.get(P + "/remind/{imei}", q -> list(sorted(q.store().filter("watchAlarms", "sImei", q.param("imei")), "sTeam", false)));
        r.post(P + "/addRemind/t9/{imei}/{type}", WatchPaths::addAlarm);
        r.post(P + "/updateRemind/t9/{imei}/{team}/{type}", WatchPaths::updateAlarm);
        r.get(P + "/removeRemind/t9/{imei}/{team}/{type}", WatchPaths::removeAlarm);
        r.get(P + "/deviceSettingGfence/{account}/{imei}", WatchPaths::fence);
        r.post(P + "/deviceSettingGfence/{account}/{imei}", WatchPaths::setFence);
        r.get(P + "/getRegular/{imei}/{start}/{count}", q -> records(q, "watchRegular", "prDate"));
        r.get(P + "/getEmg/{imei}/{start}/{count}", q -> records(q, "watchEmg", "emgDate"));
        r.post("/api/Watch/BindWatch", WatchPaths::orgBind);
        r.get("/api/Watch/DeleteBindWatch", q -> {
            q.store().list("residentWatches").removeIf(w -> Store.same(Store.get(w, "PersonID"), q.query("PersonID"))
                    && Store.same(Store.get(w, "DeviceNo"), q.query("DeviceNo")));
            return Envelope.ok(null);
        });
        r.get("/api/family", q -> Envelope.ok(q.store().filter("familyPhones", "PersonID", q.query("personId"))));
        r.post("/api/family", WatchPaths::addFamily);
        r.delete("/api/family/{id}", q -> q.store().delete("familyPhones", "ID", q.param("id"))
                ? Envelope.ok(null) : Envelope.fail(1, "号码不存在"));
    }

    /** The watch service's envelope: errorCode 0, msg and content. */
    static JSONObject ok(Object content) {
        JSONObject o = new JSONObject(true);
        o.put("errorCode", 0);
        o.put("msg", "");
        o.put("content", content);
        return o;
    }

    static JSONObject fail(int code, String msg) {
        JSONObject o = new JSONObject(true);
        o.put("errorCode", code);
        o.put("msg", msg);
        return o;
    }

    static JSONObject list(List<JSONObject> rows) {
        JSONObject o = new JSONObject(true);
        o.put("list", rows);
        return ok(o);
    }

    static List<JSONObject> sorted(List<JSONObject> rows, String field, boolean descending) {
        Comparator<JSONObject> c = Comparator.comparing(row -> String.valueOf(Store.get(row, field)));
        rows.sort(descending ? c.reversed() : c);
        return rows;
    }

    /** The account's binding of the path's watch, or null. */
    static JSONObject binding(Request q) {
        List<JSONObject> rows = q.store().filter("watchBindings", "account", q.param("account"), "imei", q.param("imei"));
        return rows.isEmpty() ? null : rows.get(0);
    }

    static Object bind(Request q) {
        String imei = q.param("imei");
        if (!imei.matches("\\d{15}")) {
            return fail(2011, "设备号码应为15位数字");
        }
        if (binding(q) != null) {
            return fail(2012, "该设备已绑定");
        }
        JSONObject row = new JSONObject(true);
        row.put("account", q.param("account"));
        row.put("imei", imei);
        row.put("type", Integer.parseInt(q.param("type")));
        row.put("realName", "");
        row.put("phone", "");
        row.put("myWear", 0);
        q.store().list("watchBindings").add(row);
        return ok(row);
    }

    static Object wearer(Request q) {
        JSONObject row = binding(q);
        if (row == null) {
            return fail(2022, "该账号与设备未绑定");
        }
        JSONObject body = q.json();
        for (String f : new String[]{"realName", "phone", "myWear"}) {
            if (Store.get(body, f) != null) {
                Store.set(row, f, Store.get(body, f));
            }
        }
        return ok(row);
    }

    static Object unbind(Request q) {
        JSONObject row = binding(q);
        if (row == null) {
            return fail(2022, "该账号与设备未绑定");
        }
        q.store().list("watchBindings").remove(row);
        return ok(null);
    }

    /** The watch's SOS and family numbers, made blank on first use. */
    static JSONObject settings(Request q) {
        JSONObject row = q.store().find("watchCallSettings", "imei", q.param("imei"));
        if (row == null) {
            row = new JSONObject(true);
            row.put("imei", q.param("imei"));
            q.store().list("watchCallSettings").add(row);
        }
        return row;
    }

    static Object callSetting(Request q) {
        if (binding(q) == null) {
            return fail(2022, "该账号与设备未绑定");
        }
        List<JSONObject> rows = new ArrayList<>();
        rows.add(settings(q));
        return list(rows);
    }

    /** Posted number1..numberN into the settings' prefix1..prefixN. */
    static Object numbers(Request q, String prefix, int n) {
        if (binding(q) == null) {
            return fail(2022, "该账号与设备未绑定");
        }
        JSONObject row = settings(q);
        for (int i = 1; i <= n; i++) {
            Object v = Store.get(q.json(), "number" + i);
            row.put(prefix + i, v == null ? "" : v);
        }
        row.put("updatedate", System.currentTimeMillis());
        return ok(row);
    }

    static JSONObject alarm(Request q) {
        List<JSONObject> rows = q.store().filter("watchAlarms", "sImei", q.param("imei"), "sTeam", "0" + q.param("team"));
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Copies the posted alarm fields (attribute1, year..min, t1Hex..t7Hex) into the row. */
    static void copyAlarm(JSONObject body, JSONObject row) {
        for (String f : new String[]{"year", "mon", "day", "hour", "min"}) {
            Object v = Store.get(body, f);
            row.put("s" + Character.toUpperCase(f.charAt(0)) + f.substring(1), v == null || !v.toString().matches("\\d+") ? v
                    : String.format("%02d", Integer.parseInt(v.toString())));
        }
        for (String f : new String[]{"attribute1", "t1Hex", "t2Hex", "t3Hex", "t4Hex", "t5Hex", "t6Hex", "t7Hex"}) {
            if (Store.get(body, f) != null) {
                row.put(f, Store.get(body, f));
            }
        }
        row.put("sUpdatedate", System.currentTimeMillis());
    }

    /** A new alarm takes the lowest free team of the watch's nine. */
    static Object addAlarm(Request q) {
        int team = 1;
        while (team <= 9 && q.store().count("watchAlarms", "sImei", q.param("imei"), "sTeam", "0" + team) > 0) {
            team++;
        }
        if (team > 9) {
            return fail(2031, "闹钟数量已满");
        }
        JSONObject row = new JSONObject(true);
        row.put("sImei", q.param("imei"));
        row.put("sTeam", "0" + team);
        row.put("sType", "0" + q.param("type"));
        row.put("isvalid", "1");
        copyAlarm(q.json(), row);
        return ok(q.store().insert("watchAlarms", "sId", row));
    }

    static Object updateAlarm(Request q) {
        JSONObject row = alarm(q);
        if (row == null) {
            return fail(2032, "闹钟不存在");
        }
        copyAlarm(q.json(), row);
        return ok(row);
    }

    static Object removeAlarm(Request q) {
        JSONObject row = alarm(q);
        if (row == null) {
            return fail(2032, "闹钟不存在");
        }
        q.store().list("watchAlarms").remove(row);
        return ok(null);
    }

    /** The watch's geofence; a watch without one answers the point 0,0 (switched off). */
    static Object fence(Request q) {
        if (binding(q) == null) {
            return fail(2022, "该账号与设备未绑定");
        }
        JSONObject row = q.store().find("watchFences", "imei", q.param("imei"));
        if (row == null) {
            row = new JSONObject(true);
            row.put("imei", q.param("imei"));
            row.put("longitude", 0);
            row.put("latitude", 0);
            row.put("radius", 2000);
            row.put("enable", 0);
            row.put("starttime", "00:00");
            row.put("endtime", "23:59");
        }
        return ok(row);
    }

    static Object setFence(Request q) {
        if (binding(q) == null) {
            return fail(2022, "该账号与设备未绑定");
        }
        JSONObject row = q.json();
        row.put("imei", q.param("imei"));
        row.put("updatetime", System.currentTimeMillis());
        q.store().list("watchFences").removeIf(f -> Store.same(Store.get(f, "imei"), q.param("imei")));
        q.store().list("watchFences").add(row);
        return ok(row);
    }

    /** The watch's records, latest first, from start, at most count. */
    static Object records(Request q, String table, String dateField) {
        List<JSONObject> rows = sorted(q.store().filter(table, "imei", q.param("imei")), dateField, true);
        int from = Math.min(rows.size(), Integer.parseInt(q.param("start")));
        return list(new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + Integer.parseInt(q.param("count"))))));
    }

    static Object orgBind(Request q) {
        JSONObject row = q.json();
        if (Store.get(row, "DeviceNo") == null || Store.get(row, "PersonID") == null) {
            return Envelope.fail(1, "缺少设备号码");
        }
        q.store().list("residentWatches").removeIf(w -> Store.same(Store.get(w, "PersonID"), Store.get(row, "PersonID"))
                && Store.same(Store.get(w, "DeviceNo"), Store.get(row, "DeviceNo")));
        q.store().list("residentWatches").add(row);
        return Envelope.ok(row);
    }

    static Object addFamily(Request q) {
        JSONObject body = q.json();
        JSONObject row = new JSONObject(true);
        for (String f : new String[]{"PersonID", "Name", "Phone", "Relation", "Tell", "IsEmerg", "HasKey"}) {
            row.put(f, Store.get(body, f));
        }
        Object phone = row.get("Phone");
        if (row.get("PersonID") == null || phone == null || phone.toString().trim().isEmpty()) {
            return Envelope.fail(1, "请填写完整的信息");
        }
        row.put("ID", 0);
        return Envelope.ok(q.store().insert("familyPhones", "ID", row));
    }
}
