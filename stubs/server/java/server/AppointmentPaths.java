// Stand-in for the organisation's API server, used by tests and the start command: station appointments
// (stations offering an item, periods with their bookings, saving and listing appointments).
package server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class AppointmentPaths {
    static void register(Router r) {
        r.get("/api/station/QueryStationByServiceItem", AppointmentPaths::stations);
        r.get("/api/serapp/GetPNCList", AppointmentPaths::periods);
        r.get("/api/serapp/SaveSerApp", AppointmentPaths::save);
        r.get("/api/serapp/GetMyApp", AppointmentPaths::mine);
    }

    /** The stations that offer the service item. */
    static Object stations(Request q) {
        Store s = q.store();
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject link : s.filter("stationItems", "ServiceItemID", q.query("serviceItemId"))) {
            JSONObject st = s.find("stations", "StationID", Store.get(link, "StationID"));
            if (st != null) {
                out.add(st);
            }
        }
        return Envelope.ok(out);
    }

    static List<JSONObject> booked(Store s, Object date, Object pnc) {
        return s.filter("appointments", "ServiceDate", date, "PNCID", pnc);
    }

    /** The organisation's periods on a date, with the appointments already made and whether each is full. */
    static Object periods(Request q) {
        Store s = q.store();
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject p : s.filter("periods", "OrgId", q.query("orgId"))) {
            int count = booked(s, q.query("serDate"), Store.get(p, "PNCID")).size();
            JSONObject o = ServicePaths.copy(p);
            o.put("AppCount", count);
            o.put("IsFullBook", count >= p.getIntValue("Capacity"));
            out.add(o);
        }
        return Envelope.ok(out);
    }

    /**
     * Books a period at a station that offers the item; a package item (residentServicePlanItemID) is booked at
     * the resident's own station and takes one from its RestTimes. Refuses a full period, the same booking twice
     * and a package item with none left.
     */
    static Object save(Request q) {
        Store s = q.store();
        JSONObject item = s.find("serviceItems", "ServiceItemID", q.query("serviceItemID"));
        JSONObject period = s.find("periods", "PNCID", q.query("pncId"));
        String date = q.query("serDate");
        int resident = q.queryInt("residentId", 0);
        int plan = q.queryInt("residentServicePlanItemID", 0);
        if (item == null) {
            return Envelope.fail(1, "服务项目不存在");
        }
        if (period == null || date == null || date.isEmpty()) {
            return Envelope.fail(1, "请选择预约时间");
        }
        Object stationId = q.query("stationId");
        if (plan != 0) {
            JSONObject user = s.find("users", "ResidentID", resident);
            stationId = user == null ? null : Store.get(user, "StationID");
        } else if (s.count("stationItems", "StationID", stationId, "ServiceItemID", Store.get(item, "ServiceItemID")) == 0) {
            return Envelope.fail(1, "该站点不提供此服务");
        }
        JSONObject station = s.find("stations", "StationID", stationId);
        List<JSONObject> taken = booked(s, date, Store.get(period, "PNCID"));
        if (taken.size() >= period.getIntValue("Capacity")) {
            return Envelope.fail(1, "该时段已约满，请选择其他时段");
        }
        if (taken.stream().anyMatch(a -> Store.same(Store.get(a, "ResidentID"), resident) && Store.same(Store.get(a, "ServiceItemID"), Store.get(item, "ServiceItemID")))) {
            return Envelope.fail(1, "您已预约过该时段");
        }
        if (plan != 0 && !ShopPaths.useOnce(s, plan)) {
            return Envelope.fail(1, "该套餐项目已没有剩余次数");
        }
        JSONObject row = new JSONObject(true);
        row.put("ResidentID", resident);
        row.put("ServiceItemID", Store.get(item, "ServiceItemID"));
        row.put("ServiceItemName", Store.get(item, "SIName"));
        row.put("SerAppType", Store.same(Store.get(item, "FetchType"), 1) ? "PhyExam" : "Service");
        row.put("StationID", stationId);
        row.put("Address", station == null ? "" : Store.get(station, "Name") + " " + Store.get(station, "Address"));
        row.put("ServiceDate", date);
        for (String f : new String[]{"PNCID", "PNCName", "StartTime", "EndTime"}) {
            row.put(f, Store.get(period, f));
        }
        row.put("ResidentServicePlanItemID", plan);
        return Envelope.ok(s.insert("appointments", "ServiceAppID", row));
    }

    /** The resident's appointments (of one SerAppType when given), by date and start time. */
    static Object mine(Request q) {
        List<JSONObject> out = q.store().filter("appointments", "ResidentID", q.query("residentid"), "SerAppType", q.query("SerAppType"));
        out.sort(Comparator.comparing((JSONObject a) -> a.getString("ServiceDate")).thenComparing(a -> a.getString("StartTime")));
        return Envelope.ok(out);
    }
}
