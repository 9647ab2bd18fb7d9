/*
 * Keeps one process-wide session record and persists it after every change, so it survives process
 * restarts. onForeground opens a new session when none exists or the last background stretch
 * exceeded the timeout; onBackground stamps when the app left. A backgroundAt of 0 means the app
 * is not in the background.
 */
package com.garrevik.jiankemall.basemodule.utils.session;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * 会话跟踪：App回到前台时开始（或继续）一个会话，进入后台超过30秒后再回到前台即为新会话。
 */
public class SessionTracker {

    private static final String SP_NAME = "session_tracker";
    private static final long SESSION_TIMEOUT = 30 * 1000L;

    /**
     * volatile lets the double-checked creation in getInstance publish a fully built object.
     */
    private static volatile SessionTracker instance;

    private final SharedPreferences sp;
    private String sessionId;
    private long sessionStart;
    private long backgroundAt;

    private SessionTracker(Context context) {
        // Only the application context is kept, so the Activity passed in is not held by the
        // singleton.
        sp = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        sessionId = sp.getString("session_id", null);
        sessionStart = sp.getLong("session_start", 0);
        backgroundAt = sp.getLong("background_at", 0);
    }

    public static SessionTracker getInstance(Context context) {
        if (instance == null) {
            synchronized (SessionTracker.class) {
                if (instance == null) {
                    instance = new SessionTracker(context);
                }
            }
        }
        return instance;
    }

    public synchronized void onForeground() {
        long now = System.currentTimeMillis();
        // Back 45 s after onBackground: 45000 > 30000, so a new id starts; a gap of exactly 30 s
        // keeps the old session.
        if (sessionId == null || (backgroundAt > 0 && now - backgroundAt > SESSION_TIMEOUT)) {
            sessionId = UUID.randomUUID().toString();
            sessionStart = now;
        }
        backgroundAt = 0;
        save();
    }

    public synchronized void onBackground() {
        backgroundAt = System.currentTimeMillis();
        save();
    }

    public synchronized String getSessionId() {
        return sessionId;
    }

    public synchronized long getSessionDuration() {
        return sessionStart > 0 ? System.currentTimeMillis() - sessionStart : 0;
    }

    private void save() {
        // apply writes to disk asynchronously; the getters read the fields, not the file.
        sp.edit().putString("session_id", sessionId).putLong("session_start", sessionStart)
                .putLong("background_at", backgroundAt).apply();
    }
}
