/*
 * Shows a read-only expandable list of evaluation questions. Each group row is the numbered
 * question name. Each group has a single child row, which lays out all of the question's options
 * as tags and marks those whose is_selected is "1". Both row kinds reuse convertView with a
 * Viewholder kept in its tag. Groups fill only its title, and children fill only the tag layout.
 * Children are not selectable, and the tag layout is disabled.
 */
package com.quamevel.ui.exammanagement;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.bean.EvaluationOptionBean;
import com.quamevel.bean.EvaluationQuestionBean;
import com.quamevel.support.lib.CircularImage;
import com.quamevel.support.lib.flowlayout.FlowLayout;
import com.quamevel.support.lib.flowlayout.TagAdapter;
import com.quamevel.support.lib.flowlayout.TagFlowLayout;
import com.quamevel.support.utils.ListUtils;

import java.util.ArrayList;

public class ExamTimeoutAdapter extends BaseExpandableListAdapter {

    private ArrayList<EvaluationQuestionBean> entities;
    private Context context;
    private LayoutInflater inflater;


    public ExamTimeoutAdapter(Context context, ArrayList<EvaluationQuestionBean> entities) {
        super();
        this.context = context;
        this.entities = entities;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        // The number of groups follows the size of the question list given to the constructor.
        return ListUtils.getSize(this.entities);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return entities.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group and child ids are just positions, and hasStableIds returns false, so the list does
        // not rely on them staying fixed when the data changes.
        return groupPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every question has exactly one child, because a single child row holds all of its
        // options at once.
        return 1;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Matches the single child: the child object is the group's whole option list, not one
        // option.
        return entities.get(groupPosition).getOption();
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
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        // 根据position设置数据
        Viewholder viewholder;
        // A null convertView means no recycled row exists, so one is inflated and its holder
        // stored as the tag. Otherwise the stored holder is reused.
        if (null == convertView) {
            convertView = inflater.inflate(
                    R.layout.examming_list_gropitem_layout, parent, false);
            viewholder = new Viewholder();
            viewholder.title = (TextView) convertView
                    .findViewById(R.id.examming_grop_title);
            convertView.setTag(viewholder);
        } else {
            viewholder = (Viewholder) convertView.getTag();
        }
        // Numbering starts at 1: the group at position 0 with name "A" shows "1、A".
        String str = (groupPosition + 1) + "、" + entities.get(groupPosition).getName();
        viewholder.title.setText(str);
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        final Viewholder holder;
        // This layout is shared with ExaminingListAdapter, so person views it contains are found
        // here and hidden below.
        if (null == convertView) {
            convertView = inflater.inflate(
                    R.layout.examming_list_item_layout, parent, false);
            holder = new Viewholder();
            holder.name = (TextView) convertView.findViewById(R.id.examming_item_name);
            holder.position = (TextView) convertView.findViewById(R.id.examming_item_position);
            holder.flowLayout = (TagFlowLayout) convertView.findViewById(R.id.examming_item_tagflowlayout);
            holder.image = (CircularImage) convertView.findViewById(R.id.examming_img);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.examming_item_person_introduction);
            convertView.setTag(holder);
        } else {
            holder = (Viewholder) convertView.getTag();
        }
        final LayoutInflater mInflater = LayoutInflater.from(context);
        final ArrayList<EvaluationOptionBean> option = entities.get(groupPosition).getOption();

        // Only the tag layout stays visible. The image and the person introduction are hidden for
        // answer review.
        holder.image.setVisibility(View.GONE);
        holder.layout.setVisibility(View.GONE);
        holder.flowLayout.setVisibility(View.VISIBLE);
        holder.flowLayout.setEnabled(false);
        // A fresh TagAdapter is set on each bind, so a recycled child row shows the options of the
        // group now bound, not of its previous group.
        holder.flowLayout.setAdapter(new TagAdapter<EvaluationOptionBean>(option) {
            @Override
            public View getView(FlowLayout parent, int position, EvaluationOptionBean bean) {
                // Tags inflate into the holder's flow layout with attachToRoot false, so the flow
                // layout itself adds each returned view.
                TextView tv = (TextView) mInflater.inflate(R.layout.evalutionfragment_tv, holder.flowLayout, false);
                tv.setText(bean.getName());
                return tv;
            }

            @Override
            public boolean setSelected(int position, EvaluationOptionBean bean) {
                // Only an is_selected value of exactly "1" starts a tag marked. Any other value
                // leaves it unmarked.
                if (bean.getIs_selected().equals("1")) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }


    /**
     * One holder class serves both row kinds. Group rows set only title, and child rows set the
     * other fields.
     */
    class Viewholder {
        public TagFlowLayout flowLayout;//选项
        public CircularImage image;//图片
        public TextView name;//姓名
        public TextView position;//职位
        public TextView title;//问题的描述
        public LinearLayout layout;
    }
}
