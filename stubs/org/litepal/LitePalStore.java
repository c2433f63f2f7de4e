/*
 * Stores LitePalSupport objects in one SQLite file of the running application through reflection.
 * Each class becomes a table named after its simple name, created or widened with new columns on
 * first use in the process. Saving inserts or updates a row, and finding rebuilds objects from
 * rows and sets the hidden baseObjId from the id column.
 */
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.crud.LitePalSupport;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Part of the LitePal stand-in: the SQLite database "litepal.db" of the running application and
 * the mapping of LitePalSupport classes onto it. Each class is a table named after it, with an
 * "id" key and one column per non-static, non-transient field of a simple type; columns added to a
 * class are added to its table.
 */
public final class LitePalStore {

    private static SQLiteDatabase database;
    private static final Set<Class<?>> READY = Collections.synchronizedSet(new HashSet<Class<?>>());

    private LitePalStore() {
    }

    private static synchronized SQLiteDatabase database() {
        if (database == null) {
            // The database name is fixed to litepal.db here, whereas LitePal reads the name,
            // version and mapped classes from litepal.xml in the assets.
            File file = application().getDatabasePath("litepal.db");
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            database = SQLiteDatabase.openOrCreateDatabase(file, null);
        }
        return database;
    }

    /** The running Application (LitePal is not given one by this app). */
    private static Context application() {
        // The context is taken from ActivityThread.currentApplication by reflection, whereas
        // LitePal is handed one through LitePal.initialize.
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (app != null) {
                return (Context) app;
            }
        } catch (Exception e) {
            throw new IllegalStateException("LitePal: no application context", e);
        }
        throw new IllegalStateException("LitePal: no application context");
    }

    private static List<Field> fields(Class<?> type) {
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> c = type; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                        || sqlType(field.getType()) == null || "id".equalsIgnoreCase(field.getName())) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static String sqlType(Class<?> t) {
        if (t == int.class || t == long.class || t == short.class || t == byte.class || t == boolean.class
                || t == Integer.class || t == Long.class || t == Short.class || t == Byte.class || t == Boolean.class) {
            return "INTEGER";
        }
        if (t == float.class || t == double.class || t == Float.class || t == Double.class) {
            return "REAL";
        }
        if (t == String.class || t == char.class || t == Character.class) {
            return "TEXT";
        }
        return null;
    }

    private static String table(Class<?> type) {
        return type.getSimpleName();
    }

    private static void ensureTable(SQLiteDatabase db, Class<?> type) {
        if (READY.contains(type)) {
            return;
        }
        String table = table(type);
        List<Field> fields = fields(type);
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(table)
                .append("\" (\"id\" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : fields) {
            sql.append(", \"").append(field.getName()).append("\" ").append(sqlType(field.getType()));
        }
        db.execSQL(sql.append(')').toString());
        Set<String> existing = new HashSet<String>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null);
        try {
            int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                existing.add(cursor.getString(nameIndex).toLowerCase());
            }
        } finally {
            cursor.close();
        }
        // New fields become columns on first use without any version change, whereas LitePal
        // alters its tables only when the version in litepal.xml is raised.
        for (Field field : fields) {
            if (!existing.contains(field.getName().toLowerCase())) {
                db.execSQL("ALTER TABLE \"" + table + "\" ADD COLUMN \"" + field.getName() + "\" " + sqlType(field.getType()));
            }
        }
        READY.add(type);
    }

    private static Field idField() throws NoSuchFieldException {
        Field field = LitePalSupport.class.getDeclaredField("baseObjId");
        field.setAccessible(true);
        return field;
    }

    public static boolean save(LitePalSupport model) {
        try {
            SQLiteDatabase db = database();
            Class<?> type = model.getClass();
            ensureTable(db, type);
            ContentValues values = new ContentValues();
            for (Field field : fields(type)) {
                put(values, field.getName(), field.get(model));
            }
            Field idField = idField();
            long id = idField.getLong(model);
            if (id > 0 && db.update(table(type), values, "id = ?", new String[]{String.valueOf(id)}) > 0) {
                return true;
            }
            long rowId = db.insert(table(type), null, values);
            if (rowId == -1) {
                return false;
            }
            idField.setLong(model, rowId);
            return true;
        } catch (NoSuchFieldException | IllegalAccessException | android.database.SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

    private static void put(ContentValues values, String key, Object value) {
        if (value == null) {
            values.putNull(key);
        } else if (value instanceof Boolean) {
            values.put(key, ((Boolean) value) ? 1 : 0);
        } else if (value instanceof Float || value instanceof Double) {
            values.put(key, ((Number) value).doubleValue());
        } else if (value instanceof Number) {
            values.put(key, ((Number) value).longValue());
        } else {
            values.put(key, value.toString());
        }
    }

    public static <T> List<T> find(Class<T> type, String[] conditions) {
        SQLiteDatabase db = database();
        ensureTable(db, type);
        String where = conditions == null || conditions.length == 0 ? null : conditions[0];
        String[] args = conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
        List<T> result = new ArrayList<T>();
        Cursor cursor = db.query(table(type), null, where, args, null, null, null);
        try {
            List<Field> fields = fields(type);
            Field idField = idField();
            int idIndex = cursor.getColumnIndex("id");
            while (cursor.moveToNext()) {
                T model = newInstance(type);
                for (Field field : fields) {
                    int index = cursor.getColumnIndex(field.getName());
                    if (index >= 0 && !cursor.isNull(index)) {
                        field.set(model, read(cursor, index, field.getType()));
                    }
                }
                if (idIndex >= 0) {
                    idField.setLong(model, cursor.getLong(idIndex));
                }
                result.add(model);
            }
        } catch (NoSuchFieldException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return result;
    }

    private static Object read(Cursor cursor, int index, Class<?> t) {
        if (t == int.class || t == Integer.class) {
            return cursor.getInt(index);
        } else if (t == long.class || t == Long.class) {
            return cursor.getLong(index);
        } else if (t == short.class || t == Short.class) {
            return cursor.getShort(index);
        } else if (t == byte.class || t == Byte.class) {
            return (byte) cursor.getInt(index);
        } else if (t == boolean.class || t == Boolean.class) {
            return cursor.getInt(index) != 0;
        } else if (t == float.class || t == Float.class) {
            return cursor.getFloat(index);
        } else if (t == double.class || t == Double.class) {
            return cursor.getDouble(index);
        } else if (t == char.class || t == Character.class) {
            String s = cursor.getString(index);
            return s == null || s.isEmpty() ? '\0' : s.charAt(0);
        }
        return cursor.getString(index);
    }

    /** Models may have only constructors with arguments: the shortest one gets default values. */
    @SuppressWarnings("unchecked")
    private static <T> T newInstance(Class<T> type) {
        Constructor<?> shortest = null;
        for (Constructor<?> constructor : type.getDeclaredConstructors()) {
            if (shortest == null || constructor.getParameterTypes().length < shortest.getParameterTypes().length) {
                shortest = constructor;
            }
        }
        if (shortest == null) {
            throw new IllegalStateException(type.getName() + " has no constructor");
        }
        Class<?>[] parameterTypes = shortest.getParameterTypes();
        Object[] args = new Object[parameterTypes.length];
        for (int i = 0; i < args.length; i++) {
            args[i] = defaultValue(parameterTypes[i]);
        }
        try {
            shortest.setAccessible(true);
            return (T) shortest.newInstance(args);
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + type.getName(), e);
        }
    }

    private static Object defaultValue(Class<?> t) {
        if (t == boolean.class) {
            return false;
        } else if (t == char.class) {
            return '\0';
        } else if (t == byte.class) {
            return (byte) 0;
        } else if (t == short.class) {
            return (short) 0;
        } else if (t == int.class) {
            return 0;
        } else if (t == long.class) {
            return 0L;
        } else if (t == float.class) {
            return 0f;
        } else if (t == double.class) {
            return 0d;
        }
        return null;
    }
}
