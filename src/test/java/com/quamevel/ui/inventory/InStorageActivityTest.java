/*
 * Lists stock-in and stock-out orders and searches them against the started backend, signing in
 * within each test because one test uses an account without the right. The records helper waits
 * until the list fragment's adapter has rows, then returns its RecyclerView; the other inventory
 * tests also use it. Row clicks are checked through the intents they record: a draft opens the
 * stock-in form for edit, and other orders open for view.
 */
package com.quamevel.ui.inventory;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.TextView;

import com.quamevel.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import static com.quamevel.AppTestSupport.signIn;
import static com.quamevel.AppTestSupport.startBackend;
import static com.quamevel.AppTestSupport.waitFor;
import static com.quamevel.AppTestSupport.waitForStart;
import static com.quamevel.ui.inventory.InventoryTestSupport.orders;
import static com.quamevel.ui.inventory.InventoryTestSupport.pick;
import static com.quamevel.ui.inventory.InventoryTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The stock-in and stock-out records, and their search screen. */
@RunWith(RobolectricTestRunner.class)
public class InStorageActivityTest {

    @Before
    public void setUp() throws Exception {
        startBackend();
    }

    static RecyclerView records(AppCompatActivity activity) {
        // A fragment has to exist and its adapter has to be set and non-empty before the
        // RecyclerView is returned, so callers can index rows at once.
        waitFor("records", () -> activity.getSupportFragmentManager().getFragments().size() > 0
                && ((InstorageFragment) list(activity)).getAdapter() != null && ((InstorageFragment) list(activity)).getAdapter().getCount() > 0);
        return ((InstorageFragment) list(activity)).getListView().getRecyclerView();
    }

    private static Fragment list(AppCompatActivity activity) {
        // The activity can hold other fragments, so the InstorageFragment is looked for first,
        // with the first fragment as the fallback.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof InstorageFragment) {
                return f;
            }
        }
        return activity.getSupportFragmentManager().getFragments().get(0);
    }

    @Test
    public void recordsOpenDraftsForEditAndOthersForView() {
        signIn("admin", "123456");
        InStorageActivity in = Robolectric.buildActivity(InStorageActivity.class, InStorageActivity.newIntent("in")).setup().get();
        RecyclerView list = records(in);
        // The backend holds three stock-in orders, listed in this order.
        assertEquals("RK20260112001 RK20260110001 RK20260105001", orders(list));
        assertEquals("暂存", ((TextView) row(list, 0).findViewById(R.id.state_text)).getText().toString());
        assertEquals("退料入库", ((TextView) row(list, 0).findViewById(R.id.type_text)).getText().toString());

        row(list, 0).performClick();
        Intent draft = waitForStart(AddInstorageActivty.class);
        // Row 0 is the draft with row_id 3 and opens for edit; row 2 is not a draft and opens for
        // view.
        assertEquals("3", draft.getStringExtra("row_id"));
        assertEquals("edit", draft.getStringExtra("type"));
        row(list, 2).performClick();
        assertEquals("view", waitForStart(AddInstorageActivty.class).getStringExtra("type"));

        InStorageActivity out = Robolectric.buildActivity(InStorageActivity.class, InStorageActivity.newIntent("out")).setup().get();
        RecyclerView outList = records(out);
        assertEquals("CK20260111001 CK20260106001", orders(outList));
        row(outList, 1).performClick();
        Intent view = waitForStart(AddOutstorageActivty.class);
        // The second stock-out row is the order with row_id 1, and it opens for view.
        assertEquals("1", view.getStringExtra("row_id"));
        assertEquals("view", view.getStringExtra("type"));
    }

    @Test
    public void withoutTheRightTheServersWordsShowInTheEmptyView() {
        signIn("zhangsan", "123456"); // holds no sc_0_0
        InStorageActivity in = Robolectric.buildActivity(InStorageActivity.class, InStorageActivity.newIntent("in")).setup().get();
        TextView suggestion = in.findViewById(R.id.suggession_text);
        // The server's refusal appears in the empty view's suggestion text, not in a toast.
        waitFor("refusal", () -> suggestion != null && suggestion.isShown() && "没有入库单的权限".equals(suggestion.getText().toString()));
    }

    @Test
    public void searchNarrowsByNumberStatusAndType() {
        signIn("admin", "123456");
        StorageSearchActivity search = Robolectric.buildActivity(StorageSearchActivity.class, StorageSearchActivity.newIntent("in")).setup().get();
        RecyclerView list = records(search);
        SearchView box = search.findViewById(R.id.searchView);
        // The key matches part of only one order number.
        box.setQuery("0110", true);
        waitFor("number", () -> orders(list).equals("RK20260110001"));
        // Clearing the key without submitting still brings all three orders back.
        box.setQuery("", false);
        waitFor("all again", () -> orders(list).split(" ").length == 3);

        search.findViewById(R.id.state_text).performClick();
        pick("已完成");
        waitFor("status", () -> orders(list).equals("RK20260105001"));
        search.findViewById(R.id.state_text).performClick();
        // The status filter is reset to 所有状态 before the type is picked, so only the type filter
        // narrows the list.
        pick("所有状态");
        search.findViewById(R.id.type_text).performClick();
        pick("退料入库");
        waitFor("type", () -> orders(list).equals("RK20260112001"));
    }

    @Test
    public void emptyAnswerWhileOfflineShowsTheErrorView() throws Exception {
        signIn("admin", "123456");
        StorageSearchActivity search = Robolectric.buildActivity(StorageSearchActivity.class, StorageSearchActivity.newIntent("in")).setup().get();
        records(search);
        // The error layout is a private field of the list view, so it is read through reflection.
        View error = field(((InstorageFragment) list(search)).getListView(), "mErrorLayout");
        // With no active network, the next request counts as made offline.
        shadowOf((ConnectivityManager) search.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ((SearchView) search.findViewById(R.id.searchView)).setQuery("RK1999", true);
        waitFor("the error view", error::isShown);
    }

    /**
     * Throws NoSuchFieldException if the class does not declare the name, and ClassCastException
     * if the field holds something other than a View.
     */
    private static View field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (View) field.get(owner);
    }
}
