// Stand-in for the organisation's API server (and the watch service and the other hosts the app calls),
// used by tests and the start command: the resident's orders (lists by status, detail, payment way,
// cancel, confirm, refunds, evaluation).
package server;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.List;

class OrderPaths {
    static final String ORDERS = "serviceOrders";

    static void register(Router r) {
        r.post("/api/ServiceOrder", OrderPaths::list);
        r.get("/api/ServiceOrder/{id}", q -> order(q, q.param("id")));
        r.get("/api/ServiceOrder/OrderSettlement", OrderPaths::settle);
        r.get("/api/ServiceOrder/CancelOrder", OrderPaths::cancel);
        r.get("/api/ServiceOrder/ConfirmOrder", OrderPaths::confirm);
        r.post("/api/ServiceOrder/RefundApply", OrderPaths::refund);
        r.get("/api/ServiceOrder/GetRefundList", q -> Envelope.ok(q.store().filter("refunds", "ServiceOrderID", q.query("ServiceOrderID"))));
        r.post("/api/Evaluation", OrderPaths::evaluate);
    }

    /** A new order (service or goods) gets the fields that the order screens read without a null check. */
    static JSONObject complete(JSONObject o, String taskStatus) {
        o.putIfAbsent("Payment", "");
        o.putIfAbsent("ServiceCity", "");
        o.putIfAbsent("TaskStatus", taskStatus);
        for (String f : new String[]{"IsDeleted", "IsRefund", "IsEva"}) {
            o.putIfAbsent(f, false);
        }
        return o;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date());
    }

    static boolean is(JSONObject row, String field, Object value) {
        return Store.same(Store.get(row, field), value);
    }

    /** Posted Data: ResidentID, OrganizationID, IsDeleted and the lists PaymentStatus and OrderStatus (unset = any); newest first, paged. */
    static Object list(Request q) {
        JSONObject body = q.json();
        Object data = Store.get(body, "Data");
        final JSONObject d = data instanceof JSONObject ? (JSONObject) data : new JSONObject();
        List<JSONObject> rows = q.store().filter(ORDERS, "ResidentID", Store.get(d, "ResidentID"),
                "OrganizationID", Store.get(d, "OrganizationID"), "IsDeleted", Store.get(d, "IsDeleted"));
        rows.removeIf(o -> !within(Store.get(d, "PaymentStatus"), Store.get(o, "PaymentStatus"))
                || !within(Store.get(d, "OrderStatus"), Store.get(o, "OrderStatus")));
        rows.sort((a, b) -> Integer.compare(num(b, "ServiceOrderID"), num(a, "ServiceOrderID")));
        return Envelope.ok(Store.page(rows, num(body, "CurrentPage"), num(body, "PageSize")));
    }

    static int num(JSONObject row, String field) {
        Object v = Store.get(row, field);
        try {
            return v == null ? 0 : new BigDecimal(v.toString().trim()).intValue();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static boolean within(Object wanted, Object value) {
        if (!(wanted instanceof Collection) || ((Collection<?>) wanted).isEmpty()) {
            return true;
        }
        for (Object w : (Collection<?>) wanted) {
            if (Store.same(w, value)) {
                return true;
            }
        }
        return false;
    }

    static Object order(Request q, Object id) {
        JSONObject o = q.store().find(ORDERS, "ServiceOrderID", id);
        return o == null ? Envelope.fail(1, "订单不存在") : Envelope.ok(o);
    }

    static JSONObject change(JSONObject o, Object... fieldValues) {
        for (int i = 0; i + 1 < fieldValues.length; i += 2) {
            Store.set(o, (String) fieldValues[i], fieldValues[i + 1]);
        }
        Store.set(o, "ModifiedTime", now());
        return o;
    }

    /** Cash records the way and leaves the order unpaid until the worker collects it; any other way goes to billing, which answers unpaid. */
    static Object settle(Request q) {
        JSONObject o = q.store().find(ORDERS, "ServiceOrderID", q.query("serviceOrderID"));
        if (o == null) {
            return Envelope.fail(1, "订单不存在");
        }
        if (is(o, "IsDeleted", true)) {
            return Envelope.fail(1, "订单已取消");
        }
        if (is(o, "PaymentStatus", "Paid")) {
            return Envelope.fail(1, "订单已付款");
        }
        if (!"Cash".equals(q.query("payment"))) {
            return Envelope.fail(2, "支付未完成，订单仍未付款");
        }
        return Envelope.ok(change(o, "Payment", "Cash"));
    }

    static Object cancel(Request q) {
        JSONObject o = q.store().find(ORDERS, "ServiceOrderID", q.query("serviceOrderID"));
        if (o == null || is(o, "IsDeleted", true)) {
            return Envelope.fail(1, "订单不存在或已取消");
        }
        if (is(o, "PaymentStatus", "Paid")) {
            return Envelope.fail(1, "订单已付款，请申请退款");
        }
        if (is(o, "OrderStatus", "Finish") || is(o, "TaskStatus", "Execution")) {
            return Envelope.fail(1, "服务已开始，不能取消");
        }
        return Envelope.ok(change(o, "IsDeleted", true));
    }

    /** A paid order that was delivered (goods) or served (task finished) is confirmed as finished. */
    static Object confirm(Request q) {
        JSONObject o = q.store().find(ORDERS, "ServiceOrderID", q.query("serviceOrderID"));
        if (o == null || is(o, "IsDeleted", true) || !is(o, "PaymentStatus", "Paid")
                || !(is(o, "OrderStatus", "Delivered") || is(o, "TaskStatus", "Finish"))) {
            return Envelope.fail(1, "订单未付款或未送达，不能确认");
        }
        return Envelope.ok(change(o, "OrderStatus", "Finish"));
    }

    /** Posted ServiceOrderID, Reason, Fund, CreateBy, CreateTime: one open refund per paid order. */
    static Object refund(Request q) {
        JSONObject row = q.json();
        JSONObject o = q.store().find(ORDERS, "ServiceOrderID", Store.get(row, "ServiceOrderID"));
        Object reason = Store.get(row, "Reason");
        if (o == null || !is(o, "PaymentStatus", "Paid") || is(o, "IsDeleted", true)) {
            return Envelope.fail(1, "订单未付款，不能退款");
        }
        if (reason == null || reason.toString().trim().isEmpty()) {
            return Envelope.fail(1, "请填写退款原因");
        }
        if (is(o, "IsRefund", true)) {
            return Envelope.fail(1, "退款申请已提交，请等待审核");
        }
        row.put("Fund", Store.get(o, "Price"));
        row.put("Status", "Wait");
        change(o, "IsRefund", true);
        return Envelope.ok(q.store().insert("refunds", "ID", row));
    }

    /** Posted EmployeeID, ServiceOrderID, Mark, Content, CreateTime, CreateBy: one evaluation per finished order. */
    static Object evaluate(Request q) {
        JSONObject row = q.json();
        JSONObject o = q.store().find(ORDERS, "ServiceOrderID", Store.get(row, "ServiceOrderID"));
        if (o == null || !(is(o, "OrderStatus", "Finish") || is(o, "TaskStatus", "Finish"))) {
            return Envelope.fail(1, "服务未完成，不能评价");
        }
        if (is(o, "IsEva", true)) {
            return Envelope.fail(1, "该订单已评价");
        }
        change(o, "IsEva", true);
        return Envelope.ok(q.store().insert("evaluations", "EvaluationID", row));
    }
}
