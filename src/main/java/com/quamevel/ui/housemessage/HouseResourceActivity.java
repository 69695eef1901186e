/*
 * Shows property resources as a five-level drill-down (comm, group, building, unit, house), with
 * one row of tappable name tags per level, and opens add, view and delete actions from a bottom
 * popup behind the floating button. The selection lives in five string ids, cid through hid, where
 * empty means nothing is chosen at that level. Tapping a tag stores its id, clears the deeper ids
 * through the changeXData helpers, and starts GetHouseResourcesTask with all five ids. On success
 * the task merges the upper levels' lists from the previous result, then addContactLayout rebuilds
 * the tags and headers. checkCurrentAction must run before currentAction or currentId is read, and
 * deletes, bus events and new intents all end in another load.
 */
package com.quamevel.ui.housemessage;

import android.animation.Animator;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quamevel.R;
import com.quamevel.bean.HouseMessageBean;
import com.quamevel.bean.ResourceTypeBean;
import com.quamevel.dao.housemessage.DeleteHouseResourceDao;
import com.quamevel.dao.housemessage.HouseResourceDao;
import com.quamevel.support.debug.AppLogger;
import com.quamevel.support.lib.FlowLayout;
import com.quamevel.support.lib.MyAsyncTask;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.BusProvider;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.base.AbstractAppActivity;
import com.quamevel.ui.common.ProgressFragment;
import com.squareup.otto.Subscribe;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * It implements View.OnClickListener so a single onClick can serve the floating button and all ten
 * level headers (five texts and five title rows). Per-tag and delete-button listeners are
 * anonymous classes instead.
 */
public class HouseResourceActivity extends AbstractAppActivity implements View.OnClickListener {

    /**
     * Each level's FlowLayout is emptied with removeAllViews and refilled on every load, so tag
     * views never outlive one result.
     */
    @Bind(R.id.comm_item_flow_layout)
    FlowLayout commItemFlowLayout;
    @Bind(R.id.group_item_flow_layout)
    FlowLayout groupItemFlowLayout;
    @Bind(R.id.building_item_flow_layout)
    FlowLayout buildingItemFlowLayout;
    @Bind(R.id.unit_item_flow_layout)
    FlowLayout unitItemFlowLayout;
    @Bind(R.id.house_item_flow_layout)
    FlowLayout houseItemFlowLayout;
    /**
     * For each level, the selected-name text, its delete button and the row holding both. The row
     * is made visible only when a tag at that level is tapped, and hidden again when that level or
     * a higher one is cleared.
     */
    @Bind(R.id.select_comm_item_text)
    TextView selectCommItemText;
    @Bind(R.id.del_select_comm_btn)
    Button delSelectCommBtn;
    @Bind(R.id.comm_selected_linear_layout)
    LinearLayout commSelectedLinearLayout;
    @Bind(R.id.select_group_item_text)
    TextView selectGroupItemText;
    @Bind(R.id.del_select_group_btn)
    Button delSelectGroupBtn;
    @Bind(R.id.group_selected_linear_layout)
    LinearLayout groupSelectedLinearLayout;
    @Bind(R.id.select_building_item_text)
    TextView selectBuildingItemText;
    @Bind(R.id.del_select_building_btn)
    Button delSelectBuildingBtn;
    @Bind(R.id.building_selected_linear_layout)
    LinearLayout buildingSelectedLinearLayout;
    @Bind(R.id.select_unit_item_text)
    TextView selectUnitItemText;
    @Bind(R.id.del_select_unit_btn)
    Button delSelectUnitBtn;
    @Bind(R.id.unit_selected_linear_layout)
    LinearLayout unitSelectedLinearLayout;
    @Bind(R.id.select_house_item_text)
    TextView selectHouseItemText;
    @Bind(R.id.del_select_house_btn)
    Button delSelectHouseBtn;
    @Bind(R.id.house_selected_linear_layout)
    LinearLayout houseSelectedLinearLayout;

    /**
     * Header texts for the five levels. Their visibility marks which levels currently have items
     * to pick from, and tapping one toggles that level's tag list.
     */
    @Bind(R.id.comm_txt)
    TextView commTxt;
    @Bind(R.id.group_txt)
    TextView groupTxt;
    @Bind(R.id.building_txt)
    TextView buildingTxt;
    @Bind(R.id.unit_txt)
    TextView unitTxt;
    @Bind(R.id.house_txt)
    TextView houseTxt;
    /**
     * The floating button opens the action popup, whose contents depend on the deepest selected
     * level.
     */
    @Bind(R.id.do_fab)
    FloatingActionButton doFab;
    /**
     * A dimming overlay: it fades in when the popup opens and fades out and is set to GONE when
     * the popup closes.
     */
    @Bind(R.id.pop_bg_linear_layout)
    LinearLayout popBgLinearLayout;
    @Bind(R.id.comm_title_Linear_layout)
    LinearLayout commTitleLinearLayout;
    @Bind(R.id.group_title_Linear_layout)
    LinearLayout groupTitleLinearLayout;
    @Bind(R.id.building_title_Linear_layout)
    LinearLayout buildingTitleLinearLayout;
    @Bind(R.id.unit_title_Linear_layout)
    LinearLayout unitTitleLinearLayout;
    @Bind(R.id.house_title_Linear_layout)
    LinearLayout houseTitleLinearLayout;
    /**
     * The popup is anchored to this layout at the bottom of the screen.
     */
    @Bind(R.id.house_resource_linear_layout)
    FrameLayout houseResourceLinearLayout;
    /**
     * Dividers shown and hidden together with the matching level header.
     */
    @Bind(R.id.group_line)
    View groupLine;
    @Bind(R.id.building_line)
    View buildingLine;
    @Bind(R.id.unit_line)
    View unitLine;
    @Bind(R.id.house_line)
    View houseLine;
    /**
     * Shown when a load fails. Tapping it repeats the load with the current ids.
     */
    @Bind(R.id.load_fail_layout)
    RelativeLayout loadFailLayout;
    /**
     * Shown when a load completes without a result object.
     */
    @Bind(R.id.empty_layout)
    RelativeLayout emptyLayout;
    /**
     * Level codes passed to HouseMessageDetailsActivity.newIntent. refresh and
     * DeleteHoseMessageTask compare these same numbers against currentAction, which counts the
     * levels in the opposite direction.
     */
    public static final int COMM = 1;
    public static final int GROUP = 2;
    public static final int BUILDING = 3;
    public static final int UNIT = 4;
    public static final int HOUSE = 5;
    /**
     * Holds the delete confirmation dialog so its button listeners can dismiss it.
     */
    private AlertDialog dialog;


    /**
     * Selected id for each level, as a decimal string built from a tag's integer rid and read back
     * with Integer.parseInt; the empty string means none. They are always passed to the DAO in the
     * order cid, gid, bid, uid, hid.
     */
    private String cid = "";
    private String gid = "";
    private String bid = "";
    private String uid = "";
    private String hid = "";
    /**
     * Id of the deepest selected level, set only by checkCurrentAction. The add-building, add-unit
     * and add-house actions use it as the parent id.
     */
    private String currentId = "";
    /**
     * Result of the previous successful load. onPostExecute copies the lists for the selected
     * level and every level above it from this object into the new result, then replaces it with
     * the merged result.
     */
    private HouseMessageBean houseMessageBeanLocal = null;
    /**
     * Set by checkCurrentAction: 0 when no comm is chosen, 5 when comm is the deepest choice, then
     * 4, 3 and 2 for group, building and unit, and 1 when a house is chosen.
     */
    private int currentAction = 0;
    /**
     * Mode values passed to HouseMessageDetailsActivity: VIEW opens an existing item, ADD creates
     * one under the given parent id.
     */
    private int VIEW = 0;
    private int ADD = 2;
    /**
     * Permission flags, all false until checkLimit runs once in onCreate. They only decide which
     * popup entries appear.
     */
    private boolean canAdd = false;
    private boolean canEdit = false;
    private boolean canAddAlot = false;
    private boolean canDel = false;

    /**
     * Built on the application context with no extras, so every launch starts with all five ids
     * empty.
     */
    public static Intent newIntent() {
        return new Intent(GlobalContext.getInstance(), HouseResourceActivity.class);
    }

    /**
     * Order matters here: ButterKnife.bind must come before any field is used, and the bus
     * registration and permission check happen before the first load or button press.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_resource);
        // Fills every @Bind field from the layout that setContentView just inflated.
        ButterKnife.bind(this);
        // Registered before the first load so that refresh strings posted while this screen exists
        // reach it. onDestroy undoes this.
        BusProvider.getInstance().register(this);
        buildCustomActionBar(R.string.house_resource);
        checkLimit();
        // Retry reads the ids at tap time, so it repeats the load for whatever selection is
        // current then.
        loadFailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new GetHouseResourcesTask(HouseResourceActivity.this)
                        .execute(cid, gid, bid, uid, hid);
            }
        });
        // The first load runs with five empty ids, so only the comm level is expected to have
        // items.
        new GetHouseResourcesTask(HouseResourceActivity.this)
                .execute(cid, gid, bid, uid, hid);
        doFab.setOnClickListener(this);
    }

    /**
     * Each permission code present in the access list turns on one flag. A missing code leaves
     * that flag false, and repeated codes have no extra effect.
     */
    private void checkLimit() {
        // The cast requires Utility.getLimit to return an ArrayList. Any other List type would
        // throw a ClassCastException here, during onCreate.
        ArrayList<String> buttonLimit = (ArrayList<String>) Utility.getLimit(SettingUtility.getAccess());
        if (buttonLimit.contains("pm_1_2_0_0")) {
            canAdd = true;
        }
        if (buttonLimit.contains("pm_1_2_0_1")) {
            canAddAlot = true;
        }
        if (buttonLimit.contains("pm_1_2_0_2")) {
            canEdit = true;
        }
        if (buttonLimit.contains("pm_1_2_0_4")) {
            canDel = true;
        }
    }

    /**
     * Adds the search action from house_resource_actions to the action bar.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.house_resource_actions, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Search opens HouseResourceSearchActivity without passing the current selection; the home
     * arrow behaves like the back button.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.search:
                startActivity(HouseResourceSearchActivity.newIntent());
                return true;
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Otto event handler. "houseResourceAdd" (a saved detail) and "updateHouseList" (a batch add)
     * reload with the selection kept. Any other string clears only the deepest selected id, using
     * currentAction's reversed numbering: case COMM is currentAction 1 (a house is deepest) and
     * clears hid, while case HOUSE is 5 (only a comm is chosen) and clears cid. The value used is
     * whatever the last checkCurrentAction call left.
     */
    @Subscribe
    public void refresh(String refresh) {
        // A saved item or a batch add reloads with the whole selection unchanged. Every other
        // event first trims one level, as described above, and then reloads.
        if (refresh.equals("houseResourceAdd") || refresh.equals("updateHouseList")) {
            new GetHouseResourcesTask(HouseResourceActivity.this)
                    .execute(cid, gid, bid, uid, hid);
        } else {
            switch (currentAction) {
                case COMM:
                    hid = "";
                    break;
                case GROUP:
                    uid = "";
                    break;
                case BUILDING:
                    bid = "";
                    break;
                case UNIT:
                    gid = "";
                    break;
                case HOUSE:
                    cid = "";
                    break;
            }
            // The load uses the ids as they stand after the trim.
            new GetHouseResourcesTask(HouseResourceActivity.this)
                    .execute(cid, gid, bid, uid, hid);
        }
    }

    /**
     * Unregistering stops the Otto bus from delivering events to this destroyed instance.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }

    /**
     * The floating-button branch builds a list of string labels for the popup. The header branches
     * only show or hide their level's tag list.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.do_fab:
                // Recomputed on every press, so the menu always reflects the latest tag taps, even
                // those that did not start a load, such as picking a house.
                checkCurrentAction();
                // Example: no comm chosen and canAdd false gives currentAction 0, which matches no
                // later branch and falls to the final else, which shows the no-permission toast.
                if (currentAction == 0 && canAdd) {
                    List<String> items1 = new ArrayList<>();
                    items1.add(getString(R.string.add_comm));
                    shopTip(items1);
                    showPopFormBottom(items1, getString(R.string.add_comm_title));
                } else if (currentAction == 5) {
                    List<String> items5 = new ArrayList<>();
                    if (canAdd) {
                        items5.add(getString(R.string.add_group));
                        items5.add(getString(R.string.add_building));
                        items5.add(getString(R.string.add_unit));
                        items5.add(getString(R.string.add_house));
                    }
                    if (canAddAlot) {
                        items5.add(getString(R.string.batch_add_house));
                    }
                    items5.add(getString(R.string.to_comm));
                    // houseMessageBeanNow is the last merged result. It is non-null here because
                    // cid can only be set from tags that a successful load created.
                    if (!TextUtils.isEmpty(cid) && (houseMessageBeanNow.getGroup() == null || houseMessageBeanNow.getGroup().isEmpty()) &&
                            (houseMessageBeanNow.getBuilding() == null || houseMessageBeanNow.getBuilding().isEmpty()) &&
                            (houseMessageBeanNow.getUnit() == null || houseMessageBeanNow.getUnit().isEmpty()) &&
                            (houseMessageBeanNow.getHouse() == null || houseMessageBeanNow.getHouse().isEmpty()) && canDel) {
                        items5.add(getString(R.string.del_comm));
                    }
                    // The list always holds at least to_comm, so shopTip shows no toast on this
                    // path; the same is true for the levels below.
                    shopTip(items5);
                    showPopFormBottom(items5, getString(R.string.please_choose_comm_action));
                } else if (currentAction == 4) {
                    List<String> items4 = new ArrayList<>();
                    if (canAdd) {
                        items4.add(getString(R.string.add_building));
                        items4.add(getString(R.string.add_unit));
                        items4.add(getString(R.string.add_house));
                    }
                    if (canAddAlot) {
                        items4.add(getString(R.string.batch_add_house));
                    }
                    items4.add(getString(R.string.to_group));
                    if (!TextUtils.isEmpty(gid) && (houseMessageBeanNow.getBuilding() == null || houseMessageBeanNow.getBuilding().isEmpty()) &&
                            (houseMessageBeanNow.getUnit() == null || houseMessageBeanNow.getUnit().isEmpty()) &&
                            (houseMessageBeanNow.getHouse() == null || houseMessageBeanNow.getHouse().isEmpty()) && canDel) {
                        items4.add(getString(R.string.del_group));
                    }
                    shopTip(items4);
                    showPopFormBottom(items4, getString(R.string.please_choose_group_action));
                } else if (currentAction == 3) {
                    List<String> items3 = new ArrayList<>();
                    if (canAdd) {
                        items3.add(getString(R.string.add_unit));
                        items3.add(getString(R.string.add_house));
                    }
                    if (canAddAlot) {
                        items3.add(getString(R.string.batch_add_house));
                    }
                    items3.add(getString(R.string.to_building));
                    if (!TextUtils.isEmpty(bid) && (houseMessageBeanNow.getUnit() == null || houseMessageBeanNow.getUnit().isEmpty()) &&
                            (houseMessageBeanNow.getHouse() == null || houseMessageBeanNow.getHouse().isEmpty()) && canDel) {
                        items3.add(getString(R.string.del_building));
                    }
                    shopTip(items3);
                    showPopFormBottom(items3, getString(R.string.please_choose_building_action));
                } else if (currentAction == 2) {
                    List<String> items2 = new ArrayList<>();
                    if (canAdd) {
                        items2.add(getString(R.string.add_house));
                    }
                    if (canAddAlot) {
                        items2.add(getString(R.string.batch_add_house));
                    }
                    items2.add(getString(R.string.to_unit));
                    if (!TextUtils.isEmpty(uid) && (houseMessageBeanNow.getHouse() == null || houseMessageBeanNow.getHouse().isEmpty()) && canDel) {
                        items2.add(getString(R.string.del_unit));
                    }
                    shopTip(items2);
                    showPopFormBottom(items2, getString(R.string.please_choose_unit_action));
                } else if (currentAction == 1) {
                    // currentAction 1 means hid is non-empty, so to_house is always offered here,
                    // and del_house is added when canDel is set.
                    List<String> items1 = new ArrayList<>();
                    if (!TextUtils.isEmpty(hid)) {
                        items1.add(getString(R.string.to_house));
                        if (canDel) {
                            items1.add(getString(R.string.del_house));
                        }
                    }
                    shopTip(items1);
                    showPopFormBottom(items1, getString(R.string.please_choose_house_action));
                } else {
                    shopTip(null);
                }
                break;
            // Each header text and its title row share one toggle. A list that is INVISIBLE
            // matches neither branch and stays unchanged.
            case R.id.comm_txt:
            case R.id.comm_title_Linear_layout:
                // Example: tapping comm_txt while the comm list is GONE makes it VISIBLE, and a
                // second tap hides it again.
                if (commItemFlowLayout.getVisibility() == View.GONE) {
                    commItemFlowLayout.setVisibility(View.VISIBLE);
                } else if (commItemFlowLayout.getVisibility() == View.VISIBLE) {
                    commItemFlowLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.group_txt:
            case R.id.group_title_Linear_layout:
                if (groupItemFlowLayout.getVisibility() == View.GONE) {
                    groupItemFlowLayout.setVisibility(View.VISIBLE);
                } else if (groupItemFlowLayout.getVisibility() == View.VISIBLE) {
                    groupItemFlowLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.building_txt:
            case R.id.building_title_Linear_layout:
                if (buildingItemFlowLayout.getVisibility() == View.GONE) {
                    buildingItemFlowLayout.setVisibility(View.VISIBLE);
                } else if (buildingItemFlowLayout.getVisibility() == View.VISIBLE) {
                    buildingItemFlowLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.unit_txt:
            case R.id.unit_title_Linear_layout:
                if (unitItemFlowLayout.getVisibility() == View.GONE) {
                    unitItemFlowLayout.setVisibility(View.VISIBLE);
                } else if (unitItemFlowLayout.getVisibility() == View.VISIBLE) {
                    unitItemFlowLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.house_txt:
            case R.id.house_title_Linear_layout:
                if (houseItemFlowLayout.getVisibility() == View.GONE) {
                    houseItemFlowLayout.setVisibility(View.VISIBLE);
                } else if (houseItemFlowLayout.getVisibility() == View.VISIBLE) {
                    houseItemFlowLayout.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Shows a fixed toast only when the list is null or empty. The popup is still opened by the
     * caller whenever the list has entries.
     */
    private void shopTip(List<String> items1) {
        if (items1 == null || items1.isEmpty()) {
            Utility.showToast("暂无添加房产权限");
        }
    }

    /**
     * The checks run from the shallowest level to the deepest, and each later match overwrites the
     * earlier one, so the deepest non-empty id wins. Example: cid "3", gid "", bid "9" gives
     * currentAction 3 and currentId "9".
     */
    private void checkCurrentAction() {
        if (TextUtils.isEmpty(cid)) {
            currentAction = 0;
        }
        if (!TextUtils.isEmpty(cid)) {
            currentAction = 5;
        }
        if (!TextUtils.isEmpty(gid)) {
            currentAction = 4;
        }
        if (!TextUtils.isEmpty(bid)) {
            currentAction = 3;
        }
        if (!TextUtils.isEmpty(uid)) {
            currentAction = 2;
        }
        if (!TextUtils.isEmpty(hid)) {
            currentAction = 1;
        }
        // Appending "" does not change the string value. Each case copies the id of the level that
        // currentAction names.
        switch (currentAction) {
            case 0:
                currentId = "";
                break;
            case 1:
                currentId = hid + "";
                break;
            case 2:
                currentId = uid + "";
                break;
            case 3:
                currentId = bid + "";
                break;
            case 4:
                currentId = gid + "";
                break;
            case 5:
                currentId = cid + "";
                break;
        }
    }

    /**
     * Creates a new PopupWindow on each call. An item tap is dispatched by comparing its label
     * with each string resource in turn, so the labels must stay distinct for every action to be
     * reachable.
     */
    public void showPopFormBottom(List<String> menuList, String title) {
        // This window is never stored, so only the listeners set below can dismiss it.
        final PopupWindow popupWindow = new PopupWindow(this);
        View bottomView = LayoutInflater.from(this).inflate(R.layout.show_bottom_pop_menu, null);
        popupWindow.setOutsideTouchable(true);

        // Each dismissal path (title tap, cancel, outside touch, item choice) runs this same
        // fade-out.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The fade-out takes 200 ms, and the view is set to GONE only when it ends, so the
                // overlay stops catching touches once it is invisible.
                popBgLinearLayout.animate().alpha(0.0f).
                        setDuration(200).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The overlay keeps this listener after the fade. The fade-in below clears
                        // it so a new fade-in is not hidden when it finishes.
                        popBgLinearLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });

            }

        });
        TextView textView1 = (TextView) bottomView.findViewById(R.id.textView1);
        ListView listView = (ListView) bottomView.findViewById(R.id.listView1);
        textView1.setText(title);
        textView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // With a null list the ListView gets no adapter, and only the title and cancel button
        // respond.
        if (menuList != null) {
            listView.setAdapter(new ShowPopuWinContentChooseAdapter(this, menuList, 20));
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Reads the label string that the adapter holds at the tapped position.
                    String menuChoose = (String) parent.getItemAtPosition(position);
                    if (menuChoose.equals(getString(R.string.add_comm))) {
                        // A comm has no parent, so the id is empty. Add group takes cid as its
                        // parent, while add building, unit and house take currentId, which was set
                        // by the checkCurrentAction call made when the button was pressed.
                        startActivity(HouseMessageDetailsActivity.newIntent(HouseResourceActivity.COMM, "", ADD));
                    } else if (menuChoose.equals(getString(R.string.add_group))) {
                        startActivity(HouseMessageDetailsActivity.newIntent(HouseResourceActivity.GROUP, cid, ADD));
                    } else if (menuChoose.equals(getString(R.string.add_building))) {
                        // Example: with cid "4" and gid "11", currentId is "11", so the new
                        // building is created under that group.
                        startActivity(HouseMessageDetailsActivity.newIntent(HouseResourceActivity.BUILDING, currentId, ADD));
                    } else if (menuChoose.equals(getString(R.string.add_unit))) {
                        startActivity(HouseMessageDetailsActivity.newIntent(HouseResourceActivity.UNIT, currentId, ADD));
                    } else if (menuChoose.equals(getString(R.string.add_house))) {
                        startActivity(HouseMessageDetailsActivity.newIntent(HouseResourceActivity.HOUSE, currentId, ADD));
                    } else if (menuChoose.equals(getString(R.string.to_comm))) {
                        // The view actions open the details screen in VIEW mode with the id of
                        // their own level, regardless of the deepest selection.
                        startActivity(HouseMessageDetailsActivity.newIntent(HouseResourceActivity.COMM, cid, VIEW));
                    } else if (menuChoose.equals(getString(R.string.to_group))) {
                        startActivity(HouseMessageDetailsActivity.newIntent(HouseResourceActivity.GROUP, gid, VIEW));
                    } else if (menuChoose.equals(getString(R.string.to_building))) {
                        startActivity(HouseMessageDetailsActivity.newIntent(HouseResourceActivity.BUILDING, bid, VIEW));
                    } else if (menuChoose.equals(getString(R.string.to_unit))) {
                        startActivity(HouseMessageDetailsActivity.newIntent(HouseResourceActivity.UNIT, uid, VIEW));
                    } else if (menuChoose.equals(getString(R.string.del_comm))) {
                        showDeleteTip(cid, getString(R.string.if_del_comm));
                    } else if (menuChoose.equals(getString(R.string.del_group))) {
                        showDeleteTip(gid, getString(R.string.if_del_group));
                    } else if (menuChoose.equals(getString(R.string.del_building))) {
                        showDeleteTip(bid, getString(R.string.if_del_building));
                    } else if (menuChoose.equals(getString(R.string.del_unit))) {
                        showDeleteTip(uid, getString(R.string.if_del_unit));
                    } else if (menuChoose.equals(getString(R.string.del_house))) {
                        showDeleteTip(hid, getString(R.string.if_del_house));
                    } else if (menuChoose.equals(getString(R.string.to_house))) {
                        startActivity(HouseMessageDetailsActivity.newIntent(HouseResourceActivity.HOUSE, hid, VIEW));
                    }else if (menuChoose.equals(getString(R.string.batch_add_house))) {
                        // Takes the id of the deepest selected level from comm down to unit. At
                        // currentAction 1 or 0 the value stays -1, and the check below skips the
                        // launch.
                        int jumpId = -1;
                        if(currentAction==5){
                            jumpId =Integer.parseInt(cid);
                        }else if(currentAction==4){
                            jumpId =Integer.parseInt(gid);
                        }else if(currentAction==3){
                            jumpId =Integer.parseInt(bid);
                        }else if(currentAction==2){
                            jumpId =Integer.parseInt(uid);
                        }
                        // Example: currentAction 4 with gid "27" opens BatchAddHouseActivity with
                        // 27 and the location text built by getHouseLocation.
                        if(jumpId>0){
                            startActivity(BatchAddHouseActivity.newIntent(getHouseLocation(), jumpId));
                        }
                    }
                    // Runs for every choice, including one that matched no label, and triggers the
                    // fade-out listener.
                    popupWindow.dismiss();
                }
            });
        }

        Button cancelBtn = (Button) bottomView.findViewById(R.id.cancel_btn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                popupWindow.dismiss();
            }
        });
        //设置PopupWindow的View
        popupWindow.dismiss();
        popupWindow.setContentView(bottomView);
        //设置PopupWindow弹出窗体的高
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置PopupWindow弹出窗体的宽
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置PopupWindow弹出窗体可点击
        popupWindow.setFocusable(true);
        // Gives the window a fully transparent background, so only the inflated layout is visible.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        //设置PopupWindow弹出窗体动画效果
        popupWindow.setAnimationStyle(R.style.take_photo_anim);
        //在底部显示
        popupWindow.showAtLocation((View) findViewById(R.id.house_resource_linear_layout),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 30);

        // The overlay restarts from alpha 0 on each open. setListener(null) removes the
        // end-of-fade listener left by the last dismissal, so it cannot set the overlay to GONE
        // after this 500 ms fade-in.
        popBgLinearLayout.setVisibility(View.VISIBLE);
        popBgLinearLayout.setAlpha(0.0f);
        popBgLinearLayout.animate().alpha(1.0f)
                .setDuration(500).setListener(null);
    }

    /**
     * Joins the selected names of the first four levels with "->", skipping empty ones. Example:
     * comm "A", no group, building "B" and no unit give "A->B"; with no comm but a group "G" the
     * result starts "->G".
     */
    private String getHouseLocation() {
        String comm = selectCommItemText.getText().toString();
        String group =selectGroupItemText.getText().toString();
        String building =selectBuildingItemText.getText().toString();
        String unit =selectUnitItemText.getText().toString();
        StringBuilder sb = new StringBuilder();
        // Reads the displayed names, which the changeXData helpers and delete buttons clear
        // whenever their ids are cleared.
        if(!TextUtils.isEmpty(comm)){
            sb.append(comm);
        }
        if(!TextUtils.isEmpty(group)){
            sb.append("->" + group);
        }
        if(!TextUtils.isEmpty(building)){
            sb.append("->" + building);
        }
        if(!TextUtils.isEmpty(unit)){
            sb.append("->" + unit);
        }
        return sb.toString();
    }

    /**
     * The latest merged result, written by onPostExecute after the layout is rebuilt and read by
     * the floating-button menu. It stays null until the first successful load.
     */
    HouseMessageBean houseMessageBeanNow = null;

    /**
     * Rebuilds every level from the merged result. Levels below comm are built only when cid is
     * set. A level whose list is null or empty has its tags cleared and, except for the house
     * level, its list hidden.
     */
    private void addContactLayout(HouseMessageBean houseMessageBean) {
        // getComm must not return null here, because isEmpty is called on it without a null check.
        if (!houseMessageBean.getComm().isEmpty()) {
            addCommContactLayout(houseMessageBean);
            // When nothing is chosen at a level, its list is opened so the user can pick; a level
            // that already has a choice keeps its list as set elsewhere.
            if (TextUtils.isEmpty(selectCommItemText.getText())){
                commItemFlowLayout.setVisibility(View.VISIBLE);
            }
        }
        // Each lower level is built and gets its header pass only when its list has items, so the
        // deepest non-empty level's header pass runs last.
        if (!TextUtils.isEmpty(cid)) {
            if (houseMessageBean.getGroup() != null && !houseMessageBean.getGroup().isEmpty()) {
                addGroupContactLayout(houseMessageBean);
                setGroupIconVisible(houseMessageBean);
                if (TextUtils.isEmpty(selectGroupItemText.getText())){
                    groupItemFlowLayout.setVisibility(View.VISIBLE);
                }
            }
        }

        if (!TextUtils.isEmpty(cid)) {
            if (houseMessageBean.getBuilding() != null && !houseMessageBean.getBuilding().isEmpty()) {
                addBuildingContactLayout(houseMessageBean);
                setBuildingIconVisible(houseMessageBean);
                if (TextUtils.isEmpty(selectBuildingItemText.getText())){
                    buildingItemFlowLayout.setVisibility(View.VISIBLE);
                }
            }
        }
        if (!TextUtils.isEmpty(cid)) {
            if (houseMessageBean.getUnit() != null && !houseMessageBean.getUnit().isEmpty()) {
                addUnitContactLayout(houseMessageBean);
                setUnitIconVisible(houseMessageBean);
                if (TextUtils.isEmpty(selectUnitItemText.getText())){
                    unitItemFlowLayout.setVisibility(View.VISIBLE);
                }
            }
        }
        if (!TextUtils.isEmpty(cid)) {
            if (houseMessageBean.getHouse() != null && !houseMessageBean.getHouse().isEmpty()) {
                addHouseContactLayout(houseMessageBean);
                setHouseIconVisible(houseMessageBean);
                if (TextUtils.isEmpty(selectHouseItemText.getText())){
                    houseItemFlowLayout.setVisibility(View.VISIBLE);
                }
            }
        }
        // With no comm chosen the comm list is always left open, even if addCommContactLayout was
        // skipped because the comm list was empty.
        if (TextUtils.isEmpty(cid)) {
            commItemFlowLayout.setVisibility(View.VISIBLE);
        }
        // Clearing tags for empty levels removes stale tags from an earlier, broader selection.
        if (houseMessageBean.getGroup() == null || houseMessageBean.getGroup().isEmpty()) {
            groupItemFlowLayout.removeAllViews();
            groupItemFlowLayout.setVisibility(View.GONE);
        }

        if (houseMessageBean.getBuilding() == null || houseMessageBean.getBuilding().isEmpty()) {
            buildingItemFlowLayout.removeAllViews();
            buildingItemFlowLayout.setVisibility(View.GONE);
        }
        if (houseMessageBean.getUnit() == null || houseMessageBean.getUnit().isEmpty()) {
            unitItemFlowLayout.removeAllViews();
            unitItemFlowLayout.setVisibility(View.GONE);
        }
        // The house list is only emptied here; its visibility is left as it was.
        if (houseMessageBean.getHouse() == null || houseMessageBean.getHouse().isEmpty()) {
            houseItemFlowLayout.removeAllViews();
        }

        // These listeners are attached again on every rebuild. Each call replaces the previous
        // listener, so the views still have exactly one listener each.
        commTxt.setOnClickListener(this);
        groupTxt.setOnClickListener(this);
        buildingTxt.setOnClickListener(this);
        unitTxt.setOnClickListener(this);
        houseTxt.setOnClickListener(this);
        commTitleLinearLayout.setOnClickListener(this);
        groupTitleLinearLayout.setOnClickListener(this);
        buildingTitleLinearLayout.setOnClickListener(this);
        unitTitleLinearLayout.setOnClickListener(this);
        houseTitleLinearLayout.setOnClickListener(this);

    }

    /**
     * Adds one tag per comm item that has a non-empty name. Each tag stores the item's rid as its
     * tag object, and that value becomes cid when the tag is tapped.
     */
    private void addCommContactLayout(final HouseMessageBean houseMessageBean) {
        commItemFlowLayout.removeAllViews();
        commTxt.setVisibility(View.VISIBLE);
        commTitleLinearLayout.setVisibility(View.VISIBLE);
        // With no comm chosen the selected rows for comm and house are hidden; once a comm is
        // chosen its tag list is collapsed.
        if (TextUtils.isEmpty(cid)) {
            commSelectedLinearLayout.setVisibility(View.GONE);
            houseSelectedLinearLayout.setVisibility(View.GONE);
        }else {
            commItemFlowLayout.setVisibility(View.GONE);
        }
        ArrayList<ResourceTypeBean> items = houseMessageBean.getComm();
        final ArrayList<TextView> commButtonList = new ArrayList<>();
        // The delete-button listener is set once per item inside this loop; each assignment
        // replaces the previous one with an equivalent listener.
        for (int i = 0; i < items.size(); i++) {
            final ResourceTypeBean item = items.get(i);
            // Items with an empty name get no tag, so they cannot be selected.
            if (!TextUtils.isEmpty(item.getName())) {
                final TextView nameTextView = new TextView(this);
                nameTextView.setTextSize(12);
                nameTextView.setPadding(Utility.dip2px(10), Utility.dip2px(5),
                        Utility.dip2px(10), Utility.dip2px(5));
                nameTextView.setText(item.getName());
                // The boxed rid is unboxed again by the (int) casts in the tap handler below.
                nameTextView.setTag(item.getRid());
                // Highlights the tag whose rid equals the current cid. Example: cid "7" highlights
                // the item with rid 7 and draws every other tag with the white background.
                if (!TextUtils.isEmpty(cid) && item.getRid() == Integer.parseInt(cid)) {
                    nameTextView.setBackgroundResource(R.drawable.contact_bg);
                } else {
                    nameTextView.setBackgroundResource(R.drawable.contact_bg_white);
                }
                commButtonList.add(nameTextView);
                // A tap selects this comm, resets every deeper level and reloads.
                nameTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cid = "" + nameTextView.getTag();
                        selectCommItemText.setText(nameTextView.getText());
                        commSelectedLinearLayout.setVisibility(View.VISIBLE);
                        commItemFlowLayout.setVisibility(View.GONE);
                        commTxt.setVisibility(View.VISIBLE);
                        commTitleLinearLayout.setVisibility(View.VISIBLE);
                        groupSelectedLinearLayout.setVisibility(View.GONE);
                        buildingSelectedLinearLayout.setVisibility(View.GONE);
                        unitSelectedLinearLayout.setVisibility(View.GONE);
                        houseSelectedLinearLayout.setVisibility(View.GONE);
                        // changeCommData runs after this header pass and hides all the lower
                        // headers again, so they reappear only when the reload's addContactLayout
                        // sets them.
                        setGroupIconVisible(houseMessageBean);
                        changeCommData();
                        // The reload is started inside the branch for the matching tag, so one tap
                        // starts one load as long as the rids in this list are distinct.
                        for (TextView button : commButtonList) {
                            if (cid != null && (int) button.getTag() == Integer.parseInt(cid)) {
                                button.setBackgroundResource(R.drawable.contact_bg);
                                new GetHouseResourcesTask(HouseResourceActivity.this)
                                        .execute(cid, gid, bid, uid, hid);
                            } else {
                                button.setBackgroundResource(R.drawable.contact_bg_white);
                            }
                        }
                    }
                });
                // Clearing the comm clears every deeper id through changeCommData and reloads with
                // all five ids empty, the same request as the first load.
                delSelectCommBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        commSelectedLinearLayout.setVisibility(View.GONE);
                        groupSelectedLinearLayout.setVisibility(View.GONE);
                        buildingSelectedLinearLayout.setVisibility(View.GONE);
                        unitSelectedLinearLayout.setVisibility(View.GONE);
                        houseSelectedLinearLayout.setVisibility(View.GONE);
                        selectCommItemText.setText("");
                        cid = "";
                        changeCommData();
                        new GetHouseResourcesTask(HouseResourceActivity.this)
                                .execute(cid, gid, bid, uid, hid);
                    }
                });
                commItemFlowLayout.addView(nameTextView);
            }
        }
    }

    /**
     * Resets everything below comm: the group, building, unit and house ids and names, plus their
     * headers, title rows and dividers. The selected rows are hidden by the callers instead.
     */
    private void changeCommData() {
        selectGroupItemText.setText("");
        selectBuildingItemText.setText("");
        selectUnitItemText.setText("");
        selectHouseItemText.setText("");
        gid = "";
        uid = "";
        bid = "";
        hid = "";
        groupTxt.setVisibility(View.GONE);
        buildingTxt.setVisibility(View.GONE);
        unitTxt.setVisibility(View.GONE);
        houseTxt.setVisibility(View.GONE);
        groupTitleLinearLayout.setVisibility(View.GONE);
        buildingTitleLinearLayout.setVisibility(View.GONE);
        unitTitleLinearLayout.setVisibility(View.GONE);
        houseTitleLinearLayout.setVisibility(View.GONE);
        groupLine.setVisibility(View.GONE);
        buildingLine.setVisibility(View.GONE);
        unitLine.setVisibility(View.GONE);
        houseLine.setVisibility(View.GONE);
    }

    /**
     * Clears the building, unit and house ids and names but changes no visibility, which is left
     * to the caller and to the reload.
     */
    private void changeGroupData() {
        selectBuildingItemText.setText("");
        selectUnitItemText.setText("");
        selectHouseItemText.setText("");
        uid = "";
        bid = "";
        hid = "";
    }

    /**
     * Clears only the unit and house ids and names; the building id just set by the caller is
     * kept.
     */
    private void changeBuildingData() {
        selectUnitItemText.setText("");
        selectHouseItemText.setText("");
        uid = "";
        hid = "";
    }
    /**
     * Clears the house choice and hides its selected row, since a new unit makes the old house
     * choice invalid.
     */
    private void changeUnitData() {
        hid = "";
        selectHouseItemText.setText("");
        houseSelectedLinearLayout.setVisibility(View.GONE);
    }

    /**
     * Shows the header of the first level below comm that has items and hides the deeper headers.
     * Example: no groups but some buildings shows the building header, hides the unit and house
     * headers, and leaves the group header untouched. If every list is empty nothing changes.
     */
    private void setGroupIconVisible(HouseMessageBean houseMessageBean) {
        if (houseMessageBean.getGroup() != null && !houseMessageBean.getGroup().isEmpty()) {
            groupTxt.setVisibility(View.VISIBLE);
            unitTxt.setVisibility(View.GONE);
            buildingTxt.setVisibility(View.GONE);
            houseTxt.setVisibility(View.GONE);
            groupLine.setVisibility(View.VISIBLE);
            buildingLine.setVisibility(View.GONE);
            unitLine.setVisibility(View.GONE);
            houseLine.setVisibility(View.GONE);
            groupTitleLinearLayout.setVisibility(View.VISIBLE);
            buildingTitleLinearLayout.setVisibility(View.GONE);
            unitTitleLinearLayout.setVisibility(View.GONE);
            houseTitleLinearLayout.setVisibility(View.GONE);
        } else if (houseMessageBean.getBuilding() != null && !houseMessageBean.getBuilding().isEmpty()) {
            unitTxt.setVisibility(View.GONE);
            buildingTxt.setVisibility(View.VISIBLE);
            houseTxt.setVisibility(View.GONE);
            buildingLine.setVisibility(View.VISIBLE);
            unitLine.setVisibility(View.GONE);
            houseLine.setVisibility(View.GONE);
            buildingTitleLinearLayout.setVisibility(View.VISIBLE);
            unitTitleLinearLayout.setVisibility(View.GONE);
            houseTitleLinearLayout.setVisibility(View.GONE);

        } else if (houseMessageBean.getUnit() != null && !houseMessageBean.getUnit().isEmpty()) {
            unitTxt.setVisibility(View.VISIBLE);
            houseTxt.setVisibility(View.GONE);
            unitLine.setVisibility(View.VISIBLE);
            houseLine.setVisibility(View.GONE);
            unitTitleLinearLayout.setVisibility(View.VISIBLE);
            houseTitleLinearLayout.setVisibility(View.GONE);
        } else if (houseMessageBean.getHouse() != null && !houseMessageBean.getHouse().isEmpty()) {
            houseTxt.setVisibility(View.VISIBLE);
            houseLine.setVisibility(View.VISIBLE);
            houseTitleLinearLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same cascade, starting at building: the shallowest non-empty level from building down gets
     * its header, and deeper headers are hidden.
     */
    private void setBuildingIconVisible(HouseMessageBean houseMessageBean) {
        if (houseMessageBean.getBuilding() != null && !houseMessageBean.getBuilding().isEmpty()) {
            houseTxt.setVisibility(View.GONE);
            unitTxt.setVisibility(View.GONE);
            buildingTxt.setVisibility(View.VISIBLE);
            buildingTitleLinearLayout.setVisibility(View.VISIBLE);
            unitTitleLinearLayout.setVisibility(View.GONE);
            houseTitleLinearLayout.setVisibility(View.GONE);
            buildingLine.setVisibility(View.VISIBLE);
            unitLine.setVisibility(View.GONE);
            houseLine.setVisibility(View.GONE);
        } else if (houseMessageBean.getUnit() != null && !houseMessageBean.getUnit().isEmpty()) {
            unitTxt.setVisibility(View.VISIBLE);
            houseTxt.setVisibility(View.GONE);
            unitTitleLinearLayout.setVisibility(View.VISIBLE);
            houseTitleLinearLayout.setVisibility(View.GONE);
            unitLine.setVisibility(View.VISIBLE);
            houseLine.setVisibility(View.GONE);
        } else if (houseMessageBean.getHouse() != null && !houseMessageBean.getHouse().isEmpty()) {
            houseTxt.setVisibility(View.VISIBLE);
            houseTitleLinearLayout.setVisibility(View.VISIBLE);
            houseLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The unit and house steps of the same cascade.
     */
    private void setUnitIconVisible(HouseMessageBean houseMessageBean) {
        if (houseMessageBean.getUnit() != null && !houseMessageBean.getUnit().isEmpty()) {
            unitTxt.setVisibility(View.VISIBLE);
            houseTxt.setVisibility(View.GONE);
            unitLine.setVisibility(View.VISIBLE);
            houseLine.setVisibility(View.GONE);
            unitTitleLinearLayout.setVisibility(View.VISIBLE);
            houseTitleLinearLayout.setVisibility(View.GONE);
        } else if (houseMessageBean.getHouse() != null && !houseMessageBean.getHouse().isEmpty()) {
            houseTxt.setVisibility(View.VISIBLE);
            houseLine.setVisibility(View.VISIBLE);
            houseTitleLinearLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only ever shows the house header; it never hides it.
     */
    private void setHouseIconVisible(HouseMessageBean houseMessageBean) {
        if (houseMessageBean.getHouse() != null && !houseMessageBean.getHouse().isEmpty()) {
            houseTxt.setVisibility(View.VISIBLE);
            houseLine.setVisibility(View.VISIBLE);
            houseTitleLinearLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Works like the comm builder for the group level. The caller has already checked that the
     * list is non-null and non-empty. A tap sets gid, clears the deeper levels and reloads.
     */
    private void addGroupContactLayout(HouseMessageBean houseMessageBean) {
        if (!houseMessageBean.getGroup().isEmpty()) {
            groupItemFlowLayout.removeAllViews();
            if (TextUtils.isEmpty(gid)) {
                groupSelectedLinearLayout.setVisibility(View.GONE);
            }
            final ArrayList<ResourceTypeBean> group = houseMessageBean.getGroup();
            final ArrayList<TextView> groupButtonList = new ArrayList<>();
            for (int i = 0; i < group.size(); i++) {
                final ResourceTypeBean item = group.get(i);
                if (!TextUtils.isEmpty(item.getName())) {
                    final TextView nameTextView = new TextView(this);
                    nameTextView.setTextSize(12);
                    nameTextView.setPadding(Utility.dip2px(10), Utility.dip2px(5),
                            Utility.dip2px(10), Utility.dip2px(5));
                    nameTextView.setText(item.getName());
                    nameTextView.setTag(item.getRid());
                    if (!TextUtils.isEmpty(gid) && item.getRid() == Integer.parseInt(gid)) {
                        nameTextView.setBackgroundResource(R.drawable.contact_bg);
                    } else {
                        nameTextView.setBackgroundResource(R.drawable.contact_bg_white);
                    }
                    groupButtonList.add(nameTextView);
                    nameTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            gid = "" + nameTextView.getTag();
                            selectGroupItemText.setText(nameTextView.getText());
                            // Unlike a comm tap, this does not hide the lower headers; the
                            // reload's header passes decide which ones show.
                            groupTxt.setVisibility(View.VISIBLE);
                            groupLine.setVisibility(View.VISIBLE);
                            groupSelectedLinearLayout.setVisibility(View.VISIBLE);
                            buildingSelectedLinearLayout.setVisibility(View.GONE);
                            unitSelectedLinearLayout.setVisibility(View.GONE);
                            houseSelectedLinearLayout.setVisibility(View.GONE);
                            groupItemFlowLayout.setVisibility(View.GONE);
                            changeGroupData();
                            for (TextView button : groupButtonList) {
                                if (gid != null && (int) button.getTag() == Integer.parseInt(gid)) {
                                    button.setBackgroundResource(R.drawable.contact_bg);
                                    new GetHouseResourcesTask(HouseResourceActivity.this)
                                            .execute(cid, gid, bid, uid, hid);
                                } else {
                                    button.setBackgroundResource(R.drawable.contact_bg_white);
                                }
                            }
                        }
                    });
                    delSelectGroupBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            groupSelectedLinearLayout.setVisibility(View.GONE);
                            buildingSelectedLinearLayout.setVisibility(View.GONE);
                            unitSelectedLinearLayout.setVisibility(View.GONE);
                            houseSelectedLinearLayout.setVisibility(View.GONE);
                            gid = "";
                            selectGroupItemText.setText("");
                            changeGroupData();
                            new GetHouseResourcesTask(HouseResourceActivity.this)
                                    .execute(cid, gid, bid, uid, hid);
                        }
                    });
                    groupItemFlowLayout.addView(nameTextView);
                }
            }
        }
    }

    /**
     * Builds the building tags. If groups exist but none is chosen, the group list is reopened so
     * those choices stay visible next to the buildings.
     */
    private void addBuildingContactLayout(HouseMessageBean houseMessageBean) {
        if (!houseMessageBean.getBuilding().isEmpty()) {
            buildingItemFlowLayout.removeAllViews();
            if (TextUtils.isEmpty(bid)) {
                buildingSelectedLinearLayout.setVisibility(View.GONE);
            }
            // Example: cid set, gid empty and a non-empty group list means the building list is
            // being shown straight under the comm, so the group list opens too.
            if (TextUtils.isEmpty(gid) && houseMessageBean.getGroup() != null && !houseMessageBean.getGroup().isEmpty()) {
                groupItemFlowLayout.setVisibility(View.VISIBLE);
            }
            final ArrayList<ResourceTypeBean> building = houseMessageBean.getBuilding();
            final ArrayList<TextView> buildingButtonList = new ArrayList<>();
            for (int i = 0; i < building.size(); i++) {
                final ResourceTypeBean item = building.get(i);
                if (!TextUtils.isEmpty(item.getName())) {
                    final TextView nameTextView = new TextView(this);
                    nameTextView.setTextSize(12);
                    nameTextView.setPadding(Utility.dip2px(10), Utility.dip2px(5),
                            Utility.dip2px(10), Utility.dip2px(5));
                    nameTextView.setText(item.getName());
                    nameTextView.setTag(item.getRid());
                    if (!TextUtils.isEmpty(bid) && item.getRid() == Integer.parseInt(bid)) {
                        nameTextView.setBackgroundResource(R.drawable.contact_bg);
                    } else {
                        nameTextView.setBackgroundResource(R.drawable.contact_bg_white);
                    }
                    buildingButtonList.add(nameTextView);
                    nameTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            buildingTxt.setVisibility(View.VISIBLE);
                            bid = "" + nameTextView.getTag();
                            selectBuildingItemText.setText(nameTextView.getText());
                            buildingSelectedLinearLayout.setVisibility(View.VISIBLE);
                            unitSelectedLinearLayout.setVisibility(View.GONE);
                            houseSelectedLinearLayout.setVisibility(View.GONE);
                            buildingItemFlowLayout.setVisibility(View.GONE);
                            changeBuildingData();
                            for (TextView button : buildingButtonList) {
                                if (bid != null && (int) button.getTag() == Integer.parseInt(bid)) {
                                    button.setBackgroundResource(R.drawable.contact_bg);
                                    new GetHouseResourcesTask(HouseResourceActivity.this)
                                            .execute(cid, gid, bid, uid, hid);
                                } else {
                                    button.setBackgroundResource(R.drawable.contact_bg_white);
                                }
                            }
                        }
                    });
                    delSelectBuildingBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            buildingSelectedLinearLayout.setVisibility(View.GONE);
                            unitSelectedLinearLayout.setVisibility(View.GONE);
                            houseSelectedLinearLayout.setVisibility(View.GONE);
                            bid = "";
                            selectBuildingItemText.setText("");
                            changeBuildingData();
                            new GetHouseResourcesTask(HouseResourceActivity.this)
                                    .execute(cid, gid, bid, uid, hid);
                        }
                    });
                    buildingItemFlowLayout.addView(nameTextView);
                }
            }
        }
    }

    /**
     * Unlike the group and building builders, this empties the tags and hides the selected row
     * before its own emptiness check. The caller has already checked that getUnit is non-null.
     */
    private void addUnitContactLayout(HouseMessageBean houseMessageBean) {
        unitItemFlowLayout.removeAllViews();
        // Hides the selected row only when no unit is chosen, so an existing choice stays visible
        // across reloads.
        if (TextUtils.isEmpty(uid)) {
            unitSelectedLinearLayout.setVisibility(View.GONE);
        }
        if (!houseMessageBean.getUnit().isEmpty()) {
            final ArrayList<ResourceTypeBean> unit = houseMessageBean.getUnit();
            final ArrayList<TextView> unitButtonList = new ArrayList<>();
            for (int i = 0; i < unit.size(); i++) {
                final ResourceTypeBean item = unit.get(i);
                if (!TextUtils.isEmpty(item.getName())) {
                    final TextView nameTextView = new TextView(this);
                    nameTextView.setTextSize(12);
                    nameTextView.setPadding(Utility.dip2px(10), Utility.dip2px(5),
                            Utility.dip2px(10), Utility.dip2px(5));
                    nameTextView.setText(item.getName());
                    nameTextView.setTag(item.getRid());
                    if (!TextUtils.isEmpty(uid) && item.getRid() == Integer.parseInt(uid)) {
                        nameTextView.setBackgroundResource(R.drawable.contact_bg);
                    } else {
                        nameTextView.setBackgroundResource(R.drawable.contact_bg_white);
                    }
                    unitButtonList.add(nameTextView);
                    nameTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The unit tag list is not collapsed here; onPostExecute hides it when
                            // currentAction comes back as 2.
                            uid = "" + nameTextView.getTag();
                            selectUnitItemText.setText(nameTextView.getText());
                            unitSelectedLinearLayout.setVisibility(View.VISIBLE);
                            houseSelectedLinearLayout.setVisibility(View.GONE);
                            unitTxt.setVisibility(View.VISIBLE);
                            unitLine.setVisibility(View.VISIBLE);
                            // A new unit invalidates any chosen house, so hid is cleared before
                            // the reload.
                            changeUnitData();
                            for (TextView button : unitButtonList) {
                                if (uid != null && (int) button.getTag() == Integer.parseInt(uid)) {
                                    button.setBackgroundResource(R.drawable.contact_bg);
                                    new GetHouseResourcesTask(HouseResourceActivity.this)
                                            .execute(cid, gid, bid, uid, hid);
                                } else {
                                    button.setBackgroundResource(R.drawable.contact_bg_white);
                                }
                            }
                        }
                    });
                    delSelectUnitBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            unitSelectedLinearLayout.setVisibility(View.GONE);
                            houseSelectedLinearLayout.setVisibility(View.GONE);
                            uid = "";
                            selectUnitItemText.setText("");
                            changeUnitData();
                            new GetHouseResourcesTask(HouseResourceActivity.this)
                                    .execute(cid, gid, bid, uid, hid);
                        }
                    });
                    unitItemFlowLayout.addView(nameTextView);
                }
            }
        }
    }

    /**
     * Builds the house tags. Choosing a house only stores hid and updates highlights and never
     * reloads, so it affects just the next floating-button menu.
     */
    private void addHouseContactLayout(HouseMessageBean houseMessageBean) {
        houseItemFlowLayout.removeAllViews();
        if (TextUtils.isEmpty(hid)) {
            houseSelectedLinearLayout.setVisibility(View.GONE);
        }
        if (!houseMessageBean.getHouse().isEmpty()) {
            final ArrayList<ResourceTypeBean> house = houseMessageBean.getHouse();
            final ArrayList<TextView> houseButtonList = new ArrayList<>();
            for (int i = 0; i < house.size(); i++) {
                final ResourceTypeBean item = house.get(i);
                if (!TextUtils.isEmpty(item.getName())) {
                    final TextView nameTextView = new TextView(this);
                    nameTextView.setTextSize(12);
                    nameTextView.setPadding(Utility.dip2px(10), Utility.dip2px(5),
                            Utility.dip2px(10), Utility.dip2px(5));
                    nameTextView.setText(item.getName());
                    nameTextView.setTag(item.getRid());
                    if (!TextUtils.isEmpty(hid) && item.getRid() == Integer.parseInt(hid)) {
                        nameTextView.setBackgroundResource(R.drawable.contact_bg);
                    } else {
                        nameTextView.setBackgroundResource(R.drawable.contact_bg_white);
                    }
                    houseButtonList.add(nameTextView);
                    // No load is started here, because there is no deeper level to fetch.
                    nameTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            hid = "" + nameTextView.getTag();
                            selectHouseItemText.setText(nameTextView.getText());
                            houseTxt.setVisibility(View.VISIBLE);
                            houseLine.setVisibility(View.VISIBLE);
                            houseSelectedLinearLayout.setVisibility(View.VISIBLE);
                            for (TextView button : houseButtonList) {
                                if (hid != null && (int) button.getTag() == Integer.parseInt(hid)) {
                                    button.setBackgroundResource(R.drawable.contact_bg);
                                } else {
                                    button.setBackgroundResource(R.drawable.contact_bg_white);
                                }
                            }
                        }
                    });
                    // Clearing the house reloads with hid empty, so the next merge treats unit as
                    // the deepest level.
                    delSelectHouseBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            houseSelectedLinearLayout.setVisibility(View.GONE);
                            selectHouseItemText.setText("");
                            hid = "";
                            new GetHouseResourcesTask(HouseResourceActivity.this)
                                    .execute(cid, gid, bid, uid, hid);
                        }
                    });
                    houseItemFlowLayout.addView(nameTextView);
                }
            }
        }
    }

    /**
     * Asks for confirmation before deleting the given id. The id is captured when the dialog
     * opens, while the level to clear afterwards is read from currentAction when the delete
     * finishes.
     */
    private void showDeleteTip(final String id, String title) {
        LayoutInflater inflater = LayoutInflater.from(this);
        // The dialog is shown before setContentView, because AlertDialog builds its own content
        // when it is first shown and would otherwise overwrite the custom layout.
        dialog = new AlertDialog.Builder(this).show();
        View view = inflater.inflate(R.layout.dialog_delete_house_resource, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setContentView(view, params);
        Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
        Button btnSure = (Button) view.findViewById(R.id.btn_sure);
        TextView textView = (TextView) view.findViewById(R.id.txt_title);
        textView.setText(title);
        // The delete starts before the dialog is dismissed. Its result arrives later through
        // DeleteHoseMessageTask.
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DeleteHoseMessageTask(HouseResourceActivity.this)
                        .execute(id);
                dialog.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * When this instance receives a new intent, the current selection is kept and the data is
     * reloaded.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        new GetHouseResourcesTask(HouseResourceActivity.this).execute(cid, gid, bid, uid, hid);
    }


    /**
     * Loads the lists for the five ids given in order. Any exception is stored and the task
     * cancels itself, so a failure is handled in onCancelled while a completed load goes to
     * onPostExecute.
     */
    private class GetHouseResourcesTask extends MyAsyncTask<String, Void, HouseMessageBean> {
        private Exception e;
        /**
         * The weak reference is checked only in onCancelled; the other callbacks use the enclosing
         * activity directly.
         */
        private WeakReference<HouseResourceActivity> houseResourceActivityWeakReference;

        public GetHouseResourcesTask(HouseResourceActivity houseResourceActivity) {
            this.houseResourceActivityWeakReference = new WeakReference<>(houseResourceActivity);
        }


        @Override
        protected void onPreExecute() {
            // A progress dialog covers every load, including each reload that follows a tag tap.
            showProgressDialog(getString(R.string.dealing));
        }

        @Override
        protected HouseMessageBean doInBackground(String... params) {
            try {
                // The argument order must match execute(cid, gid, bid, uid, hid) at every call
                // site.
                return new HouseResourceDao(params[0], params[1], params[2], params[3], params[4])
                        .getHouseResource();
            } catch (Exception e) {
                // The exception is kept so onCancelled can show its message.
                this.e = e;
                this.cancel(true);
                return null;
            }
        }

        /**
         * Handles a failed load: it shows the error message, if any, and the retry layout, and
         * leaves the existing tags on screen.
         */
        @Override
        protected void onCancelled() {
            dismissProgressDialog();
            HouseResourceActivity houseResourceActivity = houseResourceActivityWeakReference.get();
            if (houseResourceActivity == null)
                return;
            if (e != null) {
                Utility.showToast(e.getMessage());
            }
            // The retry layout and the empty layout are never shown together.
            loadFailLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);

        }

        /**
         * Merges the new result with the stored one, rebuilds the screen and records the merged
         * result for the menu.
         */
        @Override
        protected void onPostExecute(HouseMessageBean houseMessageBean) {
            dismissProgressDialog();
            if (houseMessageBean != null) {
                emptyLayout.setVisibility(View.GONE);
                loadFailLayout.setVisibility(View.GONE);
                // On the first successful load there is nothing to merge, so the new result seeds
                // the stored copy.
                if (houseMessageBeanLocal == null) {
                    houseMessageBeanLocal = houseMessageBean;
                }
                // Example: cid "5" and gid "8" give currentAction 4, so the comm and group lists
                // come from the previous result and the group tag list collapses, while the
                // building, unit and house lists come from this response.
                checkCurrentAction();
                // With only a comm chosen, just the comm list is kept from the previous result.
                if (currentAction == 5) {
                    houseMessageBean.setComm(houseMessageBeanLocal.getComm());
                } else if (currentAction == 4) {
                    houseMessageBean.setComm(houseMessageBeanLocal.getComm());
                    houseMessageBean.setGroup(houseMessageBeanLocal.getGroup());
                    groupItemFlowLayout.setVisibility(View.GONE);
                } else if (currentAction == 3) {
                    houseMessageBean.setComm(houseMessageBeanLocal.getComm());
                    houseMessageBean.setGroup(houseMessageBeanLocal.getGroup());
                    houseMessageBean.setBuilding(houseMessageBeanLocal.getBuilding());
                    buildingItemFlowLayout.setVisibility(View.GONE);
                } else if (currentAction == 2) {
                    houseMessageBean.setComm(houseMessageBeanLocal.getComm());
                    houseMessageBean.setGroup(houseMessageBeanLocal.getGroup());
                    houseMessageBean.setBuilding(houseMessageBeanLocal.getBuilding());
                    houseMessageBean.setUnit(houseMessageBeanLocal.getUnit());
                    unitItemFlowLayout.setVisibility(View.GONE);
                } else if (currentAction == 1) {
                    houseMessageBean.setComm(houseMessageBeanLocal.getComm());
                    houseMessageBean.setGroup(houseMessageBeanLocal.getGroup());
                    houseMessageBean.setBuilding(houseMessageBeanLocal.getBuilding());
                    houseMessageBean.setUnit(houseMessageBeanLocal.getUnit());
                    houseMessageBean.setHouse(houseMessageBeanLocal.getHouse());
                }
                // Saved before the rebuild so the next load merges from this merged result.
                houseMessageBeanLocal = houseMessageBean;
                addContactLayout(houseMessageBean);
                // Set only after addContactLayout has finished with this result.
                houseMessageBeanNow = houseMessageBean;
            } else {
                AppLogger.e("没到这里？------------------------------》");
                emptyLayout.setVisibility(View.VISIBLE);
                loadFailLayout.setVisibility(View.GONE);
            }

        }

    }

    /**
     * Deletes the item with the given id, then clears the matching level and reloads. Failures are
     * handled through self-cancellation, as in the load task.
     */
    private class DeleteHoseMessageTask extends MyAsyncTask<String, Void, String> {
        private Exception e;
        private WeakReference<HouseResourceActivity> houseResourceActivityWeakReference;
        private ProgressFragment progressFragment = ProgressFragment.newInstance();

        public DeleteHoseMessageTask(HouseResourceActivity houseResourceActivity) {
            this.houseResourceActivityWeakReference = new WeakReference<>(houseResourceActivity);
        }

        @Override
        protected void onPreExecute() {
            showProgressDialog(getString(R.string.dealing));
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // The DAO's returned string drives the outcome: a non-empty string is shown as a
                // toast and counts as success.
                return new DeleteHouseResourceDao(params[0]).delete();
            } catch (Exception e) {
                this.e = e;
                this.cancel(true);
                return null;
            }
        }

        @Override
        protected void onCancelled() {
            dismissProgressDialog();
            if (e != null) {
                Utility.showToast(e.getMessage());
            }
        }

        @Override
        protected void onPostExecute(String s) {
            dismissProgressDialog();
            // A null or empty result shows nothing and starts no reload.
            if (!TextUtils.isEmpty(s)) {
                Utility.showToast(s);
                // Example: a delete chosen while unit was the deepest level leaves currentAction
                // 2, equal to GROUP, so uid, the unit name and the unit selected row are cleared.
                if (currentAction == HOUSE) {
                    cid = "";
                    selectCommItemText.setText("");
                    commSelectedLinearLayout.setVisibility(View.GONE);
                } else if (currentAction == UNIT) {
                    gid = "";
                    selectGroupItemText.setText("");
                    groupSelectedLinearLayout.setVisibility(View.GONE);
                } else if (currentAction == BUILDING) {
                    bid = "";
                    selectBuildingItemText.setText("");
                    buildingSelectedLinearLayout.setVisibility(View.GONE);
                } else if (currentAction == GROUP) {
                    uid = "";
                    selectUnitItemText.setText("");
                    unitSelectedLinearLayout.setVisibility(View.GONE);
                } else if (currentAction == COMM) {
                    hid = "";
                    selectHouseItemText.setText("");
                    houseSelectedLinearLayout.setVisibility(View.GONE);
                }
                // The four lower headers are hidden before the reload, and addContactLayout shows
                // again those whose lists still have items.
                groupTxt.setVisibility(View.GONE);
                buildingTxt.setVisibility(View.GONE);
                unitTxt.setVisibility(View.GONE);
                houseTxt.setVisibility(View.GONE);
                // Reloads with the trimmed ids so the deleted item no longer appears among the
                // tags.
                new GetHouseResourcesTask(HouseResourceActivity.this)
                        .execute(cid, gid, bid, uid, hid);
            }

        }

    }
}
