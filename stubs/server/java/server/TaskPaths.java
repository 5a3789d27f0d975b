// Stand-in for the organisation's API server (and the watch service and the other hosts the app calls),
// used by tests and the start command: the employee's tasks (lists, detail, start, finish, time
// change and its records), the employees' free periods (for the time change and the resident's
// booking), and the AMap web API's geocoding and weather.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class TaskPaths {
    static void register(Router r) {
        r.post("/api/Phone/QueryMyTaskList", TaskPaths::list);
        r.get("/api/Phone/GetMyTaskinfo", q -> {
            JSONObject t = q.store().find("tasks", "TaskID", q.query("TaskId"));
            return t == null ? Envelope.fail(1, "工单不存在") : Envelope.ok(t);
        });
        r.post("/api/Phone/BeginTask", q -> sign(q, false));
        r.post("/api/Phone/FinishTask", q -> sign(q, true));
        r.put("/api/Phone/ChangeTask", TaskPaths::change);
        r.get("/api/Phone/GetTaskRecord", q -> Envelope.ok(q.store().filter("taskChanges", "TaskID", q.query("TaskID"))));
        r.get("/api/ServiceOrder/GetEmpDatePlan", TaskPaths::freeTime);
        // This stub answers only an address equal to a seeded row, and ignores the key argument;
        // the AMap geocoding API parses any address text and rejects a request without a valid
        // key.
        r.get("/v3/geocode/geo", q -> amap(q.store().find("amapGeocodes", "address", q.query("address")), "geocodes"));
        // The city argument is matched only against a seeded adcode, and the extensions argument
        // is ignored, so the answer always holds "lives"; AMap answers "forecasts" instead when
        // extensions is "all".
        r.get("/v3/weather/weatherInfo", q -> amap(q.store().find("amapWeather", "adcode", q.query("city")), "lives"));
    }

    /**
     * The EmployeeId's tasks with any of the Status values (none: all), an AppointmentTime date from StartTime
     * (inclusive) to EndTime (exclusive), changed ones only when IsChange, cancelled ones only when IsCancel (else
     * no cancelled ones), and KeyWord in the name, address, service, phone or number; by appointment time, paged.
     */
    static Object list(Request q) {
        Store s = q.store();
        JSONObject b = q.json();
        JSONArray status = b.getJSONArray("Status");
        String from = text(b, "StartTime"), to = text(b, "EndTime"), key = text(b, "KeyWord");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject t : s.filter("tasks", "EmployeeId", Store.get(b, "EmployeeId"))) {
            String day = day(t);
            boolean ok = (status == null || status.isEmpty() || status.contains(t.getString("Status")))
                    && (from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) < 0)
                    && (!b.getBooleanValue("IsChange") || flag(t, "IsChange"))
                    && b.getBooleanValue("IsCancel") == flag(t, "IsCancel");
            if (ok && !key.isEmpty()) {
                ok = false;
                for (String f : new String[]{"PersonName", "Address", "ServiceName", "Phone", "TaskNo"}) {
                    ok |= text(t, f).contains(key);
                }
            }
            if (ok) {
                JSONObject row = new JSONObject(true);
                row.putAll(t);
                for (String f : new String[]{"IsCancel", "IsNeedChangeAudit", "IsRefund"}) {
                    row.put(f, flag(t, f));
                }
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparing(t -> text(t, "AppointmentTime")));
        return Envelope.ok(Store.page(rows, b.getIntValue("CurrentPage"), b.getIntValue("PageSize")));
    }

    /** Check-in (Assign or Wait to Execution) or check-out (Execution, or any open delivery, to Finish) by the task's own employee for its resident. */
    static Object sign(Request q, boolean finish) {
        JSONObject b = q.json();
        JSONObject t = q.store().find("tasks", "TaskID", Store.get(b, "TaskId"));
        if (t == null) {
            return Envelope.fail(1, "工单不存在");
        }
        if (!Store.same(t.get("EmployeeId"), Store.get(b, "EmployeeId"))) {
            return Envelope.fail(2, "不是您的工单");
        }
        if (!Store.same(t.get("ResidentID"), Store.get(b, "ResidentID")) || !Store.same(t.get("IdCard"), Store.get(b, "IdCard"))) {
            return Envelope.fail(3, "客户信息和工单信息不匹配");
        }
        String status = text(t, "Status");
        boolean open = status.equals("Assign") || status.equals("Wait");
        boolean allowed = finish ? status.equals("Execution") || open && "Commodity".equals(t.getString("ServiceType")) : open;
        if (!allowed || flag(t, "IsCancel") || flag(t, "IsRefund") || flag(t, "IsNeedChangeAudit")) {
            return Envelope.fail(4, "工单当前状态不能" + (finish ? "签出" : "签到"));
        }
        String p = finish ? "End" : "Start";
        t.put("Status", finish ? "Finish" : "Execution");
        t.put(finish ? "EndTime" : "BeginTime", now());
        for (String f : new String[]{"Lat", "Lng", "Pos"}) {
            t.put(p + f, Store.get(b, p + f));
        }
        return Envelope.ok(t);
    }

    /** Moves an unstarted task to a free slot (AppointmentTime yyyy-MM-dd, PNCID) and records the change with its reason (Result). */
    static Object change(Request q) {
        Store s = q.store();
        JSONObject b = q.json();
        JSONObject t = s.find("tasks", "TaskID", q.query("TaskID"));
        String day = text(b, "AppointmentTime");
        JSONObject p = s.find("periods", "PNCID", Store.get(b, "PNCID"));
        if (t == null || p == null || day.length() < 10) {
            return Envelope.fail(1, "工单或时段不存在");
        }
        if (!Arrays.asList("Assign", "Wait").contains(text(t, "Status"))) {
            return Envelope.fail(2, "工单已开始服务，不能变更");
        }
        day = day.substring(0, 10);
        if (booked(s, day, p.get("PNCID"), t.get("EmployeeId"), t) > 0) {
            return Envelope.fail(3, "该时段已约满");
        }
        String old = label(t);
        t.put("AppointmentTime", day + "T" + p.getString("StartTime") + ":00");
        t.put("PNCID", p.get("PNCID"));
        t.put("PNCName", p.get("PNCName"));
        t.put("PNCStartTime", p.get("StartTime"));
        t.put("PNCEndTime", p.get("EndTime"));
        t.put("IsChange", true);
        JSONObject rec = new JSONObject(true);
        rec.put("TaskID", t.get("TaskID"));
        rec.put("ServiceTime", old);
        rec.put("ChangeTime", label(t));
        rec.put("Reason", Store.get(b, "Result"));
        rec.put("AuditStatus", 1);
        s.insert("taskChanges", "ID", rec);
        return Envelope.ok(t);
    }

    /**
     * The organisation's periods on queryDate with their bookings (AppCount): with employeeId a period is full
     * once the employee has a booking in it, without one once there are as many bookings as employees.
     */
    static Object freeTime(Request q) {
        Store s = q.store();
        String day = q.query("queryDate"), emp = q.query("employeeId"), org = q.query("orgid");
        int staff = s.count("employees", "OrgId", org);
        JSONArray slots = new JSONArray();
        boolean allFull = true;
        for (JSONObject p : s.filter("periods", "OrgId", org)) {
            int n = booked(s, day, p.get("PNCID"), null, null);
            boolean full = emp != null ? booked(s, day, p.get("PNCID"), emp, null) > 0 : n >= staff;
            JSONObject slot = ServicePaths.copy(p);
            slot.put("IsFullBook", full);
            slot.put("AppCount", n);
            slots.add(slot);
            allFull &= full;
        }
        JSONObject plan = new JSONObject(true);
        plan.put("IsFullBook", allFull);
        plan.put("BookDate", day);
        plan.put("EmpPlanDateList", slots);
        return Envelope.ok(plan);
    }

    /** Bookings on the day in the period (of the employee when given): its orders, and the open tasks not made from one of them but the one left out. */
    static int booked(Store s, String day, Object pncId, Object emp, JSONObject leftOut) {
        List<JSONObject> orders = ServicePaths.slotOrders(s, day, pncId);
        orders.removeIf(o -> emp != null && !Store.same(Store.get(o, "SelEmployeeID"), emp));
        Set<String> made = new HashSet<>();
        for (JSONObject o : orders) {
            made.add(text(o, "SONo"));
        }
        made.remove("");
        int n = orders.size();
        for (JSONObject t : s.filter("tasks", "PNCID", pncId, "EmployeeId", emp)) {
            if (t != leftOut && day(t).equals(day) && !flag(t, "IsCancel") && !"Cancel".equals(t.getString("Status"))
                    && !made.contains(text(t, "SONo"))) {
                n++;
            }
        }
        return n;
    }

    /** An AMap web API answer: the row found, or "not found". */
    static Object amap(JSONObject row, String listName) {
        JSONObject o = new JSONObject(true);
        o.put("status", row == null ? "0" : "1");
        o.put("info", row == null ? "not found" : "OK");
        o.put("count", row == null ? "0" : "1");
        JSONArray list = new JSONArray();
        if (row != null) {
            list.add(row);
        }
        o.put(listName, list);
        return o;
    }

    static String label(JSONObject t) {
        return day(t) + " " + text(t, "PNCName") + " " + text(t, "PNCStartTime") + "-" + text(t, "PNCEndTime");
    }

    static String day(JSONObject t) {
        String a = text(t, "AppointmentTime");
        return a.length() >= 10 ? a.substring(0, 10) : a;
    }

    static boolean flag(JSONObject row, String field) {
        return Boolean.parseBoolean(String.valueOf(Store.get(row, field)));
    }

    static String text(JSONObject o, String field) {
        Object v = Store.get(o, field);
        return v == null ? "" : v.toString().trim();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date());
    }
}
