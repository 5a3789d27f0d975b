// Stand-in for the organisation's API server (and the watch service and the other hosts the app calls),
// used by tests and the start command: the employee's performance.
package server;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class WorkPaths {
    static void register(Router r) {
        r.post("/api/Phone/GetMyPerformance", WorkPaths::performance);
    }

    /**
     * The EmployeeId's performance records that ended from StartTime on (before EndTime when given):
     * their count, amount and minutes, and a page of them, latest first.
     */
    static Object performance(Request q) {
        JSONObject b = q.json();
        List<JSONObject> rows = new ArrayList<>();
        BigDecimal amount = BigDecimal.ZERO;
        long minutes = 0;
        for (JSONObject p : q.store().filter("performances", "EmployeeId", b.get("EmployeeId"))) {
            if (inRange(Store.get(p, "EndTime"), b.getString("StartTime"), b.getString("EndTime"))) {
                rows.add(p);
                amount = amount.add(new BigDecimal(String.valueOf(Store.get(p, "Price"))));
                minutes += Duration.between(LocalDateTime.parse(p.getString("BeginTime")),
                        LocalDateTime.parse(p.getString("EndTime"))).toMinutes();
            }
        }
        rows.sort(Comparator.comparing((JSONObject p) -> p.getString("EndTime")).reversed());
        JSONObject data = new JSONObject(true);
        data.put("completedTaskNum", rows.size());
        data.put("completedTaskAmount", amount);
        data.put("completedMinutes", minutes);
        data.put("taskList", Store.page(rows, b.getIntValue("CurrentPage"), b.getIntValue("PageSize")));
        return Envelope.ok(data);
    }

    /** The time's date (yyyy-MM-dd) against an inclusive start and exclusive end, each "" or null for open. */
    static boolean inRange(Object time, String from, String to) {
        String day = time == null ? "" : time.toString().substring(0, Math.min(10, time.toString().length()));
        return (from == null || from.isEmpty() || day.compareTo(from) >= 0)
                && (to == null || to.isEmpty() || (!day.isEmpty() && day.compareTo(to) < 0));
    }
}
