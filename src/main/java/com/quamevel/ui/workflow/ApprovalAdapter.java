/*
 * Builds swipeable approval rows, each with a content view and a menu view holding progress and
 * withdraw buttons. Binding fills the flow name, applicant, time and status. The category decides
 * whether the row shows the deal time with the current approver or the start time without one.
 * Menu button taps reach the adapter's onClick, which reads the row position from the button tag
 * and passes a label and that position to the MenuClickListener. Content taps go through the
 * holder to OnItemTouchListener with the adapter position; the owner sets both listeners after
 * construction.
 */
package com.quamevel.ui.workflow;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.bean.FlowBean;
import com.quamevel.support.lib.MenuClickListener;
import com.quamevel.support.lib.SwipeMenuViewHolder;
import com.quamevel.support.lib.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.quamevel.support.utils.TimeUtility;

import java.util.ArrayList;

public class ApprovalAdapter extends RecyclerArrayAdapter<FlowBean> implements View.OnClickListener {
    private LayoutInflater inflater;//视图构造器
    private Context context;
    /**
     * Only an exact MY_APPROVAL match gives the approved layout, and any other value, including
     * null, gives the pending one.
     */
    private String category;
    private OnItemTouchListener onItemTouchListener;
    /**
     * Must be set before a menu button can be tapped, because onClick calls it directly.
     */
    private MenuClickListener clickListener;

    public void setClickListener(MenuClickListener clickListener) {
        this.clickListener = clickListener;
    }


    public ApprovalAdapter(Context context, String category) {
        super(context);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.category = category;
    }

    @Override
    public RecyclerView.ViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        int offset = 2;
        View menuView = inflater.inflate(R.layout.approval_menu_view, parent, false);
        // The menu is sized to its content width and the full row height.
        menuView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        View contentView = inflater.inflate(R.layout.approval_item_layout, parent, false);
        // The RecyclerView holder is the drag holder; binding maps it back to this SwipeViewHolder
        // with SwipeMenuViewHolder.getHolder.
        return new SwipeViewHolder(context, (ViewGroup) menuView, (ViewGroup) contentView, offset).getDragViewHolder();

    }

    @Override
    public void OnBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SwipeViewHolder swipeViewHolder = (SwipeViewHolder) SwipeMenuViewHolder.getHolder(holder);
        FlowBean data = getItem(position);

        swipeViewHolder.flowNameText.setText(data.getFlow_name());
        swipeViewHolder.applyPersonText.setText(data.getAuthor());
        if(category != null && category.equals(ApprovalActivity.MY_APPROVAL)) {//我已审批页面
            // Approved rows show the deal time, pending rows show the start time, and
            // TimeUtility.getListTime formats both.
            swipeViewHolder.timeText.setText(TimeUtility.getListTime(Long.valueOf(data.getDeal_time()).longValue()));
            // Each branch sets both text and visibility, because recycled holders would otherwise
            // keep the approver line of an earlier row.
            if(!TextUtils.isEmpty(data.getCurrent_deal())) {//当前审批人不为空
                swipeViewHolder.currentPersonText.setText("当前审批人: "+data.getCurrent_deal());
                swipeViewHolder.currentPersonText.setVisibility(View.VISIBLE);
            } else { //当前审批人为空 说明审批流程已结束
                swipeViewHolder.currentPersonText.setText("");
                swipeViewHolder.currentPersonText.setVisibility(View.GONE);
            }
        } else {//待审批页面
            swipeViewHolder.currentPersonText.setText("");
            swipeViewHolder.currentPersonText.setVisibility(View.GONE);
            swipeViewHolder.timeText.setText(TimeUtility.getListTime(data.getStart_time()));
        }

        swipeViewHolder.flowStatus.setText(data.getFlow_status());
        // Colour is changed only when given; otherwise the layout's default colour is restored.
        // Color.parseColor throws IllegalArgumentException on a malformed string.
        if(!TextUtils.isEmpty(data.getStatus_color()))
            swipeViewHolder.flowStatus.setTextColor(Color.parseColor(data.getStatus_color()));
        else
            swipeViewHolder.flowStatus.setTextColor(swipeViewHolder.defaultStatusColors);
        // Each button is shown only when its key is in actions, so a list holding neither hides
        // both buttons.
        ArrayList<String> actions = data.getAction();
        // The position is stored as the tag so the shared onClick can tell which row's button was
        // tapped.
        swipeViewHolder.progressBtn.setTag(position);
        swipeViewHolder.withdrawBtn.setTag(position);
        if(actions.contains("schedule"))//进度
            swipeViewHolder.progressBtn.setVisibility(View.VISIBLE);
        else
            swipeViewHolder.progressBtn.setVisibility(View.GONE);
        if(actions.contains("retract"))//撤回
            swipeViewHolder.withdrawBtn.setVisibility(View.VISIBLE);
        else
            swipeViewHolder.withdrawBtn.setVisibility(View.GONE);
        // The adapter itself listens on both buttons of every row.
        swipeViewHolder.progressBtn.setOnClickListener(this);
        swipeViewHolder.withdrawBtn.setOnClickListener(this);
    }

    public void setOnItemTouchListener(OnItemTouchListener onItemTouchListener) {
        this.onItemTouchListener = onItemTouchListener;
    }

    @Override
    public void onClick(View v) {
        // The tag holds the position from the row's last bind.
        int position = (Integer) v.getTag();
        // The labels sent are the exact strings that ApprovalFragment compares, and any other view
        // id does nothing.
        switch (v.getId()) {
            case R.id.progress_btn: //进度
                clickListener.menuClick("进度",position);
                break;
            case R.id.withdraw_btn://撤回
                clickListener.menuClick("撤回",position);
                break;
        }

    }

    /**
     * Called with the adapter position and the tapped content view.
     */
    public interface OnItemTouchListener {
        public void onItemTouchListener(int position, View view);
    }

    class SwipeViewHolder extends SwipeMenuViewHolder implements View.OnClickListener {
        public TextView flowNameText;//流程名称
        public TextView timeText;//申请时间
        public TextView applyPersonText;//申请人
        private TextView currentPersonText;//当前审批人
        public TextView flowStatus;//状态
        /**
         * The layout's own colours, kept so rows with an empty status colour can go back to them
         * after a recycled row was tinted.
         */
        private ColorStateList defaultStatusColors;
        public AppCompatImageButton progressBtn;//进度
        public AppCompatImageButton withdrawBtn;//撤回

        public SwipeViewHolder(Context context, ViewGroup menuView, ViewGroup contentView, int offset) {
            super(context, menuView, contentView, offset);
            // Only the content view is wired here; the menu buttons get the adapter as their
            // listener during binding.
            contentView.setOnClickListener(this);
        }

        @Override
        public void initView(View itemView) {
            flowNameText = (TextView) itemView.findViewById(R.id.flowName_text);
            timeText = (TextView) itemView.findViewById(R.id.time_text);
            applyPersonText = (TextView) itemView.findViewById(R.id.apply_person_text);
            flowStatus = (TextView) itemView.findViewById(R.id.flow_status);
            // Read right after lookup, before any bind changes the colour.
            defaultStatusColors = flowStatus.getTextColors();
            progressBtn = (AppCompatImageButton) itemView.findViewById(R.id.progress_btn);
            withdrawBtn = (AppCompatImageButton) itemView.findViewById(R.id.withdraw_btn);
            currentPersonText = (TextView) itemView.findViewById(R.id.current_approval_person_text);
        }

        @Override
        public void onClick(View v) {
            if (onItemTouchListener != null) {
                // getAdapterPosition can return -1 (NO_POSITION) while layout is updating, and the
                // fragment's listener ignores that value.
                onItemTouchListener.onItemTouchListener(getDragViewHolder().getAdapterPosition(), v);
            }
        }
    }
}
