/*
 * Backs a list of contact rows in which a row whose type is "0" is a group header, and every
 * following row up to the next header belongs to that group. Checked state is kept per row
 * position, so it is rebuilt whenever the data list is swapped, and the selection is carried
 * across swaps by user id. Header checkboxes toggle their whole group, and member checkboxes keep
 * the header in step. Each click also updates the activity's all-check box and add-button count,
 * and the proxy source turns member picking into single choice.
 */
package com.quamevel.ui.common;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.bean.ContactsBean;

import java.util.ArrayList;
import java.util.List;

public class AddContactAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private List<ContactsBean> data;

    /**
     * Holds a checked flag per row position. Positions only line up with the current data list,
     * which is why every data change starts with initState.
     */
    private SparseBooleanArray arr;
    /**
     * Owned by the activity; the adapter only sets it, checking it when every header is checked.
     */
    private CheckBox allCheck;
    private final int source;

    public AddContactAdapter(Context context, List<ContactsBean> data, CheckBox allCheck, int source) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.data = data;
        this.allCheck=allCheck;
        this.source=source;
        initState(false);
    }

    /**
     * Throws away the old array and gives every row the same value, so setCheckAll(true) marks
     * headers and members alike.
     */
    private void initState(boolean isAllCheck){
        arr = new SparseBooleanArray();

        for(int i=0;i<data.size();i++){
            arr.put(i,isAllCheck);
        }
    }

    /**
     * Clears all checks, then for each wanted contact marks the first row with the same user id.
     * checkGroupState then ticks the header if that row completes the group. A null or empty list
     * leaves everything unchecked.
     */
    public void setSelectContacts(List<ContactsBean> selectContact){
        initState(false);
        if(selectContact == null||selectContact.size()==0){
            return;
        }

        for(int i=0;i<selectContact.size();i++){
            for(int j=0;j<data.size();j++){

                // When the wanted contact has no user id, its numeric uid is compared as text
                // instead; for example, uid 42 matches a row whose user id is "42".
                if(selectContact.get(i).getUserid()!=null) {
                    if (selectContact.get(i).getUserid().equals(data.get(j).getUserid())) {
                        arr.put(j, true);
                        checkGroupState(arr, j);
                        break;
                    }
                }

                else {
                    if(String.valueOf(selectContact.get(i).getUid()).equals(data.get(j).getUserid())){
                        arr.put(j, true);
                        checkGroupState(arr, j);
                        break;
                    }
                }
            }
        }
    }

    /**
     * The selection is read before the data is replaced, because the position keys would point at
     * the wrong rows afterwards; it is then reapplied by user id to the new list.
     */
    public void setDataAndStatus(String status,List<ContactsBean> data){
        ArrayList<ContactsBean> contactsBeens=getSelectContact();

        this.status=status;
        this.data=data;

        setSelectContacts(contactsBeens);
        notifyDataSetChanged();
    }

    public void setCheckAll(boolean isCheckAll){
        initState(isCheckAll);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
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
        ViewHolder holder;
        if(convertView==null){
            holder=new ViewHolder();
            convertView=inflater.inflate(R.layout.email_contacts_item,null);
            holder.contactCheck=(CheckBox)convertView.findViewById(R.id
                    .contacts_checkBox);
            holder.contactsText=(TextView)convertView.findViewById(R.id.contacts_text);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder)convertView.getTag();
        }
        ContactsBean contactsBean=(ContactsBean)getItem(position);

        // BaseAdapter reports a single view type by default, so a recycled view may have shown the
        // other kind of row; each branch therefore resets the background, text colour and
        // listener.
        int type=getItemViewType(position);
        if(type==0){
            convertView.setBackgroundColor(context.getResources().getColor(R.color.gainsboro));
            if(status.equals(DEP)) {
                holder.contactsText.setText(contactsBean.getDept_name());
            }else {
                holder.contactsText.setText(contactsBean.getPost_name());
            }
            holder.contactsText.setTextColor(Color.parseColor("#6666FF"));

            if(source==AddContactsActivity.WF_PROXY){
                holder.contactCheck.setVisibility(View.INVISIBLE);
            }else {
                holder.contactCheck.setOnClickListener(new ClickListener(type,position));
            }
        }else {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.contactsText.setText(contactsBean.getUsername());
            holder.contactsText.setTextColor(Color.BLACK);

            if(source==AddContactsActivity.WF_PROXY){
                // Made visible again because this view may be recycled from a header row whose
                // checkbox was hidden.
                holder.contactCheck.setVisibility(View.VISIBLE);
                holder.contactCheck.setTag(position);
                holder.contactCheck.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Single choice: every row is cleared and only the tapped one is marked,
                        // so the add button always shows a count of one.
                        int pos=(int)v.getTag();
                        initState(false);
                        arr.put(pos, true);

                        Button addText = (Button) ((AddContactsActivity) context)
                                .findViewById(R.id.add_text);
                        addText.setText("添加(1)");

                        notifyDataSetChanged();
                    }
                });
            }else {
                holder.contactCheck.setOnClickListener(new ClickListener(type,position));
            }
        }

        // setChecked does not fire an OnClickListener, so restoring the stored state here triggers
        // none of the handlers above.
        holder.contactCheck.setChecked(arr.get(position));
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        // Rows with type "0" are headers (0); a null or any other type counts as a member (1).
        ContactsBean contactsBean=data.get(position);
        if(contactsBean.getType()!=null&&contactsBean.getType().equals("0")){
            return 0;
        }else{
            return 1;
        }
    }

    /**
     * Builds a new list of checked member rows in display order. Checked headers are skipped, so
     * checking a whole group returns only its members.
     */
    public ArrayList<ContactsBean> getSelectContact(){
        ArrayList<ContactsBean> list=new ArrayList<>();
        if(data==null || data.size()==0)
            return list;

        for(int i=0;i<data.size();i++){
            if(arr.get(i)){
                if(getItemViewType(i)==1) {
                    list.add(data.get(i));
                }
            }
        }
        return list;
    }

    private class ClickListener implements View.OnClickListener{
        private int type;
        private int position;
        public ClickListener(int type,int position){
            this.type=type;
            this.position=position;
        }
        @Override
        public void onClick(View v) {
            CheckBox checkBox=(CheckBox) v;

            if(type==0){//全选
                // The header's new state is copied onto itself and onto each following row until
                // the next header or the end of the list; for rows [H0, m1, m2, H3], a click on H0
                // sets rows 0 to 2.
                if(checkBox.isChecked()){
                    arr.put(position,true);
                    position++;
                    while (position<data.size()){
                        if(getItemViewType(position)==0){
                            break;
                        }
                        arr.put(position,true);
                        position++;
                    }
                }else {
                    arr.put(position,false);
                    position++;
                    while (position<data.size()){
                        if(getItemViewType(position)==0){
                            break;
                        }
                        arr.put(position,false);
                        position++;
                    }
                }

                notifyDataSetChanged();
                setSlelectNumText();
            }else if(type==1){
                if(checkBox.isChecked()){
                    arr.put(position,true);
                    checkGroupState(arr,position);
                }else {
                    arr.put(position,false);

                    // Unchecking a member walks back to its header and unchecks it, since the
                    // group is no longer complete.
                    int pos=position-1;
                    while (pos>=0){
                        if(getItemViewType(pos)==0){
                            break;
                        }
                        pos--;
                    }

                    if(arr.get(pos)){
                        arr.put(pos,false);
                    }
                }

                notifyDataSetChanged();
                setSlelectNumText();
            }

            // Recomputes the all-check box. It is unchecked as soon as any header is unchecked,
            // and checked only when the scan reaches the last row without finding one.
            for(int i=0;i<data.size();i++){
                if(getItemViewType(i)==0&&!arr.get(i)){
                    allCheck.setChecked(false);
                    break;
                }

                if(i==data.size()-1){
                    allCheck.setChecked(true);
                }
            }
        }
    }

    /**
     * Counts only checked member rows, via getSelectContact, and shows the bare label when there
     * are none.
     */
    private void setSlelectNumText(){
        List<ContactsBean> list=getSelectContact();
        Button addText=(Button) ((AddContactsActivity)context).findViewById(R.id.add_text);
        if(list!=null&&list.size()>0)
            addText.setText("添加("+list.size()+")");
        else {
            addText.setText("添加");
        }
    }

    // Checks the group header once every member of the group is checked
    private void checkGroupState(SparseBooleanArray sparseArray,int position){
        // Scans outward from the changed row in both directions until a header or the list edge,
        // returning at the first unchecked sibling; pos1 ends on the group's header. For rows [H0,
        // m1, m2, H3] with m1 checked, checking m2 scans back over m1 to 0, the forward scan stops
        // at 3, and row 0 is checked.
        int pos1=position-1;
        int pos2=position+1;

        while (pos1>=0){
            if(getItemViewType(pos1)==0){
                break;
            }

            if(!sparseArray.get(pos1)){
                return;
            }

            pos1--;
        }

        while (pos2<data.size()){
            if(getItemViewType(pos2)==0){
                break;
            }

            if(!sparseArray.get(pos2)){
                return;
            }

            pos2++;
        }

        sparseArray.put(pos1,true);
    }


    /**
     * Chooses the header label that getView shows: the department name for DEP, otherwise the post
     * name.
     */
    public String status=DEP;
    public static final String DEP="DEP";
    public static final String POST="post";

    private class ViewHolder{
        CheckBox contactCheck;
        TextView contactsText;
    }
}
