/*
 * Shows the task list for one area and lets the user mark a task as done. The list comes from an
 * EnvironmentListLoader, which addRefresh restarts. Tapping a row asks for confirmation and then
 * calls saveEvnJob, which sends the job id, the community and area ids and the last known location
 * through EnvironmentModel, then reloads the list. Location comes from LocationManager:
 * onCreateView requests the fine-location permission and starts location, and updateLocation
 * receives a GeoBean over the Otto bus and stops location. onDestroy cancels pending saves, leaves
 * the bus and stops location.
 */
package com.quamevel.ui.environmentmanagement;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.Loader;
import android.support.v7.app.AlertDialog;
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
import com.quamevel.model.service.ServiceResponse;
import com.quamevel.support.error.AppException;
import com.quamevel.support.lib.MyAsyncTask;
import com.quamevel.support.network.ApiResult;
import com.quamevel.support.utils.BusProvider;
import com.quamevel.support.utils.LocationManager;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.base.AbstractListFragment;
import com.quamevel.ui.common.ProgressFragment;
import com.quamevel.ui.environmentmanagement.viewModal.EnvironmentModel;
import com.quamevel.ui.loader.EnvironmentListLoader;
import com.squareup.otto.Subscribe;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

import rx.Subscription;
import rx.functions.Action0;
import rx.subscriptions.CompositeSubscription;

public class TaskCarryoutFragment extends AbstractListFragment<TaskListBean> implements EasyPermissions.PermissionCallbacks {
    /**
     * Created once in onCreateView and reused for every save; saveEvnJob shows it on subscribe and
     * dismisses it when the request ends.
     */
    ProgressFragment progressFragment;
    /**
     * Set by the row click and read later by the dialog's save, so it always holds the most
     * recently tapped task.
     */
    private int jobId;
    private String communityId;
    private String areaId;
    private final static int REQ = 0;
    // 权限申请码
    private final static int MY_PERMISSIONS_REQUEST = 0;
    /**
     * List model returned by getList; the adapter is built over its item list, and loader results
     * are added to it.
     */
    private TaskListBean bean = new TaskListBean();
    /**
     * Stays null until the first location event arrives; the save passes whatever value it holds
     * at that moment.
     */
    private GeoBean geoBean = null;
    /**
     * Collects save subscriptions so that onDestroy can drop them together.
     */
    private CompositeSubscription compositeSubscription = new CompositeSubscription();

    @Override
    public TaskListBean getList() {
        return bean;
    }

    /**
     * Both ids travel as fragment arguments under the keys that onCreateView reads, so the
     * fragment gets them back when Android recreates it.
     */
    public static Fragment newInstance(String areaId, String communityId) {
        Fragment fragment = new TaskCarryoutFragment();
        Bundle bundle = new Bundle();
        bundle.putString("area_id", areaId);
        bundle.putString("community_id", communityId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.listview_layout, container, false);
        buildListView(inflater, view);
        // Needed for updateLocation to receive GeoBean events; onDestroy removes this
        // registration.
        BusProvider.getInstance().register(this);
        progressFragment = ProgressFragment.newInstance();
        //权限判断
        if (getActivity() != null && !EasyPermissions.hasPermissions(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            // The user's answer comes back through onRequestPermissionsResult, which forwards it
            // to EasyPermissions.
            EasyPermissions.requestPermissions(this, "经纬度录入，需要您提供定位权限",
                    MY_PERMISSIONS_REQUEST, Manifest.permission.ACCESS_FINE_LOCATION);
        }
        // Starts right away without waiting for the permission answer; updateLocation or onDestroy
        // stops it.
        LocationManager.startLocation();
        // The ids are read before addRefresh because onCreateNewMsgLoader uses areaId when the
        // loader is built.
        areaId = getArguments().getString("area_id");
        communityId = getArguments().getString("community_id");
        addRefresh();
        return view;
    }

    private void addRefresh() {
        // restartLoader drops any earlier loader with id 1, so each call, including the one after
        // a successful save, runs a fresh query.
        getLoaderManager().restartLoader(1, null, msgAsyncTaskLoaderCallback);
    }

    @Override
    protected void buildListAdapter() {
        baseAdapter = new DailyTaskAdapter(getActivity(), bean.getItemList());
        getListView().setAdapter((DailyTaskAdapter) baseAdapter);
    }

    @Override
    protected void listViewItemClick(AdapterView l, View v, int position, long id) {
        // This local bean hides the list field of the same name and is only the tapped row.
        TaskBean bean = (TaskBean) l.getItemAtPosition(position);
        // Kept in a field because the dialog callback runs later and saveEvnJob takes no
        // arguments.
        jobId = bean.getJob_id();
        // The negative button has no listener, so tapping it only closes the dialog and nothing is
        // saved.
        new AlertDialog.Builder(getActivity()).setTitle("确定完成吗？").
                setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        saveEvnJob();
                    }
                }).
                setNegativeButton("取消", null)
                .show();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    @Override
    protected Loader<AsyncTaskLoaderResult<TaskListBean>> onCreateNewMsgLoader(int id, Bundle args) {
        // Only the area id is given to the loader; communityId is used only when saving.
        EnvironmentListLoader loader = new EnvironmentListLoader(getActivity(), "6");
        loader.setAreaId(areaId);
        return loader;
    }

    @Override
    protected void newMsgLoaderFailedCallback(AppException exception) {
        Utility.showToast(exception.getMessage());
    }

    @Override
    protected void newMsgLoaderSuccessCallback(TaskListBean date, Bundle args) {
        // New results go into the same bean that the adapter shows, so notifying the adapter
        // redraws the rows.
        getList().addNewData(date);
        getAdapter().notifyDataSetChanged();

    }

    /**
     * Older-page results are ignored, so only the newest load reaches the list.
     */
    @Override
    protected void oldMsgLoaderSuccessCallback(TaskListBean date) {

    }

    @Subscribe
    public void updateLocation(GeoBean geoBean) {
        this.geoBean = geoBean;
        // Location is stopped after the first fix, so the saved position is that fix unless
        // another event is posted later.
        LocationManager.stopLocation();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Routes the result to EasyPermissions, which calls back the empty onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribes any save still running, so its callbacks do not touch a destroyed fragment.
        compositeSubscription.clear();
        BusProvider.getInstance().unregister(this);
        LocationManager.stopLocation();
    }

    private void saveEvnJob() {
        // doOnSubscribe shows the progress dialog before the request, and doAfterTerminate hides
        // it once the request ends with either a result or an error.
        Subscription s = EnvironmentModel.getInstance().saveEvnJob(jobId, communityId, areaId, geoBean)
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (progressFragment != null) {
                            progressFragment.dismiss();
                        }
                    }
                })
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        progressFragment.show(getFragmentManager(), "");
                    }
                })
                .subscribe(new ServiceResponse<ApiResult>() {
                    @Override
                    public void onNext(ApiResult apiResult) {
                        // Reloads the list so the finished task shows the server's state, then
                        // shows the server's message.
                        addRefresh();
                        Utility.showToast(apiResult.getMsg());
                    }

                    @Override
                    public void onServiceError(int code, String msg) {
                        // Errors from the service are only shown as a toast, and the list is not
                        // reloaded.
                        Utility.showToast(msg);
                    }
                });
        compositeSubscription.add(s);
    }

    /**
     * Background version of the save through SaveJobDao. On AppException it stores the exception
     * and cancels itself, so onCancelled dismisses the dialog and shows the message; on success
     * onPostExecute shows any non-empty reply and reloads the list.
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
                // Reads two string parameters, so execute must be given at least two.
                SaveJobDao dao = new SaveJobDao(jobId, params[0], params[1], geoBean);
                return dao.save();
            } catch (AppException e) {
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
        protected void onPostExecute(String s) {
            if (progressFragment != null) {
                progressFragment.dismiss();
            }
            if (!TextUtils.isEmpty(s)) {
                Utility.showToast(s);
            }
            addRefresh();
        }
    }
}
