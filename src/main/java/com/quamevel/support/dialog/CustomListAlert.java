/*
 * Builds a one-choice list dialog from settings gathered in the Builder. build passes the Builder
 * to the private constructor, which inflates pop_menu, fills the title and list, and creates the
 * AlertDialog. show and dismiss then act on that one dialog. Tapping a row closes the dialog first
 * and then hands that row's item to the listener, if one is set.
 */
package com.quamevel.support.dialog;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.ui.adapter.ContentChooseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A titled list to pick one item from. The flag is the ContentChooseAdapter action that decides
 * how each item is shown; a tap hands the item to the listener and closes the dialog.
 */
public class CustomListAlert {

    public interface CustomListAlertItemClickListener {
        void itemClick(Object item);
    }

    private final AlertDialog dialog;

    private CustomListAlert(final Builder builder) {
        View view = LayoutInflater.from(builder.context).inflate(R.layout.pop_menu, null);
        TextView titleText = (TextView) view.findViewById(R.id.textView1);
        ListView listView = (ListView) view.findViewById(R.id.listView1);
        Button cancelButton = (Button) view.findViewById(R.id.cancel_btn);
        titleText.setText(builder.title);
        // The flag is passed straight to ContentChooseAdapter, along with the Builder's list.
        listView.setAdapter(new ContentChooseAdapter(builder.context, builder.list, builder.flag));
        // The dialog is created here, and the listeners attached below dismiss this same instance.
        dialog = new AlertDialog.Builder(builder.context).setView(view).create();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                dialog.dismiss();
                if (builder.listener != null) {
                    // The item is the adapter's item at the tapped position. With a null listener,
                    // a tap only closes the dialog.
                    builder.listener.itemClick(parent.getItemAtPosition(position));
                }
            }
        });
        // The null check lets pop_menu lack cancel_btn without failing.
        if (cancelButton != null) {
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public static class Builder {
        private final Context context;
        private List<?> list = new ArrayList<>();
        /**
         * The flag is 0 unless setFlag is called.
         */
        private int flag;
        /**
         * The title defaults to empty text. A null passed to setTitle is stored unchanged and
         * reaches TextView.setText.
         */
        private String title = "";
        private CustomListAlertItemClickListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setList(List<?> list) {
            // A null list becomes an empty one, so the adapter is always given a list.
            this.list = list == null ? new ArrayList<>() : list;
            return this;
        }

        public Builder setFlag(int flag) {
            this.flag = flag;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setOnItemClick(CustomListAlertItemClickListener listener) {
            this.listener = listener;
            return this;
        }

        public CustomListAlert build() {
            // Each call builds a new view hierarchy and dialog from the Builder's current
            // settings.
            return new CustomListAlert(this);
        }
    }
}
