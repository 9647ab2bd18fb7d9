/*
 * Keeps the agent's process-wide state in static fields: stats reporter, upload config, handler,
 * credentials and a file-backed logger. The static initializer builds the reporter and, only when
 * WandProbe.wandAvailable is false, fetches the logger and creates the shepherd HandlerThread.
 * uploadData appends a JacocoCollector coverage report to that logger.
 */
package io.appetizer;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import app.loader.WandProbe;
import app.elnenia.ElneNia;
import app.elnenia.logging.FileBackedLogger;
import app.elnenia.logging.Logger;

import io.appetizer.collector.JacocoCollector;

import org.json.JSONObject;

public class Appetizer {

    public static Handler handler;
    public static UploadConfig config;
    public static StatsReporter stats;
    public static String appId;
    public static String appKey;
    private static boolean enabled;
    private static boolean paused;
    public static FileBackedLogger logger;
    private static HandlerThread shepherdThread;

    static {
        stats = new StatsReporter();
        appId = "";
        appKey = "";
        paused = false;
        enabled = false;
        // When this flag is true, both logger and shepherdThread stay null.
        if (!WandProbe.wandAvailable) {
            Logger candidate = ElneNia.getInstance().getSideloadLogger("io.appetizer");
            if (candidate instanceof FileBackedLogger) {
                logger = (FileBackedLogger) candidate;
            } else {
                logger = null;
                Log.e("APPETIZER", "Appetizer logger is not File backed!");
            }
            // The thread is only constructed here, not started.
            shepherdThread = new HandlerThread("AppetizerShepherd");
        }
    }

    public static void uploadData() {
        JSONObject event = JacocoCollector.collectReport();
        if (event != null) {
            // The report goes into the same log file that LogUploader opens right after calling
            // this method.
            logger.logJson(event);
        }
    }

    public static void debug(String msg) {
        // config is read without a null check, so it must be assigned before debug is called.
        if (config.debugMode) {
            Log.i("APPETIZER", msg);
        }
    }
}
