/*
 * Adapter for a two-level expandable list: each MatchRecordBean is a group row showing its name,
 * and its MatchRecordBlueBean entries are the child rows. Rows reuse inflated views through a
 * ViewHolder stored as the view's tag. Taps on a child's delete button or Bluetooth name go
 * through ItemsClicklistener to the ChildItemClickListener registered with
 * setChilditemClickLisener. That listener is asked either to delete by kid or to edit the record.
 */
package com.quamevel.ui.BluetoothSetting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.bean.MatchRecordBean;
import com.quamevel.bean.MatchRecordBlueBean;

import java.util.ArrayList;

public class MatchRcordAdapter extends BaseExpandableListAdapter {
    /**
     * The list passed in is held by reference, not copied.
     */
    private ArrayList<MatchRecordBean> list;
    private Context context;
    LayoutInflater inflater;
    ChildItemClickListener listener;
    public MatchRcordAdapter(Context context, ArrayList<MatchRecordBean> list){
        this.list = list ;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        // A null list counts as zero groups.
        return list==null?0:list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose child list is null has zero children.
        return  list.get(groupPosition).getList()==null?0:list.get(groupPosition).getList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).getList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which matches hasStableIds reporting false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null){
            convertView = inflater.inflate(R.layout.matchrecordgropitem,parent,false);
            holder = new ViewHolder();
            holder.gropTopView = (TextView)convertView.findViewById(R.id.match_grop_item_topview);
            holder.gropnameTxt = (TextView)convertView.findViewById(R.id.match_grop_item_name_txt);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder)convertView.getTag();
        }
        // The top view is hidden for the first group, so it shows only between groups.
        if (groupPosition==0)
            holder.gropTopView.setVisibility(View.GONE);
        else
            holder.gropTopView.setVisibility(View.VISIBLE);
        MatchRecordBean bean = list.get(groupPosition);
        holder.gropnameTxt.setText(bean.getRecordname());

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null){
            convertView = inflater.inflate(R.layout.matchrecordchilditem,parent,false);
            holder = new ViewHolder();
            holder.childTopView = (TextView)convertView.findViewById(R.id.match_child_item_topview);
            holder.childdoorNameTxt = (TextView)convertView.findViewById(R.id.match_child_item_doorname_txt);
            holder.childBlueNameTxt = (TextView)convertView.findViewById(R.id.match_child_bluename_txt);
            holder.childdeleteBtn= (TextView)convertView.findViewById(R.id.match_child_item_delete_btn);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder)convertView.getTag();
        }

        // The same rule applies within a group: the first child has no top view above it.
        if (childPosition==0)
            holder.childTopView.setVisibility(View.GONE);
        else
            holder.childTopView.setVisibility(View.VISIBLE);
        MatchRecordBlueBean bean = list.get(groupPosition).getList().get(childPosition);
        // door_type 1 puts the resource name directly before the door name with no separator, so
        // "Block A" and "Gate 2" give "Block AGate 2"; other types show only the door name.
        if (bean.getDoor_type()==1)
            holder.childdoorNameTxt.setText(bean.getResource_name()+bean.getDoor_name());
        else
            holder.childdoorNameTxt.setText(bean.getDoor_name());
        holder.childBlueNameTxt.setText(bean.getDoor_key());
        // A new listener is set on every bind, so a recycled row reports the bean it currently
        // shows, not the one it first displayed.
        holder.childdeleteBtn.setOnClickListener(new ItemsClicklistener(0,bean));
        holder.childBlueNameTxt.setOnClickListener(new ItemsClicklistener(1,bean));
        return convertView;
    }

    /**
     * Type 0 asks for deletion by kid and type 1 asks to edit the whole record. listener is read
     * at click time, so one registered after binding is still used; with none registered, taps are
     * ignored.
     */
    class ItemsClicklistener implements View.OnClickListener{
        public int type;
        public MatchRecordBlueBean blueBean;
        public ItemsClicklistener(int type,MatchRecordBlueBean blueBean){
            this.type = type;
            this.blueBean = blueBean;
        }
        @Override
        public void onClick(View v) {
            if(listener==null)
                return;
            switch (type){
                case 0:
                    listener.deletebuleTooth(blueBean.getKid());
                    break;
                case 1:
                    listener.stepToEdit(blueBean);
                    break;
            }
        }
    }
    class ViewHolder{//匹配记录两级列表，父级item只显示名称
        /**
         * Group rows fill only the group fields and child rows only the child fields; the others
         * stay null.
         */
        public TextView gropTopView,gropnameTxt;
        public TextView childTopView,childdoorNameTxt,childBlueNameTxt,childdeleteBtn;
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable as list items; their actions come only from the delete
        // button and the name text.
        return false;
    }

    public void setChilditemClickLisener(ChildItemClickListener listener){
        this.listener = listener;
    }

    /**
     * Receives child row actions: deletion with the record's kid, or editing with the full record.
     */
    public interface ChildItemClickListener{
         void deletebuleTooth(int kid);
         void stepToEdit(MatchRecordBlueBean blueBean);
    }
}
