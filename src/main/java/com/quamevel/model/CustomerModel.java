/*
 * Wraps the customer workflow requests (detail, drafts, next flow steps, flow submission, owner
 * lookup and expense queries) as RxJava Observables, and adds string helpers for splitting
 * addresses and formatting phone numbers. Each request method passes its parameter map straight to
 * RetrofitClient or ServiceClient and composes the result with DefaultTransform, so callers
 * subscribe to get the typed bean. The helpers keep no state and can be called in any order.
 */
package com.quamevel.model;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.quamevel.bean.CustomerBean;
import com.quamevel.bean.ExpenseBean;
import com.quamevel.bean.FlowBean;
import com.quamevel.bean.FlowStepBean;
import com.quamevel.bean.OwnerBean;
import com.quamevel.model.service.DefaultTransform;
import com.quamevel.model.service.ServiceClient;
import com.quamevel.support.network.RetrofitClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class CustomerModel {
    /**
     * Shared instance, created lazily by getInstance on its first call and reused afterwards.
     */
    private static CustomerModel customerModel ;

    /**
     * 单利模式获取实例
     * @return
     */
    public static CustomerModel getInstance (){
        if (customerModel==null){
            customerModel = new CustomerModel() ;
        }
        return customerModel ;
    }

    /**
     * 客户详情数据请求
     * @param hashMap
     * @return
     */
    public Observable<CustomerBean> getCustomerDetail(Map<String, String> hashMap) {
        return RetrofitClient.getService().getCustomer_detail(hashMap)
                .compose(new DefaultTransform<CustomerBean>());
    }

    /**
     * 草稿列表数据请求
     * @param map
     * @return
     */
    public Observable<FlowBean> getCustomerFlowDraft(Map<String, String> map) {
        return RetrofitClient.getService().getCustomerFlowDraft(map)
                .compose(new DefaultTransform<FlowBean>());
    }

    /**
     * 草稿保存
     * @param map
     * @return
     */
    public Observable<String> saveCustomerDraft(Map<String, String> map) {
        // Draft saving, flow submission and owner lookup go through ServiceClient, while the other
        // requests in this class use RetrofitClient.
        return ServiceClient.getService().saveCustomerDraft(map)
                .compose(new DefaultTransform<String>());
    }

    /**
     * 流转客户数据请求
     * @param map
     * @return
     */
    public Observable<List<FlowStepBean>> getCustomerNextStep(Map<String, String> map) {
        return RetrofitClient.getService().getCustomerNextStep(map)
                .compose(new DefaultTransform<List<FlowStepBean>>());
    }

    /**
     * 提交流转客户申请
     * @param map
     * @return
     */
    public Observable<String> sendCustomerFlow(Map<String, String> map) {
        return ServiceClient.getService().sendCustomerFlow(map)
                .compose(new DefaultTransform<String>());
    }

    /**
     * 客户地址请求
     * @param map
     * @return
     */
    public Observable<List<OwnerBean>> getCustomerOwner(Map<String, String> map) {
        return ServiceClient.getService().getCustomerOwner(map)
                .compose(new DefaultTransform<List<OwnerBean>>());
    }
    /**
     * 水电气数据
     * @param param
     * @return
     */
    public Observable<ExpenseBean> queryExpense(Map<String, String> param) {
        return RetrofitClient.getService().queryExpense(param)
                .compose(new DefaultTransform<ExpenseBean>());
    }

    /**
     * 从客户地址中截取小区信息
     * @param owner_address
     * @return
     */
    @NonNull
    public String getCommunity(String owner_address) {
        // Returns the text before the first "-", so "Sunny-3-201" gives "Sunny". Null, empty or
        // dash-free input gives "".
        if (owner_address!=null && !owner_address.isEmpty() && owner_address.contains("-")){
            return owner_address.substring(0,owner_address.indexOf("-")) ;
        }
        return "" ;
    }

    /**
     * 从客户地址中截取客户业主来源
     *
     * @param owner_address
     * @return
     */
    @NonNull
    public String getOwnerSource(String owner_address) {
        if (owner_address!=null && !owner_address.isEmpty() && owner_address.contains(">")){
            // Keeps everything after the first ">", so "a>b>c" gives "b>c" and "a>" gives "".
            return owner_address.substring(owner_address.indexOf(">")+1,owner_address.length()) ;
        }
        return "" ;
    }

    /**
     * 去除第一个分隔符 "-"
     * @param co_phone
     * @return
     */
    @NonNull
    public String removeBlank(String co_phone) {
        if (TextUtils.isEmpty(co_phone)){
            return "";
        }
        if (co_phone.indexOf("-")==-1){
            return co_phone;
        }
        // Only the first "-" is removed, so "0571-8888-1" becomes "05718888-1". Null or empty
        // input returns "", and dash-free input is returned as is.
        StringBuilder phone = new StringBuilder();
        phone.append(co_phone.substring(0,co_phone.indexOf("-")));
        phone.append(co_phone.substring(co_phone.indexOf("-")+1));
        return phone.toString();
    }

    /**
     * 在第4位后添加分隔符 "-"
     * @param co_phone
     * @return
     */
    @NonNull
    public String addBlank(String co_phone) {
        // Input that already has a "-" is returned unchanged, so calling addBlank twice does not
        // add a second separator. Null or empty input is returned as given.
        if (TextUtils.isEmpty(co_phone)||co_phone.indexOf("-")!=-1){
            return co_phone ;
        }
        StringBuilder phone = new StringBuilder();
        // The input needs at least four characters, since substring(0, 4) throws otherwise.
        // "05718888" becomes "0571-8888", which removeBlank turns back into the original.
        phone.append(co_phone.substring(0,4));
        phone.append("-");
        phone.append(co_phone.substring(4));
        return phone.toString();
    }
}
