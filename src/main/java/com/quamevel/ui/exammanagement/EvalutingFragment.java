/*
 * Shows one evaluation question: a numbered title and a list of forms to answer, built from the
 * "questionBean" and "posi" arguments set by the pager adapter. Each choice the list adapter
 * reports is stored under its quoted form id. It is then posted with the page index and question
 * id over the event bus, where the activity records it. Every form starts at "null", so the
 * activity counts the page as unfinished until each form is answered.
 */
package com.quamevel.ui.exammanagement;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quamevel.R;
import com.quamevel.bean.EvaluationPersonBean;
import com.quamevel.bean.EvalutiingQuestionBean;
import com.quamevel.bean.EvalutingAnsBean;
import com.quamevel.bean.EvalutionMainAnsBean;
import com.quamevel.support.debug.AppLogger;
import com.quamevel.support.utils.BusProvider;
import com.quamevel.support.utils.ListUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * 考评的子fragment，即图片/单选等
 */
public class EvalutingFragment   extends Fragment {

    @Bind(R.id.evaluting_fragment__list)
    ListView listView;
    @Bind(R.id.evaluting_fragment_title)
    TextView titleTxt;
    private ArrayList<EvaluationPersonBean> person;
    private ExaminingListAdapter adapter;
    private EvalutiingQuestionBean bean;
    private int position;
    private HashMap<String,String> ListIdAns;
    private LinkedHashMap<String,String> chosePosition;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.evaluting_fragment_layout,null);
        ButterKnife.bind(this,view);

        BusProvider.getInstance().register(this);

        // The arguments must hold a "questionBean" and an Integer "posi"; initData needs the views
        // bound just above.
        bean= (EvalutiingQuestionBean) getArguments().get("questionBean");
        position= (Integer) getArguments().get("posi");
        initData(bean);
        return view;
    }

    private void initData(EvalutiingQuestionBean questionBean) {

        // position is zero-based, so page 0 is titled "1、" followed by the name.
        String titltOrDes=position+1+"、"+questionBean.getName() ;//题号及题目
        titleTxt.setText(titltOrDes);

        person=questionBean.getPerson();

        listView.setVisibility(View.VISIBLE);
        listView.setFocusable(false);
        // With no forms, no adapter or listener is set, so this page never posts and the activity
        // keeps its seeded entries.
        if (!ListUtils.isEmpty(person)){
            adapter=new ExaminingListAdapter(getActivity(),person,questionBean.getNature());
            listView.setAdapter(adapter);

            ListIdAns=new HashMap<>();
            //附加父List的id创建List回答集合
            chosePosition=new LinkedHashMap<>();
            for (int i=0;i<person.size();i++) {
                String ID=person.get(i).getList_id();
                // Keys are quoted in the same way as the activity's seeded keys, so the posted map
                // replaces them entry for entry.
                ListIdAns.put("\""+person.get(i).getList_id()+"\"","null");
            }

            setAdapterListener();
        }

    }

    /**
     * 监听内部适配器的选项(图片单选vs文字单选vs多选) 选择后给list选择赋值
     */
    private void setAdapterListener() {
        // One event object carrying the same two maps is reused for every change, so each post
        // sends the page's full current state.
        final EvalutionMainAnsBean mainAnsBean=new EvalutionMainAnsBean();
        adapter.setTagLayoutChangeClickListener(new ExaminingListAdapter.TagLayoutChangeClickListener() {
            @Override
            public void changeData(EvalutingAnsBean ansBean) {
                // Nature 3 stores the discuss text; other natures store the answer set.
                if (bean.getNature()==3){
                    ListIdAns.put(ansBean.getList_id(),ansBean.getDiscuss());
                }else {
                    ListIdAns.put(ansBean.getList_id(),ansBean.getAnswerSet());
                }
                chosePosition.put(ansBean.getList_id(),ansBean.getChoseSet());
                //getQuestion_id  第几页  相关选择/表单集合

                mainAnsBean.setPosition(position);
               mainAnsBean.setQuestion_id(bean.getQuestion_id());
                mainAnsBean.setAnsMap(ListIdAns);
                mainAnsBean.setChoseMap(chosePosition);

                BusProvider.getInstance().post(mainAnsBean);
                AppLogger.e("EvalutingFragment1"+ListIdAns.toString());
                AppLogger.e("EvalutingFragment2"+chosePosition.toString());
            }
        });
    }


}
