/*
 * Shows one evaluation's title, time and description, fetched by the id passed in the intent, and
 * opens ExammingActivity with the fetched bean. onCreate inflates the layout, binds the views,
 * registers with the bus, reads the id, and sets up the toolbar and the refresh view before
 * inteView starts the first request. inteView shows the loading overlay, then shows either the
 * loaded content, the empty overlay or the failure overlay. Its subscription is stored in
 * compositeSubscription, which onDestroy clears. When the launched screen returns RESULT_OK, this
 * screen passes RESULT_OK to its own caller and finishes.
 */
package com.quamevel.ui.exammanagement;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quamevel.R;
import com.quamevel.bean.EvaluationDetailBean;
import com.quamevel.model.ExammanagementModel;
import com.quamevel.model.service.ServiceResponse;
import com.quamevel.support.lib.CustomExpandableListView;
import com.quamevel.support.lib.xrefreshview.XRefreshView;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.BusProvider;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.ui.base.AbstractAppActivity;

import java.util.HashMap;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class EvaluationDescriptionActivity extends AbstractAppActivity {
	@Bind(R.id.evaluation_desctip_titlie)
	TextView titlie;
	@Bind(R.id.evaluation_desctip_time)
	TextView time;
	@Bind(R.id.evaluation_desctip_exlistview)
	CustomExpandableListView exlistview;
	@Bind(R.id.evaluation_desctip_xrefreshview)
	XRefreshView xrefreshview;
	@Bind(R.id.goto_exam_btn)
	TextView gotoExamTxt;
	@Bind(R.id.evaluation_desctip_text)
	TextView desctipText;
    @Bind(R.id.loading_layout)
    RelativeLayout loadingLayout ;
    @Bind(R.id.empty_layout)
	RelativeLayout emptyLayout ;
	@Bind(R.id.load_fail_layout)
	RelativeLayout loadFailLayout ;

	/**
	 * Read from the "id" extra, 0 when absent, and sent as the "id" request parameter.
	 */
	private int id;
	/**
	 * Stays null until a non-null response arrives, and gotoExam does nothing while it is null.
	 */
	private EvaluationDetailBean detailBean;
	/**
	 * Holds the request subscriptions so onDestroy can unsubscribe them; each retry through
	 * refreshview adds another one.
	 */
	private CompositeSubscription compositeSubscription = new CompositeSubscription();

	/**
	 * Puts the id under the key "id", which is the same key onCreate reads back.
	 */
	public static Intent newIntent(int id) {
		Intent intent = new Intent();
		intent.putExtra("id", id);
		intent.setClass(GlobalContext.getInstance(), EvaluationDescriptionActivity.class);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.evaluation_desctip_layout);
		// Binding must come after setContentView and before initxRefrashView and inteView use the
		// fields, which would otherwise still be null.
		ButterKnife.bind(this);
		// Paired with the unregister call in onDestroy.
		BusProvider.getInstance().register(this);
		id = getIntent().getIntExtra("id", 0);
		initToolBar("考评管理");
		initxRefrashView();
		inteView();
	}

	private void initToolBar(String title) {
		Toolbar toolbar = (Toolbar) findViewById(R.id.evaluation_desctip_tool_bar);
		TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.evaluation_desctip_toolbar_title);
		toolbarTitle.setText(title);
		toolbar.setNavigationIcon(R.drawable.ic_toolbar_back);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}

	private void initxRefrashView() {
		gotoExamTxt.setVisibility(View.VISIBLE);
		gotoExamTxt.setText("参与考评");
        xrefreshview.setPullRefreshEnable(false);//禁止下拉刷新
        xrefreshview.setPullLoadEnable(false);//禁止加载更多
		xrefreshview.setAutoRefresh(false);//不自动刷新
		xrefreshview.setPinnedTime(1000);//头部最短显示时间
		xrefreshview.setMoveForHorizontal(true);//是否使用ViewPager或listview 滑动解决
	}

	/**
	 * Loading is hidden in every callback branch. A non-null response fills the three TextViews,
	 * keeps the bean and hides all three overlays. A null response shows only the empty overlay. A
	 * service error shows only the failure overlay.
	 */
	private void inteView() {
		loadingLayout.setVisibility(View.VISIBLE);
		Subscription subscription = ExammanagementModel.getInstance().getEvalutionDescrip(getParamMap())
				.subscribe(new ServiceResponse<EvaluationDetailBean>() {
					@Override
					public void onNext(EvaluationDetailBean response) {
						if(response !=null){
							time.setText("考评时间：" + response.getInvalid_time());
							titlie.setText(response.getTitle());
							desctipText.setText("考评说明：\n" + response.getContent());
							// Storing the bean is what allows gotoExam to start the exam screen.
							detailBean = response;
							loadFailLayout.setVisibility(View.GONE);
							loadingLayout.setVisibility(View.GONE);
							emptyLayout.setVisibility(View.GONE);

						}else{
							loadFailLayout.setVisibility(View.GONE);
							loadingLayout.setVisibility(View.GONE);
							emptyLayout.setVisibility(View.VISIBLE);
						}

					}

					@Override
					public void onServiceError(int returnCode, String message) {
						// The superclass handling runs first, and then the overlays switch to the
						// failure state.
						super.onServiceError(returnCode, message);
						loadFailLayout.setVisibility(View.VISIBLE);
						loadingLayout.setVisibility(View.GONE);
						emptyLayout.setVisibility(View.GONE);

					}
				});
		compositeSubscription.add(subscription);
	}

	/**
	 * All values are strings: for example, id 42 is sent as "42", next to the stored session id.
	 */
	private HashMap<String, String> getParamMap() {
		HashMap<String, String> paramMap = new HashMap<>();
		paramMap.put("appid", "YOUR_APP_ID");
		paramMap.put("session_id", SettingUtility.getSessionId());
		paramMap.put("id", id + "");
		return paramMap;
	}

	/**
	 * Uses request code 2, but onActivityResult does not check the request code.
	 */
	@OnClick(R.id.goto_exam_btn)
	void gotoExam() {
		if (detailBean != null) {
			Intent intent = new Intent();
			intent.putExtra("question", detailBean);
			intent.setClass(GlobalContext.getInstance(), ExammingActivity.class);
			startActivityForResult(intent, 2);
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other result code leaves this screen open, showing the same loaded data.
		if (resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}

	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unsubscribing here keeps late responses from touching views after the activity is
		// destroyed.
		compositeSubscription.clear();
		BusProvider.getInstance().unregister(this);
	}

	/**
	 * A retry reruns the whole load, including showing the loading overlay again.
	 */
	@OnClick({R.id.empty_layout, R.id.load_fail_layout})
	void refreshview() {
		inteView();
	}
}
