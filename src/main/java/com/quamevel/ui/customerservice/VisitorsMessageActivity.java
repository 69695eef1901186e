/*
 * Shows a visitor record passed in as a serializable extra, lets the user dial the owner's mobile
 * number, and submits the visit. onCreate binds the views, sets up the toolbar, reads the bean and
 * fills the text fields. Clicks on the mobile number and the submit button both go through
 * onClick, which does nothing when no bean arrived. Each submission is tracked in
 * compositeSubscription, which onDestroy clears.
 */
package com.quamevel.ui.customerservice;

import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quamevel.R;
import com.quamevel.bean.VisitorMessageBean;
import com.quamevel.model.ContactModel;
import com.quamevel.model.VisitorModel;
import com.quamevel.model.service.ServiceResponse;
import com.quamevel.support.network.ApiResult;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.base.AbstractAppActivity;

import rx.Subscription;
import rx.functions.Action0;
import rx.subscriptions.CompositeSubscription;

/**
 * @Description: 访客详情
 */
public class VisitorsMessageActivity extends AbstractAppActivity {

  @Bind(R.id.visitors_name_tv)TextView visitorsNameTv;
  @Bind(R.id.visitors_age_tv) TextView visitorsAgeTv;
  @Bind(R.id.owner_address_tv) TextView ownerAddressTv;
  @Bind(R.id.owner_name_tv) TextView ownerNameTv;
  @Bind(R.id.visitors_cardView) CardView visitorsCardView;
  @Bind(R.id.visitor_btn) TextView visitorBtn;
  @Bind(R.id.owner_mobile_tv) TextView ownerMobileTv;

  /**
   * Holds submit subscriptions so onDestroy can unsubscribe any request still in flight.
   */
  private CompositeSubscription compositeSubscription = new CompositeSubscription();

  VisitorMessageBean visitorMessageBean;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_visitors_message_successful);
    ButterKnife.bind(this);
    initToolBar("来访确认");
    // The extra key must match the sender's key. A missing extra yields null, which leaves the
    // fields at their layout text and turns both click actions into no-ops.
    visitorMessageBean = (VisitorMessageBean) getIntent().getSerializableExtra("VisitorMessageBean");

    setValues();
  }

  private void setValues() {
    if (visitorMessageBean != null) {
      visitorsNameTv.setText(visitorMessageBean.getVisitor_name());
      visitorsAgeTv.setText(visitorMessageBean.getVisitor_gender());
      ownerAddressTv.setText(visitorMessageBean.getHouse_address());
      ownerNameTv.setText(visitorMessageBean.getOwner_name());
      // The number is wrapped for display, so "123" shows as "(123)". Dialling uses the raw value
      // from the bean, not this text.
      ownerMobileTv.setText("("+visitorMessageBean.getOwner_mobile()+")");
    }
  }

  private void initToolBar(String title) {
    Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
    TextView toolTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
    toolTitle.setText(title);
    toolbar.setNavigationIcon(R.drawable.ic_back);
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        finish();
      }
    });
  }

   @OnClick({R.id.owner_mobile_tv, R.id.visitor_btn}) public void onClick(View view) {
    if (visitorMessageBean == null) {
      return;
    }
    switch (view.getId()) {
      case R.id.owner_mobile_tv:
        ContactModel.getInstance().dialPhone(this,visitorMessageBean.getOwner_mobile());
        break;
      case R.id.visitor_btn://提交邀请
        submitInvite(visitorMessageBean.getRid());
        break;
    }
  }
  /**
   * doOnSubscribe shows the progress dialog when the request starts, and doAfterTerminate
   * dismisses it after success or error. On success the activity toasts and finishes; errors get
   * only the base ServiceResponse handling, so the user stays on this screen.
   */
  public void submitInvite(String rid) {
    Subscription subscription=VisitorModel.getInstance()
        .saveVisite(rid).doAfterTerminate(new Action0() {
          @Override public void call() {
            dismissProgressDialog();
          }
        }).doOnSubscribe(new Action0() {
          @Override public void call() {
            showProgressDialog("正在提交");
          }
        }).subscribe(new ServiceResponse<ApiResult>() {
          @Override public void onNext(ApiResult apiResult) {
            Utility.showToast("保存成功");
            finish();
          }
        });
    // Registering the subscription lets onDestroy cancel it.
    compositeSubscription.add(subscription);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // clear() unsubscribes any pending submit, so its onNext and dialog callbacks no longer run
    // after the activity is destroyed.
    compositeSubscription.clear();
  }
}
