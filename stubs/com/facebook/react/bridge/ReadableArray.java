// Stand-in for React Native (com.facebook.react.bridge.ReadableArray): a JS array as Java reads it.
package com.facebook.react.bridge;

public interface ReadableArray {

    int size();

    double getDouble(int index);

    int getInt(int index);

    String getString(int index);

    ReadableArray getArray(int index);

    ReadableMap getMap(int index);
}
