/*
 * Lazily created singleton that forwards an owner search to ServiceClient and returns the result
 * list as an Observable after DefaultTransform.
 */
package com.quamevel.model;

import com.quamevel.bean.OwnerBean;
import com.quamevel.model.service.DefaultTransform;
import com.quamevel.model.service.ServiceClient;

import java.util.List;
import java.util.Map;

import rx.Observable;

public class OwnerInfoSearchModel {

    private static OwnerInfoSearchModel ownerInfoSearchModel;

    /**
     * The instance is created on the first call and reused afterwards; the private constructor
     * keeps other code from creating more.
     */
    public static OwnerInfoSearchModel getInstance() {
        if (ownerInfoSearchModel == null) {
            ownerInfoSearchModel = new OwnerInfoSearchModel();
        }
        return ownerInfoSearchModel;
    }

    private OwnerInfoSearchModel() {
    }

    /**
     * 查询人员信息
     */
    public Observable<List<OwnerBean>> searchOwnerInfo(Map<String, String> params) {
        return ServiceClient.getService().searchOwnerInfo(params).compose(new DefaultTransform<>());
    }


}
