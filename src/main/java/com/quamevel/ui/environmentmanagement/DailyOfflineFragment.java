/*
 * Lists daily tasks cached as JSON under "daily_task_offline" and lets the user submit or delete
 * each one from a dialog. On creation it asks for fine location permission if it is missing,
 * registers on the event bus and starts location updates; the first location event is kept and
 * ends the updates. Submitting needs a network connection and runs SubmitDataTask, which saves the
 * job with that location in the background and, when it finishes without error, removes the task
 * from the list and the cache. Deleting does the same removal directly, and an adapter observer
 * switches the empty layout after each change.
 */
package com.quamevel.ui.environmentmanagement;

import android.Manifest;
import android.content.DialogInterface;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.bean.GeoBean;
import com.quamevel.bean.TaskBean;
import com.quamevel.dao.environment.SaveJobDao;
import com.quamevel.support.error.AppException;
import com.quamevel.support.lib.MyAsyncTask;
import com.quamevel.support.utils.BusProvider;
import com.quamevel.support.utils.LocationManager;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.common.ProgressFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.otto.Subscribe;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class DailyOfflineFragment extends Fragment implements EasyPermissions.PermissionCallbacks {

    /**
     * Option order must match the switch cases: 0 submits, 1 deletes, 2 only closes.
     */
    private String[] items = {"提交", "删除", "取消"};
    private ArrayList<TaskBean> taskList;
    private DailyTaskAdapter adapter;
    /**
     * Last tapped task, kept in a field because SubmitDataTask reads it again when it finishes.
     */
    private TaskBean taskBean;
    /**
     * Set just before SubmitDataTask starts and read by doInBackground.
     */
    private int jobId;
    /**
     * Stays null until a location event arrives, and is passed to the save as it stands at that
     * moment.
     */
    private GeoBean geoBean = null;

    private static final int MY_PERMISSIONS_REQUEST = 0;

    public static Fragment newInstance() {
        return new DailyOfflineFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.env_offline_layout, container, false);

        if (getActivity() != null) {
            // Asked only when the permission is not yet held; the answer comes back through
            // onRequestPermissionsResult below.
            if (!EasyPermissions.hasPermissions(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                EasyPermissions.requestPermissions(this, "经纬度录入，需要您提供定位权限", MY_PERMISSIONS_REQUEST,
                    Manifest.permission.ACCESS_FINE_LOCATION);
            }
        }

        // Registering before starting location lets updateLocation receive the fixes;
        // onDestroyView unregisters.
        BusProvider.getInstance().register(this);
        LocationManager.startLocation();

        final ListView listView = (ListView) view.findViewById(R.id.listView);
        final RelativeLayout emptyLayout = (RelativeLayout) view.findViewById(R.id.empty_layout);
        TextView desText = (TextView) view.findViewById(R.id.des_text);
        TextView suggessionText = (TextView) view.findViewById(R.id.suggession_text);
        desText.setText(R.string.no_submit_task);
        suggessionText.setText(R.string.when_you_have_no_submit_task_you_can_click_submit_or_delete);
        //先从缓存数据里面提出来
        String cacheData = Utility.getCacheData("daily_task_offline");
        Type listType = new TypeToken<ArrayList<TaskBean>>() {
        }.getType();
        // Null when nothing is cached, which the next check treats like an empty list.
        taskList = new Gson().fromJson(cacheData, listType);
        if (taskList == null || taskList.isEmpty()) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            adapter = new DailyTaskAdapter(getActivity(), taskList);
            // Fires after each notifyDataSetChanged, showing the empty layout once the last task
            // is submitted or deleted.
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    if (taskList.isEmpty()) {
                        emptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        emptyLayout.setVisibility(View.GONE);
                    }
                }
            });
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    taskBean = (TaskBean) parent.getItemAtPosition(position);
                    new AlertDialog.Builder(getActivity())
                        .setTitle("请选择操作项")
                        .setItems(items, new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case 0:
                                        // Offline, the task is kept and only a toast is shown.
                                        if (Utility.isConnected(getActivity())) {
                                            jobId = taskBean.getJob_id();
                                            int areaId = taskBean.getArea_id();
                                            int communityId = taskBean.getCommunity_id();
                                            // Community id goes first and area id second;
                                            // doInBackground passes params[0] and params[1] to the
                                            // save in that order.
                                            new SubmitDataTask().execute(communityId + "", areaId + "");
                                        } else {
                                            Utility.showToast("请在有网络的时候操作！");
                                        }
                                        break;
                                    case 1:
                                        taskList.remove(taskBean);
                                        // The cache is rewritten at once so the deleted task does
                                        // not come back on the next load.
                                        Utility.saveCacheData("daily_task_offline", new Gson().toJson(taskList));
                                        adapter.notifyDataSetChanged();
                                        break;
                                    case 2:
                                        break;
                                }
                            }
                        })
                        .show();
                }
            });
        }

        return view;
    }

    @Subscribe
    public void updateLocation(GeoBean geoBean) {
        this.geoBean = geoBean;
        LocationManager.stopLocation();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a permanent denial leads to the settings dialog; an ordinary denial is left alone.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this, getString(R.string.rationale_ask_again))
                .setTitle("权限请求")
                .setPositiveButton(getString(R.string.setting))
                .setNegativeButton(getString(R.string.cancel), null /* click listener */)
                .build()
                .show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onDestroyView() {
        // Mirrors the register call in onCreateView, so a recreated view does not register twice.
        BusProvider.getInstance().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops updates again for the case where no location event ever arrived to stop them.
        LocationManager.stopLocation();
    }

    /**
     * Shows a progress fragment, saves the job off the main thread, then either shows the error or
     * removes the submitted task.
     */
    private class SubmitDataTask extends MyAsyncTask<String, Void, String> {
        ProgressFragment progressFragment;
        AppException e;

        @Override
        protected void onPreExecute() {
            progressFragment = ProgressFragment.newInstance();
            progressFragment.show(getFragmentManager(), "");
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                return new SaveJobDao(jobId, params[0], params[1], geoBean).save();
            } catch (AppException e) {
                // The error is kept for onCancelled to show, and the task is cancelled instead of
                // returning a result.
                this.e = e;
                cancel(true);
            }
            return null;
        }

        @Override
        protected void onCancelled() {
            if (progressFragment != null) {
                progressFragment.dismiss();
            }
            if (e != null) {
                Utility.showToast(e.getMessage());
            }
        }

        @Override
        protected void onPostExecute(String str) {
            if (progressFragment != null) {
                progressFragment.dismiss();
            }
            // A success message is shown only when the save returned non-empty text.
            if (!TextUtils.isEmpty(str)) {
                Utility.showToast(str);
            }
            // Uses the taskBean field as it is at finish time, so the task tapped most recently is
            // the one removed from the list and cache.
            if (taskBean != null) {
                taskList.remove(taskBean);
                Utility.saveCacheData("daily_task_offline", new Gson().toJson(taskList));
                adapter.notifyDataSetChanged();
            }
        }
    }

}
