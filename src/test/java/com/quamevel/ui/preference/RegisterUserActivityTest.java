/*
 * Tests employee registration with Robolectric, from the login screen's register button to the
 * user record the backend stores. setUp starts the backend, grants camera permission, opens
 * RegisterUserActivity from LoginActivity and then clears the recorded activity starts, so later
 * checks only see what the register screen starts. choosePosts types the company id, plays the
 * post picks through pickPost and moves on to PersonalInfoEditActivity. fillIn completes that
 * screen, and each test submits it and checks the toasts, the next screen and the backend's user.
 * ShellBackend.code returns the code sent to a phone, so a test can type the right code or a wrong
 * one on purpose.
 */
package com.quamevel.ui.preference;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.quamevel.R;
import com.quamevel.backend.ShellBackend;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.reactnative.UserCorpInfoRegsiterModeule;
import com.quamevel.ui.login.LoginActivity;
import com.quamevel.ui.personaloffice.departmenpost.DepartmentSelectList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static com.quamevel.AppTestSupport.application;
import static com.quamevel.AppTestSupport.startBackend;
import static com.quamevel.AppTestSupport.waitForStart;
import static com.quamevel.ui.preference.ShellUi.clickText;
import static com.quamevel.ui.preference.ShellUi.pickItem;
import static com.quamevel.ui.preference.ShellUi.takePhoto;
import static com.quamevel.ui.preference.ShellUi.waitForDialog;
import static com.quamevel.ui.preference.ShellUi.waitForProgress;
import static com.quamevel.AppTestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * An employee registers: company id, main and auxiliary posts picked on the React Native
 * DepartmentSelectList (the test plays its JS, which hands the pick back through
 * UserCorpInfoRegsiterVC.getSelectData), then PersonalInfoEditActivity: photo, code, password,
 * name, v3/user/register_user; a phone that already has an account is bound through the 101
 * answer's key (v3/user/bind_new_corp).
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterUserActivityTest {

    /**
     * The register screen under test, built again in each setUp.
     */
    private RegisterUserActivity activity;

    @Before
    public void setUp() throws Exception {
        startBackend();
        shadowOf(application()).grantPermissions(Manifest.permission.CAMERA);
        // The login screen is built and set up so that its register button can start registration
        // as a person would.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, LoginActivity.newIntent()).setup().get();
        login.findViewById(R.id.register_new_user).performClick();
        // waitForStart returns the intent the click started, so the screen is built with whatever
        // extras the login screen put in it.
        activity = Robolectric.buildActivity(RegisterUserActivity.class, waitForStart(RegisterUserActivity.class)).setup().get();
        shadowOf(application()).clearNextStartedActivities();
    }

    /** Opens the post picker with the view and plays the JS pick of a post of a department. */
    private void pickPost(int view, int deptId, String deptName, int postId, String postName) {
        activity.findViewById(view).performClick();
        // The click must start DepartmentSelectList for a result; the test then builds that picker
        // itself from the same intent.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(DepartmentSelectList.class.getName(), started.intent.getComponent().getClassName());
        DepartmentSelectList picker = Robolectric.buildActivity(DepartmentSelectList.class, started.intent).setup().get();
        ReactApplicationContext context = new ReactApplicationContext(application());
        // Resuming the React context with the picker as its host lets getSelectData below act on
        // this picker activity.
        context.onHostResume(picker);
        WritableMap post = Arguments.createMap();
        post.putInt("id", postId);
        post.putString("name", postName);
        WritableMap dept = Arguments.createMap();
        dept.putInt("id", deptId);
        dept.putString("name", deptName);
        // The pick passes back the type the register screen put in the intent's bundle, along with
        // the chosen post and department maps.
        new UserCorpInfoRegsiterModeule(context).getSelectData(postName, post, dept,
                started.intent.getBundleExtra("bundle").getString("type"));
        // The picker has to finish with result code 100; receiveResult then hands that code and
        // the result intent to the register screen.
        assertEquals(100, shadowOf(picker).getResultCode());
        shadowOf(activity).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Company 8, main post 工程部-维修工, auxiliary 客服部-客服专员: the personal info screen. */
    private PersonalInfoEditActivity choosePosts() {
        ((EditText) activity.findViewById(R.id.register_company_id)).setText("8");
        // Department 11 and post 111 come back later as the stored user's dept_id and post_id, and
        // auxiliary post 121 comes back as assist_post.
        pickPost(R.id.company_post, 11, "工程部", 111, "维修工");
        pickPost(R.id.company_auxiliary, 12, "客服部", 121, "客服专员");
        // The same auxiliary post is picked a second time, and the assertion below still expects
        // one child in contact_layout, so a repeated pick must not add another entry.
        pickPost(R.id.company_auxiliary, 12, "客服部", 121, "客服专员");
        assertEquals("维修工", ((TextView) activity.findViewById(R.id.company_post)).getText().toString());
        assertEquals(1, ((android.view.ViewGroup) activity.findViewById(R.id.contact_layout)).getChildCount());
        activity.findViewById(R.id.register_next_step).performClick();
        return Robolectric.buildActivity(PersonalInfoEditActivity.class, waitForStart(PersonalInfoEditActivity.class)).setup().get();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Photo, phone and the code sent to it, password twice and name. */
    private static void fillIn(PersonalInfoEditActivity edit, String phone) throws Exception {
        // The photo is taken through the camera row of the list dialog; takePhoto answers
        // CameraActivity with an 8 by 8 JPEG, and waitForProgress waits until no progress dialog
        // shows.
        edit.findViewById(R.id.select_heat).performClick();
        pickItem(null, edit.getString(R.string.take_camera));
        takePhoto(edit);
        waitForProgress();
        type(edit, R.id.register_account_number, phone);
        // Asking for a code must toast that it was sent before the code is read back from the
        // backend and typed in.
        edit.findViewById(R.id.input_verification_code).performClick();
        waitForToast("验证码已发送");
        type(edit, R.id.register_verification_code, ShellBackend.code(phone));
        type(edit, R.id.register_password, "pw8888");
        type(edit, R.id.register_password_again, "pw8888");
        type(edit, R.id.register_name, "周九");
    }

    @Test
    public void employeeRegistersWithPostsPhotoAndCode() throws Exception {
        PersonalInfoEditActivity edit = choosePosts();
        fillIn(edit, "13900000009");
        edit.findViewById(R.id.register_submit).performClick();
        waitForToast("注册成功，请等待公司审核");
        waitForStart(LoginActivity.class);
        // After a successful registration, the stored account is the phone number that was
        // registered.
        assertEquals("13900000009", SettingUtility.getAccount());
        JSONObject user = ShellBackend.user("13900000009");
        // The four fields are joined with slashes so that a single assertion checks them all, for
        // example 11/111/121 followed by the name.
        assertEquals("11/111/121/周九", user.getString("dept_id") + "/" + user.getString("post_id") + "/"
                + user.getString("assist_post") + "/" + user.getString("real_name"));
        assertEquals(2, user.getIntValue("reg_step"));
    }

    @Test
    public void phoneWithAnAccountIsBoundToTheCompany() throws Exception {
        PersonalInfoEditActivity edit = choosePosts();
        // This phone already belongs to an account, so submitting opens a dialog, and confirming
        // it binds that account to the company instead of registering a new one.
        fillIn(edit, "13800000002");
        edit.findViewById(R.id.register_submit).performClick();
        Dialog dialog = waitForDialog(null);
        clickText(dialog, application().getString(R.string.confirm));
        waitForToast("绑定成功，请等待公司审核");
        waitForStart(LoginActivity.class);
        // The existing account now holds main post 111 from choosePosts.
        assertEquals("111", ShellBackend.user("zhangsan").getString("post_id"));
    }

    @Test
    public void mistakesAreCheckedAndAWrongCodeRefused() throws Exception {
        // Without a company id, the post field only toasts, and no picker is started.
        activity.findViewById(R.id.company_post).performClick();
        waitForToast(activity.getString(R.string.company_id_is_must));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        PersonalInfoEditActivity edit = choosePosts();
        // Submitting before anything is filled in is refused first for the missing head photo.
        edit.findViewById(R.id.register_submit).performClick();
        waitForToast(edit.getString(R.string.select_head_portrait));
        fillIn(edit, "13900000009");
        // The typed code always differs from the real one: if the real code is 000000, 000001 is
        // typed, and otherwise 000000.
        type(edit, R.id.register_verification_code, "000000".equals(ShellBackend.code("13900000009")) ? "000001" : "000000");
        edit.findViewById(R.id.register_submit).performClick();
        waitForToast("验证码错误");
        // The refused code leaves no user stored for the phone.
        assertNull(ShellBackend.user("13900000009"));
    }
}
