// Stand-in for React Native (com.facebook.react.bridge.WritableArray): an array Java fills to hand to JS.
package com.facebook.react.bridge;

public interface WritableArray extends ReadableArray {

    void pushString(String value);

    void pushArray(ReadableArray array);

    void pushMap(ReadableMap map);
}
