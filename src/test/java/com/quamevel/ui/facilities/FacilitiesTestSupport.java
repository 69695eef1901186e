package com.quamevel.ui.facilities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** What the facilities tests share: finding a shown text in a view tree. */
public final class FacilitiesTestSupport {

    private FacilitiesTestSupport() {
    }

    /** Whether a shown TextView under the view holds the text (or contains it). */
    public static boolean hasText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
