/*
 * Tests that feed push broadcasts into CustomPushReceiver and then check the screens that show
 * their effect. push() builds the Intent the XG service would deliver and drains the main looper,
 * so the receiver has already run when the test continues. System message pushes (custom content
 * "p" set to M10) are read back by a SystemMsgActivity built afterwards. A stranger push (M20)
 * starts ShowFaceActivity, whose image changes from a placeholder to the loaded face.
 */
package com.quamevel.ui.messagecenter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.othercomponent.CustomPushReceiver;
import com.tencent.android.tpush.XGPushBaseReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.quamevel.AppTestSupport.application;
import static com.quamevel.AppTestSupport.signIn;
import static com.quamevel.AppTestSupport.startBackend;
import static com.quamevel.AppTestSupport.waitFor;
import static com.quamevel.AppTestSupport.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * What CustomPushReceiver keeps or opens: the system messages (push M10) listed by
 * SystemMsgActivity, and the stranger's face (push M20) that ShowFaceActivity loads by
 * v1/system/stranger_info.
 */
@RunWith(RobolectricTestRunner.class)
public class PushedMessagesTest {

    @Before
    public void setUp() throws Exception {
        startBackend();
        signIn("admin", "123456");
    }

    /** A notification push delivered to the manifest's XG receiver, as the push service does. */
    private static void push(String content, String customContent) {
        // setClass targets the receiver directly, so delivery does not depend on intent-filter
        // matching; the custom_content JSON carries the "p" code that decides what the receiver
        // does.
        application().sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE)
                .setClass(application(), CustomPushReceiver.class)
                .putExtra("notification", true)
                .putExtra("title", "系统消息")
                .putExtra("content", content)
                .putExtra("custom_content", customContent));
        // Idling the main looper runs the receiver before push returns, so a following check sees
        // its effect.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void systemMessagesListThePushedOnes() {
        // Built before any push, the screen has nothing stored and shows its empty layout.
        SystemMsgActivity empty = Robolectric.buildActivity(SystemMsgActivity.class, SystemMsgActivity.newIntent()).setup().get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.empty_layout).getVisibility());

        push("系统将于今晚22:00升级维护", "{\"p\":\"M10\"}");
        push("新版本已发布", "{\"p\":\"M10\"}");
        // A fresh activity is built after both pushes so that it reads them when it is created.
        SystemMsgActivity activity = Robolectric.buildActivity(SystemMsgActivity.class, SystemMsgActivity.newIntent()).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycleView);
        assertEquals(2, list.getAdapter().getItemCount());
        // Without a measure and a layout pass the RecyclerView creates no child views, and
        // getChildAt would return null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        // The second child holds the second push, so the messages are listed in the order they
        // arrived.
        assertEquals("新版本已发布", ((TextView) list.getChildAt(1).findViewById(R.id.content_text)).getText().toString());
    }

    @Test
    public void strangerPushShowsTheFace() {
        push("陌生人到访", "{\"p\":\"M20\",\"id\":\"9001\"}");
        Intent intent = waitForStart(ShowFaceActivity.class);
        ShowFaceActivity activity = Robolectric.buildActivity(ShowFaceActivity.class, intent).setup().get();
        ImageView face = (ImageView) activity.findViewById(R.id.face_imageview);
        waitFor("the placeholder", () -> face.getDrawable() != null);
        // The first drawable is kept so the next wait can tell when a different one, the loaded
        // face, replaces it.
        Drawable placeholder = face.getDrawable();
        waitFor("the face image", () -> face.getDrawable() != placeholder);
    }

    @Test
    public void unknownStrangerIsRefused() {
        // The visitor id "1" matches no record on the backend, so the screen only toasts a
        // refusal.
        ShowFaceActivity activity = Robolectric.buildActivity(ShowFaceActivity.class, ShowFaceActivity.newIntent("1")).setup().get();
        waitFor("the refusal", () -> "未找到该访客记录".equals(ShadowToast.getTextOfLatestToast()));
    }
}
