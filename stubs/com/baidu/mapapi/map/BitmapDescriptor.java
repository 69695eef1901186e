// Stand-in for the Baidu map SDK (com.baidu.mapapi.map): an icon for an overlay, kept as its resource id.
package com.baidu.mapapi.map;

public class BitmapDescriptor {

    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
