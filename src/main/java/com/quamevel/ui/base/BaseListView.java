/*
 * Callbacks BaseListPresenter uses to deliver new or appended data, errors and indicator stops.
 */
package com.quamevel.ui.base;

import java.util.List;

public interface BaseListView<T> {
    void showNewData(List<T> response);

    void showMoreData(List<T> response);

    void showError(Throwable e);

    void stopRefresh();

    void pauseMore();
}
