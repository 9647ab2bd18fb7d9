/*
 * Routes agent broadcast intents to the agent's controls. Depending on the action, onReceive
 * toggles a flag in Appetizer.Config, starts, clears or uploads a MenuController recording, dumps
 * coverage, forwards extras to a logger, or restarts the stats reporter. The static block builds
 * the logger, receiver instance and action filter only when WandProbe.wandAvailable is false;
 * otherwise all three stay null. Actions that match no branch change nothing except
 * Reporter.lastAction.
 */
package io.appetizer.agent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import app.loader.WandProbe;
import app.elnenia.ElneNia;
import app.elnenia.logging.Logger;

public class AgentReceiver extends BroadcastReceiver {
    private static AgentReceiver receiver;
    private static IntentFilter actionFilter;
    private static Logger agent;

    static {
        if (WandProbe.wandAvailable) {
            agent = null;
            receiver = null;
            actionFilter = null;
        } else {
            // Build the receiver and the filter of the agent actions.
            agent = ElneNia.getInstance().getSideloadLogger("io.appetizer");
            receiver = new AgentReceiver();
            actionFilter = new IntentFilter();
            actionFilter.addAction("io.appetizer.agent.HelloAppetizer");
            actionFilter.addAction("io.appetizer.agent.FloatingMenu");
            actionFilter.addAction("io.appetizer.agent.TraceBlocking");
            actionFilter.addAction("io.appetizer.agent.DumpJacoco");
            actionFilter.addAction("io.appetizer.agent.Log");
            actionFilter.addAction("io.appetizer.agent.StartTest");
            actionFilter.addAction("io.appetizer.agent.FinishTest");
            actionFilter.addAction("io.appetizer.agent.UploadForAnalysis");
            actionFilter.addAction("io.appetizer.agent.StatsReport");
            actionFilter.addAction("io.appetizer.agent.DEBUG");
        }
    }

    /**
     * Copies every extra into a JSON object, converting each value with JSONObject.wrap. A value
     * that wrap cannot convert comes back null, and putting null removes the key, so such extras
     * are dropped instead of failing the whole conversion.
     */
    private static JSONObject bundleToJson(Bundle extra) throws JSONException {
        JSONObject obj = new JSONObject();
        for (String k : extra.keySet())
            obj.put(k, JSONObject.wrap(extra.get(k)));
        return obj;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Bundle extras = intent.getExtras();
        // The action is recorded before the null check, as an empty string for an intent without
        // one, so lastAction reflects every delivery, including ignored ones.
        io.appetizer.Appetizer.Reporter.lastAction = action != null ? action : "";
        if (action == null) {
            return;
        }
        if (action.equals("io.appetizer.agent.HelloAppetizer")) {
            Log.i("APPETIZER", "hello from " + context.getPackageName());
        } else if (action.equals("io.appetizer.agent.DumpJacoco")) {
            io.appetizer.Appetizer.dumpJacoco();
        } else if (action.equals("io.appetizer.agent.FloatingMenu")) {
            // A missing bundle and a missing "enabled" key both count as true, so only an explicit
            // false turns the menu off; turning it off also dismisses the overlay.
            io.appetizer.Appetizer.Config.floatingMenu = extras == null || extras.getBoolean("enabled", true);
            if (!io.appetizer.Appetizer.Config.floatingMenu) {
                MenuController.hideOverlay();
            }
        } else if (action.equals("io.appetizer.agent.TraceBlocking")) {
            // Uses the same default as the floating menu: only enabled=false stops tracing, and
            // the new state is logged either way.
            io.appetizer.Appetizer.Config.traceBlocking = extras == null || extras.getBoolean("enabled", true);
            if (io.appetizer.Appetizer.Config.traceBlocking) {
                io.appetizer.collector.blocking.BlockingTracer.start();
            } else {
                io.appetizer.collector.blocking.BlockingTracer.stop();
            }
            io.appetizer.Appetizer.log("blocking tracer: " + io.appetizer.Appetizer.Config.traceBlocking);
        } else if (action.equals("io.appetizer.agent.Log")) {
            if (extras == null) {
                Log.w("APPETIZER", "nothing to log");
            }
            else {
                // Any failure while converting or logging is caught and turned into a warning, so
                // a bad bundle never propagates out of the receiver.
                try {
                    JSONObject obj = bundleToJson(extras);
                    agent.logJson(obj);
                } catch (Exception e) {
                    Log.w("APPETIZER", "fail to serialize incoming bundle to json for logging");
                }
            }
        } else if (action.equals("io.appetizer.agent.StartTest")) { //开始测试录制
            MenuController.startRecording();
        } else if (action.equals("io.appetizer.agent.FinishTest")) { //结束测试录制
            MenuController.clearRecords();
        } else if (action.equals("io.appetizer.agent.UploadForAnalysis")) { //开始分析
            MenuController.uploadForAnalysis();
        } else if (action.equals("io.appetizer.agent.StatsReport")) {
            // The interval falls back to the current value when the bundle or key is missing, and
            // negatives clamp to 0. For example, interval=-5 becomes 0, so the reporter is stopped
            // and not restarted, while interval=30 restarts it.
            int oldInterval;
            oldInterval = io.appetizer.Appetizer.Config.statsInterval;
            io.appetizer.Appetizer.Config.statsInterval = extras != null ? extras.getInt("interval", oldInterval) : oldInterval;
            io.appetizer.Appetizer.Config.statsInterval = Math.max(io.appetizer.Appetizer.Config.statsInterval, 0);
            io.appetizer.Appetizer.Reporter.stop();
            if (io.appetizer.Appetizer.Config.statsInterval > 0) {
                io.appetizer.Appetizer.Reporter.start();
            }
        }

        // DEBUG only ever sets the flag to true; no action here resets it.
        if (action.equals("io.appetizer.agent.DEBUG")) {
            io.appetizer.Appetizer.Config.debug = true;
        }
    }
}
