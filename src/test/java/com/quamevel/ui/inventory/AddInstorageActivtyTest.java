/*
 * Builds stock-in forms against the backend as admin and brings goods into them through the form's
 * add menu, the goods chooser and the goods edit screen. Each of those screens is built from the
 * start that the previous screen records. The temp button saves a draft and the confirm button
 * submits, and the state of the order is then read back from the records list that
 * InStorageActivityTest provides. One test opens the same draft in two forms, so that a save from
 * the second form meets an order the first one has already submitted.
 */
package com.quamevel.ui.inventory;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quamevel.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.quamevel.AppTestSupport.signIn;
import static com.quamevel.AppTestSupport.startBackend;
import static com.quamevel.AppTestSupport.waitFor;
import static com.quamevel.AppTestSupport.waitForStart;
import static com.quamevel.ui.inventory.InStorageActivityTest.records;
import static com.quamevel.ui.inventory.InventoryTestSupport.orders;
import static com.quamevel.ui.inventory.InventoryTestSupport.pick;
import static com.quamevel.ui.inventory.InventoryTestSupport.row;
import static com.quamevel.ui.inventory.InventoryTestSupport.tap;
import static com.quamevel.ui.inventory.InventoryTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A stock-in order: made with goods from the goods chooser, kept as a draft, reopened for edit and submitted. */
@RunWith(RobolectricTestRunner.class)
public class AddInstorageActivtyTest {

    @Before
    public void setUp() throws Exception {
        startBackend();
        signIn("admin", "123456");
    }

    /**
     * The type extra sets the form's mode, add or edit, and overrides any type the intent already
     * carries; the wait holds until the warehouse choice is filled in.
     */
    private static AddInstorageActivty open(Intent intent, String type) {
        intent.putExtra("type", type);
        AddInstorageActivty form = Robolectric.buildActivity(AddInstorageActivty.class, intent).setup().get();
        waitFor("the form's choices", () -> !text(form.getWindow().getDecorView(), R.id.in_storage_text).isEmpty());
        return form;
    }

    private static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** 手动添加 on the form, then the goods of that name in the chooser; returns its edit screen. */
    private static GoodsEditActivity editGoodsAddedByHand(AddInstorageActivty form, String name) {
        // The right-hand add button opens a choice list; 手动添加 starts the chooser, which is then
        // built from the recorded intent.
        form.findViewById(R.id.add_storage_right).performClick();
        pick("手动添加");
        ChooseGoodsActivity chooser = Robolectric.buildActivity(ChooseGoodsActivity.class, waitForStart(ChooseGoodsActivity.class)).setup().get();
        ListView goods = findList(chooser);
        // Waiting for at least three goods keeps the tap from racing the list's first load.
        waitFor("goods", () -> goods.getAdapter() != null && goods.getAdapter().getCount() >= 3);
        tap(goods, name);
        // Tapping a goods starts its edit screen, which is built the same way and returned to the
        // caller.
        return Robolectric.buildActivity(GoodsEditActivity.class, waitForStart(GoodsEditActivity.class)).setup().get();
    }

    @Test
    public void draftThenSubmitted() {
        AddInstorageActivty form = open(AddInstorageActivty.newIntent(), "add");
        assertEquals("管理员", ((TextView) form.findViewById(R.id.person_text)).getText().toString());
        assertEquals("采购入库", ((TextView) form.findViewById(R.id.in_storage_type_text)).getText().toString());
        form.findViewById(R.id.temp_btn).performClick();
        // A draft with no goods is refused before any request, with the prompt to choose goods.
        assertEquals(form.getString(R.string.please_choose_in_storage_goods), lastToast());

        // 手动添加 → the goods of 一号仓库 → 平板拖把, 3 at 25.00 on the first locator
        GoodsEditActivity edit = editGoodsAddedByHand(form, "平板拖把");
        // The edit screen comes up with the locator A-01 already chosen.
        assertEquals("A-01", ((TextView) edit.findViewById(R.id.location_text)).getText().toString());
        ((EditText) edit.findViewById(R.id.number_text)).setText("3");
        edit.findViewById(R.id.tv_sure).performClick();
        assertTrue(edit.isFinishing());
        // The form's total shows 3 once the line arrives; the line's price then reads the unit
        // price 25.00 times 3, followed by the unit.
        waitFor("the goods line", () -> "3".equals(text(form.getWindow().getDecorView(), R.id.total_num_text)));
        assertEquals("25.00*3 把", text(form.findViewById(R.id.recyclerView), R.id.price_text));

        form.findViewById(R.id.temp_btn).performClick();
        // A saved draft gives a toast and also closes the form.
        waitFor("draft saved", () -> "暂存成功".equals(lastToast()) && form.isFinishing());

        // the draft leads the records and opens for edit with its line; submitted, it shows 未完成
        InStorageActivity list = Robolectric.buildActivity(InStorageActivity.class, InStorageActivity.newIntent("in")).setup().get();
        RecyclerView rows = records(list);
        // The new draft comes first in the list, so row 0 is the order that was just saved.
        assertTrue(orders(rows).startsWith("RK"));
        assertEquals("暂存", text(row(rows, 0), R.id.state_text));
        row(rows, 0).performClick();
        // Clicking a draft starts the form in edit mode; the form is built from that recorded
        // intent.
        AddInstorageActivty draft = open(waitForStart(AddInstorageActivty.class), "edit");
        RecyclerView lines = draft.findViewById(R.id.recyclerView);
        // The reopened draft has to load its single line, and the total of 3, before it is
        // submitted.
        waitFor("draft line", () -> lines.getAdapter().getItemCount() == 1 && "3".equals(text(draft.getWindow().getDecorView(), R.id.total_num_text)));
        assertEquals("一号仓库", text(draft.getWindow().getDecorView(), R.id.in_storage_text));
        draft.findViewById(R.id.confirm_btn).performClick();
        waitFor("submitted", () -> "入库单已提交".equals(lastToast()) && draft.isFinishing());
        InStorageActivity again = Robolectric.buildActivity(InStorageActivity.class, InStorageActivity.newIntent("in")).setup().get();
        // A fresh list is built because the first one was loaded before the submit.
        assertEquals("未完成", text(row(records(again), 0), R.id.state_text));
    }

    @Test
    public void goodsWithALoneDotQuantityAreRefused() {
        AddInstorageActivty form = open(AddInstorageActivty.newIntent(), "add");
        GoodsEditActivity edit = editGoodsAddedByHand(form, "平板拖把");
        ((EditText) edit.findViewById(R.id.number_text)).setText(".");
        edit.findViewById(R.id.save_btn).performClick();
        assertEquals("数量不能为0", lastToast());
        assertFalse(edit.isFinishing());
    }

    @Test
    public void draftSubmittedElsewhereIsRefused() {
        // Both forms open the draft with row_id 3 in edit mode.
        AddInstorageActivty first = open(AddInstorageActivty.newIntent("3"), "edit");
        AddInstorageActivty second = open(AddInstorageActivty.newIntent("3"), "edit");
        // Waiting for the second form's line makes sure it has loaded the draft before the first
        // form submits it.
        waitFor("lines", () -> ((RecyclerView) second.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 1);
        first.findViewById(R.id.confirm_btn).performClick();
        waitFor("submitted", () -> first.isFinishing());
        second.findViewById(R.id.temp_btn).performClick();
        // The second form's save is refused because the order is no longer a draft.
        waitFor("refusal", () -> "入库单不存在或已提交".equals(lastToast()));
        InStorageActivity list = Robolectric.buildActivity(InStorageActivity.class, InStorageActivity.newIntent("in")).setup().get();
        // The submitted order stays 未完成 despite the refused save.
        assertEquals("未完成", text(row(records(list), 0), R.id.state_text));
    }

    /**
     * Looks up a ListView under the activity's window; the chooser tests in other files use it
     * too.
     */
    static ListView findList(android.app.Activity activity) {
        return InventoryTestSupport.find(activity.getWindow().getDecorView(), ListView.class);
    }
}
