/*
 * Wraps a thread's current stack in JSON: an array holding one object whose "stack" key maps to
 * the frame strings, most recent call first.
 */
package app.elnenia.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StackTraceSerializer {
    public static JSONArray stackTraceToJson(Thread thread) {
        JSONArray result = new JSONArray();
        JSONObject entry = new JSONObject();
        JSONArray frames = new JSONArray();
        for(StackTraceElement e: thread.getStackTrace()){
            frames.put(e.toString());
        }
        try {
            // A failure here is only printed; the entry is still appended, without its stack.
            entry.put("stack",frames);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result.put(entry);
        return result;
    }

}
