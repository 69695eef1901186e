/*
 * Feeds a RecyclerView with a flat list of MeterBean rows. A row whose category flag is "1"
 * becomes a community header, and every other row becomes a swipeable meter card with a delete
 * button in its menu. getViewType picks the layout, OnCreateViewHolder inflates it and
 * OnBindViewHolder fills it. Bound card holders are kept in swipeViewHolderHashMap keyed by
 * position, so a header's click handler can find the card just below it and toggle it. Delete taps
 * are passed to the subclass through menuClick.
 */
package com.quamevel.ui.smartmeters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.bean.MeterBean;
import com.quamevel.support.lib.SwipeMenuViewHolder;
import com.quamevel.support.lib.easyrecycleview.adapter.RecyclerArrayAdapter;

import java.util.HashMap;
import java.util.List;

public abstract class MeterTempAdapter extends RecyclerArrayAdapter<MeterBean> {
    // 存放滑动menu的键值对
    HashMap<Integer, SwipeViewHolder> swipeViewHolderHashMap = new HashMap<>();
    /**
     * Created once from the constructor's context and reused for every inflate call.
     */
    private LayoutInflater inflater;

    public MeterTempAdapter(Context context, List<MeterBean> objects) {
        super(context, objects);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            // View type 0 builds a swipe holder from a menu layout and a card layout. RecyclerView
            // receives the holder returned by getDragViewHolder, and OnBindViewHolder maps it back
            // with SwipeViewHolder.getHolder.
            return new SwipeViewHolder(getContext(), inflater.inflate(R.layout.meter_temp_menu_view, parent, false), inflater.inflate(R.layout.meter_temp_child_view, parent, false)).getDragViewHolder();
        } else {
            return new GroupViewHolder(inflater.inflate(R.layout.meter_temp_group_view, parent, false));
        }
    }

    @Override
    public void OnBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final MeterBean meterBean = getItem(position);
        if (getViewType(position) == 0) {
            SwipeViewHolder swipeViewHolder = (SwipeViewHolder) SwipeViewHolder.getHolder(holder);
            // A recycled holder may still be stored under its old position, so that entry is
            // dropped before the holder is stored under its new one. values().remove drops only
            // the first entry that matches.
            swipeViewHolderHashMap.values().remove(swipeViewHolder);
            swipeViewHolderHashMap.put(position, swipeViewHolder);
            // A card may have been collapsed by a header click before it was recycled, so each
            // bind expands it again.
            swipeViewHolder.detailLinl.setVisibility(View.VISIBLE);
            swipeViewHolder.meunLinearLayout.setVisibility(View.VISIBLE);
            swipeViewHolder.ammeterTypeText.setText(meterBean.getMeter_category_name());
            swipeViewHolder.ammeterNumberText.setText(meterBean.getMeter_number());

            // Numbers longer than 10 characters are cut to their first 10 plus "...". For example,
            // "12345678901234" (14 characters) shows as "1234567890...".
            if(!TextUtils.isEmpty(meterBean.getMeter_number()) && meterBean.getMeter_number().length() > 10) {
                swipeViewHolder.ammeterNumberText.setText(meterBean.getMeter_number().substring(0, 10) + "...");
            } else {
                swipeViewHolder.ammeterNumberText.setText(meterBean.getMeter_number());
            }
            swipeViewHolder.ammeterReadingText.setText(meterBean.getCurrent_data());
            swipeViewHolder.ammeterDateText.setText(meterBean.getCurrent_date());
            swipeViewHolder.deleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition is read at click time, so inserts or removals since
                    // binding are reflected. RecyclerView returns NO_POSITION (-1) when the holder
                    // is no longer laid out.
                    menuClick(holder.getAdapterPosition());
                }
            });
        } else if (getViewType(position) == 1) {
            GroupViewHolder groupViewHolder = (GroupViewHolder) holder;
            groupViewHolder.unitNameText.setText("小区：" + meterBean.getCommunity_name());
            groupViewHolder.commLinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The header toggles only the card at position + 1, looked up in the map. If
                    // no card is bound there, the click does nothing.
                    if (swipeViewHolderHashMap.get(position+1) != null && swipeViewHolderHashMap.get(position+1).detailLinl.getVisibility() == View.VISIBLE) {
                        swipeViewHolderHashMap.get(position+1).detailLinl.setVisibility(View.GONE);
                        swipeViewHolderHashMap.get(position+1).meunLinearLayout.setVisibility(View.GONE);
                    } else if (swipeViewHolderHashMap.get(position+1) != null && swipeViewHolderHashMap.get(position+1).detailLinl.getVisibility() == View.GONE) {
                        swipeViewHolderHashMap.get(position+1).detailLinl.setVisibility(View.VISIBLE);
                        swipeViewHolderHashMap.get(position+1).meunLinearLayout.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    @Override
    public int getViewType(int position) {
        MeterBean meterBean = getItem(position);
        // A row is a header only when getIs_category returns exactly "1". Any other value gives a
        // meter card.
        if (meterBean.getIs_category().equals("1")) {
            return 1;
        } else {
            return 0;
        }
    }

    public void setCategoryList(List<MeterBean> listData) {
        // Replaces every row with the contents of listData.
        clear();
        addAll(listData);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so a row gets a new id whenever rows before it are added or
        // removed.
        return position;
    }

    /**
     * Receives the adapter position of the card whose delete button was tapped.
     */
    protected abstract void menuClick(int position);

    private class SwipeViewHolder extends SwipeMenuViewHolder {

        private LinearLayout detailLinl, meunLinearLayout;

        private TextView ammeterTypeText, ammeterNumberText, ammeterReadingText, ammeterDateText;

        private ImageButton deleteBtn;

        public SwipeViewHolder(Context context, View menuView, View view) {
            super(context, menuView, view);
        }

        @Override
        public void initView(View view) {
            detailLinl = (LinearLayout) view.findViewById(R.id.detail_linl);
            ammeterTypeText = (TextView) view.findViewById(R.id.ammeter_type);
            ammeterNumberText = (TextView) view.findViewById(R.id.ammeter_number);
            ammeterReadingText = (TextView) view.findViewById(R.id.ammeter_reading);
            ammeterDateText = (TextView) view.findViewById(R.id.ammeter_date);
            deleteBtn = (ImageButton) view.findViewById(R.id.delete_btn);
            meunLinearLayout = (LinearLayout) view.findViewById(R.id.menu_layout_linl);
        }
    }

    private class GroupViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout commLinearLayout;
        private TextView unitNameText;

        public GroupViewHolder(View view) {
            super(view);
            unitNameText = (TextView) view.findViewById(R.id.unit_name_text);
            commLinearLayout = (LinearLayout) view.findViewById(R.id.comm_linl);
        }
    }
}
