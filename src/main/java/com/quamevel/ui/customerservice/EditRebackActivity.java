/*
 * Form for entering a follow-up visit record for one flow instance and request, then saving it
 * through FlowModel. onCreate reads the two ids passed by newIntent and wires the satisfaction
 * row, the date field and the submit button to onClick. The satisfaction dialog sets satisfyId and
 * shows or hides the not-satisfied reason layout, and the date picker is given the date field.
 * Submitting checks method and date with valite before it sends all fields. On a successful
 * response the activity returns RESULT_OK and finishes.
 */
package com.quamevel.ui.customerservice;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.model.FlowModel;
import com.quamevel.model.service.ServiceResponse;
import com.quamevel.support.network.ApiResult;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.adapter.ContentChooseAdapter;
import com.quamevel.ui.base.AbstractAppActivity;
import com.quamevel.ui.common.CustomDateFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.functions.Action0;

/**
 *  界面主要功能：填写回访
 */

public class EditRebackActivity extends AbstractAppActivity implements View.OnClickListener {
    private LinearLayout satisfyLayout;
    private EditText dateEdit;
    private EditText methodEdit;
    private EditText suggessionEdit;
    private EditText remarksEdit;
    private TextView satisfyText;
    /**
     * Choices for the satisfaction dialog; the index of an entry is what gets sent as pleased.
     */
    private ArrayList<String> dataList;
    private EditText reasonEdit;
    private LinearLayout noSatifyLayout;
    private AlertDialog dialog;
    /**
     * Index of the chosen satisfaction entry. It stays 0 until the user picks, so an untouched
     * form is sent as the first entry.
     */
    private int satisfyId = 0;
    private String flow_instance_index_id;
    private String request_id;

    /**
     * Both extras are always put here, so onCreate can read getExtras when launched through this
     * intent; absent values fall back to "".
     */
    public static Intent newIntent(String flowId, String requestId) {
        Intent intent = new Intent(GlobalContext.getInstance(), EditRebackActivity.class);
        intent.putExtra("flow_instance_index_id", flowId);
        intent.putExtra("request_id", requestId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_reback_layout);
        buildCustomActionBar("填写回访");

        dataList = new ArrayList<>();
        // Order matters: positions 0 and 1 of this list are the values later sent as pleased and
        // tested in the dialog.
        dataList.add("满意");
        dataList.add("不满意");

        Bundle bundle = getIntent().getExtras();
        flow_instance_index_id = bundle.getString("flow_instance_index_id", "");
        request_id = bundle.getString("request_id", "");

        dateEdit = ((EditText) findViewById(R.id.date_edit));
        // Not focusable, so tapping it does not open the keyboard; the click opens the date picker
        // instead.
        dateEdit.setFocusable(false);
        methodEdit = ((EditText) findViewById(R.id.method_edit));
        suggessionEdit = ((EditText) findViewById(R.id.suggession_edit));
        satisfyLayout = ((LinearLayout) findViewById(R.id.satisfy_layout));
        remarksEdit = ((EditText) findViewById(R.id.remarks_edit));
        satisfyText = ((TextView) findViewById(R.id.satisfy_text));
        reasonEdit = ((EditText) findViewById(R.id.reason_edit));
        noSatifyLayout = ((LinearLayout) findViewById(R.id.no_satify_layout));
        AppCompatButton rebackBtn = ((AppCompatButton) findViewById(R.id.reback_btn));

        satisfyLayout.setOnClickListener(this);
        dateEdit.setOnClickListener(this);
        rebackBtn.setOnClickListener(this);
    }

    private void showTipDialog() {
        // The dialog is shown first, and its content is replaced afterwards by setContentView with
        // a fixed 300dp height.
        dialog = new AlertDialog.Builder(this).show();
        View view = getLayoutInflater().inflate(R.layout.pop_menu, null);
        ((TextView) view.findViewById(R.id.textView1)).setText("请选择回访满意度");
        ListView listview = ((ListView) view.findViewById(R.id.listView1));
        ContentChooseAdapter adapter = new ContentChooseAdapter(this, dataList, 11);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                satisfyText.setText(adapterView.getItemAtPosition(i).toString());
                // The tapped index becomes satisfyId; index 1, the second entry, is the only one
                // that shows the reason layout.
                satisfyId = i;
                if (i == 1) {
                    noSatifyLayout.setVisibility(View.VISIBLE);
                } else {
                    // Hiding the layout does not clear reasonEdit, so any reason typed earlier is
                    // still sent.
                    noSatifyLayout.setVisibility(View.GONE);
                }
                dialog.dismiss();
            }
        });
        listview.setAdapter(adapter);
        ((Button) view.findViewById(R.id.cancel_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, Utility.dip2px(300));
        dialog.setContentView(view, params);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.satisfy_layout:
                showTipDialog();
                break;
            case R.id.date_edit:
                CustomDateFragment frament = CustomDateFragment.newInstance();
                // The picker is given the tapped date field as its target text view; submit later
                // reads the date from that same field.
                frament.setTextView((TextView)view);
                frament.show(getSupportFragmentManager(), "");
                break;
            case R.id.reback_btn:
                // The date is not trimmed, unlike the other fields.
                String date = dateEdit.getText().toString();
                String method = methodEdit.getText().toString().trim();
                String suggession = suggessionEdit.getText().toString().trim();
                String reason = reasonEdit.getText().toString().trim();
                String remarks = remarksEdit.getText().toString().trim();

                // Nothing is sent unless valite passes; the reason, suggestion and remarks may be
                // empty.
                if (valite(date, method)) {
                    showProgressDialog(getString(R.string.dealing));
                    Map<String, String> params = new HashMap<>();
                    params.put("appid", "YOUR_APP_ID");
                    params.put("session_id", SettingUtility.getSessionId());
                    params.put("flow_instance_index_id", flow_instance_index_id);
                    params.put("request_id", request_id);
                    params.put("stime", date);
                    params.put("sway", method);
                    // Sent as the dialog index in text form, "0" or "1".
                    params.put("pleased", "" + satisfyId);
                    params.put("notpreason", reason);
                    params.put("content", suggession);
                    params.put("remark", remarks);
                    FlowModel.getInstance().saveReturnSummary(params)
                            .doAfterTerminate(new Action0() {
                                @Override
                                public void call() {
                                    dismissProgressDialog();
                                }
                            })
                            .subscribe(new ServiceResponse<ApiResult>() {
                                @Override
                                public void onNext(ApiResult apiResult) {
                                    if (!TextUtils.isEmpty(apiResult.getMsg())) {
                                        Utility.showToast(apiResult.getMsg());
                                    }
                                    // The message toast is skipped when the response message is
                                    // empty; RESULT_OK tells the launching screen the record was
                                    // saved.
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            });
                }
                break;

            default:
                break;
        }

    }

    private boolean valite(String date, String method) {
        // Method is checked before date, so with both empty only the method message is shown.
        if(TextUtils.isEmpty(method)) {
            Utility.showToast("回访方式不能为空");
            return false;
        }
        if(TextUtils.isEmpty(date)) {
            Utility.showToast("回访日期不能为空");
            return false;
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar home button behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
