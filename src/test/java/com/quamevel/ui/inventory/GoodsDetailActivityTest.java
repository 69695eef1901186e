/*
 * Scans codes in a scanner activity that has no form behind it, then builds the goods detail
 * screen from the start the scanner records. A plain barcode and a JSON code carrying row_id, name
 * and corp_id both open the detail screen. A JSON code with a different corp_id, or a user without
 * the needed right, leaves the scanner open with a toast.
 */
package com.quamevel.ui.inventory;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import com.quamevel.R;
import com.zbar.lib.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.quamevel.AppTestSupport.application;
import static com.quamevel.AppTestSupport.signIn;
import static com.quamevel.AppTestSupport.startBackend;
import static com.quamevel.AppTestSupport.waitFor;
import static com.quamevel.AppTestSupport.waitForStart;
import static com.quamevel.ui.inventory.InventoryTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** A goods code scanned from the main screen's 扫一扫 opens the goods' detail. */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        startBackend();
        // Sign-in is left to each test, because one test switches users partway through.
        shadowOf(application()).grantPermissions(Manifest.permission.CAMERA);
    }

    private static CaptureActivity scan(String code) {
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, CaptureActivity.newIntent()).setup().get();
        // handleDecode feeds the code straight in, as if the camera had read it.
        scanner.handleDecode(code);
        return scanner;
    }

    private static View detail(Intent started) {
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class, started).setup().get();
        View screen = detail.getWindow().getDecorView();
        // The price line only reads 单价: once the goods has loaded, so waiting on it detects the
        // load.
        waitFor("the goods", () -> text(screen, R.id.price_text).startsWith("单价: "));
        return screen;
    }

    @Test
    public void barcodeAndGoodsQrOpenTheDetail() {
        signIn("admin", "123456");
        CaptureActivity scanner = scan("6901234567892");
        View goods = detail(waitForStart(GoodsDetailActivity.class));
        assertEquals("LED灯泡", text(goods, R.id.name_text));
        assertEquals("启用", text(goods, R.id.state_text));
        assertEquals("单价: 8.50", text(goods, R.id.price_text));
        assertEquals("WJ-0101", text(goods, R.id.code_text));
        assertEquals("6901234567892", text(goods, R.id.line_code_text));
        // The scanner closes itself once it has opened the detail screen.
        assertEquals(true, scanner.isFinishing());

        // A JSON code with corp_id 8 is accepted and opens the goods by its row_id.
        scan("{\"row_id\":\"102\",\"name\":\"平板拖把\",\"corp_id\":8}");
        assertEquals("平板拖把", text(detail(waitForStart(GoodsDetailActivity.class)), R.id.name_text));
    }

    @Test
    public void anotherCompanysCodeOrNoStorageRightOpensNothing() {
        signIn("admin", "123456");
        // The same code with corp_id 9 is refused: the scanner stays open and shows the
        // invalid-code toast.
        assertFalse(scan("{\"row_id\":\"102\",\"name\":\"平板拖把\",\"corp_id\":9}").isFinishing());
        assertEquals("无效的二维码", ShadowToast.getTextOfLatestToast());
        // This account gets the no-right toast even for the barcode that opened the detail screen
        // above.
        signIn("zhangsan", "123456");
        assertFalse(scan("6901234567892").isFinishing());
        assertEquals("您没有该功能的权限", ShadowToast.getTextOfLatestToast());
    }
}
