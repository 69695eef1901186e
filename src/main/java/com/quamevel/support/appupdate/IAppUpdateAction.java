/*
 * Receives the offered AppBean when the user declines the update dialog.
 */
package com.quamevel.support.appupdate;

import com.quamevel.bean.AppBean;

public interface IAppUpdateAction {

    void clickNegativeButton(AppBean appBean);
}
