/*
 * Renders each OrderParamBean as a row with its category, its parameter name, an expected-value
 * text built from its min and max, and a measured result. Rows are inflated from
 * view_list_item_layout, and their views are bound through ButterKnife in ViewHolder.
 */
package com.quamevel.ui.facilities.viewlist;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quamevel.R;
import com.quamevel.bean.OrderParamBean;
import com.quamevel.support.lib.easyrecycleview.adapter.RecyclerArrayAdapter;

public class ViewListAdapter extends RecyclerArrayAdapter<OrderParamBean> {
    private Context context;

    public ViewListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params without adding it to the parent.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.view_list_item_layout,
                parent, false));
    }

    @Override
    public void OnBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OrderParamBean orderParamBean = getItem(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.txtType.setText(orderParamBean.getCategory());
        viewHolder.txtParamName.setText(orderParamBean.getName());
        // The expected value shows min alone when there is no max, max alone when there is no min,
        // an empty string when both are missing, and min~max when both exist; for example, min 10
        // and max 20 show 10~20.
        if (TextUtils.isEmpty(orderParamBean.getValue_max()) &&
                !TextUtils.isEmpty(orderParamBean.getValue_min())) {
            viewHolder.txtParamValue.setText(orderParamBean.getValue_min());
        } else if (!TextUtils.isEmpty(orderParamBean.getValue_max()) &&
                TextUtils.isEmpty(orderParamBean.getValue_min())) {
            viewHolder.txtParamValue.setText(orderParamBean.getValue_max());
        } else if (TextUtils.isEmpty(orderParamBean.getValue_max()) &&
                TextUtils.isEmpty(orderParamBean.getValue_min())) {
            viewHolder.txtParamValue.setText("");
        } else if(!TextUtils.isEmpty(orderParamBean.getValue_max()) &&
                !TextUtils.isEmpty(orderParamBean.getValue_min())){
            viewHolder.txtParamValue.setText(orderParamBean.getValue_min()+"~"+orderParamBean
                    .getValue_max());
        }


        // The result part is filled only when a value exists; otherwise its text is cleared.
        if(null!=orderParamBean.getValue()){
            viewHolder.txtResult.setText(orderParamBean.getValue().toString());
            viewHolder.linearLayoutResult.setVisibility(View.VISIBLE);
            String isnormal= orderParamBean.getIsnormal();
            // isnormal 0 colors the result red and 1 colors it black; other values leave the
            // current text color unchanged.
            if(null!=isnormal&&isnormal.equals("0")){
                viewHolder.txtResult.setTextColor(Color.RED);
            }else if(null!=isnormal&&isnormal.equals("1")){
                viewHolder.txtResult.setTextColor(Color.BLACK);
            }

            // The result text is cleared unless the order status is 5, while the result layout
            // stays visible; getOrder_status must be non-null here.
            if(!orderParamBean.getOrder_status().equals("5")){
                viewHolder.txtResult.setText("");

            }
        } else {
            viewHolder.txtResult.setText("");
        }

    }

    /**
     * Its fields are filled by ButterKnife.bind in the constructor, which
     * ViewListAdapter$ViewHolder$$ViewBinder carries out.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.txt_type)
        TextView txtType;
        @Bind(R.id.txt_param_name)
        TextView txtParamName;
        @Bind(R.id.txt_param_value)
        TextView txtParamValue;
        @Bind(R.id.txt_result)
        TextView txtResult;
        @Bind(R.id.lin_result)
        LinearLayout linearLayoutResult;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
