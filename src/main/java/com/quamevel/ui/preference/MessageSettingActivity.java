/*
 * Shows push-reminder switches through data binding: the layout gets a list read from the stored
 * access setting, a map of module ids to Y or N read from the stored push-module setting, and an
 * ActionHandle for toggle events. A toggle only calls the server when it differs from the map, and
 * the map and its stored string change only after the server answers.
 */
package com.quamevel.ui.preference;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.quamevel.R;
import com.quamevel.databinding.ActivityMessageSettingBinding;
import com.quamevel.model.MainModel;
import com.quamevel.model.service.ServiceResponse;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.base.AbstractAppActivity;

import java.util.HashMap;
import java.util.List;

public class MessageSettingActivity extends AbstractAppActivity {

    /**
     * Module id to Y or N, shared by the layout binding and ActionHandle, which updates and
     * re-saves it.
     */
    private HashMap<String, String> map;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityMessageSettingBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_message_setting);
        buildCustomActionBar(R.string.message_remind_setting);
        binding.setActionHandle(new ActionHandle());

        binding.setList((List) Utility.getLimit(SettingUtility.getAccess()));
        map = (HashMap) Utility.getLimit(SettingUtility.getPushModule());
        binding.setMap(map);

    }

    public static Intent newIntent() {
        return new Intent(GlobalContext.getInstance(), MessageSettingActivity.class);
    }

    public class ActionHandle {

        public void onCompletedChanged(final String module, final boolean completed) {
            final String openState;
            if (completed) {
                openState = "Y";
            } else {
                openState = "N";
            }
            // Skips the request when the stored value already equals the new state: completed true
            // against a stored N sends is_open Y, while against a stored Y nothing is sent.
            if (map != null && !map.get(module).equals(openState)) {
                HashMap<String, String> map1 = new HashMap<>();
                map1.put("appid", "YOUR_APP_ID");
                map1.put("session_id", SettingUtility.getSessionId());
                map1.put("func", module);
                map1.put("is_open", openState);
                MainModel.getInstance().setRemindState(map1).subscribe(new ServiceResponse<String>() {
                    @Override
                    public void onNext(String s) {
                        Utility.showToast(s);
                        // Local state changes only here, after a successful reply, and is then
                        // serialized back with Utility.saveLimitToString so the next launch reads
                        // the new value.
                        map.put(module, openState);
                        SettingUtility.setPushModule(Utility.saveLimitToString(map));
                        if (module.equals("M13")) {//设备结束提醒
                            SettingUtility.setDeviceEndRemind(completed);
                        }
                        if (module.equals("M14")) {//巡检结束提醒
                            SettingUtility.setPatrolEndRemind(completed);
                        }
                    }
                });
            }
        }
    }
}
