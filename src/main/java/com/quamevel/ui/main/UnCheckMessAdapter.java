/*
 * Renders to-do entries as rows with a type icon, title, start time, a detail line and a coloured
 * status. The type code picks the icon and which parameter fills the detail line. HR1 entries get
 * a fixed status text and colour instead of the server-provided ones. Rows are recycled through a
 * ViewHolder.
 */
package com.quamevel.ui.main;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.bean.ToDoBean;
import com.quamevel.support.utils.TimeUtility;

import java.util.List;

public class UnCheckMessAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<ToDoBean> data;

    /**
     * 构造函数
     *
     */
    public UnCheckMessAdapter(Context context, List<ToDoBean> data) {
        inflater = LayoutInflater.from(context);
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are inflated only when no row is recycled; the holder kept in the tag holds the
        // child views for reuse.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.uncheck_message_item_layout, null);
            holder.ivUncheckType = (ImageView) convertView
                    .findViewById(R.id.iv_uncheck_type);
            holder.tvUncheckTitle = (TextView) convertView
                    .findViewById(R.id.tv_uncheck_title);
            holder.tvUncheckTime = (TextView) convertView
                    .findViewById(R.id.tv_uncheck_time);
            holder.tvUnchekDetials = (TextView) convertView
                    .findViewById(R.id.tv_uncheck_details);
            holder.tvUncheckSchedule = (TextView) convertView
                    .findViewById(R.id.tv_uncheck_schedule);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ToDoBean item = (ToDoBean) getItem(position);


        // The detail text is cleared first because WF1, WF2, HR1 and unknown types may set
        // nothing, and a recycled row would otherwise keep the previous entry's text.
        holder.tvUnchekDetials.setText("");
        switch (item.getType()){
            case "CS1":
                holder.ivUncheckType.setImageResource(R.drawable.ic_uhcheck_sercice);
                holder.tvUnchekDetials
                        .setText(item.getParam().getAddress());
                break;
            case "CS2":
                holder.ivUncheckType.setImageResource(R.drawable.ic_uncheck_approve);
                holder.tvUnchekDetials.setText(item.getParam().getCategory_title());
                break;
            case "WF1":
                holder.ivUncheckType.setImageResource(R.drawable.ic_uncheck_my_apply);
                // The initiator line is shown only for a non-empty author; an empty author leaves
                // the detail blank.
                if(!item.getParam().getAuthor().equals("")){
                    holder.tvUnchekDetials.setText("发起人：" + item.getParam().getAuthor());
                }
                break;
            case "WF2":
                holder.ivUncheckType.setImageResource(R.drawable.ic_uncheck_undeal);
                if(!item.getParam().getAuthor().equals("")) {
                    holder.tvUnchekDetials.setText("发起人："+item.getParam().getAuthor());
                }
                break;
            case "HR1":
            	holder.ivUncheckType.setImageResource(R.drawable.ic_uhcheck_hr);
            	break;
        	default:break;
        }


        // HR1 entries always show "审批中" in the fixed colour RGB(247, 198, 71); every other type
        // uses the entry's own status text and status_color.
        if (item.getType().equals("HR1")){
            holder.tvUncheckTitle.setText(item.getTitle());

            // start_time is a string that must hold a decimal long, because Long.valueOf parses it
            // before TimeUtility formats it.
            holder.tvUncheckTime.setText(TimeUtility.getListTime(Long.valueOf(item.getStart_time())));


            holder.tvUncheckSchedule.setText("审批中");
            holder.tvUncheckSchedule.setTextColor(Color.rgb(247, 198, 71));
        }else{
            holder.tvUncheckTitle.setText(item.getTitle());

            holder.tvUncheckTime.setText(TimeUtility.getListTime(Long.valueOf(item.getStart_time())));




            holder.tvUncheckSchedule.setText(item.getStatus());
            // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
            // IllegalArgumentException for a string it cannot parse.
            holder.tvUncheckSchedule.setTextColor(Color.parseColor(item.getStatus_color()));
        }

        return convertView;
    }

    private class ViewHolder {
        private ImageView ivUncheckType;
        private TextView tvUncheckTitle;
        private TextView tvUncheckTime;
        private TextView tvUnchekDetials;
        private TextView tvUncheckSchedule;
    }

}
