/*
 * Adapter for a grid or list of action entries. Each entry is a map holding a drawable resource id
 * under "image" and a label under "text". A row's mark image is shown when its label appears in
 * markList.
 */
package com.quamevel.ui.workflow;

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

public class FlowActionAdapter extends BaseAdapter{

    private final LayoutInflater inflater;
    /**
     * Every map must hold an Integer under "image", because getView unboxes it and a missing key
     * throws a NullPointerException.
     */
    private List<HashMap<String,Object>> list;
    /**
     * Labels are matched with List.contains, which uses equals, so a mark needs an exact,
     * case-sensitive match with the "text" value.
     */
    private List<String> markList;

    public FlowActionAdapter(Context context, List<HashMap<String, Object>> list, List<String> markList) {
        this.list = list;
        this.markList = markList;
        inflater = LayoutInflater.from(context);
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
        // Row ids are positions, so an id is not stable once the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated only when there is no view to recycle, and its child views are
        // cached in a ViewHolder tag for later binds.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.flow_func_item_layout, null);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.func_image);
            holder.text = (TextView) convertView.findViewById(R.id.func_text);
            holder.markImage = (ImageView) convertView.findViewById(R.id.mark_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        HashMap<String,Object> map = (HashMap<String, Object>) getItem(position);
        int resId = (Integer) map.get("image");
        String eventName = (String) map.get("text");
        holder.image.setImageResource(resId);
        holder.text.setText(eventName);
        // Both branches set the visibility, because a recycled row can still show the mark from
        // the entry it showed before.
        if(markList.contains(eventName)){
            holder.markImage.setVisibility(View.VISIBLE);
        }else{
            holder.markImage.setVisibility(View.GONE);
        }
        return convertView;
    }

    private class ViewHolder {
        private ImageView image;
        private TextView text;
        public ImageView markImage;
    }
}
