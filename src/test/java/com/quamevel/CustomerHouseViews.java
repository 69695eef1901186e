package com.quamevel;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Assert;

import java.util.ArrayList;
import java.util.List;

/** The customer, owner and house tests' view helpers: a screen laid out, its list rows as text, a row tapped. */
public final class CustomerHouseViews {

    private CustomerHouseViews() {
    }

    /** Measures and lays out the activity's window at phone size, so that lists bind their rows. */
    public static View layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 4000);
        return root;
    }

    /** The text of the shown views under the view, joined by "|". */
    public static String text(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(text(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }

    /** The rows of the first shown RecyclerView in the activity, each as its text. */
    public static List<String> rows(Activity activity) {
        List<String> rows = new ArrayList<>();
        RecyclerView list = find(layout(activity), RecyclerView.class);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            rows.add(text(list.getChildAt(i)));
        }
        return rows;
    }

    /** Waits for a row holding the text and taps it. */
    public static void clickRow(final Activity activity, final String text) {
        AppTestSupport.waitFor("row " + text, () -> row(activity, text) != null);
        row(activity, text).performClick();
    }

    public static View row(Activity activity, String text) {
        RecyclerView list = find(layout(activity), RecyclerView.class);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Taps the view, or the nearest parent that listens to taps (a swipe row's item part). */
    public static void tap(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Taps the shown view whose text is the text. */
    public static void clickText(Activity activity, String text) {
        View view = withText(layout(activity), text);
        if (view == null) {
            throw new AssertionError("no view shows " + text);
        }
        view.performClick();
    }

    private static View withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * A long request's row (ServiceAcceptAdapter, ToServiceAdapter): its text cut at two lines with
     * 全文 shown, then, 全文 tapped, the whole text. Needs native graphics: Robolectric's legacy text
     * measure puts the whole text on one line.
     */
    public static void shownWholeOnFullText(Activity activity, String request) {
        TextView content = row(activity, request).findViewById(R.id.tv_content);
        TextView more = row(activity, request).findViewById(R.id.more_or_less);
        AppTestSupport.waitFor("全文", () -> more.getVisibility() == View.VISIBLE && "全文".contentEquals(more.getText()));
        int last = content.getLineCount() - 1;
        Assert.assertTrue("cut at two lines", content.getLayout().getLineBottom(last) > content.getHeight());
        more.performClick();
        layout(activity);
        Assert.assertEquals("收起", more.getText().toString());
        Assert.assertTrue("whole text", content.getLayout().getLineBottom(last) <= content.getHeight());
    }

    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view) && view.getVisibility() == View.VISIBLE && view.isShown()) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
