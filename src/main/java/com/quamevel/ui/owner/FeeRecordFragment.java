/*
 * Shows an owner's fee records for one house, grouped by billing month, with a bottom-sheet search
 * form that narrows the query. The filter fields hold the current search; the search button writes
 * them from the form, `valid` checks the date ranges, and `onRefresh` sends them to
 * `CustomerModel.queryExpense`. The reply's totals go straight into the header views. Its `pay`
 * map is then turned into one list item per month key. `lazyLoad` runs the first query once the
 * fragment is prepared and visible. After that, only a search or a tap on the empty layout
 * reloads.
 */
package com.quamevel.ui.owner;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.quamevel.databinding.SearchFeeRecordLayoutBinding;
import com.quamevel.model.CustomerModel;
import com.quamevel.model.service.ServiceException;
import com.quamevel.support.lib.dialog.BottomDialog;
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

import rx.functions.Func1;

/**
 * 费用记录
 */
public class FeeRecordFragment extends LazyLoadForViewPageBeamListFragment<ExpenseBean> {
    /**
     * Filled in `onViewCreated`; `onRefresh` writes the reply totals into this and `costText`.
     */
    private TextView totalText;
    private TextView costText;
    /**
     * Sent unchanged as the `tab` parameter on every query.
     */
    private String tab = "1";
    /**
     * Filter state shared by the search sheet and `onRefresh`. An empty string means the filter
     * was left blank, and it is still sent as an empty parameter.
     */
    private String belongMonthlyStart = "";
    private String belongMonthlyEnd = "";
    private String dateStart = "";
    private String dateEnd = "";
    /**
     * "" for any fee type, "0" for the normal-fee label, "1" for any other label chosen in the
     * sheet.
     */
    private String isBreak = "";
    private String vouHuman = "";

    /**
     * Read from the arguments in `onCreate`; they become "" when a key is absent.
     */
    private String houseId;
    private String ownerId;
    /**
     * Hidden when a `ServiceException` comes back and shown again when new data arrives, so stale
     * totals are not left on screen.
     */
    private LinearLayout feeRecordTotalLayout;
    private LinearLayout searchLayout;
    /**
     * Together with the inherited `isVisible`, these gate `lazyLoad`. `mHasLoadedOnce` becomes
     * true inside the first successful mapping step, which stops later visibility changes from
     * querying again.
     */
    private boolean isPrepared;
    private boolean mHasLoadedOnce;

    @Override
    protected ListConfig getConfig() {
        // Pull-to-refresh, load-more and the no-more footer are all off. The list changes only
        // through the explicit `onRefresh` calls in this class.
        return super.getConfig().setRefreshAble(false).setLoadmoreAble(false).setNoMoreAble(false);
    }

    /**
     * Holds the most recent fee-type chooser, so its cancel and confirm buttons can dismiss it.
     */
    private AlertDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            houseId = getArguments().getString("houseId", "");
            ownerId = getArguments().getString("ownerId", "");
        }
        isPrepared = true;
        // Marks the fragment prepared, then tries the first load. `lazyLoad` still returns early
        // unless the fragment is visible and nothing has loaded yet.
        lazyLoad();
    }

    @Override
    public void showError(Throwable e) {
        // A service-level error clears the list and hides the totals, so the screen shows the
        // empty state. Any other error falls back to the base class handling.
        if(e instanceof ServiceException){
            getAdapter().clear();
            feeRecordTotalLayout.setVisibility(View.GONE);
        }else{
            super.showError(e);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        totalText = (TextView) view.findViewById(R.id.total_text);
        costText = (TextView) view.findViewById(R.id.cost_text);
        searchLayout = (LinearLayout) view.findViewById(R.id.search_layout);
        feeRecordTotalLayout = (LinearLayout) view.findViewById(R.id.fee_record_total_layout);



        // Each tap builds a new search sheet. It is pre-filled from the current filter fields, so
        // reopening it shows the last search.
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final BottomDialog bottomSheetDialog = new BottomDialog(getActivity());
                final SearchFeeRecordLayoutBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()),
                        R.layout.search_fee_record_layout, null, false);
                // The delete-icon watchers are attached before the `setText` calls below. That way
                // the pre-filled values already show their clear buttons.
                wrapEditLayout(binding.receiveStartDateText, binding.deleteReceiveStartDateBtn);
                wrapEditLayout(binding.receiveEndDateText, binding.deleteReceiveEndDateBtn);
                wrapEditLayout(binding.payMonthStartText, binding.deletePayMonthStartBtn);
                wrapEditLayout(binding.payMonthEndText, binding.deletePayMonthEndBtn);

                binding.receiveStartDateText.setText(dateStart);
                binding.receiveEndDateText.setText(dateEnd);
                // Month filters are kept in the form produced by `removeBlank` and turned back
                // into display form with `addBlank`. The stored form is the one `valid` parses as
                // `yyyyMM`.
                binding.payMonthStartText.setText(CustomerModel.getInstance().addBlank(belongMonthlyStart));
                binding.payMonthEndText.setText(CustomerModel.getInstance().addBlank(belongMonthlyEnd));
                binding.receivePersonText.setText(vouHuman);
                // Turns the stored `isBreak` code back into the label shown in the fee-type field.
                // This is the reverse of the mapping in the search handler.
                if (isBreak.equals("")) {
                    binding.feeTypeText.setText("全部");
                } else if (isBreak.equals("0")) {
                    binding.feeTypeText.setText("正常费用");
                } else {
                    binding.feeTypeText.setText("违约金");
                }


                // Receipt dates use a year-month-day wheel. The billing-month fields below use a
                // year-month wheel.
                binding.receiveStartDateText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TimeUtility.showDateTimeWheel((TextView) v, ITimePickerView.Type.YEAR_MONTH_DAY);
                    }
                });
                binding.receiveEndDateText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TimeUtility.showDateTimeWheel((TextView) v, ITimePickerView.Type.YEAR_MONTH_DAY);
                    }
                });
                binding.payMonthStartText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TimeUtility.showDateTimeWheel((TextView) v, ITimePickerView.Type.YEAR_MONTH);
                    }
                });
                binding.payMonthEndText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TimeUtility.showDateTimeWheel((TextView) v, ITimePickerView.Type.YEAR_MONTH);
                    }
                });

                binding.feeTypeText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPopWindow((TextView) v);
                    }
                });

                binding.searchBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Every filter field is overwritten before validation. If validation
                        // fails, the sheet stays open, but the new values are still what the next
                        // sheet and the next query use.
                        belongMonthlyStart = binding.payMonthStartText.getText().toString();
                        belongMonthlyStart = CustomerModel.getInstance().removeBlank(belongMonthlyStart);
                        belongMonthlyEnd = binding.payMonthEndText.getText().toString();
                        belongMonthlyEnd = CustomerModel.getInstance().removeBlank(belongMonthlyEnd);
                        dateStart = binding.receiveStartDateText.getText().toString();
                        dateEnd = binding.receiveEndDateText.getText().toString();
                        String feeType = binding.feeTypeText.getText().toString();
                        // Any label other than the first two maps to "1". So the chooser's third
                        // option, and any unexpected text, both mean `is_break` = "1".
                        if (feeType.equals("全部")) {
                            isBreak = "";
                        } else if (feeType.equals("正常费用")) {
                            isBreak = "0";
                        } else {
                            isBreak = "1";
                        }
                        vouHuman = binding.receivePersonText.getText().toString();

                        boolean valid = valid(belongMonthlyStart, belongMonthlyEnd, dateStart, dateEnd);
                        if (valid) {
                            // The sheet is dismissed only after a successful validation, so the
                            // user can correct an invalid range in place.
                            onRefresh();
                            bottomSheetDialog.dismiss();
                        }

                    }
                });


                bottomSheetDialog.setContentView(binding.getRoot());
                bottomSheetDialog.show();
            }
        });
        // Tapping the empty layout shows the swipe spinner by hand, because refresh is disabled in
        // `getConfig`, then runs the same query again.
        getListView().setEmptyLayoutListener(new EasyRecyclerView.EmptyLayoutListener() {
            @Override
            public void click() {
                getListView().getSwipeToRefresh().setRefreshing(true);
                onRefresh();
            }
        });
        getListView().removeItemDecoration(getDividerDecoration());
    }

    /**
     * Checks each range only when both ends are filled in, so a single open-ended bound always
     * passes. Receipt dates are parsed as `yyyy-MM-dd` and billing months as `yyyyMM`. The first
     * failing range shows a toast and returns false, so the month range is not checked in that
     * case.
     */
    private boolean valid(String belongMonthStart, String belongMonthEnd, String dateStart, String dateEnd) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        if (!TextUtils.isEmpty(dateStart) && !TextUtils.isEmpty(dateEnd)) {
            boolean isAfter = TimeUtility.subDateForCustomFormat(dateEnd, dateStart, sdf);
            if (!isAfter) {
                Utility.showToast("收款日期结束日期要大于开始日期");
                return false;
            }
        }
        sdf = new SimpleDateFormat("yyyyMM");
        if (!TextUtils.isEmpty(belongMonthStart) && !TextUtils.isEmpty(belongMonthEnd)) {
            boolean isAfter = TimeUtility.subDateForCustomFormat(belongMonthEnd, belongMonthStart, sdf);
            if (!isAfter) {
                Utility.showToast("收费账单月结束日期要大于开始日期");
                return false;
            }
        }
        return true;
    }

    /**
     * The clear icon is visible only while the text is non-empty. Clearing sets the text to "",
     * which fires the watcher and hides the icon again.
     */
    private void wrapEditLayout(final TextView containText, final ImageView deleteImage) {
        containText.addTextChangedListener(new TextWatcherAdapter() {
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
                containText.setText("");
            }
        });
    }

    /**
     * Opens a single-choice dialog with the three fee-type labels, preselecting whatever the field
     * currently shows. Confirm copies `getChooseStr` into the field, and cancel leaves it
     * unchanged. Only the field changes here; `isBreak` is updated when the search button is
     * pressed.
     */
    private void showPopWindow(final TextView textView) {
        List<String> list = new ArrayList<String>();
        list.add("全部");
        list.add("正常费用");
        list.add("违约金");

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.param_choose_pop_menu, null);

        TextView tv = (TextView) view.findViewById(R.id.textView1);
        tv.setText("费用分类");
        ListView listView = (ListView) view.findViewById(R.id.listView1);
        String chooseText = textView.getText().toString();
        final ParamChooseAdapter adapter = new ParamChooseAdapter(getContext(), list, 2, chooseText);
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
                String chooseStr = adapter.getChooseStr();
                textView.setText(chooseStr);
                dialog.dismiss();
            }
        });

        builder.setView(view);
        // Stored in the shared field so the button listeners above can dismiss this instance.
        dialog = builder.show();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();

        // Every filter is sent on each call, including empty ones. Owner and house come from the
        // fragment arguments.
        HashMap<String, String> args = new HashMap<>();
        args.put("appid", "YOUR_APP_ID");
        args.put("session_id", SettingUtility.getSessionId());
        args.put("tab", tab);
        args.put("owner_id", ownerId);
        args.put("house_id", houseId);
        args.put("belong_monthly_start", belongMonthlyStart);
        args.put("belong_monthly_end", belongMonthlyEnd);
        args.put("date_start", dateStart);
        args.put("date_end", dateEnd);
        args.put("is_break", isBreak);
        args.put("vou_human", vouHuman);


        CustomerModel.getInstance().queryExpense(args)
                .map(new Func1<ExpenseBean, ArrayList<ExpenseBean>>() {
                    @Override
                    public ArrayList<ExpenseBean> call(ExpenseBean expenseBean) {
                        mHasLoadedOnce = true;
                        totalText.setText(expenseBean.getTotal());
                        costText.setText(expenseBean.getCost());

                        // The reply's `pay` map is keyed by billing month. Each key becomes one
                        // `ExpenseBean` list item carrying that month's charge notes.
                        LinkedHashMap<String, ArrayList<ChargeNoteBean>> map = expenseBean.getPay();
                        Utility.orderByKey(map, new Comparator<String>() {
                            @Override
                            public int compare(String o1, String o2) {
                                // Keys must parse as integers, or `Integer.valueOf` throws
                                // `NumberFormatException`. Example: "201702" and "201711" compare
                                // as 201702 - 201711 = -9, so "201702" comes first.
                                int integer1 = Integer.valueOf(o1);
                                int integer2 = Integer.valueOf(o2);
                                return integer1 - integer2;
                            }
                        });
                        // Items are added in the map's iteration order after `orderByKey`. An
                        // empty map yields an empty list.
                        Iterator<Map.Entry<String, ArrayList<ChargeNoteBean>>> iterator = map.entrySet().iterator();
                        ArrayList<ExpenseBean> expenseList = new ArrayList<ExpenseBean>();
                        while (iterator.hasNext()) {
                            Map.Entry<String, ArrayList<ChargeNoteBean>> entry = iterator.next();
                            ExpenseBean expenseItem = new ExpenseBean();
                            expenseItem.setPayMonth(entry.getKey());
                            expenseItem.setChargeNoteList(entry.getValue());

                            expenseList.add(expenseItem);
                        }

                        return expenseList;
                    }
                })
                .unsafeSubscribe(getRefreshSubscriber());
    }

    @Override
    protected RecyclerArrayAdapter buildListAdapter() {
        return new FeeRecordAdapter(getActivity());
    }

    /**
     * The argument keys must match the ones `onCreate` reads. A fragment built another way gets
     * null owner and house ids, because its arguments are null.
     */
    public static Fragment newInstance(String houseId, String ownerId) {
        Fragment fragment = new FeeRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putString("houseId", houseId);
        bundle.putString("ownerId", ownerId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void showNewData(List data) {
        super.showNewData(data);
        feeRecordTotalLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void listViewItemClick(int position) {

    }

    @Override
    public int getLayout() {
        // This layout must contain the search layout, the totals layout and the two total texts
        // looked up in `onViewCreated`.
        return R.layout.fragment_fee_record;
    }

    @Override
    protected void lazyLoad() {
        // All three conditions must hold before any request is sent. The inherited `isVisible` is
        // what lets a page that is not yet shown skip loading.
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }
        //填充各控件的数据
        onRefresh();
    }
}
