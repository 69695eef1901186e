// Stand-in for the Baidu trace SDK (com.baidu.trace.api.entity): receives real-time locations;
// location is null when the device has no fix.
package com.baidu.trace.api.entity;

import android.location.Location;

public abstract class OnEntityListener {

    public void onReceiveLocation(Location location) {
    }
}
