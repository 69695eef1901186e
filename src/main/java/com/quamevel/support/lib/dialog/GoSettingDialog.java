/*
 * Builds one AlertDialog in the constructor from the caller's message and two buttons; show only
 * displays it. The positive button opens the system's app details screen for this app's own
 * package.
 */
package com.quamevel.support.lib.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

/**
 * Tells that a permission is denied and offers to open the app's system settings page to grant it.
 */
public class GoSettingDialog {

    private final AlertDialog dialog;

    public GoSettingDialog(final Context context, String message) {
        dialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setNegativeButton("取消", null)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // ACTION_APPLICATION_DETAILS_SETTINGS expects a package: Uri holding the
                        // app's package name.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", context.getPackageName(), null));
                        // NEW_TASK lets the start succeed when context is not an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                })
                .create();
    }

    public void show() {
        dialog.show();
    }
}
