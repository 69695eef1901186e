/*
 * Hosts the goods list for a scan: reads row_id, barcode and item_id from the launching intent and
 * shows an InventoryScanerGoodsListFragment made from them as the whole content. newIntent builds
 * the matching intent.
 */
package com.quamevel.ui.inventory;

import android.content.Intent;
import android.os.Bundle;

import com.quamevel.support.utils.GlobalContext;
import com.quamevel.ui.base.AbstractAppActivity;

public class InventoryScanerListActivity extends AbstractAppActivity {

    String row_id;
    String barcode;
    String item_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        buildCustomActionBar("扫描物品列表");
        Intent intent = getIntent();
        row_id = intent.getStringExtra("row_id");
        barcode = intent.getStringExtra("barcode");
        item_id = intent.getStringExtra("item_id");
        // Using replace on the content container swaps in the new fragment instead of stacking a
        // second one on top.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, InventoryScanerGoodsListFragment.newInstance(row_id, barcode, item_id)).commit();
    }


    /**
     * Uses the same three keys that onCreate reads back, with the application context as the
     * intent's context.
     */
    public static Intent newIntent(String row_id, String barcode, String item_id) {
        Intent intent = new Intent(GlobalContext.getInstance(), InventoryScanerListActivity.class);
        intent.putExtra("row_id", row_id);
        intent.putExtra("barcode", barcode);
        intent.putExtra("item_id", item_id);
        return intent;
    }
}
