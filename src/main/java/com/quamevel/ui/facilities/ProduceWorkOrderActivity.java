/*
 * onCreate wires the device picker and the submit button, and onActivityResult keeps the picked
 * device id and shows its name. commit checks that a device and content are both given, packs them
 * into a map with the session id and the two ids from the launching intent, broadcasts the map
 * locally and closes. No request is made from this screen itself.
 */
package com.quamevel.ui.facilities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.base.AbstractAppActivity;
import com.quamevel.ui.facilities.devicetype.DeviceTypeActivity;
import com.quamevel.ui.workflow.FlowNextActivity;

import java.util.HashMap;

/**
 * 生成工单: a flow step that produces a repair work order. The device is picked in the device-type
 * list and the content typed; 提交 hands the fields to FlowNextActivity by a local broadcast, which
 * then sends the flow and creates the repair order with them.
 */
public class ProduceWorkOrderActivity extends AbstractAppActivity {

    /**
     * Request code for the device picker; onActivityResult accepts only results carrying it.
     */
    private static final int DEVICE_FLAG = 0;
    /**
     * These keys name both the launching intent's extras and the entries of the broadcast map, so
     * the two ids pass through under one name each.
     */
    private static final String FLOW_INSTANCE_INDEX_ID = "flow_instance_index_id";
    private static final String REQUEST_ID = "request_id";

    private TextView deviceText;
    private EditText contentEdit;
    /**
     * Set only from a successful picker result and null until then, which commit rejects.
     */
    private String devId;

    public static Intent newIntent(String flow_instance_index_id, String request_id) {
        Intent intent = new Intent(GlobalContext.getInstance(), ProduceWorkOrderActivity.class);
        intent.putExtra(FLOW_INSTANCE_INDEX_ID, flow_instance_index_id);
        intent.putExtra(REQUEST_ID, request_id);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.facilities_produce_work_order);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText("生成工单");
        toolbar.setNavigationIcon(R.drawable.ic_toolbar_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        deviceText = (TextView) findViewById(R.id.facilities_produce_device_text);
        contentEdit = (EditText) findViewById(R.id.facilities_produce_content_edit);
        deviceText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(DeviceTypeActivity.newIntent(), DEVICE_FLAG);
            }
        });
        findViewById(R.id.facilities_produce_commit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or one with no data, leaves the earlier choice and label as they
        // were.
        if (requestCode == DEVICE_FLAG && resultCode == Activity.RESULT_OK && data != null) {
            devId = data.getStringExtra("dev_id");
            deviceText.setText(data.getStringExtra("dev_name"));
        }
    }

    private void commit() {
        // The device is checked first, so with both missing only the device toast shows.
        if (TextUtils.isEmpty(devId)) {
            Utility.showToast("请选择要报修的设备");
            return;
        }
        String content = contentEdit.getText().toString();
        // Only empty text is refused; text made of spaces passes.
        if (TextUtils.isEmpty(content)) {
            Utility.showToast(R.string.content_is_not_empty);
            return;
        }
        HashMap<String, String> param = new HashMap<>();
        param.put("appid", "YOUR_APP_ID");
        param.put("session_id", SettingUtility.getSessionId());
        param.put(FLOW_INSTANCE_INDEX_ID, getIntent().getStringExtra(FLOW_INSTANCE_INDEX_ID));
        param.put(REQUEST_ID, getIntent().getStringExtra(REQUEST_ID));
        param.put("dev_id", devId);
        param.put("content", content);
        // The map goes as a Serializable extra. A local broadcast reaches only receivers
        // registered at send time, so the one for FlowNextActivity.ACTION must already be
        // listening.
        Intent intent = new Intent(FlowNextActivity.ACTION);
        intent.putExtra("param", param);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        // sendBroadcast only queues delivery, so this screen closes before the receiver runs and
        // never sees the outcome.
        finish();
    }
}
