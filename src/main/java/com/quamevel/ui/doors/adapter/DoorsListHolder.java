/*
 * Holds the row views used by the door key adapter and resolves its annotated fields through
 * ButterKnife when built.
 */
package com.quamevel.ui.doors.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quamevel.R;

public class DoorsListHolder extends RecyclerView.ViewHolder {

  @Bind(R.id.doors_keys_list_name_txt)
  public TextView             nameTxt;

  @Bind(R.id.doors_keys_list_image_layout)
  public FrameLayout frameLayout;

  public View view;

  public DoorsListHolder(View itemView) {
    super(itemView);
    // Keeps the whole row so the adapter can attach one click listener to the full item.
    this.view = itemView;
    ButterKnife.bind(this, itemView);
  }
}
