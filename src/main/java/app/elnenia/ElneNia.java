/*
 * Keeps one lazily created, process-wide object that finds the running Android Application through
 * reflection on framework classes, keeps its context and package name, and loads a JSON config
 * from the app's assets. The constructor asks for the current application first and the initial
 * application second. When neither is found it keeps only a reflected package name and a null
 * context. Loggers and helpers read the public context and packageName fields, and the directory
 * and permission helpers dereference the context, so they depend on a successful lookup.
 * File-backed loggers are created on demand and cached per sideload model ID.
 */
package app.elnenia;

import app.elnenia.logging.FileBackedLogger;
import app.elnenia.logging.Logger;
import app.elnenia.util.StackTraceSerializer;

import android.app.Application;
import android.content.Context;
import android.os.Process;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.NoSuchElementException;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ElneNia {
    /**
     * Gates debugLog; it starts false, so debug messages stay silent until a caller sets it.
     */
    public static final AtomicBoolean debugEnabled = new AtomicBoolean(false);
    /**
     * Volatile, so the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile ElneNia instance = null;
    /**
     * Null when there is no context or the config asset is missing, empty or malformed; see
     * loadConfig.
     */
    public JSONObject config;
    public Context context;
    public String packageName;
    private final ArrayList pendingEntries = new ArrayList<Object>();
    /**
     * Cache keyed by sideload model ID, so repeated getSideloadLogger calls for one ID share a
     * single FileBackedLogger.
     */
    private final HashMap loggers = new HashMap<String, Logger>();

    private ElneNia() {
        // ActivityThread.currentApplication is tried first; AppGlobals.getInitialApplication is
        // the fallback when it yields null or throws.
        Application application = findCurrentApplication();
        if (application == null) {
            application = findInitialApplication();
        }
        if (application == null) {
            Log.w("ELNENIA", "failed to get application object and application context");
            // With a null context, loadConfig returns at once and config stays null.
            initialize(null, findCurrentPackageName());
            if (packageName == null) {
                Log.w("ELNENIA", "failed to get the package name");
            }
        } else {
            Context appContext = application.getApplicationContext();
            initialize(appContext, application.getPackageName());
        }
    }

    public static ElneNia getInstance() {
        // The unlocked read keeps the common path free of locking; the second check inside the
        // lock stops two threads that both saw null from each building an instance.
        if (ElneNia.instance == null) {
            synchronized (ElneNia.class) {
                if (ElneNia.instance == null) {
                    ElneNia.instance = new ElneNia();
                }
            }
        }
        return ElneNia.instance;
    }

    public static JSONArray stackTraceAsJson(Thread currentThread) {
        return StackTraceSerializer.stackTraceToJson(currentThread);
    }

    public static Application findInitialApplication() {
        Application mInitialApplication = null;
        try {
            Class activityThreadClass = Class.forName("android.app.AppGlobals");
            Method method = activityThreadClass.getMethod("getInitialApplication");
            // The method is static, so the receiver is null; the cast expects the framework method
            // to return an Application.
            mInitialApplication = (Application) method.invoke(null, (Object[]) null);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return mInitialApplication;
    }

    public static void debugLog(String msg) {
        if (ElneNia.debugEnabled.get()) {
            Log.i("ELNENIA", msg);
        }
    }

    private static Application findCurrentApplication() {
        Application application = null;
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Method method = activityThreadClass.getMethod("currentApplication");
            application = (Application) method.invoke(null, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return application;
    }

    private static String findCurrentPackageName() {
        String packageName = null;
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            // getDeclaredMethod also finds non-public methods; any failure here, including an
            // access error on invoke, is swallowed and yields null.
            Method method = activityThreadClass.getDeclaredMethod("currentPackageName");
            packageName = (String) method.invoke(null, (Object[]) null);
        } catch (Exception e) {
        }
        return packageName;
    }

    public int checkPermission(String permission) {
        // Checks the permission for this process's own pid and uid; needs a non-null context.
        return this.context.checkPermission(permission, Process.myPid(), Process.myUid());
    }

    /**
     * Called by the constructor; calling it again overwrites the context and package name and
     * reloads config.
     */
    public void initialize(Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;
        this.loadConfig();
        debugLog("magic book created for " + this.packageName);
    }

    /**
     * Returns the cached logger for this ID, creating it on first request; a new FileBackedLogger
     * opens its file or falls back to memory inside its constructor.
     */
    public Logger getSideloadLogger(String sideloadModelID) {
        if (!this.loggers.containsKey(sideloadModelID)) {
            FileBackedLogger fileBackedLogger = new FileBackedLogger(sideloadModelID);
            debugLog("magic book creates FileBackedLogger for sideload: " + sideloadModelID);
            this.loggers.put(sideloadModelID, fileBackedLogger);
        }
        return (Logger) this.loggers.get(sideloadModelID);
    }

    public JSONObject loadConfig() {
        if (this.context == null) {
            return null;
        }

        // The default message covers JSON parse errors and empty files; only an IOException, such
        // as a missing asset, replaces it.
        String errorMessage = "appetizer.cfg is malformed";

        try {
            InputStream inputStream = this.context.getAssets().open("appetizer.cfg");
            // The end-of-input delimiter makes next() return the whole file in one token. An empty
            // file makes next() throw NoSuchElementException, which is treated as malformed.
            String text = new Scanner(inputStream).useDelimiter("\\Z").next();
            this.config = new JSONObject(text);
            return this.config;
        } catch (IOException e) {
            errorMessage = "unable to read appetizer.cfg";
        } catch (JSONException e) {
        } catch (NoSuchElementException e) {
        }
        Log.w("ELNENIA", errorMessage);
        // Cleared on failure so a config from an earlier successful load does not outlive a failed
        // reload.
        this.config = null;
        return this.config;
    }

    public File getFilesDirectory() {
        // Internal storage, used by FileBackedLogger when external storage cannot be used.
        return this.context.getFilesDir();
    }

    public File getExternalFilesDirectory() {
        // A null type gives the app's root external files directory; Android returns null when
        // that storage is unavailable.
        return this.context.getExternalFilesDir(null);
    }
}
