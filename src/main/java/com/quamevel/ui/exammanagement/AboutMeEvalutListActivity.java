/*
 * Displays the evaluation comments for one record, identified by the id and row_id intent extras,
 * fetched page by page through ExammanagementModel.getAssessedDiscussList. The offset
 * locationCount and the mode flag refreshStatu are shared between the XRefreshView listener, the
 * response handler and showListView. The listener sets both before calling getResultlist. The
 * handlers then read refreshStatu to decide whether to rebuild, replace or append the adapter data
 * and which indicator to stop. Every request subscription is collected in compositeSubscription,
 * which is cleared in onDestroy.
 */
package com.quamevel.ui.exammanagement;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quamevel.R;
import com.quamevel.bean.AboutMeEvalutBean;
import com.quamevel.model.ExammanagementModel;
import com.quamevel.model.service.ServiceResponse;
import com.quamevel.support.lib.InitListView;
import com.quamevel.support.lib.xrefreshview.XRefreshView;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.support.utils.ListUtils;
import com.quamevel.ui.base.AbstractAppActivity;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 评价查看
 */

public class AboutMeEvalutListActivity extends AbstractAppActivity{

    @Bind(R.id.empty_layout)
    RelativeLayout emptyLayout;

    @Bind(R.id.loading_layout)
    RelativeLayout loadingLayout;

    @Bind(R.id.load_fail_layout)
    RelativeLayout loadFailLayout;

    @Bind(R.id.about_me_evaluation_name)
    TextView nameTxt;

    @Bind(R.id.about_me_evaluation_listview)
    InitListView listview;

    @Bind(R.id.about_me_evaluation_xrefreshView)
    XRefreshView xrefreshview;

    private AboutMeEvalutListAdapter adapter;

    private String id;
    private String name;
    private String row_id;

    /**
     * Offset of the next page to request. It moves in steps of 20, matching the count parameter.
     */
    private int locationCount = 0;
    /**
     * Holds 0 before any pull gesture, 1 after a pull-to-refresh and 2 after a load-more. It is
     * not reset when a request ends, so a later retry from the empty or failed layout is handled
     * in whichever mode was last set.
     */
    private int refreshStatu = 0;

    private CompositeSubscription compositeSubscription = new CompositeSubscription();

    public static Intent newIntent(String id, String row_id, String name) {
        Intent intent = new Intent(GlobalContext.getInstance(), AboutMeEvalutListActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("row_id", row_id);
        intent.putExtra("name", name);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aboutme_evalut_layout);
        ButterKnife.bind(this);

        initToolBar("查看评价");
        initxRefrashView();

        id = getIntent().getStringExtra("id");
        row_id = getIntent().getStringExtra("row_id");

        // The first page is loaded while refreshStatu is still 0, so its result creates the
        // adapter.
        getResultlist(locationCount);

    }

    private void initToolBar(String str) {

        Toolbar toolbar = (Toolbar) findViewById(R.id.about_me_evaluation_tool_bar);

        TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.about_me_evaluation_toolbar_title);
        toolbarTitle.setText(str);

        toolbar.setNavigationIcon(R.drawable.ic_toolbar_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initxRefrashView() {
        xrefreshview.setPullRefreshEnable(true);
        xrefreshview.setPullLoadEnable(true);
        xrefreshview.setAutoRefresh(false);

        xrefreshview.setPinnedTime(1000);
        xrefreshview.setMoveForHorizontal(true);

        xrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                super.onRefresh();
                refreshStatu = 1;
                // A refresh restarts from the first page, and its result replaces the adapter's
                // list.
                locationCount = 0;
                getResultlist(locationCount);

            }

            @Override
            public void onLoadMore(boolean isSilence) {
                super.onLoadMore(isSilence);
                refreshStatu = 2;
                // Advances the offset by one page, for example from 0 to 20 after the first page.
                locationCount = locationCount + 20;
                getResultlist(locationCount);

            }
        });

    }

    private void getResultlist(int location) {
        loadingLayout.setVisibility(View.VISIBLE);

        Subscription subscriptionList = ExammanagementModel.getInstance().getAssessedDiscussList(getParamMap(location))
                .subscribe(new ServiceResponse<AboutMeEvalutBean>() {


                    @Override
                    public void onNext(AboutMeEvalutBean aboutMeEvalutBean) {
                        if (aboutMeEvalutBean != null) {
                            loadFailLayout.setVisibility(View.GONE);
                            loadingLayout.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.GONE);
                            nameTxt.setText(aboutMeEvalutBean.getName());
                            int size = ListUtils.getSize(aboutMeEvalutBean.getDiscuss());
                            // Load-more stays enabled only when a full page of 20 came back. A
                            // page of 12 means the end was reached.
                            xrefreshview.setPullLoadEnable(size >= 20 ? true : false);
                            showListView(aboutMeEvalutBean.getDiscuss());
                        } else {
                            loadFailLayout.setVisibility(View.GONE);
                            loadingLayout.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onServiceError(int code, String message) {
                        super.onServiceError(code, message);

                        // How a failure is shown depends on the mode. The first load shows the
                        // retry layout, while refresh and load-more only stop their indicators, so
                        // the rows already shown stay.
                        if (refreshStatu == 0) {
                            loadFailLayout.setVisibility(View.VISIBLE);
                            loadingLayout.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.GONE);
                        } else if (refreshStatu == 1) {
                            loadingLayout.setVisibility(View.GONE);
                            xrefreshview.stopRefresh();
                        } else {
                            // For example, a failed load-more at offset 40 leaves locationCount at
                            // 20, and the next load-more asks for 40 again.
                            loadingLayout.setVisibility(View.GONE);
                            // The failed page is asked for again by the next load-more.
                            locationCount = locationCount - 20;
                            xrefreshview.stopLoadMore();
                        }

                    }
                });

        // Kept so that onDestroy can unsubscribe it.
        compositeSubscription.add(subscriptionList);
    }

    private void showListView(ArrayList<String> list) {
        if (refreshStatu == 0) {
            // Mode 0 builds a fresh adapter around the returned list, replacing any earlier one.
            adapter = new AboutMeEvalutListAdapter(getApplicationContext(), list);
            listview.setAdapter(adapter);

        } else if (refreshStatu == 1) {
            // An empty page leaves the current rows untouched. Before the first successful load
            // there is no adapter to update.
            if (0 != ListUtils.getSize(list) && adapter != null) {
                adapter.upData(list);
            }
            xrefreshview.stopRefresh();

        } else {
            if (0 != ListUtils.getSize(list) && adapter != null) {
                adapter.addMoreList(list);
            }
            xrefreshview.stopLoadMore();

        }
    }

    /**
     * Request parameters are the record's id and row_id from the intent, the page offset and a
     * fixed page size of 20.
     */
    private HashMap<String,String> getParamMap(int location) {
        HashMap<String, String> paraMap = new HashMap<>();
        paraMap.put("appid", "YOUR_APP_ID");
        paraMap.put("session_id", SettingUtility.getSessionId());
        paraMap.put("id", id);
        paraMap.put("row_id", row_id);
        paraMap.put("location", "" + location);
        paraMap.put("count", "20");

        return paraMap;
    }


    @OnClick({R.id.empty_layout, R.id.load_fail_layout})
    void refreshview() {

        getResultlist(locationCount);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        compositeSubscription.clear();
    }

}
