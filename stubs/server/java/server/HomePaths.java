// Stand-in for the organisation's API server (and the watch service and the other hosts the app calls),
// used by tests and the start command: the resident's home - its carousel and hot settings, the hot
// packages, the search over services and goods, and the messages sent to the resident's tags and alias.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class HomePaths {
    static void register(Router r) {
        r.get("/api/appOption", HomePaths::options);
        r.get("/api/ServiceGroup/GetHotGroups", HomePaths::hotGroups);
        r.get("/api/appOption/SearchAll", HomePaths::search);
        r.get("/api/Message/GetMessageList", HomePaths::messages);
    }

    /** The organisation's home settings of the app type: one group per IndexArea, its Items in OrderNum order. */
    static Object options(Request q) {
        List<JSONObject> rows = q.store().filter("appOptions", "OrganizationID", MemberPaths.must(q.query("orgid")),
                "AppType", q.query("appType"));
        rows.sort(Comparator.comparingInt(o -> o.getIntValue("OrderNum")));
        Map<String, JSONArray> areas = new LinkedHashMap<>();
        for (JSONObject row : rows) {
            areas.computeIfAbsent(row.getString("IndexArea"), k -> new JSONArray()).add(row);
        }
        JSONArray out = new JSONArray();
        for (Map.Entry<String, JSONArray> e : areas.entrySet()) {
            JSONObject group = new JSONObject(true);
            group.put("IndexArea", e.getKey());
            group.put("Items", e.getValue());
            out.add(group);
        }
        return Envelope.ok(out);
    }

    /** The organisation's packages (of the station, unless 0), most bought first, at most fetchCnt. */
    static Object hotGroups(Request q) {
        String station = q.query("stationId");
        List<JSONObject> rows = q.store().filter("serviceGroups", "OrganizationID", MemberPaths.must(q.query("organizationID")),
                "StationID", "0".equals(station) ? null : station);
        rows.removeIf(g -> !ShopPaths.live(g));
        rows.sort(Comparator.comparingInt((JSONObject g) -> g.getIntValue("Hot")).reversed());
        return Envelope.ok(Store.page(rows, 1, q.queryInt("fetchCnt", 0)));
    }

    /** Services and goods of the organisation whose name holds the keywords; none for empty keywords; paged. */
    static Object search(Request q) {
        Store s = q.store();
        String key = q.query("keywords") == null ? "" : q.query("keywords").trim();
        List<JSONObject> out = new ArrayList<>();
        if (!key.isEmpty()) {
            for (JSONObject item : s.filter("serviceItems", "OrganizationID", MemberPaths.must(q.query("orgid")))) {
                if (item.getString("SIName").contains(key)) {
                    out.add(hit("1".equals(item.getString("SIBelong")) ? "ServiceItemForHome" : "ServiceItemForStation",
                            item.get("ServiceItemID"), item.get("SIName"), item.get("SumPrice")));
                }
            }
            for (JSONObject g : s.filter("commodityItems", "OrganizationID", MemberPaths.must(q.query("orgid")))) {
                if (ShopPaths.live(g) && g.getString("CIName").contains(key)) {
                    out.add(hit("CommodityForSale", g.get("CommodityItemID"), g.get("CIName"), g.get("Price")));
                }
            }
        }
        return Envelope.ok(Store.page(out, q.queryInt("pageIndex", 0), q.queryInt("pageSize", 0)));
    }

    static JSONObject hit(String type, Object id, Object name, Object price) {
        JSONObject o = new JSONObject(true);
        o.put("ObjectType", type);
        o.put("ObjectID", id);
        o.put("ObjectName", name);
        o.put("Price", price);
        return o;
    }

    /** Messages to the alias or to one of the tags (comma-separated), newest first; paged. */
    static Object messages(Request q) {
        String alias = q.query("Alias") == null ? "" : q.query("Alias");
        List<String> tags = Arrays.asList((q.query("Tags") == null ? "" : q.query("Tags")).split(","));
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject m : q.store().list("messages")) {
            String to = m.getString("Alias"), tag = m.getString("Tag");
            if ((!alias.isEmpty() && alias.equals(to)) || (tag != null && !tag.isEmpty() && tags.contains(tag))) {
                out.add(m);
            }
        }
        return Envelope.ok(Store.page(MemberPaths.sorted(out, "SendTime", true), q.queryInt("pageIndex", 0), q.queryInt("pageSize", 0)));
    }
}
