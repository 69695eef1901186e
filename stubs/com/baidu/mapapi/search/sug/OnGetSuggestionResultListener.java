// Stand-in for the Baidu map search service (com.baidu.mapapi.search.sug): receives suggestion answers.
package com.baidu.mapapi.search.sug;

public interface OnGetSuggestionResultListener {
    void onGetSuggestionResult(SuggestionResult result);
}
