/*
 * Binds a list of TaskBean to rows of daily_task_item_layout, showing content, time and name.
 * Beans whose source_type is 3 are drawn in red, and all others in black, grey and medium blue.
 * Both colour branches set all three views because rows are recycled.
 */
package com.quamevel.ui.environmentmanagement;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.bean.TaskBean;

import java.util.List;

public class DailyTaskAdapter extends BaseAdapter {
	private List<TaskBean> list;
	private LayoutInflater inflater;
	/**
	 * Kept only to resolve the colour resources in getView.
	 */
	private Context context;

	public DailyTaskAdapter(Context context, List<TaskBean> list) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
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

		// The position doubles as the row id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View bookView;
		ViewHolder viewHolder;
		if (convertView == null) {
			bookView = inflater.inflate(R.layout.daily_task_item_layout, null);
			viewHolder = new ViewHolder();
			// This holder field is bound to the area_text view, and getView fills it with the
			// bean's content.
			viewHolder.pointText = (TextView) bookView
					.findViewById(R.id.area_text);
			viewHolder.timeText = (TextView) bookView
					.findViewById(R.id.time_text);
			viewHolder.taskText = (TextView) bookView
					.findViewById(R.id.task_text);
			bookView.setTag(viewHolder);

		} else {
			bookView = convertView;
			viewHolder = (ViewHolder) bookView.getTag();
		}
		TaskBean bean = getItem(position);
		viewHolder.pointText.setText(bean.getContent());
		viewHolder.timeText.setText(bean.getTime());
		viewHolder.taskText.setText(bean.getName());

		// Both branches set all three colours; a recycled row that was red for a source_type 3
		// bean would otherwise stay red for the next bean.
		if (bean.getSource_type() == 3) {// 来自整改
			viewHolder.pointText.setTextColor(Color.RED);
			viewHolder.timeText.setTextColor(Color.RED);
			viewHolder.taskText.setTextColor(Color.RED);
		} else {
			viewHolder.pointText.setTextColor(Color.BLACK);
			viewHolder.timeText.setTextColor(context.getResources().getColor(R.color.grey));
			viewHolder.taskText.setTextColor(context.getResources().getColor(R.color.mediumblue));
		}
		return bookView;
	}

	private class ViewHolder {
		private TextView pointText;// 区域
		private TextView timeText;// 有效时间
		private TextView taskText;// 当前任务

	}
}
