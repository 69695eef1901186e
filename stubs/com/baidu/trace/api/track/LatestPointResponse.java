// Stand-in for the Baidu trace SDK (com.baidu.trace.api.track): the answer to a latest-point
// query; status 0 is success, and with any other status there is no point.
package com.baidu.trace.api.track;

public class LatestPointResponse {

    private final int tag;
    private final int status;
    private final String message;
    private final TrackPoint latestPoint;

    public LatestPointResponse(int tag, int status, String message, TrackPoint latestPoint) {
        this.tag = tag;
        this.status = status;
        this.message = message;
        this.latestPoint = latestPoint;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public TrackPoint getLatestPoint() {
        return latestPoint;
    }
}
