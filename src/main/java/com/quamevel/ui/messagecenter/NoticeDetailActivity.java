/*
 * Shows one notice. onCreate reads the row id from the launching intent, and getNoticeDetail
 * requests the notice through MessageModel, switching the loading and failure panels around the
 * request. On success the title, publisher, time and HTML body are filled in, the unread count is
 * saved, a bus event is posted, and addLinearLayout adds one row per attachment. Tapping an
 * attachment row opens the local copy from the document storage folder when its length matches the
 * reported size; otherwise it starts DownloadCenterActivity. Requests are collected in one
 * CompositeSubscription that onDestroy clears.
 */
package com.quamevel.ui.messagecenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.bean.AttachBean;
import com.quamevel.bean.NoticeBean;
import com.quamevel.dao.messagecenter.NoticeViewDao;
import com.quamevel.model.service.ServiceResponse;
import com.quamevel.support.error.AppException;
import com.quamevel.support.file.FileManager;
import com.quamevel.support.lib.MyAsyncTask;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.BusProvider;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.support.utils.TimeUtility;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.base.AbstractAppActivity;
import com.quamevel.ui.common.DownloadCenterActivity;

import java.io.File;
import java.io.IOException;
import java.util.List;

import rx.Subscription;
import rx.functions.Action0;
import rx.subscriptions.CompositeSubscription;

public class NoticeDetailActivity extends AbstractAppActivity {

	private RelativeLayout loadingLayout;
	private RelativeLayout failLayout;
	private TextView titleText;
	private TextView personText;
	private TextView timeText;
	private LinearLayout attachLayout;
	private WebView webView;
	private CompositeSubscription compositeSubscription = new CompositeSubscription();

	/**
	 * Builds the intent on the application context from GlobalContext, and the row id travels as
	 * an int extra under "row_id", which onCreate reads back.
	 */
	public static Intent newIntent(int rowId) {
		Intent intent = new Intent(GlobalContext.getInstance(), NoticeDetailActivity.class);
		intent.putExtra("row_id", rowId);
		return intent;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.notice_detail_layout);
		this.buildCustomActionBar(R.string.announcement_detail);
		this.loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);
		this.failLayout = (RelativeLayout) findViewById(R.id.load_fail_layout);
		this.titleText = (TextView) findViewById(R.id.oa_notice_detail_titleTxt);
		this.timeText = (TextView) findViewById(R.id.oa_notice_detail_contentPostTxt);
		this.personText = (TextView) findViewById(R.id.oa_notice_detail_personTxt);
		this.attachLayout = (LinearLayout) findViewById(R.id.accessoryLLayout);
		this.webView = (WebView) findViewById(R.id.webView);

		// A missing extra gives -1, which is still sent to the server, as the string "-1". The
		// same final value is reused by the retry listener below.
		final int rowId = this.getIntent().getIntExtra("row_id", -1);
		// Tapping the failure panel repeats the same request, and getNoticeDetail hides the panel
		// again before it loads.
		this.failLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NoticeDetailActivity.this.getNoticeDetail(String.valueOf(rowId));
			}
		});
		getNoticeDetail(String.valueOf(rowId));
	}

	public void getNoticeDetail(String rowId){
		// Shows the spinner and hides the failure panel before each attempt, so a retry starts
		// from the loading state. Each call adds one more subscription to compositeSubscription.
		loadingLayout.setVisibility(View.VISIBLE);
		failLayout.setVisibility(View.GONE);
		// doAfterTerminate hides the spinner once the stream completes or errors, in addition to
		// the direct hides in onNext and onServiceError.
		Subscription subscription = MessageModel.getInstance().getNoticeDetail(rowId)
				.doAfterTerminate(new Action0() {
					@Override
					public void call() {
						NoticeDetailActivity.this.loadingLayout.setVisibility(View.GONE);
					}
				})
				.subscribe(new ServiceResponse<NoticeBean>()   {
					@Override
					public void onNext(NoticeBean noticeBean) {
						NoticeDetailActivity.this.loadingLayout.setVisibility(View.GONE);
						// A null bean leaves every field as it was, with the spinner already
						// hidden.
						if (noticeBean != null) {
							titleText.setText(noticeBean.getTitle());
							// The publisher name is shown after a fixed text label.
							personText.setText("发布人：" + noticeBean.getPublisher());
							timeText.setText(TimeUtility.getListTime(noticeBean.getPost_time()));
							// Stores the unread count from the response, then posts "0" so the
							// drawer redraws its red dots.
							SettingUtility.setOa_notice(noticeBean.getUnread());
							BusProvider.getInstance().post("0");
							// With a null base URL, relative links in the HTML content have no
							// base to resolve against.
							webView.loadDataWithBaseURL(null, noticeBean.getContent(), "text/html", "utf-8", null);

							List<AttachBean> list = noticeBean.getAttach();
							if (list != null && !list.isEmpty()) {
								addLinearLayout(list);
							}
						}
					}

					// Shows the failure panel, so the user can tap to retry, and toasts the
					// server's message.
					@Override
					public void onServiceError(int code, String errorMessage) {
						NoticeDetailActivity.this.loadingLayout.setVisibility(View.GONE);
						failLayout.setVisibility(View.VISIBLE);
						Utility.showToast(errorMessage);
					}
				});
		// Kept so onDestroy can unsubscribe a request still in flight.
		compositeSubscription.add(subscription);
	}


	/**
	 * AsyncTask form of the same load through NoticeViewDao. Its result handling mirrors the
	 * success path of getNoticeDetail.
	 */
	private class GetDataTask extends MyAsyncTask<String, Void, NoticeBean> {
		/**
		 * Set on the background thread when the DAO throws, and read in onCancelled to toast its
		 * message.
		 */
		AppException e;
		@Override
		protected void onPreExecute() {
			NoticeDetailActivity.this.loadingLayout.setVisibility(View.VISIBLE);
		}

		@Override
		protected NoticeBean doInBackground(String... param) {

			try {
				return new NoticeViewDao(param[0]).get();
			} catch (AppException e) {
				this.e = e;
				// Marks the task cancelled after storing the error. onCancelled below shows the
				// failure panel and toasts e's message when it is set.
				this.cancel(true);
			}
			// Reached only after a caught error, so the result is null in that case.
			return null;
		}


		@Override
		protected void onCancelled() {
			NoticeDetailActivity.this.loadingLayout.setVisibility(View.GONE);
			failLayout.setVisibility(View.VISIBLE);
			// e stays null when the task is cancelled without a DAO error, and then no toast is
			// shown.
			if (e != null) {
				Utility.showToast(e.getMessage());
			}
		}

		@Override
		protected void onPostExecute(NoticeBean bean) {
			NoticeDetailActivity.this.loadingLayout.setVisibility(View.GONE);
			if (null != bean) {
				titleText.setText(bean.getTitle());
				personText.setText("发布人：" + bean.getPublisher());
				timeText.setText(TimeUtility.getListTime(bean.getPost_time()));
				SettingUtility.setOa_notice(bean.getUnread());
				BusProvider.getInstance().post("0");
				webView.loadDataWithBaseURL(null, bean.getContent(), "text/html", "utf-8",
						null);

				List<AttachBean> list = bean.getAttach();
				if (list!=null&&!list.isEmpty()){
					addLinearLayout(list);
				}
			}
		}
	}

	/**
	 * Inflates one row for each attachment and appends it after any views already in attachLayout.
	 * Each row gets a click listener that opens or downloads that attachment.
	 */
	private void addLinearLayout(final List<AttachBean> list) {
		if(null==list||list.isEmpty()) {return;}
		attachLayout.setVisibility(View.VISIBLE);
		View linearLayout = null;
		LayoutInflater inflater = null;
		ImageView iconText = null;
		TextView nameText = null;
		TextView sizeText = null;
		ImageView downloadImage = null;
		LinearLayout downloadLayout = null;
		inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout.LayoutParams mLayoutParams = null;
		int size = list.size();
		for (int i = 0, n = size; i < n; i++) {
			// Each row gets new params, because addView stores the params object with the child.
			mLayoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// Inflated with a null parent, so the row takes mLayoutParams when it is added below.
			linearLayout = inflater.inflate(R.layout.attachment_item_layout, null);
			iconText = (ImageView) linearLayout.findViewById(R.id.notice_attachment_item_image);
			downloadImage = (ImageView) linearLayout.findViewById(R.id.notice_attachment_item_download);
			downloadImage.setImageResource(R.drawable.download_button_bg);
			downloadImage.setFocusable(false);
			nameText = (TextView) linearLayout.findViewById(R.id.notice_attachment_item_name);
			sizeText = (TextView) linearLayout.findViewById(R.id.notice_attachment_item_size);
			downloadLayout = (LinearLayout) linearLayout.findViewById(R.id.notice_attachment_item_layout);

			// The last row gets the bottom background and every other row gets the middle one. For
			// example, with 3 attachments, i = 0 and 1 use more_middle_bg and i = 2 uses
			// more_bottom_bg.
			if (size - 1 == i) {
				downloadLayout.setBackgroundResource(R.drawable.more_bottom_bg);
			} else {
				downloadLayout.setBackgroundResource(R.drawable.more_middle_bg);
			}
			attachLayout.addView(linearLayout, mLayoutParams);
			AttachBean attachBean = list.get(i);
			String fileName = attachBean.getFile_name();
			// A null file name leaves the name text and the icon at their layout defaults, while
			// the size is still shown.
			if (fileName != null) {
				nameText.setText(fileName);
				iconText.setImageResource(Utility.getImageId(fileName));
			}
			// formatFileSize turns the byte count into a short unit string for the current locale.
			sizeText.setText(Formatter.formatFileSize(this,
					attachBean.getSize()));
			// The tag holds the row index, so the listener can look up its AttachBean in the final
			// list when clicked.
			downloadLayout.setTag(i);
			downloadLayout
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							int pos = (int) v.getTag();
							AttachBean attachBean = list.get(pos);
							String name = attachBean.getFile_name();
							String url = attachBean.getUrl();
							// This local size shadows the outer list size. It holds the
							// attachment's byte size from the server and is compared with the
							// local file length below.
							int size = attachBean.getSize();

							// Without external storage only a toast is shown.
							if (FileManager.sdCardIsExist()) {
								String baseDir = String.valueOf(FileManager.getDocumentStorageDir());
								// The server-supplied file name is joined directly onto the
								// storage folder, and the next check confines the result to that
								// folder.
								String path = baseDir + File.separator + name;
								String ext = FileManager.getFileType(path);

								// Open the local copy if it is complete, otherwise download it again
								File file = new File(path);
								// A name that resolves outside the storage folder, such as one
								// containing "../", makes the click do nothing.
								if (!isInsideDir(new File(baseDir), file)) {
									return;
								}
								// Only an exact length match counts as complete. For example, a
								// 1000-byte attachment with a 600-byte local file has that file
								// deleted and is downloaded again.
								if (file.exists() && (file.length() == size)) {
									Utility.openFile(NoticeDetailActivity.this, file, ext);
								} else {
									if (file.exists()) {
										file.delete();
									}
									startActivity(DownloadCenterActivity.newIntent(name, url, size));
								}
							} else {
								Utility.showToast(getString(R.string.please_check_sdcard));
							}
						}
					});
		}
	}

	/**
	 * Compares canonical paths, so symbolic links and ".." segments are resolved before the prefix
	 * test.
	 */
	private static boolean isInsideDir(File baseDir, File file) {
		try {
			String basePath = baseDir.getCanonicalPath();
			// The trailing separator stops a sibling such as "docs2" from matching a base of
			// "docs".
			if (!basePath.endsWith(File.separator)) {
				basePath = basePath + File.separator;
			}
			return file.getCanonicalPath().startsWith(basePath);
		} catch (IOException e) {
			// Any failure to resolve a path counts as outside, so the click is ignored.
			return false;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home triggers onBackPressed, and with no break or return the item still falls through to
		// the superclass.
		switch (item.getItemId()) {
			case android.R.id.home:
				this.onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unsubscribes from requests still pending, so their callbacks no longer reach this
		// activity's views.
		compositeSubscription.clear();
	}
}
