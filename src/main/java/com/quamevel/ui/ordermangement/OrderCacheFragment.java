/*
 * Shows the temporarily saved offline work orders from InspectionTempOrderModel in a RecyclerView,
 * and shows an empty layout when there are none. initData loads the cache and builds an
 * OrderCacheAdapter over that same list. An observer on the adapter sets the empty layout's
 * visibility on every onChanged. Tapping a row turns its order into JSON with Gson and opens
 * PatrolWorkOrderCacheRegisterActivity for a result. When a result comes back, or the bus posts
 * "refreshTheCacheData", the list is refilled from the cache in place and the adapter is notified.
 */
package com.quamevel.ui.ordermangement;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.quamevel.R;
import com.quamevel.bean.OffLineOrderBean;
import com.quamevel.model.InspectionTempOrderModel;
import com.quamevel.support.utils.BusProvider;
import com.google.gson.Gson;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

/**
 * 描述:离线工单暂存
 */

public class OrderCacheFragment extends Fragment {

    private RecyclerView recyclerView;
    /**
     * The adapter holds this same list, so refreshes clear and refill it rather than replace it;
     * replacing it would leave the adapter showing the old list.
     */
    private ArrayList<OffLineOrderBean> offlineList;
    private OrderCacheAdapter orderCacheAdapter;
    private RelativeLayout emptyLayout;
    /**
     * Request code for the detail screen; onActivityResult checks neither it nor the result code.
     */
    public static final int REQ_DETAIL = 0;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_order_cache, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        emptyLayout = (RelativeLayout) view.findViewById(R.id.empty_layout);
        // Registers with the bus so that refreshCacheData receives posted strings, until
        // onDestroyView.
        BusProvider.getInstance().register(this);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Must run after recyclerView and emptyLayout are found, because initData uses both.
        initData();

    }



    @Subscribe
    public void refreshCacheData(String message) {
        // Any other posted string is ignored.
        if (message.equals("refreshTheCacheData")) {
            // When the initial cache was null, offlineList stays null and there is nothing to
            // refill.
            if (offlineList != null) {
                offlineList.clear();
                offlineList.addAll(InspectionTempOrderModel.getInstance().getCache());
            }
            // Besides redrawing, this fires the observer's onChanged, which sets the empty layout
            // again.
            orderCacheAdapter.notifyDataSetChanged();
        }

    }

    private void initData() {
        //获取离线工单列表
        InspectionTempOrderModel orderModel = InspectionTempOrderModel.getInstance();
        offlineList = orderModel.getCache();
        //空界面
        if (offlineList == null || offlineList.isEmpty()) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
        }
        orderCacheAdapter = new OrderCacheAdapter(getActivity(), offlineList);
        orderCacheAdapter.setOnItemTouchListener(new OrderCacheAdapter.OnItemTouchListener() {
            @Override
            public void onItemTouchListener(int position, View view) {
                // Skips taps on a holder that has no adapter position at the moment.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                OffLineOrderBean offLineOrderBean = offlineList.get(position);
                Gson gson = new Gson();
                // The activity gets the whole order as one JSON string through newIntent.
                String orderDetail = gson.toJson(offLineOrderBean);
                startActivityForResult(PatrolWorkOrderCacheRegisterActivity.newIntent(orderDetail), REQ_DETAIL);
            }
        });

        //注册数据监听
        orderCacheAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                if (offlineList == null || offlineList.isEmpty()) {
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    emptyLayout.setVisibility(View.GONE);
                }
            }
        });
        recyclerView.setAdapter(orderCacheAdapter);
    }

    public static Fragment newInstance() {
        return new OrderCacheFragment();
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the view goes, so refreshCacheData can't reach the adapter after
        // onDestroyView.
        BusProvider.getInstance().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        offlineList.clear();
        offlineList.addAll(InspectionTempOrderModel.getInstance().getCache());
        orderCacheAdapter.notifyDataSetChanged();
    }
}
