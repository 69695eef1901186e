/*
 * Lets the user set the price, quantity and storage location for one goods item passed in as a
 * GoodsBean, then broadcasts the edited bean and closes. onCreate reads the locator list, locator
 * flag, bean and mode from the intent, keeps only the locators that accept the item, and pre-fills
 * the fields. In EDIT mode it shows the quantity and the saved locator and hides the save button.
 * Text watchers on quantity and price keep the total field equal to their product. Saving, from
 * the save button or the toolbar confirm text, validates the inputs, writes them into the bean and
 * broadcasts it.
 */
package com.quamevel.ui.inventory;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quamevel.R;
import com.quamevel.bean.GoodsBean;
import com.quamevel.bean.ParamBean;
import com.quamevel.bean.StorageHouseBean;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.support.utils.NumberUtil;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.adapter.ContentChooseAdapter;
import com.quamevel.ui.base.AbstractAppActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class GoodsEditActivity extends AbstractAppActivity implements View.OnClickListener{

	@Bind(R.id.name_text)
	TextView nameText;
	@Bind(R.id.code_text)
	TextView codeText;
	@Bind(R.id.classify_text)
	TextView classifyText;
	@Bind(R.id.standard_text)
	TextView standardText;
	@Bind(R.id.unit_text)
	TextView unitText;
	@Bind(R.id.location_text)
	TextView locationText;
	@Bind(R.id.imageButton1)
	ImageButton imageButton1;
	@Bind(R.id.imageButton2)
	ImageButton imageButton2;
	@Bind(R.id.total_text)
	EditText totalText;
	@Bind(R.id.save_btn)
	Button saveBtn;
	@Bind(R.id.unit_price_text)
	EditText unitPriceText;
	@Bind(R.id.number_text)
	EditText numberText;

	/**
	 * The bean from the intent. saveData changes and rebroadcasts this same object, so the bean
	 * extra must be present before any save.
	 */
	private GoodsBean goodsBean;
	private String type;
	public static final String ADD = "add";
	public static final String EDIT = "edit";

	private ArrayList<ParamBean> locator;
	/**
	 * locatorFlag's initial 1 is overwritten in onCreate, and becomes -1 when the extra is
	 * missing. locatorId is the id of the locator currently shown in locationText.
	 */
	private int locatorFlag = 1, locatorId;
	/**
	 * Held in a field so the list-item and cancel listeners created in showTipDialog can dismiss
	 * it.
	 */
	private AlertDialog dialog;
	/**
	 * Set from the bean in onCreate and used to filter locators. It stays 0 when no bean was
	 * passed.
	 */
	private int itemId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goods_edit_layout);
		ButterKnife.bind(this);

		Utility.setNumberPoint(numberText);
		Utility.setNumberPoint8(unitPriceText);
		Utility.setNumberPoint(totalText);

		// The watchers are attached before the fields are filled below. So setting the price, and
		// in EDIT mode the quantity, already runs countTotal and fills totalText.
		numberText.addTextChangedListener(new MyTextWatcher("number"));
		unitPriceText.addTextChangedListener(new MyTextWatcher("price"));

		imageButton1.setOnClickListener(this);
		imageButton2.setOnClickListener(this);
		saveBtn.setOnClickListener(this);
		locationText.setOnClickListener(this);
		locator = (ArrayList<ParamBean>) getIntent().getSerializableExtra("locator");
		locatorFlag = getIntent().getIntExtra("locator_flag", -1);
		goodsBean = (GoodsBean) getIntent().getSerializableExtra("bean");
		type = getIntent().getStringExtra("type");
		initToolBar("物品编辑");
		if (goodsBean != null) {
			itemId = goodsBean.getItem_id();
			nameText.setText(goodsBean.getItem_name());
			codeText.setText(goodsBean.getCode());
			classifyText.setText(goodsBean.getCls_name());
			standardText.setText(goodsBean.getStd_size());
			unitText.setText(goodsBean.getUnit_name());
			unitPriceText.setText(goodsBean.getUnit_price());
			if (type != null && type.equals(EDIT)) {
				double qu = goodsBean.getItem_num();
				numberText.setText(Utility.transformDecimal(qu));
			}
			// keep only the locators that accept this item
			locator = filterLocator(locator, itemId);
			// EDIT keeps the bean's stored locator even if filtering removed it from the list.
			// Other modes default to the first locator left after filtering, and leave the
			// location blank when none is left.
			if (type != null && type.equals(EDIT)) {
				locatorId = goodsBean.getLocator_id();
				locationText.setText(goodsBean.getLocator());
				// With the button hidden, an edit can only be saved through the toolbar confirm
				// text.
				saveBtn.setVisibility(View.GONE);
			} else {
				if (locator != null && !locator.isEmpty()) {
					locatorId = locator.get(0).getId();
					locationText.setText(locator.get(0).getName());
				}
			}

		}
	}

	private void initToolBar(String string) {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		TextView textView = (TextView) toolbar.findViewById(R.id.toolbar_title);
		TextView tvSure = (TextView) toolbar.findViewById(R.id.tv_sure);
		tvSure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Passing R.id.confirm is what makes saveData set RESULT_OK outside EDIT mode.
				saveData(R.id.confirm);

			}
		});
		textView.setText(string);
		toolbar.setNavigationIcon(R.drawable.ic_toolbar_back);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	// filter locator by item id for each
	private ArrayList<ParamBean> filterLocator(ArrayList<ParamBean> locator, int itemId) {
		// Filters the list in place and returns it. A locator with a null or empty item_ids list
		// accepts any item and is kept. Otherwise it stays only if its ids contain itemId as text:
		// for example, ["5","7"] is kept for item 7 and dropped for item 9.
		if (locator == null || locator.isEmpty())
			return locator;
		for (int i = 0; i < locator.size(); i++) {
			List<String> item_ids = locator.get(i).getItem_ids();
			if (item_ids != null && !item_ids.isEmpty() && !item_ids.contains("" + itemId)) {
				locator.remove(i);
				// Steps back so the element that shifted into slot i after the removal is also
				// checked.
				i--;
			}
		}
		return locator;
	}

	private class MyTextWatcher implements TextWatcher {

		private String flag;

		public MyTextWatcher(String flag) {
			this.flag = flag;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Any flag other than "number" takes the price branch. Both branches read the other
			// field's current text, so the total always uses the latest pair of values.
			if (flag.equals("number")) {
				String price = unitPriceText.getText().toString();
				String quantity = s.toString();
				countTotal(s, quantity, price);
			} else {
				Utility.setNumberPoint(numberText);
				String quantity = numberText.getText().toString();
				String price = s.toString();
				countTotal(s, quantity, price);
			}
		}
	}

	private void countTotal(Editable s, String quantity, String price) {
		// Empty text or a lone dot counts as zero, so "" or "." never reaches the number parsers.
		// ".5" is read as 0.5.
		if (price.equals("") || price.equals(".")) {
			price = "0.00";
		}

		if (quantity.equals("") || quantity.equals(".")) {
			quantity = "0.00";
		}
		// The total comes from NumberUtil.BigDecimalMul on the two values parsed as doubles, shown
		// through Utility.transformDecimal. With both fields empty, it receives 0.0 and 0.0.
		BigDecimal bigQuantity = new BigDecimal(quantity);
		BigDecimal bigPrice = BigDecimal.valueOf(Double.valueOf(price));
		double mul = NumberUtil.BigDecimalMul(Double.valueOf(quantity), Double.valueOf(price));
		totalText.setText(Utility.transformDecimal(mul) + "");
	}

	/**
	 * The extra keys, and the type value ADD or EDIT, must match what onCreate reads. A
	 * locator_flag of 1 is the only value that lets the dialog offer locators.
	 */
	public static Intent newIntent(ArrayList<ParamBean> param, GoodsBean goodsBean, int locator_flag, String type) {
		Intent intent = new Intent(GlobalContext.getInstance(), GoodsEditActivity.class);
		intent.putExtra("locator", param);
		intent.putExtra("bean", goodsBean);
		intent.putExtra("locator_flag", locator_flag);
		intent.putExtra("type", type);
		return intent;
	}

	@Override
	public void onClick(View v) {
		double number = 0;
		switch (v.getId()) {
		case R.id.save_btn:
			saveData(R.id.save_btn);
			break;
		case R.id.storage_text:
		case R.id.location_text:
			showTipDialog(v);
			break;
		case R.id.imageButton1:

			String text = numberText.getText().toString();
			if (text.equals("")) {
				number = 0;
			} else {
				number = Double.valueOf(text);
			}
			// The decrement is clamped at zero. For example, "0.5" becomes -0.5, which is below 0,
			// so the field is set to "0.0" instead.
			number = number - 1;
			if (number < 0) {
				numberText.setText("0.0");
			} else {
				numberText.setText(Utility.transformDecimal(number));
			}
			break;
		case R.id.imageButton2:
			text = numberText.getText().toString();
			if (text.equals("")) {
				number = 0;
			} else {
				number = Double.valueOf(text);
			}
			// The increment has no upper bound. An empty field counts as 0 and becomes 1.
			number = number + 1;
			numberText.setText(Utility.transformDecimal(number));
			break;
		default:
			break;
		}
	}

	private void saveData(int id) {
		String unit_price = unitPriceText.getText().toString();
		String itemnum = numberText.getText().toString();
		String location = locationText.getText().toString();
		if (valite(unit_price, itemnum)) {
			// valite has already refused empty, ".", and zero values, so this parse sees a
			// non-zero number.
			double itemNum = Double.valueOf(itemnum);
			goodsBean.setUnit_price(unit_price);
			goodsBean.setItem_num(itemNum);
			goodsBean.setLocator(location);
			goodsBean.setLocator_id(locatorId);
			// The action string is AddInstorageActivty's class name, so only a receiver registered
			// for that action gets the edited bean.
			Intent intent = new Intent(AddInstorageActivty.class.getName());
			intent.putExtra("bean", goodsBean);
			sendBroadcast(intent);
			if (type != null && type.equals(EDIT)) {
				finish();
			} else {
				// Only the toolbar confirm reports RESULT_OK. The save button finishes with the
				// default result.
				if (id == R.id.confirm) {
					setResult(RESULT_OK);
					finish();
				} else {
					finish();
				}
			}
		}
	}

	private boolean valite(String unit_price, String itemnum) {
		if (TextUtils.isEmpty(unit_price)) {
			Utility.showToast("单价不能为空");
			return false;
		}
		// The "." test comes first, so the short-circuit keeps Double.valueOf from seeing a lone
		// dot. A value such as "0.00" parses to 0 and is refused.
		if (unit_price.equals(".") || Double.valueOf(unit_price) == 0) {
			Utility.showToast("单价不能为0");
			return false;
		}
		if (TextUtils.isEmpty(itemnum)) {
			Utility.showToast("数量不能为空");
			return false;
		}
		if (itemnum.equals(".") || Double.valueOf(itemnum) == 0) {
			Utility.showToast("数量不能为0");
			return false;
		}
		return true;
	}

	private void showTipDialog(final View target) {
		dialog = new AlertDialog.Builder(this).show();

		View view = getLayoutInflater().inflate(R.layout.pop_menu, null);

		TextView textView = (TextView) view.findViewById(R.id.textView1);
		ListView listView = (ListView) view.findViewById(R.id.listView1);
		textView.setText("请选择库位");
		// Unless locatorFlag is 1 and the filtered list has entries, the dialog shows only the
		// title and the cancel button.
		if (locatorFlag == 1) {
			if (locator != null && !locator.isEmpty()) {
				listView.setAdapter(new ContentChooseAdapter(this, locator, 12));
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> list, View view, int position, long id) {
						ParamBean param = (ParamBean) list.getItemAtPosition(position);
						((TextView) target).setText(param.getName());
						// Updating both the shown name and locatorId keeps them in step for
						// saveData.
						locatorId = param.getId();
						dialog.dismiss();
					}
				});
			}
		}
		Button cancel = (Button) view.findViewById(R.id.cancel_btn);
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// Sets a fixed height of 300 dp, converted to pixels, for the dialog's content view.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, Utility.dip2px(300));
		// the custom view replaces the content of the already shown dialog
		dialog.setContentView(view, params);
	}

	// keeps the locators of the storage house that accept this item, null when it has none
	public ArrayList<ParamBean> getLocator(StorageHouseBean storageHouseBean) {
		// Filters the storage house's own list in place by the same rule as filterLocator, using
		// the itemId set in onCreate.
		ArrayList<ParamBean> locator = storageHouseBean.getLocator();
		if (locator == null || locator.isEmpty())
			return null;
		for (int i = 0; i < locator.size(); i++) {
			ParamBean l = locator.get(i);
			List<String> item_ids = l.getItem_ids();
			if (item_ids != null && !item_ids.isEmpty() && !item_ids.contains("" + itemId)) {
				locator.remove(l);
				i--;
			}
		}
		return locator;
	}

	@Override
	protected void onDestroy() {
		// Clears the bound views. Nothing in this class touches them after this point.
		ButterKnife.unbind(this);
		super.onDestroy();
	}
}
