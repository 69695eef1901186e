/*
 * Supplies ListView rows for a list of NoticeBean, each showing the title, publisher, post time
 * and an unread dot. Rows are recycled through a ViewHolder stored in the view's tag. setList only
 * replaces the list reference, and callers decide when the view is refreshed.
 */
package com.quamevel.ui.messagecenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.bean.NoticeBean;
import com.quamevel.support.utils.TimeUtility;

import java.util.List;

public class NoticeListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Held by reference, so a change the caller makes to the same list appears on the next redraw.
     * getCount calls size on it, so it must not be null.
     */
    private List<NoticeBean> list;

    public NoticeListAdapter(Context context, List<NoticeBean> list) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;

    }


    public List<NoticeBean> getList() {
        return list;
    }

    public void setList(List<NoticeBean> list) {
        this.list = list;
    }

    public int getCount() {
        return this.list.size();
    }

    public NoticeBean getItem(int position) {
        return list.get(position);
    }

    /**
     * The position doubles as the id, so an item's id changes when items before it are added or
     * removed.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        NoticeBean bean = null;
        ViewHolder holder = null;
        View view = null;
        // A new row is inflated only when no recycled view is offered. A recycled view already
        // carries its holder in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.notice_item_layout, null);
            holder.dotImage = (ImageView) view.findViewById(R.id.dotCurrent);
            holder.titleText = (TextView) view.findViewById(R.id.oa_notice_main_item_titleTxt);
            holder.publisherText = (TextView) view.findViewById(R.id.oa_notice_main_item_person);
            holder.timeText = (TextView) view.findViewById(R.id.oa_notice_main_item_postTimeTxt);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        bean = getItem(position);

        // Unread notices are marked with a dot
        if (bean.getReaded() == 0) {
            // A value of 0 counts as unread, and every other value hides the dot. Both branches
            // set the visibility because a recycled row may still carry the previous notice's
            // state.
            holder.dotImage.setVisibility(View.VISIBLE);
        } else {
            holder.dotImage.setVisibility(View.GONE);
        }
        holder.titleText.setText(bean.getTitle());
        holder.publisherText.setText(bean.getPublisher());
        holder.timeText.setText(TimeUtility.getListTime(bean.getPost_time()));
        return view;
    }

    /**
     * Caches the four child views of one row, so getView skips findViewById when recycling.
     */
    private class ViewHolder {
        private ImageView dotImage;
        private TextView titleText;
        private TextView publisherText;
        private TextView timeText;
    }
}
