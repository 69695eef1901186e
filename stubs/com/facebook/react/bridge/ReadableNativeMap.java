// Stand-in for React Native (com.facebook.react.bridge.ReadableNativeMap): the bridge's map, here held in Java; the served react-native loads native code a JVM can't.
package com.facebook.react.bridge;

import java.util.HashMap;
import java.util.Map;

public class ReadableNativeMap implements ReadableMap {

    final Map<String, Object> values = new HashMap<>();

    protected ReadableNativeMap() {
    }

    /**
     * The app switches React Native to its native accessors by reflection at start. Values are
     * always read from Java here, so there is nothing to switch.
     */
    public static void setUseNativeAccessor(boolean useNativeAccessor) {
    }

    private Object value(String name) {
        if (!values.containsKey(name)) {
            throw new IllegalArgumentException("No such key: " + name);
        }
        return values.get(name);
    }

    @Override
    public boolean hasKey(String name) {
        return values.containsKey(name);
    }

    @Override
    public boolean getBoolean(String name) {
        return (Boolean) value(name);
    }

    @Override
    public double getDouble(String name) {
        return ((Number) value(name)).doubleValue();
    }

    @Override
    public int getInt(String name) {
        return ((Number) value(name)).intValue();
    }

    @Override
    public String getString(String name) {
        return (String) value(name);
    }

    @Override
    public ReadableArray getArray(String name) {
        return (ReadableArray) value(name);
    }

    @Override
    public ReadableMap getMap(String name) {
        return (ReadableMap) value(name);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
