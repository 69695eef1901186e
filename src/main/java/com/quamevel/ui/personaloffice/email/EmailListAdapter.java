/*
 * Binds mail rows for one mailbox and tracks, by position, which rows are checked in edit mode.
 * Every data load rebuilds the selection map with all rows unchecked, so a refresh or a page load
 * clears the selection. Checkbox taps go through toggleContacts, which tells the NotifyView
 * whether any row is checked. getSelectMap turns the checked positions into mail row ids.
 */
package com.quamevel.ui.personaloffice.email;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.bean.EmailBean;
import com.quamevel.support.lib.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.quamevel.support.utils.TimeUtility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EmailListAdapter extends RecyclerArrayAdapter<EmailBean>{
   /**
    * Keys are adapter positions from 0 to getCount() minus 1; initState rebuilds the map after
    * each change of items.
    */
   private  HashMap<Integer, Boolean> isSelected = new HashMap<>();
   private boolean isEdit = false;
   private String type;
   private final LayoutInflater inflater;
   private Context context;
   /**
    * Must be set before the first checkbox tap, because toggleContacts calls it without a null
    * check.
    */
   private NotifyView notifyView;

    public EmailListAdapter(Context context,String type) {
        super(context);
        this.context = context;
        this.type = type;
        inflater = LayoutInflater.from(context);
        initState(false);
    }

    /**
     * Replaces all items, as for a refresh, while addOldData appends, as for the next page; both
     * uncheck every row.
     */
    public void addNewData(List<EmailBean> list) {
        clear();
        addAll(list);
        initState(false);
    }

    public void addOldData(List<EmailBean> list) {
        addAll(list);
        initState(false);
    }

    public void setNotifyView(NotifyView notifyView) {
        this.notifyView  = notifyView;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    /**
     * Puts b for each position. Called through setSelectAll(true), it checks every row without
     * telling the NotifyView or redrawing.
     */
    public void initState(boolean b) {
        isSelected.clear();
        for (int i = 0; i < getCount(); i++) {
            isSelected.put(i, b);
        }
    }

    public void setSelectAll(boolean flag) {
        initState(flag);
    }
    @Override
    public RecyclerView.ViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.email_inbox_item, parent, false));
    }

    @Override
    public void OnBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final EmailBean item = getItem(position);
        if (TextUtils.isEmpty(item.getTitle())) {
            viewHolder.title.setText(R.string.no_fill_out_title);
        } else {
            viewHolder.title.setText(item.getTitle());
        }
        // Drafts, outbox and deleted mails show their recipients, with a placeholder when there
        // are none; other types show the sender.
        if (type.equals(EmailListActivity.DRAFT) || type.equals(EmailListActivity.OUTBOX) || type.equals(EmailListActivity.DELETE)) {
            if (TextUtils.isEmpty(item.getTo_unames())) {
                viewHolder.sendName.setText(R.string.no_fill_out_receiver);
            } else {
                viewHolder.sendName.setText(item.getTo_unames());
            }
        } else {
            viewHolder.sendName.setText(item.getFrom_user());
        }
        if (isEdit()) {
            viewHolder.selectContact.setVisibility(View.VISIBLE);
        } else {
            viewHolder.selectContact.setVisibility(View.GONE);
        }
        int attach = item.getAttach();
        Drawable drawable = context.getResources().getDrawable(R.drawable.file_clip);
        // An attach value of 1 puts a paper clip at the end of the name. Any other value clears
        // it, so a recycled row doesn't keep an old one.
        if (attach == 1) {
            viewHolder.sendName.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }else {
            viewHolder.sendName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        viewHolder.time.setText(TimeUtility.getListTime(item.getPost_time()));
        // Only 0 and 1 are handled; any other value leaves the dot as the recycled view had it.
        if (item.getIs_read() == 0) {
            viewHolder.dotFlag.setVisibility(View.VISIBLE);
        }else if (item.getIs_read() == 1){
            viewHolder.dotFlag.setVisibility(View.GONE);
        }
        viewHolder.selectContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleContacts(position);
            }
        });
        // The checked state comes from the map on every bind, overriding whatever the recycled
        // view held.
        viewHolder.selectContact.setChecked(isSelected.get(position));
    }

    public void toggleContacts(int position) {
        // Flips the entry, e.g. false to true. If any entry is now true, the NotifyView gets
        // VISIBLE, else GONE; then every row redraws.
        isSelected.put(position, !isSelected.get(position));
        if (isSelected.containsValue(true)) {
            notifyView.change(View.VISIBLE);
        }else {
            notifyView.change(View.GONE);
        }
        this.notifyDataSetChanged();
    }

    /**
     * Returns null, not an empty list, when there are no items. Otherwise it returns the row ids
     * of the checked rows in position order, which may be an empty list.
     */
    public ArrayList<String> getSelectMap() {
        ArrayList<String > ids = null;;
        if (getCount() !=0 ) {
            ids = new ArrayList<>();
            for (int i = 0; i < getCount(); i++) {
                if (isSelected.get(i)) {
                    ids.add(String.valueOf(getItem(i).getRow_id()));
                }
            }
        }
        return ids;
    }

    public interface NotifyView{
        void change(int visiable);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView sendName;
        public TextView time;
        public ImageView dotFlag;
        public CheckBox selectContact;

        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title_text);
            sendName = (TextView) itemView.findViewById(R.id.send_text);
            time = (TextView) itemView.findViewById(R.id.time_text);
            dotFlag = (ImageView) itemView.findViewById(R.id.dot_flag);
            selectContact = (CheckBox) itemView.findViewById(R.id.select_contact);
        }
    }
}
