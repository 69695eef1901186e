/*
 * Tests guided reading of house meters while signed in as admin. chooseHouse taps community,
 * group, building and unit chips on MeterChooseHouseActivity, then enters NewMeterInputActivity.
 * That screen is read through its data binding: a test saves a reading, checks the move to the
 * next meter, and checks the saved value when that meter is chosen again. The house chosen this
 * way also appears in the history that the drawer opens, and a history row reopens the same input
 * screen.
 */
package com.quamevel.ui.smartmeters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.databinding.ActivityNewMeterInputBinding;
import com.quamevel.ui.doors.DoorsFragmentTest;
import com.quamevel.ui.smartmeters.historyrecord.MeterHistoryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;

import static com.quamevel.AppTestSupport.application;
import static com.quamevel.AppTestSupport.signIn;
import static com.quamevel.AppTestSupport.startBackend;
import static com.quamevel.AppTestSupport.waitFor;
import static com.quamevel.AppTestSupport.waitForStart;
import static org.junit.Assert.assertEquals;

/** Guided house meter reading (online) and its history (which the drawer's 房间录入 opens once it holds a house), signed in as admin. */
@RunWith(RobolectricTestRunner.class)
public class MeterHouseInputTest {

    @Before
    public void setUp() throws Exception {
        startBackend();
        signIn("admin", "123456");
    }

    /** Waits for a chip with the text in the flow layout, then taps it. */
    static void tap(final ViewGroup flow, final String text) {
        // A one-element array holds the matching chip, because the lambda cannot assign a local
        // variable; when several chips match, the last one is kept.
        final View[] chip = new View[1];
        waitFor("chip " + text, () -> {
            for (int i = 0; i < flow.getChildCount(); i++) {
                if (text.equals(((TextView) flow.getChildAt(i)).getText().toString())) {
                    chip[0] = flow.getChildAt(i);
                }
            }
            return chip[0] != null;
        });
        chip[0].performClick();
    }

    /** Picks the date the picker offers (today) with its confirm button. */
    static void confirmDate(View dateField) {
        dateField.performClick();
        // The date field's dialog is read as the latest dialog, and its confirm button accepts the
        // date it offers.
        Dialog picker = ShadowDialog.getLatestDialog();
        picker.findViewById(R.id.confirm).performClick();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private Intent chooseHouse() {
        Activity choose = Robolectric.buildActivity(MeterChooseHouseActivity.class, MeterChooseHouseActivity.newIntent()).setup().get();
        tap((ViewGroup) choose.findViewById(R.id.comm_item_flow_layout), "阳光花园");
        tap((ViewGroup) choose.findViewById(R.id.group_item_flow_layout), "一期");
        tap((ViewGroup) choose.findViewById(R.id.building_item_flow_layout), "1幢");
        // Each chip is waited for before it is tapped, because each level's chips may only appear
        // after the level above it has been picked.
        tap((ViewGroup) choose.findViewById(R.id.unit_item_flow_layout), "1单元");
        final View enter = choose.findViewById(R.id.enter_btn);
        // The enter button counts as ready once it is visible, and clicking it starts
        // NewMeterInputActivity.
        waitFor("enter", () -> enter.getVisibility() == View.VISIBLE);
        enter.performClick();
        return waitForStart(NewMeterInputActivity.class);
    }

    private static ActivityNewMeterInputBinding open(Intent intent) {
        Activity input = Robolectric.buildActivity(NewMeterInputActivity.class, intent).setup().get();
        // The binding is read from the first child of the content view, the root view the layout
        // inflated.
        return DataBindingUtil.getBinding(((ViewGroup) input.findViewById(android.R.id.content)).getChildAt(0));
    }

    @Test
    public void readingSavedAndNextMeterChosen() {
        final ActivityNewMeterInputBinding screen = open(chooseHouse());
        assertEquals("阳光花园-一期-1幢-1单元", screen.sourceLocationText.getText().toString());
        // The first meter of the house, SB-101-1, has a last reading of 120, so 110 is refused
        // below.
        waitFor("last reading of SB-101-1", () -> "120".equals(screen.preReadNumberText.getText().toString()));
        confirmDate(screen.currentInputDate);

        screen.currentMeterReaderEdit.setText("110");
        screen.saveBtn.performClick();
        assertEquals(application().getString(R.string.current_data_not_min_last_data), toast());

        screen.currentMeterReaderEdit.setText("130.456");
        screen.executePendingBindings(); // the bound dosage, without waiting for the next frame
        // 130.456 minus 120 gives 10.456, which is shown as 10.45, cut to two decimals instead of
        // rounded up to 10.46.
        assertEquals("10.45", screen.dosageText.getText().toString());
        screen.saveBtn.performClick();
        // After saving, the screen moves to the next meter, whose last reading is 60.
        waitFor("next meter", () -> "60".equals(screen.preReadNumberText.getText().toString()));
        assertEquals("抄表数据保存成功", toast());

        tap(screen.meterNumberFlowLayout, "SB-101-1");
        // Tapping SB-101-1 again shows 130.45 as its last reading, so the value was kept to two
        // decimals.
        waitFor("saved reading read back", () -> "130.45".equals(screen.preReadNumberText.getText().toString()));
    }

    @Test
    public void historyReopensTheHouse() {
        // Choosing the house gives the history a house, so the drawer's 房间录入 entry opens
        // MeterHistoryActivity.
        chooseHouse();
        DoorsFragmentTest.tapDrawer(R.string.house_input);
        Activity history = Robolectric.buildActivity(MeterHistoryActivity.class, waitForStart(MeterHistoryActivity.class)).setup().get();
        final RecyclerView list = (RecyclerView) history.findViewById(R.id.recyclerView);
        waitFor("history row", () -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        // The first child of the row shows the house path joined with hyphens.
        assertEquals("阳光花园-一期-1幢-1单元", ((TextView) ((ViewGroup) row).getChildAt(0)).getText().toString());
        row.performClick();
        ActivityNewMeterInputBinding screen = open(waitForStart(NewMeterInputActivity.class));
        // The reopened input screen shows four chips in houseFlowLayout.
        assertEquals(4, screen.houseFlowLayout.getChildCount());
    }
}
