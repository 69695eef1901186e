/*
 * Hosts the contacts screen and its search entry. ContactsActivityFragment pushes the loaded
 * contact list in through setList. Tapping the search bar passes that list to
 * SearchContactsActivity and waits for a result. A chosen contact comes back in onActivityResult,
 * which opens its detail screen. The home button acts as back.
 */
package com.quamevel.ui.personaloffice.contacts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.quamevel.R;
import com.quamevel.bean.ContactsBean;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.ui.base.AbstractAppActivity;
import com.quamevel.ui.personaloffice.email.SearchContactsActivity;

import java.util.ArrayList;

public class ContactsActivity extends AbstractAppActivity {
    /**
     * Null until the fragment delivers data, and set back to null on each refresh, so a search
     * started in between receives null.
     */
    private ArrayList<ContactsBean> list;
    private static final int REQ = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contacts_layout);
        LinearLayout searchLayout = (LinearLayout) findViewById(R.id.search_layout);
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current list goes with the CONTACT mode, so the search screen works over
                // what is already loaded.
                startActivityForResult(SearchContactsActivity.newIntent(SearchContactsActivity.CONTACT,list), REQ);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        onBackPressed();
        return true;
    }
    public static Intent newIntent() {
        return new Intent(GlobalContext.getInstance(), ContactsActivity.class);
    }
    public void setList(ArrayList<ContactsBean> list) {
        this.list = list;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The chosen contact is read from the SELECT extra, and its id and avatar URL are
        // forwarded to the detail screen.
        if (resultCode == Activity.RESULT_OK) {
            ContactsBean contactsBean = (ContactsBean) data.getSerializableExtra(SearchContactsActivity.SELECT);
            startActivity(ContactsDetailActivity.newIntent(contactsBean.getUserid(),contactsBean.getHead_avator()));
        }
    }
}
