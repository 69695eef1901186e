/*
 * Runs an inspection-detail search screen. It loads selectable communities and route plans, lets
 * the user set those plus a date range and a person, then fetches inspection records and shows
 * them in a RecyclerView with sticky group headers. On start GetConditionTask runs with no
 * community chosen and takes the first community from the reply. It then runs again to fetch that
 * community's route plans, defaults to the first route and calls search(). search() checks the
 * date span and starts SearchTask, whose reply is flattened into placeList for the header adapter.
 * Both tasks and the picker dialog read and overwrite the same selection fields, so whichever runs
 * last decides the state.
 */
package com.quamevel.ui.ordermangement.inspectionfrom;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.bean.InspeParticPlaceBean;
import com.quamevel.bean.OrdManagerCommunityBean;
import com.quamevel.bean.OrdManagerFormsBean;
import com.quamevel.bean.OrdManagerInspeParticBean;
import com.quamevel.bean.OrdManagerInspeParticListBean;
import com.quamevel.bean.OrdManagerRoutePlanBean;
import com.quamevel.dao.ordermangement.WorOrderInspectDetailSearchDao;
import com.quamevel.dao.ordermangement.WorOrderInspectSearchConditionDao;
import com.quamevel.support.error.AppException;
import com.quamevel.support.lib.MyAsyncTask;
import com.quamevel.support.lib.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.quamevel.support.lib.timewheel.ITimePickerView;
import com.quamevel.support.lib.timewheel.TimePickerViewProxy;
import com.quamevel.support.utils.TimeUtility;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.adapter.ContentChooseAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Description: 时间详情
 */
public class WorkOrderInspectionParticularFragment extends Fragment implements View.OnClickListener {

    /**
     * Set only from a condition reply that arrives while no community is chosen; until then a
     * click on the community picker does nothing.
     */
    private List<OrdManagerCommunityBean> communityList;
    /**
     * Route plans of the current community; set to null whenever the community changes, which
     * disables the route picker until new plans arrive.
     */
    private List<OrdManagerRoutePlanBean> routeList;
    /**
     * An empty value means no community is chosen yet, and GetConditionTask.onPostExecute uses
     * that to tell the first (community) reply from the second (route) reply.
     */
    private String communityId = "";
    private RecyclerView listView;
    private TextView houseProjectText, routeText, startTimeText, endTimeText;
    private EditText personEdit;
    private View view;
    private RelativeLayout emptyLayout, failLayout, loadingLayout;
    private AlertDialog dialog;
    private StickyRecyclerHeadersDecoration headersDecor;
    /**
     * Single adapter instance kept for the fragment's life; each search clears and refills it
     * rather than creating a new one.
     */
    private AnimalsHeadersAdapter adapterHead;
    /**
     * Flattened list of every place across all returned groups; rebuilt on each successful search
     * and set to null on failure.
     */
    private ArrayList<InspeParticPlaceBean> placeList;
    /**
     * Null until a route is defaulted or picked, and reset to empty when the community changes;
     * passed to the search DAO as is.
     */
    private String routeId;

    @NonNull
    public static Fragment newInstance() {
        return new WorkOrderInspectionParticularFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.order_man_inspection_particu_layout, container, false);
        LinearLayout houseProjectLayout = (LinearLayout) view.findViewById(R.id.house_project_layout);
        emptyLayout = (RelativeLayout) view.findViewById(R.id.empty_layout);
        failLayout = (RelativeLayout) view.findViewById(R.id.load_fail_layout);
        loadingLayout = (RelativeLayout) view.findViewById(R.id.loading_layout);
        LinearLayout routeLayout = (LinearLayout) view.findViewById(R.id.inspection_route_layout);
        houseProjectText = (TextView) view.findViewById(R.id.house_project_text);
        routeText = (TextView) view.findViewById(R.id.inspection_route_text);
        startTimeText = (TextView) view.findViewById(R.id.inspection_start_time_text);
        endTimeText = (TextView) view.findViewById(R.id.inspection_end_time_text);
        personEdit = (EditText) view.findViewById(R.id.inspection_person_edit);
        Button searchBtn = (Button) view.findViewById(R.id.search_btn);
        listView = (RecyclerView) view.findViewById(R.id.pinnedListView);

        houseProjectLayout.setOnClickListener(this);
        routeLayout.setOnClickListener(this);
        startTimeText.setOnClickListener(this);
        endTimeText.setOnClickListener(this);
        searchBtn.setOnClickListener(this);

        // Both ends default to today, so the first automatic search covers a single day and passes
        // the span check in search().
        startTimeText.setText(TimeUtility.getCurrentDate());
        endTimeText.setText(TimeUtility.getCurrentDate());

        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Portrait gives a vertical list and any other orientation a horizontal one; the manager
        // built from it is the one left on the list.
        int deviceOrientation = getResources().getConfiguration().orientation;
        int orientation = getLayoutManagerOrientation(deviceOrientation);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), orientation, false);
        listView.setLayoutManager(manager);

        adapterHead = new AnimalsHeadersAdapter();
        // The decoration takes its header data from the same adapter instance the list later
        // shows, so both must stay that one object.
        headersDecor = new StickyRecyclerHeadersDecoration(adapterHead);
        listView.addItemDecoration(headersDecor);

        return view;
    }

    /**
     * 获取默认搜索条件
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts the two-step condition chain; the argument is unused because doInBackground reads
        // the communityId field directly.
        new GetConditionTask().execute(communityId);
    }

    private void search() {
        String startTime = startTimeText.getText().toString();
        String endTime = endTimeText.getText().toString();
        String person = personEdit.getText().toString();
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            // A day difference above 6 is rejected with a toast. The check is skipped when either
            // date text is empty, and the search then runs with the empty value.
            if (TimeUtility.getDiffDays(TimeUtility.getDate(startTime), TimeUtility.getDate(endTime)) > 6) {
                Utility.showToast("起止时间不能超过七天");
                return;
            }
        }

        // Argument order must match doInBackground, which reads start, end and person as para[0],
        // para[1] and para[2].
        new SearchTask().execute(startTime, endTime, person);
    }

    /**
     * Description: 搜索
     */
    private class SearchTask extends MyAsyncTask<String, Void, OrdManagerInspeParticListBean> {

        /**
         * Failure kept from the background step so onCancelled can show its message.
         */
        AppException e;

        @Override
        protected void onPreExecute() {
            loadingLayout.setVisibility(View.VISIBLE);
        }

        @Nullable
        @Override
        protected OrdManagerInspeParticListBean doInBackground(String... para) {
            try {
                // communityId and routeId are read from the fragment fields at the time the
                // background work runs, not captured when search() was called.
                return new WorOrderInspectDetailSearchDao(communityId, routeId, para[0], para[1], para[2]).search();
            } catch (AppException e) {
                this.e = e;
                // Cancelling sends the outcome to onCancelled instead of onPostExecute, which is
                // where the stored exception is handled.
                this.cancel(true);
                return null;
            }
        }

        @Override
        protected void onCancelled() {
            loadingLayout.setVisibility(View.GONE);
            // On failure the list is emptied so results from an earlier search are not left on
            // screen.
            placeList = null;
            adapterHead.clear();
            adapterHead.addAll(placeList);
            listView.setAdapter(adapterHead);
            if (e != null) {
                // When the activity is present but offline, the fail layout with a retry is shown.
                // Otherwise the error message is placed in the empty layout.
                if (getActivity() == null || Utility.isConnected(getActivity())) {
                    Utility.showToast(e.getMessage());
                    emptyLayout.setVisibility(View.VISIBLE);
                    ((TextView) emptyLayout.findViewById(R.id.suggession_text)).setText(e.getMessage());
                } else {
                    emptyLayout.setVisibility(View.GONE);
                    failLayout.setVisibility(View.VISIBLE);
                    Utility.showToast(e.getMessage());
                    // Retry calls search() again, so it picks up whatever dates, person and
                    // selections are current at tap time.
                    failLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            search();
                        }
                    });
                }
            }
        }

        @Override
        protected void onPostExecute(@Nullable OrdManagerInspeParticListBean bean) {
            listView = (RecyclerView) view.findViewById(R.id.pinnedListView);
            adapterHead.clear();
            loadingLayout.setVisibility(View.GONE);
            failLayout.setVisibility(View.GONE);
            // New list every time; the adapter was just cleared, so only this reply's places are
            // shown.
            placeList = new ArrayList<>();
            if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
                ArrayList<OrdManagerInspeParticBean> data = bean.getData();
                // Each group's places get a 1-based position within the group, the group's time
                // range and colour as header data, and the group index as header type. E.g. groups
                // of 3 and 2 places give locations 1,2,3,1,2 and header types 0,0,0,1,1.
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).getPlace() != null && data.get(i).getPlace().size() > 0) {
                        for (int j = 0; j < data.get(i).getPlace().size(); j++) {
                            data.get(i).getPlace().get(j).setLocation(j + 1);
                            data.get(i).getPlace().get(j).setTitle(data.get(i).getTime_range());
                            data.get(i).getPlace().get(j).setTitleColor(data.get(i).getColor());
                            data.get(i).getPlace().get(j).setHeaderType(i);
                        }
                        placeList.addAll(data.get(i).getPlace());
                    }
                }
                emptyLayout.setVisibility(View.GONE);
                adapterHead.addAll(placeList);

                listView.setAdapter(adapterHead);
                // The reply had groups but none held places, so the empty layout is shown over the
                // emptied list.
                if (placeList == null || placeList.size() <= 0) {
                    emptyLayout.setVisibility(View.VISIBLE);
                }
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
            }
            // Header views are cached by the decoration, so they are invalidated after every
            // rebuild to match the new grouping.
            headersDecor.invalidateHeaders();
        }
    }

    @Override
    public void onClick(@NonNull View v) {
        switch (v.getId()) {
            case R.id.house_project_layout:
                // The picker opens only after the matching list has loaded.
                if (communityList != null) {
                    showTipDialog(R.id.house_project_layout);
                }
                break;
            case R.id.inspection_route_layout:
                if (routeList != null) {
                    showTipDialog(R.id.inspection_route_layout);
                }
                break;
            case R.id.inspection_start_time_text:
                showSelectTimeDialog((TextView) v);
                break;
            case R.id.inspection_end_time_text:
                showSelectTimeDialog((TextView) v);
                break;
            case R.id.search_btn: {
                // Hides the keyboard left open by the person field before the search starts.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(personEdit.getWindowToken(), 0);
                search();
            }
            break;
            default:
                break;
        }
    }

    /**
     * Description: 显示时间选择对话框
     * Param: [timeText]
     * Return: void
     */
    private void showSelectTimeDialog(final TextView timeText) {
        TimePickerViewProxy timePickerViewProxy = new TimePickerViewProxy(
                getActivity(), ITimePickerView.Type.YEAR_MONTH_DAY);
        timePickerViewProxy
                .setOnTimeSelectListener(new ITimePickerView.OnTimeSelectListener() {
                    @Override
                    public void timeSelect(Date date) {
                        // A picked date is written back into whichever text view opened the
                        // picker, start or end.
                        timeText.setText(TimeUtility.formateDate(date));
                    }

                    @Override
                    public void timeRemove(String time) {
                        // The picker's remove action writes the string it supplies straight into
                        // the field.
                        timeText.setText(time);
                    }
                });
        timePickerViewProxy.show();
    }


    /**
     * Description: 显示下拉列表框
     * Param: [resId]
     * Return: void
     */
    private void showTipDialog(final int resId) {
        // The dialog is shown first and its content replaced below. The field keeps it so the item
        // and cancel handlers can dismiss it.
        dialog = new AlertDialog.Builder(getActivity()).show();
        View contentView = getActivity().getLayoutInflater().inflate(R.layout.pop_menu, null);
        TextView title = (TextView) contentView.findViewById(R.id.textView1);
        ListView listViewItems = (ListView) contentView.findViewById(R.id.listView1);
        ContentChooseAdapter adapter;
        if (resId == R.id.house_project_layout) {
            title.setText("请选择房产项目");
            adapter = new ContentChooseAdapter(getActivity(), communityList, 21);
        } else {
            title.setText("请选择路线计划");
            adapter = new ContentChooseAdapter(getActivity(), routeList, 22);
        }

        listViewItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull AdapterView<?> parent, View view,
                                    int position, long id) {
                if (resId == R.id.house_project_layout) {
                    OrdManagerCommunityBean bean = (OrdManagerCommunityBean) parent.getItemAtPosition(position);
                    houseProjectText.setText(bean.getName());
                    // Changing community clears the route text, id and list, then reruns the
                    // condition task. That run loads the new community's routes, defaults the
                    // first one and starts a search.
                    communityId = bean.getId() + "";

                    routeText.setText("");
                    routeId = "";
                    routeList = null;
                    new GetConditionTask().execute(communityId);
                } else {
                    OrdManagerRoutePlanBean bean = (OrdManagerRoutePlanBean) parent.getItemAtPosition(position);
                    routeText.setText(bean.getName());
                    // Picking a route only stores it; the user must press search to use it.
                    routeId = bean.getId() + "";
                }
                dialog.dismiss();
            }
        });
        if (adapter != null) {
            listViewItems.setAdapter(adapter);
        }
        listViewItems.setHeaderDividersEnabled(false);
        listViewItems.setFooterDividersEnabled(false);

        Button cancelButton = (Button) contentView.findViewById(R.id.cancel_btn);
        cancelButton.setOnClickListener(new View.OnClickListener() { // 取消按钮监听器
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
        // Fixed height of 300dp, converted to pixels, so long lists scroll inside the dialog.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, Utility.dip2px(300));
        dialog.setContentView(contentView, params);
    }

    /**
     * Description: 获取默认搜索条件
     */
    private class GetConditionTask extends MyAsyncTask<String, Void, OrdManagerFormsBean> {

        AppException e;

        @Override
        protected void onPreExecute() {
        }

        @Nullable
        @Override
        protected OrdManagerFormsBean doInBackground(String... para) {
            try {
                // Reads the communityId field, so the request asks for communities when none is
                // chosen and for that community's route plans otherwise.
                return new WorOrderInspectSearchConditionDao(communityId).get();
            } catch (AppException e) {
                this.e = e;
                this.cancel(true);
                return null;
            }
        }

        @Override
        protected void onCancelled() {
            if (e != null) {
                Utility.showToast(e.getMessage());
            }
            // The retry layout appears only when the activity exists and is offline; the retry
            // restarts the chain from the current communityId.
            if (getActivity() != null && !Utility.isConnected(getActivity())) {
                failLayout.setVisibility(View.VISIBLE);
                failLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new GetConditionTask().execute(communityId);
                    }
                });
            }
            // If a community was already chosen, a failed route load leaves no route selected
            // rather than a route from the previous community.
            if (!TextUtils.isEmpty(communityId)) {
                routeList = null;
                routeText.setText("");
                routeId = "";
            }
        }

        @Override
        protected void onPostExecute(@Nullable OrdManagerFormsBean bean) {
            if (bean != null) {
                // First reply of the chain: no community chosen yet, so the first community
                // becomes the default and the task runs again for its routes.
                if (TextUtils.isEmpty(communityId) && bean.getCommunity() != null && bean.getCommunity().size() > 0) {
                    OrdManagerCommunityBean communityBean = bean
                            .getCommunity().get(0);
                    communityList = bean.getCommunity();
                    houseProjectText.setText(communityBean.getName());
                    communityId = communityBean.getId() + "";
                    // Called without arguments, which works because doInBackground ignores its
                    // parameters.
                    new GetConditionTask().execute();
                } else if (!TextUtils.isEmpty(communityId)) {
                    // With no route plans the previous routeId is kept (null at start, empty after
                    // a community change), and the search runs anyway.
                    if (bean.getRoutePlan() != null && bean.getRoutePlan().size() > 0) {
                        routeList = bean.getRoutePlan();
                        OrdManagerRoutePlanBean routePlanBean = routeList.get(0);
                        routeText.setText(routePlanBean.getName());
                        routeId = routePlanBean.getId() + "";
                    }
                    search();
                }
            }

        }
    }

    /**
     * Maps Configuration.ORIENTATION_PORTRAIT to VERTICAL; landscape and any other value map to
     * HORIZONTAL.
     */
    private int getLayoutManagerOrientation(int deviceOrientation) {
        int orientation;
        if (deviceOrientation == Configuration.ORIENTATION_PORTRAIT) {
            orientation = LinearLayoutManager.VERTICAL;
        } else {
            orientation = LinearLayoutManager.HORIZONTAL;
        }
        return orientation;
    }

}
