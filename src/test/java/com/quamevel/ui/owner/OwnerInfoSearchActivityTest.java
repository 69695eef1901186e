/*
 * Opens the owner search for rid "5" and submits queries through the keyboard's search action.
 * Each of eleven keys must launch the result screen with that key and the same rid. Afterwards the
 * history list must hold the ten newest keys. Clicking the delete control must hide the history
 * panel.
 */
package com.quamevel.ui.owner;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.quamevel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.quamevel.AppTestSupport.signIn;
import static com.quamevel.AppTestSupport.startBackend;
import static com.quamevel.AppTestSupport.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The owner search fires from the keyboard's search action and keeps at most ten keys, newest first. */
@RunWith(RobolectricTestRunner.class)
public class OwnerInfoSearchActivityTest {

    @Test
    public void keyboardSearchKeepsHistoryUntilCleared() throws Exception {
        startBackend();
        signIn("admin", "123456");
        Activity search = Robolectric.buildActivity(OwnerInfoSearchActivity.class, OwnerInfoSearchActivity.newIntent("5", "")).setup().get();
        EditText edit = search.findViewById(R.id.search_edit);
        // A query of only spaces is sent first. With eleven keys after it and ten slots, it could
        // not appear in the checked history either way.
        edit.setText("  ");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView history = search.findViewById(R.id.search_history_list);
        for (int i = 1; i <= 11; i++) {
            edit.setText("陈" + i);
            edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            // Each search must start the result screen before the next key is typed, so a key that
            // fails to launch stops the loop at that key.
            Intent results = waitForStart(OwnerInfoSearchResultActivity.class);
            assertEquals("陈" + i, results.getStringExtra("key"));
            assertEquals("5", results.getStringExtra("rid"));
        }
        // Eleven keys with ten slots drops 陈1. That leaves 陈11 at position 0 and 陈2 at position 9.
        assertEquals(10, history.getAdapter().getCount());
        assertEquals("陈11", history.getAdapter().getItem(0));
        assertEquals("陈2", history.getAdapter().getItem(9));

        search.findViewById(R.id.delete_history).performClick();
        // After the delete click the history container is no longer shown.
        assertFalse(search.findViewById(R.id.linear_layout_search_history).isShown());
    }
}
