package com.quamevel.ui.inventory;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.support.lib.easyrecycleview.adapter.RecyclerArrayAdapter;

import org.robolectric.shadows.ShadowWindowManagerImpl;

import static com.quamevel.AppTestSupport.application;
import static org.robolectric.Shadows.shadowOf;

/** What the inventory part's tests share: reading and tapping list rows, popups and choosers. */
public final class InventoryTestSupport {

    private InventoryTestSupport() {
    }

    /** The row view at the position, laid out as on a phone screen. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The record numbers (order_text) the list shows, top down. */
    public static String orders(RecyclerView list) {
        return orders(list, R.id.order_text);
    }

    public static String orders(RecyclerView list, int numberId) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < ((RecyclerArrayAdapter<?>) list.getAdapter()).getCount(); i++) {
            out.append(i == 0 ? "" : " ").append(text(row(list, i), numberId));
        }
        return out.toString();
    }

    /** Taps the row of the list shown last in a popup or dialog window whose text holds the label. */
    public static void pick(String label) {
        ListView list = null;
        for (View root : ((ShadowWindowManagerImpl) shadowOf((WindowManager) application().getSystemService("window"))).getViews()) {
            list = find(root, ListView.class) == null ? list : find(root, ListView.class);
        }
        tap(list, label);
    }

    /** Presses the shown view of that id (a dialog's button) in the window added last. */
    public static void press(int id) {
        View button = null;
        for (View root : ((ShadowWindowManagerImpl) shadowOf((WindowManager) application().getSystemService("window"))).getViews()) {
            View found = root.findViewById(id);
            button = found != null && found.isShown() ? found : button;
        }
        if (button == null) {
            throw new AssertionError("no button shown");
        }
        button.performClick();
    }

    /** Taps the list's row whose text holds the label. */
    public static void tap(ListView list, String label) {
        for (int i = 0; list != null && i < list.getCount(); i++) {
            View item = list.getAdapter().getView(i, null, list);
            if (textOf(item).contains(label)) {
                list.performItemClick(item, i, i);
                return;
            }
        }
        throw new AssertionError("no row " + label);
    }

    private static String textOf(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            out.append(textOf(((android.view.ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view) && view.isShown()) {
            return (T) view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            T found = find(((android.view.ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
