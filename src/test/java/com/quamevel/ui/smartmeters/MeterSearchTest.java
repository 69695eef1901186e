/*
 * Drives the meter reading search screen under Robolectric against the test backend, signed in as
 * admin. Each test builds the search activity, finds its list fragment and waits for the adapter
 * to fill before asserting. The second test taps a row to open the record screen. There it checks
 * that a malformed reading is refused with a toast and saves a valid one. It then hands the
 * record's OK result back to the search, which reloads with the edited row first.
 */
package com.quamevel.ui.smartmeters;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.bean.MeterBean;
import com.quamevel.support.utils.TimeUtility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

import static com.quamevel.AppTestSupport.application;
import static com.quamevel.AppTestSupport.signIn;
import static com.quamevel.AppTestSupport.startBackend;
import static com.quamevel.AppTestSupport.waitFor;
import static com.quamevel.AppTestSupport.waitForStart;
import static com.quamevel.ui.smartmeters.MeterHouseInputTest.confirmDate;
import static com.quamevel.ui.smartmeters.MeterHouseInputTest.toast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The reading search and one record viewed and edited, signed in as admin. */
@RunWith(RobolectricTestRunner.class)
public class MeterSearchTest {

    /**
     * Built anew by setUp for each test; it holds the house field, the search button and the list
     * fragment.
     */
    private FragmentActivity search;
    /**
     * Looked up in the content container, so it exists only once setup() has taken the activity
     * through its lifecycle.
     */
    private MeterSearchFragment list;

    @Before
    public void setUp() throws Exception {
        // The backend is started and admin signed in before the activity is built, so the list's
        // loading has a server and a session when the tests wait on it.
        startBackend();
        signIn("admin", "123456");
        search = Robolectric.buildActivity(MeterSearchActivity.class, MeterSearchActivity.newIntent()).setup().get();
        list = (MeterSearchFragment) search.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /**
     * Valid only after a waitFor has seen enough rows; an earlier call could ask the adapter for a
     * position it does not yet hold.
     */
    private MeterBean row(int position) {
        return (MeterBean) list.getAdapter().getItem(position);
    }

    /**
     * The search answers asynchronously, so callers wait on the adapter count after this click
     * rather than reading rows at once.
     */
    private void searchFor(String house) {
        ((EditText) search.findViewById(R.id.house_edit)).setText(house);
        search.findViewById(R.id.search_btn).performClick();
    }

    @Test
    public void readingsFilteredByHouse() {
        waitFor("house meter readings", () -> list.getAdapter().getCount() == 8);
        assertEquals("SB-201", row(0).getNumber());
        searchFor("102");
        waitFor("one house", () -> list.getAdapter().getCount() == 1);
        assertEquals("阳光花园一期1幢1单元102 水表 SB-102", row(0).getAddress() + " " + row(0).getCategory_name() + " " + row(0).getNumber());
    }

    @Test
    public void recordEditedAndShownBySearch() {
        waitFor("house meter readings", () -> list.getAdapter().getCount() == 8);
        int position = 0;
        // Finds the SB-102 row instead of assuming its place; the loop has no bound and relies on
        // that meter being among the eight loaded rows.
        while (!"SB-102".equals(row(position).getNumber())) {
            position++;
        }
        RecyclerView rows = list.getListView().getRecyclerView();
        // A RecyclerView binds no view holders until measured and laid out, so a 1080 by 4000
        // pixel size is forced; without it findViewHolderForAdapterPosition returns null.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 4000);
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The same Intent is kept because the record screen's result is later delivered against
        // it.
        Intent opened = waitForStart(MeterRecordActivity.class);
        final Activity record = Robolectric.buildActivity(MeterRecordActivity.class, opened).setup().get();
        final EditText reading = (EditText) record.findViewById(R.id.recordEdit);
        waitFor("record", () -> "80".equals(reading.getText().toString()));
        assertEquals("未审核", ((TextView) record.findViewById(R.id.isConfirm)).getText().toString());

        // A reading with a letter in it is refused before any save, leaving the screen open for
        // the corrected value.
        reading.setText("8o");
        record.findViewById(R.id.save_btn).performClick();
        assertEquals(application().getString(R.string.current_data_form_is_no_right), toast());

        reading.setText("85");
        confirmDate(record.findViewById(R.id.date_text));
        record.findViewById(R.id.save_btn).performClick();
        waitFor("saved", record::isFinishing);
        assertEquals("修改成功", toast());

        // Delivering RESULT_OK for the opened intent makes the search reload. Both dates go
        // through the same formatter, so a saved time anywhere in today compares equal.
        shadowOf(search).receiveResult(opened, Activity.RESULT_OK, null);
        String today = TimeUtility.formateDate(new Date());
        waitFor("edited row first", () -> "SB-102".equals(row(0).getNumber()) && today.equals(TimeUtility.formateDate(row(0).getTime())));
    }
}
