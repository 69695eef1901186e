// Stand-in for React Native (com.facebook.react.bridge.WritableNativeMap): the bridge's writable map, here held in Java.
package com.facebook.react.bridge;

public class WritableNativeMap extends ReadableNativeMap implements WritableMap {

    public WritableNativeMap() {
    }

    @Override
    public void putBoolean(String key, boolean value) {
        values.put(key, value);
    }

    @Override
    public void putDouble(String key, double value) {
        values.put(key, value);
    }

    @Override
    public void putInt(String key, int value) {
        values.put(key, value);
    }

    @Override
    public void putString(String key, String value) {
        values.put(key, value);
    }

    @Override
    public void putArray(String key, ReadableArray value) {
        values.put(key, value);
    }

    /**
     * Any ReadableMap is stored as given; React Native asserts the value is a WritableNativeMap
     * (null allowed).
     */
    @Override
    public void putMap(String key, ReadableMap value) {
        values.put(key, value);
    }
}
