/*
 * Searches products for one page of results. Two constructors cover two uses: one filters by
 * receiving warehouse, the other by source warehouse plus a scanned barcode or an item id. get()
 * sends every field, whichever constructor ran. It pulls the items array out of the response's
 * data object, converts it with Gson to a list of GoodsBean and wraps that in a GoodsListBean.
 */
package com.quamevel.dao.inventory;

import com.quamevel.bean.GoodsBean;
import com.quamevel.bean.GoodsListBean;
import com.quamevel.support.error.AppException;
import com.quamevel.support.http.HttpMethod;
import com.quamevel.support.http.HttpUtility;
import com.quamevel.support.settinghelper.SettingUtility;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ItemListDao {

    private String k;
    private String flag;
    private int location;

    private String rcvInvid;
    /**
     * Stays 0 after the first constructor, and that 0 is still sent as inventory_id "0" rather
     * than being left out.
     */
    private int inventory_id;
    private String barcode;
    private String item_id;


    public GoodsListBean get() throws AppException {
        Map<String, String> params = new HashMap<>();
        params.put("appid", "YOUR_APP_ID");
        params.put("session_id", SettingUtility.getSessionId());
        //参数
        //appid
        //session_id
        //k:搜索的关键字
        //inventory_id:仓库id
        //rcv_invid:收货的仓库id
        //barcode:扫码后的出库码
        //item_id:商品id
        //flag
        //count:查询的条数
        //location:查询的位置

        params.put("k", k);
        params.put("flag", flag);
        params.put("inventory_id", inventory_id + "");
        // rcvInvid is already a String and goes out as is; the second constructor leaves it null,
        // like barcode and item_id after the first.
        params.put("rcv_invid", rcvInvid);
        params.put("barcode", barcode);
        params.put("item_id", item_id);
        // Page start position as text, e.g. 40 becomes "40"; count is fixed at 20 per call.
        params.put("location", location + "");
        params.put("count", "20");

        try {
            String jsonData = HttpUtility.getInstance().executeNormalTask(HttpMethod.Get, "/v1/inventory/item_list", params);

            // If data is missing or not an object, optJSONObject returns null and the chained
            // optString throws NullPointerException. The catch turns that into an AppException,
            // whose message may be null.
            JSONObject object = new JSONObject(jsonData);

            //取data中的items,并转化为商品列表
            String code = object.optJSONObject("data").optString("items");
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the ArrayList<GoodsBean> element type at
            // runtime, which a plain class literal would lose to erasure. An empty items string
            // makes Gson return null, so setData may receive null.
            ArrayList<GoodsBean> dataList = gson.fromJson(code, new TypeToken<ArrayList<GoodsBean>>() {
            }.getType());

            GoodsListBean prepareData = new GoodsListBean();
            prepareData.setData(dataList);

            return prepareData;
        } catch (Exception e) {
            throw new AppException(e.getMessage());
        }

    }

    public ItemListDao(String k, int location, String flag, String rcvInvid) {
        this.k = k;
        this.location = location;
        this.flag = flag;
        this.rcvInvid = rcvInvid;


    }


    /**
     * After flag, this constructor takes an int warehouse id and two Strings. Both overloads begin
     * with (String, int, String), so the remaining arguments decide which one runs.
     */
    public ItemListDao(String k, int location, String flag, int inventory_id, String barcode, String item_id) {
        this.k = k;
        this.location = location;
        this.inventory_id = inventory_id;
        this.barcode = barcode;
        this.item_id = item_id;
        this.flag = flag;
    }
}
