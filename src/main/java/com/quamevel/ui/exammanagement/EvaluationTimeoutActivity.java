/*
 * Shows the title, deadline, description and question list of one exam or evaluation, chosen by
 * the id and type extras passed through newIntent. onCreate binds views, sets up the toolbar and
 * the refresh container, then getResultlist sends one of two network requests with the same
 * parameter map. Each response fills the header texts, installs a matching expandable-list adapter
 * with every group expanded, and switches the loading, empty and load-fail overlays. Tapping the
 * empty or fail overlay repeats the request, and onDestroy clears the CompositeSubscription
 * holding the requests.
 */
package com.quamevel.ui.exammanagement;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quamevel.R;
import com.quamevel.bean.EvaluatingBean;
import com.quamevel.bean.EvaluationDetailBean;
import com.quamevel.model.ExammanagementModel;
import com.quamevel.model.service.ServiceResponse;
import com.quamevel.support.lib.CustomExpandableListView;
import com.quamevel.support.lib.xrefreshview.CustomHeader;
import com.quamevel.support.lib.xrefreshview.XRefreshView;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.support.utils.ListUtils;
import com.quamevel.ui.base.AbstractAppActivity;

import java.util.HashMap;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 答题介绍界面
 */

public class EvaluationTimeoutActivity extends AbstractAppActivity {

  @Bind(R.id.evaluation_desctip_titlie) TextView titlie;
  @Bind(R.id.evaluation_desctip_time) TextView time;
  @Bind(R.id.evaluation_desctip_text) TextView desctipText;
  @Bind(R.id.evaluation_desctip_exlistview) CustomExpandableListView exlistview;
  @Bind(R.id.evaluation_desctip_xrefreshview) XRefreshView xrefreshview;
  @Bind(R.id.loading_layout) RelativeLayout loadingLayout;
  @Bind(R.id.empty_layout) RelativeLayout emptyLayout;
  @Bind(R.id.load_fail_layout) RelativeLayout loadFailLayout;
  /**
   * Holds every request subscription so onDestroy can unsubscribe them and no callback touches
   * views after the activity is gone.
   */
  private CompositeSubscription compositeSubscription = new CompositeSubscription();
  private EvaluationTimeoutAdapter adapter;
  private int id;
  /**
   * Only 1 selects the exam request; any other value, including the default 0 from a missing
   * extra, selects the evaluation request.
   */
  private int type; //1 测试 2 考评
  private ExamTimeoutAdapter examTimeoutAdapter;

  /**
   * The keys id and type written here must match the ones read in onCreate; the application
   * context is used only to resolve the target class.
   */
  public static Intent newIntent(int id, int type) {
    Intent intent = new Intent();
    intent.putExtra("id", id);
    intent.putExtra("type", type);
    intent.setClass(GlobalContext.getInstance(), EvaluationTimeoutActivity.class);
    return intent;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.evaluation_desctip_layout);
    // Binding has to come before initxRefrashView and getResultlist, which both use the bound
    // fields.
    ButterKnife.bind(this);
    initToolBar("考评管理");
    // A missing extra falls back to 0, and that id is still sent as "0" in the request.
    id = getIntent().getIntExtra("id", 0);
    type = getIntent().getIntExtra("type", 0);
    initxRefrashView();
    getResultlist();
  }


  private void initToolBar(String title) {
    Toolbar toolbar = (Toolbar) findViewById(R.id.evaluation_desctip_tool_bar);
    TextView titleText = (TextView) toolbar.findViewById(R.id.evaluation_desctip_toolbar_title);
    titleText.setText(title);
    toolbar.setNavigationIcon(R.drawable.ic_toolbar_back);
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        finish();
      }
    });
  }

  /**
   * 初始化控件
   */
  private void initxRefrashView() {
    exlistview.setVisibility(View.VISIBLE);
    // Pull-to-refresh, load-more and auto-refresh are all off, so the XRefreshView acts only as a
    // container; reloading happens through the overlay taps.
    xrefreshview.setPullRefreshEnable(false);
    xrefreshview.setPullLoadEnable(false);
    xrefreshview.setAutoRefresh(false);
    //设置刷新完成以后，headerview固定的时间
    xrefreshview.setPinnedTime(1000);
    xrefreshview.setMoveForHorizontal(true);
    CustomHeader header = new CustomHeader(getApplicationContext(), 1000);
    xrefreshview.setCustomHeaderView(header);
    // Returning true consumes group clicks, so the groups expanded after loading can't be
    // collapsed by the user.
    exlistview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
      @Override public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
          long id) {
        return true;
      }
    });

    exlistview.setFocusable(false);
  }

  /**
   * 获取网络数据
   */
  private void getResultlist() {
    // The loading overlay stays up until a callback hides it; each handled callback sets all three
    // overlays explicitly, leaving at most one of them visible.
    loadingLayout.setVisibility(View.VISIBLE);
    if (type == 1) {
      getExamingData();
    } else {
      getEvalutiongData();
    }
  }

  /**
   * 获取考试数据
   */
  private void getExamingData() {
    Subscription subscription = ExammanagementModel.getInstance()
        .getEvalutionDescrip(getParamMap())
        .subscribe(new ServiceResponse<EvaluationDetailBean>() {

          @Override public void onNext(EvaluationDetailBean evaluationDetailBean) {
            // A null body counts as no content and shows the empty overlay, whose tap retries the
            // request.
            if (evaluationDetailBean != null) {
              time.setText("考试时间：" + evaluationDetailBean.getInvalid_time());
              titlie.setText(evaluationDetailBean.getTitle());
              desctipText.setText("考试说明：\n" + evaluationDetailBean.getContent());
              showExamingView(evaluationDetailBean);
              loadFailLayout.setVisibility(View.GONE);
              loadingLayout.setVisibility(View.GONE);
              emptyLayout.setVisibility(View.GONE);
            } else {

              loadFailLayout.setVisibility(View.GONE);
              loadingLayout.setVisibility(View.GONE);
              emptyLayout.setVisibility(View.VISIBLE);
            }
          }

          @Override public void onServiceError(int statusCode, String message) {
            // After the superclass handler runs, the loading overlay is swapped for the load-fail
            // one, which can be tapped to retry.
            super.onServiceError(statusCode, message);
            loadFailLayout.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);
          }
        });
    compositeSubscription.add(subscription);
  }

  /**
   * 刷新考试界面
   */
  private void showExamingView(EvaluationDetailBean bean) {
    examTimeoutAdapter = new ExamTimeoutAdapter(getApplication(), bean.getQuestion());
    exlistview.setAdapter(examTimeoutAdapter);
    // Every group is expanded so all answers show at once; with three questions, expandGroup runs
    // for indices 0, 1 and 2.
    int count = ListUtils.getSize(bean.getQuestion());
    for (int i = 0; i < count; i++) {
      exlistview.expandGroup(i);
    }
  }

  /**
   * 获取考评数据
   */
  private void getEvalutiongData() {
    Subscription subscription = ExammanagementModel.getInstance()
        .getEvalutingData(getParamMap())
        .subscribe(new ServiceResponse<EvaluatingBean>() {

          // Same overlay handling as the exam request, but with evaluation labels and an
          // EvaluatingBean whose questions go to EvaluationTimeoutAdapter.
          @Override public void onNext(EvaluatingBean evalutingBean) {
            if (evalutingBean != null) {
              time.setText("评价时间：" + evalutingBean.getInvalid_time());
              titlie.setText(evalutingBean.getTitle());
              desctipText.setText("评价说明：\n" + evalutingBean.getContent());
              showEvalutionView(evalutingBean);
              loadFailLayout.setVisibility(View.GONE);
              loadingLayout.setVisibility(View.GONE);
              emptyLayout.setVisibility(View.GONE);
            } else {
              loadFailLayout.setVisibility(View.GONE);
              loadingLayout.setVisibility(View.GONE);
              emptyLayout.setVisibility(View.VISIBLE);
            }
          }

          @Override public void onServiceError(int statusCode, String message) {
            super.onServiceError(statusCode, message);
            loadFailLayout.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);
          }
        });
    compositeSubscription.add(subscription);
  }

  /**
   * 刷新考评界面
   */
  private void showEvalutionView(EvaluatingBean bean) {
    // A new adapter replaces any earlier one on each successful load, so a retry rebuilds the list
    // rather than appending to it.
    adapter = new EvaluationTimeoutAdapter(getApplication(), bean.getQuestion());
    exlistview.setAdapter(adapter);
    int count = ListUtils.getSize(bean.getQuestion());
    for (int i = 0; i < count; i++) {
      exlistview.expandGroup(i);
    }
  }

  /**
   * 获取参数map
   */
  private HashMap<String, String> getParamMap() {
    // Both requests send the same three keys; id is turned into text by string concatenation, so
    // 42 becomes "42".
    HashMap<String, String> hashMap = new HashMap<>();
    hashMap.put("appid", "YOUR_APP_ID");
    hashMap.put("session_id", SettingUtility.getSessionId());
    hashMap.put("id", id + "");
    return hashMap;
  }

  /**
   * Also reached through the click listeners set in the ViewBinder; calling getResultlist again
   * shows the loading overlay and adds a new subscription.
   */
  @OnClick({ R.id.empty_layout, R.id.load_fail_layout }) void refreshview() {
    getResultlist();
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // clear unsubscribes all pending requests so their callbacks no longer update views.
    compositeSubscription.clear();
  }
}
