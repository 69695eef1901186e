/*
 * Maps each drawer label resource to the description its click should produce, signs in admin,
 * declares Bluetooth LE, builds MainActivity, then clicks every entry row and compares describe()
 * of the started intent with the mapping. The mobile door entry opens a DoorsFragment instead of
 * an activity, so it is checked by that fragment's presence. Finally, the labels clicked must
 * equal the mapped labels, so every mapping must appear in the drawer and every drawer entry needs
 * a mapping.
 */
package com.quamevel.ui.main;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.ListView;

import com.quamevel.R;
import com.quamevel.bean.MenuItemBean;
import com.quamevel.ui.doors.DoorsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import static com.quamevel.AppTestSupport.application;
import static com.quamevel.AppTestSupport.signIn;
import static com.quamevel.AppTestSupport.startBackend;
import static com.quamevel.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each drawer entry of an account holding every access code starts its screen:
 * "Class value..." names the activity and the extra values its intent carries (the React
 * Native component, the scanner's module and state, a list's mode).
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Prefix for entries that open a React Native screen; the component name follows it.
     */
    private static final String RN = "QuamevelReactActivity ";
    /**
     * Prefix for scanner entries; the values after it are module and state extras.
     */
    private static final String SCAN = "CaptureActivity ";

    @Before
    public void setUp() throws Exception {
        startBackend();
    }

    @Test
    public void drawerEntriesStartTheirScreens() {
        Map<Integer, String> targets = new HashMap<>();
        targets.put(R.string.inner_email, "InternalEmailActivity");
        targets.put(R.string.work_flow, "WorkFlowActivity");
        targets.put(R.string.contacts, "ContactsActivity");
        targets.put(R.string.document_center, "DocumentCenterActivity");
        targets.put(R.string.mobile_sign_in, "SignMainActivity");
        targets.put(R.string.house_input, "MeterChooseHouseActivity");
        targets.put(R.string.public_meter_input, "MeterInputActivity");
        targets.put(R.string.meter_search, "MeterSearchActivity");
        // Both 5 and onestate must appear among the intent's extra values, in any order and under
        // any key.
        targets.put(R.string.meter_scanner, SCAN + "5 onestate");
        targets.put(R.string.service_receipt, RN + "CustomServerHandling");
        targets.put(R.string.wait_handle, "ServiceApprovalActivity wait_approval");
        targets.put(R.string.handled, "ServiceApprovalActivity my_approval");
        targets.put(R.string.to_service, "ToServiceListActivity");
        targets.put(R.string.house_resource, "HouseResourceViewActivity");
        targets.put(R.string.owner_message, "OwnerHouseResourceViewActivity");
        targets.put(R.string.task_for_the_order, RN + "TaskCustomServer");
        targets.put(R.string.online_housekeeper, RN + "Online_Housekeeper");
        targets.put(R.string.inspection_scanner, SCAN + "2 onestate");
        targets.put(R.string.inspection_forms, "InspectionFormActivity");
        targets.put(R.string.order_execution, "OrderListActivity");
        targets.put(R.string.device_repair, "DeviceRepairActivity");
        targets.put(R.string.order_check, "DisplayhistoryActivity");
        targets.put(R.string.device_repair_location, SCAN + "0 seventate");
        targets.put(R.string.device_repair_nfc, "DeviceNfcInputActivity");
        targets.put(R.string.wait_inspection, "WaitTaskActivity");
        targets.put(R.string.inspection_record, "TaskRecordActivity");
        targets.put(R.string.inspection_feedback, "TaskFeedbackActivity");
        targets.put(R.string.inspection_random, SCAN + "1 twostate");
        targets.put(R.string.daily_task, "DailyTaskActivity");
        targets.put(R.string.work_record, "DailyRecordActivity");
        targets.put(R.string.deploy_scanner, SCAN + "1 fivestate");
        targets.put(R.string.environment_location, SCAN + "1 sixstate");
        targets.put(R.string.environment_nfc, "EnvironmentNfcInputActivity");
        targets.put(R.string.announcement, "NoticeListActivity");
        targets.put(R.string.system_message, "SystemMsgActivity");
        // In and out storage start the same activity and differ only by an extra value.
        targets.put(R.string.in_storage, "InStorageActivity in");
        targets.put(R.string.out_storage, "InStorageActivity out");
        targets.put(R.string.transfer, "TransferActivity");
        targets.put(R.string.inventory, "InventoryActivity");
        targets.put(R.string.patrol_management, "PatrolMangerActivity");
        targets.put(R.string.associated_location, SCAN + "3 onestate");
        targets.put(R.string.nfc_setting, "PatrolManagerNfcInputActivity");
        // Marker for the entry checked by fragment instead of by started intent.
        targets.put(R.string.mobile_open_door, "DoorsFragment");
        targets.put(R.string.bluetooth_setting, "SettingBluetoothActivity");
        targets.put(R.string.check_evaluate_manage, "ExamManageMainActivity");
        targets.put(R.string.wageInquiry, RN + "WageInquiry");
        targets.put(R.string.personnel_review, "PersonnelManageActivity");
        targets.put(R.string.attendance_management, RN + "CheckInManage");
        targets.put(R.string.personel_affair_draft, RN + "DraftMainView");
        targets.put(R.string.personel_affair_approval, RN + "ApprovalMain");
        targets.put(R.string.performance, RN + "Performance");
        targets.put(R.string.cost_approval, RN + "PURCostApprovalMain");
        targets.put(R.string.goods_approval, RN + "PURGoodsApprovalMain");
        targets.put(R.string.cart_approval, RN + "PURGoodsSelectMain");
        targets.put(R.string.goods_history, RN + "PURHistoryMain");
        targets.put(R.string.environment_check, RN + "EnvironmentCheckMain");
        targets.put(R.string.environment_excute, RN + "EnvironmentExcuteMain");
        targets.put(R.string.bi_property_fee, RN + "PropertyFeeBI");
        targets.put(R.string.contract_expire, RN + "ContractExpire");
        targets.put(R.string.contract_approve, RN + "ContractApprove");
        targets.put(R.string.seal_apply, RN + "SealApply");
        targets.put(R.string.seal_approve, RN + "SealApprove");
        targets.put(R.string.seal_manage, RN + "SealManage");
        targets.put(R.string.asset_mine, RN + "AssetMine");
        targets.put(R.string.asset_approve, RN + "AssetApprove");
        targets.put(R.string.asset_manage, RN + "AssetManage");
        targets.put(R.string.license_manage, RN + "LicenseManage");
        targets.put(R.string.license_approve, RN + "LicenseApprove");
        targets.put(R.string.license_apply, RN + "LicenseApply");
        targets.put(R.string.car_approve, RN + "CarApprove");
        targets.put(R.string.car_manage, RN + "CarManage");
        targets.put(R.string.qc_my_plan, RN + "QC_Plan");
        targets.put(R.string.distribution, RN + "QC_Assignment");
        targets.put(R.string.Handle, RN + "QC_Rectify");
        targets.put(R.string.Reexamination, RN + "QC_Review");

        signIn("admin", "123456");
        // Declared before MainActivity is built; the Bluetooth setting entry is among the expected
        // targets.
        shadowOf(application().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, MainActivity.newIntent()).setup().get();
        ShadowApplication app = shadowOf(application());
        // Drops what setup started, so each getNextStartedActivity below belongs to a click.
        app.clearNextStartedActivities();
        ListView list = (ListView) activity.getSupportFragmentManager()
                .findFragmentById(R.id.left_fragment).getView().findViewById(R.id.drawerContentList);

        // Rows carry names, not resource ids, so the map is keyed by the localized label.
        Map<String, String> byName = new HashMap<>();
        for (Map.Entry<Integer, String> target : targets.entrySet()) {
            byName.put(activity.getString(target.getKey()), target.getValue());
        }
        Set<String> walked = new HashSet<>();
        for (int i = list.getHeaderViewsCount(); i < list.getCount(); i++) {
            MenuItemBean row = (MenuItemBean) list.getItemAtPosition(i);
            // Skips header rows; only entries (category "1") are clicked.
            if (!row.getCategory().equals("1")) {
                continue;
            }
            String expected = byName.get(row.getName());
            // An entry with no mapping fails here instead of being silently skipped.
            assertNotNull("no target for " + row.getName(), expected);
            list.performItemClick(null, i, i);
            // Checked by polling the fragment manager, since the door fragment is not a started
            // activity.
            if (expected.equals("DoorsFragment")) {
                waitFor("door dialog", () -> activity.getSupportFragmentManager().getFragments().stream()
                        .anyMatch(f -> f instanceof DoorsFragment));
            } else {
                // Takes the next queued intent and removes it, so each click is matched with the
                // intent it started.
                Intent started = app.getNextStartedActivity();
                assertNotNull(row.getName() + " started nothing", started);
                assertEquals(row.getName(), expected, describe(started, expected));
            }
            walked.add(row.getName());
        }
        // A mapped label that never showed up as a drawer entry makes the two sets differ.
        assertEquals(byName.keySet(), walked);
    }

    /** The started class, with those of the expected extra values that the intent carries. */
    private static String describe(Intent intent, String expected) {
        // The description starts with the started class's simple name.
        String className = intent.getComponent().getClassName();
        StringBuilder text = new StringBuilder(className.substring(className.lastIndexOf('.') + 1));
        Bundle extras = intent.getExtras();
        // values[0] is the class name and is skipped; each later value is searched among all
        // extras via String.valueOf, so an int extra 5 matches "5". For example, an intent
        // carrying 5 but not onestate gives "CaptureActivity 5 (no onestate)", which shows which
        // value is missing.
        String[] values = expected.split(" ");
        for (int i = 1; i < values.length; i++) {
            boolean found = false;
            // An intent without extras counts as having no keys, so each value shows as missing.
            for (String key : extras == null ? new HashSet<String>() : extras.keySet()) {
                found |= values[i].equals(String.valueOf(extras.get(key)));
            }
            text.append(' ').append(found ? values[i] : "(no " + values[i] + ")");
        }
        return text.toString();
    }
}
