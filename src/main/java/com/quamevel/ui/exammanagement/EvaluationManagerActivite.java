/*
 * Shows one item's title, time and description, fetched by the id passed in the intent, and opens
 * EvalutingActivity with the fetched EvaluatingBean. It reuses the evaluation_desctip_layout
 * layout, but binds no list view from it. onCreate reads the id and sets up the toolbar and the
 * refresh view, then inteView shows the loading overlay and subscribes to getEvalutingData. The
 * subscription is kept in compositeSubscription until onDestroy clears it. Tapping the empty or
 * failure overlay repeats the request. When the launched screen returns RESULT_OK, this screen
 * passes RESULT_OK to its caller and finishes.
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
import com.quamevel.bean.EvaluatingBean;
import com.quamevel.model.ExammanagementModel;
import com.quamevel.model.service.ServiceResponse;
import com.quamevel.support.lib.xrefreshview.XRefreshView;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.BusProvider;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.ui.base.AbstractAppActivity;

import java.util.HashMap;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class EvaluationManagerActivite extends AbstractAppActivity {
    @Bind(R.id.evaluation_desctip_titlie)
    TextView titlie;
    @Bind(R.id.evaluation_desctip_time)
    TextView time;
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
     * Read from the "id" extra with a default of 0, then sent as the "id" parameter.
     */
    private int id;
    /**
     * Null until a non-null response arrives; until then the button tap is ignored.
     */
    private EvaluatingBean detailBean;
    /**
     * Collects each request's subscription, so repeated retries add more entries until onDestroy
     * clears them.
     */
    private CompositeSubscription compositeSubscription = new CompositeSubscription();

    /**
     * The key "id" used here must match the key read in onCreate.
     */
    public static Intent newIntent(int id) {
        Intent intent = new Intent();
        intent.putExtra("id", id);
        intent.setClass(GlobalContext.getInstance(), EvaluationManagerActivite.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.evaluation_desctip_layout);
        // Must run after setContentView and before any helper touches the bound fields.
        ButterKnife.bind(this);
        // Registration here is undone in onDestroy.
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
        // This label replaces whatever text the layout gives the button.
        gotoExamTxt.setText("参与评价");
        xrefreshview.setPullRefreshEnable(false);//禁止下拉刷新
        xrefreshview.setPullLoadEnable(false);//禁止加载更多
        xrefreshview.setAutoRefresh(false);//不自动刷新
        xrefreshview.setPinnedTime(1000);//头部最短显示时间
        xrefreshview.setMoveForHorizontal(true);//是否使用ViewPager或listview 滑动解决
    }

    /**
     * Every callback hides the loading overlay. A non-null response fills the texts, stores the
     * bean and hides the remaining overlays. A null response leaves only the empty overlay
     * showing, and a service error leaves only the failure overlay showing.
     */
    private void inteView() {
        loadingLayout.setVisibility(View.VISIBLE);
        Subscription subscription = ExammanagementModel.getInstance().getEvalutingData(getParamMap())
                .subscribe(new ServiceResponse<EvaluatingBean>() {
                    @Override
                    public void onNext(EvaluatingBean response) {
                        if (response !=null) {
                            time.setText("评价时间：" + response.getInvalid_time());
                            titlie.setText(response.getTitle());
                            desctipText.setText("评价说明：\n" + response.getContent());
                            // Once set, this bean is what gotoExam passes on under the key
                            // "question".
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
                        // Runs the base error handling before switching to the failure overlay.
                        super.onServiceError(returnCode, message);
                        loadFailLayout.setVisibility(View.VISIBLE);
                        loadingLayout.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.GONE);
                    }
                });
        compositeSubscription.add(subscription);
    }

    /**
     * Builds string parameters, so an id of 7 is sent as "7", together with the session id from
     * settings.
     */
    private HashMap<String, String> getParamMap() {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("appid", "YOUR_APP_ID");
        paramMap.put("session_id", SettingUtility.getSessionId());
        paramMap.put("id", id + "");
        return paramMap;
    }

    /**
     * Uses request code 3; the result handler below reacts only to the result code.
     */
    @OnClick(R.id.goto_exam_btn)
    void gotoExam() {
        if (detailBean != null) {
            Intent intent = new Intent();
            intent.putExtra("question", detailBean);
            intent.setClass(GlobalContext.getInstance(), EvalutingActivity.class);
            startActivityForResult(intent, 3);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result code leaves this screen open, so the user can try again.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing unsubscribes any pending request, so its callbacks cannot update views after
        // destroy.
        compositeSubscription.clear();
        BusProvider.getInstance().unregister(this);
    }

    /**
     * Reruns inteView, which shows the loading overlay again while the request is in progress.
     */
    @OnClick({R.id.empty_layout,R.id.load_fail_layout})
    void refreshview() {
        inteView();
    }
}
