/*
 * Feeds a ListView with plain comment strings, one row per string, and reuses row views through a
 * tagged ViewHolder. The adapter holds the list it is given rather than a copy. As a result,
 * upData and addMoreList change what getCount and getView see before notifying the view.
 */
package com.quamevel.ui.exammanagement;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quamevel.R;
import com.quamevel.support.utils.ListUtils;

import java.util.ArrayList;

public class AboutMeEvalutListAdapter extends BaseAdapter {

    private ArrayList<String> discuss;
    private LayoutInflater inflater;

    public AboutMeEvalutListAdapter(Context mContext, ArrayList<String> discuss) {
        this.discuss = discuss;
        inflater = LayoutInflater.from(mContext);
    }

    public void upData(ArrayList<String> discuss){
        // The previous list is emptied in place before the new one is adopted, so a caller still
        // holding that list also sees it emptied.
        this.discuss.clear();
        this.discuss = discuss;
        notifyDataSetChanged();
    }

    public void addMoreList(ArrayList<String> goodList){
        // Appends to the held list, which is the caller's own list object and not a copy.
        discuss.addAll(goodList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return ListUtils.getSize(discuss);
    }

    @Override
    public Object getItem(int i) {
        return this.discuss.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A new row is inflated only when no recycled view is passed in. The holder is stored as
        // the view's tag so recycled rows skip the view lookup.
        if (view == null) {
            view = inflater.inflate(R.layout.aboutme_evalut_item_layout, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Each row shows its comment after a fixed answer label.
        holder.discussTxt.setText("答案："+ discuss.get(i));

        return view;
    }

    static class ViewHolder{
        @Bind(R.id.about_me_item_discuss)
        TextView discussTxt;

        ViewHolder(View view){
            ButterKnife.bind(this, view);
        }

    }
}
