/*
 * Changes the login password: the submit menu action reads the trimmed old, new and repeated
 * passwords, valid checks them and marks at most one field with an error, and ModifyPwd calls
 * SettingModel.ModifyPwd as an Rx stream. The stream shows a progress dialog on subscribe and
 * hides it when it ends. On success it toasts the reply and closes the screen; on a service error
 * it toasts a fixed message. Each subscription is added to compositeSubscription so onDestroy can
 * unsubscribe a request still running.
 */
package com.quamevel.ui.preference;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.quamevel.R;
import com.quamevel.dao.perence.ModifyPwdDao;
import com.quamevel.model.SettingModel;
import com.quamevel.model.service.ServiceResponse;
import com.quamevel.support.error.AppException;
import com.quamevel.support.lib.MyAsyncTask;
import com.quamevel.support.network.ApiResult;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.base.AbstractAppActivity;
import com.quamevel.ui.common.ProgressFragment;

import rx.Subscription;
import rx.functions.Action0;
import rx.subscriptions.CompositeSubscription;

public class ModifyPasswordActivity extends AbstractAppActivity {

    private TextInputLayout newLayout;
    private TextInputLayout oldLayout;
    private TextInputLayout againLayout;
    private EditText newEdit;
    private EditText oldEdit;
    private EditText againEdit;
    private CompositeSubscription compositeSubscription = new CompositeSubscription();

    public static Intent newIntent() {
        return new Intent(GlobalContext.getInstance(), ModifyPasswordActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modify_pwd_layout);
        buildCustomActionBar(R.string.modify_password);
        newLayout = (TextInputLayout) findViewById(R.id.new_password_layout);
        oldLayout = (TextInputLayout) findViewById(R.id.old_password_layout);
        againLayout = (TextInputLayout) findViewById(R.id.again_password_layout);
        newEdit = (EditText) findViewById(R.id.new_password_edit);
        oldEdit = (EditText) findViewById(R.id.old_password_edit);
        againEdit = (EditText) findViewById(R.id.again_password_edit);
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing before super keeps a pending request from calling finish or showing a
        // toast after the screen is destroyed.
        compositeSubscription.unsubscribe();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.save_info_actions, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                // Home goes back and then falls through to the superclass; submit returns true
                // whether or not the input passes.
                break;
            case R.id.submit_action:
                String oldPwd = oldEdit.getText().toString().trim();
                String newPwd = newEdit.getText().toString().trim();
                String againPwd = againEdit.getText().toString().trim();
                if (valid(oldPwd, newPwd, againPwd))
                    ModifyPwd(oldPwd, newPwd);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private boolean valid(String oldPwd, String newPwd, String againPwd) {
        // All three errors are cleared first so a message from an earlier attempt does not linger
        // once that field is fixed.
        newLayout.setError("");
        newLayout.setErrorEnabled(false);

        oldLayout.setError("");
        oldLayout.setErrorEnabled(false);

        againLayout.setError("");
        againLayout.setErrorEnabled(false);

        // Checks run in field order and stop at the first failure, so only one error shows; with
        // old a, new b and again c the empty checks pass and the mismatch error lands on
        // againLayout.
        if (TextUtils.isEmpty(oldPwd)) {
            oldLayout.setError(getString(R.string.oldPassword_is_empty));
            return false;
        } else if (TextUtils.isEmpty(newPwd)) {
            newLayout.setError(getString(R.string.newPassword_is_empty));
            return false;
        } else if (TextUtils.isEmpty(againPwd)) {
            againLayout.setError(getString(R.string.rePassword_is_empty));
            return false;
        } else if (!newPwd.equals(againPwd)) {
            againLayout.setError(getString(R.string.password_is_not_equal));
            return false;
        }
        return true;
    }

    private void ModifyPwd(String oldPwd, String newPwd) {
        // doOnSubscribe and doAfterTerminate bracket the request, so the dialog closes after
        // completion or after an error.
        Subscription subscription = SettingModel.getInstance()
                .ModifyPwd(oldPwd, newPwd)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showProgressDialog("修改中...");
                    }
                }).doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        dismissProgressDialog();
                    }
                }).subscribe(new ServiceResponse<ApiResult>() {
                    @Override
                    public void onNext(ApiResult apiResult) {
                        if (!TextUtils.isEmpty(apiResult.getMsg()))
                            Utility.showToast(apiResult.getMsg());
                        // Success closes the screen even when the reply carries no message.
                        finish();
                    }

                    @Override
                    public void onServiceError(int code, String message) {
                        // The superclass handling runs first, then the fixed password_desc text is
                        // shown for every service error code.
                        super.onServiceError(code, message);
                        Utility.showToast(R.string.password_desc);
                    }
                });
        compositeSubscription.add(subscription);
    }


    private class SaveInfoTask extends MyAsyncTask<String, Void, String> {
        AppException e;
        ProgressFragment progressFragment;

        @Override
        protected void onPreExecute() {
            progressFragment = ProgressFragment.newInstance();
            progressFragment.show(getSupportFragmentManager(), "");
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                ModifyPwdDao dao = new ModifyPwdDao(params[0], params[1]);
                return dao.save();
            } catch (AppException e1) {
                this.e = e1;
                cancel(true);
            }
            return null;
        }

        @Override
        protected void onCancelled() {
            if (progressFragment != null)
                progressFragment.dismiss();
            Utility.showToast(R.string.password_desc);
        }

        @Override
        protected void onPostExecute(String result) {
            if (progressFragment != null)
                progressFragment.dismiss();
            if (!TextUtils.isEmpty(result))
                Utility.showToast(result);
            finish();
        }
    }
}
