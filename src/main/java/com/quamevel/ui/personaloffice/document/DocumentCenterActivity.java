/*
 * Hosts DocumentCenterFragment full-screen under a tag equal to its class name, sets the initial
 * title, updates the action bar when the fragment reports a new folder name, and hands back
 * presses to the fragment.
 */
package com.quamevel.ui.personaloffice.document;

import android.content.Intent;
import android.os.Bundle;

import com.quamevel.R;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.ui.base.AbstractAppActivity;

public class DocumentCenterActivity extends AbstractAppActivity implements DocumentCenterFragment.ChangeTitleListener {

    public static Intent newIntent() {
        return new Intent(GlobalContext.getInstance(), DocumentCenterActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        buildCustomActionBar(R.string.document_center);
        // The tag set here is what onBackPressed uses to find the fragment again.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content,
                DocumentCenterFragment.newInstance(),
                DocumentCenterFragment.class.getName()).commit();

    }

    @Override
    public void changeTitle(String departName) {
        // The fragment calls this on entering or leaving a folder.
        buildCustomActionBar(departName);
    }

    @Override
    public void onBackPressed() {
        DocumentCenterFragment documentCenterFragment = (DocumentCenterFragment) getSupportFragmentManager().
                findFragmentByTag(DocumentCenterFragment.class.getName());
        // super.onBackPressed is not called. The fragment decides whether to go up a folder or
        // finish the activity.
        documentCenterFragment.onBackPressed();
    }
}
