/*
 * Shows a fixed list of IC cards passed in through the fragment arguments. There is no query, so
 * the list only shows what it was given. `newInstance` stores the list as a Serializable,
 * `onCreate` reads it back, and `buildListAdapter` hands it to `ICListAdapter`. The empty-layout
 * tap does nothing, because there is no source to reload from.
 */
package com.quamevel.ui.owner;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.quamevel.bean.IccardBean;
import com.quamevel.bean.OwnerBean;
import com.quamevel.support.lib.easyrecycleview.EasyRecyclerView;
import com.quamevel.support.lib.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.quamevel.ui.base.BeamListFragment;
import com.quamevel.ui.base.ListConfig;

import java.util.ArrayList;

public class ICListFragment extends BeamListFragment<OwnerBean> {

    /**
     * Argument key shared by `newInstance` and `onCreate`.
     */
    private static final String IC_LIST = "ic_list";

    private ArrayList<IccardBean> cardList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // `getArguments` must be non-null, so the fragment has to be created through
        // `newInstance`. A missing key gives a null list.
        cardList = (ArrayList<IccardBean>) getArguments().getSerializable(IC_LIST);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getListView().setEmptyLayoutListener(new EasyRecyclerView.EmptyLayoutListener() {
            @Override
            public void click() {
            }
        });
        // Drops the base class divider, so rows are separated only by their own layout.
        getListView().removeItemDecoration(getDividerDecoration());
    }

    @Override
    protected ListConfig getConfig() {
        // There is no start-up progress indicator because the data is already in memory, and the
        // no-more footer is off.
        return super.getConfig().setStartWithProgress(false).setNoMoreAble(false);
    }

    @Override
    protected RecyclerArrayAdapter buildListAdapter() {
        // Reads `cardList`, so this relies on `onCreate` having run first.
        return new ICListAdapter(getActivity(), cardList);
    }

    public static Fragment newInstance(ArrayList<IccardBean> cardList) {
        Fragment fragment = new ICListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(IC_LIST, cardList);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void listViewItemClick(int position) {

    }

}
