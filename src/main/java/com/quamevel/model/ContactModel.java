/*
 * Fetches contact lists and details from remote endpoints, groups contacts into flat lists with
 * section headers, and starts dialer, mail and SMS intents. Each fetch wraps a RetrofitClient call
 * with DefaultTransform. getDepList and getPostList group contacts by department or post name and
 * insert a header bean of type "0" before each group, keeping groups in order of first appearance.
 */
package com.quamevel.model;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.quamevel.bean.ContactsBean;
import com.quamevel.model.service.DefaultTransform;
import com.quamevel.support.network.RetrofitClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class ContactModel {

    private static ContactModel contactModel;

    /**
     * Created on the first call and reused afterwards.
     */
    public static ContactModel getInstance() {
        if (contactModel == null) {
            contactModel = new ContactModel();
        }
        return contactModel;
    }

    public Observable<List<ContactsBean>> getProxyContacts(Map<String, String> params) {
        return RetrofitClient.getService().getProxyContacts(params).compose(new DefaultTransform<List<ContactsBean>>());
    }

    public Observable<List<ContactsBean>> getTranspondContacts(Map<String, String> params) {
        return RetrofitClient.getService().getTranspondContacts(params).compose(new DefaultTransform<List<ContactsBean>>());
    }

    public Observable<List<ContactsBean>> getCustomerTranspondContacts(Map<String, String> params) {
        return RetrofitClient.getService().getCustomerTranspondContacts(params).compose(new DefaultTransform<List<ContactsBean>>());
    }

    public Observable<List<ContactsBean>> getOaContacts(Map<String, String> params) {
        return RetrofitClient.getService().getOaContacts(params).compose(new DefaultTransform<List<ContactsBean>>());
    }

    public Observable<List<ContactsBean>> getUserContacts(Map<String, String> params) {
        return RetrofitClient.getService().getUserContacts(params).compose(new DefaultTransform<List<ContactsBean>>());
    }

    public Observable<ContactsBean> getUserDetail(Map<String, String> params) {
        return RetrofitClient.getService().getUserDetail(params).compose(new DefaultTransform<ContactsBean>());
    }

    private HashMap<String, ArrayList<ContactsBean>> getDepGroup(ArrayList<ContactsBean> list) {
        // LinkedHashMap keeps departments in order of first appearance. A null department name is
        // a valid key and forms its own group.
        HashMap<String, ArrayList<ContactsBean>> groupMap = new LinkedHashMap<>();
        for (int i = 0; i < list.size(); i++) {
            ContactsBean bean = list.get(i);
            if (groupMap.containsKey(bean.getDept_name())) {
                groupMap.get(bean.getDept_name()).add(bean);
            } else {
                ArrayList<ContactsBean> group = new ArrayList<>();
                group.add(bean);
                groupMap.put(bean.getDept_name(), group);
            }
        }
        return groupMap;
    }

    private HashMap<String, ArrayList<ContactsBean>> getPostGroup(ArrayList<ContactsBean> list) {
        // Same grouping as getDepGroup, keyed by post name.
        HashMap<String, ArrayList<ContactsBean>> groupMap = new LinkedHashMap<>();
        for (int i = 0; i < list.size(); i++) {
            ContactsBean bean = list.get(i);
            if (groupMap.containsKey(bean.getPost_name())) {
                groupMap.get(bean.getPost_name()).add(bean);
            } else {
                ArrayList<ContactsBean> group = new ArrayList<>();
                group.add(bean);
                groupMap.put(bean.getPost_name(), group);
            }
        }
        return groupMap;
    }

    /**
     * Example: [A (post X), B (post Y), C (post X)] becomes [header X, A, C, header Y, B]. The
     * type "0" marks header rows.
     */
    public List<ContactsBean> getPostList(ArrayList<ContactsBean> list) {
        HashMap<String, ArrayList<ContactsBean>> groupMap = getPostGroup(list);
        List<ContactsBean> postList = new ArrayList<>();
        for (Map.Entry<String, ArrayList<ContactsBean>> entry : groupMap.entrySet()) {
            ContactsBean main = new ContactsBean();
            main.setType("0");
            // The header name is taken from the group's first member, which equals the map key.
            main.setPost_name(entry.getValue().get(0).getPost_name());
            postList.add(main);
            postList.addAll(entry.getValue());
        }
        return postList;
    }

    public List<ContactsBean> getDepList(ArrayList<ContactsBean> list) {
        HashMap<String, ArrayList<ContactsBean>> groupMap = getDepGroup(list);
        List<ContactsBean> depList = new ArrayList<>();
        for (Map.Entry<String, ArrayList<ContactsBean>> entry : groupMap.entrySet()) {
            ContactsBean main = new ContactsBean();
            main.setType("0");
            main.setDept_name(entry.getValue().get(0).getDept_name());
            depList.add(main);
            depList.addAll(entry.getValue());
        }
        return depList;
    }

    //拨打电话
    public void dialPhone(Context context, String phone) {
        // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    //发送邮件
    public void sendEmail(Context context, String email) {
        Intent data = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
        // The chooser lets the user pick which mail app handles the mailto address.
        context.startActivity(Intent.createChooser(data, "请选择邮箱应用"));
    }

    //发送短信
    public void sendSms(Context context, String phone, String content) {
        Uri smsToUri = Uri.parse("smsto:" + phone);
        Intent intent = new Intent(Intent.ACTION_VIEW, smsToUri);
        // The "sms_body" extra fills in the message text in the messaging app.
        intent.putExtra("sms_body", content);
        context.startActivity(intent);
    }
}
