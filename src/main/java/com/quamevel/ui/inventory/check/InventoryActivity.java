package com.quamevel.ui.inventory.check;

import android.content.Intent;
import android.os.Bundle;

import com.quamevel.support.utils.GlobalContext;
import com.quamevel.ui.base.AbstractAppActivity;

/**
 * Main-menu screen of stocktake sheets: hosts the non-search InventoryFragment, whose layout holds
 * the toolbar it looks up.
 */
public class InventoryActivity extends AbstractAppActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, InventoryFragment.newInstance(false)).commit();
    }

    public static Intent newIntent() {
        return new Intent(GlobalContext.getInstance(), InventoryActivity.class);
    }
}
