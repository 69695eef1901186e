/*
 * Turns each item of the caller's list into a one-line text row by asking the CallBack for its
 * label, and applies a text color to every row once setItemColor has been called.
 */
package com.quamevel.support.lib.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * A list of choices for spinners, popup menus and MenuDialogBuilder: each row shows the text that
 * the CallBack gives for its item; getItem returns the item itself.
 */
public class MenuChooseAdapter<T> extends BaseAdapter {

    public interface CallBack<T> {
        String getData(T t);
    }

    private final Context context;
    private final List<T> list;
    private final CallBack<T> callBack;
    /**
     * Null until setItemColor is called; while null, rows keep the text color of the platform
     * layout.
     */
    private Integer itemColor;

    public MenuChooseAdapter(Context context, List<T> list, CallBack<T> callBack) {
        this.context = context;
        this.list = list;
        this.callBack = callBack;
    }

    public void setItemColor(int color) {
        itemColor = color;
        // Redraws the rows already on screen so they also take the new color.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no row is requested.
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because the root of the platform's simple_list_item_1 is a TextView; a
        // recycled convertView is expected to be one of this adapter's own rows.
        TextView textView = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
        textView.setText(callBack.getData(getItem(position)));
        if (itemColor != null) {
            textView.setTextColor(itemColor);
        }
        return textView;
    }
}
