// Small replacement for LitePal's storage layer: a local SQLite database with one table per model
// class. Columns come from the class's non-static, non-transient fields of simple types, plus an
// auto id column "id"; tables and missing columns are created on first use, so no configuration
// file is needed. All values go to SQLite as bound parameters.
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class LocalStore {

    private static final String DATABASE_NAME = "litepal_store.db";
    private static final String ID_COLUMN = "id";

    private static Context appContext;
    private static Context helperContext;
    private static SQLiteOpenHelper helper;
    private static final Set<Class<?>> readyClasses = new HashSet<>();

    private LocalStore() {
    }

    public static synchronized void setContext(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    static synchronized boolean save(LitePalSupport model) {
        Class<?> modelClass = model.getClass();
        SQLiteDatabase db = database(modelClass);
        ContentValues values = toValues(model, columnFields(modelClass));
        if (model.baseObjId > 0
                && db.update(quote(tableName(modelClass)), values, ID_COLUMN + " = ?",
                new String[]{String.valueOf(model.baseObjId)}) > 0) {
            return true;
        }
        long rowId = db.insert(quote(tableName(modelClass)), null, values);
        if (rowId == -1) {
            return false;
        }
        setRowId(model, rowId);
        return true;
    }

    static synchronized int update(LitePalSupport model, long id) {
        Class<?> modelClass = model.getClass();
        SQLiteDatabase db = database(modelClass);
        ContentValues values = toValues(model, columnFields(modelClass));
        // Writes every column, so fields left at their default values (0, false, null) are written
        // too, unlike LitePal, whose update(id) leaves such fields unchanged unless they were
        // marked with setToDefault.
        return db.update(quote(tableName(modelClass)), values, ID_COLUMN + " = ?",
                new String[]{String.valueOf(id)});
    }

    /**
     * conditions[0] is the where clause, the rest its bound values; rows come in id order.
     */
    public static synchronized <T> List<T> find(Class<T> modelClass, String[] conditions, boolean firstOnly) {
        SQLiteDatabase db = database(modelClass);
        List<Field> fields = columnFields(modelClass);
        List<T> result = new ArrayList<>();
        Cursor cursor = db.query(quote(tableName(modelClass)), null, whereClause(conditions),
                whereArgs(conditions), null, null, ID_COLUMN, firstOnly ? "1" : null);
        try {
            while (cursor.moveToNext()) {
                T model = newInstance(modelClass);
                readRow(cursor, model, fields);
                long rowId = cursor.getLong(cursor.getColumnIndexOrThrow(ID_COLUMN));
                if (model instanceof LitePalSupport) {
                    setRowId((LitePalSupport) model, rowId);
                }
                result.add(model);
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    public static synchronized int deleteAll(Class<?> modelClass, String[] conditions) {
        SQLiteDatabase db = database(modelClass);
        return db.delete(quote(tableName(modelClass)), whereClause(conditions), whereArgs(conditions));
    }

    private static String whereClause(String[] conditions) {
        if (conditions == null || conditions.length == 0 || conditions[0] == null
                || conditions[0].trim().isEmpty()) {
            return null;
        }
        return conditions[0];
    }

    private static String[] whereArgs(String[] conditions) {
        if (whereClause(conditions) == null || conditions.length < 2) {
            return null;
        }
        String[] args = new String[conditions.length - 1];
        System.arraycopy(conditions, 1, args, 0, args.length);
        return args;
    }

    /**
     * The open database, with the table of modelClass created or completed.
     */
    private static SQLiteDatabase database(Class<?> modelClass) {
        Context context = context();
        if (helper == null || context != helperContext) {
            if (helper != null) {
                // the store of an earlier application object (a new process)
                helper.close();
            }
            helperContext = context;
            readyClasses.clear();
            // The database name and version 1 are fixed here, and onCreate and onUpgrade do
            // nothing, unlike LitePal, which takes the name and version from litepal.xml and
            // migrates the tables when that version rises; here prepareTable only creates a
            // missing table or adds missing columns, and never drops or changes one.
            helper = new SQLiteOpenHelper(context, DATABASE_NAME, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        if (!readyClasses.contains(modelClass)) {
            prepareTable(db, modelClass);
            readyClasses.add(modelClass);
        }
        return db;
    }

    /**
     * The context given to LitePal.initialize, else the running application.
     */
    private static Context context() {
        if (appContext != null) {
            return appContext;
        }
        Context application = null;
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Method currentApplication = activityThread.getMethod("currentApplication");
            application = (Context) currentApplication.invoke(null);
        } catch (Exception e) {
            // Left null; reported below.
        }
        if (application == null) {
            throw new IllegalStateException("LitePal store has no context; call LitePal.initialize(context)");
        }
        return application;
    }

    private static void prepareTable(SQLiteDatabase db, Class<?> modelClass) {
        String table = quote(tableName(modelClass));
        List<Field> fields = columnFields(modelClass);
        StringBuilder create = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table)
                .append(" (").append(ID_COLUMN).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : fields) {
            create.append(", ").append(quote(field.getName())).append(' ').append(sqlType(field.getType()));
        }
        db.execSQL(create.append(')').toString());

        Set<String> existing = new HashSet<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null);
        try {
            int nameIndex = cursor.getColumnIndexOrThrow("name");
            while (cursor.moveToNext()) {
                existing.add(cursor.getString(nameIndex).toLowerCase());
            }
        } finally {
            cursor.close();
        }
        for (Field field : fields) {
            if (!existing.contains(field.getName().toLowerCase())) {
                db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + quote(field.getName()) + ' '
                        + sqlType(field.getType()));
            }
        }
    }

    private static String tableName(Class<?> modelClass) {
        return modelClass.getSimpleName();
    }

    private static String quote(String identifier) {
        return '"' + identifier.replace("\"", "\"\"") + '"';
    }

    /**
     * The stored fields of modelClass and its superclasses below LitePalSupport, without the id.
     */
    private static List<Field> columnFields(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != LitePalSupport.class && c != Object.class;
                c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                        || field.getName().equalsIgnoreCase(ID_COLUMN) || sqlType(field.getType()) == null) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    /**
     * Only String and the listed number and boolean types get a column; any other field type, such
     * as java.util.Date, char or byte[], makes this return null, so columnFields skips the field
     * and it is never stored or read back, unlike LitePal, which stores those types too.
     */
    private static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
            return "REAL";
        }
        return null;
    }

    private static ContentValues toValues(Object model, List<Field> fields) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : fields) {
                String column = field.getName();
                Object value = field.get(model);
                Class<?> type = field.getType();
                if (value == null) {
                    values.putNull(column);
                } else if (type == String.class) {
                    values.put(column, (String) value);
                } else if (type == int.class || type == Integer.class) {
                    values.put(column, (Integer) value);
                } else if (type == long.class || type == Long.class) {
                    values.put(column, (Long) value);
                } else if (type == short.class || type == Short.class) {
                    values.put(column, (Short) value);
                } else if (type == boolean.class || type == Boolean.class) {
                    values.put(column, (Boolean) value ? 1 : 0);
                } else if (type == double.class || type == Double.class) {
                    values.put(column, (Double) value);
                } else {
                    values.put(column, (Float) value);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    private static void readRow(Cursor cursor, Object model, List<Field> fields) {
        try {
            for (Field field : fields) {
                int index = cursor.getColumnIndex(field.getName());
                if (index == -1) {
                    continue;
                }
                Class<?> type = field.getType();
                if (cursor.isNull(index)) {
                    if (!type.isPrimitive()) {
                        field.set(model, null);
                    }
                } else if (type == String.class) {
                    field.set(model, cursor.getString(index));
                } else if (type == int.class || type == Integer.class) {
                    field.set(model, cursor.getInt(index));
                } else if (type == long.class || type == Long.class) {
                    field.set(model, cursor.getLong(index));
                } else if (type == short.class || type == Short.class) {
                    field.set(model, cursor.getShort(index));
                } else if (type == boolean.class || type == Boolean.class) {
                    field.set(model, cursor.getInt(index) != 0);
                } else if (type == double.class || type == Double.class) {
                    field.set(model, cursor.getDouble(index));
                } else {
                    field.set(model, cursor.getFloat(index));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Remembers the row id and copies it into the model's own numeric id field, if it has one.
     */
    private static void setRowId(LitePalSupport model, long rowId) {
        model.baseObjId = rowId;
        for (Class<?> c = model.getClass(); c != null && c != LitePalSupport.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || !field.getName().equalsIgnoreCase(ID_COLUMN)) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Class<?> type = field.getType();
                    if (type == long.class || type == Long.class) {
                        field.set(model, rowId);
                    } else if (type == int.class || type == Integer.class) {
                        field.set(model, (int) rowId);
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
                return;
            }
        }
    }

    private static <T> T newInstance(Class<T> modelClass) {
        try {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("Cannot create " + modelClass.getName(), e);
        }
    }
}
