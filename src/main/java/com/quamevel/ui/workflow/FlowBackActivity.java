/*
 * Lets the user send a workflow instance back to an earlier step, with a written reason. The
 * instance ids, the current step and the steps that can be returned to arrive as intent extras
 * built by newIntent. The first returnable step is preselected, and the user can pick another from
 * a list dialog. Confirming sends a backFlow request through FlowModel, shows the reply message
 * and finishes with RESULT_OK. Each request subscription is kept in a CompositeSubscription that
 * is unsubscribed in onDestroy.
 */
package com.quamevel.ui.workflow;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.bean.FlowStepBean;
import com.quamevel.model.FlowModel;
import com.quamevel.model.service.ServiceResponse;
import com.quamevel.support.network.ApiResult;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.adapter.ContentChooseAdapter;
import com.quamevel.ui.base.AbstractAppActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action0;
import rx.subscriptions.CompositeSubscription;

public class FlowBackActivity extends AbstractAppActivity {

	private TextView stepText;
	private EditText reasonEdit;
	private AlertDialog dialog;

	private CompositeSubscription compositeSubscription = new CompositeSubscription();
	private String flow_instance_index_id;
	private String flow_instance_path_id;
	private String stepid;
	private ArrayList<FlowStepBean> returnStep;
	/**
	 * Step id sent as backto_step; it stays 0 when returnStep is null or empty, because nothing
	 * else assigns it.
	 */
	private int backStepId;

	/**
	 * The extra keys written here must match the ones onCreate reads; the step list travels as a
	 * Serializable and is read back with getSerializable.
	 */
	public static Intent newIntent(String flow_instance_index_id, String flow_instance_path_id,
			String stepid, ArrayList<FlowStepBean> returnStep) {
		Intent intent = new Intent(GlobalContext.getInstance(), FlowBackActivity.class);
		intent.putExtra("flow_instance_index_id", flow_instance_index_id);
		intent.putExtra("flow_instance_path_id", flow_instance_path_id);
		intent.putExtra("stepid", stepid);
		intent.putExtra("returnStep", returnStep);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flow_back_layout);

		Bundle extra = getIntent().getExtras();
		// Missing ids fall back to "" rather than null, so the request parameters built later hold
		// strings.
		flow_instance_index_id = extra.getString("flow_instance_index_id", "");
		flow_instance_path_id = extra.getString("flow_instance_path_id", "");
		stepid = extra.getString("stepid", "");
		returnStep = (ArrayList<FlowStepBean>) extra.getSerializable("returnStep");

		LinearLayout stepChooseLayout = (LinearLayout) findViewById(R.id.step_layout);
		stepText = (TextView) findViewById(R.id.step_text);

		reasonEdit = (EditText) findViewById(R.id.reason_edit);

		AppCompatButton cancelBtn = (AppCompatButton) findViewById(R.id.cancel_btn);
		AppCompatButton sureBtn = (AppCompatButton) findViewById(R.id.sure_btn);

		cancelBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		sureBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String reason = reasonEdit.getText().toString().trim();
				// Only the reason is checked here; the step sent is whatever backStepId holds at
				// click time.
				if (valite(reason)) {
					Map<String, String> params = new HashMap<>();
					params.put("appid", "YOUR_APP_ID");
					params.put("session_id", SettingUtility.getSessionId());
					params.put("flow_instance_index_id", flow_instance_index_id);
					params.put("flow_instance_path_id", flow_instance_path_id);
					params.put("current_step", stepid);
					// Appending "" turns the int into its decimal text, e.g. step id 7 becomes
					// "7".
					params.put("backto_step", backStepId + "");
					params.put("reason", reason);

					showProgressDialog(getString(R.string.dealing));

					// doAfterTerminate runs after either onCompleted or onError, so the progress
					// dialog shown above is dismissed on success and on failure.
					Subscription subscription = FlowModel.getInstance().backFlow(params)
							.doAfterTerminate(new Action0() {
								@Override
								public void call() {
									dismissProgressDialog();
								}
							}).subscribe(new ServiceResponse<ApiResult>() {
								@Override
								public void onNext(ApiResult result) {
									Utility.showToast(result.getMsg());
									// The result is set before finish so the calling screen's
									// onActivityResult receives RESULT_OK.
									setResult(RESULT_OK);
									finish();
								}
							});
					// Keeping the subscription lets onDestroy cut it off if the screen closes
					// while the request is still running.
					compositeSubscription.add(subscription);
				}
			}
		});

		stepChooseLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (returnStep == null || returnStep.isEmpty()) {
					Utility.showToast(getString(R.string.not_choose_step));
				} else {
					showTipDialog();
				}
			}
		});

		// Preselects the first returnable step so the label and backStepId already hold a valid
		// choice before any dialog is opened.
		if (returnStep != null && !returnStep.isEmpty()) {
			FlowStepBean stepBean = returnStep.get(0);
			stepText.setText(stepBean.getStep_name());
			backStepId = stepBean.getStep_id();
		}
	}

	/**
	 * 弹出对话框
	 */
	private void showTipDialog() {
		// show() is called first because an AlertDialog installs its own content when it is
		// created; calling setContentView afterwards replaces that with the custom list layout.
		dialog = new AlertDialog.Builder(FlowBackActivity.this).show();
		View pop = getLayoutInflater().inflate(R.layout.pop_menu, null);
		TextView tip = (TextView) pop.findViewById(R.id.textView1);
		tip.setText(R.string.please_choose_return_step);
		ListView listView = (ListView) pop.findViewById(R.id.listView1);
		ContentChooseAdapter adapter = new ContentChooseAdapter(this, returnStep, 4);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				// A tap replaces both the shown step name and backStepId, so the label and the id
				// sent always stay in step.
				FlowStepBean stepBean = (FlowStepBean) parent.getItemAtPosition(position);
				stepText.setText(stepBean.getStep_name());
				backStepId = stepBean.getStep_id();
				dialog.dismiss();
			}
		});
		listView.setAdapter(adapter);
		Button cancel = (Button) pop.findViewById(R.id.cancel_btn);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		// A fixed 300dp height makes a long step list scroll inside the dialog.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				Utility.dip2px(300));
		dialog.setContentView(pop, params);
	}

	@Override
	protected void onDestroy() {
		// Unsubscribing here stops a pending backFlow callback from calling finish or setResult on
		// a destroyed screen.
		compositeSubscription.unsubscribe();
		super.onDestroy();
	}

	/**
	 * Returns false and shows a toast when the reason is empty; the caller trims it first, so a
	 * reason of only spaces also fails.
	 */
	private boolean valite(String reason) {
		if (TextUtils.isEmpty(reason)) {
			Utility.showToast(R.string.please_input_return_reason);
			return false;
		}
		return true;
	}

}
