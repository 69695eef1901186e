/*
 * Shows one evaluation's detail for the session held in SettingUtility. onCreate reads the id
 * extra, binds views, sets up the toolbar, list and refresh container, and then requests the
 * detail. The response fills the title, time and description texts and the expandable question
 * list, or switches between the loading, empty and failure overlays. Tapping the empty or failure
 * overlay calls refreshview, which sends the request again. Each request subscription goes into
 * compositeSubscription, and onDestroy clears it.
 */
package com.quamevel.ui.exammanagement;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quamevel.R;
import com.quamevel.bean.AssessDetailBean;
import com.quamevel.model.ExammanagementModel;
import com.quamevel.model.service.ServiceResponse;
import com.quamevel.support.lib.CustomExpandableListView;
import com.quamevel.support.lib.xrefreshview.XRefreshView;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.support.utils.ListUtils;
import com.quamevel.ui.base.AbstractAppActivity;

import java.util.HashMap;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 关于我的考评
 */
public class EvaluationAboutMeResultActivity extends AbstractAppActivity {
    /**
     * Created on the first response that has questions and reused after that through updateData.
     */
    private EvaluationAboutmeAdapter aboutmeAdapter;
    /**
     * Collects every request subscription so that onDestroy can cancel all pending requests at
     * once.
     */
    private CompositeSubscription compositeSubscription = new CompositeSubscription();
    /**
     * Taken from the "id" extra, or 0 when the extra is missing, and sent as the "id" request
     * parameter.
     */
    private int id;

    @Bind(R.id.evaluation_desctip_titlie)
    TextView titlieText;
    @Bind(R.id.evaluation_desctip_time)
    TextView timeText;
    @Bind(R.id.evaluation_desctip_text)
    TextView desctipText;
    @Bind(R.id.evaluation_desctip_exlistview)
    CustomExpandableListView exlistview;
    @Bind(R.id.evaluation_desctip_xrefreshview)
    XRefreshView xrefreshview;
    @Bind(R.id.loading_layout)
    RelativeLayout loadingLayout;
    @Bind(R.id.empty_layout)
    RelativeLayout emptyLayout;
    @Bind(R.id.load_fail_layout)
    RelativeLayout loadFailLayout;

    /**
     * Stores the id under the same "id" key that onCreate reads back. The intent is built against
     * the application context from GlobalContext.
     */
    public static Intent newIntent(int id) {
        Intent intent = new Intent();
        intent.putExtra("id", id);
        intent.setClass(GlobalContext.getInstance(), EvaluationAboutMeResultActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.evaluation_desctip_layout);
        // Must come after setContentView so the views exist, and before initToolBar, which already
        // uses exlistview.
        ButterKnife.bind(this);
        initToolBar("考评管理");
        id = getIntent().getIntExtra("id", 0);
        initxRefrashView();
        /** 传递session_id 以及考评ID，获取列表   **/
        getResultlist();
    }

    /**
     * 初始化标题栏
     *
     * @param title 标题
     */
    private void initToolBar(String title) {
        Toolbar toolBar = (Toolbar) findViewById(R.id.evaluation_desctip_tool_bar);
        TextView mTitle = (TextView) toolBar.findViewById(R.id.evaluation_desctip_toolbar_title);
        mTitle.setText(title);
        toolBar.setNavigationIcon(R.drawable.ic_toolbar_back);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Returning true consumes group taps, so groups cannot be collapsed. Together with
        // expandGroup in showQuestionList, this keeps every question open.
        exlistview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
        exlistview.setFocusable(false);
    }

    /**
     * 初始化刷新组件
     */
    private void initxRefrashView() {
        // Pull-to-refresh, load-more and auto-refresh are all turned off, so the overlay taps are
        // the only way to reload.
        exlistview.setVisibility(View.VISIBLE);
        xrefreshview.setPullRefreshEnable(false);
        xrefreshview.setPullLoadEnable(false);
        xrefreshview.setAutoRefresh(false);
        xrefreshview.setPinnedTime(1000);
        xrefreshview.setMoveForHorizontal(true);
    }

    /**
     * 获取数据
     */
    private void getResultlist() {
        // The loading overlay appears before each request; onNext and onServiceError each hide it
        // again.
        loadingLayout.setVisibility(View.VISIBLE);
        Subscription subscription = ExammanagementModel.getInstance().getEvalutionAboutMeData(getParamMap()).subscribe(new ServiceResponse<AssessDetailBean>() {
            @Override
            public void onNext(AssessDetailBean assessDetailBean) {
                // A null bean counts as "no data" and shows the empty overlay rather than the
                // failure overlay.
                if (assessDetailBean != null) {
                    loadFailLayout.setVisibility(View.GONE);
                    loadingLayout.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.GONE);

                    String tittle = assessDetailBean.getTitle();
                    // Titles longer than 12 characters are cut to 12 and get "..." appended, so a
                    // 20-character title shows as 15 characters.
                    if (!TextUtils.isEmpty(tittle) && tittle.length() > 12) {
                        tittle = tittle.substring(0, 12) + "...";
                    }

                    titlieText.setText(tittle);
                    timeText.setText("评价时间：" + assessDetailBean.getInvalid_time());
                    desctipText.setText("评价说明：\n" + assessDetailBean.getContent());
                    // The list only changes when the bean has questions; with none, the earlier
                    // list contents stay on screen.
                    showQuestionList(assessDetailBean);

                } else {
                    loadFailLayout.setVisibility(View.GONE);
                    loadingLayout.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onServiceError(int errCode, String errMsg) {
                // super runs the base ServiceResponse handling first, then the failure overlay is
                // shown so the user can tap it to retry.
                super.onServiceError(errCode, errMsg);
                loadFailLayout.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
            }
        });
        compositeSubscription.add(subscription);
    }

    /**
     * 显示考评列表
     */
    private void showQuestionList(AssessDetailBean assessDetailBean) {
        // If ListUtils reports the question list empty, neither the adapter nor the list is
        // touched.
        if (!ListUtils.isEmpty(assessDetailBean.getQuestion())) {
            if (aboutmeAdapter == null) {
                aboutmeAdapter = new EvaluationAboutmeAdapter(getApplication(), assessDetailBean);
                exlistview.setAdapter(aboutmeAdapter);
                // Each question group has one child, and expanding every group shows all of them.
                // This happens only when the adapter is first created; later loads go through
                // updateData without calling expandGroup.
                int count = ListUtils.getSize(assessDetailBean.getQuestion());
                for (int i = 0; i < count; i++) {
                    exlistview.expandGroup(i);
                }

                aboutmeAdapter.setItemClickListener(new EvaluationAboutmeAdapter.ItemClickListener() {
                    @Override
                    public void stepTodiscuss(int aid, int qid, String name) {
                        // The adapter passes ids as ints, and here they become strings for
                        // AboutMeEvalutListActivity. For example, aid 7 and qid 15 become "7" and
                        // "15".
                        EvaluationAboutMeResultActivity.this.startActivity(AboutMeEvalutListActivity.newIntent(aid + "", qid + "", name));
                    }
                });

            } else {
                aboutmeAdapter.updateData(assessDetailBean);
            }
        }

    }

    /**
     * The id is sent as a decimal string, e.g. 42 becomes "42". The session id is read fresh on
     * each request.
     */
    private HashMap<String, String> getParamMap() {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("appid", "YOUR_APP_ID");
        paramMap.put("session_id", SettingUtility.getSessionId());
        paramMap.put("id", "" + id);
        return paramMap;
    }

    /**
     * Reached from taps on either overlay, as wired in the ViewBinder. It simply repeats the whole
     * load, including showing the loading overlay.
     */
    @OnClick({R.id.empty_layout, R.id.load_fail_layout})
    void refreshview() {
        getResultlist();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clear unsubscribes pending requests so their callbacks do not update views after
        // destroy, and it leaves the composite usable.
        compositeSubscription.clear();
    }
}
