// Stand-in for the Baidu map search service (com.baidu.mapapi.search.sug): the answer to a
// suggestion search; with no result getAllSuggestions() is null.
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class SuggestionResult extends SearchResult {

    List<SuggestionInfo> suggestionList;

    public List<SuggestionInfo> getAllSuggestions() {
        return suggestionList;
    }

    public static class SuggestionInfo {
        public String city;
        public String district;
        public LatLng pt;
        public String uid;
    }
}
