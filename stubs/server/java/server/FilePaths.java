// Stand-in for the organisation's API server (and the watch service and the other hosts the app calls),
// used by tests and the start command: file uploads (multipart/form-data), kept in the files table.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

class FilePaths {
    static void register(Router r) {
        r.post("/api/fileup", FilePaths::upload);
    }

    /** Stores each file part under /uploads/{fileType}/ and answers [{FileName, UpResult, FilePath, Reason}]. */
    static Object upload(Request q) {
        String type = q.header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            return Envelope.fail(1, "没有文件");
        }
        byte[] raw = q.raw();
        // ISO-8859-1 keeps one char per byte, so positions in the text are positions in the bytes.
        String text = new String(raw, StandardCharsets.ISO_8859_1);
        String boundary = "--" + type.substring(at + 9).replace("\"", "").trim();
        JSONArray out = new JSONArray();
        for (int from = text.indexOf(boundary); from >= 0; ) {
            int next = text.indexOf(boundary, from + boundary.length());
            int body = text.indexOf("\r\n\r\n", from);
            String head = body < 0 ? "" : text.substring(from, body);
            int name = head.indexOf("filename=\"");
            if (next > 0 && name >= 0) {
                String fileName = new String(head.substring(name + 10, head.indexOf('"', name + 10))
                        .getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(raw, body + 4, next - 2);
                JSONObject file = new JSONObject(true);
                file.put("FileName", fileName);
                file.put("FileType", q.query("fileType"));
                file.put("Size", content.length);
                file.put("Content", Base64.getEncoder().encodeToString(content));
                q.store().insert("files", "FileID", file);
                file.put("FilePath", "/uploads/" + q.query("fileType") + "/" + file.get("FileID") + "_" + fileName);
                JSONObject answer = new JSONObject(true);
                answer.put("FileName", fileName);
                answer.put("UpResult", true);
                answer.put("FilePath", file.get("FilePath"));
                out.add(answer);
            }
            from = next;
        }
        return out.isEmpty() ? Envelope.fail(1, "没有文件") : Envelope.ok(out);
    }
}
