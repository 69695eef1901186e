/*
 * Presents an AssessDetailBean's questions in an expandable list. Each question is a group titled
 * with its 1-based number and has exactly one child row. For nature 3 the child shows a discussion
 * count and a button that reports the assessment id, question id and name through
 * ItemClickListener. Any other nature shows a nested InitListView backed by an
 * EvaluationItemAdapter over the question's options. updateData replaces the bean, addMoreList
 * appends questions, and both notify the list to redraw.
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
import com.quamevel.bean.AssessDetailBean;
import com.quamevel.support.lib.CircularImage;
import com.quamevel.support.lib.InitListView;
import com.quamevel.support.utils.ListUtils;

import java.util.ArrayList;

public class EvaluationAboutmeAdapter extends BaseExpandableListAdapter {
    private LayoutInflater inflater;
    private Context context;
    /**
     * Kept only so the discussion button can report the assessment id.
     */
    private AssessDetailBean detailBean;
    /**
     * Holds the list returned by getQuestion; addMoreList appends directly to this list.
     */
    private ArrayList<AssessDetailBean.QuestionBean> entities;
    /**
     * Reassigned on every option-row bind, so it refers only to the most recently built nested
     * adapter.
     */
    private EvaluationItemAdapter adapter;
    private ItemClickListener itemClickListener;

    public EvaluationAboutmeAdapter(Context context, AssessDetailBean detailBean) {
        this.context = context;
        this.detailBean = detailBean;
        this.entities = detailBean.getQuestion();
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the bean whose id is passed on discussion clicks and its questions, then redraws.
     */
    public void updateData(AssessDetailBean detailBean) {
        this.detailBean = detailBean;
        this.entities = detailBean.getQuestion();
        notifyDataSetChanged();
    }

    public void addMoreList(ArrayList<AssessDetailBean.QuestionBean> list) {
        entities.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return ListUtils.getSize(entities);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Positions serve as ids, which fits hasStableIds returning false.
        return groupPosition;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the whole option list whatever childPosition is, because each group has a single
        // child.
        return entities.get(groupPosition).getOption();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return entities.get(groupPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Fixed at one, because that one child view holds either the discussion row or the full
        // option list.
        return 1;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A new row finds its subviews once and stores them in the tag; a recycled row reads them
        // back from the tag.
        BranchAdapterViewHolder vh = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.examming_list_item_layout, parent, false);
            vh = new BranchAdapterViewHolder();
            vh.name = (TextView) convertView.findViewById(R.id.examming_item_name);
            vh.position = (TextView) convertView.findViewById(R.id.examming_item_position);
            vh.listView = (InitListView) convertView.findViewById(R.id.examming_item_listview);
            vh.image = (CircularImage) convertView.findViewById(R.id.examming_img);
            vh.layout = (LinearLayout) convertView.findViewById(R.id.examming_item_person_introduction);

            vh.discusslayout = (LinearLayout) convertView.findViewById(R.id.examming_item_discuss_layout);
            vh.discussCountTxt = (TextView) convertView.findViewById(R.id.examming_item_discuss_count);
            vh.discussCountBtn = (TextView) convertView.findViewById(R.id.examming_item_discuss_btn);
            convertView.setTag(vh);
        } else {
            vh = (BranchAdapterViewHolder) convertView.getTag();
        }

        /**
         *
         * 3 评价
         *
         * */
        if (entities.get(groupPosition).getNature() == 3) {
            // Rows with nature 3 hide the option list, the image and the introduction, and show
            // the discussion count and button instead.
            vh.listView.setVisibility(View.GONE);
            vh.discusslayout.setVisibility(View.VISIBLE);
            vh.image.setVisibility(View.GONE);
            vh.layout.setVisibility(View.GONE);
            vh.discussCountTxt.setText("评价人数：" + entities.get(groupPosition).getDiscuss_count());
            // The listener is reset on each bind because a recycled row may have belonged to
            // another group. groupPosition is captured at bind time.
            vh.discussCountBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bean id comes from detailBean, while the question id and name come from
                    // this group's entry; the activity turns them into an intent.
                    itemClickListener.stepTodiscuss(detailBean.getId(),entities.get(groupPosition).getQuestion_id(),entities.get(groupPosition).getName());

                }
            });
        } else {
            vh.discusslayout.setVisibility(View.GONE);

            vh.listView.setVisibility(View.VISIBLE);
            // A fresh EvaluationItemAdapter is built for each bind, so the nested list always
            // shows the options of the group currently bound.
            adapter = new EvaluationItemAdapter(context, entities.get(groupPosition).getOption());
            vh.image.setVisibility(View.GONE);
            vh.layout.setVisibility(View.GONE);
            vh.listView.setAdapter(adapter);
        }


        return convertView;
    }

    /**
     * Implemented by the activity to open the discussion list for one question.
     */
    public interface ItemClickListener {
        /**
         * @param aid   考评ID
         * @param qid   问题ID
         * @param name  title
         */
        void stepTodiscuss(int aid, int qid, String name);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GropViewholer vh;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.examming_list_gropitem_layout, parent, false);
            vh = new GropViewholer();
            vh.title = (TextView) convertView.findViewById(R.id.examming_grop_title);
            vh.topView = (TextView) convertView.findViewById(R.id.examming_grop_topview);
            convertView.setTag(vh);
        } else {
            vh = (GropViewholer) convertView.getTag();
        }
        // The top spacer is hidden only for the first group, so it appears between groups but not
        // above the first one.
        if (groupPosition == 0) {
            vh.topView.setVisibility(View.GONE);
        } else {
            vh.topView.setVisibility(View.VISIBLE);
        }

        // The integer addition happens before the string concatenation. For example, group 0 named
        // "A" shows "1、A", and group 4 shows "5、…".
        vh.title.setText(groupPosition + 1 + "、" + entities.get(groupPosition).getName());

        return convertView;
    }

    /**
     * Holds the child row's subviews; name and position are looked up but not set in getChildView.
     */
    class BranchAdapterViewHolder {
        public TextView name;
        public TextView position;
        public InitListView listView;
        public CircularImage image;
        public LinearLayout layout;
        public LinearLayout discusslayout;
        public TextView discussCountTxt;
        public TextView discussCountBtn;
    }

    class GropViewholer {
        public TextView title;
        public TextView topView;
    }
}
