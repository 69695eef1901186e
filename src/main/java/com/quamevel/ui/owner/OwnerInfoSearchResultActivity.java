/*
 * Hosts the owner search results. It reads the key and rid extras written by newIntent and places
 * an OwnerSearchResultFragment built from them over the whole content area.
 */
package com.quamevel.ui.owner;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.quamevel.R;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.ui.base.AbstractAppActivity;

public class OwnerInfoSearchResultActivity extends AbstractAppActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_owner_info_search_result);

        String key = getIntent().getStringExtra("key");
        String rid = getIntent().getStringExtra("rid");

        // On recreation the fragment manager restores the existing fragment, so a new one is added
        // only on first creation.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, OwnerSearchResultFragment.newInstance(key,rid))
                    .commit();
        }
    }

    public static Intent newIntent(String key, String rid) {
        Intent intent = new Intent(GlobalContext.getInstance(), OwnerInfoSearchResultActivity.class);
        intent.putExtra("key", key);
        intent.putExtra("rid", rid);
        return intent;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow acts like the back key; other items go to the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
