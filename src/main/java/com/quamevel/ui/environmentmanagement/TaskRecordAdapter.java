/*
 * Binds a list of TaskBean to rows showing area, inspector and check time. Row views are reused
 * through a ViewHolder kept in each view's tag.
 */
package com.quamevel.ui.environmentmanagement;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.bean.TaskBean;

import java.util.List;

public class TaskRecordAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<TaskBean> list;

    public TaskRecordAdapter(Context context, List<TaskBean> data) {
        this.inflater = LayoutInflater.from(context);
        this.list = data;
    }

    /**
     * Only swaps the reference; the caller must call notifyDataSetChanged for the list view to see
     * the new data.
     */
    public void setList(List<TaskBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated and its three text views cached only when there is no recycled
        // view; otherwise the cached holder is taken from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.task_record_item_layout, null);
            holder.areaText = (TextView) convertView.findViewById(R.id.area_text);
            holder.personText = (TextView) convertView.findViewById(R.id.person_text);
            holder.timeText = (TextView) convertView.findViewById(R.id.time_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TaskBean info = (TaskBean) getItem(position);
        holder.areaText.setText(info.getName());
        // check_user is preferred and user_name is the fallback; for example, with check_user
        // empty and user_name "Li", the row shows "巡检人：Li".
        if (!TextUtils.isEmpty(info.getCheck_user())) {
            holder.personText.setText("巡检人：" + info.getCheck_user());
        } else {
            holder.personText.setText("巡检人：" + info.getUser_name());
        }
        holder.timeText.setText(info.getChecktime());
        return convertView;
    }

    private class ViewHolder {
        private TextView areaText;
        private TextView personText;
        private TextView timeText;
    }

}
