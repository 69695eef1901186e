/*
 * Shows a searchable list of match records with every group kept expanded, and lets the user
 * delete an entry or open it for editing. The first load goes through lazyLoad once the view
 * exists and the fragment is visible. After that, search edits, the clear text, taps on the empty
 * or fail overlay, a bus message and a successful unbind each call initView again. initView sends
 * the session and search key through BluetoothSettingModel and switches among the loading, empty
 * and fail overlays. On data, getData turns each MatchMainBean map into one group per entry before
 * showData builds the adapter, and all requests share one CompositeSubscription that onDestroyView
 * clears.
 */
package com.quamevel.ui.BluetoothSetting;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.quamevel.R;
import com.quamevel.bean.MatchMainBean;
import com.quamevel.bean.MatchRecordBean;
import com.quamevel.bean.MatchRecordBlueBean;
import com.quamevel.model.BluetoothSettingModel;
import com.quamevel.model.service.ServiceResponse;
import com.quamevel.support.lib.CustomExpandableListView;
import com.quamevel.support.lib.SearchEditText;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.BusProvider;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.base.BaseFragment;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 匹配纪录页面
 */

public class MatchRecordFragment extends BaseFragment {

    @Bind(R.id.matchrecord_searchedittext)
    SearchEditText searchedittext;
    @Bind(R.id.matchrecord_quxiaotext)
    TextView quxiaotext;
    @Bind(R.id.loading_layout)
    RelativeLayout loadingLayout;
    @Bind(R.id.empty_layout)
    RelativeLayout emptyLayout;
    @Bind(R.id.load_fail_layout)
    RelativeLayout loadFailLayout;
    @Bind(R.id.matchrecrd_listview)
    CustomExpandableListView listview;
    //---适配器
    private MatchRcordAdapter adapter;
    /**
     * True only between onCreateView and onDestroyView; lazyLoad checks it so no request starts
     * before the bound views exist.
     */
    private boolean isPrepared;
    /**
     * Reset in onDestroyView so that a recreated view loads again through lazyLoad.
     */
    private boolean mHasLoadedOnce;

    public static MatchRecordFragment getInstance(int position) {
        MatchRecordFragment fragment = new MatchRecordFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Holds every request started here, both list loads and unbind calls, so clearing it in
     * onDestroyView cancels any that are still running.
     */
    private CompositeSubscription compositeSubscription = new CompositeSubscription();

    /**
     * The latest list request, kept so the next initView can take it out of the composite before
     * adding its replacement.
     */
    private Subscription listSubscription;

    /**
     * Sent as the k parameter; empty until the user types, and set back to empty by textgone.
     */
    private String key = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so no container layout params from the layout's root element
        // are applied here.
        View view = inflater.inflate(R.layout.matchrecord_fragment_layout, null);
        // Binding has to come before lazyLoad, because initView writes to loadingLayout straight
        // away.
        ButterKnife.bind(this, view);
        // 注册总线
        BusProvider.getInstance().register(this);
        // Set only after binding and bus registration, so lazyLoad can now reach the views;
        // lazyLoad also needs isVisible from the base class.
        isPrepared = true;
        lazyLoad();
        return view;
    }

    /**
     * Loads at most once per created view, and only when the view exists and the fragment is
     * visible. The flag is set before loading, so a second call made during the request does
     * nothing. Later reloads call initView directly.
     */
    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }
        mHasLoadedOnce = true;
        initView();
    }

    /**
     * Shows the loading overlay and requests the list for the current key. Every call starts a new
     * request and cancels the previous list request, so only the latest key's answer is shown.
     */
    @Override
    public void initView() {
        loadingLayout.setVisibility(View.VISIBLE);
        HashMap<String, String> map = new HashMap<>();
        map.put("appid", "YOUR_APP_ID");
        map.put("session_id", SettingUtility.getSessionId());
        map.put("k", key);
        // remove on a CompositeSubscription also unsubscribes the removed entry, and that is what
        // keeps a slower, earlier response from overwriting a newer one.
        if (listSubscription != null) {
            compositeSubscription.remove(listSubscription);
        }
        Subscription subscription = BluetoothSettingModel.getInstance()
                                                         .getMatchRecordList(map)
                                                         .subscribe(new ServiceResponse<ArrayList<MatchMainBean>>() {
                                                             @Override
                                                             public void onNext(ArrayList<MatchMainBean> arrayList) {

                                                                 if (arrayList != null && arrayList.size() > 0)
                                                                 {
                                                                     loadingLayout.setVisibility(View.GONE);
                                                                     emptyLayout.setVisibility(View.GONE);
                                                                     loadFailLayout.setVisibility(View.GONE);
                                                                     // All three overlays are hidden before the adapter
                                                                     // is built, so a result that follows an earlier
                                                                     // failure also clears the fail overlay.
                                                                     showData(getData(arrayList));
                                                                 } else
                                                                 {
                                                                     loadingLayout.setVisibility(View.GONE);
                                                                     emptyLayout.setVisibility(View.VISIBLE);
                                                                     loadFailLayout.setVisibility(View.GONE);
                                                                 }
                                                             }

                                                             @Override
                                                             public void onServiceError(int code, String message)
                                                             {
                                                                 // super keeps the base handling; the fail overlay
                                                                 // then replaces the loading one, and tapping it
                                                                 // calls refreshview to retry.
                                                                 super.onServiceError(code, message);
                                                                 loadingLayout.setVisibility(View.GONE);
                                                                 emptyLayout.setVisibility(View.GONE);
                                                                 loadFailLayout.setVisibility(View.VISIBLE);
                                                                 Utility.showToast(message);
                                                             }
                                                         });
        // Added before listSubscription is updated, so the next call can find it in the composite
        // and remove it.
        compositeSubscription.add(subscription);
        listSubscription = subscription;
    }

    /**
     * Turns the responses into one group per map entry: the entry key becomes the group name, and
     * its value, cast to a list of MatchRecordBlueBean, becomes the children. For example, two
     * beans whose maps hold two entries and one entry give three groups, in each map's iteration
     * order. A null or empty input returns an empty list.
     */
    public ArrayList<MatchRecordBean> getData(ArrayList<MatchMainBean> beans) {
        ArrayList<MatchRecordBean> matchRecordListBeans = new ArrayList<>();
        if (beans == null || beans.size() <= 0) return matchRecordListBeans;
        int sizeList = beans.size();
        for (int i = 0; i < sizeList; i++) {
            for (Map.Entry entry : beans.get(i)
                                        .getData()
                                        .entrySet()) {
                //--记录
                String record = entry.getKey().toString();
                //--lIst集合
                ArrayList<MatchRecordBlueBean> list = (ArrayList<MatchRecordBlueBean>) entry.getValue();
                //--组装数据
                MatchRecordBean matchRecordListBean = new MatchRecordBean();
                matchRecordListBean.setRecordname(record);
                matchRecordListBean.setList(list);
                //--添加到集合
                matchRecordListBeans.add(matchRecordListBean);
            }
        }
        return matchRecordListBeans;
    }

    public void showData(final ArrayList<MatchRecordBean> matchRecordlist) {
        if (matchRecordlist == null || matchRecordlist.size() == 0) return;
        // Every result gets a new adapter, which replaces the earlier one together with the
        // listeners set on it.
        adapter = new MatchRcordAdapter(getActivity(), matchRecordlist);
        if (listview != null) {
            listview.setAdapter(adapter);
        }
        // Returning true consumes group clicks, so tapping a header never collapses its group.
        listview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
        int listGroupNumber = (matchRecordlist == null ? 0 : matchRecordlist.size());
        // Expands every group so that all children show at once; the click handler above keeps
        // them open.
        for (int i = 0; i < listGroupNumber; i++) {
            listview.expandGroup(i);
        }
        //--添加子条目点击监听
        setAdapterLisener();
    }


    /**
     * Has to run after showData assigns adapter. It sends the adapter's delete callback through a
     * confirmation dialog and its edit callback to stepToResultView.
     */
    public void setAdapterLisener() {
        //---子条目点击
        adapter.setChilditemClickLisener(new MatchRcordAdapter.ChildItemClickListener() {
            @Override
            public void deletebuleTooth(final int kid) {
                //---弹框提示删除
                new AlertDialog.Builder(getActivity()).setMessage("确定删除吗")
                                                      .setPositiveButton("确定",
                                                              new DialogInterface.OnClickListener() {

                                                                  // Only the positive button calls UnbindKey; the
                                                                  // negative one just lets the dialog close.
                                                                  @Override
                                                                  public void onClick(DialogInterface dialog,
                                                                          int which) {
                                                                      //---提交删除
                                                                      UnbindKey(kid);
                                                                  }
                                                              })
                                                      .setNegativeButton("取消",
                                                              new DialogInterface.OnClickListener() {

                                                                  @Override
                                                                  public void onClick(DialogInterface dialog,
                                                                          int which) {

                                                                  }
                                                              })
                                                      .show();
            }

            @Override
            public void stepToEdit(MatchRecordBlueBean bean) {
                stepToResultView(bean);
            }
        });
    }

    //--解绑
    public void UnbindKey(int kid) {
        // Sends the record id as a string under kid along with the session. On success the list is
        // reloaded through initView, so the deleted entry drops out.
        HashMap<String, String> map = new HashMap();
        map.put("appid", "YOUR_APP_ID");
        map.put("session_id", SettingUtility.getSessionId());
        map.put("kid", "" + kid);
        Subscription subscription = BluetoothSettingModel.getInstance().commitUnbind(map).subscribe(new ServiceResponse<String>() {
            @Override
            public void onNext(String s) {
                //--重新加载数据
                initView();
                Utility.showToast("操作成功");
            }

            @Override
            public void onServiceError(int code, String message) {
                super.onServiceError(code, message);

                // On failure the list stays as it is and only the server message is shown.
                Utility.showToast(message);
            }
        });

        compositeSubscription.add(subscription);
    }

    /**
     * Passes the bean as the blueBean extra to EditBluetoothActivity; putExtra requires it to be
     * Serializable or Parcelable.
     */
    public void stepToResultView(MatchRecordBlueBean bean) {
        Intent intent = new Intent();
        intent.putExtra("blueBean", bean);
        intent.setClass(getActivity(), EditBluetoothActivity.class);
        getActivity().startActivity(intent);
    }

    /**
     * Runs on every text change. quxiaotext shows while the box holds any characters, and the
     * trimmed text becomes key before a new request. For example, typing "  ab " sends k as "ab",
     * while a box holding only spaces sends an empty key but keeps quxiaotext visible, because the
     * emptiness check uses the untrimmed text.
     */
    @OnTextChanged(R.id.matchrecord_searchedittext)
    void changeview() {
        quxiaotext.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(searchedittext.getText()
                                            .toString())) {
            quxiaotext.setVisibility(View.GONE);
        }
        key = searchedittext.getText()
                            .toString()
                            .trim();
        initView();
    }

    @OnClick(R.id.matchrecord_quxiaotext)
    void textgone() {
        // setText("") already triggers changeview, which requests with an empty key; the initView
        // below then replaces that request, because each initView cancels the one before it.
        searchedittext.setText("");
        key = "";
        searchedittext.requestFocus();
        quxiaotext.setVisibility(View.GONE);
        initView();
    }

    @OnClick({ R.id.empty_layout, R.id.load_fail_layout })
    void refreshview() {
        initView();
    }

    /**
     * Receives every String posted on the bus, but only "updatamatchlist" triggers a reload;
     * MatchSuccessOrFailureActivity posts that string in its onDestroy.
     */
    @Subscribe
    public void toUpList(String needup) {
        if (TextUtils.equals(needup, "updatamatchlist")) {
            initView();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // 反注册总线
        BusProvider.getInstance().unregister(this);
        // Clearing the composite unsubscribes every pending request, so no callback touches views
        // that were just unbound; resetting both flags lets the next onCreateView load again.
        compositeSubscription.clear();
        isPrepared = false;
        mHasLoadedOnce = false;
    }

    @Override
    protected int getLayoutId() {
        // The same layout that onCreateView inflates.
        return R.layout.matchrecord_fragment_layout;
    }
}
