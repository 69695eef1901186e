// Stand-in for the Baidu map search service (com.baidu.mapapi.search.poi): the answer to an indoor search.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}
