/*
 * Matches an event only to the EventType it was posted with, ignoring the event object and all
 * supertypes.
 */
package com.quamevel.support.eventbus.matchpolicy;

import com.quamevel.support.eventbus.EventType;

import java.util.LinkedList;
import java.util.List;

public class StrictMatchPolicy implements MatchPolicy {
    @Override
    public List<EventType> findMatchEventTypes(EventType eventType, Object event) {
        List<EventType> eventTypes = new LinkedList<EventType>();
        eventTypes.add(eventType);
        return eventTypes;
    }
}
