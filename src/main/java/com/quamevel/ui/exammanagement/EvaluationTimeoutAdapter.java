/*
 * Feeds an ExpandableListView with one group per evaluation question and one child per evaluated
 * person under it. Group rows show a numbered question name; child rows show the person's name,
 * post and avatar, plus either a written answer or a disabled tag layout of options with the
 * chosen ones marked, depending on the question's nature. Rows are recycled through a Viewholder
 * stored in each view's tag, and no child is selectable.
 */
package com.quamevel.ui.exammanagement;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quamevel.R;
import com.quamevel.bean.EvaluationOptionBean;
import com.quamevel.bean.EvaluationPersonBean;
import com.quamevel.bean.EvalutiingQuestionBean;
import com.quamevel.support.lib.CircularImage;
import com.quamevel.support.lib.flowlayout.FlowLayout;
import com.quamevel.support.lib.flowlayout.TagAdapter;
import com.quamevel.support.lib.flowlayout.TagFlowLayout;
import com.quamevel.support.utils.ListUtils;

import java.util.ArrayList;

public class EvaluationTimeoutAdapter extends BaseExpandableListAdapter {
  /**
   * Used as given and indexed directly by position; the adapter never changes it.
   */
  private ArrayList<EvalutiingQuestionBean> entities;
  private LayoutInflater inflater;
  private Context context;

  public EvaluationTimeoutAdapter(Context context, ArrayList<EvalutiingQuestionBean> entities) {
    this.context = context;
    this.entities = entities;
    inflater = LayoutInflater.from(context);
  }

  @Override public int getGroupCount() {
    return ListUtils.getSize(entities);
  }

  @Override public int getChildrenCount(int groupPosition) {
    return ListUtils.getSize(entities.get(groupPosition).getPerson());
  }

  @Override public Object getGroup(int groupPosition) {
    return entities.get(groupPosition);
  }

  @Override public Object getChild(int groupPosition, int childPosition) {
    return entities.get(groupPosition).getPerson().get(childPosition);
  }

  /**
   * Ids are just positions, and hasStableIds returns false, so the list won't rely on them to
   * track rows across data changes.
   */
  @Override public long getGroupId(int groupPosition) {
    return groupPosition;
  }

  @Override public long getChildId(int groupPosition, int childPosition) {
    return childPosition;
  }

  @Override public boolean hasStableIds() {
    return false;
  }

  @Override public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
      ViewGroup parent) {
    Viewholder holder;
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.examming_list_gropitem_layout, parent, false);
      holder = new Viewholder();
      holder.title = (TextView) convertView.findViewById(R.id.examming_grop_title);
      convertView.setTag(holder);
    } else {
      holder = (Viewholder) convertView.getTag();
    }
    // Numbering is 1-based: group 0 with name Q becomes "1、Q".
    String titlestr = (groupPosition + 1) + "、" + entities.get(groupPosition).getName();
    holder.title.setText(titlestr);
    return convertView;
  }

  @Override public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
      View convertView, ViewGroup parent) {
    final Viewholder holder;
    //判读是否有缓存，没有则inflate布局，并加缓存;有则直接复用
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.examming_list_item_layout, parent, false);
      holder = new Viewholder();
      holder.name = (TextView) convertView.findViewById(R.id.examming_item_name);
      holder.position = (TextView) convertView.findViewById(R.id.examming_item_position);
      holder.flowLayout = (TagFlowLayout) convertView.findViewById(R.id.examming_item_tagflowlayout);
      holder.image = (CircularImage) convertView.findViewById(R.id.examming_img);
      holder.discussTxt = (TextView) convertView.findViewById(R.id.examming_item_discusstxt);
      holder.layout = (LinearLayout) convertView.findViewById(R.id.examming_item_person_introduction);
      convertView.setTag(holder);

    } else {
      holder = (Viewholder) convertView.getTag();
    }
    EvalutiingQuestionBean parentNanture = entities.get(groupPosition);
    EvaluationPersonBean entity = entities.get(groupPosition)
        .getPerson()
        .get(childPosition);
    ArrayList<EvaluationOptionBean> options = entity.getOption();
    // Nature 3 marks a free-text question: the tag layout is hidden and the discuss answer, or a
    // no-answer note when it is empty, is shown instead. Both visibilities are set in every branch
    // because a recycled row may carry the other state.
    if (parentNanture.getNature() == 3) {
      holder.flowLayout.setVisibility(View.GONE);
      holder.discussTxt.setVisibility(View.VISIBLE);
      if (TextUtils.isEmpty(entity.getDiscuss())) {
        holder.discussTxt.setText("暂无答案");
      } else {
        holder.discussTxt.setText("答案：" + entity.getDiscuss());
      }
    } else {
      holder.flowLayout.setVisibility(View.VISIBLE);
      holder.discussTxt.setVisibility(View.GONE);
    }
    holder.name.setText(entity.getName());
    holder.position.setText(entity.getPost());
    // Glide shows the default avatar while loading and when loading fails; loading into the
    // recycled image view replaces any earlier request on it.
    Glide.with(context)
        .load(entity.getImg())
        .placeholder(R.drawable.quamevel_touxiang)
        .error(R.drawable.quamevel_touxiang)
        .crossFade()
        .into(holder.image);
    final LayoutInflater mInflater = LayoutInflater.from(context);
    // Disabled so the options only display the stored choice and can't be toggled; a new
    // TagAdapter is set on every bind, even for nature 3 rows where the layout is hidden.
    holder.flowLayout.setEnabled(false);
    holder.flowLayout.setAdapter(new TagAdapter<EvaluationOptionBean>(options) {
      @Override public View getView(FlowLayout parent, int position, EvaluationOptionBean name) {
        TextView tv =
            (TextView) mInflater.inflate(R.layout.evalutionfragment_tv, holder.flowLayout, false);
        tv.setText(name.getName());
        return tv;
      }

      @Override public boolean setSelected(int position, EvaluationOptionBean name) {
        // An option shows as selected only when is_selected equals the string "1"; any other value
        // leaves it unselected.
        return name.getIs_selected().equals("1");
      }
    });
    return convertView;
  }

  @Override public boolean isChildSelectable(int groupPosition, int childPosition) {
    // Children aren't selectable, so the rows are display-only.
    return false;
  }

  /**
   * One holder type serves both row layouts: a group row fills only title, a child row the rest.
   */
  class Viewholder {
    /**
     * 标题内容
     */
    public TextView title;
    public TextView name;
    public TextView discussTxt; //简答题答案
    /**
     * 评价人描述
     */
    public TextView position;
    /**
     * 评价人头像
     */
    public CircularImage image;
    /**
     * 评价的选项
     */
    public TagFlowLayout flowLayout;
    /**
     * 评价人介绍
     */
    public LinearLayout layout;
  }
}
