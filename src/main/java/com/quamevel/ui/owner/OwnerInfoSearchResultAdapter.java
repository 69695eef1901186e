/*
 * Shows owner search results in a RecyclerView list, one OwnerBean per inflated row. The inner
 * ViewHolder gets its views through ButterKnife. The bind step fills each text field from the bean
 * and puts fixed placeholder text where a value is empty. The adapter keeps the context it was
 * built with and uses it to inflate rows.
 */
package com.quamevel.ui.owner;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quamevel.R;
import com.quamevel.bean.OwnerBean;
import com.quamevel.support.lib.easyrecycleview.adapter.RecyclerArrayAdapter;

public class OwnerInfoSearchResultAdapter extends RecyclerArrayAdapter<OwnerBean> {

    private Context context;

    public OwnerInfoSearchResultAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params and leaves attaching it to the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.owner_info_search_result_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void OnBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every text view is written in both branches below, and the car number's colour too, so a
        // recycled holder never keeps content from the row it showed before.
        OwnerBean bean = getItem(position);
        if (!TextUtils.isEmpty(bean.getOwner_name())) {
            ((ViewHolder) holder).txtOwnerName.setText(bean.getOwner_name());
        } else {
            ((ViewHolder) holder).txtOwnerName.setText("暂无业主入住");
        }

        if (!TextUtils.isEmpty(bean.getLocation())) {
            // The location is a path joined by "->". Only its first segment goes into the
            // community label, while the full path goes to the location view. A first segment of
            // eight or more characters keeps its first eight plus "...", so
            // "GreenHillCourt->B2->1101" shows "GreenHil..." as the label. With no "->", the whole
            // location counts as the first segment.
            String[] str = bean.getLocation().split("->");
            String str0 = str[0];
            if (str0.length() >= 8) {
                str0 = str0.substring(0, 8) + "...";
                str[0] = str0;
            }
            ((ViewHolder) holder).txtCommName.setText(str0);
            ((ViewHolder) holder).txtOwnerLocation.setText(bean.getLocation());
        } else {
            ((ViewHolder) holder).txtCommName.setText("");
            ((ViewHolder) holder).txtOwnerLocation.setText("");
        }

        // A non-empty IC card number gets an "IC:" prefix; an empty one shows a fixed placeholder
        // text.
        if (!TextUtils.isEmpty(bean.getIccard())) {
            ((ViewHolder) holder).txtIcCarNumber.setText("IC:" + bean.getIccard());
        } else {
            ((ViewHolder) holder).txtIcCarNumber.setText("未办理");
        }

        // 车牌/停车固定信息
        if (!TextUtils.isEmpty(bean.getPlate_number())) {
            ((ViewHolder) holder).txtCarNumber.setText(bean.getPlate_number());
            ((ViewHolder) holder).txtCarNumber.setTextColor(Color.parseColor("#0079c6"));
        } else {
            ((ViewHolder) holder).txtCarNumber.setText("未登记车牌");
            ((ViewHolder) holder).txtCarNumber.setTextColor(Color.parseColor("#AAAAAA"));
        }

        if (!TextUtils.isEmpty(bean.getParking())) {
            ((ViewHolder) holder).txtCarPlace.setText("车位：" + bean.getParking());
        } else {
            ((ViewHolder) holder).txtCarPlace.setText("无固定");
        }

        // A non-empty owner type is wrapped in parentheses, e.g. "Tenant" becomes "(Tenant)"; an
        // empty one clears the view.
        if (!TextUtils.isEmpty(bean.getOwner_type())) {
            ((ViewHolder) holder).txtOwnerType.setText("(" + bean.getOwner_type() + ")");
        } else {
            ((ViewHolder) holder).txtOwnerType.setText("");
        }

    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.txt_comm_name)
        TextView txtCommName;
        @Bind(R.id.txt_ic_car_number)
        TextView txtIcCarNumber;
        @Bind(R.id.txt_car_number)
        TextView txtCarNumber;
        @Bind(R.id.txt_car_place)
        TextView txtCarPlace;
        @Bind(R.id.txt_owner_location)
        TextView txtOwnerLocation;
        @Bind(R.id.txt_owner_name)
        TextView txtOwnerName;
        @Bind(R.id.txt_owner_type)
        TextView txtOwnerType;
        @Bind(R.id.tbr_ic_number)
        TableRow tbrIcNumber;
        @Bind(R.id.linear_layout_car_number)
        LinearLayout linearLayoutCarNumber;
        @Bind(R.id.linear_layout_car_place)
        LinearLayout linearLayoutCarPlace;

        /**
         * Binding here fills the annotated fields once per holder, so each later bind step can use
         * them directly.
         */
        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
