/*
 * Renders search results in one of two row styles chosen by the source flag given at construction.
 * For SearchContactsActivity.EMAIL_CONTACT a row shows only the user name, with its checkbox
 * hidden. For any other source a row shows name and mobile number, plus a dial button that opens
 * the phone dialer. Both styles keep their child views in the same ViewHolder class through the
 * view tag. setData swaps the list and refreshes.
 */
package com.quamevel.ui.personaloffice.email;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.bean.ContactsBean;
import com.quamevel.support.utils.Utility;

import java.util.List;

/**
 * 搜索邮件联系人数据适配器
 */
public class SearchContactsAdapter extends BaseAdapter {
    private List<ContactsBean> data;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Fixed for the adapter's lifetime, so a recycled convertView always comes from the same
     * layout, and the tag cast in either branch finds the fields that branch filled.
     */
    private int source;

    /**
     * Keeps the caller's list by reference rather than a copy, then redraws.
     */
    public void setData(List<ContactsBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // data must be non-null, since the count is read straight from it.
        return data.size();
    }

    public SearchContactsAdapter(Context context, List<ContactsBean> data, int source) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.data = data;
        this.source = source;
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (source == SearchContactsActivity.EMAIL_CONTACT) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.email_contacts_item, null);
                holder.contactCheck = (CheckBox) convertView.findViewById(R.id.contacts_checkBox);
                holder.contactsText = (TextView) convertView.findViewById(R.id.contacts_text);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // INVISIBLE hides the checkbox but keeps its space in the row layout.
            holder.contactCheck.setVisibility(View.INVISIBLE);
            ContactsBean item = (ContactsBean) getItem(position);
            // The background is reset on every bind because the view may be recycled.
            convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.contactsText.setText(item.getUsername());
        } else {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.contacts_child_item_layout, null);
                holder.contactsText = (TextView) convertView.findViewById(R.id.contacts_text);
                holder.phoneText = (TextView) convertView.findViewById(R.id.phone_text);
                holder.dialBtn = (ImageView) convertView.findViewById(R.id.dial_btn);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ContactsBean item = (ContactsBean) getItem(position);
            convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
		    holder.contactsText.setText(item.getUsername());
            holder.phoneText.setText(item.getMobile_number());
            // The contact rides on the button's tag, so the click reads the contact bound to the
            // row at click time, not the one present when the view was first inflated.
            holder.dialBtn.setTag(item);
            holder.dialBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    String path = ((ContactsBean) v.getTag()).getMobile_number();
                    // A null or empty number shows a toast instead of opening the dialer.
                    if (TextUtils.isEmpty(path)) {
                        Utility.showToast("该联系人没有添加手机号码");
                    } else {
                        // ACTION_DIAL opens the dialer with the number filled in, e.g.
                        // "tel:12345", and places no call by itself.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + path));
                        context.startActivity(intent);
                    }
                }
            });
            holder.contactsText.setText(item.getUsername());
        }
        return convertView;
    }

    /**
     * Each layout fills only its own fields, so the others stay null for that row style.
     */
    private class ViewHolder {
        private TextView contactsText;
        public TextView phoneText;
        public ImageView dialBtn;
        public CheckBox contactCheck;
    }
}
