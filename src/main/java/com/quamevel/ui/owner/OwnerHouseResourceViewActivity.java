/*
 * Hosts the house resource view screen. It sets the layout, places an
 * OwnerHouseResourceViewFragment in contentFrame, and wires a presenter and a view model into it.
 * The presenter takes the fragment as its view and HouseModel as its data source, and the view
 * model wraps that same presenter.
 */
package com.quamevel.ui.owner;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.quamevel.R;
import com.quamevel.model.HouseModel;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.ui.base.AbstractAppActivity;

/**
 * Houses View
 */
public class OwnerHouseResourceViewActivity extends AbstractAppActivity {

    LinearLayout popBgLinearLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_owner_house_resource_view);

        popBgLinearLayout = (LinearLayout) findViewById(R.id.pop_bg_linear_layout);

        OwnerHouseResourceViewFragment houseResourceViewFragment =
                (OwnerHouseResourceViewFragment) getSupportFragmentManager()
                        .findFragmentById(R.id.contentFrame);
        // After recreation the fragment manager already holds the fragment, so a new one is added
        // only when contentFrame is empty. This keeps two copies from stacking.
        if (houseResourceViewFragment == null) {
            houseResourceViewFragment = OwnerHouseResourceViewFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.contentFrame,
                    houseResourceViewFragment).commit();
        }

        // Create the presenter
        OwnerHouseResourceViewPresenter ownerHouseResourceViewPresenter = new OwnerHouseResourceViewPresenter
                (houseResourceViewFragment, HouseModel.getInstance());

        OwnerHouseResourceViewModel viewModel =
                new OwnerHouseResourceViewModel(ownerHouseResourceViewPresenter);

        // Set the presenter and view model for view
        houseResourceViewFragment.setPresenter(ownerHouseResourceViewPresenter);
        houseResourceViewFragment.setViewModel(viewModel);
    }

    public static Intent newIntent() {
        // Uses the application context from GlobalContext, so the intent can be built without an
        // activity at hand.
        return new Intent(GlobalContext.getInstance(), OwnerHouseResourceViewActivity.class);
    }
}
