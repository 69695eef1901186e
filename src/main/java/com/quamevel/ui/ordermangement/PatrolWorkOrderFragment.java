/*
 * Shows the patrol work orders of one route and lets the user switch routes or open an order to
 * register it. loadData picks the source: the server through getRouteTask when connected,
 * otherwise the route JSON held in params, otherwise the GetOffLineRoute background task. The
 * fields curRouteId, place_id, params, routeBeanArrayList and offLineRouteBeanList are shared by
 * these paths, the route dialog and the result handler, so each load reads what the previous one
 * left. Reloads come from the initial view setup, swipe-to-refresh, the bus event
 * "updatePatrolWorkOrder", a route picked in the dialog, and an OK result from the offline
 * register screen, which re-fetches the place task and rewrites params.
 */
package com.quamevel.ui.ordermangement;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.bean.OffLineOrderBean;
import com.quamevel.bean.OffLineRouteBean;
import com.quamevel.bean.OffLineRouteListBean;
import com.quamevel.bean.RouteAndWorkOrderBean;
import com.quamevel.bean.RouteBean;
import com.quamevel.bean.WorkOrderBean;
import com.quamevel.dao.ordermangement.GetPlaceTaskDao;
import com.quamevel.model.InspectionOrderModel;
import com.quamevel.model.service.ServiceResponse;
import com.quamevel.support.error.AppException;
import com.quamevel.support.lib.InitListView;
import com.quamevel.support.lib.MyAsyncTask;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.BusProvider;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.adapter.ContentChooseAdapter;
import com.google.gson.Gson;
import com.squareup.otto.Subscribe;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscription;
import rx.functions.Action0;

public class PatrolWorkOrderFragment extends Fragment {

    /**
     * Request code for the offline register screen; onActivityResult only acts when the result
     * carries this code and RESULT_OK.
     */
    private static final int REQ_DETAIL = 0x00;
    private TextView tvRouteName, tvRouteTime;
    private InitListView listView;
    private LinearLayout lnlRouteMessage;
    private AlertDialog dialog;
    /**
     * -1 means no route chosen yet, so getRouteTask sends an empty route_id; offline loads still
     * pass it as text, so the first GetOffLineRoute call sends "-1". It is set from the response's
     * cur_route or from a dialog choice.
     */
    private int curRouteId = -1;
    /**
     * params holds offline route JSON; while it is non-empty, offline loads parse it instead of
     * running GetOffLineRoute, and GetOffLinePlaceTask overwrites it.
     */
    private String place_id = "", flag = "", params = "";  // place_id 地点id
    private SwipeRefreshLayout swipeView;
    private RelativeLayout emptyLayout, loadingLayout;
    private TextView txtEmptyDesc;
    /**
     * Kept so a new request cancels the one in flight and onDestroyView can stop callbacks from
     * reaching views that no longer exist.
     */
    private Subscription routeSubscription;
    /**
     * Routes from the last offline load; the route dialog falls back to these when offline or when
     * no online list is loaded.
     */
    List<OffLineRouteBean> offLineRouteBeanList;
    /**
     * Routes from the last online response; the dialog uses them only while connected.
     */
    ArrayList<RouteBean> routeBeanArrayList;
    /**
     * The three strings travel in the arguments bundle so they survive recreation; onCreate reads
     * them back.
     */
    public static Fragment newInstance(String place_id, String flag, String params) {
        PatrolWorkOrderFragment fragment = new PatrolWorkOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putString("place_id", place_id);
        bundle.putString("flag", flag);
        bundle.putString("params", params);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Registered here and unregistered in onDestroy, so refreshData receives bus events for
        // the whole fragment lifetime.
        BusProvider.getInstance().register(this);
        if (bundle != null) {
            // A null bundle or a missing key leaves each field at "".
            place_id = bundle.getString("place_id", "");
            flag = bundle.getString("flag", "");
            params = bundle.getString("params", "");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_patrol_work_order, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadingLayout = (RelativeLayout) view.findViewById(R.id.loading_layout);
        lnlRouteMessage = (LinearLayout) view.findViewById(R.id.lnl_route_message);
        tvRouteName = (TextView) view.findViewById(R.id.tv_route_name);
        tvRouteTime = (TextView) view.findViewById(R.id.tv_route_time);
        swipeView = (SwipeRefreshLayout) view.findViewById(R.id.swipe);
        emptyLayout = (RelativeLayout) view.findViewById(R.id.empty_layout);
        txtEmptyDesc = (TextView) view.findViewById(R.id.des_text);
        listView = (InitListView) view.findViewById(R.id.workOrderListView);
        swipeView.setColorSchemeResources(android.R.color.holo_blue_dark, android.R.color.holo_blue_light, android.R.color.holo_green_light, android.R.color.holo_green_light);
        swipeView.setProgressViewEndTarget(true, 100);
        swipeView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        // Shows the spinner before the first load; every load path turns it off when done:
        // doAfterTerminate, showRoute, and both GetOffLineRoute callbacks.
        swipeView.setRefreshing(true);
        loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this, a late server response would update views from a destroyed layout.
        if (routeSubscription != null) {
            routeSubscription.unsubscribe();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }

    /**
     * Example: offline with params "" and curRouteId -1 runs GetOffLineRoute with ("-1",
     * place_id); offline with stored JSON only re-parses it, with no background work.
     */
    private void loadData() {
        if (Utility.isConnected(getActivity())) {
            getRouteTask();
        } else {
            if (!TextUtils.isEmpty(params)) {
                showOrdersList(params);
            } else {
                new GetOffLineRoute(getActivity()).execute(curRouteId + "",place_id);
            }
        }
    }

    /**
     * Otto subscriber for String events; only the exact text "updatePatrolWorkOrder" reloads. The
     * isEmpty check also covers a null event.
     */
    @Subscribe
    public void refreshData(String str) {
        if (!TextUtils.isEmpty(str) && str.equals("updatePatrolWorkOrder")) {
            loadData();
        }
    }

    /**
     * Parses the stored route JSON and renders it. The stored value "{}" gives a bean with no
     * route list, which showRoute turns into the empty state.
     */
    private void showOrdersList(String offLineRouteString) {
        OffLineRouteListBean offLineRoutes = new Gson().fromJson(offLineRouteString, OffLineRouteListBean.class);
        showRoute(offLineRoutes);
    }

    /**
     * Renders parsed offline data: the route whose id equals cur_route is used only if it has
     * orders. Example: routes 3 and 5, cur_route 5 with two orders shows those two orders, tags
     * both with route 5's name, and leaves place_id as the second order's place id. If route 5 has
     * no orders, tempRouteBean stays null, the empty state shows, and curRouteId and the route
     * name are left unchanged.
     */
    private void showRoute(OffLineRouteListBean offLineRoutes) {
        if (offLineRoutes != null) {
            lnlRouteMessage.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            offLineRouteBeanList = offLineRoutes.getRoute();
            // Listener is re-attached on every render; it opens the route picker.
            tvRouteName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTipDialog(v);
                }
            });
            OffLineRouteBean tempRouteBean = null;
            if (offLineRouteBeanList != null && offLineRouteBeanList.size() > 0) {
                emptyLayout.setVisibility(View.GONE);
                for (OffLineRouteBean routeBean : offLineRouteBeanList) {
                    if (routeBean.getId() == offLineRoutes.getCur_route()) {
                        if (routeBean.getOrder() != null && routeBean.getOrder().size() > 0) {
                            tempRouteBean = routeBean;
                            tvRouteName.setText(routeBean.getName());
                            for (OffLineOrderBean orderModel : routeBean.getOrder()) {
                                orderModel.setRoute_name(routeBean.getName());
                                // Each order overwrites place_id, so the last order's place id
                                // wins.
                                place_id = orderModel.getPlaceId() + "";  // 把地点id设为默认id
                            }
                            curRouteId = offLineRoutes.getCur_route();
                        }
                    }
                }
            } else {
                tvRouteName.setText("");
                emptyLayout.setVisibility(View.VISIBLE);
                txtEmptyDesc.setText(R.string.this_way_no_data);
            }
            // The adapter is set only for a matched route with orders; otherwise a null-list
            // adapter clears rows left from a previous render.
            if (offLineRouteBeanList != null && tempRouteBean != null && tempRouteBean.getOrder() != null&&!tempRouteBean.getOrder().isEmpty()) {
                emptyLayout.setVisibility(View.GONE);
                // The fragment may be detached when a render happens; the adapter needs a context.
                if (getActivity() != null) {
                    OffLinePatrolWorkOrderAdapter adapter = new OffLinePatrolWorkOrderAdapter(getActivity(), tempRouteBean.getOrder());
                    listView.setAdapter(adapter);
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            final OffLineOrderBean model = (OffLineOrderBean) parent.getItemAtPosition(position);
                            // Times are in whole seconds since the epoch and the window is
                            // inclusive: start 1000 and max-late 1600 opens the order at 1200 or
                            // 1600, but at 1700 only a toast shows.
                            int curTime = (int) (System.currentTimeMillis() / 1000);
                            if (model.getStartTime() <= curTime && curTime <= model.getMaxLateTime()) {
                                // The result comes back to onActivityResult under REQ_DETAIL,
                                // which refreshes the offline data.
                                startActivityForResult(PatrolWorkOrderOffLineRegisterActivity.newIntent(model.getOrderId() + "", "", "", "", "", ""), REQ_DETAIL);
                            } else {
                                Utility.showToast(R.string.do_it_at_right_time);
                            }
                        }
                    });
                }
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
                txtEmptyDesc.setText(R.string.this_way_no_data);
                if (getActivity() != null) {
                    OffLinePatrolWorkOrderAdapter adapter = new OffLinePatrolWorkOrderAdapter(getActivity(), null);
                    listView.setAdapter(adapter);
                }
            }
            // The time range is shown even when no route matched.
            tvRouteTime.setText(offLineRoutes.getTimeRange());
        } else {
            lnlRouteMessage.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            txtEmptyDesc.setText(R.string.this_way_no_data);
        }
        swipeView.setRefreshing(false);
    }

    /**
     * Requests the current route and its orders. route_id stays empty until a route is known, and
     * flag and place_id come from the arguments or from earlier offline renders.
     */
    private void getRouteTask() {
        String route_id = "";
        if (curRouteId != -1) {
            route_id = curRouteId + "";
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("appid", "YOUR_APP_ID");
        params.put("session_id", SettingUtility.getSessionId());
        params.put("route_id", route_id); // 路线id
        params.put("flag", flag);
        params.put("place_id", place_id); // 地点id
        loadingLayout.setVisibility(View.VISIBLE);
        // Only one request is active at a time; a refresh or route switch drops the earlier
        // response.
        if (routeSubscription != null) {
            routeSubscription.unsubscribe();
        }
        routeSubscription = InspectionOrderModel.getInstance().getRouteAndWorkOrder(params)
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        loadingLayout.setVisibility(View.GONE);
                        swipeView.setRefreshing(false);
                    }
                })
                .subscribe(new ServiceResponse<RouteAndWorkOrderBean>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Shows the empty layout, with the error text in its suggestion view when
                        // there is one, and hides the route header.
                        emptyLayout.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(e.getMessage())) {
                            TextView textView = (TextView) emptyLayout.findViewById(R.id.suggession_text);
                            textView.setText(e.getMessage());
                        }
                        lnlRouteMessage.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(RouteAndWorkOrderBean routeAndOrder) {
                        // A null body shows the empty state; otherwise routes and orders are
                        // checked separately, so a matched route with no orders still hides the
                        // header.
                        if (routeAndOrder != null) {
                            emptyLayout.setVisibility(View.GONE);
                            routeBeanArrayList = routeAndOrder.getRoute();
                            tvRouteName.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showTipDialog(v);
                                }
                            });
                            if (routeBeanArrayList != null && routeBeanArrayList.size() > 0) {
                                for (RouteBean route : routeBeanArrayList) {
                                    // curRouteId changes only when a route id matches cur_route;
                                    // with no match the previous route id and name stay.
                                    if (route.getId() == routeAndOrder.getCur_route()) {
                                        tvRouteName.setText(route.getName());
                                        curRouteId = routeAndOrder.getCur_route();
                                        lnlRouteMessage.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else {
                                tvRouteName.setText("");
                                emptyLayout.setVisibility(View.VISIBLE);
                                lnlRouteMessage.setVisibility(View.GONE);
                                txtEmptyDesc.setText(R.string.this_way_no_data);
                            }
                            if (routeAndOrder.getOrder() != null&&!routeAndOrder.getOrder().isEmpty()) {
                                emptyLayout.setVisibility(View.GONE);
                            } else {
                                lnlRouteMessage.setVisibility(View.GONE);
                                emptyLayout.setVisibility(View.VISIBLE);
                                txtEmptyDesc.setText(R.string.this_way_no_data);
                            }
                            tvRouteTime.setText(routeAndOrder.getTime_range());
                            // The adapter is always replaced, even when the order list is empty or
                            // null, so stale rows never remain.
                            PatrolWorkOrderAdapter adapter = new PatrolWorkOrderAdapter(getActivity(), routeAndOrder.getOrder());
                            listView.setAdapter(adapter);
                            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // Connectivity is checked again at tap time, because online
                                    // orders open the online register screen.
                                    if (!Utility.isConnected(getActivity())) {
                                        Utility.showToast("无网络");
                                        return;
                                    }
                                    final WorkOrderBean model = (WorkOrderBean) parent.getItemAtPosition(position);
                                    // Only orders with status 1 open; other rows ignore taps. This
                                    // screen is started without a request code, so
                                    // onActivityResult does not handle its return.
                                    if (model.getStatus() == 1)
                                        startActivity(PatrolWorkOrderRegisterActivity.newIntent(
                                                model.getOrder_id() + "", place_id, "", "", "", ""));
                                }
                            });
                        } else {
                            emptyLayout.setVisibility(View.VISIBLE);
                            txtEmptyDesc.setText(R.string.this_way_no_data);
                            lnlRouteMessage.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Route picker built from pop_menu inside a bare AlertDialog; the dialog field is replaced on
     * each call, and every dismiss closes the latest one. With no usable route list, the dialog
     * shows only the title and the cancel button.
     */
    private void showTipDialog(final View v) {
        dialog = new AlertDialog.Builder(getActivity()).show();
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.pop_menu, null);
        TextView textView = (TextView) view.findViewById(R.id.textView1);
        final ListView listView = (ListView) view.findViewById(R.id.listView1);
        if (v.getId() == R.id.tv_route_name) {
            textView.setText("请选择路线");
            // Prefers server routes while connected; otherwise the offline list is used.
            if (Utility.isConnected(getActivity()) && routeBeanArrayList != null) {
                listView.setAdapter(new ContentChooseAdapter(getActivity(), routeBeanArrayList, 17));
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Online choice: the new id goes into curRouteId before getRouteTask, so
                        // the request carries it as route_id.
                        RouteBean route = (RouteBean) parent.getItemAtPosition(position);
                        ((TextView) v).setText(route.getName());
                        curRouteId = route.getId();
                        getRouteTask();
                        dialog.dismiss();
                    }
                });
            } else if (offLineRouteBeanList != null) {
                listView.setAdapter(new ContentChooseAdapter(getActivity(), offLineRouteBeanList, 19));
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        OffLineRouteBean route = (OffLineRouteBean) parent.getItemAtPosition(position);
                        ((TextView) v).setText(route.getName());
                        // Offline choice with stored JSON: a fresh copy is parsed and its
                        // cur_route replaced, so showRoute selects the chosen route; otherwise the
                        // route is fetched with its id and the current place_id. curRouteId is
                        // only updated when the render finds that route.
                        if (!TextUtils.isEmpty(params)){
                            OffLineRouteListBean offLineRoutes = new Gson().fromJson(params, OffLineRouteListBean.class);
                            offLineRoutes.setCur_route(route.getId());
                            showRoute(offLineRoutes);
                        }else{
                            new GetOffLineRoute(getActivity()).execute(route.getId() + "",place_id);
                        }
                        dialog.dismiss();
                    }
                });
            }
        }
        Button button = (Button) view.findViewById(R.id.cancel_btn);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Dialog height is fixed at 300 dp, converted to pixels; width wraps the content.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, Utility.dip2px(300));
        dialog.setContentView(view, params);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After an offline registration: with stored JSON, the place task is fetched again to
        // rebuild params; without it, a normal reload runs.
        if (resultCode == Activity.RESULT_OK && requestCode == REQ_DETAIL) {
            if (!TextUtils.isEmpty(params)) {
                data.getIntExtra("order_id", 0);
                // Arguments reach GetPlaceTaskDao as place id and two empty strings.
                new GetOffLinePlaceTask().execute(place_id, "", "");
            }else{
                loadData();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Removes the support library's saved-fragments entry from this bundle when present, so it
        // is not stored with this fragment's state.
        if (outState != null) {
            outState.remove("android:support:fragments");
        }
    }
    /**
     * Arguments are route id then place id. The weak reference lets the callbacks skip all view
     * work once the activity is gone, without the task holding the activity.
     */
    private class GetOffLineRoute extends MyAsyncTask<String, Void, OffLineRouteListBean> {
        AppException e;
        WeakReference<Activity> activityWeakReference;

        public GetOffLineRoute(Activity context) {
            activityWeakReference = new WeakReference<Activity>(context);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingLayout.setVisibility(View.VISIBLE);
        }

        @Override
        protected OffLineRouteListBean doInBackground(String... params) {
            try {
                // With no place id, only the route list is fetched by route id; with one, the
                // place task is fetched, and the call takes place id first and route id second.
                if (TextUtils.isEmpty(params[1])) {
                    return InspectionOrderModel.getInstance().getOffLineRouteList(params[0]);
                } else {
                    return InspectionOrderModel.getInstance().getOffLinePlaceTask(params[1], params[0]);
                }
            } catch (AppException e) {
                // The error is kept and the task cancelled, so the onCancelled path shows the
                // message instead of rendering a result.
                this.e = e;
                cancel(true);
            }
            return null;
        }

        @Override
        protected void onCancelled() {
            // Activity gone: views are not touched.
            if (activityWeakReference.get() == null) return;
            loadingLayout.setVisibility(View.GONE);
            swipeView.setRefreshing(false);
            lnlRouteMessage.setVisibility(View.GONE);
            if (e != null) {
                Utility.showToast(e.getMessage());
            }
        }

        @Override
        protected void onPostExecute(OffLineRouteListBean routeAndOrder) {
            if (activityWeakReference.get() == null) return;
            loadingLayout.setVisibility(View.GONE);
            // A null result or an empty route list goes straight to the empty state with a cleared
            // list.
            if (routeAndOrder != null&&routeAndOrder.getRoute()!=null&&routeAndOrder.getRoute().size()>0) {
                emptyLayout.setVisibility(View.GONE);
                lnlRouteMessage.setVisibility(View.VISIBLE);
                offLineRouteBeanList = routeAndOrder.getRoute();
                tvRouteName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showTipDialog(v);
                    }
                });
                OffLineRouteBean tempRouteBean = null;
                if (offLineRouteBeanList != null && offLineRouteBeanList.size() > 0) {
                    emptyLayout.setVisibility(View.GONE);
                    for (OffLineRouteBean route : offLineRouteBeanList) {
                        // Unlike showRoute, a matching route is taken even without orders, so its
                        // name and header show, and place_id is not changed here.
                        if (route.getId() == routeAndOrder.getCur_route()) {
                            tvRouteName.setText(route.getName());
                            lnlRouteMessage.setVisibility(View.VISIBLE);
                            if (route.getOrder() != null) {
                                for (OffLineOrderBean orderModel : route.getOrder()) {
                                    orderModel.setRoute_name(route.getName());
                                }
                            }
                            curRouteId = routeAndOrder.getCur_route();
                            tempRouteBean = route;
                        }
                    }
                } else {
                    tvRouteName.setText("");
                    emptyLayout.setVisibility(View.VISIBLE);
                    txtEmptyDesc.setText(R.string.this_way_no_data);
                    lnlRouteMessage.setVisibility(View.GONE);
                }
                // Rows are set only when the matched route has orders; otherwise a null-list
                // adapter clears earlier rows.
                if (offLineRouteBeanList != null && tempRouteBean != null && tempRouteBean.getOrder() != null&&!tempRouteBean.getOrder().isEmpty()) {
                    emptyLayout.setVisibility(View.GONE);
                    lnlRouteMessage.setVisibility(View.VISIBLE);
                    if (getActivity() != null) {
                        OffLinePatrolWorkOrderAdapter adapter = new OffLinePatrolWorkOrderAdapter(getActivity(), tempRouteBean.getOrder());
                        listView.setAdapter(adapter);
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                final OffLineOrderBean model = (OffLineOrderBean) parent.getItemAtPosition(position);
                                int curTime = (int) (System.currentTimeMillis() / 1000);
                                if (model.getStartTime() <= curTime && curTime <= model.getMaxLateTime()) {
                                    // Opened for result so onActivityResult can refresh the data
                                    // after registration.
                                    startActivityForResult(PatrolWorkOrderOffLineRegisterActivity.newIntent(model.getOrderId() + "", place_id, "", "", "", ""), REQ_DETAIL);
                                } else {
                                    Utility.showToast(R.string.do_it_at_right_time);
                                }
                            }
                        });
                    }
                } else {
                    emptyLayout.setVisibility(View.VISIBLE);
                    txtEmptyDesc.setText(R.string.this_way_no_data);
                    lnlRouteMessage.setVisibility(View.GONE);
                    if (getActivity() != null) {
                        OffLinePatrolWorkOrderAdapter adapter = new OffLinePatrolWorkOrderAdapter(getActivity(), null);
                        listView.setAdapter(adapter);
                    }
                }
                // The time range is shown whenever at least one route came back.
                tvRouteTime.setText(routeAndOrder.getTimeRange());
            } else {
                lnlRouteMessage.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                txtEmptyDesc.setText(R.string.this_way_no_data);
                if (getActivity() != null) {
                    OffLinePatrolWorkOrderAdapter adapter = new OffLinePatrolWorkOrderAdapter(getActivity(), null);
                    listView.setAdapter(adapter);
                }
            }
            swipeView.setRefreshing(false);
        }
    }

    /**
     * Re-fetches the place task after an offline registration and stores the result in params. It
     * holds no activity reference, so its callbacks run whether or not the fragment is still
     * shown.
     */
    private class GetOffLinePlaceTask extends MyAsyncTask<String, Void, OffLineRouteListBean> {
        AppException e;

        @Override
        protected OffLineRouteListBean doInBackground(String... params) {
            try {
                return new GetPlaceTaskDao(params[0], params[1], params[2]).getPlaceTask();
            } catch (AppException e) {
                this.e = e;
                // Cancelling sends the stored error to onCancelled, which only shows a toast and
                // leaves params unchanged.
                cancel(true);
            }
            return null;
        }

        @Override
        protected void onCancelled() {
            if (e != null) {
                Utility.showToast(e.getMessage());
            }
        }

        @Override
        protected void onPostExecute(OffLineRouteListBean placeTaskListBean) {
            // A null result leaves params as it was and starts no reload.
            if (placeTaskListBean != null) {
                // Remaining orders are stored as JSON, so the next offline load shows them. No
                // order left stores "{}". That string is non-empty, so later offline loads parse
                // it and show the empty state instead of running GetOffLineRoute.
                if (placeTaskListBean.getOrderNmuber() >= 1) {
                    // Example: three orders left means the bean is stored as JSON and loadData
                    // runs; offline it is parsed at once by showOrdersList, while online the
                    // server is used and params only matters for the next offline load.
                    String str = new Gson().toJson(placeTaskListBean);
                    params = str;
                    loadData();
                } else {
                    params = "{}";
                    loadData();
                }
            }
        }
    }
}
