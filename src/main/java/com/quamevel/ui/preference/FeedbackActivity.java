/*
 * Collects a feedback form of five text boxes and sends it, with the device model, through
 * SaveFeedbackDao. ButterKnife binds the views in onCreate and unbinds them in onDestroy. The send
 * button requires only the shitsEdit text to be non-empty before starting SaveFeedbackTask, which
 * shows a progress dialog, saves and toasts either the server reply or the error message.
 */
package com.quamevel.ui.preference;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quamevel.R;
import com.quamevel.dao.perence.SaveFeedbackDao;
import com.quamevel.support.debug.AppLogger;
import com.quamevel.support.error.AppException;
import com.quamevel.support.lib.MyAsyncTask;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.base.AbstractAppActivity;
import com.quamevel.ui.common.ProgressFragment;

public class FeedbackActivity extends AbstractAppActivity {

    @Bind(R.id.shits_edit)
    EditText shitsEdit;
    @Bind(R.id.suggession_edit)
    EditText suggessionEdit;
    @Bind(R.id.email_edit)
    EditText emailEdit;
    @Bind(R.id.tel_edit)
    EditText telEdit;
    @Bind(R.id.qq_edit)
    EditText qqEdit;
    @Bind(R.id.send_btn)
    Button sendBtn;

    public static Intent newIntent() {
        return new Intent(GlobalContext.getInstance(), FeedbackActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_layout);
        buildCustomActionBar("反馈吐槽");
        // Binding must follow setContentView, since the views are looked up in the inflated
        // layout, and must precede the listener setup that dereferences sendBtn.
        ButterKnife.bind(this);
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String shits = shitsEdit.getText().toString();
                String suggession = suggessionEdit.getText().toString();
                String email = emailEdit.getText().toString();
                String tel = telEdit.getText().toString();
                String qq = qqEdit.getText().toString();

                AppLogger.e(Build.MODEL);
                // Only the first box is required; suggession, email, tel and qq may be empty.
                // Arguments go as shits, suggession, tel, email, qq, model, swapping tel and email
                // relative to the reads above, in the order SaveFeedbackDao's constructor receives
                // them.
                if (valite(shits))
                    new SaveFeedbackTask().execute(shits, suggession, tel, email, qq, Build.MODEL);
            }
        });
    }

    /**
     * Returns false and shows a toast when evt is null or empty, such as an untouched box;
     * whitespace-only text has nonzero length and passes.
     */
    private boolean valite(String evt) {
        if (TextUtils.isEmpty(evt)) {
            Utility.showToast("吐槽不能为空");
            return false;
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private class SaveFeedbackTask extends MyAsyncTask<String, Void, String> {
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
                SaveFeedbackDao dao = new SaveFeedbackDao(params[0], params[1],
                        params[2], params[3], params[4], params[5]);
                return dao.save();
            } catch (AppException e1) {
                this.e = e1;
                // The exception is kept and the task cancels itself, so onCancelled dismisses the
                // dialog and toasts the message; the screen stays open on success and on failure.
                cancel(true);
            }
            return null;
        }

        @Override
        protected void onCancelled() {
            if (progressFragment != null)
                progressFragment.dismiss();
            if (e != null)
                Utility.showToast(e.getMessage());
        }

        @Override
        protected void onPostExecute(String result) {
            if (progressFragment != null)
                progressFragment.dismiss();
            if (!TextUtils.isEmpty(result))
                Utility.showToast(result);
        }
    }

    @Override
    protected void onDestroy() {
        // Unbinding before super sets the bound view fields back to null.
        ButterKnife.unbind(this);
        super.onDestroy();
    }
}
