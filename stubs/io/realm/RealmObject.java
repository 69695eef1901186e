// Stand-in for Realm Java (io.realm.RealmObject): the base class of stored beans in the in-memory store of stubs/io/realm.
package io.realm;

/**
 * Stored beans extend this class. The store reads and writes their own fields, so nothing is
 * kept here.
 */
public abstract class RealmObject {
}
