/*
 * Keeps the query values given at construction and passes them unchanged to InventoryGoodListDao
 * on each load, returning its InventoryGoodsListBean.
 */
package com.quamevel.ui.loader;

import android.content.Context;

import com.quamevel.bean.InventoryGoodsListBean;
import com.quamevel.dao.inventory.InventoryGoodListDao;
import com.quamevel.support.error.AppException;

/**
 * 处理数据的异步任务加载相关类。
 */
public class InventoryGoodsListLoader extends AbstractAsyncNetRequestTaskLoader<InventoryGoodsListBean> {
    private String k;
    private String row_id;
    private String flag;
    private String number;
    private String barcode;
    private String item_id;
    private int location;

    /**
     * After the context, the parameter order matches the InventoryGoodListDao constructor argument
     * for argument.
     */
    public InventoryGoodsListLoader(Context context, int location, String number,
                                    String row_id,String flag,String barcode, String item_id, String k) {
        super(context);
        this.number = number;
        this.location = location;
        this.row_id=row_id;
        this.flag=flag;
        this.barcode = barcode;
        this.item_id = item_id;
        this.k = k;
        this.location = location;
        this.number = number;
    }

    @Override
    public InventoryGoodsListBean loadData() throws AppException {

        // A new DAO is built on every load, so a reload repeats the query with the same stored
        // values.
        return new InventoryGoodListDao(location, number, row_id,flag,barcode, item_id, k).get();
    }
}
