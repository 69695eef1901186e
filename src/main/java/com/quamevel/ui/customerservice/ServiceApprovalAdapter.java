/*
 * Adapter that shows FlowBean rows, each with a swipe-out menu holding a progress button and a
 * withdraw button. OnCreateViewHolder wraps the menu and item layouts in a SwipeViewHolder and
 * returns its drag holder. OnBindViewHolder gets the SwipeViewHolder back from that holder, fills
 * in the texts, and shows each button only when the row's action list contains the matching code.
 * Button taps go to MenuClickListener with a label and the row position. Taps on the item body go
 * to OnItemTouchListener with the adapter position.
 */
package com.quamevel.ui.customerservice;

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

public class ServiceApprovalAdapter extends RecyclerArrayAdapter<FlowBean> implements View.OnClickListener {

    private LayoutInflater inflater;
    private final Context context;
    private MenuClickListener clickListener;
    private OnItemTouchListener onItemTouchListener;
    /**
     * When this equals "my_approval", the time column shows deal_time; otherwise it shows
     * start_time.
     */
    private String category;

    public void setMenuClickListener(MenuClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public ServiceApprovalAdapter(Context context, String category) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.category = category;
    }

    @Override
    public RecyclerView.ViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {


        ViewGroup menuView = (ViewGroup) inflater.inflate(R.layout.approval_menu_view, parent, false);
        // The menu is as wide as its buttons and as tall as the row.
        menuView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ViewGroup itemView = (ViewGroup) inflater.inflate(R.layout.service_approval_item_layout, parent, false);
        SwipeViewHolder holder = new SwipeViewHolder(context, menuView, itemView, 2);
        // RecyclerView receives the drag holder, and OnBindViewHolder maps it back through
        // SwipeMenuViewHolder.getHolder.
        return holder.getDragViewHolder();
    }

    @Override
    public void OnBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SwipeViewHolder swipeViewHolder = (SwipeViewHolder) SwipeMenuViewHolder.getHolder(holder);
        FlowBean data = getItem(position);
        swipeViewHolder.flowNameText.setText(data.getFlow_name());
        swipeViewHolder.typeText.setText("类型：" + data.getCategory_title());
        if (!TextUtils.isEmpty(data.getContent())) {
            swipeViewHolder.contentText.setText("内容：" + data.getContent());
        } else {
            swipeViewHolder.contentText.setText("内容：--");
        }
        if (category != null && category.equals("my_approval")) {
            // deal_time goes through Long.valueOf before formatting, while start_time is passed as
            // is.
            swipeViewHolder.timeText.setText(TimeUtility.getListTime(Long.valueOf(data.getDeal_time())));
        } else {
            swipeViewHolder.timeText.setText(TimeUtility.getListTime(data.getStart_time()));
        }
        swipeViewHolder.statusText.setText(data.getFlow_status());
        // Color.parseColor accepts forms such as "#RRGGBB" and throws on text it cannot parse. The
        // else branch restores the default colors, because recycled holders would otherwise keep
        // an earlier row's color.
        if (!TextUtils.isEmpty(data.getStatus_color())) {
            swipeViewHolder.statusText.setTextColor(Color.parseColor(data.getStatus_color()));
        } else {
            swipeViewHolder.statusText.setTextColor(swipeViewHolder.defaultStatusColors);
        }
        ArrayList<String> actions = data.getAction();
        // Positions are stored in the tags on every bind because holders are reused; onClick reads
        // the position back from the tag.
        swipeViewHolder.progressBtn.setTag(position);
        swipeViewHolder.withdrawBtn.setTag(position);
        // Each button is shown only for its own action code: "schedule" for progress, "retract"
        // for withdraw.
        if (actions.contains("schedule")) {
            swipeViewHolder.progressBtn.setVisibility(View.VISIBLE);
        } else {
            swipeViewHolder.progressBtn.setVisibility(View.GONE);
        }
        if (actions.contains("retract")) {
            swipeViewHolder.withdrawBtn.setVisibility(View.VISIBLE);
        } else {
            swipeViewHolder.withdrawBtn.setVisibility(View.GONE);
        }
        // The adapter itself handles both buttons and tells them apart by view id.
        swipeViewHolder.progressBtn.setOnClickListener(this);
        swipeViewHolder.withdrawBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // setMenuClickListener must be called before any button is tapped.
        int position = (Integer) v.getTag();
        switch (v.getId()) {
            case R.id.progress_btn:
                clickListener.menuClick("进度", position);
                break;
            case R.id.withdraw_btn:
                clickListener.menuClick("撤回", position);
                break;
        }
    }

    public void setOnItemTouchListener(OnItemTouchListener onItemTouchListener) {
        this.onItemTouchListener = onItemTouchListener;
    }

    public interface OnItemTouchListener {
        void onItemTouchListener(int position, View view);
    }

    class SwipeViewHolder extends SwipeMenuViewHolder implements View.OnClickListener {
        private TextView flowNameText;
        public TextView timeText;
        public TextView typeText;
        public TextView statusText;
        /**
         * Taken from the layout's original colors in initView and used for rows that have no
         * status_color.
         */
        private ColorStateList defaultStatusColors;
        private TextView contentText;
        public AppCompatImageButton progressBtn;
        public AppCompatImageButton withdrawBtn;
        public SwipeViewHolder(Context context, ViewGroup menuGroup, ViewGroup itemGroup, int swipeMode) {
            super(context, menuGroup, itemGroup, swipeMode);
            // Only taps on the item body reach this holder's onClick; the menu buttons use the
            // adapter's listener.
            itemGroup.setOnClickListener(this);
        }

        @Override
        public void initView(View itemView) {
            flowNameText = (TextView) itemView.findViewById(R.id.flowName_text);
            timeText = (TextView) itemView.findViewById(R.id.time_text);
            typeText = (TextView) itemView.findViewById(R.id.type_text);
            statusText = (TextView) itemView.findViewById(R.id.status_text);
            defaultStatusColors = statusText.getTextColors();
            contentText = (TextView) itemView.findViewById(R.id.content_text);
            progressBtn = ((AppCompatImageButton) itemView.findViewById(R.id.progress_btn));
            withdrawBtn = ((AppCompatImageButton) itemView.findViewById(R.id.withdraw_btn));
        }

        @Override
        public void onClick(View v) {
            if (onItemTouchListener != null) {
                // getAdapterPosition is read at tap time and is RecyclerView.NO_POSITION while the
                // row is being laid out or removed.
                onItemTouchListener.onItemTouchListener(getDragViewHolder().getAdapterPosition(), v);
            }
        }
    }
}
