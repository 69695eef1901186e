/*
 * Tests the change-password screen as the ordinary account, opened fresh before each test.
 * change() fills the old, new and repeat fields and presses submit, and error() reads a field's
 * inline error. Field mistakes show as inline errors, while a wrong old password comes back from
 * the backend as toasts. A success finishes the screen and swaps which password signIn accepts.
 */
package com.quamevel.ui.preference;

import android.support.design.widget.TextInputLayout;
import android.widget.EditText;

import com.quamevel.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.quamevel.AppTestSupport.signIn;
import static com.quamevel.AppTestSupport.startBackend;
import static com.quamevel.AppTestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Change password (settings → modify password): the fields checked, a wrong old password
 * refused, the change made (v1/user/modify_pwd), after which the new password signs in and the
 * old one no longer does.
 */
@RunWith(RobolectricTestRunner.class)
public class ModifyPasswordActivityTest {

    private ModifyPasswordActivity activity;

    @Before
    public void setUp() throws Exception {
        startBackend();
        signIn("zhangsan", "123456");
        activity = ShellUi.openFromSettings(R.id.modify_password_text, ModifyPasswordActivity.class);
    }

    /**
     * Each call overwrites all three fields, so earlier input never leaks into the next check.
     */
    private void change(String old, String password, String again) {
        ((EditText) activity.findViewById(R.id.old_password_edit)).setText(old);
        ((EditText) activity.findViewById(R.id.new_password_edit)).setText(password);
        ((EditText) activity.findViewById(R.id.again_password_edit)).setText(again);
        shadowOf(activity).clickMenuItem(R.id.submit_action);
    }

    private String error(int layout) {
        CharSequence error = ((TextInputLayout) activity.findViewById(layout)).getError();
        // A layout without an error returns null, which is mapped to "" so a cleared error
        // compares as empty.
        return error == null ? "" : error.toString();
    }

    @Test
    public void passwordChangedAndTheNewOneSignsIn() {
        change("123456", "654321", "654321");
        waitForToast("密码修改成功");
        // A successful change closes the screen.
        assertTrue(activity.isFinishing());
        signIn("zhangsan", "654321");
        // signIn fails with an AssertionError for a refused login, so assertThrows shows that the
        // old password no longer works.
        assertThrows(AssertionError.class, () -> signIn("zhangsan", "123456"));
    }

    @Test
    public void fieldsCheckedAndAWrongOldPasswordRefused() {
        change("", "654321", "654321");
        assertEquals(activity.getString(R.string.oldPassword_is_empty), error(R.id.old_password_layout));
        change("123456", "654321", "654322");
        assertEquals(activity.getString(R.string.password_is_not_equal), error(R.id.again_password_layout));
        // The old-password error must be cleared once that field is filled, so each check sees
        // only the current mistake.
        assertEquals("", error(R.id.old_password_layout));
        change("111111", "654321", "654321");
        // A wrong old password shows both the password_desc toast and a '原密码错误' toast, and the
        // screen stays open.
        waitForToast(activity.getString(R.string.password_desc));
        assertTrue(ShadowToast.showedToast("原密码错误"));
        assertFalse(activity.isFinishing());
        // The original password still signs in, so the refused attempt changed nothing.
        signIn("zhangsan", "123456");
    }
}
