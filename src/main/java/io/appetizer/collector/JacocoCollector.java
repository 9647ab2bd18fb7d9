/*
 * Reads JaCoCo coverage data through reflection and packages it as a JSON report. The static block
 * looks up org.jacoco.agent.rt.RT.getAgent once. It leaves agentMethod null when
 * WandProbe.wandAvailable is true or the class or method is absent, and later reads then return
 * null instead of throwing. collectReport runs only when enabled is set: it fetches the agent,
 * reads its execution data and wraps the bytes with a type tag and a timestamp.
 */
package io.appetizer.collector;

import android.util.Base64;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

import app.loader.WandProbe;

public class JacocoCollector {
    public static boolean enabled = false;
    private static boolean reset = false;
    private static Method agentMethod;

    static {
        if (WandProbe.wandAvailable) {
            agentMethod = null;
        } else {
            Method m = null;
            try {
                // LinkageError is caught too, so a class that is present but fails to link also
                // counts as no agent.
                m = Class.forName("org.jacoco.agent.rt.RT").getMethod("getAgent");
            } catch (ClassNotFoundException | NoSuchMethodException | LinkageError ex) {
            }
            agentMethod = m;
            if (agentMethod != null)
                Log.i("APPETIZER", "jacoco agent detected: " + agentMethod);
        }
    }

    public static JSONObject collectReport() {
        // Returns null when disabled, when no execution data is available, or when building the
        // JSON fails.
        if (!enabled) return null;
        try {
            JSONObject obj = new JSONObject();
            obj.put("type", "jacoco");
            byte[] ecdata = readCurrentExecutionData();
            if (ecdata == null) return null;
            // NO_WRAP keeps the Base64 text free of line breaks inside the JSON string.
            obj.put("ecdata", Base64.encodeToString(ecdata, Base64.NO_WRAP));
            obj.put("time", System.currentTimeMillis());
            return obj;
        } catch (JSONException e) {
        }
        return null;
    }

    private static byte[] readExecutionData(boolean reset) {
        byte[] ecdata = null;
        Object instance = getJacocoAgent();
        if (instance == null)
            return null;
        try {
            Method writeMethod = instance.getClass().getMethod("getExecutionData", boolean.class);
            // In JaCoCo, getExecutionData(boolean) returns the current execution data, and a true
            // flag clears that data afterwards. Reflection failures leave ecdata null.
            ecdata = (byte[])writeMethod.invoke(instance, JacocoCollector.reset);
        } catch (IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
        }
        return ecdata;
    }

    private static Object getJacocoAgent() {
        Object ret = null;
        try {
            if (agentMethod != null) {
                ret = agentMethod.invoke(null);
            }
        } catch (IllegalAccessException | InvocationTargetException ex) {
        }
        return ret;
    }

    private static byte[] readCurrentExecutionData() {
        return readExecutionData(JacocoCollector.reset);
    }
}
