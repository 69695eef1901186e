/*
 * Lets the user build a stock transfer from an out-storage (send) point to an in-storage (receive)
 * point, or view an existing one read-only. onCreate binds the views and then either loads a
 * document by row id with DeliveryViewTask, or fetches both storage lists with GetDataTask,
 * optionally seeded by a barcode or item id. Storages are picked in showTipDialog. Goods come back
 * through onActivityResult, either from a scan that chains into the goods chooser or from the
 * chooser directly, and they replace goodsList. Any adapter notify recomputes the totals, and
 * confirm validates the ids and the item JSON before SaveSendTask posts them and finishes with
 * RESULT_OK.
 */
package com.quamevel.ui.inventory;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quamevel.R;
import com.quamevel.bean.ParamBean;
import com.quamevel.bean.RcvInventoryBean;
import com.quamevel.bean.TransferAddBean;
import com.quamevel.bean.TransferGoodsBean;
import com.quamevel.bean.TransferViewBean;
import com.quamevel.dao.inventory.SaveAddTransferDao;
import com.quamevel.dao.inventory.TransferAddDao;
import com.quamevel.dao.inventory.TransferViewDao;
import com.quamevel.model.inventory.AddTransferModel;
import com.quamevel.support.error.AppException;
import com.quamevel.support.lib.FullyLinearLayoutManager;
import com.quamevel.support.lib.MyAsyncTask;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.support.utils.NumberUtil;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.adapter.ContentChooseAdapter;
import com.quamevel.ui.base.AbstractAppActivity;
import com.quamevel.ui.common.ProgressFragment;
import com.quamevel.ui.housemessage.ShowPopuWinContentChooseAdapter;
import com.zbar.lib.CaptureActivity;
import com.zbar.lib.state.JumpStateFactory;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity listens for clicks on the two storage fields and the confirm button. inventoryId
 * and rcvInventoryId hold the chosen send and receive storage ids, and 0 means not chosen yet.
 */
public class AddTransferActivity extends AbstractAppActivity implements
		OnClickListener {
	@Bind(R.id.person_text)
	TextView personText;
	@Bind(R.id.time_text)
	TextView timeText;
	@Bind(R.id.int_storage_text)
	TextView transferInText;
	@Bind(R.id.out_storage_text)
	TextView outStorageText;
	@Bind(R.id.read_start_int)
	TextView readStartInt;
	@Bind(R.id.read_start_out)
	TextView readStartout;
	@Bind(R.id.des_text)
	EditText desText;
	@Bind(R.id.recyclerView)
	RecyclerView recyclerView;
	@Bind(R.id.price_text)
	TextView priceText;
	@Bind(R.id.confirm_btn)
	Button confirmBtn;
	@Bind(R.id.bottom_view)
	LinearLayout bottomView;
	@Bind(R.id.total_num_text)
	TextView totalNumText;
	@Bind(R.id.instruction_text)
	TextView instructionText;
	@Bind(R.id.lnl_desc)
	LinearLayout lnlDesc;
	@Bind(R.id.framlt_add_transfer)
	FrameLayout framltAddTransfer;
	public static final String ADD = "add";
	/**
	 * When the type extra equals this value, initVariable switches the screen to read-only and the
	 * totals use each line's unit price.
	 */
	public static final String VIEW = "view";
	private String rowId; // 查看单据的row_id
	private AddTransferGoodsAdapter adapter;
	/**
	 * These are request codes for startActivityForResult. A SCAN result immediately starts the
	 * chooser under HAND, so both paths end in the HAND branch of onActivityResult.
	 */
	private static final int SCAN = 0;
	private static final int HAND = 1;
	/**
	 * barcode and item_id come from the intent and are forwarded to the goods chooser. Picking a
	 * storage opens the chooser on its own only while one of them is non-null.
	 */
	private String barcode;
	private String item_id;
	/**
	 * This is the id of the chosen out-storage ParamBean. It stays 0 until one is picked, and
	 * valite rejects 0.
	 */
	private int inventoryId;
	/**
	 * This is the id of the chosen receiving storage, kept together with rcvInventoryBean.
	 */
	private int rcvInventoryId;

	/**
	 * The chosen receiving storage. onActivityResult copies it into every goods line, so it must
	 * be set before goods are added.
	 */
	private RcvInventoryBean rcvInventoryBean;
	/**
	 * 接受存储点列表
	 */
	private List<RcvInventoryBean> intStorageList;

	/**
	 * 出库存储点列表
	 */
	private ArrayList<ParamBean> outStorageList;

	/**
	 * Read from the intent extra. A null value hides the toolbar add menu and lets the back button
	 * leave without a warning.
	 */
	private String type;
	/**
	 * 选择出库商品列表
	 */
	private List<TransferGoodsBean> goodsList = new ArrayList<>();

	/**
	 * Builds the items JSON for saving from goodsList and filters a line's locators against the
	 * receiving storage.
	 */
	private AddTransferModel addTransferModel = new AddTransferModel();
	/**
	 * The storage picker currently shown. It is a field so the item listeners, the cancel button
	 * and the dismiss listener can all reach it.
	 */
	private AlertDialog dialog;
	/**
	 * These tasks are kept so onDestroy can cancel them and detach their progress dialogs.
	 */
	private GetDataTask getDataTask;
	private DeliveryViewTask deliveryViewTask;


	/**
	 * initVariable must run first, because it reads rowId, barcode and item_id from the intent. A
	 * non-null rowId selects loading an existing document.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initVariable();

		if (rowId != null) {
			//跳到此页打开查看单据
			deliveryViewTask = (DeliveryViewTask) new DeliveryViewTask().execute(rowId);
		} else {
			//跳到此页 点了扫描 或 手动输入
			getDataTask = (GetDataTask) new GetDataTask().execute(barcode,item_id);
		}

	}

	/**
	 * The back arrow goes through WarningWhenLeave. The add menu appears only when type is set and
	 * is not VIEW, and both of its actions refuse to start until both storage names are shown.
	 */
	private void initToolBar(String title) {
		Toolbar toolBar = (Toolbar) findViewById(R.id.tool_bar);
		TextView toolBarTitle = (TextView) toolBar.findViewById(R.id.tool_bar_title);
		toolBarTitle.setText(title);
		toolBar.setNavigationIcon(R.drawable.ic_toolbar_back);
		toolBar.setNavigationOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				WarningWhenLeave();
			}
		});
		if(type!=null&&!type.equals(VIEW)){
			toolBar.inflateMenu(R.menu.add_instorage_actions);
			toolBar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
				@Override
				public boolean onMenuItemClick(MenuItem item) {
					switch (item.getItemId()) {
						case R.id.scaner_add:
							String outStorage = outStorageText.getText().toString();
							String inStorage = transferInText.getText().toString();

							// Example: with the out-storage chosen but the in-storage text still
							// empty, only the toast appears and no activity starts.
							if (!TextUtils.isEmpty(outStorage)
									&& !TextUtils.isEmpty(inStorage)) {
								startActivityForResult(
										CaptureActivity.newIntent(JumpStateFactory.SM,
												JumpStateFactory.THREESTATE),
										SCAN);
							} else {
								Utility.showToast(R.string.choose_transfer_storage);
							}

							return true;
						case R.id.hand_add:
							String outStorage1 = outStorageText.getText().toString();
							String inStorage1 = transferInText.getText().toString();

							if (!TextUtils.isEmpty(outStorage1)
									&& !TextUtils.isEmpty(inStorage1)) {
								// The current goodsList goes to the chooser, whose select_list
								// result then replaces the whole list in onActivityResult.
								startActivityForResult(
										ChooseTransferGoodsActivity.newIntent(
												rcvInventoryId,
												inventoryId,
												barcode,
												item_id,
												(ArrayList<TransferGoodsBean>) goodsList),
										HAND);
							} else {
								Utility.showToast(R.string.choose_transfer_storage);
							}

							return true;
						default:
							return false;
					}

				}
			});
		}
	}


	/**
	 * Shows a 120dp list popup anchored to view. A tapped item runs popAction and then closes the
	 * popup. If content is null, the popup is shown with no adapter and no click handling.
	 */
	public void showActionPop(List<String> content, View view) {
		final ListPopupWindow popupWindowShowFromBottom = new ListPopupWindow(this);
		if (content != null) {

			popupWindowShowFromBottom.setAdapter(new ShowPopuWinContentChooseAdapter(this, content, 24));
			popupWindowShowFromBottom.setOnItemClickListener(new android.widget
					.AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
					popAction(parent, position);
					popupWindowShowFromBottom.dismiss();
				}
			});
		}
		//偏移距离
		popupWindowShowFromBottom.setVerticalOffset(0);
		popupWindowShowFromBottom.setWidth(Utility.dip2px(120));
		popupWindowShowFromBottom.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		popupWindowShowFromBottom.setAnchorView(view);
		popupWindowShowFromBottom.show();
	}

	/**
	 * Offers the same two paths as the toolbar menu. An item equal to the scan label opens the
	 * scanner, and any other item opens the manual chooser. Both paths first require both storage
	 * names.
	 */
	private void popAction(AdapterView<?> parent, int position) {
		String item = (String) parent.getItemAtPosition(position);

		if (item.equals("扫描添加")) {
			//判断header是否全部选中
			String outStorage = outStorageText.getText().toString();
			String inStorage = transferInText.getText().toString();

			if (!TextUtils.isEmpty(outStorage)
					&& !TextUtils.isEmpty(inStorage)) {
				startActivityForResult(
						CaptureActivity.newIntent(JumpStateFactory.SM,
								JumpStateFactory.THREESTATE),
						SCAN);
			} else {
				Utility.showToast(R.string.choose_transfer_storage);
			}
		} else {
			//判断header是否全部选中
			String outStorage = outStorageText.getText().toString();
			String inStorage = transferInText.getText().toString();

			if (!TextUtils.isEmpty(outStorage)
					&& !TextUtils.isEmpty(inStorage)) {
				startActivityForResult(
						ChooseTransferGoodsActivity.newIntent(
								rcvInventoryId,
								inventoryId,
								barcode,
								item_id,
								(ArrayList<TransferGoodsBean>) goodsList),
						HAND);
			} else {
				Utility.showToast(R.string.choose_transfer_storage);
			}

		}
	}

	/**
	 * setContentView and ButterKnife.bind must come before any bound field is touched. The adapter
	 * is built with the same goodsList instance the activity edits, so the later setGoodsList and
	 * notify calls are what refresh the display.
	 */
	public void initVariable() {
		LayoutInflater inflater = getLayoutInflater();
		final View view = inflater.inflate(R.layout.add_transfer_layout, null);
		setContentView(view);
		ButterKnife.bind(this);
		//监听选择存储点和确认事件
		transferInText.setOnClickListener(this);
		outStorageText.setOnClickListener(this);
		confirmBtn.setOnClickListener(this);
		recyclerView
				.setLayoutManager(new FullyLinearLayoutManager(AddTransferActivity.this));
		rowId = getIntent().getStringExtra("row_id");
		//如果从扫描入库出来的催 barcode 、item_id 不为空，type  判断，添加或者查看
		barcode = getIntent().getStringExtra("barcode");
		item_id = getIntent().getStringExtra("item_id");
		//入库单状态，用于区别不同的编辑权限
		type = getIntent().getStringExtra("type");
		adapter = new AddTransferGoodsAdapter(AddTransferActivity.this,
				goodsList, type, view);
		// View mode makes both storage fields unclickable and removes their icons, freezes the
		// remark, and hides the confirm button and both read buttons.
		if (type != null && type.equals(VIEW)) {
			//查看单据
			initToolBar(getString(R.string.add_transfer_view));
			//点击不可弹出框
			transferInText.setClickable(false);
			//去掉图标
			transferInText.setCompoundDrawables(null, null, null, null);
			outStorageText.setClickable(false);
			outStorageText.setCompoundDrawables(null, null, null, null);
			desText.setHint("");
			desText.setFocusable(false);
			confirmBtn.setVisibility(View.GONE);
			readStartInt.setVisibility(View.GONE);
			readStartout.setVisibility(View.GONE);
		} else {
			desText.setHint(R.string.desc);
			initToolBar(getString(R.string.add_transfer));
			instructionText.setText(R.string.click_edit_transfer_num);
			lnlDesc.setVisibility(View.VISIBLE);
		}

		// Runs on every notifyDataSetChanged. It first sets each line's total_price to its price
		// times item_num, using unit_price in VIEW mode. It then rounds each line total to two
		// decimals, half up, and adds them. Example: lines of 3 × 2.5 and 1 × 0.333 give a
		// quantity of 4 and a price of 7.50 + 0.33 = 7.83.
		adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
			@Override
			public void onChanged() {
				int count = adapter.getItemCount();
				double totalNum = 0;
				double totalPrice = 0;
				if (count != 0) {
					for (int i = 0; i < count; i++) {
						TransferGoodsBean goods = adapter
								.getGoodsList().get(i);
						if (type != null && type.equals(AddTransferActivity.VIEW)) {
							double num = goods.getItem_num();
							double total = NumberUtil
									.BigDecimalMul(
											Double.valueOf(goods
													.getUnit_price()), num);
							goods.setTotal_price(total);
							totalNum += num;
						} else {
							double num = goods.getItem_num();
							double total = NumberUtil
									.BigDecimalMul(
											Double.valueOf(goods
													.getPrice()), num);
							goods.setTotal_price(total);
							totalNum += num;
						}
					}
				}
				//计算总价
				if (count != 0) {
					double totalPriceTemp = 0;
					for (int i = 0; i < count; i++) {
						TransferGoodsBean goods = adapter
								.getGoodsList().get(i);
						// The double passes through its printed string, so BigDecimal sees 0.333
						// rather than the binary expansion of that double before rounding.
						BigDecimal bd = new BigDecimal(
								(goods.getTotal_price() + "").trim());
						bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
						double temp = bd.doubleValue();
						totalPriceTemp = NumberUtil.add(temp, totalPriceTemp);
					}
					totalPrice = totalPriceTemp;
				}
				// With no items, both totals show the transformed form of 0.
				totalNumText.setText(Utility.transformDecimal(totalNum));
				priceText.setText(Utility.transformDecimal(totalPrice));
			}
		});
		recyclerView.setAdapter(adapter);

	}


	/**
	 * Gives focus to the root frame layout, which moves it away from whichever view held it.
	 */
	public void changeFouce() {
		framltAddTransfer.requestFocus();
	}

	/**
	 * 弹出对话框，选择入库或出库存储点
	 */
	private void showTipDialog(final View v) {
		dialog = new AlertDialog.Builder(this).show();
		View view = getLayoutInflater().inflate(R.layout.pop_menu, null);
		TextView tipTile = (TextView) view.findViewById(R.id.textView1);
		ListView tipList = (ListView) view.findViewById(R.id.listView1);
		if (v.getId() == R.id.int_storage_text) {
			tipTile.setText(R.string.choose_transfer_in_storage);
			if (intStorageList != null) {
				tipList.setAdapter(new ContentChooseAdapter(this,
						intStorageList, 15));
				tipList.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {
						// rcvInventoryBean is replaced only once the change is kept. Later goods
						// lines take their in-storage data from it.
						final RcvInventoryBean tapped = (RcvInventoryBean) parent.getItemAtPosition(position);
						//判断当前页是否有商品
						if (goodsList != null && !goodsList.isEmpty() && rcvInventoryId != tapped.getId()) {
							//如果当前页有商品 弹出警示框
							//如果点击的和上一个是一致的存储点则不弹出该警示框
							new AlertDialog.Builder(AddTransferActivity.this).setMessage(R.string.change_transfer_storage_will_lose_goods)
									.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											// Reached only after confirming a different storage
											// while goods are present. The storage is replaced and
											// goodsList is cleared. The notify resets both totals
											// to 0, and in this path the chooser is not opened.
											rcvInventoryBean = tapped;
											rcvInventoryId = rcvInventoryBean.getId();
											((TextView) v).setText(rcvInventoryBean.getName());

											goodsList.clear();
											adapter.setGoodsList(goodsList);
											adapter.notifyDataSetChanged();
										}
									}).setNegativeButton(R.string.cancel, null).show();
						} else {
							// With no goods, or the same storage tapped again, the choice applies
							// at once. When the screen came with a barcode or item id, the chooser
							// opens straight away.
							rcvInventoryBean = tapped;
							((TextView) v).setText(rcvInventoryBean.getName());
							rcvInventoryId = rcvInventoryBean.getId();
							//如果带条码或商品跳转过来则跳转选择商品界面
							if (barcode != null || item_id != null) {
								startActivityForResult(
										ChooseTransferGoodsActivity.newIntent(rcvInventoryId,
												inventoryId,
												barcode,
												item_id,
												(ArrayList<TransferGoodsBean>) goodsList),
										HAND);
							}
						}

						// The picker closes on every tap. The confirmation dialog is a separate
						// dialog, so it stays open.
						dialog.dismiss();

					}
				});
			}
		} else if (v.getId() == R.id.out_storage_text) {
			tipTile.setText(R.string.choose_transfer_out_storage);
			if (outStorageList != null) {
				tipList.setAdapter(new ContentChooseAdapter(this,
						outStorageList, 12));
				tipList.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {
						// Out-storage choices are ParamBean objects, while the in-storage list
						// holds RcvInventoryBean objects.
						final ParamBean inventoryBean = (ParamBean) parent.getItemAtPosition(position);

						//判断当前页是否有商品
						if (goodsList != null && !goodsList.isEmpty() && inventoryId != inventoryBean.getId()) {
							//如果当前页有商品 弹出警示框
							//如果点击的和上一个是一致的存储点则不弹出该警示框
							new AlertDialog.Builder(AddTransferActivity.this).setMessage(R.string.change_transfer_out_storage_will_lose_goods)
									.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											((TextView) v).setText(inventoryBean.getName());
											inventoryId = inventoryBean.getId();

											goodsList.clear();
											adapter.setGoodsList(goodsList);
											adapter.notifyDataSetChanged();
										}
									}).setNegativeButton(R.string.cancel, null).show();
						} else {
							((TextView) v).setText(inventoryBean.getName());
							// The chooser opens here only when an in-storage name is already
							// shown. Otherwise only the out-storage is set, and the in-storage
							// pick opens it later.
							inventoryId = inventoryBean.getId();
							//如果带条码或商品跳转过来则跳转选择商品界面
							if (barcode != null || item_id != null) {
								//入库点已选择时才跳转
								if (!TextUtils.isEmpty(transferInText.getText())) {
									startActivityForResult(
											ChooseTransferGoodsActivity.newIntent(rcvInventoryId,
													inventoryId,
													barcode,
													item_id,
													(ArrayList<TransferGoodsBean>) goodsList),
											HAND);
								}
							}
						}
						// The picker is dismissed on every tap here as well, even when the
						// confirmation dialog is still showing.
						dialog.dismiss();
					}
				});
			}
		}


		Button cancel = (Button) view.findViewById(R.id.cancel_btn);
		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// The dialog body is fixed at 300dp high and wraps its width.
		int hight = Utility.dip2px(300);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, hight);
		dialog.setContentView(view, layoutParams);
		// Trace: GetDataTask opens the out-storage picker. Picking there with no in-storage chosen
		// starts nothing. Picking the in-storage then opens the chooser, and this listener clears
		// barcode and item_id, so later storage picks no longer open it on their own.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				//当单据既选择了入库点，又选择了出库点。点击某一个弹框返回，则防止，下次点击列表无反应，如果匹配传值则还是会跳转
				//则将barcode 和item_id 重置为null
				if (v.getId() == R.id.int_storage_text) {
					barcode = null;
					item_id = null;
				}

			}
		});
	}

	/**
	 * Starts a new, empty transfer. None of the three factories sets the type extra.
	 */
	public static Intent newIntent() {
		Intent intent = new Intent(GlobalContext.getInstance(), AddTransferActivity.class);
		return intent;
	}

	/**
	 * The row_id extra makes onCreate load and show that document.
	 */
	public static Intent newIntent(String rowId) {
		Intent intent = new Intent(GlobalContext.getInstance(), AddTransferActivity.class);
		intent.putExtra("row_id", rowId);
		return intent;
	}

	/**
	 * Starts a new transfer seeded with a scanned barcode or an item id. Once the lists load, the
	 * out-storage picker opens by itself.
	 */
	public static Intent newIntent(String barcode, String item_id) {
		Intent intent = new Intent(GlobalContext.getInstance(), AddTransferActivity.class);
		intent.putExtra("barcode", barcode);
		intent.putExtra("item_id", item_id);
		return intent;
	}

	/**
	 * On confirm, a null items JSON stops silently. Otherwise valite must pass, and SaveSendTask
	 * gets its arguments in the order out id, in id, remark, items. The other listed ids all open
	 * the storage dialog.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.confirm_btn:
				String remark = desText.getText().toString();

				String itemsJson = addTransferModel.getItems(goodsList);
				if (itemsJson != null) {
					if (valite(rcvInventoryId, inventoryId, itemsJson))
						new SaveSendTask().execute(inventoryId + "", rcvInventoryId + "", remark, itemsJson);
				}
				break;
			case R.id.out_storage_text:
			case R.id.consume_dep_text:
			case R.id.consume_person_text:
			case R.id.int_storage_text:
				showTipDialog(v);
				break;

			default:
				break;
		}

	}

	/**
	 * Checks run in this order, and only the first failure is reported. Example: with both ids 0,
	 * only the out-storage toast appears. An empty items string fails last.
	 */
	private boolean valite(int rcvInventoryId, int inventoryId, String itemsJson) {
		String invId = rcvInventoryId + "";
		String out_invId = inventoryId + "";

		if (inventoryId == 0) {
			Utility.showToast(R.string.choose_transfer_out_storage);
			return false;
		}
		if (rcvInventoryId == 0) {
			Utility.showToast(R.string.choose_transfer_in_storage);
			return false;
		}

		if (TextUtils.isEmpty(itemsJson)) {
			Utility.showToast(R.string.choose_transfer_goods);
			return false;
		}

		return true;
	}

	/**
	 * Anything other than RESULT_OK is ignored, so a cancelled scan or chooser leaves goodsList
	 * unchanged.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case SCAN:
					// The scanner's barcode and row_id go to the chooser as its barcode and item
					// id. These locals shadow the fields, so the fields keep their values.
					String barcode = data.getStringExtra("barcode");
					String item_id = data.getStringExtra("row_id");
					startActivityForResult(
							ChooseTransferGoodsActivity.newIntent(rcvInventoryId,
									inventoryId,
									barcode,
									item_id,
									(ArrayList<TransferGoodsBean>) goodsList),
							HAND);

					break;
				case HAND:
					if (data != null) {
						// select_list is the whole selection, so it replaces goodsList rather than
						// adding to it.
						ArrayList<TransferGoodsBean> ls = (ArrayList<TransferGoodsBean>) data
								.getSerializableExtra("select_list");
						if (ls != null) {
							if (goodsList != null && !goodsList.isEmpty()) {
								goodsList.clear();
							}
							goodsList.addAll(ls);
							//判断该商品是否属于该单据
							//解决多个商品
							for (int i = 0; i < goodsList.size(); i++) {
								//初始化rcvInventoryBean
								goodsList.get(i).setRcvInventoryBean(Utility.cloneData(rcvInventoryBean));
							}

							// This loop reads each line's clone. Flag 0 means the line takes the
							// shared bean. Flag 1 with no locators is treated the same way after
							// the flag is set to 0. Any other case is filtered per line.
							for (int i = 0; i < goodsList.size(); i++) {
								TransferGoodsBean goods = goodsList.get(i);
								//如果是单品商品则无所谓
								if (goods.getRcvInventoryBean().getLocator_flag() == 0)
									goods.setRcvInventoryBean(rcvInventoryBean);
								else if (goods.getRcvInventoryBean().getLocator_flag() == 1 && goods.getRcvInventoryBean().getLocator().size() < 1) {
									//多品商品但没有库位，则按单品处理
									rcvInventoryBean.setLocator_flag(0);
									// The flag change above is made on the shared rcvInventoryBean
									// itself, so every clone made in later results starts with
									// flag 0.
									goods.setRcvInventoryBean(rcvInventoryBean);
								} else {
									//如果该商品为多品商品且 库位里面有多个点则判断该商品是否属于该点的库位
									goods = addTransferModel.filterLocators(goods);
									// The filtered copy replaces the line at the same index, so
									// list positions stay aligned with the adapter.
									goodsList.set(i, goods);
								}
							}
							adapter.setGoodsList(goodsList);
							adapter.notifyDataSetChanged();
						}
					}
			}
		}
	}

	/**
	 * Leaves at once when type is null or VIEW, or when no goods have been added. Otherwise it
	 * asks first and finishes only on confirmation.
	 */
	private void WarningWhenLeave() {
		if (type == null || type.equals(VIEW) || goodsList.isEmpty()) {
			super.onBackPressed();
		} else {
			AlertDialog.Builder leaveWarning = new AlertDialog.Builder(AddTransferActivity.this);
			leaveWarning.setMessage(R.string.if_leave_data_will_lost_unsaved)
					.setPositiveButton(R.string.sure_leave, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							AddTransferActivity.this.finish();
						}
					}).setNegativeButton(R.string.stay, null);
			leaveWarning.show();
		}
	}

	@Override
	protected void onDestroy() {
		// Stops the load tasks and clears the bound view fields before the activity is torn down.
		if (getDataTask != null) {
			// The progress reference is cleared before cancelling, so the onCancelled that follows
			// skips its dismiss. GetDataTask's onCancelled still calls finish.
			getDataTask.progressFragment = null;
			getDataTask.cancel(true);
		}
		if (deliveryViewTask != null) {
			deliveryViewTask.progressFragment = null;
			deliveryViewTask.cancel(true);
		}
		ButterKnife.unbind(this);
		super.onDestroy();
	}

	/**
	 * Takes barcode then item_id. On failure the error is shown and the activity finishes, whereas
	 * the view task only shows the error.
	 */
	private class GetDataTask extends AsyncTask<String, Void, TransferAddBean> {
		ProgressFragment progressFragment;
		/**
		 * Set on the background thread when the load fails, and read in onCancelled to show the
		 * message.
		 */
		AppException e;

		@Override
		protected void onPreExecute() {
			progressFragment = ProgressFragment.newInstance();
			progressFragment.show(getSupportFragmentManager(), "");
		}

		@Override
		protected TransferAddBean doInBackground(String... params) {
			TransferAddBean addBean = null;
			try {
				TransferAddDao transferAddDao = new TransferAddDao(params[0], params[1]);
				addBean = transferAddDao.get();
			} catch (AppException e) {
				this.e = e;
				cancel(true);
				return null;
			}
			return addBean;
		}

		@Override
		protected void onCancelled() {
			if (progressFragment != null) {
				progressFragment.dismiss();
			}
			if (e != null) {
				Utility.showToast(e.getMessage());
			}
			AddTransferActivity.this.finish();
		}

		@Override
		protected void onPostExecute(TransferAddBean result) {
			if (progressFragment != null) {
				progressFragment.dismiss();
			}

			// A null result from a successful call leaves the header empty and both storage lists
			// null, so neither picker gets a list.
			if (result != null) {
				// The server's row id is kept as a string in rowId.
				rowId = result.getRow_id() + "";
				personText.setText(result.getUser_name());
				timeText.setText(result.getCreate_time());
				desText.setText(result.getRemark());
				if (!TextUtils.isEmpty(result.getRemark()))
					lnlDesc.setVisibility(View.VISIBLE);

				intStorageList = result.getRcv_inventory();
				outStorageList = result.getSend_inventory();

				//如果带条码或商品跳转过来则选择存储点
				if (barcode != null || item_id != null) {
					// This opens the out-storage picker through the same onClick path as a tap,
					// which starts the seeded selection chain.
					outStorageText.performClick();
				}

			}
		}
	}

	/**
	 * Loads an existing document by row id. Unlike GetDataTask, a failure only shows the message
	 * and the activity stays open.
	 */
	private class DeliveryViewTask extends AsyncTask<String, Void, TransferViewBean> {
		ProgressFragment progressFragment;
		AppException e;

		@Override
		protected void onPreExecute() {
			progressFragment = ProgressFragment.newInstance();
			progressFragment.show(getSupportFragmentManager(), "");
		}

		@Override
		protected TransferViewBean doInBackground(String... params) {
			TransferViewBean viewBean = null;
			try {
				TransferViewDao transferViewDao = new TransferViewDao(params[0]);
				viewBean = transferViewDao.get();
			} catch (AppException e) {
				this.e = e;
				cancel(true);
				return null;
			}
			return viewBean;
		}

		@Override
		protected void onCancelled() {
			if (progressFragment != null) {
				progressFragment.dismiss();
			}
			if (e != null) {
				Utility.showToast(e.getMessage());
			}
		}

		@Override
		protected void onPostExecute(TransferViewBean result) {
			if (progressFragment != null) {
				progressFragment.dismiss();
			}

			if (result != null) {
				personText.setText(result.getUser_name());
				timeText.setText(result.getCreate_time());
				desText.setText(result.getRemark());
				if (!TextUtils.isEmpty(result.getRemark()))
					lnlDesc.setVisibility(View.VISIBLE);

				// Storage names are found by matching the document's send and receive ids against
				// inventories. If no entry matches, the field stays empty. If several match, the
				// last one wins.
				for (int i = 0; i < result.getInventories().size(); i++) {
					if (result.getInventories().get(i).getId() == result.getRcv_invid()) {
						transferInText.setText(result.getInventories().get(i).getName());
					}
				}
				for (int i = 0; i < result.getInventories().size(); i++) {
					if (result.getInventories().get(i).getId() == result.getSend_invid()) {
						outStorageText.setText(result.getInventories().get(i).getName());
					}
				}
				if (result.getItems() != null) {
					// The items are appended to goodsList, and the notify that follows makes the
					// observer fill in every line total and both totals.
					goodsList.addAll(result.getItems());
				}
				adapter.setGoodsList(goodsList);
				adapter.notifyDataSetChanged();

			}
		}
	}

	/**
	 * Saves the transfer. Its progress dialog cannot be cancelled, so the user cannot leave it
	 * while the request runs.
	 */
	private class SaveSendTask extends MyAsyncTask<String, Void, String> {
		ProgressFragment progressFragment;
		AppException e;

		@Override
		protected void onPreExecute() {
			progressFragment = ProgressFragment.newInstance();
			progressFragment.setCancelable(false);
			progressFragment.show(getSupportFragmentManager(), "");
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				SaveAddTransferDao transferAddDao = new SaveAddTransferDao(params[0], params[1], params[2], params[3]);
				// The DAO's reply string, when not null, is shown as a toast in onPostExecute.
				return transferAddDao.send();
			} catch (AppException e) {
				this.e = e;
				cancel(true);
				return null;
			}

		}

		@Override
		protected void onCancelled() {
			if (progressFragment != null) {
				progressFragment.dismiss();
			}
			// On failure the activity stays open with its data, so confirm can be pressed again.
			if (e != null) {
				Utility.showToast(e.getMessage());
			}
		}

		@Override
		protected void onPostExecute(String result) {
			if (progressFragment != null) {
				progressFragment.dismiss();
			}

			if (result != null) {
				Utility.showToast(result);
			}
			// Any call that completes, even with a null reply, returns RESULT_OK to the caller and
			// closes the screen.
			AddTransferActivity.this.setResult(RESULT_OK);
			AddTransferActivity.this.finish();
		}
	}

}
