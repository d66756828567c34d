/*
 * Stand-in for LitePal 1.x's org.litepal.crud.DataSupport (LitePal is not served by the registry): each subclass's
 * objects are kept as rows of one table named after the class, with a column for each of its non-static fields of a
 * plain type (String, numbers, boolean), in the app's own SQLite file "litepal.db". The Context comes from the
 * running Application (android.app.ActivityThread.currentApplication()), so the app needs no set-up call.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class DataSupport {

    /** Row id of this object once saved or found; 0 when it has no row. */
    private transient long baseObjId;

    private static Context dbContext;
    private static SQLiteDatabase db;

    /** Saves this object: updates its row when it has one, otherwise inserts a new row. */
    public boolean saveFast() {
        synchronized (DataSupport.class) {
            SQLiteDatabase d = table(getClass());
            ContentValues values = new ContentValues();
            for (Field f : columns(getClass())) {
                put(values, f.getName(), get(f, this));
            }
            if (baseObjId > 0 && d.update(name(getClass()), values, "_id = ?", new String[]{String.valueOf(baseObjId)}) > 0) {
                return true;
            }
            long id = d.insert(name(getClass()), null, values);
            if (id > 0) baseObjId = id;
            return id > 0;
        }
    }

    /** Deletes this object's row; returns the number of rows deleted. */
    public int delete() {
        synchronized (DataSupport.class) {
            if (baseObjId <= 0) return 0;
            int n = table(getClass()).delete(name(getClass()), "_id = ?", new String[]{String.valueOf(baseObjId)});
            baseObjId = 0;
            return n;
        }
    }

    /** The first saved object of the class (lowest row id), or null when there is none. */
    public static <T> T findFirst(Class<T> modelClass) {
        synchronized (DataSupport.class) {
            List<Field> fields = columns(modelClass);
            try (Cursor c = table(modelClass).query(name(modelClass), null, null, null, null, null, "_id", "1")) {
                if (!c.moveToFirst()) return null;
                Constructor<T> constructor = modelClass.getDeclaredConstructor();
                constructor.setAccessible(true);
                T model = constructor.newInstance();
                ((DataSupport) model).baseObjId = c.getLong(c.getColumnIndexOrThrow("_id"));
                for (Field f : fields) {
                    int i = c.getColumnIndexOrThrow(f.getName());
                    if (!c.isNull(i)) f.set(model, read(c, i, f.getType()));
                }
                return model;
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("cannot build " + modelClass.getName(), e);
            }
        }
    }

    /** Deletes every row of the class; returns the number of rows deleted. */
    public static int deleteAll(Class<?> modelClass) {
        synchronized (DataSupport.class) {
            return table(modelClass).delete(name(modelClass), "1", null);
        }
    }

    // ---- storage ----

    private static String name(Class<?> c) {
        return c.getSimpleName();
    }

    /** The fields stored as columns: non-static, non-transient fields of a plain type, from the class up to here. */
    private static List<Field> columns(Class<?> modelClass) {
        List<Field> list = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != DataSupport.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic() || sqlType(f.getType()) == null) continue;
                f.setAccessible(true);
                list.add(f);
            }
        }
        return list;
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class) return "TEXT";
        if (t == double.class || t == Double.class || t == float.class || t == Float.class) return "REAL";
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
                || t == Short.class || t == byte.class || t == Byte.class || t == boolean.class || t == Boolean.class) {
            return "INTEGER";
        }
        return null;
    }

    /** The app's database with the class's table created; reopened when the running Application changes. */
    private static SQLiteDatabase table(Class<?> modelClass) {
        Context app = application();
        if (db == null || app != dbContext || !db.isOpen()) {
            if (db != null && db.isOpen()) db.close();
            db = app.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
            dbContext = app;
        }
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(name(modelClass))
                .append("\" (_id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : columns(modelClass)) {
            sql.append(", \"").append(f.getName()).append("\" ").append(sqlType(f.getType()));
        }
        db.execSQL(sql.append(')').toString());
        return db;
    }

    private static Context application() {
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (app != null) return (Context) app;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("LitePal stand-in: no running Application", e);
        }
        throw new IllegalStateException("LitePal stand-in: no running Application");
    }

    private static Object get(Field f, Object o) {
        try {
            return f.get(o);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static void put(ContentValues v, String key, Object value) {
        if (value == null) v.putNull(key);
        else if (value instanceof String) v.put(key, (String) value);
        else if (value instanceof Boolean) v.put(key, (Boolean) value ? 1 : 0);
        else if (value instanceof Double || value instanceof Float) v.put(key, ((Number) value).doubleValue());
        else v.put(key, ((Number) value).longValue());
    }

    private static Object read(Cursor c, int i, Class<?> t) {
        if (t == String.class) return c.getString(i);
        if (t == double.class || t == Double.class) return c.getDouble(i);
        if (t == float.class || t == Float.class) return c.getFloat(i);
        if (t == long.class || t == Long.class) return c.getLong(i);
        if (t == int.class || t == Integer.class) return c.getInt(i);
        if (t == short.class || t == Short.class) return c.getShort(i);
        if (t == byte.class || t == Byte.class) return (byte) c.getInt(i);
        return c.getInt(i) != 0;
    }
}
