/*
 * Lazily created singleton that opens a Realm database named "dev_order_list.realm" once, in its
 * constructor, and keeps that instance for its lifetime.
 */
package com.quamevel.model;

import io.realm.Realm;
import io.realm.RealmConfiguration;

public class TempOrderModel {

    public static final String ORDER_PATH = "order_offline";

    private Realm realm;
    private static TempOrderModel tempOrderModel;

    public static TempOrderModel getInstance() {
        if (tempOrderModel == null) {
            tempOrderModel = new TempOrderModel();
        }
        return tempOrderModel;
    }

    private TempOrderModel() {
        // A Realm instance is bound to the thread that opens it, so this one belongs to the thread
        // of the first getInstance call.
        realm = Realm.getInstance(new RealmConfiguration.Builder().name("dev_order_list.realm").build());
    }

}
