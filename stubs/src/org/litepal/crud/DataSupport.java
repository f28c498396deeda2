// Stand-in for LitePal 1.x's DataSupport, written for this project (no registry here serves the library). A
// model class that extends it is kept in an SQLite table named after the class, with an "id" key and one
// column per declared non-static field of a plain type (numbers, booleans, chars, strings; a field named id
// maps to the key); the table is created on first use. save() inserts the object (or updates it once saved),
// findAll reads every row back in insertion order, deleteAll deletes rows. Values always go in as parameters.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class DataSupport {

    private long baseObjId;

    public synchronized boolean save() {
        try {
            String table = getClass().getSimpleName();
            SQLiteDatabase db = database(getClass());
            ContentValues values = new ContentValues();
            for (Field field : columns(getClass())) {
                Object value = field.get(this);
                String name = field.getName();
                if (value == null) values.putNull(name);
                else if (value instanceof Boolean) values.put(name, (Boolean) value ? 1 : 0);
                else if (value instanceof Double || value instanceof Float) values.put(name, ((Number) value).doubleValue());
                else if (value instanceof Number) values.put(name, ((Number) value).longValue());
                else values.put(name, value.toString());
            }
            String[] id = {String.valueOf(baseObjId)};
            if (baseObjId <= 0 || db.update(table, values, "id = ?", id) == 0) {
                baseObjId = db.insert(table, null, values);
                setId(this, baseObjId);
            }
            return baseObjId > 0;
        } catch (IllegalAccessException e) {
            // A failed field read surfaces here as an IllegalStateException, whereas LitePal's own
            // save() catches exceptions while saving and returns false, so a caller that checks
            // only the boolean would see a crash here where the library reports failure.
            throw new IllegalStateException(e);
        }
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        List<T> list = new ArrayList<>();
        List<Field> columns = columns(modelClass);
        try (Cursor cursor = database(modelClass).query(modelClass.getSimpleName(), null, null, null, null, null, "id")) {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                T model = constructor.newInstance();
                long id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
                ((DataSupport) model).baseObjId = id;
                setId(model, id);
                for (Field field : columns) {
                    int i = cursor.getColumnIndexOrThrow(field.getName());
                    if (!cursor.isNull(i)) field.set(model, read(cursor, i, field.getType()));
                }
                list.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return list;
    }

    /** conditions: an optional WHERE clause with ? placeholders, then its values. */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        String where = conditions.length > 0 ? conditions[0] : null;
        String[] args = null;
        if (conditions.length > 1) {
            args = new String[conditions.length - 1];
            System.arraycopy(conditions, 1, args, 0, args.length);
        }
        return database(modelClass).delete(modelClass.getSimpleName(), where, args);
    }

    private static Object read(Cursor c, int i, Class<?> type) {
        if (type == int.class || type == Integer.class) return c.getInt(i);
        if (type == long.class || type == Long.class) return c.getLong(i);
        if (type == short.class || type == Short.class) return c.getShort(i);
        if (type == byte.class || type == Byte.class) return (byte) c.getInt(i);
        if (type == double.class || type == Double.class) return c.getDouble(i);
        if (type == float.class || type == Float.class) return c.getFloat(i);
        if (type == boolean.class || type == Boolean.class) return c.getInt(i) != 0;
        if (type == char.class || type == Character.class) return c.getString(i).charAt(0);
        return c.getString(i);
    }

    private static boolean isId(Field field) {
        return field.getName().equalsIgnoreCase("id");
    }

    private static void setId(Object model, long id) throws IllegalAccessException {
        for (Field field : model.getClass().getDeclaredFields()) {
            if (isId(field) && !Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                Class<?> t = field.getType();
                field.set(model, t == long.class || t == Long.class ? (Object) id
                        : t == int.class || t == Integer.class ? (Object) (int) id : String.valueOf(id));
            }
        }
    }

    private static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Field field : modelClass.getDeclaredFields()) {
            Class<?> t = field.getType();
            // Only primitives, their wrappers and strings become columns; a java.util.Date field,
            // which LitePal stores, is skipped here, so it is neither written by save() nor set by
            // findAll.
            if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic() && !isId(field)
                    && (t.isPrimitive() || t == String.class || t.getName().matches("java\\.lang\\.(Integer|Long|Short|"
                    + "Byte|Double|Float|Boolean|Character)"))) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    /** The database, with the model's table created if it is not there yet. */
    private static SQLiteDatabase database(Class<?> modelClass) {
        SQLiteDatabase db = LitePal.getDatabase();
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(modelClass.getSimpleName())
                .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : columns(modelClass)) {
            String t = field.getType().getSimpleName().toLowerCase();
            sql.append(", ").append(field.getName()).append(t.startsWith("doub") || t.startsWith("float") ? " REAL"
                    : t.equals("string") || t.startsWith("char") ? " TEXT" : " INTEGER");
        }
        db.execSQL(sql.append(')').toString());
        return db;
    }
}
