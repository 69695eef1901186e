// Stand-in for Realm Java (io.realm.Case): case handling of string predicates in RealmQuery.
package io.realm;

public enum Case {
    SENSITIVE,
    INSENSITIVE
}
