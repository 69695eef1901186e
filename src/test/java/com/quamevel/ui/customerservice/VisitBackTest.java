/*
 * Tests the visit-back screens for customer-service requests against the test backend as admin.
 * The first test fills the edit form for flow 302 and request 41 and checks its rules in the order
 * it applies them: method first, then date, then a satisfaction choice that reveals the reason and
 * suggestion fields. After the save it opens the view screen for the same ids and reads every
 * field back. The second test views the visit-back already stored for request 42 and checks that
 * request 43, which has none, is refused.
 */
package com.quamevel.ui.customerservice;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quamevel.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.quamevel.AppTestSupport.signIn;
import static com.quamevel.AppTestSupport.startBackend;
import static com.quamevel.AppTestSupport.waitFor;
import static com.quamevel.CustomerHouseViews.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A visit-back filled for request 41 and then viewed; request 42's recorded one viewed. */
@RunWith(RobolectricTestRunner.class)
public class VisitBackTest {

    @Before
    public void setUp() throws Exception {
        startBackend();
        signIn("admin", "123456");
    }

    /**
     * Reads a TextView's current text as a plain string. It throws ClassCastException if the id
     * names another view type.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Builds VisitRebackActivity for a flow id and a request id, and takes it through create,
     * start and resume with setup().
     */
    private static Activity view(String flowId, String requestId) {
        return Robolectric.buildActivity(VisitRebackActivity.class, VisitRebackActivity.newIntent(flowId, requestId)).setup().get();
    }

    @Test
    public void visitBackFilledThenShown() {
        Activity edit = Robolectric.buildActivity(EditRebackActivity.class, EditRebackActivity.newIntent("302", "41")).setup().get();
        // Saving an empty form names the missing method first, and the toast is checked right away
        // because validation runs synchronously.
        edit.findViewById(R.id.reback_btn).performClick();
        assertEquals("回访方式不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.method_edit)).setText("上门");
        edit.findViewById(R.id.reback_btn).performClick();
        // Once the method is filled, the date is the next field the save asks for.
        assertEquals("回访日期不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.date_edit)).setText("2026-01-05");
        // Tapping the satisfaction row opens a chooser dialog. Its list is found inside the
        // dialog's decor view.
        edit.findViewById(R.id.satisfy_layout).performClick();
        Dialog chooser = ShadowDialog.getLatestDialog();
        ListView choices = find(chooser.getWindow().getDecorView(), ListView.class);
        // Choosing item 1 selects 不满意, as the read-back later confirms. That choice shows the
        // no-satisfaction block with the reason and suggestion inputs.
        shadowOf(choices).performItemClick(1);
        assertTrue(edit.findViewById(R.id.no_satify_layout).isShown());
        ((EditText) edit.findViewById(R.id.reason_edit)).setText("响应慢");
        ((EditText) edit.findViewById(R.id.suggession_edit)).setText("加快处理");
        edit.findViewById(R.id.reback_btn).performClick();
        // The save goes to the backend, so the test waits until the screen is finishing and the
        // 保存成功 toast has appeared.
        waitFor("saved", () -> edit.isFinishing() && "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());

        Activity shown = view("302", "41");
        waitFor("the visit-back", () -> "上门".equals(text(shown, R.id.method_text)));
        // Joining the four fields with "|" lets one assertion check date, satisfaction, reason and
        // suggestion in that order.
        assertEquals("2026-01-05|不满意|响应慢|加快处理", text(shown, R.id.date_text) + "|" + text(shown, R.id.spinner) + "|"
                + text(shown, R.id.reason_text) + "|" + text(shown, R.id.suggession_text));
    }

    @Test
    public void recordedVisitBackShownAndMissingOneRefused() {
        Activity shown = view("304", "42");
        // Flow 304 already holds a visit-back by phone, and the test waits for it to load.
        waitFor("the visit-back", () -> "电话".equals(text(shown, R.id.method_text)));
        assertEquals("维修等待时间长", text(shown, R.id.reason_text));
        Activity missing = view("310", "43");
        // Request 43 has no record, so the screen shows the 暂无回访记录 toast and its load-failure
        // layout.
        waitFor("refusal", () -> "暂无回访记录".equals(ShadowToast.getTextOfLatestToast()) && missing.findViewById(R.id.load_fail_layout).isShown());
    }
}
