/*
 * Lets the user filter inspection records by community, route, date range and person, and lists
 * the matches grouped under time headers. When the activity is created, GetConditionTask loads the
 * community and route choices. It selects the first community and runs again for it, and that
 * second pass picks the first route and calls search. search reads the filter views and starts
 * SearchTask, which also uses the communityId and routeId fields and flattens the grouped result
 * into the RecyclerView. Picking a community in showTipDialog clears the route and repeats this
 * load-then-search chain, while picking a route only updates routeId.
 */
package com.quamevel.ui.dailyinspection;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.bean.CommunityBean;
import com.quamevel.bean.InspectionBean;
import com.quamevel.bean.InspectionRouteBean;
import com.quamevel.dao.dailyinspection.InspectDetailSearchDao;
import com.quamevel.dao.dailyinspection.InspectSearchConditionDao;
import com.quamevel.support.error.AppException;
import com.quamevel.support.lib.DividerDecoration;
import com.quamevel.support.lib.MyAsyncTask;
import com.quamevel.support.lib.timewheel.ITimePickerView;
import com.quamevel.support.lib.timewheel.TimePickerViewProxy;
import com.quamevel.support.utils.TimeUtility;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.adapter.ContentChooseAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class InspectionParticularFragment extends Fragment implements View.OnClickListener{

	private RecyclerView listView;
	private List<CommunityBean> communityList;
	/**选择小区*/
	private TextView houseProjectText;
	/**选择巡更路线*/
	private TextView routeText;
	/**开始时间*/
	private TextView startTimeText;
	/**结束时间*/
	private TextView endTimeText;
	/**巡更人*/
	private EditText personEdit;
	private RelativeLayout emptyLayout,loadingLayout;
	private AlertDialog dialog;
	/**
	 * Community and route choices from the last condition load. They stay null until a load
	 * succeeds, which keeps onClick from opening either chooser.
	 */
	private List<InspectionRouteBean> routeList;
	/**
	 * Route filter sent with each search; it is 0 after a community change until a route is picked
	 * or auto-selected.
	 */
	private int routeId;
	/**
	 * -1 means no community is chosen yet. GetConditionTask checks it to decide between
	 * auto-picking the first community and picking a route then searching.
	 */
	private int communityId=-1;
	/**
	 * Rows currently shown: a header bean for each time key, followed by that key's records.
	 */
	private LinkedList<InspectionBean> list;

	@NonNull
	public static Fragment newInstance() {
		return new InspectionParticularFragment();
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.inspection_particu_layout, container, false);
		LinearLayout houseProjectlay=(LinearLayout) layout.findViewById(R.id.house_project_layout);
		emptyLayout=(RelativeLayout) layout.findViewById(R.id.empty_layout);
		loadingLayout=(RelativeLayout) layout.findViewById(R.id.loading_layout);
		LinearLayout routelay=(LinearLayout) layout.findViewById(R.id.inspection_route_layout);
		houseProjectText=(TextView) layout.findViewById(R.id.house_project_text);
		routeText=(TextView) layout.findViewById(R.id.inspection_route_text);
		startTimeText=(TextView) layout.findViewById(R.id.inspection_start_time_text);
		endTimeText=(TextView) layout.findViewById(R.id.inspection_end_time_text);
		personEdit=(EditText) layout.findViewById(R.id.inspection_person_edit);
		Button searchBtn=(Button) layout.findViewById(R.id.search_btn);
		listView = (RecyclerView) layout.findViewById(R.id.pinnedListView);
		listView.setLayoutManager(new LinearLayoutManager(getActivity()));
		listView.addItemDecoration(new DividerDecoration(getActivity()));
		houseProjectlay.setOnClickListener(this);
		routelay.setOnClickListener(this);
		startTimeText.setOnClickListener(this);
		endTimeText.setOnClickListener(this);
		searchBtn.setOnClickListener(this);
		// Both date filters start at today, so the first automatic search is sent with today as
		// both start and end.
		startTimeText.setText(TimeUtility.getCurrentDate());
		endTimeText.setText(TimeUtility.getCurrentDate());
		return layout;
	};
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The argument is not read; the task queries with the communityId field, which is still -1
		// here.
		GetConditionTask conditionTask=new GetConditionTask();
		conditionTask.execute(communityId);
	}

	private class GetConditionTask extends MyAsyncTask<Integer, Void, InspectionBean> {
		AppException e;

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected InspectionBean doInBackground(Integer... params) {
			try {
				// Reads the field rather than params, so the argument-less rerun below still
				// queries the community that was just chosen.
				return new InspectSearchConditionDao(communityId).get();
			} catch (AppException e) {
				// Keeps the failure so onCancelled can show its message.
				this.e = e;
				cancel(true);
			}
			return null;
		}

		@Override
		protected void onCancelled() {
			if(e!=null){
				Utility.showToast(e.getMessage());
			}
		}

		@Override
		protected void onPostExecute(InspectionBean result) {
			if(result!=null){
				communityList = result.getCommunity();
				routeList = result.getRoute();
				// First pass (communityId -1): select the first community and rerun the task to
				// load its routes. If no communities come back, nothing further happens and no
				// search runs.
				if(communityId==-1&&communityList!=null&&!communityList.isEmpty()){
					CommunityBean communityBean=communityList.get(0);
					houseProjectText.setText(communityBean.getCommunity_name());
					communityId=communityBean.getCommunity_id();
					GetConditionTask conditionTask=new GetConditionTask();
					conditionTask.execute();
				}else if(communityId!=-1){
					// With no routes, routeId stays 0 (reset when the community was chosen), and
					// the search still runs.
					if(routeList!=null&&!routeList.isEmpty()){
						InspectionRouteBean routeBean=routeList.get(0);
						routeText.setText(routeBean.getRoute_name());
						routeId=routeBean.getRoute_id();
					}
					search();
				}
			}

		}
	}

	/**
	 * Sends the dates and person exactly as the views show them, so a string written by the
	 * picker's timeRemove goes out unchanged. Community and route are read from fields inside
	 * SearchTask, not passed here.
	 */
	private void search(){
		String start=startTimeText.getText().toString();
		String end=endTimeText.getText().toString();
		String person=personEdit.getText().toString();
		SearchTask searchTask=new SearchTask();
		searchTask.execute(start,end,person);
	}
	
	@Override
	public void onClick(@NonNull View v) {
		switch (v.getId()) {
		case R.id.house_project_layout://房屋小区
			// Choosers only open after GetConditionTask has filled the matching list.
			if(communityList!=null){
				showTipDialog(R.id.house_project_layout);
			}
			break;
		case R.id.inspection_route_layout://巡更路线
			if(routeList!=null){
				showTipDialog(R.id.inspection_route_layout);
			}
			break;
		case R.id.inspection_start_time_text://选择时间
			showSelectTimeDialog((TextView)v);
			break;
		case R.id.inspection_end_time_text://选择时间
			showSelectTimeDialog((TextView)v);
			break;
		case R.id.search_btn:
			search();
			break;
		}
	}

	private class SearchTask extends MyAsyncTask<String, Void, TreeMap<String, ArrayList<InspectionBean>>>{

		AppException e;
		@Override
		protected void onPreExecute() {
			loadingLayout.setVisibility(View.VISIBLE);
		}
		@SuppressWarnings("unchecked")
		@Override
		@Nullable
		protected TreeMap<String, ArrayList<InspectionBean>> doInBackground(String... params) {
			try {
				// params follow the order used in search(): start date, end date, person.
				InspectDetailSearchDao searchDao=new InspectDetailSearchDao(communityId, routeId, params[0], params[1], params[2]);
				return searchDao.search();
			} catch (AppException e) {
				this.e = e;
				cancel(true);
			}
			return null;
		}
		@Override
		protected void onCancelled() {
			loadingLayout.setVisibility(View.GONE);
			if(e!=null){
				Utility.showToast(e.getMessage());
			}
			// A failed search ends with the loading view hidden and the empty view shown.
			emptyLayout.setVisibility(View.VISIBLE);
		}
		@Override
		protected void onPostExecute(@Nullable TreeMap<String, ArrayList<InspectionBean>> result) {
			loadingLayout.setVisibility(View.GONE);
			if(result!=null){
				// Flattens the TreeMap in ascending key order, putting a type-1 header bean before
				// each group. For example, key "A" with 2 records and key "B" with 1 record become
				// header A, 2 records, header B, 1 record: five rows in all.
				list = new LinkedList<InspectionBean>();
				for(Map.Entry<String, ArrayList<InspectionBean>> entry : result.entrySet()){
					InspectionBean bean = new InspectionBean();
					bean.setTime(entry.getKey());
					bean.setType(1);
					list.add(bean);
					list.addAll(entry.getValue());
				}
				// A non-null but empty map leaves the list empty and shows only the empty view. A
				// null result changes nothing beyond hiding the loading view.
				if(list.isEmpty()){
					emptyLayout.setVisibility(View.VISIBLE);
				}else{
					emptyLayout.setVisibility(View.GONE);
					InspectionParticularAdapter adapter=new InspectionParticularAdapter(InspectionParticularFragment.this.getActivity(), list);
					listView.setAdapter(adapter);
				}
			}
		}
	}


	private void showSelectTimeDialog(final TextView v) {
		// Opens a year-month-day picker that writes into the tapped date view. timeSelect formats
		// the chosen date, and timeRemove puts its string in unchanged.
		TimePickerViewProxy proxy=new TimePickerViewProxy(getActivity(), ITimePickerView.Type.YEAR_MONTH_DAY);
		proxy.setOnTimeSelectListener(new ITimePickerView.OnTimeSelectListener() {
			@Override
			public void timeSelect(Date date) {
				v.setText(TimeUtility.formateDate(date));
			}
			@Override
			public void timeRemove(String date) {
				v.setText(date);
			}
		});
		proxy.show();
	}

	private void showTipDialog(final int resId){
		// The dialog is shown first and then given the pop_menu content at 300dp high. It is kept
		// in a field so the item and cancel listeners can dismiss it.
		dialog = new AlertDialog.Builder(getActivity()).show();
		LayoutInflater inflater=getActivity().getLayoutInflater();
		View menu = inflater.inflate(R.layout.pop_menu, null);
		TextView nameText=(TextView) menu.findViewById(R.id.textView1);
		ListView listView=(ListView) menu.findViewById(R.id.listView1);
		ContentChooseAdapter adapter;
		if(resId==R.id.house_project_layout){//显示小区
			nameText.setText(R.string.please_choose_unit);
			// The community list and the route list are given different last arguments (1 and 0)
			// for the same adapter.
			adapter=new ContentChooseAdapter(getActivity(), communityList, 1);
		}else{//显示巡更路线
			nameText.setText(R.string.please_choose_route);
			adapter=new ContentChooseAdapter(getActivity(), routeList, 0);
		}
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(@NonNull AdapterView<?> parent, View view,
					int position, long id) {
				// Choosing a community clears the route and reruns GetConditionTask, which
				// auto-selects the new community's first route and then searches. Choosing a route
				// only sets routeId and waits for the search button.
				if(resId==R.id.house_project_layout){
					CommunityBean communityBean=(CommunityBean) parent.getItemAtPosition(position);
					houseProjectText.setText(communityBean.getCommunity_name());
					communityId=communityBean.getCommunity_id();
					routeId=0;
					routeText.setText("");
					GetConditionTask conditionTask=new GetConditionTask();
					conditionTask.execute(communityId);
				}else{
					InspectionRouteBean routeBean=(InspectionRouteBean) parent.getItemAtPosition(position);
					routeText.setText(routeBean.getRoute_name());
					routeId=routeBean.getRoute_id();
				}
				dialog.dismiss();
			}
		});
		listView.setAdapter(adapter);
		Button cancelBtn=(Button) menu.findViewById(R.id.cancel_btn);
		cancelBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, Utility.dip2px(300));
		
		dialog.setContentView(menu, layoutParams);
		
	}


}
