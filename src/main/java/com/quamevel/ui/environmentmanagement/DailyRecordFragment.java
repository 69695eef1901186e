/*
 * Shows a paged list of task records fetched by EnvironmentListLoader with type "2", filtered by a
 * date chosen from the options menu. The adapter wraps the item list of the bean field, so each
 * loader callback adds data to that bean and then redraws the adapter. The new-data loader asks
 * from offset 0, while the old-data loader asks from the current item count to fetch the next
 * page. Picking a date stores it in dateStr and reloads the first page; until then dateStr is null
 * and the loaders pass null.
 */
package com.quamevel.ui.environmentmanagement;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.Loader;
import android.support.v4.view.MenuItemCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.bean.TaskListBean;
import com.quamevel.bean.android.AsyncTaskLoaderResult;
import com.quamevel.support.lib.timewheel.ITimePickerView;
import com.quamevel.support.lib.timewheel.TimePickerViewProxy;
import com.quamevel.support.utils.TimeUtility;
import com.quamevel.ui.base.AbstractListFragment;
import com.quamevel.ui.loader.EnvironmentListLoader;

import java.util.Date;

/**
 * 工作记录
 */

public class DailyRecordFragment extends AbstractListFragment<TaskListBean> {
    /**
     * The adapter holds this bean's item list, so the rows change only by mutating this same
     * instance, never by replacing it.
     */
    private TaskListBean bean = new TaskListBean();
    /**
     * Null until a date is picked in the options menu; both loaders pass it on unchanged.
     */
    private String dateStr;
    @Override
    public TaskListBean getList() {
        return bean;
    }

    public static Fragment newInstance() {
        return new DailyRecordFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the fragment's onCreateOptionsMenu, which builds the date picker,
        // would not be called.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater
                .inflate(R.layout.listview_layout, container, false);
        buildListView(inflater, view);
        // Loads the first page as soon as the view is built, at which point dateStr is normally
        // still null.
        loadNewMsg();
        return view;
    }

    @Override
    protected void buildListAdapter() {
        baseAdapter = new DailyRecordAdapter(getActivity(), bean.getItemList());
        getListView().setAdapter((DailyRecordAdapter) baseAdapter);
    }

    @Override
    protected void listViewItemClick(AdapterView parent, View view, int position, long id) {

    }

    @Override
    protected Loader<AsyncTaskLoaderResult<TaskListBean>> onCreateNewMsgLoader(int id, Bundle args) {
        // Passes "2" as EnvironmentListLoader's type argument, where DailyTaskFragment passes "1".
        EnvironmentListLoader loader = new EnvironmentListLoader(getActivity(),"2");
        loader.setDate(dateStr);
        // Offset 0 requests the list from its start, which suits a fresh load or a reload after a
        // date change.
        loader.setLocation(0);
        return loader;
    }
    @Override
    protected void newMsgLoaderSuccessCallback(TaskListBean bean, Bundle args) {
        // The result goes into the shared bean, and the adapter reading its item list is then told
        // to redraw.
        getList().addNewData(bean);
        ((DailyRecordAdapter)getAdapter()).notifyDataSetChanged();
    }

    @Override
    protected Loader<AsyncTaskLoaderResult<TaskListBean>> onCreateOldMsgLoader(int id, Bundle args) {
        EnvironmentListLoader loader = new EnvironmentListLoader(getActivity(),"2");
        loader.setDate(dateStr);
        // The current item count is the offset, e.g. with 20 rows loaded the next request starts
        // at 20.
        loader.setLocation(getList().getSize());
        return loader;
    }

    @Override
    protected void oldMsgLoaderSuccessCallback(TaskListBean bean) {
        getList().addOldData(bean);
        ((DailyRecordAdapter)getAdapter()).notifyDataSetChanged();
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.daily_record_actions, menu);
        View  actionView = MenuItemCompat.getActionView(menu.findItem(R.id.date));
        // Final so the picker callbacks below can write the chosen date into it.
        final TextView dateText = (TextView) actionView.findViewById(R.id.date_text);
        // Shows today's date on first display, although dateStr itself stays null until a pick.
        dateText.setText(TimeUtility.getCurrentDate());
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimePickerViewProxy pickerView = new TimePickerViewProxy(getActivity(), ITimePickerView.Type.YEAR_MONTH_DAY);
                pickerView.setOnTimeSelectListener(new ITimePickerView.OnTimeSelectListener() {
                    @Override
                    public void timeSelect(Date date) {
                        // The formatted date is stored for later loaders and shown in the bar, and
                        // then the first page is reloaded for it.
                        dateStr = TimeUtility.formateDate(date);
                        dateText.setText(dateStr);
                        loadNewMsg();
                    }

                    @Override
                    public void timeRemove(String result) {
                        // Only the label changes here; dateStr and the loaded list stay as they
                        // were.
                        dateText.setText(result);
                    }
                });
                pickerView.show();
            }
        });
        super.onCreateOptionsMenu(menu, inflater);
    }
}
