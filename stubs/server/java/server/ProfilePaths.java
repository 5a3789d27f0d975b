// Stand-in for the organisation's API server (and the watch service and the other hosts the app calls),
// used by tests and the start command: the employee's profile, the nation dictionary, uploaded files
// and the members' QR codes, the password change, the update description and file (update host) and
// the ID-card reader (ID-card host).
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

class ProfilePaths {
    static void register(Router r) {
        r.get("/api/Employee", ProfilePaths::employee);
        r.post("/api/Employee", ProfilePaths::saveEmployee);
        r.get("/api/common/QueryDic", ProfilePaths::dictionary);
        r.post("/api/fileup", ProfilePaths::upload);
        r.get("/UpFiles/{type}/{name}", ProfilePaths::file);
        r.put("/api/User/ChangePassword", ProfilePaths::changePassword);
        r.get("/UP/update.txt", ProfilePaths::update);
        r.get("/UP/{file}", ProfilePaths::updateFile);
        r.post("/certificates/query.php", ProfilePaths::idCard);
    }

    /** employees row by EmpId = employeeID. */
    static Object employee(Request q) {
        JSONObject e = q.store().find("employees", "EmpId", q.query("employeeID"));
        return e == null ? Envelope.fail(1, "员工不存在") : Envelope.ok(e);
    }

    /** The posted profile replaces the fields of the employee with its EmpId; users keeps the name in step. */
    static Object saveEmployee(Request q) {
        JSONObject body = q.json();
        Object id = Store.get(body, "EmpId");
        Object name = Store.get(body, "EmpName");
        body.keySet().removeIf(k -> k.equalsIgnoreCase("EmpId"));
        JSONObject e = q.store().update("employees", "EmpId", id, body);
        if (e == null) {
            return Envelope.fail(1, "员工不存在");
        }
        for (JSONObject u : q.store().filter("users", "EmpId", id)) {
            Store.set(u, "EmpName", name);
        }
        return Envelope.ok(e);
    }

    /** dictionary rows of ItemType = dicType, by OrderSeq. */
    static Object dictionary(Request q) {
        String type = q.query("dicType");
        List<JSONObject> rows = new ArrayList<>(q.store().filter("dictionary", "ItemType", type == null ? "-" : type));
        rows.sort(Comparator.comparingInt(o -> o.getIntValue("OrderSeq")));
        return Envelope.ok(rows);
    }

    /** Stores each uploaded file part in files, served back at its FilePath; answers one result per file. */
    static Object upload(Request q) {
        String type = q.query("fileType") == null ? "Other" : q.query("fileType");
        JSONArray results = new JSONArray();
        for (Map.Entry<String, byte[]> part : q.parts().entrySet()) {
            JSONObject f = new JSONObject(true);
            f.put("FileType", type);
            f.put("Content", Base64.getEncoder().encodeToString(part.getValue()));
            q.store().insert("files", "FileID", f);
            String name = f.getIntValue("FileID") + ".jpg";
            f.put("FileName", name);
            f.put("FilePath", "/UpFiles/" + type + "/" + name);
            JSONObject res = new JSONObject(true);
            res.put("FileName", name);
            res.put("UpResult", true);
            res.put("FilePath", f.get("FilePath"));
            res.put("Reason", "");
            results.add(res);
        }
        return results.isEmpty() ? Envelope.fail(1, "没有上传文件") : Envelope.ok(results);
    }

    /** An uploaded file, or the QR code of the resident with that QrPath as the task check-in reads it (PhotoInfo). */
    static Object file(Request q) throws Exception {
        String path = "/UpFiles/" + q.param("type") + "/" + q.param("name");
        JSONObject f = q.store().find("files", "FilePath", path), r = q.store().find("residents", "QrPath", path);
        if (f == null && r != null) {
            JSONObject code = new JSONObject(true);
            code.put("ResidentID", r.get("ResidentID"));
            code.put("Name", r.get("PersonName"));
            code.put("IdCard", r.get("IdCard"));
            code.put("Sex", r.get("Sex"));
            return qr(code.toJSONString());
        }
        return f == null ? Envelope.fail(404, "not found") : Base64.getDecoder().decode(f.getString("Content"));
    }

    /** The text as a QR code (UTF-8) in a PNG picture. */
    static byte[] qr(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        BufferedImage image = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) {
                image.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** userId is the login name the app stores (or the UserId); the old password must match. */
    static Object changePassword(Request q) {
        String id = q.query("userId");
        JSONObject u = q.store().find("users", "LoginName", id);
        if (u == null) {
            u = q.store().find("users", "UserId", id);
        }
        JSONObject body = q.json();
        Object pwd = Store.get(body, "newPassword");
        if (u == null) {
            return Envelope.fail(1, "用户不存在");
        }
        if (!Store.same(Store.get(u, "Password"), Store.get(body, "oldPassword"))) {
            return Envelope.fail(2, "原密码错误");
        }
        if (pwd == null || pwd.toString().isEmpty()) {
            return Envelope.fail(3, "新密码不能为空");
        }
        Store.set(u, "Password", pwd.toString());
        return Envelope.ok(null);
    }

    /** The newest row of app_versions, as the plain JSON the app reads. */
    static Object update(Request q) {
        return q.store().list("app_versions").stream()
                .max(Comparator.comparingInt(o -> o.getIntValue("version"))).orElse(new JSONObject());
    }

    /** The file that an app_versions row names, its content as the bytes. */
    static Object updateFile(Request q) {
        JSONObject v = q.store().find("app_versions", "file", q.param("file"));
        return v == null ? Envelope.fail(404, "not found") : v.getString("content").getBytes(StandardCharsets.UTF_8);
    }

    /** Reads the card whose record has the picture's size; otherwise "not recognised". */
    static Object idCard(Request q) throws Exception {
        byte[] pic = q.parts().get("pic");
        BufferedImage img = pic == null ? null : ImageIO.read(new ByteArrayInputStream(pic));
        JSONObject card = null;
        if (img != null) {
            List<JSONObject> hit = q.store().filter("idcards", "PicWidth", img.getWidth(), "PicHeight", img.getHeight());
            card = hit.isEmpty() ? null : hit.get(0);
        }
        JSONObject out = new JSONObject(true);
        out.put("error_code", card == null ? 210301 : 0);
        out.put("reason", card == null ? "未能识别" : "成功");
        out.put("result", card == null ? null : card.getJSONObject("result"));
        return out;
    }
}
