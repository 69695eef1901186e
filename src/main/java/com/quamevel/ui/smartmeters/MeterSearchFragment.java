/*
 * Shows a paged list of meter records filtered by a search form, and lets the user open a record.
 * onViewCreated wires the form, fills the two-entry meter-kind menu, starts an asynchronous fetch
 * of categories into `category`, and runs the first search. Each refresh or load-more reads the
 * current form fields, `type` and `categoryId` through getParamMap. It asks for 20 rows starting
 * at an offset: 0 on refresh, the adapter's row count on load-more. The picker dialogs update
 * `type`, `categoryId` and the two date fields. Service errors appear in the empty layout, which
 * reloads when tapped.
 */
package com.quamevel.ui.smartmeters;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.bean.MeterBaseDataBean;
import com.quamevel.bean.MeterBean;
import com.quamevel.model.MeterModel;
import com.quamevel.model.service.ServiceException;
import com.quamevel.model.service.ServiceResponse;
import com.quamevel.support.lib.dialog.MenuChooseAdapter;
import com.quamevel.support.lib.dialog.MenuDialogBuilder;
import com.quamevel.support.lib.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.quamevel.support.lib.timewheel.ITimePickerView;
import com.quamevel.support.lib.timewheel.TimePickerViewProxy;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.TimeUtility;
import com.quamevel.ui.base.BeamListFragment;
import com.quamevel.ui.base.ListConfig;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class MeterSearchFragment extends BeamListFragment<MeterBean> implements View.OnClickListener {
    /**
     * Request code passed to startActivityForResult in listViewItemClick and matched again in
     * onActivityResult.
     */
    private static final int REQ_DETAIL = 0;
    private TextView suggessionText;
    private RelativeLayout emptyLayout;
    private MenuDialogBuilder menuDialogBuilder;
    /**
     * Sent as the "type" search parameter. It starts as "fj", and the meter-kind menu in
     * showTipDialog switches it between "fj" and "gt".
     */
    private String type = "fj";
    /**
     * Filled by initData with two labels. The click handler in showTipDialog maps a label to
     * `type` by comparing text, not by position.
     */
    private ArrayList<String> meterList = new ArrayList<>();
    /**
     * Set by the getMeterBaseData response and null until it arrives. While it is null or empty,
     * clicks on the category row open nothing.
     */
    private ArrayList<MeterBaseDataBean> category;
    /**
     * Sent with every search. It stays 0 until the user picks a category, so early searches send
     * category_id "0".
     */
    private int categoryId;
    private TextView meterTypeText;
    private EditText houseEdit;
    private TextView meterNumEdit;
    private TextView stimeText;
    private TextView etimeText;
    private TextView meterText;

    public static Fragment newInstance() {
        return new MeterSearchFragment();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        emptyLayout = (RelativeLayout) view.findViewById(R.id.empty_layout);
        // Tapping the empty layout hides it and re-runs the search with whatever the form holds
        // now.
        emptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                emptyLayout.setVisibility(View.GONE);
                onRefresh();
            }
        });
        suggessionText = (TextView) view.findViewById(R.id.suggession_text);
        TextView desText = (TextView) view.findViewById(R.id.des_text);
        desText.setText("点击刷新");

        LinearLayout meterLayout = (LinearLayout) view.findViewById(R.id.meter_layout);
        LinearLayout meterTypeLayout = (LinearLayout)view.findViewById(R.id.meter_type_layout);
        meterText = (TextView) view.findViewById(R.id.meter_text);
        meterTypeText = (TextView) view.findViewById(R.id.meter_type_text);
        houseEdit = (EditText) view.findViewById(R.id.house_edit);
        meterNumEdit = (TextView) view.findViewById(R.id.meter_num_edit);
        stimeText = (TextView) view.findViewById(R.id.stime_text);
        etimeText = (TextView) view.findViewById(R.id.etime_text);
        Button searchButton = (Button) view.findViewById(R.id.search_btn);

        meterLayout.setOnClickListener(this);
        meterTypeLayout.setOnClickListener(this);
        stimeText.setOnClickListener(this);
        etimeText.setOnClickListener(this);
        searchButton.setOnClickListener(this);

        // initData fills the meter-kind menu. getMeterBaseData completes later, so the category
        // picker works only after its response. onRefresh runs the first search with an empty
        // form.
        initData();
        getMeterBaseData();
        onRefresh();
    }

    @Override
    protected ListConfig getConfig() {
        // Enables pull-to-refresh and paging, which drive onRefresh and onLoadMore below.
        return super.getConfig().setRefreshAble(true).setLoadmoreAble(true).setNoMoreAble(false);
    }

    /**
     * Fetches category data once per view creation. Only a non-null response is stored, so an
     * empty reply leaves `category` untouched.
     */
    private void getMeterBaseData() {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("appid", "YOUR_APP_ID");
        paramMap.put("session_id", SettingUtility.getSessionId());
        MeterModel.getInstance().getMeterBaseData(paramMap).subscribe(new ServiceResponse<MeterBean>() {
            @Override
            public void onNext(MeterBean meterBean) {
                if (meterBean != null) {
                    category = meterBean.getType();
                }
            }
        });
    }

    private void initData() {
        meterList.add(getString(R.string.house_meter));
        meterList.add(getString(R.string.share_by_all_meter));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_btn:
                // Hides a previous error message before the new search, so it does not stay over
                // fresh results.
                emptyLayout.setVisibility(View.GONE);
                onRefresh();
                break;
            case R.id.meter_type_layout:
                if (category != null && !category.isEmpty()) {
                    showTipDialog(R.id.meter_type_layout);
                }
                break;
            case R.id.meter_layout:
                if (meterList != null && !meterList.isEmpty()) {
                    showTipDialog(R.id.meter_layout);
                }
                break;
            case R.id.stime_text:
                // Both date fields share one picker, which writes its result into whichever view
                // was tapped.
                showSelectTimeDialog((TextView) v);
                break;
            case R.id.etime_text:
                showSelectTimeDialog((TextView) v);
                break;
        }
    }

    /**
     * Picking a date writes the formatted date into the view, and getParamMap later reads it as
     * stime or etime. Removing the date clears the view, so an empty string is sent.
     */
    private void showSelectTimeDialog(final TextView textView) {
        TimePickerViewProxy timePickerView = new TimePickerViewProxy(getActivity(), ITimePickerView.Type.YEAR_MONTH_DAY);
        timePickerView.setOnTimeSelectListener(new ITimePickerView.OnTimeSelectListener() {
            @Override
            public void timeRemove(String text) {
                textView.setText("");
            }

            @Override
            public void timeSelect(Date date) {
                textView.setText((TimeUtility.formateDate(date)));
            }
        });
        timePickerView.show();
    }

    @Override
    protected RecyclerArrayAdapter buildListAdapter() {
        return new MeterSearchAdapter(getActivity());
    }

    @Override
    protected void listViewItemClick(int position) {
        MeterBean meterBean = (MeterBean) mAdapter.getItem(position);
        // The row_id of the tapped record identifies it to the record screen. The result comes
        // back through onActivityResult.
        Intent intent = MeterRecordActivity.newIntent(meterBean.getRow_id());
        startActivityForResult(intent, REQ_DETAIL);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Offset 0 requests the first page. The response goes to the refresh subscriber supplied
        // by the base class.
        MeterModel.getInstance().getMeterSearchData(getParamMap(0)).unsafeSubscribe(getRefreshSubscriber());
    }

    @Override
    public void showError(Throwable e) {
        // A ServiceException shows its message inside the empty layout so the user can tap to
        // retry. Other errors use the base class handling.
        if (e instanceof ServiceException) {
            emptyLayout.setVisibility(View.VISIBLE);
            suggessionText.setText(((ServiceException) (e)).getMsg());
        } else {
            super.showError(e);
        }
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // The offset is the number of rows already loaded. With pages of 20, the second request
        // sends location "20" and the third sends "40".
        MeterModel.getInstance().getMeterSearchData(getParamMap(getAdapter().getCount())).unsafeSubscribe(
                getMoreSubscriber());
    }

    /**
     * Builds the search request from the form as it stands at call time, with empty fields sent as
     * empty strings. For example, the first load of an untouched form sends category_id "0", type
     * "fj", location "0" and count "20".
     */
    private Map<String, String> getParamMap(int location) {
        String house_name = houseEdit.getText().toString();
        String number = meterNumEdit.getText().toString();
        String stime = stimeText.getText().toString();
        String etime = etimeText.getText().toString();
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("appid", "YOUR_APP_ID");
        paramMap.put("session_id", SettingUtility.getSessionId());
        paramMap.put("category_id", categoryId + "");
        paramMap.put("type", type);
        paramMap.put("number", number);
        paramMap.put("house_name", house_name);
        paramMap.put("stime", stime);
        paramMap.put("etime", etime);
        paramMap.put("location", location + "");
        paramMap.put("count", "20");
        return paramMap;
    }


    private void showTipDialog(int viewId) {
        // A new dialog is built on every call and kept in the field so the item and cancel
        // listeners can dismiss it. viewId selects which list it shows.
        menuDialogBuilder = new MenuDialogBuilder(getActivity());
        if (viewId == R.id.meter_layout) {
            menuDialogBuilder.setTile(getString(R.string.please_choose_input_type));
            menuDialogBuilder.setAdapter(new MenuChooseAdapter<String>(getActivity(),meterList, new MenuChooseAdapter.CallBack<String>() {
                @Override
                public String getData(String programNode) {
                    return programNode;
                }
            }));
            menuDialogBuilder.setOnItemClickListner(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String typeName = parent.getItemAtPosition(position).toString();
                    // Only the house_meter label maps to "fj"; any other label gives "gt".
                    // Choosing share_by_all_meter therefore sets "gt".
                    if (typeName.equals(getString(R.string.house_meter))) {
                        type = "fj";
                    } else {
                        type = "gt";
                    }
                    meterText.setText(typeName);
                    menuDialogBuilder.dismissDialog();
                }
            });
        } else if (viewId == R.id.meter_type_layout){
            menuDialogBuilder.setTile(getString(R.string.please_choose_meter_type));
            menuDialogBuilder.setAdapter(new MenuChooseAdapter<MeterBaseDataBean>(getActivity(),category, new MenuChooseAdapter.CallBack<MeterBaseDataBean>() {
                @Override
                public String getData(MeterBaseDataBean programNode) {
                    return programNode.getName();
                }
            }));
            menuDialogBuilder.setOnItemClickListner(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The adapter holds the MeterBaseDataBean objects themselves. Its id becomes
                    // the category for later searches, which run only when Search is pressed or
                    // the list refreshes.
                    MeterBaseDataBean programNode = (MeterBaseDataBean) parent.getItemAtPosition(position);
                    categoryId = programNode.getId();
                    meterTypeText.setText(programNode.getName());
                    menuDialogBuilder.dismissDialog();
                }
            });
        }
        // Cancel only closes the dialog and leaves `type` and `categoryId` unchanged.
        menuDialogBuilder.setOnCancelListner(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                menuDialogBuilder.dismissDialog();
            }
        });
        menuDialogBuilder.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the record screen returns RESULT_OK for REQ_DETAIL. Any other result
        // keeps the current list.
        if(resultCode == Activity.RESULT_OK && requestCode == REQ_DETAIL){
            onRefresh();
        }
    }

    @Override
    public int getLayout() {
        return R.layout.meter_search_layout;
    }
}
