/*
 * Shows the saved meter history list for the current user's houses and lets them start a new
 * reading. On creation it shows a loading layout and requests house resources with the session id.
 * In onNext it turns the comm entries into an id list through MeterHistoryModel, filters the
 * stored history against those ids, saves the filtered list back and binds that same list to a
 * MeterHistoryAdapter. The enter button opens MeterChooseHouseActivity, and the temp menu item
 * opens MeterTempActivity.
 */
package com.quamevel.ui.smartmeters.historyrecord;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.quamevel.R;
import com.quamevel.bean.MeterHistoryBean;
import com.quamevel.bean.MeterHouseBean;
import com.quamevel.bean.ResourceTypeBean;
import com.quamevel.model.HouseModel;
import com.quamevel.model.MeterHistoryModel;
import com.quamevel.model.service.ServiceResponse;
import com.quamevel.support.lib.DividerDecoration;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.ui.base.AbstractAppActivity;
import com.quamevel.ui.smartmeters.MeterChooseHouseActivity;
import com.quamevel.ui.smartmeters.MeterTempActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.functions.Action0;

public class MeterHistoryActivity extends AbstractAppActivity {
    /**
     * Request value handed to MeterTempActivity.newIntent from the temp menu item;
     * MeterTempActivity decides what it means.
     */
    private static final int HOUSEINPUT = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_meter_history);
        buildCustomActionBar(R.string.house_input);
        Button enterBtn = (Button) findViewById(R.id.enter_btn);
        // Final because the finallyDo callback below captures it to hide the loader.
        final RelativeLayout loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);

        enterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转抄表列表
                startActivity(MeterChooseHouseActivity.newIntent());
            }
        });

        // Final because onNext attaches the adapter to it once the request returns.
        final RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerDecoration(this));

        // Shown before the request and hidden in finallyDo, which RxJava runs after either
        // completion or error, so a failed request does not leave the loader on screen.
        loadingLayout.setVisibility(View.VISIBLE);
        Map<String, String> params = new HashMap<>();
        params.put("appid", "YOUR_APP_ID");
        params.put("session_id", SettingUtility.getSessionId());
        // The cid, gid, bid and uid keys are sent as empty strings rather than being left out of
        // the map.
        params.put("cid", "");
        params.put("gid", "");
        params.put("bid", "");
        params.put("uid", "");
        HouseModel.getInstance().getMeterHouseResource(params)
                .finallyDo(new Action0() {
                    @Override
                    public void call() {
                        loadingLayout.setVisibility(View.GONE);
                    }
                })
                .subscribe(new ServiceResponse<MeterHouseBean>() {
                    @Override
                    public void onNext(MeterHouseBean meterHouseBean) {
                        ArrayList<ResourceTypeBean> commList = meterHouseBean.getComm();
                        ArrayList<String> cidList = MeterHistoryModel.getInstance().getCommIds(commList);
                        ArrayList<MeterHistoryBean> historyData = MeterHistoryModel.getInstance().getHistoryData();
                        // The filtered list is saved and then given to the adapter as the same
                        // object, so deletes made later in the adapter change the list that is
                        // stored.
                        ArrayList<MeterHistoryBean> filterHistoryList = MeterHistoryModel.getInstance().getFilterHistoryData(historyData, cidList);
                        MeterHistoryModel.getInstance().saveHistoryList(filterHistoryList);
                        // The adapter is attached only on onNext, so the list stays empty until a
                        // result arrives.
                        recyclerView.setAdapter(new MeterHistoryAdapter(filterHistoryList));
                    }
                });

    }

    public static Intent newIntent() {
        // Built on the application context from GlobalContext, so callers need no context of their
        // own.
        return new Intent(GlobalContext.getInstance(), MeterHistoryActivity.class);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.meter_input_actions, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.temp) {
            startActivity(MeterTempActivity.newIntent(HOUSEINPUT));
        }
        // The super result is still returned for every item, including temp.
        return super.onOptionsItemSelected(item);
    }


}
