/*
 * Tests phone door opening from the main drawer's 手机开门 entry, with Bluetooth played through
 * DoorBle. Setup starts the backend, switches BLE on, and clears the stored door-open records.
 * Each test signs in itself, because one test changes the stored keys after login. The main test
 * opens a door while offline, checks that the open is kept on the phone and not uploaded, then
 * opens again online and checks that the backlog reaches the backend. The other test checks the
 * message shown when there are no keys.
 */
package com.quamevel.ui.doors;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.backend.MeterDoorBackend;
import com.quamevel.bean.MenuItemBean;
import com.quamevel.ui.doors.model.DoorsModel;
import com.quamevel.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static com.quamevel.AppTestSupport.application;
import static com.quamevel.AppTestSupport.signIn;
import static com.quamevel.AppTestSupport.startBackend;
import static com.quamevel.AppTestSupport.waitFor;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A door opened by phone from the drawer's 手机开门, with admin's key FC-0001 (阳光花园东门) from login. */
@RunWith(RobolectricTestRunner.class)
public class DoorsFragmentTest {

    @Before
    public void setUp() throws Exception {
        startBackend();
        DoorBle.switchOn();
        // Clearing the stored records means the count of locally logged opens starts from empty,
        // whatever earlier tests left behind.
        DoorsModel.clearDoorsRecorder();
    }

    /** Opens the main screen and taps the drawer entry with the name, as a person does. */
    public static MainActivity tapDrawer(int name) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, MainActivity.newIntent()).setup().get();
        ListView drawer = (ListView) main.getSupportFragmentManager().findFragmentById(R.id.left_fragment).getView()
                .findViewById(R.id.drawerContentList);
        for (int i = drawer.getHeaderViewsCount(); i < drawer.getCount(); i++) {
            if (((MenuItemBean) drawer.getItemAtPosition(i)).getName().equals(main.getString(name))) {
                drawer.performItemClick(null, i, i);
            }
        }
        return main;
    }

    /** Taps the drawer's 手机开门 and returns the door dialog's view. */
    private static View openDoorDialog() {
        final MainActivity main = tapDrawer(R.string.mobile_open_door);
        // A one-slot array lets the polling lambda hand out the fragment it found, because a
        // lambda can only capture effectively final locals.
        final DoorsFragment[] doors = new DoorsFragment[1];
        // The door dialog is a fragment the main screen adds, so the test polls until one exists
        // and its view has been created.
        waitFor("door dialog", () -> (doors[0] = (DoorsFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DoorsFragment).findFirst().orElse(null)) != null && doors[0].getView() != null);
        return doors[0].getView();
    }

    private static void tapKey(View dialog) {
        final RecyclerView keys = (RecyclerView) dialog.findViewById(R.id.doors_list_recycleview);
        // Exactly one key must be listed: FX-9999 advertises too, but only admin's FC-0001 should
        // appear.
        waitFor("key found by the scan", () -> keys.getAdapter().getItemCount() == 1);
        // A RecyclerView creates its row views only during layout, so it is measured and laid out
        // by hand before getChildAt(0).
        keys.measure(0, 0);
        keys.layout(0, 0, 1000, 200);
        assertEquals("阳光花园东门", ((TextView) keys.getChildAt(0).findViewById(R.id.doors_keys_list_name_txt)).getText().toString());
        keys.getChildAt(0).performClick();
    }

    /** Offline the open is logged on the phone; the next open online uploads the whole backlog. */
    @Test
    public void doorOpenedAndLogUploaded() {
        signIn("admin", "123456");
        ConnectivityManager network = (ConnectivityManager) application().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The connected network info is kept so the same info can be put back when the test goes
        // online.
        NetworkInfo online = network.getActiveNetworkInfo();
        // A null active network is what the app sees as offline.
        shadowOf(network).setActiveNetworkInfo(null);
        BluetoothDevice key = DoorBle.inRange("FC-0001", "00:11:22:33:44:01");
        DoorBle.inRange("FX-9999", "00:11:22:33:44:09");
        tapKey(openDoorDialog());
        // The bytes written to the key's door characteristic must equal this exact command.
        assertTrue(Arrays.equals(new byte[]{(byte) 0xa0, 0x02, 0x01, 0x01, 0x0a}, DoorBle.answer(key)));
        waitFor("door open", () -> "阳光花园东门已开，欢迎!".equals(getTextOfLatestToast()));
        // Offline, the open is stored on the phone as one record, and the backend has received no
        // access log.
        assertEquals(1, DoorsModel.getRecordForDoors().size());
        assertTrue(MeterDoorBackend.accessLogs().isEmpty());

        shadowOf(network).setActiveNetworkInfo(online);
        // Back online, a second open through the same key goes through the full dialog and scan
        // again.
        tapKey(openDoorDialog());
        DoorBle.answer(key);
        // The stored records become null once the upload has gone through, so the test waits for
        // that.
        waitFor("log uploaded", () -> DoorsModel.getRecordForDoors() == null);
        assertEquals(2, MeterDoorBackend.accessLogs().size());
        // The backend holds two log lines, and the line at index 1 matches the pattern
        // "1,8,FC-0001," followed by digits.
        assertTrue(MeterDoorBackend.accessLogs().getString(1).matches("1,8,FC-0001,\\d+"));
    }

    @Test
    public void noKeysNoScan() {
        signIn("admin", "123456");
        // Login stores admin's keys, so they are removed after signIn to reach the no-key path.
        DoorsModel.saveKeysList(null);
        View dialog = openDoorDialog();
        assertEquals("暂无相关钥匙，请联系物业，谢谢!", ((TextView) dialog.findViewById(R.id.doors_list_error_txt)).getText().toString());
    }
}
