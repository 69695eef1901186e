/*
 * Lists locally cached meter readings of one fee type, grouped by community name, and submits them
 * to the server. The "type" intent extra picks the fee type and title: 0 gives "fj", any other
 * value gives "gt". On create, cached entries with a non-null, different fee type move to
 * elseList, and the rest stay in `list`. getCategoryList then expands `list` into header and item
 * rows for MeterTempAdapter. Removing a row rewrites the cache and rebuilds the rows. Submitting
 * sends `list` as a JSON array whose ids are list positions. Afterwards the cache keeps elseList
 * plus any failed entries.
 */
package com.quamevel.ui.smartmeters;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.bean.MeterBean;
import com.quamevel.bean.MeterListBean;
import com.quamevel.model.MeterModel;
import com.quamevel.model.MeterTempModel;
import com.quamevel.model.service.ServiceResponse;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.base.AbstractAppActivity;
import com.google.gson.Gson;
import com.jude.swipbackhelper.SwipeBackHelper;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action0;

public class MeterTempActivity extends AbstractAppActivity {
    private MeterTempAdapter adapter;
    private RecyclerView recyclerView;
    private RelativeLayout emptyLayout;
    /**
     * Value of the "type" extra, defaulting to 0 when the extra is absent.
     */
    private int templeType;
    private TextView desText;
    private TextView suggesionText;
    /**
     * Written into is_category by getCategoryList: ITEM marks a reading row and CATEGORY marks a
     * community header row.
     */
    private static final String ITEM = "0";
    private static final String CATEGORY = "1";
    private String type = "";
    /**
     * Readings of the current fee type that are shown and submitted. It is replaced on create,
     * after each removal, and after a partly failed submit.
     */
    List<MeterBean> list = new ArrayList<>();
    /**
     * Cached readings of other fee types. They are set aside so every save after a submit writes
     * them back to the cache.
     */
    List<MeterBean> elseList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meter_temp_layout);
        SwipeBackHelper.getCurrentPage(this).setSwipeBackEnable(false);
        templeType = getIntent().getIntExtra("type", 0);
        if(templeType == 0){
            type = "fj";
            buildCustomActionBar("房间"+getString(R.string.temp_list));
        }else{
            type = "gt";
            buildCustomActionBar("公摊"+getString(R.string.temp_list));
        }
        recyclerView = (RecyclerView) findViewById(R.id.meter_temp_recyclerview);
        emptyLayout = (RelativeLayout) findViewById(R.id.empty_layout);
        desText = (TextView) findViewById(R.id.des_text);
        desText.setText("温馨提示");
        suggesionText = (TextView) findViewById(R.id.suggession_text);
        suggesionText.setText(R.string.smart_meter_cache_des);

        list = MeterTempModel.getInstance().getCacheList();
        if(list != null && !list.isEmpty()){
            // keep entries of the current fee type, set the others aside
            for (int i = 0; i < list.size(); i++) {
                MeterBean meterBean = list.get(i);
                if(meterBean.getFee_type() != null && !meterBean.getFee_type().equals(type)){
                    elseList.add(meterBean);
                    // Removing index i shifts the next entry into i, so i-- makes the loop check
                    // it too. For example, with type "fj" and [fj, gt, gt], both gt entries go to
                    // elseList and [fj] remains. Entries with a null fee type stay.
                    list.remove(i);
                    i--;
                }
            }

            if(list == null || list.size() <= 0){
                emptyLayout.setVisibility(View.VISIBLE);
            }
            // Header and item rows for each community, in the order the communities first appear.
            final ArrayList<MeterBean> categoryList = getCategoryList(list);
            adapter = new MeterTempAdapter(this,categoryList) {
                @Override
                protected void menuClick(int position) {
                    // position indexes adapter rows, headers included. Invalidating the menu lets
                    // onPrepareOptionsMenu hide submit once nothing is left.
                    List<MeterBean> listAfterRemove = getListAfterRemove(position);
                    adapter.setCategoryList(listAfterRemove);
                    adapter.notifyDataSetChanged();
                    if(listAfterRemove.isEmpty()){
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                    supportInvalidateOptionsMenu();
                }
            };
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(adapter);
        }else{
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Parses the asset text as a MeterListBean and returns its data. Empty text gives an empty
     * list without parsing.
     */
    public List<MeterBean> getCacheList() {
        String jsonString = getFromAssets();
        if(TextUtils.isEmpty(jsonString)){
            return new ArrayList<>();
        }
        Gson gson = new Gson();
        MeterListBean meterListBean = gson.fromJson(jsonString, MeterListBean.class);
        return meterListBean.getData();
    }
    /**
     * Reads the whole asset into a buffer sized by available(). Any exception is printed and "" is
     * returned.
     */
    public String getFromAssets() {
        String result = "";
        try {
            InputStream is = getAssets().open("jenny.txt");
            int lenght = is.available();
            byte[] buffer = new byte[lenght];
            is.read(buffer);
            Log.e("OkHttp",new String(buffer));
            result = new String(buffer);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private List<MeterBean> getListAfterRemove(int location) {
        // Re-reads the full cache and keeps the current fee type, with null fee types kept as in
        // onCreate. The rebuilt rows then match what the adapter shows, so location points at the
        // same row.
        list = MeterTempModel.getInstance().getCacheList();
        // location indexes the rows shown, which hold only this fee type.
        List<MeterBean> shownList = new ArrayList<>();
        for (MeterBean bean : list) {
            if (bean.getFee_type() == null || bean.getFee_type().equals(type)) {
                shownList.add(bean);
            }
        }
        ArrayList<MeterBean> categoryList = getCategoryList(shownList);
        if(categoryList != null && !categoryList.isEmpty()){
            // When the grouped list is empty, nothing is removed and the method just regroups the
            // fresh cache.
            MeterBean meterBean = categoryList.get(location);
            list = MeterTempModel.getInstance().removeMeterData(meterBean);
            // The cache is saved before filtering, so readings of other fee types stay stored.
            MeterTempModel.getInstance().saveMeterDatas(list);
            if(list != null && !list.isEmpty()){
                for (int i = 0; i < list.size(); i++) {
                    MeterBean meterBean1 = list.get(i);
                    if(meterBean1.getFee_type() != null && !meterBean1.getFee_type().equals(type)){
                        list.remove(i);
                        i--;
                    }
                }
            }
        }
        return getCategoryList(list);
    }

    /**
     * For each distinct community, adds a header bean holding only the name, then every reading
     * with that name marked ITEM. For example, [A1, B1, A2] becomes [A header, A1, A2, B header,
     * B1]. The input beans are modified in place.
     */
    private ArrayList<MeterBean> getCategoryList(List<MeterBean> list) {
        ArrayList<MeterBean> categoryList = new ArrayList<>();
        ArrayList<String> units = getUnitList(list);
        for(String unit: units){
            MeterBean categoryMeter = new MeterBean();
            categoryMeter.setIs_category(CATEGORY);
            categoryMeter.setCommunity_name(unit);
            categoryList.add(categoryMeter);
            for(int i = 0; i < list.size(); i++){
                MeterBean meterBean = list.get(i);
                if(meterBean.getCommunity_name().equals(unit)){
                    meterBean.setIs_category(ITEM);
                    categoryList.add(meterBean);
                }
            }
        }
        return categoryList;
    }

    /**
     * Distinct community names in order of first appearance, found by a linear contains check.
     */
    private ArrayList<String> getUnitList(List<MeterBean> list) {
        ArrayList<String> units = new ArrayList<>();
        for(int i = 0; i < list.size(); i++){
            String community_name = list.get(i).getCommunity_name();
            if(!units.contains(community_name)){
                units.add(community_name);
            }
        }
        return units;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.company_info_edit_actions, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Hides submit when there is nothing of this fee type to send.
        // supportInvalidateOptionsMenu re-runs this after removals and submits.
        if (list == null || list.isEmpty()) {
            menu.findItem(R.id.submit_action).setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        if (i == android.R.id.home) {
            onBackPressed();
        } else if (i == R.id.submit_action) {
            // Built from `list` rather than the adapter rows, so header rows are never sent.
            String param = combineData(list);
            showProgressDialog(getString(R.string.dealing));
            Map<String,String> paramMap = new HashMap<>();
            paramMap.put("appid", "YOUR_APP_ID");
            paramMap.put("session_id", SettingUtility.getSessionId());
            paramMap.put("param",param);
            MeterModel.getInstance().saveMeterCache(paramMap)
                    .doAfterTerminate(new Action0() {
                        @Override
                        public void call() {
                            dismissProgressDialog();
                        }
                    })
                    .subscribe(new ServiceResponse<MeterBean>() {
                        @Override
                        public void onNext(MeterBean meterBean) {
                            if (meterBean != null) {
                                ArrayList<String> failIds = meterBean.getFail_id();
                                // A missing or empty fail-id list means every reading was
                                // accepted. The cache is then cleared and refilled with elseList
                                // only.
                                if (failIds == null || failIds.isEmpty()) {
                                    MeterTempModel.getInstance().clearCache();
                                    MeterTempModel.getInstance().saveMeterDatas(elseList);
                                    list.clear();
                                    adapter.clear();
                                    emptyLayout.setVisibility(View.VISIBLE);
                                    Utility.showToast(getString(R.string.submit_success));
                                } else {
                                    // Fail ids are positions in the submitted list, because
                                    // combineData uses the index as id. For example, ids ["0","2"]
                                    // select entries 0 and 2.
                                    List<MeterBean> failList = getFailList(list, failIds);
                                    ArrayList<MeterBean> categoryList = getCategoryList(failList);
                                    adapter.setCategoryList(categoryList);
                                    adapter.notifyDataSetChanged();
                                    // `list` is copied before elseList is appended, so it keeps
                                    // only current-type failures while the cache gets both.
                                    list = new ArrayList<>(failList);
                                    failList.addAll(elseList);
                                    MeterTempModel.getInstance().saveMeterDatas(failList);
                                    Utility.showToast("记录提交失败，请检查后重新录入提交！");
                                }
                            }
                            // Runs for a null response as well, refreshing the submit item's
                            // visibility.
                            supportInvalidateOptionsMenu();
                        }
                    });
        }
        return true;
    }

    /**
     * Each reading becomes an object whose "id" is its position as a string. On a JSONException,
     * the array built so far is returned, dropping that entry and all later ones.
     */
    private String combineData(List<MeterBean> list) {
        JSONArray jsonArray = new JSONArray();
        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                MeterBean meterBean = list.get(i);
                try {
                    jsonObject.put("id", i + "");
                    jsonObject.put("type", meterBean.getFee_type());
                    jsonObject.put("name", meterBean.getCommunity_name());
                    jsonObject.put("category", meterBean.getMeter_category_name());
                    jsonObject.put("number", meterBean.getMeter_number());
                    jsonObject.put("data", meterBean.getCurrent_data());
                    jsonObject.put("time", meterBean.getCurrent_date());
                    jsonObject.put("remark", meterBean.getCurrent_remark());
                } catch (JSONException e) {
                    return jsonArray.toString();
                }
                jsonArray.put(jsonObject);
            }
        }
        return jsonArray.toString();
    }

    public static Intent newIntent(int type) {
        // Built on the application context. onCreate reads the "type" extra back with default 0.
        Intent intent = new Intent(GlobalContext.getInstance(), MeterTempActivity.class);
        intent.putExtra("type",type);
        return intent;
    }

    /**
     * Parses each failed id as an index into `list` and collects those entries in fail-id order.
     */
    private ArrayList<MeterBean> getFailList(List<MeterBean> list, ArrayList<String> failIds) {
        ArrayList<MeterBean> failBeans = new ArrayList<>();
        for(int i = 0; i < failIds.size(); i++){
            failBeans.add(list.get(Integer.valueOf(failIds.get(i))));
        }
        return failBeans;
    }
}
