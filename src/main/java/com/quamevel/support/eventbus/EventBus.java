/*
 * Keeps a map from (parameter class, tag) keys to subscriptions and calls the matching methods by
 * reflection. register walks the subscriber's class chain, stopping at platform classes, and adds
 * one Subscription per annotated one-parameter method. unregister removes a subscriber's entries
 * by identity and drops keys left empty. post copies the matching lists while holding the lock,
 * then invokes them after releasing it. Every read and write of the map is synchronized on the bus
 * instance.
 */
package com.quamevel.support.eventbus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.quamevel.support.eventbus.matchpolicy.DefaultMatchPolicy;
import com.quamevel.support.eventbus.matchpolicy.MatchPolicy;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Tagged event bus. register finds the object's @Subscriber methods (private ones too, in the
 * class and its superclasses); post delivers an event to every method whose tag matches and whose
 * parameter type is the event's class or one of its supertypes. Methods run on the main thread:
 * at once when posted from it, else through its looper.
 */
public class EventBus {

    private static final String TAG = "EventBus";

    /**
     * volatile so the double-checked lock in getDefault publishes a fully built instance to other
     * threads.
     */
    private static volatile EventBus defaultBus;

    /**
     * No list holds the same (subscriber, method) pair twice, since register checks contains
     * first; unregister removes a key once its list is empty.
     */
    private final Map<EventType, List<Subscription>> subscriptions = new HashMap<>();
    private final MatchPolicy matchPolicy = new DefaultMatchPolicy();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Lazily creates one shared bus; the second null check inside the lock stops two threads that
     * both saw null from each creating one.
     */
    public static EventBus getDefault() {
        if (defaultBus == null) {
            synchronized (EventBus.class) {
                if (defaultBus == null) {
                    defaultBus = new EventBus();
                }
            }
        }
        return defaultBus;
    }

    public synchronized void register(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        // Walks up the hierarchy because getDeclaredMethods returns only the class's own methods,
        // so inherited subscriber methods are found on their declaring superclass.
        for (Class<?> clazz = subscriber.getClass(); clazz != null && clazz != Object.class; clazz = clazz.getSuperclass()) {
            String name = clazz.getName();
            // Once a platform class is reached, neither it nor any of its superclasses is scanned.
            if (name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.")) {
                break;
            }
            for (Method method : clazz.getDeclaredMethods()) {
                Subscriber annotation = method.getAnnotation(Subscriber.class);
                Class<?>[] params = method.getParameterTypes();
                // Annotated methods with zero or several parameters are skipped without notice.
                if (annotation == null || params.length != 1) {
                    continue;
                }
                // Lets private subscriber methods be invoked; without it invoke would fail with
                // IllegalAccessException.
                method.setAccessible(true);
                EventType type = new EventType(params[0], annotation.tag());
                List<Subscription> list = subscriptions.get(type);
                if (list == null) {
                    list = new ArrayList<>();
                    subscriptions.put(type, list);
                }
                Subscription subscription = new Subscription(subscriber, method);
                // Registering the same object twice adds nothing, because Subscription equality is
                // subscriber identity plus method.
                if (!list.contains(subscription)) {
                    list.add(subscription);
                }
            }
        }
    }

    /**
     * Matches by identity, so a different object that is merely equal to subscriber stays
     * registered; removal goes through the iterators to avoid ConcurrentModificationException.
     */
    public synchronized void unregister(Object subscriber) {
        Iterator<List<Subscription>> lists = subscriptions.values().iterator();
        while (lists.hasNext()) {
            List<Subscription> list = lists.next();
            Iterator<Subscription> iterator = list.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().subscriber == subscriber) {
                    iterator.remove();
                }
            }
            if (list.isEmpty()) {
                lists.remove();
            }
        }
    }

    /**
     * A null tag becomes DEFAULT_TAG in EventType's constructor, so post(event, null) reaches
     * methods annotated without a tag.
     */
    public void post(Object event, String tag) {
        if (event == null) {
            return;
        }
        // Invoking from this copy keeps the lock free while subscriber code runs, and later
        // register or unregister calls don't change this delivery.
        List<Subscription> targets = new ArrayList<>();
        synchronized (this) {
            for (EventType type : matchPolicy.findMatchEventTypes(new EventType(event.getClass(), tag), event)) {
                List<Subscription> list = subscriptions.get(type);
                if (list != null) {
                    targets.addAll(list);
                }
            }
        }
        for (Subscription subscription : targets) {
            deliver(subscription, event);
        }
    }

    private void deliver(final Subscription subscription, final Object event) {
        // From the main thread delivery is synchronous and post returns after the methods ran;
        // from any other thread post returns at once and they run later in the order queued.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            subscription.invoke(event);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    subscription.invoke(event);
                }
            });
        }
    }

    private static final class Subscription {
        final Object subscriber;
        final Method method;

        Subscription(Object subscriber, Method method) {
            this.subscriber = subscriber;
            this.method = method;
        }

        void invoke(Object event) {
            try {
                method.invoke(subscriber, event);
            } catch (IllegalAccessException e) {
                // Only logged, so delivery to the remaining targets goes on.
                Log.e(TAG, "cannot call " + method, e);
            } catch (InvocationTargetException e) {
                // An exception thrown inside the subscriber method is rethrown unchecked; in a
                // synchronous post it leaves post and skips the remaining targets.
                throw new RuntimeException(e.getCause());
            }
        }

        @Override
        public boolean equals(Object obj) {
            // Compares subscribers by identity, matching unregister and the identityHashCode used
            // in hashCode.
            return obj instanceof Subscription && ((Subscription) obj).subscriber == subscriber
                    && ((Subscription) obj).method.equals(method);
        }

        @Override
        public int hashCode() {
            return System.identityHashCode(subscriber) * 31 + method.hashCode();
        }
    }
}
