/*
 * Turns a scanned inspection place or encoded URL into a work-order screen. Online, the place task
 * is fetched through OrdermangeModel, and the calling activity starts either the order
 * registration screen or the patrol manager screen, then finishes. Offline, GetOffLinePlaceTask
 * reads the place task in the background and posts the outcome on EventBus. That outcome is either
 * a bundle under "quamevel_patrol_jump_offline" or a message under "quamevel_sccan_finish", and
 * the subscriber acts on it. The place_id and qr_code fields carry the scanned values into those
 * callbacks.
 */
package com.zbar.lib.state.newinspectstate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.text.TextUtils;

import com.quamevel.bean.OffLineRouteListBean;
import com.quamevel.bean.WorkOrderBean;
import com.quamevel.dao.ordermangement.GetPlaceTaskDao;
import com.quamevel.model.service.ServiceResponse;
import com.quamevel.support.error.AppException;
import com.quamevel.support.eventbus.EventBus;
import com.quamevel.support.lib.MyAsyncTask;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.ordermangement.PatrolMangerActivity;
import com.quamevel.ui.ordermangement.PatrolWorkOrderRegisterActivity;
import com.quamevel.ui.ordermangement.viewmodel.OrdermangeModel;
import com.google.gson.Gson;

import rx.functions.Action0;

//工单管理
public class NewInspectTwoState extends BaseNewInspectState {

    /**
     * Set only by transact; on the URL path it keeps its earlier value, null on a new instance,
     * which the "" + concatenation below turns into the text "null".
     */
    private String place_id;
    /**
     * Set only by transactUrl; on the place path it keeps its earlier value in the same way.
     */
    private String qr_code;


    @Override
    public void transact(String pid, String place_name, String community_name) {
        // An empty place id does nothing: no request, no screen and no message.
        if (!TextUtils.isEmpty(pid)) {
            this.place_id = pid;
            if (Utility.isConnected(context)) {
                getPlaceTask(pid, "", "");
            } else {
                GetOffLinePlaceTask offLinePlaceTask = new GetOffLinePlaceTask();
                // Arguments are the place id, an empty pwd and an empty code, in the order
                // GetPlaceTaskDao takes them.
                offLinePlaceTask.execute(pid, "", "");
            }
        }

    }


    @Override
    public void transactUrl(String result) {
        if (!TextUtils.isEmpty(result)) {
            this.qr_code = result;
            if (Utility.isConnected(context)) {
                getPlaceTask("", "", result);
            } else {
                GetOffLinePlaceTask offLinePlaceTask = new GetOffLinePlaceTask();
                // Offline the place id is sent as "0", rather than the empty string used online.
                offLinePlaceTask.execute("0", "", result);
            }
        }

    }

    /**
     * pid is final because the onNext callback captures it for the screen extras.
     */
    private void getPlaceTask(final String pid, String pwd, String result) {
        OrdermangeModel.getInstance().getPlaceTaskDao(pid, pwd, result)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                    }
                })
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {

                    }
                })
                .subscribe(new ServiceResponse<WorkOrderBean>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(WorkOrderBean bean) {
                        // A null bean leaves the calling activity open with nothing started.
                        if (bean != null) {
                            int orderId = bean.getOrder_id();
                            Intent intent;
                            // A positive order id opens registration for that order; for example,
                            // order 57 with place 12 passes "57", "12", "1", two blanks and the
                            // scanned code. Zero or a negative id opens the patrol manager for the
                            // place.
                            if (orderId > 0) {
                                intent = PatrolWorkOrderRegisterActivity.newIntent("" + orderId, "" + pid, "1", "", "", "" + qr_code);
                                Bundle optionsCompat = ActivityOptionsCompat.makeCustomAnimation(context, android.R.anim.slide_in_left, android.R.anim.slide_out_right).toBundle();
                                ActivityCompat.startActivity((Activity) context, intent, optionsCompat);
                                ((Activity)context).finish();
                            } else {
                                intent = PatrolMangerActivity.newIntent("1", "" + pid, "");
                                Bundle optionsCompat = ActivityOptionsCompat.makeCustomAnimation(context, android.R.anim.slide_in_left, android.R.anim.slide_out_right).toBundle();
                                ActivityCompat.startActivity((Activity) context,intent,optionsCompat);
                                ((Activity)context).finish();
                            }
                        }
                    }
                });
    }


    private class GetPlaceTask extends MyAsyncTask<String, Void, WorkOrderBean> {
        AppException e;

        @Override
        protected WorkOrderBean doInBackground(String... params) {
            try {
                GetPlaceTaskDao taskDao = new GetPlaceTaskDao(params[0], params[1], params[2]);
                return taskDao.get();
            } catch (AppException e) {
                this.e = e;
                cancel(true);
                return null;
            }

        }

        @Override
        protected void onCancelled() {
            if (e != null) {
                EventBus.getDefault().post(e.getMessage(), "quamevel_sccan_finish");
            }
        }

        @Override
        protected void onPostExecute(WorkOrderBean bean) {
            if (bean != null) {
                int orderid = bean.getOrder_id();
                Bundle bundle = new Bundle();
                bundle.putInt("order_id", orderid);
                bundle.putString("place_id", "" + place_id);
                bundle.putString("qr_code", "" + qr_code);
                bundle.putString("params", "");
                EventBus.getDefault().post(bundle, "quamevel_patrol_jump");
            }
        }
    }


    private class GetOffLinePlaceTask extends MyAsyncTask<String, Void, OffLineRouteListBean> {

        AppException e;

        @Override
        protected OffLineRouteListBean doInBackground(String... params) {
            try {
                GetPlaceTaskDao taskDao = new GetPlaceTaskDao(params[0], params[1], params[2]);
                // Reads the offline route list for the place id, pwd and code passed to execute.
                return taskDao.getPlaceTask();
            } catch (AppException e) {
                // The exception is kept and the task cancelled, so onCancelled posts its message
                // to "quamevel_sccan_finish" and onPostExecute does not run.
                this.e = e;
                cancel(true);
                return null;
            }

        }

        /**
         * Posts only when doInBackground stored an exception, so a cancellation from elsewhere
         * stays silent.
         */
        @Override
        protected void onCancelled() {
            if (e != null) {
                EventBus.getDefault().post(e.getMessage(), "quamevel_sccan_finish");
            }
        }

        @Override
        protected void onPostExecute(OffLineRouteListBean bean) {
            if (bean != null) {
                // The order count picks the outcome: exactly 1 posts order_id 0, 2 or more posts
                // order_id 1, and 0 or less posts the no-work-order message to the finish channel.
                // Here order_id is a flag, not a real order id. A null bean posts nothing.
                if (bean.getOrderNmuber() == 1) {
                    // The whole bean is serialized to JSON with Gson and sent as the params
                    // string.
                    String params = new Gson().toJson(bean);

                    Bundle bundle = new Bundle();
                    bundle.putInt("order_id", 0);
                    bundle.putString("place_id", "" + place_id);
                    bundle.putString("qr_code", "" + qr_code);
                    bundle.putString("params", params);
                    EventBus.getDefault().post(bundle, "quamevel_patrol_jump_offline");
                } else if (bean.getOrderNmuber() > 1) {
                    String params = new Gson().toJson(bean);

                    Bundle bundle = new Bundle();
                    bundle.putInt("order_id", 1);
                    bundle.putString("place_id", "" + place_id);
                    bundle.putString("qr_code", "" + qr_code);
                    bundle.putString("params", params);
                    EventBus.getDefault().post(bundle, "quamevel_patrol_jump_offline");
                } else {
                    EventBus.getDefault().post("没有可执行工单", "quamevel_sccan_finish");
                }
            }
        }
    }
}
