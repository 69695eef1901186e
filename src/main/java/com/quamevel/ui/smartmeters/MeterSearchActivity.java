/*
 * Hosts MeterSearchFragment as the whole content under the meter_search title.
 */
package com.quamevel.ui.smartmeters;

import android.content.Intent;
import android.os.Bundle;

import com.quamevel.R;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.ui.base.AbstractAppActivity;

public class MeterSearchActivity extends AbstractAppActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        buildCustomActionBar(R.string.meter_search);

        // Adds the fragment only on first creation; on recreation the fragment manager restores
        // it, so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, MeterSearchFragment.newInstance()).commit();
        }
    }

    public static Intent newIntent(){
        return new Intent(GlobalContext.getInstance(), MeterSearchActivity.class);
    }

}
