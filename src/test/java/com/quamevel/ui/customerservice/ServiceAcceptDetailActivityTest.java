/*
 * Opens request 41's detail and replies to it with a photo, then checks that the reply shows in
 * the detail and in the stored data. The detail starts ServiceReplyActivity from its reply menu.
 * The test builds that screen from its intent, refuses an empty reply, attaches a generated JPEG
 * through the camera result, and submits. The reply's result is then fed back to the detail, which
 * reloads. A second test checks that an unknown request id is refused.
 */
package com.quamevel.ui.customerservice;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.backend.CustomerHouseState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static com.quamevel.AppTestSupport.application;
import static com.quamevel.AppTestSupport.signIn;
import static com.quamevel.AppTestSupport.startBackend;
import static com.quamevel.AppTestSupport.waitFor;
import static com.quamevel.AppTestSupport.waitForStart;
import static com.quamevel.CustomerHouseViews.layout;
import static com.quamevel.CustomerHouseViews.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Request 41's detail (from the M5 push or the CS1 to-do), and a reply with a photo after which it shows. */
@RunWith(RobolectricTestRunner.class)
public class ServiceAcceptDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        startBackend();
        signIn("admin", "123456");
    }

    @Test
    public void replyWithPhotoShowsInTheDetail() throws Exception {
        Activity detail = Robolectric.buildActivity(ServiceAcceptDetailActivity.class, ServiceAcceptDetailActivity.newIntent("41")).setup().get();
        // The title is filled only once the request has loaded, so the layout text is read after
        // this wait.
        waitFor("the request", () -> "阳光花园1幢漏水".equals(((TextView) detail.findViewById(R.id.title_text)).getText().toString()));
        String shown = text(layout(detail));
        // The collected text is the assertion message, so a failure shows everything the detail
        // displayed.
        assertTrue(shown, shown.contains("业主诉求") && shown.contains("来自：陈明") && shown.contains("已安排维修师傅"));

        shadowOf(detail).clickMenuItem(R.id.reply);
        Intent replyIntent = waitForStart(ServiceReplyActivity.class);
        Activity reply = Robolectric.buildActivity(ServiceReplyActivity.class, replyIntent).setup().get();
        reply.findViewById(R.id.reply_btn).performClick();
        // Submitting with no content is refused by the toast straight away, before any request is
        // sent.
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());

        GridView grid = reply.findViewById(R.id.gridView);
        // The last cell of the picture grid is the add cell; while no photo is attached it is the
        // only cell.
        shadowOf(grid).performItemClick(grid.getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        // Item 0 of the source dialog leads to CameraActivity, whose started intent is awaited
        // next.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent camera = waitForStart(com.quamevel.ui.common.CameraActivity.class);
        File photo = new File(application().getCacheDir(), "leak.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Writes a real 40 by 30 JPEG, so the reply uploads an actual image file from the path
            // returned below.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The path extra mimics what CameraActivity returns; the reply screen uploads the file at
        // that path.
        shadowOf(reply).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("path", photo.getPath()));
        // A count of 2 is the uploaded photo plus the add cell, so the upload has finished.
        waitFor("the photo uploaded", () -> grid.getAdapter().getCount() == 2);
        ((EditText) reply.findViewById(R.id.reply_content_edit)).setText("师傅明早上门");
        reply.findViewById(R.id.reply_btn).performClick();
        waitFor("replied", () -> reply.isFinishing() && "回复成功".equals(ShadowToast.getTextOfLatestToast()));

        // Passing the reply's own intent with RESULT_OK to the detail causes it to reload, which
        // is how the new reply reaches the detail screen.
        shadowOf(detail).receiveResult(replyIntent, Activity.RESULT_OK, null);
        waitFor("the reply in the detail", () -> text(layout(detail)).contains("师傅明早上门"));
        // In the first stored request, comment 1 follows the existing reply at 0, and it must
        // carry the single uploaded photo.
        assertEquals(1, CustomerHouseState.list("service_requests").getJSONObject(0).getJSONArray("comment_list")
                .getJSONObject(1).getJSONArray("attach_list").size());
    }

    @Test
    public void unknownRequestIsRefused() {
        // Request 99 does not exist in the backend; the detail only shows the refusal toast.
        Robolectric.buildActivity(ServiceAcceptDetailActivity.class, ServiceAcceptDetailActivity.newIntent("99")).setup();
        waitFor("refusal", () -> "服务请求不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
