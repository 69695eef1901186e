/*
 * Shows a paged, refreshable list of resource entries with a row of tappable path labels above it,
 * acting as the view for OwnerHouseResourceViewPresenter. The presenter and view model are
 * injected through setters and must be set before the view is created, because onViewCreated binds
 * the view model and triggers the first load through the presenter. Item clicks, path-label clicks
 * and activity results go to the presenter, which calls back into showNewData, showTreeSummary and
 * the open methods here. A bus message "updateHouseList" also reloads the list while the view
 * exists.
 */
package com.quamevel.ui.owner;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.bean.ResourceTypeBean;
import com.quamevel.databinding.FragmentOwnerHouseResourceViewBinding;
import com.quamevel.support.lib.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.quamevel.support.utils.BusProvider;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.base.BeamListFragment;
import com.quamevel.ui.base.ListConfig;
import com.quamevel.ui.housemessage.BatchAddHouseActivity;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class OwnerHouseResourceViewFragment extends BeamListFragment<ResourceTypeBean> implements
    OwnerHouseResourceViewContrast.View {

  private OwnerHouseResourceViewPresenter presenter;

  private OwnerHouseResourceViewModel viewModel;

  private LinearLayout chooseTreeLinearLayout;

  /**
   * The arguments bundle is empty, so callers must still call setPresenter and setViewModel before
   * the view is created.
   */
  public static OwnerHouseResourceViewFragment newInstance () {
    OwnerHouseResourceViewFragment fragment = new OwnerHouseResourceViewFragment();

    Bundle args = new Bundle();

    fragment.setArguments(args);
    return fragment;
  }

  @Override protected ListConfig getConfig ( ) {
    return super.getConfig().setRefreshAble(true)
        .setLoadmoreAble(true)
        .setNoMoreAble(false);
  }

  /**
   * The toolbar is looked up in the host activity, so the activity's layout must contain
   * house_message_tool_bar with a toolbar_title child; back navigation finishes the whole
   * activity.
   */
  private void initToolBar(){
    Toolbar toolbar = (Toolbar)getActivity().findViewById(R.id.house_message_tool_bar);
    TextView textView = (TextView)toolbar.findViewById(R.id.toolbar_title);
    textView.setText("客户资料查询");
    toolbar.setNavigationIcon(null);
    toolbar.setNavigationIcon(R.drawable.ic_toolbar_back);

    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        getActivity().finish();
      }
    });
  }

  @Override public void onViewCreated (View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Binding needs viewModel already set so the layout's edit flag and buttons reach the
    // presenter; the path container is kept for initChooseTree.
    FragmentOwnerHouseResourceViewBinding binding =
        DataBindingUtil.bind(view);
    binding.setViewModel(viewModel);
    chooseTreeLinearLayout = binding.chooseTreeLinearLayout;
    initToolBar();
    // Lets toUpDateList receive bus messages. It is unregistered in onDestroyView.
    BusProvider.getInstance().register(this);
    // Starts the first load; onRefresh calls presenter.loadNewData after the base refresh.
    onRefresh();
  }

  @Override public int getLayout () {
    return R.layout.fragment_owner_house_resource_view;
  }

  @Override protected RecyclerArrayAdapter buildListAdapter () {
    // The adapter gets the presenter as well as the activity.
    return new OwnerHouseResourceViewAdapter(getActivity(), presenter);
  }

  @Override protected void listViewItemClick (int position) {
    // The presenter decides whether the click drills into a child level or opens a detail screen.
    presenter.itemClick(position);
  }

  public void setPresenter (OwnerHouseResourceViewPresenter presenter) {
    this.presenter = presenter;
  }

  @Override public void onDestroyView () {
    BusProvider.getInstance().unregister(this);
    super.onDestroyView();
  }

  @Override public void onDestroy () {
    super.onDestroy();
  }

  @Override public void onRefresh () {
    super.onRefresh();
    presenter.loadNewData();
  }

  @Override public void onLoadMore () {
    super.onLoadMore();
    presenter.loadMoreData();
  }


  @Override public void showNewData (List list) {
    // Items are flagged for edit mode before the base class renders them, so a refresh during edit
    // mode keeps their edit state.
    setItemDataStatus(list);
    super.showNewData(list);
    // An empty result while offline is shown as an error instead of an empty list.
    if ((list == null || list.size() <= 0) && !Utility.isConnected(getActivity())) {
      showError(new Throwable(""));
    }
    if (list != null && list.size() > 0) {
      // Non-empty new data replaces the old list, so the view jumps back to the top.
      getListView().scrollToPosition(0);
    }
  }

  /**
   * Otto delivers every posted String here; only "updateHouseList" causes a reload, other strings
   * are ignored.
   */
  @Subscribe public void toUpDateList (String msg) {
    if (msg.equals("updateHouseList")) {
      presenter.loadNewData();
    }
  }

  private void setItemDataStatus (List list) {
    List<ResourceTypeBean> showList = new ArrayList<>();
    // Only marks items when edit mode is on; in view mode items keep whatever edit state they
    // arrived with.
    if (viewModel.isEdit.get() && list != null && list.size() > 0 && list != null && !list.isEmpty()) {
      for (ResourceTypeBean resourceTypeBean : (List<ResourceTypeBean>) list) {
        resourceTypeBean.setEdit(true);
      }
    }
  }

  @Override public void showMoreData (List list) {
    setItemDataStatus(list);
    super.showMoreData(list);
  }

  @Override public void openOwnerInfoSearchActivity (ResourceTypeBean resourceTypeBean) {
    Intent intent = OwnerInfoSearchActivity.newIntent("" + resourceTypeBean.getRid(), "");
    startActivity(intent);
  }

  /**
   * Only name and id reach the started activity; the type and mode arguments are not used here.
   */
  @Override public void openHouseResourceDetailActivity (int type, String id, int TYPE, int add, final String name) {
    Intent intent = OwnerInfoSearchResultActivity.newIntent(name, id);
    startActivity(intent);
  }

  /**
   * Rebuilds the path row from scratch: each entry adds a label and an arrow icon, and the label's
   * tag holds its index. Tapping index 1 of a path [A, B, C] calls resetNavList(1), which reloads
   * at B and trims the path to [A, B].
   */
  public void initChooseTree (final List<ResourceTypeBean> value) {
    chooseTreeLinearLayout.removeAllViews();
    for (int i = 0; i < value.size(); i++) {
      String name = value.get(i).getName();
      TextView text = new TextView(getActivity());
      // Horizontal padding is 8 raw pixels while vertical padding is 8 dp converted to pixels.
      text.setPadding(8, Utility.dip2px(8), 8, Utility.dip2px(8));
      ImageView image = new ImageView(getActivity());
      text.setText(name);
      text.setTag(i);

      image.setImageResource(R.drawable.ic_arrow_white);
      image.setMinimumWidth(Utility.dip2px(38));
      image.setMinimumHeight(Utility.dip2px(38));
      chooseTreeLinearLayout.addView(text);
      chooseTreeLinearLayout.addView(image);

      text.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick (View v) {
          presenter.resetNavList((int) v.getTag());
        }
      });
    }
  }

  @Override public void showTreeSummary (List<ResourceTypeBean> navList) {
    initChooseTree(navList);
  }

  @Override public void showMsg (String msg) {
    Utility.showToast(msg);
  }

  @Override public void openBatchHouseResourceActivity (String name, int type) {
    startActivity(BatchAddHouseActivity.newIntent(name, type));
  }

  @Override public void showProgressView () {
    getListView().showProgress();
  }

  public void setViewModel (OwnerHouseResourceViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Override public void onActivityResult (int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Cancelled results are dropped; only RESULT_OK reaches the presenter, which reads extras from
    // data.
    if (resultCode == Activity.RESULT_OK) {
      presenter.activityResult(requestCode, data);
    }
  }
}
