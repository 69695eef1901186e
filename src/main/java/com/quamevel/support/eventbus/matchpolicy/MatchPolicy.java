package com.quamevel.support.eventbus.matchpolicy;

import com.quamevel.support.eventbus.EventType;

import java.util.List;

/**
 * Decides which event types an event is delivered under.
 */
public interface MatchPolicy {
    /**
     * Finds all event types that match the given event.
     */
    List<EventType> findMatchEventTypes(EventType eventType, Object event);
}
