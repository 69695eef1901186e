// Stand-in for the Baidu map SDK (com.baidu.mapapi.map): a circle of a radius in metres around a centre.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Radius, fill and stroke are ignored: getOverlay returns a plain Overlay, not the Baidu SDK's
 * Circle.
 */
public class CircleOptions extends OverlayOptions {

    private LatLng center;
    private int radius;
    private int fillColor;
    private Stroke stroke;

    public CircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    public CircleOptions radius(int radius) {
        this.radius = radius;
        return this;
    }

    public CircleOptions fillColor(int fillColor) {
        this.fillColor = fillColor;
        return this;
    }

    public CircleOptions stroke(Stroke stroke) {
        this.stroke = stroke;
        return this;
    }

    @Override
    Overlay getOverlay() {
        if (center == null) {
            throw new IllegalStateException("circle center can not be null");
        }
        return new Overlay();
    }
}
