/*
 * Loads and lists the feedback opinions for one flow instance. onCreate reads source and the
 * instance id from the extras that newIntent writes, wires the views and starts one request.
 * source 1 uses the customer endpoint and any other value the regular one. Both show the loading
 * layout while running, then fill the RecyclerView through ViewFeedbackAdapter or show the empty
 * layout.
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
import com.quamevel.bean.FlowFeedbackBean;
import com.quamevel.model.FlowModel;
import com.quamevel.model.service.ServiceResponse;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.ui.base.AbstractAppActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action0;

public class ViewFeedbackActivity extends AbstractAppActivity
{
    private RecyclerView recyclerView;
    private RelativeLayout loadingLayout;
    private int source;
    private RelativeLayout emptyLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_feedback_layout);
        buildCustomActionBar(R.string.feedback_opinion);
        Intent intent = getIntent();
        // The extras bundle must be present; missing keys fall back to source 0 and an empty
        // instance id.
        Bundle extras = intent.getExtras();
        source = extras.getInt("source", 0);
        String flow_instance_index_id = extras.getString("flow_instance_index_id", "");
        recyclerView = (RecyclerView) findViewById(R.id.view);
        loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);
        emptyLayout = (RelativeLayout) findViewById(R.id.empty_layout);
        // RecyclerView lays out no rows without a layout manager, so it is set before any adapter
        // arrives.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        getFeedbackData(flow_instance_index_id);

    }

    private void getFeedbackData(String flow_instance_index_id)
    {
        // Shown before the request and hidden in doAfterTerminate, which runs after the stream
        // completes or fails.
        loadingLayout.setVisibility(View.VISIBLE);
        Map<String, String> params = new HashMap<>();
        params.put("appid", "YOUR_APP_ID");
        params.put("session_id", SettingUtility.getSessionId());

        params.put("flow_instance_index_id", flow_instance_index_id);
        // The two branches differ only in the FlowModel call, so keep their handlers in step when
        // changing one.
        if (source == 1)
        {
            FlowModel.getInstance().getCustomerTranspondOpinion(params)
                    .doAfterTerminate(new Action0()
                    {
                        @Override
                        public void call()
                        {
                            loadingLayout.setVisibility(View.GONE);
                        }
                    })
                    .subscribe(new ServiceResponse<List<FlowFeedbackBean>>()
                    {
                        @Override
                        public void onNext(List<FlowFeedbackBean> flowFeedbackList)
                        {
                            // The adapter is built only for a non-empty list, so it never receives
                            // null; a null or empty list shows the empty layout, and an error
                            // shows neither.
                            if (flowFeedbackList != null && !flowFeedbackList.isEmpty())
                            {
                                ViewFeedbackAdapter adapter = new ViewFeedbackAdapter(ViewFeedbackActivity.this, flowFeedbackList);
                                recyclerView.setAdapter(adapter);
                            }
                            else
                            {
                                emptyLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    });
        }
        else
        {
            FlowModel.getInstance().getTranspondOpinion(params).doAfterTerminate(new Action0()
            {
                @Override
                public void call()
                {
                    loadingLayout.setVisibility(View.GONE);
                }
            }).subscribe(new ServiceResponse<List<FlowFeedbackBean>>()
            {
                @Override
                public void onNext(List<FlowFeedbackBean> flowFeedbackList)
                {
                    if (flowFeedbackList != null && !flowFeedbackList.isEmpty())
                    {

                        ViewFeedbackAdapter adapter = new ViewFeedbackAdapter(ViewFeedbackActivity.this, flowFeedbackList);
                        recyclerView.setAdapter(adapter);

                    }
                    else
                    {
                        emptyLayout.setVisibility(View.VISIBLE);
                    }

                }
            });
        }
    }

    /**
     * Keys must match those read in onCreate.
     */
    public static Intent newIntent(int source, String flow_instance_index_id)
    {
        Intent intent = new Intent(GlobalContext.getInstance(), ViewFeedbackActivity.class);
        intent.putExtra("source", source);
        intent.putExtra("flow_instance_index_id", flow_instance_index_id);
        return intent;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            // The action bar's home button acts as back.
            case android.R.id.home: {
                onBackPressed();
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
