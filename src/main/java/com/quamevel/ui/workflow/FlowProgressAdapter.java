/*
 * Draws the flattened step list built by FlowProgressActivity using two row kinds. getItemViewType
 * returns each bean's own type. onCreateViewHolder turns type 1 into a header row holding only the
 * group time, and any other type into a step row. onBindViewHolder then fills the row according to
 * the holder's class.
 */
package com.quamevel.ui.workflow;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.bean.FlowStepBean;

import java.util.List;

public class FlowProgressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    /**
     * Held as passed in and indexed directly by position. Its order decides which headers sit
     * above which steps.
     */
    private List<FlowStepBean> list;

    private Context context;

    public FlowProgressAdapter(Context context,List<FlowStepBean> list){
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.list = list;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the bean type taken from getItemViewType. Only 1 selects the header layout;
        // every other value gets the step layout.
        if(viewType == 1){
            CategoryViewHolder holder = new CategoryViewHolder(inflater.inflate(R.layout.flow_progress_style_one_layout,parent,false));
            return holder;
        }else{
            TextViewHolder textViewHolder = new TextViewHolder(inflater.inflate(R.layout.flow_progress_style_two_layout,parent,false));
            return textViewHolder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {



        FlowStepBean bean = list.get(position);
        // The holder class mirrors the choice made in onCreateViewHolder, so the header branch
        // reads only getTime.
        if(holder instanceof CategoryViewHolder){
            CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
            categoryViewHolder.timeText.setText(bean.getTime());
        }else{
            TextViewHolder textViewHolder = (TextViewHolder) holder;
            textViewHolder.orderText.setText(bean.getStep_name());
            textViewHolder.timeText.setText(bean.getOp_time());
            textViewHolder.personText.setText(bean.getOperater());
            textViewHolder.statusText.setText(bean.getStatus());
            // The status colour string must be in a form Color.parseColor accepts, such as
            // "#RRGGBB". Anything else makes parseColor throw.
            textViewHolder.statusText.setTextColor(Color.parseColor(bean.getStatus_color()));

            // view2 is hidden on the final row only. The else branch matters because holders are
            // recycled, and one hidden at an earlier last position would otherwise stay hidden.
            if(position == (list.size() -1)){
                textViewHolder.view.setVisibility(View.GONE);
            }else{
                textViewHolder.view.setVisibility(View.VISIBLE);
            }
        }


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Header beans get type 1 in showStepData. Step beans keep the type they arrived with.
        return list.get(position).getType();
    }



    /**
     * Header row: a single time text.
     */
    private class CategoryViewHolder extends RecyclerView.ViewHolder{

        TextView timeText;

        public CategoryViewHolder(View view){
            super(view);
            timeText = (TextView) view.findViewById(R.id.time_text);
        }

    }

    /**
     * Step row: order, time, person and status texts, plus view2, which is toggled for the last
     * row.
     */
    private class TextViewHolder extends RecyclerView.ViewHolder{

        TextView timeText;
        TextView personText;
        TextView orderText;
        TextView statusText;

        View view;

        public TextViewHolder(View view){
            super(view);
            timeText = (TextView) view.findViewById(R.id.time_text);
            personText = (TextView) view.findViewById(R.id.person_text);
            orderText = (TextView) view.findViewById(R.id.order_text);
            statusText = (TextView) view.findViewById(R.id.status_text);
            this.view = view.findViewById(R.id.view2);
        }

    }
}
