/*
 * Lets the user forward a workflow step to chosen people, or hand it to a proxy, and sends that
 * choice to the server. newIntent packs the step ids, a source value and a type (TRANSPOND or
 * PROXY) into extras; onCreate reads them back and labels the screen by type. The add button opens
 * AddContactsActivity with the current picks, and its result replaces selectList and redraws the
 * name chips. On submit the picks are joined into one id string, checked with valite and sent
 * through one of three FlowModel calls. A successful reply shows the server message, returns
 * RESULT_OK and closes.
 */
package com.quamevel.ui.workflow;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.bean.ContactsBean;
import com.quamevel.model.FlowModel;
import com.quamevel.model.service.ServiceResponse;
import com.quamevel.support.lib.FlowLayout;
import com.quamevel.support.network.ApiResult;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.base.AbstractAppActivity;
import com.quamevel.ui.common.AddContactsActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.functions.Action0;

public class TranspondActivity extends AbstractAppActivity
{
    /**
     * Request code for the contact picker.
     */
    private static final int GET_PERSON = 0;

    public static final int TRANSPOND = 1;

    public static final int PROXY = 2;

    private FlowLayout transpondPersonsLayout;

    private Button addTranspondBtn;

    /**
     * Contacts picked in AddContactsActivity; null until the first pick returns.
     */
    private ArrayList<ContactsBean> selectList;

    /**
     * Read from the "source" extra, default 0. On submit, 1 selects the customer request; for the
     * picker, any non-zero value selects CS_TRANSPOND mode.
     */
    private int source;

    private String flow_instance_path_id;

    private String flow_instance_index_id;

    private String stepid;

    /**
     * TRANSPOND or PROXY; a missing extra gives TRANSPOND.
     */
    private int type;

    private EditText transpondContentEdit;

    private TextView contactText;

    private TextView contentText;

    /**
     * The extra keys set here must match the ones getPreData reads.
     */
    public static Intent newIntent(int source, String flow_instance_index_id, String flow_instance_path_id, String stepid, int type)
    {
        Intent intent = new Intent(GlobalContext.getInstance(), TranspondActivity.class);
        intent.putExtra("source", source);
        intent.putExtra("flow_instance_index_id", flow_instance_index_id);
        intent.putExtra("flow_instance_path_id", flow_instance_path_id);
        intent.putExtra("stepid", stepid);
        intent.putExtra("type", type);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transpond_layout);
        // getPreData must run before the type check below, and findViewId before the labels are
        // set, since both read fields they fill.
        getPreData();
        findViewId();
        if (type == PROXY)
        {
            buildCustomActionBar(R.string.proxy);
            contactText.setText(getString(R.string.proxyed_person));
            contentText.setText(getString(R.string.proxy_reason));
            // In proxy mode the reason is optional, so its hint is cleared; the transpond hint
            // below marks the reason as required.
            transpondContentEdit.setHint("");
        }
        else
        {
            buildCustomActionBar(R.string.transpond);
            transpondContentEdit.setHint("请输入转发原因（必填)");
        }

    }

    private void getPreData()
    {
        Intent intent = getIntent();
        source = intent.getIntExtra("source", 0);
        flow_instance_path_id = intent.getStringExtra("flow_instance_path_id");
        flow_instance_index_id = intent.getStringExtra("flow_instance_index_id");
        stepid = intent.getStringExtra("stepid");
        type = intent.getIntExtra("type", TRANSPOND);

    }

    private void findViewId()
    {
        transpondPersonsLayout = (FlowLayout) findViewById(R.id.transpond_persons);
        addTranspondBtn = (Button) findViewById(R.id.add_transpond_btn);
        transpondContentEdit = (EditText) findViewById(R.id.transpond_content_edit);
        contactText = (TextView) findViewById(R.id.contact_text);
        contentText = (TextView) findViewById(R.id.content_text);
        addTranspondBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Passes the current selectList, null on first use, so the picker can show people
                // already chosen. Source 0 with TRANSPOND gives WF_TRANSPOND, source 0 otherwise
                // gives WF_PROXY, and any other source gives CS_TRANSPOND.
                if (source == 0)
                {
                    if (type == TRANSPOND)
                    {
                        startActivityForResult(AddContactsActivity.newIntent(selectList, AddContactsActivity.WF_TRANSPOND), GET_PERSON);
                    }
                    else
                    {
                        startActivityForResult(AddContactsActivity.newIntent(selectList, AddContactsActivity.WF_PROXY), GET_PERSON);
                    }
                }
                else
                {
                    startActivityForResult(AddContactsActivity.newIntent(selectList, AddContactsActivity.CS_TRANSPOND), GET_PERSON);
                }
            }
        });
    }

    /**
     * Returns false after a toast for the first missing field. Only the exact empty string is
     * rejected, so a reason made of spaces passes.
     */
    private boolean valite(String uids, String reason)
    {
        if (type == PROXY)
        {
            // 代理时不检查原因
            if (uids.equals(""))
            {
                Utility.showToast(getString(R.string.proxy_person_is_must));
                return false;
            }
        }
        else
        {
            if (uids.equals(""))
            {
                Utility.showToast(getString(R.string.transponded_person_is_must));
                return false;
            }
            else if (reason.equals(""))
            {
                Utility.showToast(getString(R.string.transponded_reason_is_must));
                return false;
            }
        }

        return true;

    }

    /**
     * Joins user ids with commas and no spaces, e.g. ids 5, 9 and 12 give "5,9,12". A null or
     * empty list gives "", which valite then rejects.
     */
    private String getUids()
    {
        StringBuilder builder = new StringBuilder();
        if (selectList == null || selectList == null)
            return builder.toString();

        for (int i = 0; i < selectList.size(); i++)
        {
            builder.append(selectList.get(i).getUserid());
            if (i != selectList.size() - 1)
            {
                builder.append(",");
            }
        }
        return builder.toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Any request that returns RESULT_OK is handled as a contact pick, and data is read
        // without a null check, so the picker must return an intent on success.
        if (resultCode == RESULT_OK)
        {
            transpondPersonsLayout.requestFocus();

            // The returned list replaces the old picks rather than adding to them; if it is null,
            // selectList becomes null and getUids returns "".
            selectList = (ArrayList<ContactsBean>) (data.getSerializableExtra("contact_list"));
            if (selectList != null && !selectList.isEmpty())
            {
                addTranspondLayout();
            }
            else
            {
                // An empty result clears the chips too, so the screen shows no one who is no
                // longer picked.
                transpondPersonsLayout.removeAllViews();
            }
        }
    }

    /**
     * 动态添加view
     */
    private void addTranspondLayout()
    {
        // Rebuilds every chip from selectList, so the chips mirror the list after each add or
        // delete.
        transpondPersonsLayout.removeAllViews();
        for (int i = 0; i < selectList.size(); i++)
        {
            final ContactsBean tempPerson = selectList.get(i);
            View view = getLayoutInflater().inflate(R.layout.contact_name_layout, null);
            TextView textView = (TextView) view.findViewById(R.id.name_item_text);
            textView.setSingleLine(true);
            Button closeBtn = (Button) view.findViewById(R.id.red_delete_btn);
            // The tag carries the contact so the click handler removes that entry; List.remove
            // matches it with equals.
            closeBtn.setTag(tempPerson);
            textView.setText(tempPerson.getUsername());

            closeBtn.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    ContactsBean delectedPerson = (ContactsBean) (v.getTag());
                    selectList.remove(delectedPerson);
                    // Redraws from the shortened list; removing the last one leaves an empty,
                    // non-null list.
                    addTranspondLayout();
                }
            });
            transpondPersonsLayout.addView(view);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.transpond_actions, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
                onBackPressed();
                return true;
            // Returns true even when validation fails, so the menu event is consumed either way.
            case R.id.submit:
                final String uids = getUids();
                final String reason = transpondContentEdit.getText().toString();
                if (valite(uids, reason))
                {
                    showProgressDialog(getString(R.string.dealing));
                    // source is checked before type, so with source 1 the customer forward request
                    // is sent even when type is PROXY.
                    if (source == 1)
                    {
                        Map<String, String> params = new HashMap<>();
                        params.put("appid", "YOUR_APP_ID");
                        params.put("session_id", SettingUtility.getSessionId());

                        params.put("flow_instance_index_id", flow_instance_index_id);
                        params.put("flow_instance_path_id", flow_instance_path_id);
                        params.put("current_step", stepid);
                        params.put("ulist", uids);
                        params.put("reason", reason);
                        // finallyDo hides the progress dialog whether the request succeeds or
                        // fails; only onNext sets the result and closes the screen.
                        FlowModel.getInstance().saveCustomerTranspond(params)
                                .finallyDo(new Action0()
                                {
                                    @Override
                                    public void call()
                                    {
                                        dismissProgressDialog();
                                    }
                                })
                                .subscribe(new ServiceResponse<ApiResult>()
                                {
                                    @Override
                                    public void onNext(ApiResult result)
                                    {
                                        Utility.showToast(result.getMsg());
                                        TranspondActivity.this.setResult(RESULT_OK);
                                        finish();
                                    }
                                });
                    }
                    else if (type == PROXY)
                    {
                        Map<String, String> params = new HashMap<>();
                        params.put("appid", "YOUR_APP_ID");
                        params.put("session_id", SettingUtility.getSessionId());

                        params.put("flow_instance_index_id", flow_instance_index_id);
                        params.put("flow_instance_path_id", flow_instance_path_id);
                        params.put("current_step", stepid);
                        // The proxy request sends the joined ids as to_uid and sends no reason.
                        params.put("to_uid", uids);
                        FlowModel.getInstance().saveProxy(params)
                                .finallyDo(new Action0()
                                {
                                    @Override
                                    public void call()
                                    {
                                        dismissProgressDialog();
                                    }
                                })
                                .subscribe(new ServiceResponse<ApiResult>()
                                {
                                    @Override
                                    public void onNext(ApiResult result)
                                    {
                                        Utility.showToast(result.getMsg());
                                        TranspondActivity.this.setResult(RESULT_OK);
                                        finish();
                                    }
                                });
                    }
                    else
                    {
                        Map<String, String> params = new HashMap<>();
                        params.put("appid", "YOUR_APP_ID");
                        params.put("session_id", SettingUtility.getSessionId());

                        params.put("flow_instance_index_id", flow_instance_index_id);
                        params.put("flow_instance_path_id", flow_instance_path_id);
                        params.put("current_step", stepid);
                        params.put("ulist", uids);
                        params.put("reason", reason);
                        FlowModel.getInstance().saveTranspond(params)
                                .finallyDo(new Action0()
                                {
                                    @Override
                                    public void call()
                                    {
                                        dismissProgressDialog();
                                    }
                                })
                                .subscribe(new ServiceResponse<ApiResult>()
                                {
                                    @Override
                                    public void onNext(ApiResult result)
                                    {
                                        Utility.showToast(result.getMsg());
                                        TranspondActivity.this.setResult(RESULT_OK);
                                        finish();
                                    }
                                });
                    }
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

}
