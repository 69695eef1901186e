/*
 * Exercises the order-executor screen from the online list. Setup starts the backend, signs in,
 * clears local orders and fixes a location. list builds a fresh order list each time it is called.
 * execute taps 执行 on a row, builds the executor from the started intent, and fills in its single
 * parameter and a remark. The tests cover completing online with a picked person and an uploaded
 * photo, a default text value being sent, refusals for an empty value and for a fault without a
 * remark, and saving to Realm when there is no network.
 */
package com.quamevel.ui.facilities.orderexecutor;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.quamevel.R;
import com.quamevel.bean.ContactsBean;
import com.quamevel.bean.database.RealmOrderBean;
import com.quamevel.data.source.local.WorkOrderLocalDataSource;
import com.quamevel.databinding.ActivityOrderExecutorBinding;
import com.quamevel.ui.facilities.orderdetail.OrderDetailActivity;
import com.quamevel.ui.facilities.orderlist.OrderListActivity;

import android.databinding.DataBindingUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static com.quamevel.AppTestSupport.application;
import static com.quamevel.AppTestSupport.signIn;
import static com.quamevel.AppTestSupport.startBackend;
import static com.quamevel.AppTestSupport.waitFor;
import static com.quamevel.AppTestSupport.waitForStart;
import static com.quamevel.AppTestSupport.waitForToast;
import static com.quamevel.ui.facilities.FacilitiesTestSupport.hasText;
import static com.quamevel.ui.facilities.FacilitiesTestSupport.locate;
import static com.quamevel.ui.facilities.FacilitiesTestSupport.photo;
import static com.quamevel.ui.facilities.FacilitiesTestSupport.clearLocalOrders;
import static com.quamevel.ui.facilities.FacilitiesTestSupport.row;
import static com.quamevel.ui.facilities.FacilitiesTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 执行 on a list row opens the order; the parameter, remark, another person and a photo (uploaded)
 * complete it online, and the list then shows it done; with no network it is kept as 暂存 in Realm.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class OrderExecutorActivityTest {

    @Before
    public void setUp() throws Exception {
        startBackend();
        signIn("zhangsan", "123456");
        clearLocalOrders();
        // Set in setup, so every executor in these tests starts with the same location.
        locate(30.28, 120.13);
    }

    /**
     * Each call builds a new list, so a call made after a send rereads statuses from the backend;
     * order 1003 is the row it waits for as the sign of loading.
     */
    private static View list() {
        View root = Robolectric.buildActivity(OrderListActivity.class, OrderListActivity.newIntent()).setup().get().getWindow().getDecorView();
        waitFor("orders", () -> row(root, "工单号：1003") != null);
        return root;
    }

    /** 执行 on the order's row, then the executor it opens, its one parameter typed in. */
    private static OrderExecutorActivity execute(String oid, String value) {
        // The row tapped belongs to the fresh list that list builds inline.
        text(row(list(), "工单号：" + oid), "执行").performClick();
        OrderExecutorActivity activity = Robolectric.buildActivity(OrderExecutorActivity.class, waitForStart(OrderExecutorActivity.class)).setup().get();
        // findBinding returns the data binding attached to a view inside the layout, which gives
        // typed access to the executor's widgets without keeping a field.
        ActivityOrderExecutorBinding binding = DataBindingUtil.findBinding(activity.findViewById(R.id.iv_send));
        // execute assumes exactly one parameter row; an order with a different count never
        // satisfies this wait.
        waitFor("parameter row", () -> binding.deviceParamRecycleview.getChildCount() == 1);
        ((EditText) binding.deviceParamRecycleview.getChildAt(0).findViewById(R.id.result_edt)).setText(value);
        binding.remarkEdit.setText("运行正常");
        return activity;
    }

    private static ActivityOrderExecutorBinding binding(Activity activity) {
        // Looked up again on every use instead of being stored, so the tests need no per-activity
        // state.
        return DataBindingUtil.findBinding(activity.findViewById(R.id.iv_send));
    }

    @Test
    public void completesOnlineWithPersonAndPhoto() throws Exception {
        OrderExecutorActivity activity = execute("1003", "65");
        // The picker is started for a result, and receiveResult below answers it directly, so the
        // picker itself never runs.
        binding(activity).orderExecutorOtherPersonBtn.performClick();
        ContactsBean lisi = new ContactsBean();
        lisi.setUsername("lisi");
        lisi.setUname("李四");
        ArrayList<ContactsBean> picked = new ArrayList<>();
        picked.add(lisi);
        // Delivers RESULT_OK with one contact under "contact_list", the key the executor reads the
        // picked persons from.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("contact_list", picked));
        binding(activity).ibtnAddPic.performClick();
        waitFor("photo dialog", () -> ShadowDialog.getLatestDialog() != null);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("path", photo()));
        // An attachment count of 1 is taken as the upload having finished, since the photo is
        // added only after it is uploaded.
        waitFor("photo uploaded", () -> binding(activity).attachRecycleview.getAdapter().getItemCount() == 1);

        binding(activity).ivSend.performClick();
        // Finishing alone could also mean backing out, so the toast and RESULT_OK below confirm
        // that the send succeeded.
        waitFor("completed", activity::isFinishing);
        assertEquals("工单已完成", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // A new list shows 已完成 on 1003 only if the backend recorded the completion.
        View again = list();
        waitFor("shown done", () -> hasText(row(again, "工单号：1003"), "已完成"));
    }

    @Test
    public void aTextParameterLeftAtItsDefaultIsSent() {
        View root = list();
        text(row(root, "工单号：1001"), "领取").performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor("claimed", () -> text(row(root, "工单号：1001"), "执行") != null);
        text(row(root, "工单号：1001"), "执行").performClick();
        OrderExecutorActivity activity = Robolectric.buildActivity(OrderExecutorActivity.class, waitForStart(OrderExecutorActivity.class)).setup().get();
        RecyclerView params = binding(activity).deviceParamRecycleview;
        // Order 1001 has two parameter rows: the first is typed in, and the second already holds
        // the default text 无异响 and is left as it is.
        waitFor("parameter rows", () -> params.getChildCount() == 2);
        ((EditText) params.getChildAt(0).findViewById(R.id.result_edt)).setText("0.4");
        assertEquals("无异响", ((EditText) params.getChildAt(1).findViewById(R.id.result_edt)).getText().toString());
        binding(activity).ivSend.performClick();
        waitForToast("工单已完成");
        View again = list();
        text(row(again, "工单号：1001"), "详情").performClick();
        View detail = Robolectric.buildActivity(OrderDetailActivity.class, waitForStart(OrderDetailActivity.class)).setup().get().getWindow().getDecorView();
        // The detail shows both values, so the untouched default was sent together with the typed
        // one.
        waitFor("default value kept", () -> hasText(detail, "0.4") && hasText(detail, "无异响"));
    }

    @Test
    public void checksTheValueAndTheFaultRemark() {
        OrderExecutorActivity activity = execute("1003", "");
        binding(activity).ivSend.performClick();
        // Compared by string resource, so an empty value is refused with the app's own message
        // whatever the locale.
        waitFor("value refused", () -> activity.getString(R.string.the_result_is_must).equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) binding(activity).deviceParamRecycleview.getChildAt(0).findViewById(R.id.result_edt)).setText("85");
        // Typing 85 alone switches the fault radio on, so the screen judges range as the value is
        // entered.
        assertTrue("out of range is a fault", binding(activity).breakdownRadio.isChecked());
        // With the fault flag set, an empty remark is refused, as the toast below states.
        binding(activity).remarkEdit.setText("");
        binding(activity).ivSend.performClick();
        assertEquals("设备情况为故障，备注不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineKeepsTheOrderAsTemporary() {
        OrderExecutorActivity activity = execute("1003", "65");
        // With no active network, the send takes the offline path that writes a temporary order.
        shadowOf((ConnectivityManager) application().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        binding(activity).ivSend.performClick();
        waitFor("saved", activity::isFinishing);
        assertEquals("数据已保存到设备工单，请注意查看", ShadowToast.getTextOfLatestToast());
        // Setup cleared local orders, so the first temporary order is the one just saved.
        RealmOrderBean saved = WorkOrderLocalDataSource.getInstance().getTempOrderList().get(0);
        assertEquals(1003, saved.getOid());
        // The parameters are kept as JSON text, and the typed 65 must appear there as a string
        // value.
        assertTrue(saved.getParam().contains("\"value\":\"65\""));
        // The display name of the signed-in account is stored as the actual executor.
        assertEquals("张三", saved.getAct_executor());
    }
}
