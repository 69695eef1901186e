/*
 * Shows a paged, refreshable list of work orders, which can be scoped to the device id and name
 * passed to newInstance. Every user action goes to an OrderListPresenter, and the screen is
 * updated back through the OrderListContrast.View callbacks. Two presenter references are held:
 * the one built in onCreate serves the toolbar, tab and device-name controls, and the one handed
 * in through setPresenter serves loading, paging, the adapter, the dialogs and activity results.
 * Filtering happens in a right-side popup built from an OrderSearchBean: tapping a chip flips that
 * item's select flag, the time fields write straight back into the bean, and Finish joins the
 * selected ids into comma lists for the presenter's search. Results from the picker, scanner and
 * executor screens arrive in onActivityResult, and only successful ones reach the presenter.
 */
package com.quamevel.ui.facilities.orderlist;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.bean.ContactsBean;
import com.quamevel.bean.OrderBean;
import com.quamevel.bean.OrderParamBean;
import com.quamevel.bean.OrderSearchBean;
import com.quamevel.data.source.remote.WorkOrderRemoteDataSource;
import com.quamevel.model.service.ServiceException;
import com.quamevel.support.lib.FlowLayout;
import com.quamevel.support.lib.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.quamevel.support.lib.timewheel.ITimePickerView;
import com.quamevel.support.lib.timewheel.TimePickerViewProxy;
import com.quamevel.support.utils.ListUtils;
import com.quamevel.support.utils.TimeUtility;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.base.BeamListFragment;
import com.quamevel.ui.base.ListConfig;
import com.quamevel.ui.common.TextWatcherAdapter;
import com.quamevel.ui.facilities.devicetype.DeviceTypeActivity;
import com.quamevel.ui.facilities.orderdetail.OrderDetailActivity;
import com.quamevel.ui.facilities.orderexecutor.OrderExecutorActivity;
import com.zbar.lib.CaptureActivity;
import com.zbar.lib.state.JumpStateFactory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OrderListFragment extends BeamListFragment<OrderBean> implements OrderListContrast.View {

    /**
     * Argument keys shared by newInstance and onCreate; both sides must use the same strings for
     * the device scope to reach the presenter.
     */
    private static final String DEV_ID = "devId";
    private static final String DEV_NAME = "devName";
    /**
     * Assigned only in setPresenter. It serves loading, paging, the adapter, dialogs and result
     * handling, so it must be set before onViewCreated starts the first refresh.
     */
    private OrderListPresenter mPresenter;
    /**
     * Built in onCreate with this fragment passed as both of the first two arguments; the toolbar,
     * tab and clear-name listeners call it.
     */
    private OrderListPresenter presenter;


    /**
     * Puts the device id and name into the fragment arguments so onCreate can pass them to the
     * presenter.
     */
    public static OrderListFragment newInstance(String devId, String devName) {
        OrderListFragment orderListFragment = new OrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(DEV_ID, devId);
        bundle.putString(DEV_NAME, devName);
        orderListFragment.setArguments(bundle);
        return orderListFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // With no arguments, both values stay empty strings; a key missing from present arguments
        // yields null, which is passed on unchanged.
        Bundle bundle = getArguments();
        String devId = "";
        String devName = "";
        if (bundle != null) {
            devId = bundle.getString(DEV_ID);
            devName = bundle.getString(DEV_NAME);
        }
        presenter = new OrderListPresenter(this, this,
                WorkOrderRemoteDataSource.getInstance(), devId, devName);
    }

    @Override
    public void showError(Throwable e) {
        // A ServiceException with ret 99 is shown inside the list's empty view with the server
        // message and stops here; every other error falls through to the base class handling.
        if (e instanceof ServiceException) {
            ServiceException serviceException = (ServiceException) e;
            if (serviceException.getRet() == 99) {
                getListView().showEmpty();
                ViewGroup emptyView = (ViewGroup) getListView().getEmptyView();
                // The empty view must be a ViewGroup that holds suggession_text for this cast and
                // lookup to succeed.
                TextView textView = (TextView) emptyView.findViewById(R.id.suggession_text);
                textView.setText(serviceException.getMsg());
                return;
            }
        }
        super.showError(e);
    }

    @Override
    protected void listViewItemClick(int position) {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_toolbar_back);
        EditText searchInput = (EditText) toolbar.findViewById(R.id.search_edit);
        ImageView deleteImage = (ImageView) toolbar.findViewById(R.id.iv_delete_content);
        ImageView ivScanImage = (ImageView) toolbar.findViewById(R.id.iv_scan);

        // The scan icon and the search field do not search by themselves; each only notifies the
        // presenter, through openScan or openDeviceType.
        ivScanImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.openScan();
            }
        });
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        searchInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.openDeviceType();
            }
        });
        wrapEditLayout(searchInput, deleteImage);

        LinearLayout setLayout = (LinearLayout) view.findViewById(R.id.lin_set);
        final TextView txtAll = (TextView) view.findViewById(R.id.txt_all);
        final TextView txtInspection = (TextView) view.findViewById(R.id.txt_inspection);
        final TextView txtProtect = (TextView) view.findViewById(R.id.txt_protect);
        final TextView txtRepair = (TextView) view.findViewById(R.id.txt_repair);

        // Tabs 0 to 3 are mutually exclusive: the tapped label turns blue, the other three are
        // reset to black, and then the presenter gets the index. A new tab has to be added to
        // every listener's reset list.
        txtAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((TextView) v).setTextColor(Color.parseColor("#0081EF"));
                txtInspection.setTextColor(Color.parseColor("#000000"));
                txtProtect.setTextColor(Color.parseColor("#000000"));
                txtRepair.setTextColor(Color.parseColor("#000000"));
                presenter.selectTab(0);
            }
        });
        txtInspection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((TextView) v).setTextColor(Color.parseColor("#0081EF"));
                txtAll.setTextColor(Color.parseColor("#000000"));
                txtProtect.setTextColor(Color.parseColor("#000000"));
                txtRepair.setTextColor(Color.parseColor("#000000"));
                presenter.selectTab(1);
            }
        });
        txtProtect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((TextView) v).setTextColor(Color.parseColor("#0081EF"));
                txtAll.setTextColor(Color.parseColor("#000000"));
                txtInspection.setTextColor(Color.parseColor("#000000"));
                txtRepair.setTextColor(Color.parseColor("#000000"));
                presenter.selectTab(2);
            }
        });
        txtRepair.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((TextView) v).setTextColor(Color.parseColor("#0081EF"));
                txtAll.setTextColor(Color.parseColor("#000000"));
                txtInspection.setTextColor(Color.parseColor("#000000"));
                txtProtect.setTextColor(Color.parseColor("#000000"));
                presenter.selectTab(3);
            }
        });
        // The filter area sends index 4 through the same selectTab call but changes no tab
        // colours, so the highlighted tab stays as it was.
        setLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.selectTab(4);
            }
        });

        emptyLayout = (RelativeLayout) view.findViewById(R.id.empty_layout);
        getListView().getRecyclerView().setBackgroundColor(Color.parseColor("#F5F5F5"));
        // Loading starts only after every listener is wired; onRefresh goes through mPresenter, so
        // setPresenter must already have run.
        onRefresh();
    }

    /**
     * The clear icon mirrors the field: it is visible while the field holds any text and gone when
     * it is empty. Its click asks the presenter to clear the device name instead of editing the
     * field here.
     */
    private void wrapEditLayout(EditText searchInput, final ImageView deleteImage) {
        searchInput.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (!s.toString().equals("")) {
                    deleteImage.setVisibility(View.VISIBLE);
                } else {
                    deleteImage.setVisibility(View.GONE);
                }
            }
        });
        deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.clearDeviceName();
            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_order_list;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    protected ListConfig getConfig() {
        return super.getConfig().setRefreshAble(true).setLoadmoreAble(true).setNoMoreAble(false);
    }

    @Override
    public void onRefresh() {
        // Both overrides run the base class list handling first, then ask mPresenter for the first
        // page or the next one.
        super.onRefresh();
        mPresenter.loadData();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        mPresenter.loadMoreData();
    }

    @Override
    protected RecyclerArrayAdapter buildListAdapter() {
        // The adapter gets mPresenter as it stands when the adapter is built, along with a page
        // size of 10 items.
        OrderListAdapter orderListAdapter = new OrderListAdapter(getActivity(), mPresenter);
        orderListAdapter.setPageCount(10);
        return orderListAdapter;
    }

    @Override
    public void setPresenter(OrderListPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void openOrderExecutorUi(OrderBean orderBean, int requestCode) {
        startActivityForResult(OrderExecutorActivity.newIntent(orderBean), requestCode);
    }

    @Override
    public void showMsg(String message) {
        Utility.showToast(message);
    }

    @Override
    public void openOrderDetailActivity(OrderBean orderBean) {
        // Opens the detail screen with the order and a fixed second argument of 1.
        startActivity(OrderDetailActivity.newIntent(orderBean, 1));
    }

    @Override
    public void openDeviceTypeActivity(int requestCode) {
        startActivityForResult(DeviceTypeActivity.newIntent(), requestCode);
    }

    @Override
    public void showDevName(String deviceName) {
        // TextUtils.isEmpty covers both null and "", so a missing name clears the field. The field
        // is looked up through the activity, so the toolbar must be in the activity's current view
        // tree.
        if (TextUtils.isEmpty(deviceName)) {
            deviceName = "";
        }
        EditText searchInput = (EditText) getActivity().findViewById(R.id.search_edit);
        searchInput.setText(deviceName);
    }

    @Override
    public void showOpenScanActivity(int requestCode) {
        startActivityForResult(CaptureActivity.newIntent(JumpStateFactory.DM, JumpStateFactory.FIVESTATE), requestCode);
    }

    @Override
    public void showTipInfoDialog() {
        // The dialog cannot be cancelled, so the user must pick a button. The positive button asks
        // mPresenter for new data, and the negative one switches the host to its offline fragment,
        // which requires the host to be an OrderListActivity.
        new AlertDialog.Builder(getContext())
                .setTitle("温馨提示")
                .setMessage("是否进入暂存工单？")
                .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        mPresenter.loadNewData();
                    }
                }).setCancelable(false).setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                ((OrderListActivity) getActivity()).changeToOfflineFragment();
            }
        }).create().show();
    }

    @Override
    public void showProgressDialog(int resID) {
        showProgressDialog(getString(resID));
    }

    @Override
    public void changeToOfflineUI() {
        // Ends the refresh state before the host, which must be an OrderListActivity, swaps to its
        // offline fragment.
        stopRefresh();
        ((OrderListActivity) getActivity()).changeToOfflineFragment();
    }

    @Override
    public void resetFilterCondition(final OrderSearchBean orderSearchBean) {
        // Redraws the popup from the given bean. It depends on popupContentView from an earlier
        // showFilterDialog call, because the lookups in initDefaultStatus run against that view.
        initDefaultStatus(orderSearchBean, popupContentView);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are dropped; only RESULT_OK results, with their request
        // code, are passed to mPresenter.
        if (resultCode == Activity.RESULT_OK) {
            mPresenter.activityResult(requestCode, data);
        }
    }

    /**
     * The popup currently on screen; Finish dismisses it after a search passes the time check.
     */
    private PopupWindow popupWindowShowFromBottom;
    /**
     * Executor chip group in the newest popup. It is null until the first showFilterDialog, and
     * while it is null addContactLayout does nothing.
     */
    private FlowLayout executorFlow;
    /**
     * The last contact list drawn, kept so that a newly built popup can show the same executors
     * again.
     */
    private ArrayList<ContactsBean> orderContactList;
    RelativeLayout emptyLayout;

    @Override
    public void showFilterDialog(final OrderSearchBean orderSearchBean) {
        // Each call builds a new content view and a new window and replaces popupContentView, so
        // later resetFilterCondition calls act on the newest popup.
        popupContentView = View.inflate(getActivity(), R.layout.popup_win_set_order_liset_view, null);
        popupWindowShowFromBottom = new PopupWindow(getActivity());
        popupWindowShowFromBottom.setOutsideTouchable(true);
        popupWindowShowFromBottom.dismiss();
        popupWindowShowFromBottom.setContentView(popupContentView);
        popupWindowShowFromBottom.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        // The width is 70% of the display width, truncated to int; on a screen 1080 pixels wide
        // the popup is 756 pixels wide.
        popupWindowShowFromBottom.setWidth((int) (dm.widthPixels * 0.7));
        popupWindowShowFromBottom.setFocusable(true);
        ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
        popupWindowShowFromBottom.setBackgroundDrawable(colorDrawable);
        popupWindowShowFromBottom.setAnimationStyle(R.style.show_right_popup);

        // On API 19 and later, the showAsDropDown overload that takes a gravity is used, anchored
        // to the list root. Older versions place the popup right-aligned and vertically centred
        // through the filter area's window.
        if (Build.VERSION.SDK_INT >= 19) {
            popupWindowShowFromBottom.showAsDropDown(getActivity().findViewById(R.id.view_order_list_root), 0, 0,
                    Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        } else {
            popupWindowShowFromBottom.showAtLocation((View) getActivity().findViewById(R.id.lin_set),
                    Gravity.CENTER_VERTICAL | Gravity.RIGHT, 0, 0);
        }
        initDefaultStatus(orderSearchBean, popupContentView);
    }

    /**
     * Joins the ids of items whose select flag is 1 with commas, then cuts off the last comma.
     * Example: ids 3, 5 and 7 with flags 1, 0 and 1 build "3,7," and return "3,7". A null or empty
     * list, or one with nothing selected, returns an empty string.
     */
    private String getSelectString(List<OrderParamBean> orderParamBeans) {
        String selectStr = "";
        if (orderParamBeans != null && orderParamBeans.size() > 0) {
            for (int i = 0; i < orderParamBeans.size(); i++) {
                if (1 == orderParamBeans.get(i).getSelect())
                    selectStr += orderParamBeans.get(i).getId() + ",";
            }
        }
        if (selectStr.contains(",")) {
            selectStr = selectStr.substring(0, selectStr.lastIndexOf(","));
        }
        return selectStr;
    }

    /**
     * Builds the chip for item finalI. A tap toggles that item's select flag and then repaints the
     * chip, so the bean list itself holds the selection that getSelectString later reads.
     */
    public TextView newTextView(final List<OrderParamBean> paramBeanList, final int finalI) {
        final TextView textView = new TextView(getActivity());
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(Utility.dip2px(4), Utility.dip2px(4), Utility.dip2px(4), Utility.dip2px(4));
        textView.setText(paramBeanList.get(finalI).getName());
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectStatus(paramBeanList, finalI);
                setCheckStatus(paramBeanList, finalI, textView);
            }
        });
        // Painted once at creation so that items already selected show as checked.
        setCheckStatus(paramBeanList, finalI, textView);
        return textView;
    }

    /**
     * Replaces the children of the FlowLayout with id resId by one chip per item. A null or empty
     * list returns before removeAllViews, so that group keeps any chips it already had.
     */
    public void groupAddChild(@IdRes int resId, List<OrderParamBean> orderParamBeans) {
        if (orderParamBeans != null && orderParamBeans.size() > 0) {
            FlowLayout communityLayoutParent = (FlowLayout) popupContentView.findViewById(resId);
            communityLayoutParent.removeAllViews();
            for (int i = 0; i < orderParamBeans.size(); i++) {
                communityLayoutParent.addView(newTextView(orderParamBeans, i));
            }
        }
    }

    /**
     * Root of the newest filter popup; set by showFilterDialog and read by groupAddChild and
     * resetFilterCondition.
     */
    View popupContentView;

    /**
     * Binds the popup to orderSearchBean; a null bean leaves the popup unfilled and its buttons
     * without listeners. Chips and time fields change the bean in place, so Finish reads the
     * user's edits straight from it.
     */
    private void initDefaultStatus(final OrderSearchBean orderSearchBean, View contentView) {
        if (orderSearchBean != null) {
            List<OrderParamBean> communityList = orderSearchBean.getCommunity();
            final List<OrderParamBean> statusList = orderSearchBean.getStatus();
            List<OrderParamBean> cycleList = orderSearchBean.getCycle_type();
            List<OrderParamBean> orderSourceList = orderSearchBean.getSource_type();

            //设置小区布局
            groupAddChild(R.id.flow_community, communityList);

            //设置状态布局
            groupAddChild(R.id.flow_status, statusList);

            //设置工单来源布局
            groupAddChild(R.id.flow_come_type, orderSourceList);

            //设置周期类型布局
            groupAddChild(R.id.flow_cycle, cycleList);

            final TextView startTimeTx = (TextView) contentView.findViewById(R.id.device_start_time_text);
            final TextView endTimeTx = (TextView) contentView.findViewById(R.id.device_end_time_text);
            final ImageView clearStartTime = (ImageView) contentView.findViewById(R.id.iv_delete_sta_time);
            final ImageView clearEndTime = (ImageView) contentView.findViewById(R.id.iv_delete_end_time);

            // Puts the executors chosen earlier back into the new popup's group.
            executorFlow = (FlowLayout) contentView.findViewById(R.id.flow_executor);
            if (orderContactList != null) {
                addContactLayout(orderContactList);
            }
            Button executorBtn = (Button) contentView.findViewById(R.id.order_executor_btn);
            executorBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.addContact();
                }
            });

            endTimeTx.setText(orderSearchBean.getEndTime());
            endTimeTx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDateTimeWheel((TextView) v);

                }
            });
            // Both time fields open the same picker, which writes its result into whichever
            // TextView was tapped.
            startTimeTx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDateTimeWheel((TextView) v);
                }
            });

            // Non-empty text is copied into the bean and shows the clear icon, while empty text
            // only hides the icon. For that reason the clear handler must reset the bean itself as
            // well as the field.
            startTimeTx.addTextChangedListener(new TextWatcherAdapter() {
                @Override
                public void afterTextChanged(Editable s) {
                    if (!TextUtils.isEmpty(s)) {
                        orderSearchBean.setStartTime(s + "");
                        clearStartTime.setVisibility(View.VISIBLE);
                        // Each non-empty change sets a new click listener that replaces the
                        // previous one, so a single click clears both the field and the bean.
                        clearStartTime.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startTimeTx.setText("");
                                orderSearchBean.setStartTime("");
                            }
                        });
                    } else {
                        clearStartTime.setVisibility(View.GONE);
                    }
                }
            });
            // Same rules as the start time, applied to the end time.
            endTimeTx.addTextChangedListener(new TextWatcherAdapter() {
                @Override
                public void afterTextChanged(Editable s) {
                    if (!TextUtils.isEmpty(s)) {
                        orderSearchBean.setEndTime(s + "");
                        clearEndTime.setVisibility(View.VISIBLE);
                        clearEndTime.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                endTimeTx.setText("");
                                orderSearchBean.setEndTime("");
                            }
                        });
                    } else {
                        clearEndTime.setVisibility(View.GONE);
                    }
                }
            });

            // These setText calls run after the watchers are attached, so they update the clear
            // icons and copy the values back into the bean; a null or empty time is shown as an
            // empty field.
            if (TextUtils.isEmpty(orderSearchBean.getStartTime())) {
                startTimeTx.setText("");
            } else {
                startTimeTx.setText(orderSearchBean.getStartTime());
            }
            if (TextUtils.isEmpty(orderSearchBean.getEndTime())) {
                endTimeTx.setText("");
            } else {
                endTimeTx.setText(orderSearchBean.getEndTime());
            }

            final TextView resetTx = (TextView) contentView.findViewById(R.id.txt_reset);
            TextView finishTx = (TextView) contentView.findViewById(R.id.txt_finish);

            // Reset only notifies mPresenter; the popup is redrawn only when resetFilterCondition
            // is called.
            resetTx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.resetSearchCondition();
                }
            });
            finishTx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If the time check fails, the popup stays open for correction. Otherwise each
                    // list becomes a comma-joined id string, the times are passed as entered, and
                    // the popup closes.
                    if (valid(orderSearchBean.getStartTime(), orderSearchBean.getEndTime())) {
                        mPresenter.search(getSelectString(orderSearchBean.getCommunity()),
                                getSelectString(orderSearchBean.getStatus()), getSelectString(orderSearchBean.getSource_type()),
                                orderSearchBean.getStartTime(), orderSearchBean.getEndTime(),
                                getSelectString(orderSearchBean.getCycle_type()));
                        popupWindowShowFromBottom.dismiss();
                    }
                }
            });
        }
    }

    /**
     * Rebuilds every executor chip from contactList and keeps that list as the current one.
     * Nothing happens while contactList or executorFlow is null, so contacts that arrive before
     * any popup was shown are not stored.
     */
    @Override
    public void addContactLayout(final ArrayList<ContactsBean> contactList) {
        LayoutInflater inflater = getLayoutInflater();
        if (contactList != null && executorFlow != null) {
            orderContactList = contactList;
            executorFlow.removeAllViews();
            int size = ListUtils.getSize(contactList);
            for (int i = 0; i < size; i++) {
                View nameView = inflater.inflate(R.layout.contact_name_layout, null);
                TextView nameText = (TextView) nameView.findViewById(R.id.name_item_text);
                Button deleteBtn = (Button) nameView.findViewById(R.id.red_delete_btn);
                // Uses uname and falls back to username only when uname is null; an empty uname is
                // still shown as it is.
                if (contactList.get(i).getUname() != null) {
                    nameText.setText(contactList.get(i).getUname());
                } else
                    nameText.setText(contactList.get(i).getUsername());
                // The tag holds the row's position at draw time; each delete rebuilds every row,
                // so the tags stay equal to the list positions.
                deleteBtn.setTag(i);
                deleteBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unboxing to int selects List.remove(int), which removes by position, not
                        // by value. With three contacts, deleting tag 1 leaves two, which are
                        // redrawn with tags 0 and 1.
                        int tag = (int) v.getTag();
                        contactList.remove(tag);
                        addContactLayout(contactList);
                    }
                });
                executorFlow.addView(nameView);
            }
        }
    }

    /**
     * Order is checked only when both times are given; if either is empty, the search goes ahead.
     * Otherwise TimeUtility compares end with start in yyyy-MM-dd HH:mm:ss format, and a false
     * result shows a toast and blocks the search.
     */
    private boolean valid(String startTime, String endTime) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            if (!TimeUtility.subDateForCustomFormat(endTime, startTime, format)) {
                Utility.showToast("结束日期要大于开始日期");
                return false;
            }
        }
        return true;
    }

    /**
     * Toggles the flag: 1 becomes 0, and any other value, 0 included, becomes 1.
     */
    private void setSelectStatus(List<OrderParamBean> orderParamBeans, int i) {
        if (orderParamBeans.get(i).getSelect() == 1) {
            orderParamBeans.get(i).setSelect(0);
        } else {
            orderParamBeans.get(i).setSelect(1);
        }
    }

    /**
     * Opens a date-and-time picker. A pick writes the formatted time into the tapped field and a
     * removal writes the picker's value; either change fires that field's watcher, which updates
     * the bean.
     */
    private void showDateTimeWheel(TextView v) {
        final TextView target = v;
        TimePickerViewProxy mAllPickerView = new TimePickerViewProxy(getContext(),
                ITimePickerView.Type.ALL);
        mAllPickerView.setOnTimeSelectListener(new ITimePickerView.OnTimeSelectListener() {
            @Override
            public void timeSelect(Date date) {
                target.setText(TimeUtility.customAllFormateDate(date.getTime()));
            }

            @Override
            public void timeRemove(String value) {
                target.setText(value);
            }
        });
        mAllPickerView.show();
    }

    /**
     * A blue background for a select flag of 1 and grey for any other value, which matches the
     * toggle rule in setSelectStatus.
     */
    private void setCheckStatus(List<OrderParamBean> orderParamBeans, int i, TextView textView) {
        if (orderParamBeans.get(i).getSelect() == 1) {
            textView.setBackgroundResource(R.drawable.ic_radio_bg_blue);
        } else {
            textView.setBackgroundResource(R.drawable.ic_radio_bg_gy);
        }
    }

}
