/*
 * Shows the step history of one workflow instance as a list. onCreate reads the instance id and a
 * source flag from the launching Intent, which newIntent builds, and shows a loading layer. It
 * then asks FlowModel for the steps grouped under string keys: getFlowSchedule for source 0 and
 * getCustomerFlowSchedule for any other value. showStepData flattens that map into one list of
 * header and step rows for FlowProgressAdapter. A failed request closes the screen.
 */
package com.quamevel.ui.workflow;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import com.quamevel.R;
import com.quamevel.bean.FlowStepBean;
import com.quamevel.model.FlowModel;
import com.quamevel.model.service.ServiceResponse;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.ui.base.AbstractAppActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action0;

/**
 * 类描述：工作流进度
 */
public class FlowProgressActivity extends AbstractAppActivity {

    /**
     * Gets a new FlowProgressAdapter from showStepData, but only when the response holds at least
     * one group.
     */
    private RecyclerView recyclerView;

    /**
     * Loading overlay: made visible before the request starts and hidden in finallyDo once it
     * ends.
     */
    private RelativeLayout loadingLayout;

    /**
     * Defaults to 0 when the extra is missing, so that case takes the first request branch.
     */
    private int source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.flow_progress_layout);
        buildCustomActionBar(R.string.flow_progress);

        loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);
        recyclerView = (RecyclerView) findViewById(R.id.view);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));


        String index = getIntent().getStringExtra("flow_instance_index_id");
        source = getIntent().getIntExtra("source", 0); //0 -- 报建管理; 1 -- 客户信息

        // Shown before subscribing so the overlay covers the whole request.
        loadingLayout.setVisibility(View.VISIBLE);

        if (source == 0) {
            FlowModel.getInstance().getFlowSchedule(index)
                    .finallyDo(new Action0() {
                        @Override
                        public void call() {
                            loadingLayout.setVisibility(View.GONE);
                        }
                    })
                    .subscribe(new ServiceResponse<LinkedHashMap<String, ArrayList<FlowStepBean>>>() {
                        @Override
                        public void onError(Throwable e) {
                            // The shared ServiceResponse error handling runs first, then the
                            // screen closes because it has nothing to show.
                            super.onError(e);
                            finish();
                        }

                        @Override
                        public void onNext(LinkedHashMap<String, ArrayList<FlowStepBean>> data) {
                            showStepData(data);
                        }
                    });

        } else {
            // Same flow as above, but using the customer schedule request.
            FlowModel.getInstance().getCustomerFlowSchedule(index)
                    .finallyDo(new Action0() {
                        @Override
                        public void call() {
                            loadingLayout.setVisibility(View.GONE);
                        }

                    })
                    .subscribe(new ServiceResponse<LinkedHashMap<String, ArrayList<FlowStepBean>>>() {
                        @Override
                        public void onError(Throwable e) {
                            // Same error handling as the first branch: the shared handling, then
                            // the screen closes.
                            super.onError(e);
                            finish();
                        }

                        @Override
                        public void onNext(LinkedHashMap<String, ArrayList<FlowStepBean>> data) {
                            showStepData(data);
                        }
                    });
        }
    }


    /**
     * Turns each map entry into a type-1 header bean that carries only the key as its time,
     * followed by that entry's step beans, in the map's iteration order. Example:
     * {"A":[s1,s2],"B":[s3]} gives [header A, s1, s2, header B, s3]. Null or empty data returns
     * before any adapter is set, which leaves the list blank.
     */
    private void showStepData(LinkedHashMap<String, ArrayList<FlowStepBean>> data) {
        List<FlowStepBean> list = new ArrayList<>();
        if (data == null || data.size() == 0) {
            return;
        }
        for (Map.Entry<String, ArrayList<FlowStepBean>> entry : data.entrySet()) {
            FlowStepBean bean = new FlowStepBean();
            bean.setTime(entry.getKey());
            // Type 1 is the value FlowProgressAdapter turns into the header layout. Beans of any
            // other type are drawn as step rows.
            bean.setType(1);
            list.add(bean);
            list.addAll(entry.getValue());
        }
        FlowProgressAdapter adapter = new FlowProgressAdapter(this, list);
        recyclerView.setAdapter(adapter);
    }


    /**
     * The extra keys must match the ones onCreate reads: "source" and "flow_instance_index_id".
     */
    public static Intent newIntent(int source, String index) {
        Intent intent = new Intent(GlobalContext.getInstance(), FlowProgressActivity.class);
        intent.putExtra("source", source);
        intent.putExtra("flow_instance_index_id", index);
        return intent;
    }


    /**
     * The up (home) button acts like back. Returning true marks every item as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

}
