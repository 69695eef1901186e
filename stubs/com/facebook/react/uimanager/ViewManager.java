// Stand-in for React Native (com.facebook.react.uimanager.ViewManager): makes the native view behind a JS component; with no JS running, nothing asks it for views.
package com.facebook.react.uimanager;

import android.view.View;

import java.util.Map;

public abstract class ViewManager<T extends View> {

    public abstract String getName();

    protected abstract T createViewInstance(ThemedReactContext reactContext);

    /**
     * Events the views send straight to one JS component; none unless a manager says so.
     */
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        return null;
    }
}
