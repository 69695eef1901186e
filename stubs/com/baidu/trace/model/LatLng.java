// Stand-in for the Baidu trace SDK (com.baidu.trace.model): a latitude/longitude pair of a track point.
package com.baidu.trace.model;

public class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
