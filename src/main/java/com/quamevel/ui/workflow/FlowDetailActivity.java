/*
 * Edits a table of detail rows whose columns are described by a list of FlowDetailBean passed in
 * the intent. Existing rows arrive as JSON and Gson parses them into maps. The column titles are
 * drawn down the side, and the rows are shown in a horizontal RecyclerView through
 * FlowDetailAdapter. Adding or editing a row opens FlowDetailInfoActivity for a result. Rows can
 * also arrive through a local broadcast on ACTION. The row list is shared by reference with the
 * adapter, so its add, update and remove calls change the same list that the sure menu item
 * serializes into the "details" result extra. The isEdit and must_tip flags decide whether going
 * back first asks for confirmation.
 */
package com.quamevel.ui.workflow;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TableRow;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.bean.FlowDetailBean;
import com.quamevel.support.lib.DividerVerticalDecoration;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.ui.base.AbstractAppActivity;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;

public class FlowDetailActivity extends AbstractAppActivity implements View.OnClickListener {

	public static final String ACTION = "com.quamevel.business.workflow.flow_detail";
	/**
	 * Request codes that onActivityResult uses to tell an added row from an edited or deleted one.
	 */
	private final int REQUEST_ADD = 0;
	private final int REQUEST_EDIT = 1;
	private FlowDetailAdapter adapter;
	/**
	 * Rows as Gson maps of column index to value; the adapter holds this same list, not a copy.
	 */
	private ArrayList<LinkedTreeMap<String, String>> detailData;
	private BroadcastReceiver broadcastReceiver;
	private ArrayList<FlowDetailBean> list;
	/**
	 * Set by any returned add or edit result; it prompts on back only while rows exist.
	 */
	boolean isEdit = false;
	/**
	 * Set when a broadcast adds a row; it prompts on back even if the table is empty.
	 */
	boolean must_tip = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flow_detail_layout);
		buildCustomActionBar(getString(R.string.detail_table));

		getPreData();

		Button addBtn = (Button) findViewById(R.id.add_btn);
		addBtn.setOnClickListener(FlowDetailActivity.this);

		LinearLayoutCompat title_layout = (LinearLayoutCompat) findViewById(R.id.title_layout);
		RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycleView);
		recyclerView.setLayoutManager(new LinearLayoutManager(FlowDetailActivity.this, LinearLayoutManager.HORIZONTAL,
				false));
		recyclerView.addItemDecoration(new DividerVerticalDecoration(this));

		handleReceiver();

		// The adapter is created only when column definitions exist; otherwise it stays null and
		// both broadcast rows and added rows are ignored.
		if (list != null && !list.isEmpty()) {
			for (int i = 0; i < list.size(); i++) {
				FlowDetailBean item = list.get(i);
				TextView textView = new TextView(this);
				textView.setSingleLine(true);
				textView.setEllipsize(TextUtils.TruncateAt.END);
				// Each title is 80px high with weight 16, right-aligned so the colon sits next to
				// the row values.
				textView.setLayoutParams(new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 80, 16f));
				textView.setPadding(0, 0, 5, 0);
				textView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
				textView.setText(item.getTitle() + ":");
				textView.setTextColor(Color.GRAY);
				title_layout.addView(textView);
			}

			// Guarantees a list when no rows were passed, so the adapter and the size() calls have
			// something to work on.
			if (detailData == null) {
				detailData = new ArrayList<>();
			}

			adapter = new FlowDetailAdapter(this, detailData) {
				@Override
				public void click(int position) {

					// The edit screen receives the row index, the row as JSON, the column
					// definitions and the current row count.
					LinkedTreeMap<String, String> map = detailData.get(position);
					Gson gson = new Gson();
					startActivityForResult(
							FlowDetailInfoActivity.newIntent("edit", position, gson.toJson(map), list,
									detailData.size()),
							REQUEST_EDIT);
				}
			};
			recyclerView.setAdapter(adapter);
		}
	}

	private void handleReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ACTION);
		broadcastReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String data = intent.getStringExtra("map");
				Gson gson = new Gson();
				// With the raw LinkedTreeMap class, Gson fills a plain map from the broadcast
				// JSON.
				LinkedTreeMap<String, String> map = gson.fromJson(data, LinkedTreeMap.class);
				if (adapter != null) {
					adapter.addData(map);
					must_tip = true;
				}
			}
		};
		// Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
		// the screen.
		LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, intentFilter);
	}

	private void getPreData() {
		Intent info = getIntent();
		list = (ArrayList<FlowDetailBean>) info.getSerializableExtra("list");
		Gson gson = new Gson();
		String detail_data = info.getStringExtra("detail_data");
		if (!TextUtils.isEmpty(detail_data)) {
			// With the raw ArrayList class, Gson turns each JSON object into a LinkedTreeMap,
			// which matches the declared element type.
			detailData = gson.fromJson(detail_data, ArrayList.class);
		}
	}

	public static Intent newIntent(int type, ArrayList<FlowDetailBean> list, String data) {
		Intent intent = new Intent(GlobalContext.getInstance(), FlowDetailActivity.class);
		intent.putExtra("type", type);
		intent.putExtra("list", list);
		intent.putExtra("detail_data", data);
		return intent;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_btn:
			startActivityForResult(
					FlowDetailInfoActivity.newIntent("add", 0, null, list, detailData.size()),
					REQUEST_ADD);
			break;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.flow_detail_actions, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			break;
		case R.id.sure:
			Gson gson = new Gson();
			// Serializes the shared list, so every add, edit and delete made through the adapter
			// is included.
			String data = gson.toJson(detailData);
			Intent intent = new Intent();
			intent.putExtra("details", data);

			setResult(RESULT_OK, intent);
			// Both flags are cleared because the data has just been returned to the caller.
			must_tip = false;
			isEdit = false;
			finish();
			break;
		}

		return true;
	}

	@Override
	public void onBackPressed() {
		// Example: the user adds one row and then deletes it, so isEdit is true but the list is
		// empty; unless a broadcast set must_tip, back exits without asking.
		if (detailData != null && !detailData.isEmpty() && isEdit) {
			saveTip();
		} else if (must_tip) {
			saveTip();
		} else {
			super.onBackPressed();
		}
	}

	private void saveTip() {
		new AlertDialog.Builder(this).setTitle("提示")
				.setMessage("您刚刚编辑过明细表，现在返回将不会保存数据，是否继续返回？").setPositiveButton("确定", new
						DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// finish() is called directly, bypassing the prompt check in
								// onBackPressed.
								finish();
							}
						}).setNegativeButton("取消", null)
				.create().show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or other non-OK results are ignored and their data is never read.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_ADD:
				isEdit = true;
				String map = data.getStringExtra("map");
				Gson gson = new Gson();
				LinkedTreeMap<String, String> add_data = gson.fromJson(map, LinkedTreeMap.class);
				if (adapter != null) {
					adapter.addData(add_data);
				}
				break;
			case REQUEST_EDIT:
				isEdit = true;
				String action = data.getStringExtra("action");
				String map_edit = data.getStringExtra("map");
				// If the key extra is missing, it defaults to 0, the first row.
				int key = data.getIntExtra("key", 0);
				LinkedTreeMap<String, String> edit_data = new Gson().fromJson(map_edit, LinkedTreeMap.class);
				// Any action other than "edit", including a missing one, deletes the row at key.
				if (action != null && action.equals("edit")) {
					adapter.updateData(key, edit_data);
				} else {
					adapter.removeData(key);
				}
				break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		if (broadcastReceiver != null){
			LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
		}
		super.onDestroy();
	}
}
