/*
 * Stores report fields as an EnumMap from ReportField to string values, plus an optional throwable
 * kept outside the map entries. toJson hands the map to ReportSerializer and falls back to an
 * empty JSON object when that throws ReportException, so it never returns null.
 */
package io.appetizer.collector.report;

import java.io.Serializable;
import java.util.EnumMap;

import org.json.JSONObject;

public class ReportMap extends EnumMap<ReportField, String> implements Serializable,
        Comparable<ReportMap> {

    private static final long serialVersionUID = 1L;

    private Throwable throwable;

    public ReportMap() {
        super(ReportField.class);
    }

    // Always orders this report before the other one.
    public int compareWith(ReportMap another) {
        return -1;
    }

    /**
     * Returns a value from this map.
     * 
     * @param key
     *            The field whose value is returned.
     */
    public String getValue(ReportField key) {
        // Returns null when the field has no value.
        return super.get(key);
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public void setThrowable(Throwable throwable) {
        this.throwable = throwable;
    }

    public JSONObject toJson() {
        JSONObject json;

        try {
            json = ReportSerializer.serialize(this);
        } catch (ReportException e) {
            json = new JSONObject();
        }
        return json;
    }

    @Override
    public int compareTo(ReportMap another) {
        return compareWith(another);
    }
}
