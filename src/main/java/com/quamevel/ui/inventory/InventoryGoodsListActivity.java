/*
 * Shows an inventory check either as a quantity-entry list, as an audit list, or as both behind
 * tabs, chosen from permission flags loaded from the server. `onCreate` reads `row_id` and
 * `can_edit` from the intent built by `newIntent` and copies them into a shared bundle. It then
 * wires the search box to the event bus and starts the request. The response's map step stores
 * five flags and calls `checkedPermission`, which picks the fragment and layout. Submitted and
 * cleared queries are posted on the bus, while scanner results come back through
 * `onActivityResult` into the entry fragment's `searchByScan`. `onDestroy` cancels the request and
 * unregisters from the bus.
 */
package com.quamevel.ui.inventory;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quamevel.R;
import com.quamevel.bean.InventoryCheckBean;
import com.quamevel.bean.InventoryGoodsBean;
import com.quamevel.model.inventory.InventoryOldGoodListModel;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.BusProvider;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.base.AbstractAppActivity;
import com.quamevel.ui.inventory.check.InventoryOldGoodsListFragment;
import com.zbar.lib.CaptureActivity;
import com.zbar.lib.state.JumpStateFactory;

import java.util.HashMap;
import java.util.List;

import rx.Subscription;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class InventoryGoodsListActivity extends AbstractAppActivity {


    /**
     * Holds `row_id` and `can_edit`, is filled once in `onCreate`, and is given as arguments to
     * every entry fragment created in `showEntryNumberView`.
     */
    private Bundle bundle;
    /**
     * Collects the network subscription so `onDestroy` can cancel it if the activity closes before
     * the response.
     */
    private CompositeSubscription compositeSubscription = new CompositeSubscription();
    @Bind(R.id.tv_entry_num)
    TextView tvEntryNum;
    @Bind(R.id.tv_audit)
    TextView tvAudit;
    @Bind(R.id.tv_not_audit)
    TextView tvNotAudit;
    @Bind(R.id.tv_refuse)
    TextView tvRefuse;
    @Bind(R.id.tv_passed)
    TextView tvPassed;
    @Bind(R.id.lin_type_layout)
    LinearLayout linTypeLayout;
    SearchView searchView;
    @Bind(R.id.iv_scan)
    ImageView ivScan;
    /**
     * Stays null until `showEntryNumberView` runs, yet both the search listener and
     * `onActivityResult` call methods on it.
     */
    private InventoryGoodsListFragment inventoryGoodsListFragment;
    private Fragment inventoryOldGoodsListFragment;
    /**
     * Request code passed to the scanner; `onActivityResult` handles every `RESULT_OK` without
     * checking it.
     */
    private final static int SCAN = 0;
    @Bind(R.id.lin_tab)
    LinearLayout linTab;
    // 此次盘点 是否允许录入数量
    private boolean input_num;
    /**
     * These three flags and `offer_num` are stored from the response, but only `audit` and
     * `input_num` feed `checkedPermission`.
     */
    private boolean audit;
    private boolean offer_num;
    private boolean approval;
    private boolean refuse;
    @Bind(R.id.lin_search_and_scan)
    LinearLayout linSearchAndScan;




    public boolean isInput_num() {
        return input_num;
    }

    public void setInput_num(boolean input_num) {
        this.input_num = input_num;
    }

    public boolean isAudit() {
        return audit;
    }

    public void setAudit(boolean audit) {
        this.audit = audit;
    }

    public boolean isRefuse() {
        return refuse;
    }

    public void setRefuse(boolean refuse) {
        this.refuse = refuse;
    }

    public boolean isOffer_num() {
        return offer_num;
    }

    public void setOffer_num(boolean offer_num) {
        this.offer_num = offer_num;
    }

    public boolean isApproval() {
        return approval;
    }

    public void setApproval(boolean approval) {
        this.approval = approval;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration comes before the search listener can post, and `onDestroy` undoes it.
        BusProvider.getInstance().register(this);
        setContentView(R.layout.new_inventory_goods_list_layout);
        initToolBar();
        // Binding must follow `setContentView`, because ButterKnife looks the ids up in the
        // inflated content.
        ButterKnife.bind(this);

        row_id = getIntent().getStringExtra("row_id");
        // A missing extra defaults to 0, which makes `getParamMap` send flag "1".
        can_edit = getIntent().getIntExtra("can_edit", 0);
        bundle = new Bundle();
        bundle.putString("row_id", row_id);
        bundle.putInt("can_edit", can_edit);

        searchView = (SearchView) findViewById(R.id.searchView);
        final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0); //强制隐藏键盘

        searchView.setQueryHint("请输入物品名称或者条形码");
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener(){

            @Override
            public boolean onQueryTextSubmit(String query) {
                // The raw query is posted as a plain `String` event; returning true stops the
                // default submit handling.
                BusProvider.getInstance().post(query);
                hideSoftInputAndClearFocus(imm);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Only a fully cleared box acts here: the entry fragment's scan parameters are
                // reset and the empty string is posted. Any other text returns false and is left
                // to the default handling.
                if (newText.equals("")){
                    inventoryGoodsListFragment.restScanParam();
                    BusProvider.getInstance().post(newText);
                    return true;
                }
                return false;
            }
        });
        // Requests the first page (location 0) of the check identified by `row_id`.
        Subscription subscription = new InventoryOldGoodListModel().getInventoryOldGoodList(getParamMap(0))
                .map(new Func1<InventoryCheckBean, List<InventoryGoodsBean>>() {
                    @Override
                    public List<InventoryGoodsBean> call(InventoryCheckBean list) {
                        // Each flag is true only when the server value is exactly 1; any other
                        // number gives false.
                        setAudit(list.getAudit().getAudit()==1);
                        setApproval(list.getAudit().getApproval()==1);
                        setRefuse(list.getAudit().getRefuse()==1);
                        setInput_num(list.getOffer().getInputNum()==1);
                        setOffer_num(list.getOffer().getOfferNum()==1);
                        // Permissions are applied as soon as the response is mapped, before the
                        // subscriber receives the list.
                        checkedPermission();
                        return list.getRes();
                    }
                })
                .subscribe(new com.quamevel.model.service.ServiceResponse<List<InventoryGoodsBean>>() {});
        compositeSubscription.add(subscription);
    }


    /**
     * Sums the flags as bits: input counts 1 and audit counts 2. Case 0 shows a toast and closes;
     * case 1 shows entry; case 2 shows audit. For example, both flags give 1 + 2 = 3, which shows
     * the entry list plus the tab bar. The sum is added to the `permission` field rather than to a
     * local value.
     */
    private void checkedPermission(){
            // 录入数量
        if (isInput_num()){
            permission ++;
        }
// 允许审核
        if (isAudit()){
            permission = permission + 2;
        }
        switch (permission){
            case 0:
                Utility.showToast("您没有操作该功能的权限！");
                finish();
                break;
            case 1:
                showEntryNumberView();
                setEntryNumSelected();

                break;
            case 2:
                showAuditView();
                setAuditSelected();
                break;
            // Case 3 skips `setEntryNumSelected`, so the tab text colours and `linTypeLayout` keep
            // their layout defaults.
            case 3:
                showEntryNumberView();
                showWhenAll();
                break;
            default:
                break;
        }
    }

    /**
     * Builds the list request. `can_edit` 1 maps to flag "0" and any other value to "1". Barcode,
     * item and keyword are sent empty, the page size is fixed at 20, and `location` is sent as
     * text.
     */
    private HashMap<String, String> getParamMap(int location) {
        HashMap<String, String> paramMap = new HashMap<>();
        String flag = "";
        if (can_edit == 1) {
            flag = "0";
        } else {
            flag = "1";
        }
        paramMap.put("appid", "YOUR_APP_ID");
        paramMap.put("session_id", SettingUtility.getSessionId());
        paramMap.put("row_id", row_id);
        paramMap.put("flag", flag);
        paramMap.put("barcode", "");
        paramMap.put("item_id", "");
        paramMap.put("k", "");
        paramMap.put("location", "" + location);
        paramMap.put("count", "20");
        return paramMap;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // `clear` unsubscribes the pending request, so the map step cannot run `checkedPermission`
        // on a destroyed activity.
        compositeSubscription.clear();
        BusProvider.getInstance().unregister(this);
    }

    private void initToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView textView = (TextView) toolbar.findViewById(R.id.tv_title);
        textView.setText("盘点");
        toolbar.setNavigationIcon(R.drawable.ic_toolbar_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Clearing focus as well keeps the search box from reopening the keyboard straight away.
     */
    public  void hideSoftInputAndClearFocus(InputMethodManager imm){
        imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0); //强制隐藏软键盘
            searchView.clearFocus();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Cancelled or failed results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            String barcode = intent.getStringExtra("barcode");
            String entry_row_id = intent.getStringExtra("row_id");
            String entry_name = intent.getStringExtra("name");
            // Null extras are turned into empty strings so the checks below and `searchByScan`
            // never get null.
            if (barcode == null) {
                barcode = "";
            }
            if (entry_row_id == null){
                entry_row_id = "";
            }
            if (entry_name == null) {
                entry_name = "";
            }

            // A name takes priority over a barcode. With name "Bolt" and barcode "123", the box
            // shows "Bolt" and `searchByScan` gets an empty barcode; with no name, the barcode is
            // shown instead. Passing false to `setQuery` fills the box without triggering
            // `onQueryTextSubmit`.
            if (!TextUtils.isEmpty(entry_name)){
                barcode = "";
                searchView.setQuery(entry_name,false);
            }else{
                entry_name = "";
                searchView.setQuery(barcode+"",false);
            }
            // The check's own `row_id` and the scanned entry's row id are passed as separate
            // arguments.
            inventoryGoodsListFragment.searchByScan(entry_name, row_id, barcode,entry_row_id);
        }
    }

    /**
     * Uses the application context, and the two extras match the keys read in `onCreate`.
     */
    public static Intent newIntent(String row_id,int can_edit) {
        Intent intent = new Intent(GlobalContext.getInstance(), InventoryGoodsListActivity.class);
        intent.putExtra("row_id", row_id);
        intent.putExtra("can_edit", can_edit);
        return intent;
    }

    /**
     * Each tab click builds a fresh fragment, so the previous list's state is not kept.
     */
    @OnClick({R.id.tv_entry_num, R.id.tv_audit, R.id.lin_type_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_entry_num:
                // 录入数量
                setEntryNumSelected();
                showEntryNumberView();
                break;
            case R.id.tv_audit:
                // 审核
                setAuditSelected();
                showAuditView();
                break;
        }
    }

    public void showWhenAll(){
        showLinSearchAndScan(true);
        linTab.setVisibility(View.VISIBLE);
    }


    public void showLinSearchAndScan(Boolean isOpen) {
        if (isOpen) {
            linSearchAndScan.setVisibility(View.VISIBLE);
        } else {
            linSearchAndScan.setVisibility(View.GONE);
        }
    }


    /**
     * `commitAllowingStateLoss` lets the swap happen even after state has been saved, at the cost
     * of the swap being lost if state is later restored.
     */
    public  void showAuditView(){
         inventoryOldGoodsListFragment = InventoryOldGoodsListFragment.newInstance(row_id, can_edit);
        getSupportFragmentManager().beginTransaction().replace(R.id.content_layout,
                inventoryOldGoodsListFragment).commitAllowingStateLoss();
    }

    public  void showEntryNumberView(){
         // Each call shares the same bundle as arguments, so every entry fragment sees the same
         // `row_id` and `can_edit`.
         inventoryGoodsListFragment = (InventoryGoodsListFragment) InventoryGoodsListFragment.newInstance();
        inventoryGoodsListFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.content_layout,
                inventoryGoodsListFragment).commitAllowingStateLoss();
    }


    /**
     * The audit tab hides the search and scan row; the entry tab below shows it but hides
     * `linTypeLayout`.
     */
    public void setAuditSelected(){
        tvAudit.setTextColor(Color.parseColor("#0081ef"));
        tvEntryNum.setTextColor(Color.parseColor("#000000"));

        showLinSearchAndScan(false);
    }

    /**
     * Highlights the entry tab in blue and returns the audit tab to black, the opposite of
     * `setAuditSelected`.
     */
    public void setEntryNumSelected(){
        showLinSearchAndScan(true);
        linTypeLayout.setVisibility(View.GONE);
        tvEntryNum.setTextColor(Color.parseColor("#0081ef"));
        tvAudit.setTextColor(Color.parseColor("#000000"));
    }

    boolean is_scan = false;
    // 此次盘点 全局的盘点id
    private String row_id="";
    int can_edit;
    /**
     * Starts at 0 and is only ever added to in `checkedPermission`.
     */
    private int permission = 0;

    @OnClick(R.id.iv_scan)
    public void onClick() {
        // Opens the scanner with the two `JumpStateFactory` states; its result comes back through
        // `onActivityResult`.
        startActivityForResult(CaptureActivity.newIntent(JumpStateFactory.SM, JumpStateFactory.THREESTATE), SCAN);
    }
}
