/*
 * Checks three ways goods reach an order: a keyword in the stock-in chooser, a barcode fed to the
 * scanner activity, and the out chooser's lot list built from a barcode. Every test starts the
 * backend and signs in as admin first. The screens are built from the starts that the form
 * records, and the scanner's result is handed back to the form by hand.
 */
package com.quamevel.ui.inventory;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.SearchView;
import android.widget.ListView;

import com.quamevel.R;
import com.quamevel.bean.GoodsBean;
import com.zbar.lib.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static com.quamevel.AppTestSupport.application;
import static com.quamevel.AppTestSupport.signIn;
import static com.quamevel.AppTestSupport.startBackend;
import static com.quamevel.AppTestSupport.waitFor;
import static com.quamevel.AppTestSupport.waitForStart;
import static com.quamevel.ui.inventory.InventoryTestSupport.pick;
import static com.quamevel.ui.inventory.InventoryTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The goods pickers: by keyword, by a scanned barcode, by warehouse. */
@RunWith(RobolectricTestRunner.class)
public class ChooseGoodsActivityTest {

    @Before
    public void setUp() throws Exception {
        startBackend();
        signIn("admin", "123456");
    }

    @Test
    public void keywordNarrowsTheGoodsAWarehouseTakes() {
        AddInstorageActivty form = Robolectric.buildActivity(AddInstorageActivty.class, AddInstorageActivty.newIntent().putExtra("type", "add")).setup().get();
        // The form is ready once its warehouse shows 一号仓库; the chooser opened from it then lists
        // goods.
        waitFor("the form's choices", () -> "一号仓库".equals(text(form.getWindow().getDecorView(), R.id.in_storage_text)));
        form.findViewById(R.id.add_storage_right).performClick();
        pick("手动添加");
        ChooseGoodsActivity chooser = Robolectric.buildActivity(ChooseGoodsActivity.class, waitForStart(ChooseGoodsActivity.class)).setup().get();
        ListView goods = AddInstorageActivtyTest.findList(chooser);
        // Waiting for at least three goods keeps the search from running before the first load.
        waitFor("goods", () -> goods.getAdapter() != null && goods.getAdapter().getCount() >= 3);
        ((SearchView) chooser.findViewById(R.id.searchView)).setQuery("拖把", true);
        // The fragment's list narrows to a single entry for the key 拖把.
        waitFor("one goods", () -> ((ChooseGoodsFragment) chooser.getSupportFragmentManager().getFragments().get(0)).getList().getSize() == 1);
        assertEquals("平板拖把", ((GoodsBean) ((ChooseGoodsFragment) chooser.getSupportFragmentManager().getFragments().get(0)).getList().getItem(0)).getItem_name());
    }

    @Test
    public void scannedBarcodeAddsItsGoodsOnTheWarehousesLocator() {
        // Camera permission is granted before the scan choice so that the scanner activity can
        // start.
        shadowOf(application()).grantPermissions(Manifest.permission.CAMERA);
        AddInstorageActivty form = Robolectric.buildActivity(AddInstorageActivty.class, AddInstorageActivty.newIntent().putExtra("type", "add")).setup().get();
        waitFor("the form's choices", () -> "一号仓库".equals(text(form.getWindow().getDecorView(), R.id.in_storage_text)));
        form.findViewById(R.id.add_storage_right).performClick();
        pick("扫描添加");
        Intent scan = waitForStart(CaptureActivity.class);
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        // handleDecode feeds a decoded barcode straight in, with no camera involved.
        scanner.handleDecode("6901234567816");
        shadowOf(form).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        // The toast names the goods, its warehouse and locator, and the quantity 1.00; the form's
        // total becomes 1.
        waitFor("added", () -> "成功添加水龙头位于一号仓库A-01,数量为1.00个".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", text(form.getWindow().getDecorView(), R.id.total_num_text));
    }

    @Test
    public void outChooserListsTheLotsOfTheWarehouseAndBarcode() {
        ChooseOutGoodsActivity chooser = Robolectric.buildActivity(ChooseOutGoodsActivity.class,
                ChooseOutGoodsActivity.newIntent(2, "6901234567809", null, new ArrayList<GoodsBean>())).setup().get();
        ChooseOutGoodsAdapter adapter = (ChooseOutGoodsAdapter) ((ChooseOutGoodsFragment) chooser.getSupportFragmentManager().getFragments().get(0)).getAdapter();
        waitFor("lots", () -> adapter.getCount() > 0);
        assertEquals(1, adapter.getCount());
        assertEquals("TB20260120", ((GoodsBean) adapter.getItem(0)).getLot_number());
    }
}
