/*
 * Shows one inspection record in detail, together with the device's live position. onCreate reads
 * record_id from the launching intent. GetRecordDetailTask then fetches the record and fills the
 * header views, and through addLayout adds one inflated row per task with its image thumbnails and
 * recording buttons. The activity registers on the event bus and starts location updates in
 * onCreate, and undoes both in onDestroy. Each GeoBean posted to updateLocation refreshes the
 * coordinate text, and newIntent builds the launching intent with the extra this activity reads.
 */
package com.quamevel.ui.dailyinspection;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quamevel.R;
import com.quamevel.bean.AttachBean;
import com.quamevel.bean.GeoBean;
import com.quamevel.bean.InspectionBean;
import com.quamevel.bean.InspectionTaskBean;
import com.quamevel.dao.dailyinspection.InspectRecordDetailDao;
import com.quamevel.support.error.AppException;
import com.quamevel.support.lib.FlowLayout;
import com.quamevel.support.lib.MyAsyncTask;
import com.quamevel.support.lib.touchpager.GalleryPagerActivity;
import com.quamevel.support.utils.BusProvider;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.support.utils.LocationManager;
import com.quamevel.support.utils.TimeUtility;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.base.AbstractAppActivity;
import com.quamevel.ui.common.PlaybackFragment;
import com.quamevel.ui.common.ProgressFragment;
import com.squareup.otto.Subscribe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/** 巡检记录详情 */
public class InspectionRecordDetailActivity extends AbstractAppActivity {

	private TextView wayText;
	private TextView personText;
	private TextView currentCoorText;
	private TextView timeText;
	private TextView addressText;
	private TextView longitudeText;
	private ScrollView scrollView;
	private LinearLayout taskLayout;
	private RelativeLayout loadingLayout;
	/**
	 * Id taken from the intent, or -1 when the extra is absent; it is passed to the detail DAO as
	 * is.
	 */
	private int record_id;
	/**
	 * Makes only the first location fix show a toast.
	 */
	private boolean isFirst=true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.security_record_detail_layout);
		buildCustomActionBar(R.string.inspection_record_detail);
		// Views and record_id must be set before the task starts, because the task's callbacks
		// write to the views and its query uses the id.
		findViewId();
		getPevData();
		GetRecordDetailTask task=new GetRecordDetailTask();
		task.execute(record_id);
		BusProvider.getInstance().register(this);
		LocationManager.startLocation();
	}

	@Override
	protected void onDestroy() {
		BusProvider.getInstance().unregister(this);
		LocationManager.stopLocation();
		super.onDestroy();
	}

	@Subscribe
	public void updateLocation(GeoBean geoBean){
		if(isFirst){
			Utility.showToast("定位成功");
			isFirst=false;
		}
		// Refreshed on every bus update, longitude first, then latitude.
		currentCoorText.setText("经度："+geoBean.getLon()+",纬度："+geoBean.getLat());
	}
	
	/**
	 * The "record_id" key must match the one read in getPevData.
	 */
	public static Intent newIntent(int record_id){
		Intent intent=new Intent(GlobalContext.getInstance(), InspectionRecordDetailActivity.class);
		intent.putExtra("record_id", record_id);
		return intent;
	}
	
	/**
	 * Appends one record_task_item_layout row to taskLayout for each task, in list order; a null
	 * or empty list adds nothing. Status 0 is shown as no anomaly, and any other value as an
	 * anomaly.
	 */
	private void addLayout(List<InspectionTaskBean> list){
		LayoutInflater inflater=getLayoutInflater();
		if(list!= null && !list.isEmpty()){
			for (int i = 0; i < list.size(); i++) {
				View layout = inflater.inflate(R.layout.record_task_item_layout, null);
				TextView taskNameText=(TextView) layout.findViewById(R.id.task_name_text);
				TextView taskStatusText=(TextView) layout.findViewById(R.id.task_status_text);
				TextView taskContentText=(TextView) layout.findViewById(R.id.task_content_text);
				FlowLayout attachLayout=(FlowLayout) layout.findViewById(R.id.attach_flowLayout);
				InspectionTaskBean taskBean=list.get(i);
				taskNameText.setText(taskBean.getTask_name());
				if(taskBean.getStatus() == 0)
					taskStatusText.setText("无异常");
				else
					taskStatusText.setText("有异常");
				taskContentText.setText(taskBean.getRemark());
				final ArrayList<AttachBean> imageList=taskBean.getImgs();
				final ArrayList<AttachBean> audios=taskBean.getAudios();
				// Each image becomes a 70dp square loaded by Glide with a placeholder image.
				// Tapping it opens the gallery on the whole image list, starting at that image's
				// position.
				if(imageList != null && !imageList.isEmpty()){
					for (AttachBean bean : imageList) {
						ImageView imageOneView=new ImageView(this);
						imageOneView.setScaleType(ImageView.ScaleType.FIT_XY);
						imageOneView.setPadding(10, 10, 10, 10);
						LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(Utility.dip2px(70), Utility.dip2px(70), 17);
						imageOneView.setLayoutParams(layoutParams);
						Glide.with(this).load(bean.getUrl()).placeholder(R.drawable.load_default_image).into(imageOneView);
						// Final copy so the click listener can look up this image's index in
						// imageList.
						final AttachBean imageBean=bean;
						imageOneView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								startActivity(GalleryPagerActivity.newIntent(imageList.indexOf(imageBean), imageList));
							}
						});
						attachLayout.addView(imageOneView);
					}
				}
				if(audios != null && !audios.isEmpty()){
					// Each recording becomes a 70dp labelled play button that opens a playback
					// dialog for its file name and URL.
					for (final AttachBean bean : audios) {
						TextView audioView=new TextView(this);
						audioView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_play_circle_outline_black_48dp, 0, 0);
						LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(Utility.dip2px(70), Utility.dip2px(70),17);
						audioView.setLayoutParams(layoutParams);
						audioView.setPadding(5, 5, 5, 5);
						// The label uses the recording's 1-based position in the task's audios.
						audioView.setText("录音"+(audios.indexOf(bean)+1));
						audioView.setGravity(Gravity.CENTER);
						audioView.setTextColor(Color.GRAY);
						audioView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								PlaybackFragment.newInstance(0, bean.getFile_name(), bean.getUrl()).show(
										getSupportFragmentManager().beginTransaction(), "dialog_playback");
							}
						});
						attachLayout.addView(audioView);
					}
				}
				taskLayout.addView(layout);
			}
		}
	}

	private void getPevData() {
		Intent intent = getIntent();
		record_id = intent.getIntExtra("record_id", -1);
	}
	
	private void findViewId(){
		wayText = (TextView) findViewById(R.id.security_record_detail_way);
		personText = (TextView) findViewById(R.id.security_record_detail_person_text);
		currentCoorText=(TextView) findViewById(R.id.current_coor_text);
		timeText = (TextView) findViewById(R.id.security_record_detail_time);
		addressText = (TextView) findViewById(R.id.security_record_detail_address);
		longitudeText = (TextView) findViewById(R.id.security_record_detail_longitude);
		scrollView = (ScrollView) findViewById(R.id.security_record_detail_scroller);
		taskLayout = (LinearLayout) findViewById(R.id.security_record_detail_task_layout);
	}

	private class GetRecordDetailTask extends MyAsyncTask<Integer, Void, InspectionBean>{
		AppException e;
		ProgressFragment progressFragment;
		@Override
		protected void onPreExecute() {
			// The progress dialog is dismissed in both onCancelled and onPostExecute, so it closes
			// on failure as well as on success.
			progressFragment=ProgressFragment.newInstance();
			progressFragment.show(getSupportFragmentManager(), "");
		}
		@Override
		protected InspectionBean doInBackground(@NonNull Integer... params) {
			try {
				return new InspectRecordDetailDao(params[0]).get();
			} catch (AppException e) {
				this.e = e;
				cancel(true);
			}
			return null;
		}
		@Override
		protected void onCancelled() {
			if(progressFragment!=null){
				progressFragment.dismiss();
			}
			if(e!=null){
				Utility.showToast(e.getMessage());
			}
		}
		@Override
		protected void onPostExecute(InspectionBean result) {
			if(progressFragment!=null){
				progressFragment.dismiss();
			}
			if(result!=null){
				wayText.setText(result.getRoute_name());
				personText.setText(result.getUser_name());
				SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				// inspect_time is in seconds. Multiplying by 1000L turns it into milliseconds in
				// long arithmetic: for example, 1,500,000,000 s becomes 1,500,000,000,000 ms,
				// which is past the int range.
				timeText.setText(TimeUtility.customFormatDate(result.getInspect_time() * 1000L, format));
				addressText.setText(result.getSite_name());
				// longitudeText receives the record's desc field.
				longitudeText.setText(result.getDesc());
				List<InspectionTaskBean> list=result.getTask_list();
				addLayout(list);
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(@NonNull MenuItem item) {
		switch (item.getItemId()) {
		// The action bar home button behaves like back. Other items go to the superclass, and its
		// result is returned.
		case android.R.id.home:
			this.onBackPressed();
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}
}
