/*
 * Lists the counted goods of one inventory check under three tabs and lets the user pass or reject
 * pending entries. The check's row_id and edit flag come from the arguments, and every load builds
 * its request from getParamMap, whose tab, offset and row_id decide what is fetched. A refresh
 * also records the user's approve and refuse rights, which the anonymous adapter reads on each
 * bind. It stamps every item's state with the current tab, so only rows on the not-audited tab
 * show buttons. Confirming an action posts the audit and reloads page one; tab clicks change tab
 * and reload as well.
 */
package com.quamevel.ui.inventory.check;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quamevel.R;
import com.quamevel.bean.InventoryCheckBean;
import com.quamevel.bean.InventoryGoodsBean;
import com.quamevel.model.inventory.CheckGoodsModel;
import com.quamevel.model.service.ServiceResponse;
import com.quamevel.support.lib.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.BusProvider;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.base.BeamListFragment;
import com.quamevel.ui.base.ListConfig;

import java.util.HashMap;
import java.util.List;

import rx.functions.Action0;
import rx.functions.Func1;

public class InventoryOldGoodsListFragment extends BeamListFragment<InventoryGoodsBean> implements InventoryOldGoodsListAdapter.ActionHandleListener{
    private static final int REQ = 0;
    /**
     * Set from the arguments in onViewCreated before the first request is built.
     */
    private String row_id = "";//盘点id
    private String flag = "1";//审核条件
    private String barcode = "";
    private String item_id = "";
    private String k = "";
    /**
     * Current tab as sent to the server, set in onClick: "0" not audited, "1" passed, "2" refused.
     * Also copied into each loaded item's state.
     */
    private String tab = "0";
    /**
     * 1 makes rows editable through the adapter's canEdit; any other value hides both audit
     * buttons.
     */
    private int can_edit = 0;
    /**
     * Rights reported by the last refresh; both stay false until a refresh succeeds.
     */
    private boolean approval;
    private boolean refuse;

    @Bind(R.id.tv_not_audit)
    TextView tvNotAudit;
    @Bind(R.id.tv_refuse)
    TextView tvRefuse;
    @Bind(R.id.tv_passed)
    TextView tvPassed;

    @Override
    public int getLayout() {
        return R.layout.fragment_inventory_old_goods_lsit;
    }

    /**
     * row_id and can_edit travel in the arguments so they are restored with the fragment.
     */
    public static Fragment newInstance(String row_id, int can_edit) {
        InventoryOldGoodsListFragment inventoryOldGoodsListFragment = new InventoryOldGoodsListFragment();
        Bundle arg = new Bundle();
        arg.putString("row_id", row_id);
        arg.putInt("can_edit", can_edit);
        inventoryOldGoodsListFragment.setArguments(arg);
        return inventoryOldGoodsListFragment;
    }
    @Override
    protected ListConfig getConfig() {
        return super.getConfig().setRefreshAble(true)
                .setLoadmoreAble(true)
                .setNoMoreAble(false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            row_id = getArguments().getString("row_id");
            // Arguments are read before onRefresh so the first request carries the right row_id.
            // Without arguments row_id stays empty and can_edit stays 0.
            can_edit = getArguments().getInt("can_edit");
        }
        onRefresh();
    }

    @Override
    protected void listViewItemClick(int position) {

    }

    @Override
    protected RecyclerArrayAdapter buildListAdapter() {
        // The adapter reads approval, refuse and can_edit from this fragment when each row binds,
        // so values set by a later refresh apply on rebinding.
        return new InventoryOldGoodsListAdapter(getActivity(), this) {
            @Override
            public boolean checkApproval() {
                return approval;
            }

            @Override
            public boolean checkRefuse() {
                return refuse;
            }

            @Override
            public boolean canEdit() {
                return can_edit == 1;
            }
        };
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // A refresh always restarts at offset 0 for the current tab.
        getListView().showProgress();
        HashMap<String , String> map = getParamMap(0);
        CheckGoodsModel.getInstance().getCheckList(map)
                .doOnCompleted(new Action0() {
            @Override
            public void call() {
            }
        })
                .map(new Func1<InventoryCheckBean, List<InventoryGoodsBean>>() {
                    @Override
                    public List<InventoryGoodsBean> call(InventoryCheckBean inventoryCheckBean) {
                        // Audit rights are updated only here; load-more keeps the last values.
                        approval = inventoryCheckBean.getAudit().getApproval() == 1;
                        refuse = inventoryCheckBean.getAudit().getRefuse() == 1;
                        for(int i = 0; i < inventoryCheckBean.getRes().size(); i ++){
                            // Each item's state is overwritten with the tab, so on tab "0" every
                            // row counts as pending in the adapter.
                            inventoryCheckBean.getRes().get(i).setState(tab);
                        }
                        return inventoryCheckBean.getRes();
                    }
                })
                .unsafeSubscribe(getRefreshSubscriber());
    }

    @Override
    public void showNewData(List list) {
        super.showNewData(list);
        // For an empty page, shows an error when the activity is attached and offline, otherwise
        // the empty view. getActivity is checked because a response can arrive after detach.
        if ((list == null || list.size() <= 0)) {
            if(getActivity() != null && !Utility.isConnected(getActivity())){
                showError(new Throwable(""));
            }else {
                getListView().showEmpty();
            }
        }
    }

    /**
     * Builds the list request for the current row, tab and search fields. location is the item
     * offset and count fixes pages at 20, so after two full pages load-more asks for location
     * "40".
     */
    @NonNull
    private HashMap<String, String> getParamMap(int location) {
        HashMap<String , String> map = new HashMap<>();
        map.put("appid", "YOUR_APP_ID");
        map.put("session_id", SettingUtility.getSessionId());
        map.put("row_id", row_id);
        map.put("flag", "1");
        map.put("barcode", barcode);
        map.put("item_id", item_id);
        map.put("k", k);
        map.put("tab", tab);
        map.put("location", location+"");
        map.put("count", "20");
        return map;
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // The adapter's current size is the next offset; with 20 rows shown the request carries
        // location "20".
        HashMap<String , String> map = getParamMap(getAdapter().getCount());
        CheckGoodsModel.getInstance().getCheckList(map)
                .map(new Func1<InventoryCheckBean, List<InventoryGoodsBean>>() {
                    @Override
                    public List<InventoryGoodsBean> call(InventoryCheckBean inventoryCheckBean) {
                        // Items loaded later get the same tab state as the first page.
                        for(int i = 0; i < inventoryCheckBean.getRes().size(); i ++){
                            inventoryCheckBean.getRes().get(i).setState(tab);
                        }
                        return inventoryCheckBean.getRes();
                    }
                })
                .unsafeSubscribe(getMoreSubscriber());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for request code REQ reloads the list.
        if (requestCode == REQ && resultCode == Activity.RESULT_OK) {
            onRefresh();
        }
    }

    @Override
    public void action(final InventoryGoodsBean inventoryGoodsBean, final String auditFlag) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("提示");
        if(auditFlag.equals("1")){
            builder.setMessage("是否确定通过？");
        }else {
            builder.setMessage("是否确定拒绝？");
        }
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                HashMap<String, String> map = new HashMap<>();
                map.put("appid", "YOUR_APP_ID");
                map.put("session_id", SettingUtility.getSessionId());
                map.put("chk_id", inventoryGoodsBean.getChk_id() + "");
                map.put("chk_num", inventoryGoodsBean.getChk_num());
                map.put("audit_flag", auditFlag);
                showProgressDialog(getString(R.string.dealing));
                // The progress dialog closes after success or error alike. Only a successful
                // response shows the non-empty server message and reloads the list.
                CheckGoodsModel.getInstance().actionCheckOrder(map)
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        dismissProgressDialog();
                    }
                }).subscribe(new ServiceResponse<String>() {
                    @Override
                    public void onNext(String msg) {
                        if(!TextUtils.isEmpty(msg)){
                            Utility.showToast(msg);
                        }
                        onRefresh();
                    }
                });
            }
        });
        // A null listener lets the negative button just close the dialog.
        builder.setNegativeButton("取消",null);
        builder.show();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding runs after the base class inflates the layout, because the tab views live in it;
        // onDestroyView unbinds them to drop the references.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.tv_not_audit, R.id.tv_refuse, R.id.tv_passed})
    public void onClick(View view) {
        // Each case highlights the chosen tab label, dims the other two, sets tab and reloads from
        // the first page.
        switch (view.getId()) {
            case R.id.tv_not_audit:
                tvNotAudit.setTextColor(Color.parseColor("#0081ef"));
                tvRefuse.setTextColor(Color.parseColor("#333333"));
                tvPassed.setTextColor(Color.parseColor("#333333"));
                tab = "0";
                onRefresh();
                break;
            case R.id.tv_refuse:
                tvNotAudit.setTextColor(Color.parseColor("#333333"));
                tvRefuse.setTextColor(Color.parseColor("#0081ef"));
                tvPassed.setTextColor(Color.parseColor("#333333"));
                tab = "2";
                onRefresh();
                break;
            case R.id.tv_passed:
                tvNotAudit.setTextColor(Color.parseColor("#333333"));
                tvRefuse.setTextColor(Color.parseColor("#333333"));
                tvPassed.setTextColor(Color.parseColor("#0081ef"));
                tab = "1";
                onRefresh();
                break;
        }
    }
}
