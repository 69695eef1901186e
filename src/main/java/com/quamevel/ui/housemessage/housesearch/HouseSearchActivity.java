/*
 * Hosts the house search screen. It reads the ResourceTypeBean passed under the "bean" extra and
 * reuses or adds a HouseSearchFragment in contentFrame. It then wires that fragment to a new
 * HouseSearchPresenter backed by HouseModel's shared instance. newIntent builds the matching
 * intent from the app-wide context.
 */
package com.quamevel.ui.housemessage.housesearch;

import android.content.Intent;
import android.os.Bundle;

import com.quamevel.R;
import com.quamevel.bean.ResourceTypeBean;
import com.quamevel.model.HouseModel;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.ui.base.AbstractAppActivity;

public class HouseSearchActivity extends AbstractAppActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_search);

        ResourceTypeBean bean = (ResourceTypeBean) getIntent().getSerializableExtra("bean");

        HouseSearchFragment fragment = (HouseSearchFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (fragment == null) {
            fragment = HouseSearchFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.contentFrame, fragment).commit();
        }
        // A new presenter is built on every onCreate, even when the fragment was restored. Because
        // commit() runs later, the fragment gets its presenter before its view exists and before
        // onViewCreated calls presenter.init().
        HouseSearchPresenter presenter = new HouseSearchPresenter(fragment, HouseModel.getInstance(), bean);
        HouseSearchViewModel viewModel = new HouseSearchViewModel(presenter);
        fragment.setPresenter(presenter);
        fragment.setViewModel(viewModel);
    }

    public static Intent newIntent(ResourceTypeBean bean) {
        Intent intent = new Intent(GlobalContext.getInstance(), HouseSearchActivity.class);
        intent.putExtra("bean",bean);
        return intent;
    }
}
