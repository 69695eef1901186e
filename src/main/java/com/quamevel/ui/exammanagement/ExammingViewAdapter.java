/*
 * Supplies one ExammingFragment per question to the exam ViewPager, passing the question bean and
 * its index in a Bundle under the keys the fragment reads back. Because this is a state pager
 * adapter, pages that leave the offscreen limit are destroyed and later rebuilt through getItem.
 */
package com.quamevel.ui.exammanagement;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.quamevel.bean.EvaluationQuestionBean;
import com.quamevel.support.utils.ListUtils;

import java.util.ArrayList;

public class ExammingViewAdapter extends FragmentStatePagerAdapter {

    private ArrayList<EvaluationQuestionBean> list;

    public ExammingViewAdapter(FragmentManager fm, ArrayList<EvaluationQuestionBean> list) {
        super(fm);
        this.list=list;
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is created on every call, so no page state is kept here beyond its
        // arguments.
        ExammingFragment bean=new ExammingFragment();
        Bundle bundle=new Bundle();
        bundle.putSerializable("questionBean",list.get(position));
        bundle.putInt("posi",position);
        bean.setArguments(bundle);
        return bean;

    }

    @Override
    public int getCount() {
        return ListUtils.getSize(list);
    }
}
