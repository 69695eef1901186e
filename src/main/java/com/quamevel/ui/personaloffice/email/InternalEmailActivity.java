/*
 * Shows the email section's mailbox menu, with one row for each folder the user's access list
 * allows, and opens EmailListActivity for the tapped folder. onCreate builds the rows from
 * SettingUtility.getAccess passed through Utility.getLimit. It seeds the adapter with the stored
 * unread count and registers on the Otto bus, and onDestroy unregisters. A "2" message on the bus
 * re-reads the stored unread count and redraws the list. The compose action shows in the options
 * menu only when the access list holds "oa_1_12_0".
 */
package com.quamevel.ui.personaloffice.email;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quamevel.R;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.BusProvider;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.base.AbstractAppActivity;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 邮箱
 */
public class InternalEmailActivity extends AbstractAppActivity {
    private InternalEmailAdapter adapter;
    /**
     * Read once in onCreate and reused by onCreateOptionsMenu. When null, no folder rows are added
     * and compose stays hidden.
     */
    private ArrayList<String> accessList;

    public static Intent newIntent() {
        return new Intent(GlobalContext.getInstance(), InternalEmailActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.internal_email_layout);
        buildCustomActionBar(R.string.inner_email);
        ListView listView = (ListView) findViewById(R.id.listView);
        // The cast needs getLimit to return an ArrayList at runtime, or a ClassCastException is
        // thrown here.
        accessList = (ArrayList<String>) Utility.getLimit(SettingUtility.getAccess());
        List<HashMap<String, Object>> list = new ArrayList<>();
        // This one code adds two rows. Row order follows this fixed sequence of checks, not the
        // order of the access list: with "oa_1_12_3" and "oa_1_12_1" the rows are unread, inbox,
        // drafts.
        if(accessList != null && accessList.contains("oa_1_12_1")){
        	Map<String, Object> map = new HashMap<>();
        	map.put("image", R.drawable.ic_unread_email);
        	// ItemClickListener matches on this "text" value, so each label must be the same
        	// getString result it compares against.
        	map.put("text", getString(R.string.unread_email));
        	list.add((HashMap<String, Object>) map);
        	Map<String, Object> map2 = new HashMap<>();
        	map2.put("image", R.drawable.ic_inbox_email);
        	map2.put("text", getString(R.string.inbox_email));
        	list.add((HashMap<String, Object>) map2);
        }
        if(accessList != null && accessList.contains("oa_1_12_2")){
        	Map<String, Object> map = new HashMap<>();
        	map.put("image", R.drawable.ic_send_email);
        	map.put("text", getString(R.string.send_email));
        	list.add((HashMap<String, Object>) map);
        }
        if(accessList != null && accessList.contains("oa_1_12_3")){
        	Map<String, Object> map = new HashMap<>();
        	map.put("image", R.drawable.ic_draft_email);
        	map.put("text", getString(R.string.draft_email));
        	list.add((HashMap<String, Object>) map);
        }
        if(accessList != null && accessList.contains("oa_1_12_4")){
        	Map<String, Object> map = new HashMap<>();
        	map.put("image", R.drawable.ic_delete_email);
        	map.put("text", getString(R.string.delete_email));
        	list.add((HashMap<String, Object>) map);
        }
        adapter = new InternalEmailAdapter(this, list);
        // Set before the adapter is attached, so the first draw already shows the stored count.
        adapter.setUnreadCount(SettingUtility.getUnread_sms());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ItemClickListener());
        // Registers only after the adapter exists, because updateConcreteData uses it as soon as
        // an event arrives.
        BusProvider.getInstance().register(this);
    }

    /**
     * Otto calls this for each String posted on the bus while the activity is registered; any
     * message other than "2" is ignored.
     */
    @Subscribe
    public void updateConcreteData(String msg) {
        if (msg.equals("2")) {
        	 adapter.setUnreadCount(SettingUtility.getUnread_sms());
            // Redraws the rows so the new count set just above appears.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this the bus would keep a reference to the finished activity and keep delivering
        // events to it.
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.email_actions, menu);
        MenuItem writeActionMenuItem = menu.findItem(R.id.write_action);
        // Visibility is set both ways because the menu resource's own default is not relied on.
        if(accessList != null && accessList.contains("oa_1_12_0")){
        	writeActionMenuItem.setVisible(true);
        }else{
        	writeActionMenuItem.setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow behaves like the back key.
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.write_action:
                startActivity(EmailWriteActivity.newIntent());
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A label missing from the list gives indexOf -1, which matches no case, so that tap opens
     * nothing.
     */
    private class ItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Targets are chosen by the row's label, since rows are left out by access code: 0
            // unread inbox, 1 inbox, 2 outbox, 3 drafts, 4 deleted.
            switch (Arrays.asList(getString(R.string.unread_email), getString(R.string.inbox_email), getString(R.string.send_email),
                    getString(R.string.draft_email), getString(R.string.delete_email)).indexOf(((HashMap) parent.getItemAtPosition(position)).get("text"))) {
                case 0:
                    startActivity(EmailListActivity.newIntent("inbox", "unread"));
                    break;
                case 1:
                    startActivity(EmailListActivity.newIntent("inbox", EmailListActivity.NONE_STATUS));
                    break;
                case 2:
                    startActivity(EmailListActivity.newIntent("outbox", EmailListActivity.NONE_STATUS));
                    break;
                case 3:
                    startActivity(EmailListActivity.newIntent("drafts", EmailListActivity.NONE_STATUS));
                    break;
                case 4:
                    startActivity(EmailListActivity.newIntent("deleted", EmailListActivity.NONE_STATUS));
                    break;
            }
        }
    }
}
