/*
 * Screen for entering a new meter reading. It unpacks a house map, community id and location from
 * its Intent and hands them to a MeterInputViewModel that is bound to the layout. It also wires
 * the date-clear icon, the house-list arrow and the floor spinner. The show methods rebuild rows
 * of selectable text chips for houses, meter types and meter numbers; each chip carries its bean
 * as its tag, so a tap forwards that bean and the whole list to the view model. The update methods
 * restyle chips by index, so each relies on the children being in the order of the list last
 * passed to its show method.
 */
package com.quamevel.ui.smartmeters;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.bean.HouseBean;
import com.quamevel.bean.MeterBaseDataBean;
import com.quamevel.databinding.ActivityNewMeterInputBinding;
import com.quamevel.support.lib.timewheel.ITimePickerView;
import com.quamevel.support.lib.timewheel.TimePickerViewProxy;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.base.AbstractAppActivity;
import com.quamevel.ui.common.TextWatcherAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class NewMeterInputActivity extends AbstractAppActivity {
    /**
     * These keys are shared by newIntent and onCreate, and both sides must use the same strings.
     */
    private static String CID = "cid";
    private static final String HOUSE = "house";
    private static final String HOUSELOCATION = "houseLocation";
    private ActivityNewMeterInputBinding dataBinding;
    private MeterInputViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding replaces a plain setContentView, and every view below is reached through it.
        dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_new_meter_input);
        buildCustomActionBar(R.string.house_input);
        Intent intent = getIntent();
        // newIntent stores a LinkedHashMap. The cast to HashMap holds because LinkedHashMap
        // extends HashMap.
        HashMap houseListMap = (HashMap) intent.getSerializableExtra(HOUSE);
        String cid = intent.getStringExtra(CID);
        String houseLocation = intent.getStringExtra(HOUSELOCATION);
        viewModel = new MeterInputViewModel(this, houseListMap, cid, houseLocation);
        // The view model is attached to the layout before initData runs.
        dataBinding.setViewModel(viewModel);
        viewModel.initData();

        // The clear icon is shown only while the date field holds text, whatever set that text.
        dataBinding.currentInputDate.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if(s.toString().isEmpty()) {
                    dataBinding.deleteImage.setVisibility(View.GONE);
                } else {
                    dataBinding.deleteImage.setVisibility(View.VISIBLE);
                }

            }
        });

        dataBinding.deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewModel.clearDate();
            }
        });

        // Collapses or expands the house chips and keeps the arrow image in step with their
        // visibility.
        dataBinding.meterArrowImageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(dataBinding.houseFlowLayout.getVisibility() == View.VISIBLE) {
                    dataBinding.houseFlowLayout.setVisibility(View.GONE);
                    dataBinding.meterArrowImageview.setImageResource(R.drawable.meter_arrow_down_image);
                } else {
                    dataBinding.houseFlowLayout.setVisibility(View.VISIBLE);
                    dataBinding.meterArrowImageview.setImageResource(R.drawable.meter_arrow_up_image);
                }
            }
        });
    }

    public void showHouseList(final ArrayList<HouseBean> mHouseList) {
        // Old chips are removed first so that chip i matches mHouseList.get(i), which
        // updateSelectHouse depends on.
        dataBinding.houseFlowLayout.removeAllViews();
        // A freshly shown house list is always expanded, with the up arrow.
        if(dataBinding.houseFlowLayout.getVisibility() == View.GONE) {
            dataBinding.houseFlowLayout.setVisibility(View.VISIBLE);
            dataBinding.meterArrowImageview.setImageResource(R.drawable.meter_arrow_up_image);
        }
        for (int i = 0; i < mHouseList.size(); i++) {
            HouseBean houseBean = mHouseList.get(i);
            TextView itemView = new TextView(this);
            itemView.setTextSize(12);
            itemView.setPadding(Utility.dip2px(10), Utility.dip2px(5), Utility.dip2px(10), Utility.dip2px(5));
            itemView.setText(houseBean.getName());
            // The bean travels on the tag, so the click handler needs no index.
            itemView.setTag(houseBean);
            itemView.setBackgroundResource(R.drawable.meter_house_item_normal_bg);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HouseBean itemBean = (HouseBean) view.getTag();
                    viewModel.selectHouseItem(itemBean, mHouseList);
                }
            });
            dataBinding.houseFlowLayout.addView(itemView);
        }
    }

    public void updateSelectHouse(HouseBean selectHouse, ArrayList<HouseBean> mHouseList) {
        for(int i = 0; i < mHouseList.size(); i++) {
            // getChildAt(i) returns null when i is past the last chip. mHouseList must therefore
            // be the list last passed to showHouseList.
            TextView itemView = (TextView) dataBinding.houseFlowLayout.getChildAt(i);
            // Selection is decided by id. For example, with chip ids 3, 7 and 9 and a selected id
            // of 7, only the second chip is highlighted.
            if(selectHouse.getId() == mHouseList.get(i).getId()) {
                updateItemViewSelectState(itemView, true);
            } else {
                updateItemViewSelectState(itemView, false);
            }
        }
    }

    /**
     * Shared by the house and meter-type chips. Meter-number chips are styled separately in
     * updateSelectMeterNumber.
     */
    private void updateItemViewSelectState(TextView itemView, boolean b) {
        if(b) {
            itemView.setBackgroundResource(R.drawable.meter_house_item_press_bg);
            itemView.setTextColor(Color.WHITE);
        } else {
            itemView.setBackgroundResource(R.drawable.meter_house_item_normal_bg);
            itemView.setTextColor(Color.parseColor("#333333"));
        }
    }


    public void showMeterType(final ArrayList<MeterBaseDataBean> mMeterTypeList) {
        // Builds chips the same way as showHouseList. Unlike that method, it never forces this row
        // visible.
        dataBinding.meterFlowLayout.removeAllViews();
        for (int i = 0; i < mMeterTypeList.size(); i++) {
            MeterBaseDataBean houseBean = mMeterTypeList.get(i);
            TextView itemView = new TextView(this);
            itemView.setTextSize(12);
            itemView.setPadding(Utility.dip2px(10), Utility.dip2px(5), Utility.dip2px(10), Utility.dip2px(5));
            itemView.setText(houseBean.getName());
            itemView.setTag(houseBean);
            itemView.setBackgroundResource(R.drawable.meter_house_item_normal_bg);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MeterBaseDataBean itemBean = (MeterBaseDataBean) view.getTag();
                    viewModel.selectMeterTypeItem(itemBean, mMeterTypeList);
                }
            });
            dataBinding.meterFlowLayout.addView(itemView);
        }
    }

    public void updateSelectMeterType(MeterBaseDataBean selectBean, ArrayList<MeterBaseDataBean> mMeterTypeList) {
        for(int i = 0; i < mMeterTypeList.size(); i++) {
            // Indices must line up with the children created by the last showMeterType call.
            TextView itemView = (TextView) dataBinding.meterFlowLayout.getChildAt(i);
            if(selectBean.getId() == mMeterTypeList.get(i).getId()) {
                updateItemViewSelectState(itemView, true);
            } else {
                updateItemViewSelectState(itemView, false);
            }
        }
    }

    public void showDateDialog() {
        // The picker offers year, month and day only. The chosen Date goes straight to the view
        // model, and timeRemove is ignored.
        TimePickerViewProxy pickerViewProxy = new TimePickerViewProxy(this, ITimePickerView.Type.YEAR_MONTH_DAY);
        pickerViewProxy.setOnTimeSelectListener(new ITimePickerView.OnTimeSelectListener() {

            @Override
            public void timeSelect(Date date) {
                viewModel.selectMeterDate(date);
            }

            @Override
            public void timeRemove(String date) {

            }
        });
        pickerViewProxy.show();
    }

    public void showMeterNumber(final List<MeterBaseDataBean> mMeterBaseDataBeanList) {
        // Number chips are labelled with getNumber rather than getName and use their own
        // background drawables.
        dataBinding.meterNumberFlowLayout.removeAllViews();
        for (int i = 0; i < mMeterBaseDataBeanList.size(); i++) {
            MeterBaseDataBean houseBean = mMeterBaseDataBeanList.get(i);
            TextView itemView = new TextView(this);
            itemView.setTextSize(12);
            itemView.setPadding(Utility.dip2px(10), Utility.dip2px(5), Utility.dip2px(10), Utility.dip2px(5));
            itemView.setText(houseBean.getNumber());
            itemView.setTag(houseBean);
            itemView.setBackgroundResource(R.drawable.meter_number_item_normal_bg);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MeterBaseDataBean itemBean = (MeterBaseDataBean) view.getTag();
                    viewModel.selectMeterNumber(itemBean, mMeterBaseDataBeanList);
                }
            });
            dataBinding.meterNumberFlowLayout.addView(itemView);
        }
    }

    public void updateSelectMeterNumber(MeterBaseDataBean selectBean, List<MeterBaseDataBean> mMeterBaseDataBeanList) {
        for(int i = 0; i < mMeterBaseDataBeanList.size(); i++) {
            TextView itemView = (TextView) dataBinding.meterNumberFlowLayout.getChildAt(i);
            if(selectBean.getId() == mMeterBaseDataBeanList.get(i).getId()) {
                // The selected number chip gets the pressed background and black text; every other
                // chip gets the normal background and light grey text.
                itemView.setBackgroundResource(R.drawable.meter_number_item_press_bg);
                itemView.setTextColor(Color.BLACK);
            } else {
                itemView.setBackgroundResource(R.drawable.meter_number_item_normal_bg);
                itemView.setTextColor(Color.parseColor("#cccccc"));
            }
        }
    }

    public void showProgressDialog() {
        showProgressDialog(getString(R.string.dealing));
    }

    public void hideProgressDialog() {
        dismissProgressDialog();
    }

    public void resetMeterNumber() {
        dataBinding.currentMeterReaderEdit.setText("");
    }

    public void resetMeterRemark() {
        dataBinding.currentMeterRemarkEdit.setText("");
    }

    public static Intent newIntent(LinkedHashMap<String, ArrayList<HouseBean>> houseListMap, String cid, String houseLocation) {
        // The intent is built on the application context, and the three extras go under the same
        // keys that onCreate reads.
        Intent intent = new Intent(GlobalContext.getInstance(), NewMeterInputActivity.class);
        intent.putExtra(HOUSE, houseListMap);
        intent.putExtra(CID, cid);
        intent.putExtra(HOUSELOCATION, houseLocation);
        return intent;
    }

    public void showFloorList(List<String> floorList) {
        // Each floor string becomes one plain list row in the spinner.
        ArrayAdapter<String> floorAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, android.R.id.text1, floorList);
        dataBinding.floorSpinner.setAdapter(floorAdapter);
        dataBinding.floorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The floor's string, not its index, is passed on. A Spinner also reports its
                // first selection once the adapter is set, so this can run before the user touches
                // it.
                String floor = adapterView.getItemAtPosition(i).toString();
                viewModel.selectFloorHouse(floor);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    public void selectConcreateFloor(int index) {
        // Moving to a different index fires onItemSelected, so the view model receives
        // selectFloorHouse for that floor. The index must be within the list given to
        // showFloorList.
        dataBinding.floorSpinner.setSelection(index);
    }
}
