/*
 * Shows device-type search results as a refreshable list without paging. The activity must call
 * setPresenter before the view is created, because onViewCreated, buildListAdapter and onRefresh
 * all use the presenter. A search starts from the keyboard's search action or from a tap on the
 * empty panel, and both pass the typed text to the presenter. The presenter then either loads
 * results into the list or asks for the empty panel. Choosing a row returns its id and name to the
 * calling activity as the result and closes the screen.
 */
package com.quamevel.ui.facilities.devicetypesearch;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.bean.DeviceTypeBean;
import com.quamevel.model.service.ServiceException;
import com.quamevel.support.lib.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.base.BeamListFragment;
import com.quamevel.ui.base.ListConfig;

import java.util.List;

public class DeviceTypeSearchFragment extends BeamListFragment<DeviceTypeBean> implements DeviceTypeSearchContrast
        .View {

    private DeviceTypeSearchViewModel viewModel;
    private DeviceTypeSearchPresenter presenter;
    private TextView sourceLocationText;
    private TextView suggessionText;
    private RelativeLayout emptyLayout;

    public static DeviceTypeSearchFragment newInstance() {
        DeviceTypeSearchFragment fragment = new DeviceTypeSearchFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected ListConfig getConfig() {
        // Pull-to-refresh is on, while load-more and the no-more footer are both turned off.
        return super.getConfig().setRefreshAble(true).setLoadmoreAble(false).setNoMoreAble(false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initToolBar();
        emptyLayout = (RelativeLayout) view.findViewById(R.id.empty_layout);
        // The panel starts hidden. It appears when a search fails with a ServiceException or when
        // the presenter rejects an empty key. showNewData hides it again.
        emptyLayout.setVisibility(View.GONE);
        final EditText searchEdit = (EditText) view.findViewById(R.id.search_edit);
        sourceLocationText = (TextView) view.findViewById(R.id.source_location_text);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // IME_NULL is what a hardware Enter key reports, so both the soft search key and
                // Enter start a search. Other actions return false and keep their default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH||actionId == EditorInfo.IME_NULL) {
                    presenter.searchData(v.getText().toString());
                    handled = true;
                }
                return handled;
            }
        });
        suggessionText = (TextView) view.findViewById(R.id.suggession_text);
        // The same prompt text is shown by the presenter's toast for an empty key. showError later
        // replaces it with the server's message.
        suggessionText.setText("请输入搜索关键字");
        emptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the panel hides it and retries with the current text. Empty text makes
                // the presenter toast and show the panel again.
                emptyLayout.setVisibility(View.GONE);
                presenter.searchData(searchEdit.getText().toString());
            }
        });
        // init shows the parent type name first. onRefresh then loads with the presenter's stored
        // key, which is still empty at this point.
        presenter.init();
        onRefresh();
    }

    private void initToolBar() {
        // The toolbar belongs to the activity's layout, so it is looked up through getActivity()
        // rather than this fragment's view.
        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_toolbar_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_search_device;
    }

    @Override
    protected RecyclerArrayAdapter buildListAdapter() {
        // The adapter keeps the presenter so it can read the search key on each bind for
        // highlighting.
        return new DeviceTypeSearchAdapter(getActivity(), presenter);
    }

    @Override
    protected void listViewItemClick(int position) {
        // The position is resolved against the presenter's own list, which fills the adapter, so
        // both must keep the same order.
        presenter.itemClick(position);
    }

    public void setViewModel(DeviceTypeSearchViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public void setPresenter(DeviceTypeSearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // The base refresh runs first, then the presenter reloads using whatever key it last
        // stored.
        presenter.loadNewData();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        presenter.loadMoreData();
    }

    @Override
    public void showSourceLocation(String sourceLocation) {
        // The quoted name is the text and the bare name is the pattern, so only the name inside
        // the quotes is coloured. For example, Pump becomes "Pump" with Pump highlighted in black.
        sourceLocationText.setText(Utility.matcherSearchTitle(Color.BLACK, "\"" + sourceLocation + "\"", sourceLocation));
    }

    @Override
    public void showMsg(String msg) {
        Utility.showToast(msg);
    }

    @Override
    public void showError(Throwable e) {
        // A ServiceException puts its message in the empty panel, which the user can tap to retry.
        // Any other error goes to the base handler.
        if (e instanceof ServiceException) {
            emptyLayout.setVisibility(View.VISIBLE);
            suggessionText.setText(((ServiceException) e).getMsg());
        }else
        super.showError(e);
    }

    @Override
    public void activityResult(DeviceTypeBean bean) {
        Intent intent = new Intent();
        // The row id is sent as a string under dev_id and the name under dev_name, together with
        // RESULT_OK, to an activity that started this screen for a result.
        intent.putExtra("dev_id", bean.getRow_id() + "");
        intent.putExtra("dev_name", bean.getName());
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public void showEmptyLayout() {
        emptyLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNewData(List data) {
        super.showNewData(data);
        // A successful load hides the panel, including one left over from an earlier error or
        // rejected key.
        emptyLayout.setVisibility(View.GONE);
    }
}
