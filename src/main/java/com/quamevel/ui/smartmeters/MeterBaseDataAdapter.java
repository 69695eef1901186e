package com.quamevel.ui.smartmeters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.bean.MeterBaseDataBean;

import java.util.List;

/**
 * Rows of the unit, meter type and meter number pickers. A unit or type shows its name; a meter
 * number entry has no name and shows its number.
 */
public class MeterBaseDataAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<MeterBaseDataBean> list;

	public MeterBaseDataAdapter(Context context, List<MeterBaseDataBean> list){
		this.inflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public MeterBaseDataBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.meter_base_data_item_layout, parent, false);
		}
		TextView nameText = (TextView) convertView.findViewById(R.id.textView1);
		MeterBaseDataBean bean = getItem(position);
		nameText.setText(bean.getName() != null ? bean.getName() : bean.getNumber());
		return convertView;
	}
}
