/*
 * Runs the settings screen: two switches store the message push and device upload choices, and
 * each text row opens another screen from onClick. The push switch sends "Y" or "N" through
 * PushSetTask in the background and saves the switch state only when PushSetDao returns a message.
 * The device switch saves at once and sends a broadcast inside the app. Child screens started for
 * a result close this screen too when they return RESULT_OK, and the button at the bottom stops
 * tracing, logs out and opens the login screen.
 */
package com.quamevel.ui.preference;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quamevel.R;
import com.quamevel.dao.perence.PushSetDao;
import com.quamevel.model.SettingModel;
import com.quamevel.support.error.AppException;
import com.quamevel.support.lib.MyAsyncTask;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.trace.util.TraceUtil;
import com.quamevel.support.utils.AppManager;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.base.AbstractAppActivity;
import com.quamevel.ui.login.LoginActivity;

public class SettingActivity extends AbstractAppActivity implements View.OnClickListener{

    /**
     * Shared request code for the message-setting and about screens; onActivityResult ignores it
     * and looks only at the result code.
     */
    private static final int REQ_ABOUT = 0;

    /**
     * Filled by SettingActivity$$ViewBinder when ButterKnife.bind runs in onCreate, and null
     * before that call.
     */
    @Bind(R.id.personal_info_text)
    TextView personalText;

    @Bind(R.id.switch_compat)
    SwitchCompat messagePushSwitchCompat;

    public static Intent newIntent() {
        return new Intent(GlobalContext.getInstance(), SettingActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_layout);
        ButterKnife.bind(this);
        buildCustomActionBar(R.string.setting);
        // The stored state is applied before the listener is attached, so restoring it does not
        // start a PushSetTask.
        messagePushSwitchCompat.setChecked(SettingUtility.getMessagePushState());

        messagePushSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                if(isChecked) {
                    new PushSetTask().execute("Y");
                } else {
                    new PushSetTask().execute("N");
                }
            }
        });
        final SwitchCompat deviceSetSwitchCompat = (SwitchCompat)this.findViewById(R.id.device_setting_switch_compat);
        // Also set before its listener, so only a user toggle saves the setting and sends the
        // broadcast.
        deviceSetSwitchCompat.setChecked(SettingUtility.getDeviceUploadSetting());
        deviceSetSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Utility.showToast("设置成功");
                SettingUtility.setDeviceUploadSetting(isChecked);
                // The broadcast uses the receiver's action string, and setPackage limits delivery
                // to this app's package.
                Intent intent = new Intent("com.quamevel.othercomponent.NetStateReceiver");
                intent.setPackage(getPackageName());
                sendBroadcast(intent);
            }
        });


        TextView modifyPasswordText = (TextView) findViewById(R.id.modify_password_text);
        TextView aboutText = (TextView) findViewById(R.id.about_text);
        TextView feedbackText = (TextView)findViewById(R.id.feedback_text);
        TextView messagePushText = (TextView)findViewById(R.id.message_push_text);
        TextView messageRemindText = (TextView)findViewById(R.id.message_remind_text);
        TextView ercodeText = (TextView)findViewById(R.id.ercode_text);
        Button button = (Button)findViewById(R.id.button);

        personalText.setOnClickListener(this);
        modifyPasswordText.setOnClickListener(this);
        aboutText.setOnClickListener(this);
        feedbackText.setOnClickListener(this);
        messagePushText.setOnClickListener(this);
        messageRemindText.setOnClickListener(this);
        ercodeText.setOnClickListener(this);
        button.setOnClickListener(this);
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId()) {
            case R.id.personal_info_text:
                // A limits value of exactly 1 opens EuSetInfoActivity; any other value opens
                // PersonInfoActivity.
                if (SettingUtility.getLimits() == 1) {
                    startActivity(EuSetInfoActivity.newIntent());
                } else {
                    startActivity(PersonInfoActivity.newIntent());
                }
                break;
            case R.id.modify_password_text:
                startActivity(ModifyPasswordActivity.newIntent());
                break;
            case R.id.message_remind_text:
                startActivityForResult(MessageSettingActivity.newIntent(),REQ_ABOUT);
                break;
            case R.id.ercode_text:
                startActivity(QrActivity.newIntent());
                break;
            case R.id.about_text:
                startActivityForResult(AboutActivity.newIntent(),REQ_ABOUT);
                break;
            case R.id.feedback_text:
                startActivity(FeedbackActivity.newIntent());
                break;
            case R.id.button:
                // Logout order: tracing is stopped and the session is logged out before the login
                // screen is started, and all activities are finished last.
                TraceUtil.getInstance().stopTrace();
                SettingModel.getInstance().logout();
                startActivity(LoginActivity.newIntent());
                AppManager.getAppManager().finishAllActivity();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A RESULT_OK from either child is passed up as RESULT_OK and closes settings; any other
        // result leaves the screen open.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Sends the push choice given as the first parameter through PushSetDao; an AppException
     * becomes a null result.
     */
    private class PushSetTask extends MyAsyncTask<String,Void,String> {

        @Override
        protected String doInBackground(String... params) {
            try {
                PushSetDao dao = new PushSetDao(params[0]);
                return dao.set();
            } catch (AppException e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // On null only a failure toast is shown, and the stored push state is not updated.
            if (result == null) {
                Utility.showToast("设置失败");
                return;
            }
            Utility.showToast(result);
            // The saved value is read from the switch when the task finishes, not taken from the
            // parameter that was sent.
            boolean isChecked = messagePushSwitchCompat.isChecked();
            SettingUtility.setMessagePushState(isChecked);
        }
    }
}
