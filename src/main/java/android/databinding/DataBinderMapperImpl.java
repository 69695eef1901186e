/*
 * Maps Android data binding layout resource ids and view tag strings to binding objects, and small
 * integer ids to names from a fixed table. getDataBinder takes a layout id from
 * com.quamevel.R.layout and a root view, checks that the view's tag is the exact string expected
 * for that layout, and constructs the matching binding class. getLayoutId goes the other way,
 * turning such a tag string back into the layout id. convertBrIdToString indexes a static name
 * array held in a nested holder class. The methods share no mutable instance state; what ties them
 * together is the R.layout constants and the tag literals repeated in both switches.
 */
package android.databinding;

import android.view.View;

import cn.bingoogolapple.baseadapter.databinding.BgaBaseadapterItemDatabindingDummyBinding;

import com.quamevel.databinding.ActivityBatchOrderExecutorBinding;
import com.quamevel.databinding.ActivityDeviceInfoBinding;
import com.quamevel.databinding.ActivityDeviceRepairBinding;
import com.quamevel.databinding.ActivityMessageSettingBinding;
import com.quamevel.databinding.ActivityMoveSignBinding;
import com.quamevel.databinding.ActivityNewMeterInputBinding;
import com.quamevel.databinding.ActivityOrderDetailBinding;
import com.quamevel.databinding.ActivityOrderExecutorBinding;
import com.quamevel.databinding.ActivityPersonalInfoEditBinding;
import com.quamevel.databinding.ActivityRegisterUserBinding;
import com.quamevel.databinding.ActivitySignMainBinding;
import com.quamevel.databinding.BatchOrdExeDeviceParamItemLayoutBinding;
import com.quamevel.databinding.BatchOrderChooseItemBinding;
import com.quamevel.databinding.ChooseCommItemLayoutBinding;
import com.quamevel.databinding.DeviceTypeChooseItemBinding;
import com.quamevel.databinding.DeviceTypeSearchItemBinding;
import com.quamevel.databinding.FeeDetailItemLayoutBinding;
import com.quamevel.databinding.FilesOpenImagesBinding;
import com.quamevel.databinding.FilesOpenPdfBinding;
import com.quamevel.databinding.FilesOpenWebBinding;
import com.quamevel.databinding.FragmentBatchOrderListBinding;
import com.quamevel.databinding.FragmentDepartmentBinding;
import com.quamevel.databinding.FragmentDeviceTypeBinding;
import com.quamevel.databinding.FragmentHouseResourceViewBinding;
import com.quamevel.databinding.FragmentOfflineOrderListBinding;
import com.quamevel.databinding.FragmentOfflineOrderListItemBinding;
import com.quamevel.databinding.FragmentOrderListBinding;
import com.quamevel.databinding.FragmentOrderListItemBinding;
import com.quamevel.databinding.FragmentOwnerHouseResourceViewBinding;
import com.quamevel.databinding.FragmentPostBinding;
import com.quamevel.databinding.HouseResourceViewItemLayoutBinding;
import com.quamevel.databinding.HouseSearchItemLayoutBinding;
import com.quamevel.databinding.InventoryOldGoodsItemLayoutBinding;
import com.quamevel.databinding.MeterHistoryItemLayoutBinding;
import com.quamevel.databinding.MobileVerificationBinding;
import com.quamevel.databinding.OrdExeDeviceParamItemLayoutBinding;
import com.quamevel.databinding.OrderDetailContainItemBinding;
import com.quamevel.databinding.PersonInforBinding;
import com.quamevel.databinding.SearchFeeRecordLayoutBinding;
import com.quamevel.databinding.SearchUnpaidFeeLayoutBinding;
import com.quamevel.databinding.SignSuccessBinding;
import com.quamevel.databinding.UnpaidFeeDetailItemLayoutBinding;

/**
 * Package-private and extending DataBinderMapper, so code outside android.databinding reaches
 * these methods only through that base type. The class declares no instance fields, so every
 * instance gives identical answers.
 */
class DataBinderMapperImpl extends android.databinding.DataBinderMapper {
  /**
   * Takes no arguments and sets nothing. All mapping data lives in switch literals and the static
   * InnerBrLookup array, so construction has no side effects.
   */
  public DataBinderMapperImpl() {
  }
  /**
   * Handles the single-root-view case. The result depends only on layoutId and the view's tag. For
   * an id listed below it either returns a new binding or throws, and for any other id it returns
   * null without touching view. Example: com.quamevel.R.layout.fragment_post with a view tagged
   * "layout/fragment_post_0" returns a new FragmentPostBinding, while the same id with tag
   * "layout/fragment_department_0" throws IllegalArgumentException.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Case labels in a Java switch must be constant expressions, so each com.quamevel.R.layout field
    // used here has to be a compile-time constant int. Two layouts with the same id value would
    // not compile as separate cases.
    switch (layoutId) {
      // Each case follows the same three steps: read the tag, reject null, then compare against
      // one literal of the form "layout/" + layout name + "_0". The braces around each case body
      // give tag its own scope, which lets every case declare a local named tag without a
      // duplicate-variable compile error.
      case com.quamevel.R.layout.activity_batch_order_executor: {
        // getTag is read once into a final local so the null check and the string comparison both
        // see the same value. If view itself is null, this call throws NullPointerException, but
        // only for ids that reach a case; an unknown id returns null before view is used.
        final Object tag = view.getTag();
        // A missing tag throws a plain RuntimeException, while a wrong tag throws
        // IllegalArgumentException below. A caller catching only IllegalArgumentException will
        // therefore not catch the null-tag case. Catching RuntimeException catches both, since
        // IllegalArgumentException extends it.
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        // The literal is the receiver of equals, so a tag of any type can be compared without a
        // cast. A tag that is not a String, such as an Integer, never equals the literal and falls
        // through to the IllegalArgumentException. The comparison is exact and case-sensitive, so
        // "Layout/activity_batch_order_executor_0" also fails.
        if ("layout/activity_batch_order_executor_0".equals(tag)) {
          // The bindingComponent argument is handed unchanged to the binding constructor together
          // with the tagged root view, and this method keeps no reference to the new binding.
          return new ActivityBatchOrderExecutorBinding(bindingComponent, view);
        }
        // The message appends tag through string concatenation, which uses its toString, so the
        // text shows the value actually received. For example, a view tagged
        // "layout/activity_device_info_0" passed with this id yields "...Received:
        // layout/activity_device_info_0".
        throw new IllegalArgumentException("The tag for activity_batch_order_executor is invalid. Received: " + tag);
      }
      case com.quamevel.R.layout.activity_device_info: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_device_info_0".equals(tag)) {
          return new ActivityDeviceInfoBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_device_info is invalid. Received: " + tag);
      }
      case com.quamevel.R.layout.activity_device_repair: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_device_repair_0".equals(tag)) {
          return new ActivityDeviceRepairBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_device_repair is invalid. Received: " + tag);
      }
      case com.quamevel.R.layout.activity_message_setting: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_message_setting_0".equals(tag)) {
          return new ActivityMessageSettingBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_message_setting is invalid. Received: " + tag);
      }
      case com.quamevel.R.layout.activity_move_sign: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_move_sign_0".equals(tag)) {
          return new ActivityMoveSignBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_move_sign is invalid. Received: " + tag);
      }
      case com.quamevel.R.layout.activity_new_meter_input: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_new_meter_input_0".equals(tag)) {
          return new ActivityNewMeterInputBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_new_meter_input is invalid. Received: " + tag);
      }
      case com.quamevel.R.layout.activity_order_detail: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_order_detail_0".equals(tag)) {
          return new ActivityOrderDetailBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_order_detail is invalid. Received: " + tag);
      }
      case com.quamevel.R.layout.activity_order_executor: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_order_executor_0".equals(tag)) {
          return new ActivityOrderExecutorBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_order_executor is invalid. Received: " + tag);
      }
      case com.quamevel.R.layout.activity_personal_info_edit: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_personal_info_edit_0".equals(tag)) {
          return new ActivityPersonalInfoEditBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_personal_info_edit is invalid. Received: " + tag);
      }
      case com.quamevel.R.layout.activity_register_user: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_register_user_0".equals(tag)) {
          return new ActivityRegisterUserBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_register_user is invalid. Received: " + tag);
      }
      case com.quamevel.R.layout.activity_sign_main: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_sign_main_0".equals(tag)) {
          return new ActivitySignMainBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_sign_main is invalid. Received: " + tag);
      }
      // The layout name appears verbatim in the R.layout constant, the tag literal and the error
      // text. Renaming the layout resource means changing all three here plus the matching case in
      // getLayoutId, or the tag check will throw.
      case com.quamevel.R.layout.batch_ord_exe_device_param_item_layout: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/batch_ord_exe_device_param_item_layout_0".equals(tag)) {
          return new BatchOrdExeDeviceParamItemLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for batch_ord_exe_device_param_item_layout is invalid. Received: " + tag);
      }
      case com.quamevel.R.layout.batch_order_choose_item: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/batch_order_choose_item_0".equals(tag)) {
          return new BatchOrderChooseItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for batch_order_choose_item is invalid. Received: " + tag);
      }
      // This binding class comes from a package other than com.quamevel.databinding, yet its layout
      // id is still taken from com.quamevel.R. Its tag must match the string listed under the same
      // name in getLayoutId.
      case com.quamevel.R.layout.bga_baseadapter_item_databinding_dummy: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/bga_baseadapter_item_databinding_dummy_0".equals(tag)) {
          // Built with the same two arguments as the com.quamevel bindings, so callers receive it
          // through the common ViewDataBinding return type without needing to know its package.
          return new BgaBaseadapterItemDatabindingDummyBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for bga_baseadapter_item_databinding_dummy is invalid. Received: " + tag);
      }
      case com.quamevel.R.layout.choose_comm_item_layout: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/choose_comm_item_layout_0".equals(tag)) {
          return new ChooseCommItemLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for choose_comm_item_layout is invalid. Received: " + tag);
      }
      case com.quamevel.R.layout.device_type_choose_item: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/device_type_choose_item_0".equals(tag)) {
          return new DeviceTypeChooseItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for device_type_choose_item is invalid. Received: " + tag);
      }
      case com.quamevel.R.layout.device_type_search_item: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/device_type_search_item_0".equals(tag)) {
          return new DeviceTypeSearchItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for device_type_search_item is invalid. Received: " + tag);
      }
      case com.quamevel.R.layout.fee_detail_item_layout: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fee_detail_item_layout_0".equals(tag)) {
          return new FeeDetailItemLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fee_detail_item_layout is invalid. Received: " + tag);
      }
      case com.quamevel.R.layout.files_open_images: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/files_open_images_0".equals(tag)) {
          return new FilesOpenImagesBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for files_open_images is invalid. Received: " + tag);
      }
      case com.quamevel.R.layout.files_open_pdf: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/files_open_pdf_0".equals(tag)) {
          return new FilesOpenPdfBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for files_open_pdf is invalid. Received: " + tag);
      }
      case com.quamevel.R.layout.files_open_web: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/files_open_web_0".equals(tag)) {
          return new FilesOpenWebBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for files_open_web is invalid. Received: " + tag);
      }
      case com.quamevel.R.layout.fragment_batch_order_list: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_batch_order_list_0".equals(tag)) {
          return new FragmentBatchOrderListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_batch_order_list is invalid. Received: " + tag);
      }
      case com.quamevel.R.layout.fragment_department: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_department_0".equals(tag)) {
          return new FragmentDepartmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_department is invalid. Received: " + tag);
      }
      case com.quamevel.R.layout.fragment_device_type: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_device_type_0".equals(tag)) {
          return new FragmentDeviceTypeBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_device_type is invalid. Received: " + tag);
      }
      case com.quamevel.R.layout.fragment_house_resource_view: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_house_resource_view_0".equals(tag)) {
          return new FragmentHouseResourceViewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_house_resource_view is invalid. Received: " + tag);
      }
      case com.quamevel.R.layout.fragment_offline_order_list: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_offline_order_list_0".equals(tag)) {
          return new FragmentOfflineOrderListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_offline_order_list is invalid. Received: " + tag);
      }
      // Tag matching is whole-string, not prefix-based. "layout/fragment_offline_order_list_0"
      // belongs to the case above and is rejected here, even though that layout name is the start
      // of this one's.
      case com.quamevel.R.layout.fragment_offline_order_list_item: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_offline_order_list_item_0".equals(tag)) {
          return new FragmentOfflineOrderListItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_offline_order_list_item is invalid. Received: " + tag);
      }
      case com.quamevel.R.layout.fragment_order_list: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_order_list_0".equals(tag)) {
          return new FragmentOrderListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_order_list is invalid. Received: " + tag);
      }
      // This case accepts only the _item tag. Passing the order list id with an item view, or the
      // reverse, lands in a case whose literal does not match and throws, rather than building the
      // other binding.
      case com.quamevel.R.layout.fragment_order_list_item: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_order_list_item_0".equals(tag)) {
          return new FragmentOrderListItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_order_list_item is invalid. Received: " + tag);
      }
      case com.quamevel.R.layout.fragment_owner_house_resource_view: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_owner_house_resource_view_0".equals(tag)) {
          return new FragmentOwnerHouseResourceViewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_owner_house_resource_view is invalid. Received: " + tag);
      }
      case com.quamevel.R.layout.fragment_post: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_post_0".equals(tag)) {
          return new FragmentPostBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_post is invalid. Received: " + tag);
      }
      case com.quamevel.R.layout.house_resource_view_item_layout: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/house_resource_view_item_layout_0".equals(tag)) {
          return new HouseResourceViewItemLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for house_resource_view_item_layout is invalid. Received: " + tag);
      }
      case com.quamevel.R.layout.house_search_item_layout: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/house_search_item_layout_0".equals(tag)) {
          return new HouseSearchItemLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for house_search_item_layout is invalid. Received: " + tag);
      }
      case com.quamevel.R.layout.inventory_old_goods_item_layout: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/inventory_old_goods_item_layout_0".equals(tag)) {
          return new InventoryOldGoodsItemLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for inventory_old_goods_item_layout is invalid. Received: " + tag);
      }
      case com.quamevel.R.layout.meter_history_item_layout: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/meter_history_item_layout_0".equals(tag)) {
          return new MeterHistoryItemLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for meter_history_item_layout is invalid. Received: " + tag);
      }
      case com.quamevel.R.layout.mobile_verification: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/mobile_verification_0".equals(tag)) {
          return new MobileVerificationBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for mobile_verification is invalid. Received: " + tag);
      }
      case com.quamevel.R.layout.ord_exe_device_param_item_layout: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/ord_exe_device_param_item_layout_0".equals(tag)) {
          return new OrdExeDeviceParamItemLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for ord_exe_device_param_item_layout is invalid. Received: " + tag);
      }
      case com.quamevel.R.layout.order_detail_contain_item: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/order_detail_contain_item_0".equals(tag)) {
          return new OrderDetailContainItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for order_detail_contain_item is invalid. Received: " + tag);
      }
      case com.quamevel.R.layout.person_infor: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/person_infor_0".equals(tag)) {
          return new PersonInforBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for person_infor is invalid. Received: " + tag);
      }
      case com.quamevel.R.layout.search_fee_record_layout: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/search_fee_record_layout_0".equals(tag)) {
          return new SearchFeeRecordLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for search_fee_record_layout is invalid. Received: " + tag);
      }
      case com.quamevel.R.layout.search_unpaid_fee_layout: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/search_unpaid_fee_layout_0".equals(tag)) {
          return new SearchUnpaidFeeLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for search_unpaid_fee_layout is invalid. Received: " + tag);
      }
      case com.quamevel.R.layout.sign_success: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/sign_success_0".equals(tag)) {
          return new SignSuccessBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for sign_success is invalid. Received: " + tag);
      }
      // This is the last listed layout. Adding a layout to this mapper takes three coordinated
      // edits: an import of its binding class, a case here with its tag literal, and an entry in
      // getLayoutId. A layout left out here makes getDataBinder return null for it instead of
      // throwing.
      case com.quamevel.R.layout.unpaid_fee_detail_item_layout: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/unpaid_fee_detail_item_layout_0".equals(tag)) {
          return new UnpaidFeeDetailItemLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for unpaid_fee_detail_item_layout is invalid. Received: " + tag);
      }
    }
    // Reached only when layoutId matched no case, because every case body returns or throws. Null
    // therefore means this mapper does not know the layout, which is different from a known layout
    // with a bad tag, which throws.
    return null;
  }

  /**
   * Overload for a binding built from several root views. It ignores all three arguments and
   * returns null for every input, so callers passing a View array get null even for ids that the
   * single-view method accepts.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    return null;
  }
  /**
   * Inverse of the tag check in getDataBinder. Given a tag such as "layout/sign_success_0" it
   * returns com.quamevel.R.layout.sign_success, and that id together with a view carrying the same
   * tag yields a SignSuccessBinding. Each tag here matches one accepted in getDataBinder.
   */
  @Override
  public int getLayoutId(String tag) {
    // Null is handled before the switch because a String switch calls hashCode on its operand and
    // would throw NullPointerException. A null tag therefore returns 0, the same result as an
    // unknown tag.
    if (tag == null) {
      return 0;
    }
    // A String switch matches by hashCode and then equals, so the order of the cases below has no
    // effect on the result. It can differ from the order in getDataBinder without consequence, and
    // duplicate labels would not compile.
    switch (tag) {
      case "layout/activity_message_setting_0":
        return com.quamevel.R.layout.activity_message_setting;
      // Tag for the layout whose binding class lives outside com.quamevel.databinding. It still
      // resolves to an id in com.quamevel.R.layout, the same constant getDataBinder switches on.
      case "layout/bga_baseadapter_item_databinding_dummy_0":
        return com.quamevel.R.layout.bga_baseadapter_item_databinding_dummy;
      case "layout/files_open_pdf_0":
        return com.quamevel.R.layout.files_open_pdf;
      case "layout/files_open_web_0":
        return com.quamevel.R.layout.files_open_web;
      case "layout/batch_ord_exe_device_param_item_layout_0":
        return com.quamevel.R.layout.batch_ord_exe_device_param_item_layout;
      case "layout/batch_order_choose_item_0":
        return com.quamevel.R.layout.batch_order_choose_item;
      case "layout/ord_exe_device_param_item_layout_0":
        return com.quamevel.R.layout.ord_exe_device_param_item_layout;
      case "layout/meter_history_item_layout_0":
        return com.quamevel.R.layout.meter_history_item_layout;
      case "layout/house_search_item_layout_0":
        return com.quamevel.R.layout.house_search_item_layout;
      case "layout/activity_register_user_0":
        return com.quamevel.R.layout.activity_register_user;
      case "layout/search_unpaid_fee_layout_0":
        return com.quamevel.R.layout.search_unpaid_fee_layout;
      case "layout/fragment_department_0":
        return com.quamevel.R.layout.fragment_department;
      case "layout/fragment_offline_order_list_item_0":
        return com.quamevel.R.layout.fragment_offline_order_list_item;
      case "layout/activity_sign_main_0":
        return com.quamevel.R.layout.activity_sign_main;
      case "layout/fragment_post_0":
        return com.quamevel.R.layout.fragment_post;
      case "layout/inventory_old_goods_item_layout_0":
        return com.quamevel.R.layout.inventory_old_goods_item_layout;
      case "layout/activity_new_meter_input_0":
        return com.quamevel.R.layout.activity_new_meter_input;
      case "layout/activity_device_repair_0":
        return com.quamevel.R.layout.activity_device_repair;
      case "layout/fragment_house_resource_view_0":
        return com.quamevel.R.layout.fragment_house_resource_view;
      case "layout/activity_device_info_0":
        return com.quamevel.R.layout.activity_device_info;
      case "layout/fragment_batch_order_list_0":
        return com.quamevel.R.layout.fragment_batch_order_list;
      case "layout/activity_batch_order_executor_0":
        return com.quamevel.R.layout.activity_batch_order_executor;
      case "layout/device_type_choose_item_0":
        return com.quamevel.R.layout.device_type_choose_item;
      case "layout/files_open_images_0":
        return com.quamevel.R.layout.files_open_images;
      case "layout/person_infor_0":
        return com.quamevel.R.layout.person_infor;
      case "layout/fragment_order_list_item_0":
        return com.quamevel.R.layout.fragment_order_list_item;
      case "layout/fee_detail_item_layout_0":
        return com.quamevel.R.layout.fee_detail_item_layout;
      case "layout/activity_move_sign_0":
        return com.quamevel.R.layout.activity_move_sign;
      case "layout/activity_order_executor_0":
        return com.quamevel.R.layout.activity_order_executor;
      case "layout/search_fee_record_layout_0":
        return com.quamevel.R.layout.search_fee_record_layout;
      case "layout/fragment_order_list_0":
        return com.quamevel.R.layout.fragment_order_list;
      case "layout/unpaid_fee_detail_item_layout_0":
        return com.quamevel.R.layout.unpaid_fee_detail_item_layout;
      case "layout/activity_personal_info_edit_0":
        return com.quamevel.R.layout.activity_personal_info_edit;
      case "layout/choose_comm_item_layout_0":
        return com.quamevel.R.layout.choose_comm_item_layout;
      case "layout/fragment_device_type_0":
        return com.quamevel.R.layout.fragment_device_type;
      case "layout/order_detail_contain_item_0":
        return com.quamevel.R.layout.order_detail_contain_item;
      case "layout/fragment_owner_house_resource_view_0":
        return com.quamevel.R.layout.fragment_owner_house_resource_view;
      case "layout/sign_success_0":
        return com.quamevel.R.layout.sign_success;
      case "layout/activity_order_detail_0":
        return com.quamevel.R.layout.activity_order_detail;
      case "layout/fragment_offline_order_list_0":
        return com.quamevel.R.layout.fragment_offline_order_list;
      case "layout/mobile_verification_0":
        return com.quamevel.R.layout.mobile_verification;
      case "layout/device_type_search_item_0":
        return com.quamevel.R.layout.device_type_search_item;
      case "layout/house_resource_view_item_layout_0":
        return com.quamevel.R.layout.house_resource_view_item_layout;
    }
    // Unknown tags fall here, including ones that differ only in case or suffix, such as
    // "layout/sign_success_1". Since 0 is not a valid Android resource id, callers can treat it as
    // not found, but they cannot tell a null tag from an unrecognized one.
    return 0;
  }
  /**
   * Turns a small integer into a name by its position in InnerBrLookup.sKeys. Ids outside 0 to
   * length minus one give null rather than throwing.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = null;
    // Both bounds are checked before indexing, so negative ids and ids at or past the end never
    // raise ArrayIndexOutOfBoundsException. With the twelve names below, 0 gives "_all", 11 gives
    // "viewModel", and 12 or -1 give null. The first call here initializes InnerBrLookup and
    // builds the array; later calls reuse it.
    if(localId >= 0 && localId < android.databinding.DataBinderMapperImpl.InnerBrLookup.sKeys.length) {
      tmpVal = android.databinding.DataBinderMapperImpl.InnerBrLookup.sKeys[localId];
    }
    // Null is used only for out-of-range ids. An in-range id never yields null, because each array
    // slot holds a non-null literal.
    return tmpVal;
  }
  /**
   * Keeps the name table in a private static nested class. Java initializes a class on its first
   * active use, so the array is not built until convertBrIdToString first reads it, and nothing
   * outside DataBinderMapperImpl can reach it.
   */
  private static class InnerBrLookup {
    /**
     * Positional table: a name's index is the id that convertBrIdToString accepts for it. The
     * names are sorted with "_all" first, since underscore sorts before lowercase letters in
     * ASCII. Inserting or removing an entry shifts the index of every name after it, so any id
     * values held elsewhere would then map to different names.
     */
    static String[] sKeys = new String[]{
      "_all",
      "actionHandle",
      "chargeNoteBean",
      "deviceInfoViewModel",
      "inventoryGoodsBean",
      "itemEventHandler",
      "list",
      "map",
      "meterHistoryViewModel",
      "model",
      "viewHolder",
      "viewModel"};
  }
}
