// Stand-in for the Baidu map SDK (com.baidu.mapapi.map): a point of interest tapped on the map
// (none can be tapped: the renderer is not rebuilt).
package com.baidu.mapapi.map;

public class MapPoi {
}
