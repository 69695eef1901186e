/*
 * Opens the house-resource screen. It reuses the content fragment if the fragment manager already
 * holds one, or adds a new one. It then builds a presenter around that fragment and the shared
 * HouseModel instance, wraps the presenter in a view model, and injects both into the fragment.
 */
package com.quamevel.ui.housemessage.houseresourceview;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.quamevel.R;
import com.quamevel.model.HouseModel;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.ui.base.AbstractAppActivity;

/**
 * 房产资源activity
 */

public class HouseResourceViewActivity extends AbstractAppActivity {

    LinearLayout popBgLinearLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_resource_view);

        popBgLinearLayout = (LinearLayout) findViewById(R.id.pop_bg_linear_layout);

        //创建和设置Fragment
        HouseResourceViewFragment fragment = (HouseResourceViewFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (fragment == null) {
            fragment = HouseResourceViewFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.contentFrame, fragment).commit();
        }

        // Each onCreate builds a fresh presenter and view model, so a reused fragment is given a
        // new pair rather than keeping an earlier one.
        HouseResourceViewPresenter presenter = new HouseResourceViewPresenter(fragment, HouseModel.getInstance());
        HouseResourceViewModel viewModel = new HouseResourceViewModel(presenter);

        // Both must be set before the fragment's onViewCreated, which binds the view model and
        // starts the first load through the presenter.
        fragment.setPresenter(presenter);
        fragment.setViewModel(viewModel);
    }

    /*创建一个intent对象*/
    public static Intent newIntent() {
        return new Intent(GlobalContext.getInstance(), HouseResourceViewActivity.class);
    }

}
