/*
 * Hosts TaskCarryoutFragment full-screen and passes it the area and community ids received as
 * string extras from newIntent.
 */
package com.quamevel.ui.environmentmanagement;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.quamevel.support.utils.GlobalContext;
import com.quamevel.ui.base.AbstractAppActivity;

public class TaskCarryoutActivity extends AbstractAppActivity {

	public static Intent newIntent(String areaId, String communityId) {
		Intent intent = new Intent(GlobalContext.getInstance(), TaskCarryoutActivity.class);
		intent.putExtra("area_id", areaId);
		intent.putExtra("community_id", communityId);
		return intent;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		buildCustomActionBar("实施扫描");

		String areaId = getIntent().getStringExtra("area_id");
		String communityId = getIntent().getStringExtra("community_id");
		// Runs on every onCreate, including after recreation, so a new fragment instance replaces
		// any restored one in the content container.
		getSupportFragmentManager().beginTransaction().replace(android.R.id.content, com.quamevel.ui.environmentmanagement.TaskCarryoutFragment.newInstance(areaId, communityId)).commit();

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// Does nothing more once the activity is already finishing, so repeated taps on home
			// do not trigger back handling twice.
			if (!isFinishing()) {
				this.onBackPressed();
			}

			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

}
