/*
 * Key of the bus's subscription map: two keys are equal when both class and tag are equal, a null
 * tag counting as DEFAULT_TAG.
 */
package com.quamevel.support.eventbus;

/**
 * The key subscribers are found by: the event's parameter class and the tag it is posted with.
 */
public final class EventType {

    public static final String DEFAULT_TAG = "default_tag";

    public final Class<?> paramClass;
    public final String tag;

    public EventType(Class<?> paramClass, String tag) {
        this.paramClass = paramClass;
        // Normalizing here lets equals and hashCode use tag without null checks and makes a
        // null-tag post find default-tag subscribers.
        this.tag = tag == null ? DEFAULT_TAG : tag;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EventType)) {
            return false;
        }
        EventType other = (EventType) obj;
        return paramClass.equals(other.paramClass) && tag.equals(other.tag);
    }

    @Override
    public int hashCode() {
        return paramClass.hashCode() * 31 + tag.hashCode();
    }

    @Override
    public String toString() {
        return paramClass.getName() + "," + tag;
    }
}
