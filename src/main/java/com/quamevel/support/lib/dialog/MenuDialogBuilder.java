/*
 * Builds a vertical layout in code (title, then list, then cancel button) and wraps it in an
 * AlertDialog created once in the constructor. The setters only hand the caller's adapter and
 * listeners to those same views, so they still take effect after the dialog exists. A row tap or a
 * cancel tap does not close the dialog by itself; the listener has to call dismissDialog.
 */
package com.quamevel.support.lib.dialog;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quamevel.support.utils.Utility;

/**
 * A dialog with a title, a list of choices and a cancel button; the caller's listeners decide what
 * a tap does (dismissDialog closes it).
 */
public class MenuDialogBuilder {

    private final AlertDialog dialog;
    private final TextView titleText;
    private final ListView listView;
    private final Button cancelBtn;

    public MenuDialogBuilder(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // The same padding goes on the title's left, top and right, with half of it below so the
        // list starts close under the title.
        int padding = Utility.dip2px(16);
        titleText = new TextView(context);
        titleText.setTextSize(18);
        titleText.setPadding(padding, padding, padding, padding / 2);
        listView = new ListView(context);
        cancelBtn = new Button(context);
        cancelBtn.setText("取消");
        layout.addView(titleText);
        layout.addView(listView);
        layout.addView(cancelBtn);
        // create() builds the dialog without showing it; show() displays it after the caller has
        // set the title, adapter and listeners.
        dialog = new AlertDialog.Builder(context).setView(layout).create();
    }

    public void setTile(String title) {
        titleText.setText(title);
    }

    public void setAdapter(ListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    public void setOnItemClickListner(AdapterView.OnItemClickListener listener) {
        // The listener gets the tapped row's position in the adapter; the dialog stays open.
        listView.setOnItemClickListener(listener);
    }

    public void setOnCancelListner(View.OnClickListener listener) {
        // Without a listener here, the cancel button does nothing.
        cancelBtn.setOnClickListener(listener);
    }

    public void show() {
        dialog.show();
    }

    public void dismissDialog() {
        dialog.dismiss();
    }
}
