// Stand-in for afinal's DbModel (not served here): one row of a raw SQL query, by column name.
package net.tsz.afinal.db.sqlite;

import java.util.HashMap;

public class DbModel {
    private final HashMap<String, Object> dataMap = new HashMap<>();

    public Object get(String column) {
        return dataMap.get(column);
    }

    public String getString(String column) {
        Object value = dataMap.get(column);
        return value == null ? null : String.valueOf(value);
    }

    public int getInt(String column) {
        Object value = dataMap.get(column);
        return value instanceof Number ? ((Number) value).intValue() : value == null ? 0 : Integer.parseInt(value.toString());
    }

    public long getLong(String column) {
        Object value = dataMap.get(column);
        return value instanceof Number ? ((Number) value).longValue() : value == null ? 0L : Long.parseLong(value.toString());
    }

    public float getFloat(String column) {
        Object value = dataMap.get(column);
        return value instanceof Number ? ((Number) value).floatValue() : value == null ? 0f : Float.parseFloat(value.toString());
    }

    public double getDouble(String column) {
        Object value = dataMap.get(column);
        return value instanceof Number ? ((Number) value).doubleValue() : value == null ? 0d : Double.parseDouble(value.toString());
    }

    /**
     * A number counts as true when it is not 0, so a stored 1 gives true; afinal parses the text
     * of the value, where "1" gives false.
     */
    public boolean getBoolean(String column) {
        Object value = dataMap.get(column);
        return value instanceof Number ? ((Number) value).intValue() != 0 : value != null && Boolean.parseBoolean(value.toString());
    }

    public void set(String column, Object value) {
        dataMap.put(column, value);
    }

    public HashMap<String, Object> getDataMap() {
        return dataMap;
    }
}
