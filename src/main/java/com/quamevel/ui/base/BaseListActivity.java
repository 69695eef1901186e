/*
 * Base activity for a paged list built on SmartRefreshLayout. initView installs the subclass
 * adapter, routes item child clicks to itemClick and sets up refresh and load-more, then calls
 * initData and the first loadData. Paging passes location as an offset that grows by 20 per
 * load-more and resets to 0 on refresh. Subclasses deliver each page through addListData, which
 * replaces or appends data depending on the pending request and stops the matching indicator. All
 * load subscriptions are unsubscribed in onDestroy.
 */
package com.quamevel.ui.base;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.bingoogolapple.baseadapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.baseadapter.BGAOnItemChildClickListener;

import com.quamevel.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public abstract class BaseListActivity extends BaseActivity {
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.smart_listview)
    ListView mListView;
    @Bind(R.id.pub_title_txt)
    TextView titleTxt;
    /**
     * Tracks which kind of request is pending so that addListData and stopRefreshOrLoadMore act on
     * the right one. It starts false, so the first page is appended.
     */
    private boolean isRefresh;
    public BGAAdapterViewAdapter adapter;

    CompositeSubscription compositeSubscription = new CompositeSubscription();
    /**
     * Offset passed to loadData: 0 on first load or refresh, then 20, 40 and so on with each
     * load-more.
     */
    public int location = 0;

    @Override
    public int getLayoutId() {
        return R.layout.pub_listview_layout;
    }

    @Override
    public void initView() {
        adapter = getAdapter();
        mListView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BGAOnItemChildClickListener() {
            @Override
            public void onItemChildClick(ViewGroup parent, View childView, int position) {
                Object object = adapter.getItem(position);
                itemClick(object, position);
            }
        });
        refreshLayout.setRefreshHeader(new ClassicsHeader(getApplicationContext()))
                .setRefreshFooter(new ClassicsFooter(getApplicationContext()))
                .setEnableRefresh(true)
                .setEnableAutoLoadMore(true)
                .setEnableLoadMore(true)
                .setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                    @Override
                    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                        // Example: after one load-more, location is 20 and the second page is
                        // requested.
                        location += 20;
                        isRefresh = false;
                        Subscription sub = loadData(location);
                        if (sub != null) {
                            compositeSubscription.add(sub);
                        }
                    }

                    @Override
                    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                        location = 0;
                        isRefresh = true;
                        Subscription sub = loadData(location);
                        if (sub != null) {
                            compositeSubscription.add(sub);
                        }
                    }
                });
        // initData runs before the first load. Every load subscription is added to
        // compositeSubscription.
        initData();
        Subscription sub = loadData(location);
        if (sub != null) {
            compositeSubscription.add(sub);
        }
    }

    /**
     * Stops only the indicator for the request recorded in isRefresh.
     */
    public void stopRefreshOrLoadMore() {
        if (isRefresh) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    public abstract void initData();

    public abstract BGAAdapterViewAdapter getAdapter();

    /**
     * Subclasses may return null, in which case nothing is tracked for unsubscription.
     */
    public abstract Subscription loadData(int location);

    public abstract void itemClick(Object object, int position);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        compositeSubscription.unsubscribe();
    }

    public void addListData(ArrayList<?> list) {
        int length = list == null ? 0 : list.size();
        // A page shorter than 20 turns load-more off, and a null list counts as 0; for example, 15
        // items means no further pages are requested. The next refresh result sets it again.
        refreshLayout.setEnableLoadMore(length >= 20);

        if (isRefresh) {
            adapter.setData(list);
        } else {
            adapter.addMoreData(list);
        }
        stopRefreshOrLoadMore();
    }

    protected void setTitle(String title){
        titleTxt.setText(title);
    }

    @OnClick(R.id.pub_left_layout)
    void clickComebackBtn() {
        finish();
    }
}
