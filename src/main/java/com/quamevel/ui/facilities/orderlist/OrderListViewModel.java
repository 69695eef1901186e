/*
 * Holds a reference to an OrderListPresenter and has no other behavior.
 */
package com.quamevel.ui.facilities.orderlist;

public class OrderListViewModel  {
    private OrderListPresenter presenter;

    public OrderListViewModel(OrderListPresenter presenter) {
        this.presenter = presenter;
    }
}
