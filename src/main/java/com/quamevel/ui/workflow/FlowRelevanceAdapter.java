/*
 * Lists FlowBean rows with a checkbox each and keeps the checked state in a map from position to
 * Boolean. FlowRelevanceFragment reads that map through getMap when the user saves. A row starts
 * checked when its row id appears in selectIds. addNewData replaces all rows and rebuilds the map,
 * while addOldData appends rows and adds map entries from the previous end index.
 */
package com.quamevel.ui.workflow;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.bean.FlowBean;
import com.quamevel.support.lib.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.quamevel.support.utils.TimeUtility;

import java.util.HashMap;
import java.util.List;

/**
 * 类描述：流程关联 - 列表
 */
public class FlowRelevanceAdapter extends RecyclerArrayAdapter<FlowBean> {

    private LayoutInflater inflater;

    /**
     * Ids to pre-check; null means no row starts checked.
     */
    private List<String> selectIds;

    /**
     * Keyed by adapter position, not row id, so each change to the rows must be matched here.
     * addNewData and addOldData keep the two in step.
     */
    private HashMap<Integer,Boolean> map  = new HashMap<>();

    public FlowRelevanceAdapter(Context context, List<String> selectIds) {
        super(context);
        inflater = LayoutInflater.from(context);
        this.selectIds = selectIds;
        // Fills the map for whatever items the adapter already holds.
        initState();
    }

    public HashMap<Integer, Boolean> getMap() {
        return map;
    }

    /**
     * Sets an entry for every index from 0 to getCount()-1, marking true where the row id is in
     * selectIds.
     */
    private void initState() {
        for (int i = 0; i < getCount(); i++) {
            FlowBean bean = getItem(i);
            if (selectIds != null && selectIds.contains(bean.getRow_id())) {
                map.put(i, true);
            } else {
                map.put(i, false);
            }
        }
    }



    public void addNewData(List<FlowBean> data){
        // Null data leaves the current rows and checks untouched.
        if(data == null){
            return;
        }
        // Clearing first makes positions restart at 0, which matches the indices initState writes.
        clear();
        addAll(data);
        initState();
    }

    public void addOldData(List<FlowBean> data){
        // Example: with 20 rows present and 20 arriving, the new rows sit at positions 20..39. Map
        // keys 20..39 are set, and the checks on 0..19 are kept.
        int lastIndex = getCount();
        addAll(data);
        for (int i = 0; i < data.size(); i++) {
            FlowBean bean = getItem(lastIndex + i);
            if (selectIds != null && selectIds.contains(bean.getRow_id())) {
                map.put(lastIndex + i, true);
            } else {
                map.put(lastIndex + i, false);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(inflater.inflate(R.layout.flow_relevance_item_layout, parent, false));
        return viewHolder;
    }

    @Override
    public void OnBindViewHolder(RecyclerView.ViewHolder holder1, final int position) {
        FlowBean bean = getItem(position);
        ViewHolder holder = (ViewHolder) holder1;
        holder.flowNameText.setText(bean.getFlow_name());
        holder.flowNumText.setText(bean.getFlow_number());
        holder.startTimeText.setText("发起时间：" + TimeUtility.getListTime(bean.getStart_time()));
        holder.endTimeText.setText("完成时间：" + TimeUtility.getListTime(bean.getEnd_time()));
        // The tag carries the row position, so the click handler knows which map entry to flip.
        holder.checkBox.setTag(position);

        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the stored state for that position, then redraws. On rebind, setChecked
                // shows the map value.
                int pos = (int) v.getTag();
                map.put(pos, !map.get(pos));
                FlowRelevanceAdapter.this.notifyDataSetChanged();
            }
        });
        // Set from the map on every bind because holders are recycled across positions.
        holder.checkBox.setChecked(map.get(position));
    }


    private class ViewHolder extends RecyclerView.ViewHolder {
        public TextView flowNumText;
        private CheckBox checkBox;
        private TextView flowNameText;
        private TextView startTimeText;
        private TextView endTimeText;

        public ViewHolder(View itemView) {
            super(itemView);
            flowNumText = (TextView) itemView.findViewById(R.id.flow_num_text);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkBox);
            flowNameText = (TextView) itemView.findViewById(R.id.flow_name_text);
            startTimeText = (TextView) itemView.findViewById(R.id.start_time_text);
            endTimeText = (TextView) itemView.findViewById(R.id.end_time_text);
        }
    }
}
