// Stand-in for the organisation's API server (and the watch service and the other hosts the app calls),
// used by tests and the start command: the resident's goods and goods orders, packages and service
// plans, addresses, collections and fee records.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.util.TypeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

class ShopPaths {
    static void register(Router r) {
        r.get("/api/commodity/GetAllCommodityType", ShopPaths::goodsTypes);
        r.get("/api/commodity/GetCommodityItems", ShopPaths::goods);
        r.get("/api/commodity/GetCommodityDetail", ShopPaths::goodsInfo);
        r.post("/api/ServiceOrder/SaveMultiOrder", ShopPaths::saveOrder);
        r.get("/api/ServiceGroup", ShopPaths::packages);
        r.get("/api/ServiceGroup/{id}", ShopPaths::packageInfo);
        r.post("/api/ResidentServicePlan", ShopPaths::buyPackage);
        r.get("/api/ResidentServicePlan", ShopPaths::myPackages);
        r.get("/api/ResidentServicePlan/{id}", ShopPaths::myPackageInfo);
        r.get("/api/Address", ShopPaths::addresses);
        r.post("/api/Address", ShopPaths::saveAddress);
        r.delete("/api/Address/{id}", ShopPaths::deleteAddress);
        r.post("/api/Collect/userStore", q -> collect(q, true));
        r.post("/api/Collect/deleteUserStore", q -> collect(q, false));
        r.get("/api/Collect/getUserStore", ShopPaths::collections);
        r.get("/api/FeeDetail", ShopPaths::fees);
    }

    static String now(int field, int amount) {
        Calendar c = Calendar.getInstance();
        c.add(field, amount);
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.CHINA).format(c.getTime());
    }

    static JSONObject copy(JSONObject row) {
        return new JSONObject(new LinkedHashMap<>(row));
    }

    static boolean live(JSONObject row) {
        return !Boolean.TRUE.equals(Store.get(row, "IsDeleted"));
    }

    /** The organisation's goods types in their order. */
    static Object goodsTypes(Request q) {
        List<JSONObject> rows = q.store().filter("goodsTypes", "OrganizationID", q.query("orgid"));
        rows.removeIf(t -> !live(t));
        rows.sort(Comparator.comparingInt(t -> t.getIntValue("OrderBy")));
        return Envelope.ok(rows);
    }

    /** The organisation's goods of a type ("null" or empty: any) whose name holds the name, paged, with the type's name. */
    static Object goods(Request q) {
        Store s = q.store();
        String type = q.query("commodityTypeID"), name = q.query("name");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject g : s.filter("commodityItems", "OrganizationID", q.query("orgid"),
                "CICategory", "null".equals(type) ? null : type)) {
            if (live(g) && (name == null || g.getString("CIName").contains(name))) {
                JSONObject row = copy(g);
                JSONObject t = s.find("goodsTypes", "CTypeID", g.get("CICategory"));
                row.put("CICategoryName", t == null ? "" : t.getString("CTypeName"));
                out.add(row);
            }
        }
        return Envelope.ok(Store.page(out, q.queryInt("currentPage", 0), q.queryInt("pageSize", 0)));
    }

    /** One goods item with isStore: whether the resident has collected it. */
    static Object goodsInfo(Request q) {
        JSONObject g = q.store().find("commodityItems", "CommodityItemID", q.query("CommodityItemID"));
        if (g == null || !live(g)) {
            return Envelope.fail(1, "商品不存在");
        }
        JSONObject row = copy(g);
        row.put("isStore", q.store().count("collections", "ResidentID", q.query("ResidentID"),
                "ProductServceId", g.get("CommodityItemID"), "StoreType", 0) > 0);
        return Envelope.ok(row);
    }

    /**
     * A goods order: each item's price comes from the store and its stock (when managed) goes down;
     * the order is unpaid and undelivered, with the goods it holds.
     */
    static Object saveOrder(Request q) {
        Store s = q.store();
        JSONObject body = q.json();
        Object items0 = Store.get(body, "CommodityItems");
        JSONArray items = items0 instanceof JSONArray ? (JSONArray) items0 : new JSONArray();
        if (items.isEmpty()) {
            return Envelope.fail(1, "请选择商品");
        }
        List<JSONObject> goods = new ArrayList<>();
        JSONArray lines = new JSONArray();
        double price = 0;
        int quantity = 0;
        for (int i = 0; i < items.size(); i++) {
            JSONObject item = items.getJSONObject(i);
            JSONObject g = s.find("commodityItems", "CommodityItemID", Store.get(item, "CommodityItemID"));
            Integer n0 = TypeUtils.castToInt(Store.get(item, "Quantity"));
            int n = n0 == null ? 0 : n0;
            if (g == null || !live(g) || n < 1) {
                return Envelope.fail(1, "商品不存在");
            }
            if (g.getBooleanValue("EnableInventoryManage") && g.getIntValue("CountForSale") < n) {
                return Envelope.fail(1, g.getString("CIName") + "库存不足");
            }
            goods.add(g);
            JSONObject line = copy(g);
            line.put("Quantity", n);
            lines.add(line);
            price += g.getDoubleValue("Price") * n;
            quantity += n;
        }
        for (int i = 0; i < goods.size(); i++) {
            JSONObject g = goods.get(i);
            if (g.getBooleanValue("EnableInventoryManage")) {
                g.put("CountForSale", g.getIntValue("CountForSale") - lines.getJSONObject(i).getIntValue("Quantity"));
            }
        }
        JSONObject order = new JSONObject(true);
        for (String f : new String[]{"ResidentID", "PersonID", "PersonName", "ContactName", "ContactPhone", "OrderType",
                "OrderTitle", "Payment", "Remark", "ServiceAddress", "Lat", "Lng", "StationID"}) {
            order.put(f, Store.get(body, f));
        }
        JSONObject user = s.find("users", "ResidentID", order.get("ResidentID"));
        order.put("OrganizationID", user == null ? null : user.get("OrgId"));
        order.put("Quantity", quantity);
        order.put("InitPrice", price);
        order.put("Price", price);
        order.put("OrderStatus", "Undelivered");
        order.put("PaymentStatus", "Unpaid");
        order.put("CreatedTime", now(Calendar.SECOND, 0));
        order.put("IsDeleted", false);
        order.put("CommodityItems", lines);
        s.insert(OrderPaths.ORDERS, "ServiceOrderID", OrderPaths.complete(order, ""));
        order.put("SONo", "SO" + order.get("CreatedTime").toString().replaceAll("\\D", "").substring(0, 8)
                + order.get("ServiceOrderID"));
        return Envelope.ok(order);
    }

    /** The organisation's packages (of the station, when one is given), paged. */
    static Object packages(Request q) {
        String station = q.query("stationId");
        List<JSONObject> rows = q.store().filter("serviceGroups", "OrganizationID", q.query("orgId"),
                "StationID", "0".equals(station) ? null : station);
        rows.removeIf(g -> !live(g));
        return Envelope.ok(Store.page(rows, q.queryInt("currentPage", 0), q.queryInt("pageSize", 0)));
    }

    /** A package's items, each row the package's fields overlaid with the item's. */
    static Object packageInfo(Request q) {
        JSONObject group = q.store().find("serviceGroups", "ServiceGroupID", q.param("id"));
        if (group == null) {
            return Envelope.fail(1, "套餐不存在");
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject item : q.store().filter("serviceGroupItems", "ServiceGroupID", q.param("id"))) {
            JSONObject row = copy(group);
            row.putAll(item);
            rows.add(row);
        }
        return Envelope.ok(rows);
    }

    /** Buying a package: a service plan from today to its expiry, each item with all its times left. */
    static Object buyPackage(Request q) {
        Store s = q.store();
        JSONObject body = q.json();
        Object resident = Store.get(body, "ResidentID");
        JSONObject group = s.find("serviceGroups", "ServiceGroupID", Store.get(body, "ServiceGroupID"));
        if (s.find("users", "ResidentID", resident) == null) {
            return Envelope.fail(1, "请先登录");
        }
        if (group == null || !live(group)) {
            return Envelope.fail(1, "套餐不存在");
        }
        String unit = group.getString("ExpiryUnit");
        int field = "Day".equals(unit) ? Calendar.DATE : "Month".equals(unit) ? Calendar.MONTH : Calendar.YEAR;
        JSONObject plan = new JSONObject(true);
        for (String f : new String[]{"ServiceGroupID", "SGNo", "SGName", "SumPrice", "Remark", "Hot"}) {
            plan.put(f, group.get(f));
        }
        plan.put("ResidentID", resident);
        plan.put("SStartDate", now(Calendar.SECOND, 0));
        plan.put("SEndDate", now(field, group.getIntValue("ExpiryDate")));
        plan.put("IsDeleted", false);
        s.insert("residentServicePlans", "ResidentServicePlanID", plan);
        for (JSONObject item : s.filter("serviceGroupItems", "ServiceGroupID", group.get("ServiceGroupID"))) {
            JSONObject row = new JSONObject(true);
            for (String f : new String[]{"ServiceItemID", "SINo", "SIName", "SIType", "Remark", "PhotoPath",
                    "ServiceItemType", "ServiceTimes"}) {
                row.put(f, item.get(f));
            }
            row.put("ResidentServicePlanID", plan.get("ResidentServicePlanID"));
            row.put("RestTimes", item.get("ServiceTimes"));
            s.insert("residentServicePlanItems", "ResidentServicePlanItemID", row);
        }
        return Envelope.ok(plan);
    }

    static Object myPackages(Request q) {
        return Envelope.ok(q.store().filter("residentServicePlans", "ResidentID", q.query("residentid"), "IsDeleted", false));
    }

    /** Takes one from the package item's RestTimes; false when it has none left. */
    static boolean useOnce(Store s, Object planItemId) {
        JSONObject item = s.find("residentServicePlanItems", "ResidentServicePlanItemID", planItemId);
        if (item == null || item.getIntValue("RestTimes") < 1) {
            return false;
        }
        item.put("RestTimes", item.getIntValue("RestTimes") - 1);
        return true;
    }

    static Object myPackageInfo(Request q) {
        JSONObject plan = q.store().find("residentServicePlans", "ResidentServicePlanID", q.param("id"));
        if (plan == null) {
            return Envelope.fail(1, "套餐不存在");
        }
        JSONObject row = copy(plan);
        row.put("GroupItems", q.store().filter("residentServicePlanItems", "ResidentServicePlanID", q.param("id")));
        return Envelope.ok(row);
    }

    /** With addressID: that address; else the resident's addresses. */
    static Object addresses(Request q) {
        if (q.query("addressID") != null) {
            JSONObject a = q.store().find("addresses", "AddressID", q.query("addressID"));
            return a == null ? Envelope.fail(1, "地址不存在") : Envelope.ok(a);
        }
        return Envelope.ok(q.store().filter("addresses", "ResidentID", q.query("residentID")));
    }

    /** Adds (AddressID 0) or changes an address; the default one is the only default of its resident, and a first address is the default. */
    static Object saveAddress(Request q) {
        Store s = q.store();
        JSONObject body = q.json();
        JSONObject row = new JSONObject(true);
        for (String f : new String[]{"AddressID", "ResidentID", "Name", "Phone", "City", "Address", "HouseNumber",
                "Lat", "Lng", "IsUsed"}) {
            row.put(f, Store.get(body, f));
        }
        Object resident = row.get("ResidentID");
        if (s.find("users", "ResidentID", resident) == null) {
            return Envelope.fail(1, "请先登录");
        }
        if (row.getString("Name") == null || row.getString("Name").isEmpty() || row.getString("Address") == null) {
            return Envelope.fail(1, "请填写联系人和地址");
        }
        boolean isNew = row.getIntValue("AddressID") == 0;
        JSONObject old = isNew ? null : s.find("addresses", "AddressID", row.get("AddressID"));
        if (!isNew && (old == null || !Store.same(old.get("ResidentID"), resident))) {
            return Envelope.fail(1, "地址不存在");
        }
        List<JSONObject> mine = s.filter("addresses", "ResidentID", resident);
        if (mine.isEmpty() || mine.size() == 1 && !isNew) {
            row.put("IsUsed", true);
        }
        if (row.getBooleanValue("IsUsed")) {
            for (JSONObject a : mine) {
                a.put("IsUsed", false);
            }
        }
        return Envelope.ok(isNew ? s.insert("addresses", "AddressID", row) : s.update("addresses", "AddressID", row.get("AddressID"), row));
    }

    /** Deletes an address; when it was the default, the resident's first other address becomes the default. */
    static Object deleteAddress(Request q) {
        Store s = q.store();
        JSONObject a = s.find("addresses", "AddressID", q.param("id"));
        if (a == null) {
            return Envelope.fail(1, "地址不存在");
        }
        s.delete("addresses", "AddressID", q.param("id"));
        List<JSONObject> rest = s.filter("addresses", "ResidentID", a.get("ResidentID"));
        if (a.getBooleanValue("IsUsed") && !rest.isEmpty()) {
            rest.get(0).put("IsUsed", true);
        }
        return Envelope.ok(null);
    }

    /** Collects (once) or uncollects a goods item (StoreType 0) or a service (1) for the resident. */
    static Object collect(Request q, boolean add) {
        JSONObject body = q.json();
        Object resident = Store.get(body, "ResidentID"), id = Store.get(body, "ProductServceId"),
                type = Store.get(body, "StoreType");
        List<JSONObject> rows = q.store().list("collections");
        synchronized (q.store()) {
            rows.removeIf(c -> Store.same(c.get("ResidentID"), resident) && Store.same(c.get("ProductServceId"), id)
                    && Store.same(c.get("StoreType"), type));
            if (add) {
                JSONObject row = new JSONObject(true);
                row.put("ResidentID", resident);
                row.put("ProductServceId", id);
                row.put("StoreType", type);
                q.store().insert("collections", "CollectionID", row);
            }
        }
        return Envelope.ok(null);
    }

    /**
     * The resident's collections with what the lists show: Ptype 0 for goods; for services (table
     * serviceItems) 1 for a home service (SIBelong "1"), else 2.
     */
    static Object collections(Request q) {
        Store s = q.store();
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : s.filter("collections", "ResidentID", q.query("ResidentID"))) {
            JSONObject row = new JSONObject(true);
            row.put("ProductServceId", c.get("ProductServceId"));
            if (Store.same(c.get("StoreType"), 0)) {
                JSONObject g = s.find("commodityItems", "CommodityItemID", c.get("ProductServceId"));
                if (g == null) {
                    continue;
                }
                row.put("Ptype", 0);
                row.put("Name", g.get("CIName"));
                row.put("Price", g.get("Price"));
                row.put("Unit", g.get("Unit"));
                row.put("PhotoPath", g.get("PhotoPath"));
            } else {
                JSONObject v = s.find("serviceItems", "ServiceItemID", c.get("ProductServceId"));
                if (v == null) {
                    continue;
                }
                row.put("Ptype", Store.same(v.get("SIBelong"), 1) ? 1 : 2);
                row.put("Name", v.get("SIName"));
                row.put("Price", v.get("SumPrice"));
                row.put("PhotoPath", v.get("PhotoPath"));
            }
            out.add(row);
        }
        return Envelope.ok(out);
    }

    /** The resident's fee records, newest first, paged. */
    static Object fees(Request q) {
        List<JSONObject> rows = q.store().filter("feeDetails", "ResidentID", q.query("Data.ResidentID"));
        rows.sort(Comparator.comparing((JSONObject f) -> f.getString("FeeDate")).reversed());
        return Envelope.ok(Store.page(rows, q.queryInt("CurrentPage", 0), q.queryInt("PageSize", 0)));
    }
}
