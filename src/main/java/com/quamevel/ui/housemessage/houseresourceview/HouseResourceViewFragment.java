/*
 * Hosts the house-resource list. When its view is created, it sets up the toolbar and popup menu,
 * binds the view model, registers on the event bus and starts the first load. Refresh, load-more,
 * row clicks, breadcrumb clicks and activity results are passed to the presenter, which calls back
 * through the contract methods to show data, redraw the breadcrumb bar and open other screens.
 * setPresenter and setViewModel must be called before onViewCreated, since both are used there
 * without a null check.
 */
package com.quamevel.ui.housemessage.houseresourceview;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.bean.ResourceTypeBean;
import com.quamevel.databinding.FragmentHouseResourceViewBinding;
import com.quamevel.support.lib.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.quamevel.support.utils.BusProvider;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.base.BeamListFragment;
import com.quamevel.ui.base.ListConfig;
import com.quamevel.ui.housemessage.BatchAddHouseActivity;
import com.quamevel.ui.housemessage.HouseMessageDetailsActivity;
import com.quamevel.ui.housemessage.housesearch.HouseSearchActivity;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * 房产资源fragment
 */

public class HouseResourceViewFragment extends BeamListFragment<ResourceTypeBean> implements HouseResourceViewContrast.View {

    private Toolbar toolbar;

    private LinearLayout chooseTreeLinearLayout;

    private HouseResourceViewPresenter presenter;

    private HouseResourceViewModel viewModel;

    @Override
    public int getLayout() {
        return R.layout.fragment_house_resource_view;
    }

    /**
     * 创建一个房产资源的Fragment对象
     */
    public static HouseResourceViewFragment newInstance() {
        HouseResourceViewFragment fragment = new HouseResourceViewFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected ListConfig getConfig() {
        // Turns pull-to-refresh and load-more on and the no-more option off in the base list
        // setup.
        return super.getConfig().setRefreshAble(true).setLoadmoreAble(true).setNoMoreAble(false);
    }

    /**
     * 初始化菜单栏
     */
    private void initToolBar() {
        // The toolbar is part of the host activity's layout, so it is found through getActivity()
        // and needs the fragment attached.
        toolbar = (Toolbar) getActivity().findViewById(R.id.house_message_tool_bar);
        TextView title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        final ImageButton ibAction = (ImageButton)toolbar.findViewById(R.id.ib_action);

        // One popup menu is reused. Each tap lets the presenter clear and refill its items for the
        // current node before it is shown, so the entries always match the level last opened.
        final PopupMenu popupMenu = new PopupMenu(getActivity(),ibAction);

        ibAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.showMenu(v,popupMenu.getMenu());
                popupMenu.show();
            }
        });

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Items are dispatched by their title text, so the titles added in
                // presenter.showMenu must match the cases in presenter.menuClick.
                presenter.menuClick(item.getTitle().toString());
                return true;
            }
        });

        title.setText("房产资源");

        toolbar.setNavigationIcon(null);
        toolbar.setNavigationIcon(R.drawable.ic_toolbar_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentHouseResourceViewBinding binding = DataBindingUtil.bind(view);
        binding.setViewModel(viewModel);
        chooseTreeLinearLayout = binding.chooseTreeLinearLayout;
        initToolBar();
        // Paired with unregister in onDestroy, so toUpDateList receives bus events from view
        // creation until the fragment is destroyed.
        BusProvider.getInstance().register(this);
        onRefresh();
    }

    /*列表的配置*/
    @Override
    protected RecyclerArrayAdapter buildListAdapter() {
        // The adapter gets the presenter so the row delete and edit buttons can call it; the
        // presenter must be set before the list is built.
        RecyclerArrayAdapter adapter = new HouseResourceViewAdapter(getActivity(), presenter);
        return adapter;
    }

    /*列表Item的点击事件*/
    @Override
    protected void listViewItemClick(int position) {
        presenter.itemClick(position);
    }

    /*设置presenter*/
    public void setPresenter(HouseResourceViewPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        presenter.loadNewData();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        presenter.loadMoreData();
    }



    /*显示新数据*/
    @Override
    public void showNewData(List houseList) {
        // Rows that arrive while the view model is in edit mode are marked editable before
        // display, so they match the rows already on screen.
        setItemDataStatus(houseList);
        super.showNewData(houseList);
        // An empty result with no network is shown as an error state. A non-empty result scrolls
        // back to the top, since it replaces the list.
        if ( (null == houseList || houseList.size()<=0) && !Utility.isConnected(getActivity())){
            showError(new Throwable(""));
        }
        if (null != houseList && houseList.size() > 0){
            getListView().scrollToPosition(0);
        }
    }

    /*订阅*/
    @Subscribe
    public void toUpDateList(String string){
        // Only the exact string "updateHouseList" triggers a reload; other String events on the
        // bus are ignored.
        if(string.equals("updateHouseList")){
            presenter.loadNewData();
        }
    }

    /*设置数据的显示状态*/
    private void setItemDataStatus(List<ResourceTypeBean> houseList){
        List<ResourceTypeBean> houseListStatus = new ArrayList<>();
        // Flags are set in place on the given beans. When edit mode is off, nothing is changed, so
        // beans keep whatever flag they arrived with.
        if ( viewModel.isEdit.get() ) {
            if (null != houseList && houseList.size()>0) {
                houseListStatus = houseList;
                if (null != houseListStatus && !houseListStatus.isEmpty()) {
                    for (ResourceTypeBean resourceTypeBean : houseList) {
                        resourceTypeBean.setEdit(true);
                    }
                }
            }
        }
    }

    /*加载更多显示*/
    @Override
    public void showMoreData(List houseListMore) {
        // Pages added by load-more get the same edit-flag handling as a fresh load.
        setItemDataStatus(houseListMore);
        super.showMoreData(houseListMore);
    }

    /*打开房产资源搜索页面*/
    @Override
    public void openHouseResourceSearchActivity(ResourceTypeBean typeBean) {
        Intent intent = HouseSearchActivity.newIntent(typeBean);
        startActivity(intent);
    }

    /*打开房产资源明细*/
    @Override
    public void openHouseResourceDetailActivity(int type,String id,int mode,int requestCode) {
        // Started for a result so the presenter can react in activityResult; the presenter passes
        // request code 1 when viewing the current node.
        Intent intent = HouseMessageDetailsActivity.newIntent(type, id, mode);
        startActivityForResult(intent, requestCode);
    }

    /*列表树*/
    public void initChooseTree(List<ResourceTypeBean>chooseList) {
        // The bar is rebuilt from scratch each time. Every path entry becomes a text view tagged
        // with its index, followed by an arrow image. An empty list leaves the bar empty.
        chooseTreeLinearLayout.removeAllViews();
        for (int i=0;i<chooseList.size();i++) {
            String navtext = chooseList.get(i).getName();
            TextView navshowtext = new TextView(getActivity());
            navshowtext.setPadding(8, Utility.dip2px(8), 8, Utility.dip2px(8));

            ImageView image_point = new ImageView(getActivity());
            navshowtext.setText(navtext);
            navshowtext.setTag(i);
            image_point.setImageResource(R.drawable.ic_arrow_white);
            image_point.setMinimumWidth(Utility.dip2px(38));
            image_point.setMinimumHeight(Utility.dip2px(38));
            chooseTreeLinearLayout.addView(navshowtext);
            chooseTreeLinearLayout.addView(image_point);
            navshowtext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag holds the entry's position. For example, clicking entry 1 in a path
                    // of three calls resetNavList(1), which trims the path to two entries.
                    int index = Integer.parseInt(v.getTag().toString());
                    presenter.resetNavList(index);
                }
            });
        }
    }

    /*刷新房产列表树*/
    @Override
    public void showTreeSummary(List<ResourceTypeBean> chooseList) {
        initChooseTree(chooseList);
    }

    /*显示信息*/
    @Override
    public void showMsg(String message) {
        Utility.showToast(message);
    }

    /*跳转到批量添加*/
    @Override
    public void openBatchHouseResourceActivity(String houseLocation,int rid) {
        Intent intent = BatchAddHouseActivity.newIntent(houseLocation,rid);
        startActivity(intent);
    }

    @Override
    public void showProgressView() {
        // Shown while a drill-down load is pending, right after the presenter has extended the
        // breadcrumb.
        getListView().showProgress();
    }

    /*设置模型*/
    public void setViewModel(HouseResourceViewModel viewModel){
        this.viewModel = viewModel;
    }

    /*回调*/
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results reach the presenter; any other result changes nothing.
        if (resultCode == Activity.RESULT_OK){
            //处理数据回传
            presenter.activityResult(requestCode, data);
        }
    }

}
