/*
 * Screen for recording a utility meter reading and its consumption, either for a meter picked from
 * lists or for one meter passed in by id. With no meter id, onActivityCreated fetches communities
 * and categories, preselects the first of each, then fetches meter numbers; with an id,
 * MeterDataTask loads that meter's record instead. Each pick in a selection dialog goes through
 * ItemClickListener, which updates the ids and clears dependent fields; picking a number starts
 * GetMeterLastDataTask for the previous reading and meter-change data. The shared fields change,
 * dishu and oldyongliang drive both the live consumption figure and valid(). Saving goes through
 * SaveMeterDataTask when online, or into MeterTempModel when offline.
 */
package com.quamevel.ui.smartmeters;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.bean.MeterBaseDataBean;
import com.quamevel.bean.MeterBean;
import com.quamevel.dao.smartmeters.MeterDataDao;
import com.quamevel.dao.smartmeters.MeterLastDataDao;
import com.quamevel.dao.smartmeters.MeterSaveDataDao;
import com.quamevel.model.MeterModel;
import com.quamevel.model.MeterTempModel;
import com.quamevel.model.service.ServiceResponse;
import com.quamevel.support.error.AppException;
import com.quamevel.support.lib.MyAsyncTask;
import com.quamevel.support.lib.timewheel.ITimePickerView;
import com.quamevel.support.lib.timewheel.TimePickerViewProxy;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.NumberUtil;
import com.quamevel.support.utils.TimeUtility;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.common.TextWatcherAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MeterInputFragment extends Fragment implements View.OnClickListener{

	private TextView unitText, meterTypeText, meterNumberText, currentInputDate, lastInputDateText,
					 lastReadText, lastConsumptionText, lastBaseDataText, chageDateText;
	private EditText currentReadEdit, currentRemarkEdit;
	private Button saveBtn;
	/**
	 * Selection lists fed by the network responses; they stay null until a reply arrives, and
	 * onClick opens no dialog while a list is null or empty.
	 */
	private List<MeterBaseDataBean> community;
	private ArrayList<MeterBaseDataBean> category;
	private List<MeterBaseDataBean> number;
	/**
	 * Sent as query parameters when fetching meter numbers; categoryId is set to -1 when the unit
	 * changes.
	 */
	private int communityId, categoryId;
	/**
	 * Null or empty means the user picks a meter from the lists; a number pick sets it from the
	 * bean id, and the DAOs receive it through String.valueOf.
	 */
	private String meterId;
	/**
	 * Overwritten from the "payType" argument in onActivityCreated, then sent as the "type" query
	 * value and stored as the fee type for offline readings.
	 */
	private String type = FJ;
	private AlertDialog dialog;
	private LinearLayout changeLayout;
	/**
	 * Value 1 marks a replaced meter and switches both the consumption formula and the lower-bound
	 * check to dishu; set from each loaded record and reset to 0 on a new number pick.
	 */
	private int change;
	private String dishu, oldyongliang;
	public static final String FJ = "fj";
	public static final String GT = "gt";
		
	/**
	 * The bundle keys here must match the ones read back in onActivityCreated.
	 */
	public static Fragment newInstance(String type,String meterId){
		Fragment f = new MeterInputFragment();
		Bundle bundle = new Bundle();
		bundle.putString("payType", type);
		bundle.putString("meterId", meterId);
		f.setArguments(bundle);
		
		return f;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.meter_input_layout, container, false);
		LinearLayout unitLayout = (LinearLayout) view.findViewById(R.id.unit_layout);
		LinearLayout meterTypeLayout = (LinearLayout) view.findViewById(R.id.meter_type_layout);
		LinearLayout meterNumberLayout = (LinearLayout) view.findViewById(R.id.meter_number_layout);
		unitText = (TextView) view.findViewById(R.id.unit_text);
		meterTypeText = (TextView) view.findViewById(R.id.meter_type_text);
		meterNumberText = (TextView) view.findViewById(R.id.meter_number_text);
		lastInputDateText = (TextView) view.findViewById(R.id.last_input_text);
		lastReadText = (TextView) view.findViewById(R.id.last_read_text);
		currentInputDate = (TextView) view.findViewById(R.id.current_input_date);
		currentReadEdit = (EditText) view.findViewById(R.id.current_read_edit);
		changeLayout = (LinearLayout) view.findViewById(R.id.change_layout);
		lastConsumptionText = (TextView) view.findViewById(R.id.last_consumption_text);
		lastBaseDataText = (TextView) view.findViewById(R.id.last_base_data_text);
		chageDateText = (TextView) view.findViewById(R.id.chage_date_text);
		currentRemarkEdit = (EditText) view.findViewById(R.id.current_remark_edit);
		final TextView currentDosageText = (TextView) view.findViewById(R.id.current_dosage_text);
		saveBtn = (Button) view.findViewById(R.id.save_btn);
		unitLayout.setOnClickListener(this);
		meterTypeLayout.setOnClickListener(this);
		meterNumberLayout.setOnClickListener(this);
		currentInputDate.setOnClickListener(this);
		
		// Prefills today's date; the user can replace it through the date picker.
		currentInputDate.setText(TimeUtility.formateDate(new Date(System.currentTimeMillis())));
		saveBtn.setOnClickListener(this);
		// Recomputes the consumption label on every edit of the current reading.
		currentReadEdit.addTextChangedListener(new TextWatcherAdapter() {
			
			@Override
			public void afterTextChanged(Editable s) {
				String last = lastReadText.getText().toString(); 
				String current = s.toString();
				// With no previous reading the baseline is zero, so the consumption equals the
				// current reading.
				if(last.equals("")){
					last = "0.00";
				}
				if(!TextUtils.isEmpty(current) && Utility.isNumberic(current)){
					double d;
					// Example: current 15, dishu 5, oldyongliang 8 gives 18; otherwise current
					// 130.75 with last 120.50 gives 10.25.
					if(change == 1){
						// after a meter change: new reading minus the new meter's base value plus the old meter's consumption
						d = Double.valueOf(current)-Double.valueOf(dishu)+Double.valueOf(oldyongliang);
					}else{
						d = Double.valueOf(current) - Double.valueOf(last);
					}
					currentDosageText.setText(Utility.transformDecimal(d)); 
				}else{
					// Empty or non-numeric input blanks the result instead of showing a stale
					// value.
					currentDosageText.setText("");
				}
			}
		});
	
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Arguments are read here, after onCreateView, so saveBtn already exists when its label is
		// changed.
		type = getArguments().getString("payType");
		meterId = getArguments().getString("meterId");
		// A non-null id changes the button label to the save string, and that label later decides
		// whether a successful save closes the activity.
		if(meterId != null){
			saveBtn.setText(R.string.save);
		}
		// An empty id (null or "") loads the selection lists; any other id loads that single
		// meter.
		if(TextUtils.isEmpty(meterId)){
			Map<String,String> args = new HashMap<String, String>();
			args.put("appid", "YOUR_APP_ID");
			args.put("session_id", SettingUtility.getSessionId());
			MeterModel.getInstance()
				.getMeterBaseData(args)
				.subscribe(new ServiceResponse<MeterBean>() {
			
				@Override
				public void onNext(MeterBean bean) {
					// Defaults to the first community and category, so a matching number list can
					// be fetched without user input.
					if(bean != null){
						community = bean.getCommunity();
						category = bean.getType();
						if(community != null && !community.isEmpty()){
							communityId = community.get(0).getId();
							unitText.setText(community.get(0).getName());
						}
						if(category != null && !category.isEmpty()){
							categoryId = category.get(0).getId();
							meterTypeText.setText(category.get(0).getName());
						}
						getMeterNumberTask();
					}
				}
			});
		}else{
			new MeterDataTask().execute();
		}
	}
	
	/**
	 * Replaces the number list when the reply arrives; until then, tapping the number row opens
	 * nothing.
	 */
	public void getMeterNumberTask(){
		Map<String,String> args = new HashMap<String, String>();
		args.put("appid", "YOUR_APP_ID");
		args.put("session_id", SettingUtility.getSessionId());
		args.put("community_id", "" + communityId);
		args.put("category_id", "" + categoryId);
		args.put("type", type);
		MeterModel.getInstance()
			.getOldMeterNumber(args)
			.subscribe(new ServiceResponse<List<MeterBaseDataBean>>() {
			@Override
			public void onNext(List<MeterBaseDataBean> t) {
				number = t;
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.unit_layout:
			// A dialog opens only when there is something to choose.
			if(community != null && !community.isEmpty()){
				showTipDialog(R.string.please_choose_unit);
			}
			break;
		case R.id.meter_type_layout:
			if(category != null && !category.isEmpty()){
				showTipDialog(R.string.please_choose_meter_type);
			}
			break;
		case R.id.meter_number_layout:
			// A meter number is chosen within a unit and type, so both must already be shown.
			String unit = unitText.getText().toString();
			String meterType = meterTypeText.getText().toString();
			if(TextUtils.isEmpty(unit)){
				Utility.showToast(R.string.please_choose_unit);
				return;
			}
			if(TextUtils.isEmpty(meterType)){
				Utility.showToast(R.string.please_choose_meter_type);
				return;
			}
			if(number != null && !number.isEmpty()){
				showTipDialog(R.string.please_choose_meter_number);
			}
			break;
		case R.id.current_input_date:
			showSelectTimeDialog((TextView)v);
			break;
		case R.id.save_btn:
			String current_date = currentInputDate.getText().toString().trim();
			String last_date = lastInputDateText.getText().toString().trim();
			String current_data = currentReadEdit.getText().toString().trim();
			String last_data = lastReadText.getText().toString();
			String current_remark = currentRemarkEdit.getText().toString();
			String com_name = unitText.getText().toString().trim();
			String category_name = meterTypeText.getText().toString().trim();
			String meter_number = meterNumberText.getText().toString().trim();
			// valid() shows a toast for the first failing check and returns false.
			if(valid(current_date, last_date, current_data, com_name, category_name, meter_number, last_data)){
				if(Utility.isConnected(getActivity())){
					// Argument order (date, reading, remark) must match params[0..2] in
					// SaveMeterDataTask.
					new SaveMeterDataTask().execute(current_date, current_data, current_remark);
				}else{
					// offline: keep the reading locally
					MeterBean bean = new MeterBean();
					// The offline record stores names and the meter number rather than meterId,
					// along with the current account.
					bean.setFee_type(type);
					bean.setMeter_category_name(category_name);
					bean.setCommunity_name(com_name);
					bean.setMeter_number(meter_number);
					bean.setCurrent_date(current_date);
					bean.setCurrent_data(current_data);
					bean.setCurrent_remark(current_remark);
					bean.setAccount(SettingUtility.getAccount());
					MeterTempModel.getInstance().saveMeterData(bean);
					Utility.showToast("已暂存了数据");
					currentReadEdit.setText("");
					meterNumberText.setText("");
					// Same rule as the online path: with the save label the activity closes;
					// otherwise the form stays open for the next meter.
					if(isAdded()&&saveBtn.getText().toString().equals(getString(R.string.save))){
						getActivity().finish();
					}
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Writes the picked date into the given view; timeRemove writes whatever text the picker
	 * supplies.
	 */
	private void showSelectTimeDialog(final TextView dateText) {
		TimePickerViewProxy timePickerViewProxy = new TimePickerViewProxy(getActivity(), ITimePickerView.Type.YEAR_MONTH_DAY);
		timePickerViewProxy.setOnTimeSelectListener(new ITimePickerView.OnTimeSelectListener() {

			@Override
			public void timeSelect(Date date) {
				dateText.setText(TimeUtility.formateDate(date));
			}

			@Override
			public void timeRemove(String replace) {
				dateText.setText(replace);
			}
		});
		timePickerViewProxy.show();
	}

	/**
	 * Checks run in order and stop at the first failure. The numeric lower bound applies only when
	 * its reference value is present: last_data when change is 0, and a numeric dishu when change
	 * is 1.
	 */
	private boolean valid(String current_date, String last_date,
			String current_data, String com_name, String category_name,
			String meter_number, String last_data) {
		if(TextUtils.isEmpty(com_name)){
			Utility.showToast(R.string.unit_is_no_empty);
			return false;
		}else if(TextUtils.isEmpty(category_name)){
			Utility.showToast(R.string.meter_is_no_empty);
			return false;
		}else if(TextUtils.isEmpty(meter_number)){
			Utility.showToast(R.string.meter_number_is_no_empty);
			return false;
		}else if(TextUtils.isEmpty(current_date)){
			Utility.showToast(R.string.current_date_is_no_empty);
			return false;
		}else if(TextUtils.isEmpty(current_data)){
			Utility.showToast(R.string.current_data_is_no_empty);
			return false;
		}else if(!Utility.isNumberic(current_data)){
			Utility.showToast(R.string.current_data_form_is_no_right);
			return false;
		}else if(change==0 && !TextUtils.isEmpty(last_data)){
			// Example: current 100 with last 120 gives -20, so the reading is rejected.
			if(Double.valueOf(NumberUtil.subtract(current_data, last_data))<0){
				Utility.showToast(R.string.current_data_not_min_last_data);
				return false;
			}
		}else if(change==1 && !TextUtils.isEmpty(dishu)&&Utility.isNumberic(dishu)){
			// After a meter change the new reading is compared with dishu instead of the previous
			// reading.
			if(Double.valueOf(NumberUtil.subtract(current_data, dishu))<0){
				if(isAdded()){
					Utility.showToast(getString(R.string.current_data_is_big));
				}
				return false;
			}
		}
		return true;
	}

	/**
	 * The dialog is shown first and its content set afterwards; the dialog field keeps it so the
	 * cancel button and item clicks can dismiss it.
	 */
	private void showTipDialog(int title_id) {
		dialog = new AlertDialog.Builder(getActivity()).show();
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View dialogView = inflater.inflate(R.layout.pop_menu, null);
		TextView title = (TextView) dialogView.findViewById(R.id.textView1);
		title.setText(title_id);
		ListView listView = (ListView) dialogView.findViewById(R.id.listView1);
		MeterBaseDataAdapter adapter = null;
		// The title resource chooses which list backs the dialog; any other id leaves the adapter
		// unset.
		if(title_id == R.string.please_choose_unit){
			adapter = new MeterBaseDataAdapter(getActivity(), community);
		}else if(title_id == R.string.please_choose_meter_type){
			adapter = new MeterBaseDataAdapter(getActivity(), category);
		}else if(title_id == R.string.please_choose_meter_number){
			adapter = new MeterBaseDataAdapter(getActivity(), number);
		}
		// The listener receives the same title id so it knows which selection is being made.
		listView.setOnItemClickListener(new ItemClickListener(title_id));
		if(adapter != null){
			listView.setAdapter(adapter);
		}
		Button cancelBtn = (Button) dialogView.findViewById(R.id.cancel_btn);
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// The dialog content is fixed at 300 dp high.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, Utility.dip2px(300));
		dialog.setContentView(dialogView, layoutParams);
	}
	
	/**
	 * Applies a dialog pick. The field id holds the dialog title resource and is separate from the
	 * row id parameter of onItemClick, hence this.id below.
	 */
	private class ItemClickListener implements AdapterView.OnItemClickListener{
		int id;
		public ItemClickListener(int id) {
			this.id = id;
		}
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			MeterBaseDataBean bean = (MeterBaseDataBean) parent
					.getItemAtPosition(position);
			// A new unit clears the category and every meter-specific field.
			if (this.id == R.string.please_choose_unit) {
				communityId = bean.getId();
				unitText.setText(bean.getName());
				categoryId = -1;
				meterTypeText.setText("");
				meterId = "";
				meterNumberText.setText("");
				lastInputDateText.setText("");
				lastReadText.setText("");
				currentReadEdit.setText("");
				currentRemarkEdit.setText("");
				lastConsumptionText.setText("");
				lastBaseDataText.setText("");
				chageDateText.setText("");
				if(!TextUtils.isEmpty(meterTypeText.getText().toString())){
					getMeterNumberTask();
				}
			} else if (this.id == R.string.please_choose_meter_type) {
				// A new type keeps the unit but clears the meter and its readings.
				categoryId = bean.getId();
				meterTypeText.setText(bean.getName());
				meterId = "";
				meterNumberText.setText("");
				lastInputDateText.setText("");
				lastReadText.setText("");
				currentReadEdit.setText("");
				currentRemarkEdit.setText("");
				lastConsumptionText.setText("");
				lastBaseDataText.setText("");
				chageDateText.setText("");
				if(!TextUtils.isEmpty(unitText.getText().toString())){
					getMeterNumberTask();
				}
			} else if (this.id == R.string.please_choose_meter_number) {
				// Picking a number resets change and hides the change section until
				// GetMeterLastDataTask reports otherwise.
				meterId = String.valueOf(bean.getId());
				meterNumberText.setText(bean.getNumber());
				change = 0;
				changeLayout.setVisibility(View.GONE);
				lastInputDateText.setText("");
				lastReadText.setText("");
				currentReadEdit.setText("");
				currentRemarkEdit.setText("");
				lastConsumptionText.setText("");
				lastBaseDataText.setText("");
				chageDateText.setText("");
				new GetMeterLastDataTask().execute();
			}
			if(dialog!=null){
				dialog.dismiss();
			}
		}
	}
	
	/**
	 * Loads the full record of the meter passed in. An AppException is kept and the task
	 * cancelled, so onCancelled shows the message and no result is applied.
	 */
	private class MeterDataTask extends MyAsyncTask<String, Void, MeterBean>{
		AppException e;
		
		@Override
		protected MeterBean doInBackground(String... params) {
			try {
				MeterDataDao dao = new MeterDataDao(String.valueOf(meterId));
				return dao.get();
			} catch (AppException e) {
				this.e = e;
				cancel(true);
				return null;
			}
		}
		@Override
		protected void onCancelled() {
			if(e != null){
				Utility.showToast(e.getMessage());
			}
		}
		@Override
		protected void onPostExecute(MeterBean result) {
			if(result != null){
				unitText.setText(result.getCommunity_name());
				meterTypeText.setText(result.getMeter_category_name());
				meterNumberText.setText(result.getMeter_number());
				lastInputDateText.setText(TimeUtility.formateDate(result.getLast_date()));
				lastReadText.setText(result.getLast_data());
				// dishu and oldyongliang are refreshed only when change is 1; the change section
				// is shown only then.
				change = result.getChange();
				if(change == 1){
					dishu = result.getDishu();
					oldyongliang = result.getOldyongliang();
					changeLayout.setVisibility(View.VISIBLE);
					lastConsumptionText.setText(oldyongliang);
					lastBaseDataText.setText(dishu);
					// The change time string is parsed as a long before being formatted as a date.
					chageDateText.setText(TimeUtility.formateDate(Long.valueOf(result.getChangetime()).longValue()));
				}else{
					changeLayout.setVisibility(View.GONE);
				}
			}
		}
	}
	
	/**
	 * Uploads the reading with params date, reading and remark, and shows the returned text as a
	 * toast.
	 */
	private class SaveMeterDataTask extends MyAsyncTask<String, Void, String>{
		AppException e;
		
		@Override
		protected String doInBackground(String... params) {
			try {
				MeterSaveDataDao dao = new MeterSaveDataDao(String.valueOf(meterId), params[0], params[1], params[2]);
				return dao.save();
			} catch (AppException e) {
				this.e = e;
				cancel(true);
				return null;
			}
		}
		@Override
		protected void onCancelled() {
			if(e != null){
				Utility.showToast(e.getMessage());
			}
		}
		@Override
		protected void onPostExecute(String result) {
			if(result != null){
				Utility.showToast(result);
			}
			// The isAdded check keeps getString and getActivity from running after the fragment is
			// detached.
			if(isAdded()){
				if(saveBtn.getText().toString().equals(getString(R.string.save))){
					getActivity().finish();
				}else{
					// Clears the meter and reading fields but keeps unit and type, ready for the
					// next meter in the same group.
					meterId = "";
					meterNumberText.setText("");
					currentReadEdit.setText("");
					lastInputDateText.setText("");
					lastReadText.setText("");
					lastConsumptionText.setText("");
					lastBaseDataText.setText("");
					chageDateText.setText("");
					currentRemarkEdit.setText("");
				}
			}
		}
		
	}
	
	/**
	 * Fetches the last reading and change data for the picked meter; unlike MeterDataTask it
	 * leaves the unit, type and number fields unchanged.
	 */
	private class GetMeterLastDataTask extends MyAsyncTask<String, Void, MeterBean>{
		AppException e;
		
		@Override
		protected MeterBean doInBackground(String... params) {
			try {
				MeterLastDataDao dao = new MeterLastDataDao(String.valueOf(meterId));
				return dao.get();
			} catch (AppException e) {
				this.e = e;
				cancel(true);
				return null;
			}
		}
		@Override
		protected void onCancelled() {
			if(e != null){
				Utility.showToast(e.getMessage());
			}
		}
		@Override
		protected void onPostExecute(MeterBean result) {
			if(result != null){
				lastInputDateText.setText(TimeUtility.formateDate(result.getLast_date()));
				lastReadText.setText(result.getLast_data());
				// A non-null result sets change again, so the formula and validation follow the
				// newly picked meter.
				change = result.getChange();
				if(change == 1){
					dishu = result.getDishu();
					oldyongliang = result.getOldyongliang();
					changeLayout.setVisibility(View.VISIBLE);
					lastConsumptionText.setText(oldyongliang);
					lastBaseDataText.setText(dishu);
					chageDateText.setText(TimeUtility.formateDate(Long.valueOf(result.getChangetime()).longValue()));
				}else{
					changeLayout.setVisibility(View.GONE);
				}
			}
		}
	}
}
