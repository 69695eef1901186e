/*
 * Fills one list row per TaskBean with its name, check time, content and check user. Rows are
 * reused through a ViewHolder stored in the view's tag, so findViewById runs only when a row is
 * first inflated.
 */
package com.quamevel.ui.environmentmanagement;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.bean.TaskBean;

import java.util.List;

public class TaskFeedbackAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<TaskBean> list;

    public TaskFeedbackAdapter(Context context, List<TaskBean> l) {
        inflater = LayoutInflater.from(context);
        // The list is stored by reference, so changes made to it show after notifyDataSetChanged.
        this.list = l;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public TaskBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids stay stable only while the list order does.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated only when there is no recycled view; a recycled row carries its
        // holder in the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.task_feedback_item_layout, null);
            holder.pointText = (TextView) convertView.findViewById(R.id.area_text);
            holder.timeText = (TextView) convertView.findViewById(R.id.time_text);
            holder.taskText = (TextView) convertView.findViewById(R.id.task_text);
            holder.personText = (TextView) convertView.findViewById(R.id.person_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TaskBean item = getItem(position);
        // Every bound field is set on each call, so a recycled row never shows text from the item
        // it held before.
        holder.pointText.setText(item.getName());
        holder.timeText.setText(item.getCheck_time());
        holder.taskText.setText(item.getContent());
        holder.personText.setText(item.getCheck_user());
        return convertView;
    }

    /**
     * Caches the four TextViews of a row so that rebinding skips the view lookups.
     */
    private class ViewHolder {
        private TextView pointText;
        private TextView timeText;
        private TextView taskText;
        private TextView personText;
    }
}
