/*
 * Expands a posted event into EventTypes for its runtime class, each superclass up to Object, and
 * all their interfaces, each carrying the given EventType's tag, so subscribers on supertypes also
 * match.
 */
package com.quamevel.support.eventbus.matchpolicy;

import com.quamevel.support.eventbus.EventType;

import java.util.LinkedList;
import java.util.List;

public class DefaultMatchPolicy implements MatchPolicy {
    @Override
    public List<EventType> findMatchEventTypes(EventType eventType, Object event) {
        // bubble up on super class and all interfaces
        Class<?> clazz = event.getClass();
        List<EventType> bubbleEventTypes = new LinkedList<EventType>();

        do {
            bubbleEventTypes.add(new EventType(clazz, eventType.tag));
            addInterfaces(bubbleEventTypes, clazz, eventType.tag);
            clazz = clazz.getSuperclass();
        } while (clazz != null);

        return bubbleEventTypes;
    }

    private void addInterfaces(List<EventType> bubbleEventTypes, Class<?> clazz, String tag) {
        if (clazz == null) {
            return;
        }

        Class<?>[] interfaces = clazz.getInterfaces();
        for (Class<?> i : interfaces) {
            // Skips interfaces already listed (by EventType.equals), so one reached through
            // several paths appears once.
            if (bubbleEventTypes.contains(new EventType(i, tag)) == false) {
                bubbleEventTypes.add(new EventType(i, tag));
                addInterfaces(bubbleEventTypes, i, tag);
            }
        }
    }
}
