/*
 * Turns a list of StorageBean records into rows of instorage_item_layout. OnCreateViewHolder
 * inflates a row and wraps it in a ViewHolder whose constructor binds the four text views.
 * OnBindViewHolder then copies the bean at the given position into those views.
 */
package com.quamevel.ui.inventory;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quamevel.R;
import com.quamevel.bean.StorageBean;
import com.quamevel.support.lib.easyrecycleview.adapter.RecyclerArrayAdapter;

public class InstorageAdapter  extends RecyclerArrayAdapter<StorageBean> {

    private Context context;

    public InstorageAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the row the parent's layout
        // params and leaves attaching the row to the RecyclerView.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.instorage_item_layout, parent, false));
    }

    @Override
    public void OnBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StorageBean  instoragebean = getItem(position);
        // The cast relies on the holder having been created by OnCreateViewHolder above.
        ViewHolder viewHolder = (ViewHolder)holder;

        viewHolder.orderText.setText(instoragebean.getCertificate()); //订单名称
        viewHolder.stateText.setText(instoragebean.getStatus());//状态
        viewHolder.timeText.setText(instoragebean.getCreate_time());//日期
        viewHolder.typeText.setText(instoragebean.getType_name());//类型

    }


    class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.order_text)
        TextView orderText;

        @Bind(R.id.time_text)
        TextView timeText;

        @Bind(R.id.state_text)
        TextView stateText;

        @Bind(R.id.type_text)
        TextView typeText;

        /**
         * ButterKnife.bind fills the annotated fields through
         * InstorageAdapter$ViewHolder$$ViewBinder, which fails if any of the four ids is missing
         * from the row.
         */
        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
