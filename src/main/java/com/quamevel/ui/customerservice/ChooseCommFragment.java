/*
 * Paged list screen that loads ResourceTypeBean items from HouseModel and lets the user pick one.
 * The pick goes back to the hosting activity as RESULT_OK with rid and comm_name extras, and then
 * the activity finishes. The base list fragment drives refresh and load more, and each builds a
 * request from getParamMap with a different offset and feeds its matching subscriber. Views are
 * bound in onCreateView, and onViewCreated sets up the toolbar and swipe helper and then requests
 * the first page.
 */
package com.quamevel.ui.customerservice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import atownsend.swipeopenhelper.SwipeOpenItemTouchHelper;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quamevel.R;
import com.quamevel.bean.ResourceTypeBean;
import com.quamevel.model.HouseModel;
import com.quamevel.support.lib.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.ui.base.BeamListFragment;
import com.quamevel.ui.base.ListConfig;

import java.util.HashMap;

public class ChooseCommFragment extends BeamListFragment<ResourceTypeBean> {
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;

    private String cid;
    private String gid;
    private String bid;
    private String uid;

    private static final int REQ = 0;

    public ChooseCommFragment() {
    }

    public static Fragment newInstance() {
        ChooseCommFragment fragment = new ChooseCommFragment();

        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    private void initToolBar(String title) {
        // The toolbar lives in the activity's layout, not this fragment's, so it is looked up
        // through getActivity; toolbarTitle must already be bound by onCreateView.
        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.tool_bar);
        toolbarTitle.setText(title);
        toolbar.setNavigationIcon(R.drawable.ic_toolbar_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    @Override
    protected ListConfig getConfig() {
        // Enables pull to refresh and load more but turns off the no-more footer.
        return super.getConfig().setRefreshAble(true).setLoadmoreAble(true).setNoMoreAble(false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initToolBar("选择房产项目");

        // 48 = START | END swipe directions
        SwipeOpenItemTouchHelper touchHelper = new SwipeOpenItemTouchHelper(
                new SwipeOpenItemTouchHelper.SimpleCallback(48));
        touchHelper.attachToRecyclerView(getListView().getRecyclerView());
        // Keeps rows whose swipeable view has zero size from being swiped.
        touchHelper.setPreventZeroSizeViewSwipes(true);

        // Requests the first page as soon as the list exists, without waiting for a pull.
        onRefresh();
    }

    @Override
    protected RecyclerArrayAdapter buildListAdapter() {
        return new ChooseCommAdapter(getActivity());
    }

    @Override
    protected void listViewItemClick(int position) {
        // position indexes the adapter's items; appending "" turns rid and name into strings for
        // the extras.
        ResourceTypeBean bean = (ResourceTypeBean)getAdapter().getItem(position);
        Intent intent = new Intent();
        intent.putExtra("rid", bean.getRid() + "");
        intent.putExtra("comm_name", bean.getName() + "");
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        HouseModel.getInstance().getHouseResourceV3(getParamMap(0))
                .unsafeSubscribe(getRefreshSubscriber());
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // The offset is the number of rows already loaded, so with 20 rows shown the request asks
        // from location 20 for the next 20.
        HouseModel.getInstance().getHouseResourceV3(getParamMap(getAdapter().getCount()))
                .unsafeSubscribe(getMoreSubscriber());
    }

    @NonNull
    private HashMap<String, String> getParamMap(int offset) {
        HashMap<String, String> params = new HashMap<>();
        params.put("appid", "YOUR_APP_ID");
        params.put("session_id", SettingUtility.getSessionId());
        params.put("cid", cid);
        params.put("gid", gid);
        params.put("bid", bid);
        params.put("uid", uid);
        // location is the starting offset and count the page size; onRefresh passes 0, so a
        // refresh always starts from the first row.
        params.put("location", offset + "");
        params.put("count", "20");
        return params;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any OK result from a launched screen reloads the list from the start; other results are
        // ignored.
        if(resultCode == Activity.RESULT_OK)
            onRefresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding here, before onViewCreated, is what lets initToolBar use toolbarTitle.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound view, so toolbarTitle stays null until the view is created again.
        ButterKnife.unbind(this);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_to_service;
    }


}
