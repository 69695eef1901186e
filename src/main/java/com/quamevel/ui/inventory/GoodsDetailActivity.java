/*
 * Shows one inventory item's details, loaded off the main thread using the row_id and barcode
 * extras it was started with. onCreate binds the views and then starts GetGoodsInfoTask. The task
 * shows a progress dialog and asks ItemInfoDao for a GoodsBean. It then either fills the text
 * views or, on failure, cancels itself so the empty layout and an error toast appear instead. The
 * options menu forwards the same barcode and row_id to the in-storage and out-storage screens in
 * add mode.
 */
package com.quamevel.ui.inventory;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quamevel.R;
import com.quamevel.bean.GoodsBean;
import com.quamevel.dao.inventory.ItemInfoDao;
import com.quamevel.support.error.AppException;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.base.AbstractAppActivity;
import com.quamevel.ui.common.ProgressFragment;

public class GoodsDetailActivity extends AbstractAppActivity {

	@Bind(R.id.name_text)
	TextView nameText;
	@Bind(R.id.state_text)
	TextView stateText;
	@Bind(R.id.price_text)
	TextView priceText;
	@Bind(R.id.unit_text)
	TextView unitText;
	@Bind(R.id.batch_control_text)
	TextView batchControlText;
	@Bind(R.id.batch_prefix_text)
	TextView batchPrefixText;
	@Bind(R.id.type_text)
	TextView typeText;
	@Bind(R.id.supplier_text)
	TextView supplierText;
	@Bind(R.id.code_text)
	TextView codeText;
	@Bind(R.id.line_code_text)
	TextView lineCodeText;
	@Bind(R.id.standard_text)
	TextView standardText;
	@Bind(R.id.detail_des_text)
	TextView desText;
	@Bind(R.id.storage_text)
	TextView storageText;
	@Bind(R.id.empty_layout)
	RelativeLayout emptyLayout;
	private String barcode;
	private String row_id;
	/**
	 * Taken from the loaded bean and only read back when styling the state label.
	 */
	private String status;
	private GetGoodsInfoTask task;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goods_detail_layout);
		ButterKnife.bind(this);
		buildCustomActionBar("物品详情");
		Intent intent = getIntent();
		barcode = intent.getStringExtra("barcode");
		row_id = intent.getStringExtra("row_id");
		// Argument order matters: the task reads params[0] as row_id and params[1] as barcode.
		// Either one is null if the caller left out that extra.
		task = new GetGoodsInfoTask();
		task.execute(row_id, barcode);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.goods_detail_actions, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.in_storage:
			Intent intentInStorage = AddInstorageActivty.newIntent(barcode, row_id);
			intentInStorage.putExtra("type", "add");
			startActivity(intentInStorage);
			return true;
		case R.id.out_storage:
			Intent intentOutStorage = AddOutstorageActivty.newIntent(barcode, row_id);
			intentOutStorage.putExtra("type", "add");
			startActivity(intentOutStorage);
			return true;
		case android.R.id.home:
			onBackPressed();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Carries no extras. Callers must add "barcode" and "row_id" themselves, because onCreate
	 * reads both and passes them straight to the query.
	 */
	public static Intent newIntent() {
		Intent intent = new Intent(GlobalContext.getInstance(), GoodsDetailActivity.class);
		return intent;
	}

	private class GetGoodsInfoTask extends AsyncTask<String, Void, GoodsBean> {

		/**
		 * Created in onPreExecute and dismissed in whichever of onPostExecute or onCancelled runs.
		 */
		ProgressFragment progressFragment;
		/**
		 * Written on the background thread and read in onCancelled on the main thread. If it is
		 * null there, the cancel came from outside, such as onDestroy, and not from a failed load.
		 */
		AppException e;

		@Override
		protected void onPreExecute() {
			progressFragment = ProgressFragment.newInstance();
			progressFragment.show(getSupportFragmentManager(), "");
		}

		@Override
		protected GoodsBean doInBackground(String... params) {
			try {
				return new ItemInfoDao(params[0], params[1]).get();
			} catch (AppException e) {
				this.e = e;
			}
			// Reached only after an AppException. Cancelling here makes AsyncTask call onCancelled
			// instead of onPostExecute, so the failure path is handled in one place.
			cancel(true);
			return null;
		}

		@Override
		protected void onCancelled() {
			// Once onDestroy has unbound the views, emptyLayout is null and the callback returns
			// without touching the UI.
			if (emptyLayout == null)
				return;
			if (progressFragment != null)
				progressFragment.dismiss();
			emptyLayout.setVisibility(View.VISIBLE);
			if (e != null)
				Utility.showToast(e.getMessage());
		}

		@Override
		protected void onPostExecute(GoodsBean goodsBean) {
			if (progressFragment != null)
				progressFragment.dismiss();
			if (goodsBean != null) {
				nameText.setText(goodsBean.getItem_name());
				status = goodsBean.getStatus();
				stateText.setText(status);
				// Only the exact status "停用" switches the label to stop_state_bg. Any other value,
				// or null, keeps the layout's default background.
				if (status != null && status.equals("停用")) {
					stateText.setBackgroundResource(R.drawable.stop_state_bg);
				}
				// Values are shown as returned, with fixed prefixes on price and unit and no
				// number formatting.
				priceText.setText("单价: " + goodsBean.getUnit_price());
				unitText.setText("单位: " + goodsBean.getUnit_name());
				batchControlText.setText(goodsBean.getLot_flag());
				batchPrefixText.setText(goodsBean.getLot_prefix());
				typeText.setText(goodsBean.getCls_name());
				supplierText.setText(goodsBean.getSupplier());
				codeText.setText(goodsBean.getCode());
				lineCodeText.setText(goodsBean.getBar_code());
				standardText.setText(goodsBean.getStd_size());
				desText.setText(goodsBean.getRemark());
				storageText.setText(goodsBean.getQuantity());
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Cancelling first means a load still in flight ends in onCancelled. After the unbind
		// below, that callback finds null views and returns.
		if (task != null)
			task.cancel(true);
		ButterKnife.unbind(this);
		super.onDestroy();
	}
}
