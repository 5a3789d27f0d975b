// Stand-in for the organisation's API server (and the watch service and the other hosts the app calls),
// used by tests and the start command: members (residents) and their records - archives, health
// assessments and family follow-ups with their forms, examinations, watches and readings, served tasks.
package server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class MemberPaths {
    static void register(Router r) {
        r.get("/api/Resident", MemberPaths::resident);
        r.post("/api/Resident", q -> {
            JSONObject b = q.json();
            return Envelope.ok(members(q.store(), Store.get(b, "OrganizationID"), Store.get(b, "StationID"),
                    Store.get(b, "Keywords"), b.getIntValue("CurrentPage"), b.getIntValue("PageSize")));
        });
        r.get("/api/Resident/GetFileInfo", q -> found(q.store().find("archives", "IDNumber", q.query("idno")), "暂无健康档案"));
        r.get("/api/Resident/QueryExamrecord", MemberPaths::exams);
        r.get("/api/Resident/GetExamResultInfo", q -> Envelope.ok(q.store().filter("examResults", "ExamId", must(q.query("examId")))));
        r.get("/api/Resident/GetWatchInfo", q -> Envelope.ok(q.store().filter("watches", "Phone", must(q.query("phone")))));
        r.post("/api/Phone/QueryResidentServicedList", q -> {
            JSONObject b = q.json();
            List<JSONObject> rows = q.store().filter("tasks", "PersonID", must(Store.get(b, "PersonID")),
                    "OrganizationID", Store.get(b, "OrganizationID"), "Status", "Finish");
            return Envelope.ok(Store.page(sorted(rows, "EndTime", true), b.getIntValue("CurrentPage"), b.getIntValue("PageSize")));
        });
        for (String kind : new String[]{"Evaluate", "Investigate"}) {
            r.get("/api/" + kind + "/Get" + kind + "RecList", q -> records(q, kind));
            r.get("/api/" + kind + "/Get" + kind + "RecById", q -> record(q.store(), q.query("arId"), kind));
            r.post("/api/" + kind + "/Add" + kind + "Rec", q -> addRecord(q, kind));
            r.get("/api/" + kind + "/Delete" + kind + "Rec", q -> deleteRecord(q, kind));
            r.post(kind.equals("Evaluate") ? "/api/Evaluate/SaveEvaluateFormResult" : "/api/Investigate/SaveInvestigateResult",
                    q -> saveResult(q, kind));
            r.get("/api/" + kind + "/GetQuestion", q -> {
                List<JSONObject> forms = q.store().filter("forms", "Kind", kind, "FormCode", must(q.query("formCode")));
                return forms.isEmpty() ? Envelope.fail(1, "问卷不存在") : Envelope.ok(forms.get(0));
            });
        }
    }

    /** One path for three questions: a member's info (residentID), a watch's readings (IMEI, type 0 BP, 1 BS, 2 HR), or a page of members. */
    static Object resident(Request q) {
        Store s = q.store();
        if (q.query("IMEI") != null) {
            return Envelope.ok(sorted(s.filter("measurements", "IMEI", must(q.query("IMEI")), "TypeId", must(q.query("type"))),
                    "MeasureTime", false));
        }
        if (q.query("residentID") != null) {
            List<JSONObject> rows = s.filter("residents", "ResidentID", must(q.query("residentID")),
                    "OrganizationID", q.query("organizationID"));
            return rows.isEmpty() ? Envelope.fail(1, "会员不存在") : Envelope.ok(withOrg(s, rows.get(0)));
        }
        return Envelope.ok(members(s, q.query("OrganizationID"), q.query("stationid"), q.query("Keywords"),
                q.queryInt("CurrentPage", 0), q.queryInt("PageSize", 0)));
    }

    /** Examination records of an ID card (or of the resident whose login name is idno), newest first, paged. */
    static Object exams(Request q) {
        Store s = q.store();
        Object idno = must(q.query("idno"));
        JSONObject user = s.find("users", "LoginName", idno);
        Object resident = user == null ? null : Store.get(user, "ResidentID");
        JSONObject member = resident == null ? null : s.find("residents", "ResidentID", resident);
        if (member != null) {
            idno = must(Store.get(member, "IdCard"));
        }
        return Envelope.ok(Store.page(sorted(s.filter("exams", "IdCard", idno), "ExamDate", true),
                q.queryInt("currentPage", 0), q.queryInt("pageSize", 0)));
    }

    /** The organisation's members (of the station, when one is given) whose name, phone, ID card or address holds the keyword. */
    static List<JSONObject> members(Store s, Object org, Object station, Object keywords, int page, int size) {
        String key = keywords == null ? "" : keywords.toString().trim();
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : s.filter("residents", "OrganizationID", must(org), "StationID", Store.same(station, 0) ? null : station)) {
            for (String f : new String[]{"PersonName", "Phone", "IdCard", "City", "Address"}) {
                Object v = Store.get(row, f);
                if (v != null && v.toString().contains(key)) {
                    out.add(withOrg(s, row));
                    break;
                }
            }
        }
        return Store.page(out, page, size);
    }

    static JSONObject withOrg(Store s, JSONObject row) {
        JSONObject out = new JSONObject(true);
        out.putAll(row);
        JSONObject org = s.find("organizations", "OrgId", Store.get(row, "OrganizationID"));
        out.put("OrgName", org == null ? null : Store.get(org, "OrgName"));
        return out;
    }

    static Object records(Request q, String kind) {
        Store s = q.store();
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject rec : sorted(s.filter("assessments", "Kind", kind, "ResidentID", must(q.query("residentId")),
                "OrganizationId", q.query("organizationId")), "ARId", true)) {
            out.add(withForms(s, rec));
        }
        return Envelope.ok(out);
    }

    static Object record(Store s, Object arId, String kind) {
        List<JSONObject> rows = s.filter("assessments", "ARId", must(arId), "Kind", kind);
        return rows.isEmpty() ? Envelope.fail(1, "评估记录不存在") : Envelope.ok(withForms(s, rows.get(0)));
    }

    static JSONObject withForms(Store s, JSONObject rec) {
        JSONObject out = new JSONObject(true);
        out.putAll(rec);
        out.put("AsmtFormResult", s.filter("formResults", "ARId", Store.get(rec, "ARId")));
        return out;
    }

    /** A new record of the member with one open result for each form of its kind. */
    static Object addRecord(Request q, String kind) {
        Store s = q.store();
        JSONObject b = q.json();
        if (s.filter("residents", "ResidentID", must(Store.get(b, "ResidentID")), "OrganizationID", Store.get(b, "OrganizationId")).isEmpty()) {
            return Envelope.fail(1, "会员不存在");
        }
        List<JSONObject> forms = sorted(s.filter("forms", "Kind", kind), "ShowNumber", false);
        JSONObject rec = new JSONObject(true);
        rec.put("ARId", 0);
        rec.put("Kind", kind);
        copy(b, rec, "OrganizationId", "ResidentID", "EmpId", "EmpName", "CreateBy", "AssessTime", "CreateTime");
        rec.put("AssessProcess", "0/" + forms.size());
        rec.put("IsFinshFlag", false);
        s.insert("assessments", "ARId", rec);
        rec.put("ARNo", (kind.equals("Evaluate") ? "PG" : "SF") + String.format("%06d", rec.getIntValue("ARId")));
        for (JSONObject form : forms) {
            JSONObject res = new JSONObject(true);
            res.put("AFResultId", 0);
            res.put("ARId", rec.get("ARId"));
            res.put("AFNo", Store.get(form, "FormCode"));
            res.put("AFName", Store.get(form, "FormName"));
            res.put("FormType", kind);
            res.put("IsFinshFlag", false);
            res.put("AFResult", "");
            s.insert("formResults", "AFResultId", res);
        }
        return Envelope.ok(withForms(s, rec));
    }

    static Object deleteRecord(Request q, String kind) {
        Store s = q.store();
        Object arId = must(q.query("arId"));
        if (s.filter("assessments", "ARId", arId, "Kind", kind).isEmpty()) {
            return Envelope.fail(1, "评估记录不存在");
        }
        s.delete("assessments", "ARId", arId);
        s.delete("formResults", "ARId", arId);
        return Envelope.ok(null);
    }

    /** Stores a form's answers, progress and result, and the progress of its record (AsmtRec). */
    static Object saveResult(Request q, String kind) {
        Store s = q.store();
        JSONObject b = q.json();
        JSONObject res = s.find("formResults", "AFResultId", must(Store.get(b, "AFResultId")));
        JSONObject rec = s.find("assessments", "ARId", res == null ? null : Store.get(res, "ARId"));
        if (rec == null || !kind.equals(Store.get(rec, "Kind"))) {
            return Envelope.fail(1, "评估记录不存在");
        }
        copy(b, res, "QuestionProcess", "IsFinshFlag", "FinshTime", "Score", "AsmtResult", "AFResult", "EmpId", "AssessTime");
        Object asmtRec = Store.get(b, "AsmtRec");
        if (asmtRec instanceof JSONObject) {
            copy((JSONObject) asmtRec, rec, "AssessProcess", "IsFinshFlag", "FinshTime", "EmpId", "EmpName", "AssessTime");
        }
        return Envelope.ok(res);
    }

    static void copy(JSONObject from, JSONObject to, String... fields) {
        for (String f : fields) {
            Object v = Store.get(from, f);
            if (v != null) {
                Store.set(to, f, v);
            }
        }
    }

    static Object found(JSONObject row, String missing) {
        return row == null ? Envelope.fail(1, missing) : Envelope.ok(row);
    }

    /** A filter value that must match: null and "" would match every row, so they become a value no row holds. */
    static Object must(Object v) {
        return v == null || "".equals(v) ? "\u0000" : v;
    }

    static List<JSONObject> sorted(List<JSONObject> rows, String field, boolean descending) {
        Comparator<JSONObject> c = Comparator.comparing(r -> String.valueOf(Store.get(r, field)));
        if (field.endsWith("Id") || field.equals("ShowNumber")) {
            c = Comparator.comparingDouble(r -> Double.parseDouble(String.valueOf(Store.get(r, field))));
        }
        rows.sort(descending ? c.reversed() : c);
        return rows;
    }
}
