/*
 * Feeds a GridView of menu tiles, each a map with an "item_image" resource id and an "item_text"
 * label. getView draws the icon and label, shows a red badge for four known labels when their
 * stored counters are non-zero, and hides the tile at mHidePosition. DragManager reorders this
 * same list in place and sets that position while a tile is dragged.
 */
package com.quamevel.ui.main;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.support.utils.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DragAdapter extends BaseAdapter {
    private List<HashMap<String, Object>> list;
    private LayoutInflater mInflater;
    /**
     * Parsed once from the stored access setting; it is only checked for "oa_1_12_1", which gates
     * the inner email badge.
     */
    private ArrayList<String> accessList;
    
    // TextView隐藏的position
    private int mHidePosition = -1;

    public DragAdapter(Context context, List<HashMap<String, Object>> list) {
        this.list = list;
        mInflater = LayoutInflater.from(context);
        accessList = (ArrayList<String>) Utility.getLimit(SettingUtility.getAccess());
    }

    /**
     * 重新排列数据
     *
     * @param list
     */
    public void setList(List<HashMap<String, Object>> list) {
        // Only swaps the reference; the grid redraws only after notifyDataSetChanged is called.
        this.list = list;
    }

    public List<HashMap<String, Object>> getList() {
        return list;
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
        // Ids are positions, so an item's id changes whenever the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Recycled cells keep their ViewHolder in the tag, which avoids repeated findViewById
        // calls. Every field below is reset on each call because a recycled cell still carries the
        // previous item's state.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.draggrid_item_layout, null);
            holder = new ViewHolder();
            holder.mImageView = (ImageView) convertView.findViewById(R.id.item_image);
            holder.mTextView = (TextView) convertView.findViewById(R.id.item_text);
            holder.redImage = (ImageView) convertView.findViewById(R.id.red_point_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Unboxed straight from the map, so every entry needs an "item_image" Integer.
        holder.mImageView.setImageResource((Integer) list.get(position).get("item_image"));

        String text = (String) list.get(position).get("item_text");
        // Labels are matched against localized string resources, so the badge follows the display
        // text. For example, inner_email shows the dot only when getUnread_sms() is non-zero and
        // the access list holds the code above.
        if (!TextUtils.isEmpty(text) && text.equals(GlobalContext.getInstance().getString(R.string.inner_email))) {
            if (SettingUtility.getUnread_sms() != 0 && accessList.contains("oa_1_12_1")) {
                holder.redImage.setVisibility(View.VISIBLE);
            } else {
                holder.redImage.setVisibility(View.GONE);
            }
        } else if (!TextUtils.isEmpty(text) && text.equals(GlobalContext.getInstance().getString(R.string.work_flow))) {
            if (SettingUtility.getOa_wait_approve() != 0) {
                holder.redImage.setVisibility(View.VISIBLE);
            } else {
                holder.redImage.setVisibility(View.GONE);
            }
        } else if (!TextUtils.isEmpty(text) && text.equals(GlobalContext.getInstance().getString(R.string.wait_handle))) {
            if (SettingUtility.getPs_wait_approve() != 0) {
                holder.redImage.setVisibility(View.VISIBLE);
            } else {
                holder.redImage.setVisibility(View.GONE);
            }
        } else if (!TextUtils.isEmpty(text) && text.equals(GlobalContext.getInstance().getString(R.string.announcement))) {
            if (SettingUtility.getOa_notice() != 0) {
                holder.redImage.setVisibility(View.VISIBLE);
            } else {
                holder.redImage.setVisibility(View.GONE);
            }
        } else {
            // Labels outside the four known ones, and empty labels, never show a badge.
            holder.redImage.setVisibility(View.GONE);
        }

        holder.mTextView.setText(text);
        // The dragged tile stays in the grid but is drawn invisible, keeping its slot empty; -1
        // matches no position.
        if (position == mHidePosition) {
            convertView.setVisibility(View.INVISIBLE);
        } else {
            convertView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * 设置TextView隐藏的position
     *
     * @param position
     */
    public void setHidePosition(int position) {
        mHidePosition = position;
    }

    private class ViewHolder {
        ImageView mImageView;
        TextView mTextView;
        ImageView redImage;
    }
}
