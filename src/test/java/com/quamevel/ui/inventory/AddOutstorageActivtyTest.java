/*
 * Builds stock-out forms as admin, fills in type, warehouse and department from pick lists, and
 * takes lots from the out-goods chooser by count. Robolectric only records starts and results, so
 * each chooser is built from its recorded intent and its result is handed back to the form by
 * hand. One test submits two forms that both take from the same lot, and expects the server's
 * stock check to refuse the second. The other checks the chooser's over-stock toast, submits an
 * order, reopens it for view and confirms that the lot's stock fell.
 */
package com.quamevel.ui.inventory;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.quamevel.R;
import com.quamevel.bean.GoodsBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static com.quamevel.AppTestSupport.signIn;
import static com.quamevel.AppTestSupport.startBackend;
import static com.quamevel.AppTestSupport.waitFor;
import static com.quamevel.AppTestSupport.waitForStart;
import static com.quamevel.ui.inventory.InStorageActivityTest.records;
import static com.quamevel.ui.inventory.InventoryTestSupport.orders;
import static com.quamevel.ui.inventory.InventoryTestSupport.pick;
import static com.quamevel.ui.inventory.InventoryTestSupport.row;
import static com.quamevel.ui.inventory.InventoryTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A stock-out order with lots picked in the goods chooser (the stock they take checked), then viewed. */
@RunWith(RobolectricTestRunner.class)
public class AddOutstorageActivtyTest {

    /** The chooser's row of the lot, as the adapter draws it. */
    static View lotRow(ChooseOutGoodsActivity chooser, int lotRowId) {
        // The lots belong to the chooser's first fragment; its adapter is read directly so that
        // lots can be matched by row_id instead of by position.
        ListView list = AddInstorageActivtyTest.findList(chooser);
        ChooseOutGoodsAdapter adapter = (ChooseOutGoodsAdapter) ((ChooseOutGoodsFragment) chooser.getSupportFragmentManager().getFragments().get(0)).getAdapter();
        waitFor("lots", () -> adapter.getCount() > 0);
        for (int i = 0; i < adapter.getCount(); i++) {
            if (((GoodsBean) adapter.getItem(i)).getRow_id() == lotRowId) {
                // A null convertView makes the adapter draw a new row for the lot; the tests type
                // counts into this view.
                return adapter.getView(i, null, list);
            }
        }
        // Thrown when no loaded lot has the row_id asked for.
        throw new AssertionError("no lot " + lotRowId);
    }

    private static AddOutstorageActivty form() {
        AddOutstorageActivty form = Robolectric.buildActivity(AddOutstorageActivty.class, AddOutstorageActivty.newIntent().putExtra("type", "add")).setup().get();
        // The form counts as ready once the signed-in user's name fills the person field.
        waitFor("the form's choices", () -> "管理员".equals(text(form.getWindow().getDecorView(), R.id.person_text)));
        return form;
    }

    /** A form filled for 领用出库 from 一号仓库 to 工程部 with the count of one lot, ready to submit. */
    private static AddOutstorageActivty filled(int lotRowId, String count) {
        AddOutstorageActivty form = form();
        form.findViewById(R.id.out_type_text).performClick();
        pick("领用出库");
        form.findViewById(R.id.out_storage_text).performClick();
        pick("一号仓库");
        form.findViewById(R.id.consume_dep_text).performClick();
        pick("工程部");
        // hand_add is an options-menu item, so it is clicked through the activity's shadow rather
        // than through a view.
        shadowOf(form).clickMenuItem(R.id.hand_add);
        Intent choose = waitForStart(ChooseOutGoodsActivity.class);
        ChooseOutGoodsActivity chooser = Robolectric.buildActivity(ChooseOutGoodsActivity.class, choose).setup().get();
        ((EditText) lotRow(chooser, lotRowId).findViewById(R.id.count_edit)).setText(count);
        chooser.findViewById(R.id.tv_add_goods).performClick();
        // The chooser's result code and intent are handed to the form by hand, since Robolectric
        // does not deliver them.
        shadowOf(form).receiveResult(choose, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        // Only one lot is taken, so the form's total equals the count that was typed.
        waitFor("the lot line", () -> count.equals(text(form.getWindow().getDecorView(), R.id.total_num_text)));
        return form;
    }

    @Test
    public void stockTakenMeanwhileIsRefused() throws Exception {
        startBackend();
        signIn("admin", "123456");
        // Both forms take 12 from lot 3 and each passes the chooser, but the stock cannot cover
        // both orders, so the server refuses the second.
        AddOutstorageActivty first = filled(3, "12");
        AddOutstorageActivty second = filled(3, "12");
        first.findViewById(R.id.confirm_btn).performClick();
        waitFor("first submitted", () -> "出库单已提交".equals(ShadowToast.getTextOfLatestToast()));
        second.findViewById(R.id.confirm_btn).performClick();
        waitFor("refusal", () -> "平板拖把出库数量不能大于库存".equals(ShadowToast.getTextOfLatestToast()));
        InStorageActivity list = Robolectric.buildActivity(InStorageActivity.class, InStorageActivity.newIntent("out")).setup().get();
        // The seeded list holds two stock-out orders, so three orders means that only the first
        // form's order was added.
        assertEquals(3, orders(records(list)).split(" ").length);
    }

    @Test
    public void lotsTakenWithinStockThenViewed() throws Exception {
        startBackend();
        signIn("admin", "123456");
        AddOutstorageActivty form = form();
        View screen = form.getWindow().getDecorView();
        // Submitting with nothing chosen stops at the prompt for the out type.
        form.findViewById(R.id.confirm_btn).performClick();
        assertEquals(form.getString(R.string.please_choose_out_storage_type), ShadowToast.getTextOfLatestToast());

        form.findViewById(R.id.out_type_text).performClick();
        pick("领用出库");
        form.findViewById(R.id.out_storage_text).performClick();
        pick("一号仓库");
        form.findViewById(R.id.consume_dep_text).performClick();
        pick("工程部");
        // After the picks, the consuming person reads the signed-in user's name.
        assertEquals("管理员", text(screen, R.id.consume_person_text));

        shadowOf(form).clickMenuItem(R.id.hand_add);
        Intent choose = waitForStart(ChooseOutGoodsActivity.class);
        ChooseOutGoodsActivity chooser = Robolectric.buildActivity(ChooseOutGoodsActivity.class, choose).setup().get();
        View lot = lotRow(chooser, 1);
        ((EditText) lot.findViewById(R.id.count_edit)).setText("41");
        chooser.findViewById(R.id.tv_add_goods).performClick();
        assertEquals("LED灯泡出库数量必须大于0并且小于库存数量", ShadowToast.getTextOfLatestToast());
        ((EditText) lot.findViewById(R.id.count_edit)).setText("2");
        chooser.findViewById(R.id.tv_add_goods).performClick();
        assertTrue(chooser.isFinishing());
        shadowOf(form).receiveResult(choose, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        waitFor("the lot line", () -> "2".equals(text(screen, R.id.total_num_text)));

        form.findViewById(R.id.confirm_btn).performClick();
        waitFor("submitted", () -> "出库单已提交".equals(ShadowToast.getTextOfLatestToast()) && form.isFinishing());
        // The form returns RESULT_OK to whatever started it.
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());

        // the new order leads the records, opens for view with its lot, and the lot has 2 less
        InStorageActivity list = Robolectric.buildActivity(InStorageActivity.class, InStorageActivity.newIntent("out")).setup().get();
        RecyclerView rows = records(list);
        // The new order comes first in the list.
        assertEquals("领用出库", text(row(rows, 0), R.id.type_text));
        row(rows, 0).performClick();
        // Clicking a non-draft order opens the form for view; it is built from the recorded start.
        AddOutstorageActivty view = Robolectric.buildActivity(AddOutstorageActivty.class, waitForStart(AddOutstorageActivty.class)).setup().get();
        waitFor("the order", () -> "2".equals(text(view.getWindow().getDecorView(), R.id.total_num_text)));
        assertEquals("一号仓库", text(view.getWindow().getDecorView(), R.id.out_storage_text));
        assertEquals("管理员", text(view.getWindow().getDecorView(), R.id.consume_person_text));
        // A fresh chooser reloads the lots from the server, so it shows the stock left after the
        // submit: 40 minus 2 is 38.
        ChooseOutGoodsActivity again = Robolectric.buildActivity(ChooseOutGoodsActivity.class,
                ChooseOutGoodsActivity.newIntent(1, null, null, new ArrayList<GoodsBean>())).setup().get();
        assertEquals("库存数量: 38", text(lotRow(again, 1), R.id.count_text));
    }
}
