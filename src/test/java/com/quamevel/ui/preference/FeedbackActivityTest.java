/*
 * Checks the feedback form as the ordinary account. Sending with the complaint empty must show a
 * toast and store nothing, and sending a filled form must store one entry with each field under
 * its own name. ShellBackend.list reads what the backend recorded, so the assertions see the
 * request and not the screen.
 */
package com.quamevel.ui.preference;

import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.quamevel.R;
import com.quamevel.backend.ShellBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.quamevel.AppTestSupport.signIn;
import static com.quamevel.AppTestSupport.startBackend;
import static com.quamevel.AppTestSupport.waitForToast;
import static org.junit.Assert.assertEquals;

/**
 * Feedback (settings → feedback): the complaint is required; the form is sent
 * (v1/system/save_feedback) with each field under its own name.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Test
    public void emptyComplaintRefusedThenFeedbackSent() throws Exception {
        startBackend();
        signIn("zhangsan", "123456");
        FeedbackActivity activity = ShellUi.openFromSettings(R.id.feedback_text, FeedbackActivity.class);

        activity.findViewById(R.id.send_btn).performClick();
        waitForToast("吐槽不能为空");
        // Zero stored entries show that the empty-complaint check runs before any request is sent.
        assertEquals(0, ShellBackend.list("feedback").size());

        ((EditText) activity.findViewById(R.id.shits_edit)).setText("打卡页面加载慢");
        ((EditText) activity.findViewById(R.id.suggession_edit)).setText("加个缓存");
        ((EditText) activity.findViewById(R.id.email_edit)).setText("zs@example.com");
        ((EditText) activity.findViewById(R.id.tel_edit)).setText("13800000002");
        ((EditText) activity.findViewById(R.id.qq_edit)).setText("10001");
        activity.findViewById(R.id.send_btn).performClick();
        waitForToast("感谢您的反馈");
        // Entry 0 is the only entry, since the refused send stored none.
        JSONObject sent = ShellBackend.list("feedback").getJSONObject(0);
        // The five fields are compared in one joined string. The order of note, suggest, mobile,
        // mail and qq differs from the typing order, where email comes before phone, so a swapped
        // field name would show here.
        assertEquals("打卡页面加载慢/加个缓存/13800000002/zs@example.com/10001", sent.getString("note") + "/" + sent.getString("suggest")
                + "/" + sent.getString("mobile") + "/" + sent.getString("mail") + "/" + sent.getString("qq"));
    }
}
