/*
 * Lists houses in a recycler view, with one item layout per HouseBean. OnCreateViewHolder inflates
 * an item and ICViewHolder binds its text fields once. OnBindViewHolder then fills those fields
 * from the item at the given position. The community name and owner source are looked up through
 * CustomerModel from the house's location string. Area, floor and number are shown behind fixed
 * Chinese labels.
 */
package com.quamevel.ui.owner;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quamevel.R;
import com.quamevel.bean.HouseBean;
import com.quamevel.model.CustomerModel;
import com.quamevel.support.lib.easyrecycleview.adapter.RecyclerArrayAdapter;

import java.util.ArrayList;

/**
 * Owner House List Recycler view Adapter.
 */
public class OwnerHouseListAdapter extends RecyclerArrayAdapter<HouseBean> {
    /**
     * Built once from the context passed to the constructor and reused for every item inflation.
     */
    private LayoutInflater inflater;

    public OwnerHouseListAdapter(Context context, ArrayList<HouseBean> houseList) {
        super(context, houseList);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.owner_house_list_item_layout, parent, false);
        ICViewHolder vh = new ICViewHolder(v);
        return vh;
    }

    @Override
    public void OnBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HouseBean item = getItem(position);

        String location = item.getLocation();
        // CustomerModel is queried twice with the same location. The source text then gets the
        // renovation value appended in parentheses.
        String houseProject = CustomerModel.getInstance().getCommunity(location);
        String source = CustomerModel.getInstance().getOwnerSource(location);
        ((ICViewHolder) holder).communityText.setText(houseProject);//小区
        ((ICViewHolder) holder).ownerSourceText.setText(source + "(" + item.getRenovation() + ")");//来源
        ((ICViewHolder) holder).buildAreaText.setText("房间面积：" + item.getBuild_area());//面积
        ((ICViewHolder) holder).floorText.setText("楼层：" + item.getFloor());//楼层
        ((ICViewHolder) holder).houseNumberText.setText("房间编号：" + item.getNumber());//房间编号
    }

    static class ICViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.community_text)
        TextView communityText;
        @Bind(R.id.house_number_text)
        TextView houseNumberText;
        @Bind(R.id.ic_time_text)
        TextView ownerSourceText;
        @Bind(R.id.floor_text)
        TextView floorText;
        @Bind(R.id.build_area_text)
        TextView buildAreaText;

        ICViewHolder(View itemView) {
            super(itemView);
            // Binding in the constructor means each holder finds its views only once. Each later
            // bind for a position just sets text.
            ButterKnife.bind(this, itemView);
        }
    }
}
