/*
 * Filters a contact list passed in by name as the user types and returns the contact the user
 * taps. newIntent packs the list and a source flag. onCreate reads both, hides the action bar and
 * uses a search view with its own cancel text instead. Each non-empty query change builds a new
 * filtered list and a new SearchContactsAdapter. A tap puts the chosen ContactsBean under SELECT
 * with RESULT_OK and finishes.
 */
package com.quamevel.ui.personaloffice.email;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.bean.ContactsBean;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.ui.base.AbstractAppActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索邮件联系人
 */
public class SearchContactsActivity extends AbstractAppActivity {
	/**
	 * Extra key under which the chosen contact is returned to the caller.
	 */
	public static String SELECT = "select_list";
	/**
	 * Source values. EMAIL_CONTACT makes SearchContactsAdapter use the name-only email row, and
	 * any other value gives the row with phone number and dial button.
	 */
	public static final int EMAIL_CONTACT = 0;
	public static final int CONTACT = 1;
	public static String CONTACT_LIST = "contact_list";//邮箱已添加联系人
	private SearchContactsAdapter adapter;
	/**
	 * The list travels as a Serializable extra, so every ContactsBean in it must be serializable
	 * when the intent is sent.
	 */
	public static Intent newIntent(int source, ArrayList<ContactsBean> contactList)
	{
		Intent intent = new Intent(GlobalContext.getInstance(),SearchContactsActivity.class);
		intent.putExtra(CONTACT_LIST, contactList);
		intent.putExtra("source", source);
		return intent;
	}

	private SearchView searchView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.search_contacts_layout);
		getSupportActionBar().hide();
		// When the caller passes no source, EMAIL_CONTACT is used.
		final int source = getIntent().getIntExtra("source", EMAIL_CONTACT);
		searchView = (SearchView) findViewById(R.id.searchView);
		TextView cancel_text = (TextView) findViewById(R.id.cancel_text);
		searchView.setSubmitButtonEnabled(false);
		searchView.setIconifiedByDefault(false);
		final ArrayList<ContactsBean> contactList = (ArrayList<ContactsBean>) getIntent().getSerializableExtra(CONTACT_LIST);
		final ListView listView = (ListView) findViewById(R.id.listView);
		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

			@Override
			public boolean onQueryTextSubmit(String query) {
				return false;
			}

			@Override
			public boolean onQueryTextChange(String newText) {
		        // An empty query leaves the list unchanged, so clearing the box keeps the last
		        // results on screen. Before any typing, no adapter is set at all.
		        if (!newText.equals(""))
				{			
					List<ContactsBean> resultList = new ArrayList<ContactsBean>();
					if(contactList != null && contactList.size() != 0)
				    {
				   for(int i = 0; i < contactList.size(); i++)
				   {
					 // A case-insensitive substring match: the query "LI" keeps both "alina" and
					 // "Oli".
					 if(contactList.get(i).getUsername().toLowerCase().contains(newText.toLowerCase()))
					    {
					    resultList.add(contactList.get(i));
					    }
					 }
				    }
				
				 // A new adapter is made on each keystroke rather than calling setData on the
				 // existing one.
				 adapter = new SearchContactsAdapter(SearchContactsActivity.this, resultList, source);
			     listView.setAdapter(adapter);
				}
				// Returning true marks the change as handled by this listener.
				return true;
			}
		});
		cancel_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SearchContactsActivity.this.finish();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Object adapterItem = parent.getItemAtPosition(position);
				// The cast holds because this list only ever receives a SearchContactsAdapter,
				// whose items are ContactsBean.
				ContactsBean item = (ContactsBean) adapterItem;
				Intent intent = new Intent();
				intent.putExtra(SELECT, item);
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
			
		});
	}


}
