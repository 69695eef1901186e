/*
 * Declares the View contract the contacts fragment implements: a BaseListView of ContactsBean.
 */
package com.quamevel.ui.personaloffice.contacts;

import com.quamevel.bean.ContactsBean;
import com.quamevel.ui.base.BaseListView;

public class ContactsContrast {
    interface View extends BaseListView<ContactsBean> {

    }
}
