// Stand-in for the Baidu map SDK (com.baidu.mapapi.map): places a child view over the map; in
// absoluteMode at a pixel point, kept as the child's left/top margins.
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public final class MapViewLayoutParams extends FrameLayout.LayoutParams {

    public enum ELayoutMode {
        mapMode, absoluteMode
    }

    MapViewLayoutParams(ELayoutMode layoutMode, Point point) {
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (layoutMode == ELayoutMode.absoluteMode && point != null) {
            leftMargin = point.x;
            topMargin = point.y;
        }
    }

    public static final class Builder {

        private ELayoutMode layoutMode = ELayoutMode.absoluteMode;
        private Point point;

        public Builder layoutMode(ELayoutMode mode) {
            this.layoutMode = mode;
            return this;
        }

        public Builder point(Point point) {
            this.point = point;
            return this;
        }

        public MapViewLayoutParams build() {
            return new MapViewLayoutParams(layoutMode, point);
        }
    }
}
