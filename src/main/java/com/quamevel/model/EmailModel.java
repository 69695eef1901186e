/*
 * Exposes mail operations (listing, reading, sending, marking, deleting, recovering and unread
 * counts) as Observables built from RetrofitClient calls composed with DefaultTransform. It also
 * builds the request strings those calls need. The helpers turn attachment lists, contact lists
 * and selected ids into comma- or "||"-separated text or a JSON array, and escape mail body text
 * for HTML. Nothing is kept between calls apart from the single instance returned by getInstance.
 */
package com.quamevel.model;

import android.support.annotation.NonNull;

import com.quamevel.bean.AccountBean;
import com.quamevel.bean.AttachBean;
import com.quamevel.bean.ContactsBean;
import com.quamevel.bean.EmailBean;
import com.quamevel.bean.EmailInfoBean;
import com.quamevel.model.service.DefaultTransform;
import com.quamevel.support.network.ApiResult;
import com.quamevel.support.network.RetrofitClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

public class EmailModel {

    /**
     * Created lazily by getInstance, and the private constructor stops other code from making more
     * instances.
     */
    private static EmailModel emailModel ;

    private EmailModel(){}

    public static EmailModel getInstance(){
        if (emailModel==null){
            emailModel = new EmailModel() ;
        }
        return emailModel ;
    }

    public Observable<EmailInfoBean> mailOperate(Map<String, String> param){
        return RetrofitClient.getService().mailOperate(param)
                .compose(new DefaultTransform<EmailInfoBean>());
    }

    public Observable<ApiResult> sendMail(Map<String, String> param){
        return RetrofitClient.getService().sendMail(param)
                .compose(new DefaultTransform<ApiResult>());
    }

    public Observable<List<EmailBean>> getEmailList(Map<String, String> param){
        return RetrofitClient.getService().getEmailList(param)
                .compose(new DefaultTransform<List<EmailBean>>());
    }

    public Observable<ApiResult> markMail(Map<String, String> param){
        return RetrofitClient.getService().markMail(param)
                .compose(new DefaultTransform<ApiResult>());
    }

    public Observable<ApiResult> deleteMail(Map<String, String> param){
        return RetrofitClient.getService().deleteMail(param)
                .compose(new DefaultTransform<ApiResult>());
    }

    public Observable<ApiResult> recoverMail(Map<String, String> param){
        return RetrofitClient.getService().recoverMail(param)
                .compose(new DefaultTransform<ApiResult>());
    }

    public Observable<AccountBean> unreadSms(Map<String, String> param){
        return RetrofitClient.getService().unreadSms(param)
                .compose(new DefaultTransform<AccountBean>());
    }

    public Observable<EmailInfoBean> getMailInfo(Map<String, String> param) {
        return RetrofitClient.getService().getMailInfo(param)
                .compose(new DefaultTransform<EmailInfoBean>());
    }

    /**
     * Serializes each attachment as "id||old_name||new_name||file_size" and joins the entries with
     * commas. A null or empty list gives "".
     */
    public String getAttachList(List<AttachBean> attachList) {
        StringBuilder ids = new StringBuilder();
        if (attachList == null || attachList.size() == 0) return "";
        int size = attachList.size();
        for (int i = 0; i < size; i++) {
            AttachBean attach = attachList.get(i);
            int id = attach.getId();
            int row_id = attach.getRow_id();
            // A non-zero row_id is used in place of id. With row_id 0, id 7, names "a.doc" and
            // "x.doc" and size 120, the entry is "7||a.doc||x.doc||120".
            if (row_id != 0) {
                ids.append(row_id);
            } else {
                ids.append(id);
            }
            ids.append("||");
            ids.append(attach.getOld_name());
            ids.append("||");
            ids.append(attach.getNew_name());
            ids.append("||");
            ids.append(attach.getFile_size());
            ids.append("");
            // The comma is skipped after the last item, so the string has no trailing separator.
            if (i != size - 1) {
                ids.append(",");
            }
        }
        return ids.toString();
    }

    @NonNull
    public String getContactsStr(List<ContactsBean> contactsList) {
        StringBuilder receives = new StringBuilder();
        if(contactsList!=null&&!contactsList.isEmpty()){
            for (int i = 0; i < contactsList.size(); i++) {
                ContactsBean contacts = contactsList.get(i);
                // A contact carries either uname or username, and uname is used whenever it is not
                // null.
                if(contacts.getUname()!=null){
                    receives.append(contacts.getUname());
                }else {
                    receives.append(contacts.getUsername());
                }
                // Names are separated by commas and the last one is followed by the count, so "A"
                // and "B" give "A,B等2人". A null or empty list gives "".
                if(i!=contactsList.size()-1){
                    receives.append(",");
                }else {
                    receives.append("等");
                    receives.append(contactsList.size());
                    receives.append("人");
                }
            }
        }
        return receives.toString();
    }

    /**
     * Builds a JSON array of {"uid","uname"} objects and returns it as a string. Null or empty
     * input gives "[]".
     */
    public String getContacts(List<ContactsBean> contactList){
        JSONArray contacts = new JSONArray();
        if(contactList!=null&&!contactList.isEmpty()){
            for (int i = 0; i < contactList.size(); i++) {
                ContactsBean contacBean = contactList.get(i);
                JSONObject contact = new JSONObject();
                try {
                    // A non-null uname selects the uid/uname pair, otherwise userid/username are
                    // sent under the same keys, so both kinds of contact produce one JSON shape.
                    if(contacBean.getUname()!=null){
                        contact.put("uid",contacBean.getUid());
                        contact.put("uname",contacBean.getUname());
                    }else {
                        contact.put("uid",contacBean.getUserid());
                        contact.put("uname",contacBean.getUsername());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The object is added even when put threw, so the array keeps one entry per
                // contact.
                contacts.put(contact);
            }

        }
        return contacts.toString();
    }

    /**
     * content must not be null. Each newline becomes "<br>" and each space becomes "&nbsp;".
     */
    public String convertContent(String content) {
        // Newlines are replaced first. "<br>" holds no space, so the second pass leaves it intact,
        // and "a b\nc" becomes "a&nbsp;b<br>c".
        return content.replace("\n", "<br>").replace(" ", "&nbsp;");
    }

    /**
     * Joins the selected ids with commas, so ["3","5"] gives "3,5". A null or empty list gives "".
     */
    public String buildIds(ArrayList<String> select_list) {
        if(select_list==null||select_list.size()==0){
            return "";
        }

        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < select_list.size(); i++) {
            ids.append(select_list.get(i));
            if(i!=select_list.size()-1){
                ids.append(",");
            }
        }
        return ids.toString();
    }
}
