/*
 * Creates a stock out-storage record, or shows an existing one read-only when the type extra
 * equals VIEW. onCreate either loads an existing record by row id or fetches the data for a new
 * form, each in a background task that fills the views when it finishes. The user picks type,
 * warehouse, department and receiver in list dialogs, then adds goods by scanning or by manual
 * choice through ChooseOutGoodsActivity; its result is regrouped into goodsList. goodsList is
 * shared with AddOutGoodsAdapter, whose observer recomputes the quantity and price totals.
 * Confirming validates the choices and submits them with SaveSendTask.
 */
package com.quamevel.ui.inventory;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quamevel.R;
import com.quamevel.bean.GoodsBean;
import com.quamevel.bean.LotBean;
import com.quamevel.bean.ParamBean;
import com.quamevel.bean.StorageBean;
import com.quamevel.bean.StorageHouseBean;
import com.quamevel.bean.UserBean;
import com.quamevel.dao.inventory.DeliveryAddDao;
import com.quamevel.dao.inventory.DeliveryViewDao;
import com.quamevel.dao.inventory.SaveSendDao;
import com.quamevel.model.inventory.AddOutStorageModel;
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
import com.google.gson.Gson;
import com.zbar.lib.CaptureActivity;
import com.zbar.lib.state.JumpStateFactory;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements View.OnClickListener so the four selector fields and the confirm button share one
 * onClick.
 */
public class AddOutstorageActivty extends AbstractAppActivity implements View.OnClickListener {

    @Bind(R.id.person_text)
    TextView personText;
    @Bind(R.id.time_text)
    TextView timeText;
    @Bind(R.id.out_type_text)
    TextView outTypeText;
    @Bind(R.id.out_storage_text)
    TextView outStorageText;
    @Bind(R.id.consume_dep_text)
    TextView consumeDepText;
    @Bind(R.id.consume_person_text)
    TextView consumePersonText;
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
    /**
     * Created in initView with goodsList and the mode string; its observer fills totalNumText and
     * priceText.
     */
    private AddOutGoodsAdapter adapter;
    @Bind(R.id.total_num_text)
    TextView totalNumText;
    @Bind(R.id.instruction_text)
    TextView instructionText;
    @Bind(R.id.lnl_desc)
    LinearLayout lnlDesc;
    @Bind(R.id.tv_red_start_out_type)
    TextView tvRedStartOutType;
    @Bind(R.id.tv_red_start_out_storage)
    TextView tvRedStartOutStorage;
    @Bind(R.id.tv_red_start_dep)
    TextView tvRedStartDep;
    @Bind(R.id.tv_red_start_person)
    TextView tvRedStartPerson;
    @Bind(R.id.framlt_add_out_storage)
    LinearLayout framltAddOutStorage;
    /**
     * Warehouses offered by the out-storage selector; only GetDataTask fills this, so the selector
     * stays empty for a loaded record.
     */
    private ArrayList<StorageHouseBean> houseList;
    /**
     * Department names in ascending department-id order, built from depArr; the selector shows
     * these names and maps the pick back through depArr.
     */
    private List<String> depList;
    private List<ParamBean> typesList;
    /**
     * Users of the department picked last, taken from userArr; null until a department is picked,
     * which leaves the receiver list without entries.
     */
    private ArrayList<UserBean> userBeans;
    /**
     * Department id mapped to department name, keeping the first name seen for each id.
     */
    private SparseArrayCompat<String> depArr;
    /**
     * Department id mapped to all of its users, in the order the server listed them.
     */
    private SparseArrayCompat<ArrayList<UserBean>> userArr;

    /**
     * These four ids are set from the dialogs and sent as decimal strings on submit. inventoryId
     * stays 0 until a warehouse is chosen, and it is passed to ChooseOutGoodsActivity.
     */
    private int depId;
    private int userId;
    private int inventoryId;
    private int typeId;
    /**
     * Goods chosen for the record. The same list object is handed to the adapter and is cleared
     * and refilled in place, so the activity and the adapter work on the same entries.
     */
    private List<GoodsBean> goodsList = new ArrayList<>();
    /**
     * The open selector dialog; the item listeners inside showTipDialog close it through this
     * field.
     */
    private AlertDialog dialog;
    private AddOutStorageModel addOutStorageModel = new AddOutStorageModel();
    /**
     * barcode and item_id come from the launching intent. When either is set, loading ends by
     * opening the warehouse selector and then jumping straight to goods choice. The selector's
     * dismiss listener clears both, so this happens only once.
     */
    private String barcode;
    private String item_id;
    /**
     * Mode from the type extra; equal to VIEW for a read-only screen. A null type takes the add
     * layout in initView, but initToolBar, onCreateOptionsMenu and onBackPressed treat it like
     * VIEW.
     */
    private String type;
    /**
     * Row id of an existing record; when it is present at onCreate, that record is shown instead
     * of fetching new-form data.
     */
    private String rowId;
    public static final String ADD = "add";
    public static final String VIEW = "view";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first, because it reads rowId, barcode and item_id from the intent,
        // and the branch below depends on them.
        initView();
        if (rowId != null) {
            new DeliveryViewTask().execute(rowId);
        } else {
            // DeliveryAddDao receives item_id first and barcode second.
            new GetDataTask().execute(item_id, barcode);
        }

    }

    /**
     * Request codes for startActivityForResult. A SCAN result is forwarded to goods choice, which
     * then comes back as HAND.
     */
    private static final int SCAN = 0;
    private static final int HAND = 1;

    private void initView() {
        View rootView = getLayoutInflater().inflate(R.layout.add_out_storage_layout, null);
        setContentView(rootView);
        // Binding happens right after setContentView and before any bound field is touched.
        ButterKnife.bind(this);
        outTypeText.setOnClickListener(this);
        outStorageText.setOnClickListener(this);
        consumeDepText.setOnClickListener(this);
        consumePersonText.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
        recyclerView.setLayoutManager(new FullyLinearLayoutManager(this));
        // The extras are read before initToolBar and the adapter are set up, because both depend
        // on type.
        rowId = getIntent().getStringExtra("row_id");
        barcode = getIntent().getStringExtra("barcode");
        item_id = getIntent().getStringExtra("item_id");
        type = getIntent().getStringExtra("type");
        // VIEW mode hides the required-field markers, removes the selectors' drawables, makes the
        // selectors and the remark field inert, and hides the confirm button.
        if (type != null && type.equals(VIEW)) {
            initToolBar(getString(R.string.add_out_storage_view));
            tvRedStartDep.setVisibility(View.GONE);
            tvRedStartOutStorage.setVisibility(View.GONE);
            tvRedStartOutType.setVisibility(View.GONE);
            tvRedStartPerson.setVisibility(View.GONE);
            outTypeText.setClickable(false);
            outTypeText.setCompoundDrawables(null, null, null, null);
            outStorageText.setClickable(false);
            outStorageText.setCompoundDrawables(null, null, null, null);
            consumeDepText.setClickable(false);
            consumeDepText.setCompoundDrawables(null, null, null, null);
            consumePersonText.setClickable(false);
            consumePersonText.setCompoundDrawables(null, null, null, null);
            desText.setHint("");
            desText.setFocusable(false);
            desText.setCompoundDrawables(null, null, null, null);

            confirmBtn.setVisibility(View.GONE);
        } else {
            initToolBar(getString(R.string.add_out_storage));
            lnlDesc.setVisibility(View.VISIBLE);
            instructionText.setText(R.string.click_can_edit_out_num);
        }
        adapter = new AddOutGoodsAdapter(this, goodsList, type, rootView);
        // The observer runs on notifyDataSetChanged through onChanged. The narrower notify calls
        // reach other observer methods and do not refresh the totals. Each run first sets every
        // item's total_price, then sums the rounded item prices.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                int count = adapter.getItemCount();
                double totalPrice = 0;
                double totalNum = 0;
                if (count != 0) {
                    for (int i = 0; i < count; i++) {
                        GoodsBean goodsBean = adapter.getGoodsList().get(i);
                        List<LotBean> lotBeans = goodsBean.getLot_list();
                        double tmpPrice = 0;
                        // In VIEW mode each lot's item_num is priced at its unit_price, with no
                        // intermediate formatting.
                        if (type != null && type.equals(VIEW)) {
                            if (lotBeans != null && !lotBeans.isEmpty()) {
                                for (int j = 0; j < lotBeans.size(); j++) {
                                    LotBean lotBean = lotBeans.get(j);
                                    double item_num = Double.valueOf(Double.valueOf(lotBean.getItem_num()));
                                    tmpPrice += NumberUtil.BigDecimalMul(Double.valueOf(lotBean.getUnit_price()), item_num);
                                    totalNum += item_num;
                                }
                            }

                        } else {

                            // Goods without the FIFO restriction are priced lot by lot from the
                            // amount taken from each lot. Each product goes through
                            // Utility.transformDecimal and is parsed back before it is added.
                            if (goodsBean.getRestrict_fifo() == 0) {
                                //列表显示时，不需要考虑先进先出
                                if (lotBeans != null && !lotBeans.isEmpty()) {
                                    for (int j = 0; j < lotBeans.size(); j++) {
                                        LotBean lotBean = lotBeans.get(j);
                                        double item_num = Double.valueOf(Double.valueOf(lotBean.getItem_num()));
                                        tmpPrice += Double.parseDouble(Utility.transformDecimal(NumberUtil.BigDecimalMul(Double.valueOf(lotBean.getPrice()), item_num)));
                                        totalNum = totalNum + item_num;
                                    }
                                }
                            } else {
                                // FIFO goods carry one out quantity, which is used up across the
                                // lots in list order. Example: itemNum 5 with lots of quantity 3
                                // at price 2 and quantity 4 at price 2.5 gives 3 times 2 = 6,
                                // leaving 2, then 2 times 2.5 = 5 and a stop, so the price is 11.
                                // If all lots together hold less than itemNum, only their full
                                // quantities are priced.
                                double itemNum = goodsBean.getItem_num();//修改后的出库数量
                                totalNum += itemNum;
                                //重新计算item总价：按批次顺序扣减出库数量
                                if (lotBeans != null && !lotBeans.isEmpty()) {
                                    for (int i1 = 0; i1 < lotBeans.size(); i1++) {
                                        LotBean lotBean = lotBeans.get(i1);
                                        String priceStr = lotBean.getPrice();
                                        double lotCount = Double.valueOf(lotBean.getQuantity());//批次的数量
                                        if (itemNum <= lotCount) {
                                            tmpPrice += Double.parseDouble(Utility.transformDecimal(NumberUtil.BigDecimalMul(Double.valueOf(priceStr), itemNum)));
                                            break;
                                        } else {
                                            itemNum = itemNum - lotCount;
                                            tmpPrice += Double.parseDouble(Utility.transformDecimal(NumberUtil.BigDecimalMul(Double.valueOf(priceStr), lotCount)));
                                        }
                                    }
                                }
                            }
                        }
                        // Stored on the bean so the second pass below reads the recomputed value.
                        goodsBean.setTotal_price(tmpPrice);
                    }
                }
                double priceCount = 0;
                if (count != 0) {
                    for (int i = 0; i < count; i++) {
                        GoodsBean goodsBean = adapter.getGoodsList().get(i);
                        double itemPrice = goodsBean.getTotal_price();
                        // Converting through the string form rounds the number as printed, half up
                        // to two places: 1.005 becomes 1.01. new BigDecimal(1.005) would hold the
                        // binary value just below it and give 1.00.
                        itemPrice = new BigDecimal(itemPrice + "").setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                        priceCount = priceCount + itemPrice;
                    }
                }

                // Both totals are shown through Utility.transformDecimal.
                totalNumText.setText(Utility.transformDecimal(totalNum));
                priceText.setText(Utility.transformDecimal(priceCount));

            }
        });
        recyclerView.setAdapter(adapter);

    }

    /**
     * Sets the title and a back arrow that routes through onBackPressed; in add mode it also adds
     * the scan and manual-add actions.
     */
    private void initToolBar(String title) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        TextView textView = (TextView) toolbar.findViewById(R.id.tool_bar_title);
        textView.setText(title);
        toolbar.setNavigationIcon(R.drawable.ic_toolbar_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // No actions are added for VIEW or for a null type.
        if (type == null || type.equals(VIEW)) {

        } else {
            toolbar.inflateMenu(R.menu.add_instorage_actions);

            toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    switch (item.getItemId()) {
                        case android.R.id.home:
                            onBackPressed();
                            break;
                        case R.id.scaner_add:
                            // Goods can be added only once a warehouse name is shown, since the
                            // goods chooser is passed inventoryId.
                            if (!TextUtils.isEmpty(outStorageText.getText().toString())) {
                                startActivityForResult(CaptureActivity.newIntent(JumpStateFactory.SM, JumpStateFactory.THREESTATE), SCAN);
                            } else {
                                Utility.showToast(R.string.choose_out_storage);
                            }
                            break;
                        case R.id.hand_add:
                            if (!TextUtils.isEmpty(outStorageText.getText().toString())) {
                                startActivityForResult(ChooseOutGoodsActivity.newIntent(inventoryId, barcode, item_id, (ArrayList<GoodsBean>) goodsList), HAND);
                            } else {
                                Utility.showToast(R.string.choose_out_storage);
                            }
                            break;
                        default:
                            return false;
                    }

                    return true;
                }
            });
        }

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Matches initToolBar: the action menu is inflated only in add mode.
        if (type == null || type.equals(VIEW)) {

        } else {
            MenuInflater menuInflater = getMenuInflater();
            menuInflater.inflate(R.menu.add_instorage_actions, menu);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Moves focus to the root layout first, so any field that holds focus loses it before the
        // action runs.
        changeFouce();
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.scaner_add:

                if (!TextUtils.isEmpty(outStorageText.getText().toString())) {
                    startActivityForResult(CaptureActivity.newIntent(JumpStateFactory.SM, JumpStateFactory.THREESTATE), SCAN);
                } else {
                    Utility.showToast(R.string.choose_out_storage);
                }
                break;
            case R.id.hand_add:
                if (!TextUtils.isEmpty(outStorageText.getText().toString())) {
                    startActivityForResult(ChooseOutGoodsActivity.newIntent(inventoryId, barcode, item_id, (ArrayList<GoodsBean>) goodsList), HAND);
                } else {
                    Utility.showToast(R.string.choose_out_storage);
                }

                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Shows a white list popup anchored to view, with width Utility.dip2px(120). With null data it
     * still opens but has no adapter. popAction handles a pick before the popup closes.
     */
    public void showActionPop(List<String> data, View view) {
        ListPopupWindow popupWindowShowFromBottom = new ListPopupWindow(this);
        if (data != null) {

            popupWindowShowFromBottom.setAdapter(new ShowPopuWinContentChooseAdapter(this, data, 24));
            popupWindowShowFromBottom.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    popAction(parent, position);
                    popupWindowShowFromBottom.dismiss();
                }
            });
        }
        popupWindowShowFromBottom.setVerticalOffset(0);
        popupWindowShowFromBottom.setWidth(Utility.dip2px(120));
        popupWindowShowFromBottom.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindowShowFromBottom.setAnchorView(view);
        popupWindowShowFromBottom.show();

    }

    public void changeFouce() {
        framltAddOutStorage.requestFocus();
    }

    /**
     * Chooses by the picked label: the one fixed literal starts scanning and any other label
     * starts manual choice. Both need a warehouse first.
     */
    private void popAction(AdapterView<?> parent, int position) {
        String item = (String) parent.getItemAtPosition(position);
        if (item.equals("扫描添加")) {
            if (!TextUtils.isEmpty(outStorageText.getText().toString())) {
                startActivityForResult(CaptureActivity.newIntent(JumpStateFactory.SM, JumpStateFactory.THREESTATE), SCAN);
            } else {
                Utility.showToast(R.string.choose_out_storage);
            }

        } else {
            if (!TextUtils.isEmpty(outStorageText.getText().toString())) {
                startActivityForResult(ChooseOutGoodsActivity.newIntent(inventoryId, barcode, item_id, (ArrayList<GoodsBean>) goodsList), HAND);
            } else {
                Utility.showToast(R.string.choose_out_storage);
            }

        }
    }

    /**
     * Builds one selector dialog for whichever of the four fields v is. The dialog is shown before
     * its content is set, then gets popView at wrap-content width and Utility.dip2px(300) height.
     * When the source list is null, or for warehouses also empty, the list gets no adapter.
     */
    private void showTipDialog(final View v) {
        dialog = new AlertDialog.Builder(this)
                .show();
        View popView = getLayoutInflater().
                inflate(R.layout.pop_menu, null);

        TextView tvTitle = (TextView) popView.findViewById(R.id.textView1);
        ListView listView = (ListView) popView.findViewById(R.id.listView1);

        if (v.getId() == R.id.out_type_text) {
            tvTitle.setText(R.string.please_choose_out_storage_type);
            if (typesList != null) {
                listView.setAdapter(new ContentChooseAdapter(this, typesList, 12));
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        ParamBean paramBean = (ParamBean) parent.getItemAtPosition(position);
                        // typeId keeps the chosen id while the field shows the name.
                        typeId = paramBean.getId();
                        ((TextView) v).setText(paramBean.getName());
                        dialog.dismiss();
                    }
                });
            }
        } else if (v.getId() == R.id.out_storage_text) {
            tvTitle.setText(R.string.choose_out_storage);
            if (houseList != null && !houseList.isEmpty()) {
                listView.setAdapter(new ContentChooseAdapter(this, houseList, 13));
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        final StorageHouseBean houseBean = (StorageHouseBean) parent.getItemAtPosition(position);
                        // Switching to another warehouse while goods are listed asks first. On
                        // confirm, goodsList is cleared in place and notifyDataSetChanged reruns
                        // the totals observer, which brings both totals to zero. Cancelling keeps
                        // the old warehouse.
                        if (goodsList != null && !goodsList.isEmpty() && inventoryId != houseBean.getId()) {
                            new AlertDialog.Builder(AddOutstorageActivty.this)
                                    .setMessage(R.string.change_inventory_will_lose_goods)
                                    .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            ((TextView) v).setText(houseBean.getName());
                                            inventoryId = houseBean.getId();
                                            goodsList.clear();
                                            adapter.setGoodsList(goodsList);
                                            adapter.notifyDataSetChanged();
                                        }
                                    })
                                    .setNegativeButton(R.string.cancel, null)
                                    .show();
                        } else {
                            ((TextView) v).setText(houseBean.getName());
                            inventoryId = houseBean.getId();
                            //有可能是别的界面跳过来的，直接跳转到选择商品界面
                            if (barcode != null || item_id != null) {
                                startActivityForResult(ChooseOutGoodsActivity.newIntent(inventoryId, barcode, item_id, (ArrayList<GoodsBean>) goodsList), HAND);
                            }
                        }
                        dialog.dismiss();
                    }
                });
            }
        } else if (v.getId() == R.id.consume_dep_text) {
            tvTitle.setText(R.string.please_choose_dept);
            if (depList != null) {
                listView.setAdapter(new ContentChooseAdapter(this, depList, 7));
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        String itemName = parent.getItemAtPosition(position).toString();
                        ((TextView) v).setText(itemName);
                        // The list shows only names, so depId is recovered by finding the name's
                        // index in depArr. Picking a department also selects its first user as
                        // receiver. If the department has no users, the receiver is cleared and
                        // userId is set to 0.
                        int index = depArr.indexOfValue(itemName);
                        depId = depArr.keyAt(index);

                        userBeans = userArr.get(depId);
                        if (userBeans != null && !userBeans.isEmpty()) {
                            UserBean userBean = userBeans.get(0);
                            consumePersonText.setText(userBean.getUser_name());
                            userId = userBean.getUser_id();
                        } else {
                            consumePersonText.setText("");
                            userId = 0;
                        }
                        dialog.dismiss();
                    }
                });
            }
        } else {
            tvTitle.setText(R.string.please_choose_receiver);
            // Receivers come from the last chosen department. Before any department is picked,
            // userBeans is null and the list stays empty.
            if (userBeans != null) {
                listView.setAdapter(new ContentChooseAdapter(this, userBeans, 14));
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        UserBean userBean = (UserBean) parent.getItemAtPosition(position);
                        ((TextView) v).setText(userBean.getUser_name());
                        userId = userBean.getUser_id();
                        dialog.dismiss();
                    }
                });
            }
        }

        final Button cancel = (Button) popView.findViewById(R.id.cancel_btn);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // When the screen was launched with a barcode or item id, cancelling the selector
                // closes the whole screen.
                if (barcode != null || item_id != null) {
                    finish();
                }

            }
        });
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, Utility.dip2px(300));
        dialog.setContentView(popView, params);
        // Clears the preset barcode and item id on any dismissal, so later warehouse picks no
        // longer jump to goods choice and cancel no longer closes the screen.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                barcode = null;
                item_id = null;
            }
        });
    }


    /**
     * There are three launchers: no extras for a new record, row_id to show an existing one, or
     * barcode and item_id to preselect goods. None of them sets the type extra.
     */
    public static Intent newIntent() {
        return new Intent(GlobalContext.getInstance(), AddOutstorageActivty.class);
    }

    public static Intent newIntent(String row_id) {
        Intent intent = new Intent(GlobalContext.getInstance(), AddOutstorageActivty.class);
        intent.putExtra("row_id", row_id);
        return intent;
    }

    public static Intent newIntent(String barcode, String item_id) {
        Intent intent = new Intent(GlobalContext.getInstance(), AddOutstorageActivty.class);
        intent.putExtra("barcode", barcode);
        intent.putExtra("item_id", item_id);
        return intent;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.out_type_text:
            case R.id.out_storage_text:
            case R.id.consume_dep_text:
            case R.id.consume_person_text:
                showTipDialog(v);
                break;
            // Reads the four selector texts, the remark and the goods as a string from
            // addOutStorageModel.getItems. A null items string stops the submit with no message,
            // while an empty one is reported by valite.
            case R.id.confirm_btn:
                String outTypeStr = outTypeText.getText().toString();
                String outStorageStr = outStorageText.getText().toString();
                String outDepStr = consumeDepText.getText().toString();
                String consumePerStr = consumePersonText.getText().toString();
                String mark = desText.getText().toString();
                String items = addOutStorageModel.getItems(goodsList);
                if (items != null) {
                    // The parameter order is typeId, inventoryId, depId, userId, mark, items;
                    // SaveSendTask passes them to SaveSendDao in that order.
                    if (valite(outTypeStr, outStorageStr, outDepStr, consumePerStr, items)) {
                        //提交数据
                        new SaveSendTask().execute(typeId + "", inventoryId + "", depId + "", userId + "", mark, items);
                    }
                }
                break;
        }

    }

    /**
     * Checks the fields in screen order and shows a toast only for the first empty one. Only the
     * displayed texts are checked, not the ids behind them.
     */
    private boolean valite(String outTypeStr, String outStorageStr, String outDepStr, String consumePerStr, String items) {
        if (TextUtils.isEmpty(outTypeStr)) {
            Utility.showToast(R.string.please_choose_out_storage_type);
            return false;
        } else if (TextUtils.isEmpty(outStorageStr)) {
            Utility.showToast(R.string.choose_out_storage);
            return false;
        } else if (TextUtils.isEmpty(outDepStr)) {
            Utility.showToast(R.string.please_choose_dept);
            return false;
        } else if (TextUtils.isEmpty(consumePerStr)) {
            Utility.showToast(R.string.please_choose_receiver);
            return false;
        } else if (TextUtils.isEmpty(items)) {
            Utility.showToast(R.string.please_choose_out_storage_goods);
            return false;
        } else {
            return true;
        }

    }

    @Override
    public void onBackPressed() {
        // Read-only screens and a null type leave at once. In add mode, a non-empty goods list
        // needs confirmation, and the confirm path calls finish directly.
        if (type == null || type.equals(VIEW)) {
            super.onBackPressed();

        } else {
            //在订单不为空时执行
            if (!goodsList.isEmpty()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(R.string.if_leave_data_will_lost)
                        .setPositiveButton(R.string.sure_leave, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        })
                        .setNegativeButton(R.string.stay, null);
                builder.show();
            } else {
                super.onBackPressed();
            }
        }

    }

    /**
     * 把真实数据格式换成老的数据格式：每个批次拆成一条商品数据
     */
    private ArrayList<GoodsBean> changeOldDtataForm(List<GoodsBean> data) {
        ArrayList<GoodsBean> goodsBeans = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            GoodsBean goodsBean = data.get(i);
            if (goodsBean.getRestrict_fifo() == 0) {
                List<LotBean> lotBeans = goodsBean.getLot_list();
                for (int j = 0; lotBeans != null && !lotBeans.isEmpty() && j < lotBeans.size(); j++) {
                    LotBean lotBean = lotBeans.get(j);

                    goodsBean.setRow_id(lotBean.getRow_id());
                    goodsBean.setLocator(lotBean.getLocator());
                    goodsBean.setQuantity(lotBean.getQuantity());
                    goodsBean.setLot_number(lotBean.getLot_number());
                    goodsBean.setUnit_price(lotBean.getPrice());
                    goodsBean.setItem_num(Double.parseDouble(lotBean.getItem_num()));
                    goodsBeans.add(goodsBean.clone());
                }
            } else {
                goodsBeans.add(goodsBean);
            }

        }


        return goodsBeans;
    }

    /**
     * Only RESULT_OK results are handled; any other result code leaves goodsList unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case SCAN:

                    // The scanner returns a barcode and a row id, which go straight to the goods
                    // chooser along with the current list. Its answer arrives as a HAND result.
                    String barCode = data.getStringExtra("barcode");
                    String tag_no = data.getStringExtra("row_id");
                    startActivityForResult(ChooseOutGoodsActivity.newIntent(inventoryId, barCode, tag_no, (ArrayList<GoodsBean>) goodsList), HAND);
                    break;
                case HAND:
                    if (data != null) {
                        Gson gson = new Gson();

                        // select_list replaces goodsList completely. Each entry carries one lot's
                        // fields (row id, locator, lot number, quantity, unit price, item number).
                        // The loop below folds entries of the same non-FIFO item into one bean
                        // with a lot list.
                        ArrayList<GoodsBean> selectList = (ArrayList<GoodsBean>) data.getSerializableExtra("select_list");
                        if (selectList != null) {
                            if (goodsList != null && !goodsList.isEmpty()) {
                                goodsList.clear();
                            }
                            goodsList.addAll(selectList);

                            // map collects lots per item id, and noRestrict_fifoMap keeps the bean
                            // per non-FIFO item id, the last one seen winning. restrict_fifoMap
                            // keeps one bean per FIFO item id, again with the last one winning.
                            SparseArrayCompat<ArrayList<LotBean>> map = new SparseArrayCompat();
                            SparseArrayCompat<GoodsBean> noRestrict_fifoMap = new SparseArrayCompat();
                            SparseArrayCompat<GoodsBean> restrict_fifoMap = new SparseArrayCompat<GoodsBean>();
                            //循环把新的列表数据 拆分到map里 把id 相同的放到一起
                            for (int i = 0; i < goodsList.size(); i++) {
                                GoodsBean goodsBean = goodsList.get(i);
                                int item_id = goodsBean.getItem_id();
                                if (goodsBean.getRestrict_fifo() == 0) {
                                    noRestrict_fifoMap.put(item_id, goodsBean);
                                    // An entry whose row id is already among the item's lots
                                    // overwrites that lot; otherwise a new lot is appended.
                                    // Example: entries (item 7, row 1), (item 7, row 2), (item 7,
                                    // row 1) give item 7 two lots, and row 1 holds the third
                                    // entry's values.
                                    if (map.indexOfKey(item_id) >= 0) {
                                        ArrayList<LotBean> lotBeans = map.get(item_id);
                                        boolean isHas = false;
                                        for (int j = 0; j < lotBeans.size(); j++) {
                                            LotBean lotBean = lotBeans.get(j);
                                            if (lotBean.getRow_id() == goodsBean.getRow_id()) {

                                                lotBean.setLocator(goodsBean.getLocator());
                                                lotBean.setLot_number(goodsBean.getLot_number());
                                                lotBean.setQuantity(goodsBean.getQuantity());
                                                lotBean.setPrice(goodsBean.getUnit_price());
                                                lotBean.setItem_num(goodsBean.getItem_num() + "");
                                                isHas = true;
                                                break;
                                            }
                                        }
                                        if (!isHas) {
                                            LotBean lotBean = new LotBean();
                                            lotBean.setRow_id(goodsBean.getRow_id());
                                            lotBean.setLocator(goodsBean.getLocator());
                                            lotBean.setLot_number(goodsBean.getLot_number());
                                            lotBean.setQuantity(goodsBean.getQuantity());
                                            lotBean.setPrice(goodsBean.getUnit_price());
                                            lotBean.setItem_num(goodsBean.getItem_num() + "");
                                            lotBeans.add(lotBean);

                                            goodsBean.setItem_num(goodsBean.getItem_num());
                                        }
                                        map.put(item_id, lotBeans);
                                    } else {
                                        ArrayList<LotBean> lotBeans = new ArrayList<>();
                                        LotBean lotBean = new LotBean();
                                        lotBean.setRow_id(goodsBean.getRow_id());
                                        lotBean.setLocator(goodsBean.getLocator());
                                        lotBean.setLot_number(goodsBean.getLot_number());
                                        lotBean.setQuantity(goodsBean.getQuantity());
                                        lotBean.setPrice(goodsBean.getUnit_price());
                                        lotBean.setItem_num(goodsBean.getItem_num() + "");
                                        lotBeans.add(lotBean);
                                        map.put(item_id, lotBeans);
                                    }
                                } else {
                                    restrict_fifoMap.put(item_id, goodsBean);
                                }
                            }
                            // SparseArrayCompat keeps its keys sorted, so the rebuilt list holds
                            // non-FIFO goods in ascending item id, each with its lot list,
                            // followed by FIFO goods in ascending item id. The selection order is
                            // not kept.
                            goodsList.clear();
                            for (int i = 0; i < map.size(); i++) {
                                int item_id = map.keyAt(i);
                                GoodsBean goodsBean = noRestrict_fifoMap.get(item_id);
                                ArrayList<LotBean> lots = map.get(item_id);
                                goodsBean.setLot_list(lots);
                                goodsList.add(goodsBean);
                            }
                            for (int i = 0; i < restrict_fifoMap.size(); i++) {
                                goodsList.add(restrict_fifoMap.valueAt(i));
                            }
                            // notifyDataSetChanged triggers the totals observer set up in
                            // initView.
                            adapter.setGoodsList(goodsList);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Nulls the bound views; tasks still running test personText and skip their updates after
        // this.
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    /**
     * Loads an existing record by row id behind a progress dialog, then fills the read-only views
     * and the goods list.
     */
    private class DeliveryViewTask extends AsyncTask<String, Void, StorageBean> {
        AppException e;
        ProgressFragment progressFragment;

        @Override
        protected void onPreExecute() {
            progressFragment = ProgressFragment.newInstance();
            progressFragment.show(getSupportFragmentManager(), "");
        }

        @Override
        protected StorageBean doInBackground(String... params) {
            try {
                // On AppException the task cancels itself, so onCancelled shows the message and
                // onPostExecute is skipped.
                return new DeliveryViewDao(params[0]).get();
            } catch (AppException e) {
                this.e = e;
                cancel(true);
                return null;
            }
        }

        @Override
        protected void onPostExecute(StorageBean storageBean) {
            if (progressFragment != null) {
                // dismissAllowingStateLoss avoids a state-loss error when the result arrives after
                // the activity has saved its state.
                progressFragment.dismissAllowingStateLoss();
            }
            // A null personText means onDestroy has already unbound the views.
            if (storageBean != null && personText != null) {
                personText.setText(storageBean.getUser_name());
                timeText.setText(storageBean.getCreate_time());

                if (!TextUtils.isEmpty(storageBean.getRemark())) {
                    // The remark row is made visible only when there is a remark.
                    lnlDesc.setVisibility(View.VISIBLE);
                }
                desText.setText(storageBean.getRemark());
                outTypeText.setText(storageBean.getType());
                outStorageText.setText(storageBean.getInventory());
                consumeDepText.setText(storageBean.getDept());
                consumePersonText.setText(storageBean.getUser());
                List<GoodsBean> goodsBeans = storageBean.getItems();
                if (goodsBeans != null) {
                    // Goods are appended to the existing list, and notifyDataSetChanged then
                    // recomputes the totals through the VIEW pricing path.
                    goodsList.addAll(goodsBeans);
                }
                adapter.setGoodsList(goodsList);
                adapter.notifyDataSetChanged();
            }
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
    }

    /**
     * Fetches the data for a new record: creator, time, remark, out types, warehouses, department
     * users and any preset goods.
     */
    private class GetDataTask extends AsyncTask<String, Void, StorageBean> {
        ProgressFragment progressFragment;
        AppException e;

        @Override
        protected void onPreExecute() {
            progressFragment = ProgressFragment.newInstance();
            progressFragment.show(getSupportFragmentManager(), "");
        }

        @Override
        protected StorageBean doInBackground(String... params) {
            try {
                return new DeliveryAddDao(params[0], params[1]).get();
            } catch (AppException e) {
                this.e = e;
                cancel(true);
            }

            return null;
        }

        @Override
        protected void onPostExecute(StorageBean storageBean) {
            if (progressFragment != null) {
                progressFragment.dismissAllowingStateLoss();
            }
            if (storageBean != null && personText != null) {
                rowId = storageBean.getRow_id() + "";
                personText.setText(storageBean.getUser_name());
                timeText.setText(storageBean.getCreate_time());

                if (!TextUtils.isEmpty(storageBean.getRemark())) {
                    lnlDesc.setVisibility(View.VISIBLE);
                }
                desText.setText(storageBean.getRemark());

                typesList = storageBean.getTypes();
                ArrayList<UserBean> userList = storageBean.getDept_user();
                houseList = storageBean.getWarehouses();

                // Groups the flat user list: depArr gets each department's first name, userArr its
                // users in order, and depList the names in ascending department id. Example: users
                // (dept 5, A), (dept 2, B), (dept 5, C) give depList with dept 2's name first and
                // userArr 5 holding A and C. With no users, all three stay null.
                if (userList != null && !userList.isEmpty()) {
                    userArr = new SparseArrayCompat<>();
                    depArr = new SparseArrayCompat<>();
                    for (int i = 0; i < userList.size(); i++) {
                        UserBean userBean = userList.get(i);
                        if (TextUtils.isEmpty(depArr.get(userBean.getDept_id()))) {
                            depArr.put(userBean.getDept_id(), userBean.getDept_name());
                        }

                        ArrayList<UserBean> users = userArr.get(userBean.getDept_id());
                        if (users == null) {
                            users = new ArrayList<>();
                        }
                        users.add(userBean);
                        userArr.put(userBean.getDept_id(), users);
                    }

                    depList = new ArrayList<>();
                    for (int i = 0; i < depArr.size(); i++) {
                        depList.add(depArr.valueAt(i));
                    }
                }
                List<GoodsBean> goodsData = storageBean.getItems();
                if (goodsData != null) {
                    goodsList.addAll(goodsData);
                    adapter.setGoodsList(goodsList);
                }
                adapter.notifyDataSetChanged();
                // With a preset barcode or item id, the warehouse selector opens at once and moves
                // on to goods choice after a warehouse is picked.
                if (barcode != null || item_id != null) {
                    outStorageText.performClick();
                }

            }
        }

        @Override
        protected void onCancelled() {
            if (progressFragment != null) {
                progressFragment.dismiss();
            }
            if (e != null) {
                Utility.showToast(e.getMessage());
            }
            // Unlike the view task, a failure here also closes the screen.
            finish();
        }
    }

    /**
     * Submits the record; the progress dialog cannot be cancelled while it runs.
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
                // The parameters follow the order built in onClick.
                return new SaveSendDao(params[0], params[1], params[2], params[3], params[4], params[5]).get();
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
            if (e != null) {
                Utility.showToast(e.getMessage());
            }
        }

        @Override
        protected void onPostExecute(String s) {
            if (progressFragment != null) {
                progressFragment.dismissAllowingStateLoss();
            }
            if (s != null) {
                Utility.showToast(s);
            }

            // Any run that was not cancelled, even one with a null reply, reports RESULT_OK to the
            // caller and closes the screen; the reply string is shown as a toast when present.
            setResult(Activity.RESULT_OK);
            finish();
        }
    }


}
