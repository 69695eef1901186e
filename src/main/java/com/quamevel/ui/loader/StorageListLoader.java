/*
 * Loads a StorageListBean of stock records, choosing StoreRecordDao or DeliveryRecordDao from the
 * type given to the constructor. Both DAOs receive the same filter values in the same order:
 * status, location, number, category, then the start and end times. Every value is fixed at
 * construction.
 */
package com.quamevel.ui.loader;

import android.content.Context;

import com.quamevel.bean.StorageListBean;
import com.quamevel.dao.inventory.DeliveryRecordDao;
import com.quamevel.dao.inventory.StoreRecordDao;
import com.quamevel.support.error.AppException;

/**
 * 处理数据的异步任务加载相关类。
 */
public class StorageListLoader extends AbstractAsyncNetRequestTaskLoader<StorageListBean> {

    public static final String ONE = "1";
    public static final String TWO = "2";
    public static final String THREE = "3";
    public static final String FOUR = "4";
    public static final String FIVE = "5";
    public static final String SIX = "6";
    public static final String SEVEN = "7";
    public static final String EIGHT = "8";

    private String type;// 1入库  其他出库
    private String k;
    private String status;
    private int location;
    private String number;
    private String stime;
    private String etime;
    private String category;


    public StorageListLoader(Context context, String type, String status, int location, String number, String category, String stime, String etime) {
        super(context);
        this.type = type;
        this.status = status;
        this.location = location;
        this.number = number;
        this.category = category;
        this.stime = stime;
        this.etime = etime;
    }

    @Override
    public StorageListBean loadData() throws AppException {
        // type must be non-null because equals is called on it. Only "1" picks StoreRecordDao, so
        // "2" through "8" or any other string all load delivery records.
        if (type.equals("1")) {
            return new StoreRecordDao(status, location, number, category, stime, etime).get();
        } else {
            return new DeliveryRecordDao(status, location, number, category, stime, etime).get();
        }

    }
}
