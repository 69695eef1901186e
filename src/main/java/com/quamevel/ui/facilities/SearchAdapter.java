/*
 * RecyclerView adapter that shows each item of its list as one line of text from
 * search_item_layout. Subclasses choose the text through getText and what a tap does through
 * clickView. The adapter holds the list by reference, and setData swaps in another list and
 * redraws everything. This is how the search screens show a filtered result or restore the full
 * list.
 */
package com.quamevel.ui.facilities;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quamevel.R;

import java.util.ArrayList;

/**
 * 搜索列表
 *
 */
public abstract class SearchAdapter<T> extends RecyclerView.Adapter<SearchAdapter.ViewHolder> {

    ArrayList<T> list;

    public SearchAdapter(ArrayList<T> list) {
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.search_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The item is captured at bind time, so a tap reports the item that was shown when the row
        // was bound.
        final T bean = list.get(position);
        holder.nameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickView(bean);
            }
        });
        holder.nameText.setText(getText(bean));
    }

    protected abstract String getText(T bean);

    protected abstract void clickView(T bean);

    @Override
    public int getItemCount() {
        // The list must not be null, either in the constructor or in setData, since size() is
        // called on it directly.
        return list.size();
    }

    /**
     * Replaces the whole list and refreshes every row, with no per-item change animation.
     */
    public void setData(ArrayList<T> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;

        public ViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.name_text);

        }
    }

}
