/*
 * Tests stock-check sheets under Robolectric: the sheet list in InventoryActivity, and one sheet's
 * lines in InventoryGoodsListActivity, where counts are entered, sent to audit, then passed or
 * refused. Lines are compared as chk_id:chk_num strings read from the shown fragment's adapter; in
 * countSavedAndReadBack a line goes from -1 to its saved count. Confirmation dialogs are answered
 * with press on android.R.id.button1, and every check on loaded data is polled with waitFor. Each
 * test signs in itself because one uses an account without the check right.
 */
package com.quamevel.ui.inventory.check;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.bean.InventoryGoodsBean;
import com.quamevel.ui.base.BeamListFragment;
import com.quamevel.ui.inventory.InventoryGoodsListActivity;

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
import static com.quamevel.ui.inventory.InventoryTestSupport.press;
import static com.quamevel.ui.inventory.InventoryTestSupport.row;
import static com.quamevel.ui.inventory.InventoryTestSupport.text;
import static org.junit.Assert.assertEquals;

/** The stock-check sheets and starting a check, entering counts, and auditing them. */
@RunWith(RobolectricTestRunner.class)
public class InventoryActivityTest {

    @Before
    public void setUp() throws Exception {
        // Only the backend starts here; the account differs per test.
        startBackend();
    }

    private static BeamListFragment<?> shown(android.support.v7.app.AppCompatActivity activity, int container) {
        // Returns null while no fragment is attached to the container, which lines accepts;
        // InventoryActivity puts its fragment straight into android.R.id.content.
        Fragment f = activity.getSupportFragmentManager().findFragmentById(container);
        return (BeamListFragment<?>) f;
    }

    /** The chk_id and chk_num of each line the fragment shows, e.g. "1:-1 3:11". */
    private static String lines(BeamListFragment<?> list) {
        StringBuilder out = new StringBuilder();
        // A null fragment or adapter yields an empty string, so waitFor keeps polling instead of
        // failing.
        for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            InventoryGoodsBean line = (InventoryGoodsBean) list.getAdapter().getItem(i);
            out.append(i == 0 ? "" : " ").append(line.getChk_id()).append(':').append(line.getChk_num());
        }
        return out.toString();
    }

    /**
     * Opens a sheet by row id and edit flag and returns only once its lines equal firstLines, so
     * callers see loaded data.
     */
    private static InventoryGoodsListActivity sheet(String rowId, int canEdit, String firstLines) {
        InventoryGoodsListActivity sheet = Robolectric.buildActivity(InventoryGoodsListActivity.class, InventoryGoodsListActivity.newIntent(rowId, canEdit)).setup().get();
        waitFor("lines " + firstLines, () -> lines(shown(sheet, R.id.content_layout)).equals(firstLines));
        return sheet;
    }

    @Test
    public void newSheetIsStartedAndSheetsOpenByStatus() {
        signIn("admin", "123456");
        InventoryActivity sheets = Robolectric.buildActivity(InventoryActivity.class, InventoryActivity.newIntent()).setup().get();
        // Three sheets are expected before reading their rows.
        waitFor("sheets", () -> shown(sheets, android.R.id.content).getAdapter().getCount() == 3);
        RecyclerView list = shown(sheets, android.R.id.content).getListView().getRecyclerView();
        assertEquals("PD20260116001 PD20260114001 PD20260102001", orders(list, R.id.tv_certificate));
        assertEquals("新建", text(row(list, 0), R.id.tv_status));
        // Tapping a new sheet asks whether to start the check; confirming turns its status to 盘点中.
        row(list, 0).performClick();
        press(android.R.id.button1);
        waitFor("started", () -> "盘点中".equals(text(row(list, 0), R.id.tv_status)));
        row(list, 0).performClick();
        // A sheet in counting opens for editing: row_id 3 and can_edit 1.
        Intent counting = waitForStart(InventoryGoodsListActivity.class);
        assertEquals("3", counting.getStringExtra("row_id"));
        assertEquals(1, counting.getIntExtra("can_edit", -1));
        sheet("3", 1, "7:-1 8:-1");

        // The third sheet opens with can_edit 0, and its lines hide the count-confirm button.
        row(list, 2).performClick();
        assertEquals(0, waitForStart(InventoryGoodsListActivity.class).getIntExtra("can_edit", -1));
        InventoryGoodsListActivity done = sheet("1", 0, "5:30 6:5");
        RecyclerView doneLines = shown(done, R.id.content_layout).getListView().getRecyclerView();
        assertEquals(View.GONE, row(doneLines, 0).findViewById(R.id.btn_num_ok).getVisibility());
    }

    @Test
    public void withoutTheCheckRightTheServersWordsShowInTheEmptyView() {
        signIn("zhangsan", "123456");
        InventoryActivity sheets = Robolectric.buildActivity(InventoryActivity.class, InventoryActivity.newIntent()).setup().get();
        TextView suggestion = sheets.findViewById(R.id.suggession_text);
        // The server's refusal text appears in the empty view instead of a list.
        waitFor("refusal", () -> suggestion.isShown() && "没有盘点单的权限".equals(suggestion.getText().toString()));
    }

    @Test
    public void countSavedAndReadBack() {
        signIn("admin", "123456");
        InventoryGoodsListActivity sheet = sheet("2", 1, "1:-1 2:-1 3:11 4:6");
        RecyclerView list = shown(sheet, R.id.content_layout).getListView().getRecyclerView();
        // The edit box of an unsaved line (chk_num -1) is already filled with 40.
        assertEquals("40", ((EditText) row(list, 0).findViewById(R.id.count_edit)).getText().toString());
        ((EditText) row(list, 0).findViewById(R.id.count_edit)).setText("38");
        // Saving a line asks for confirmation first.
        row(list, 0).findViewById(R.id.btn_num_ok).performClick();
        press(android.R.id.button1);
        waitFor("saved", () -> "保存完成".equals(ShadowToast.getTextOfLatestToast()));
        waitFor("read back", () -> lines(shown(sheet, R.id.content_layout)).equals("1:38 2:-1 3:11 4:6"));

        sheet.findViewById(R.id.tv_audit).performClick();
        waitFor("waiting for audit", () -> lines(shown(sheet, R.id.content_layout)).equals("1:38 3:11 4:6"));
    }

    @Test
    public void passedAndRefusedLinesMoveToTheirTabs() {
        signIn("admin", "123456");
        InventoryGoodsListActivity sheet = sheet("2", 1, "1:-1 2:-1 3:11 4:6");
        sheet.findViewById(R.id.tv_audit).performClick();
        waitFor("waiting for audit", () -> lines(shown(sheet, R.id.content_layout)).equals("3:11 4:6"));
        BeamListFragment<?> audit = shown(sheet, R.id.content_layout);
        RecyclerView list = audit.getListView().getRecyclerView();
        row(list, 0).findViewById(R.id.pass_btn).performClick();
        press(android.R.id.button1);
        waitFor("passed", () -> "审核通过".equals(ShadowToast.getTextOfLatestToast()) && lines(audit).equals("4:6"));
        row(list, 0).findViewById(R.id.reject_btn).performClick();
        press(android.R.id.button1);
        waitFor("refused", () -> "已驳回".equals(ShadowToast.getTextOfLatestToast()) && lines(audit).isEmpty());

        // The passed and refused tabs of the same fragment each show the line moved there.
        audit.getView().findViewById(R.id.tv_passed).performClick();
        waitFor("passed tab", () -> lines(audit).equals("3:11"));
        audit.getView().findViewById(R.id.tv_refuse).performClick();
        waitFor("refused tab", () -> lines(audit).equals("4:6"));
    }
}
