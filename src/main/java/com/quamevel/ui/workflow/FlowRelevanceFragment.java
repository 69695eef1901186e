/*
 * A searchable, paged list of flows to link, built on BeamListFragment with a
 * FlowRelevanceAdapter. getParamMap reads the search fields on every request: flow name, and start
 * and end times picked through CustomDateFragment. onRefresh loads from position 0 and onLoadMore
 * from the current row count. Source 0 uses getRelevanceFlow and any other value uses
 * getCustomerRelevanceFlow. onCreate parses the preselected ids, which buildListAdapter hands to
 * the adapter. The save item joins the checked rows' ids into the "ids" result extra and finishes
 * the activity.
 */
package com.quamevel.ui.workflow;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.bean.FlowBean;
import com.quamevel.model.FlowModel;
import com.quamevel.model.service.ServiceResponse;
import com.quamevel.support.lib.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.ui.base.BeamListFragment;
import com.quamevel.ui.base.ListConfig;
import com.quamevel.ui.common.CustomDateFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类描述：流程关联 - Fragment
 */
public class FlowRelevanceFragment extends BeamListFragment<FlowBean> implements View.OnClickListener {

    /**
     * The search inputs. They are bound in onCreateView and read in getParamMap.
     */
    private TextView startTimeText;

    private TextView endTimeText;

    private EditText flowNameEdit;

    private String relevanceId;

    private int source; //0 -- 报建管理; 1 -- 客户

    /**
     * Parsed once in onCreate from relevanceId and passed to the adapter for initial checks.
     */
    private List<String> selectIds;

    public static Fragment newInstance(int source, String relevanceId) {
        FlowRelevanceFragment fragment = new FlowRelevanceFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("source", source);
        bundle.putString("relevanceId", relevanceId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        relevanceId = getArguments().getString("relevanceId");
        selectIds = getSelectIds(relevanceId);
        source = getArguments().getInt("source");
    }

    @Override
    protected ListConfig getConfig() {
        // Turns on pull-to-refresh and paging.
        return super.getConfig().setRefreshAble(true).setLoadmoreAble(true).setNoMoreAble(false);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();

        // The first page uses location 0. addNewData replaces both the rows and their check
        // states.
        if (source == 0) {
            FlowModel.getInstance().getRelevanceFlow(getParamMap(0))
                    .subscribe(new ServiceResponse<List<FlowBean>>() {
                        @Override
                        public void onNext(List<FlowBean> data) {
                            ((FlowRelevanceAdapter) getAdapter()).addNewData(data);
                            getAdapter().notifyDataSetChanged();
                        }
                    });
        } else {
            FlowModel.getInstance().getCustomerRelevanceFlow(getParamMap(0))
                    .subscribe(new ServiceResponse<List<FlowBean>>() {
                        @Override
                        public void onNext(List<FlowBean> data) {
                            ((FlowRelevanceAdapter) getAdapter()).addNewData(data);
                            getAdapter().notifyDataSetChanged();
                        }
                    });
        }

    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        if (source == 0) {
            // Requests from the current row count: with 20 rows loaded, the next request sends
            // location 20 and count 20.
            FlowModel.getInstance().getRelevanceFlow(getParamMap(getAdapter().getCount()))
                    .subscribe(new ServiceResponse<List<FlowBean>>() {
                        @Override
                        public void onNext(List<FlowBean> data) {
                            ((FlowRelevanceAdapter) getAdapter()).addOldData(data);
                            getAdapter().notifyDataSetChanged();
                        }
                    });
        } else {
            FlowModel.getInstance().getCustomerRelevanceFlow(getParamMap(getAdapter().getCount()))
                    .subscribe(new ServiceResponse<List<FlowBean>>() {
                        @Override
                        public void onNext(List<FlowBean> data) {
                            ((FlowRelevanceAdapter) getAdapter()).addOldData(data);
                            getAdapter().notifyDataSetChanged();
                        }
                    });
        }
    }



    /**
     * location is the row offset and count is a page size of 20. Empty search fields are sent as
     * empty strings.
     */
    private Map<String, String> getParamMap(int location) {
        String start_time = startTimeText.getText().toString();
        String end_time = endTimeText.getText().toString();
        String flowName = flowNameEdit.getText().toString();

        Map<String, String> map = new HashMap<>();
        map.put("appid", "YOUR_APP_ID");
        map.put("session_id", SettingUtility.getSessionId());
        map.put("k", flowName);
        map.put("stime", start_time);
        map.put("etime", end_time);
        map.put("location", "" + location);
        map.put("count", "20");
        return map;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        flowNameEdit = (EditText) view.findViewById(R.id.flow_name_edit);
        startTimeText = (TextView) view.findViewById(R.id.start_time_text);
        endTimeText = (TextView) view.findViewById(R.id.end_time_text);
        TextView searchButton = (TextView) view.findViewById(R.id.search_button);

        startTimeText.setOnClickListener(this);
        endTimeText.setOnClickListener(this);
        searchButton.setOnClickListener(this);

        return view;
    }

    /**
     * Null or empty input gives an empty list. "a,b" gives a fixed-size list [a, b]. An id with no
     * comma gives a one-element list.
     */
    private List<String> getSelectIds(String relevanceId) {
        List<String> ids = new ArrayList<>();
        if (TextUtils.isEmpty(relevanceId)) {
            return ids;
        }

        if (relevanceId.contains(",")) {
            ids = Arrays.asList(relevanceId.split(","));
        } else {
            ids.add(relevanceId);
        }
        return ids;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load happens here, after onCreateView has bound the fields that getParamMap
        // reads.
        onRefresh();
    }

    @Override
    public int getLayout() {
        return R.layout.flow_relevance_layout;
    }

    /**
     * Row clicks do nothing; selection is made only through each row's checkbox.
     */
    @Override
    protected void listViewItemClick(int i) {

    }

    @Override
    protected RecyclerArrayAdapter buildListAdapter() {
        return new FlowRelevanceAdapter(getActivity(), selectIds);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.start_time_text:
                // The dialog gets the tapped TextView to write the chosen date into. The next
                // search reads that text.
                CustomDateFragment timeDialog = CustomDateFragment.newInstance();
                timeDialog.setTextView((TextView) v);
                timeDialog.show(getActivity().getSupportFragmentManager(), "");
                break;
            case R.id.end_time_text:
                CustomDateFragment timeDialog2 = CustomDateFragment.newInstance();
                timeDialog2.setTextView((TextView) v);
                timeDialog2.show(getActivity().getSupportFragmentManager(), "");
                break;
            case R.id.search_button:
                // A search reloads from position 0 with the current field values.
                onRefresh();
                break;
        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflates the menu that holds the save item.
        inflater.inflate(R.menu.flow_relevance_acions, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.save:
                // Collects the ids of the checked rows from the adapter's position map.
                String ids = getIds(((FlowRelevanceAdapter) getAdapter()).getMap());
                Intent intent = new Intent();
                intent.putExtra("ids", ids);
                // Returns RESULT_OK with "ids", which is an empty string when nothing is checked.
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
                break;

            case android.R.id.home:
                getActivity().onBackPressed();
                break;
        }
        return true;

    }


    /**
     * Appends each checked row's id plus a comma, then drops the final character. Example: rows 0
     * and 2 checked with ids "7" and "9" give "7,9," and then "7,9". Only rows currently loaded in
     * the adapter are examined.
     */
    private String getIds(HashMap<Integer, Boolean> map) {
        SpannableStringBuilder builder = new SpannableStringBuilder();

        if (mAdapter.getCount() == 0) {
            return "";
        }

        // This exit keeps the trim at the end safe, because the trim assumes at least one id and
        // trailing comma were appended.
        if (!map.containsValue(true)) {
            return "";
        }

        for (int i = 0; i < mAdapter.getCount(); i++) {
            if (map.get(i)) {
                FlowBean bean = ((FlowRelevanceAdapter) mAdapter).getItem(i);
                builder.append(bean.getRow_id());
                builder.append(",");
            }
        }

        return builder.toString().substring(0, builder.toString().length() - 1);
    }
}
