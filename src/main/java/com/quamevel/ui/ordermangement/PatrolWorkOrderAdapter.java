/*
 * Supplies the rows of a work order list from a list of WorkOrderBean. getView inflates a row only
 * when no recycled view is given, and keeps the row's ViewHolder in the view's tag. On every call
 * it fills in the place name, latest time and order time, and colours the card by status.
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
import com.quamevel.bean.WorkOrderBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Description :  巡检管理的工单Adapter
 */

public class PatrolWorkOrderAdapter extends BaseAdapter {

    /**
     * The list from the constructor is kept by reference, so changes the caller makes to it appear
     * once the adapter is notified.
     */
    private List<WorkOrderBean> data;
    private Context context;
    private LayoutInflater inflater;


    public PatrolWorkOrderAdapter(Context context, ArrayList<WorkOrderBean> data) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.data = data;
    }


    @Override
    public int getCount() {
        // A null list counts as empty, which keeps getItem and getView from being called for it.
        return data != null ? data.size() : 0;
    }


    @Override
    public WorkOrderBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.patrol_works_order_list_items_layout, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        WorkOrderBean workOrderBean = getItem(position);
        // The image and both colours are set on every call because a recycled row still carries
        // the values of the item it showed before.
        holder.iv_place_img.setImageResource(R.drawable.ic_order_place);
        holder.tvOrderPlace.setText(workOrderBean.getPlace_name());
        holder.tvMaxLateTime.setText(workOrderBean.getMax_late_time());
        holder.tvTime.setText(workOrderBean.getOrder_time());

        // For example, status 1 gives a white card with a #D3D3D3 divider, while status 0 or any
        // other value uses #E7ECF6 for both the card and the divider.
        if (workOrderBean.getStatus() != 1) {//状态不为1的工单显示为灰色
            holder.cvWorkOrderItem.setCardBackgroundColor(Color.parseColor("#E7ECF6"));//卡片背景色
            holder.viewLine.setBackgroundColor(Color.parseColor("#E7ECF6"));//分割线
        } else {//状态为1的工单背景显示为白色
            holder.cvWorkOrderItem.setCardBackgroundColor(Color.parseColor("#FFFFFF"));//卡片背景色
            holder.viewLine.setBackgroundColor(Color.parseColor("#D3D3D3"));//分割线
        }
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.iv_place_img)
        ImageView iv_place_img;  //地点图标
        @Bind(R.id.tv_order_place)
        TextView tvOrderPlace;   //地点
        @Bind(R.id.tv_time)
        TextView tvTime;  //工单时间
        @Bind(R.id.tv_max_late_time)
        TextView tvMaxLateTime;  //最迟时间
        @Bind(R.id.cv_work_order_item)
        CardView cvWorkOrderItem;
        @Bind(R.id.view_line)
        View viewLine;

        /**
         * Binding in the constructor fills every field before the holder is stored in the row's
         * tag.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


}
