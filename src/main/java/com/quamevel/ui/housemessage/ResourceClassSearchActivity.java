/*
 * Shows a search screen for one level of house resources, chosen by the "type" extra. newIntent
 * packs a "key" string and a type code. onCreate reads them back, titles the custom action bar
 * from the type, and on first creation places a ResourceClassSearchFragment built from the same
 * key and type into the content area. The action bar's home button acts as back.
 */
package com.quamevel.ui.housemessage;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.quamevel.R;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.ui.base.AbstractAppActivity;

public class ResourceClassSearchActivity extends AbstractAppActivity {

    /**
     * Type codes read from the "type" extra and handed on unchanged to the fragment.
     */
    public static final int GROUP = 0x02;
    public static final int BUILDING = 0x03;
    public static final int UNIT = 0x04;
    public static final int HOUSE = 0x05;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.resource_class_search_layout);
        String key = getIntent().getStringExtra("key");
        // A missing "type" extra falls back to HOUSE, so the title is the house string.
        int type = getIntent().getIntExtra("type", HOUSE);
        // Any type other than the four codes leaves this empty, giving a blank title.
        String actionBarTitleStr = "";

        switch (type) {
            case GROUP :
                actionBarTitleStr = getString(R.string.group_str);
                break;
            case BUILDING:
                actionBarTitleStr = getString(R.string.building_str);
                break;
            case UNIT:
                actionBarTitleStr = getString(R.string.unit_str);
                break;
            case HOUSE:
                actionBarTitleStr = getString(R.string.house_str);
                break;
        }

        buildCustomActionBar(actionBarTitleStr);

        // On recreation the fragment manager restores the existing fragment, so replacing again
        // would discard it and reset its state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, ResourceClassSearchFragment.newInstance(key, type))
                    .commit();
        }
    }

    public static Intent newIntent (String key, int type) {
        // Both extras are read back in onCreate; GlobalContext.getInstance() serves as the
        // Intent's context.
        Intent intent = new Intent(GlobalContext.getInstance(), ResourceClassSearchActivity.class);
        intent.putExtra("key", key);
        intent.putExtra("type", type);

        return intent;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning true marks the home tap as handled; other items go to the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
