// Stand-in for the Baidu trace SDK (com.baidu.trace.api.track): receives track query answers; status 0
// is success.
package com.baidu.trace.api.track;

public abstract class OnTrackListener {

    public void onLatestPointCallback(LatestPointResponse response) {
    }

    public void onHistoryTrackCallback(HistoryTrackResponse response) {
    }
}
