/*
 * Hosts NoticeListFragment as the whole content view under an announcement action bar. newIntent
 * builds the launch intent on the application context.
 */
package com.quamevel.ui.messagecenter;

import android.content.Intent;
import android.os.Bundle;

import com.quamevel.R;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.ui.base.AbstractAppActivity;

public class NoticeListActivity extends AbstractAppActivity {


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		buildCustomActionBar(R.string.announcement);
		// The fragment is added only on first creation. After recreation the fragment manager
		// restores the existing one, so no second copy is added.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, NoticeListFragment.newInstance()).commit();
		}
	}

	public static Intent newIntent() {
		Intent intent = new Intent(GlobalContext.getInstance(), NoticeListActivity.class);
		return intent;
	}

}
