/*
 * Shows a cancelable progress dialog with a given message or the default dealing string, and
 * cancels an attached MyAsyncTask when the user cancels the dialog.
 */
package com.quamevel.ui.common;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialogFragment;

import com.quamevel.R;
import com.quamevel.support.lib.MyAsyncTask;

public class ProgressFragment extends AppCompatDialogFragment {
    MyAsyncTask asyncTask = null;

    public static ProgressFragment newInstance() {
        ProgressFragment fragment = new ProgressFragment();
        // Retained so the asyncTask field survives activity recreation.
        fragment.setRetainInstance(true);

        Bundle bundle = new Bundle();
        // An empty bundle is still attached so getArguments() in onCreateDialog is never null; the
        // missing msg then falls back to the default string.
        fragment.setArguments(bundle);
        return fragment;
    }

    public static ProgressFragment newInstance(String msg) {
        ProgressFragment fragment = new ProgressFragment();
        fragment.setRetainInstance(true);

        Bundle bundle = new Bundle();
        bundle.putString("msg", msg);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        ProgressDialog dialog = new ProgressDialog(getActivity());
        String msg = getArguments().getString("msg");
        if (msg != null) {
            dialog.setMessage(msg);
        } else {
            dialog.setMessage(getString(R.string.dealing));
        }
        dialog.setIndeterminate(false);
        dialog.setCancelable(true);
        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Runs only when the dialog is cancelled, not on a plain dismiss, so dismissing it in code
        // leaves the task running.
        if (asyncTask != null) {
            asyncTask.cancel(true);
        }
        super.onCancel(dialog);
    }

    public void setAsyncTask(MyAsyncTask asyncTask) {
        this.asyncTask = asyncTask;
    }
}
