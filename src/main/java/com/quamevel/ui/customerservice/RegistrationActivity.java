/*
 * Screen for recording a visitor's entry or exit against a registration. onCreate binds the views,
 * reads the row id and RegistrationBean from the intent and shows the owner's name, address and
 * mobile. Tapping in-door or out-door calls submitInvite with an access code, which saves the temp
 * and note text through VisitorModel and closes the screen on success. Each request's Subscription
 * is held in compositeSubscription and cleared in onDestroy.
 */
package com.quamevel.ui.customerservice;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quamevel.R;
import com.quamevel.bean.RegistrationBean;
import com.quamevel.model.VisitorModel;
import com.quamevel.model.service.ServiceResponse;
import com.quamevel.support.network.ApiResult;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.base.AbstractAppActivity;

import rx.Subscription;
import rx.functions.Action0;
import rx.subscriptions.CompositeSubscription;

public class RegistrationActivity extends AbstractAppActivity {
    @Bind(R.id.name_tv) TextView nameTv;
    @Bind(R.id.home_tv) TextView homeTv;
    @Bind(R.id.phone_tv) TextView phoneTV;
    @Bind(R.id.tempEdit) EditText tempEdit;
    @Bind(R.id.noteEdit) EditText noteEdit;
    @Bind(R.id.in_door) TextView inDoor;
    @Bind(R.id.out_door) TextView outDoor;

    RegistrationBean visitorMessageBean;
    String row_id = "";
    /**
     * Collects the save requests so onDestroy can unsubscribe any that are still running.
     */
    private CompositeSubscription compositeSubscription = new CompositeSubscription();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration_successful);
        // Must follow setContentView, since the binder looks up views in the layout just set.
        ButterKnife.bind(this);
        initToolBar("出入登记");
        // getStringExtra returns null when erCode is absent, which replaces the "" default.
        row_id = getIntent().getStringExtra("erCode");
        visitorMessageBean = (RegistrationBean)getIntent().getSerializableExtra("RegistrationBean");
        setValues();
    }

    private void setValues() {
        // Without a bean, the three text views keep whatever the layout shows.
        if(visitorMessageBean != null) {
            nameTv.setText(visitorMessageBean.getOwner_name());
            homeTv.setText(visitorMessageBean.getAddress());
            phoneTV.setText(visitorMessageBean.getOwner_mobile());
        }
    }

    private void initToolBar(String title) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText(title);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RegistrationActivity.this.finish();
            }
        });
    }


    @OnClick({R.id.in_door, R.id.out_door})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.in_door:
                // in_door sends "1" and out_door sends "2" as the access value.
                submitInvite("1");
                break;
            case R.id.out_door:
                submitInvite("2");
                break;
        }
    }

    public void submitInvite(String acess) {
        String temp = tempEdit.getText().toString();
        String note = noteEdit.getText().toString();

        // The temp and note text are sent as typed, empty or not.
        Subscription subscription = VisitorModel.getInstance().saveTempOwner(row_id, temp, note, acess)
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        // Runs after success or error, so the progress dialog is closed either
                        // way.
                        dismissProgressDialog();
                    }
                })
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Shown when the request is subscribed, before the save runs.
                        showProgressDialog("正在提交");
                    }
                })
                .subscribe(new ServiceResponse<ApiResult>() {
                    @Override
                    public void onNext(ApiResult apiResult) {
                        Utility.showToast("保存成功");
                        // Closes only on success; after an error the activity stays open.
                        RegistrationActivity.this.finish();
                    }
                });
        compositeSubscription.add(subscription);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing unsubscribes pending requests, so a late response does not toast or call finish
        // on a destroyed activity.
        compositeSubscription.clear();
    }
}
