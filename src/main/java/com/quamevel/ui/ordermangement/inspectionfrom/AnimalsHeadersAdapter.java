/*
 * Shows inspection places in a list with sticky headers. Each row binds one InspeParticPlaceBean,
 * and each header shows the title of the item at its position. getHeaderId returns the bean's
 * header type, so positions with equal header types report the same header id. Rows are bound by
 * looking up views by id on every bind, not through ItemViewHolder. onCreateViewHolder stores the
 * parent's context, and addTaskView later uses it to inflate one task row per InspeParticTask, so
 * a row must have been created before any tasks are built.
 */
package com.quamevel.ui.ordermangement.inspectionfrom;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quamevel.R;
import com.quamevel.bean.InspeParticPlaceBean;
import com.quamevel.bean.InspeParticTask;
import com.quamevel.support.lib.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.ArrayList;

public class AnimalsHeadersAdapter extends AnimalsAdapter<RecyclerView.ViewHolder>
        implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    /**
     * Set on each onCreateViewHolder call and read only by addTaskView; it stays null until the
     * first row is created.
     */
    private Context context ;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.om_insp_partic_item_place_layout, parent, false);

        context = parent.getContext() ;

        // An empty anonymous subclass is used because RecyclerView.ViewHolder is abstract; this
        // holder only carries itemView.
        return new RecyclerView.ViewHolder(v) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        // Every view below is set on every bind, on both the visible and the hidden branch,
        // because recycled rows keep whatever the previous item left in them.
        InspeParticPlaceBean item = getItem(position);

        ((TextView) viewHolder.itemView.findViewById(R.id.iv_place_logo)).setText("" + item.getLocation());
        ((TextView) viewHolder.itemView.findViewById(R.id.txt_place_name)).setText(item.getPlaceName());

        TextView txtStatus = ((TextView) viewHolder.itemView.findViewById(R.id.txt_status)) ;
        String status = item.getStatus() ;
        txtStatus.setText(status);
        //设置字体颜色
        txtStatus.setTextColor(Color.parseColor(item.getStatusColor()));

        ((TextView) viewHolder.itemView.findViewById(R.id.txt_time)).setText(item.getTimes());
        ((TextView) viewHolder.itemView.findViewById(R.id.txt_late_time)).setText(item.getLateTime()) ;

        LinearLayout linearLayoutExecutor = ((LinearLayout) viewHolder.itemView.findViewById(R.id.linear_layout_executor)) ;
        TextView txtExecutor = (TextView) viewHolder.itemView.findViewById(R.id.txt_executor) ;
        LinearLayout linearLayoutInspectionTime = ((LinearLayout) viewHolder.itemView.findViewById(R.id.linear_layout_inspection_time)) ;
        TextView txtInspectionTime = (TextView) viewHolder.itemView.findViewById(R.id.txt_inspection_time) ;
        // The executor and inspection-time rows appear only for the three statuses 晚检 (late), 已检
        // (checked) and 补检 (supplementary check). For example, a status of 已检 fills and shows both
        // rows, while any other status, or null, hides them.
        if (status != null && ( status.equals("晚检") || status.equals("已检") || status.equals("补检"))){
            txtExecutor.setText(item.getInspector());
            linearLayoutExecutor.setVisibility(View.VISIBLE);
            txtInspectionTime.setText(item.getInspectionTime());
            linearLayoutInspectionTime.setVisibility(View.VISIBLE);
        } else {
            // Hiding both rows here undoes a visible state left by a recycled row. Their text is
            // not cleared, because it cannot be seen while they are hidden.
            linearLayoutExecutor.setVisibility(View.GONE);
            linearLayoutInspectionTime.setVisibility(View.GONE);
        }

        // The two divider lines are hidden only when both inspector and inspection time are empty.
        // Rows are recycled, so otherwise they are shown again.
        if (TextUtils.isEmpty(item.getInspector()) && TextUtils.isEmpty(item.getInspectionTime())) {
            viewHolder.itemView.findViewById(R.id.line_check_and_time_up).setVisibility(View.GONE);
            viewHolder.itemView.findViewById(R.id.line_check_and_time_down).setVisibility(View.GONE);
        } else {
            viewHolder.itemView.findViewById(R.id.line_check_and_time_up).setVisibility(View.VISIBLE);
            viewHolder.itemView.findViewById(R.id.line_check_and_time_down).setVisibility(View.VISIBLE);
        }

        LinearLayout linearLayoutTaskDetails = ((LinearLayout)viewHolder.itemView.findViewById(R.id.linear_layout_task_details)) ;
        // Task rows are built only when the place has at least one task. A null or empty list
        // empties and hides the task container, which may hold a recycled row's tasks.
        if (item.getTask() != null && item.getTask().size() > 0){
            // addTaskView clears the container and shows it before adding one view per task, so a
            // recycled row never stacks old tasks under new ones.
            addTaskView(linearLayoutTaskDetails,item.getTask());
        } else {
            linearLayoutTaskDetails.removeAllViews();
            linearLayoutTaskDetails.setVisibility(View.GONE);
        }

        // The second executor row is independent of status. It is shown whenever getExecutor is
        // non-empty: for example, "" or null hides it, and any other text is shown in
        // txtSexecutor.
        LinearLayout linearLayoutSexecutor = ((LinearLayout)viewHolder.itemView.findViewById(R.id.linear_layout_sexecutor)) ;
        TextView txtSexecutor = (TextView)viewHolder.itemView.findViewById(R.id.txt_sexecutor) ;
        if (!TextUtils.isEmpty(item.getExecutor())){
            txtSexecutor.setText(item.getExecutor());
            linearLayoutSexecutor.setVisibility(View.VISIBLE);
        } else {
            linearLayoutSexecutor.setVisibility(View.GONE);
        }

    }

    /**
     * Header ids are the bean's own header type, so the header grouping is decided by whoever
     * fills the list, not by this adapter.
     */
    @Override
    public long getHeaderId(final int position) {
        return getItem(position).getHeaderType();
    }

    /**
     * 添加任务详情
     */
    private void addTaskView(LinearLayout linearLayout,ArrayList<InspeParticTask> items){
        // The container is made visible first, because the bind path hides it for rows without
        // tasks and may be reused for this one.
        linearLayout.setVisibility(View.VISIBLE);
        linearLayout.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            // Inflated with a null parent, so the layout_* attributes on the task layout's root
            // are not applied; addView then gives it default LinearLayout parameters.
            View itemTask = LayoutInflater.from(context).inflate(R.layout.om_insp_partic_item_task_layout,null);

            // Names longer than 15 characters are cut to their first 15 characters plus "...". For
            // example, a 20-character name shows 15 characters and an ellipsis, while a
            // 15-character name is shown whole.
            if (!TextUtils.isEmpty(items.get(i).getTaskName()) && items.get(i).getTaskName().length() > 15){
                ((TextView)itemTask.findViewById(R.id.txt_task_name)).setText(items.get(i).getTaskName().substring(0,15) + "...") ;
            }else{
                ((TextView)itemTask.findViewById(R.id.txt_task_name)).setText(items.get(i).getTaskName()) ;
            }

            ((TextView)itemTask.findViewById(R.id.txt_status)).setText(items.get(i).getTaskStatus()) ;
            ((TextView)itemTask.findViewById(R.id.txt_status)).setTextColor(Color.parseColor(items.get(i).getTaskColor()));

            // The result line is filled and shown only for a non-empty task result. Otherwise the
            // freshly inflated view keeps the visibility its layout gives it.
            if (!TextUtils.isEmpty(items.get(i).getTaskResult())){
                ((TextView)itemTask.findViewById(R.id.txt_task_result)).setText(items.get(i).getTaskResult()) ;
                itemTask.findViewById(R.id.linear_layout_task_result).setVisibility(View.VISIBLE);
            }

            // Tasks are appended in list order, so the on-screen order matches the order of the
            // task list.
            linearLayout.addView(itemTask);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(final ViewGroup parent) {
        // Headers use their own layout. The view is inflated against the parent but not attached,
        // which is left to the sticky-header code.
        final View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.om_insp_partic_item_time_range, parent, false);
        return new RecyclerView.ViewHolder(v) {
        };
    }

    /**
     * The header shows the title of the item at the given position, so every item in a header
     * group is expected to carry the title for that group.
     */
    @Override
    public void onBindHeaderViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        ((TextView) viewHolder.itemView.findViewById(R.id.txt_time_title))
                .setText(getItem(position).getTitle());
    }

    /**
     * Fields are filled by ButterKnife through its view binder when the constructor runs; the
     * adapter's onCreateViewHolder builds a plain holder instead.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.txt_place_name)
        TextView txtPlaceName;
        @Bind(R.id.txt_status)
        TextView txtStatus;
        @Bind(R.id.iv_place_logo)
        TextView txtPlaceLogo;
        @Bind(R.id.linear_layout_place_name)
        RelativeLayout linearLayoutPlaceName;
        @Bind(R.id.txt_time)
        TextView txtTime;
        @Bind(R.id.linear_layout_time)
        LinearLayout linearLayoutTime;
        @Bind(R.id.txt_late_time)
        TextView txtLateTime;
        @Bind(R.id.linear_layout_late_time)
        LinearLayout linearLayoutLateTime;
        @Bind(R.id.txt_executor)
        TextView txtExecutor;
        @Bind(R.id.linear_layout_executor)
        LinearLayout linearLayoutExecutor;
        @Bind(R.id.txt_inspection_time)
        TextView txtInspectionTime;
        @Bind(R.id.linear_layout_inspection_time)
        LinearLayout linearLayoutInspectionTime;
        @Bind(R.id.linear_layout_place)
        LinearLayout linearLayoutPlace;
        @Bind(R.id.linear_layout_task_details)
        LinearLayout linearLayoutTaskDetails;
        @Bind(R.id.txt_sexecutor)
        TextView txtSexecutor;
        @Bind(R.id.linear_layout_sexecutor)
        LinearLayout linearLayoutSexecutor;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
