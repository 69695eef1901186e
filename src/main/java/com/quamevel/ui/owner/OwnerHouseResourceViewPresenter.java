/*
 * Tracks the user's position in a resource hierarchy and loads its children page by page. Drilling
 * into a node of type 1 to 4 stores its rid in cid, gid, bid or uid, clears deeper levels, and
 * reloads; these four fields are sent as filters. chooseList is the path shown as labels, and
 * typeBean is the current node used for search. Type 5 items open a detail screen instead of
 * drilling in.
 */
package com.quamevel.ui.owner;

import android.content.Intent;

import com.quamevel.bean.ResourceTypeBean;
import com.quamevel.model.HouseModel;
import com.quamevel.model.service.ServiceResponse;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.base.BaseListPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.functions.Func1;

public class OwnerHouseResourceViewPresenter extends BaseListPresenter<ResourceTypeBean> {

  private final HouseModel houseModel;

  private final OwnerHouseResourceViewContrast.View view;

  /**
   * type, rid and name record the last item clicked or path entry chosen.
   */
  private int type;

  private int rid;

  private String cid;

  private String gid;

  private String bid;

  private String uid;

  private String name;

  /**
   * Access codes parsed once at construction and checked by the permission helpers.
   */
  private ArrayList<String> accessList;

  /**
   * Current node for search; starts as the root with rid 0 and is reset by clearNavList.
   */
  private ResourceTypeBean typeBean;

  private List<ResourceTypeBean> chooseList = new ArrayList<>();

  private ArrayList<String> actionList;

  /**
   * Mode values passed to the detail screen.
   */
  private int VIEW = 0;

  private int EDIT = 1;

  private int ADD = 2;

  private static final int REQUEST = 0;

  /**
   * Request code whose result carries a new "name" for the last path entry.
   */
  private static final int REQUEST_VIEW = 1;

  public OwnerHouseResourceViewPresenter (OwnerHouseResourceViewContrast.View view, HouseModel houseModel) {
    super(view);
    this.view = view;
    this.houseModel = houseModel;
    name = "";
    accessList = (ArrayList<String>) Utility.getLimit(SettingUtility.getAccess());
    typeBean = new ResourceTypeBean();
    typeBean.setRid(0);
    typeBean.setName("房产资源");
  }

  private boolean isCanAdd () {
    return accessList.contains("pm_1_2_0_0");
  }

  private boolean isCanAddAlot () {
    return accessList.contains("pm_1_2_0_1");
  }

  @Override public void loadNewData () {
    // Fetches the first page (offset 0) under the current cid, gid, bid and uid filters.
    super.loadNewData();
    houseModel.getHouseResourceV3(getParamMap(0))
        .map(new Func1<List<ResourceTypeBean>, List<ResourceTypeBean>>() {
          @Override public List<ResourceTypeBean> call (List<ResourceTypeBean> input) {
            return input;
          }
        }).unsafeSubscribe(getRefreshSubscriber());
  }

  @Override public void loadMoreData () {
    super.loadMoreData();
    // The offset is the number of items already loaded, so with 20 shown the request asks from
    // location 20.
    houseModel.getHouseResourceV3(getParamMap(getCurCount()))
        .unsafeSubscribe(getMoreSubscriber());
  }

  public void itemClick (int position) {
    ResourceTypeBean resourceTypeBean = getList().get(position);
    // Items in edit mode ignore clicks.
    if (!resourceTypeBean.isEdit()) {
      type = resourceTypeBean.getType();
      rid = resourceTypeBean.getRid();
      name = resourceTypeBean.getName();

      if (type != 5) {
        typeBean = resourceTypeBean;
        chooseList.add(resourceTypeBean);
        view.showTreeSummary(chooseList);
        view.showProgressView();
      }
      if (type != 5) {
        loadData(type, rid, name);
      } else {
        // The id sent is the rid of the last node on the path, not of the clicked item.
        view.openHouseResourceDetailActivity(type, chooseList.get(chooseList.size() - 1).getRid() + "", VIEW,0,name);
      }
    }
  }

  /**
   * Each level sets its own filter and clears the deeper ones: type 2 with rid 7 sets gid to "7",
   * blanks bid and uid, and keeps cid. Any type outside 1 to 4 changes nothing and does not
   * reload.
   */
  private void loadData (int type, int rid, String name) {
    switch (type) {
      case 1:
        cid = rid + "";
        gid = "";
        bid = "";
        uid = "";
        loadNewData();
        break;
      case 2:
        gid = rid + "";
        bid = "";
        uid = "";
        loadNewData();
        break;
      case 3:
        bid = rid + "";
        uid = "";
        loadNewData();
        break;
      case 4:
        uid = rid + "";
        loadNewData();
        break;
    }
  }

  public void openEditResourceActivty (int type, int rid) {
    view.openHouseResourceDetailActivity(type, rid + "", EDIT,0, name);
  }

  public void editMode (boolean editable) {
    List<ResourceTypeBean> list = getList();
    if (list != null && !list.isEmpty()) {
      for (ResourceTypeBean resourceTypeBean : list) {
        resourceTypeBean.setEdit(editable);
      }
    }
    // Re-showing the same list makes the adapter redraw every item with its new edit flag.
    showNewData(list);
  }

  /**
   * Deletes by the item's rid, shows the server's reply text, then reloads from the first page.
   */
  public void deleteHouse (int position) {
    ResourceTypeBean resourceTypeBean = getList().get(position);
    HashMap<String, String> map = new HashMap<>();
    map.put("appid", "YOUR_APP_ID");
    map.put("session_id", SettingUtility.getSessionId());
    map.put("rid", resourceTypeBean.getRid() + "");
    HouseModel.getInstance().deleteHouseResource(map).subscribe(new ServiceResponse<String>() {
      @Override public void onNext (String result) {
        view.showMsg(result);
        loadNewData();
      }
    });
  }

  private HashMap<String, String> getParamMap (int curCount) {
    HashMap<String, String> map = new HashMap<>();
    map.put("appid", "YOUR_APP_ID");
    map.put("session_id", SettingUtility.getSessionId());
    map.put("cid", cid);
    map.put("gid", gid);
    map.put("bid", bid);
    map.put("uid", uid);
    map.put("location", curCount + "");
    // Pages are 20 items, starting at the offset given in location.
    map.put("count", "20");
    return map;
  }

  public void openHouseResourceSearch () {
    view.openOwnerInfoSearchActivity(typeBean);
  }

  /**
   * position is the label index from the path row; the list reloads at that node and the path
   * keeps entries 0 through position.
   */
  public void resetNavList (int position) {
    typeBean = chooseList.get(position);
    int type = typeBean.getType();
    rid = typeBean.getRid();
    loadData(type, rid, name);
    chooseList = chooseList.subList(0, position + 1);
    view.showTreeSummary(chooseList);
  }

  /**
   * Clears every filter and reloads the unfiltered list, then resets the current node to the root
   * and empties the path.
   */
  public void clearNavList () {
    cid = "";
    gid = "";
    bid = "";
    uid = "";
    loadNewData();
    typeBean = new ResourceTypeBean();
    typeBean.setRid(0);
    typeBean.setType(0);
    typeBean.setName("房产资源");
    chooseList.clear();
    view.showTreeSummary(chooseList);
  }

  public void activityResult (int requestcode, Intent data) {
    // A viewed item may have been renamed, so its path label is updated; every result still
    // reloads the list.
    if (requestcode == REQUEST_VIEW) {
      String rename = data.getStringExtra("name");
      chooseList.get(chooseList.size() - 1).setName(rename);
      view.showTreeSummary(chooseList);
    }
    loadNewData();
  }
}
