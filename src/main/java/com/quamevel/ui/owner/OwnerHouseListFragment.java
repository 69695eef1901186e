/*
 * Shows the houses linked to an owner through the shared list base class. It supplies an
 * OwnerHouseListAdapter built over a list read from the fragment arguments. newInstance puts a
 * single house into that list, so a fragment created that way starts with exactly one entry.
 */
package com.quamevel.ui.owner;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.quamevel.bean.HouseBean;
import com.quamevel.bean.OwnerBean;
import com.quamevel.support.lib.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.quamevel.ui.base.BeamListFragment;
import com.quamevel.ui.base.ListConfig;

import java.util.ArrayList;

/**
 * Owner related house list
 */
public class OwnerHouseListFragment extends BeamListFragment<OwnerBean> {
    private static final String HOUSE_LIST = "house_list";
    private ArrayList<HouseBean> houseList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast back to ArrayList<HouseBean> matches the type newInstance stores under
        // HOUSE_LIST. buildListAdapter later hands this same list to the adapter.
        houseList = (ArrayList<HouseBean>) getArguments().getSerializable(HOUSE_LIST);
    }

    @Override
    protected ListConfig getConfig() {
        // Starts from the base configuration and switches off setStartWithProgress and
        // setNoMoreAble for this list.
        return super.getConfig().setStartWithProgress(false).setNoMoreAble(false);
    }

    @Override
    protected RecyclerArrayAdapter buildListAdapter() {
        return new OwnerHouseListAdapter(getActivity(), houseList);
    }

    @Override
    protected void listViewItemClick(int position) {

    }

    public static Fragment newInstance(HouseBean houseBean) {
        OwnerHouseListFragment fragment = new OwnerHouseListFragment();
        Bundle args = new Bundle();
        // Wrapping the one house in an ArrayList keeps the argument the same type that onCreate
        // casts back to.
        ArrayList<HouseBean> houseList = new ArrayList<>();
        houseList.add(houseBean);
        args.putSerializable(HOUSE_LIST, houseList);
        fragment.setArguments(args);
        return fragment;
    }
}
