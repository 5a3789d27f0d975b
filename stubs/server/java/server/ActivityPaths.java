// Stand-in for the organisation's API server (and the watch service and the other hosts the app calls),
// used by tests and the start command: activity templates and their dated activities, enrolments,
// followers, sign-ins and live records (text and photos), and the templates' sign-in QR codes.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class ActivityPaths {
    static void register(Router r) {
        r.get("/api/Activity/GetActivityOnGoing", ActivityPaths::ongoing);
        r.get("/api/ActivityTemplate/GetHotActivityTemplates", ActivityPaths::hot);
        r.get("/api/Activity/GetActivity", ActivityPaths::detail);
        r.get("/api/ActivityTemplate/GetActivityTemplate", ActivityPaths::template);
        r.get("/uploads/ActivityQR/{name}", ActivityPaths::qr);
        r.get("/api/ActivityTemplate/GetHistoryRecords", ActivityPaths::history);
        r.get("/api/ActivityTemplate/GetHistoryPhotos", ActivityPaths::photos);
        r.get("/api/Activity/EnrollActivity", ActivityPaths::enroll);
        r.get("/api/Activity/CancelEnroll", ActivityPaths::cancelEnroll);
        r.get("/api/Activity/AddInterest", q -> follow(q, true));
        r.get("/api/Activity/CancelInterest", q -> follow(q, false));
        r.get("/api/Activity/GetActivityPrticipants", ActivityPaths::participants);
        r.get("/api/Activity/GetActivitySignStatus", ActivityPaths::signStatus);
        r.post("/api/Activity/SignActivity", ActivityPaths::sign);
        r.post("/api/Activity/SaveActivityLiveInfo", ActivityPaths::saveLive);
    }

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"));
    }

    /** The activity's StartTime, written "yyyy-MM-ddTHH:mm[:ss]" or with a space. */
    static LocalDateTime start(JSONObject activity) {
        return LocalDateTime.parse(activity.getString("StartTime").trim().replace(' ', 'T'));
    }

    /** An activity with its counts and the user's enrolment, follow and sign state. */
    static JSONObject view(Store s, JSONObject a, String userId, String userType) {
        JSONObject v = new JSONObject(true);
        v.putAll(a);
        Object id = a.get("ID"), tpl = a.get("ACT_ActivityTemplateID");
        boolean resident = userId != null && "Resident".equalsIgnoreCase(userType);
        int enrolled = s.count("activityEnrolls", "ActivityID", id);
        v.put("HoldingTime", start(a).format(DateTimeFormatter.ofPattern("M月d日 HH:mm")));
        v.put("EnCnt", enrolled);
        v.put("EnrollCnt", String.valueOf(enrolled));
        v.put("InterestCnt", s.count("activityFollows", "ActivityTemplateID", tpl));
        v.put("HasFocus", resident && s.count("activityFollows", "ActivityTemplateID", tpl, "ResidentID", userId) > 0);
        v.put("HasEnroll", resident && s.count("activityEnrolls", "ActivityID", id, "ResidentID", userId) > 0);
        JSONObject sign = signRow(s, id, userId, userType);
        v.put("HasCheckIn", sign != null && sign.get("CheckInTime") != null);
        v.put("HasCheckOut", sign != null && sign.get("CheckOutTime") != null);
        v.putIfAbsent("ActivityLogo", "");
        return v;
    }

    /** A template with its number of holdings and followers and whether the resident follows it. */
    static JSONObject templateView(Store s, JSONObject t, String residentId) {
        JSONObject v = new JSONObject(true);
        v.putAll(t);
        v.put("HoldingCnt", s.count("activities", "ACT_ActivityTemplateID", t.get("ID")));
        v.put("InterestCnt", s.count("activityFollows", "ActivityTemplateID", t.get("ID")));
        v.put("HasFocus", residentId != null && s.count("activityFollows", "ActivityTemplateID", t.get("ID"), "ResidentID", residentId) > 0);
        v.putIfAbsent("ActivityLogo", "");
        return v;
    }

    static JSONObject signRow(Store s, Object activityId, String userId, String userType) {
        List<JSONObject> rows = userId == null ? new ArrayList<>()
                : s.filter("activitySigns", "ActivityID", activityId, "UserID", userId, "UserType", userType);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The template's activity held today, or null. */
    static JSONObject todays(Store s, Object templateId) {
        for (JSONObject a : s.filter("activities", "ACT_ActivityTemplateID", templateId)) {
            if (start(a).toLocalDate().equals(LocalDate.now())) {
                return a;
            }
        }
        return null;
    }

    static Comparator<JSONObject> order(String orderBy) {
        return "ByHot".equalsIgnoreCase(orderBy)
                ? Comparator.comparing((JSONObject v) -> v.getIntValue("InterestCnt")).reversed()
                : Comparator.comparing((JSONObject v) -> v.getString("StartTime"));
    }

    /** The organisation's activities of today and of the six days after, each in the order asked (ByTime, ByHot). */
    static Object ongoing(Request q) {
        Store s = q.store();
        List<JSONObject> today = new ArrayList<>(), week = new ArrayList<>();
        for (JSONObject a : s.filter("activities", "OrganizationID", q.query("orgId"))) {
            long days = ChronoUnit.DAYS.between(LocalDate.now(), start(a).toLocalDate());
            if (days >= 0 && days < 7) {
                (days == 0 ? today : week).add(view(s, a, q.query("userId"), q.query("userType")));
            }
        }
        today.sort(order(q.query("orderBy")));
        week.sort(order(q.query("orderBy")));
        JSONObject data = new JSONObject(true);
        data.put("TodayList", today);
        data.put("WeekList", week);
        return Envelope.ok(data);
    }

    /** The organisation's templates with the resident's follow state: ByHot by followers, ByTime by latest holding. */
    static Object hot(Request q) {
        Store s = q.store();
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject t : s.filter("activityTemplates", "OrganizationID", q.query("orgId"))) {
            JSONObject v = templateView(s, t, q.query("residentId"));
            String last = "";
            for (JSONObject a : s.filter("activities", "ACT_ActivityTemplateID", t.get("ID"))) {
                last = a.getString("StartTime").compareTo(last) > 0 ? a.getString("StartTime") : last;
            }
            v.put("StartTime", last);
            out.add(v);
        }
        out.sort("ByHot".equalsIgnoreCase(q.query("orderBy")) ? order("ByHot") : order("ByTime").reversed());
        out.forEach(v -> v.remove("StartTime"));
        return Envelope.ok(out);
    }

    static Object detail(Request q) {
        JSONObject a = q.store().find("activities", "ID", q.query("id"));
        return a == null ? Envelope.fail(1, "活动不存在")
                : Envelope.ok(view(q.store(), a, q.query("actionUserId"), q.query("actionUserType")));
    }

    static Object template(Request q) {
        JSONObject t = q.store().find("activityTemplates", "ID", q.query("id"));
        boolean resident = "Resident".equalsIgnoreCase(q.query("actionUserType"));
        return t == null ? Envelope.fail(1, "活动不存在")
                : Envelope.ok(templateView(q.store(), t, resident ? q.query("actionUserId") : null));
    }

    /** The template's sign-in code ({name} is ID.png) as the sign-in scans read it (SignInfo). */
    static Object qr(Request q) throws Exception {
        JSONObject t = q.store().find("activityTemplates", "ID", q.param("name").replaceAll("\\.png$", ""));
        if (t == null) {
            return Envelope.fail(404, "not found");
        }
        JSONObject code = new JSONObject(true);
        code.put("QRType", "Activity");
        code.put("ActivityTemplateID", t.get("ID"));
        code.put("ActivityName", t.get("ItemName"));
        return ProfilePaths.qr(code.toJSONString());
    }

    /** The template's activities held so far, latest first, paged, each with its live records' photos. */
    static Object history(Request q) {
        Store s = q.store();
        List<JSONObject> held = new ArrayList<>();
        for (JSONObject a : s.filter("activities", "ACT_ActivityTemplateID", q.query("activityTemPalteId"))) {
            if (!start(a).isAfter(LocalDateTime.now())) {
                held.add(a);
            }
        }
        held.sort(order("ByTime").reversed());
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject a : Store.page(held, q.queryInt("pageIndex", 1), q.queryInt("pageSize", 10))) {
            JSONArray records = new JSONArray();
            for (JSONObject info : s.filter("activityLiveInfos", "ACT_ActivityID", a.get("ID"))) {
                for (Object p : info.getJSONArray("Photos")) {
                    JSONObject r = new JSONObject(true);
                    r.put("LiveMark", info.get("LiveMark"));
                    r.put("PhotoPath", ((JSONObject) p).get("PhotoPath"));
                    records.add(r);
                }
            }
            JSONObject h = new JSONObject(true);
            h.put("ActivityID", a.get("ID"));
            h.put("HoldingDate", start(a).toLocalDate().toString());
            h.put("HitoryRecord", records);
            out.add(h);
        }
        return Envelope.ok(out);
    }

    /** The activity's live records (text and photos), latest first, paged. */
    static Object photos(Request q) {
        List<JSONObject> infos = q.store().filter("activityLiveInfos", "ACT_ActivityID", q.query("activityId"));
        infos.sort(Comparator.comparing((JSONObject i) -> i.getIntValue("ID")).reversed());
        return Envelope.ok(Store.page(infos, q.queryInt("pageIndex", 1), q.queryInt("pageSize", 10)));
    }

    static Object enroll(Request q) {
        Store s = q.store();
        JSONObject a = s.find("activities", "ID", q.query("activityId"));
        String resident = q.query("residentId");
        if (a == null || resident == null) {
            return Envelope.fail(1, "活动不存在");
        }
        if (s.count("activityEnrolls", "ActivityID", a.get("ID"), "ResidentID", resident) > 0) {
            return Envelope.fail(1, "您已报名该活动");
        }
        int capacity = a.getIntValue("Capacity");
        if (capacity > 0 && s.count("activityEnrolls", "ActivityID", a.get("ID")) >= capacity) {
            return Envelope.fail(1, "报名人数已满");
        }
        JSONObject row = new JSONObject(true);
        row.put("ActivityID", a.get("ID"));
        row.put("ResidentID", Integer.valueOf(resident));
        row.put("EnrollTime", now());
        s.list("activityEnrolls").add(row);
        return Envelope.ok(view(s, a, resident, "Resident"));
    }

    static Object cancelEnroll(Request q) {
        Store s = q.store();
        JSONObject a = s.find("activities", "ID", q.query("activityId"));
        String resident = q.query("residentId");
        if (a == null || resident == null || !s.list("activityEnrolls").removeIf(e ->
                Store.same(e.get("ActivityID"), a.get("ID")) && Store.same(e.get("ResidentID"), resident))) {
            return Envelope.fail(1, "您未报名该活动");
        }
        return Envelope.ok(view(s, a, resident, "Resident"));
    }

    static Object follow(Request q, boolean on) {
        Store s = q.store();
        JSONObject t = s.find("activityTemplates", "ID", q.query("activityTemplateId"));
        String resident = q.query("residentId");
        if (t == null || resident == null) {
            return Envelope.fail(1, "活动不存在");
        }
        boolean following = s.count("activityFollows", "ActivityTemplateID", t.get("ID"), "ResidentID", resident) > 0;
        if (on == following) {
            return Envelope.fail(1, on ? "您已关注该活动" : "您未关注该活动");
        }
        if (on) {
            JSONObject row = new JSONObject(true);
            row.put("ActivityTemplateID", t.get("ID"));
            row.put("ResidentID", Integer.valueOf(resident));
            s.list("activityFollows").add(row);
        } else {
            s.list("activityFollows").removeIf(f -> Store.same(f.get("ActivityTemplateID"), t.get("ID"))
                    && Store.same(f.get("ResidentID"), resident));
        }
        return Envelope.ok(templateView(s, t, resident));
    }

    /** The activity's enrolled residents (as their users rows describe them) with their sign-in, paged, and the counts. */
    static Object participants(Request q) {
        Store s = q.store();
        List<JSONObject> people = new ArrayList<>();
        int checkedIn = 0;
        for (JSONObject e : s.filter("activityEnrolls", "ActivityID", q.query("activityId"))) {
            JSONObject u = s.find("users", "ResidentID", e.get("ResidentID"));
            JSONObject sign = signRow(s, e.get("ActivityID"), e.getString("ResidentID"), "Resident");
            JSONObject p = new JSONObject(true);
            if (u != null) {
                p.put("PrticipantName", u.get("ResidentName"));
                p.put("PrticipantAvantar", u.get("PhotoPath"));
                p.put("Sex", u.get("Sex"));
                p.put("BirthDate", u.get("BirthDate"));
                if (u.get("BirthDate") != null) {
                    p.put("Age", Period.between(LocalDate.parse(u.getString("BirthDate").substring(0, 10)), LocalDate.now()).getYears());
                }
                p.put("ContactPerson", u.getOrDefault("ContactPerson", u.get("ResidentName")));
                p.put("ContactPhone", u.get("Phone"));
            }
            p.put("IsCheckIn", sign != null);
            p.put("CheckInTime", sign == null ? null : sign.get("CheckInTime"));
            checkedIn += sign != null ? 1 : 0;
            people.add(p);
        }
        JSONObject data = new JSONObject(true);
        data.put("TotalCnt", people.size());
        data.put("CheckInCnt", checkedIn);
        data.put("Prticipants", Store.page(people, q.queryInt("pageIndex", 1), q.queryInt("pageSize", 20)));
        return Envelope.ok(data);
    }

    /** The user's sign state in the template's activity of today (no data when there is none). */
    static Object signStatus(Request q) {
        Store s = q.store();
        JSONObject a = todays(s, q.query("activityTemplateID"));
        if (a == null) {
            return Envelope.ok(null);
        }
        JSONObject sign = signRow(s, a.get("ID"), q.query("userId"), q.query("userType"));
        boolean resident = q.query("userId") != null && "Resident".equalsIgnoreCase(q.query("userType"));
        List<JSONObject> enrol = resident ? s.filter("activityEnrolls", "ActivityID", a.get("ID"), "ResidentID", q.query("userId"))
                : new ArrayList<>();
        JSONObject data = new JSONObject(true);
        data.put("IsCheckIn", sign != null);
        data.put("CheckInTime", sign == null ? null : sign.get("CheckInTime"));
        data.put("IsCheckOut", sign != null && sign.get("CheckOutTime") != null);
        data.put("CheckOutTime", sign == null ? null : sign.get("CheckOutTime"));
        data.put("IsEnroll", !enrol.isEmpty());
        data.put("EnrollTime", enrol.isEmpty() ? null : enrol.get(0).get("EnrollTime"));
        return Envelope.ok(data);
    }

    /** Records a CheckIn or CheckOut of the posted user in the template's activity of today; residents must be enrolled. */
    static Object sign(Request q) {
        Store s = q.store();
        JSONObject b = q.json();
        JSONObject a = todays(s, b.get("ActivityTemplateID"));
        String user = b.getString("UserID"), type = b.getString("UserType");
        if (a == null || user == null) {
            return Envelope.fail(1, "今天没有该活动");
        }
        if ("Resident".equalsIgnoreCase(type) && s.count("activityEnrolls", "ActivityID", a.get("ID"), "ResidentID", user) == 0) {
            return Envelope.fail(1, "您未报名该活动");
        }
        JSONObject sign = signRow(s, a.get("ID"), user, type);
        if ("CheckIn".equals(b.getString("SignType"))) {
            if (sign != null) {
                return Envelope.fail(1, "您已签到");
            }
            sign = new JSONObject(true);
            sign.put("ActivityID", a.get("ID"));
            sign.put("ActivityTemplateID", a.get("ACT_ActivityTemplateID"));
            sign.put("UserID", Integer.valueOf(user));
            sign.put("UserType", type);
            sign.put("CheckInTime", now());
            s.list("activitySigns").add(sign);
        } else if ("CheckOut".equals(b.getString("SignType"))) {
            if (sign == null || sign.get("CheckOutTime") != null) {
                return Envelope.fail(1, sign == null ? "请先签到" : "您已签出");
            }
            sign.put("CheckOutTime", now());
        } else {
            return Envelope.fail(1, "签到类型错误");
        }
        return Envelope.ok(sign);
    }

    /** Saves a live record: ACT_ActivityID, LiveMark, PublisherID (an EmpId) and Photos [{PhotoPath, OrderNum}]. */
    static Object saveLive(Request q) {
        Store s = q.store();
        JSONObject b = q.json();
        JSONArray photos = b.getJSONArray("Photos") == null ? new JSONArray() : b.getJSONArray("Photos");
        if (s.find("activities", "ID", b.get("ACT_ActivityID")) == null) {
            return Envelope.fail(1, "活动不存在");
        }
        if ((b.getString("LiveMark") == null || b.getString("LiveMark").trim().isEmpty()) && photos.isEmpty()) {
            return Envelope.fail(1, "内容不能为空");
        }
        JSONObject u = s.find("users", "EmpId", b.get("PublisherID"));
        JSONObject info = new JSONObject(true);
        info.put("ACT_ActivityID", b.get("ACT_ActivityID"));
        info.put("LiveMark", b.get("LiveMark"));
        info.put("PublisherID", b.get("PublisherID"));
        info.put("PublisherName", u == null ? null : u.get("EmpName"));
        info.put("PublisheTime", now());
        info.put("Avatar", u == null ? null : u.get("PhotoPath"));
        s.insert("activityLiveInfos", "ID", info);
        int photoId = 0;
        for (JSONObject i : s.list("activityLiveInfos")) {
            photoId += i.getJSONArray("Photos") == null ? 0 : i.getJSONArray("Photos").size();
        }
        for (Object o : photos) {
            JSONObject p = (JSONObject) o;
            p.put("ID", ++photoId);
            p.put("ACT_ActivityLiveInfoID", info.get("ID"));
        }
        info.put("Photos", photos);
        return Envelope.ok(info);
    }
}
