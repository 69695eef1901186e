/*
 * Shows draft flows with their type, name and a favourite checkbox that is checked when is_favor
 * equals 1. Tapping the checkbox calls the ClickIntent given through setClickIntent with that
 * row's FlowBean. The adapter leaves the item unchanged, so the owner decides what a tap does and
 * what the list shows next.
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

public class DraftApplyAdapter extends RecyclerArrayAdapter<FlowBean> {
    private LayoutInflater inflater;
    /**
     * Must be set before a checkbox is tapped, because the click handler calls it directly.
     */
    private ClickIntent clickIntent;

    public DraftApplyAdapter(Context context) {
        super(context);
        this.inflater = LayoutInflater.from(context);
    }

    public void setClickIntent(ClickIntent clickIntent) {
        this.clickIntent = clickIntent;
    }

    @Override
    public RecyclerView.ViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.draft_item_layout,parent,false));
    }

    @Override
    public void OnBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final FlowBean data = getItem(position);

        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.flowTypeText.setText(data.getFlow_type());
        viewHolder.flowNameText.setText(data.getFlow_name());
        // Only is_favor 1 checks the box; 0 or any other value clears it, which also resets
        // recycled rows.
        viewHolder.setFavCheck.setChecked(data.getIs_favor() == 1);

        viewHolder.setFavCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean captured at bind time is passed, not a position.
                clickIntent.response(data);
            }
        });

    }

    /**
     * Views are looked up once when the holder is created and reused on each bind.
     */
    private class ViewHolder extends RecyclerView.ViewHolder
    {
        public TextView flowTypeText;
        public TextView flowNameText;
        public CheckBox setFavCheck;
        public ViewHolder(View itemView) {
            super(itemView);
            flowTypeText = (TextView) itemView.findViewById(R.id.flowType_text);
            flowNameText = (TextView) itemView.findViewById(R.id.flowName_text);
            setFavCheck = (CheckBox) itemView.findViewById(R.id.oa_draft_main_normal_select);
        }
    }

    /**
     * Receives the bean of the row whose favourite checkbox was tapped.
     */
    public interface ClickIntent
    {
        public void response(FlowBean data);
    }
}
