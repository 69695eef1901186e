/*
 * Drives the house-resource list as a drill-down tree. It keeps the current node in typeBean, the
 * path of opened nodes in chooseList, and the project, group, building and unit ids in cid, gid,
 * bid and uid, which every list request sends. Row clicks go down one level, breadcrumb clicks go
 * back to an earlier node, and clearNavList returns to the root; each resets those ids and
 * reloads. The toolbar menu is built from the current node's type and the permission list, and
 * menu choices open the detail or batch-add screens through the view.
 */
package com.quamevel.ui.housemessage.houseresourceview;

import android.content.Intent;
import android.view.Menu;
import android.view.View;

import com.quamevel.bean.ResourceTypeBean;
import com.quamevel.model.HouseModel;
import com.quamevel.model.service.ServiceResponse;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.base.BaseListPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 房产资源presenter
 */

public class HouseResourceViewPresenter extends BaseListPresenter<ResourceTypeBean> {

    private final HouseResourceViewContrast.View view;
    private final HouseModel houseModel;

    /**
     * Current node. Its type chooses the menu entries, and its rid is the parent id used when
     * adding.
     */
    private ResourceTypeBean typeBean; //类型的bean
    /**
     * Breadcrumb path. Once the user has gone down a level, its last element is the current node,
     * which activityResult relies on when renaming.
     */
    private List<ResourceTypeBean> chooseList = new ArrayList<>();

    //type传值
    private String cid,gid,uid,bid;

    private ArrayList<String> accessList;

    private static final int REQUEST = 0;
    private static final int REQUEST_VIEW = 1;

    /**
     * Mode values passed to the detail screen for view, edit and add.
     */
    private int VIEW = 0; //只看
    private int EDIT = 1; //编辑
    private int ADD = 2; //新增

    private ArrayList<String> actionList;

    public HouseResourceViewPresenter(HouseResourceViewContrast.View view, HouseModel houseModel) {
        super(view);
        this.view = view;
        this.houseModel = houseModel;
        // Permission codes read through Utility.getLimit; isCanAdd and isCanAddAlot check them
        // when the menu is built.
        accessList = (ArrayList<String>) Utility.getLimit(SettingUtility.getAccess());
        typeBean = new ResourceTypeBean();
        typeBean.setRid(0);
        typeBean.setName("房产资源");
    }

    /*是否有添加的权限*/
    private boolean isCanAdd(){
        if ( accessList.contains("pm_1_2_0_0") ){
            return true;
        }else{
            return false;
        }
    }

    /*是否有批量添加的权限*/
    private boolean isCanAddAlot(){
        if ( accessList.contains("pm_1_2_0_1") ){
            return true;
        }else {
            return false;
        }
    }

    /*刷新数据*/
    @Override
    public void loadNewData() {
        super.loadNewData();
        // Offset 0 with the refresh subscriber replaces the list.
        houseModel.getHouseResourceV3(getParamMap(0)).unsafeSubscribe(getRefreshSubscriber());
    }

    /*加载更多数据*/
    @Override
    public void loadMoreData() {
        super.loadMoreData();
        // The offset is the count already loaded, so after one page of 20 the next request asks
        // from location 20.
        houseModel.getHouseResourceV3(getParamMap(getCurCount())).unsafeSubscribe(getMoreSubscriber());
    }

    /*列表点击事件*/
    public void itemClick(int position){
        ResourceTypeBean resourceTypeBean = getList().get(position);
        //判断是否处于编辑模式
        if ( !resourceTypeBean.isEdit() ) {
            //非编辑模式
            int type = resourceTypeBean.getType();
            int rid = resourceTypeBean.getRid();
            // Room-level rows (type 5) are leaves and open the detail screen without changing the
            // current node or path. Other types become the current node, are added to the path,
            // and show progress while their children load.
            if (type!=5) {
                typeBean = resourceTypeBean;
                chooseList.add(resourceTypeBean);
                view.showTreeSummary(chooseList);
                view.showProgressView();
            }
            loadData(type,rid);
        }
    }

    //根据类型发送请求加载数据
    private void loadData(int type,int id){
        // Example: with project cid 7 open, clicking a group with rid 12 sets gid to "12" and
        // blanks bid and uid while keeping cid, so the request is narrowed to that group within
        // project 7.
        switch (type) {
            case 1:  //项目级
                cid=id+""; gid = ""; bid = "";uid = "";
                loadNewData();
                break;
            case 2: //组团级
                gid = id+""; bid = ""; uid = "";
                loadNewData();
                break;
            case 3: //楼栋级
                bid=id+""; uid = "";
                loadNewData();
                break;
            case 4: //单元级
                uid = id+"";
                loadNewData();
                break;
            case 5: //房间级，页面跳转
                // Request code 0 means that on return the fragment only triggers a reload.
                view.openHouseResourceDetailActivity(type,id+"",VIEW,0);
                break;
        }
    }

    //不同的类型弹出不同的action
    public void showMenu(View v,Menu menu){
        // Type 0 is the root, where only adding a project can be offered. Types 1 to 4 offer
        // adding each lower level (add permission), batch adding rooms (batch permission) and
        // always viewing the current node. Type 5 never becomes current, and any other type leaves
        // the menu empty.
        int typeBd = typeBean.getType();
        actionList = new ArrayList<>();
        menu.clear();
        switch (typeBd) {
            case 0:
                if ( isCanAdd() ) {
                    menu.add("添加项目");
                }
                break;
            case 1:
                if ( isCanAdd() ) {
                    menu.add("添加组团");
                    menu.add("添加楼栋");
                    menu.add("添加单元");
                    menu.add("添加房间");
                }
                if (isCanAddAlot()) {
                    menu.add("批量添加房间");
                }
                menu.add("查看当前项目");
                break;
            case 2:
                if ( isCanAdd() ) {
                    menu.add("添加楼栋");
                    menu.add("添加单元");
                    menu.add("添加房间");
                }
                if (isCanAddAlot()) {
                    menu.add("批量添加房间");
                }
                menu.add("查看当前组团");
                break;
            case 3:
                if ( isCanAdd() ) {
                    menu.add("添加单元");
                    menu.add("添加房间");
                }
                if (isCanAddAlot()) {
                    menu.add("批量添加房间");
                }
                menu.add("查看当前楼栋");
                break;
            case 4:
                if ( isCanAdd() ) {
                    menu.add("添加房间");
                }
                if (isCanAddAlot()) {
                    menu.add("批量添加房间");
                }
                menu.add("查看当前单元");
                break;
        }
    }

    public void menuClick(String menuTitle){
        int typeBd = typeBean.getType();
        int rid = typeBean.getRid();
        // Add entries open ADD mode with the current node's rid as the parent id. View entries use
        // REQUEST_VIEW so a renamed node can update the breadcrumb on return.
        switch (menuTitle){
            case "添加项目":
                view.openHouseResourceDetailActivity(1,rid+"",ADD,0);
                break;
            case "添加组团":
                view.openHouseResourceDetailActivity(2,rid+"",ADD,0);
                break;
            case "添加楼栋":
                view.openHouseResourceDetailActivity(3,rid+"",ADD,0);
                break;
            case "添加单元":
                view.openHouseResourceDetailActivity(4,rid+"",ADD,0);
                break;
            case "添加房间":
                view.openHouseResourceDetailActivity(5,rid+"",ADD,0);
                break;
            case "批量添加房间":
                view.openBatchHouseResourceActivity(getHouseLocation(),rid);
                break;
            case "查看当前项目":
            case "查看当前组团":
            case "查看当前楼栋":
            case "查看当前单元":
                view.openHouseResourceDetailActivity(typeBd,rid+"",VIEW,REQUEST_VIEW);
                break;
        }
    }

    //编辑模式下列表项的编辑点击事件
    public void openEditResourceActivty(int type,int id){
        view.openHouseResourceDetailActivity(type,id+"",EDIT,0);
    }

    //添加批量添加的地址
    private String getHouseLocation(){
        // Joins the path names with "->", so a path of project A and group B gives "A->B"; an
        // empty path gives "".
        if ( null != chooseList && !chooseList.isEmpty() ){
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < chooseList.size(); i++) {
                stringBuilder.append(chooseList.get(i).getName());
                if ( i != chooseList.size()-1 ) {
                    stringBuilder.append("->");
                }
            }
            return stringBuilder.toString();
        }
        return "";
    }

    //切换列表的编辑模式并刷新显示
    public void editMode(boolean isEdit){
        // Flags every loaded row and passes the same list back to showNewData, so the rows are
        // redrawn in the new mode.
        List<ResourceTypeBean> houseList = getList();
        if ( null != houseList && !houseList.isEmpty() ) {
            for (ResourceTypeBean resourceTypeBean : houseList) {
                resourceTypeBean.setEdit(isEdit);
            }
        }
        showNewData(houseList);
    }

    //删除房源资源目录
    public void deleteHouse(int index){
        // index is the adapter position captured when the row was bound. On success, the server's
        // message is shown and the list reloads from offset 0.
        ResourceTypeBean resourceTypeBean = getList().get(index);
        HashMap<String,String> paramMap = new HashMap<>();
        paramMap.put("appid","YOUR_APP_ID");
        paramMap.put("session_id",SettingUtility.getSessionId());
        paramMap.put("rid",resourceTypeBean.getRid()+"");

        HouseModel.getInstance().deleteHouseResource(paramMap).subscribe(new ServiceResponse<String>() {
            @Override
            public void onNext(String s) {
                view.showMsg(s);
                loadNewData();
            }
        });
    }

    //参数设置
    private HashMap<String,String> getParamMap(int position){
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("appid","YOUR_APP_ID");
        paramMap.put("session_id",SettingUtility.getSessionId());
        paramMap.put("cid",cid);
        paramMap.put("gid",gid);
        paramMap.put("bid",bid);
        paramMap.put("uid",uid);
        // location is the start offset and count is the page size, 20.
        paramMap.put("location",position+"");
        paramMap.put("count","20");

        return paramMap;
    }

    public void openHouseResourceSearch() {
        view.openHouseResourceSearchActivity(typeBean);
    }

    /*根据列表树状的index重置typeBean的值*/
    public void resetNavList(int index){
            // Example: with path [project, group, building], index 1 makes the group current and
            // reloads with its gid and blank bid and uid. The path is then trimmed to [project,
            // group], keeping the clicked node last.
            typeBean = chooseList.get(index);
            //根据类型加载数据
            loadData(typeBean.getType(), typeBean.getRid());
            chooseList = chooseList.subList(0, index + 1);
            view.showTreeSummary(chooseList);
    }

    /*数据清空*/
    public void clearNavList() {
        // The ids are blanked before the reload, so the request carries no level ids. typeBean is
        // then reset with type 0, so the menu again offers only adding a project.
        cid="";gid = ""; bid = "";uid = "";
        loadNewData();
        typeBean = new ResourceTypeBean();
        typeBean.setRid(0);
        typeBean.setType(0);
        typeBean.setName("房产资源");
        chooseList.clear();
        view.showTreeSummary(chooseList);
    }

    /*处理回调*/
    public void activityResult(int requestCode,Intent data){
        // Only a view opened from the menu returns REQUEST_VIEW. The returned name replaces the
        // last path entry, which is the node that was viewed. Any OK result then reloads the list.
        if ( requestCode == REQUEST_VIEW ){
            //如果是编辑需要修改显示的名字
            String name = data.getStringExtra("name");
            chooseList.get(chooseList.size()-1).setName(name);
            view.showTreeSummary(chooseList);
        }
        loadNewData();
    }

}
