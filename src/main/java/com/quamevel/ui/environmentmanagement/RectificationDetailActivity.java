/*
 * Shows one rectification job and lets the user scan a location to submit it. onCreate reads the
 * TaskBean extra, registers on the event bus for a location fix and starts GetDetailTask, which
 * gets the job online or from cached offline data. Its result fills the header fields, and
 * addItemLayout builds one row per check result with picture and voice attachments. The scanner
 * returns community and area ids to onActivityResult. With a connection these are submitted by
 * SubmitDataTask along with the latest GeoBean; without one, the job is queued in a cache and
 * removed from the cached job list.
 */
package com.quamevel.ui.environmentmanagement;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.widget.GridLayout;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.quamevel.R;
import com.quamevel.bean.AttachBean;
import com.quamevel.bean.CheckResultBean;
import com.quamevel.bean.GeoBean;
import com.quamevel.bean.TaskBean;
import com.quamevel.dao.environment.JobDetailDao;
import com.quamevel.dao.environment.SaveJobDao;
import com.quamevel.support.error.AppException;
import com.quamevel.support.lib.MyAsyncTask;
import com.quamevel.support.lib.touchpager.GalleryPagerActivity;
import com.quamevel.support.utils.BusProvider;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.support.utils.LocationManager;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.base.AbstractAppActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.otto.Subscribe;
import com.zbar.lib.CaptureActivity;
import com.zbar.lib.state.JumpStateFactory;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RectificationDetailActivity extends AbstractAppActivity {

	/**
	 * Visible while either background task runs; a null value after unbind tells the tasks that
	 * the views are gone.
	 */
	@Bind(R.id.loading_layout)
	RelativeLayout loadingLayout;

	@Bind(R.id.change_detail_address)
	TextView changeDetailAddress;
	@Bind(R.id.change_detail_content)
	TextView changeDetailContent;
	@Bind(R.id.change_detail_committime)
	TextView changeDetailCommittime;
	@Bind(R.id.change_detail_location)
	TextView changeDetailLocation;

	@Bind(R.id.layout)
	LinearLayout layout;

	/**
	 * Comes from the intent extra, and is also the object queued offline in onActivityResult.
	 */
	private TaskBean taskBean;
	private int jobId;
	/**
	 * Latest fix from the bus, or null until one arrives; SubmitDataTask sends it either way.
	 */
	private GeoBean geoBean = null;

	/**
	 * The TaskBean travels as a Serializable extra; onCreate reads its job id at once, so the
	 * extra must be present.
	 */
	public static Intent newIntent(TaskBean taskBeans) {
		Intent intent = new Intent(GlobalContext.getInstance(), RectificationDetailActivity.class);
		intent.putExtra("taskBean", taskBeans);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rectification_detail_layout);
		ButterKnife.bind(this);

		buildCustomActionBar("整改详情");

		taskBean = (TaskBean) getIntent().getSerializableExtra("taskBean");
		// jobId keys both the online detail request and the offline cache lookup.
		jobId = taskBean.getJob_id();

		BusProvider.getInstance().register(this);
		// Starting location here gives a fix time to arrive before the user scans. updateLocation
		// stops updates after the first fix, and onDestroy stops them in any case.
		LocationManager.startLocation();

		new GetDetailTask().execute(jobId + "");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main_actions, menu);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Otto delivers posted GeoBean events here while this activity is registered. One fix is
	 * enough, so updates stop immediately.
	 */
	@Subscribe
	public void updateLocation(GeoBean geoBean) {
		this.geoBean = geoBean;
		LocationManager.stopLocation();
	}

	/**
	 * Appends one inflated row per check result to layout; null or empty input adds nothing. Rows
	 * are only ever added, so a second call would duplicate them.
	 */
	private void addItemLayout(ArrayList<CheckResultBean> chk_resultBeans) {
		if (chk_resultBeans == null || chk_resultBeans.isEmpty()) {
			return;
		}

		for (int i = 0; i < chk_resultBeans.size(); i++) {
			View convertView = getLayoutInflater().inflate(R.layout.task_record_detail_item_layout, null);
			ViewHolder holder = new ViewHolder();
			holder.nameText = (TextView) convertView.findViewById(R.id.name_text);
			holder.statusText = (TextView) convertView.findViewById(R.id.status_text);
			holder.contentText = (TextView) convertView.findViewById(R.id.content_text);
			holder.attachLayout = (GridLayout) convertView.findViewById(R.id.attach_layout);

			CheckResultBean resultBean = chk_resultBeans.get(i);
			holder.nameText.setText("部位：" + resultBean.getName());

			// An is_ok of 0 shows the pass text; any other value shows the fail text.
			if (resultBean.getIs_ok() == 0) {
				holder.statusText.setText("合格");
			} else {
				holder.statusText.setText("不合格");
			}

			holder.contentText.setText(resultBean.getResults());
			String image_path = resultBean.getPic_path();// 照片
			final AttachBean voice_path = resultBean.getVoice_path();// 语音

			if (!TextUtils.isEmpty(image_path)) {
				ImageView imageView = new ImageView(this);
				imageView.setPadding(5, 5, 5, 5);

				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				// A fixed 48dp square, the same size as the voice button, so both attachment kinds
				// sit alike in the grid.
				imageView.setLayoutParams(new LinearLayout.LayoutParams(Utility.dip2px(48), Utility.dip2px(48)));
				imageView.setVisibility(View.VISIBLE);
				// Each image opens a gallery of its own one-picture list, so it starts at 0.
				imageView.setTag(R.id.tag_first, i);

				// Glide loads asynchronously and shows the placeholder until the picture arrives.
				Glide.with(this).load(image_path).placeholder(R.drawable.load_default_image).into(imageView);

				final ArrayList<AttachBean> pictureList = new ArrayList<AttachBean>();
				AttachBean pictureBean = new AttachBean();
				pictureBean.setUrl(image_path);
				pictureList.add(pictureBean);
				imageView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						startActivity(GalleryPagerActivity.newIntent(0, pictureList));
					}
				});
				holder.attachLayout.addView(imageView);
			}

			// A voice attachment needs both the bean and a non-empty URL; it becomes a play button
			// that streams the clip.
			if (voice_path != null && !TextUtils.isEmpty(voice_path.getUrl())) {
				final ImageView imageView = new ImageView(this);
				imageView.setPadding(5, 5, 5, 5);
				imageView.setImageResource(R.drawable.ic_play_circle_outline_black_48dp);
				imageView.setLayoutParams(new LinearLayout.LayoutParams(Utility.dip2px(48), Utility.dip2px(48)));
				imageView.setVisibility(View.VISIBLE);
				imageView.setTag(i);
				final String url = voice_path.getUrl();

				imageView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The tapped view itself is passed so that netPlay can swap its icon
						// between play and pause.
						netPlay((ImageView) v, url);
					}
				});

				holder.attachLayout.addView(imageView);
			}

			layout.addView(convertView);
		}
	}

	/***
	 * 网络播放音频
	 * 
	 * @param imageView
	 * @param url
	 */
	private void netPlay(final ImageView imageView, final String url) {
		// Each tap builds a new player that streams url. The icon shows pause until completion, an
		// error or a setup failure, and each of these releases the player and restores the play
		// icon.
		final MediaPlayer mediaPlayer = new MediaPlayer();
		try {
			imageView.setImageResource(R.drawable.ic_pause_circle_outline_black_48dp);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.reset();
			mediaPlayer.setDataSource(url);
			// Puts the play icon back and releases the player once playback completes.
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {
					mediaPlayer.stop();
					mediaPlayer.release();
					imageView.setImageResource(R.drawable.ic_play_circle_outline_black_48dp);
				}
			});
			mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					mediaPlayer.release();
					imageView.setImageResource(R.drawable.ic_play_circle_outline_black_48dp);
					Utility.showToast("播放失败");
					// Returning true marks the error as handled, so MediaPlayer does not also call
					// the completion listener, which would release the player again.
					return true;
				}
			});
			// prepareAsync() loads the stream without blocking the calling thread; playback
			// starts once it is ready.
			mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

				@Override
				public void onPrepared(MediaPlayer mp) {
					mediaPlayer.start();
				}
			});
			mediaPlayer.prepareAsync();
		} catch (IOException e) {
			e.printStackTrace();
			mediaPlayer.release();
			imageView.setImageResource(R.drawable.ic_play_circle_outline_black_48dp);
			Utility.showToast("播放失败");
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			this.onBackPressed();
			return true;
		case R.id.scanner:
			// Request code 0. onActivityResult ignores the code and acts on any RESULT_OK that
			// carries community_id and area_id extras.
			startActivityForResult(CaptureActivity.newIntent(JumpStateFactory.EM, JumpStateFactory.THREESTATE), 0);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	private static final int REQ = 0;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than RESULT_OK, such as a cancelled scan, leaves everything unchanged.
		if (resultCode == RESULT_OK) {
			final String communityId = data.getStringExtra("community_id");
			final String areaId = data.getStringExtra("area_id");

			if (Utility.isConnected(GlobalContext.getInstance())) {
				new SubmitDataTask().execute(communityId, areaId);
			} else {
				if (taskBean != null) {
					// Both ids must be numeric strings; Integer.valueOf throws on anything else.
					taskBean.setCommunity_id(Integer.valueOf(communityId));
					taskBean.setArea_id(Integer.valueOf(areaId));
					// 将数据保存到离线数据当中
					String cacheDailyOffline = Utility.getCacheData("daily_task_offline");
					List<TaskBean> daily_task_offline = null;
					if (TextUtils.isEmpty(cacheDailyOffline)) {
						daily_task_offline = new ArrayList<TaskBean>();
						daily_task_offline.add(taskBean);
					} else {
						Type type1 = new TypeToken<ArrayList<TaskBean>>() {
						}.getType();
						daily_task_offline = new Gson().fromJson(cacheDailyOffline, type1);
						// Entries with the same job id are dropped before appending, so a rescan
						// replaces the earlier queued entry instead of adding a second one.
						for (int i = 0; i < daily_task_offline.size(); i++) {
							if (taskBean.getJob_id() == daily_task_offline.get(i).getJob_id()) {
								daily_task_offline.remove(i);
							}
						}

						daily_task_offline.add(taskBean);
					}

					if (daily_task_offline != null) {
						Gson gson = new Gson();
						Utility.showToast("已保存到工作记录中，请在有网络的时候提交");
						Utility.saveCacheData("daily_task_offline", gson.toJson(daily_task_offline));
					}

					// 更新缓存中的数据
					String cacheString = Utility.getCacheData("/v1/environment/offline_data");
					// Removes this job from the cached jobs_list so offline listings no longer
					// offer it. Nothing is rewritten when the cache or its list is empty.
					if (!TextUtils.isEmpty(cacheString)) {
						try {
							JSONObject jsonObject = new JSONObject(cacheString);
							JSONObject data_object = jsonObject.optJSONObject("data");
							String jobs_listString = data_object.optString("jobs_list");
							Gson gson = new Gson();
							Type type = new TypeToken<ArrayList<TaskBean>>() {
							}.getType();
							ArrayList<TaskBean> jobs_list = gson.fromJson(jobs_listString, type);
							if (jobs_list != null && !jobs_list.isEmpty()) {
								for (int i = 0; i < jobs_list.size(); i++) {
									TaskBean jobBean = jobs_list.get(i);
									if (taskBean.getJob_id() == jobBean.getJob_id()) {
										jobs_list.remove(jobBean);
									}
								}
								// jobs_list is stored back as a JSON-encoded string value;
								// optString returns the same text whether the value is a string or
								// an array.
								data_object.put("jobs_list", gson.toJson(jobs_list));
								// The rewritten cache holds only the data object; other top-level
								// keys of the cached JSON are not carried over.
								jsonObject = new JSONObject();
								jsonObject.put("data", data_object);
								Utility.saveCacheData("/v1/environment/offline_data", jsonObject.toString());
							}
						} catch (JSONException e) {
							Utility.showToast("更新缓存数据失败");
						}
					}

				}
			}

		}
	}

	/**
	 * A per-row holder filled once in addItemLayout; rows are never recycled.
	 */
	private class ViewHolder {
		private TextView nameText;
		private TextView statusText;
		private TextView contentText;
		private GridLayout attachLayout;
	}

	private class GetDetailTask extends MyAsyncTask<String, Void, TaskBean> {
		Exception e;

		@Override
		protected void onPreExecute() {
			loadingLayout.setVisibility(View.VISIBLE);
		}

		@Override
		protected TaskBean doInBackground(String... params) {
			try {
				// Offline, the job is matched by jobId in the jobs_info array of the cached data.
				// The result is null when the cache, the array or a matching entry is missing, and
				// the header then stays empty.
				if (Utility.isConnected(RectificationDetailActivity.this)) {
					return new JobDetailDao(params[0]).get();
				} else {
					String cacheString = Utility.getCacheData("/v1/environment/offline_data");
					if (!TextUtils.isEmpty(cacheString)) {
						JSONObject jsonObject = new JSONObject(cacheString);
						JSONObject data_object = jsonObject.optJSONObject("data");
						String jobs_listString = data_object.optString("jobs_info");
						Gson gson = new Gson();
						Type type = new TypeToken<ArrayList<TaskBean>>() {
						}.getType();
						ArrayList<TaskBean> jobs_list = gson.fromJson(jobs_listString, type);
						if (jobs_list != null && !jobs_list.isEmpty()) {
							for (int i = 0; i < jobs_list.size(); i++) {
								TaskBean jobBean = jobs_list.get(i);
								if (jobId == jobBean.getJob_id()) {
									return jobBean;
								}
							}
						}
					}
				}

			} catch (Exception e) {
				// Any failure, including a cache parse error, is kept so onCancelled can show its
				// message after cancel(true).
				this.e = e;
				cancel(true);
			}
			return null;
		}

		@Override
		protected void onCancelled() {
			if (loadingLayout != null) {
				loadingLayout.setVisibility(View.GONE);
			}
			if (e != null) {
				Utility.showToast(e.getMessage());
			}
		}

		@Override
		protected void onPostExecute(TaskBean result) {
			// The views are null if the activity was destroyed and unbound first, so nothing is
			// updated.
			if (loadingLayout == null) {
				return;
			}
			loadingLayout.setVisibility(View.GONE);
			if (result != null) {
				changeDetailAddress.setText(result.getName());
				changeDetailContent.setText(result.getContent());
				changeDetailCommittime.setText(result.getAct_checktime());
				changeDetailLocation.setText(result.getLocal());

				ArrayList<CheckResultBean> chk_resultBeans = result.getChk_result();
				addItemLayout(chk_resultBeans);
			}
		}
	}

	/**
	 * Sends jobId, the scanned community and area ids (params[0], params[1]) and the current
	 * geoBean, which may still be null.
	 */
	private class SubmitDataTask extends MyAsyncTask<String, Void, String> {
		AppException e;

		@Override
		protected void onPreExecute() {
			loadingLayout.setVisibility(View.VISIBLE);
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				final String resultString = new SaveJobDao(jobId, params[0], params[1], geoBean).save();
				return resultString;
			} catch (AppException e) {
				// Only AppException is caught; it is kept for onCancelled to show.
				this.e = e;
				cancel(true);
			}
			return null;
		}

		@Override
		protected void onCancelled() {
			if (loadingLayout != null) {
				loadingLayout.setVisibility(View.GONE);
			}
			if (e != null) {
				Utility.showToast(e.getMessage());
			}
		}

		@Override
		protected void onPostExecute(String result) {
			if (loadingLayout != null) {
				loadingLayout.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(result)) {
				Utility.showToast(result);
			}
			// The activity finishes with RESULT_OK whether or not the server returned a message.
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		// Unbinding nulls the view fields, and the tasks' null checks rely on this if they finish
		// later.
		ButterKnife.unbind(this);
		BusProvider.getInstance().unregister(this);
		LocationManager.stopLocation();
		super.onDestroy();
	}

}
