/*
 * Shows one housing resource, loads its details, and lets the user create or edit one. The
 * resource types handled are project, group, building, unit and room. newIntent packs the type,
 * resource id and mode, and handleIntent reads them back to set up the screen. It then runs one of
 * two background tasks: one fills the form from an existing record, the other fetches the default
 * number and order for a new record. The save button checks the inputs and passes ten positional
 * strings to SaveHoseMessageModifyTask, which finishes the activity with the saved name. Switching
 * between view and edit mode sends a SINGLE_TOP intent back to this activity, so handleIntent runs
 * again on the same instance.
 */
package com.quamevel.ui.housemessage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quamevel.R;
import com.quamevel.bean.HouseMessageDetailsBean;
import com.quamevel.bean.LocationBean;
import com.quamevel.bean.ResourceNewBean;
import com.quamevel.dao.housemessage.HouseMessageDetailsDao;
import com.quamevel.dao.housemessage.ResourceNewDao;
import com.quamevel.dao.housemessage.SaveHouseMessageModifyDao;
import com.quamevel.support.lib.MyAsyncTask;
import com.quamevel.support.lib.dialog.ChooseAddressBottomDialog;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.BusProvider;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.base.AbstractAppActivity;
import com.quamevel.ui.common.ProgressFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 新增/修改/查看 组团/项目/楼栋/单元/房间
 **/
public class HouseMessageDetailsActivity extends AbstractAppActivity {
    /**
     * These fields are filled by HouseMessageDetailsActivity$$ViewBinder when ButterKnife.bind
     * runs in handleIntent. They must not be used before that call.
     */
    @Bind(R.id.num_txt)
    TextView numTxt;
    @Bind(R.id.num_edit)
    EditText numEdit;
    @Bind(R.id.name_txt)
    TextView nameTxt;
    @Bind(R.id.name_edit)
    EditText nameEdit;
    @Bind(R.id.region_linear_layout)
    LinearLayout regionLinearLayout;
    /**
     * Bound to the location_edit id. It only displays the location text returned by the server for
     * types other than 1.
     */
    @Bind(R.id.location_edit)
    TextView locationTxt;
    @Bind(R.id.location_linear_layout)
    LinearLayout locationLinearLayout;
    @Bind(R.id.floor_edit)
    EditText floorEdit;
    @Bind(R.id.floor_linear_layout)
    LinearLayout floorLinearLayout;
    @Bind(R.id.build_area_edt)
    EditText buildAreaEdt;
    @Bind(R.id.build_area_linear_layout)
    LinearLayout buildAreaLinearLayout;
    @Bind(R.id.region_edt)
    EditText regionEdt;
    @Bind(R.id.order_id_edt)
    EditText orderIdEdt;
    @Bind(R.id.save_modify_change_btn)
    Button saveModifyChangeBtn;
    @Bind(R.id.read_start_name)
    TextView readStartName;
    @Bind(R.id.read_start_num)
    TextView readStartNum;
    @Bind(R.id.read_start_region)
    TextView readStartRegion;
    @Bind(R.id.read_start_floor)
    TextView readStartFloor;
    @Bind(R.id.read_start_area)
    TextView readStartArea;
    @Bind(R.id.read_start_order_id)
    TextView readStartOrderId;
    /**
     * Divider views that are made visible together with the region, floor and area rows when those
     * rows are shown.
     */
    @Bind(R.id.line_region)
    View lineRegion;
    @Bind(R.id.line_floor)
    View lineFloor;
    @Bind(R.id.line_build_area)
    View lineBulidArea;
    /**
     * Retry layout, shown only when loading details fails while the device has no connection.
     */
    @Bind(R.id.load_fail_layout)
    RelativeLayout loadFailLayout;
    /**
     * Resource type taken from the intent, 1 to 5. getHintText maps these to project, group,
     * building, unit and room. If the extra is missing, the value is -1.
     */
    private int type;//项目类型
    /**
     * Resource id from the intent. It is sent to the details request, the defaults request and the
     * save request.
     */
    private String rid;
    /**
     * Toolbar text button. Its tag (0, 1 or 2) tells the click handler which mode switch to
     * perform.
     */
    private TextView tvAction;//正在显示Action的TextView
    /**
     * Set in edit mode. The details task checks it to decide whether to parse region_ids and make
     * the region field open the address picker.
     */
    private boolean is_edit = false;

    /**
     * Mode codes compared against action. They match the values that newIntent documents for its
     * action argument.
     */
    private int VIEW =0;//查看状态
    private int EDIT=1;//编辑状态
    private int ADD=2;//添加状态
    private int action =0;//默认显示为0 查看
    /**
     * The three region ids are joined as "province,city,town" when saving.
     */
    private String cityId ;//城市ID
    private String provinceId;//省份的 ID
    private String townId;//二级区域的ID
    /**
     * Either "edit" or "add", and sent as the first save parameter. It stays null in view mode,
     * where the save button is not wired.
     */
    private String flag;
    /**
     * True only when the access list contains the edit permission key. It controls whether view
     * mode offers the modify action.
     */
    private boolean canEdit=false;
    /**
     * Three-slot array of province, city and town ids. It must be non-null with three slots before
     * showLocationView runs. initRegion or the edit branch of the details task sets it.
     */
    private String[] ids;

    /**
     * @param type 项目类型,
     * @param rid 资源ID
     * @param action 显示页面是否可编辑int类型的，show=0,edit=1,add=2
     * @return 返回Intent
     * **/
    public static Intent newIntent(int type,String rid,int action){
        // The extras written here are read back by handleIntent under the same keys.
        Intent intent=new Intent(GlobalContext.getInstance(),HouseMessageDetailsActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("rid",rid);
        intent.putExtra("action", action);
        return intent;
    }

    /**
     * All setup lives in handleIntent, so that onNewIntent can repeat it for a mode switch.
     */
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        handleIntent();
	}

    /**
     * Inflates the layout, binds the views, then configures the screen for the mode in the intent.
     * Because onNewIntent calls it again on the same instance, each call starts from a freshly
     * inflated layout.
     */
    private void handleIntent(){
        setContentView(R.layout.activity_house_message_details);
        // Utility.getLimit turns the stored access data into a list of permission keys. canEdit is
        // only ever set to true here and is never reset.
        if (((ArrayList<String>) Utility.getLimit(SettingUtility.getAccess())).contains("pm_1_2_0_2")) {
            canEdit=true;
        }

        // Binding must follow setContentView, because the ViewBinder looks the ids up in the
        // current layout.
        ButterKnife.bind(this);
        BusProvider.getInstance().register(this);

		// Missing extras give type -1 and action 0. Action 0 falls into view mode.
		type = getIntent().getIntExtra("type", -1);
		rid = getIntent().getStringExtra("rid");
		action = getIntent().getIntExtra("action", 0);

        // Only edit and add modes show the save button. View mode instead makes every input
        // non-focusable and disabled.
        if(action == EDIT || action == ADD){
            if(action == EDIT ){
                flag = "edit";
                is_edit = true;
            }
            if(action == ADD) {
                flag = "add";
                // For add mode, the type word is put in front of the name and area hints. For
                // example, type 3 puts the word for building in front of each hint.
                setHint(getHintText());
            }
            saveModifyChangeBtn.setVisibility(View.VISIBLE);
            // The click handler reads action when the click happens. The same button therefore
            // saves either a modification or a new record, depending on the current mode.
            saveModifyChangeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(action == EDIT){
                        saveModifyData();
                    }else if(action == ADD){
                        saveAddData();
                    }

                }
            });
        }else{
            initViewUnEditState();
        }
        // This sets the toolbar, which also creates tvAction, so it must run before any code that
        // reads tvAction.
        setActionBarAndItemTitles();

        // Existing records are loaded by rid. A new record instead requests its default number and
        // order, using rid and the type as a string.
        if(action != ADD){
            new GetHouseMessageDetailTask(this).execute(rid);
        }else{
            //新增时获取默认的编号和顺序
            new GetNumAndOrderTask(this).execute(rid, type + "");
        }
    }



    /**
     * setIntent must come before handleIntent, because handleIntent reads extras from getIntent().
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent();
    }

    /**
     * Builds the toolbar title and back arrow, and captures tvAction. initActionTv then sets the
     * action's text, tag and visibility for the current mode.
     */
    private void initToolBar(String title) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText(title);
        toolbar.setNavigationIcon(R.drawable.ic_toolbar_back);
        tvAction = (TextView) toolbar.findViewById(R.id.tv_action);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initActionTv();
        tvAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is always set by initActionTv before any click can happen, so the
                // Integer unboxing does not meet a null tag.
                int tag = (Integer) (v.getTag());
                onActionTvClicked(tag);
            }
        });
    }
    /**
     * Reads and trims all inputs, then runs the common check. After that it adds a region check
     * for projects (type 1) or a floor and area check for rooms (type 5). Only when every check
     * for the type passes does it start the save task.
     */
    private void saveAddData(){
        String number=numEdit.getText().toString().trim();
        String name=nameEdit.getText().toString().trim();
        String order_id=orderIdEdt.getText().toString().trim();
        // For example, ids of "2", "52" and "500" join to "2,52,500". Unset ids join to
        // "null,null,null", which checkComm rejects.
        String ids=provinceId+","+cityId+","+townId;
        String region_name=regionEdt.getText().toString().trim();
        String floor=floorEdit.getText().toString().trim();
        String build_area=buildAreaEdt.getText().toString().trim();
        if(check(number,name,order_id)) {//通用判空逻辑
            if(type==1){//项目类>区域ID
                if(checkComm(ids)){
                    new SaveHoseMessageModifyTask(this).execute(flag,rid,type+"", number, name, order_id, ids, region_name, floor, build_area);
                }
            }else if(type==5){//房间>面积区域非0
                if(checkHouse(floor,build_area)){
                    // When adding a room, the number sent is the number text followed by the name
                    // text. Every other call sends the number text alone.
                    new SaveHoseMessageModifyTask(this).execute(flag,rid,type+"", number+name, name, order_id, ids, region_name, floor, build_area);
                }
            }else{//其他类型
                new SaveHoseMessageModifyTask(this).execute(flag,rid,type+"", number, name, order_id, ids, region_name, floor, build_area);
            }

        }
    }
    /**
     * The same checks as saveAddData, but it always sends the number text unchanged.
     */
    private void saveModifyData(){
        String number=numEdit.getText().toString().trim();
        String name=nameEdit.getText().toString().trim();
        String order_id=orderIdEdt.getText().toString().trim();
        String ids=provinceId+","+cityId+","+townId;
        String region_name=regionEdt.getText().toString().trim();
        String floor=floorEdit.getText().toString().trim();
        String build_area=buildAreaEdt.getText().toString().trim();
        if(check(number,name,order_id)){
            if(type==5){//房间 >空值判断
                if(checkHouse(floor,build_area)){
                    new SaveHoseMessageModifyTask(this).execute(flag,rid,type+"", number, name, order_id, ids, region_name, floor, build_area);
                }
            }else if (type==1){//项目 >空值判断
                if(checkComm(ids)){
                    new SaveHoseMessageModifyTask(this).execute(flag,rid,type+"", number, name, order_id, ids, region_name, floor, build_area);
                }
            }else {
                new SaveHoseMessageModifyTask(this).execute(flag,rid,type+"", number, name, order_id, ids, region_name, floor, build_area);
            }
        }
    }
    /**
     * Hides the read_start labels, and makes every input both non-focusable and disabled, so none
     * of them can be edited in view mode.
     */
    private void initViewUnEditState(){
        //初始化没有点击编辑或者没有添加事件的View的展示

        //让文本不显示
        readStartArea.setVisibility(View.GONE);
        readStartFloor.setVisibility(View.GONE);
        readStartName.setVisibility(View.GONE);
        readStartNum.setVisibility(View.GONE);
        readStartOrderId.setVisibility(View.GONE);
        readStartRegion.setVisibility(View.GONE);
        nameEdit.setFocusable(false);
        numEdit.setFocusable(false);
        orderIdEdt.setFocusable(false);
        floorEdit.setFocusable(false);
        buildAreaEdt.setFocusable(false);
        regionEdt.setFocusable(false);
        nameEdit.setEnabled(false);
        numEdit.setEnabled(false);
        orderIdEdt.setEnabled(false);
        floorEdit.setEnabled(false);
        buildAreaEdt.setEnabled(false);
        regionEdt.setEnabled(false);

    }

    /**
     * Types outside 1 to 5 give an empty string, so setHint leaves the hints unchanged.
     */
    private String getHintText(){
        String hint="";
        switch (type){
            case 1:
                hint="项目";break;
            case 2:
                hint="组团";break;
            case 3:
                hint="楼栋";break;
            case 4:
                hint="单元";break;
            case 5:
                hint="房间";break;
        }
        return hint;
    }
    private void setHint(String str){
        // Prepends the text to the hint already set on each field, instead of replacing it.
        nameEdit.setHint(str+nameEdit.getHint());
        buildAreaEdt.setHint(str+buildAreaEdt.getHint());
    }
	@Override
	public void onDestroy() {
		super.onDestroy();
        // Matches the register call made in handleIntent.
        BusProvider.getInstance().unregister(this);
	}


	/**
	 * Tag 0 is modify, shown only in view mode with permission. Tag 1 is cancel, shown in edit
	 * mode. Tag 2 hides the action, which covers add mode and view mode without permission.
	 */
	public void initActionTv(){
        if(action==this.VIEW && canEdit){
            tvAction.setText(getString(R.string.modify));
            tvAction.setTag(0);
            tvAction.setVisibility(View.VISIBLE);
        }else if(action==this.EDIT){
            tvAction.setText(getString(R.string.cancel));
            tvAction.setTag(1);
            tvAction.setVisibility(View.VISIBLE);
        }else {
            tvAction.setText("");
            tvAction.setTag(2);
            tvAction.setVisibility(View.GONE);
        }
    }
	/**
	 * Hides the keyboard, then restarts this activity with the same type and rid in the target
	 * mode. FLAG_ACTIVITY_SINGLE_TOP delivers the intent to this instance through onNewIntent
	 * instead of stacking a new one. Tag 2 matches no case and does nothing.
	 */
	public void onActionTvClicked(int tag) {
		//隐藏键盘
		Utility.hideKeyboard(this);
		switch (tag) {
			case 0: {
				//去编辑状态
				is_edit = true;
                Intent intent = HouseMessageDetailsActivity.newIntent(type, rid, EDIT);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
				break;
			}
			case 1: {
				//去查看状态
				Intent intent = HouseMessageDetailsActivity.newIntent(type, rid, VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
				break;
			}
		}
	}
    /**
     * Picks the toolbar title from the type and mode, and sets the name and number labels for the
     * type. A type outside 1 to 5 sets none of these and never calls initToolBar.
     */
    private void setActionBarAndItemTitles(){
        switch(type){
            case 1:
                if(action==ADD){
                    initToolBar(getString(R.string.add_comm_str));

                }else if(action==EDIT){
                    initToolBar(getString(R.string.edt_comm_str));
                }else{
                    initToolBar(getString(R.string.comm_details));

                }
                nameTxt.setText(R.string.comm_name);
                numTxt.setText(R.string.comm_num);
                break;
            case 2:
                if(action==ADD){
                    initToolBar(getString(R.string.add_group_str));
                }else if(action==EDIT){
                    initToolBar(getString(R.string.edt_group_str));
                }else{
                    initToolBar(getString(R.string.group_details));
                }
                nameTxt.setText(R.string.group_name);
                numTxt.setText(R.string.group_num);
                break;
            case 3://楼栋新增或修改
                if(action==ADD){
                    initToolBar(getString(R.string.add_building_str));
                }else if(action==EDIT){
                    initToolBar(getString(R.string.edt_building_str));
                }else{
                    initToolBar(getString(R.string.building_details));

                }
                nameTxt.setText(R.string.building_name);
                numTxt.setText(R.string.building_num);
                break;
            case 4:
                if(action==ADD){
                    initToolBar(getString(R.string.add_unit_str));
                }else if(action==EDIT){
                    initToolBar(getString(R.string.edt_unit_str));
                }else{
                    initToolBar(getString(R.string.unit_details));

                }
                nameTxt.setText(R.string.unit_name);
                numTxt.setText(R.string.unit_num);
                break;
            case 5:
                if(action==ADD){
                    initToolBar(getString(R.string.add_house_str));
                }else if(action==EDIT){
                    initToolBar(getString(R.string.edt_house_str));
                }else{
                    initToolBar(getString(R.string.house_details));

                }
                nameTxt.setText(R.string.house_name);
                numTxt.setText(R.string.house_num);
                break;
        }
    }

    //通用的为空判断
    private boolean check(String number,String name,String orderId){
        // Name is checked first, then number, then order. Only the toast for the first empty field
        // is shown.
        if(TextUtils.isEmpty(name)){
            Utility.showToast(R.string.entry_name);
            return false;
        }else if(TextUtils.isEmpty(number)){
            Utility.showToast(R.string.entry_num);
            return false;
        }else if(TextUtils.isEmpty(orderId)){
            Utility.showToast(R.string.entry_order);
            return false;
        }
        return true;

    }
    //项目的为空判断
    private boolean checkComm(String region){
        // Removes every "null" and comma and checks what is left. "null,null,null" becomes empty
        // and fails. "2,52,500" leaves digits and passes.
        if(TextUtils.isEmpty(region) || TextUtils.isEmpty(region.replace("null", "").replace(",", "").trim())){
            Utility.showToast(R.string.entry_region);
            return false;
        }
        return true;
    }
    //房间的为空判断
    private boolean checkHouse(String floor,String build_area){
        // Floor and area must be non-empty, and the area must parse to a number above zero. "0",
        // "-3" and "abc" all fail the third check, while "12.5" passes.
        if(TextUtils.isEmpty(floor)){
            Utility.showToast(R.string.entry_floor);
            return false;
        }else if(TextUtils.isEmpty(build_area)){
            Utility.showToast(R.string.entry_build_area);
            return false;
        }else if(!(parseArea(build_area)>0)){
            Utility.showToast(getString(R.string.build_area_is_positive_value));
            return false;
        }
        return true;

    }

    /**
     * Returns NaN for text that is not a number. This lets checkHouse reject it through the same
     * comparison it uses for zero or below.
     */
    private double parseArea(String build_area){
        try{
            return Double.parseDouble(build_area);
        }catch (NumberFormatException e){
            return Double.NaN;
        }
    }

    // 弹出 地址选择 视图；
    private void showLocationView(){
        // Opens the address picker with the value Utility.cloneData returns for ids.
        String[] addressIds = Utility.cloneData(ids);
        new ChooseAddressBottomDialog(this,addressIds) {
            @Override
            public void showAddress(LocationBean locationBean) {
                // When a location is chosen, it overwrites ids in place and also updates the three
                // id fields that the save methods join. A null result leaves everything unchanged.
                if (locationBean != null) {
                    ids[0] = locationBean.getProvinceId();
                    ids[1] = locationBean.getCityId();
                    ids[2] = locationBean.getTownId();
                    provinceId=ids[0];
                    cityId=ids[1];
                    townId=ids[2];
                    String regionName = locationBean.getProvinceName() + locationBean.getCityName() + locationBean.getTownName();
                    regionEdt.setText(regionName);

                }
            }
        }.show();
    }

    /**
     * Sets the default region ids and the matching display text, and makes the region field open
     * the picker. After this call, ids has three slots, so showLocationView can write into it.
     */
    private void initRegion(){
        provinceId = "2";
        cityId="52";
        townId="500";
        ids=new String[]{"2","52","500"};
        regionEdt.setText("北京北京东城区");
        regionEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLocationView();
            }
        });
    }

    /**
     * Loads an existing record by rid and fills the form. It shows the region row for projects,
     * the location row otherwise, and the floor and area rows for rooms.
     */
    private class GetHouseMessageDetailTask extends MyAsyncTask<String,Void,HouseMessageDetailsBean>{

        private WeakReference<HouseMessageDetailsActivity> houseMessageDetailsActivityWeakReference;
        private Exception e;
        /**
         * The progress dialog is created with the task. setAsyncTask links it to the task before
         * it is shown.
         */
        private ProgressFragment progressFragment=ProgressFragment.newInstance();

        public GetHouseMessageDetailTask(HouseMessageDetailsActivity houseMessageDetailsActivity){
            this.houseMessageDetailsActivityWeakReference=new WeakReference<HouseMessageDetailsActivity>(houseMessageDetailsActivity);
        }
        @Override
        protected void onPreExecute() {
            progressFragment.setAsyncTask(this);
            HouseMessageDetailsActivity houseMessageDetailsActivity = houseMessageDetailsActivityWeakReference.get();
            // Hides the retry layout before each attempt, so a retry started from that layout
            // clears it.
            loadFailLayout.setVisibility(View.GONE);
            if(houseMessageDetailsActivity!=null) {
                progressFragment.show(getSupportFragmentManager(), "");
            }
        }

        @Override
        protected HouseMessageDetailsBean doInBackground(String... params) {
            try{
                HouseMessageDetailsDao houseMessageDetailsDao=new HouseMessageDetailsDao(params[0]);
                return houseMessageDetailsDao.getHouseResourceInfo();
            }catch (Exception e){
                // Keeps the exception for onCancelled, which shows its message. This path returns
                // null.
                this.e=e;
                cancel(true);
                return null;
            }
        }

        @Override
        protected void onPostExecute(HouseMessageDetailsBean houseMessageDetailsBean) {
            if (progressFragment != null) {
                progressFragment.dismissAllowingStateLoss();
            }
            // Returns early when the activity has been collected, once the dialog has been
            // dismissed.
            HouseMessageDetailsActivity houseMessageDetailsActivity = houseMessageDetailsActivityWeakReference.get();
            if (houseMessageDetailsActivity == null) {
                return;
            }
            if (houseMessageDetailsBean != null) {
                // This local type comes from the server reply and hides the field of the same name
                // within this method.
                int type=houseMessageDetailsBean.getType();
                numEdit.setText(houseMessageDetailsBean.getInfo().getNumber());
                nameEdit.setText(houseMessageDetailsBean.getInfo().getName());
                orderIdEdt.setText(houseMessageDetailsBean.getInfo().getOrder());
                if(type==1){//项目显示区域栏，隐藏位置栏
                    regionLinearLayout.setVisibility(View.VISIBLE);
                    lineRegion.setVisibility(View.VISIBLE);
                    regionEdt.setText(houseMessageDetailsBean.getInfo().getRegion_name());
                    locationLinearLayout.setVisibility(View.GONE);
                    // Only edit mode parses region_ids and attaches the picker. View mode shows
                    // only the region name.
                    if(is_edit){
                        //region_ids 为逗号分隔的省、市、区 ID
                        ids=new String[]{"", "", ""};
                        String[] parts=houseMessageDetailsBean.getInfo().getRegion_ids().split(",");
                        if(parts!=null && parts.length!=0) {
                            for(int i=0;i<parts.length;i++){
                                ids[i]=parts[i];
                            }
                        }
                        provinceId=ids[0];
                        cityId=ids[1];
                        townId=ids[2];
                        regionEdt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showLocationView();
                            }
                        });
                    }
                }else{//其他类型显示位置
                    // Every type other than 1 shows the server location. Only type 5 also reveals
                    // and fills the floor and area rows.
                    locationTxt.setText(houseMessageDetailsBean.getInfo().getLocation());
                    if(type==5) {//设置 户型的面积和楼层
                        floorLinearLayout.setVisibility(View.VISIBLE);
                        buildAreaLinearLayout.setVisibility(View.VISIBLE);
                        lineFloor.setVisibility(View.VISIBLE);
                        lineBulidArea.setVisibility(View.VISIBLE);
                        floorEdit.setText(houseMessageDetailsBean.getInfo().getFloor());
                        buildAreaEdt.setText(houseMessageDetailsBean.getInfo().getBuild_area());
                        buildAreaEdt.setVisibility(View.VISIBLE);
                    }

                }


            }
        }

        @Override
        protected void onCancelled() {
            if (progressFragment != null) {
                progressFragment.dismissAllowingStateLoss();
            }
            HouseMessageDetailsActivity houseMessageDetailsActivity = houseMessageDetailsActivityWeakReference.get();
            if (houseMessageDetailsActivity == null) {
                return;
            }
            // A failure always shows a toast. The retry layout, which starts a fresh details task
            // for the same rid, appears only when Utility.isConnected reports no connection.
            if(e!=null) {
                Utility.showToast(e.getMessage());
                if (!Utility.isConnected(HouseMessageDetailsActivity.this)) {
                    loadFailLayout.setVisibility(View.VISIBLE);
                    loadFailLayout.setBackgroundColor(Color.WHITE);
                    loadFailLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            new GetHouseMessageDetailTask(HouseMessageDetailsActivity.this).execute(rid);
                        }
                    });
                }
            }
        }
    }
    /**
     * Fetches the default number and order for a new record of this type. Its two parameters are
     * rid and type.
     */
    private class GetNumAndOrderTask extends MyAsyncTask<String,Void,ResourceNewBean>{
        private WeakReference<HouseMessageDetailsActivity> houseMessageDetailsActivityWeakReference;
        private Exception e;
        private ProgressFragment progressFragment=ProgressFragment.newInstance();
        public GetNumAndOrderTask(HouseMessageDetailsActivity houseMessageDetailsActivity){
            this.houseMessageDetailsActivityWeakReference=new WeakReference<HouseMessageDetailsActivity>(houseMessageDetailsActivity);
        }

        @Override
        protected void onPreExecute() {
            progressFragment.setAsyncTask(this);
            HouseMessageDetailsActivity houseMessageDetailsActivity = houseMessageDetailsActivityWeakReference.get();
            // For projects, the region row and the default region are set up before the request
            // starts. This means the picker and ids work even if the request fails.
            if(type==1){
                regionLinearLayout.setVisibility(View.VISIBLE);
                lineRegion.setVisibility(View.VISIBLE);
                //地址栏的显示和选择地址栏目
                locationLinearLayout.setVisibility(View.GONE);
                initRegion();
            }
            if(houseMessageDetailsActivity!=null) {
                progressFragment.show(getSupportFragmentManager(), "");
            }

        }

        @Override
        protected ResourceNewBean doInBackground(String... params) {
            try{
                ResourceNewDao resourceNewDao=new ResourceNewDao(params[0],params[1]);
                return resourceNewDao.getResourceNew();
            }catch (Exception e){
                this.e=e;
                cancel(true);
                return null;
            }
        }

        @Override
        protected void onPostExecute(ResourceNewBean resourceNewBean) {
            if (progressFragment != null) {
                progressFragment.dismissAllowingStateLoss();
            }
            HouseMessageDetailsActivity houseMessageDetailsActivity = houseMessageDetailsActivityWeakReference.get();
            if (houseMessageDetailsActivity == null) {
                return;
            }
            if(resourceNewBean!=null){
                numEdit.setText(resourceNewBean.getNumber());
                orderIdEdt.setText(resourceNewBean.getOrder());
                // Setting up the project region again after success resets any region the user may
                // already have picked back to the default.
                if(type==1){
                    regionLinearLayout.setVisibility(View.VISIBLE);
                    lineRegion.setVisibility(View.VISIBLE);
                    locationLinearLayout.setVisibility(View.GONE);
                    initRegion();
                }else {
                    locationTxt.setText(resourceNewBean.getLocation());
                    if(type==5){//显示面积和楼层文本
                        floorLinearLayout.setVisibility(View.VISIBLE);
                        buildAreaLinearLayout.setVisibility(View.VISIBLE);
                        lineFloor.setVisibility(View.VISIBLE);
                        lineBulidArea.setVisibility(View.VISIBLE);
                    }
                }

            }
        }

        @Override
        protected void onCancelled() {
            if (progressFragment != null) {
                progressFragment.dismissAllowingStateLoss();
            }
            HouseMessageDetailsActivity houseMessageDetailsActivity = houseMessageDetailsActivityWeakReference.get();
            if (houseMessageDetailsActivity == null) {
                return;
            }
            if(e!=null) {
                Utility.showToast(e.getMessage());
            }
        }
    }
    /**
     * Sends a create or modify request. Its parameters are, in order: flag, rid, type, number,
     * name, order, joined ids, region name, floor and area. The Dao constructor receives them in
     * the same positions.
     */
    private class SaveHoseMessageModifyTask extends MyAsyncTask<String,Void,String>{
        private WeakReference<HouseMessageDetailsActivity> houseMessageDetailsActivityWeakReference;
        private Exception e;
        private ProgressFragment progressFragment=ProgressFragment.newInstance();
        private String name;
        public SaveHoseMessageModifyTask(HouseMessageDetailsActivity houseMessageDetailsActivity){
            this.houseMessageDetailsActivityWeakReference=new WeakReference<HouseMessageDetailsActivity>(houseMessageDetailsActivity);
        }
        @Override
        protected void onPreExecute() {
            progressFragment.setAsyncTask(this);
            HouseMessageDetailsActivity houseMessageDetailsActivity = houseMessageDetailsActivityWeakReference.get();
            if(houseMessageDetailsActivity!=null) {
                progressFragment.show(getSupportFragmentManager(), "");
            }
        }

        @Override
        protected String doInBackground(String... params) {
            // Keeps the name parameter so onPostExecute can return it in the result intent.
            name=params[4];
            try{
                SaveHouseMessageModifyDao saveHouseMessageModifyDao=new SaveHouseMessageModifyDao(params[0],params[1],params[2],params[3],params[4],params[5],params[6],params[7],params[8],params[9]);
                return saveHouseMessageModifyDao.save();
            }catch (Exception e){
                this.e=e;
                cancel(true);
                return null;
            }
        }

        @Override
        protected void onPostExecute(String s) {
            if (progressFragment != null) {
                progressFragment.dismissAllowingStateLoss();
            }
            HouseMessageDetailsActivity houseMessageDetailsActivity = houseMessageDetailsActivityWeakReference.get();
            if (houseMessageDetailsActivity == null) {
                return;
            }
            // Shows the server's reply, tells HouseResourceActivity to reload, returns RESULT_OK
            // with the name, then closes. A failed save keeps the screen open with the error toast.
            Utility.showToast(s);
            // Posts "houseResourceAdd" on the shared bus before closing, so that subscribers of
            // that event receive it.
            BusProvider.getInstance().post("houseResourceAdd");
            Intent intent=new Intent();
            intent.putExtra("name",name);
            HouseMessageDetailsActivity.this.setResult(Activity.RESULT_OK,intent);
            HouseMessageDetailsActivity.this.finish();


        }

        @Override
        protected void onCancelled() {
            if (progressFragment != null) {
                progressFragment.dismissAllowingStateLoss();
            }
            HouseMessageDetailsActivity houseMessageDetailsActivity = houseMessageDetailsActivityWeakReference.get();
            if (houseMessageDetailsActivity == null) {
                return;
            }
            if(e!=null) {
                Utility.showToast(e.getMessage());
            }

        }
    }
}
