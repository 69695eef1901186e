/*
 * Shows system messages read from a local cache rather than the network. onCreate parses the JSON
 * stored under "system_msg" into MessageBean objects and shows them in a RecyclerView through
 * SystemMsgAdapter, or shows the empty panel when there are none. A session check runs alongside
 * and is tracked in a CompositeSubscription that onDestroy clears. ItemDivider draws a drawable
 * below each visible row and reserves matching space for it.
 */
package com.quamevel.ui.messagecenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import com.quamevel.R;
import com.quamevel.bean.MessageBean;
import com.quamevel.model.LoginModel;
import com.quamevel.model.service.ServiceResponse;
import com.quamevel.support.network.ApiResult;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.base.AbstractAppActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class SystemMsgActivity extends AbstractAppActivity {
	private RecyclerView recycleView;
	/**
	 * Stays null when the cache is empty, and the check in onCreate treats null like an empty
	 * list.
	 */
	private ArrayList<MessageBean> list;
	private CompositeSubscription compositeSubscription = new CompositeSubscription();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.system_msg_layout);
		buildCustomActionBar("系统消息");

		// Only checks the session; the result is not used here
		Subscription subscription = LoginModel.getInstance().checkSession()
				.subscribe(new ServiceResponse<ApiResult>() {
					@Override
					public void onNext(ApiResult result) {}
				});
		compositeSubscription.add(subscription);

		// A null or empty cache string skips parsing and leaves list null.
		String string = Utility.getCacheData("system_msg");
		if (!TextUtils.isEmpty(string)) {
			// The anonymous TypeToken subclass keeps the generic type ArrayList<MessageBean>, so
			// Gson builds MessageBean elements rather than maps.
			list = new Gson().fromJson(string, new TypeToken<ArrayList<MessageBean>>() {}.getType());
		}

		recycleView = (RecyclerView) findViewById(R.id.recycleView);
		RelativeLayout empty = (RelativeLayout) findViewById(R.id.empty_layout);

		LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		recycleView.setLayoutManager(manager);
		recycleView.setItemAnimator(new DefaultItemAnimator());
		// The divider is added even with no data, but with no adapter there are no rows for it to
		// draw.
		recycleView.addItemDecoration(new ItemDivider(this, R.drawable.item_divider));
		if (list != null && !list.isEmpty()) {
			SystemMsgAdapter adapter = new SystemMsgAdapter(this, list);
			recycleView.setAdapter(adapter);
		} else {
			// Without an adapter the RecyclerView stays blank, and the empty panel is shown in its
			// place.
			empty.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		compositeSubscription.clear();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home is consumed here by going back, and any other item is passed on.
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}

	public static Intent newIntent() {
		Intent intent = new Intent(GlobalContext.getInstance(), SystemMsgActivity.class);
		return intent;
	}

	/**
	 * Draws the drawable as a line under each item. getItemOffsets reserves that same height, so
	 * the line sits in the gap instead of over the next row.
	 */
	public class ItemDivider extends RecyclerView.ItemDecoration {
		private Drawable mDrawable;

		public ItemDivider(Context context, int drawableRes) {
			// Loaded once, then given new bounds and drawn again for every row on each pass.
			mDrawable = context.getResources().getDrawable(drawableRes);
		}

		@Override
		public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
			// Each line spans the list's inner width, between its left and right padding.
			final int left = parent.getPaddingLeft();
			final int right = parent.getWidth() - parent.getPaddingRight();

			// Only the children currently attached are visited, so off-screen rows get no line.
			final int childCount = parent.getChildCount();
			for (int i = 0; i < childCount; i++) {
				View child = parent.getChildAt(i);
				RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
				// Each line starts below the child's bottom margin. For example, a child ending at
				// 200px with a 4px margin and a 2px drawable gets the band from 204 to 206.
				final int top = child.getBottom() + params.bottomMargin;
				final int bottom = top + mDrawable.getIntrinsicHeight();
				mDrawable.setBounds(left, top, right, bottom);
				mDrawable.draw(c);
			}
		}

		/**
		 * getIntrinsicHeight returns -1 for a drawable without a fixed size, and the max clamps
		 * the offset to 0 in that case.
		 */
		@Override
		public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
			// Reserves space only below each item, equal to the drawable's intrinsic height.
			outRect.set(0, 0, 0, Math.max(0, mDrawable.getIntrinsicHeight()));
		}
	}
}
