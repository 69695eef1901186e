// Stand-in for React Native (com.facebook.react.ReactNativeHost): the application's React settings (packages, bundle file, developer support).
package com.facebook.react;

import android.app.Application;

import java.util.List;

public abstract class ReactNativeHost {

    private final Application application;

    protected ReactNativeHost(Application application) {
        this.application = application;
    }

    public abstract boolean getUseDeveloperSupport();

    protected abstract List<ReactPackage> getPackages();

    /**
     * No bundle file unless a subclass names one; the bundled asset is used then.
     */
    protected String getJSBundleFile() {
        return null;
    }
}
