/*
 * Feeds a RecyclerView from a list of maps, where each map holds an "image" drawable id and a
 * "text" string id under those keys. onCreateViewHolder inflates a row and ViewHolder binds its
 * icon and label with Butter Knife. onBindViewHolder then fills them from the map at that
 * position. Row taps reach an optional ItemClickListener as the row's position, and the listener
 * can be set at any time, before or after rows are bound.
 */
package com.quamevel.ui.housemessage;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quamevel.R;

import java.util.ArrayList;
import java.util.HashMap;

public class HouseResourceSearchAdapter extends RecyclerView.Adapter<HouseResourceSearchAdapter.ViewHolder> {
    private Context context;
    private ArrayList<HashMap<String ,Integer>> maps;
    private ItemClickListener itemClickListener;

    public HouseResourceSearchAdapter(Context context, ArrayList<HashMap<String ,Integer>> maps) {
        this.context = context;
        this.maps = maps;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false lets the parent supply layout params while RecyclerView itself attaches
        // the row.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.house_resource_search_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        HashMap<String ,Integer> map = maps.get(position);
        // Both keys must be present, because each Integer is unboxed here and a missing key throws
        // NullPointerException; setText(int) treats the value as a string resource id.
        holder.actionImage.setImageResource(map.get("image"));
        holder.actionText.setText(map.get("text"));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The field is read at tap time, so a listener set after binding still receives
                // taps, and with none set taps do nothing.
                if (itemClickListener != null) {
                    itemClickListener.itemClick(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows instead of failing.
        return maps == null ? 0 : maps.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.action_image)
        ImageView actionImage;
        @Bind(R.id.action_text)
        TextView actionText;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public void setOnItemClickListener (ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    interface ItemClickListener {
        void itemClick (int position);
    }
}
