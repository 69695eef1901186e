/*
 * Lists inspection statistics, one WorOrdInspStatBean per row. Each row shows a colored time range
 * and eight counts read from a comma-separated string. The list given to the constructor is stored
 * as it is and read directly by getItemCount and onBindViewHolder, and each row's views are
 * reached through ItemViewHolder's ButterKnife-bound fields.
 */
package com.quamevel.ui.ordermangement.inspectionfrom;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quamevel.R;
import com.quamevel.bean.WorOrdInspStatBean;

import java.util.List;

public class WorOrdInspectionStatisticAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept as given, not copied, so later changes to the caller's list show up once the adapter is
     * notified.
     */
    private List<WorOrdInspStatBean> list;
    private LayoutInflater inflater;

    public WorOrdInspectionStatisticAdapter(Context context, List<WorOrdInspStatBean> list) {
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        return new ItemViewHolder(inflater.inflate(R.layout.wor_ord_insp_stat_item_layout, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WorOrdInspStatBean bean = list.get(position);
        // The cast holds because onCreateViewHolder returns only ItemViewHolder instances.
        final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        itemViewHolder.txtTimeRange.setText(bean.getTimeRange());
        // getColor must hold a colour string that Color.parseColor accepts, such as #RRGGBB.
        itemViewHolder.txtTimeRange.setTextColor(Color.parseColor(bean.getColor()));
        if (bean.getNums() != null) {

            // The string needs at least eight fields, in the order normal, abnormal, should-check,
            // unchecked, checked, missed, late, supplementary. Indexes 3 and 4 are shown in
            // swapped order: for "10,2,12,3,9,0,1,0" the row shows 已检：9 and 未检：3.
            String[] nums = bean.getNums().split(",");

            itemViewHolder.txtNormalNum.setText("正常：" + nums[0]);
            itemViewHolder.txtUnNormalNum.setText("异常：" + nums[1]);
            itemViewHolder.txtShouldCheckNum.setText("应检：" + nums[2]);
            itemViewHolder.txtCheckedNum.setText("已检：" + nums[4]);
            itemViewHolder.txtUnCheckedNum.setText("未检：" + nums[3]);
            itemViewHolder.txtForgetCheckedNum.setText("漏检：" + nums[5]);
            itemViewHolder.txtLateCheckedNum.setText("晚检：" + nums[6]);
            itemViewHolder.txtAddCheckedNum.setText("补检：" + nums[7]);

        } else {
            // With no counts, all eight fields are blanked so that a recycled row does not show
            // the previous item's numbers.
            itemViewHolder.txtNormalNum.setText("");
            itemViewHolder.txtUnNormalNum.setText("");
            itemViewHolder.txtShouldCheckNum.setText("");
            itemViewHolder.txtCheckedNum.setText("");
            itemViewHolder.txtUnCheckedNum.setText("");
            itemViewHolder.txtForgetCheckedNum.setText("");
            itemViewHolder.txtLateCheckedNum.setText("");
            itemViewHolder.txtAddCheckedNum.setText("");
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it follows the row's place in the list rather than the
        // bean.
        return position;
    }

    /**
     * The fields are bound by ButterKnife through its view binder when the constructor runs.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.txt_normal_num)
        TextView txtNormalNum;
        @Bind(R.id.txt_un_normal_num)
        TextView txtUnNormalNum;
        @Bind(R.id.txt_should_check_num)
        TextView txtShouldCheckNum;
        @Bind(R.id.txt_checked_num)
        TextView txtCheckedNum;
        @Bind(R.id.txt_un_checked_num)
        TextView txtUnCheckedNum;
        @Bind(R.id.txt_forget_checked_num)
        TextView txtForgetCheckedNum;
        @Bind(R.id.txt_late_checked_num)
        TextView txtLateCheckedNum;
        @Bind(R.id.txt_add_checked_num)
        TextView txtAddCheckedNum;
        @Bind(R.id.txt_time_range)
        TextView txtTimeRange;

        ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
