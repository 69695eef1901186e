/*
 * Hosts an InstorageFragment in the activity's content view and passes it the "source" extra that
 * newIntent packs. The fragment shows the inbound list when source is "in" and the outbound list
 * for any other value.
 */
package com.quamevel.ui.inventory;

import android.content.Intent;
import android.os.Bundle;

import com.quamevel.support.utils.GlobalContext;
import com.quamevel.ui.base.AbstractAppActivity;

public class InStorageActivity extends AbstractAppActivity {


    public static final String IN = "in";
    public static final String OUT = "out";

    private String source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        source = getIntent().getStringExtra("source");

        // Passes isSearch as false so the fragment makes its toolbar visible. The replace runs on
        // every onCreate, including after the activity is recreated.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, InstorageFragment.newInstance(source, false)).commit();
    }

    public static Intent newIntent(String source) {
        Intent intent = new Intent(GlobalContext.getInstance(), InStorageActivity.class);
        intent.putExtra("source", source);
        return intent;
    }
}
