// Stand-in for Realm Java (io.realm): the in-memory tables behind every Realm opened on one file name; the served realm-android-library loads native code a JVM can't.
package io.realm;

import io.realm.annotations.PrimaryKey;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The stored objects of one Realm file, one table per class, for the life of the process. Every
 * Realm opened with the same file name shares it. Stored rows are bean instances of their own:
 * objects handed in are copied, linked RealmObjects and RealmLists with them.
 */
final class RealmStore {

    private static final Map<String, RealmStore> STORES = new HashMap<>();
    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();

    /**
     * One writer at a time, as in Realm; held from beginTransaction to commit or cancel.
     */
    private final ReentrantLock writeLock = new ReentrantLock();
    private final Map<Class<?>, List<RealmObject>> tables = new HashMap<>();
    private final Map<Class<?>, List<Runnable>> listeners = new ConcurrentHashMap<>();
    private final Set<Class<?>> changed = new HashSet<>();
    private Map<Class<?>, List<RealmObject>> savedTables;
    private Map<RealmObject, Object[]> savedValues;
    /**
     * Grows with every change, so RealmResults know when to run their query again.
     */
    long version;

    static synchronized RealmStore forFile(String name) {
        RealmStore store = STORES.get(name);
        if (store == null) {
            store = new RealmStore();
            STORES.put(name, store);
        }
        return store;
    }

    // ---- transactions ----

    void begin() {
        if (isInTransaction()) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        writeLock.lock();
        synchronized (this) {
            savedTables = new HashMap<>();
            savedValues = new IdentityHashMap<>();
            for (Map.Entry<Class<?>, List<RealmObject>> entry : tables.entrySet()) {
                savedTables.put(entry.getKey(), new ArrayList<>(entry.getValue()));
                for (RealmObject row : entry.getValue()) {
                    savedValues.put(row, values(row));
                }
            }
        }
    }

    boolean isInTransaction() {
        return writeLock.isHeldByCurrentThread();
    }

    void checkInTransaction() {
        if (!isInTransaction()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    /**
     * Ends the transaction and tells the listeners of each class that changed in it.
     */
    void commit() {
        // Listeners run here, synchronously on the committing thread once the lock is released,
        // whereas Realm delivers change notifications through each listening thread's looper.
        checkInTransaction();
        List<Runnable> toNotify = new ArrayList<>();
        synchronized (this) {
            for (Class<?> type : changed) {
                List<Runnable> typeListeners = listeners.get(type);
                if (typeListeners != null) {
                    toNotify.addAll(typeListeners);
                }
            }
            changed.clear();
            savedTables = null;
            savedValues = null;
        }
        writeLock.unlock();
        for (Runnable listener : toNotify) {
            listener.run();
        }
    }

    /**
     * Puts back the rows and field values that the store held when the transaction began.
     */
    void cancel() {
        checkInTransaction();
        synchronized (this) {
            tables.clear();
            tables.putAll(savedTables);
            for (Map.Entry<RealmObject, Object[]> entry : savedValues.entrySet()) {
                List<Field> fields = fields(entry.getKey().getClass());
                for (int i = 0; i < fields.size(); i++) {
                    write(fields.get(i), entry.getKey(), entry.getValue()[i]);
                }
            }
            changed.clear();
            savedTables = null;
            savedValues = null;
            version++;
        }
        writeLock.unlock();
    }

    void addListener(Class<?> type, Runnable listener) {
        List<Runnable> typeListeners = listeners.get(type);
        if (typeListeners == null) {
            typeListeners = new CopyOnWriteArrayList<>();
            listeners.put(type, typeListeners);
        }
        typeListeners.add(listener);
    }

    void removeListener(Class<?> type, Runnable listener) {
        List<Runnable> typeListeners = listeners.get(type);
        if (typeListeners != null) {
            typeListeners.remove(listener);
        }
    }

    // ---- reads ----

    @SuppressWarnings("unchecked")
    synchronized <E extends RealmObject> List<E> select(Class<E> type, List<RealmQuery.Condition> conditions) {
        List<E> rows = new ArrayList<>();
        for (RealmObject row : table(type)) {
            boolean match = true;
            for (RealmQuery.Condition condition : conditions) {
                if (!condition.matches(read(condition.field, row))) {
                    match = false;
                    break;
                }
            }
            if (match) {
                rows.add((E) row);
            }
        }
        return rows;
    }

    /**
     * A copy tied to no store; linked objects are copied too, each once.
     */
    @SuppressWarnings("unchecked")
    synchronized <E> E detach(E value, Map<Object, Object> copies) {
        if (value instanceof RealmObject) {
            Object copy = copies.get(value);
            if (copy == null) {
                copy = newInstance((Class<? extends RealmObject>) value.getClass());
                copies.put(value, copy);
                for (Field field : fields(value.getClass())) {
                    write(field, copy, detach(read(field, value), copies));
                }
            }
            return (E) copy;
        }
        if (value instanceof RealmList) {
            RealmList<Object> list = new RealmList<>();
            for (Object item : (RealmList<?>) value) {
                list.add(detach(item, copies));
            }
            return (E) list;
        }
        return value;
    }

    // ---- writes ----

    /**
     * Stores the object and returns the stored row. With a @PrimaryKey, a row holding the same key
     * value takes the object's field values; otherwise a new row is added.
     */
    synchronized RealmObject store(RealmObject object) {
        Class<? extends RealmObject> type = object.getClass();
        List<RealmObject> table = table(type);
        for (RealmObject row : table) {
            if (row == object) {
                return row;
            }
        }
        // A row holding the same key value is always overwritten here, never rejected; Realm's
        // copyToRealm throws on a duplicate primary key, and only copyToRealmOrUpdate updates the
        // row.
        Field key = primaryKey(type);
        RealmObject row = key == null ? null : find(table, key, read(key, object));
        if (row == null) {
            row = newInstance(type);
            table.add(row);
        }
        for (Field field : fields(type)) {
            write(field, row, managed(read(field, object)));
        }
        touch(type);
        return row;
    }

    private Object managed(Object value) {
        if (value instanceof RealmObject) {
            return store((RealmObject) value);
        }
        if (value instanceof RealmList) {
            RealmList<Object> list = new RealmList<>();
            for (Object item : (RealmList<?>) value) {
                list.add(managed(item));
            }
            return list;
        }
        return value;
    }

    synchronized void delete(RealmObject object) {
        List<RealmObject> table = table(object.getClass());
        for (int i = 0; i < table.size(); i++) {
            if (table.get(i) == object) {
                // The row is only taken out of its table: its fields stay readable, and other
                // rows' links and RealmLists still hold it, whereas Realm makes a deleted object
                // invalid and drops every link and list entry that points to it.
                table.remove(i);
                touch(object.getClass());
                return;
            }
        }
    }

    synchronized void createOrUpdateAll(Class<? extends RealmObject> type, JSONArray array) throws JSONException {
        for (int i = 0; i < array.length(); i++) {
            fromJson(type, array.getJSONObject(i));
        }
    }

    /**
     * Sets only the fields the JSON object names; a row found by primary key keeps the others.
     */
    private RealmObject fromJson(Class<? extends RealmObject> type, JSONObject json) throws JSONException {
        List<RealmObject> table = table(type);
        Field key = primaryKey(type);
        RealmObject row = null;
        // A class without a @PrimaryKey just gets a new row for each JSON object here, whereas
        // Realm's createOrUpdate calls reject a class that has no primary key.
        if (key != null) {
            if (!json.has(key.getName())) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field '" + key.getName() + "'.");
            }
            row = find(table, key, jsonValue(key, json));
        }
        if (row == null) {
            row = newInstance(type);
            table.add(row);
        }
        for (Field field : fields(type)) {
            if (json.has(field.getName())) {
                write(field, row, jsonValue(field, json));
            }
        }
        touch(type);
        return row;
    }

    @SuppressWarnings("unchecked")
    private Object jsonValue(Field field, JSONObject json) throws JSONException {
        String name = field.getName();
        Class<?> type = field.getType();
        if (json.isNull(name)) {
            if (type.isPrimitive()) {
                throw new IllegalArgumentException("Trying to set non-nullable field '" + name + "' to null.");
            }
            return null;
        }
        if (type == int.class || type == Integer.class) {
            return json.getInt(name);
        }
        if (type == long.class || type == Long.class) {
            return json.getLong(name);
        }
        if (type == short.class || type == Short.class) {
            return (short) json.getInt(name);
        }
        if (type == byte.class || type == Byte.class) {
            return (byte) json.getInt(name);
        }
        if (type == double.class || type == Double.class) {
            return json.getDouble(name);
        }
        if (type == float.class || type == Float.class) {
            return (float) json.getDouble(name);
        }
        if (type == boolean.class || type == Boolean.class) {
            return json.getBoolean(name);
        }
        if (RealmObject.class.isAssignableFrom(type)) {
            return fromJson((Class<? extends RealmObject>) type, json.getJSONObject(name));
        }
        if (type == RealmList.class) {
            Class<? extends RealmObject> itemType = (Class<? extends RealmObject>)
                    ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
            JSONArray array = json.getJSONArray(name);
            RealmList<RealmObject> list = new RealmList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(fromJson(itemType, array.getJSONObject(i)));
            }
            return list;
        }
        // Any other field type, such as Date or byte[], gets a String here, and Field.set in write
        // then throws IllegalArgumentException, whereas Realm reads those types from JSON.
        return json.getString(name);
    }

    private void touch(Class<?> type) {
        changed.add(type);
        version++;
    }

    // ---- rows and fields ----

    private List<RealmObject> table(Class<?> type) {
        List<RealmObject> table = tables.get(type);
        if (table == null) {
            table = new ArrayList<>();
            tables.put(type, table);
        }
        return table;
    }

    private static RealmObject find(List<RealmObject> table, Field key, Object value) {
        for (RealmObject row : table) {
            Object rowValue = read(key, row);
            if (value == null ? rowValue == null : value.equals(rowValue)) {
                return row;
            }
        }
        return null;
    }

    private Object[] values(RealmObject row) {
        List<Field> fields = fields(row.getClass());
        Object[] values = new Object[fields.size()];
        for (int i = 0; i < values.length; i++) {
            Object value = read(fields.get(i), row);
            if (value instanceof RealmList) {
                RealmList<Object> copy = new RealmList<>();
                copy.addAll((RealmList<?>) value);
                value = copy;
            }
            values[i] = value;
        }
        return values;
    }

    private static <E extends RealmObject> E newInstance(Class<E> type) {
        try {
            Constructor<E> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("Could not create an instance of " + type.getName(), e);
        }
    }

    /**
     * The stored fields of a bean class: its own and its superclasses' below RealmObject, leaving
     * out static and transient ones.
     */
    static List<Field> fields(Class<?> type) {
        List<Field> fields = FIELDS.get(type);
        if (fields == null) {
            fields = new ArrayList<>();
            for (Class<?> c = type; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers)) {
                        field.setAccessible(true);
                        fields.add(field);
                    }
                }
            }
            FIELDS.put(type, fields);
        }
        return fields;
    }

    static Field field(Class<?> type, String name) {
        for (Field field : fields(type)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '" + type.getSimpleName() + "'.");
    }

    private static Field primaryKey(Class<?> type) {
        for (Field field : fields(type)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    static Object read(Field field, Object row) {
        try {
            return field.get(row);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void write(Field field, Object row, Object value) {
        try {
            field.set(row, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
