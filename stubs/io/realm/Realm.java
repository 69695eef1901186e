// Stand-in for Realm Java (io.realm.Realm): an in-memory object store; the served realm-android-library loads native code a JVM can't.
package io.realm;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.List;

/**
 * A handle on the tables of one Realm file name. Objects live in memory for the life of the
 * process; every handle opened on the same name sees the same objects.
 */
public class Realm {

    private final RealmStore store;

    private Realm(RealmStore store) {
        this.store = store;
    }

    /**
     * Realm keeps the context here to find its files; the tables need none, since they are not
     * written to disk.
     */
    public static void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        return new Realm(RealmStore.forFile(configuration.getRealmFileName()));
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    public void beginTransaction() {
        store.begin();
    }

    public void commitTransaction() {
        store.commit();
    }

    public void cancelTransaction() {
        store.cancel();
    }

    /**
     * Runs the transaction and commits it. If it throws, everything it wrote is rolled back and the
     * exception is passed on.
     */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (RuntimeException | Error e) {
            if (store.isInTransaction()) {
                cancelTransaction();
            }
            throw e;
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(store, clazz);
    }

    /**
     * Copies the object in; an object with the same primary key value is replaced. The object
     * itself stays unmanaged.
     */
    public void insertOrUpdate(RealmObject object) {
        store.checkInTransaction();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        store.store(object);
    }

    public void insertOrUpdate(Collection<? extends RealmObject> objects) {
        store.checkInTransaction();
        for (RealmObject object : objects) {
            insertOrUpdate(object);
        }
    }

    /**
     * Reads a JSON array of objects, setting fields by name; an object whose primary key value is
     * stored updates that object's named fields only.
     */
    public <E extends RealmObject> void createOrUpdateAllFromJson(Class<E> clazz, String json) {
        store.checkInTransaction();
        if (clazz == null || json == null || json.length() == 0) {
            return;
        }
        try {
            store.createOrUpdateAll(clazz, new JSONArray(json));
        } catch (JSONException e) {
            throw new IllegalArgumentException("Could not create JSON array from string", e);
        }
    }

    /**
     * Detached copies: changing them changes nothing stored, and later writes don't reach them.
     */
    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> realmObjects) {
        List<E> copies = new ArrayList<>();
        if (realmObjects == null) {
            return copies;
        }
        IdentityHashMap<Object, Object> done = new IdentityHashMap<>();
        for (E object : realmObjects) {
            copies.add(store.detach(object, done));
        }
        return copies;
    }
}
