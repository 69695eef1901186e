/*
 * Holds a reference to the presenter and exposes nothing else.
 */
package com.quamevel.ui.housemessage.housesearch;

public class HouseSearchViewModel {
    private HouseSearchPresenter presenter;

    public HouseSearchViewModel(HouseSearchPresenter presenter) {
        this.presenter = presenter;
    }
}
