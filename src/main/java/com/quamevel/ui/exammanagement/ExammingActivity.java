/*
 * Runs one exam. It takes the question set from the intent, shows each question as a ViewPager
 * page, and gathers the answers that the pages post on the event bus into three maps. Submission
 * starts either from the submit button, which first warns about unanswered questions or identical
 * choices, or from the countdown running out. The answers are sorted, turned into a map string,
 * AES-encoded and sent along with the elapsed seconds. The committing flag blocks a second request
 * until a service error clears it. Registering on the bus in onCreate is matched by unregistering
 * in onDestroy.
 */
package com.quamevel.ui.exammanagement;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quamevel.R;
import com.quamevel.bean.EvaluationDetailBean;
import com.quamevel.bean.EvaluationQuestionBean;
import com.quamevel.bean.ExamingAnsBean;
import com.quamevel.model.ExammanagementModel;
import com.quamevel.model.service.ServiceResponse;
import com.quamevel.support.debug.AppLogger;
import com.quamevel.support.lib.countdownview.CountdownView;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.BusProvider;
import com.quamevel.support.utils.TimeUtility;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.base.AbstractAppActivity;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.TreeSet;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class ExammingActivity extends AbstractAppActivity{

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

    private ExammingViewAdapter adapter;
    private int chooseNum=1;
    /**
     * Keyed by the question id wrapped in double quotes, with the answer string as the value ("[]"
     * when unanswered), so answerCommit can turn the map's toString into a JSON-like text.
     */
    private HashMap<String,String>answer;//存前端要提交的答案
    /**
     * Keyed by zero-based page position; forcommit treats "[]" as a question that has not been
     * answered.
     */
    private HashMap<Integer,String>ansBeanArrayList=new HashMap<>();//存被选中的答案
    /**
     * Position mapped to the selected tag indexes as a string, or "-1" when nothing is selected;
     * forcommit compares these to detect identical choices.
     */
    private HashMap<Integer,String>choseposition=new HashMap<>();//存被选中的位置
    private EvaluationDetailBean detailBean;
    private long starTime;
    private long endTime;
    /**
     * Set when the first submission starts; only onServiceError clears it again.
     */
    private boolean committing;

    private ProgressDialog dialog;
    private CompositeSubscription compositeSubscription = new CompositeSubscription();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.examming_layout);
        ButterKnife.bind(this);
        BusProvider.getInstance().register(this);
        initToolBar("考评管理");
        // inteView dereferences detailBean directly, so the intent must carry a "question" extra.
        detailBean = (EvaluationDetailBean) getIntent().getSerializableExtra("question");
        inteView();
        // Stored in seconds; examCommit subtracts it from the submit time to get the "time"
        // parameter.
        starTime = TimeUtility.getNowtime()/1000;//记录考试开始的时间
        initListeners();

    }

    private void initToolBar(String title) {

        Toolbar toolbar = (Toolbar) findViewById(R.id.examming_tool_bar);
        TextView tv = (TextView) toolbar.findViewById(R.id.examming_toolbar_title);
        tv.setText(title);
        toolbar.setNavigationIcon(R.drawable.ic_toolbar_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void inteView(){

        // limit_time is in seconds, so 600 becomes a 600000 ms countdown. A value of zero or less
        // hides the timer, and the exam then never submits itself.
        if (detailBean.getLimit_time()>0){
            countdownView.setVisibility(View.VISIBLE);
            countdownView.start(detailBean.getLimit_time()*1000);//毫秒
            countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                @Override
                public void onEnd(CountdownView countdownView) {
                    String commitData=answerCommit();
                    examCommit(commitData);

                }
            });
        }else {
            countdownView.setVisibility(View.GONE);
        }

        initViewPager(detailBean.getQuestion());
    }

    private void initViewPager(ArrayList<EvaluationQuestionBean>list){

        adapter=new ExammingViewAdapter(getSupportFragmentManager(),list);
        answer=new HashMap<>();
       int size= list.size();
        if (size>0){
            for (int i=0;i<size;i++){
                // Each position is pre-filled so the index loops in forcommit always find a value.
                // For example, three questions give {0:"[]",1:"[]",2:"[]"}.
                ansBeanArrayList.put(i,"[]");
                choseposition.put(i,"-1");
                // Every question starts in answer as "[]", so unanswered questions are still sent
                // to the server.
                answer.put("\""+list.get(i).getQuestion_id()+"\"","[]");
            }
        }
        viewpager.setAdapter(adapter);
        // This keeps two pages on each side alive. Pages further away are destroyed by the state
        // adapter, but their answers stay in this activity's maps.
        viewpager.setOffscreenPageLimit(2);
        chooseText.setText(chooseNum+"");
        numText.setText(list.size()+"");
    }

    private void initListeners(){
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // onPageScrolled fires during drags and settles with the current page as position,
                // so the counter keeps following the pager. With five questions, position 4 gives
                // chooseNum 5, which shows submit and hides next.
                chooseNum=position+1;
                chooseText.setText(chooseNum+"");
                if (chooseNum==detailBean.getQuestion().size()){
                    commitTxt.setVisibility(View.VISIBLE);
                    nextpageTxt.setVisibility(View.GONE);
                }else{
                    commitTxt.setVisibility(View.GONE);
                    nextpageTxt.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {


            }
        });
    }

    @OnClick(R.id.examming_prepage_txt)
    void getPrepage(){
            viewpager.arrowScroll(View.FOCUS_LEFT);

    }

    @OnClick(R.id.examming_nextpage_txt)
    void getNextpage(){
            viewpager.arrowScroll(View.FOCUS_RIGHT);

    }

    @OnClick(R.id.examming_commit_txt)
    void commitData(){

        forcommit();

    }



    @Subscribe
    public void toUpMap(ExamingAnsBean bean){

        if (bean != null){
            answer.put("\""+bean.getQus_id()+"\"",bean.getAns());
            ansBeanArrayList.put(bean.getPosition(),bean.getAns());
            AppLogger.e("选择的选项："+bean.getAns());
            choseposition.put(bean.getPosition(),bean.getChoseposition());
        }
    }

    private void forcommit(){
        String commitData;
        Set<Integer> nochoseset = new TreeSet<>();//没做的题目号set集合
        Set<String>choseset=new HashSet<>();//选中位置set集合,用于检查选择的题目是否全选了一样的答案
        if (!nochoseset.isEmpty()){
            nochoseset.clear();
        }
        if (!choseset.isEmpty()){
            choseset.clear();
        }

        // choseset collects the distinct selection strings. If every question was answered with
        // "[0]", the set holds one element, and that is the trigger for the identical-choices
        // warning.
        for (int i=0;i<choseposition.size();i++){
            choseset.add(choseposition.get(i));
        }
        for (int i = 0, size = ansBeanArrayList.size(); i < size; i++) {
            if (ansBeanArrayList.get(i).equals("[]")) {
                // Unanswered questions are stored 1-based in a TreeSet so the message lists them
                // in order. For example, unanswered positions 0 and 2 show as "[1, 3]".
                nochoseset.add(i+1);
            }
        }
            // The encoded data is computed once here and handed to whichever branch follows,
            // including the confirmation dialog.
            commitData = answerCommit();
        if (nochoseset.size()>0){
            showDialog("你的" + nochoseset.toString() + "题还未做，是否提交！",commitData);
        } else if(choseset.size()==1&&detailBean.getQuestion().size()>1){
            showDialog("您的选项全部一样，是否提交?",commitData);//这个是检查选择的题目是否全选了一样的答案

    }else {
            examCommit(commitData);
        }

    }

    private String answerCommit() {
        String commitData;

        // The TreeMap orders entries by the quoted id string, so the order is lexicographic:
        // "\"10\"" sorts before "\"2\"".
        SortedMap<String,String>resultMap=new TreeMap<>();//排序map
        Set<Map.Entry<String, String>> temp=answer.entrySet();
        for (Map.Entry<String, String> et:temp){
            String key = et.getKey(); //对应的key
            String result = et.getValue(); //对应的value

            resultMap.put(key.toString(),result);
        }

        // The map's toString produces {k=v, k=v}; after the replace, {"3"=[12, 7], "5"=[]} becomes
        // {"3":[12, 7], "5":[]}. Any "=" inside a value would be replaced as well.
        String str=resultMap.toString();
        str = str.replace("=", ":");
        commitData = Utility.AES_Encode(str, "YOUR_AES_KEY");
        return commitData;
    }

    /**
     * The answer parameter is the data already encoded by forcommit. Cancel only closes the dialog
     * and leaves the exam running.
     */
    private void showDialog(String str, final String answer){
        new AlertDialog.Builder(this)
                .setMessage(str)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        examCommit(answer);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .show();
    }

    private void examCommit(String data){
        // The countdown ending and the submit button can both reach this method, and only the
        // first call sends a request.
        if (committing) {
            return;
        }
        committing = true;
        showLoadingView("正在提交，请稍后...");
        endTime = TimeUtility.getNowtime()/1000;//记录提交时间
        HashMap map=new HashMap();
        map.put("appid", "YOUR_APP_ID");
        map.put("session_id", SettingUtility.getSessionId());
        map.put("id",detailBean.getRow_id()+"");
        // Elapsed whole seconds between onCreate and this submission.
        map.put("time",(endTime-starTime)+"");
        map.put("data",data);

        // The subscription is added to the composite so that onDestroy's clear drops the callback
        // once the activity is gone.
        Subscription subscription=ExammanagementModel.getInstance().commitExamAnswerData(map)
                .subscribe(new ServiceResponse<String>() {
                    @Override
                    public void onNext(String s) {
                        hiddenLogingView();
                        Utility.showToast("操作成功");
                        // Returns RESULT_OK to whichever activity started this one for a result.
                        setResult(RESULT_OK);//回传信息
                        finish();
                    }



                    @Override
                    public void onServiceError(int code, String msg) {
                        super.onServiceError(code, msg);
                        // Clearing the flag lets the user submit again after a failed request.
                        committing = false;
                        hiddenLogingView();
                    }
                });
        compositeSubscription.add(subscription);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any progress dialog still showing before the window goes away.
        hiddenLogingView();
        compositeSubscription.clear();
        BusProvider.getInstance().unregister(this);
    }

    /**
     * 显示加载动画
     */
    public void showLoadingView(String msg) {
        // Only one dialog is shown at a time; a second call while one is open keeps the first
        // message.
        if (null == dialog) {
            dialog = ProgressDialog.show(this, "", msg);
        }
    }

    /**
     * 隐藏加载动画
     */

    public void hiddenLogingView() {
        if (null != dialog) {
            // Setting the field to null lets the next showLoadingView create a fresh dialog.
            dialog.dismiss();
            dialog = null;
        }
    }



}
