/*
 * Drives the transfer screens under Robolectric against the backend that startBackend brings up,
 * with admin signed in before each test. The records list and the search screen are both read
 * through their first fragment's adapter and recycler view, and opening a record or the add button
 * leads to AddTransferActivity. A form gets its line from ChooseTransferGoodsActivity, whose
 * result is handed to the form with receiveResult because the two activities are built separately.
 * Every check on loaded data is polled with waitFor, since answers arrive after the calls return.
 */
package com.quamevel.ui.inventory;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import com.quamevel.R;
import com.quamevel.bean.TransferGoodsBean;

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
import static com.quamevel.ui.inventory.InventoryTestSupport.orders;
import static com.quamevel.ui.inventory.InventoryTestSupport.pick;
import static com.quamevel.ui.inventory.InventoryTestSupport.row;
import static com.quamevel.ui.inventory.InventoryTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The transfer records, their search, and a new transfer. */
@RunWith(RobolectricTestRunner.class)
public class TransferActivityTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each starts with the backend up and an admin session stored.
        startBackend();
        signIn("admin", "123456");
    }

    private static RecyclerView transfers(AppCompatActivity activity) {
        // Waits for the first fragment to exist and for its adapter to hold at least one record;
        // reading earlier would see an empty list. Fragment 0 is cast to TransferFragment, which
        // fits both TransferActivity and TransferSearchActivity.
        waitFor("transfers", () -> !activity.getSupportFragmentManager().getFragments().isEmpty()
                && ((TransferFragment) activity.getSupportFragmentManager().getFragments().get(0)).getAdapter().getCount() > 0);
        return ((TransferFragment) activity.getSupportFragmentManager().getFragments().get(0)).getListView().getRecyclerView();
    }

    private static View viewed(Intent started) {
        // Robolectric only records a started intent, so the activity is built here from that
        // intent.
        AddTransferActivity view = Robolectric.buildActivity(AddTransferActivity.class, started).setup().get();
        View screen = view.getWindow().getDecorView();
        // The sending warehouse text is filled once the record's details have loaded.
        waitFor("the transfer", () -> !text(screen, R.id.out_storage_text).isEmpty());
        return screen;
    }

    @Test
    public void recordsOpenForViewAndLeadToAddAndSearch() {
        TransferActivity records = Robolectric.buildActivity(TransferActivity.class, TransferActivity.newIntent()).setup().get();
        RecyclerView list = transfers(records);
        // The two records, in the order the list shows them.
        assertEquals("DB20260113001 DB20260108001", orders(list, R.id.tv_certificate));
        assertEquals("待审核", text(row(list, 0), R.id.tv_status));
        // Tapping the second record opens it for viewing; its warehouses and total of 30 come from
        // that record.
        row(list, 1).performClick();
        View transfer = viewed(waitForStart(AddTransferActivity.class));
        assertEquals("一号仓库", text(transfer, R.id.out_storage_text));
        assertEquals("二号仓库", text(transfer, R.id.int_storage_text));
        assertEquals("30", text(transfer, R.id.total_num_text));

        records.findViewById(R.id.tv_add).performClick();
        // The add button's intent carries type "add", the same extra form() sets by hand.
        assertEquals("add", waitForStart(AddTransferActivity.class).getStringExtra("type"));
        records.findViewById(R.id.tv_search).performClick();
        waitForStart(TransferSearchActivity.class);
    }

    @Test
    public void searchNarrowsByNumberAndWarehouse() {
        TransferSearchActivity search = Robolectric.buildActivity(TransferSearchActivity.class, TransferSearchActivity.newIntent()).setup().get();
        RecyclerView list = transfers(search);
        SearchView box = search.findViewById(R.id.searchView);
        // Submitting the query fires the search; "0108" matches only the second record's number.
        box.setQuery("0108", true);
        waitFor("number", () -> orders(list, R.id.tv_certificate).equals("DB20260108001"));
        // Empties the box without submitting; the warehouse result below then holds a number that
        // "0108" would not match, so the number filter is no longer applied.
        box.setQuery("", false);
        // Opens the warehouse chooser; pick taps the row holding that name in the list shown last.
        search.findViewById(R.id.tv_send_inventory).performClick();
        pick("二号仓库");
        waitFor("send warehouse", () -> orders(list, R.id.tv_certificate).equals("DB20260113001"));
    }

    private static AddTransferActivity form() {
        AddTransferActivity form = Robolectric.buildActivity(AddTransferActivity.class, AddTransferActivity.newIntent().putExtra("type", "add")).setup().get();
        // The person field shows admin's name once the form's choices have loaded.
        waitFor("the form's choices", () -> "管理员".equals(text(form.getWindow().getDecorView(), R.id.person_text)));
        return form;
    }

    /** Picks 平板拖把's lot 3 in the chooser with the count; a count the chooser takes becomes the form's line. */
    private static void choose(AddTransferActivity form, String count) {
        ((Toolbar) form.findViewById(R.id.tool_bar)).getMenu().performIdentifierAction(R.id.hand_add, 0);
        // The toolbar's hand-add item starts the chooser; its intent is kept to build the chooser
        // and to return the result under the same request.
        Intent choose = waitForStart(ChooseTransferGoodsActivity.class);
        ChooseTransferGoodsActivity chooser = Robolectric.buildActivity(ChooseTransferGoodsActivity.class, choose).setup().get();
        TransferChooseGoodsAdapter adapter = (TransferChooseGoodsAdapter) ((ChooseTransferGoodsFragment) chooser.getSupportFragmentManager().getFragments().get(0)).getAdapter();
        // Four lots are expected; the loop finds lot 3 by row_id rather than by position, and
        // would run past the end if no lot had it.
        waitFor("lots", () -> adapter.getCount() == 4);
        int mop = 0;
        while (((TransferGoodsBean) adapter.getItem(mop)).getRow_id() != 3) {
            mop++;
        }
        ((EditText) adapter.getView(mop, null, AddInstorageActivtyTest.findList(chooser)).findViewById(R.id.count_edit)).setText(count);
        // The add button either takes the count and finishes the chooser, or refuses it with a
        // toast and stays open, as 13 does in newTransferShowsInTheRecords.
        chooser.findViewById(R.id.tv_add_goods).performClick();
        if (chooser.isFinishing()) {
            // Only a finishing chooser has a result, so only then is it passed to the form as
            // onActivityResult would receive it.
            shadowOf(form).receiveResult(choose, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
            // With one line on the form, the total equals the count, e.g. "4".
            waitFor("the line", () -> count.equals(text(form.getWindow().getDecorView(), R.id.total_num_text)));
        }
    }

    @Test
    public void stockMovedMeanwhileIsRefused() {
        // Both forms are filled before either is submitted, so each passes the chooser with 12;
        // only the check at submit can refuse the second.
        AddTransferActivity[] forms = {form(), form()};
        for (AddTransferActivity form : forms) {
            form.findViewById(R.id.out_storage_text).performClick();
            pick("一号仓库");
            form.findViewById(R.id.int_storage_text).performClick();
            pick("二号仓库");
            choose(form, "12");
        }
        forms[0].findViewById(R.id.confirm_btn).performClick();
        waitFor("first submitted", () -> "调拨单已提交".equals(ShadowToast.getTextOfLatestToast()));
        forms[1].findViewById(R.id.confirm_btn).performClick();
        waitFor("refusal", () -> "调拨数量不能大于库存".equals(ShadowToast.getTextOfLatestToast()));
        TransferActivity records = Robolectric.buildActivity(TransferActivity.class, TransferActivity.newIntent()).setup().get();
        // Three records: the two existing ones plus the first submission, none for the refused
        // one.
        assertEquals(3, orders(transfers(records), R.id.tv_certificate).split(" ").length);
    }

    @Test
    public void newTransferShowsInTheRecords() {
        AddTransferActivity form = form();
        form.findViewById(R.id.confirm_btn).performClick();
        // An empty form is refused first, asking for the sending warehouse.
        assertEquals(form.getString(R.string.choose_transfer_out_storage), ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.out_storage_text).performClick();
        pick("一号仓库");
        form.findViewById(R.id.int_storage_text).performClick();
        pick("二号仓库");
        choose(form, "13");
        // 13 is refused in the chooser, leaving the form without a line; 4 is then accepted.
        assertEquals("平板拖把调拨数量必须大于0并且小于库存数量", ShadowToast.getTextOfLatestToast());
        choose(form, "4");
        form.findViewById(R.id.confirm_btn).performClick();
        waitFor("submitted", () -> "调拨单已提交".equals(ShadowToast.getTextOfLatestToast()) && form.isFinishing());

        TransferActivity records = Robolectric.buildActivity(TransferActivity.class, TransferActivity.newIntent()).setup().get();
        RecyclerView list = transfers(records);
        // The new transfer is at the top, its status unlike the other record's.
        assertEquals("已完成", text(row(list, 0), R.id.tv_status));
        row(list, 0).performClick();
        View transfer = viewed(waitForStart(AddTransferActivity.class));
        assertEquals("二号仓库", text(transfer, R.id.int_storage_text));
        assertEquals("4", text(transfer, R.id.total_num_text));
    }
}
