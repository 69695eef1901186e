// Stand-in for the Baidu trace SDK (com.baidu.trace.model): how the server would clean track points.
package com.baidu.trace.model;

public class ProcessOption {

    boolean needDenoise;
    int radiusThreshold;

    public void setNeedDenoise(boolean needDenoise) {
        this.needDenoise = needDenoise;
    }

    public void setRadiusThreshold(int radiusThreshold) {
        this.radiusThreshold = radiusThreshold;
    }
}
