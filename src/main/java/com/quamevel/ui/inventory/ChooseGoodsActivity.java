/*
 * Hosts ChooseGoodsFragment as the whole screen content and passes it the locator list, receiving
 * inventory id and locator flag taken from the launching intent. newIntent packs those same three
 * extras.
 */
package com.quamevel.ui.inventory;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.quamevel.bean.ParamBean;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.ui.base.AbstractAppActivity;

import java.util.ArrayList;

public class ChooseGoodsActivity extends AbstractAppActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<ParamBean> locator = (ArrayList<ParamBean>) getIntent().getSerializableExtra("locator");
        String rcv_invid = getIntent().getStringExtra("rcv_invid");
        // When the extra is missing, the flag arrives as -1.
        int locatorFlag = getIntent().getIntExtra("locator_flag",-1);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ChooseGoodsFragment fragment = ChooseGoodsFragment.newInstance(locator,rcv_invid,locatorFlag);
        // Puts the fragment in the system content container, so this activity needs no layout of
        // its own.
        ft.replace(android.R.id.content,fragment).commit();
    }

    /**
     * The intent is built on the application context, and its extra keys must match the ones read
     * in onCreate.
     */
    public static Intent newIntent(ArrayList<ParamBean> locator,String rcv_invid,int locatorFlag){
        Intent intent = new Intent(GlobalContext.getInstance(),ChooseGoodsActivity.class);
        intent.putExtra("locator",locator);
        intent.putExtra("rcv_invid",rcv_invid);
        intent.putExtra("locator_flag",locatorFlag);
        return intent;
    }
}
