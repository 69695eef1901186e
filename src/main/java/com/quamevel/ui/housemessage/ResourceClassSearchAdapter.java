/*
 * Shows HouseSourceBean items in rows through RecyclerArrayAdapter, overriding its capitalised
 * OnCreateViewHolder and OnBindViewHolder hooks. Each row inflates one layout and binds three
 * labels with Butter Knife, then fills them from the bean at that position.
 */
package com.quamevel.ui.housemessage;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quamevel.R;
import com.quamevel.bean.HouseSourceBean;
import com.quamevel.support.lib.easyrecycleview.adapter.RecyclerArrayAdapter;

public class ResourceClassSearchAdapter extends RecyclerArrayAdapter<HouseSourceBean> {
    private Context context;
    public ResourceClassSearchAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.resource_class_search__item_layout, parent, false));
    }

    @Override
    public void OnBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HouseSourceBean sourceBean = getItem(position);
        // The cast holds because OnCreateViewHolder only ever creates this ViewHolder type.
        ViewHolder viewHolder = (ViewHolder)holder;
        // Each label gets a fixed Chinese prefix (name, number, belongs to) followed by the bean's
        // value.
        viewHolder.sourceNameText.setText("名称：" + sourceBean.getName());
        viewHolder.sourceNumberText.setText("编号：" + sourceBean.getNumber());
        viewHolder.sourceFromText.setText("所属：" + sourceBean.getLocation());
    }


    /**
     * As a non-static inner class, every holder keeps a reference to its adapter.
     */
    class ViewHolder extends RecyclerView.ViewHolder{

        @Bind(R.id.source_name_text)
        TextView sourceNameText;
        @Bind(R.id.source_number_text)
        TextView sourceNumberText;
        @Bind(R.id.source_from_text)
        TextView sourceFromText;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
