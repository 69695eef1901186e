/*
 * Screen for creating, editing or viewing an inbound stock record: a warehouse, an inbound type, a
 * supplier, a remark and a list of goods with running quantity and price totals. onCreate reads
 * the intent extras and then either loads an existing record through StoreViewTask or loads
 * defaults for a new one through GetDataTask. Goods arrive from two paths: a scan result goes
 * through AddGoodsTask, and a broadcast on ACTION carries a GoodsBean. Both paths end in
 * updateGoods, which merges the item into goodsList through AddInStorageModel. An adapter observer
 * recomputes the totals after every change, and TempInfoTask or SaveInfoTask submits the record
 * and closes the screen.
 */
package com.quamevel.ui.inventory;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quamevel.R;
import com.quamevel.bean.GoodsBean;
import com.quamevel.bean.ParamBean;
import com.quamevel.bean.StorageBean;
import com.quamevel.bean.StorageHouseBean;
import com.quamevel.dao.inventory.SaveStoreDao;
import com.quamevel.dao.inventory.ScanAddInDao;
import com.quamevel.dao.inventory.StoreAddDao;
import com.quamevel.dao.inventory.StoreViewDao;
import com.quamevel.dao.inventory.TempSaveDao;
import com.quamevel.model.inventory.AddInStorageModel;
import com.quamevel.support.error.AppException;
import com.quamevel.support.lib.FullyLinearLayoutManager;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.support.utils.NumberUtil;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.adapter.ContentChooseAdapter;
import com.quamevel.ui.base.AbstractAppActivity;
import com.quamevel.ui.common.ProgressFragment;
import com.quamevel.ui.housemessage.ShowPopuWinContentChooseAdapter;
import com.zbar.lib.CaptureActivity;
import com.zbar.lib.state.JumpStateFactory;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * The type field holds the mode extra. VIEW makes every chooser inert and hides both save buttons,
 * and null or VIEW hides the toolbar add menu and skips the leave confirmation.
 */
public class AddInstorageActivty extends AbstractAppActivity implements View.OnClickListener {
    /**
     * Request code used when starting the scanner; onActivityResult handles only results carrying
     * this code.
     */
    private static final int SCAN = 0;
    public static final String ADD = "add";
    public static final String EDIT = "edit";
    public static final String VIEW = "view";

    /**
     * Action the receiver registered in onCreate listens for. Senders must put a serializable
     * GoodsBean under the "bean" extra.
     */
    public static final String ACTION="com.quamevel.ui.inventory.AddInstorageActivty";

    @Bind(R.id.person_text)
    TextView personText;
    @Bind(R.id.time_text)
    TextView timeText;
    @Bind(R.id.in_storage_type_text)
    TextView inStorageTypeText;
    @Bind(R.id.supplier_text)
    TextView supplierText;
    @Bind(R.id.lnl_desc)
    LinearLayout lnlDesc;
    @Bind(R.id.des_text)
    EditText desText;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.price_text)
    TextView priceText;
    @Bind(R.id.confirm_btn)
    Button confirmBtn;
    @Bind(R.id.temp_btn)
    Button tempBtn;
    @Bind(R.id.total_num_text)
    TextView totalNumText;
    @Bind(R.id.fl_add_in_storage)
    FrameLayout flAddInStorage;
    @Bind(R.id.in_storage_text)
    TextView inStorageText;

    /**
     * The chooser currently shown by showTipDialog. Its item and cancel listeners dismiss through
     * this field, so opening a new chooser replaces the reference.
     */
    private AlertDialog dialog;
    private ArrayList<StorageHouseBean> houseList;
    private List<ParamBean> typesList;
    private List<ParamBean> supplierList;
    /**
     * These are read from intent extras in InitViews. When no "row_id" extra is given, onCreate
     * sets rowId to "0", and it is always the first parameter sent by both save tasks.
     */
    private String rowId, barcode, item_id, type, status;
    private List<GoodsBean> goodsList = new ArrayList<>();
    private AddGoodsAdapter adapter;
    /**
     * The supplier id and the inbound type id stay 0 until a loaded list preselects a value or the
     * user picks one. They are sent as decimal strings.
     */
    private int supplier_id;
    private int typeId;
    /**
     * locator, locatorFlag and rcvInvid are copied from the selected warehouse by
     * getInventoryInfo. rcvInvid is the warehouse id stamped on each added item and sent with
     * scans and saves.
     */
    private ArrayList<ParamBean> locator;
    /**
     * pos is the list index handed to goToNext. It is passed to the model together with isEdit on
     * the next updateGoods call.
     */
    private int locatorFlag, rcvInvid, pos;
    /**
     * goToNext sets isEdit to true before opening the edit screen. The scan and manual-add actions
     * reset it to false, so the model is told whether the next incoming item belongs to that edit.
     */
    private boolean isEdit = false;

    private AddInStorageModel addInStorageModel = new AddInStorageModel();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // InitViews must run before the branch below, because it reads rowId, item_id and barcode
        // from the intent and creates the adapter that the tasks fill.
        super.onCreate(savedInstanceState);
        InitViews();
        if (rowId != null) {
            // The task holds the activity weakly and, when it finishes, returns early if the
            // activity has been collected.
            new StoreViewTask(this).execute(rowId);
        } else {
            // 新增默认传行ID 为0
            rowId = "0";
            // item_id and barcode are both null unless the screen was opened with
            // newIntent(barcode, item_id).
            new GetDataTask().execute(item_id, barcode);
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION);
        // Registered here and unregistered in onDestroy, so broadcast goods are accepted only
        // while the screen exists.
        registerReceiver(broadcastReceiver, filter);
    }

    /**
     * Sets the title and back navigation, and wires the right-hand frame to a popup menu offering
     * scan or manual add.
     */
    private void initToolBar(String pageName) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        TextView toolBarTitle = (TextView) toolbar.findViewById(R.id.tool_bar_title);
        final FrameLayout frameLayout = (FrameLayout) toolbar.findViewById(R.id.add_storage_right);
        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popupMenu = new PopupMenu(AddInstorageActivty.this, frameLayout);
                MenuInflater inflater = popupMenu.getMenuInflater();
                inflater.inflate(R.menu.add_instorage_actions, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            // Clearing isEdit makes the scanned item count as a new addition
                            // rather than an edit of the row recorded by goToNext.
                            case R.id.scaner_add:
                                isEdit = false;
                                startActivityForResult(CaptureActivity.newIntent(JumpStateFactory.SM, JumpStateFactory.THREESTATE), SCAN);
                                break;
                            case R.id.hand_add:
                                isEdit = false;
                                // Manual add needs a warehouse first, because ChooseGoodsActivity
                                // receives the warehouse's locators, id and locator flag.
                                if (!inStorageText.getText().toString().equals("")) {
                                    startActivity(ChooseGoodsActivity.newIntent(locator, rcvInvid + "", locatorFlag));
                                } else {
                                    Utility.showToast(R.string.choose_inventory_first);
                                }
                                break;
                            case android.R.id.home:
                                onBackPressed();
                                break;
                        }
                        return true;
                    }
                });
                popupMenu.show();
            }
        });
        toolBarTitle.setText(pageName);
        toolbar.setNavigationIcon(R.drawable.ic_toolbar_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The add menu appears only for a non-null type other than VIEW. None of the three
        // newIntent factories sets a "type" extra, so screens they open hide it.
        if (type == null || type.equals(VIEW)) {
            frameLayout.setVisibility(View.GONE);
        } else {
            frameLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Inflates and binds the layout, reads the intent extras, makes fields read-only in VIEW mode,
     * and attaches the adapter together with the observer that maintains the totals.
     */
    private void InitViews() {
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.add_in_storage_layout, null);
        setContentView(view);
        ButterKnife.bind(this);

        inStorageTypeText.setOnClickListener(this);
        inStorageText.setOnClickListener(this);
        supplierText.setOnClickListener(this);
        tempBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
        recyclerView.setLayoutManager(new FullyLinearLayoutManager(this));
        rowId = getIntent().getStringExtra("row_id");
        barcode = getIntent().getStringExtra("barcode");
        item_id = getIntent().getStringExtra("item_id");
        type = getIntent().getStringExtra("type");
        status = getIntent().getStringExtra("status");
        // In VIEW mode the choosers lose their click handling and their compound drawables, and
        // the remark becomes unfocusable, so nothing on the form can be changed.
        if (type != null && type.equals(VIEW)) {
            initToolBar(getString(R.string.add_in_storage_view));
            inStorageText.setClickable(false);
            inStorageText.setCompoundDrawables(null, null, null, null);
            inStorageTypeText.setClickable(false);
            inStorageTypeText.setCompoundDrawables(null, null, null, null);
            supplierText.setClickable(false);
            supplierText.setCompoundDrawables(null, null, null, null);
            desText.setHint("");
            desText.setFocusable(false);
            desText.setCompoundDrawables(null, null, null, null);
            lnlDesc.setVisibility(View.VISIBLE);
            tempBtn.setVisibility(View.GONE);
            confirmBtn.setVisibility(View.GONE);
        } else if (type != null && type.equals(EDIT)) {
            lnlDesc.setVisibility(View.VISIBLE);
            initToolBar(getString(R.string.add_in_storage_edit));
        } else {
            lnlDesc.setVisibility(View.VISIBLE);
            initToolBar(getString(R.string.add_in_storage));
        }
        adapter = new AddGoodsAdapter(this, goodsList, type, status, view);
        // RecyclerView calls onChanged after notifyDataSetChanged, so every add, edit, clear or
        // load in this class refreshes both totals.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                int count = adapter.getItemCount();
                double total_num = 0;
                double total_price = 0;
                // An empty list leaves both totals at zero, and the second loop is skipped.
                if (count == 0) {
                    total_num = 0;
                } else {
                    for (int i = 0; i < count; i++) {
                        // Indexes goodsList up to the adapter's count, which relies on the adapter
                        // reporting exactly goodsList's size.
                        GoodsBean goodsBean = goodsList.get(i);
                        double price = 0;
                        double num = 0;
                        // 如果列表类型传进来为view类型（视图）
                        if (type != null && type.equals(VIEW)) {
                            if (!TextUtils.isEmpty(status) && status.equals("未完成")) {
                                num = goodsBean.getItem_num();
                                price = NumberUtil.BigDecimalMul(Double.valueOf(goodsBean.getUnit_price()), goodsBean.getItem_num());
                            } else {
                                num = goodsBean.getAudit_num();
                                price = NumberUtil.BigDecimalMul(Double.valueOf(goodsBean.getUnit_price()), goodsBean.getAudit_num());
                            }
                        } else {
                            num = goodsBean.getItem_num();
                            price = NumberUtil.BigDecimalMul(Double.valueOf(goodsBean.getUnit_price()), goodsBean.getItem_num());
                        }
                        total_num += num;
                        // total_price is still 0 during this pass, so each item's total_price
                        // becomes just its own line product of unit price and quantity.
                        goodsBean.setTotal_price(total_price + price);
                    }
                }
                // Second pass: each line total is rounded to two decimals with HALF_UP and then
                // summed. For example, lines of 2.675 and 6 give 2.68 + 6.00 = 8.68. Quantities of
                // 1 and 3 on those lines give a total quantity of 4.
                if (count != 0) {
                    for (int i = 0; i < count; i++) {
                        GoodsBean goodsBean = goodsList.get(i);
                        // Building the BigDecimal from the double's string form rounds 2.675 to
                        // 2.68. new BigDecimal(2.675) would see 2.67499… and round to 2.67.
                        BigDecimal b = new BigDecimal(goodsBean.getTotal_price() + "");
                        total_price = NumberUtil.add(b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue(), total_price);
                    }
                }
                totalNumText.setText(Utility.transformDecimal(total_num));
                priceText.setText(Utility.transformDecimal(total_price));
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Stamps the current warehouse id and name on the item, then lets the model merge it using
     * isScan, isEdit and pos. The returned list replaces goodsList, and the refresh triggers the
     * totals observer. isScan is true from AddGoodsTask and false from the broadcast receiver.
     */
    private void updateGoods(GoodsBean goodsBean, boolean isScan) {
        goodsBean.setInventory_id(rcvInvid);
        goodsBean.setInventory(inStorageText.getText().toString());
        goodsList = addInStorageModel.updateGoods(goodsBean, isScan, goodsList, isEdit, pos);
        adapter.setGoodsList(goodsList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Opens the edit screen for the item at pos. It records isEdit and pos first, so that the
     * GoodsBean later broadcast back reaches updateGoods with this index.
     */
    public void goToNext(GoodsBean item, int pos) {
        flAddInStorage.requestFocus();
        Intent intent = GoodsEditActivity.newIntent(locator, item, locatorFlag, "edit");
        isEdit = true;
        this.pos = pos;
        startActivity(intent);
    }

    /**
     * Shows a 120dp-wide list popup anchored at v, and routes the picked entry to popAction. With
     * a null list the popup still shows, but with no adapter.
     */
    public void showActionPop(final List<String> list, View v) {
        final ListPopupWindow popupWindowShowFromBottom = new ListPopupWindow(this);
        if (list != null) {
            popupWindowShowFromBottom.setAdapter(new ShowPopuWinContentChooseAdapter(this, list, 24));
            popupWindowShowFromBottom.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            popAction(parent, position);
                            popupWindowShowFromBottom.dismiss();
                        }

                    }

            );
        }
        popupWindowShowFromBottom.setVerticalOffset(0);

        popupWindowShowFromBottom.setWidth(Utility.dip2px(120));
        popupWindowShowFromBottom.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindowShowFromBottom.setAnchorView(v);
        popupWindowShowFromBottom.show();
    }

    private void popAction(AdapterView<?> parent, int position) {
        // The choice is made by comparing the entry's text with the scan label, so any other
        // label, whatever its text, takes the manual-add branch.
        if (((String) parent.getItemAtPosition(position)).equals("扫描添加")) {
            isEdit = false;
            startActivityForResult(CaptureActivity.newIntent(JumpStateFactory.SM, JumpStateFactory.THREESTATE), SCAN);
        } else {
            isEdit = false;
            // Same warehouse check as the toolbar menu's manual add.
            if (!inStorageText.getText().toString().equals("")) {
                startActivity(ChooseGoodsActivity.newIntent(locator, rcvInvid + "", locatorFlag));
            } else {
                Utility.showToast(R.string.choose_inventory_first);
            }
        }
    }

    /**
     * Leaves at once for a null type, VIEW mode or an empty goods list. Otherwise it asks first;
     * the negative button has no listener and only closes the dialog.
     */
    @Override
    public void onBackPressed() {
        if (type == null || type.equals(VIEW) || goodsList.isEmpty()) {
            super.onBackPressed();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.if_leave_data_will_lost)
                    .setPositiveButton(R.string.sure_leave, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AddInstorageActivty.this.finish();
                        }
                    }).setNegativeButton(R.string.stay, null);
            builder.show();

        }
    }

    /**
     * One chooser serves three fields, selected by v's id: the warehouse, the inbound type, and,
     * for any other id, the supplier. If the matching list has not loaded yet, the dialog shows
     * with no entries and only the cancel button works.
     */
    private void showTipDialog(final View v) {
        // show() on an empty builder creates and displays the dialog at once; its content is
        // replaced by setContentView at the end of this method.
        dialog = new AlertDialog.Builder(this).show();
        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.pop_menu, null);
        TextView tipText = (TextView) dialogLayout.findViewById(R.id.textView1);
        ListView listView = (ListView) dialogLayout.findViewById(R.id.listView1);
        if (v.getId() == R.id.in_storage_text) {
            tipText.setText(R.string.choose_in_storage_first);
            if (houseList != null) {
                listView.setAdapter(new ContentChooseAdapter(this, houseList, 13));
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                        dialog.dismiss();
                        final StorageHouseBean storageHouseBean = (StorageHouseBean) parent.getItemAtPosition(position);
                        // The warehouse change needs confirmation, and clears the goods, when the
                        // new warehouse has locator flag 1 or item ids, differs from the current
                        // id, and goods already exist. For example, current id 5 and new id 7 with
                        // flag 1 and three goods lead to confirmation. Reselecting the same id
                        // falls through to the plain branch.
                        if ((storageHouseBean.getLocator_flag() == 1 || (storageHouseBean.getItem_ids() != null && storageHouseBean.getItem_ids().size() > 0)) && rcvInvid != storageHouseBean.getId() && goodsList.size() > 0) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(AddInstorageActivty.this);
                            builder.setMessage(R.string.change_inventory_will_lose_goods).setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // getInventoryInfo runs before clearing, so any later manual
                                    // add uses the new warehouse's locators.
                                    getInventoryInfo(storageHouseBean);
                                    ((TextView) v).setText(storageHouseBean.getName());
                                    goodsList.clear();
                                    adapter.setGoodsList(goodsList);
                                    adapter.notifyDataSetChanged();
                                    dialog.dismiss();
                                }
                            }).setNegativeButton(R.string.cancel, null).show();
                        } else if (storageHouseBean.getLocator_flag() == 0 && goodsList.size() > 0) {
                            getInventoryInfo(storageHouseBean);
                            ((TextView) v).setText(storageHouseBean.getName());
                            goodsList = addInStorageModel.upDateLocator(goodsList, storageHouseBean, rcvInvid);
                            adapter.setGoodsList(goodsList);
                            adapter.notifyDataSetChanged();
                        } else {
                            getInventoryInfo(storageHouseBean);
                            ((TextView) v).setText(storageHouseBean.getName());
                        }

                    }
                });
            }
        } else if (v.getId() == R.id.in_storage_type_text) {
            tipText.setText(R.string.please_choose_inventory_type);
            if (typesList != null) {
                listView.setAdapter(new ContentChooseAdapter(AddInstorageActivty.this, typesList, 12));
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        ParamBean paramBean = (ParamBean) parent.getItemAtPosition(position);
                        // typeId is the value later sent by both save tasks; the displayed name is
                        // used only for validation.
                        typeId = paramBean.getId();
                        ((TextView) v).setText(paramBean.getName());
                        dialog.dismiss();
                    }
                });
            }
        } else {
            tipText.setText(R.string.please_choose_supplier);
            if (supplierList != null) {
                listView.setAdapter(new ContentChooseAdapter(AddInstorageActivty.this, supplierList, 12));
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        ParamBean paramBean = (ParamBean) parent.getItemAtPosition(position);
                        ((TextView) v).setText(paramBean.getName());
                        // The supplier's id is what the save tasks send; the text shown is only
                        // the name.
                        supplier_id = paramBean.getId();
                        dialog.dismiss();
                    }
                });
            }

        }
        Button cancel_btn = (Button) dialogLayout.findViewById(R.id.cancel_btn);
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Fixes the chooser at 300dp tall with wrap-content width.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, Utility.dip2px(300));
        dialog.setContentView(dialogLayout, layoutParams);
    }

    /**
     * Opens a new record with no preset item, so GetDataTask receives null for both the item id
     * and the barcode.
     */
    public static Intent newIntent() {
        return new Intent(GlobalContext.getInstance(), AddInstorageActivty.class);
    }

    /**
     * Opens an existing record, which onCreate loads through StoreViewTask.
     */
    public static Intent newIntent(String rowId) {
        Intent intent = new Intent(GlobalContext.getInstance(), AddInstorageActivty.class);
        intent.putExtra("row_id", rowId);
        return intent;
    }

    /**
     * Opens a new record preset with an item; onCreate passes both values to StoreAddDao through
     * GetDataTask.
     */
    public static Intent newIntent(String barcode, String item_id) {
        Intent intent = new Intent(GlobalContext.getInstance(), AddInstorageActivty.class);
        intent.putExtra("barcode", barcode);
        intent.putExtra("item_id", item_id);
        return intent;
    }


    /**
     * The two buttons validate the same inputs and send the same six values in the same order: row
     * id, type id, supplier id, remark, serialized item list and warehouse id. They differ only in
     * the task, a temporary save or a final save.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.in_storage_type_text:
            case R.id.in_storage_text:
            case R.id.supplier_text:
                showTipDialog(v);
                break;
            case R.id.temp_btn:
                String des = desText.getText().toString();
                String inventyory = inStorageText.getText().toString();
                // This local type shadows the mode field and holds the displayed type name, which
                // is used only to check that a type was chosen.
                String type = inStorageTypeText.getText().toString();
                // The model serializes goodsList, and an empty result makes validation stop with
                // the choose-goods toast.
                String item_list = addInStorageModel.getItems(goodsList);
                if (valite(inventyory, type, item_list)) {
                    new TempInfoTask().execute(rowId, typeId + "", supplier_id + "", des, item_list, rcvInvid + "");
                }
                break;
            case R.id.confirm_btn:
                String des2 = desText.getText().toString();
                String inventyory2 = inStorageText.getText().toString();
                String type2 = inStorageTypeText.getText().toString();
                String item_list2 = addInStorageModel.getItems(goodsList);
                if (valite(inventyory2, type2, item_list2)) {
                    new SaveInfoTask().execute(rowId, typeId + "", supplier_id + "", des2, item_list2, rcvInvid + "");
                }
                break;
        }
    }

    /**
     * Checks the warehouse, then the type, then the items, and shows the toast for the first one
     * that is empty. For example, a warehouse set with an empty type shows the type toast without
     * checking the items.
     */
    private boolean valite(String inventyory, String type, String item_list) {
        if (TextUtils.isEmpty(inventyory)) {
            Utility.showToast(R.string.choose_inventory_first);
            return false;
        } else if (TextUtils.isEmpty(type)) {
            Utility.showToast(R.string.please_choose_inventory_type);
            return false;
        } else if (TextUtils.isEmpty(item_list)) {
            Utility.showToast(R.string.please_choose_in_storage_goods);
            return false;
        }
        return true;
    }


    /**
     * Must be called whenever the warehouse text changes, so that the locators, flag and id stay
     * in step with the name shown.
     */
    private void getInventoryInfo(StorageHouseBean storageHouseBean) {
        locator = storageHouseBean.getLocator();
        locatorFlag = storageHouseBean.getLocator_flag();
        rcvInvid = storageHouseBean.getId();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The scanner's barcode and row_id extras are looked up in the current warehouse by
        // AddGoodsTask. Cancelled or other requests are ignored.
        if (resultCode == RESULT_OK && requestCode == SCAN) {
            String barcode = data.getStringExtra("barcode");
            String row_id = data.getStringExtra("row_id");
            new AddGoodsTask().execute(row_id, barcode);
        }
    }

    @Override
    protected void onDestroy() {
        // Unbinding after unregistering leaves the view fields null, which is how tasks finishing
        // later detect the closed screen.
        unregisterReceiver(broadcastReceiver);
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    /**
     * Loads defaults for a new record. An AppException makes the task cancel itself, so AsyncTask
     * runs onCancelled instead of onPostExecute.
     */
    private class GetDataTask extends AsyncTask<String, Void, StorageBean> {
        AppException e;
        ProgressFragment progressFragment;

        @Override
        protected StorageBean doInBackground(String... params) {
            try {
                return new StoreAddDao(params[0], params[1]).get();
            } catch (AppException e) {
                this.e = e;
                cancel(true);
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            progressFragment = ProgressFragment.newInstance();
            progressFragment.show(getSupportFragmentManager(), "");
        }

        @Override
        protected void onCancelled() {
            if (progressFragment != null) {
                progressFragment.dismiss();
            }
            if (e != null) {
                Utility.showToast(e.getMessage());
            }
            // A failed defaults load shows the error and closes the screen.
            finish();
        }

        @Override
        protected void onPostExecute(StorageBean storageBean) {
            // Null views mean the activity was destroyed and unbound, so the result is dropped.
            if(personText == null)
                return;
            if (progressFragment != null) {
                progressFragment.dismiss();
            }
            if (storageBean != null) {
                personText.setText(storageBean.getUser_name());
                timeText.setText(storageBean.getCreate_time());
                desText.setText(storageBean.getRemark());
                typesList = storageBean.getTypes();
                supplierList = storageBean.getSuppliers();
                houseList = storageBean.getWarehouses();
                // The first warehouse, type and supplier become the preselected choices. A null or
                // empty list leaves that field blank and its id at 0.
                if (houseList != null && !houseList.isEmpty()) {
                    StorageHouseBean bean = houseList.get(0);
                    inStorageText.setText(bean.getName());
                    getInventoryInfo(bean);
                }
                if (typesList != null && !typesList.isEmpty()) {
                    ParamBean paramBean = typesList.get(0);
                    inStorageTypeText.setText(paramBean.getName());
                    typeId = paramBean.getId();
                }
                if (supplierList != null && !supplierList.isEmpty()) {
                    ParamBean paramBean = supplierList.get(0);
                    supplierText.setText(paramBean.getName());
                    supplier_id = paramBean.getId();
                }
                List<GoodsBean> items = storageBean.getItems();
                if (items != null) {
                    // Items are appended rather than replacing the list, and the following refresh
                    // runs the totals observer.
                    goodsList.addAll(items);
                }
                adapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Loads an existing record by row id. On failure it only shows the error and, unlike
     * GetDataTask, leaves the screen open.
     */
    private class StoreViewTask extends AsyncTask<String, Void, StorageBean> {
        AppException e;
        ProgressFragment progressFragment;

        private WeakReference<AddInstorageActivty> activtyWeakReference;

        public StoreViewTask(AddInstorageActivty activty) {
            activtyWeakReference = new WeakReference<>(activty);
        }

        @Override
        protected StorageBean doInBackground(String... params) {
            try {
                return new StoreViewDao(params[0]).get();
            } catch (AppException e) {
                this.e = e;
                cancel(true);
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            progressFragment = ProgressFragment.newInstance();
            progressFragment.show(getSupportFragmentManager(), "");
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
        protected void onPostExecute(StorageBean storageBean) {
            if(activtyWeakReference.get()==null || personText == null)
                return;
            if (progressFragment != null) {
                progressFragment.dismiss();
            }
            if (storageBean != null) {
                personText.setText(storageBean.getUser_name());
                timeText.setText(storageBean.getCreate_time());
                desText.setText(storageBean.getRemark());
                typesList = storageBean.getTypes();
                if (!TextUtils.isEmpty(storageBean.getRemark())) {
                    lnlDesc.setVisibility(View.VISIBLE);
                }
                // Ids come from the record, and the names are then looked up in the loaded lists.
                // If the warehouse id is missing from houseList, the name from getInventory stays
                // and locator info stays unset.
                typeId = storageBean.getType_id();
                supplier_id = storageBean.getSupplier_id();
                rcvInvid = storageBean.getRcv_invid();
                supplierList = storageBean.getSuppliers();
                inStorageText.setText(storageBean.getInventory());
                houseList = storageBean.getWarehouses();
                if (houseList != null && !houseList.isEmpty()) {
                    // None of these loops breaks early, so with duplicate ids the last match wins.
                    for (int i = 0; i < houseList.size(); i++) {
                        StorageHouseBean storageHouseBean = houseList.get(i);
                        if (rcvInvid == storageHouseBean.getId()) {
                            getInventoryInfo(storageHouseBean);
                            inStorageText.setText(storageHouseBean.getName());
                        }
                    }
                }
                if (typesList != null && !typesList.isEmpty()) {
                    for (int i = 0; i < typesList.size(); i++) {
                        ParamBean bean = typesList.get(i);
                        if (typeId == bean.getId()) {
                            inStorageTypeText.setText(bean.getName());
                        }
                    }
                }
                if (supplierList != null && !supplierList.isEmpty()) {
                    for (int i = 0; i < supplierList.size(); i++) {
                        ParamBean bean = supplierList.get(i);
                        if (supplier_id == bean.getId()) {
                            supplierText.setText(bean.getName());
                        }
                    }
                }
                List<GoodsBean> items = storageBean.getItems();
                if (items != null) {
                    goodsList.addAll(items);
                }
                adapter.setGoodsList(goodsList);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Looks up the scanned code for the current warehouse without a progress dialog. rcvInvid is
     * read on the background thread, when the task runs.
     */
    private class AddGoodsTask extends AsyncTask<String, Void, GoodsBean> {
        AppException e;

        @Override
        protected GoodsBean doInBackground(String... params) {
            try {
                return new ScanAddInDao(params[0], params[1], rcvInvid + "").get();
            } catch (AppException e) {
                this.e = e;
                cancel(true);
            }
            return null;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onCancelled() {
            if (e != null) {
                Utility.showToast(e.getMessage());
            }
        }

        @Override
        protected void onPostExecute(GoodsBean goodsBean) {
            if (goodsBean != null) {
                // A scan always adds a quantity of 1, matching the fixed "1.00" in the toast.
                goodsBean.setItem_num(1);
                updateGoods(goodsBean, true);
                // updateGoods has already stamped the current warehouse name on the bean, so the
                // toast shows that name followed by the locator.
                Utility.showToast("成功添加" + goodsBean.getItem_name() + "位于" + goodsBean.getInventory() + goodsBean.getLocator() + ",数量为1.00" + goodsBean.getUnit_name());
            }
        }
    }

    /**
     * Final save. setCancelable(false) stops the progress dialog from being dismissed while the
     * request runs. A failure shows the error and keeps the screen open for another try.
     */
    private class SaveInfoTask extends AsyncTask<String, Void, String> {
        AppException e;
        ProgressFragment progressFragment;

        @Override
        protected String doInBackground(String... params) {
            try {
                return new SaveStoreDao(params[0], params[1], params[2], params[3], params[4], params[5]).get();
            } catch (AppException e) {
                this.e = e;
                cancel(true);
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            progressFragment = ProgressFragment.newInstance();
            progressFragment.setCancelable(false);
            progressFragment.show(getSupportFragmentManager(), "");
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
        protected void onPostExecute(String msg) {
            if (progressFragment != null) {
                progressFragment.dismiss();
            }
            if (msg != null) {
                Utility.showToast(msg);
            }
            // On success, it returns RESULT_OK to the caller and closes the screen, even when the
            // server message is null.
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Temporary save with the same parameters and outcome handling as SaveInfoTask, but sent
     * through TempSaveDao.
     */
    private class TempInfoTask extends AsyncTask<String, Void, String> {
        AppException e;
        ProgressFragment progressFragment;

        @Override
        protected String doInBackground(String... params) {
            try {
                return new TempSaveDao(params[0], params[1], params[2], params[3], params[4], params[5]).get();
            } catch (AppException e) {
                this.e = e;
                cancel(true);
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            progressFragment = ProgressFragment.newInstance();
            progressFragment.setCancelable(false);
            progressFragment.show(getSupportFragmentManager(), "");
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
        protected void onPostExecute(String msg) {
            if (progressFragment != null) {
                progressFragment.dismiss();
            }
            if (msg != null) {
                Utility.showToast(msg);
            }
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Goods arriving here are merged with isScan false. Whether they replace a row depends on the
     * isEdit and pos left by the last goToNext or add action.
     */
    BroadcastReceiver broadcastReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            GoodsBean goods = (GoodsBean) intent.getSerializableExtra("bean");
            if (goods == null) {
                return;
            }
            updateGoods(goods, false);
        }
    };

}
