/*
 * Shows inspection statistics in a RecyclerView from one flat list: each bean's type picks either
 * a header row, inflated from the group layout, or a statistic row with five labelled counts. The
 * list is kept as given, so changes to it appear only after the owner notifies the adapter.
 */
package com.quamevel.ui.dailyinspection;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.bean.InspectionRecordBean;

import java.util.List;

/**
 * Description:巡检统计适配器. Rows of type 1 are route headers (route_name), the others are the
 * route's statistic records.
 */
public class InspectionStatisticAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private List<InspectionRecordBean> list;

    public InspectionStatisticAdapter(Context context, List<InspectionRecordBean> list) {
        inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The bean's type is the view type, so onCreateViewHolder and onBindViewHolder agree on
        // which holder a position uses.
        return list.get(position).getType();
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id; it stays the same for a row only while no rows are
        // inserted or removed before it.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 is a header; every other value, including 0, gets the statistic row.
        if (viewType == 1) {
            return new HeadViewHolder(inflater.inflate(R.layout.security_detail_group_view, parent, false));
        } else {
            return new ItemViewHolder(inflater.inflate(R.layout.orders_inspection_statistic_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        InspectionRecordBean recordBean = list.get(position);
        if (recordBean.getType() == 1) {
            ((HeadViewHolder) holder).timeText.setText(recordBean.getRoute_name());
        } else {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            // Each count follows its Chinese label: a bean with site_num 10 and check_num 8 shows
            // 应检点数：10 and 已检点数：8.
            itemViewHolder.siteNumText.setText("应检点数：" + recordBean.getSite_num());
            itemViewHolder.checkNumText.setText("已检点数：" + recordBean.getCheck_num());
            itemViewHolder.missNumText.setText("漏检点数：" + recordBean.getMiss_num());
            itemViewHolder.abnormalText.setText("异常点数：" + recordBean.getAbnormal());
            // A missing rate shows as the bare label rather than the text null.
            itemViewHolder.persentText.setText("完成率：" + (recordBean.getPersent() == null ? "" : recordBean.getPersent()));
        }
    }

    public class HeadViewHolder extends RecyclerView.ViewHolder {

        /**
         * Filled with the route name by onBindViewHolder.
         */
        private TextView timeText;

        public HeadViewHolder(View itemView) {
            super(itemView);
            timeText = (TextView) itemView.findViewById(R.id.time_text);
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView siteNumText;
        private TextView checkNumText;
        private TextView missNumText;
        private TextView abnormalText;
        private TextView persentText;

        public ItemViewHolder(View itemView) {
            super(itemView);
            siteNumText = (TextView) itemView.findViewById(R.id.site_num_text);
            checkNumText = (TextView) itemView.findViewById(R.id.check_num_text);
            missNumText = (TextView) itemView.findViewById(R.id.miss_num_text);
            abnormalText = (TextView) itemView.findViewById(R.id.abnormal_text);
            persentText = (TextView) itemView.findViewById(R.id.persent_text);
        }
    }
}
