// Stand-in for LitePal's DataSupport (not the real library): models stored in SQLite, one table per model
// class (simple name lower-cased) with an "id" key and a column for each String/boolean/int/long field.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DataSupport {
    private static SQLiteDatabase openedDb;
    private static final Set<String> readyTables = new HashSet<String>();

    private long baseObjId;

    public long getBaseObjId() {
        return baseObjId;
    }

    public static synchronized <T extends DataSupport> List<T> findAll(Class<T> modelClass) {
        return query(modelClass, null);
    }

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    public static synchronized int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        ContentValues row = new ContentValues();
        for (String key : values.keySet()) {
            Object value = values.get(key);
            if (value instanceof Boolean) {
                row.put(key, ((Boolean) value) ? 1 : 0);
            } else if (value instanceof Integer) {
                row.put(key, (Integer) value);
            } else if (value instanceof Long) {
                row.put(key, (Long) value);
            } else if (value == null) {
                row.putNull(key);
            } else {
                row.put(key, value.toString());
            }
        }
        return db(modelClass).update(table(modelClass), row, clause(conditions), args(conditions));
    }

    public static synchronized <T extends DataSupport> void saveAll(Collection<T> models) {
        if (models.isEmpty()) {
            return;
        }
        SQLiteDatabase db = db(models.iterator().next().getClass());
        db.beginTransaction();
        try {
            // Every model is inserted as a new row, even one already saved, whereas LitePal's
            // saveAll updates models that are already saved.
            for (T model : models) {
                db(model.getClass());
                ContentValues row = new ContentValues();
                for (Field field : fields(model.getClass())) {
                    Object value = field.get(model);
                    if (value instanceof Boolean) {
                        row.put(field.getName(), ((Boolean) value) ? 1 : 0);
                    } else if (value instanceof Number) {
                        row.put(field.getName(), ((Number) value).longValue());
                    } else {
                        row.put(field.getName(), (String) value);
                    }
                }
                long id = db.insertOrThrow(table(model.getClass()), null, row);
                assignId(model, id);
            }
            db.setTransactionSuccessful();
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } finally {
            db.endTransaction();
        }
    }

    public static synchronized int deleteAll(Class<?> modelClass, String... conditions) {
        return db(modelClass).delete(table(modelClass), clause(conditions), args(conditions));
    }

    static synchronized <T extends DataSupport> List<T> query(Class<T> modelClass, String[] conditions) {
        List<T> result = new ArrayList<T>();
        List<Field> fields = fields(modelClass);
        Cursor cursor = db(modelClass).query(table(modelClass), null, clause(conditions), args(conditions),
                null, null, "id");
        try {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                T model = constructor.newInstance();
                for (Field field : fields) {
                    int index = cursor.getColumnIndex(field.getName());
                    if (index < 0 || cursor.isNull(index)) {
                        continue;
                    }
                    Class<?> type = field.getType();
                    if (type == String.class) {
                        field.set(model, cursor.getString(index));
                    } else if (type == boolean.class) {
                        field.setBoolean(model, cursor.getLong(index) != 0);
                    } else if (type == int.class) {
                        field.setInt(model, cursor.getInt(index));
                    } else {
                        field.setLong(model, cursor.getLong(index));
                    }
                }
                assignId(model, cursor.getLong(cursor.getColumnIndex("id")));
                result.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("cannot build " + modelClass.getName(), e);
        } finally {
            cursor.close();
        }
        return result;
    }

    private static void assignId(DataSupport model, long id) {
        model.baseObjId = id;
        for (Class<?> c = model.getClass(); c != DataSupport.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField("id");
                field.setAccessible(true);
                if (field.getType() == long.class) {
                    field.setLong(model, id);
                } else if (field.getType() == int.class) {
                    field.setInt(model, (int) id);
                }
                return;
            } catch (ReflectiveOperationException e) {
                // no such field here: look in the superclass
            }
        }
    }

    private static String table(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase();
    }

    private static String clause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    private static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null
                : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    private static List<Field> fields(Class<?> modelClass) {
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> c = modelClass; c != null && c != DataSupport.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                Class<?> type = field.getType();
                // Only String, boolean, int and long fields are stored in this stub, while LitePal
                // also maps other field types such as float, double and Date.
                boolean stored = type == String.class || type == boolean.class || type == int.class
                        || type == long.class;
                if (stored && !Modifier.isStatic(mod) && !Modifier.isTransient(mod)
                        && !field.isSynthetic() && !field.getName().equalsIgnoreCase("id")) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static SQLiteDatabase db(Class<?> modelClass) {
        SQLiteDatabase db = LitePal.getDatabase();
        if (db != openedDb) {
            openedDb = db;
            readyTables.clear();
        }
        String table = table(modelClass);
        // Each table is created, and its missing columns added, the first time its class is used
        // on a database, while LitePal builds its tables from the models listed in litepal.xml.
        if (readyTables.add(table)) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (id INTEGER PRIMARY KEY AUTOINCREMENT)");
            Set<String> columns = new HashSet<String>();
            Cursor info = db.rawQuery("PRAGMA table_info(" + table + ")", null);
            while (info.moveToNext()) {
                columns.add(info.getString(info.getColumnIndex("name")).toLowerCase());
            }
            info.close();
            for (Field field : fields(modelClass)) {
                if (!columns.contains(field.getName().toLowerCase())) {
                    String type = field.getType() == String.class ? "TEXT" : "INTEGER";
                    db.execSQL("ALTER TABLE " + table + " ADD COLUMN \"" + field.getName() + "\" " + type);
                }
            }
        }
        return db;
    }
}
