// Stand-in for the Baidu map search service (com.baidu.mapapi.search.geocode): the geocoding
// searcher; the app only declares a field of this type.
package com.baidu.mapapi.search.geocode;

public class GeoCoder {
}
