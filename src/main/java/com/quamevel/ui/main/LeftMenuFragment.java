/*
 * Builds the side navigation menu and the drawer around it, with a header greeting and links to
 * sort, download and settings screens. Three code lists are read from settings: menu section
 * codes, access codes and favourites. Each section code in the menu list adds one entry of
 * category "0" and then one "1" entry for each access code the user holds. Every entry is marked
 * as favourite or not through favMap and favList. The list is rebuilt when a bus event "3" arrives
 * and only redrawn when event "0" arrives. Taps on entries pass the entry's name to a listener the
 * host registers.
 */
package com.quamevel.ui.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.bean.MenuItemBean;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.BusProvider;
import com.quamevel.support.utils.MainMenuUtility;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.preference.SettingActivity;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LeftMenuFragment extends Fragment implements UpdateDataEvent {
	private ListView drawContentList;
	private LinearLayout noLimitLayout;
    private MenuClickListener menuClickListener;
    /**
     * Access codes; each get*List method checks it to decide which sub-entries to add.
     */
    ArrayList<String> accessList;
    /**
     * Section codes ("OA", "IM" and so on), whose order sets the order of sections in the menu.
     */
    ArrayList<String> menuList;
    /**
     * Entries shown in the drawer, replaced by a new list on each getList call.
     */
    List<MenuItemBean> list;
    ArrayList<String> favList;
    /**
     * Maps an entry's display text to the key that is looked up in favList.
     */
    HashMap<String, String> favMap;
    /**
     * Replaced by a new instance on each setAdapter call, so it always wraps the current list.
     */
    private NavMenuAdapter adapter;

    /**
     * Attaches an empty Bundle, so getArguments is non-null for this fragment.
     */
    public static LeftMenuFragment newInstance() {
        LeftMenuFragment f = new LeftMenuFragment();

        Bundle bundle = new Bundle();
        f.setArguments(bundle);

        return f;
    }

    /**
     * All three lists and favMap must be loaded before getList, because every getMenuItemBean call
     * reads favList and favMap, and the section methods read accessList.
     */
    private void loadNavMenu() {
        accessList = (ArrayList<String>)
                Utility.getLimit(SettingUtility.getAccess());
        menuList = (ArrayList<String>)
                Utility.getLimit(SettingUtility.getMenu());
        favList = (ArrayList<String>) Utility.getLimit
                (SettingUtility.getFavors());
        favMap = MainMenuUtility.getFavMap();
        getList();
    }

    /**
     * A new list is created before the early return, so an empty or null menuList yields an empty
     * menu, and setAdapter then shows noLimitLayout.
     */
    private void getList() {
        list = new ArrayList<>();
        if (menuList == null || menuList.size() == 0) {
            return;
        }
        // Codes matching no branch are skipped; a code listed twice adds its whole section twice,
        // because nothing checks for duplicates.
        for (int i = 0; i < menuList.size(); i++) {
            if (menuList.get(i).equals("OA")) {
                getOaList();
            } else if (menuList.get(i).equals("IM")) {
                getImList();
            } else if (menuList.get(i).equals("CS")) {
                getCsList();
            } else if (menuList.get(i).equals("DI")) {
                getDiList();
            } else if (menuList.get(i).equals("DM")) {
                getDmList();
            } else if (menuList.get(i).equals("EM")) {
                getEmList();
            } else if (menuList.get(i).equals("MC")) {
                getMcList();
            } else if (menuList.get(i).equals("SC")) {
                getScList();
            } else if (menuList.get(i).equals("OM")) {
                getOmList();
            } else if (menuList.get(i).equals("IA")) {
                getIaLIst();
            } else if (menuList.get(i).equals("EV")) {
                getEvList();
            } else if (menuList.get(i).equals("HR")) {
                getHrList();
            } else if (menuList.get(i).equals("PC")) {
                getPCList();
            } else if (menuList.get(i).equals("QM")) {
                getQMList();
            } else if (menuList.get(i).equals("BI")) {
                getBIList();
            } else if (menuList.get(i).equals("ADM")) {
                getAdmList();
            } else if (menuList.get(i).equals("QC")) {
                getQuality();
            }
        }
    }

    /**
     * Like the other section methods: the section title is added unconditionally with category
     * "0", then each sub-entry is added with category "1" only if accessList holds its code.
     * Sub-entries follow the order of the checks, not the order of the codes.
     */
    private void getAdmList() {
        list.add(getMenuItemBean(favList, favMap, R.string.admin_manager, "0"));
        if (accessList.contains("adm_1_9_0_4")) {
            list.add(getMenuItemBean(favList, favMap, R.string.contract_expire, "1"));
        }
        if (accessList.contains("adm_1_9_0_5")) {
            list.add(getMenuItemBean(favList, favMap, R.string.contract_approve, "1"));
        }
        if (accessList.contains("adm_1_9_2_4")) {
            list.add(getMenuItemBean(favList, favMap, R.string.seal_apply, "1"));
        }
        if (accessList.contains("adm_1_9_2_5")) {
            list.add(getMenuItemBean(favList, favMap, R.string.seal_approve, "1"));
        }
        if (accessList.contains("adm_1_9_2_6")) {
            list.add(getMenuItemBean(favList, favMap, R.string.seal_manage, "1"));
        }
        if (accessList.contains("adm_1_9_1_8")) {
            list.add(getMenuItemBean(favList, favMap, R.string.asset_mine, "1"));
        }
        if (accessList.contains("adm_1_9_1_9")) {
            list.add(getMenuItemBean(favList, favMap, R.string.asset_approve, "1"));
        }
        if (accessList.contains("adm_1_9_1_10")) {
            list.add(getMenuItemBean(favList, favMap, R.string.asset_manage, "1"));
        }
        if (accessList.contains("adm_1_9_3_6")) {
            list.add(getMenuItemBean(favList, favMap, R.string.license_manage, "1"));
        }
        if (accessList.contains("adm_1_9_3_5")) {
            list.add(getMenuItemBean(favList, favMap, R.string.license_approve, "1"));
        }
        if (accessList.contains("adm_1_9_3_4")) {
            list.add(getMenuItemBean(favList, favMap, R.string.license_apply, "1"));
        }
        if (accessList.contains("adm_1_9_4_7")) {
            list.add(getMenuItemBean(favList, favMap, R.string.car_approve, "1"));
        }
        if (accessList.contains("adm_1_9_4_6")) {
            list.add(getMenuItemBean(favList, favMap, R.string.car_manage, "1"));
        }
    }

    /**
     * If "report_1_9_1" is missing, the section has only its "0" title entry.
     */
    private void getBIList() {
        list.add(getMenuItemBean(favList, favMap, R.string.bi_report, "0"));
        if (accessList.contains("report_1_9_1")) {
            list.add(getMenuItemBean(favList, favMap, R.string.bi_property_fee, "1"));
        }
    }

    private void getQMList() {
        list.add(getMenuItemBean(favList, favMap, R.string.quality_management, "0"));
        if (accessList.contains("qm_1_0_1_1")) {
            list.add(getMenuItemBean(favList, favMap, R.string.environment_check, "1"));
        }
        if (accessList.contains("qm_1_0_1_2")) {
            list.add(getMenuItemBean(favList, favMap, R.string.environment_excute, "1"));
        }
    }

    private void getPCList() {
        list.add(getMenuItemBean(favList, favMap, R.string.purchasing_management, "0"));
        if (accessList.contains("purchase_6")) {
            list.add(getMenuItemBean(favList, favMap, R.string.cost_approval, "1"));
        }
        if (accessList.contains("purchase_5")) {
            list.add(getMenuItemBean(favList, favMap, R.string.goods_approval, "1"));
        }
        if (accessList.contains("purchase_7")) {
            list.add(getMenuItemBean(favList, favMap, R.string.cart_approval, "1"));
        }
        if (accessList.contains("purchase_8")) {
            list.add(getMenuItemBean(favList, favMap, R.string.goods_history, "1"));
        }
    }

    private void getHrList() {
        list.add(getMenuItemBean(favList, favMap, R.string.personnel_manage, "0"));
        if (accessList.contains("hr_0_6_3")) {
            list.add(getMenuItemBean(favList, favMap, R.string.wageInquiry, "1"));
        }
        if (accessList.contains("hr_0_0")) {
            list.add(getMenuItemBean(favList, favMap, R.string.personnel_review, "1"));
        }
        if (accessList.contains("hr_0_3")) {
            list.add(getMenuItemBean(favList, favMap, R.string.attendance_management, "1"));
        }
        if (accessList.contains("hr_0_5_4")) {
            list.add(getMenuItemBean(favList, favMap, R.string.personel_affair_draft, "1"));
        }
        if (accessList.contains("hr_0_5_5")) {
            list.add(getMenuItemBean(favList, favMap, R.string.personel_affair_approval, "1"));
        }
        if (accessList.contains("hr_0_9_5")) {
            list.add(getMenuItemBean(favList, favMap, R.string.performance, "1"));
        }
    }

    /**
     * One string gives both entries: the "0" title and, with "c16", a "1" entry of the same name.
     */
    private void getEvList() {
        list.add(getMenuItemBean(favList, favMap, R.string.check_evaluate_manage, "0"));
        if (accessList.contains("c16")) {
            list.add(getMenuItemBean(favList, favMap, R.string.check_evaluate_manage, "1"));
        }
    }

    private void getIaLIst() {
        list.add(getMenuItemBean(favList, favMap, R.string.intelligent_application, "0"));
        if (accessList.contains("zj_1_8_5")) {
            list.add(getMenuItemBean(favList, favMap, R.string.mobile_open_door, "1"));
        }
        if (accessList.contains("zj_1_8_6")) {
            list.add(getMenuItemBean(favList, favMap, R.string.bluetooth_setting, "1"));
        }
    }

    private void getScList() {
        list.add(getMenuItemBean(favList, favMap, R.string.storage_management, "0"));
        if (accessList.contains("sc_0_0")) {
            list.add(getMenuItemBean(favList, favMap, R.string.in_storage, "1"));
        }
        if (accessList.contains("sc_0_1")) {
            list.add(getMenuItemBean(favList, favMap, R.string.out_storage, "1"));
        }
        if (accessList.contains("sc_0_2")) {
            list.add(getMenuItemBean(favList, favMap, R.string.transfer, "1"));
        }
        if (accessList.contains("sc_0_3")) {
            list.add(getMenuItemBean(favList, favMap, R.string.inventory, "1"));
        }
    }

    /**
     * The system message entry has no access check, so every "MC" section ends with it.
     */
    private void getMcList() {
        list.add(getMenuItemBean(favList, favMap, R.string.message_center, "0"));
        if (accessList.contains("oa_1_6_0")) {
            list.add(getMenuItemBean(favList, favMap, R.string.announcement, "1"));
        }
        list.add(getMenuItemBean(favList, favMap, R.string.system_message, "1"));
    }

    /**
     * A single access code can add several entries; "hj_1_0_2_4" adds four and "hj_1_0_2_3" adds
     * three.
     */
    private void getEmList() {
        list.add(getMenuItemBean(favList, favMap, R.string.environment_management, "0"));
        if (accessList.contains("hj_1_0_2_4")) {
            list.add(getMenuItemBean(favList, favMap, R.string.wait_inspection, "1"));
            list.add(getMenuItemBean(favList, favMap, R.string.inspection_record, "1"));
            list.add(getMenuItemBean(favList, favMap, R.string.inspection_feedback, "1"));
            list.add(getMenuItemBean(favList, favMap, R.string.inspection_random, "1"));
        }
        if (accessList.contains("hj_1_0_2_3")) {
            list.add(getMenuItemBean(favList, favMap, R.string.daily_task, "1"));
            list.add(getMenuItemBean(favList, favMap, R.string.work_record, "1"));
            list.add(getMenuItemBean(favList, favMap, R.string.deploy_scanner, "1"));
        }
        if (accessList.contains("hj_1_0_1_6")) {
            list.add(getMenuItemBean(favList, favMap, R.string.environment_location, "1"));
        }
        if (accessList.contains("hj_1_0_1_5")) {
            list.add(getMenuItemBean(favList, favMap, R.string.environment_nfc, "1"));
        }
    }

    /**
     * "dv_0_2_2" adds both order execution and device repair.
     */
    private void getDmList() {
        list.add(getMenuItemBean(favList, favMap, R.string.device_management, "0"));
        if (accessList.contains("dv_0_2_2")) {
            list.add(getMenuItemBean(favList, favMap, R.string.order_execution, "1"));
            list.add(getMenuItemBean(favList, favMap, R.string.device_repair, "1"));
        }
        if (accessList.contains("dv_0_2_3")) {
            list.add(getMenuItemBean(favList, favMap, R.string.order_check, "1"));
        }
        if (accessList.contains("dv_0_0_8")) {
            list.add(getMenuItemBean(favList, favMap, R.string.device_repair_location, "1"));
        }
        if (accessList.contains("dv_0_3_4")) {
            list.add(getMenuItemBean(favList, favMap, R.string.device_repair_nfc, "1"));
        }
    }

    private void getDiList() {
        list.add(getMenuItemBean(favList, favMap, R.string.daily_inspection, "0"));
        if (accessList.contains("pm_2_0")) {
            list.add(getMenuItemBean(favList, favMap, R.string.inspection_scanner, "1"));
        }
        if (accessList.contains("pm_2_0_4")) {
            list.add(getMenuItemBean(favList, favMap, R.string.inspection_forms, "1"));
        }
    }

    private void getOmList() {
        list.add(getMenuItemBean(favList, favMap, R.string.order_management, "0"));
        if (accessList.contains("om_0_0")) {
            list.add(getMenuItemBean(favList, favMap, R.string.patrol_management, "1"));
        }
        if (accessList.contains("om_0_0_1_0_14")) {
            list.add(getMenuItemBean(favList, favMap, R.string.associated_location, "1"));
        }
        if (accessList.contains("om_0_0_1_0_15")) {
            list.add(getMenuItemBean(favList, favMap, R.string.nfc_setting, "1"));
        }
    }

    private void getCsList() {
        list.add(getMenuItemBean(favList, favMap, R.string.customer_service, "0"));
        if (accessList.contains("ps_1_1_0")) {
            list.add(getMenuItemBean(favList, favMap, R.string.service_receipt, "1"));
        }
        if (accessList.contains("ps_1_1_2")) {
            list.add(getMenuItemBean(favList, favMap, R.string.wait_handle, "1"));
        }
        if (accessList.contains("ps_1_1_3")) {
            list.add(getMenuItemBean(favList, favMap, R.string.handled, "1"));
        }
        if (accessList.contains("ps_1_1_5")) {
            list.add(getMenuItemBean(favList, favMap, R.string.to_service, "1"));
        }
        if (accessList.contains("pm_1_2_0")) {
            list.add(getMenuItemBean(favList, favMap, R.string.house_resource, "1"));
        }
        if (accessList.contains("pm_1_3_0")) {
            list.add(getMenuItemBean(favList, favMap, R.string.owner_message, "1"));
        }
        if (accessList.contains("ps_1_1_6")) {
            list.add(getMenuItemBean(favList, favMap, R.string.task_for_the_order, "1"));
        }
        if (accessList.contains("ps_1_1_7")) {
            list.add(getMenuItemBean(favList, favMap, R.string.online_housekeeper, "1"));
        }
    }

    private void getImList() {
        list.add(getMenuItemBean(favList, favMap, R.string.smart_meter, "0"));
        if (accessList.contains("pm_1_5_7_0_0")) {
            list.add(getMenuItemBean(favList, favMap, R.string.house_input, "1"));
        }
        if (accessList.contains("pm_1_5_7_1_4")) {
            list.add(getMenuItemBean(favList, favMap, R.string.public_meter_input, "1"));
        }
        // Either of the two codes adds both meter entries, and they are added once even when both
        // codes are present.
        if (accessList.contains("pm_1_5_7_0") || accessList.contains("pm_1_5_7_1")) {
            list.add(getMenuItemBean(favList, favMap, R.string.meter_search, "1"));
            list.add(getMenuItemBean(favList, favMap, R.string.meter_scanner, "1"));
        }
    }

    /**
     * Builds a work flow section from the "oa_1_1_*" codes, in the same way as the other section
     * methods.
     */
    private void getWfList() {
        list.add(getMenuItemBean(favList, favMap, R.string.work_flow, "0"));
        if (accessList.contains("oa_1_1_0")) {
            list.add(getMenuItemBean(favList, favMap, R.string.draft_apply, "1"));
        }
        if (accessList.contains("oa_1_1_1")) {
            list.add(getMenuItemBean(favList, favMap, R.string.my_apply, "1"));
        }
        if (accessList.contains("oa_1_1_2")) {
            list.add(getMenuItemBean(favList, favMap, R.string.wait_approval, "1"));
        }
        if (accessList.contains("oa_1_1_3")) {
            list.add(getMenuItemBean(favList, favMap, R.string.approvaled, "1"));
        }
    }

    /**
     * Includes the mobile sign-in entry, which is gated by the HR code "hr_0_5_0" and not by an
     * "oa" code.
     */
    private void getOaList() {
        list.add(getMenuItemBean(favList, favMap, R.string.personal_work, "0"));
        if (accessList.contains("oa_1_12_00")) {
            list.add(getMenuItemBean(favList, favMap, R.string.inner_email, "1"));
        }
        if (accessList.contains("oa_1_1")) {
            list.add(getMenuItemBean(favList, favMap, R.string.work_flow, "1"));
        }
        if (accessList.contains("oa_1_14_1")) {
            list.add(getMenuItemBean(favList, favMap, R.string.contacts, "1"));
        }
        if (accessList.contains("oa_1_11_1")) {
            list.add(getMenuItemBean(favList, favMap, R.string.document_center, "1"));
        }
        if (accessList.contains("hr_0_5_0")) {
            list.add(getMenuItemBean(favList, favMap, R.string.mobile_sign_in, "1"));
        }
    }

    private void getQuality() {
        list.add(getMenuItemBean(favList, favMap, R.string.quality_control, "0"));
        if (accessList.contains("qmp_2")) {
            list.add(getMenuItemBean(favList, favMap, R.string.qc_my_plan, "1"));
        }
        if (accessList.contains("qmp_3")) {
            list.add(getMenuItemBean(favList, favMap, R.string.distribution, "1"));
        }
        if (accessList.contains("qmp_4")) {
            list.add(getMenuItemBean(favList, favMap, R.string.Handle, "1"));
        }
        if (accessList.contains("qmp_5")) {
            list.add(getMenuItemBean(favList, favMap, R.string.Reexamination, "1"));
        }
    }

    /**
     * Needs onCreateView to have run, since noLimitLayout and drawContentList are set there. The
     * empty-state layout shows only when no entries were built.
     */
    private void setAdapter() {
        noLimitLayout.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        adapter = new NavMenuAdapter(this, list, favList, favMap, accessList);
        drawContentList.setAdapter(adapter);
    }

    /**
     * The entry's name is the localized string, and that text is also the key into favMap.
     * Example: if favMap maps an entry's text to "k1" and favList holds "k1", state is 1. If the
     * text has no favMap entry, get returns null and the state is 0 unless favList holds null.
     * getString needs the fragment to be attached.
     */
    private MenuItemBean getMenuItemBean(ArrayList<String> favList,
                                         HashMap<String, String> favMap,
                                         int menu, String category) {
        MenuItemBean menuItemBean = new MenuItemBean();
        menuItemBean.setCategory(category);
        menuItemBean.setName(getString(menu));
        if (favList.contains(favMap.get(getString(menu)))) {
            menuItemBean.setState(1);
        } else {
            menuItemBean.setState(0);
        }
        return menuItemBean;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained fragment keeps its fields across configuration changes, and onCreate and
        // onDestroy then run once per instance, so bus register and unregister stay paired.
        setRetainInstance(true);
        // Registering subscribes updateConcreteData to bus posts of a String.
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy, so events can reach the fragment until then.
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.slidingdrawer_contents, container, false);
        drawContentList = (ListView) view.findViewById(R.id.drawerContentList);
        noLimitLayout = (LinearLayout) view.findViewById(R.id.no_limit_layout);
        drawContentList.setOnItemClickListener(new ItemClickListener());
        // The three footer rows each open another screen; settings opens with
        // startActivityForResult through the activity, with request code 0, so the activity
        // receives the result.
        LinearLayout settingLayout = (LinearLayout) view.findViewById(R.id.setting);
        LinearLayout downloadLayout = (LinearLayout) view.findViewById(R.id.download);
        LinearLayout sortLayout = (LinearLayout) view.findViewById(R.id.sort);
        sortLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startActivity(FunctionSortActivity.newIntent());
            }
        });
        downloadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startActivity(OfflineManageActivity.newIntent());
            }
        });
        settingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startActivityForResult(SettingActivity.newIntent(), 0);
            }
        });

        // Inflated with a null parent, since the ListView becomes its parent through
        // addHeaderView.
        View header = inflater.inflate(R.layout.slidingdrawer_header, null);
        TextView greetText = (TextView) header.findViewById(R.id.greet_text);
        // With limits set to 1, the greeting uses the corporation name, otherwise the username.
        if (SettingUtility.getLimits() == 1) {
            greetText.setText(Utility.getGreet() + "，" + SettingUtility.getCorpName());
        } else {
            greetText.setText(Utility.getGreet() + "，" + SettingUtility.getUsername());
        }
        // Passing false makes the header unselectable. Adding it before setAdapter keeps it
        // working on older Android versions, where ListView rejects headers added after an adapter
        // is set.
        drawContentList.addHeaderView(header, null, false);

        // Rebuilds the menu from settings each time the view is created, so a retained instance
        // still shows current data.
        loadNavMenu();
        setAdapter();
        return view;
    }

    public void setOnMenuItemClick(MenuClickListener menuClickListener) {
        this.menuClickListener = menuClickListener;
    }

    /**
     * "0" only redraws the current entries, for example after favourite states change. "3" reloads
     * menuList and rebuilds the entries and adapter, while accessList, favList and favMap keep
     * their old values. Any other value does nothing.
     */
    @Override
    @Subscribe
    public void updateConcreteData(String which) {
        if (which.equals("0")) {
            // adapter is null until the first setAdapter, so an event sent before the view exists
            // is ignored.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else if (which.equals("3")) {
            menuList = (ArrayList<String>)
                    Utility.getLimit(SettingUtility.getMenu());
            // If "3" arrives before onCreateView has run, setAdapter needs the views set there.
            getList();
            setAdapter();
        }
    }

    private class ItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Taps are dropped until the host calls setOnMenuItemClick.
            if (menuClickListener == null) {
                return;
            }
            // position counts the header row, and getItemAtPosition on the ListView resolves it
            // through the header wrapper, so no offset is needed. The header can't be clicked
            // because it is unselectable.
            MenuItemBean itemBean = (MenuItemBean) parent.getItemAtPosition(position);
            menuClickListener.itemClick(itemBean.getName());

        }
    }

    /**
     * Receives the tapped entry's localized name, which is the only link between an entry and the
     * screen it opens.
     */
    public interface MenuClickListener {
        /**
         * 点击左侧菜单
         *
         * @param name string
         */
        void itemClick(String name);
    }
}
