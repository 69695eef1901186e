// Stand-in for Realm Java (io.realm.RealmResults): the live result list of a query on the in-memory store of stubs/io/realm.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import java.util.AbstractList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.subscriptions.Subscriptions;

/**
 * A live list: after the store changes it answers with the query run again. An iterator walks the
 * rows as they were when it was made.
 */
public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final RealmStore store;
    private final Class<E> clazz;
    private final List<RealmQuery.Condition> conditions;
    private List<E> rows;
    private long seenVersion = -1;

    RealmResults(RealmStore store, Class<E> clazz, List<RealmQuery.Condition> conditions) {
        this.store = store;
        this.clazz = clazz;
        this.conditions = conditions;
    }

    private List<E> rows() {
        synchronized (store) {
            if (rows == null || seenVersion != store.version) {
                rows = store.select(clazz, conditions);
                seenVersion = store.version;
            }
            return rows;
        }
    }

    @Override
    public E get(int location) {
        return rows().get(location);
    }

    @Override
    public int size() {
        return rows().size();
    }

    @Override
    public Iterator<E> iterator() {
        return Collections.unmodifiableList(rows()).iterator();
    }

    /**
     * Deletes every object in the results from the Realm; must run inside a transaction.
     *
     * @return false if there was nothing to delete
     */
    public boolean deleteAllFromRealm() {
        store.checkInTransaction();
        List<E> current = rows();
        for (E row : current) {
            store.delete(row);
        }
        return !current.isEmpty();
    }

    /**
     * Emits these results on subscribe, and again after each committed transaction that changed
     * objects of this class, on the subscribing thread's looper when it has one. It never
     * completes; unsubscribing stops it.
     */
    public Observable<RealmResults<E>> asObservable() {
        final RealmResults<E> results = this;
        return Observable.create(new Observable.OnSubscribe<RealmResults<E>>() {
            @Override
            public void call(final Subscriber<? super RealmResults<E>> subscriber) {
                Looper looper = Looper.myLooper();
                final Handler handler = looper == null ? null : new Handler(looper);
                final Runnable emit = new Runnable() {
                    @Override
                    public void run() {
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onNext(results);
                        }
                    }
                };
                final Runnable listener = new Runnable() {
                    @Override
                    public void run() {
                        if (handler == null) {
                            emit.run();
                        } else {
                            handler.post(emit);
                        }
                    }
                };
                store.addListener(clazz, listener);
                subscriber.add(Subscriptions.create(new Action0() {
                    @Override
                    public void call() {
                        store.removeListener(clazz, listener);
                    }
                }));
                emit.run();
            }
        });
    }
}
