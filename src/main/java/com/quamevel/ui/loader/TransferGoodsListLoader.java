/*
 * Loads a TransferGoodsListBean by passing k, location, flag, inventoryId, rcv_inventoryId,
 * barcode and itemId to TransferItemListDao in the same order the constructor takes them.
 */
package com.quamevel.ui.loader;

import android.content.Context;

import com.quamevel.bean.TransferGoodsListBean;
import com.quamevel.dao.inventory.TransferItemListDao;
import com.quamevel.support.error.AppException;

/**
 * 处理数据的异步任务加载相关类。
 */
public class TransferGoodsListLoader extends AbstractAsyncNetRequestTaskLoader<TransferGoodsListBean> {
    private String k;
    private int location;
    private String flag;
    private int inventoryId;
    private int rcv_inventoryId;
    private String barcode;
    private String itemId;

    public TransferGoodsListLoader(Context context, String k, int location, String flag, int inventoryId, int rcv_inventoryId, String barcode, String itemId) {
        super(context);
        this.k = k;
        this.location = location;
        this.flag = flag;
        this.inventoryId = inventoryId;
        this.rcv_inventoryId = rcv_inventoryId;
        this.barcode = barcode;
        this.itemId = itemId;
    }

    @Override
    public TransferGoodsListBean loadData() throws AppException {

        // A new DAO is created on each load. There is no setter, so repeated loads always reuse
        // the constructor values.
        return new TransferItemListDao(k, location, flag, inventoryId, rcv_inventoryId, barcode, itemId).get();
    }
}
