/*
 * Queries or edits the goods list of one stock-check sheet. The constructor stores the sheet id,
 * an add or del flag, the barcode or item to add or remove, a keyword and a page position. get()
 * sends them as a GET to v1/inventory/check_list and logs the raw response text. Unlike the
 * lookups that pick out data, it maps the whole response body onto InventoryGoodsListBean.
 */
package com.quamevel.dao.inventory;

import com.quamevel.bean.InventoryGoodsListBean;
import com.quamevel.support.debug.AppLogger;
import com.quamevel.support.error.AppException;
import com.quamevel.support.http.HttpMethod;
import com.quamevel.support.http.HttpUtility;
import com.quamevel.support.settinghelper.SettingUtility;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class InventoryGoodListDao {

    private String row_id;
    private String flag;


    private String barcode;

    private String item_id;

    private String k;

    private String number;
    private int location;

    public InventoryGoodsListBean get() throws AppException {
        Map<String, String> params = new HashMap<>();
        params.put("appid", "YOUR_APP_ID");
        params.put("session_id", SettingUtility.getSessionId());
        //参数
        //appid
        //session_id
        //row_id:盘点单号
        //flag:添加或删除,add(添加),del(删除)
        //barcode:出库码(扫码后的二维码数据)
        //item_id:添加或删除的商品id
        //k:关键字查询
        //count:查询的条数
        //location:查询的位置
        params.put("row_id", this.row_id);
        params.put("flag", this.flag);
        params.put("barcode", this.barcode);
        params.put("item_id", this.item_id);
        params.put("k", this.k);
        params.put("location", location + "");
        // Page size is fixed at 20; location, converted from int to text, picks the starting
        // position.
        params.put("count", "20");
        try {
            String jsonData = HttpUtility.getInstance().executeNormalTask(HttpMethod.Get, "v1/inventory/check_list", params);
            // Logs the full response at error level on every call, so the raw body appears in the
            // log even on success.
            AppLogger.e("jsonData---" + jsonData);

            Gson gson = new Gson();


            InventoryGoodsListBean dataList = gson.fromJson(jsonData, InventoryGoodsListBean.class);

            return dataList;
        } catch (Exception e) {
            // Only the message survives wrapping; the cause and stack trace are dropped, and
            // nothing is logged here, unlike the record queries.
            throw new AppException(e.getMessage());
        }

    }

    /**
     * The argument order differs from the field order and most arguments are Strings, so a swapped
     * argument still compiles.
     */
    public InventoryGoodListDao(int location, String number, String row_id, String flag, String barcode, String item_id, String k) {
        this.location = location;
        this.number = number;
        this.row_id = row_id;
        this.flag = flag;
        this.barcode = barcode;
        this.item_id = item_id;
        this.k = k;
    }
}
