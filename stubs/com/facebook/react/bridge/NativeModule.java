// Stand-in for React Native (com.facebook.react.bridge.NativeModule): a Java module that JS reaches by its name.
package com.facebook.react.bridge;

public interface NativeModule {

    String getName();

    /**
     * The instance the module belongs to is being destroyed.
     */
    void onCatalystInstanceDestroy();
}
