/*
 * Lists the people to evaluate for one question and collects an answer for each. A nature of 2
 * lets any number of option tags be chosen and 1 allows one tag. Any other value hides the tags
 * and shows a free-text box. Each change fills an EvalutingAnsBean for that row and hands it to
 * the listener set through setTagLayoutChangeClickListener. Chosen tag positions and typed text
 * are also kept in maps keyed by row position. getView reads them back, because every call builds
 * a new row view.
 */
package com.quamevel.ui.exammanagement;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quamevel.R;
import com.quamevel.bean.EvaluationOptionBean;
import com.quamevel.bean.EvaluationPersonBean;
import com.quamevel.bean.EvalutingAnsBean;
import com.quamevel.support.lib.CircularImage;
import com.quamevel.support.lib.flowlayout.FlowLayout;
import com.quamevel.support.lib.flowlayout.TagAdapter;
import com.quamevel.support.lib.flowlayout.TagFlowLayout;
import com.quamevel.support.utils.ListUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class ExaminingListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<EvaluationPersonBean> list;
    private LayoutInflater inflater;
    /**
     * 1 means single choice, 2 multiple choice, and any other value free text. The constructor
     * always overwrites this default.
     */
    private int nature = 1;//题目性质  默认是单选

    public ExaminingListAdapter(Context context, ArrayList<EvaluationPersonBean> list, int nature) {
        super();
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
        this.nature = nature;
    }

    @Override
    public int getCount() {
        return ListUtils.getSize(this.list);
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Maps row position to chosen tag positions. Together with textMap it is the per-row state that
     * survives a row being rebuilt.
     */
    Map<Integer, Set<Integer>> selectedMap = new HashMap<Integer, Set<Integer>>();
    /**
     * Keeps the last text typed for each row position, so a rebuilt text row shows it again. Rows
     * never typed into have no entry.
     */
    Map<Integer, String> textMap = new HashMap<Integer, String>();

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final View v;
        // A new row is inflated on every call and convertView is ignored. Listeners therefore
        // never stack on a reused EditText or tag layout, and state survives only through the two
        // maps.
        convertView = inflater.inflate(R.layout.examming_list_item_layout, parent, false);
        final CircularImage image = (CircularImage) convertView.findViewById(R.id.examming_img);
        TextView name = (TextView) convertView.findViewById(R.id.examming_item_name);
        TextView position1 = (TextView) convertView.findViewById(R.id.examming_item_position);
        final TagFlowLayout flowLayout = (TagFlowLayout) convertView.findViewById(R.id.examming_item_tagflowlayout);
        EditText editText = (EditText) convertView.findViewById(R.id.examming_item_edittext);
        v = convertView;
        final ArrayList<EvaluationOptionBean> option = list.get(position).getOption();
        final EvaluationPersonBean entity = list.get(position);
        // Both select and bean are created per call and captured by this row's listeners. Every
        // later change on the row rewrites this same bean instance before handing it on.
        final Set<String> select = new TreeSet<>();// 选中选项的id
        final EvalutingAnsBean bean = new EvalutingAnsBean();//请求参数集合
        name.setText(entity.getName());
        position1.setText(entity.getPost());
        Glide.with(context)
                .load(entity.getImg())
                .placeholder(R.drawable.quamevel_touxiang).error(R.drawable.quamevel_touxiang)
                .crossFade()
                .into(image);
        final LayoutInflater mInflater = LayoutInflater.from(context);
        if (nature == 2) {
            flowLayout.setVisibility(View.VISIBLE);
            // The limit is the number of options, so any subset of the tags can be chosen.
            flowLayout.setMaxSelectCount(option.size());
        } else if (nature == 1) {
            flowLayout.setVisibility(View.VISIBLE);
            flowLayout.setMaxSelectCount(1);
        } else {
            flowLayout.setVisibility(View.GONE);
            editText.setVisibility(View.VISIBLE);
            editText.setText(textMap.get(position));
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Saving to textMap first keeps the text even when no listener is set.
                    textMap.put(position, s.toString());
                    // The trimmed text is wrapped in quotes, for example "  good " becomes
                    // "\"good\"". Blank or whitespace-only input is sent as "\"null\"" instead.
                    String data = "\"" + s.toString().trim()
                            + "\"";
                    if (data.equals("\"" + "" + "\"")) {
                        data = "\"" + "null" + "\"";
                    }
                    bean.setList_id("\"" + entity.getList_id() + "\"");
                    bean.setAnswerSet("null");
                    // "-2" marks a text answer, keeping it apart from tag choices and from the
                    // "-1" sent when every tag is cleared.
                    bean.setChoseSet("-2");
                    bean.setPosition(position);
                    bean.setDiscuss(data);
                    if (changeChooseDataListener != null) {
                        changeChooseDataListener.changeData(bean);
                    }
                }
            });

            // While the text can scroll, the parent is asked not to intercept, so a drag scrolls
            // the text rather than the list. On ACTION_UP the parent may intercept again.
            // Returning false leaves normal EditText touch handling in place.
            editText.setOnTouchListener(new View.OnTouchListener() {

                public boolean onTouch(View v, MotionEvent event) {
                    if ((v.getId() == R.id.examming_item_edittext)) {
                        if (canVerticalScroll((EditText) v)) {
                            v.getParent().requestDisallowInterceptTouchEvent(true);
                            if (event.getAction() == MotionEvent.ACTION_UP) {
                                v.getParent().requestDisallowInterceptTouchEvent(false);
                            }
                        }
                    }
                    return false;
                }
            });
        }

        TagAdapter<EvaluationOptionBean> adapter = new TagAdapter<EvaluationOptionBean>(option) {
            @Override
            public View getView(FlowLayout parent, int position, EvaluationOptionBean bean) {
                TextView tv = (TextView) mInflater.inflate(R.layout.examingfragment_tv, flowLayout, false);
                tv.setText(bean.getName());
                return tv;
            }
        };
        flowLayout.setAdapter(adapter);
        // Restores the positions chosen before this row was rebuilt. Rows never touched have no
        // entry in selectedMap.
        adapter.setSelectedList(selectedMap.get(position));
        flowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // Stored before the branch, so an empty set is also remembered and a rebuilt row
                // then shows nothing chosen.
                selectedMap.put(position, selectPosSet);
                if (!selectPosSet.isEmpty()) {
                    if (!select.isEmpty()) {
                        // select lives as long as this row's listener, so it is emptied first to
                        // drop ids of tags that were deselected.
                        select.clear();
                    }
                    for (int i : selectPosSet) {
                        // Tag positions become answer ids; for example, positions {0, 2} add the
                        // answer ids of options 0 and 2. The TreeSet keeps them sorted and without
                        // repeats.
                        select.add(option.get(i).getAnswer_id());
                    }
                    bean.setList_id("\"" + entity.getList_id() + "\"");
                    bean.setAnswerSet(select.toString());
                    // The positions go out in the set's string form, for example "[0, 2]".
                    bean.setChoseSet(selectPosSet.toString());
                    bean.setPosition(position);
                    bean.setDiscuss("null");
                    if (changeChooseDataListener != null) {
                        changeChooseDataListener.changeData(bean);
                    }
                } else {
                    // An empty set means every tag was deselected. The answer is then sent with no
                    // answer ids and a choice marker of "-1".
                    bean.setList_id("\"" + entity.getList_id() + "\"");
                    bean.setAnswerSet("null");
                    bean.setChoseSet("-1");
                    bean.setPosition(position);
                    bean.setDiscuss("null");
                    if (changeChooseDataListener != null) {
                        changeChooseDataListener.changeData(bean);
                    }
                }

            }
        });
        return v;
    }

    /**
     * EditText竖直方向是否可以滚动
     *
     * @param editText 需要判断的EditText
     * @return true：可以滚动 false：不可以滚动
     */
    private boolean canVerticalScroll(EditText editText) {
        //滚动的距离
        int scrollY = editText.getScrollY();
        //控件内容的总高度
        int scrollRange = editText.getLayout().getHeight();
        //控件实际显示的高度
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        //控件内容总高度与实际显示高度的差值
        int scrollDifference = scrollRange - scrollExtent;
        // A difference of 0 means the content fits the visible height exactly.
        if (scrollDifference == 0) {
            return false;
        }
        // For example, content 300 high in a box showing 200 gives a difference of 100. At scrollY
        // 0 the second test passes, and any scrollY above 0 passes the first. Content shorter than
        // the box gives a negative difference, so at scrollY 0 both tests fail.
        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }

    /**
     * Holds a single listener, so each call replaces the previous one. All answer changes go to
     * it.
     */
    public void setTagLayoutChangeClickListener(TagLayoutChangeClickListener l) {
        changeChooseDataListener = l;
    }

    TagLayoutChangeClickListener changeChooseDataListener;


    /**
     * Receives this row's answer bean after every choice or text change, with the row position set
     * in it.
     */
    public interface TagLayoutChangeClickListener {
        void changeData(EvalutingAnsBean data);
    }

}
