// Stand-in for the web API's data layer over the shared H2 store (see the class comment).
package com.garvifen.androidcms.standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the web API's data layer: SQL helpers over the shared H2 store (the stand-in for the
 * TMS SQL Server database) and the JSON answer envelope {Data, Result, ReturnID, Errors}.
 */
final class Store {

    /** A refusal the API answers with HTTP 200 and the message in Errors. */
    static final class Refusal extends RuntimeException {
        Refusal(String message) {
            super(message);
        }
    }

    private static final Pattern DATE = Pattern.compile(
            "(\\d{4})-(\\d{1,2})-(\\d{1,2})(?:[T ]+(\\d{1,2}):(\\d{1,2})(?::(\\d{1,2}))?(?:\\.\\d*)?\\s*([AaPp][Mm])?)?");
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    final Connection connection;

    Store(Connection connection) {
        this.connection = connection;
    }

    private PreparedStatement prepare(String sql, Object... args) throws SQLException {
        PreparedStatement ps = connection.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
        for (int i = 0; i < args.length; i++) {
            ps.setObject(i + 1, args[i]);
        }
        return ps;
    }

    List<Map<String, Object>> rows(String sql, Object... args) throws SQLException {
        List<Map<String, Object>> out = new ArrayList<>();
        try (PreparedStatement ps = prepare(sql, args); ResultSet rs = ps.executeQuery()) {
            ResultSetMetaData md = rs.getMetaData();
            while (rs.next()) {
                Map<String, Object> row = new LinkedHashMap<>();
                for (int i = 1; i <= md.getColumnCount(); i++) {
                    Object v = rs.getObject(i);
                    if (md.getColumnType(i) == Types.BOOLEAN) {
                        v = rs.getBoolean(i); // JSON booleans, never null
                    } else if (v instanceof byte[]) {
                        continue;
                    }
                    row.put(md.getColumnLabel(i), v);
                }
                out.add(row);
            }
        }
        return out;
    }

    Map<String, Object> row(String sql, Object... args) throws SQLException {
        List<Map<String, Object>> r = rows(sql, args);
        return r.isEmpty() ? null : r.get(0);
    }

    Object value(String sql, Object... args) throws SQLException {
        Map<String, Object> r = row(sql, args);
        return r == null ? null : r.values().iterator().next();
    }

    int exec(String sql, Object... args) throws SQLException {
        try (PreparedStatement ps = prepare(sql, args)) {
            return ps.executeUpdate();
        }
    }

    /** Columns of a table that may be written: name (as declared) to SQL type, nullable flag in the sign. */
    private Map<String, int[]> columns(String table) throws SQLException {
        Map<String, int[]> cols = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        DatabaseMetaData md = connection.getMetaData();
        try (ResultSet rs = md.getColumns(null, null, table, null)) {
            while (rs.next()) {
                if (!"YES".equals(rs.getString("IS_AUTOINCREMENT")) && !"YES".equals(rs.getString("IS_GENERATEDCOLUMN"))) {
                    cols.put(rs.getString("COLUMN_NAME"), new int[]{rs.getInt("DATA_TYPE"), rs.getInt("NULLABLE")});
                }
            }
        }
        return cols;
    }

    /** The values of the given map that name a column of the table, converted to the column types. */
    private Map<String, Object> values(String table, Map<String, ?> given) throws SQLException {
        Map<String, int[]> cols = columns(table);
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<String, ?> e : given.entrySet()) {
            int[] col = cols.get(e.getKey());
            if (col == null) {
                continue;
            }
            Object v = e.getValue() instanceof String ? convert(e.getKey(), col[0], (String) e.getValue()) : e.getValue();
            if (v != null || col[1] != DatabaseMetaData.columnNoNulls) {
                out.put(e.getKey(), v); // a null for a NOT NULL column leaves its default
            }
        }
        return out;
    }

    /** Inserts the matching values and answers the new identity. */
    int insert(String table, Map<String, ?> given) throws SQLException {
        Map<String, Object> v = values(table, given);
        String sql = "INSERT INTO " + table + " (" + String.join(", ", v.keySet()) + ") VALUES ("
                + String.join(", ", java.util.Collections.nCopies(v.size(), "?")) + ")";
        try (PreparedStatement ps = prepare(sql, v.values().toArray())) {
            ps.executeUpdate();
            try (ResultSet rs = ps.getGeneratedKeys()) {
                return rs.next() ? rs.getInt(1) : 0;
            }
        }
    }

    /** Updates the matching values of the row whose idColumn is id; answers the count of rows changed. */
    int update(String table, String idColumn, int id, Map<String, ?> given) throws SQLException {
        Map<String, Object> v = values(table, given);
        v.remove(idColumn);
        if (v.isEmpty()) {
            return ((Number) value("SELECT COUNT(*) FROM " + table + " WHERE " + idColumn + " = ?", id)).intValue();
        }
        List<Object> args = new ArrayList<>(v.values());
        args.add(id);
        return exec("UPDATE " + table + " SET " + String.join(" = ?, ", v.keySet()) + " = ? WHERE " + idColumn + " = ?",
                args.toArray());
    }

    /** Converts a form value as the app sends it to a column's type. */
    static Object convert(String field, int type, String v) {
        if (v == null) {
            return null;
        }
        String s = v.trim();
        boolean none = s.isEmpty() || s.equalsIgnoreCase("null");
        try {
            switch (type) {
                case Types.BOOLEAN:
                case Types.BIT:
                    return s.equalsIgnoreCase("true") || (!none && !s.equalsIgnoreCase("false") && Double.parseDouble(s) != 0);
                case Types.INTEGER:
                case Types.SMALLINT:
                case Types.TINYINT:
                case Types.BIGINT:
                    return none ? null : (int) Math.round(Double.parseDouble(s));
                case Types.DOUBLE:
                case Types.FLOAT:
                case Types.REAL:
                case Types.DECIMAL:
                case Types.NUMERIC:
                    return none ? null : Double.parseDouble(s);
                case Types.TIMESTAMP:
                case Types.DATE:
                    return date(s);
                default:
                    return v;
            }
        } catch (NumberFormatException e) {
            throw new Refusal(field + ": not a number: " + v);
        }
    }

    /** Dates as the app sends them: yyyy-MM-dd, optionally with a time H:m[:s] [AM|PM]; empty or null is none. */
    static Timestamp date(String s) {
        Matcher m = DATE.matcher(s);
        if (!m.lookingAt()) {
            if (s.isEmpty() || s.toLowerCase().startsWith("null")) {
                return null;
            }
            throw new Refusal("Not a date: " + s);
        }
        int h = m.group(4) == null ? 0 : Integer.parseInt(m.group(4));
        if (m.group(7) != null) {
            h = h % 12 + (m.group(7).equalsIgnoreCase("pm") ? 12 : 0);
        }
        return Timestamp.valueOf(LocalDateTime.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)),
                Integer.parseInt(m.group(3)), h, m.group(5) == null ? 0 : Integer.parseInt(m.group(5)),
                m.group(6) == null ? 0 : Integer.parseInt(m.group(6))));
    }

    /** The answer envelope every API call except login uses. */
    static String envelope(List<Map<String, Object>> data, boolean result, Object returnId, List<String> errors) {
        try {
            JSONArray rows = new JSONArray();
            for (Map<String, Object> row : data) {
                JSONObject o = new JSONObject();
                for (Map.Entry<String, Object> e : row.entrySet()) {
                    Object v = e.getValue();
                    o.put(e.getKey(), v == null ? JSONObject.NULL
                            : v instanceof Timestamp ? ((Timestamp) v).toLocalDateTime().format(ISO) : v);
                }
                rows.put(o);
            }
            return new JSONObject().put("Data", rows).put("Result", result)
                    .put("ReturnID", returnId == null ? "" : String.valueOf(returnId)).put("Errors", new JSONArray(errors)).toString();
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
