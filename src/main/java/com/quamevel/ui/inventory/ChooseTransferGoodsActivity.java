/*
 * Hosts ChooseTransferGoodsFragment as the whole window content. newIntent packs two inventory
 * ids, a barcode, an item id and the prior selection into extras, and onCreate reads them back and
 * hands them to the fragment. An int extra that is missing reads as 0.
 */
package com.quamevel.ui.inventory;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.quamevel.bean.TransferGoodsBean;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.ui.base.AbstractAppActivity;

import java.util.ArrayList;

public class ChooseTransferGoodsActivity extends AbstractAppActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        int rcv_inventoryId = intent.getIntExtra("rcv_inventoryId", 0);
        int inventoryId = intent.getIntExtra("inventoryId", 0);
        String barcode = intent.getStringExtra("barcode");
        String item_id = intent.getStringExtra("item_id");
        ArrayList<TransferGoodsBean> selectList = (ArrayList<TransferGoodsBean>) intent.getSerializableExtra("select_list");


        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // The fragment replaces android.R.id.content, so this activity needs no layout of its own.
        transaction.replace(android.R.id.content, ChooseTransferGoodsFragment.newInstance(rcv_inventoryId, inventoryId, barcode, item_id, selectList));
        transaction.commit();
    }

    public static Intent newIntent(int rcv_inventoryId, int inventoryId, String barcode, String item_id, ArrayList<TransferGoodsBean> selectList) {
        // The intent is built on the application context from GlobalContext, so callers pass no
        // context. The extra keys must match those read in onCreate.
        Intent intent = new Intent(GlobalContext.getInstance(), ChooseTransferGoodsActivity.class);
        intent.putExtra("rcv_inventoryId", rcv_inventoryId);
        intent.putExtra("inventoryId", inventoryId);
        intent.putExtra("barcode", barcode);
        intent.putExtra("item_id", item_id);
        intent.putExtra("select_list", selectList);
        return intent;
    }

}
