/*
 * Drives the ordinary account's personal-info screen. setUp starts the backend, grants the camera
 * permission so taking a photo meets no permission prompt, signs in and opens the screen. The
 * account field filling in is the sign that the profile has loaded. The tests edit fields, pick
 * from dialogs with pickItem, answer the camera with takePhoto and save with the submit menu item;
 * a second open() shows what a fresh load returns.
 */
package com.quamevel.ui.preference;

import android.Manifest;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.backend.ShellBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.quamevel.AppTestSupport.application;
import static com.quamevel.AppTestSupport.signIn;
import static com.quamevel.AppTestSupport.startBackend;
import static com.quamevel.AppTestSupport.waitFor;
import static com.quamevel.ui.preference.ShellUi.pickItem;
import static com.quamevel.ui.preference.ShellUi.takePhoto;
import static com.quamevel.ui.preference.ShellUi.waitForProgress;
import static com.quamevel.AppTestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Personal info of an ordinary account (settings → personal info): loaded from
 * v3/user/user_info, edited with a photo and a new mobile with its code, saved
 * (v3/user/save_userinfo) and shown again.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonInfoActivityTest {

    private PersonInfoActivity activity;

    @Before
    public void setUp() throws Exception {
        startBackend();
        shadowOf(application()).grantPermissions(Manifest.permission.CAMERA);
        signIn("zhangsan", "123456");
        activity = open();
    }

    private static PersonInfoActivity open() {
        PersonInfoActivity screen = ShellUi.openFromSettings(R.id.personal_info_text, PersonInfoActivity.class);
        // The account text is the load signal; the other fields are read only after it matches.
        waitFor("the account", () -> text(screen, R.id.account_text).equals("zhangsan"));
        return screen;
    }

    private static String text(PersonInfoActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void save() {
        shadowOf(activity).clickMenuItem(R.id.submit_action);
    }

    @Test
    public void infoEditedWithPhotoAndCodeThenShownAgain() throws Exception {
        // The loaded name, mobile and address are joined with '/' and compared in one assertion.
        assertEquals("张三/13800000002/阳光花园3幢", text(activity, R.id.name_edit) + "/" + text(activity, R.id.phone_edit)
                + "/" + text(activity, R.id.address_edit));
        type(R.id.name_edit, "张三丰");
        activity.findViewById(R.id.sex_edit).performClick();
        // pickItem with null picks from whichever list dialog is showing, here the sex choice.
        pickItem(null, "男");
        activity.findViewById(R.id.heat_image).performClick();
        pickItem(null, activity.getString(R.string.take_camera));
        takePhoto(activity);
        // After the camera result the photo is uploaded behind a progress indicator, which is
        // waited out before editing goes on.
        waitForProgress();
        type(R.id.phone_edit, "13900000012");
        // A changed mobile needs a code. Asking for one makes the backend record it for that
        // number, and ShellBackend.code reads it back below.
        activity.findViewById(R.id.input_verification_code).performClick();
        waitForToast("验证码已发送");
        type(R.id.verification_code, ShellBackend.code("13900000012"));
        save();
        waitForToast("保存成功");

        // A second screen shows the saved name, sex and mobile as a fresh load returns them.
        PersonInfoActivity again = open();
        assertEquals("张三丰/男/13900000012", text(again, R.id.name_edit) + "/" + text(again, R.id.sex_edit) + "/" + text(again, R.id.phone_edit));
        // The backend's avatar must point under /files/, showing that the photo was uploaded and
        // its address saved.
        assertTrue(ShellBackend.user("zhangsan").getString("avatar").contains("/files/"));
    }

    @Test
    public void aFullSizeCameraPhotoIsPreviewedAtAvatarSize() throws Exception {
        activity.findViewById(R.id.heat_image).performClick();
        pickItem(null, activity.getString(R.string.take_camera));
        // A 4000 by 3000 photo checks downscaling: the preview bitmap must end up at most 500 px
        // wide.
        takePhoto(activity, 4000, 3000);
        waitForToast(activity.getString(R.string.upload_success));
        ImageView avatar = (ImageView) activity.findViewById(R.id.heat_image);
        int width = ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth();
        // The actual width is the failure message, so a miss shows the size that was produced.
        assertTrue(width + " px", width <= 500);
    }

    @Test
    public void emptyMobileCheckedAndANewOneWithoutCodeRefused() {
        type(R.id.phone_edit, "");
        save();
        // An empty mobile is refused on the screen with please_input_phone.
        waitForToast(activity.getString(R.string.please_input_phone));
        type(R.id.phone_edit, "13900000012");
        save();
        // A changed number sent without a code is refused with '验证码错误'.
        waitForToast("验证码错误");
        // The backend keeps the old mobile after the refusal.
        assertEquals("13800000002", ShellBackend.user("zhangsan").getString("mobile"));
    }
}
