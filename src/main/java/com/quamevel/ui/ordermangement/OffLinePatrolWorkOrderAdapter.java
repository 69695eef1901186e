/*
 * Shows offline patrol work orders in a plain list, one row per OffLineOrderBean in the list given
 * to the constructor. getView reuses a recycled row when it gets one and reads that row's
 * ViewHolder from its tag. Otherwise it inflates the item layout and builds a holder, whose fields
 * ButterKnife fills from the bound ids. Each row then gets the place name, the start~end time
 * range and the latest time, each formatted by TimeUtility.formatNoYearDate, plus a fixed icon and
 * fixed colours.
 */
package com.quamevel.ui.ordermangement;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quamevel.R;
import com.quamevel.bean.OffLineOrderBean;
import com.quamevel.support.utils.TimeUtility;

import java.util.List;

/**
 * 描述:离线巡查工单列表
 */
public class OffLinePatrolWorkOrderAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context mcontext;
    /**
     * May be null; getCount then reports zero rows, so getItem is never asked for a position.
     */
    private List<OffLineOrderBean> data;

    public OffLinePatrolWorkOrderAdapter(Context context, List<OffLineOrderBean> data) {
        this.mcontext = context;
        inflater = LayoutInflater.from(mcontext);
        this.data = data;
    }

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public OffLineOrderBean getItem(int position) {
        // No range or null check; only positions below getCount are expected here.
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids move when items are added or removed.
        return position;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.patrol_works_order_list_items_layout, null);
            holder = new ViewHolder(convertView);
            // The tag carries the holder, so a recycled row skips the view lookups on later binds.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        OffLineOrderBean orderBean = getItem(pos);

        // The icon and colours are set on every bind, for new and recycled rows alike, so each row
        // shows the same values.
        holder.iv_place_img.setImageResource(R.drawable.ic_order_place);
        holder.tvOrderPlace.setText(orderBean.getPlaceName());
        holder.tvMaxLateTime.setText(TimeUtility.formatNoYearDate(orderBean.getMaxLateTime()));
        // Start and end are each formatted and joined with "~", giving "start~end" in one text
        // view.
        String time = TimeUtility.formatNoYearDate(orderBean.getStartTime())
                + "~" + TimeUtility.formatNoYearDate(orderBean.getEndTime());
        holder.tvTime.setText(time);

        holder.cvWorkOrderItem.setCardBackgroundColor(Color.parseColor("#FFFFFF"));
        holder.viewLine.setBackgroundColor(Color.parseColor("#D3D3D3"));
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.iv_place_img)
        ImageView iv_place_img;
        @Bind(R.id.tv_order_place)
        TextView tvOrderPlace;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.tv_max_late_time)
        TextView tvMaxLateTime;
        @Bind(R.id.cv_work_order_item)
        CardView cvWorkOrderItem;
        @Bind(R.id.view_line)
        View viewLine;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
