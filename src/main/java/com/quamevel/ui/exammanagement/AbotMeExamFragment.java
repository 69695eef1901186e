/*
 * Shows a paged list of exam entries fetched from ExammanagementModel.getAboutMeList, using
 * BeamListFragment for pull-to-refresh and load-more. Each request asks for 20 items starting at
 * an offset. The offset is 0 on refresh and the adapter's current item count on load-more, so
 * after 40 items the next page requests location 40. A local copy of the loaded beans is kept in
 * step with the adapter, so a tapped position can be mapped back to its bean id for the result
 * screen.
 */
package com.quamevel.ui.exammanagement;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.ButterKnife;

import com.quamevel.R;
import com.quamevel.bean.ExamPartInBean;
import com.quamevel.model.ExammanagementModel;
import com.quamevel.support.lib.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.base.BeamListFragment;
import com.quamevel.ui.base.ListConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 关于我的考试
 */

public class AbotMeExamFragment extends BeamListFragment<ExamPartInBean> {

    private ExammanagementModel model = ExammanagementModel.getInstance();
    /**
     * Mirrors the adapter's items in the same order. listViewItemClick indexes it by list
     * position, so it must be updated wherever the adapter receives data.
     */
    private ArrayList<ExamPartInBean> partInBeen = new ArrayList<>();

    public static AbotMeExamFragment getInstance() {
        AbotMeExamFragment fragment = new AbotMeExamFragment();
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(getActivity());
        onRefresh();
    }

    @Override
    public int getLayout() {
        return R.layout.include_recyclerview;
    }

    @Override
    protected ListConfig getConfig() {
        return super.getConfig().setRefreshAble(true).setLoadmoreAble(true).setNoMoreAble(false);
    }

    @Override
    protected RecyclerArrayAdapter buildListAdapter() {
        return new ExamPartInAdapter(getActivity(), 1);
    }


    @Override
    protected void listViewItemClick(int position) {
        Intent intethat = EvaluationAboutMeResultActivity.newIntent(partInBeen.get(position).getId());
        startActivity(intethat);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // A refresh always starts at offset 0, and its result goes to the refresh subscriber,
        // which replaces the list.
        model.getAboutMeList(getParamMap(0)).unsafeSubscribe(getRefreshSubscriber());
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // Load-more continues from the number of rows already shown. For example, with 20 rows it
        // asks for location 20, count 20.
        model.getAboutMeList(getParamMap(getAdapter().getCount())).unsafeSubscribe(getMoreSubscriber());
    }


    @Override
    public void showNewData(List data) {
        super.showNewData(data);
        // An empty or missing first page is reported as an error only when the device is offline.
        // Otherwise the base class's empty handling stands, and the previous mirror is left as it
        // is.
        if (data == null || (data != null && data.size() <= 0))
            if (!Utility.isConnected(getActivity()))
                showError(new Throwable(""));
        if (data != null && data.size() > 0) {
            getListView().scrollToPosition(0);
            partInBeen.clear();
            partInBeen.addAll(data);
        }

    }

    @Override
    public void showMoreData(List data) {
        super.showMoreData(data);
        // Appended in the same order the adapter receives the page, so click positions keep
        // matching.
        partInBeen.addAll(data);

    }


    private HashMap<String,String> getParamMap(int location) {
        HashMap<String, String> paraMap = new HashMap<>();

        paraMap.put("appid", "YOUR_APP_ID");
        paraMap.put("session_id", SettingUtility.getSessionId());
        paraMap.put("location", "" + location);
        paraMap.put("count", "20");

        return paraMap;
    }
}
