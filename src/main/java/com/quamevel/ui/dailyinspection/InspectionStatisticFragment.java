/*
 * Shows daily inspection records for a chosen community and route over a date range of at most
 * seven days. GetConditionTask loads the community and route choices. On the first load it picks
 * the first community, fetches again for that community's routes, picks the first route and starts
 * a search. SearchTask runs the query off the UI thread with the shared communityId and routeId
 * fields plus the two date texts. It then flattens the result into route header rows and record
 * rows for InspectionStatisticAdapter, and picking a community from the dialog resets the route
 * and repeats the condition fetch, which ends in a fresh search.
 */
package com.quamevel.ui.dailyinspection;

import android.app.AlertDialog;
import android.os.Bundle;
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
import com.quamevel.bean.CommunityBean;
import com.quamevel.bean.InspectionBean;
import com.quamevel.bean.InspectionListBean;
import com.quamevel.bean.InspectionRecordBean;
import com.quamevel.bean.InspectionRouteBean;
import com.quamevel.dao.dailyinspection.InspectSearchConditionDao;
import com.quamevel.dao.dailyinspection.InspectionTotalSearchDao;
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
import java.util.HashMap;
import java.util.List;

public class InspectionStatisticFragment extends Fragment  implements
		View.OnClickListener {
	
	private RelativeLayout emptyLayout;
	private RelativeLayout loadingLayout;
	
	private TextView houseProjectText;
	private TextView routeText;
	private TextView startTimeText;
	private TextView endTimeText;
	
	private RecyclerView listView;

	InspectionListBean bean = new InspectionListBean();
	
	/**
	 * -1 means no community is chosen yet; GetConditionTask.onPostExecute uses that value to
	 * decide between picking a default community and picking a default route.
	 */
	private int communityId = -1;
	/**
	 * Stays 0 until a route is picked, is reset to 0 whenever the community changes, and is sent
	 * to the search as it stands.
	 */
	private int routeId;
	
	/**
	 * Holds the chooser that is currently open so its item and cancel handlers can dismiss it;
	 * each showTipDialog call replaces it.
	 */
	private AlertDialog dialog;
	
	/**
	 * Null until GetConditionTask succeeds; onClick opens the community chooser only once it is
	 * set, and the same holds for routeList and the route chooser.
	 */
	private List<CommunityBean> communityList;
	
	private List<InspectionRouteBean> routeList;

	/**
	 * 创建一个新的实例 InspectionStatisticFragment.
	 */
	public static Fragment newInstance() {
		return new InspectionStatisticFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.inspection_statistic_layout, container, false);
		
		LinearLayout houseProject = (LinearLayout)view.findViewById(R.id.house_project_layout);
		
		emptyLayout = (RelativeLayout)view.findViewById(R.id.empty_layout);
		loadingLayout = (RelativeLayout)view.findViewById(R.id.loading_layout);
		
		LinearLayout inspectionRoute = (LinearLayout)view.findViewById(R.id.inspection_route_layout);
		houseProjectText = (TextView)view.findViewById(R.id.house_project_text);
		routeText = (TextView)view.findViewById(R.id.inspection_route_text);
		startTimeText = (TextView)view.findViewById(R.id.inspection_start_time_text);
		endTimeText = (TextView)view.findViewById(R.id.inspection_end_time_text);
		
		Button searchBtn = (Button)view.findViewById(R.id.search_btn);
		
		
		listView = (RecyclerView)view.findViewById(R.id.pinnedListView);
		listView.setLayoutManager(new LinearLayoutManager(getActivity()));
		listView.addItemDecoration(new DividerDecoration(getActivity()));
		
		houseProject.setOnClickListener(this);
		inspectionRoute.setOnClickListener(this);
		startTimeText.setOnClickListener(this);
		endTimeText.setOnClickListener(this);
		
		// Both dates start as today, so the first automatic search covers a single day.
		startTimeText.setText(TimeUtility.getCurrentDate());
		endTimeText.setText(TimeUtility.getCurrentDate());
		
		searchBtn.setOnClickListener(this);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// GetConditionTask ignores this argument and reads communityId directly; starting while it
		// is -1 begins the default-selection chain.
		new GetConditionTask().execute(communityId);
		
	}
	
	/**
	 * The dates are read back from the two text views, so whatever the picker last wrote there,
	 * including the string passed to timeRemove, is what gets searched.
	 */
	private void search(){
		String startTime = startTimeText.getText().toString();
		String endTime = endTimeText.getText().toString();
		// The range check runs only when both dates are present: a getDiffDays result above 6 is
		// refused with a toast, so a difference of 7 blocks the search and 6 lets it run. If
		// either text is empty the search still runs with the empty string.
		if(!TextUtils.isEmpty(startTime)&&!TextUtils.isEmpty(endTime)&&(TimeUtility.getDiffDays(TimeUtility.getDate(startTime), TimeUtility.getDate(endTime))>6)){
			Utility.showToast("起止时间不能超过七天");
		} else {
			new SearchTask().execute(startTime,endTime);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.house_project_layout:
			// Choosers are skipped until the condition lists arrive, so taps before the first
			// fetch do nothing.
			if(communityList!=null){
				showTipDialog(R.id.house_project_layout);
			}
			break;
			
		case R.id.inspection_route_layout:
			if(routeList!=null){
				showTipDialog(R.id.inspection_route_layout);
			}
			break;
		
		case R.id.inspection_start_time_text:
			// Both date fields share one picker routine, which writes straight back into the
			// tapped TextView.
			showSelectTimeDialog((TextView)v);
			break;

		case R.id.inspection_end_time_text:
			showSelectTimeDialog((TextView)v);
			break;

		case R.id.search_btn:
			search();
			break;

		default:
			break;
		}
	}
	
	/**
	 * A new year-month-day picker is built on each call. A chosen date is written as formatted by
	 * TimeUtility.formateDate, while timeRemove writes whatever string the picker passes.
	 */
	private void showSelectTimeDialog(final TextView view) {
		TimePickerViewProxy pvTime = new TimePickerViewProxy(getActivity(), ITimePickerView.Type.YEAR_MONTH_DAY);
		pvTime.setOnTimeSelectListener(new ITimePickerView.OnTimeSelectListener() {
					@Override
					public void timeSelect(Date date) {
						view.setText(TimeUtility.formateDate(date));
					}

					@Override
					public void timeRemove(String str) {
						view.setText(str);
					}
				});
		pvTime.show();
	}

	/**
	 * Opens one chooser for either communities or routes, keyed by the layout id that was tapped;
	 * the same id later decides how a picked item is cast and applied.
	 */
	private void showTipDialog(final int resId) {
		// The dialog is shown before its content is built. The custom view is set on it at the end
		// with a fixed height of 300dp, converted by Utility.dip2px.
		dialog = new AlertDialog.Builder(getActivity()).show();
		View view = getActivity().getLayoutInflater().inflate(R.layout.pop_menu, null);
		TextView textView = (TextView) view.findViewById(R.id.textView1);
		ListView listView = (ListView) view.findViewById(R.id.listView1);
		
		ContentChooseAdapter adapter = null;
		
		if(resId==R.id.house_project_layout){
			textView.setText(R.string.please_choose_unit);
			adapter = new ContentChooseAdapter(getActivity(), communityList, 1);
		}
		else {
			textView.setText(R.string.please_choose_route);
			adapter = new ContentChooseAdapter(getActivity(), routeList, 0);
		}
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A new community invalidates the chosen route, so routeId and its label are
				// cleared before the conditions are fetched again; that fetch then picks the
				// community's first route and searches.
				if(resId==R.id.house_project_layout){
					CommunityBean bean = (CommunityBean) parent.getItemAtPosition(position);
					houseProjectText.setText(bean.getCommunity_name());
					communityId = bean.getCommunity_id();
					routeId = 0;
					routeText.setText("");
					new GetConditionTask().execute(communityId);
				}
				else {
					// Picking a route only records it; the search waits for the search button.
					InspectionRouteBean bean = (InspectionRouteBean) parent.getItemAtPosition(position);
					routeText.setText(bean.getRoute_name());
					routeId = bean.getRoute_id();
				}
				
				dialog.dismiss();
			}
		});
		
		if(adapter!=null){
			listView.setAdapter(adapter);
		}
		
		Button cancelBtn = (Button) view.findViewById(R.id.cancel_btn);
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT,Utility.dip2px(300));
		dialog.setContentView(view,params);
	}
	
	/**
	 * Runs one statistic query. Community and route come from the fragment fields when
	 * doInBackground runs, and the dates come from the execute arguments.
	 */
	private class SearchTask extends MyAsyncTask<String, Void, InspectionListBean> {
		AppException e;
		@Override
		protected void onPreExecute() {
			loadingLayout.setVisibility(View.VISIBLE);
		}

		@Override
		protected InspectionListBean doInBackground(String... params) {
			InspectionTotalSearchDao dao;
			try {
				dao = new InspectionTotalSearchDao(communityId, routeId, params[0], params[1]);
				return dao.search();
			} catch (AppException e) {
				// The exception is kept so onCancelled can show its message after the task is
				// cancelled.
				this.e = e;
				this.cancel(true);
				return null;
			}

		}
		
		@Override
		protected void onCancelled() {
			loadingLayout.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
			if(e!=null){
				Utility.showToast(e.getMessage());
			}
		}

		@Override
		protected void onPostExecute(InspectionListBean bean) {
			loadingLayout.setVisibility(View.GONE);
			if (bean != null) {
				List<InspectionBean> list = bean.getData();
				if(list!=null){
					// group the inspections by route name
					HashMap<String, List<InspectionBean>> map = new HashMap<String, List<InspectionBean>>();
					for(int i=0;i<list.size();i++){
						InspectionBean inspectionBean = list.get(i);
						if(map.containsKey(inspectionBean.getRoute_name())){
							List<InspectionBean> inspectionBeans = map.get(inspectionBean.getRoute_name());
							inspectionBeans.add(inspectionBean);
							map.put(inspectionBean.getRoute_name(), inspectionBeans);
						} else {
							List<InspectionBean> inspectionBeans = new ArrayList<InspectionBean>();
							inspectionBeans.add(inspectionBean);
							map.put(inspectionBean.getRoute_name(), inspectionBeans);
						}
					}
					
					// one header row per route, followed by its records
					List<InspectionRecordBean> recordlist = new ArrayList<InspectionRecordBean>();
					InspectionRecordBean recordBean ;
					// Route groups come out in HashMap iteration order, not in the order the
					// server returned them.
					for(String routeName : map.keySet()){
						recordBean = new InspectionRecordBean();
						recordBean.setType(1);
						recordBean.setRoute_name(routeName);
						recordlist.add(recordBean);
						List<InspectionBean> inspectionBeans = map.get(routeName);
						for(int i=0;i<inspectionBeans.size();i++){
							List<InspectionRecordBean> l = inspectionBeans.get(i).getRecord();
							recordlist.addAll(l);
						}
					}
					
					// Every route adds a header row, so this list is empty only when the server
					// returned no inspections at all.
					if(recordlist.isEmpty()){
						emptyLayout.setVisibility(View.VISIBLE);
					} else {
						emptyLayout.setVisibility(View.GONE);
						InspectionStatisticAdapter adapter = new InspectionStatisticAdapter(getActivity(), recordlist);
						listView.setAdapter(adapter);
					}
				}
			}
		}
	}

	/**
	 * Loads the community and route choices for the current communityId field; the value passed to
	 * execute is not read.
	 */
	private class GetConditionTask extends MyAsyncTask<Integer, Void, InspectionBean> {
		AppException e;
		@Override
		protected void onPreExecute() {
		}

		@Override
		protected InspectionBean doInBackground(Integer... params) {
			InspectSearchConditionDao dao;
			try {
				dao = new InspectSearchConditionDao(communityId);
				return dao.get();
			} catch (AppException e) {
				this.e = e;
				this.cancel(true);
				return null;
			}

		}

		@Override
		protected void onCancelled() {
			emptyLayout.setVisibility(View.VISIBLE);
			if(e!=null){
				Utility.showToast(e.getMessage());
			}
		}

		@Override
		protected void onPostExecute(InspectionBean bean) {
			if (bean != null) {
				// Both lists are replaced on every fetch, so the route chooser offers the routes
				// of the community loaded last.
				communityList = bean.getCommunity();
				routeList = bean.getRoute();
				// First load only: with no community chosen, the first one is taken and the
				// conditions are fetched again for its routes. If the community list is null or
				// empty, nothing more happens and no search runs.
				if(communityId==-1&&communityList!=null&&!communityList.isEmpty()){
					CommunityBean communityBean = communityList.get(0);
					houseProjectText.setText(communityBean.getCommunity_name());
					communityId = communityBean.getCommunity_id();
					
					// No argument is needed because the task reads the communityId just set.
					new GetConditionTask().execute();
				}
				else if(communityId!=-1) {
					// If the new route list is null or empty, routeId stays 0, as reset when the
					// community was chosen.
					if(routeList!=null&&!routeList.isEmpty()){
						InspectionRouteBean routeBean = routeList.get(0);
						routeText.setText(routeBean.getRoute_name());
						routeId = routeBean.getRoute_id();
					}
					// Each successful fetch for a known community ends in a search, both on the
					// first load and after a community is picked.
					search();
				}
			}
		}
	}

}
