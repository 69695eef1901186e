/*
 * Adapter for the check-history list. It inflates one row layout per item and fills it from a
 * CheckHistoryBean. Long results are shortened, and the finish-time, check-time and remark
 * sections are hidden when their values are empty. Each row's check image opens ViewListActivity
 * for that record's order id. Because views are reused across items, every optional section sets
 * its visibility in both branches.
 */
package com.quamevel.ui.facilities.checkhistory;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quamevel.R;
import com.quamevel.bean.CheckHistoryBean;
import com.quamevel.support.lib.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.quamevel.ui.facilities.viewlist.ViewListActivity;

public class CheckHistoryAdapter extends RecyclerArrayAdapter<CheckHistoryBean> {
    private Context context;

    public CheckHistoryAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false, because RecyclerView attaches the row to the parent
        // itself.
        return new ViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.check_history_item_layout, parent, false));
    }

    @Override
    public void OnBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final CheckHistoryBean bean = getItem(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // Concatenating with an empty string turns the order id into text, whatever its type.
        viewHolder.txtOrderNum.setText(bean.getOid()+"");
        // The status is shown in parentheses, for example "(done)" for a status of done.
        viewHolder.txtOrderStat.setText("("+bean.getStatus()+")");
        // Results longer than ten characters are cut to the first ten followed by "...". A
        // 12-character result shows 10 characters plus the ellipsis, while one of exactly 10 is
        // shown whole.
        if (!TextUtils.isEmpty(bean.getResult()) && bean.getResult().length() > 10) {
            viewHolder.txtResult.setText(bean.getResult().substring(0, 10) + "...");
        } else {
            // An empty or null result is passed through unchanged.
            viewHolder.txtResult.setText(bean.getResult());
        }

        viewHolder.txtOrderType.setText(bean.getType());
        viewHolder.txtOrderContent.setText(bean.getContent());
        viewHolder.txtExecutor.setText(bean.getExecutor());
        // The finish-time row is shown only when the record has a completion time.
        if (!TextUtils.isEmpty(bean.getCompleteTime())) {
            viewHolder.txtFinishTime.setText(bean.getCompleteTime());
            viewHolder.linearLayoutFinishTime.setVisibility(View.VISIBLE);
        } else {
            viewHolder.linearLayoutFinishTime.setVisibility(View.GONE);
        }
        viewHolder.txtCheckMan.setText(bean.getChecker());
        // Likewise, the check-time row is shown only when a check time exists.
        if (!TextUtils.isEmpty(bean.getCheckTime())) {
            viewHolder.txtCheckTime.setText(bean.getCheckTime());
            viewHolder.linearLayoutCheckTime.setVisibility(View.VISIBLE);
        } else {
            viewHolder.linearLayoutCheckTime.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(bean.getRemark())) {
            // The remark is shown after a fixed label prefix.
            viewHolder.txtMark.setText("检查情况："+bean.getRemark());
            // A recycled holder may have hidden this view for an earlier item
            viewHolder.txtMark.setVisibility(View.VISIBLE);
        } else {
            viewHolder.txtMark.setVisibility(View.GONE);
        }

        // A new listener is set on every bind, so a reused row opens the order id of the item it
        // now shows, not a stale one.
        viewHolder.ivCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(ViewListActivity.newIntent(bean.getOid()+""));
            }
        });
    }

    /**
     * Fields are package-private and non-final so that the ButterKnife binder can assign and clear
     * them directly.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.order_num_title)
        TextView txtOrderNumTitle;
        @Bind(R.id.txt_result)
        TextView txtResult;
        @Bind(R.id.order_num)
        TextView txtOrderNum;
        @Bind(R.id.order_stat)
        TextView txtOrderStat;
        @Bind(R.id.order_type)
        TextView txtOrderType;
        @Bind(R.id.order_content)
        TextView txtOrderContent;
        @Bind(R.id.txt_executor)
        TextView txtExecutor;
        @Bind(R.id.linear_layout_finish_time)
        LinearLayout linearLayoutFinishTime;
        @Bind(R.id.txt_finish_time)
        TextView txtFinishTime;
        @Bind(R.id.txt_check_man)
        TextView txtCheckMan;
        @Bind(R.id.linear_layout_check_time)
        LinearLayout linearLayoutCheckTime;
        @Bind(R.id.txt_check_time)
        TextView txtCheckTime;
        @Bind(R.id.txt_mark)
        TextView txtMark;
        @Bind(R.id.iv_check)
        ImageView ivCheck;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
