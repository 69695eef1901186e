/*
 * Drives the registration screen's company-post field through the department picker. Tapping the
 * field starts DepartmentSelectList, and the test then calls the native module's getSelectData
 * with a post map and a department map, as the React Native side would. The picker's result intent
 * is handed back to RegisterUserActivity, whose field must then show the combined label.
 */
package com.quamevel.ui.personaloffice.departmenpost;

import android.content.Intent;
import android.widget.TextView;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.quamevel.R;
import com.quamevel.support.utils.reactnative.UserCorpInfoRegsiterModeule;
import com.quamevel.ui.preference.RegisterUserActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import static com.quamevel.AppTestSupport.startBackend;
import static com.quamevel.OfficeTestSupport.open;
import static com.quamevel.OfficeTestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The department and post picker is the React Native screen DepartmentSelectList; its JS is
 * not in the project, so the test plays the JS side's pick through the native module it calls
 * (UserCorpInfoRegsiterVC.getSelectData), and RegisterUserActivity receives the pick.
 */
@RunWith(RobolectricTestRunner.class)
public class DepartmentPickJobTest {

    @Before
    public void setUp() throws Exception {
        startBackend();
    }

    @Test
    public void thePickOfTheJsSideReachesRegistration() throws Exception {
        RegisterUserActivity register = open(RegisterUserActivity.class, RegisterUserActivity.newIntent("8", "", "", "", null));
        register.findViewById(R.id.company_post).performClick();
        Intent pick = started(register);
        // The started intent is matched only by class-name suffix, so the picker's package is not
        // pinned by this check.
        assertTrue(pick.getComponent().getClassName().endsWith("DepartmentSelectList"));
        DepartmentSelectList picker = open(DepartmentSelectList.class, pick);

        // The React instance manager is a private field, so reflection reads it to reach the
        // picker's own current ReactApplicationContext, which the native module is built with so
        // its call acts on this picker.
        Field manager = DepartmentSelectList.class.getDeclaredField("mReactInstanceManager");
        manager.setAccessible(true);
        ReactApplicationContext context = (ReactApplicationContext) ((ReactInstanceManager) manager.get(picker)).getCurrentReactContext();
        WritableMap post = Arguments.createMap();
        post.putInt("id", 12);
        post.putString("name", "维修工");
        WritableMap dept = Arguments.createMap();
        dept.putInt("id", 3);
        dept.putString("name", "工程部");
        // The label passed first is the text the register field must show at the end; the maps
        // carry ids 12 and 3 next to the names.
        new UserCorpInfoRegsiterModeule(context).getSelectData("工程部-维修工", post, dept, "0");
        assertTrue(picker.isFinishing());
        // The picker finishes with result code 100, and the same code is forwarded to the register
        // screen below.
        assertEquals(100, shadowOf(picker).getResultCode());

        // receiveResult looks up the request by the intent register started, which is why pick is
        // passed back; the picker's own result intent carries the label.
        shadowOf(register).receiveResult(pick, 100, shadowOf(picker).getResultIntent());
        assertEquals("工程部-维修工", ((TextView) register.findViewById(R.id.company_post)).getText().toString());
    }
}
