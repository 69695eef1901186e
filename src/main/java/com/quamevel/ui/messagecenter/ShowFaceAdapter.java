/*
 * RecyclerView adapter that inflates one show_face_item_layout row for each string in images. The
 * row count follows the list's size.
 */
package com.quamevel.ui.messagecenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quamevel.R;

import java.util.ArrayList;

public class ShowFaceAdapter extends RecyclerView.Adapter<ShowFaceAdapter.ViewHolder> {

	private final Context context;
	private final ArrayList<String> images;

	public ShowFaceAdapter(Context context, ArrayList<String> images) {
		this.context = context;
		this.images = images;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflates against the parent without attaching, so the item gets layout params from the
		// RecyclerView, and the RecyclerView adds the view itself.
		View view = LayoutInflater.from(context).inflate(R.layout.show_face_item_layout, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {

	}

	@Override
	public int getItemCount() {
		// The list is held by reference, so its size at the time of the call decides the count.
		return images.size();
	}

	public class ViewHolder extends RecyclerView.ViewHolder {

		public ViewHolder(View itemView) {
			super(itemView);
		}
	}
}
