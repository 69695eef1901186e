/*
 * Shows a dialog that lists one action, taking a picture with the camera, at index 0. Clicks go to
 * the listener from setItemClickListener or, if none was set before the dialog is built, to the
 * host activity, which must then implement DialogInterface.OnClickListener or the cast fails.
 */
package com.quamevel.ui.common;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.quamevel.R;

public class PhotographDialog extends DialogFragment {
    private DialogInterface.OnClickListener itemClickListener;

    public static PhotographDialog newInstance() {
        return new PhotographDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String[] operate = {getString(R.string.take_camera)};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.select))
                .setItems(operate, itemClickListener == null ? (DialogInterface.OnClickListener)getActivity() : itemClickListener);
        return builder.create();
    }

    public void setItemClickListener(DialogInterface.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
