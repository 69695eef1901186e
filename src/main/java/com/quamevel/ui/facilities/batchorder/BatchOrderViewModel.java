/*
 * Holds a BatchOrderPresenter passed at construction and exposes nothing else.
 */
package com.quamevel.ui.facilities.batchorder;

public class BatchOrderViewModel {
    private BatchOrderPresenter presenter;

    public BatchOrderViewModel(BatchOrderPresenter presenter) {
        this.presenter = presenter;
    }
}
