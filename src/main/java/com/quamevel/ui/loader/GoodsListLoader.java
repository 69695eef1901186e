/*
 * Loads a GoodsListBean through ItemListDao with one of two parameter sets, chosen by the flag.
 * The five-argument constructor fills rcvInvid for the "in" case. The seven-argument one fills
 * inventoryId, barcode and itemId for any other flag.
 */
package com.quamevel.ui.loader;

import android.content.Context;

import com.quamevel.bean.GoodsListBean;
import com.quamevel.dao.inventory.ItemListDao;
import com.quamevel.support.error.AppException;

/**
 * 处理数据的异步任务加载相关类。
 */
public class GoodsListLoader extends AbstractAsyncNetRequestTaskLoader<GoodsListBean> {
    private String k;
    private int location;
    private String flag;
    private String rcvInvid;
    private int inventoryId;
    private String barcode;
    private String itemId;

    public GoodsListLoader(Context context, String k, int location, String flag, String rcvInvid) {
        super(context);
        this.k = k;
        this.location = location;
        this.flag = flag;
        this.rcvInvid = rcvInvid;
    }

    public GoodsListLoader(Context context, String k, int location, String flag, int inventoryId, String barcode, String itemId) {
        super(context);
        this.k = k;
        this.location = location;
        this.flag = flag;
        this.inventoryId = inventoryId;
        this.barcode = barcode;
        this.itemId = itemId;
    }

    @Override
    public GoodsListBean loadData() throws AppException {
        // Null is checked first, so a null flag takes the else branch instead of throwing; only
        // the exact string "in" selects the rcvInvid query.
        if (flag != null && flag.equals("in")) {
            return new ItemListDao(k, location, flag, rcvInvid).get();
        } else {
            // Fields set only by the other constructor keep their defaults here. For example,
            // inventoryId is 0 and barcode is null if the five-argument constructor was used with
            // a flag other than "in".
            return new ItemListDao(k, location, flag,inventoryId, barcode,itemId).get();
        }
    }
}
