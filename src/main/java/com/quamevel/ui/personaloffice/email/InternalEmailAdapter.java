/*
 * Turns a list of maps into mail-home rows. A row's badge depends on whether its label equals the
 * unread_email string. setUnreadCount only stores the number and does not redraw, so the caller
 * must notify the adapter afterwards.
 */
package com.quamevel.ui.personaloffice.email;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamevel.R;

import java.util.HashMap;
import java.util.List;

/**
 * Rows of the mail home: an icon ("image", a drawable id) and a label ("text"). The unread row
 * also shows the unread count when it is above zero.
 */
public class InternalEmailAdapter extends BaseAdapter {

    private final List<HashMap<String, Object>> list;
    private final LayoutInflater inflater;
    private final String unreadText;
    /**
     * Starts at 0, so no badge shows until a positive count is set.
     */
    private int unreadCount;

    public InternalEmailAdapter(Context context, List<HashMap<String, Object>> list) {
        this.list = list;
        this.inflater = LayoutInflater.from(context);
        // Read once here; a row's "text" must match this string exactly for it to count as the
        // unread row.
        this.unreadText = context.getString(R.string.unread_email);
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.office_internal_email_item, parent, false);
        }
        HashMap<String, Object> map = list.get(position);
        // Each map must hold a String under "text" and an Integer drawable id under "image", or
        // the casts below fail.
        String text = (String) map.get("text");
        ((ImageView) convertView.findViewById(R.id.office_email_item_image)).setImageResource((Integer) map.get("image"));
        ((TextView) convertView.findViewById(R.id.office_email_item_text)).setText(text);
        TextView countText = (TextView) convertView.findViewById(R.id.office_email_item_count);
        // Example: a row whose text equals the unread label, with count 3, shows "3"; with count
        // 0, or on any other row, the badge is hidden.
        if (unreadText.equals(text) && unreadCount > 0) {
            countText.setText(String.valueOf(unreadCount));
            countText.setVisibility(View.VISIBLE);
        } else {
            // Set to GONE every time because a recycled view may still carry the badge of the
            // unread row.
            countText.setVisibility(View.GONE);
        }
        return convertView;
    }
}
