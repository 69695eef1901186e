/*
 * Adapter for the inspection details list, which mixes time header rows with route rows. Each
 * InspectionBean's type picks the row: type 0 shows a route name over a table of its inspection
 * records, and type 1 shows a time header. Each record becomes a table row coloured by its own
 * colour string. Tapping a record row opens the record detail screen, or shows a toast with the
 * result when the record id is 0.
 */
package com.quamevel.ui.dailyinspection;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.bean.InspectionBean;
import com.quamevel.bean.InspectionRecordBean;
import com.quamevel.support.utils.Utility;

import java.util.List;

/**
 * Description:巡检详细适配器
 */
public class InspectionParticularAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Held by reference, so changes the caller makes to this list appear after a notify call.
     */
    private List<InspectionBean> list;

    public InspectionParticularAdapter(Context context, List<InspectionBean> list) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private void addRows(TableLayout tableLayout, List<InspectionRecordBean> inspectionRecordBeen) {
        // A route with no records hides its table entirely instead of showing only the header row.
        if (inspectionRecordBeen == null || inspectionRecordBeen.isEmpty()) {
            tableLayout.setVisibility(View.GONE);
            return;
        }
        tableLayout.setVisibility(View.VISIBLE);
        // Holders are recycled, so rows from a previously bound route must be cleared or they
        // would pile up.
        tableLayout.removeAllViews();
        // row 0 is the header row, the records follow it
        for (int i = 0; i < inspectionRecordBeen.size() + 1; i++) {
            View row = inflater.inflate(R.layout.inspection_table_row_layout, null, false);
            TextView positionText = (TextView) row.findViewById(R.id.position_text);
            TextView taskText = (TextView) row.findViewById(R.id.task_text);
            TextView timeText = (TextView) row.findViewById(R.id.time_text);
            TextView resultText = (TextView) row.findViewById(R.id.result_text);
            // The header row keeps the texts from the row layout and gets no tag or click
            // listener.
            if (i != 0) {
                // Three records give four rows: i = 0 is the header, and i = 1, 2, 3 read records
                // 0, 1, 2.
                InspectionRecordBean recordBean = inspectionRecordBeen.get(i - 1);
                positionText.setText(recordBean.getSite_name());
                // Color.parseColor throws IllegalArgumentException for a colour string it cannot
                // parse.
                positionText.setTextColor(Color.parseColor(recordBean.getColor()));
                taskText.setText(recordBean.getTask_name());
                taskText.setTextColor(Color.parseColor(recordBean.getColor()));
                timeText.setText(recordBean.getPost_time());
                timeText.setTextColor(Color.parseColor(recordBean.getColor()));
                resultText.setText(recordBean.getResult());
                resultText.setTextColor(Color.parseColor(recordBean.getColor()));
                // The tag carries the record to the click listener, which reads it back from the
                // clicked view.
                row.setTag(recordBean);
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        InspectionRecordBean bean = (InspectionRecordBean) v.getTag();
                        // A record id of 0 opens no detail screen; the toast shows the result text
                        // for that site instead.
                        if (bean.getRecord_id() == 0) {
                            Utility.showToast("当前地点" + bean.getResult());
                            return;
                        }
                        Intent intent = InspectionRecordDetailActivity.newIntent(bean.getRecord_id());
                        context.startActivity(intent);
                    }
                });
            }
            tableLayout.addView(row);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 1 is the time header; every other type gets the route layout.
        if (viewType == 1) {
            View view = inflater.inflate(R.layout.security_detail_group_view, parent, false);
            HeadViewHolder viewHolder = new HeadViewHolder(view);
            return viewHolder;
        } else {
            View view = inflater.inflate(R.layout.security_detail_child_view, parent, false);
            ItemViewHolder viewHolder = new ItemViewHolder(view);
            return viewHolder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final InspectionBean inspectionBean = list.get(position);
        // Type 0 binds a route row; otherwise the holder is treated as a header, matching view
        // type 1 from onCreateViewHolder.
        if (inspectionBean.getType() == 0) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            itemViewHolder.routeText.setText(inspectionBean.getRoute_name());
            List<InspectionRecordBean> list = inspectionBean.getRoute_record();
            addRows(itemViewHolder.tableLayout, list);
        } else {
            HeadViewHolder headViewHolder = (HeadViewHolder) holder;
            headViewHolder.timeText.setText(inspectionBean.getTime());
        }
    }

    @Override
    public int getItemViewType(int position) {
        return list.get(position).getType();
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids shift when rows are inserted or removed.
        return position;
    }

    public class HeadViewHolder extends RecyclerView.ViewHolder {

        private TextView timeText;

        public HeadViewHolder(View itemView) {
            super(itemView);
            timeText = (TextView) itemView.findViewById(R.id.time_text);
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView routeText;

        private TableLayout tableLayout;

        public ItemViewHolder(View itemView) {
            super(itemView);
            routeText = (TextView) itemView.findViewById(R.id.route_text);
            tableLayout = (TableLayout) itemView.findViewById(R.id.tableLayout);
        }
    }
}
