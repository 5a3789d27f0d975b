// Stand-in for the organisation's API server, used by tests and the start command: service categories
// and items, service orders, service people and ratings
// (and, through AppointmentPaths, station appointments).
package server;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class ServicePaths {
    static void register(Router r) {
        r.get("/api/Service/GetServiceCategory", ServicePaths::categories);
        r.post("/api/Service", ServicePaths::items);
        r.get("/api/Service", ServicePaths::item);
        r.post("/api/ServiceOrder/SaveOrder", ServicePaths::saveOrder);
        r.get("/api/Evaluation/QueryEmpWithEvluation", ServicePaths::people);
        r.get("/api/Evaluation", ServicePaths::evaluations);
        AppointmentPaths.register(r);
    }

    static JSONObject copy(JSONObject row) {
        JSONObject o = new JSONObject(true);
        o.putAll(row);
        return o;
    }

    /** Categories of an organisation, by sibelong (1 home, 2 medical) and fetchType when given. */
    static Object categories(Request q) {
        return Envelope.ok(q.store().filter("serviceCategories", "OrganizationID", q.query("orgId"),
                "SIBelong", q.query("sibelong"), "FetchType", q.query("fetchType")));
    }

    /** Items by organisation, SIBelong and fetchType; with IsOnlyShowThisSite only those the station offers; paged. */
    static Object items(Request q) {
        Store s = q.store();
        JSONObject body = q.json();
        JSONObject d = Store.get(body, "Data") instanceof JSONObject ? (JSONObject) Store.get(body, "Data") : new JSONObject();
        Object station = Store.get(d, "StationId");
        boolean onlySite = Boolean.TRUE.equals(Store.get(d, "IsOnlyShowThisSite")) && station != null && !Store.same(station, 0);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject item : s.filter("serviceItems", "OrganizationID", Store.get(d, "OrganizationID"),
                "SIBelong", Store.get(d, "SIBelong"), "FetchType", Store.get(d, "fetchType"))) {
            if (!onlySite || s.count("stationItems", "StationID", station, "ServiceItemID", Store.get(item, "ServiceItemID")) > 0) {
                out.add(item);
            }
        }
        out.sort(Comparator.comparingInt((JSONObject o) -> o.getIntValue("ServiceItemCategoryID")).thenComparingInt(o -> o.getIntValue("ServiceItemID")));
        return Envelope.ok(Store.page(out, intOf(Store.get(body, "CurrentPage")), intOf(Store.get(body, "PageSize"))));
    }

    static int intOf(Object v) {
        return v == null ? 0 : new BigDecimal(v.toString()).intValue();
    }

    /** One item with IsStore: whether the resident has collected it. */
    static Object item(Request q) {
        Store s = q.store();
        JSONObject item = s.find("serviceItems", "ServiceItemID", q.query("serviceItemID"));
        if (item == null) {
            return Envelope.fail(1, "服务项目不存在");
        }
        JSONObject o = copy(item);
        o.put("IsStore", s.count("collections", "ResidentID", q.query("ResidentID"), "ProductServceId", q.query("serviceItemID"), "StoreType", 1) > 0);
        return Envelope.ok(o);
    }

    static List<JSONObject> slotOrders(Store s, Object date, Object pnc) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : s.filter(OrderPaths.ORDERS, "PNCID", pnc)) {
            if (String.valueOf(Store.get(o, "Otime")).startsWith(String.valueOf(date)) && !OrderPaths.is(o, "IsDeleted", true)) {
                out.add(o);
            }
        }
        return out;
    }

    static boolean busy(List<JSONObject> orders, Object employee) {
        return orders.stream().anyMatch(o -> Store.same(Store.get(o, "SelEmployeeID"), employee));
    }

    /**
     * Saves a service order for a free period; the price is the item's price times the quantity. A package item's
     * order takes one of its RestTimes.
     */
    static Object saveOrder(Request q) {
        Store s = q.store();
        JSONObject b = q.json();
        JSONObject item = s.find("serviceItems", "ServiceItemID", Store.get(b, "ServiceItemID"));
        if (item == null) {
            return Envelope.fail(1, "服务项目不存在");
        }
        Object address = Store.get(b, "ServiceAddress"), emp = Store.get(b, "SelEmployeeID");
        if (address == null || address.toString().trim().isEmpty()) {
            return Envelope.fail(1, "请填写服务地址");
        }
        JSONObject period = s.find("periods", "PNCID", Store.get(b, "PNCID"));
        if (period == null) {
            return Envelope.fail(1, "请选择预约时间");
        }
        List<JSONObject> orders = slotOrders(s, Store.get(b, "Otime"), Store.get(b, "PNCID"));
        if (emp != null && busy(orders, emp)) {
            return Envelope.fail(1, "该服务人员在此时段已有预约");
        }
        if (emp == null && orders.size() >= s.count("employees", "OrgId", Store.get(item, "OrganizationID"))) {
            return Envelope.fail(1, "该时段已约满");
        }
        int quantity = Math.max(1, intOf(Store.get(b, "Quantity")));
        boolean group = Store.get(b, "ResidentServicePlanItemID") != null;
        if (group && !ShopPaths.useOnce(s, Store.get(b, "ResidentServicePlanItemID"))) {
            return Envelope.fail(1, "该套餐项目已没有剩余次数");
        }
        BigDecimal price = new BigDecimal(item.get("SumPrice").toString()).multiply(BigDecimal.valueOf(quantity));
        JSONObject row = new JSONObject(true);
        for (String f : new String[]{"ResidentID", "PersonName", "OrderType", "OrderTitle", "ServiceItemID", "SINo", "SIName",
                "SIType", "Otime", "PNCID", "Remark", "ServiceAddress", "ContactName", "ContactPhone", "Lat", "Lng",
                "Payment", "ResidentServicePlanItemID", "StationID"}) {
            row.put(f, Store.get(b, f));
        }
        row.put("OrganizationID", Store.get(item, "OrganizationID"));
        row.put("Quantity", quantity);
        row.put("InitPrice", price);
        row.put("Price", group ? BigDecimal.ZERO : price);
        row.put("SelEmployeeID", emp == null ? 0 : emp);
        row.put("PNCName", Store.get(period, "PNCName"));
        row.put("StartTime", Store.get(period, "StartTime"));
        row.put("EndTime", Store.get(period, "EndTime"));
        row.put("OrderStatus", "Wait");
        row.put("PaymentStatus", group ? "Paid" : "Unpaid");
        row.put("CreatedTime", LocalDateTime.now().withNano(0).toString());
        s.insert(OrderPaths.ORDERS, "ServiceOrderID", OrderPaths.complete(row, "Wait"));
        row.put("SONo", "SO" + LocalDate.now().toString().replace("-", "") + row.getIntValue("ServiceOrderID"));
        return Envelope.ok(row);
    }

    /** An organisation's (and station's) employees with sex, age, service count and the average of their ratings; paged. */
    static Object people(Request q) {
        Store s = q.store();
        String station = q.query("stationId");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject e : s.filter("employees", "OrgId", q.query("orgId"), "StationID", "0".equals(station) ? null : station)) {
            JSONObject o = copy(e);
            Object id = Store.get(e, "EmployeeID");
            Object sex = Store.get(e, "Sex");
            o.put("Sex", "1".equals(sex) ? "男" : "2".equals(sex) ? "女" : sex);
            List<JSONObject> evs = s.filter("evaluations", "EmployeeID", id);
            double sum = evs.stream().mapToDouble(v -> v.getDoubleValue("Mark")).sum();
            o.put("Mark", evs.isEmpty() ? 0 : BigDecimal.valueOf(sum / evs.size()).setScale(1, RoundingMode.HALF_UP));
            o.put("EvlCount", evs.size());
            o.put("SerCount", s.count(OrderPaths.ORDERS, "SelEmployeeID", id));
            Object birth = Store.get(e, "BirthDate");
            o.put("Age", birth == null ? 0 : java.time.Period.between(LocalDate.parse(birth.toString().substring(0, 10)), LocalDate.now()).getYears());
            out.add(o);
        }
        return Envelope.ok(Store.page(out, q.queryInt("CurrentPage", 0), q.queryInt("PageSize", 0)));
    }

    /** An employee's ratings, newest first, with the rating resident's name; paged. */
    static Object evaluations(Request q) {
        Store s = q.store();
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject e : s.filter("evaluations", "EmployeeID", q.query("Data.EmployeeID"))) {
            JSONObject o = copy(e);
            JSONObject person = s.find("users", "PersonID", Store.get(e, "CreateBy"));
            o.put("PersonName", person == null ? "匿名用户" : Store.get(person, "ResidentName"));
            out.add(o);
        }
        out.sort(Comparator.comparing((JSONObject o) -> String.valueOf(Store.get(o, "CreateTime"))).reversed());
        return Envelope.ok(Store.page(out, q.queryInt("CurrentPage", 0), q.queryInt("PageSize", 0)));
    }
}
