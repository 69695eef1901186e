/*
 * Renders the user's own workflow applications in a RecyclerView where each row is a swipeable
 * content view with a hidden menu of three buttons. OnCreateViewHolder pairs the menu and content
 * layouts in a SwipeViewHolder. OnBindViewHolder fills the text from a FlowBean and shows only the
 * buttons whose action codes the bean lists. Button taps reach the adapter's own onClick, which
 * reads the row position from the button's tag and forwards a fixed tag string to the
 * MenuClickListener. Taps on the content area go through SwipeViewHolder.onClick to the
 * OnItemTouchListener.
 */
package com.quamevel.ui.workflow;

import android.content.Context;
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

public class MyApplyAdapter extends RecyclerArrayAdapter<FlowBean> implements View.OnClickListener {

    private LayoutInflater inflater;

    /**
     * Receives menu taps; it must be set before any menu button is tapped, because onClick calls
     * it without a null check.
     */
    private MenuClickListener clickListener;

    /**
     * Optional: content taps are dropped while it is null.
     */
    private OnItemTouchListener onItemTouchListener;

    public void setMenuClickListener(MenuClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public MyApplyAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    private Context context;

    @Override
    public RecyclerView.ViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        View menuView = inflater.inflate(R.layout.my_apply_menu_view, parent, false);
        // The menu is sized to wrap its content, so it only takes the width of its buttons.
        menuView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        View contentView = inflater.inflate(R.layout.my_apply_item_layout, parent, false);
        // getDragViewHolder returns the holder that RecyclerView keeps; OnBindViewHolder recovers
        // this SwipeViewHolder from it through SwipeMenuViewHolder.getHolder.
        return new SwipeViewHolder(context, (ViewGroup) menuView, (ViewGroup) contentView, 2).getDragViewHolder();
    }

    @Override
    public void OnBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyApplyAdapter.SwipeViewHolder viewHolder = (MyApplyAdapter.SwipeViewHolder) SwipeMenuViewHolder.getHolder(holder);
        final FlowBean flowBean = getItem(position);

        viewHolder.flowNameText.setText(flowBean.getFlow_name());

        // A null or empty current handler hides the description label, although the handler text
        // is still set below.
        if (TextUtils.isEmpty(flowBean.getCurrent_deal())) {
            viewHolder.desText.setVisibility(View.GONE);
        } else {
            viewHolder.desText.setVisibility(View.VISIBLE);
        }

        viewHolder.currentPersonText.setText(flowBean.getCurrent_deal());
        viewHolder.timeText.setText(TimeUtility.getListTime(flowBean.getStart_time()));
        viewHolder.stateText.setText(flowBean.getFlow_status());
        // The status color must be a string that Color.parseColor accepts, such as "#FF0000", or
        // binding throws IllegalArgumentException.
        viewHolder.stateText.setTextColor(Color.parseColor(flowBean.getStatus_color()));

        // Action codes from the bean decide which buttons are visible: for ["schedule", "retract"]
        // the progress and withdraw buttons show and delete is gone.
        ArrayList<String> list = flowBean.getAction();

        // The tags are rewritten on every bind because holders are recycled; onClick reads the
        // position back from them.
        viewHolder.progressBtn.setTag(position);
        viewHolder.deleteBtn.setTag(position);
        viewHolder.withdrawBtn.setTag(position);

        if (list.contains("schedule")) {
            viewHolder.progressBtn.setVisibility(View.VISIBLE);
        } else {
            viewHolder.progressBtn.setVisibility(View.GONE);
        }

        if (list.contains("del")) {
            viewHolder.deleteBtn.setVisibility(View.VISIBLE);
        } else {
            viewHolder.deleteBtn.setVisibility(View.GONE);
        }

        if (list.contains("retract")) {
            viewHolder.withdrawBtn.setVisibility(View.VISIBLE);
        } else {
            viewHolder.withdrawBtn.setVisibility(View.GONE);
        }

        // The adapter itself handles all three buttons and tells them apart by view id.
        viewHolder.progressBtn.setOnClickListener(this);
        viewHolder.deleteBtn.setOnClickListener(this);
        viewHolder.withdrawBtn.setOnClickListener(this);
    }


    /**
     * Row holder whose content-view taps are forwarded with the adapter position; initView fills
     * the fields from the row's views.
     */
    class SwipeViewHolder extends SwipeMenuViewHolder implements View.OnClickListener {

        private TextView flowNameText;
        public TextView timeText;
        public TextView currentPersonText;
        public TextView desText;
        public TextView stateText;
        public AppCompatImageButton progressBtn;
        public AppCompatImageButton deleteBtn;
        public AppCompatImageButton withdrawBtn;

        public SwipeViewHolder(Context context, ViewGroup menuView, ViewGroup contentView, int gravity) {
            super(context, menuView, contentView, gravity);
            // Only the content area reports item taps; the menu buttons get their listener in
            // OnBindViewHolder.
            contentView.setOnClickListener(this);
        }

        @Override
        public void initView(View itemView) {
            flowNameText = (TextView) itemView.findViewById(R.id.flowName_text);
            timeText = (TextView) itemView.findViewById(R.id.time_text);
            currentPersonText = (TextView) itemView.findViewById(R.id.current_person_text);
            desText = (TextView) itemView.findViewById(R.id.des_text);
            stateText = (TextView) itemView.findViewById(R.id.state_text);
            progressBtn = (AppCompatImageButton) itemView.findViewById(R.id.progress_btn);
            deleteBtn = (AppCompatImageButton) itemView.findViewById(R.id.delete_btn);
            withdrawBtn = (AppCompatImageButton) itemView.findViewById(R.id.withdraw_btn);
        }

        @Override
        public void onClick(View view) {
            if (onItemTouchListener != null) {
                // getAdapterPosition can be negative when the row no longer has a bound position,
                // so receivers must check for that.
                onItemTouchListener.onItemTouchListener(getDragViewHolder().getAdapterPosition(), view);
            }
        }
    }

    public void setOnItemTouchListener(OnItemTouchListener onItemTouchListener) {
        this.onItemTouchListener = onItemTouchListener;
    }

    public interface OnItemTouchListener {
        void onItemTouchListener(int position, View view);
    }

    @Override
    public void onClick(View view) {
        // The tag holds the Integer that OnBindViewHolder set for this button.
        int position = (int) view.getTag();

        // These tag strings are the contract with the MenuClickListener, which compares them
        // literally, so a change here needs the same change in the listener.
        switch (view.getId()) {
            case R.id.progress_btn:
                this.clickListener.menuClick("进度", position);
                break;
            case R.id.delete_btn:
                this.clickListener.menuClick("删除", position);
                break;
            case R.id.withdraw_btn:
                this.clickListener.menuClick("撤回", position);
                break;
        }
    }
}
