/*
 * Pages through keyword search results for one resource class: newInstance stores the keyword and
 * type in the arguments, onCreate reads them and starts the first load, and each later page asks
 * for 20 more rows starting at the current row count.
 */
package com.quamevel.ui.housemessage;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.quamevel.bean.HouseSourceBean;
import com.quamevel.model.HouseModel;
import com.quamevel.support.lib.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.ui.base.BeamListFragment;
import com.quamevel.ui.base.ListConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Paged results of a keyword search within one resource class (2 group, 3 building, 4 unit, 5
 * house), each row showing name, number and location.
 */
public class ResourceClassSearchFragment extends BeamListFragment<HouseSourceBean> {
    private static final String KEY = "key";
    private static final String TYPE = "type";
    private String key;
    private int type;

    /**
     * key and type travel in the arguments, so a recreated fragment searches the same again.
     */
    public static Fragment newInstance(String key, int type) {
        ResourceClassSearchFragment fragment = new ResourceClassSearchFragment();
        Bundle args = new Bundle();
        args.putString(KEY, key);
        args.putInt(TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        key = getArguments().getString(KEY);
        // A missing type falls back to a house search.
        type = getArguments().getInt(TYPE, ResourceClassSearchActivity.HOUSE);
        // The first page is requested as soon as the fragment is created.
        onRefresh();
    }

    @Override
    protected ListConfig getConfig() {
        return super.getConfig().setRefreshAble(true).setLoadmoreAble(true).setNoMoreAble(false);
    }

    @Override
    protected RecyclerArrayAdapter buildListAdapter() {
        return new ResourceClassSearchAdapter(getActivity());
    }

    @Override
    protected void listViewItemClick(int position) {

    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // A refresh always restarts at row 0, and its subscriber replaces the list.
        HouseModel.getInstance().searchResource(getParamMap(0)).unsafeSubscribe(getRefreshSubscriber());
    }

    @Override
    public void onLoadMore() {
        // With 20 rows shown, location is 20 and count 20, so rows 20 to 39 are requested.
        super.onLoadMore();
        // The next page starts after the rows already shown.
        HouseModel.getInstance().searchResource(getParamMap(getAdapter().getCount())).unsafeSubscribe(getMoreSubscriber());
    }

    @NonNull
    private Map<String, String> getParamMap(int location) {
        // Every request carries the app id, the session, the keyword, the class type, the offset
        // and a fixed page size of 20.
        Map<String, String> map = new HashMap<>();
        map.put("appid", "YOUR_APP_ID");
        map.put("session_id", SettingUtility.getSessionId());
        map.put("key", key);
        map.put("type", type + "");
        map.put("location", location + "");
        map.put("count", "20");
        return map;
    }
}
