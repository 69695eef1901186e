/*
 * Turns off two reminder switches and follows each change to three places: SettingUtility's flags,
 * the push-module map stored under SettingUtility.getPushModule, and the backend's user record. A
 * second sign-in then checks that the login answer carries the change. The waits poll the flags
 * because each switch's update finishes asynchronously.
 */
package com.quamevel.ui.preference;

import android.databinding.DataBindingUtil;

import com.quamevel.R;
import com.quamevel.backend.ShellBackend;
import com.quamevel.databinding.ActivityMessageSettingBinding;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.Utility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static com.quamevel.AppTestSupport.signIn;
import static com.quamevel.AppTestSupport.startBackend;
import static com.quamevel.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The message reminder switches (settings → message remind): a switched reminder is sent
 * (v1/push/set_remind_isopen) and stored, with the flags DeviceOrderRemindService (M13) and
 * CheckMissionService (M14) read; the next login returns it.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageSettingActivityTest {

    @Test
    public void switchedRemindersAreSentAndStored() throws Exception {
        startBackend();
        signIn("admin", "123456"); // every reminder on
        // Both flags must start on, or the off checks below would pass without any click.
        assertTrue(SettingUtility.getPatrolEndRemind() && SettingUtility.getDeviceEndRemind());
        MessageSettingActivity activity = ShellUi.openFromSettings(R.id.message_remind_text, MessageSettingActivity.class);
        // findBinding on a view inside the layout returns the screen's data binding, which gives
        // typed access to the switches.
        ActivityMessageSettingBinding binding = DataBindingUtil.findBinding(activity.findViewById(R.id.wait_approval_msg_setting_text));

        binding.patrolRemindSettingSwitchCompat.performClick();
        waitFor("patrol reminder off", () -> !SettingUtility.getPatrolEndRemind());
        binding.deviceEndRemindSettingLayoutSwitchCompat.performClick();
        waitFor("device reminder off", () -> !SettingUtility.getDeviceEndRemind());
        Map<?, ?> stored = (Map<?, ?>) Utility.getLimit(SettingUtility.getPushModule());
        // M1 stays Y as a control, so only the two switched modules turn N and the others are left
        // alone.
        assertEquals("N/N/Y", stored.get("M13") + "/" + stored.get("M14") + "/" + stored.get("M1"));
        // The backend record must hold N too, so the change was sent and not only stored locally.
        assertEquals("N", ShellBackend.user("admin").getJSONObject("remind").getString("M14"));
        // signIn returns the login answer, whose remind map must carry M13 as N, so the setting
        // survives a new login.
        assertEquals("N", signIn("admin", "123456").getRemind().get("M13"));
    }
}
