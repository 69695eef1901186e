/*
 * Hosts the outbound goods picker. newIntent packs the inventory id, barcode, item id and the
 * current selection into extras, and onCreate unpacks them with the same keys and puts
 * ChooseOutGoodsFragment in as the whole content view.
 */
package com.quamevel.ui.inventory;

import android.content.Intent;
import android.os.Bundle;

import com.quamevel.bean.GoodsBean;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.ui.base.AbstractAppActivity;

import java.util.ArrayList;

public class ChooseOutGoodsActivity extends AbstractAppActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // A missing inventoryId extra reads as 0. The string and list extras come back null when
        // absent.
        int inventoryId = intent.getIntExtra("inventoryId", 0);
        String barcode = intent.getStringExtra("barcode");
        String itemId = intent.getStringExtra("item_id");
        ArrayList<GoodsBean> selectList = (ArrayList<GoodsBean>) intent.getSerializableExtra("select_list");
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, ChooseOutGoodsFragment.newInstance(inventoryId, barcode, itemId, selectList))
                .commit();
    }

    public static Intent newIntent(int inventoryId, String barcode, String itemId, ArrayList<GoodsBean> selectList) {
        // Built on the application-wide context, so callers need no Activity of their own to
        // create the intent.
        Intent intent = new Intent(GlobalContext.getInstance(), ChooseOutGoodsActivity.class);
        intent.putExtra("inventoryId", inventoryId);
        intent.putExtra("barcode", barcode);
        intent.putExtra("item_id", itemId);
        intent.putExtra("select_list", selectList);
        return intent;
    }
}
