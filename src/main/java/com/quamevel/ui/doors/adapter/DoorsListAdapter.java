/*
 * Keeps an in-memory list of door keys and shows each one as a fixed-width row that reports taps
 * on the whole row to one registered listener. Callers add entries one at a time with
 * updateItemView, which refreshes the whole list.
 */
package com.quamevel.ui.doors.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quamevel.R;
import com.quamevel.support.utils.ListUtils;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.doors.model.KeysEntity;

import java.util.ArrayList;

public class DoorsListAdapter extends RecyclerView.Adapter<DoorsListHolder> {

  ArrayList<KeysEntity> keysEntities;
  Context context;
  OnKeyItemClickListener onKeyItemClickListener;
  public DoorsListAdapter(Context context) {
    this.context = context;
    keysEntities = new ArrayList<>();
  }

  @Override
  public DoorsListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(context).inflate(R.layout.doors_keys_list_item, parent, false);
    int widthPixels = Utility.getScreenWidth(context).widthPixels;
    // Each row is two sevenths of the screen width, multiplied before dividing so integer division
    // keeps precision, e.g. 1080 px gives 2160 / 7 = 308 px.
    int width = widthPixels * 2 / 7;
    view.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
    return new DoorsListHolder(view);
  }

  @Override
  public void onBindViewHolder(DoorsListHolder holder, int position) {
    final KeysEntity keysEntity = keysEntities.get(position);
    holder.nameTxt.setText(keysEntity.door_name);
    // The listener field is read at click time, so a listener set after binding still receives
    // clicks, and no listener means taps are ignored.
    holder.view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (onKeyItemClickListener != null) {
          onKeyItemClickListener.keyItemClick(keysEntity);
        }
      }
    });
  }

  /**
   * Appends without any duplicate check and redraws every row rather than only the new position.
   */
  public void updateItemView(KeysEntity keysEntity) {
    keysEntities.add(keysEntity);
    notifyDataSetChanged();
  }

  @Override
  public int getItemCount() {
    return ListUtils.getSize(keysEntities);
  }

  public void setOnItemClickListener(OnKeyItemClickListener onKeyItemClickListener) {
    this.onKeyItemClickListener = onKeyItemClickListener;
  }


  public interface OnKeyItemClickListener {
    void keyItemClick(KeysEntity keysEntity);
  }
}
