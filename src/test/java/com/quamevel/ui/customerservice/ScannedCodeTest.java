/*
 * Feeds decoded scan strings straight into CaptureActivity.handleDecode, as the home screen's
 * scanner would, against the test backend signed in as admin. A JSON string with rid leads to the
 * visitor screens, and a plain number leads to the owner registration form. Each started screen is
 * built from its captured intent, then the test fills and submits it. The registration test then
 * reads the stored temperature record from CustomerHouseState.
 */
package com.quamevel.ui.customerservice;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.quamevel.R;
import com.quamevel.backend.CustomerHouseState;
import com.zbar.lib.CaptureActivity;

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
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The home screen's 扫一扫 decoding a visitor's code (JSON with rid) or an owner's registration code (digits). */
@RunWith(RobolectricTestRunner.class)
public class ScannedCodeTest {

    /**
     * One scanner activity per test, reused for every decode so that repeated scans of the same
     * code go through the same instance.
     */
    private CaptureActivity scanner;

    @Before
    public void setUp() throws Exception {
        startBackend();
        signIn("admin", "123456");
        scanner = Robolectric.buildActivity(CaptureActivity.class, CaptureActivity.newIntent()).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void visitorConfirmedOnce() {
        // A JSON payload with rid is treated as a visitor code; V1001 resolves to a visitor and
        // the owner shown below.
        scanner.handleDecode("{\"rid\":\"V1001\"}");
        Intent message = waitForStart(VisitorsMessageActivity.class);
        Activity visitor = Robolectric.buildActivity(VisitorsMessageActivity.class, message).setup().get();
        assertEquals("周杰", text(visitor, R.id.visitors_name_tv));
        assertEquals("陈明", text(visitor, R.id.owner_name_tv));
        assertEquals("阳光花园->一期->1幢->1单元->201", text(visitor, R.id.owner_address_tv));
        visitor.findViewById(R.id.visitor_btn).performClick();
        // Both the success toast and the visitor screen finishing must hold, so the confirmation
        // is saved before the same code is scanned again.
        waitFor("confirmed", () -> "保存成功".equals(ShadowToast.getTextOfLatestToast()) && visitor.isFinishing());
        // Drains the main looper so the work posted by the confirmation has run before the next
        // decode.
        shadowOf(Looper.getMainLooper()).idle();

        // The same rid scanned a second time must go to the failure screen, because the visitor is
        // already confirmed.
        scanner.handleDecode("{\"rid\":\"V1001\"}");
        waitForStart(VisitorsFailMessageActivity.class);
        assertEquals("该访客已确认", ShadowToast.getTextOfLatestToast());
        // An rid the backend does not know also leads to the failure screen, but with its own
        // toast.
        scanner.handleDecode("{\"rid\":\"V9999\"}");
        waitForStart(VisitorsFailMessageActivity.class);
        assertEquals("访客信息不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ownerRegisteredInAndOut() {
        // A digits-only payload is treated as an owner registration code; "1" is the owner whose
        // record below has row_id 1.
        scanner.handleDecode("1");
        Intent registration = waitForStart(RegistrationActivity.class);
        Activity form = Robolectric.buildActivity(RegistrationActivity.class, registration).setup().get();
        assertEquals("陈明", text(form, R.id.name_tv));
        assertEquals("13900000001", text(form, R.id.phone_tv));
        ((EditText) form.findViewById(R.id.tempEdit)).setText("高");
        form.findViewById(R.id.in_door).performClick();
        waitFor("refusal", () -> "请填写正确的体温".equals(ShadowToast.getTextOfLatestToast()));
        // Lets the refusal's posted work finish before the fields are changed and the form is
        // submitted again.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) form.findViewById(R.id.tempEdit)).setText("36.5");
        ((EditText) form.findViewById(R.id.noteEdit)).setText("正常");
        // The out-door button is used, so the stored record's event_type is expected to be 2.
        form.findViewById(R.id.out_door).performClick();
        waitFor("saved", () -> "保存成功".equals(ShadowToast.getTextOfLatestToast()) && form.isFinishing());
        // Index 0 is the first stored temperature record, which must be this one, since the
        // refused attempt stored none.
        JSONObject record = CustomerHouseState.list("temperatures").getJSONObject(0);
        // Joins four fields into one string, so a single assertion shows all mismatches: row_id 1,
        // temperature 36.5, remark 正常, event type 2.
        assertEquals("1|36.5|正常|2", record.getString("row_id") + "|" + record.getString("owner_temperature") + "|"
                + record.getString("remark") + "|" + record.getString("event_type"));
    }
}
