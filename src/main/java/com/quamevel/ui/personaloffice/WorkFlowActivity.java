/*
 * Shows the workflow menu: four rows that lead to the application and approval screens, plus a red
 * dot for pending approvals. onCreate hides each row whose permission code is missing from the
 * user's access list, and sets the dot from the cached count. Clicks go through onClick, which
 * opens the matching screen. The activity is registered with the event bus from onCreate to
 * onDestroy. While registered, each String event calls updateConcreteData, which fetches the count
 * again and redraws the dot. noticeNumSubscription holds the one count request in flight; it is
 * replaced on each event and cancelled on destroy.
 */
package com.quamevel.ui.personaloffice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quamevel.R;
import com.quamevel.bean.AccountBean;
import com.quamevel.model.MainModel;
import com.quamevel.model.service.ServiceResponse;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.BusProvider;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.base.AbstractAppActivity;
import com.quamevel.ui.main.UpdateDataEvent;
import com.quamevel.ui.workflow.ApprovalActivity;
import com.quamevel.ui.workflow.DraftApplyActivity;
import com.quamevel.ui.workflow.MyApplyActivity;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

import rx.Subscription;

public class WorkFlowActivity extends AbstractAppActivity implements UpdateDataEvent {

    @Bind(R.id.draft_apply_layout)
    LinearLayout draftApplyLayout;
    @Bind(R.id.my_apply_layout)
    LinearLayout myApplyLayout;
    @Bind(R.id.wait_approval_layout)
    LinearLayout waitApprovalLayout;
    @Bind(R.id.approvaled_layout)
    LinearLayout approvaledLayout;
    @Bind(R.id.red_point_image)
    ImageView redPointImage;

    private Subscription noticeNumSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_flow_layout);
        // Binding must follow setContentView so the bound ids exist in the inflated layout; the
        // fields are null until this call.
        ButterKnife.bind(this);
        buildCustomActionBar(R.string.work_flow);
        // Each oa_1_1_x code below enables one row. For example, a list holding only oa_1_1_2
        // leaves just the wait-approval row visible.
        ArrayList<String> access = (ArrayList) Utility.getLimit(SettingUtility.getAccess());

        if (!access.contains("oa_1_1_0")) {
            draftApplyLayout.setVisibility(View.GONE);
        }
        if (!access.contains("oa_1_1_1")) {
            myApplyLayout.setVisibility(View.GONE);
        }
        if (!access.contains("oa_1_1_2")) {
            waitApprovalLayout.setVisibility(View.GONE);
        }
        if (!access.contains("oa_1_1_3")) {
            approvaledLayout.setVisibility(View.GONE);
        }

        // Any nonzero cached count shows the dot.
        if (SettingUtility.getOa_wait_approve() != 0) {
            redPointImage.setVisibility(View.VISIBLE);
        } else {
            redPointImage.setVisibility(View.GONE);
        }

        // Registered after the views are bound, so a delivered event always finds redPointImage
        // set.
        BusProvider.getInstance().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
        // Cancelling the pending count request keeps its onNext from touching the views of a
        // destroyed activity.
        if (noticeNumSubscription != null) {
            noticeNumSubscription.unsubscribe();
        }
    }

    @OnClick({R.id.draft_apply_layout, R.id.my_apply_layout, R.id.wait_approval_layout, R.id.approvaled_layout})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.draft_apply_layout:
                startActivity(DraftApplyActivity.newIntent());
                break;
            case R.id.my_apply_layout:
                startActivity(MyApplyActivity.newIntent());
                break;
            case R.id.wait_approval_layout:
                // Both approval rows open ApprovalActivity and differ only in the mode string they
                // pass.
                startActivity(ApprovalActivity.newIntent("wait_approval"));
                break;
            case R.id.approvaled_layout:
                startActivity(ApprovalActivity.newIntent("my_approval"));
                break;
        }
    }

    /**
     * Built on the application context, so callers need no activity reference.
     */
    public static Intent newIntent() {
        return new Intent(GlobalContext.getInstance(), WorkFlowActivity.class);
    }


    @Override
    @Subscribe
    public void updateConcreteData(String site) {
        // An earlier request that is still running is cancelled, so only the latest response sets
        // the dot.
        if (noticeNumSubscription != null) {
            noticeNumSubscription.unsubscribe();
        }
        noticeNumSubscription = MainModel.getInstance().getNoticeNum()
                .subscribe(new ServiceResponse<AccountBean>() {
                    @Override
                    public void onNext(AccountBean accountBean) {
                        // Unlike onCreate, this reads the count from the response rather than from
                        // the cached setting.
                        if (accountBean.getOa_wait_approve() != 0) {
                            redPointImage.setVisibility(View.VISIBLE);
                        } else {
                            redPointImage.setVisibility(View.GONE);
                        }
                    }
                });
    }
}
