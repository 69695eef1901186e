// Stand-in for React Native (com.facebook.react.bridge.ReadableMap): a JS object as Java reads it.
package com.facebook.react.bridge;

/**
 * Reading a key the map doesn't hold throws IllegalArgumentException.
 */
public interface ReadableMap {

    boolean hasKey(String name);

    boolean getBoolean(String name);

    double getDouble(String name);

    int getInt(String name);

    String getString(String name);

    ReadableArray getArray(String name);

    ReadableMap getMap(String name);
}
