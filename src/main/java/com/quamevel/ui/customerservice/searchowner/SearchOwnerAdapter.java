/*
 * Adapter that shows each OwnerBean in the search results as one row with the owner's name and
 * house address. Rows are inflated from fragment_search_owner_item. The nested ViewHolder looks up
 * both text views once, so binding only has to set their text.
 */
package com.quamevel.ui.customerservice.searchowner;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.bean.OwnerBean;
import com.quamevel.support.lib.easyrecycleview.adapter.RecyclerArrayAdapter;

public class SearchOwnerAdapter extends RecyclerArrayAdapter<OwnerBean> {


    public SearchOwnerAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Passes the parent so the row gets its layout params, but does not attach it, because the
        // RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_search_owner_item, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void OnBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        // The item comes from the adapter's own list, which the fragment fills through addAll and
        // showNewData.
        OwnerBean bean = getItem(position);
        holder.mOwnerNameView.setText(bean.getOwner_name());
        holder.mHouseNameView.setText(bean.getHouse_address());
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView mOwnerNameView;
        public final TextView mHouseNameView;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mOwnerNameView = (TextView) view.findViewById(R.id.owner_name_text);
            mHouseNameView = (TextView) view.findViewById(R.id.house_name_text);
        }
    }
}
