/*
 * Feeds the exam pager one new EvalutingFragment per question, passing the question and its
 * zero-based position as arguments, and sizes the pager from the question list.
 */
package com.quamevel.ui.exammanagement;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.quamevel.bean.EvalutiingQuestionBean;
import com.quamevel.support.utils.ListUtils;

import java.util.ArrayList;

public class EvalutingViewAdapter extends FragmentStatePagerAdapter {

    private ArrayList<EvalutiingQuestionBean> list;
    public EvalutingViewAdapter(FragmentManager fm, ArrayList<EvalutiingQuestionBean> questions) {
        super(fm);
        this.list=questions;
    }

    @Override
    public Fragment getItem(int position) {
        // The state adapter can call this again for a page it destroyed, and that page then gets a
        // fresh fragment.
        EvalutingFragment fragment=new EvalutingFragment();

        Bundle bundle=new Bundle();
        bundle.putSerializable("questionBean",list.get(position));
        bundle.putInt("posi",position);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public int getCount() {
        return ListUtils.getSize(list);
    }

}
