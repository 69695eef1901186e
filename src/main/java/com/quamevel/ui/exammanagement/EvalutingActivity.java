/*
 * Runs a timed evaluation. The activity pages through one fragment per question and gets each
 * answer change from those fragments over the event bus. It keeps each change in parallel maps
 * keyed by question id and by page index. Submitting rebuilds the answer text per question, then
 * checks required completion, the repeat limit and unanswered pages before posting the encoded
 * answers with the elapsed seconds. The countdown, the confirm dialog and the submit button all
 * end in examCommit, where isCommitting holds back further requests while one is pending.
 */
package com.quamevel.ui.exammanagement;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quamevel.R;
import com.quamevel.bean.EvaluatingBean;
import com.quamevel.bean.EvalutiingQuestionBean;
import com.quamevel.bean.EvalutionMainAnsBean;
import com.quamevel.model.ExammanagementModel;
import com.quamevel.model.service.ServiceResponse;
import com.quamevel.support.debug.AppLogger;
import com.quamevel.support.lib.countdownview.CountdownView;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.BusProvider;
import com.quamevel.support.utils.ListUtils;
import com.quamevel.support.utils.TimeUtility;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.base.AbstractAppActivity;
import com.quamevel.ui.exammanagement.model.EvalutingModel;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 考评管理主界面
 */

public class EvalutingActivity extends AbstractAppActivity {

    @Bind(R.id.examming_viewpager)
    ViewPager viewpager;
    @Bind(R.id.examming_choose_text)
    TextView chooseText;
    @Bind(R.id.examming_num_text)
    TextView numText;
    @Bind(R.id.examming_countdownView)
    CountdownView countdownView;
    @Bind(R.id.examming_prepage_txt)
    TextView prepageTxt;
    @Bind(R.id.examming_nextpage_txt)
    TextView nextpageTxt;
    @Bind(R.id.examming_commit_txt)
    TextView commitTxt;
    private EvalutingViewAdapter adapter;
    /**
     * One-based number of the page in view; it starts at 1 to match the first page shown.
     */
    private int chooseNum = 1;
    private ProgressDialog dialog;
    /**
     * Set when a submit request goes out and cleared only on a service error. Until then, submits
     * from the timer, the dialog or the button return at once.
     */
    private boolean isCommitting = false;
    private CompositeSubscription compositeSubscription = new CompositeSubscription();
    /**
     * Per question id, the answer text of each form, keyed by quoted list id; dealAnwserResult
     * reads it to build answersSet.
     */
    private HashMap<Integer, HashMap<String, String>> answerMap = new HashMap<>();

    private EvaluatingBean detailBean;
    /**
     * Start and end times in seconds; their difference is sent as the time parameter.
     */
    private long starTime;
    private long endTime;
    //已经设置答案的显示
    private LinkedHashMap<Integer, LinkedHashMap<String, String>> isAllansSame = new LinkedHashMap<>();
    /**
     * Holds the text of the page's answer map, or "null" until its fragment reports.
     * getNoSelectData treats any value containing null as unanswered, so a page with one open form
     * still counts as unfinished.
     */
    private HashMap<Integer, String> choseposition = new HashMap<>();  //保存用户选的是哪个答案
    /**
     * Nature of each question as text, in page order. commitData checks it for "3" before warning
     * that all answers match.
     */
    private ArrayList<String> isNaturelist = new ArrayList<>();

    //题目ID -> 该题各表单的答案
    TreeMap<String, String> answersSet = new TreeMap<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.examming_layout);
        ButterKnife.bind(this);
        // Registers so that toUpMap receives the answer events posted by the question fragments;
        // onDestroy unregisters.
        BusProvider.getInstance().register(this);


        initToolBar("考评管理");
        detailBean = (EvaluatingBean) getIntent().getSerializableExtra("question");
        inteView();

        // Taken after the views are built. examCommit subtracts it from the submit time, so 90
        // seconds of answering sends time=90.
        starTime = TimeUtility.getNowtime() / 1000;
        initListeners();

        SoftHideKeyBoardUtil.assistActivity(this);
    }

    private void initToolBar(String title) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.examming_tool_bar);
        TextView textView = (TextView) toolbar.findViewById(R.id.examming_toolbar_title);
        textView.setText(title);
        toolbar.setNavigationIcon(R.drawable.ic_toolbar_back);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void inteView() {
        // A positive limit_time is in seconds and is turned into milliseconds, e.g. 600 runs ten
        // minutes. When the countdown ends it calls examCommit directly, skipping commitData's
        // completeness and repeat checks. Zero or less hides the countdown and sets no limit.
        if (detailBean.getLimit_time() > 0) {
            countdownView.setVisibility(View.VISIBLE);
            countdownView.start(detailBean.getLimit_time() * 1000);

            countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                @Override
                public void onEnd(CountdownView cv) {
                    examCommit();
                }
            });
        } else {
            countdownView.setVisibility(View.GONE);
        }

        initViewPager(detailBean.getQuestion());
    }

    /**
     * 初始化viewpager
     *
     * @param list
     */
    private void initViewPager(ArrayList<EvalutiingQuestionBean> list) {

        adapter = new EvalutingViewAdapter(getSupportFragmentManager(), list);

        // Seeds an answer per form, keyed by the list id wrapped in quotes: nature 3 gets an empty
        // quoted string and other natures an empty array. An untouched question still submits a
        // value for each form. isAllansSame shares the same map object as answerMap until a
        // fragment reports, and choseposition marks each page "null".
        for (int i = 0; i < ListUtils.getSize(list); i++) {
            EvalutiingQuestionBean bean = list.get(i);
            isNaturelist.add(bean.getNature() + "");
            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            if (bean.getNature() == 3) {
                for (int j = 0; j < bean.getPerson().size(); j++) {
                    map.put("\"" + bean.getPerson().get(j).getList_id() + "\"", "\"\"");
                }
            } else {
                for (int j = 0; j < bean.getPerson().size(); j++) {
                    map.put("\"" + bean.getPerson().get(j).getList_id() + "\"", "[]");
                }
            }
            answerMap.put(list.get(i).getQuestion_id(), map);
            isAllansSame.put(i, map);
            choseposition.put(i, "null");
        }
        // The state adapter destroys pages beyond the offscreen limit, and a recreated
        // EvalutingFragment restarts its answers at "null". Keeping up to 50 pages alive on each
        // side preserves what was chosen on them.
        viewpager.setAdapter(adapter);
        //设置可加载的左右两边为50页
        viewpager.setOffscreenPageLimit(50);

        chooseText.setText(chooseNum + "");
        numText.setText(list.size() + "");
    }

    private void initListeners() {
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // onPageScrolled fires during drags and settles, so chooseNum follows the leftmost
                // visible page. With 5 questions, position 4 gives 5, and submit replaces the next
                // button.
                chooseNum = position + 1;
                chooseText.setText(chooseNum + "");

                if (chooseNum == detailBean.getQuestion().size()) {
                    commitTxt.setVisibility(View.VISIBLE);
                    nextpageTxt.setVisibility(View.GONE);
                } else {
                    commitTxt.setVisibility(View.GONE);
                    nextpageTxt.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageSelected(int realityPosition) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * 上一页
     */
    @OnClick(R.id.examming_prepage_txt)
    void getPrepage() {
        viewpager.arrowScroll(View.FOCUS_LEFT);
    }

    /**
     * 下一页
     */
    @OnClick(R.id.examming_nextpage_txt)
    void getNextpage() {
        viewpager.arrowScroll(View.FOCUS_RIGHT);
    }

    /**
     * 交卷
     */
    @OnClick(R.id.examming_commit_txt)
    void commitData() {

        // Rebuilds answersSet from the latest events before any check.
        dealAnwserResult();
        int repeat_limit = 0;
        //是否必须完成所有题目才能提交
        boolean isAllFinish = false;
        if (detailBean != null) {
            isAllFinish = detailBean.isAll_finish();
            repeat_limit = detailBean.getRepeat_limit();
        }
        // When the exam requires every question, any page still marked null blocks submission
        // outright instead of asking.
        if (isAllFinish && !hasFinishAll()) {
            Utility.showToast("您还没有答完题目，请完成后重新提交");
            return;
        }

        AppLogger.e(isAllansSame.toString());
        // The chosen answers are grouped per form id, in page order, and passed to
        // EvalutingModel.getMaxList. The largest value it returns is compared below with
        // repeat_limit and with the page count.
        LinkedHashMap<String, ArrayList<String>> maxlist = getSelectAnswerPositionList();

        ArrayList<Integer> newlist = EvalutingModel.getMaxList(maxlist);
        // getMaxList never returns an empty list, so Collections.max cannot throw.
        int max = Collections.max(newlist);

        //连续相同答案的最大题数
        if (repeat_limit > 1 && max >= repeat_limit) {
            // A limit of 0 or 1 turns this check off; with repeat_limit 3, a max of 3 or more
            // blocks submission.
            Utility.showToast("你存在连续" + repeat_limit + "道题以上的答案一样，不能提交答卷!");
            return;
        }

        // Unanswered pages ask for confirmation and list their one-based numbers, e.g. [2, 5].
        // Otherwise, a max equal to the page count asks about identical answers, unless a nature-3
        // question exists. In all other cases the exam is submitted at once.
        if (!hasFinishAll()) {
            showDialog("您的" + getNoSelectDataStr() + "题还未完成，是否提交！");
        } else if (max == isAllansSame.size() && !isNaturelist.contains("3")) {
            showDialog("您的选项全部一样，是否提交?");
        } else {
            examCommit();
        }
    }

    /**
     * 按表单ID收集每道题中用户所选的答案
     * @return
     */
    private LinkedHashMap<String, ArrayList<String>> getSelectAnswerPositionList() {
        // toUpMap replaces values under keys seeded in page order, so this walk runs by page. A
        // form id seen on pages 0 and 2 gets two entries, page 0 first. Pages with a null map are
        // skipped.
        LinkedHashMap<String, ArrayList<String>> maplist = new LinkedHashMap<>();
        for (Map.Entry<Integer, LinkedHashMap<String, String>> entry : isAllansSame.entrySet()) {
            LinkedHashMap<String, String> map = entry.getValue();
            if (map == null) {
                continue;
            }
            //取出每题下的表单ID及用户所选的答案
            for (Map.Entry<String, String> mapentry : map.entrySet()) {
                String list_id = mapentry.getKey();
                String ans = map.get(list_id);
                //已有该表单ID就追加到原列表 没有就新建列表
                ArrayList<String> list = new ArrayList<>();
                if (maplist.containsKey(list_id)) {
                    list = maplist.get(list_id);
                }
                list.add(ans);
                maplist.put(list_id, list);
            }
        }
        return maplist;
    }

    /**
     * 判断是否答完所有题目
     *
     * @return
     */
    private boolean hasFinishAll() {

        ArrayList<Integer> list = getNoSelectData();
        if (ListUtils.isEmpty(list)) {
            return true;
        }

        return false;
    }

    private ArrayList<Integer> getNoSelectData() {
        ArrayList<Integer> list = new ArrayList<>();
        // Expects keys 0 to size-1, as initViewPager seeds them. Returns the one-based numbers of
        // pages whose stored text still contains null.
        int size = choseposition == null ? 0 : choseposition.size();
        for (Integer num = 0; num < size; num++) {
            if (choseposition.get(num).contains("null"))
                list.add(num + 1);
        }
        return list;
    }

    private String getNoSelectDataStr() {
        return getNoSelectData().toString();
    }

    @Subscribe
    public void toUpMap(EvalutionMainAnsBean bean) {
        if (bean != null) {
            answerMap.put(bean.getQuestion_id(), bean.getAnsMap());
            isAllansSame.put(bean.getPosition(), bean.getChoseMap());
            choseposition.put(bean.getPosition(), bean.getAnsMap().toString());
            AppLogger.e("EvalutingActivity" + isAllansSame.toString());
        }
    }

    /**
     * Writes each question's answers as map text under the quoted question id, with a "null"
     * answer turned into an empty quoted string. For example, question 7 with one open form
     * becomes {"12"=""}. answersSet is a TreeMap, so keys sort as text ("10" before "7"), and each
     * run overwrites the same keys.
     */
    private void dealAnwserResult() {

        for (Map.Entry<Integer, HashMap<String, String>> entry : answerMap.entrySet()) {

            Map<String, String> tmp = new HashMap<>();
            Integer listId = entry.getKey();
            HashMap<String, String> itemMap = answerMap.get(listId);
            if (null != itemMap) {
                for (Map.Entry<String, String> item : itemMap.entrySet()) {
                    String listIds = item.getKey().toString();
                    String value = itemMap.get(listIds).toString();
                    if (!value.equals("null"))
                        tmp.put(listIds, value);
                    else
                        tmp.put(listIds, "\"\"");
                }
                answersSet.put("\"" + listId + "\"", tmp.toString());
            } else {
                answersSet.put("\"" + listId + "\"", "{}");
            }
        }
    }

    private void showDialog(String message) {

        // Not cancelable, so the user must choose; only the positive button submits.
        new AlertDialog.Builder(this).setMessage(message).
                setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        examCommit();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                }).show();
    }

    private void examCommit() {

        // The countdown reaches here without commitData, so the answers are collected here too.
        if (isCommitting) {
            return;
        }
        dealAnwserResult();
        String dataStr = EvalutingModel.getAnswerForAesCode(answersSet);
        // An empty encoded string returns without any message and without setting isCommitting, so
        // a later attempt can try again.
        if (TextUtils.isEmpty(dataStr)) {
            return;
        }

        showLoadingView("正在提交，请稍后...");
        // On success the activity finishes with RESULT_OK. A service error clears the flag so the
        // exam can be submitted again.
        isCommitting = true;
        endTime = TimeUtility.getNowtime() / 1000;
        long spanTime = endTime - starTime;

        HashMap<String, String> params = new HashMap<>();
        params.put("appid", "YOUR_APP_ID");
        params.put("session_id", SettingUtility.getSessionId());

        params.put("id", detailBean.getRow_id() + "");
        params.put("time", spanTime + "");
        params.put("data", dataStr);

        Subscription subscription = ExammanagementModel.getInstance().commitEvlutAnswerData(params)
                .subscribe(new ServiceResponse<String>() {
                    @Override
                    public void onNext(String s) {
                        hiddenLogingView();
                        Utility.showToast("提交成功");
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onServiceError(int code, String message) {
                        super.onServiceError(code, message);
                        isCommitting = false;
                        hiddenLogingView();
                    }
                });
        // Kept in the composite so that onDestroy can clear it, which unsubscribes a pending
        // request before the activity is gone.
        compositeSubscription.add(subscription);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a progress dialog that is still showing, so it does not outlive the window.
        hiddenLogingView();
        compositeSubscription.clear();
        BusProvider.getInstance().unregister(this);
    }

    public void showLoadingView(String message) {
        // Shows at most one progress dialog; a second call while one is showing keeps the first
        // message.
        if (dialog == null) {
            dialog = ProgressDialog.show(this, "", message);
        }
    }

    public void hiddenLogingView() {
        // Does nothing when no dialog is showing, so both the error path and onDestroy can call
        // it.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
