/*
 * Renders each detail row map as a line of text cells and forwards row taps to the abstract click
 * method, which the owning screen implements. It holds the caller's row list by reference. Its
 * add, update and remove methods change that list in place and then refresh every row.
 */
package com.quamevel.ui.workflow;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.support.debug.AppLogger;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;

public abstract class FlowDetailAdapter extends RecyclerView.Adapter<FlowDetailAdapter.ViewHolder> {

	private Context context;
	private final LayoutInflater inflater;
	private ArrayList<LinkedTreeMap<String, String>> detailData;

	public abstract void click(int position);

	/**
	 * The list is stored as given, not copied, so the owner and this adapter see the same rows.
	 */
	public FlowDetailAdapter(Context context, ArrayList<LinkedTreeMap<String, String>> detailData) {
		this.context = context;
		this.detailData = detailData;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = inflater.inflate(R.layout.flow_detail_item_layout, parent, false);
		return new ViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, final int position) {
		LinkedTreeMap<String, String> map = detailData.get(position);
		// Holders are recycled, so old cells are cleared first; otherwise each rebind would add a
		// second set.
		holder.itemLayout.removeAllViews();

		// Example: {"0":"a","1":"b","group_number":"1"} has size 3, so keys "0", "1" and "2" are
		// checked; "2" is absent, so two cells appear. Index keys at or above the map size are
		// never shown.
		if (map != null && map.size() != 0) {
			// Column values are stored under the keys "0", "1", ...
			for (int i = 0; i < map.size(); i++) {
				if (map.containsKey(i + "")) {
					AppLogger.e(map.get(i + ""));
					TextView textView = new TextView(context);
					textView.setLayoutParams(new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 80));
					textView.setSingleLine(true);
					textView.setPadding(10, 0, 10, 0);
					textView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
					textView.setTextColor(Color.BLACK);
					textView.setText(map.get(i + ""));

					holder.itemLayout.addView(textView);
				}
			}
		}

		// The position is captured at bind time; every mutator calls notifyDataSetChanged, which
		// rebinds all rows and keeps it current.
		holder.itemLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				click(position);
			}
		});
	}

	@Override
	public int getItemCount() {
		return detailData.size();
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		private LinearLayoutCompat itemLayout;

		public ViewHolder(View itemView) {
			super(itemView);
			itemLayout = (LinearLayoutCompat) itemView.findViewById(R.id.item_layout);
		}
	}

	/**
	 * remove(int) removes by index, so later rows shift down one place.
	 */
	public void removeData(int key) {
		detailData.remove(key);
		notifyDataSetChanged();
	}

	/**
	 * Removing and then inserting at the same index replaces the row while keeping the order.
	 */
	public void updateData(int key, LinkedTreeMap<String, String> data) {
		detailData.remove(key);
		detailData.add(key, data);
		notifyDataSetChanged();
	}

	public void addData(LinkedTreeMap<String, String> data) {
		// The caller's map is changed in place; the extra key also raises its size, so
		// onBindViewHolder checks one more index.
		data.put("group_number", "1");
		detailData.add(data);
		notifyDataSetChanged();
	}
}
