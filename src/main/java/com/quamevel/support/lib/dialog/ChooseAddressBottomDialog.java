/*
 * Loads every region row from the raw JSON once and derives each wheel's list from that flat list.
 * Provinces are the distinct province ids, cities the distinct city ids under the selected
 * province, and districts the distinct district ids under the selected city. fillCities and
 * fillTowns rebuild the lower wheels in that order, first from the start ids and later from
 * wheel-change listeners that move the lower wheels back to their first entries. Confirm delivers
 * the selected district row, which also carries its city and province.
 */
package com.quamevel.support.lib.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quamevel.R;
import com.quamevel.bean.LocationBean;
import com.quamevel.bean.LocationListBean;
import com.quamevel.support.lib.wheel.OnWheelChangedListener;
import com.quamevel.support.lib.wheel.WheelView;
import com.quamevel.support.lib.wheel.adapter.AbstractWheelTextAdapter;
import com.quamevel.support.utils.Utility;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks province, city and district on three wheels, starting at the given ids
 * {provinceId, cityId, townId}; "确定" hands the choice to showAddress. The regions are the rows
 * of res/raw/lib_region.json (LocationListBean: one row per district with its city and province).
 */
public abstract class ChooseAddressBottomDialog extends BottomDialog {

    /**
     * Flat list of all rows; it is not changed after the constructor.
     */
    private final List<LocationBean> regions = new ArrayList<>();
    private final WheelView provinceWheel;
    private final WheelView cityWheel;
    private final WheelView townWheel;
    /**
     * The lists now shown on the three wheels; each is replaced whenever a higher wheel changes,
     * and confirm reads towns.
     */
    private List<LocationBean> provinces;
    private List<LocationBean> cities;
    private List<LocationBean> towns;

    public ChooseAddressBottomDialog(Context context, String[] ids) {
        super(context);
        InputStreamReader reader = new InputStreamReader(
                context.getResources().openRawResource(R.raw.lib_region));
        LocationListBean list;
        try {
            // A malformed file throws out of the constructor, after the finally block has closed
            // the reader.
            list = new Gson().fromJson(reader, LocationListBean.class);
        } finally {
            try {
                reader.close();
            } catch (IOException ignored) {
            }
        }
        // A missing data list leaves regions empty, so all wheels show nothing and confirm
        // delivers nothing.
        if (list != null && list.getData() != null) {
            regions.addAll(list.getData());
        }
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        TextView cancel = barButton(context, "取消", Gravity.LEFT | Gravity.CENTER_VERTICAL);
        TextView confirm = barButton(context, "确定", Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        // The two buttons split the bar evenly, with weight 1 each.
        bar.addView(cancel, new LinearLayout.LayoutParams(0, Utility.dip2px(44), 1));
        bar.addView(confirm, new LinearLayout.LayoutParams(0, Utility.dip2px(44), 1));
        LinearLayout wheels = new LinearLayout(context);
        provinceWheel = addWheel(context, wheels);
        cityWheel = addWheel(context, wheels);
        townWheel = addWheel(context, wheels);
        layout.addView(bar);
        layout.addView(wheels);
        setContentView(layout);

        // Null ids, or fewer than three, become three nulls, and a null id selects index 0 on its
        // wheel.
        String[] start = ids != null && ids.length >= 3 ? ids : new String[3];
        provinces = distinct(regions, 0, null);
        provinceWheel.setViewAdapter(new RegionAdapter(context, provinces, 0));
        provinceWheel.setCurrentItem(indexOf(provinces, 0, start[0]));
        // Fills cities and then districts from the start ids; both listeners are attached only
        // after this.
        fillCities(start[1], start[2]);
        provinceWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // A new province moves city and district to their first entries, since null ids
                // select index 0.
                fillCities(null, null);
            }
        });
        cityWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                fillTowns(null);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then passes the district row under the wheel; with no
                // districts, nothing is delivered.
                dismiss();
                if (!towns.isEmpty()) {
                    showAddress(towns.get(townWheel.getCurrentItem()));
                }
            }
        });
    }

    public abstract void showAddress(LocationBean locationBean);

    private void fillCities(String cityId, String townId) {
        // With no provinces the parent id is null, and distinct then matches no city rows, so
        // cities is empty.
        String provinceId = provinces.isEmpty() ? null : provinces.get(provinceWheel.getCurrentItem()).getProvinceId();
        cities = distinct(regions, 1, provinceId);
        cityWheel.setViewAdapter(new RegionAdapter(getContext(), cities, 1));
        cityWheel.setCurrentItem(indexOf(cities, 1, cityId));
        fillTowns(townId);
    }

    private void fillTowns(String townId) {
        String cityId = cities.isEmpty() ? null : cities.get(cityWheel.getCurrentItem()).getCityId();
        towns = distinct(regions, 2, cityId);
        townWheel.setViewAdapter(new RegionAdapter(getContext(), towns, 2));
        townWheel.setCurrentItem(indexOf(towns, 2, townId));
    }

    /**
     * One row per distinct id of the level (0 province, 1 city, 2 district) among the rows whose
     * parent id is parentId (any parent for provinces).
     */
    private static List<LocationBean> distinct(List<LocationBean> rows, int level, String parentId) {
        // Example: rows (P1,C1,T1), (P1,C1,T2), (P1,C2,T3) with level 1 and parent P1 give the
        // first and third rows, for C1 and C2. The first row seen for each id is kept, and its
        // names label the wheel.
        List<LocationBean> result = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (LocationBean row : rows) {
            String parent = level == 1 ? row.getProvinceId() : level == 2 ? row.getCityId() : null;
            String id = id(row, level);
            if ((level == 0 || parent != null && parent.equals(parentId)) && !seen.contains(id)) {
                seen.add(id);
                result.add(row);
            }
        }
        return result;
    }

    /**
     * Returns the position of the first row whose id at that level equals id; a null or unknown id
     * falls back to index 0.
     */
    private static int indexOf(List<LocationBean> rows, int level, String id) {
        for (int i = 0; i < rows.size(); i++) {
            if (id(rows.get(i), level).equals(id)) {
                return i;
            }
        }
        return 0;
    }

    private static String id(LocationBean row, int level) {
        return level == 0 ? row.getProvinceId() : level == 1 ? row.getCityId() : row.getTownId();
    }

    private static WheelView addWheel(Context context, LinearLayout parent) {
        WheelView wheel = new WheelView(context);
        // Zero width with weight 1 gives the three wheels equal thirds of the row.
        parent.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /**
     * Labels each row with the name field for its level. It keeps the list it was given, so
     * fillCities and fillTowns create a new adapter for each new list.
     */
    private static class RegionAdapter extends AbstractWheelTextAdapter {
        private final List<LocationBean> rows;
        private final int level;

        RegionAdapter(Context context, List<LocationBean> rows, int level) {
            super(context);
            this.rows = rows;
            this.level = level;
            setTextSize(16);
        }

        @Override
        public int getItemsCount() {
            return rows.size();
        }

        @Override
        public CharSequence getItemText(int index) {
            LocationBean row = rows.get(index);
            return level == 0 ? row.getProvinceName() : level == 1 ? row.getCityName() : row.getTownName();
        }
    }
}
