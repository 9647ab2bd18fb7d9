/*
 * Entry point for the greenDAO cache database: it registers CacheEntityDao, creates its table on a
 * fresh database and hands out sessions built from its DAO configuration.
 */
package com.ralvonia.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class CacheDaoMaster extends AbstractDaoMaster {

    public static void createAllTables(Database db, boolean ifNotExists) {
        CacheEntityDao.createTable(db, ifNotExists);
    }

    public static abstract class CacheOpenHelper extends DatabaseOpenHelper {

        public CacheOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, CacheDaoMaster.SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + CacheDaoMaster.SCHEMA_VERSION);
            // false is enough because onCreate only runs on a new database, where the table cannot
            // exist yet.
            createAllTables(db, false);
        }
    }

    /**
     * Passed to the open helper as the database version; raising it triggers the helper's upgrade
     * path on existing databases.
     */
    public static final int SCHEMA_VERSION = 2;

    public CacheDaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public CacheDaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Fills daoConfigMap; without this the CacheDaoSession constructor finds no config to
        // clone.
        registerDaoClass(CacheEntityDao.class);
    }

    @Override
    public CacheDaoSession newSession() {
        // The default session scope makes repeated loads of one key return the same object within
        // a session.
        return new CacheDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public CacheDaoSession newSession(IdentityScopeType type) {
        return new CacheDaoSession(db, type, daoConfigMap);
    }

}
