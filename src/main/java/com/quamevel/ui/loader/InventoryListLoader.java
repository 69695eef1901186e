/*
 * Loads an InventoryListBean by forwarding status, location, count order number and a start and
 * end time to InventoryRecordDao. All inputs are fixed by the constructor and there are no
 * setters, so a different filter needs a new loader.
 */
package com.quamevel.ui.loader;

import android.content.Context;

import com.quamevel.bean.InventoryListBean;
import com.quamevel.dao.inventory.InventoryRecordDao;
import com.quamevel.support.error.AppException;

/**
 * 处理数据的异步任务加载相关类。
 */
public class InventoryListLoader extends AbstractAsyncNetRequestTaskLoader<InventoryListBean> {

    public static final String ONE = "1";
    public static final String TWO = "2";
    public static final String THREE = "3";
    public static final String FOUR = "4";
    public static final String FIVE = "5";
    public static final String SIX = "6";
    public static final String SEVEN = "7";
    public static final String EIGHT = "8";

    private String type;
    private String k;
    private String status;
    private int location;
    private String number;//盘点单号
    /**
     * stime and etime are passed as the start and end of the time range, in the order the DAO
     * takes them.
     */
    private String stime;
    private String etime;


    public InventoryListLoader(Context context, String status, int location, String number, String stime, String etime) {
        super(context);
        this.status = status;
        this.location = location;
        this.number = number;
        this.stime = stime;
        this.etime = etime;
    }

    @Override
    public InventoryListBean loadData() throws AppException {

        // Each call builds a new DAO, so a reload reruns the same query; an AppException from the
        // DAO passes straight out of loadData.
        return new InventoryRecordDao(status, location, number, stime, etime).get();
    }
}
