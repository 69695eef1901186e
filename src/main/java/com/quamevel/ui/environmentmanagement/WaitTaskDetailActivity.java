/*
 * Records the result of one area check. onCreate either shows a held check at once or loads the
 * area's parts with GetDetailTask, from the server when connected and from the cached offline data
 * otherwise. Each part becomes a row with a pass box and a reason field; submit copies the rows
 * back into taskBean, stamps the check time, then sends the check with SubmitTask when connected
 * or stores it in the held-check cache. Held checks are identified by unix_checktime, so editing
 * one replaces its cache entry, and a successful send removes it.
 */
package com.quamevel.ui.environmentmanagement;

import android.content.Intent;
import android.os.Bundle;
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
import com.quamevel.bean.PartBean;
import com.quamevel.bean.TaskBean;
import com.quamevel.bean.TaskListBean;
import com.quamevel.dao.environment.CheckDetailDao;
import com.quamevel.dao.environment.RandomCheckDao;
import com.quamevel.dao.environment.SaveCheckDao;
import com.quamevel.dao.environment.SaveRandomCheckDao;
import com.quamevel.support.error.AppException;
import com.quamevel.support.lib.MyAsyncTask;
import com.quamevel.support.utils.BusProvider;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.support.utils.LocationManager;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.base.AbstractAppActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.otto.Subscribe;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 稽查详情: checks the parts of one area. Opened after a scan with the area_id and is_random
 * extras (a planned check or a random spot check), or with a held check ("taskBean") to edit it.
 * Online the results are saved at once; offline they are held in "wait_task_offline".
 */
public class WaitTaskDetailActivity extends AbstractAppActivity {

    /**
     * Cache entry holding a JSON list of held TaskBeans; read by loadHeldTasks and rewritten by
     * holdTask and by a successful send of a held check.
     */
    private static final String CACHE_KEY = "wait_task_offline";

    private RelativeLayout loadingLayout;
    private TextView nameText;
    private TextView contentText;
    private LinearLayout partLayout;

    /**
     * Kept as text for the daos and for matching offline entries; holdTask parses it into the
     * bean's int area id.
     */
    private String areaId;
    /**
     * Chooses the random-check daos and title; a held check with row id 0 counts as random.
     */
    private boolean isRandom;
    /**
     * The held check being edited, or null for a scanned area.
     */
    private TaskBean heldBean;
    /**
     * The check on screen, set by showTask; null until the detail loads, and while null submit
     * does nothing.
     */
    private TaskBean taskBean;
    private GeoBean geoBean;

    public static Intent newIntent(TaskBean taskBean) {
        Intent intent = new Intent(GlobalContext.getInstance(), WaitTaskDetailActivity.class);
        intent.putExtra("taskBean", taskBean);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.orders_wait_task_detail_layout);
        loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);
        nameText = (TextView) findViewById(R.id.name_text);
        contentText = (TextView) findViewById(R.id.content_text);
        partLayout = (LinearLayout) findViewById(R.id.layout);

        heldBean = (TaskBean) getIntent().getSerializableExtra("taskBean");
        areaId = getIntent().getStringExtra("area_id");
        isRandom = getIntent().getBooleanExtra("is_random", false);
        if (heldBean != null) {
            // A held check overrides the extras: its own area id is used, and row id 0, which
            // holdTask sets for random checks, restores the random mode.
            areaId = heldBean.getArea_id() + "";
            isRandom = heldBean.getRow_id() == 0;
        }
        buildCustomActionBar(isRandom ? "随机抽查" : "稽查详情");

        BusProvider.getInstance().register(this);
        LocationManager.startLocation();

        if (heldBean != null) {
            // A held check already carries its parts and answers, so no load is needed.
            showTask(heldBean);
        } else {
            new GetDetailTask().execute(areaId);
        }
    }

    /**
     * Keeps the first fix and stops updates; geoBean stays null if none arrives before submit.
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

    private void showTask(TaskBean bean) {
        taskBean = bean;
        nameText.setText(bean.getName());
        contentText.setText(bean.getContent());
        // Rows are rebuilt from scratch, and their order follows parts, which readParts relies on.
        partLayout.removeAllViews();
        ArrayList<PartBean> parts = bean.getParts();
        if (parts == null) {
            return;
        }
        for (PartBean part : parts) {
            View row = getLayoutInflater().inflate(R.layout.orders_wait_task_part_item, partLayout, false);
            ((TextView) row.findViewById(R.id.name_text)).setText(part.getName());
            // is_ok 0 means the part passed, as in the check record detail.
            ((CheckBox) row.findViewById(R.id.ok_check)).setChecked(part.getIs_ok() == 0);
            ((EditText) row.findViewById(R.id.results_edit)).setText(part.getResults());
            partLayout.addView(row);
        }
    }

    /**
     * Copies the rows into the parts; a failed part needs its reason. Returns false when one is
     * missing.
     */
    private boolean readParts() {
        ArrayList<PartBean> parts = taskBean.getParts();
        if (parts == null) {
            return true;
        }
        for (int i = 0; i < parts.size(); i++) {
            // Row i is part i, as laid out by showTask.
            View row = partLayout.getChildAt(i);
            PartBean part = parts.get(i);
            // A ticked box stores is_ok 0; an unticked box with reason "cracked" makes the part
            // is_ok 1 with results "cracked".
            part.setIs_ok(((CheckBox) row.findViewById(R.id.ok_check)).isChecked() ? 0 : 1);
            part.setResults(((EditText) row.findViewById(R.id.results_edit)).getText().toString());
            if (part.getIs_ok() != 0 && TextUtils.isEmpty(part.getResults())) {
                // Stops at the first failed part without a reason; parts before it already hold
                // the new values.
                Utility.showToast("请填写" + part.getName() + "不合格的原因");
                return false;
            }
        }
        return true;
    }

    private void submit() {
        if (taskBean == null || !readParts()) {
            return;
        }
        // The check time is the moment of the first submit, kept when a held check is edited.
        if (TextUtils.isEmpty(taskBean.getCheck_time())) {
            // check_time is whole seconds as text, so 1,234,567 ms gives "1234"; checktime is the
            // same moment in local yyyy-MM-dd HH:mm form.
            taskBean.setCheck_time(System.currentTimeMillis() / 1000L + "");
            taskBean.setChecktime(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        }
        // Offline the check is held, and the screen closes with RESULT_OK just as after a send.
        if (Utility.isConnected(this)) {
            new SubmitTask().execute();
        } else {
            holdTask();
            Utility.showToast("已保存到稽查记录的未完成中，请在有网络的时候提交");
            setResult(RESULT_OK);
            finish();
        }
    }

    private List<TaskBean> loadHeldTasks() {
        Type type = new TypeToken<ArrayList<TaskBean>>() {
        }.getType();
        // A cache that parses to null gives an empty list, so callers can add to it.
        List<TaskBean> list = new Gson().fromJson(Utility.getCacheData(CACHE_KEY), type);
        return list == null ? new ArrayList<TaskBean>() : list;
    }

    /**
     * Drops the edited held check from the cache list; held checks are told apart by their
     * unix_checktime.
     */
    private List<TaskBean> removeHeldTask(List<TaskBean> list) {
        if (heldBean != null) {
            // Walks backwards so removing an entry does not skip the next one; every entry with
            // the same unix_checktime is removed, and for a new check, with heldBean null, nothing
            // is.
            for (int i = list.size() - 1; i >= 0; i--) {
                if (list.get(i).getUnix_checktime() == heldBean.getUnix_checktime()) {
                    list.remove(i);
                }
            }
        }
        return list;
    }

    private void holdTask() {
        // A new check gets the current time in milliseconds as its identity in the held list. An
        // edited one keeps its stamp, so removeHeldTask below finds and replaces it: with the
        // cache [A, B] and B edited, the result is [A, B'].
        if (heldBean == null) {
            taskBean.setUnix_checktime(System.currentTimeMillis());
            taskBean.setArea_id(Integer.valueOf(areaId));
            if (isRandom) {
                // A held check with row id 0 is sent as a random check.
                taskBean.setRow_id(0);
            }
        }
        List<TaskBean> list = removeHeldTask(loadHeldTasks());
        list.add(taskBean);
        Utility.saveCacheData(CACHE_KEY, new Gson().toJson(list));
        // A planned check is also dropped, by its row id, from the cached pending checks_list.
        if (!isRandom) {
            removeFromOfflineChecks(taskBean.getRow_id());
        }
    }

    /**
     * A held check leaves the cached pending list, as a held job leaves jobs_list.
     */
    private void removeFromOfflineChecks(int rowId) {
        // The same offline data cache that GetDetailTask reads when not connected.
        String cacheString = Utility.getCacheData("/v1/environment/offline_data");
        if (TextUtils.isEmpty(cacheString)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(cacheString);
            JSONObject dataObject = jsonObject.optJSONObject("data");
            if (dataObject == null) {
                return;
            }
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<TaskBean>>() {
            }.getType();
            // optString gives the text of checks_list whether it holds an array or a string; the
            // list is written back as a JSON string, which this method and GetDetailTask both read
            // the same way.
            ArrayList<TaskBean> checks = gson.fromJson(dataObject.optString("checks_list"), type);
            if (checks != null) {
                // Every check with the row id is removed, walking backwards so removals skip
                // nothing.
                for (int i = checks.size() - 1; i >= 0; i--) {
                    if (checks.get(i).getRow_id() == rowId) {
                        checks.remove(i);
                    }
                }
                dataObject.put("checks_list", gson.toJson(checks));
                Utility.saveCacheData("/v1/environment/offline_data", jsonObject.toString());
            }
        } catch (JSONException e) {
            // Unparsable cache text leaves the cache as it was.
            Utility.showToast("更新缓存数据失败");
        }
    }

    /**
     * Online the detail comes from CheckDetailDao, or RandomCheckDao for a random check, whose
     * tasks' parts are joined into one. Offline it is the area's entry in the cached offline data.
     */
    private class GetDetailTask extends MyAsyncTask<String, Void, TaskBean> {
        /**
         * Any exception, including JSON and parse errors on the offline path, is kept for
         * onCancelled to show.
         */
        Exception e;

        @Override
        protected void onPreExecute() {
            loadingLayout.setVisibility(View.VISIBLE);
        }

        @Override
        protected TaskBean doInBackground(String... params) {
            try {
                if (Utility.isConnected(WaitTaskDetailActivity.this)) {
                    if (!isRandom) {
                        return new CheckDetailDao(params[0]).get();
                    }
                    TaskListBean listBean = new RandomCheckDao(params[0]).get();
                    if (listBean == null || listBean.getSize() == 0) {
                        throw new AppException("该区域没有可抽查的内容");
                    }
                    // The first task keeps its own fields and collects every later task's parts:
                    // parts [p1], [p2, p3] and none give [p1, p2, p3].
                    TaskBean first = listBean.getItem(0);
                    for (int i = 1; i < listBean.getSize(); i++) {
                        ArrayList<PartBean> parts = listBean.getItem(i).getParts();
                        if (parts != null) {
                            if (first.getParts() == null) {
                                first.setParts(new ArrayList<PartBean>());
                            }
                            first.getParts().addAll(parts);
                        }
                    }
                    return first;
                } else {
                    String cacheString = Utility.getCacheData("/v1/environment/offline_data");
                    if (!TextUtils.isEmpty(cacheString)) {
                        // A cache without a data object searches an empty object and ends in the
                        // AppException below.
                        JSONObject dataObject = new JSONObject(cacheString).optJSONObject("data");
                        if (dataObject == null) {
                            dataObject = new JSONObject();
                        }
                        Type type = new TypeToken<ArrayList<TaskBean>>() {
                        }.getType();
                        // The details are in check_info; the pending list checks_list is the
                        // fallback.
                        for (String key : new String[]{"check_info", "checks_list"}) {
                            ArrayList<TaskBean> checks = new Gson().fromJson(dataObject.optString(key), type);
                            if (checks != null) {
                                for (TaskBean bean : checks) {
                                    // Compares as text, so "12" matches area 12 but "012" does
                                    // not; a match in check_info wins over one in checks_list.
                                    if (params[0].equals(bean.getArea_id() + "")) {
                                        return bean;
                                    }
                                }
                            }
                        }
                    }
                    // Reached when the cache is empty or has no entry for the area.
                    throw new AppException("离线数据中没有该区域的稽查内容，请在离线中重新下载环境管理的数据");
                }
            } catch (Exception e) {
                this.e = e;
                cancel(true);
            }
            return null;
        }

        /**
         * The screen stays open without a task, so sure does nothing until the user leaves.
         */
        @Override
        protected void onCancelled() {
            loadingLayout.setVisibility(View.GONE);
            if (e != null) {
                Utility.showToast(e.getMessage());
            }
        }

        @Override
        protected void onPostExecute(TaskBean result) {
            loadingLayout.setVisibility(View.GONE);
            if (result != null) {
                showTask(result);
            }
        }
    }

    /**
     * Saves by row with SaveCheckDao, or by area with SaveRandomCheckDao for a random check. The
     * results are the parts as JSON.
     */
    private class SubmitTask extends MyAsyncTask<Void, Void, String> {
        AppException e;

        @Override
        protected void onPreExecute() {
            loadingLayout.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(Void... params) {
            // The parts, with the pass flags and reasons set by readParts, as a JSON array.
            String results = new Gson().toJson(taskBean.getParts());
            try {
                if (isRandom) {
                    return new SaveRandomCheckDao(areaId, taskBean.getCommunity_id(), taskBean.getCheck_time(), results, geoBean).save();
                } else {
                    return new SaveCheckDao(taskBean.getRow_id(), results, taskBean.getCheck_time(), geoBean).save();
                }
            } catch (AppException e) {
                this.e = e;
                cancel(true);
            }
            return null;
        }

        /**
         * A failed send keeps the screen and its answers, and the check is not held, so sure can
         * be pressed again.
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
            // An edited held check has now been sent, so it leaves the held list.
            if (heldBean != null) {
                Utility.saveCacheData(CACHE_KEY, new Gson().toJson(removeHeldTask(loadHeldTasks())));
            }
            // RESULT_OK is returned here as on the offline path.
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters from the bus and stops location even if no fix arrived.
        BusProvider.getInstance().unregister(this);
        LocationManager.stopLocation();
        super.onDestroy();
    }
}
