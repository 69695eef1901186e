/*
 * Binds MeterBean search results into rows of meter_search_item_layout through
 * RecyclerArrayAdapter, which supplies each item by position through getItem. Each row shows the
 * address, the category name joined to the meter number, and a formatted time.
 */
package com.quamevel.ui.smartmeters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.bean.MeterBean;
import com.quamevel.support.lib.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.quamevel.support.utils.TimeUtility;

public class MeterSearchAdapter extends RecyclerArrayAdapter<MeterBean> {

    public MeterSearchAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.meter_search_item_layout, parent, false));
    }

    @Override
    public void OnBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder)holder;

        MeterBean item = getItem(position);

        viewHolder.unitNameText.setText(item.getAddress());
        // Category name and number are concatenated with no separator between them.
        viewHolder.meterTypeText.setText(item.getCategory_name() + item.getNumber());
        // getTime is formatted with TimeUtility.formateDate, as MeterRecordActivity does for its
        // dates.
        viewHolder.timeText.setText(TimeUtility.formateDate(item.getTime()));
    }

    /**
     * Holds the three TextViews looked up once per inflated row, so binding only sets text.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {

        private TextView unitNameText;

        private TextView meterTypeText;

        private TextView timeText;

        public ViewHolder(View itemView) {
            super(itemView);
            unitNameText = (TextView)itemView.findViewById(R.id.unit_name_text);
            meterTypeText = (TextView)itemView.findViewById(R.id.meter_type_text);
            timeText = (TextView)itemView.findViewById(R.id.time_text);
        }

    }

}
