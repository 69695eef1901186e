/*
 * Shows ExamPartInBean items as RecyclerView rows from exam_partin_item, each with a title cut to
 * twelve characters and an end time. When the adapter was built with type 0, each row also shows a
 * status label and a coloured side bar chosen by the item's status. ViewHolder binds its views
 * through ButterKnife in its constructor, so the fields are filled before OnBindViewHolder reads
 * them.
 */
package com.quamevel.ui.exammanagement;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quamevel.R;
import com.quamevel.bean.ExamPartInBean;
import com.quamevel.support.lib.easyrecycleview.adapter.RecyclerArrayAdapter;

public class ExamPartInAdapter extends RecyclerArrayAdapter<ExamPartInBean>{
    /**
     * Selects the row style: 0 shows the status views, and any other value hides them. The
     * constructor always overwrites this default.
     */
    private int type = 1;
    public ExamPartInAdapter(Context context,int type) {
        super(context);
        this.type=type;
    }


    @Override
    public RecyclerView.ViewHolder OnCreateViewHolder(ViewGroup viewGro, int position) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // without adding it to the parent here.
        View view= LayoutInflater.from(viewGro.getContext()).inflate(R.layout.exam_partin_item,viewGro,false);
        return new ViewHolder(view);
    }

    @Override
    public void OnBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder=(ViewHolder)viewHolder;
        // For example, a 15-character title shows as its first 12 characters followed by "...".
        String title= getItem(position).getTitle();
        // Titles longer than 12 characters keep their first 12 and gain "...". Null or empty
        // titles pass through unchanged.
        if(!TextUtils.isEmpty(title)&&title.length()>12){
            title= title.substring(0,12)+"...";
        }
        holder.title.setText(title);
        String time;
        // A null or empty end time shows as "---", so the label never ends blank.
        if(!TextUtils.isEmpty(getItem(position).getEnd_time())){
            time=getItem(position).getEnd_time();
        }else{
            time="---";
        }
        holder.time.setText("结束时间："+time);
        if(type==0){
            holder.type.setVisibility(View.VISIBLE);
            holder.leftType.setVisibility(View.VISIBLE);
            // Statuses 0 and 1 share the same label and differ only in colour. Status 2 gets the
            // other label with its own colour. Text and side bar always use one colour.
            switch(getItem(position).getStatus()){
                case 0:
                    holder.type.setText("未考评");
                    holder.type.setTextColor(Color.parseColor("#d6d6d6"));
                    holder.leftType.setBackgroundColor(Color.parseColor("#d6d6d6"));
                    break;
                case 1:
                    holder.type.setText("未考评");
                    holder.type.setTextColor(Color.parseColor("#ffab91"));
                    holder.leftType.setBackgroundColor(Color.parseColor("#ffab91"));
                    break;
                case 2:
                    holder.type.setText("已考评");
                    holder.type.setTextColor(Color.parseColor("#a5d6a7"));
                    holder.leftType.setBackgroundColor(Color.parseColor("#a5d6a7"));
                    break;
            }
        }else{
            // GONE rather than INVISIBLE, so hidden status views take no space in the row.
            holder.type.setVisibility(View.GONE);
            holder.leftType.setVisibility(View.GONE);
        }
    }
    /**
     * Holds the row's four text views, filled by ButterKnife.bind from the ids in the annotations.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.exam_partin_title)
        TextView title;
        @Bind(R.id.exam_partin_type)
        TextView type;
        @Bind(R.id.exam_partin_time)
        TextView time;
        @Bind(R.id.exam_left_type_txt)
        TextView leftType;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
