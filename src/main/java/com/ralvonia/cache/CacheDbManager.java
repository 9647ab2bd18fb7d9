/*
 * Lazily opens the cache database once per process, with double-checked locking on a volatile
 * instance, and keeps one DAO session for all callers. The first getInstance call opens the
 * database for writing, which can create it or run the upgrade, so that call does disk I/O on the
 * calling thread. On any version upgrade the cache table is dropped and rebuilt, so cached rows do
 * not survive a schema change.
 */
package com.ralvonia.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.ralvonia.core.context.ContextManager;

import org.greenrobot.greendao.database.Database;

/**
 * Holds the one session of the response cache database (bj_cache.db). The cache can be rebuilt
 * from the network, so an older schema is dropped and created again.
 */
public class CacheDbManager {
    private static final String DB_NAME = "bj_cache.db";
    private static volatile CacheDbManager instance;

    private final CacheDaoSession daoSession;

    private CacheDbManager(Context context) {
        CacheDaoMaster.CacheOpenHelper helper = new CacheDaoMaster.CacheOpenHelper(context, DB_NAME, null) {
            @Override
            public void onUpgrade(Database db, int oldVersion, int newVersion) {
                db.execSQL("DROP TABLE IF EXISTS \"CACHE_ENTITY\"");
                // onCreate runs after the drop so the table exists again, in the new schema,
                // before any session uses it.
                onCreate(db);
            }
        };
        SQLiteDatabase db = helper.getWritableDatabase();
        daoSession = new CacheDaoMaster(db).newSession();
    }

    public static CacheDbManager getInstance() {
        // The unlocked check spares the lock once the instance exists. The second check inside the
        // lock stops two racing threads from each opening the database.
        if (instance == null) {
            synchronized (CacheDbManager.class) {
                if (instance == null) {
                    instance = new CacheDbManager(ContextManager.getContext());
                }
            }
        }
        return instance;
    }

    public CacheDaoSession getDaoSession() {
        return daoSession;
    }
}
