/*
 * Lists one day's sign-in records through BeamListFragment's refresh and load-more. Each request
 * sends the date view's text as date, an offset as location, and a count of 20; the base class
 * subscribers fill the adapter. Picking a date that is not after now rewrites that text, clears
 * the list and refreshes. A later date is refused with a toast. The date text therefore decides
 * which day every later page request asks for.
 */
package com.quamevel.ui.personaloffice.movesign;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quamevel.R;
import com.quamevel.bean.SignRecordBean;
import com.quamevel.model.SignModel;
import com.quamevel.support.lib.easyrecycleview.EasyRecyclerView;
import com.quamevel.support.lib.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.quamevel.support.lib.timewheel.ITimePickerView;
import com.quamevel.support.lib.timewheel.TimePickerViewProxy;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.TimeUtility;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.base.BeamListFragment;
import com.quamevel.ui.base.ListConfig;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 签到记录
 */

public class SignRecordFragment extends BeamListFragment<SignRecordBean> implements View.OnClickListener {
    /**
     * Filled by the generated binder during onCreateView, and null before then and after
     * onDestroyView.
     */
    @Bind(R.id.recycler)
    EasyRecyclerView recycler;
    /**
     * Captured when the fragment is created; Date() reads year, month and day from this instance,
     * not from the current time.
     */
    Calendar c = Calendar.getInstance();
    int year, month, day;
    @Bind(R.id.sign_select_date)
    TextView signSelectDate;
    private CompositeSubscription compositeSubscription = new CompositeSubscription();

    public static SignRecordFragment newInstance() {
        SignRecordFragment fragment = new SignRecordFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding has to come first, because the next lines use signSelectDate.
        ButterKnife.bind(this, view);
        Date();
        // Today as yyyy-MM-dd, the form the date picker writes too; this text is sent as the date
        // parameter.
        signSelectDate.setText(TimeUtility.formateDate(new Date()));
        signSelectDate.setOnClickListener(this);
        // The first load runs only after the date text is set, since getParamMap reads it.
        onRefresh();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


    @Override
    protected ListConfig getConfig() {
        return super.getConfig()
                .setLoadmoreAble(true)
                .setNoMoreAble(false)
                .setRefreshAble(true);
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // The offset is the number of items already loaded; for example, with 20 rows shown the
        // request sends location "20".
        int count = getAdapter().getCount();
        Subscription subscription = SignModel.getInstance().saveSignRecord(getParamMap(count))
                .unsafeSubscribe(getMoreSubscriber());
        compositeSubscription.add(subscription);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // A refresh always starts from offset 0 for the shown date.
        Subscription subscription = SignModel.getInstance().saveSignRecord(getParamMap(0))
                .unsafeSubscribe(getRefreshSubscriber());
        compositeSubscription.add(subscription);
    }




    @Override
    protected RecyclerArrayAdapter buildListAdapter() {
        SignRecordAdapter adapter = new SignRecordAdapter(getActivity());
        adapter.setPageCount(10);
        return adapter;
    }


    public void Date() {
        year = c.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so January gives 0 + 1 = 1.
        month = c.get(Calendar.MONTH) + 1;
        day = c.get(Calendar.DAY_OF_MONTH);
    }


    @NonNull
    private Map<String, String> getParamMap(int location) {
        Map<String, String> params = new HashMap<>();
        final String API_ID = "YOUR_APP_ID";
        params.put("appid", API_ID);
        params.put("session_id", SettingUtility.getSessionId());
        params.put("date", signSelectDate.getText().toString());
        params.put("location", location + "");
        params.put("count", "20");
        return params;
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        switch (id) {
            case R.id.sign_select_date:
                TimePickerViewProxy pvTime = new TimePickerViewProxy(getActivity(), ITimePickerView.Type.YEAR_MONTH_DAY);
                pvTime.setOnTimeSelectListener(new ITimePickerView.OnTimeSelectListener() {
                    @Override
                    public void timeSelect(Date date) {//选择日期回调
                        // Compares the picked instant with the current time, so only a day not
                        // after now is accepted.
                        if (date.getTime() <= Calendar.getInstance().getTimeInMillis()) {
                            signSelectDate.setText(TimeUtility.formateDate(date));
                            // The old day's rows are cleared before the refresh so they don't stay
                            // in the list while the new day loads.
                            getAdapter().clear();
                            onRefresh();
                            getAdapter().notifyDataSetChanged();
                        } else {
                            Utility.showToast("抱歉，你选择的日期大于你当前时间");
                            return;
                        }
                    }

                    @Override
                    public void timeRemove(String cancelString) {//取消调用
                        // Cancel writes the given string into the date view, and the next refresh
                        // or load-more sends that text as the date.
                        signSelectDate.setText(cancelString);
                    }
                });
                pvTime.show();
                break;

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending record requests when the fragment is destroyed.
        compositeSubscription.clear();
    }


    @Override
    public int getLayout() {
        return R.layout.activity_sign_record;
    }

    @Override
    protected void listViewItemClick(int position) {
    }
}
