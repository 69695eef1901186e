/*
 * Adapts a list of TaskBean to rows of daily_record_item_layout, one row per bean, showing area
 * name, end time, duration, content and location. The constructor stores the caller's list
 * reference, so the owning fragment changes that list and then calls notifyDataSetChanged to
 * redraw.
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

public class DailyRecordAdapter extends BaseAdapter {
	/**
	 * Same List object the fragment's TaskListBean exposes; getCount and getItem read it live.
	 */
	private List<TaskBean> list;
	private LayoutInflater inflater;

	public DailyRecordAdapter(Context context, List<TaskBean> list) {
		super();
		this.inflater = LayoutInflater.from(context);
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

		// The position doubles as the row id, so ids are not stable when rows are inserted above.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View bookView;
		ViewHolder viewHolder;
		// A recycled view already carries its ViewHolder in its tag, so findViewById only runs
		// when a new row is inflated.
		if (convertView == null) {
			bookView = inflater.inflate(R.layout.daily_record_item_layout, null);
			viewHolder = new ViewHolder();

			viewHolder.areaText = (TextView) bookView
					.findViewById(R.id.area_text);
			viewHolder.finishTimeText = (TextView) bookView
					.findViewById(R.id.finish_time_text);
			viewHolder.taskDurationText = (TextView) bookView
					.findViewById(R.id.task_duration_text);
			viewHolder.taskText = (TextView) bookView
					.findViewById(R.id.task_text);
			viewHolder.pointText = (TextView) bookView
					.findViewById(R.id.point_text);
			bookView.setTag(viewHolder);

		} else {
			bookView = convertView;
			viewHolder = (ViewHolder) bookView.getTag();
		}
		// All five fields are rewritten on every call, so a recycled row never keeps values from
		// the bean it showed before.
		TaskBean bean = (TaskBean) getItem(position);
		viewHolder.areaText.setText(bean.getAreaname());
		viewHolder.finishTimeText.setText(bean.getEndtime());
		viewHolder.taskDurationText.setText(bean.getTime());
		viewHolder.taskText.setText(bean.getContent());
		viewHolder.pointText.setText(bean.getLocal());
		return bookView;
	}

	private class ViewHolder {
		private TextView areaText;// 擦洗区域
		public TextView finishTimeText;// 完成时间
		public TextView taskDurationText;// 任务耗时
		private TextView taskText;// 当前任务
		private TextView pointText;// 当前点位

	}
}
