/*
 * Lists daily tasks from EnvironmentListLoader with type "1" and handles a tap on a task. A task
 * whose source_type is 3 opens RectificationDetailActivity, and an OK result reloads the list; any
 * other task starts location updates and the scanner. With a connection, the scanned ids are
 * uploaded by SubmitDataTask together with the latest GeoBean received from the bus. Offline, the
 * tapped task is cached under "daily_task_offline" only if the scanned area matches its area_id,
 * and its job is then removed from the cached offline job list. The click stores jobId, area_id
 * and taskBean, and onActivityResult and SubmitDataTask later read them.
 */
package com.quamevel.ui.environmentmanagement;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.quamevel.R;
import com.quamevel.bean.GeoBean;
import com.quamevel.bean.TaskBean;
import com.quamevel.bean.TaskListBean;
import com.quamevel.bean.android.AsyncTaskLoaderResult;
import com.quamevel.dao.environment.SaveJobDao;
import com.quamevel.support.error.AppException;
import com.quamevel.support.lib.MyAsyncTask;
import com.quamevel.support.utils.BusProvider;
import com.quamevel.support.utils.LocationManager;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.base.AbstractListFragment;
import com.quamevel.ui.common.ProgressFragment;
import com.quamevel.ui.loader.EnvironmentListLoader;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.otto.Subscribe;
import com.zbar.lib.CaptureActivity;
import com.zbar.lib.state.JumpStateFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 日常任务
 */

public class DailyTaskFragment extends AbstractListFragment<TaskListBean> implements EasyPermissions.PermissionCallbacks {
    /**
     * REQ_0 is the request code for the rectification screen and REQ_1 the one for the scanner;
     * addRefresh also uses REQ_1 as its loader id.
     */
    private static final int REQ_0 = 0;
    private static final int REQ_1 = 1;
    private TaskListBean bean = new TaskListBean();
    /**
     * jobId and area_id are copied from the tapped task so the scan result can be matched against
     * it after the scanner returns.
     */
    private int jobId;
    private int area_id;
    private TaskBean taskBean;//点击的那个点
    /**
     * Reset to null at every scan start and set by updateLocation; SubmitDataTask sends whatever
     * value is here when it runs, which may still be null.
     */
    private GeoBean geoBean = null;//经纬度
    private static final int MY_PERMISSIONS_REQUEST = 0;

    @Override
    public TaskListBean getList() {
        return bean;
    }

    public static Fragment newInstance() {
        return new DailyTaskFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater
                .inflate(R.layout.listview_layout, container, false);
        // Asks for fine location only when it is not yet granted; the list is built whether or not
        // the user agrees.
        if (getActivity() != null && !EasyPermissions.hasPermissions(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            EasyPermissions.requestPermissions(this, "经纬度录入，需要您提供定位权限",
                    MY_PERMISSIONS_REQUEST, Manifest.permission.ACCESS_FINE_LOCATION);
        }
        // Pairs with the unregister in onDestroy, so location events reach updateLocation while
        // the fragment lives.
        BusProvider.getInstance().register(this);
        buildListView(inflater, view);
        addRefresh();
        return view;
    }

    @Subscribe
    public void updateLocation(GeoBean geoBean) {
        this.geoBean = geoBean;
        LocationManager.stopLocation();
    }

    private void addRefresh() {
        // restartLoader discards any previous loader with this id and starts a new one, so every
        // call fetches the list again.
        getLoaderManager().restartLoader(REQ_1, null,
                msgAsyncTaskLoaderCallback);
    }

    @Override
    protected void buildListAdapter() {
        baseAdapter = new DailyTaskAdapter(getActivity(), bean.getItemList());
        getListView().setAdapter((DailyTaskAdapter) baseAdapter);
    }

    @Override
    protected void listViewItemClick(AdapterView parent, View view, int position, long id) {
        TaskBean bean = (TaskBean) parent.getItemAtPosition(position);
        this.taskBean = bean;
        int source_type = bean.getSource_type();//3 是整改
        jobId = bean.getJob_id();
        area_id = bean.getArea_id();
        if (source_type == 3) {//整改
            Intent intent = RectificationDetailActivity
                    .newIntent(bean);
            startActivityForResult(intent, REQ_0);
        } else {
            // Clearing the old fix first means a location from an earlier scan is not submitted
            // with this one.
            geoBean = null;
            LocationManager.startLocation();
            startActivityForResult(CaptureActivity.newIntent(JumpStateFactory.EM, JumpStateFactory.THREESTATE),
                    REQ_1);// 计划
        }
    }

    @Override
    protected void newMsgLoaderFailedCallback(AppException exception) {
        Utility.showToast(exception.getMessage());
    }

    @Override
    protected Loader<AsyncTaskLoaderResult<TaskListBean>> onCreateNewMsgLoader(int id, Bundle args) {
        // Unlike DailyRecordFragment, no date or offset is set on this loader.
        return new EnvironmentListLoader(getActivity(), "1");
    }

    @Override
    protected void newMsgLoaderSuccessCallback(TaskListBean bean, Bundle args) {
        getList().addNewData(bean);
        ((DailyTaskAdapter) getAdapter()).notifyDataSetChanged();
    }

    /**
     * Left empty, so loading older pages adds nothing to this list.
     */
    @Override
    protected void oldMsgLoaderSuccessCallback(TaskListBean bean) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Any result other than RESULT_OK, including a cancelled scan, is ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQ_0:
                    addRefresh();
                    break;
                case REQ_1:
                    if (data == null) {
                        return;
                    }
                    //处理扫描结果
                    String community_id = data.getStringExtra("community_id");
                    String area_id = data.getStringExtra("area_id");
                    // When connected, the scanned ids go to the server as strings, and the offline
                    // branch below is skipped.
                    if (Utility.isConnected(getActivity())) {
                        new SubmitDataTask().execute(community_id, area_id);
                    } else {//离线模式
                        // A scan with no area_id or community_id, or a non-numeric one, is
                        // rejected here.
                        int scannedAreaId;
                        int scannedCommunityId;
                        try {
                            scannedAreaId = Integer.parseInt(area_id);
                            scannedCommunityId = Integer.parseInt(community_id);
                        } catch (NumberFormatException e) {
                            Utility.showToast("扫描结果无效");
                            return;
                        }
                        // The scanned area must equal the area of the task tapped before scanning.
                        if (scannedAreaId == this.area_id) {
                            if (taskBean != null) {//缓存数据
                                // The tapped bean itself is updated with the scanned ids and
                                // becomes the cached record.
                                taskBean.setCommunity_id(scannedCommunityId);
                                taskBean.setArea_id(scannedAreaId);
                                List<TaskBean> beanList = null;
                                String json = Utility.getCacheData("daily_task_offline");
                                // The cache key holds a JSON array of TaskBean; an empty or
                                // missing value starts a new one-element list.
                                if (TextUtils.isEmpty(json)) {//第一次缓存数据
                                    beanList = new ArrayList<>();
                                    beanList.add(taskBean);
                                } else {//已经缓存过 再次缓存
                                    Gson gson = new Gson();
                                    beanList = gson.fromJson(json, new TypeToken<ArrayList<TaskBean>>() {
                                    }.getType());
                                    //  先判断
                                    for (int i = 0; i < beanList.size(); i++) {
                                        TaskBean bean = beanList.get(i);
                                        // An earlier cached entry for the same job_id is dropped
                                        // before the new one is appended, so rescanning a task
                                        // replaces its entry instead of adding another.
                                        if (taskBean.getJob_id() == bean.getJob_id()) {//删除已存在的job_id
                                            beanList.remove(i);
                                        }
                                    }
                                    beanList.add(taskBean);
                                }
                                Gson gson = new Gson();
                                // Saved before the offline job list is edited, so the record
                                // persists even if that step returns early or fails.
                                Utility.saveCacheData("daily_task_offline", gson.toJson(beanList));
                                Utility.showToast("已保存到工作记录中，请在有网络的时候提交");
                                // This cache holds a response whose data.jobs_list is read as a
                                // string and parsed by Gson as a TaskBean array.
                                String json1 = Utility.getCacheData("/v1/environment/offline_data");
                                if (!TextUtils.isEmpty(json1)) {
                                    try {
                                        JSONObject response = new JSONObject(json1);
                                        JSONObject data1 = response.optJSONObject("data");
                                        String jobs_list = data1.optString("jobs_list");
                                        Gson gson1 = new Gson();
                                        ArrayList<TaskBean> tasks = gson1.fromJson(jobs_list, new TypeToken<ArrayList<TaskBean>>() {
                                        }.getType());
                                        // An empty or missing job list ends here without a list
                                        // refresh.
                                        if (tasks == null || tasks.isEmpty()) {
                                            return;
                                        }
                                        for (int i = 0; i < tasks.size(); i++) {
                                            TaskBean task = tasks.get(i);
                                            if (taskBean.getJob_id() == task.getJob_id()) {
                                                // The match is made by job_id, and the removal is
                                                // made by object reference.
                                                tasks.remove(task);
                                            }
                                        }
                                        // Written back as a JSON string, the same form that
                                        // optString reads above.
                                        data1.put("jobs_list",gson1.toJson(tasks));
                                        // The rewritten cache keeps only the "data" object; any
                                        // other top-level fields of the stored response are not
                                        // carried over.
                                        JSONObject offlineObject = new JSONObject();
                                        offlineObject.put("data",data1);
                                        Utility.saveCacheData("/v1/environment/offline_data",offlineObject.toString());
                                        // Reloads the list after the cached job list has changed.
                                        addRefresh();
                                    } catch (JSONException e) {
                                        Utility.showToast("更新缓存数据失败");
                                    }
                                }
                            }
                        } else {
                            Utility.showToast("您扫描的不是同一区域");
                        }

                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        // Only a permanent denial opens the settings dialog; an ordinary denial leaves the screen
        // as it is.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, list)) {
            new AppSettingsDialog.Builder(this, getString(R.string.rationale_ask_again))
                    .setTitle("权限请求")
                    .setPositiveButton(getString(R.string.setting))
                    .setNegativeButton(getString(R.string.cancel), null)
                    .build()
                    .show();
        }
    }

    /**
     * Uploads a scan for jobId on a background thread while a progress dialog is shown; params[0]
     * is community_id and params[1] is area_id.
     */
    private class SubmitDataTask extends MyAsyncTask<String, Void, String> {
        AppException e;
        ProgressFragment progressFragment;

        @Override
        protected void onPreExecute() {
            progressFragment = ProgressFragment.newInstance();
            progressFragment.show(getFragmentManager(), "");
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // geoBean is read at this moment, so a fix that arrives later is not included.
                String code = new SaveJobDao(jobId, params[0], params[1], geoBean).save();
                return code;
            } catch (AppException e) {
                this.e = e;
                // The stored exception is what onCancelled later shows to the user.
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
        protected void onPostExecute(String code) {
            if (progressFragment != null) {
                progressFragment.dismiss();
            }
            // A non-empty code returned by save is shown as a toast.
            if (!TextUtils.isEmpty(code)) {
                Utility.showToast(code);
            }
            // The list is reloaded after every upload that reaches this point.
            addRefresh();
            // After a successful online upload, any offline record cached for the same job
            // (matched by taskBean's job_id) is removed so it is not kept for a later submission.
            String json = Utility.getCacheData("daily_task_offline");
            if (!TextUtils.isEmpty(json)) {//缓存数据
                Gson gson = new Gson();
                List<TaskBean> beanList = gson.fromJson(json, new TypeToken<ArrayList<TaskBean>>() {
                }.getType());
                // 删除已存在的job_id
                for (int i = 0; i < beanList.size(); i++) {
                    TaskBean bean = beanList.get(i);
                    if (taskBean.getJob_id() == bean.getJob_id()) {
                        beanList.remove(i);
                    }
                }
                Gson gson1 = new Gson();
                Utility.saveCacheData("daily_task_offline", gson1.toJson(beanList));
            }


        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets EasyPermissions call onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering and stopping location stop location fixes from being delivered to this
        // fragment after it is destroyed.
        BusProvider.getInstance().unregister(this);
        LocationManager.stopLocation();
    }
}
