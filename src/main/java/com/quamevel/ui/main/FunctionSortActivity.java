/*
 * Lets the user reorder menu entries in a vertical list and submit the new order. onCreate turns
 * the stored menu keys into display names through MainMenuUtility.getMenu and feeds them to an
 * ItemTouchAdapter, whose drags the adapter itself starts through the shared ItemTouchHelper. The
 * submit action sends the order, as codes from getMenuCode, to MainModel.saveModule. Once the
 * server answers, it stores the same codes locally and posts an event on the bus. When no stored
 * menu exists, no_limit_layout is shown instead and the submit action is hidden.
 */
package com.quamevel.ui.main;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.quamevel.R;
import com.quamevel.model.MainModel;
import com.quamevel.model.service.ServiceResponse;
import com.quamevel.support.lib.DividerDecoration;
import com.quamevel.support.network.ApiResult;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.BusProvider;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.support.utils.MainMenuUtility;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.base.AbstractAppActivity;

import java.util.ArrayList;
import java.util.HashMap;

import rx.functions.Action0;

public class FunctionSortActivity extends AbstractAppActivity {

    private ContentLoadingProgressBar progressView;
    private ItemTouchHelper mItemTouchHelper;
    private ItemTouchHelper.Callback mCallback;
    private ItemTouchAdapter mAdapter;
    /**
     * Stored menu keys; onCreateOptionsMenu reads them again to decide whether submit is visible.
     */
    private ArrayList<String> menuList;
    private LinearLayout noLimitLayout;

    public static Intent newIntent() {
        return new Intent(GlobalContext.getInstance(), FunctionSortActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.function_sort_layout);
        noLimitLayout = (LinearLayout) findViewById(R.id.no_limit_layout);
        buildCustomActionBar(R.string.rank);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.dragListView);
        progressView = (ContentLoadingProgressBar) findViewById(R.id.progressBar);

        menuList = (ArrayList<String>) Utility.getLimit(SettingUtility.getMenu());
        HashMap<String, String> menuMap = MainMenuUtility.getMenu();

        // Returning here leaves mAdapter null.
        if (menuList == null || menuList.size() == 0 || menuMap == null) {
            noLimitLayout.setVisibility(View.VISIBLE);
            return;
        }

        ArrayList<String> items = new ArrayList<>();
        for (int i = 0; i < menuList.size(); i++) {
            // Keys without an entry in the menu map are dropped, so items can be shorter than
            // menuList.
            if (menuMap.containsKey(menuList.get(i))) {
                items.add(menuMap.get(menuList.get(i)));
            }
        }

        // startDrag reads mItemTouchHelper only when a drag begins, which happens after the helper
        // is assigned and attached below.
        mAdapter = new ItemTouchAdapter(items) {
            @Override
            protected void startDrag(ItemTouchViewHolder viewHolder) {
                mItemTouchHelper.startDrag(viewHolder);
            }
        };

        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerDecoration(this));
        // createItemTouchHelper also stores the callback in mCallback before building the helper.
        mItemTouchHelper = createItemTouchHelper();
        mItemTouchHelper.attachToRecyclerView(recyclerView);
    }

    public ItemTouchHelper createItemTouchHelper() {
        mCallback = createCallback();
        return new ItemTouchHelper(mCallback);
    }

    public ItemTouchHelper.Callback createCallback() {
        return new ItemTouchHelper.Callback() {
            @Override
            public boolean isLongPressDragEnabled() {
                // Long press does not start drags; only the adapter's startDrag call does.
                return false;
            }

            @Override
            public boolean isItemViewSwipeEnabled() {
                // Swiping is off here and the swipe flags below are 0, so rows can only be
                // dragged.
                return false;
            }

            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Only up and down drags are allowed, matching the single-column
                // LinearLayoutManager.
                int dragFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                int swipreFlag = 0;
                return makeMovementFlags(dragFlag, swipreFlag);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder targetViewHolder) {
                // Called for each row the dragged item passes. The adapter moves its entry, and
                // returning true tells ItemTouchHelper the move happened, so dragging continues
                // from the new position.
                mAdapter.move(viewHolder.getAdapterPosition(), targetViewHolder.getAdapterPosition());
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                super.onSelectedChanged(viewHolder, actionState);
                ItemTouchAdapter.ItemTouchViewHolder holder = (ItemTouchAdapter.ItemTouchViewHolder) viewHolder;
                // Highlights the row while it is picked up; the return to normal is left to
                // clearView.
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                    holder.view.setBackgroundColor(Color.parseColor("#CA3B89C6"));
                }
            }

            @Override
            public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }

            @Override
            public void onChildDrawOver(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                super.onChildDrawOver(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                ItemTouchAdapter.ItemTouchViewHolder holder = (ItemTouchAdapter.ItemTouchViewHolder) viewHolder;
                // Restores the white background once the interaction ends, undoing the highlight
                // from onSelectedChanged.
                holder.view.setBackgroundColor(getResources().getColor(R.color.white));
            }
        };
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.function_sort_actions, menu);

        // onCreateOptionsMenu runs after onCreate, so menuList is already set; with no stored menu
        // there is nothing to submit.
        if (menuList == null || menuList.isEmpty()) {
            menu.findItem(R.id.submit_action).setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.submit_action:

                // Nothing to send when onCreate returned before building the adapter.
                if (mAdapter == null) {
                    return true;
                }

                // Its entries are the keys looked up in getMenuCode.
                final ArrayList<String> list = mAdapter.getList();
                if (list != null && !list.isEmpty()) {
                    HashMap<String, String> parameters = new HashMap<>();
                    parameters.put("appid", "YOUR_APP_ID");
                    parameters.put("session_id", SettingUtility.getSessionId());
                    // The order is sent as a single text value built by formData.
                    parameters.put("data", formData(list));

                    // The progress bar shows on subscribe and hides after the call terminates,
                    // whether it completes or fails.
                    MainModel.getInstance().saveModule(parameters)
                            .doOnSubscribe(new Action0() {
                                @Override
                                public void call() {
                                    progressView.show();
                                }
                            })
                            .doAfterTerminate(new Action0() {
                                @Override
                                public void call() {
                                    progressView.hide();
                                }
                            })
                            .subscribe(new ServiceResponse<ApiResult>() {
                                @Override
                                public void onNext(ApiResult result) {
                                    // The server message, when present, is shown as a toast before
                                    // the local order is saved.
                                    if (!TextUtils.isEmpty(result.getMsg())) {
                                        Utility.showToast(result.getMsg());
                                    }

                                    // Display names are turned back into codes with the same map
                                    // formData used, so the locally saved order matches what was
                                    // sent.
                                    HashMap<String, String> codemap = MainMenuUtility.getMenuCode();
                                    ArrayList<String> keyList = new ArrayList<>();
                                    for (int i = 0; i < list.size(); i++) {
                                        keyList.add(codemap.get(list.get(i)));
                                    }
                                    // Local storage is written only inside onNext, so a request
                                    // that never delivers a result leaves the stored order
                                    // unchanged.
                                    SettingUtility.setMenu(Utility.saveLimitToString(keyList));
                                    BusProvider.getInstance().post("3");
                                }
                            });
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a JSON-style array of quoted codes; for example, names x and y with codes A and B
     * give ["A","B"]. The closing bracket is written with the last element, so a null or empty
     * list yields just "[". The submit path only calls this with a non-empty list.
     */
    private String formData(ArrayList<String> list) {
        HashMap<String, String> menuMap = MainMenuUtility.getMenuCode();

        StringBuilder stringBuilder = new StringBuilder("[");
        for (int i = 0; list != null && i < list.size(); i++) {
            stringBuilder.append("\"");
            stringBuilder.append(menuMap.get(list.get(i)));
            stringBuilder.append("\"");

            if (i != list.size() - 1) {
                stringBuilder.append(",");
            } else {
                stringBuilder.append("]");
            }
        }
        return stringBuilder.toString();
    }
}
