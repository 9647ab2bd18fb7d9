// Stand-in for afinal's FinalDb (not served here): a small SQLite ORM over the @Table/@Id/@Property beans, only the members this app calls.
package net.tsz.afinal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Property;
import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.annotation.sqlite.Transient;
import net.tsz.afinal.db.sqlite.DbModel;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Each bean class is one table: named by @Table (else the class name), keyed by the @Id field (else
 * a field named "id" or "_id"; an int or long key is filled by SQLite), with one column per other
 * plain field, named by @Property (else the field name). Tables are made on first use.
 */
public class FinalDb {

    public interface DbUpdateListener {
        void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
    }

    private static final String TAG = "FinalDb";
    private static final HashMap<String, FinalDb> daoMap = new HashMap<>();

    private final SQLiteDatabase db;
    private final boolean debug;
    private final Set<String> checkedTables = new HashSet<>();

    private FinalDb(Context context, String dbName, boolean isDebug, int dbVersion, final DbUpdateListener listener) {
        this.debug = isDebug;
        this.db = new SQLiteOpenHelper(context.getApplicationContext(), dbName, null, dbVersion) {
            @Override
            public void onCreate(SQLiteDatabase database) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
                if (listener != null) {
                    listener.onUpgrade(database, oldVersion, newVersion);
                } else {
                    dropTables(database);
                }
            }
        }.getWritableDatabase();
    }

    public static synchronized FinalDb create(Context context, String dbName, boolean isDebug, int dbVersion, DbUpdateListener updateListener) {
        FinalDb dao = daoMap.get(dbName);
        if (dao == null) {
            dao = new FinalDb(context, dbName, isDebug, dbVersion, updateListener);
            daoMap.put(dbName, dao);
        }
        return dao;
    }

    private static void dropTables(SQLiteDatabase database) {
        Cursor cursor = database.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name != 'sqlite_sequence' AND name != 'android_metadata'", null);
        List<String> names = new ArrayList<>();
        try {
            while (cursor.moveToNext()) names.add(cursor.getString(0));
        } finally {
            cursor.close();
        }
        for (String name : names) database.execSQL("DROP TABLE IF EXISTS \"" + name + "\"");
    }

    // ---- saving and changing ----

    public void save(Object entity) {
        TableInfo table = checkTable(entity.getClass());
        ContentValues values = table.values(entity, !table.autoId());
        debugSql("INSERT INTO " + table.name + " " + values);
        db.insertOrThrow(q(table.name), null, values);
    }

    public void update(Object entity) {
        TableInfo table = checkTable(entity.getClass());
        ContentValues values = table.values(entity, false);
        debugSql("UPDATE " + table.name + " SET " + values);
        db.update(q(table.name), values, q(table.idColumn) + " = ?", new String[]{String.valueOf(table.idValue(entity))});
    }

    /** Writes the entity's fields into the rows that strWhere selects. */
    public void update(Object entity, String strWhere) {
        TableInfo table = checkTable(entity.getClass());
        ContentValues values = table.values(entity, false);
        debugSql("UPDATE " + table.name + " SET " + values + " WHERE " + strWhere);
        db.update(q(table.name), values, isEmpty(strWhere) ? null : strWhere, null);
    }

    public void delete(Object entity) {
        TableInfo table = checkTable(entity.getClass());
        debugSql("DELETE FROM " + table.name + " WHERE " + table.idColumn);
        db.delete(q(table.name), q(table.idColumn) + " = ?", new String[]{String.valueOf(table.idValue(entity))});
    }

    public void deleteByWhere(Class<?> clazz, String strWhere) {
        TableInfo table = checkTable(clazz);
        String sql = "DELETE FROM " + q(table.name) + (isEmpty(strWhere) ? "" : " WHERE " + strWhere);
        debugSql(sql);
        db.execSQL(sql);
    }

    public void deleteAll(Class<?> clazz) {
        deleteByWhere(clazz, null);
    }

    // ---- finding ----

    public <T> List<T> findAll(Class<T> clazz) {
        return findAllByWhere(clazz, null, null);
    }

    public <T> List<T> findAll(Class<T> clazz, String orderBy) {
        return findAllByWhere(clazz, null, orderBy);
    }

    public <T> List<T> findAllByWhere(Class<T> clazz, String strWhere) {
        return findAllByWhere(clazz, strWhere, null);
    }

    public <T> List<T> findAllByWhere(Class<T> clazz, String strWhere, String orderBy) {
        TableInfo table = checkTable(clazz);
        String sql = "SELECT * FROM " + q(table.name) + (isEmpty(strWhere) ? "" : " WHERE " + strWhere)
                + (isEmpty(orderBy) ? "" : " ORDER BY " + orderBy);
        debugSql(sql);
        List<T> list = new ArrayList<>();
        Cursor cursor = db.rawQuery(sql, null);
        try {
            while (cursor.moveToNext()) list.add(table.read(clazz, cursor));
        } finally {
            cursor.close();
        }
        return list;
    }

    public List<DbModel> findDbModelListBySQL(String strSQL) {
        debugSql(strSQL);
        List<DbModel> list = new ArrayList<>();
        Cursor cursor = db.rawQuery(strSQL, null);
        try {
            while (cursor.moveToNext()) list.add(toDbModel(cursor));
        } finally {
            cursor.close();
        }
        return list;
    }

    public DbModel findDbModelBySQL(String strSQL) {
        debugSql(strSQL);
        Cursor cursor = db.rawQuery(strSQL, null);
        try {
            return cursor.moveToNext() ? toDbModel(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    private static DbModel toDbModel(Cursor cursor) {
        DbModel model = new DbModel();
        for (int i = 0; i < cursor.getColumnCount(); i++) {
            switch (cursor.getType(i)) {
                case Cursor.FIELD_TYPE_INTEGER: model.set(cursor.getColumnName(i), cursor.getLong(i)); break;
                case Cursor.FIELD_TYPE_FLOAT: model.set(cursor.getColumnName(i), cursor.getDouble(i)); break;
                case Cursor.FIELD_TYPE_NULL: model.set(cursor.getColumnName(i), null); break;
                default: model.set(cursor.getColumnName(i), cursor.getString(i)); break;
            }
        }
        return model;
    }

    // ---- tables ----

    private synchronized TableInfo checkTable(Class<?> clazz) {
        TableInfo table = TableInfo.get(clazz);
        if (!checkedTables.contains(table.name)) {
            Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{table.name});
            boolean exists;
            try {
                exists = cursor.moveToNext() && cursor.getInt(0) > 0;
            } finally {
                cursor.close();
            }
            if (!exists) {
                String sql = table.createSql();
                debugSql(sql);
                db.execSQL(sql);
            }
            checkedTables.add(table.name);
        }
        return table;
    }

    private void debugSql(String sql) {
        if (debug) Log.d(TAG, sql);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    private static String q(String name) {
        return "\"" + name + "\"";
    }

    /** What a bean class maps to: table name, key field and column fields. */
    private static final class TableInfo {
        private static final Map<Class<?>, TableInfo> cache = new HashMap<>();

        final String name;
        final Field idField;
        final String idColumn;
        final LinkedHashMap<String, Field> columns = new LinkedHashMap<>();

        static synchronized TableInfo get(Class<?> clazz) {
            TableInfo info = cache.get(clazz);
            if (info == null) {
                info = new TableInfo(clazz);
                cache.put(clazz, info);
            }
            return info;
        }

        private TableInfo(Class<?> clazz) {
            Table table = clazz.getAnnotation(Table.class);
            name = table != null && !isEmpty(table.name()) ? table.name() : clazz.getName().replace('.', '_').replace('$', '_');
            Field id = null;
            List<Field> fields = new ArrayList<>();
            for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) fields.add(f);
            }
            for (Field f : fields) {
                if (f.getAnnotation(Id.class) != null) id = f;
            }
            if (id == null) {
                for (Field f : fields) {
                    if ("id".equals(f.getName()) || "_id".equals(f.getName())) id = f;
                }
            }
            if (id == null) throw new IllegalStateException("the class[" + clazz + "]'s idField is not exist");
            id.setAccessible(true);
            idField = id;
            Id idAnn = id.getAnnotation(Id.class);
            idColumn = idAnn != null && !isEmpty(idAnn.column()) ? idAnn.column() : id.getName();
            for (Field f : fields) {
                int mod = f.getModifiers();
                // Fields of other types get no column, unlike afinal, which maps @ManyToOne fields
                // to a key column.
                if (f == id || Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()
                        || f.getAnnotation(Transient.class) != null || sqlType(f.getType()) == null) {
                    continue;
                }
                Property p = f.getAnnotation(Property.class);
                String column = p != null && !isEmpty(p.column()) ? p.column() : f.getName();
                if (!columns.containsKey(column)) {
                    f.setAccessible(true);
                    columns.put(column, f);
                }
            }
        }

        boolean autoId() {
            Class<?> t = idField.getType();
            return t == int.class || t == Integer.class || t == long.class || t == Long.class;
        }

        String createSql() {
            StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(q(name)).append(" ( ").append(q(idColumn));
            sb.append(autoId() ? " INTEGER PRIMARY KEY AUTOINCREMENT" : " TEXT PRIMARY KEY");
            for (Map.Entry<String, Field> e : columns.entrySet()) {
                sb.append(", ").append(q(e.getKey())).append(' ').append(sqlType(e.getValue().getType()));
            }
            return sb.append(" )").toString();
        }

        Object idValue(Object entity) {
            try {
                return idField.get(entity);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }

        /** The bean's column values; the key too when asked or when it is set. */
        ContentValues values(Object entity, boolean withId) {
            ContentValues values = new ContentValues();
            try {
                Object idValue = idField.get(entity);
                if (withId || (idValue instanceof Number && ((Number) idValue).longValue() != 0)) {
                    put(values, idColumn, idValue);
                }
                for (Map.Entry<String, Field> e : columns.entrySet()) {
                    put(values, e.getKey(), e.getValue().get(entity));
                }
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
            return values;
        }

        <T> T read(Class<T> clazz, Cursor cursor) {
            try {
                java.lang.reflect.Constructor<T> ctor = clazz.getDeclaredConstructor();
                ctor.setAccessible(true);
                T entity = ctor.newInstance();
                set(entity, idField, cursor, cursor.getColumnIndex(idColumn));
                for (Map.Entry<String, Field> e : columns.entrySet()) {
                    set(entity, e.getValue(), cursor, cursor.getColumnIndex(e.getKey()));
                }
                return entity;
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        }

        private static void put(ContentValues values, String name, Object v) {
            String column = q(name);
            if (v == null) values.putNull(column);
            else if (v instanceof Boolean) values.put(column, ((Boolean) v) ? 1 : 0);
            else if (v instanceof java.util.Date) values.put(column, ((java.util.Date) v).getTime());
            else if (v instanceof Long) values.put(column, (Long) v);
            else if (v instanceof Number && !(v instanceof Float || v instanceof Double)) values.put(column, ((Number) v).longValue());
            else if (v instanceof Number) values.put(column, ((Number) v).doubleValue());
            else values.put(column, v.toString());
        }

        private static void set(Object entity, Field f, Cursor c, int i) throws IllegalAccessException {
            if (i < 0 || (c.isNull(i) && !f.getType().isPrimitive())) {
                return;
            }
            Class<?> t = f.getType();
            if (t == String.class) f.set(entity, c.getString(i));
            else if (t == int.class || t == Integer.class) f.set(entity, c.getInt(i));
            else if (t == long.class || t == Long.class) f.set(entity, c.getLong(i));
            else if (t == short.class || t == Short.class) f.set(entity, c.getShort(i));
            else if (t == byte.class || t == Byte.class) f.set(entity, (byte) c.getInt(i));
            else if (t == float.class || t == Float.class) f.set(entity, c.getFloat(i));
            else if (t == double.class || t == Double.class) f.set(entity, c.getDouble(i));
            else if (t == boolean.class || t == Boolean.class) {
                String s = c.getString(i);
                f.set(entity, s != null && ("1".equals(s) || "true".equalsIgnoreCase(s)));
            } else if (t == char.class || t == Character.class) {
                String s = c.getString(i);
                if (s != null && s.length() > 0) f.set(entity, s.charAt(0));
            } else if (t == java.util.Date.class) f.set(entity, new java.util.Date(c.getLong(i)));
            else if (t == java.sql.Date.class) f.set(entity, new java.sql.Date(c.getLong(i)));
        }

        private static String sqlType(Class<?> t) {
            if (t == String.class || t == char.class || t == Character.class) return "TEXT";
            if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
                    || t == Short.class || t == byte.class || t == Byte.class || t == boolean.class || t == Boolean.class
                    || t == java.util.Date.class || t == java.sql.Date.class) return "INTEGER";
            if (t == float.class || t == Float.class || t == double.class || t == Double.class) return "REAL";
            return null;
        }
    }
}
