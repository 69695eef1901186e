// Stand-in for the Baidu map SDK (com.baidu.mapapi.map): makes overlay icons.
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
