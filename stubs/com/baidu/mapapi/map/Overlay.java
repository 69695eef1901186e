// Stand-in for the Baidu map SDK (com.baidu.mapapi.map): something added to a BaiduMap; kept in
// the map's list (the renderer that would draw it is not rebuilt).
package com.baidu.mapapi.map;

import android.os.Bundle;

public class Overlay {

    BaiduMap map;
    boolean visible = true;
    Bundle extraInfo;

    public Bundle getExtraInfo() {
        return extraInfo;
    }
}
