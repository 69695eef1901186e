// Stand-in for React Native (com.facebook.react.bridge.Callback): the JS function a module method is handed; the caller of the method supplies it and receives the invoke arguments.
package com.facebook.react.bridge;

public interface Callback {

    void invoke(Object... args);
}
