/*
 * Loads a list of property resources, lets the user drill down through it, and reports the chosen
 * path to other components. Tapping a row either finishes or moves one level deeper. In mode 1,
 * only type 1 and 2 rows go deeper: they are added to chooseList, the tree navigation is updated,
 * and pid, doortype and a reload are set. Any other finishing tap appends the row and posts the
 * whole chooseList on the event bus before closing the activity. The tree view's callbacks trim or
 * clear chooseList and reload. Each reload sends pid and doortype to houseModel.getResourceSel,
 * and showNewData copies the rows into list, which the tap handler indexes.
 */
package com.quamevel.ui.BluetoothSetting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quamevel.R;
import com.quamevel.bean.ResourceSelBean;
import com.quamevel.model.HouseModel;
import com.quamevel.support.lib.TreeView;
import com.quamevel.support.lib.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.BusProvider;
import com.quamevel.support.utils.ListUtils;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.base.BeamListFragment;
import com.quamevel.ui.base.ListConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class ProjectSelectFragment extends BeamListFragment<ResourceSelBean> {

    /**
     * Mode 0 finishes on any row tap. Mode 1 drills into type 1 and 2 rows. Any other value makes
     * row taps do nothing.
     */
    private int type = 0; //选择类型
    /**
     * Together with doortype 0, the value "0" asks for the top level, both on first load and after
     * resetNav.
     */
    private String pid = "0";
    private TreeView treeview;
    private int doortype = 0;
    private ProjectSelectViewAdapter adapter;
    private HouseModel houseModel = HouseModel.getInstance();
    /**
     * Holds the rows of the last non-empty load, so listViewItemClick can map a position to a
     * bean.
     */
    private ArrayList<ResourceSelBean> list = new ArrayList<>();
    /**
     * The path of tapped nodes, in the order they were tapped. The list itself is posted on the
     * bus, not a copy of it.
     */
    private ArrayList<ResourceSelBean> chooseList = new ArrayList<>();


    /**
     * onViewCreated unboxes the "type" argument, so the fragment needs the argument set here.
     */
    public static ProjectSelectFragment newInstance(int type) {
        ProjectSelectFragment fragment = new ProjectSelectFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(getActivity());
        type = (int) this.getArguments().get("type");
        initToolBar();
        initTreeView();
        // Registered before the first load and unregistered in onDestroy.
        BusProvider.getInstance().register(this);
        onRefresh();
    }

    @Override
    protected ListConfig getConfig() {
        // Only pull-to-refresh is enabled, so each level arrives in a single load with no paging.
        return super.getConfig().setRefreshAble(true).setLoadmoreAble(false).setNoMoreAble(false);
    }

    private void initToolBar() {
        // The toolbar is looked up in the host activity, so the activity layout must contain these
        // ids.
        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.project_select_tool_bar);
        TextView title = (TextView) toolbar.findViewById(R.id.project_select_toolbar_title);
        title.setText("房产项目选择");
        toolbar.setNavigationIcon(null);
        toolbar.setNavigationIcon(R.drawable.ic_toolbar_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
    }

    private void initTreeView() {
        treeview = (TreeView) getActivity().findViewById(R.id.project_select_treeview);
        treeview.setMainTitle("房产资源");
        treeview.setEventCallBack(new TreeView.CallBack() {
            @Override
            public void switchNav(Object node) {
                // Reloads only when chooseList holds more than one entry. Entries after the
                // tapped node are dropped from chooseList.
                if (chooseList.size() > 1) {
                    ResourceSelBean treeNode = (ResourceSelBean) node;
                    // Example: with chooseList [A, B, C], tapping A gives index 0, and B and C are
                    // removed. If the node is not in the list, index is -1 and nothing is removed,
                    // but pid is still changed.
                    int index = chooseList.indexOf(treeNode);
                    if (index >= 0)
                        chooseList.subList(index + 1, chooseList.size()).clear();
                    // The rid is used when it is non-zero; otherwise the cid is used.
                    // listViewItemClick applies the same rule.
                    if (treeNode.getRid() != 0)
                        pid = "" + treeNode.getRid();
                    else
                        pid = "" + treeNode.getCid();
                    doortype = 1;
                    onRefresh();
                }
            }

            @Override
            public void resetNav() {
                // An empty path means the top level is already shown, so nothing is reloaded.
                if (!ListUtils.isEmpty(chooseList)) {
                    pid = "0";
                    doortype = 0;
                    chooseList.clear();
                    onRefresh();
                }
            }

            @Override
            public String getName(Object node) {
                return ((ResourceSelBean) node).getResource_name();
            }
        });
    }

    @Override
    protected RecyclerArrayAdapter buildListAdapter() {
        adapter = new ProjectSelectViewAdapter(getActivity());
        // The adapter shows this confirm button only on type 2 rows. It finishes with that row as
        // the final pick, even though tapping the same row in mode 1 would drill into it.
        adapter.setProjectItembuttonClickListener(new ProjectSelectViewAdapter.ProjectItembuttonClickListener() {
            @Override
            public void clickButton(ResourceSelBean bean) {
                chooseList.add(bean);
                BusProvider.getInstance().post(chooseList);
                getActivity().finish();
            }
        });
        return adapter;
    }

    @Override
    protected void listViewItemClick(int position) {
        // The position must match list, which showNewData fills from the same data the adapter
        // shows.
        ResourceSelBean bean = list.get(position);
        if (type == 0) {
            chooseList.add(bean);
            BusProvider.getInstance().post(chooseList);
            getActivity().finish();
        } else if (type == 1) {
            if (bean.getType() == 1 || bean.getType() == 2) {
                // The bean is pushed onto the tree navigation before the reload, so the breadcrumb
                // matches the new level.
                treeview.notifyUpdateNav(bean); //类型， 1:项目 2:组团 3:楼栋  4:单元  5:房号
                if (bean.getRid() != 0)
                    pid = "" + bean.getRid();
                else
                    pid = "" + bean.getCid();
                doortype = 1;
                chooseList.add(bean);
                onRefresh();
            } else {
                chooseList.add(bean);
                BusProvider.getInstance().post(chooseList);
                getActivity().finish();
            }
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // The map step returns its input unchanged. Results go to the base class's refresh
        // subscriber, which ends up calling showNewData.
        Observable<List<ResourceSelBean>> observable = houseModel.getResourceSel(this.getParamMap(0))
                .map(new Func1<List<ResourceSelBean>, List<ResourceSelBean>>() {
                    @Override
                    public List<ResourceSelBean> call(List<ResourceSelBean> resourceSelBeen) {
                        return resourceSelBeen;
                    }
                });
        observable.unsafeSubscribe(getRefreshSubscriber());
    }

    @Override
    public void showNewData(List data) {
        super.showNewData(data);
        // An empty result is shown as an error only when the device is offline. Online, the empty
        // list is simply displayed.
        if ((data == null || data.size() <= 0) && !Utility.isConnected(getActivity())) {
            showError(new Throwable(""));
        }
        if (data != null && data.size() > 0) {
            getListView().scrollToPosition(0);
            list.clear();
            list.addAll(data);
        }
    }


    /**
     * Example: after drilling into a node with rid 12, the map holds pid "12" and door_type "1",
     * plus the appid and the stored session id.
     */
    private HashMap<String, String> getParamMap(int type) {
        HashMap<String, String> params = new HashMap<>();
        params.put("appid", "YOUR_APP_ID");
        params.put("session_id", SettingUtility.getSessionId());
        params.put("pid", pid);
        params.put("door_type", doortype + "");
        return params;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public int getLayout() {
        return R.layout.projectselect_layout;
    }
}
