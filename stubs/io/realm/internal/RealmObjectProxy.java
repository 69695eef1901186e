// Stand-in for Realm Java (io.realm.internal.RealmObjectProxy): the type of generated proxy classes; the in-memory store in stubs/io/realm keeps plain bean instances and makes no proxies.
package io.realm.internal;

/**
 * Implemented by proxy subclasses only. The beans check for it before calling it.
 */
public interface RealmObjectProxy {

    void realm$injectObjectContext();
}
