/*
 * Records one inspection visit. onCreate starts location and GetTaskTask, which loads the site's
 * tasks and routes for the scanned param and fills the screen through showInspection. The user can
 * change the route and mark each task row normal or give a remark. The sure menu item calls
 * submit, which turns the rows into JSON in buildParam and sends them with SaveResultTask. The
 * first location fix from the event bus is kept in geoBean and sent with the result. The screen
 * closes after a failed load or after any completed save.
 */
package com.quamevel.ui.dailyinspection;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.bean.GeoBean;
import com.quamevel.bean.InspectionBean;
import com.quamevel.bean.InspectionRouteBean;
import com.quamevel.bean.InspectionTaskBean;
import com.quamevel.dao.dailyinspection.GetInspectionScanDao;
import com.quamevel.dao.dailyinspection.InspectionSaveResultDao;
import com.quamevel.support.error.AppException;
import com.quamevel.support.lib.MyAsyncTask;
import com.quamevel.support.utils.BusProvider;
import com.quamevel.support.utils.LocationManager;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.base.AbstractAppActivity;
import com.squareup.otto.Subscribe;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 巡检扫描结果: opened by OldInspectOneState with the scanned text in "param". Loads the site's
 * tasks and the user's routes through it, lets the user mark each task and saves the result for
 * the chosen route.
 */
public class InspectionScanResultActivity extends AbstractAppActivity {

    private RelativeLayout loadingLayout;
    private TextView siteText;
    private TextView routeText;
    private LinearLayout taskLayout;

    /**
     * Set by showInspection; it stays null until the load succeeds, and while null chooseRoute and
     * submit do nothing.
     */
    private InspectionBean inspectionBean;
    /**
     * The route the result is saved under; showInspection preselects the first one.
     */
    private InspectionRouteBean routeBean;
    /**
     * Latest location fix from updateLocation; null until one arrives, and passed to
     * InspectionSaveResultDao as it is.
     */
    private GeoBean geoBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.orders_inspection_scan_result_layout);
        buildCustomActionBar("巡检登记");
        loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);
        siteText = (TextView) findViewById(R.id.site_name_text);
        routeText = (TextView) findViewById(R.id.inspection_route_text);
        taskLayout = (LinearLayout) findViewById(R.id.layout);
        findViewById(R.id.inspection_route_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseRoute();
            }
        });

        // Registered here and unregistered in onDestroy, so location events reach updateLocation
        // only while the activity lives.
        BusProvider.getInstance().register(this);
        LocationManager.startLocation();
        new GetTaskTask().execute(getIntent().getStringExtra("param"));
    }

    /**
     * Keeps the fix and stops further location updates after it.
     */
    @Subscribe
    public void updateLocation(GeoBean geoBean) {
        this.geoBean = geoBean;
        LocationManager.stopLocation();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.task_search_actions, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.sure:
                submit();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void chooseRoute() {
        // Does nothing until the site is loaded, or when the site has no routes.
        if (inspectionBean == null || inspectionBean.getRoute_list() == null || inspectionBean.getRoute_list().isEmpty()) {
            return;
        }
        final List<InspectionRouteBean> routes = inspectionBean.getRoute_list();
        String[] names = new String[routes.size()];
        for (int i = 0; i < routes.size(); i++) {
            names[i] = routes.get(i).getRoute_name();
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.please_choose_route)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is an index into routes, since names was built in the same order.
                        setRoute(routes.get(which));
                    }
                })
                .show();
    }

    private void setRoute(InspectionRouteBean bean) {
        routeBean = bean;
        routeText.setText(bean.getRoute_name());
    }

    private void showInspection(InspectionBean bean) {
        inspectionBean = bean;
        siteText.setText(bean.getSite_name());
        // Preselects the first route, so submit works without the user opening the chooser.
        if (bean.getRoute_list() != null && !bean.getRoute_list().isEmpty()) {
            setRoute(bean.getRoute_list().get(0));
        }
        taskLayout.removeAllViews();
        List<InspectionTaskBean> tasks = bean.getTask_list();
        if (tasks == null) {
            return;
        }
        // One row per task, in list order; buildParam finds a task's row by the same index.
        for (InspectionTaskBean task : tasks) {
            View row = getLayoutInflater().inflate(R.layout.orders_inspection_scan_task_item, taskLayout, false);
            ((TextView) row.findViewById(R.id.task_name_text)).setText(task.getTask_name());
            taskLayout.addView(row);
        }
    }

    /**
     * Builds the param, one {task_id, status, remark} per task; status 0 is no anomaly, as the
     * record detail reads it. An anomaly needs a remark.
     */
    private String buildParam() throws JSONException {
        JSONArray array = new JSONArray();
        List<InspectionTaskBean> tasks = inspectionBean.getTask_list();
        // Row i belongs to task i, as added by showInspection; the null check lets a site without
        // tasks send the empty array "[]".
        for (int i = 0; tasks != null && i < tasks.size(); i++) {
            View row = taskLayout.getChildAt(i);
            InspectionTaskBean task = tasks.get(i);
            // A ticked normal box gives status 0, anything else 1; a row with status 1 and remark
            // "leak" becomes {"task_id":…,"status":1,"remark":"leak"}.
            task.setStatus(((CheckBox) row.findViewById(R.id.normal_check)).isChecked() ? 0 : 1);
            task.setRemark(((EditText) row.findViewById(R.id.remark_edit)).getText().toString());
            if (task.getStatus() != 0 && TextUtils.isEmpty(task.getRemark())) {
                Utility.showToast(R.string.entry_asnormal);
                // null tells submit to send nothing; tasks before this row already hold their new
                // status and remark.
                return null;
            }
            JSONObject object = new JSONObject();
            object.put("task_id", task.getTask_id());
            object.put("status", task.getStatus());
            object.put("remark", task.getRemark());
            array.put(object);
        }
        return array.toString();
    }

    private void submit() {
        if (inspectionBean == null) {
            return;
        }
        // Only reached when the site has no routes, since showInspection preselects one otherwise.
        if (routeBean == null) {
            Utility.showToast(R.string.please_choose_route);
            return;
        }
        try {
            String param = buildParam();
            if (param != null) {
                new SaveResultTask().execute(param);
            }
        } catch (JSONException e) {
            Utility.showToast(e.getMessage());
        }
    }

    private class GetTaskTask extends MyAsyncTask<String, Void, InspectionBean> {
        /**
         * Set on the background thread when the dao fails, then shown by onCancelled.
         */
        AppException e;

        @Override
        protected void onPreExecute() {
            loadingLayout.setVisibility(View.VISIBLE);
        }

        @Override
        protected InspectionBean doInBackground(String... params) {
            try {
                return new GetInspectionScanDao(params[0]).get();
            } catch (AppException e) {
                this.e = e;
                cancel(true);
            }
            return null;
        }

        @Override
        protected void onCancelled() {
            loadingLayout.setVisibility(View.GONE);
            if (e != null) {
                Utility.showToast(e.getMessage());
            }
            // Without a site there is nothing to fill in, so the screen closes after a failed
            // load.
            finish();
        }

        @Override
        protected void onPostExecute(InspectionBean result) {
            loadingLayout.setVisibility(View.GONE);
            if (result != null) {
                showInspection(result);
            }
        }
    }

    private class SaveResultTask extends MyAsyncTask<String, Void, String> {
        AppException e;

        @Override
        protected void onPreExecute() {
            loadingLayout.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // routeBean and geoBean are read when the task runs, on the background thread.
                return new InspectionSaveResultDao(routeBean.getRoute_id(), routeBean.getRoute_site_id(), geoBean, params[0]).save();
            } catch (AppException e) {
                this.e = e;
                cancel(true);
            }
            return null;
        }

        /**
         * A failed save keeps the screen open with the user's input, so sure can be pressed again.
         */
        @Override
        protected void onCancelled() {
            loadingLayout.setVisibility(View.GONE);
            if (e != null) {
                Utility.showToast(e.getMessage());
            }
        }

        @Override
        protected void onPostExecute(String result) {
            loadingLayout.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(result)) {
                Utility.showToast(result);
            }
            // Closes whether or not the server returned a message.
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Also stops location, in case no fix arrived before leaving.
        BusProvider.getInstance().unregister(this);
        LocationManager.stopLocation();
        super.onDestroy();
    }
}
