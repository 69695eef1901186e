/*
 * Checks the company account's profile screen round trip. open() reaches EuSetInfoActivity through
 * settings and waits until the account field reads admin. The test edits phone, address and
 * region, saves through the submit menu and waits for the success toast. It then opens a second
 * screen and reads the values a fresh load shows.
 */
package com.quamevel.ui.preference;

import android.widget.EditText;
import android.widget.TextView;

import com.quamevel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.quamevel.AppTestSupport.signIn;
import static com.quamevel.AppTestSupport.startBackend;
import static com.quamevel.AppTestSupport.waitFor;
import static com.quamevel.ui.preference.ShellUi.clickText;
import static com.quamevel.ui.preference.ShellUi.waitForDialog;
import static com.quamevel.AppTestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The company account's profile (settings → personal info when limits is 1): loaded from
 * v3/user/user_info, edited (phone, address, region), saved (v2/user/save_corpinfo) and shown again.
 */
@RunWith(RobolectricTestRunner.class)
public class EuSetInfoActivityTest {

    private static EuSetInfoActivity open() {
        EuSetInfoActivity screen = ShellUi.openFromSettings(R.id.personal_info_text, EuSetInfoActivity.class);
        // The account text is the load signal, because reading other fields before it is filled
        // would see empty text.
        waitFor("the profile", () -> text(screen, R.id.account_text).equals("admin"));
        return screen;
    }

    private static String text(EuSetInfoActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void profileEditedSavedAndShownAgain() throws Exception {
        startBackend();
        signIn("admin", "123456");
        EuSetInfoActivity activity = open();
        // The three fields are joined with '/' so one assertion checks the loaded company, phone
        // and region.
        assertEquals("示例物业服务有限公司/13800000001/浙江省杭州市西湖区", text(activity, R.id.company_text) + "/"
                + text(activity, R.id.phone_edit) + "/" + text(activity, R.id.belong_edit));

        ((EditText) activity.findViewById(R.id.tel_edit)).setText("010-66000001");
        ((EditText) activity.findViewById(R.id.address_edit)).setText("东长安街1号");
        activity.findViewById(R.id.belong_edit).performClick();
        // The region dialog is confirmed with its initial selection, which the reload below shows
        // as 北京北京东城区.
        clickText(waitForDialog(null), "确定");
        shadowOf(activity).clickMenuItem(R.id.submit_action);
        waitForToast("保存成功");

        // A new screen is opened rather than the first one reread, so the check sees saved data
        // and not the typed text.
        EuSetInfoActivity again = open();
        assertEquals("010-66000001/东长安街1号/北京北京东城区", text(again, R.id.tel_edit) + "/" + text(again, R.id.address_edit)
                + "/" + text(again, R.id.belong_edit));
    }
}
