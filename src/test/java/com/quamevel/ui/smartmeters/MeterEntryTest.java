/*
 * Tests meter reading entry while signed in as admin. Shared meters are covered online, first
 * picked from a list dialog and then reached from a scanned QR code. Offline entry from the drawer
 * is covered too: without a network the form keeps the reading as a draft in MeterTempModel.
 * Submitting drafts is covered last, where an accepted draft leaves the list and becomes the
 * meter's last reading. A refused draft stays in the list until it is deleted. The helpers pick
 * rows from the app's list dialogs, read text and wait for loaded screens, and every assertion on
 * messages reads the latest toast.
 */
package com.quamevel.ui.smartmeters;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.bean.MeterBean;
import com.quamevel.model.MeterTempModel;
import com.quamevel.ui.doors.DoorsFragmentTest;
import com.zbar.lib.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.quamevel.AppTestSupport.application;
import static com.quamevel.AppTestSupport.signIn;
import static com.quamevel.AppTestSupport.startBackend;
import static com.quamevel.AppTestSupport.waitFor;
import static com.quamevel.AppTestSupport.waitForStart;
import static com.quamevel.ui.smartmeters.MeterHouseInputTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Meter entry for a shared or scanned meter (online), offline entry from the drawer and drafts submitted, signed in as admin. */
@RunWith(RobolectricTestRunner.class)
public class MeterEntryTest {

    /**
     * A scanned QR payload whose corp_id is filled in with String.format; the scanner refuses corp
     * 9 and accepts corp 8.
     */
    private static final String SCANNED = "{\"meter_id\":\"7\",\"corp_id\":\"%s\",\"meter_type\":\"2\",\"community_name\":\"阳光花园\","
            + "\"meter_number\":\"GT-SB-01\",\"meter_type_name\":\"公摊\",\"meter_category_name\":\"水表\"}";

    @Before
    public void setUp() throws Exception {
        startBackend();
        signIn("admin", "123456");
    }

    private static void offline() {
        // Setting the active network info to null makes ConnectivityManager report no connection,
        // which sends the drawer entry to the offline form.
        shadowOf((ConnectivityManager) application().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** All the text a row shows. */
    private static String rowText(View row) {
        // A TextView gives its own text, a ViewGroup gives its children's text joined depth-first,
        // and any other view gives an empty string.
        if (row instanceof TextView) {
            return ((TextView) row).getText().toString();
        }
        StringBuilder text = new StringBuilder();
        for (int i = 0; row instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) row).getChildCount(); i++) {
            text.append(rowText(((android.view.ViewGroup) row).getChildAt(i)));
        }
        return text.toString();
    }

    /** Taps the opener until its list dialog shows (the list may still be loading), then picks the row with the text. */
    private static void pick(final View opener, String text) {
        // The dialog that shows before the tap is remembered, so that only a newer dialog counts
        // as the list.
        final Dialog before = ShadowDialog.getLatestDialog();
        waitFor("list dialog", () -> {
            // The opener is tapped again on every poll, because a tap made before the list has
            // loaded may open nothing.
            opener.performClick();
            return ShadowDialog.getLatestDialog() != before;
        });
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView1);
        // populateItems creates the list's child views, so getChildAt can read the rows; a row
        // matches when its text contains the given text.
        shadowOf(list).populateItems();
        for (int i = 0; i < list.getCount(); i++) {
            if (rowText(list.getChildAt(i)).contains(text)) {
                list.performItemClick(list.getChildAt(i), i, i);
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static Activity publicMeterInput(Intent intent) {
        Activity input = Robolectric.buildActivity(MeterInputActivity.class, intent).setup().get();
        // The screen counts as loaded once the meter type text is no longer empty.
        waitFor("meter type", () -> !text(input, R.id.meter_type_text).isEmpty());
        return input;
    }

    @Test
    public void sharedMeterPickedAndSaved() {
        final Activity input = publicMeterInput(MeterInputActivity.newIntent());
        assertEquals("阳光花园", text(input, R.id.unit_text));
        pick(input.findViewById(R.id.meter_number_layout), "GT-SB-01");
        // The picked meter's last reading is 1000, so entering 990 is refused for being below the
        // last reading.
        waitFor("last reading", () -> "1000".equals(text(input, R.id.last_read_text)));
        EditText reading = (EditText) input.findViewById(R.id.current_read_edit);
        reading.setText("990");
        input.findViewById(R.id.save_btn).performClick();
        assertEquals(application().getString(R.string.current_data_not_min_last_data), toast());

        reading.setText("1012.5");
        // The dosage is the current reading minus the last one: 1012.5 minus 1000 gives 12.5.
        assertEquals("12.5", text(input, R.id.current_dosage_text));
        input.findViewById(R.id.save_btn).performClick();
        waitFor("saved", () -> "抄表数据保存成功".equals(toast()));
        // A successful save clears the meter number, ready for the next meter.
        assertEquals("", text(input, R.id.meter_number_text));

        // Picking the same meter again shows the saved 1012.5 as its last reading.
        pick(input.findViewById(R.id.meter_number_layout), "GT-SB-01");
        waitFor("reading read back", () -> "1012.5".equals(text(input, R.id.last_read_text)));
    }

    @Test
    public void scannedMeterSavedAndScreenCloses() {
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, CaptureActivity.newIntent(5, "onestate")).setup().get();
        // handleDecode receives the payload as if it had been decoded from a camera frame; a
        // corp_id of 9 is refused with a toast.
        scanner.handleDecode(String.format(SCANNED, "9"));
        assertEquals("不是本公司二维码", toast());

        scanner.handleDecode(String.format(SCANNED, "8"));
        Intent intent = waitForStart(MeterInputActivity.class);
        final Activity input = publicMeterInput(intent);
        assertEquals("GT-SB-01", text(input, R.id.meter_number_text));
        assertEquals("1000", text(input, R.id.last_read_text));
        ((EditText) input.findViewById(R.id.current_read_edit)).setText("1020");
        input.findViewById(R.id.save_btn).performClick();
        // After a scanned meter is saved, the input screen finishes instead of clearing for
        // another meter.
        waitFor("saved and closed", input::isFinishing);
        assertEquals("抄表数据保存成功", toast());
    }

    @Test
    public void offlineEntryKeptAsDraft() {
        offline();
        DoorsFragmentTest.tapDrawer(R.string.public_meter_input);
        Intent started = waitForStart(MeterOfflineActivity.class);
        // Offline, the drawer's shared meter entry starts MeterOfflineActivity with payType gt.
        assertEquals("gt", started.getStringExtra("payType"));
        Activity form = Robolectric.buildActivity(MeterOfflineActivity.class, started).setup().get();
        form.findViewById(R.id.save_btn).performClick();
        // Saving an empty form is refused first for the missing unit.
        assertEquals(application().getString(R.string.unit_is_no_empty), toast());

        pick(form.findViewById(R.id.meter_type_layout), "水表");
        ((EditText) form.findViewById(R.id.unit_edit)).setText("阳光花园");
        ((EditText) form.findViewById(R.id.ammeter_num_edit)).setText("GT-SB-02");
        ((EditText) form.findViewById(R.id.ammeter_reading_edit)).setText("15");
        ((EditText) form.findViewById(R.id.ammeter_remark_edit)).setText("表箱进水");
        form.findViewById(R.id.ammeter_date_text).performClick();
        // The date field shows a DialogFragment; idling the main looper lets it be added before
        // its dialog is read from the fragment manager.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Dialog picker = ((android.support.v4.app.DialogFragment) ((android.support.v4.app.FragmentActivity) form)
                .getSupportFragmentManager().getFragments().get(0)).getDialog();
        ((AlertDialog) picker).getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        form.findViewById(R.id.save_btn).performClick();
        assertEquals("当前录入已保存到暂存列表", toast());

        // The saved draft is the first entry in the cache, and its fields are joined with spaces
        // for a single assertion.
        MeterBean draft = MeterTempModel.getInstance().getCacheList().get(0);
        assertEquals("gt 阳光花园 水表 GT-SB-02 15 表箱进水", draft.getFee_type() + " " + draft.getCommunity_name() + " "
                + draft.getMeter_category_name() + " " + draft.getMeter_number() + " " + draft.getCurrent_data() + " " + draft.getCurrent_remark());
        // Only the date's length is checked, ten characters, because the picker offers the current
        // day.
        assertEquals(10, draft.getCurrent_date().length());
    }

    /**
     * Builds a shared water meter draft for 阳光花园 with a fixed date and an empty remark.
     */
    private static MeterBean draft(String number, String data) {
        MeterBean bean = new MeterBean();
        bean.setFee_type("gt");
        bean.setCommunity_name("阳光花园");
        bean.setMeter_category_name("水表");
        bean.setMeter_number(number);
        bean.setCurrent_date("2026-12-10");
        bean.setCurrent_data(data);
        bean.setCurrent_remark("");
        return bean;
    }

    @Test
    public void draftsSubmittedRefusedOneStays() {
        MeterTempModel.getInstance().saveMeterData(draft("GT-SB-02", "15"));
        MeterTempModel.getInstance().saveMeterData(draft("GT-XX-99", "7"));
        Activity temp = Robolectric.buildActivity(MeterTempActivity.class, MeterTempActivity.newIntent(1)).setup().get();
        final RecyclerView rows = (RecyclerView) temp.findViewById(R.id.meter_temp_recyclerview);
        // Two drafts are saved, and the adapter reports three items for them.
        assertEquals(3, rows.getAdapter().getItemCount());

        shadowOf(temp).clickMenuItem(R.id.submit_action);
        // After submitting, one draft is accepted and the other is refused; the refused GT-XX-99
        // stays, and the adapter drops to two items.
        waitFor("refused draft left", () -> rows.getAdapter().getItemCount() == 2);
        assertEquals("记录提交失败，请检查后重新录入提交！", toast());
        assertEquals("GT-XX-99", MeterTempModel.getInstance().getCacheList().get(0).getMeter_number());

        // Measuring and laying out the RecyclerView creates its child views, so the delete button
        // in child 1, the remaining draft's row, can be clicked.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        rows.getChildAt(1).findViewById(R.id.delete_btn).performClick();
        assertTrue(MeterTempModel.getInstance().getCacheList().isEmpty());
        // With no drafts left, the empty layout shows.
        assertEquals(View.VISIBLE, temp.findViewById(R.id.empty_layout).getVisibility());

        Activity input = publicMeterInput(MeterInputActivity.newIntent("9", "gt"));
        // The accepted draft's reading of 15 is now the last reading shown for the shared meter.
        assertEquals("15", text(input, R.id.last_read_text));
    }
}
