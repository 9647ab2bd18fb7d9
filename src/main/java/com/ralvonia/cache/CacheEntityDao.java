/*
 * Maps CacheEntity to the CACHE_ENTITY table, with the string hashRequest as primary key.
 * createTable defines the five columns in the same order as Properties. The bindValues pair writes
 * them as 1-based statement parameters, and the readEntity pair reads them from cursor position
 * offset onward, so all three orders must stay aligned. The entity's cache field has no column, so
 * it is neither stored nor restored.
 */
package com.ralvonia.cache;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class CacheEntityDao extends AbstractDao<CacheEntity, String> {

    /**
     * The first Property argument is the column ordinal: it is the cursor index after offset and
     * one less than the bind index.
     */
    public static class Properties {
        public final static Property HashRequest = new Property(0, String.class, "hashRequest", true, "HASH_REQUEST");
        public final static Property Response = new Property(1, String.class, "response", false, "RESPONSE");
        public final static Property Timestamp = new Property(2, long.class, "timestamp", false, "TIMESTAMP");
        public final static Property UserId = new Property(3, String.class, "userId", false, "USER_ID");
        public final static Property VersionName = new Property(4, String.class, "versionName", false, "VERSION_NAME");
    }


    public CacheEntityDao(DaoConfig config, CacheDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, the CREATE TABLE statement fails if CACHE_ENTITY already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CACHE_ENTITY\" (" +
                "\"HASH_REQUEST\" TEXT PRIMARY KEY NOT NULL ," + // 0: hashRequest
                "\"RESPONSE\" TEXT NOT NULL ," + // 1: response
                "\"TIMESTAMP\" INTEGER NOT NULL ," + // 2: timestamp
                "\"USER_ID\" TEXT," + // 3: userId
                "\"VERSION_NAME\" TEXT);"); // 4: versionName
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CacheEntity entity) {
        // Clears earlier values so that a null optional field below stays unbound and is written
        // as SQL NULL, not as the previous entity's value.
        stmt.clearBindings();

        String hashRequest = entity.getHashRequest();
        // A null key leaves parameter 1 as NULL, which the NOT NULL primary key rejects on insert.
        if (hashRequest != null) {
            stmt.bindString(1, hashRequest);
        }
        // Bound without a null check, so response must be set before insert.
        stmt.bindString(2, entity.getResponse());
        stmt.bindLong(3, entity.getTimestamp());

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(4, userId);
        }

        String versionName = entity.getVersionName();
        if (versionName != null) {
            stmt.bindString(5, versionName);
        }
    }

    /**
     * Same binding as above for the raw Android statement type; keep both methods identical when
     * columns change.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CacheEntity entity) {
        stmt.clearBindings();

        String hashRequest = entity.getHashRequest();
        if (hashRequest != null) {
            stmt.bindString(1, hashRequest);
        }
        stmt.bindString(2, entity.getResponse());
        stmt.bindLong(3, entity.getTimestamp());

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(4, userId);
        }

        String versionName = entity.getVersionName();
        if (versionName != null) {
            stmt.bindString(5, versionName);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public CacheEntity readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's order. response and timestamp are read without isNull
        // checks because their columns are NOT NULL.
        CacheEntity entity = new CacheEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // hashRequest
                cursor.getString(offset + 1), // response
                cursor.getLong(offset + 2), // timestamp
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // userId
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // versionName
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, CacheEntity entity, int offset) {
        // Fills an existing instance in the same column order; its cache field is left as it was.
        entity.setHashRequest(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setResponse(cursor.getString(offset + 1));
        entity.setTimestamp(cursor.getLong(offset + 2));
        entity.setUserId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setVersionName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final String updateKeyAfterInsert(CacheEntity entity, long rowId) {
        // Unsupported or missing PK type
        return entity.getHashRequest();
    }

    /**
     * @inheritdoc
     */
    @Override
    public String getKey(CacheEntity entity) {
        // Returns null for a null entity instead of throwing.
        if (entity != null) {
            return entity.getHashRequest();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(CacheEntity entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
