// Stand-in for React Native (com.facebook.react.bridge.JavaScriptModule): marks an interface whose calls go to the JS side; see CatalystInstance in this folder.
package com.facebook.react.bridge;

public interface JavaScriptModule {
}
