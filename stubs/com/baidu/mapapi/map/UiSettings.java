// Stand-in for the Baidu map SDK (com.baidu.mapapi.map): which map gestures are on.
package com.baidu.mapapi.map;

public class UiSettings {

    boolean allGesturesEnabled = true;

    public void setAllGesturesEnabled(boolean enabled) {
        this.allGesturesEnabled = enabled;
    }
}
