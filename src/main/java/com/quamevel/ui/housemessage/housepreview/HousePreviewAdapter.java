/*
 * Binds each PreviewRoomBean to a row that shows "第N层" (floor N) and lays its rooms out as styled
 * TextViews inside a FlowLayout. The activity owns the list, and the adapter only reads it. Both
 * the floor label and the FlowLayout are tagged with the adapter position, so scroll code can map
 * a row on screen back to its list index.
 */
package com.quamevel.ui.housemessage.housepreview;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.bean.PreviewRoomBean;
import com.quamevel.support.lib.FlowLayout;

import java.util.List;

/**
 * 类描述：
 *      楼层的适配器
 */
public class HousePreviewAdapter extends RecyclerView.Adapter<HousePreviewAdapter.MyViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<PreviewRoomBean> previewRoomBeanList;

    public HousePreviewAdapter(Context context, List<PreviewRoomBean> previewRoomBeanList) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.previewRoomBeanList = previewRoomBeanList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.preview_house_item_layout, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Room views are appended on every bind and never removed, so holders are kept out of the
        // recycle pool. Otherwise a reused row could show an earlier floor's rooms on top of its
        // own.
        holder.setIsRecyclable(false);
        PreviewRoomBean previewRoomBean=previewRoomBeanList.get(position);
        holder.txtFloor.setText("第"+previewRoomBean.getFloor()+"层");
        // The activity's scroll listener reads this tag to find which floor is in view. It matches
        // the index of the sidebar label for the same floor.
        holder.txtFloor.setTag(position);
        // Only the first row hides its divider line.
        if(position==0){
            holder.view.setVisibility(View.GONE);
        }
        if(previewRoomBean.getRoom()!=null && previewRoomBean.getRoom().size()>0){

            for(int i=0;i<previewRoomBean.getRoom().size();i++) {
                // Adds one chip per room. Each value goes through string concatenation, so a null
                // entry shows as "null".
                TextView textView = new TextView(context);
                textView.setBackgroundResource(R.drawable.contact_bg_pre_house);
                textView.setGravity(Gravity.CENTER);
                textView.setPadding(25, 15, 25, 15);
                textView.setText(previewRoomBean.getRoom().get(i)+"");
                textView.setTextColor(Color.parseColor("#4C4C4C"));
                holder.flowLayout.setTag(position);
                holder.flowLayout.addView(textView);
            }
        }else{
            holder.flowLayout.setTag(position);
            holder.flowLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return previewRoomBeanList.size();
    }

    /**
     * Caches the floor label, room grid and divider line found in preview_house_item_layout.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtFloor;
        FlowLayout flowLayout;
        View view;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.txtFloor = (TextView) itemView.findViewById(R.id.floor_number_text);
            this.flowLayout = (FlowLayout) itemView.findViewById(R.id.flow_layout);
            this.view = itemView.findViewById(R.id.view_line);
        }
    }
}
