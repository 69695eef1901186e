/*
 * Adapts a list of TaskBean records to list rows, each showing the bean's name, planned time and
 * cleaning content. The adapter keeps the caller's list reference rather than a copy. The owner
 * therefore changes that list and then calls notifyDataSetChanged to refresh the rows.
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

public class WaitTaskAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<TaskBean> list;

    public WaitTaskAdapter(Context context,List<TaskBean> list){
        inflater = LayoutInflater.from(context);
        this.list = list;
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
        // The row position doubles as the item id, so ids are not stable when the list is
        // reordered or items are inserted.
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A recycled row already carries its ViewHolder in its tag, so findViewById runs only when
        // a row is first inflated.
        if(view==null){
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.wait_task_item_layout,null);
            // The name text lives in the view with id area_text in the row layout.
            holder.pointText = (TextView) view.findViewById(R.id.area_text);
            holder.timeText = (TextView) view.findViewById(R.id.time_text);
            holder.taskText = (TextView) view.findViewById(R.id.task_text);
            view.setTag(holder);
        }else {
            holder = (ViewHolder) view.getTag();
        }
        TaskBean bean = getItem(i);
        holder.pointText.setText(bean.getName());
        // The label is joined with the bean value by string concatenation, so a null check time
        // shows as the text "null" after the label.
        holder.timeText.setText("计划时间："+bean.getChecktime());
        holder.taskText.setText("保洁内容："+bean.getContent());
        return view;
    }

    private class ViewHolder{
        private TextView pointText;
        private TextView timeText;
        private TextView taskText;
    }
}
