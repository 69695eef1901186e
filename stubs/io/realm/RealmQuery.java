// Stand-in for Realm Java (io.realm.RealmQuery): a query on one class of the in-memory store of stubs/io/realm.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Predicates added here all apply (AND). The query runs when findAll or findFirst is called.
 */
public class RealmQuery<E extends RealmObject> {

    private final RealmStore store;
    private final Class<E> clazz;
    private final List<Condition> conditions = new ArrayList<>();

    RealmQuery(RealmStore store, Class<E> clazz) {
        this.store = store;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        conditions.add(new Condition(stringField(fieldName), Condition.EQUAL, value, Case.SENSITIVE));
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        Field field = RealmStore.field(clazz, fieldName);
        Class<?> type = field.getType();
        // Float and double fields also pass this check and are later compared by longValue, so a
        // stored 2.7 matches the value 2; Realm itself rejects an Integer value for a field that
        // is not an integer type.
        if (!(type.isPrimitive() ? type != boolean.class && type != char.class : Number.class.isAssignableFrom(type))) {
            throw new IllegalArgumentException("Field '" + fieldName + "' is not a number.");
        }
        conditions.add(new Condition(field, Condition.EQUAL, value, Case.SENSITIVE));
        return this;
    }

    public RealmQuery<E> contains(String fieldName, String value, Case casing) {
        conditions.add(new Condition(stringField(fieldName), Condition.CONTAINS, value, casing));
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(store, clazz, new ArrayList<>(conditions));
    }

    /**
     * The first stored object that matches, or null.
     */
    public E findFirst() {
        List<E> rows = store.select(clazz, conditions);
        return rows.isEmpty() ? null : rows.get(0);
    }

    private Field stringField(String fieldName) {
        // Dotted link paths such as "owner.name" are not followed in this stub; the whole string
        // must name a field of this class, whereas Realm queries through links.
        Field field = RealmStore.field(clazz, fieldName);
        if (field.getType() != String.class) {
            throw new IllegalArgumentException("Field '" + fieldName + "' is not a String.");
        }
        return field;
    }

    static final class Condition {

        static final int EQUAL = 0;
        static final int CONTAINS = 1;

        final Field field;
        private final int operator;
        private final Object value;
        private final Case casing;

        Condition(Field field, int operator, Object value, Case casing) {
            this.field = field;
            this.operator = operator;
            this.value = value;
            this.casing = casing;
        }

        boolean matches(Object fieldValue) {
            if (value == null || fieldValue == null) {
                return operator == EQUAL && value == fieldValue;
            }
            if (value instanceof Number) {
                return fieldValue instanceof Number && ((Number) fieldValue).longValue() == ((Number) value).longValue();
            }
            String text = fieldValue.toString();
            String wanted = value.toString();
            if (casing == Case.INSENSITIVE) {
                text = text.toLowerCase(Locale.ROOT);
                wanted = wanted.toLowerCase(Locale.ROOT);
            }
            return operator == EQUAL ? text.equals(wanted) : text.contains(wanted);
        }
    }
}
