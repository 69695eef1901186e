/*
 * Fills in and submits a new service request, signed in as admin, with each validation message
 * checked in turn. The form asks for the project first, then a valid phone, then the subject. The
 * project comes from ChooseCommActivity's result, and the photo comes from a CameraActivity result
 * with a generated JPEG. The stored request is read from CustomerHouseState, and it must then
 * appear in ToServiceListActivity.
 */
package com.quamevel.ui.customerservice;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.quamevel.R;
import com.quamevel.backend.CustomerHouseState;
import com.quamevel.ui.common.CameraActivity;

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
import static com.quamevel.CustomerHouseViews.clickRow;
import static com.quamevel.CustomerHouseViews.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A service request created with its project picked, its phone checked and a photo, then shown in the "to service" list. */
@RunWith(RobolectricTestRunner.class)
public class ToServiceActivityTest {

    /**
     * The request form, built fresh in setUp for each test.
     */
    private Activity form;

    @Before
    public void setUp() throws Exception {
        startBackend();
        signIn("admin", "123456");
        form = Robolectric.buildActivity(ToServiceActivity.class, ToServiceActivity.newIntent()).setup().get();
    }

    /**
     * Clicks the view with this id on the form, then drains the main looper, so the toasts and
     * dialogs the click triggers exist before the next assertion.
     */
    private void tap(int id) {
        form.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void requestCreatedShowsInTheList() throws Exception {
        // With nothing filled in, the first check to fail is the project.
        tap(R.id.tv_submit);
        assertEquals("请选择项目", ShadowToast.getTextOfLatestToast());
        tap(R.id.comm_edit);
        Intent pick = waitForStart(ChooseCommActivity.class);
        Activity picker = Robolectric.buildActivity(ChooseCommActivity.class, pick).setup().get();
        clickRow(picker, "翠湖苑");
        // The picker's own result intent is handed to the form, so the form receives exactly what
        // the picker set for 翠湖苑.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("翠湖苑", ((TextView) form.findViewById(R.id.comm_edit)).getText().toString());
        ((EditText) form.findViewById(R.id.phone_edit)).setText("12ab");
        tap(R.id.tv_submit);
        assertEquals(form.getString(R.string.contact_is_wrong), ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.phone_edit)).setText("13900000003");
        tap(R.id.tv_submit);
        // With project and phone valid, the next refusal is the missing subject.
        assertEquals("请输入主题", ShadowToast.getTextOfLatestToast());

        tap(R.id.ibtn_add_pic);
        // Item 0 of the add-picture dialog starts CameraActivity.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent camera = waitForStart(CameraActivity.class);
        File photo = new File(application().getCacheDir(), "lamp.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 40 by 30 JPEG is written, so the upload triggered by the result has an actual
            // image to send.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("path", photo.getPath()));
        // Waits for the uploaded photo to show in the form before the remaining fields are filled
        // and submitted, so the request carries the attachment.
        waitFor("the photo uploaded", () -> row(form, "") != null);
        ((EditText) form.findViewById(R.id.theme_edit)).setText("路灯不亮");
        ((EditText) form.findViewById(R.id.contact_edit)).setText("1幢门口路灯不亮");
        tap(R.id.tv_submit);
        // Success is both the toast and the form finishing.
        waitFor("created", () -> "提交成功".equals(ShadowToast.getTextOfLatestToast()) && form.isFinishing());
        // The new request is read as the third stored entry.
        JSONObject created = CustomerHouseState.list("service_requests").getJSONObject(2);
        // 翠湖苑 is stored as community 7, with one image attached and the corrected phone, joined
        // into one string for a single assertion.
        assertEquals("7|1|13900000003", created.getString("community") + "|" + created.getJSONArray("img_attach").size() + "|" + created.getString("contact_ways"));

        Activity list = Robolectric.buildActivity(ToServiceListActivity.class, ToServiceListActivity.newIntent()).setup().get();
        // The list is built after creation, so it must load the new request from the backend.
        waitFor("the new request in the list", () -> row(list, "路灯不亮") != null);
    }
}
