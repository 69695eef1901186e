/*
 * Screen that lets the user pick a house through four levels: comm, group, building and unit. Each
 * level has a title row, a FlowLayout of tappable chips, and a row showing the current pick with a
 * delete button. onCreate binds the views, wires the enter and retry actions, then creates a
 * MeterChooseHouseViewModel and asks it to load data. From then on the view model drives the
 * screen through the public add, update, show and hide methods. Chip, delete, retry and enter taps
 * all go back to it.
 */
package com.quamevel.ui.smartmeters;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quamevel.R;
import com.quamevel.bean.HouseBean;
import com.quamevel.bean.ResourceTypeBean;
import com.quamevel.support.lib.FlowLayout;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.base.AbstractAppActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class MeterChooseHouseActivity extends AbstractAppActivity {


    @Bind(R.id.empty_layout)
    RelativeLayout emptyLayout;
    @Bind(R.id.select_comm_item_text)
    TextView selectCommItemText;
    @Bind(R.id.del_select_comm_btn)
    Button delSelectCommBtn;
    @Bind(R.id.comm_selected_linear_layout)
    LinearLayout commSelectedLinearLayout;
    @Bind(R.id.comm_item_flow_layout)
    FlowLayout commItemFlowLayout;
    @Bind(R.id.select_group_item_text)
    TextView selectGroupItemText;
    @Bind(R.id.del_select_group_btn)
    Button delSelectGroupBtn;
    @Bind(R.id.group_selected_linear_layout)
    LinearLayout groupSelectedLinearLayout;
    @Bind(R.id.group_item_flow_layout)
    FlowLayout groupItemFlowLayout;
    @Bind(R.id.select_building_item_text)
    TextView selectBuildingItemText;
    @Bind(R.id.del_select_building_btn)
    Button delSelectBuildingBtn;
    @Bind(R.id.building_selected_linear_layout)
    LinearLayout buildingSelectedLinearLayout;
    @Bind(R.id.building_item_flow_layout)
    FlowLayout buildingItemFlowLayout;
    @Bind(R.id.select_unit_item_text)
    TextView selectUnitItemText;
    @Bind(R.id.del_select_unit_btn)
    Button delSelectUnitBtn;
    @Bind(R.id.unit_selected_linear_layout)
    LinearLayout unitSelectedLinearLayout;
    @Bind(R.id.unit_item_flow_layout)
    FlowLayout unitItemFlowLayout;
    @Bind(R.id.enter_btn)
    Button enterBtn;
    @Bind(R.id.loading_layout)
    RelativeLayout loadingLayout;
    @Bind(R.id.comm_title_Linear_layout)
    LinearLayout commTitleLinearLayout;
    @Bind(R.id.group_title_Linear_layout)
    LinearLayout groupTitleLinearLayout;
    @Bind(R.id.building_title_Linear_layout)
    LinearLayout buildingTitleLinearLayout;
    @Bind(R.id.unit_title_Linear_layout)
    LinearLayout unitTitleLinearLayout;
    @Bind(R.id.load_fail_layout)
    RelativeLayout loadFailLayout;

    /**
     * Assigned at the end of onCreate. The listeners set earlier only read it when clicked, which
     * happens after onCreate has returned.
     */
    private MeterChooseHouseViewModel viewModel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.bind, because the binder looks ids up in
        // the inflated layout. Any field access before the bind call would hit null.
        buildCustomActionBar(R.string.house_input);
        setContentView(R.layout.activity_meter_choose_house);
        ButterKnife.bind(this);

        enterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The enter button reads the four selection texts straight from the views. A level
                // cleared by a hideSelect...Title call therefore passes an empty string, and the
                // view model decides what to open.
                String mHouseCommText = selectCommItemText.getText().toString();
                String mHouseGroupText = selectGroupItemText.getText().toString();
                String mHouseBuildingText = selectBuildingItemText.getText().toString();
                String mHouseUnitText = selectUnitItemText.getText().toString();
                MeterChooseHouseActivity.this.viewModel.startActivity(
                        mHouseCommText,
                        mHouseGroupText,
                        mHouseBuildingText,
                        mHouseUnitText
                );
            }
        });
        // Tapping the load-failure area repeats the same data request that onCreate makes at
        // startup.
        loadFailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MeterChooseHouseActivity.this.viewModel.getHouseResourceData();
            }
        });

        viewModel = new MeterChooseHouseViewModel(this);
        // Triggers the first data load once all views and listeners are in place.
        viewModel.getHouseResourceData();
    }

    public void showEmptyLayout() {
        emptyLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The failure view also acts as the retry button wired in onCreate; these methods only toggle
     * its visibility.
     */
    public void showLoadFailLayout() {
        loadFailLayout.setVisibility(View.VISIBLE);
    }

    public void hideLoadFailLayout() {
        loadFailLayout.setVisibility(View.GONE);
    }

    /**
     * Rebuilds the comm chips from mCommList. The old chips are removed first, so repeated calls
     * replace the strip rather than append to it. Then one 12sp TextView per entry is added in
     * list order, with dip2px(10) horizontal and dip2px(5) vertical padding and the unselected
     * background. updateSelectCommItem relies on this order. An empty list leaves the strip empty.
     */
    public void addCommLayout(final ArrayList<ResourceTypeBean> mCommList) {
        commItemFlowLayout.removeAllViews();
        for (int i = 0; i < mCommList.size(); i++) {
            ResourceTypeBean commBean = mCommList.get(i);
            TextView commItemView = new TextView(MeterChooseHouseActivity.this);
            commItemView.setTextSize(12);
            commItemView.setPadding(Utility.dip2px(10), Utility.dip2px(5), Utility.dip2px(10), Utility.dip2px(5));
            commItemView.setText(commBean.getName());
            // The bean is stored on the view as its tag, so the click handler recovers exactly the
            // entry this chip shows without capturing the loop index.
            commItemView.setTag(commBean);
            commItemView.setBackgroundResource(R.drawable.meter_house_item_normal_bg);
            commItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ResourceTypeBean commBean = (ResourceTypeBean) v.getTag();
                    // The full list goes along with the chosen bean, because updateSelectCommItem
                    // needs both to restyle every chip.
                    MeterChooseHouseActivity.this.viewModel.selectCommItem(
                            commBean,
                            mCommList
                    );
                }
            });
            commItemFlowLayout.addView(commItemView);
        }
    }

    /**
     * Same construction as addCommLayout, applied to the group strip. Chip clicks go to
     * selectGroupItem with this list.
     */
    public void addGroupLayout(final ArrayList<ResourceTypeBean> mGroupList) {
        groupItemFlowLayout.removeAllViews();
        for (int i = 0; i < mGroupList.size(); i++) {
            ResourceTypeBean groupBean = mGroupList.get(i);
            TextView groupItemView = new TextView(MeterChooseHouseActivity.this);
            groupItemView.setTextSize(12);
            groupItemView.setPadding(Utility.dip2px(10), Utility.dip2px(5), Utility.dip2px(10), Utility.dip2px(5));
            groupItemView.setText(groupBean.getName());
            groupItemView.setTag(groupBean);
            groupItemView.setBackgroundResource(R.drawable.meter_house_item_normal_bg);
            groupItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ResourceTypeBean groupBean = (ResourceTypeBean) v.getTag();
                    MeterChooseHouseActivity.this.viewModel.selectGroupItem(
                            groupBean,
                            mGroupList
                    );
                }
            });
            groupItemFlowLayout.addView(groupItemView);
        }
    }

    /**
     * Same construction as addCommLayout for the building strip; clicks go to selectBuildingItem.
     */
    public void addBuildingLayout(final ArrayList<ResourceTypeBean> mBuildingList) {
        buildingItemFlowLayout.removeAllViews();
        for (int i = 0; i < mBuildingList.size(); i++) {
            ResourceTypeBean buildingBean = mBuildingList.get(i);
            TextView buildingItemView = new TextView(MeterChooseHouseActivity.this);
            buildingItemView.setTextSize(12);
            buildingItemView.setPadding(Utility.dip2px(10), Utility.dip2px(5), Utility.dip2px(10), Utility.dip2px(5));
            buildingItemView.setText(buildingBean.getName());
            buildingItemView.setTag(buildingBean);
            buildingItemView.setBackgroundResource(R.drawable.meter_house_item_normal_bg);
            buildingItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ResourceTypeBean buildingBean = (ResourceTypeBean) v.getTag();
                    MeterChooseHouseActivity.this.viewModel.selectBuildingItem(
                            buildingBean,
                            mBuildingList
                    );
                }
            });
            buildingItemFlowLayout.addView(buildingItemView);
        }
    }

    /**
     * Same construction as addCommLayout for the unit strip; clicks go to selectUnitItem.
     */
    public void addUnitLayout(final ArrayList<ResourceTypeBean> mUnitList) {
        unitItemFlowLayout.removeAllViews();
        for (int i = 0; i < mUnitList.size(); i++) {
            ResourceTypeBean unitBean = mUnitList.get(i);
            TextView unitItemView = new TextView(MeterChooseHouseActivity.this);
            unitItemView.setTextSize(12);
            unitItemView.setPadding(Utility.dip2px(10), Utility.dip2px(5), Utility.dip2px(10), Utility.dip2px(5));
            unitItemView.setText(unitBean.getName());
            unitItemView.setTag(unitBean);
            unitItemView.setBackgroundResource(R.drawable.meter_house_item_normal_bg);
            unitItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ResourceTypeBean unitBean = (ResourceTypeBean) v.getTag();
                    MeterChooseHouseActivity.this.viewModel.selectUnitItem(
                            unitBean,
                            mUnitList
                    );
                }
            });
            unitItemFlowLayout.addView(unitItemView);
        }
    }

    /**
     * Restyles every comm chip so only the one whose rid equals commBean's looks selected, then
     * shows the selection row with the bean's name. Child i is taken to be the chip built from
     * mCommList.get(i), so the list must be the one last passed to addCommLayout. Example: with
     * rids 7, 9 and 12 and a chosen rid of 9, child 1 gets the pressed style and children 0 and 2
     * the normal one.
     */
    public void updateSelectCommItem(ResourceTypeBean commBean, ArrayList<ResourceTypeBean> mCommList) {
        for (int i = 0; i < mCommList.size(); i++) {
            TextView commItemView = (TextView) commItemFlowLayout.getChildAt(i);
            long commRid = commBean.getRid();
            // Chips are matched by rid, not by object identity, so a different bean instance with
            // an equal rid still selects the chip.
            if (commRid == mCommList.get(i).getRid()) {
                updateItemViewSelectState(commItemView, true);
            } else {
                updateItemViewSelectState(commItemView, false);
            }
        }
        commSelectedLinearLayout.setVisibility(View.VISIBLE);
        selectCommItemText.setText(commBean.getName());
        // The delete listener is replaced on every call. Whichever bean was picked, tapping delete
        // resets this level through the view model.
        delSelectCommBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MeterChooseHouseActivity.this.viewModel.resetCommData();
            }
        });
    }

    /**
     * Group counterpart of updateSelectCommItem, with the same index-to-child rule; its delete
     * button calls resetGroupData.
     */
    public void updateSelectGroupItem(ResourceTypeBean groupBean, ArrayList<ResourceTypeBean> mGroupList) {
        for (int i = 0; i < mGroupList.size(); i++) {
            TextView groupItemView = (TextView) groupItemFlowLayout.getChildAt(i);
            long groupRid = groupBean.getRid();
            if (groupRid == mGroupList.get(i).getRid()) {
                updateItemViewSelectState(groupItemView, true);
            } else {
                updateItemViewSelectState(groupItemView, false);
            }
        }
        groupSelectedLinearLayout.setVisibility(View.VISIBLE);
        selectGroupItemText.setText(groupBean.getName());
        delSelectGroupBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MeterChooseHouseActivity.this.viewModel.resetGroupData();
            }
        });
    }

    /**
     * Selected chips get the pressed background and white text. Unselected ones go back to the
     * normal background used at creation, with a fixed hex text color parsed on each call.
     */
    private void updateItemViewSelectState(TextView itemView, boolean selected) {
        if (selected) {
            itemView.setBackgroundResource(R.drawable.meter_house_item_press_bg);
            itemView.setTextColor(Color.WHITE);
        } else {
            itemView.setBackgroundResource(R.drawable.meter_house_item_normal_bg);
            itemView.setTextColor(Color.parseColor("#333333"));

        }
    }

    /**
     * Building counterpart of updateSelectCommItem; its delete button calls resetBuildingData.
     */
    public void updateSelectBuildingItem(ResourceTypeBean buildingBean, ArrayList<ResourceTypeBean> mBuildingList) {
        for (int i = 0; i < mBuildingList.size(); i++) {
            TextView buildingItemView = (TextView) buildingItemFlowLayout.getChildAt(i);
            long buildingRid = buildingBean.getRid();
            if (buildingRid == mBuildingList.get(i).getRid()) {
                updateItemViewSelectState(buildingItemView, true);
            } else {
                updateItemViewSelectState(buildingItemView, false);
            }
        }
        buildingSelectedLinearLayout.setVisibility(View.VISIBLE);
        selectBuildingItemText.setText(buildingBean.getName());
        delSelectBuildingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MeterChooseHouseActivity.this.viewModel.resetBuildingData();
            }
        });
    }

    /**
     * Unit counterpart of updateSelectCommItem; its delete button calls resetUnitData.
     */
    public void updateSelectUnitItem(ResourceTypeBean unitBean, ArrayList<ResourceTypeBean> mUnitList) {
        for (int i = 0; i < mUnitList.size(); i++) {
            TextView unitItemView = (TextView) unitItemFlowLayout.getChildAt(i);
            long unitRid = unitBean.getRid();
            if (unitRid == mUnitList.get(i).getRid()) {
                updateItemViewSelectState(unitItemView, true);
            } else {
                updateItemViewSelectState(unitItemView, false);
            }
        }
        unitSelectedLinearLayout.setVisibility(View.VISIBLE);
        selectUnitItemText.setText(unitBean.getName());
        delSelectUnitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MeterChooseHouseActivity.this.viewModel.resetUnitData();
            }
        });
    }

    /**
     * Builds the intent from the context returned by GlobalContext.getInstance(), so callers need
     * no context of their own. It carries no extras.
     */
    public static Intent newIntent() {
        Intent intent = new Intent(GlobalContext.getInstance(), MeterChooseHouseActivity.class);
        return intent;
    }

    /**
     * Loading overlay toggles for the view model to call.
     */
    public void showLoadingLayout() {
        loadingLayout.setVisibility(View.VISIBLE);
    }

    public void hideLoadingLayout() {
        loadingLayout.setVisibility(View.GONE);
    }

    /**
     * Toggles the chip strip under the tapped title row. VISIBLE becomes GONE, and anything else,
     * GONE or INVISIBLE, becomes VISIBLE. Clicks reach here through the binder's listeners on the
     * four title rows; any other id falls through with no effect.
     */
    @OnClick({R.id.comm_title_Linear_layout, R.id.group_title_Linear_layout, R.id.building_title_Linear_layout, R.id.unit_title_Linear_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.comm_title_Linear_layout:
                if (commItemFlowLayout.getVisibility() == View.VISIBLE) {
                    commItemFlowLayout.setVisibility(View.GONE);
                } else {
                    commItemFlowLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.group_title_Linear_layout:
                if (groupItemFlowLayout.getVisibility() == View.VISIBLE) {
                    groupItemFlowLayout.setVisibility(View.GONE);
                } else {
                    groupItemFlowLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.building_title_Linear_layout:
                if (buildingItemFlowLayout.getVisibility() == View.VISIBLE) {
                    buildingItemFlowLayout.setVisibility(View.GONE);
                } else {
                    buildingItemFlowLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.unit_title_Linear_layout:
                if (unitItemFlowLayout.getVisibility() == View.VISIBLE) {
                    unitItemFlowLayout.setVisibility(View.GONE);
                } else {
                    unitItemFlowLayout.setVisibility(View.VISIBLE);
                }
                break;
        }

    }

    /**
     * showXLayout reveals both the title and the chips. hideXLayout hides only the title row and
     * hideXFlowLayout hides only the chips, so hiding a whole level takes both calls.
     */
    public void showCommLayout() {
        commTitleLinearLayout.setVisibility(View.VISIBLE);
        commItemFlowLayout.setVisibility(View.VISIBLE);
    }
    public void hideCommFlowLayout(){
        commItemFlowLayout.setVisibility(View.GONE);
    }
    public void hideCommLayout() {
        commTitleLinearLayout.setVisibility(View.GONE);
    }

    public void showGroupLayout() {
        groupTitleLinearLayout.setVisibility(View.VISIBLE);
        groupItemFlowLayout.setVisibility(View.VISIBLE);
    }
    public void hideGroupFlowLayout(){
        groupItemFlowLayout.setVisibility(View.GONE);
    }
    public void hideGroupLayout() {
        groupTitleLinearLayout.setVisibility(View.GONE);

    }

    public void showBuildingLayout() {
        buildingTitleLinearLayout.setVisibility(View.VISIBLE);
        buildingItemFlowLayout.setVisibility(View.VISIBLE);
    }
    public void hideBuildingFlowLayout(){
        buildingItemFlowLayout.setVisibility(View.GONE);
    }
    public void hideBuildingLayout() {
        buildingTitleLinearLayout.setVisibility(View.GONE);
    }

    public void showUnitLayout() {
        unitTitleLinearLayout.setVisibility(View.VISIBLE);
        unitItemFlowLayout.setVisibility(View.VISIBLE);
    }

    public void hideUnitFlowLayout(){
        unitItemFlowLayout.setVisibility(View.GONE);
    }

    public void hideUnitLayout() {
        unitTitleLinearLayout.setVisibility(View.GONE);
    }

    /**
     * Hides the comm selection row and clears its text. Because the enter button reads this text,
     * a cleared level reaches the view model as an empty string.
     */
    public void hideSelectCommTitle() {
        commSelectedLinearLayout.setVisibility(View.GONE);
        selectCommItemText.setText("");
    }


    public void hideSelectGroupTitle() {
        groupSelectedLinearLayout.setVisibility(View.GONE);
        selectGroupItemText.setText("");
    }

    public void hideSelectBuildingTitle() {
        buildingSelectedLinearLayout.setVisibility(View.GONE);
        selectBuildingItemText.setText("");
    }

    public void hideSelectUnitTitle() {
        unitSelectedLinearLayout.setVisibility(View.GONE);
        selectUnitItemText.setText("");
    }
    /**
     * Only the enter button is affected: true shows it, false sets it GONE so it also leaves the
     * layout.
     */
    public void enableView(boolean enable){
        enterBtn.setVisibility(enable?View.VISIBLE:View.GONE);
    }

    /**
     * Opens NewMeterInputActivity with the house map and the two ids passed through unchanged to
     * its newIntent.
     */
    public void startMeterActivity(LinkedHashMap<String, ArrayList<HouseBean>> mHouseBean, String selectHouseId, String singleHouseBeanId) {
        Intent mIntent = NewMeterInputActivity.newIntent(mHouseBean, selectHouseId, singleHouseBeanId);
        startActivity(mIntent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the meter_input_actions items, then uses super's return value.
        getMenuInflater().inflate(R.menu.meter_input_actions, menu);
        return super.onCreateOptionsMenu(menu);
    }
    /**
     * Code passed to MeterTempActivity.newIntent when the temp action is chosen from this screen.
     */
    private static final int HOUSEINPUT=0;
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the temp item is handled here, and every item, handled or not, is still passed to
        // super.
        if (id == R.id.temp) {
           startActivity(MeterTempActivity.newIntent(HOUSEINPUT));
        }
        return super.onOptionsItemSelected(item);
    }
}
