/*
 * Backs a popup's list of text options: each row is the platform's one-line list item, its text
 * taken from the list and its gravity chosen by the action code given to the constructor.
 */
package com.quamevel.ui.housemessage;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quamevel.ui.adapter.ContentChooseAdapter;

import java.util.List;

/**
 * Text rows of a popup menu; getItem returns the menu text. Rows of the bottom action menu
 * (ContentChooseAdapter.HOUSE_MESSAGE_ACTION_NAME) are centred, those of a drop-down list start at
 * the left.
 */
public class ShowPopuWinContentChooseAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<String> list;
    private int action;

    public ShowPopuWinContentChooseAdapter(Context context, List<String> list, int action) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
        this.action = action;
    }

    @Override
    public int getCount() {
        // A null list shows no rows instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are inflated once and then reused through convertView.
            convertView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        TextView textView = (TextView) convertView.findViewById(android.R.id.text1);
        // Gravity is set on every bind, so a reused row always follows this adapter's action.
        textView.setGravity(action == ContentChooseAdapter.HOUSE_MESSAGE_ACTION_NAME
                ? Gravity.CENTER : Gravity.CENTER_VERTICAL | Gravity.START);
        textView.setText(list.get(position));
        return convertView;
    }
}
