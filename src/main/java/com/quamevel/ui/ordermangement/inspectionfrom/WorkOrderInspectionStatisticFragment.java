/*
 * Shows inspection work-order statistics for one property project, one route plan and a date
 * range. On creation, GetConditionTask loads the project list and takes its first entry. A second
 * GetConditionTask then loads that project's route plans, takes the first, and calls search().
 * SearchTask sends the shared fields communityId and routeId, together with the two date texts, to
 * WorOrderInspectTotalSearchDao. It then swaps between the loading, empty, failure and result
 * views. Picking another project in showTipDialog clears the route state and runs the
 * route-loading stage again.
 */
package com.quamevel.ui.ordermangement.inspectionfrom;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.bean.OrdManagerCommunityBean;
import com.quamevel.bean.OrdManagerFormsBean;
import com.quamevel.bean.OrdManagerRoutePlanBean;
import com.quamevel.bean.WorOrdInspStatListBean;
import com.quamevel.dao.ordermangement.WorOrderInspectSearchConditionDao;
import com.quamevel.dao.ordermangement.WorOrderInspectTotalSearchDao;
import com.quamevel.support.error.AppException;
import com.quamevel.support.lib.MyAsyncTask;
import com.quamevel.support.lib.timewheel.ITimePickerView;
import com.quamevel.support.lib.timewheel.TimePickerViewProxy;
import com.quamevel.support.utils.TimeUtility;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.adapter.ContentChooseAdapter;

import java.util.Date;
import java.util.List;

/**
 * 工单系统巡检工单统计
 */
public class WorkOrderInspectionStatisticFragment extends Fragment implements View.OnClickListener{
    private TextView houseProjectText;
    private TextView routeText;
    private TextView startTimeText;
    private TextView endTimeText;
    private RecyclerView listView;
    private RelativeLayout emptyLayout;
    private RelativeLayout failLayout;
    private RelativeLayout loadingLayout;
    private TextView houseProjectAndRouteName;
    /**
     * An empty id marks the first loading stage: GetConditionTask.onPostExecute reads the project
     * list only while this is empty, and reads route plans once it is set.
     */
    private String communityId = "";
    /**
     * Stays null until a route plan is loaded or picked. It is reset to "" whenever the project
     * changes or route loading is cancelled, and it is passed to the search as is.
     */
    private String routeId;
    /**
     * Both lists stay null until GetConditionTask fills them, and onClick opens a choice dialog
     * only for a list that is not null.
     */
    private List<OrdManagerCommunityBean> communityList;
    private List<OrdManagerRoutePlanBean> routeList;
    /**
     * Kept as a field so the item-click and cancel listeners created in showTipDialog can dismiss
     * the same dialog.
     */
    private AlertDialog dialog;

    public static Fragment newInstance(){
        return new WorkOrderInspectionStatisticFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts the first stage with the empty communityId. The task's onPostExecute chains the
        // route-plan lookup and the first search, so no search is started here directly.
        GetConditionTask task = new GetConditionTask();
        task.execute(communityId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.order_man_inspection_statistic_layout, container, false);
        LinearLayout houseProjectLayout = view.findViewById(R.id.house_project_layout);
        emptyLayout = view.findViewById(R.id.empty_layout);
        failLayout = view.findViewById(R.id.load_fail_layout);
        loadingLayout = view.findViewById(R.id.loading_layout);
        LinearLayout routeLayout = view.findViewById(R.id.inspection_route_layout);
        houseProjectText = view.findViewById(R.id.house_project_text);
        routeText = view.findViewById(R.id.inspection_route_text);
        startTimeText = view.findViewById(R.id.inspection_start_time_text);
        endTimeText = view.findViewById(R.id.inspection_end_time_text);
        Button searchButton = view.findViewById(R.id.search_btn);
        houseProjectAndRouteName = view.findViewById(R.id.txt_house_project_route);
        listView = view.findViewById(R.id.pinnedListView);
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        houseProjectLayout.setOnClickListener(this);
        routeLayout.setOnClickListener(this);
        startTimeText.setOnClickListener(this);
        endTimeText.setOnClickListener(this);
        // Both ends default to today, which gives a one-day range that passes the limit check in
        // search().
        startTimeText.setText(TimeUtility.getCurrentDate());
        endTimeText.setText(TimeUtility.getCurrentDate());
        searchButton.setOnClickListener(this);
        return view;
    }

    /**
     * Both dates are read back from the TextViews, so whatever text the picker or timeRemove left
     * there is what the server receives.
     */
    private void search(){
        String startTime = startTimeText.getText().toString();
        String endTime = endTimeText.getText().toString();
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)){
            // The check runs only when both texts are non-empty. If either date was cleared, the
            // search is sent with no range limit.
            long days = TimeUtility.getDiffDays(TimeUtility.getDate(startTime), TimeUtility.getDate(endTime));
            // A difference of 7 or more is refused with a toast and no task is started, while a
            // difference of 6 is accepted.
            if (days>6){
                Utility.showToast("起止时间不能超过七天");
                return;
            }
        }
        SearchTask task = new SearchTask();
        task.execute(startTime, endTime);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.house_project_layout:
                // Tapping before GetConditionTask has delivered the project list does nothing.
                if (communityList != null){
                    showTipDialog(R.id.house_project_layout);
                }
                break;
            case R.id.inspection_route_layout:
                if (routeList != null){
                    showTipDialog(R.id.inspection_route_layout);
                }
                break;
            case R.id.inspection_start_time_text:
                // Both date fields share the picker, and the TextView passed in is the one that
                // receives the result.
                showSelectTimeDialog((TextView) view);
                break;
            case R.id.inspection_end_time_text:
                showSelectTimeDialog((TextView) view);
                break;
            case R.id.search_btn:
                search();
                break;
        }
    }

    private void showSelectTimeDialog(final TextView view){
        TimePickerViewProxy timePickerView = new TimePickerViewProxy(getActivity(), ITimePickerView.Type.YEAR_MONTH_DAY);
        timePickerView.setOnTimeSelectListener(new ITimePickerView.OnTimeSelectListener() {
            @Override
            public void timeSelect(Date date) {
                view.setText(TimeUtility.formateDate(date));

            }

            @Override
            public void timeRemove(String text) {
                // Lets the picker put its own text into the field, for example to clear a chosen
                // date.
                view.setText(text);
            }
        });
        timePickerView.show();
    }

    private void showTipDialog(final int resId){
        // The dialog is built empty and shown first. At the end of the method its content is
        // replaced with the inflated pop_menu view, sized to 300 dp high.
        dialog = new AlertDialog.Builder(getActivity()).show();
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.pop_menu, null);
        TextView titleText = view.findViewById(R.id.textView1);
        ListView choiceList = view.findViewById(R.id.listView1);
        ContentChooseAdapter adapter;
        // The same layout serves both choices. resId decides the title, the list handed to the
        // adapter and, in the click handler, which bean type each row is cast to.
        if (resId == R.id.house_project_layout) {
            titleText.setText("请选择房产项目");
            adapter = new ContentChooseAdapter(getActivity(), communityList, 21);

        } else {
            titleText.setText("请选择路线计划");
            adapter = new ContentChooseAdapter(getActivity(), routeList, 22);
        }
        choiceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                if (resId == R.id.house_project_layout) {
                    OrdManagerCommunityBean community = (OrdManagerCommunityBean) parent.getItemAtPosition(position);
                    houseProjectText.setText(community.getName());
                    // Stored as a string because both DAOs take string ids.
                    communityId = community.getId() + "";
                    //清空之前的选择事件
                    routeText.setText("");
                    // The old route belongs to the previous project, so the route text, the id and
                    // the list are cleared before the new project's plans are fetched. routeList
                    // is set to null so the route dialog stays closed meanwhile.
                    routeId = "";
                    routeList = null;
                    //查找路线计划
                    GetConditionTask task = new GetConditionTask();
                    task.execute(communityId);
                } else {
                    OrdManagerRoutePlanBean routePlan = (OrdManagerRoutePlanBean) parent.getItemAtPosition(position);
                    routeText.setText(routePlan.getName());
                    routeId = routePlan.getId() + "";
                }
                dialog.dismiss();

            }

        });
        if (adapter != null) {
            choiceList.setAdapter(adapter);
        }
        Button cancelButton = view.findViewById(R.id.cancel_btn);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Utility.dip2px(300));
        dialog.setContentView(view, params);
    }

    /**
     * Covers both stages of condition loading, and the stage is chosen by whether communityId is
     * empty when the result arrives.
     */
    private class GetConditionTask extends MyAsyncTask<String, Void, OrdManagerFormsBean>{
        AppException e;
        @Nullable
        @Override
        protected OrdManagerFormsBean doInBackground(String... strings) {
            try {
                // Reads the communityId field rather than the task argument, so a task started
                // with no argument still queries the current project.
                return new WorOrderInspectSearchConditionDao(communityId).get();
            } catch (AppException e) {
                this.e = e;
                // Cancelling sends the failure to onCancelled instead of onPostExecute, where the
                // error message is shown.
                cancel(true);
                return null;
            }
        }

        @Override
        protected void onPostExecute(@Nullable OrdManagerFormsBean bean) {
            if (bean != null){
                // First stage: runs only when the server returned a non-empty project list. The
                // first project is chosen, and a second task is started to fetch its route plans.
                if (TextUtils.isEmpty(communityId) && bean.getCommunity() != null && !bean.getCommunity().isEmpty()){
                    //房产项目
                    communityList = bean.getCommunity();
                    OrdManagerCommunityBean community = communityList.get(0);
                    houseProjectText.setText(community.getName());
                    communityId = community.getId()+"";
                    GetConditionTask task = new GetConditionTask();
                    task.execute();
                }else if (!TextUtils.isEmpty(communityId)){
                    //路线计划
                    routeList = bean.getRoutePlan();
                    if (routeList != null && !routeList.isEmpty()){
                        OrdManagerRoutePlanBean routePlan = routeList.get(0);
                        routeText.setText(routePlan.getName());
                        routeId = routePlan.getId()+"";
                    }
                    search();
                }
            }
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onCancelled() {
            // Only a caught AppException is shown as a toast.
            if (e != null) {
                Utility.showToast(e.getMessage());
            }
            // The failure layout with a tap-to-retry is shown only when the device is offline.
            // Retrying repeats the stage that matches the current communityId.
            if (getActivity() != null && !Utility.isConnected(getActivity())) {
                failLayout.setVisibility(View.VISIBLE);
                failLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GetConditionTask task = new GetConditionTask();
                        task.execute(communityId);
                    }
                });
            }
            // If the failure came during route loading, any route left from an earlier project is
            // cleared, so the next search is not sent with a mismatched route.
            if (!TextUtils.isEmpty(communityId)){
                routeList = null;
                routeText.setText("");
                routeId = "";
            }
        }
    }

    /**
     * Runs one statistics query with communityId and routeId from the fields, and the start and
     * end dates from its two arguments, in that order.
     */
    private class SearchTask extends MyAsyncTask<String, Void, WorOrdInspStatListBean>{
        AppException e;
        @Override
        protected void onPreExecute() {
            // The header is cleared here and filled again only when rows come back, so it never
            // shows a project name for stale results.
            loadingLayout.setVisibility(View.VISIBLE);
            houseProjectAndRouteName.setText("");
        }

        @Override
        protected WorOrdInspStatListBean doInBackground(String... strings) {
            try {
               return new WorOrderInspectTotalSearchDao(communityId, routeId, strings[0], strings[1]).search();
            }catch (AppException e){
                this.e = e;
                cancel(true);
                return null;
            }
        }

        @Override
        protected void onCancelled() {
            loadingLayout.setVisibility(View.GONE);
            // Offline: the empty view is hidden and the failure layout retries by calling search()
            // again. Otherwise the exception message is shown inside the empty layout.
            if (getActivity() != null && !Utility.isConnected(getActivity())) {
                emptyLayout.setVisibility(View.GONE);
                failLayout.setVisibility(View.VISIBLE);
                failLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        search();
                    }
                });
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
                TextView textView = emptyLayout.findViewById(R.id.suggession_text);
                textView.setText(e.getMessage());
            }
            Utility.showToast(e.getMessage());
        }

        @Override
        protected void onPostExecute(WorOrdInspStatListBean bean) {
            loadingLayout.setVisibility(View.GONE);
            // A null bean, null data or zero rows all count as empty. The result list keeps
            // whatever adapter it had before.
            if (bean == null || bean.getData() == null || bean.getData().size() <= 0){
                emptyLayout.setVisibility(View.VISIBLE);
                failLayout.setVisibility(View.GONE);
                houseProjectAndRouteName.setVisibility(View.GONE);
            }else {
                emptyLayout.setVisibility(View.GONE);
                failLayout.setVisibility(View.GONE);
                // The project and route names are joined with no separator. When no route is
                // chosen, only the project name appears.
                houseProjectAndRouteName.setText(houseProjectText.getText().toString() + routeText.getText().toString());
                houseProjectAndRouteName.setVisibility(View.VISIBLE);
                // The adapter needs a Context, so when the fragment has been detached the rows are
                // dropped and the views still update.
                if (getActivity() != null) {
                    WorOrdInspectionStatisticAdapter adapter = new WorOrdInspectionStatisticAdapter(getActivity(), bean.getData());
                    listView.setAdapter(adapter);
                }
            }
        }
    }
}
