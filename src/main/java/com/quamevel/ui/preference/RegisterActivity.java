/*
 * Account-only registration screen: the account and password are entered twice and checked
 * locally, then each is AES-encoded and passed to a background RegisterTask. The submit button is
 * enabled only while the agreement checkbox is ticked. The task shows a progress fragment, calls
 * RegisterDao.register, and on a returned account saves the user id and moves on to
 * CompanyInfoEditActivity. An AppException cancels the task, and its error is shown from
 * onCancelled.
 */
package com.quamevel.ui.preference;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quamevel.R;
import com.quamevel.bean.AccountBean;
import com.quamevel.dao.perence.RegisterDao;
import com.quamevel.support.error.AppException;
import com.quamevel.support.lib.MyAsyncTask;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.base.AbstractAppActivity;
import com.quamevel.ui.common.ProgressFragment;

import java.lang.ref.WeakReference;

public class RegisterActivity extends AbstractAppActivity {
    private EditText accountEdit, passwordEdit, rePasswordEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_layout);
        buildCustomActionBarTitle();
        String protocol = getString(R.string.app_protocal);
        TextView protocolText = (TextView) findViewById(R.id.protocol_text);
        // The protocol string is rendered as HTML, and tapping it opens ProtocolActivity.
        protocolText.setText(Html.fromHtml(protocol));
        protocolText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(ProtocolActivity.newIntent());
            }
        });
        accountEdit = (EditText) findViewById(R.id.register_account_edit);
        passwordEdit = (EditText) findViewById(R.id.register_password_edit);
        rePasswordEdit = (EditText) findViewById(R.id.register_rePassword_edit);
        final Button submitButton = (Button) findViewById(R.id.submit_button);
        CheckBox checkBox = (CheckBox) findViewById(R.id.register_checkBox);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Submitting stays possible only while the box is checked; unchecking disables the
                // button again and greys it.
                if (isChecked) {
                    submitButton.setEnabled(true);
                    submitButton.setBackgroundColor(getResources().getColor(R.color.mediumblue));
                } else {
                    submitButton.setEnabled(false);
                    submitButton.setBackgroundColor(getResources().getColor(R.color.grey));
                }
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String account = accountEdit.getText().toString();
                String password = passwordEdit.getText().toString();
                String rePassword = rePasswordEdit.getText().toString();
                if (valid(account, password, rePassword)) {
                    // Argument order matters: params[0] is the encoded account and params[1] the
                    // encoded password in doInBackground.
                    new RegisterTask(RegisterActivity.this).execute(
                            Utility.AES_Encode(account, "AES_KEY_PLACEHOLDER"),
                            Utility.AES_Encode(password, "AES_KEY_PLACEHOLDER")
                    );
                }
            }
        });
    }

    private void buildCustomActionBarTitle() {
        // A centred custom title view replaces the default action bar title.
        View titleLayout = getLayoutInflater().inflate(R.layout.pub_title_layout, null);

        ((TextView) titleLayout.findViewById(R.id.title_text)).setText(getString(R.string.register));

        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);

        getSupportActionBar().setCustomView(titleLayout, lp);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
    }

    /**
     * The first failing check shows its toast through the application context and returns false;
     * all four must pass to return true.
     */
    private boolean valid(String account, String password, String rePassword) {
        if (TextUtils.isEmpty(account)) {
            Toast.makeText(GlobalContext.getInstance(), getString(R.string.accoun_is_empty), Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(GlobalContext.getInstance(), getString(R.string.password_is_empty), Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(rePassword)) {
            Toast.makeText(GlobalContext.getInstance(), getString(R.string.rePassword_is_empty), Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!password.equals(rePassword)) {
            Toast.makeText(GlobalContext.getInstance(), getString(R.string.password_is_not_equal), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private class RegisterTask extends MyAsyncTask<String, Void, AccountBean> {

        private ProgressFragment progressFragment = ProgressFragment.newInstance();
        /**
         * A weak reference lets the activity be collected while the task runs, so each UI callback
         * first checks for null.
         */
        private WeakReference<RegisterActivity> registerActivityWeakReference;
        /**
         * Holds the failure from doInBackground for onCancelled to show.
         */
        private AppException e;

        private RegisterTask(RegisterActivity activity) {
            registerActivityWeakReference = new WeakReference<>(activity);
        }

        @Override
        protected void onPreExecute() {
            progressFragment.setAsyncTask(this);
            RegisterActivity activity = registerActivityWeakReference.get();
            if (activity != null) {
                progressFragment.show(activity.getSupportFragmentManager(), "");
            }
        }

        @Override
        protected AccountBean doInBackground(String... params) {
            try {
                // On AppException the error is stored and the task is cancelled, and onCancelled
                // shows it; returning null leaves nothing to show on success.
                return new RegisterDao(params[0], params[1]).register();
            } catch (AppException e) {
                e.printStackTrace();
                this.e = e;
                cancel(true);
            }
            return null;
        }

        @Override
        protected void onPostExecute(AccountBean accountBean) {
            progressFragment.dismissAllowingStateLoss();
            RegisterActivity activity = registerActivityWeakReference.get();
            if (activity == null)
                return;
            // A null account shows nothing here; the failure toast comes from onCancelled.
            if (accountBean != null) {
                Utility.showToast(R.string.register_success);
                SettingUtility.setUid(accountBean.getUser_id());
                activity.startActivity(CompanyInfoEditActivity.newIntent());
                activity.finish();
            }
        }

        @Override
        protected void onCancelled(AccountBean accountBean) {
            super.onCancelled(accountBean);
            // The progress fragment is dismissed even when the activity is gone, and the error
            // toast is shown only if the activity remains.
            if (progressFragment != null) {
                progressFragment.dismissAllowingStateLoss();
            }
            RegisterActivity activity = registerActivityWeakReference.get();
            if (activity == null)
                return;
            if (e != null) {
                Toast.makeText(activity, e.getError(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    public static Intent newIntent() {
        // Built on the application context, so the intent needs no calling activity.
        return new Intent(GlobalContext.getInstance(), RegisterActivity.class);
    }
}
