/*
 * Lists the evaluations the user takes part in, fetching 20 at a time from ExammanagementModel
 * through BeamListFragment's refresh and load-more subscribers. Tapping an item opens one of three
 * screens depending on its status and type. A RESULT_OK coming back from either screen started for
 * a result reloads the list from the first item.
 */
package com.quamevel.ui.exammanagement;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quamevel.R;
import com.quamevel.bean.ExamPartInBean;
import com.quamevel.model.ExammanagementModel;
import com.quamevel.support.lib.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.BusProvider;
import com.quamevel.ui.base.BeamListFragment;
import com.quamevel.ui.base.ListConfig;

import java.util.ArrayList;
import java.util.HashMap;

public class PartInExamFragment extends BeamListFragment<ExamPartInBean> {

    @Bind(R.id.exammanage_tool_bar)
    Toolbar toolbar;

    private ArrayList<ExamPartInBean>list=new ArrayList<>();
    private ExammanagementModel model =ExammanagementModel.getInstance();


    public static PartInExamFragment getInstance(){
        return new PartInExamFragment();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        BusProvider.getInstance().register(this);
        initToolbar();
        // The first page is requested as soon as the view exists, without waiting for a pull to
        // refresh.
        this.onRefresh();

    }

    private void initToolbar() {
        TextView tv = (TextView) toolbar.findViewById(R.id.exammanage_toolbar_title);
        tv.setText("考评管理");

        toolbar.setNavigationIcon(R.drawable.ic_toolbar_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public  void onClick(View v) {
                getActivity().finish();
            }
        });

    }


    @Override
    protected ListConfig getConfig() {
        // Both pull-to-refresh and load-more are enabled, and the no-more footer is turned off.
        return super.getConfig().setRefreshAble(true).setLoadmoreAble(true).setNoMoreAble(false);
    }

    @Override
    protected RecyclerArrayAdapter buildListAdapter() {
        return new ExamPartInAdapter(getActivity(), 0);
    }

    @Override
    protected void listViewItemClick(int position) {

        ExamPartInBean bean=(ExamPartInBean) getAdapter().getItem(position);
        int status=bean.getStatus();
        int id=bean.getId();
        int type=bean.getType();

        // The two screens started for a result use request codes 0 and 1, but onActivityResult
        // ignores the code and refreshes on RESULT_OK from either.
        if (status==1){//检查是否过期 1代表未过期  2代表过期
            if (type==1){//检查是简评还是详评   1代表简评  2代表详评
                startActivityForResult(EvaluationDescriptionActivity.newIntent(id),0);
            }else{
                startActivityForResult(EvaluationManagerActivite.newIntent(id),1);
            }
        }else{
            // This screen is started without a result, so returning from it never refreshes the
            // list.
            startActivity(EvaluationTimeoutActivity.newIntent(id,type));
        }

    }





    private HashMap<String, String> getParamMap(int pageNum) {
        HashMap<String, String> params = new HashMap();
        params.put("appid", "YOUR_APP_ID");
        params.put("session_id", SettingUtility.getSessionId());
        // location is an item offset, not a page number: a refresh sends 0, and load-more sends
        // the current item count. For example, 40 loaded items send location 40, and count 20 asks
        // for the next twenty.
        params.put("location", pageNum+"");
        params.put("count", "20");
        return params;
    }

    @Override
    public void onRefresh() {
        super.onRefresh();

        model.getPartInList(getParamMap(0))
                .unsafeSubscribe(getRefreshSubscriber());


    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // The offset equals the number of items already in the adapter, so each batch continues
        // right after the last one shown.
        model.getPartInList(getParamMap(getAdapter().getCount()))
                .unsafeSubscribe(getMoreSubscriber());

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request code counts; only the result code decides whether the list reloads.
        if (Activity.RESULT_OK==resultCode){
            this.onRefresh();
        }

    }

    @Override
    public int getLayout() {
        return R.layout.exammanage_main_layout;
    }
}
