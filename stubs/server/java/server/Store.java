// Stand-in for the organisation's API server (and the watch service and the other hosts the app calls),
// used by tests and the start command: the in-memory store, named tables of JSON rows seeded from a JSON file.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** Tables by name (case-insensitive); field names are matched case-insensitively too. */
public class Store {
    private final Map<String, List<JSONObject>> tables = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    /** Reads a seed file: a JSON object of table name -> array of rows (other values, e.g. a comment, are skipped). */
    public static Store load(String seedPath) throws IOException {
        Store s = new Store();
        JSONObject seed = JSON.parseObject(new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8), Feature.OrderedField);
        for (Map.Entry<String, Object> e : seed.entrySet()) {
            if (!(e.getValue() instanceof JSONArray)) {
                continue;
            }
            List<JSONObject> rows = s.list(e.getKey());
            for (Object row : (JSONArray) e.getValue()) {
                rows.add((JSONObject) row);
            }
        }
        return s;
    }

    /** The live rows of a table (an empty table is made on first use). */
    public synchronized List<JSONObject> list(String table) {
        return tables.computeIfAbsent(table, k -> new ArrayList<>());
    }

    /** The first row whose field equals value, or null. */
    public synchronized JSONObject find(String table, String field, Object value) {
        for (JSONObject row : list(table)) {
            if (same(get(row, field), value)) {
                return row;
            }
        }
        return null;
    }

    /** Rows matching all pairs (field, value, field, value, ...); a null or "" value matches every row. */
    public synchronized List<JSONObject> filter(String table, Object... fieldValues) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : list(table)) {
            boolean all = true;
            for (int i = 0; i + 1 < fieldValues.length && all; i += 2) {
                Object want = fieldValues[i + 1];
                all = want == null || "".equals(want) || same(get(row, (String) fieldValues[i]), want);
            }
            if (all) {
                out.add(row);
            }
        }
        return out;
    }

    public synchronized int count(String table, Object... fieldValues) {
        return filter(table, fieldValues).size();
    }

    /** Page currentPage (1-based) of pageSize rows; a page or size below 1 gives all rows. */
    public static <T> List<T> page(List<T> rows, int currentPage, int pageSize) {
        if (currentPage < 1 || pageSize < 1) {
            return rows;
        }
        int from = Math.min(rows.size(), (currentPage - 1) * pageSize);
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + pageSize)));
    }

    /** Adds the row; when its idField is missing or 0 it gets the next integer id of the table. */
    public synchronized JSONObject insert(String table, String idField, JSONObject row) {
        Object id = get(row, idField);
        if (id == null || same(id, 0) || "".equals(id)) {
            int max = 0;
            for (JSONObject r : list(table)) {
                Object v = get(r, idField);
                max = Math.max(max, v == null ? 0 : Integer.parseInt(v.toString()));
            }
            set(row, idField, max + 1);
        }
        list(table).add(row);
        return row;
    }

    /** Copies the changes into the row whose idField equals id; returns the row, or null if none. */
    public synchronized JSONObject update(String table, String idField, Object id, Map<String, Object> changes) {
        JSONObject row = find(table, idField, id);
        if (row != null) {
            for (Map.Entry<String, Object> e : changes.entrySet()) {
                set(row, e.getKey(), e.getValue());
            }
        }
        return row;
    }

    public synchronized boolean delete(String table, String idField, Object id) {
        return list(table).removeIf(r -> same(get(r, idField), id));
    }

    /** A row's field by case-insensitive name, or null. */
    public static Object get(JSONObject row, String field) {
        if (row.containsKey(field)) {
            return row.get(field);
        }
        for (String k : row.keySet()) {
            if (k.equalsIgnoreCase(field)) {
                return row.get(k);
            }
        }
        return null;
    }

    /** Sets a field, keeping the row's own spelling of the name when it already has one. */
    public static void set(JSONObject row, String field, Object value) {
        for (String k : row.keySet()) {
            if (k.equalsIgnoreCase(field)) {
                row.put(k, value);
                return;
            }
        }
        row.put(field, value);
    }

    /** Equal as numbers when both read as numbers, else as strings. */
    public static boolean same(Object a, Object b) {
        if (a == null || b == null) {
            return a == b;
        }
        String x = a.toString().trim(), y = b.toString().trim();
        try {
            return new BigDecimal(x).compareTo(new BigDecimal(y)) == 0;
        } catch (NumberFormatException e) {
            return x.equals(y);
        }
    }
}
