/*
 * Loads a NoticeListBean from NoticeListDao using k, a location and a type, all fixed at
 * construction.
 */
package com.quamevel.ui.loader;

import android.content.Context;

import com.quamevel.bean.NoticeListBean;
import com.quamevel.dao.messagecenter.NoticeListDao;
import com.quamevel.support.error.AppException;

/**
 * 处理数据的异步任务加载相关类。
 */
public class NoticeListLoader extends AbstractAsyncNetRequestTaskLoader<NoticeListBean> {
    private String k;
    private String type;
    private String location;


    public NoticeListLoader(Context context, String k, String location, String type) {
        super(context);

        this.k = k;
        this.location = location;
        this.type = type;
    }

    @Override
    public NoticeListBean loadData() throws AppException {

        // The DAO takes location first, then k, then type, unlike this constructor's order of k,
        // location, type.
        return new NoticeListDao(location, k, type).get();
    }
}
