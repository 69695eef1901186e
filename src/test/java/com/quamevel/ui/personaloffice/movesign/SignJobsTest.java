package com.quamevel.ui.personaloffice.movesign;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.bean.SignRecordBean;
import com.quamevel.support.settinghelper.SettingUtility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import static com.quamevel.AppTestSupport.application;
import static com.quamevel.AppTestSupport.signIn;
import static com.quamevel.AppTestSupport.startBackend;
import static com.quamevel.AppTestSupport.waitFor;
import static com.quamevel.OfficeTestSupport.list;
import static com.quamevel.OfficeTestSupport.open;
import static com.quamevel.OfficeTestSupport.started;
import static com.quamevel.AppTestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Mobile sign-in C8 and its records C9 as admin. Baidu's place search can't be had (its stand-in
 * finds no place nearby), so the place is the one a previous sign-in saved, as the screen keeps it.
 */
@RunWith(RobolectricTestRunner.class)
public class SignJobsTest {

    @Before
    public void setUp() throws Exception {
        startBackend();
        signIn("admin", "123456");
    }

    @Test
    public void c8SigningWithARemarkAndAPhotoThenC9ShowsItInTodaysRecords() throws Exception {
        SignMainActivity main = open(SignMainActivity.class, SignMainActivity.newIntent());
        TextView count = (TextView) main.findViewById(R.id.sign_num);
        waitFor("today's count", () -> "今天签到0次".equals(count.getText().toString()));
        main.findViewById(R.id.can_sign).performClick();
        waitForToast("请选择打卡地点");   // no place yet: nothing signed

        SettingUtility.setSignName("示例物业服务中心");   // as the last sign-in left it
        SettingUtility.setSignAddress("文三路100号");
        SettingUtility.setLatitude("30.28");
        SettingUtility.setLongitude("120.13");
        android.location.LocationManager locations = (android.location.LocationManager) application().getSystemService(android.content.Context.LOCATION_SERVICE);
        android.location.Location here = new android.location.Location(android.location.LocationManager.NETWORK_PROVIDER);
        here.setLatitude(30.2802);   // 25 m from it
        here.setLongitude(120.1301);
        here.setTime(System.currentTimeMillis());
        shadowOf(application()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(locations).setProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(android.location.LocationManager.NETWORK_PROVIDER, here);
        SignMainActivity again = open(SignMainActivity.class, SignMainActivity.newIntent());
        TextView place = (TextView) again.findViewById(R.id.sign_addressname);
        waitFor("the saved place kept nearby", () -> "示例物业服务中心".equals(place.getText().toString()));
        again.findViewById(R.id.can_sign).performClick();
        SignInSuccessActivity sign = open(SignInSuccessActivity.class, started(again));
        assertEquals("示例物业服务中心", ((TextView) sign.findViewById(R.id.sign_name)).getText().toString());
        ((EditText) sign.findViewById(R.id.sign_note)).setText("早班");
        sign.findViewById(R.id.iv_show_input_layout).performClick();
        File photo = new File(application().getCacheDir(), "sign.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(sign).receiveResult(started(sign), Activity.RESULT_OK, new Intent().putExtra("path", photo.getPath()));
        waitForToast(sign.getString(R.string.upload_success));
        sign.findViewById(R.id.sign_finish).performClick();
        waitForToast("签到成功");

        SignRecordActivity records = open(SignRecordActivity.class, started(sign));
        SignRecordFragment today = list(records, SignRecordFragment.class, 1);
        SignRecordBean record = (SignRecordBean) today.getAdapter().getItem(0);
        assertEquals("早班", record.getRemark());
        assertEquals(1, record.getAttach().length);
        TextView now = (TextView) open(SignMainActivity.class, SignMainActivity.newIntent()).findViewById(R.id.sign_num);
        waitFor("today's count 1", () -> "今天签到1次".equals(now.getText().toString()));
    }
}
