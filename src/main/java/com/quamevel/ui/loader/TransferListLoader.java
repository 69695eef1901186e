/*
 * Loads a TransferListBean through TransferRecordDao using filters fixed at construction: status,
 * location, transfer order number, send_invid, rcv_invid, and a start and end time. The DAO
 * receives them in the constructor's order, after the context.
 */
package com.quamevel.ui.loader;

import android.content.Context;

import com.quamevel.bean.TransferListBean;
import com.quamevel.dao.inventory.TransferRecordDao;
import com.quamevel.support.error.AppException;

/**
 * 处理数据的异步任务加载相关类。
 */
public class TransferListLoader extends AbstractAsyncNetRequestTaskLoader<TransferListBean> {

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
    private String number;//订单号
    private String send_invid;
    private String rcv_invid;
    private String stime;
    private String etime;
    private String category;


    public TransferListLoader(Context context, String status, int location, String number, String send_invid, String rcv_invid, String stime, String etime) {
        super(context);
        this.status = status;
        this.location = location;
        this.number = number;
        this.send_invid = send_invid;
        this.rcv_invid = rcv_invid;
        this.stime = stime;
        this.etime = etime;
    }

    @Override
    public TransferListBean loadData() throws AppException {

        // An AppException raised by the DAO passes out of loadData unchanged.
        return new TransferRecordDao(status, location, number, send_invid, rcv_invid, stime, etime).get();
    }
}
