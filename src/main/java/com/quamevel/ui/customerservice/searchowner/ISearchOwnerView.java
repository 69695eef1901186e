/*
 * View contract for the owner search list, adding the loaded item count that paging reads.
 */
package com.quamevel.ui.customerservice.searchowner;

import com.quamevel.ui.base.BaseListView;

public interface ISearchOwnerView extends BaseListView{

    public int getCount();
}
