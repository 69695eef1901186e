/*
 * Shows the parameter rows of one order in a refresh-only list. onCreate wires an OrderCheckModel
 * into a ViewListPresenter and triggers the first refresh. Each refresh reloads using the oid
 * extra from the host activity's intent. Errors become either an empty list or the error state,
 * depending on the service return code.
 */
package com.quamevel.ui.facilities.viewlist;

import android.content.Intent;
import android.os.Bundle;

import com.quamevel.R;
import com.quamevel.bean.OrderParamBean;
import com.quamevel.model.OrderCheckModel;
import com.quamevel.model.service.ServiceException;
import com.quamevel.support.lib.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.base.BeamListFragment;
import com.quamevel.ui.base.ListConfig;

public class ViewListActivityFragment extends BeamListFragment<OrderParamBean> implements
        ViewListContrast.View {

    private OrderCheckModel orderCheckModel;
    private ViewListPresenter viewListPresenter;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter must exist before onRefresh, which uses it right away.
        orderCheckModel = new OrderCheckModel();
        viewListPresenter=new ViewListPresenter(orderCheckModel,this);
        onRefresh();
    }
    @Override
    protected ListConfig getConfig() {
        // Paging is off, so the list makes only refresh requests; pauseMore is still forwarded to
        // the adapter.
        return super.getConfig()
                .setLoadmoreAble(false)
                .setRefreshAble(true)
                .setNoMoreAble(false);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        Intent intent=getActivity().getIntent();
        String oid=intent.getStringExtra("oid");
        viewListPresenter.loadNewData(oid);
    }

    public static ViewListActivityFragment newInstance() {
        return new ViewListActivityFragment();
    }


    @Override
    protected RecyclerArrayAdapter buildListAdapter() {
        // Removes the default divider so rows render without separators.
        getListView().removeItemDecoration(getDividerDecoration());
        return new ViewListAdapter(getActivity());
    }

    @Override
    protected void listViewItemClick(int position) {
    }


    @Override
    public void showError(Throwable e) {
        // Codes 2 and 99 show the server message as a toast and then an empty list. Code 1 shows
        // an empty list with no message. Any other code, or an error that is not a
        // ServiceException, shows the error state.
        if (e instanceof ServiceException) {
            ServiceException serviceException = (ServiceException) e;
            if (serviceException.getRet() == 2||
                    serviceException.getRet() == 99) {
                Utility.showToast(serviceException.getMessage());
                getListView().showEmpty();
            } else if (serviceException.getRet() == 1) {
                getListView().showEmpty();
            }else {
                getListView().showError();
            }
        } else {
            getListView().showError();

        }

    }

    @Override
    public void pauseMore() {
        getAdapter().pauseMore();

    }

    @Override
    public int getLayout() {
        return R.layout.fragment_view_list;
    }

}
