/*
 * Loads the contact list and shows it grouped either by department or by post, as chosen with two
 * radio buttons in the action bar. onRefresh asks ContactsPresenter for data, and showNewData and
 * showError are the View callbacks for the outcome. showNewData builds the department and post
 * orderings from the flat list through ContactModel. It also hands the raw list to the host
 * activity for search, then displays the ordering that matches the adapter's status. Switching
 * tabs changes that status and refreshes, so each switch reloads. The fragment must sit in
 * ContactsActivity, because it casts its activity to that class.
 */
package com.quamevel.ui.personaloffice.contacts;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.quamevel.R;
import com.quamevel.bean.ContactsBean;
import com.quamevel.model.ContactModel;
import com.quamevel.model.service.ServiceException;
import com.quamevel.support.lib.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.base.BeamListFragment;
import com.quamevel.ui.base.ListConfig;

import java.util.ArrayList;
import java.util.List;

public class ContactsActivityFragment extends BeamListFragment<ContactsBean>
        implements ContactsContrast.View {
    private ContactsPresenter contactsPresenter;
    private ContactModel contactModel;
    private ContactsAdapter adapter;
    private ArrayList<ContactsBean> list;
    private List<ContactsBean> depList;
    private List<ContactsBean> postList;

    @Override
    public int getLayout() {
        return R.layout.fragment_contacts;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter gets its own ContactModel instance, while showNewData uses the shared
        // ContactModel.getInstance().
        contactModel = new ContactModel();
        contactsPresenter = new ContactsPresenter(contactModel, this);
        buildCustomActionBar();
        onRefresh();
    }

    @Override
    protected ListConfig getConfig() {
        // Pull-to-refresh is on; load-more and the no-more footer are off, matching one full load
        // per refresh.
        return super.getConfig().setLoadmoreAble(false)
                .setRefreshAble(true).setNoMoreAble(false);
    }

    @Override
    protected RecyclerArrayAdapter<ContactsBean> buildListAdapter() {
        // The default divider decoration is taken off this list before the adapter is created.
        getListView().removeItemDecoration(getDividerDecoration());
        adapter = new ContactsAdapter(getActivity());
        return adapter;
    }

    @Override
    protected void listViewItemClick(int position) {
        int viewType = adapter.getViewType(position);
        // 1 is a contact row; group headers are not clickable
        if (viewType == 1) {
            ContactsBean contactsBean = (ContactsBean) getAdapter().getItem(position);
            startActivity(ContactsDetailActivity.newIntent(contactsBean.getUserid(), contactsBean.getHead_avator()));
        }
    }

    @Override
    public void onRefresh() {
        // The host's list is cleared first, so search sees null until new data arrives. The host
        // intent's deviceId extra is passed through to the presenter.
        super.onRefresh();
        ((ContactsActivity) getActivity()).setList(null);
        contactsPresenter.loadNewData(getActivity().getIntent()
                .getStringExtra("deviceId"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        contactsPresenter.destroy();
    }

    @Override
    public void showError(Throwable e) {
        if (e instanceof ServiceException) {
            ServiceException serviceException = (ServiceException) e;
            // Return codes 2 and 99 show the service message and the empty view. Any other code,
            // and any other kind of throwable, shows the error view.
            if (serviceException.getRet() == 2 || serviceException.getRet() == 99) {
                Utility.showToast(serviceException.getMessage());
                getListView().showEmpty();
                return;
            }
        }
        getListView().showError();
    }

    @Override
    public void showNewData(List data) {
        // data must be an ArrayList or null, or this cast throws.
        list = (ArrayList) data;
        ((ContactsActivity) getActivity()).setList(list);

        // On null or empty data, depList and postList keep whatever the previous load left in
        // them.
        if (list != null && list.size() > 0) {
            depList = ContactModel.getInstance().getDepList(list);
            postList = ContactModel.getInstance().getPostList(list);
        }
        // The adapter's status picks the ordering. For example, after radioButton2 the status is
        // POST and postList is shown.
        if (((ContactsAdapter) getAdapter()).getStatus().equals(ContactsAdapter.DEP)) {
            super.showNewData(depList);
        } else {
            super.showNewData(postList);
        }

    }

    public void buildCustomActionBar() {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View actionBarView = inflater.inflate(R.layout.actionbar_tab_layout, null);
        RadioGroup radioGroup = (RadioGroup) actionBarView.findViewById(R.id.radioGroup);
        // Each tab sets the adapter status first and then reloads, so showNewData picks the list
        // for the new tab.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.radioButton1:
                        // adapter is null until buildListAdapter runs, so an early tab change only
                        // reloads.
                        if (adapter != null) {
                            adapter.setDataAndStatus(ContactsAdapter.DEP);
                        }
                        onRefresh();
                        break;
                    case R.id.radioButton2:
                        if (adapter != null) {
                            adapter.setDataAndStatus(ContactsAdapter.POST);
                        }
                        onRefresh();
                        break;
                }
            }
        });
        // A centred custom view replaces the title. The up arrow uses ic_back, and
        // ContactsActivity treats home as back.
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        ((ContactsActivity) getActivity()).getSupportActionBar().setCustomView(actionBarView, layoutParams);
        ((ContactsActivity) getActivity()).getSupportActionBar().setDisplayShowCustomEnabled(true);
        ((ContactsActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((ContactsActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        ((ContactsActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
}
