/*
 * Tests the device picker and exposes its walk for other tests. pick waits for a named row and
 * taps it. pickDevice builds the picker from a caller's intent, walks 给排水系统 and 生活水泵 down to the
 * device, and returns the result intent after checking RESULT_OK. ProduceWorkOrderActivityTest and
 * DeviceRepairActivityTest use pickDevice this way. The local tests check the walk's extras, and
 * check that the search screen reports a key with no match before it finds 1号楼客梯.
 */
package com.quamevel.ui.facilities.devicetype;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.ui.facilities.devicetypesearch.DeviceTypeSearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.quamevel.AppTestSupport.signIn;
import static com.quamevel.AppTestSupport.startBackend;
import static com.quamevel.AppTestSupport.waitFor;
import static com.quamevel.ui.facilities.FacilitiesTestSupport.hasText;
import static com.quamevel.ui.facilities.FacilitiesTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The device picker walks the category tree down to a device, or searches it by key; the pick goes back to the caller. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class DeviceTypeActivityTest {

    /**
     * Each test starts the backend and signs in first, because both the category tree and search
     * results come from the backend.
     */
    @Before
    public void setUp() throws Exception {
        startBackend();
        signIn("zhangsan", "123456");
    }

    /** Taps the row showing the name once it is listed. */
    public static void pick(View root, String name) {
        // Rows load asynchronously, so the tap waits until the row exists; the label names the
        // row, which makes a timeout point at the missing step.
        waitFor(name, () -> row(root, name) != null);
        row(root, name).performClick();
    }

    /** The picker as a caller opens it, walked down 给排水系统 / 生活水泵 to the device; returns its result. */
    public static Intent pickDevice(Intent started, String device) {
        // The picker is built from the caller's own intent, so the request details that caller
        // sent are the ones it handles.
        DeviceTypeActivity picker = Robolectric.buildActivity(DeviceTypeActivity.class, started).setup().get();
        View root = picker.getWindow().getDecorView();
        pick(root, "给排水系统");
        pick(root, "生活水泵");
        pick(root, device);
        // Checked here so every caller fails at the pick itself if the picker did not end with
        // RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        return shadowOf(picker).getResultIntent();
    }

    @Test
    public void walksTheTreeToADevice() {
        Intent result = pickDevice(DeviceTypeActivity.newIntent(), "2号生活水泵");
        // Device 2号生活水泵 is expected to return dev_id 102, the same id the NFC and location tests
        // use for it.
        assertEquals("102", result.getStringExtra("dev_id"));
        assertEquals("2号生活水泵", result.getStringExtra("dev_name"));
    }

    @Test
    public void searchFindsByKeyAndTellsWhenNothingMatches() {
        DeviceTypeActivity picker = Robolectric.buildActivity(DeviceTypeActivity.class, DeviceTypeActivity.newIntent()).setup().get();
        picker.findViewById(R.id.search_layout).performClick();
        // The search layout starts DeviceTypeSearchActivity for a result, and its intent is
        // replayed to build that screen.
        Intent started = shadowOf(picker).getNextStartedActivityForResult().intent;
        DeviceTypeSearchActivity search = Robolectric.buildActivity(DeviceTypeSearchActivity.class, started).setup().get();
        View root = search.getWindow().getDecorView();
        EditText key = (EditText) root.findViewById(R.id.search_edit);
        key.setText("不存在");
        // Sends the search action as the keyboard would, since the search runs on that action and
        // not on each text change.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TextView message = (TextView) root.findViewById(R.id.suggession_text);
        // Both the message text and the visible empty layout are required, so a stale message
        // alone does not pass.
        waitFor("nothing found", () -> "没有找到相关设备".equals(message.getText().toString()) && root.findViewById(R.id.empty_layout).isShown());
        key.setText("客梯");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // pick works on the search screen too, because its results are also a RecyclerView; the
        // pick must return dev_id 201.
        pick(root, "1号楼客梯");
        assertEquals("201", shadowOf(search).getResultIntent().getStringExtra("dev_id"));
    }
}
