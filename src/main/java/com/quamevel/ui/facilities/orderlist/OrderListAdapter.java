/*
 * Binds work orders into a list where each row shows executor, location and content, keeps at most
 * one row's detail open, and offers up to three action buttons. showOperate picks the action
 * labels for a row from the order's type, status and deadline, the user's limits and uid, and
 * whether the device is online. OnBindViewHolder writes those labels into the row's action views
 * and tags each view with the adapter position. A tap goes to actionTypeSwitch, which reads the
 * label and position back, asks for confirmation or a reason, and passes the order id and an
 * action string to the presenter. limits and uid are read once, when the adapter is built.
 */
package com.quamevel.ui.facilities.orderlist;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.bean.OrderBean;
import com.quamevel.bean.OrderConditionBean;
import com.quamevel.databinding.FragmentOrderListItemBinding;
import com.quamevel.model.WorkOrderModel;
import com.quamevel.model.service.ServiceResponse;
import com.quamevel.support.lib.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.TimeUtility;
import com.quamevel.support.utils.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrderListAdapter extends RecyclerArrayAdapter<OrderBean> {
    private LayoutInflater inflater;
    private OrderListPresenter mPresenter;
    /**
     * Set to the current time on each showOperate call and compared with the order's end time.
     */
    private long nowTime;
    /**
     * A value of 1 grants the claim, execute, suspend, resume and void checks no matter who the
     * executor is.
     */
    private int limits = SettingUtility.getLimits(); //工单权限
    private ArrayList<String> accessList = (ArrayList<String>) Utility.getLimit(SettingUtility.getAccess());
    /**
     * Current user's id, compared with executor_uid and act_executor_uid to decide which actions a
     * row shows.
     */
    private int uid = SettingUtility.getUid();
    Context context;

    /**
     * Holds the item of the row being bound; each OnBindViewHolder call overwrites it, so its
     * value only matters within that call.
     */
    private OrderBean orderBean;


    public OrderListAdapter(Context context, OrderListPresenter presenter) {
        super(context);
        this.context = context;
        mPresenter = presenter;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // ViewHolder binds the inflated layout once, so later binds of a recycled row reuse the
        // same mBinding.
        return new ViewHolder(inflater.inflate(R.layout.fragment_order_list_item, parent, false));

    }


    @Override
    public void OnBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        // A fresh view model is built on every bind, so nothing from the order a recycled row
        // showed before carries over.
        OrderListItemViewModel viewModel = new OrderListItemViewModel(mPresenter);
        orderBean = getItem(viewHolder.getAdapterPosition());
        viewModel.transformEntity(getItem(position));
        viewHolder.mBinding.setViewModel(viewModel);
        // Empty fields get placeholder text so a recycled row never keeps text from its previous
        // order.
        if (TextUtils.isEmpty(viewModel.getExecutor())) {
            viewHolder.mBinding.txtExecutor.setText("(未推荐)");
        } else {
            viewHolder.mBinding.txtExecutor.setText(viewModel.getExecutor());
        }
        if (TextUtils.isEmpty(viewModel.getLocation())) {
            viewHolder.mBinding.txtLocation.setText("(无)");
         } else {
            viewHolder.mBinding.txtLocation.setText(viewModel.getLocation());
        }
        if (TextUtils.isEmpty(viewModel.getContent())) {
            viewHolder.mBinding.txtContent.setText("(无)");
        } else {
            viewHolder.mBinding.txtContent.setText(viewModel.getContent());
        }

        // The expanded flag lives on the OrderBean, not the view, so a row keeps its open or
        // closed state across scrolling and recycling.
        if (orderBean.isShowDetail()) {
            viewHolder.mBinding.detailContentLayout.setVisibility(View.VISIBLE);
            viewHolder.mBinding.cbStatus.setBackgroundResource(R.drawable.ic_device_list_less);
        } else {
            viewHolder.mBinding.detailContentLayout.setVisibility(View.GONE);
            viewHolder.mBinding.cbStatus.setBackgroundResource(R.drawable.ic_device_list_more);
        }
        // The tag hands the bound order to the click listener, so the toggle acts on whatever
        // order this view shows when it is tapped.
        viewHolder.mBinding.mainContentLayout.setTag(orderBean);
        viewHolder.mBinding.mainContentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderBean selectedOrder = (OrderBean) viewHolder.mBinding.mainContentLayout.getTag();
                // Toggle the tapped order, then clear the flag on every other item so at most one
                // row is open; for example, opening row 3 while row 1 is open sets row 1's flag to
                // false.
                selectedOrder.setShowDetail(!selectedOrder.isShowDetail());
                for (int i = 0; i < getCount(); i++) {
                    if (i != viewHolder.getAdapterPosition()) {
                        getItem(i).setShowDetail(false);
                    }
                }
                // A full refresh rebinds every row so the one that was open collapses on screen;
                // the visibility set just below also updates the tapped row straight away.
                OrderListAdapter.this.notifyDataSetChanged();
                if (selectedOrder.isShowDetail()) {
                    viewHolder.mBinding.detailContentLayout.setVisibility(View.VISIBLE);
                    viewHolder.mBinding.cbStatus.setBackgroundResource(R.drawable.ic_device_list_less);
                } else {
                    viewHolder.mBinding.detailContentLayout.setVisibility(View.GONE);
                    viewHolder.mBinding.cbStatus.setBackgroundResource(R.drawable.ic_device_list_more);
                }

            }
        });

        // All three slots are cleared and hidden first, because a recycled row may still hold
        // labels from another order; then one slot is filled per label, in the order showOperate
        // returned them.
        List<String> actionList = showOperate(getItem(viewHolder.getAdapterPosition()));
        for (int i = 0; i < 3; i++) {
            ((TextView) viewHolder.mBinding.linAction.getChildAt(i)).setText("");
            viewHolder.mBinding.linAction.getChildAt(i).setVisibility(View.GONE);
        }
        if (actionList != null && actionList.size() > 0) {
            for (int i = 0; i < actionList.size(); i++) {
                ((TextView) viewHolder.mBinding.linAction.getChildAt(i)).setText(actionList.get(i));
                // The position is stored so actionTypeSwitch can look the order up again at tap
                // time.
                viewHolder.mBinding.linAction.getChildAt(i).setTag(viewHolder.getAdapterPosition());
                viewHolder.mBinding.linAction.getChildAt(i).setVisibility(View.VISIBLE);
            }
        }

        // Hidden slots have empty text, so this check makes a tap on an unused slot do nothing.
        viewHolder.mBinding.orderOpeFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(((TextView) v).getText().toString())) {
                    actionTypeSwitch(v);
                }
            }
        });
        viewHolder.mBinding.orderOpeSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(((TextView) v).getText().toString())) {
                    actionTypeSwitch(v);
                }
            }
        });
        viewHolder.mBinding.orderOpeThird.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(((TextView) v).getText().toString())) {
                    actionTypeSwitch(v);
                }
            }
        });

        // Only the first two children of whichever action bar is visible get a fixed background
        // colour; any later children keep their layout background.
        if (viewHolder.mBinding.linAction.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < viewHolder.mBinding.linAction.getChildCount(); i++) {
                if (i == 0) {
                    viewHolder.mBinding.linAction.getChildAt(i).setBackgroundColor(Color.parseColor("#187AFF"));
                } else if (i == 1) {
                    viewHolder.mBinding.linAction.getChildAt(i).setBackgroundColor(Color.parseColor("#98C4FF"));
                }
            }
        } else if (viewHolder.mBinding.offlineLinAction.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < viewHolder.mBinding.offlineLinAction.getChildCount(); i++) {
                if (i == 0) {
                    viewHolder.mBinding.offlineLinAction.getChildAt(i).setBackgroundColor(Color.parseColor("#187AFF"));
                } else if (i == 1) {
                    viewHolder.mBinding.offlineLinAction.getChildAt(i).setBackgroundColor(Color.parseColor("#98C4FF"));
                }
            }
        }
        // Applies the view model binding now rather than on the next frame, so a recycled row does
        // not briefly show the old order.
        viewHolder.mBinding.executePendingBindings();
    }

    /**
     * Builds the ordered list of action labels for one order; the order of the checks below
     * decides which slot each label fills.
     */
    private List<String> showOperate(OrderBean orderBiean) {
        List<String> actionList = new ArrayList<>();
        nowTime = System.currentTimeMillis();
        // The deadline test below passes when is_endexec is 1, when endTime is 0, or when
        // is_endexec is 0 and endTime is still in the future; for example, is_endexec 0 with
        // endTime one minute after nowTime gives a positive difference, so the label is offered.
        long endTime = TimeUtility.parseTime(orderBiean.getEnd_time());
        //能够领取的条件：类型为0，状态为0或6，未超过截止时间，且有全部权限或没有执行人或执行人是自己
        if (orderBiean.getType() == 0) {
            if (orderBiean.getStatus_id() == 0 || orderBiean.getStatus_id() == 6) {
                if (orderBiean.getIs_endexec() == 1 || endTime == 0 || (orderBiean.getIs_endexec() == 0 && endTime > 0 && (endTime - (nowTime)) > 0)) {
                    if (limits == 1 || orderBiean.getExecutor_uid() == 0 || orderBiean.getExecutor_uid() == uid) {
                        actionList.add("领取");
                    }
                }
            }
        }


        // Online, a type 1 order in status 0 or 6 can be executed under the same deadline test,
        // and a type 0 order needs status 2 plus full limits or the user as acting executor;
        // offline, every order not in status 4 or 5 gets the execute label, whatever its type or
        // user.
        if (Utility.isConnected(getContext())) {
            if (orderBiean.getType() == 1) {
                if (orderBiean.getStatus_id() == 0 || orderBiean.getStatus_id() == 6) {
                    if (orderBiean.getIs_endexec() == 1 || endTime == 0 || (orderBiean.getIs_endexec() == 0 && endTime > 0 && (endTime - (nowTime)) > 0)) {
                        if (limits == 1 || orderBiean.getAct_executor_uid() == uid || orderBiean.getExecutor_uid() == uid || orderBiean.getExecutor_uid() == 0) {
                            actionList.add("执行");
                        }
                    }
                }
            } else if (orderBiean.getType() == 0 && orderBiean.getStatus_id() == 2) {
                if (limits == 1 || orderBiean.getAct_executor_uid() == uid) {
                    actionList.add("执行");
                }
            }
        } else {
            if (orderBiean.getStatus_id() != 4 && orderBiean.getStatus_id() != 5) {
                actionList.add("执行");
            }
        }

        // Suspend applies only to type 0 orders in status 2, and only for full limits or the
        // acting executor.
        if (orderBiean.getType() == 0 && orderBiean.getStatus_id() == 2 && (limits == 1 || orderBiean.getAct_executor_uid() == uid)) {
            actionList.add("挂起");
        }

        // Resume mirrors suspend but needs status 3.
        if (orderBiean.getType() == 0 && orderBiean.getStatus_id() == 3 && (limits == 1 || orderBiean.getAct_executor_uid() == uid)) {
            actionList.add("恢复");
        }

        if (orderBiean.getStatus_id() != 4 && orderBiean.getStatus_id() != 5) {
            // Void also needs the access code dv_0_2_2_3, and the access list is read again from
            // settings here on every call.
            if ((limits == 1 || orderBiean.getExecutor_uid() == 0 || orderBiean.getExecutor_uid() == uid) && ((ArrayList<String>) Utility.getLimit(SettingUtility.getAccess())).contains("dv_0_2_2_3")) {
                actionList.add("作废");
            }
        }

        // A status 5 order ends up with this single label, since every branch above either needs
        // another status or excludes 5.
        if (orderBiean.getStatus_id() == 5) {
            actionList.add("详情");
        }

        return actionList;

    }

    /**
     * Dispatches a tapped action by its visible text, so each case label must match a string that
     * showOperate adds exactly.
     */
    private void actionTypeSwitch(View v){
        TextView textView = (TextView)v;
        if(TextUtils.isEmpty(textView.getText())){
            return;
        }
        // Read at the tap: a page arriving before a dialog is answered rebinds this view to another row.
        final int oid = getItem((int) v.getTag()).getOid();

        switch (textView.getText().toString()){
            case "领取":
                // The "确定" button that sends the claim is set as the negative button; the positive
                // "取消" button only closes the dialog.
                new AlertDialog.Builder(getContext())
                        .setTitle("温馨提示")
                        .setMessage("确定领取")
                        .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mPresenter.orderAction(oid, "get", "");
                            }
                        })
                        .create()
                        .show();
                break;
            // Execute first asks the server whether the order may run early; the executor screen
            // opens only when advance is non-zero, and otherwise a toast is shown.
            case "执行":
                final OrderBean orderBean = getItem((int)v.getTag());
                HashMap<String, String> params = new HashMap<>();
                params.put("appid", "YOUR_APP_ID");
                params.put("session_id", SettingUtility.getSessionId());
                params.put("oid",  orderBean.getOid() + "");
                WorkOrderModel.getInstance().advanceVerify(params).subscribe(new ServiceResponse<OrderConditionBean>() {
                    @Override
                    public void onNext(final OrderConditionBean orderConditionBean) {
                        if(orderConditionBean.getAdvance() == 0){//判断是否支持提前执行
                            Utility.showToast("不允许提前执行");
                        }else{
                            mPresenter.openOrderExecutorActivity(orderBean);
                        }

                    }

                });
                break;
            case "挂起":
                // Suspend needs a typed reason, so the tapped position goes to createDialog
                // instead of a plain confirm dialog.
                createDialog((int)v.getTag());
                break;
            case "恢复":
                // Resume and void use the same confirm layout as claim and send "resume" or
                // "cancel" with an empty third argument.
                new AlertDialog.Builder(getContext())
                        .setTitle("温馨提示")
                        .setMessage("确定恢复")
                        .setPositiveButton("取消", new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int which) { }})
                            .setNegativeButton("确定", new DialogInterface.OnClickListener()
                            {
                                public void onClick(DialogInterface dialog, int which) {
                                    mPresenter.orderAction(oid, "resume", "");
                                }
                            })
                        .create()
                        .show();

                break;
            case "作废":
                new AlertDialog.Builder(getContext())
                        .setTitle("温馨提示")
                        .setMessage("确定作废")
                        .setPositiveButton("取消", new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int which) { }})
                        .setNegativeButton("确定", new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int which) {
                                mPresenter.orderAction(oid, "cancel", "");
                            }
                        })
                        .create()
                        .show();
                break;
            case "详情":
                // Details passes the whole order object to the presenter rather than just its id.
                mPresenter.openOrderDetailActivity(getItem((int)v.getTag()));
                break;
        }
    }

    /**
     * Shows an empty AlertDialog and then swaps its content for the edit layout; getContext() is
     * cast to Activity here, so the adapter must be built with an Activity context.
     */
    private void createDialog(final int position) {
        // The oid is captured now so confirming sends the tapped order even if rows rebind while
        // the dialog is open.
        final int oid = getItem(position).getOid();
        final Dialog dialog = new AlertDialog.Builder(getContext()).show();
        View customDialogLayout = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.dialog_edit, null);
        dialog.setContentView(customDialogLayout);
        TextView tvMsg = (TextView) customDialogLayout.findViewById(R.id.textView1);
        final EditText etInput = (EditText) customDialogLayout.findViewById(R.id.editText);
        etInput.setHint(context.getResources().getString(R.string.please_input_suspend));
        Button btCancel = (Button) customDialogLayout.findViewById(R.id.cancel_btn);
        Button btAdd = (Button) customDialogLayout.findViewById(R.id.cnfirm_btn);
        tvMsg.setText(R.string.please_input_suspend);
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Cancel also refreshes the list as it closes the dialog.
                notifyDataSetChanged();
            }
        });
        btAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String cause = etInput.getText().toString();
                // An empty reason keeps the dialog open and shows a toast; only a non-empty reason
                // sends "suspend" and dismisses the dialog.
                if (!TextUtils.isEmpty(cause)) {
                    mPresenter.orderAction(oid, "suspend", cause);
                    dialog.dismiss();
                } else {
                    Utility.showToast(R.string.suspend_is_not_empty);
                }
            }
        });
        // 允许对话框中的输入框弹出软键盘
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    /**
     * Holds the generated binding for one inflated row; OnBindViewHolder reaches every view of the
     * row through mBinding.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        FragmentOrderListItemBinding mBinding;

        public ViewHolder(View view) {
            super(view);
            mBinding = DataBindingUtil.bind(view);
        }


    }

}
