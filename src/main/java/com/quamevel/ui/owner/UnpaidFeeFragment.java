/*
 * Shows an owner's fees due for one house as a list grouped by billing month, with summary totals
 * above it. Loading is lazy: it starts only once the fragment is created and visible and no load
 * has succeeded yet. After that, a bottom-sheet search form edits the filter fields and triggers a
 * refresh when its ranges pass validation. Each refresh sends every filter field as a request
 * parameter. The response fills the totals and is flattened into one list item per month. All
 * subscriptions go into one composite that is cleared when the fragment is destroyed.
 */
package com.quamevel.ui.owner;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.bean.ChargeNoteBean;
import com.quamevel.bean.ExpenseBean;
import com.quamevel.databinding.SearchUnpaidFeeLayoutBinding;
import com.quamevel.model.CustomerModel;
import com.quamevel.model.service.ServiceException;
import com.quamevel.support.lib.easyrecycleview.EasyRecyclerView;
import com.quamevel.support.lib.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.quamevel.support.lib.timewheel.ITimePickerView;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.TimeUtility;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.base.LazyLoadForViewPageBeamListFragment;
import com.quamevel.ui.base.ListConfig;
import com.quamevel.ui.common.TextWatcherAdapter;
import com.quamevel.ui.facilities.orderexecutor.ParamChooseAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

/**
 * 业主-应缴费用
 */
public class UnpaidFeeFragment extends LazyLoadForViewPageBeamListFragment<ExpenseBean> {
    /**
     * Read from the arguments in onCreate, defaulting to the empty string when a key is absent,
     * and sent as house_id and owner_id on every refresh.
     */
    private String houseId;
    private String ownerId;
    private TextView totalText, costText, breakTotalText, breakCostText;
    private LinearLayout feeTotalLayout, searchLayout;

    /**
     * No shown code changes this, so every request carries the same tab value.
     */
    private String tab = "0"; // "0"表示应缴
    private String belongMonthlyStart = ""; // 开始月
    private String belongMonthlyEnd = ""; // 结束月
    private String dateStart = ""; // 开始日期
    private String dateEnd = ""; // 结束日期
    /**
     * Kept in step with the fee-type label both ways: the search sheet maps this code to a label
     * on open, and the search button maps the label back to a code.
     */
    private String isBreak = ""; // 空表示全部，0表示正常费用，1表示违约金
    /**
     * Never changed in the shown code, so it is always sent as an empty string.
     */
    private String vouHuman = "";

    /**
     * Collects each query subscription made in onRefresh so that onDestroy can clear them
     * together.
     */
    private CompositeSubscription compositeSubscription = new CompositeSubscription();
    private boolean isPrepared;
    /**
     * Set only inside the response mapping, so it becomes true only after a response has been
     * mapped, and from then on lazyLoad does nothing.
     */
    private boolean mHasLoadedOnce;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null) {
            houseId = getArguments().getString("houseId", "");
            ownerId = getArguments().getString("ownerId", "");
        }
        // The flag is set before lazyLoad is called, so this call can load at once if the base
        // class already reports the fragment as visible.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_unpaid_fee;
    }

    @Override
    protected void lazyLoad() {
        // All three gates must pass: created, visible, and not yet loaded. A failed request leaves
        // the loaded flag false, so a later call to lazyLoad will try again.
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }

        onRefresh();
    }

    @Override
    protected ListConfig getConfig() {
        // Pull-to-refresh and paging are both turned off. Reloads happen only through lazyLoad,
        // the empty-layout tap and the search button.
        return super.getConfig().setRefreshAble(false).setLoadmoreAble(false).setNoMoreAble(false);
    }

    @Override
    public void showError(Throwable e) {
        // A ServiceException empties the list and hides the totals row. Any other error falls
        // through to the base class's own error handling.
        if(e instanceof ServiceException) {
            getAdapter().clear();
            feeTotalLayout.setVisibility(View.GONE);
        }
        else {
            super.showError(e);
        }
    }

    @Override
    protected void listViewItemClick(int position) {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getListView().setEmptyLayoutListener(new EasyRecyclerView.EmptyLayoutListener() {
            @Override
            public void click() {
                // The spinner is turned on by hand because pull-to-refresh is disabled in
                // getConfig.
                getListView().getSwipeToRefresh().setRefreshing(true);
                onRefresh();
            }
        });

        // Removes the base list's divider so the items appear without separators.
        getListView().removeItemDecoration(getDividerDecoration());

        totalText = (TextView) view.findViewById(R.id.total_text);
        costText = (TextView) view.findViewById(R.id.cost_text);
        breakTotalText = (TextView) view.findViewById(R.id.break_total_text);
        breakCostText = (TextView) view.findViewById(R.id.break_cost_text);
        feeTotalLayout = (LinearLayout) view.findViewById(R.id.fee_total_layout);
        searchLayout = (LinearLayout) view.findViewById(R.id.search_layout);
        // A new sheet and a new binding are built on every tap, so the form always starts from the
        // current filter fields, not from a previous sheet.
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final BottomSheetDialog searchDialog = new BottomSheetDialog(getActivity());
                final SearchUnpaidFeeLayoutBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()),
                        R.layout.search_unpaid_fee_layout, null, false);
                wrapEditLayout(binding.receiveStartDateText, binding.deleteReceiveStartDateBtn);
                wrapEditLayout(binding.receiveEndDateText, binding.deleteReceiveEndDateBtn);
                wrapEditLayout(binding.payMonthStartText, binding.deletePayMonthStartBtn);
                wrapEditLayout(binding.payMonthEndText, binding.deletePayMonthEndBtn);

                binding.receiveStartDateText.setText(dateStart);
                binding.receiveEndDateText.setText(dateEnd);
                // Months are stored without blanks and shown with them. The search button strips
                // the blanks again, so the stored value is the compact year-month form that valid
                // parses.
                binding.payMonthStartText.setText(CustomerModel.getInstance().addBlank(belongMonthlyStart));
                binding.payMonthEndText.setText(CustomerModel.getInstance().addBlank(belongMonthlyEnd));

                // 初始化费用类别
                if(isBreak.equals("")) {
                    binding.feeTypeText.setText("全部");
                }
                else if(isBreak.equals("0")) {
                    binding.feeTypeText.setText("正常费用");
                }
                else {
                    binding.feeTypeText.setText("违约金");
                }

                // The two received-date fields use a year-month-day picker, and the two
                // billing-month fields below use a year-month picker.
                binding.receiveStartDateText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TimeUtility.showDateTimeWheel((TextView)view, ITimePickerView.Type.YEAR_MONTH_DAY);
                    }
                });

                binding.receiveEndDateText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TimeUtility.showDateTimeWheel((TextView)view, ITimePickerView.Type.YEAR_MONTH_DAY);
                    }
                });

                binding.payMonthStartText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TimeUtility.showDateTimeWheel((TextView)view, ITimePickerView.Type.YEAR_MONTH);
                    }
                });

                binding.payMonthEndText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TimeUtility.showDateTimeWheel((TextView)view, ITimePickerView.Type.YEAR_MONTH);
                    }
                });

                binding.feeTypeText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showPopWindow((TextView)view);
                    }
                });

                binding.searchBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 更新查询参数
                        belongMonthlyStart = binding.payMonthStartText.getText().toString();
                        // The fields are overwritten before validation. Values that fail
                        // validation still stay in the fields and are shown when the sheet next
                        // opens, although no refresh runs.
                        belongMonthlyStart = CustomerModel.getInstance().removeBlank(belongMonthlyStart);
                        belongMonthlyEnd = binding.payMonthEndText.getText().toString();
                        belongMonthlyEnd = CustomerModel.getInstance().removeBlank(belongMonthlyEnd);

                        dateStart = binding.receiveStartDateText.getText().toString();
                        dateEnd = binding.receiveEndDateText.getText().toString();

                        String feeType = binding.feeTypeText.getText().toString();
                        if(feeType.equals("全部")) {
                            isBreak = "";
                        }
                        else if(feeType.equals("正常费用")) {
                            isBreak = "0";
                        }
                        else {
                            // Any label other than the two checked above maps to "1", including a
                            // label that the choice dialog could return.
                            isBreak = "1";
                        }

                        // 检测
                        boolean isValid = valid(belongMonthlyStart, belongMonthlyEnd, dateStart, dateEnd);
                        if(isValid) {
                            // 重新刷新
                            onRefresh();
                            // The sheet stays open when validation fails, so the user can correct
                            // the range shown in the toast.
                            searchDialog.dismiss();
                        }
                    }
                });

                searchDialog.setContentView(binding.getRoot());
                searchDialog.show();
            }
        });
    }

    /**
     * Checks a range only when both of its ends are filled; if either end is empty, that range is
     * accepted. Dates are parsed as year-month-day and months as year-month. When the time helper
     * reports that the end is not after the start, the first failing range shows a toast and
     * returns false; otherwise the method returns true.
     */
    private boolean valid(String belongMonthlyStart, String belongMonthlyEnd,
                          String dateStart, String dateEnd) {
        // 检测日期范围参数是否正确
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        if(!TextUtils.isEmpty(dateStart) && !TextUtils.isEmpty(dateEnd)) {
            if(!TimeUtility.subDateForCustomFormat(dateEnd, dateStart, dateFormat)) {
                Utility.showToast("应收日期结束日期要大于开始日期");
                return false;
            }
        }

        // 检测月份范围参数是否正确
        dateFormat = new SimpleDateFormat("yyyyMM");
        if(!TextUtils.isEmpty(belongMonthlyStart) && !TextUtils.isEmpty(belongMonthlyEnd)) {
            if(!TimeUtility.subDateForCustomFormat(belongMonthlyEnd, belongMonthlyStart, dateFormat)) {
                Utility.showToast("收费账单月结束日期要大于开始日期");
                return false;
            }

        }

        return true;
    }

    // 包装文本编辑控件
    private void wrapEditLayout(final TextView containText, final ImageView deleteImage) {
        // The clear icon is visible only while the field has text. Clearing through the icon fires
        // this watcher with empty text, which hides the icon again.
        containText.addTextChangedListener(new TextWatcherAdapter(){
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                if(!editable.toString().equals("")) {
                    deleteImage.setVisibility(View.VISIBLE);
                }
                else {
                    deleteImage.setVisibility(View.GONE);
                }
            }
        });

        deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                containText.setText("");
            }
        });
    }

    /**
     * Shared by the two button listeners in showPopWindow. It is assigned by builder.show() before
     * either button can be tapped, and each new call replaces it.
     */
    private AlertDialog dialog;

    private void showPopWindow(final TextView textView) {
        // The three labels must match exactly the strings that the search sheet compares when it
        // maps fee type to isBreak.
        final List<String> params = new ArrayList<String>();
        params.add("全部");
        params.add("正常费用");
        params.add("违约金");

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.param_choose_pop_menu, null);
        TextView titleView = (TextView) view.findViewById(R.id.textView1);
        titleView.setText("费用分类");
        ListView listView = (ListView) view.findViewById(R.id.listView1);
        final String textViewStr = textView.getText().toString();
        // The adapter gets the label currently shown, so the current choice appears as the
        // starting selection.
        final ParamChooseAdapter adapter = new ParamChooseAdapter(getContext(),
                params, 2, textViewStr);
        listView.setAdapter(adapter);

        Button cancelBtn = (Button) view.findViewById(R.id.cancel_btn);
        Button sureBtn = (Button) view.findViewById(R.id.sure_btn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen label is written back only on confirm. Cancel leaves the field
                // unchanged.
                String result = adapter.getChooseStr();
                textView.setText(result);
                dialog.dismiss();
            }
        });

        builder.setView(view);
        dialog = builder.show();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();

        // 填充请求参数
        HashMap<String, String> params = new HashMap<String, String>();
        // Every filter is always sent, with empty strings for unset ones, so the server gets the
        // same set of keys on each request.
        params.put("appid", "YOUR_APP_ID");
        params.put("session_id", SettingUtility.getSessionId());
        params.put("tab", tab);
        params.put("owner_id", ownerId);
        params.put("house_id", houseId);
        params.put("belong_monthly_start", belongMonthlyStart);
        params.put("belong_monthly_end", belongMonthlyEnd);
        params.put("date_start", dateStart);
        params.put("date_end", dateEnd);
        params.put("is_break", isBreak);
        params.put("vou_human", vouHuman);

        Subscription subscription = CustomerModel.getInstance()
                .queryExpense(params)
                .map(new Func1<ExpenseBean, ArrayList<ExpenseBean>>() {
                    @Override
                    public ArrayList<ExpenseBean> call(ExpenseBean bean) {
                        // Marked inside the mapping, so only a response that reaches the mapping
                        // counts as loaded.
                        mHasLoadedOnce = true;

                        totalText.setText(bean.getTotal());
                        costText.setText(bean.getCost());
                        breakTotalText.setText(bean.getBreach_sum());
                        breakCostText.setText(bean.getNo_pay_breach());

                        // The pay map is keyed by billing month. Each key is parsed with
                        // Integer.valueOf, so a key that is not numeric throws a
                        // NumberFormatException inside the stream.
                        LinkedHashMap<String, ArrayList<ChargeNoteBean>> map = bean.getPay();
                        Utility.orderByKey(map, new Comparator<String>() {
                            @Override
                            public int compare(String o1, String o2) {
                                int key1 = Integer.valueOf(o1);
                                int key2 = Integer.valueOf(o2);
                                // Plain subtraction gives ascending order; for example, keys
                                // 201803 and 201801 give a positive result, so 201801 comes first.
                                return key1 - key2;
                            }
                        });

                        Iterator<Map.Entry<String, ArrayList<ChargeNoteBean>>> iterators = map.entrySet().iterator();
                        ArrayList<ExpenseBean> res = new ArrayList<>();
                        // Each month entry becomes its own ExpenseBean holding only that month and
                        // its charge notes, so the adapter gets one row per month in the map's
                        // iteration order.
                        while (iterators.hasNext()) {
                            Map.Entry<String, ArrayList<ChargeNoteBean>> entry = iterators.next();
                            String payMonth = entry.getKey();
                            ArrayList<ChargeNoteBean> records = entry.getValue();
                            ExpenseBean eb = new ExpenseBean();
                            eb.setPayMonth(payMonth);
                            eb.setChargeNoteList(records);
                            res.add(eb);
                        }

                        return res;
                    }
                })
                .unsafeSubscribe(getRefreshSubscriber());
        // Kept so that onDestroy can clear it, which unsubscribes any request still in flight.
        compositeSubscription.add(subscription);
    }

    /**
     * 构建ListAdapter
     */
    @Override
    protected RecyclerArrayAdapter buildListAdapter() {
        // The adapter gets the per-month ExpenseBean rows built in onRefresh.
        return new UnpaidFeeAdapter(getActivity());
    }

    public static Fragment newInstance(String houseId, String ownerId) {
        Fragment fragment = new UnpaidFeeFragment();
        Bundle bundle = new Bundle();
        // These keys must match the ones read in onCreate; a missing key leaves the field as an
        // empty string.
        bundle.putString("houseId", houseId);
        bundle.putString("ownerId", ownerId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void showNewData(List data) {
        super.showNewData(data);
        // Shows the totals row again after showError may have hidden it.
        feeTotalLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(compositeSubscription != null) {
            // clear unsubscribes all collected subscriptions. Unlike unsubscribe, it leaves the
            // composite usable.
            compositeSubscription.clear();
        }
    }
}
