/*
 * Fetches the list of disk entries for the given parameters through RetrofitClient and returns it
 * as an Observable composed with DefaultTransform. Callers get the shared instance from
 * getInstance, because the constructor is private.
 */
package com.quamevel.model;

import com.quamevel.bean.DiskBean;
import com.quamevel.model.service.DefaultTransform;
import com.quamevel.support.network.RetrofitClient;

import java.util.List;
import java.util.Map;

import rx.Observable;

public class DocumentModel {

    private static DocumentModel documentModel ;

    private DocumentModel(){}

    public static DocumentModel getInstance(){
        if (documentModel==null){
            documentModel = new DocumentModel() ;
        }
        return documentModel ;
    }

    public Observable<List<DiskBean>> getDisks(Map<String, String> param){
        return RetrofitClient.getService().getDisks(param)
                .compose(new DefaultTransform<List<DiskBean>>());
    }
}
