/*
 * Shows a read-only summary of a return visit for one flow instance. newIntent packs two ids into
 * the launch Intent, and onCreate reads them back before calling getData. getData posts them with
 * the session id and copies the returned bean into the text views. A loading overlay covers each
 * request until its stream terminates; on error a failure layout appears, and tapping it hides
 * itself and runs getData again. The reason row is shown only when the satisfaction value is
 * exactly "不满意".
 */
package com.quamevel.ui.customerservice;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.bean.FlowFeedbackBean;
import com.quamevel.model.FlowModel;
import com.quamevel.model.service.ServiceResponse;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.ui.base.AbstractAppActivity;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action0;

/**
 * @Description: 查看回访
 */
public class VisitRebackActivity extends AbstractAppActivity {

  private RelativeLayout loadingLayout;
  private TextView dateText;
  private TextView methodText;
  private TextView suggessionText;
  private TextView spinner;
  private TextView reasonText;
  private TextView remarksText;
  private LinearLayout tableRow;
  private RelativeLayout loadFailLayout;

  private String flow_instance_index_id;
  private String request_id;

  /**
   * Builds the launch Intent from the global application context. The extra keys must stay
   * identical to the ones onCreate reads, or both ids arrive empty.
   */
  public static Intent newIntent(String flow_instance_index_id, String request_id) {
    Intent intent = new Intent(GlobalContext.getInstance(), VisitRebackActivity.class);
    intent.putExtra("flow_instance_index_id", flow_instance_index_id);
    intent.putExtra("request_id", request_id);
    return intent;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.visit_reback_layout);
    buildCustomActionBar("查看回访");
    loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);
    dateText = (TextView) findViewById(R.id.date_text);
    methodText = (TextView) findViewById(R.id.method_text);
    suggessionText = (TextView) findViewById(R.id.suggession_text);
    spinner = (TextView) findViewById(R.id.spinner);
    reasonText = (TextView) findViewById(R.id.reason_text);
    remarksText = (TextView) findViewById(R.id.remarks_text);
    tableRow = (LinearLayout) findViewById(R.id.tableRow);
    loadFailLayout = (RelativeLayout) findViewById(R.id.load_fail_layout);

    // Retry path: the failure layout is hidden before re-requesting, so a second failure makes it
    // visible again through onError.
    loadFailLayout.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        loadFailLayout.setVisibility(View.GONE);
        getData();
      }
    });

    // Absent extras fall back to empty strings, so getData still sends both keys, just with empty
    // values.
    Bundle bundle = getIntent().getExtras();
    flow_instance_index_id = bundle.getString("flow_instance_index_id", "");
    request_id = bundle.getString("request_id", "");
    getData();
  }

  private void getData() {
    // The overlay stays visible until doAfterTerminate below hides it, whether the request
    // completes or fails.
    loadingLayout.setVisibility(View.VISIBLE);
    Map<String, String> params = new HashMap<>();
    params.put("appid", "YOUR_APP_ID");
    params.put("session_id", SettingUtility.getSessionId());
    params.put("flow_instance_index_id", flow_instance_index_id);
    params.put("request_id", request_id);
    FlowModel.getInstance()
        .getReturnSummary(params)
        .doAfterTerminate(new Action0() {
          @Override public void call() {
            loadingLayout.setVisibility(View.GONE);
          }
        }).subscribe(new ServiceResponse<FlowFeedbackBean>() {
      @Override public void onError(Throwable e) {
        // The base ServiceResponse error handling runs first; this override only adds the retry
        // layout.
        super.onError(e);
        loadFailLayout.setVisibility(View.VISIBLE);
      }

      @Override public void onNext(FlowFeedbackBean flowFeedbackBean) {
        // A null bean leaves every field with whatever text it already had.
        if (flowFeedbackBean != null) {
          dateText.setText(flowFeedbackBean.getStime());
          methodText.setText(flowFeedbackBean.getSway());
          suggessionText.setText(flowFeedbackBean.getContent());
          String pleased = flowFeedbackBean.getPleased();
          // The isEmpty check keeps a null value away from equals. For example, "不满意" shows the
          // reason row, while "满意", null or "" hide it.
          if (!TextUtils.isEmpty(pleased) && pleased.equals("不满意")) {
            tableRow.setVisibility(View.VISIBLE);
          } else {
            tableRow.setVisibility(View.GONE);
          }
          // The satisfaction text, reason and remark are set even when the row is hidden, so the
          // views keep them if the row later becomes visible.
          spinner.setText(pleased);
          reasonText.setText(flowFeedbackBean.getNotpreason());
          remarksText.setText(flowFeedbackBean.getRemark());
        }
      }
    });
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    // The action-bar home arrow behaves the same as the system back button.
    if (id == android.R.id.home) {
      onBackPressed();
      return true;
    } else {
      return super.onOptionsItemSelected(item);
    }
  }
}
