/*
 * Requests the user's contacts for a list screen. loadNewData builds request parameters from an
 * app id and the stored session id, then subscribes the base class's refresh subscriber to the
 * model's contacts stream. Each subscription is kept in one shared composite, so destroy can
 * cancel every pending request at once.
 */
package com.quamevel.ui.personaloffice.contacts;

import android.support.annotation.NonNull;

import com.quamevel.bean.ContactsBean;
import com.quamevel.model.ContactModel;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.ui.base.BaseListPresenter;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class ContactsPresenter extends BaseListPresenter<ContactsBean> {

    private ContactModel mContactModel;

    private ContactsContrast.View mContactsView;

    private CompositeSubscription compositeSubscription = new CompositeSubscription();

    public ContactsPresenter(@NonNull ContactModel contactModel, @NonNull ContactsContrast.View contactsView) {
        super(contactsView);
        mContactModel = contactModel;
        mContactsView = contactsView;
    }

    /**
     * The argument is never read. Each call adds one more subscription to the composite, and they
     * stay there until destroy runs.
     */
    public void loadNewData(String ignore) {
        Map<String, String> params = new HashMap<>();
        params.put("appid", "YOUR_APP_ID");
        params.put("session_id",SettingUtility.getSessionId());
        Subscription subscription = ContactModel.getInstance().getUserContacts(params).unsafeSubscribe(getRefreshSubscriber());
        compositeSubscription.add(subscription);
    }

    /**
     * 销毁数据
     */
    public void destroy() {
        // clear() unsubscribes everything the composite holds but leaves it usable, so later loads
        // can still be added to it.
        if (compositeSubscription != null) {
            compositeSubscription.clear();
        }
    }
}
