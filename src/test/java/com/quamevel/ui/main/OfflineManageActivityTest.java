/*
 * Signs in an account, opens the main screen, taps the drawer's download footer and builds
 * OfflineManageActivity from the intent that tap started. The test checks that the list offers
 * exactly the device and environment modules, that downloading with nothing chosen shows a toast,
 * and that downloading after checking a row shows a ProgressDialog. waitForProgress then waits
 * until that progress finishes.
 */
package com.quamevel.ui.main;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Environment;
import android.widget.ListView;

import com.quamevel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.Arrays;

import static com.quamevel.AppTestSupport.signIn;
import static com.quamevel.AppTestSupport.startBackend;
import static com.quamevel.AppTestSupport.waitForStart;
import static com.quamevel.ui.preference.ShellUi.waitForProgress;
import static com.quamevel.AppTestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Offline manage (drawer footer "download"): the modules the account's access offers, a
 * download without a choice refused, the chosen module's download shown in progress until it
 * reports completed (the downloads themselves are the modules' own jobs).
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineManageActivityTest {

    @Test
    public void offeredModulesChosenAndDownloaded() throws Exception {
        startBackend();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // where a phone keeps the downloads
        signIn("zhangsan", "123456"); // dv_0_2_2 and hj_1_0_2_4, no om_0_0
        MainActivity main = Robolectric.buildActivity(MainActivity.class, MainActivity.newIntent()).setup().get();
        main.getSupportFragmentManager().findFragmentById(R.id.left_fragment).getView().findViewById(R.id.download).performClick();
        OfflineManageActivity activity = Robolectric.buildActivity(OfflineManageActivity.class,
                waitForStart(OfflineManageActivity.class)).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.listView);
        // The first two rows must be device management and then environment management, in that
        // order.
        assertEquals(Arrays.asList(activity.getString(R.string.device_management), activity.getString(R.string.environment_management)),
                Arrays.asList(list.getAdapter().getItem(0), list.getAdapter().getItem(1)));
        // Exactly two modules are offered.
        assertEquals(2, list.getAdapter().getCount());

        // Downloading with nothing checked is refused with a toast.
        shadowOf(activity).clickMenuItem(R.id.download);
        waitForToast(activity.getString(R.string.please_choose_download_module));

        // Checks the environment management row through a fresh row view from the adapter.
        list.getAdapter().getView(1, null, list).findViewById(R.id.checkBox).performClick();
        shadowOf(activity).clickMenuItem(R.id.download);
        // The latest dialog is the one the download just opened; it must be a ProgressDialog that
        // is showing.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        waitForProgress();
    }
}
