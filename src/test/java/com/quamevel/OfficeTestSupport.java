package com.quamevel;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static com.quamevel.AppTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

/** What the exam, workflow and personal office tests share: screens started as the app starts them, rows tapped, toasts and results read. */
public final class OfficeTestSupport {

    private OfficeTestSupport() {
    }

    /** The screen's list fragment of the type, once it holds the rows. */
    @SuppressWarnings("unchecked")
    public static <F extends com.quamevel.ui.base.BeamListFragment> F list(android.support.v4.app.FragmentActivity screen, Class<F> type, int rows) {
        F[] found = (F[]) new com.quamevel.ui.base.BeamListFragment[1];
        waitFor(rows + " rows of " + type.getSimpleName(), () -> {
            for (android.support.v4.app.Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
                found[0] = type.isInstance(fragment) ? (F) fragment : found[0];
            }
            return found[0] != null && found[0].getAdapter() != null && found[0].getAdapter().getCount() == rows;
        });
        return found[0];
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The row at the position, laid out as on screen, once the next page its footer asks for has arrived. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        waitFor("the next page", () -> {
            try {
                java.lang.reflect.Field loading = com.quamevel.support.lib.easyrecycleview.adapter.RecyclerArrayAdapter.class.getDeclaredField("mLoading");
                loading.setAccessible(true);
                return !(list.getAdapter() instanceof com.quamevel.support.lib.easyrecycleview.adapter.RecyclerArrayAdapter) || !loading.getBoolean(list.getAdapter());
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the row at the position as a person would. */
    public static void tapRow(RecyclerView list, int position) {
        row(list, position).performClick();
    }

    /** The next intent the screen started (for a result or not). */
    public static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
