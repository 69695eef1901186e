/*
 * Lets the user pick contacts, grouped by department or by post, and returns the checked ones to
 * the caller. Contacts come from the intent's user list when one is given; otherwise a
 * ContactModel request is chosen by the source code. Either way, classifyData splits them into the
 * two grouped lists and builds a fresh AddContactAdapter showing departments. The adapter holds
 * all checked state, and the action-bar tabs, the search result, the add button and the back
 * handling all read or rewrite the selection through it. Until a list has arrived the adapter is
 * null, and those actions do nothing.
 */
package com.quamevel.ui.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.bean.ContactsBean;
import com.quamevel.model.ContactModel;
import com.quamevel.model.service.ServiceResponse;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.ui.base.AbstractAppActivity;
import com.quamevel.ui.personaloffice.email.SearchContactsActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action0;
import rx.subscriptions.CompositeSubscription;

public class AddContactsActivity extends AbstractAppActivity{
    /**
     * Source codes passed in the intent. They pick the request in getContactsData, and the proxy
     * code also turns the screen into single choice.
     */
    public static final int EMAIL=0;
    public static final int WF_TRANSPOND=1;
    public static final int WF_PROXY=2;
    public static final int CS_TRANSPOND=3;

    private CheckBox allCheck;
    private ListView listView;

    /**
     * Contacts to show as checked; first taken from the intent, then replaced by the adapter's
     * selection after each search.
     */
    private ArrayList<ContactsBean> selectContacts;
    /**
     * The ungrouped contacts, either handed in through the intent or filled by the network
     * response; the search screen is started with this list.
     */
    private ArrayList<ContactsBean> list;

    private List<ContactsBean> depList;
    private List<ContactsBean> postList;
    private AddContactAdapter adapter;
    private RelativeLayout loadingLayout;
    public Button addText;

    private int source;

    /**
     * Collects the load request so that onDestroy can unsubscribe it and no callback touches the
     * views after the screen is gone.
     */
    private CompositeSubscription compositeSubscription=new CompositeSubscription();

    /**
     * Preselects contacts for the given source; with no user list, the screen loads the contacts
     * itself.
     */
    public static Intent newIntent(ArrayList<ContactsBean> selectlist ,int source){
        Intent intent=new Intent(GlobalContext.getInstance(),AddContactsActivity.class);
        intent.putExtra("select_list",selectlist);
        intent.putExtra("source",source);
        return intent;
    }

    /**
     * No source extra is set, so onCreate falls back to EMAIL, and the given list is shown without
     * any request.
     */
    public static Intent newIntent(ArrayList<ContactsBean> list){
        Intent intent=new Intent(GlobalContext.getInstance(),AddContactsActivity.class);
        intent.putExtra("userList",list);
        return intent;
    }

    public static Intent newIntent(ArrayList<ContactsBean> list,ArrayList<ContactsBean> selectlist){
        Intent intent=new Intent(GlobalContext.getInstance(),AddContactsActivity.class);
        intent.putExtra("userList",list);
        intent.putExtra("select_list",selectlist);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.add_contacts_layout);

        // The unchecked casts assume the extras, when present, are ArrayLists of ContactsBean;
        // absent extras give null.
        selectContacts=(ArrayList<ContactsBean>)getIntent().getSerializableExtra
                (SearchContactsActivity.SELECT);
        list=(ArrayList<ContactsBean>)getIntent().getSerializableExtra
                ("userList");

        source=getIntent().getIntExtra("source",EMAIL);

        // Built before the adapter exists, so early tab changes are ignored by the null check in
        // the listener.
        buildCustomActionBar();
        LinearLayout searchLayout=(LinearLayout) findViewById(R.id.search_layout);
        TextView singleText=(TextView) findViewById(R.id.txt_single_choice);

        loadingLayout=(RelativeLayout) findViewById(R.id.loading_layout);
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(SearchContactsActivity.newIntent(SearchContactsActivity.EMAIL_CONTACT,list),REQ);
            }
        });

        listView=(ListView)findViewById(R.id.listView);
        allCheck=(CheckBox)findViewById(R.id.all_check);
        addText=(Button)findViewById(R.id.add_text);

        addText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored until the contacts have been loaded and the adapter built.
                if(adapter==null)
                    return;

                Intent intent=new Intent();
                // Returned under "contact_list" and holds member rows only, never group headers.
                intent.putExtra("contact_list",adapter.getSelectContact());
                AddContactsActivity.this.setResult(RESULT_OK,intent);
                finish();
            }
        });
        allCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(adapter==null)
                    return;

                if(allCheck.isChecked()){
                    adapter.setCheckAll(true);
                    // When checked, the label shows the size of the full contact list; when
                    // unchecked, it shows zero.
                    updateContactCount(list==null?0:list.size());
                }else {
                    adapter.setCheckAll(false);
                    updateContactCount(0);
                }
            }
        });

        // Proxy selection allows one contact, so the select-all box is hidden and the
        // single-choice hint is shown.
        if(source==WF_PROXY){
            allCheck.setVisibility(View.INVISIBLE);
            singleText.setVisibility(View.VISIBLE);
        }

        // Shows the preselected count before any data arrives; with no preselection the label
        // reads zero.
        updateContactCount((selectContacts==null)?0:selectContacts.size());

        // A list from the intent is grouped right away; otherwise it is fetched.
        if(list!=null){
            classifyData();
        }else {
            getContactsData();
        }
    }

    private void updateContactCount(int size){
        addText.setText("添加("+size+")");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if(compositeSubscription!=null){
            compositeSubscription.clear();
        }
    }

    /**
     * Picks one of four ContactModel requests from source, with any unlisted value going to the OA
     * request. Each request hides the loading layout in doAfterTerminate, which runs after
     * completion or error. On a non-empty result it stores the list and calls classifyData; an
     * empty or null result leaves the adapter null.
     */
    private void getContactsData(){
        loadingLayout.setVisibility(View.VISIBLE);

        Map<String,String> params=new HashMap<String, String>();
        params.put("appid","YOUR_APP_ID");
        params.put("session_id", SettingUtility.getSessionId());

        Subscription sub;
        if(source==WF_TRANSPOND){
            sub=ContactModel.getInstance().getTranspondContacts(params)
                    .doAfterTerminate(new Action0() {
                        @Override
                        public void call() {
                            loadingLayout.setVisibility(View.GONE);
                        }
                    })
                    .subscribe(new ServiceResponse<List<ContactsBean>>() {
                        @Override
                        public void onNext(List<ContactsBean> list) {
                            if(list==null||list.size()==0){
                                return;
                            }

                            AddContactsActivity.this.list=(ArrayList)list;
                            classifyData();
                        }
                    });
        }else if(source==WF_PROXY){
            sub=ContactModel.getInstance().getProxyContacts(params)
                    .doAfterTerminate(new Action0() {
                        @Override
                        public void call() {
                            loadingLayout.setVisibility(View.GONE);
                        }
                    })
                    .subscribe(new ServiceResponse<List<ContactsBean>>() {
                        @Override
                        public void onNext(List<ContactsBean> list) {
                            if(list==null||list.size()==0){
                                return;
                            }

                            AddContactsActivity.this.list=(ArrayList)list;
                            classifyData();
                        }
                    });
        }else if(source==CS_TRANSPOND){
            sub=ContactModel.getInstance().getCustomerTranspondContacts(params)
                    .doAfterTerminate(new Action0() {
                        @Override
                        public void call() {
                            loadingLayout.setVisibility(View.GONE);
                        }
                    })
                    .subscribe(new ServiceResponse<List<ContactsBean>>() {
                        @Override
                        public void onNext(List<ContactsBean> list) {
                            if(list==null||list.size()==0){
                                return;
                            }

                            AddContactsActivity.this.list=(ArrayList)list;
                            classifyData();
                        }
                    });
        }else {
            sub= ContactModel.getInstance().getOaContacts(params)
                    .doAfterTerminate(new Action0() {
                        @Override
                        public void call() {
                            loadingLayout.setVisibility(View.GONE);
                        }
                    })
                    .subscribe(new ServiceResponse<List<ContactsBean>>() {
                        @Override
                        public void onNext(List<ContactsBean> list) {
                            if(list==null||list.size()==0){
                                return;
                            }

                            AddContactsActivity.this.list=(ArrayList)list;
                            classifyData();
                        }
                    });
        }

        compositeSubscription.add(sub);
    }

    public void buildCustomActionBar() {
        View view = getLayoutInflater().inflate(R.layout.actionbar_tab_layout,
                null);
        RadioGroup group=(RadioGroup) view.findViewById(R.id.radioGroup);

        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // setDataAndStatus carries the current selection over to the other grouping by
                // user id, so switching tabs keeps the checked contacts.
                switch (checkedId){
                    case R.id.radioButton1:{
                        if(adapter!=null){
                            adapter.setDataAndStatus("DEP",depList);
                        }
                    }
                    break;
                    case R.id.radioButton2:{
                        if(adapter!=null){
                            adapter.setDataAndStatus("post", postList);
                        }
                    }

                    break;
                }
            }
        });

        ActionBar.LayoutParams p = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        // The custom tab view replaces the title; the up arrow is handled in
        // onOptionsItemSelected.
        getSupportActionBar().setCustomView(view, p);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Builds a new adapter on each call, always starting on the department list, and reapplies
     * selectContacts to it.
     */
    private void classifyData(){
        this.depList = ContactModel.getInstance().getDepList(list);
        this.postList=ContactModel.getInstance().getPostList(list);

        adapter=new AddContactAdapter(this,depList,allCheck,source);
        adapter.setSelectContacts(selectContacts);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The adapter must exist because the searched contact is merged into its selection.
        if(resultCode == RESULT_OK && requestCode == REQ && adapter != null){
            boolean isHaveContacts=false;
            ContactsBean contactsBean=(ContactsBean)data.getSerializableExtra(SearchContactsActivity.SELECT);
            // getSelectContact returns a new list, so clearing or editing it does not touch the
            // adapter until setSelectContacts below.
            selectContacts=adapter.getSelectContact();
            if(source==WF_PROXY){
                // Single choice: the searched contact replaces the current one.
                selectContacts.clear();
            }
            if(selectContacts!=null&&selectContacts.size()!=0) {
                // The search result toggles: a contact already selected is removed, otherwise it
                // is added. With A and B selected, a search returning B leaves only A and a count
                // of one. Matching compares the user ids with equals.
                for(int i=0;i<selectContacts.size();i++){
                    if(selectContacts.get(i).getUserid().equals(contactsBean.getUserid())){
                        this.selectContacts.remove(i);
                        isHaveContacts=true;
                        break;
                    }
                }
            }

            if(!isHaveContacts) {
                selectContacts.add(contactsBean);
            }else {
                // After a removal, the list can no longer be fully checked.
                allCheck.setChecked(false);
            }

            updateContactCount((selectContacts==null)?0:selectContacts.size());

            // Reapplied by user id, which also checks any group header whose group becomes
            // complete.
            adapter.setSelectContacts(this.selectContacts);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Request code used to start the search screen and checked in onActivityResult.
     */
    private static final int REQ=0;

    @Override
    public void onBackPressed() {
        // Only the CS_TRANSPOND source asks before leaving, and only when something is selected.
        if(source==CS_TRANSPOND&&adapter!=null){
            List<ContactsBean> list=adapter.getSelectContact();
            if(list!=null&&list.size()>0){
                showTipDialog();
            }else {
                super.onBackPressed();
            }
        }else {
            super.onBackPressed();
        }

    }

    private AlertDialog dialog;
    private void showTipDialog(){
        // show() on an empty builder creates and shows the dialog first; its content is then
        // replaced by the custom layout below.
        dialog=new AlertDialog.Builder(this).show();
        View view=getLayoutInflater().inflate(R.layout.transpond_back_tip_layout,null);

        TextView title=(TextView)view.findViewById(R.id.txt_title);
        TextView desc=(TextView)view.findViewById(R.id.txt_desc);
        Button btnAdd=(Button)view.findViewById(R.id.btn_add);
        Button btnCancel=(Button)view.findViewById(R.id.btn_cancel);
        Button btnLeave=(Button)view.findViewById(R.id.btn_leave);

        title.setText("离开选择被转发人");
        desc.setText("如果有新添加被转发人将丢失，是否继续");
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Leaves without setting a result, so the selection is dropped.
        btnLeave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        // Returns the selection the same way the add button does.
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.putExtra("contact_list",adapter.getSelectContact());
                AddContactsActivity.this.setResult(RESULT_OK,intent);
                dialog.dismiss();
                finish();
            }
        });

        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.setContentView(view,params);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home: {
                // Routed through onBackPressed so the up arrow gets the same leave prompt.
                onBackPressed();
                return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }
}
