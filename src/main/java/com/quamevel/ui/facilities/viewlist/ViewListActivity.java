/*
 * Hosts the list screen for one order. newIntent carries the order id as the oid extra, and the
 * fragment reads it back from this activity's intent on every refresh. The toolbar gets an empty
 * title and a back arrow that finishes the activity.
 */
package com.quamevel.ui.facilities.viewlist;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.ui.base.AbstractAppActivity;

public class ViewListActivity extends AbstractAppActivity {


    public static Intent newIntent(String oid){
        Intent intent=new Intent(GlobalContext.getInstance(),ViewListActivity.class);
        intent.putExtra("oid",oid);
        return intent ;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_list_layout);
        initToolBar();
        // The fragment is looked up first so that after recreation, for example on rotation, the
        // one restored by the fragment manager is reused instead of adding a second copy.
        ViewListActivityFragment viewListActivityFragment =
                (ViewListActivityFragment) getSupportFragmentManager().findFragmentById
                        (R.id.contentFrame);
        if (viewListActivityFragment == null) {
            viewListActivityFragment = ViewListActivityFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add
                    (R.id.contentFrame, viewListActivityFragment).commit();
        }
    }



   private void initToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        TextView textView= (TextView) toolbar.findViewById(R.id.toolbar_title);
        textView.setText("");
        toolbar.setNavigationIcon(R.drawable.ic_toolbar_back);
        // Back navigation only finishes the activity, returning to whichever screen started it.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
