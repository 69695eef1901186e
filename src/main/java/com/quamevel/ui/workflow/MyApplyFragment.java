/*
 * Lists the current user's own workflow applications with pull-to-refresh, paging and keyword
 * search, built on BeamListFragment and MyApplyAdapter. onRefresh and onLoadMore both call
 * FlowModel.getMyApply with a map from getParamMap; they differ only in the offset and in which
 * base-class subscriber gets the page. buildListAdapter wires the row menu actions (progress,
 * delete, retract) and row taps (view or edit) to activities and server calls. When a delete or
 * retract succeeds, the fragment broadcasts bus events, shows the server's message and reloads.
 * The keyword field is shared by search and paging, so every page request uses the latest query.
 */
package com.quamevel.ui.workflow;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.quamevel.R;
import com.quamevel.bean.FlowBean;
import com.quamevel.model.FlowModel;
import com.quamevel.model.service.ServiceResponse;
import com.quamevel.support.lib.MenuClickListener;
import com.quamevel.support.lib.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.quamevel.support.network.ApiResult;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.BusProvider;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.base.BeamListFragment;
import com.quamevel.ui.base.ListConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.functions.Action0;

public class MyApplyFragment extends BeamListFragment<FlowBean> {

    /**
     * Request code for the edit screen; onActivityResult does not check it.
     */
    private static final int REQ_REFRESH = 0;
    /**
     * Sent as "k" on every list request; an empty string applies no filter.
     */
    private String keyword = "";
    private ProgressDialog progressDialog;

    public static Fragment newInstance() {
        return new MyApplyFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Loads the first page as soon as the fragment is created, without waiting for a pull.
        onRefresh();
    }

    @Override
    protected void listViewItemClick(int position) {

    }

    @Override
    protected ListConfig getConfig() {
        // Pull-to-refresh and load-more are on; the no-more footer is off.
        return super.getConfig()
                .setRefreshAble(true)
                .setLoadmoreAble(true)
                .setNoMoreAble(false);
    }

    @Override
    protected RecyclerArrayAdapter buildListAdapter() {
        final MyApplyAdapter adapter = new MyApplyAdapter(getActivity());
        adapter.setMenuClickListener(new MenuClickListener() {
            @Override
            public void menuClick(String tag, int position) {
                // The position comes from the button tag set when the row was bound.
                FlowBean bean = adapter.getItem(position);
                if (tag.equals("进度")) {
                    // Progress opens in mode 0 for this instance; it is a plain startActivity, so
                    // nothing reloads on return.
                    startActivity(FlowProgressActivity.newIntent(0, bean.getFlow_instance_index_id()));
                } else if (tag.equals("删除")) {
                    showProgressDialog(getString(R.string.dealing));
                    // Delete sends the same appid and session as the list requests, plus the
                    // instance id.
                    Map<String, String> map = new HashMap<>();
                    map.put("appid", "YOUR_APP_ID");
                    map.put("session_id", SettingUtility.getSessionId());
                    map.put("flow_instance_index_id", bean.getFlow_instance_index_id());
                    FlowModel.getInstance().delFlow(map)
                            .doAfterTerminate(new Action0() {
                                @Override
                                public void call() {
                                    // Closes the dialog after success or error alike.
                                    dismissDialog();
                                }
                            })
                            .subscribe(new ServiceResponse<ApiResult>() {
                                @Override
                                public void onNext(ApiResult response) {
                                    // The home counts and to-do list are told to reload, as
                                    // after any other workflow change.
                                    BusProvider.getInstance().post("0");
                                    BusProvider.getInstance().post("1");
                                    BusProvider.getInstance().post("2");
                                    Utility.showToast(response.getMsg());
                                    // Reloads from offset 0 so that the removed row disappears.
                                    onRefresh();
                                }
                            });
                } else if (tag.equals("撤回")) {
                    showProgressDialog(getString(R.string.dealing));
                    // Retract passes the instance id and the source "myapply"; on success it
                    // broadcasts, shows the toast and reloads just as delete does.
                    FlowModel.getInstance().retractFlow(bean.getFlow_instance_index_id(), "myapply")
                            .doAfterTerminate(new Action0() {
                                @Override
                                public void call() {
                                    dismissDialog();
                                }
                            })
                            .subscribe(new ServiceResponse<ApiResult>() {
                                @Override
                                public void onNext(ApiResult response) {
                                    BusProvider.getInstance().post("0");
                                    BusProvider.getInstance().post("1");
                                    BusProvider.getInstance().post("2");
                                    Utility.showToast(response.getMsg());
                                    onRefresh();
                                }
                            });
                }
            }
        });

        adapter.setOnItemTouchListener(new MyApplyAdapter.OnItemTouchListener() {
            @Override
            public void onItemTouchListener(int position, View view) {
                // Negative positions come from rows that are no longer bound, and they are
                // ignored.
                if(position < 0) {
                    return;
                }
                FlowBean bean = ((MyApplyAdapter) getAdapter()).getItem(position);
                ArrayList<String> list = bean.getAction();
                // View takes precedence, so a bean that lists both view and edit opens read-only.
                if (list.contains("view")) {
                    if (bean.getFlow_status().contains("未审阅")) {
                        // Only the local bean changes and its row is redrawn, so the row looks
                        // handled until the next refresh brings the server's status.
                        bean.setFlow_status("已办理");
                        getAdapter().notifyItemChanged(position);
                    }
                    startActivity(FlowSendActivity.newIntent(FlowSendActivity.FLOW_VIEW,
                            getString(R.string.my_apply),
                            bean.getFlow_instance_index_id(), bean.getTpl_define_id(),
                            bean.getFlow_path_index_id(), String.valueOf(bean.getCurrent_stepid())));
                } else if (list.contains("edit")) {
                    // Edit is started for a result, so returning RESULT_OK from FlowSendActivity
                    // reloads the list.
                    startActivityForResult(FlowSendActivity.newIntent(FlowSendActivity.FLOW_EDIT,
                            getString(R.string.my_apply),
                            bean.getFlow_instance_index_id(), bean.getTpl_define_id(),
                            bean.getFlow_path_index_id(), String.valueOf(bean.getCurrent_stepid())), REQ_REFRESH);
                } else {
                    // When neither view nor edit is listed, the user only gets a toast.
                    Utility.showToast("您没有操作该流程的权限");
                }
            }
        });
        return adapter;
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        super.onRefresh();
        // Always fetches from offset 0 with the current keyword; unsafeSubscribe hands the base
        // list's refresh subscriber to the stream without RxJava's SafeSubscriber wrapping.
        FlowModel.getInstance().getMyApply(getParamMap(0))
                .unsafeSubscribe(getRefreshSubscriber());
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // The offset is the number of rows already shown: with 40 loaded, this asks for location
        // 40 and count 20.
        FlowModel.getInstance().getMyApply(getParamMap(getAdapter().getCount()))
                .unsafeSubscribe(getMoreSubscriber());
    }

    @NonNull
    private Map<String, String> getParamMap(int offset) {
        Map<String, String> map = new HashMap<>();
        map.put("appid", "YOUR_APP_ID");
        map.put("session_id", SettingUtility.getSessionId());
        map.put("k", keyword);
        map.put("location", offset + "");
        // The page size is fixed at 20; onLoadMore advances by the row count, not by pages.
        map.put("count", "20");
        return map;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any OK result, whatever the request code, triggers a full reload.
        if (resultCode == Activity.RESULT_OK) {
            onRefresh();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.search_actions, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.setBackgroundResource(R.drawable.search_background);
        searchView.setQueryHint("请输入搜索条件");
        searchView.setQueryRefinementEnabled(true);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting a query replaces the keyword and reloads from the first page.
                keyword = query;
                onRefresh();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Clearing the box resets the filter at once; other edits wait until the query is
                // submitted.
                if (newText.equals("")) {
                    keyword = "";
                    onRefresh();
                }
                return true;
            }
        });
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    protected void showProgressDialog(String msg) {
        // One dialog is created on first use and reused after that; its message is set only then,
        // so later calls show the first message again.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(msg);
        }
        progressDialog.show();
    }

    @Override
    protected void dismissDialog() {
        if (progressDialog != null) {
            // The instance is kept rather than cleared, so the next showProgressDialog reuses it.
            progressDialog.dismiss();
        }
    }
}
