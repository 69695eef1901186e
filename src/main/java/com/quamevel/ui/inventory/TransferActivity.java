package com.quamevel.ui.inventory;

import android.content.Intent;
import android.os.Bundle;

import com.quamevel.support.utils.GlobalContext;
import com.quamevel.ui.base.AbstractAppActivity;

/**
 * Main-menu screen of transfer records: hosts the non-search TransferFragment, whose layout holds
 * the toolbar it looks up.
 */
public class TransferActivity extends AbstractAppActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, TransferFragment.newInstance(false)).commit();
    }

    public static Intent newIntent() {
        return new Intent(GlobalContext.getInstance(), TransferActivity.class);
    }
}
