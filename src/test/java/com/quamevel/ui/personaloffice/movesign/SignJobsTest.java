/*
 * Exercises mobile sign-in as admin from a fresh install, with the device location set by locate
 * before each screen opens. SignMainActivity shows the nearest place and today's count, and
 * SelectAddressActivity lists nearby places through MoveSignFragment, with a first page of 10 rows
 * and a second one added on scroll. The picked place flows into SignInSuccessActivity, then into
 * the records list, and then into the place a new SignMainActivity shows. Each step waits with
 * waitFor or waitForToast because the screens fill in asynchronously, and started(...) hands each
 * launched intent to the next open. The second test puts the device far from every place and
 * checks that signing and confirming are both refused.
 */
package com.quamevel.ui.personaloffice.movesign;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.quamevel.R;
import com.quamevel.bean.SignAddressBean;
import com.quamevel.bean.SignRecordBean;
import com.quamevel.support.settinghelper.SettingUtility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.quamevel.AppTestSupport.overlays;
import static com.quamevel.AppTestSupport.signIn;
import static com.quamevel.AppTestSupport.startBackend;
import static com.quamevel.AppTestSupport.waitFor;
import static com.quamevel.AppTestSupport.waitForToast;
import static com.quamevel.OfficeTestSupport.list;
import static com.quamevel.OfficeTestSupport.open;
import static com.quamevel.OfficeTestSupport.row;
import static com.quamevel.OfficeTestSupport.started;
import static com.quamevel.OfficeTestSupport.tapRow;
import static com.quamevel.ui.facilities.FacilitiesTestSupport.locate;
import static com.quamevel.ui.facilities.FacilitiesTestSupport.photo;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Mobile sign-in and its records as admin, from a fresh install (no saved place): the places
 * come from the Baidu place-search stand-in's list around the device's location.
 */
@RunWith(RobolectricTestRunner.class)
public class SignJobsTest {

    @Before
    public void setUp() throws Exception {
        startBackend();
        signIn("admin", "123456");
    }

    /**
     * Reads the name straight from the adapter, so rows not yet laid out on screen can be checked;
     * the cast expects the adapter to hold SignAddressBean items.
     */
    private static String name(MoveSignFragment places, int position) {
        return ((SignAddressBean) places.getAdapter().getItem(position)).getName();
    }

    @Test
    public void signingAtAPickedNearbyPlaceThenTheRecordsShowItAndTheNextSignInKeepsIt() throws Exception {
        locate(30.2806, 120.1306);   // 59 m from 阳光花园物业管理处; 知味小馆 is nearer but no company
        SignMainActivity main = open(SignMainActivity.class, SignMainActivity.newIntent());
        TextView place = (TextView) main.findViewById(R.id.sign_addressname);
        waitFor("the nearest place", () -> "阳光花园物业管理处".equals(place.getText().toString()));
        assertEquals("阳光花园3幢", ((TextView) main.findViewById(R.id.sign_address)).getText().toString());
        TextView count = (TextView) main.findViewById(R.id.sign_num);
        // A fresh backend has no sign record for today, so the count must read zero before any
        // sign-in.
        waitFor("today's count", () -> "今天签到0次".equals(count.getText().toString()));

        main.findViewById(R.id.select_address).performClick();
        SelectAddressActivity select = open(SelectAddressActivity.class, started(main));
        // list waits until the fragment's adapter holds 10 items; rows 0 and 9 bound the first
        // page, with the nearest place first.
        MoveSignFragment places = list(select, MoveSignFragment.class, 10);
        assertEquals("阳光花园物业管理处", name(places, 0));
        assertEquals("天苑大厦", name(places, 9));
        RecyclerView rows = places.getListView().getRecyclerView();
        row(rows, 0);   // laid out to its footer: the next page is asked for
        // 12 rows after the second page arrives: the first 10 plus 2 more, with row 10 the first
        // new one.
        waitFor("the second page", () -> places.getAdapter().getCount() == 12);
        assertEquals("颐高数码广场", name(places, 10));
        // Row 1 is picked rather than row 0, the place the main screen already chose, so the later
        // screens show the pick itself was carried over and not the default.
        tapRow(rows, 1);
        ((Toolbar) select.findViewById(R.id.tool_bar)).getMenu().performIdentifierAction(R.id.office_determine, 0);
        // The confirm menu action starts the sign screen, which must show the name of the picked
        // row.
        SignInSuccessActivity sign = open(SignInSuccessActivity.class, started(select));
        assertEquals("示例物业服务中心", ((TextView) sign.findViewById(R.id.sign_name)).getText().toString());
        ((EditText) sign.findViewById(R.id.sign_note)).setText("早班");
        sign.findViewById(R.id.iv_show_input_layout).performClick();
        // The photo button starts a picker, and its started intent is answered with RESULT_OK and
        // a file path from photo(), as a camera or gallery would; the upload toast is awaited
        // next.
        shadowOf(sign).receiveResult(started(sign), Activity.RESULT_OK, new Intent().putExtra("path", photo()));
        waitForToast(sign.getString(R.string.upload_success));
        sign.findViewById(R.id.sign_finish).performClick();
        waitForToast("签到成功");

        // Finishing the sign-in starts the records screen, whose single record must carry the
        // picked place, the note typed above and one attachment for the one uploaded photo.
        SignRecordActivity records = open(SignRecordActivity.class, started(sign));
        SignRecordBean record = (SignRecordBean) list(records, SignRecordFragment.class, 1).getAdapter().getItem(0);
        assertEquals("示例物业服务中心", record.getAddress_name());
        assertEquals("早班", record.getRemark());
        assertEquals(1, record.getAttach().length);
        // A freshly opened main screen must count 1 and show the place saved by the sign-in rather
        // than recompute the nearest one.
        SignMainActivity next = open(SignMainActivity.class, SignMainActivity.newIntent());
        TextView kept = (TextView) next.findViewById(R.id.sign_addressname);
        TextView now = (TextView) next.findViewById(R.id.sign_num);
        waitFor("today's count 1", () -> "今天签到1次".equals(now.getText().toString()));
        // The saved place is kept even though the device is 88 m from it, farther than the 59 m
        // place chosen at first.
        waitFor("the saved place, 88 m off", () -> "示例物业服务中心".equals(kept.getText().toString()));
    }

    @Test
    public void farFromEveryPlaceOffersNone() throws Exception {
        // This point is far from every listed place, so the nearby search offers nothing to pick.
        locate(30.40, 120.30);
        SignMainActivity main = open(SignMainActivity.class, SignMainActivity.newIntent());
        MapView map = (MapView) main.findViewById(R.id.bmapView);
        TextView count = (TextView) main.findViewById(R.id.sign_num);
        // Waiting for both the count and the location marker means the nearby search has been
        // asked before the sign button is pressed.
        waitFor("today's count and the fix", () -> "今天签到0次".equals(count.getText().toString()) && fixed(map));
        // Idling the main looper runs whatever the search queued before the button is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.can_sign).performClick();
        // With no place chosen, pressing sign is answered with the '请选择打卡地点' toast.
        waitForToast("请选择打卡地点");

        main.findViewById(R.id.select_address).performClick();
        SelectAddressActivity select = open(SelectAddressActivity.class, started(main));
        MapView nearby = (MapView) select.findViewById(R.id.bmapViewOne);
        waitFor("the fix, then the search's answer", () -> fixed(nearby));
        // The idle lets the search's answer land before confirm is pressed, so the refusal below
        // comes from the empty list and not from a pending search.
        shadowOf(Looper.getMainLooper()).idle();
        ((Toolbar) select.findViewById(R.id.tool_bar)).getMenu().performIdentifierAction(R.id.office_determine, 0);
        // Confirming with nothing picked is refused with '界面未加载完成'.
        waitForToast("界面未加载完成");
        // No sign name was stored by the refused attempts.
        assertEquals("", SettingUtility.getSignName());
    }

    /** The current-location marker is on the map: the nearby search has been asked. */
    private static boolean fixed(MapView map) {
        try {
            // Exactly one overlay is taken as the marker alone; overlays reads the map's overlays
            // and may throw.
            return overlays(map).size() == 1;
        } catch (Exception e) {
            // Failures are rethrown unchecked, so fixed needs no throws clause and can sit inside
            // waitFor's condition.
            throw new AssertionError(e);
        }
    }
}
