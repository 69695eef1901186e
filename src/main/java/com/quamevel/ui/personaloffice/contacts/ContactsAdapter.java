/*
 * Renders a flat list of ContactsBean items in which some items are group headers and the rest are
 * contacts. getViewType tells them apart by the bean's type field, OnCreateViewHolder inflates the
 * matching row, and OnBindViewHolder fills it. Headers show the department or post name depending
 * on status. Contact rows show name, mobile number and avatar, and have a dial button.
 * setDataAndStatus switches status and redraws every row.
 */
package com.quamevel.ui.personaloffice.contacts;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quamevel.R;
import com.quamevel.bean.ContactsBean;
import com.quamevel.model.ContactModel;
import com.quamevel.support.lib.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.quamevel.support.utils.Utility;

public class ContactsAdapter extends RecyclerArrayAdapter<ContactsBean> {
    private Context context;

    /**
     * Headers compare status with DEP by equals, so any status other than DEP shows post names.
     */
    public static final String DEP = "DEP";
    public static final String POST = "post";

    /**
     * Starts as DEP, so headers show department names until setDataAndStatus changes it.
     */
    public String status = DEP;

    public String getStatus() {
        return status;
    }

    public ContactsAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // 0 is a group header, anything else a contact row
        if (viewType == 0) {
            return new GroupViewHolder(LayoutInflater.from(context).inflate(R.layout.contacts_group_item_layout, parent, false));
        }
        return new ChildViewHolder(LayoutInflater.from(context).inflate(R.layout.contacts_child_item_layout, parent, false));

    }

    @Override
    public void OnBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (this.getViewType(position) == 0) {
            ContactsBean contactsBean = getItem(position);
            if (status.equals(DEP)) {
                ((GroupViewHolder) holder).contactsText.setText(contactsBean.getDept_name());
            } else {
                ((GroupViewHolder) holder).contactsText.setText(contactsBean.getPost_name());
            }
        } else {
            ContactsBean contactsBean = getItem(position);
            ChildViewHolder childViewHolder = (ChildViewHolder) holder;
            childViewHolder.cContactsText.setText(contactsBean.getUsername());
            childViewHolder.phoneText.setText(contactsBean.getMobile_number());
            // The listener reads the contact back from this tag, so it dials the bean the row was
            // last bound to.
            childViewHolder.dialBtn.setTag(contactsBean);
            // Glide drops any earlier request on this view, so a recycled row ends up with this
            // contact's avatar.
            Glide.with(context).load(contactsBean.getHead_avator()).into(childViewHolder.avatorImg);
            childViewHolder.dialBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ContactsBean contactsBean = (ContactsBean) view.getTag();
                    String phoneNum = contactsBean.getMobile_number();
                    // A null or empty mobile number shows a toast instead of dialing.
                    if (TextUtils.isEmpty(phoneNum)) {
                        Utility.showToast("该联系人没有添加手机号码");
                    } else {
                        ContactModel.getInstance().dialPhone(context, phoneNum);
                    }
                }
            });
        }
    }

    @Override
    public int getViewType(int position) {
        ContactsBean contactsBean = getItem(position);
        // Only a type of exactly "0" marks a header. Null or any other value gives a contact row;
        // for example, type "1" returns 1.
        if (contactsBean.getType() != null && contactsBean.getType().equals("0")) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Only the status changes and rows are rebound; the items stay the same, which is why the
     * fragment reloads after calling this.
     */
    public void setDataAndStatus(String status) {
        this.status = status;
        notifyDataSetChanged();
    }


    /**
     * Header row: one text view holding the group name.
     */
    public class GroupViewHolder extends RecyclerView.ViewHolder {
        TextView contactsText;

        public GroupViewHolder(View itemView) {
            super(itemView);
            contactsText = (TextView) itemView.findViewById(R.id.contacts_text);

        }
    }

    /**
     * Contact row. Its name view uses the same contacts_text id as the header, in a different
     * layout.
     */
    public class ChildViewHolder extends RecyclerView.ViewHolder {
        TextView cContactsText;
        TextView phoneText;
        ImageView dialBtn;
        ImageView avatorImg;

        public ChildViewHolder(View itemView) {
            super(itemView);
            cContactsText = (TextView) itemView.findViewById(R.id.contacts_text);
            phoneText = (TextView) itemView.findViewById(R.id.phone_text);
            dialBtn = (ImageView) itemView.findViewById(R.id.dial_btn);
            avatorImg = (ImageView) itemView.findViewById(R.id.contact_child_avator);

        }
    }
}
