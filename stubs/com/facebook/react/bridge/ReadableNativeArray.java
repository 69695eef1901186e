// Stand-in for React Native (com.facebook.react.bridge.ReadableNativeArray): the bridge's array, here held in Java; the served react-native loads native code a JVM can't.
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.List;

public class ReadableNativeArray implements ReadableArray {

    final List<Object> values = new ArrayList<>();

    protected ReadableNativeArray() {
    }

    /**
     * The app switches React Native to its native accessors by reflection at start. Values are
     * always read from Java here, so there is nothing to switch.
     */
    public static void setUseNativeAccessor(boolean useNativeAccessor) {
    }

    @Override
    public int size() {
        return values.size();
    }

    @Override
    public double getDouble(int index) {
        return ((Number) values.get(index)).doubleValue();
    }

    @Override
    public int getInt(int index) {
        return ((Number) values.get(index)).intValue();
    }

    @Override
    public String getString(int index) {
        return (String) values.get(index);
    }

    @Override
    public ReadableArray getArray(int index) {
        return (ReadableArray) values.get(index);
    }

    @Override
    public ReadableMap getMap(int index) {
        return (ReadableMap) values.get(index);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
