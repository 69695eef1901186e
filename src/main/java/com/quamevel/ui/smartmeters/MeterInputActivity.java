/*
 * Hosts MeterInputFragment as the whole content view. It picks the action bar title and an input
 * type from the pay_type extra. newIntent builds the launch intent, with or without a meter id and
 * pay type. onCreate reads both back and passes them to the fragment, and the temp menu item
 * forwards inputType to MeterTempActivity.
 */
package com.quamevel.ui.smartmeters;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.quamevel.R;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.ui.base.AbstractAppActivity;

public class MeterInputActivity extends AbstractAppActivity{

    //输入类型标识
    public final static String GT = "gt";//公摊
    public final static String FJ = "fj";//房间

    private final static String METER_ID = "meter_id";
    private final static String PAY_TYPE = "pay_type";

    private String payType;
    private String meterId;

    /**
     * Set to 1 for gt and 0 for fj. The temp menu item sends it to MeterTempActivity.
     */
    private int inputType = 0;

    public static Intent newIntent() {
        return new Intent(GlobalContext.getInstance(), MeterInputActivity.class);
    }

    public static Intent newIntent(String meterId, String payType) {
        Intent intent = new Intent(GlobalContext.getInstance(), MeterInputActivity.class);
        intent.putExtra(METER_ID, meterId);
        intent.putExtra(PAY_TYPE, payType);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        payType = intent.getStringExtra(PAY_TYPE);
        meterId = intent.getStringExtra(METER_ID);

        // A missing pay_type extra, as from newIntent() with no arguments, is treated as gt, and
        // payType is set to GT so the fragment also receives gt. Any other value keeps inputType
        // at 0 and builds no custom action bar.
        if (payType == null) {
            buildCustomActionBar(R.string.public_meter_input);
            payType = GT;
            inputType = 1;
        } else if (payType.equals(GT)) {
            buildCustomActionBar(R.string.public_meter_input);
            inputType = 1;
        } else if (payType.equals(FJ)) {
            buildCustomActionBar(R.string.house_input);
            inputType = 0;
        }

        // Replacing android.R.id.content puts the fragment in as the screen's content without a
        // layout file.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(android.R.id.content, MeterInputFragment.newInstance(payType, meterId))
                .commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.meter_input_actions, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int itemId = item.getItemId();
        switch (itemId) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.temp:
                startActivity(MeterTempActivity.newIntent(inputType));
                break;
        }

        // Handled items still fall through to the superclass, and its return value is passed back.
        return super.onOptionsItemSelected(item);
    }

}
