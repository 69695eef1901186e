/*
 * Shows one exam question. It reads the question bean and its zero-based page index from the
 * arguments, titles the page with the 1-based number, and lists the options as selectable tags.
 * Every change in selection fills one ExamingAnsBean and posts it on the bus, where
 * ExammingActivity.toUpMap records it. Questions with nature 1 allow one selected tag; all others
 * allow every option at once.
 */
package com.quamevel.ui.exammanagement;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quamevel.R;
import com.quamevel.bean.EvaluationOptionBean;
import com.quamevel.bean.EvaluationQuestionBean;
import com.quamevel.bean.ExamingAnsBean;
import com.quamevel.support.lib.flowlayout.FlowLayout;
import com.quamevel.support.lib.flowlayout.TagAdapter;
import com.quamevel.support.lib.flowlayout.TagFlowLayout;
import com.quamevel.support.utils.BusProvider;

import java.util.ArrayList;
import java.util.Set;
import java.util.TreeSet;

public class ExammingFragment extends Fragment {

    @Bind(R.id.examming_title)
    TextView titleTxt;
    @Bind(R.id.examming_flowlayout)
    TagFlowLayout flowLayout;

    private EvaluationQuestionBean bean;
    private ArrayList<EvaluationOptionBean> option;
    private int position;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,  @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.examming_fragment_layout, null);
        ButterKnife.bind(this,v);
        BusProvider.getInstance().register(this);
        // These keys match the ones ExammingViewAdapter.getItem puts in the bundle.
        bean=(EvaluationQuestionBean) getArguments().get("questionBean");
        position = (Integer) getArguments().get("posi");
        initData(bean);

        return v;
    }

    private void initData(final EvaluationQuestionBean bean){
        // Page position 0 gives the title "1、" followed by the question name.
        String str =position+1+"、"+bean.getName();
        titleTxt.setText(str);
        option=bean.getOption();

        flowLayout.setVisibility(View.VISIBLE);
        final LayoutInflater mInflater = LayoutInflater.from(getActivity());
        if (bean.getNature()==1){//单选题或者多选题
            flowLayout.setMaxSelectCount(1);
        }else {
            flowLayout.setMaxSelectCount(option.size());
        }
        // The TreeSet keeps answer ids in string order, so the same selection always produces the
        // same text. For example, ids 12 and 7 give "[12, 7]" whatever order they were tapped in.
        final Set<String>integerSet=new TreeSet<>();
        // One bean instance is reused for the life of the page: it is changed and posted again on
        // every selection.
        final ExamingAnsBean ansBean=new ExamingAnsBean();
        flowLayout.setAdapter(new TagAdapter<EvaluationOptionBean>(option) {
            @Override
            public View getView(FlowLayout parent, int position, EvaluationOptionBean bean) {
                TextView tv = (TextView) mInflater.inflate(R.layout.examingfragment_tv,
                        flowLayout, false);
                tv.setText(bean.getName());
                return tv;
            }
        });

        flowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                if (!selectPosSet.isEmpty()) {
                    if (!integerSet.isEmpty()) {
                        integerSet.clear();
                    }
                    for (int index : selectPosSet) {
                        // Tag indexes are turned into the options' answer ids, which are what the
                        // activity submits.
                        integerSet.add(option.get(index).getAnswer_id());
                    }

                    ansBean.setQus_id(bean.getQuestion_id());
                    ansBean.setAns(integerSet.toString());
                    ansBean.setPosition(position);
                    // The raw index set, such as "[0, 2]", lets the activity tell whether every
                    // question got the same choice.
                    ansBean.setChoseposition(selectPosSet.toString());
                    BusProvider.getInstance().post(ansBean);
                }else{
                    ansBean.setQus_id(bean.getQuestion_id());
                    // These are the same "[]" and "-1" values the activity pre-fills, so
                    // deselecting every tag makes the question count as unanswered again.
                    ansBean.setAns("[]");
                    ansBean.setPosition(position);
                    ansBean.setChoseposition("-1");//没选中状态下的选择position，因为我后台判断"-1"是没做
                    BusProvider.getInstance().post(ansBean);
                }
            }
        });

    }
}
