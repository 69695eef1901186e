// Stand-in for Realm Java (io.realm.RealmList): a to-many link field of a stored bean, here a plain list that the in-memory store copies with its owner.
package io.realm;

import java.util.ArrayList;

/**
 * Holds linked objects. When its owner is stored, each RealmObject in it is stored too.
 */
public class RealmList<E> extends ArrayList<E> {

    public RealmList() {
    }
}
