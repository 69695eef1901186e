/*
 * Builds the side menu list, where each MenuItemBean is drawn either as a category header or as an
 * item row with a favourite checkbox and an unread red point. Checkbox state lives in stateArray,
 * indexed by list position and seeded from each bean's state. The favourites themselves are the
 * codes in favList, looked up by item name through favMap. Each tap changes favList, saves it
 * through SettingUtility, posts "1" on the event bus (the value of
 * UpdateDataEvent.UPDATE_TYPE_COMMON) and redraws the list, while red points read their counters
 * from SettingUtility each time a row is drawn.
 */
package com.quamevel.ui.main;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.bean.MenuItemBean;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.BusProvider;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.support.utils.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NavMenuAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<MenuItemBean> list;
    /**
     * The caller's list is edited in place, so favourites added or removed here also show up in
     * the caller's list.
     */
    private List<String> favList;//用户设置的该android设备对应的常用列表的列表
    private HashMap<String, String> favMap;
    private SparseBooleanArray stateArray;//用来存储checkbox对应的状态
    /**
     * Permission codes; the inner email red point is shown only when this list contains
     * "oa_1_12_1".
     */
    private ArrayList<String> accessList;
    /**
     * 构造函数
     *
     * @param list 侧滑栏中的item列表
     * @param fragment hostfragment
     */
    public NavMenuAdapter(Fragment fragment, List<MenuItemBean> list, List<String> favList, HashMap<String, String> favMap, ArrayList<String> accessList) {
        super();
        inflater = fragment.getActivity().getLayoutInflater();
        this.list = list;
        this.favList = favList;
        this.favMap = favMap;
        this.accessList = accessList;
        initState();
    }

    /**
     * 设置初始状态，state为1的菜单项为选中状态
     */
    private void initState() {
        // With a null or empty list stateArray stays null; otherwise every position gets an entry
        // that is true only where state == 1, so a list whose third bean has state 1 yields
        // {0:false, 1:false, 2:true}.
        if (list != null && !list.isEmpty()) {
            stateArray = new SparseBooleanArray();
            for (int x = 0; x < list.size(); x++) {
                if (list.get(x).getState() == 1) {
                    stateArray.put(x, true);
                } else {
                    stateArray.put(x, false);
                }
            }
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
         final MenuItemBean bean = (MenuItemBean) getItem(position);
        // Every call inflates a new row and ignores convertView, so no checkbox or red point state
        // carries over from a recycled row; type 0 rows show only the name.
        if (getItemViewType(position) == 0) {
            convertView = inflater.inflate(R.layout.nav_category_layout, parent, false);
            TextView text = (TextView) convertView.findViewById(R.id.nav_category);
            text.setText(bean.getName());
        } else if (getItemViewType(position) == 1) {
            convertView = inflater.inflate(R.layout.nav_item_layout, parent, false);
            TextView text = (TextView) convertView.findViewById(R.id.nav_item);
            ImageView redPointImage=(ImageView)convertView.findViewById(R.id.red_point_image);
            final CheckBox box=(CheckBox)convertView.findViewById(R.id.checkBox);
            box.setChecked(stateArray.get(position));
            box.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A code is added only while favList holds fewer than 8; at 8 the middle
                    // branch refuses, and a code already present goes to the last branch and is
                    // removed. Example: with 8 favourites, tapping an unchecked item shows the
                    // toast and leaves the item unchecked.
                    if(!favList.contains(favMap.get(bean.getName())) && favList.size()<8){
                        favList.add(favMap.get(bean.getName()));
                        // The box is put back to its stored state, then stateArray is flipped and
                        // notifyDataSetChanged rebuilds the row from it, so the shown check mark
                        // always comes from stateArray.
                        box.setChecked(stateArray.get(position));
                        // The new list is saved before the event is posted, so listeners that
                        // react to "1" read the updated favourites.
                        SettingUtility.setFavors(Utility.saveLimitToString(favList));
                        BusProvider.getInstance().post("1");
                        stateArray.put(position, !stateArray.get(position));
                        notifyDataSetChanged();
                    }else if (!favList.contains(favMap.get(bean.getName())) && favList.size()>=8){
                        Utility.showToast("最多只能添加8个常用功能");
                        box.setChecked(false);
                        BusProvider.getInstance().post("1");
                        stateArray.put(position, false);
                        notifyDataSetChanged();
                    }else {
                        favList.remove(favMap.get(bean.getName()));
                        box.setChecked(stateArray.get(position));
                        SettingUtility.setFavors(Utility.saveLimitToString(favList));
                        BusProvider.getInstance().post("1");
                        stateArray.put(position, !stateArray.get(position));
                        notifyDataSetChanged();
                    }

                }
            });


            // Only the four names below have a red point rule; each compares against a localized
            // string resource and shows the point when its SettingUtility counter is non-zero.
            String name = bean.getName();
            if (!TextUtils.isEmpty(name)&&name.equals(GlobalContext.getInstance().getString(R.string.inner_email))){
                // Inner email needs both a non-zero unread count and the "oa_1_12_1" permission;
                // the other three need only their counter.
                if (SettingUtility.getUnread_sms() != 0 && accessList.contains("oa_1_12_1")) {
                    redPointImage.setVisibility(View.VISIBLE);
                } else {
                    redPointImage.setVisibility(View.GONE);
                }
            }

            if (!TextUtils.isEmpty(name)&&name.equals(GlobalContext.getInstance().getString(R.string.work_flow))){
                if (SettingUtility.getOa_wait_approve() != 0) {
                    redPointImage.setVisibility(View.VISIBLE);
                } else {
                    redPointImage.setVisibility(View.GONE);
                }
            }

            if (!TextUtils.isEmpty(name)&&name.equals(GlobalContext.getInstance().getString(R.string.wait_handle))){
                if (SettingUtility.getPs_wait_approve() != 0) {
                    redPointImage.setVisibility(View.VISIBLE);
                } else {
                    redPointImage.setVisibility(View.GONE);
                }
            }

            if (!TextUtils.isEmpty(name)&&name.equals(GlobalContext.getInstance().getString(R.string.announcement))){
                if (SettingUtility.getOa_notice() != 0) {
                    redPointImage.setVisibility(View.VISIBLE);
                } else {
                    redPointImage.setVisibility(View.GONE);
                }
            }

            text.setText(name);
        }
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        // Category "0" is a header and "1" is an item; any other value falls through to
        // BaseAdapter's default of 0 and is therefore drawn as a header.
        MenuItemBean bean = list.get(position);
        if (bean.getCategory().equals("0")) {
            return 0;
        } else if (bean.getCategory().equals("1")) {
            return 1;
        } else {
            return super.getItemViewType(position);
        }
    }

}
