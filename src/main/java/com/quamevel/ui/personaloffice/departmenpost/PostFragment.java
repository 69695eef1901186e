/*
 * Shows the posts of one company department, lets the user filter them by name and tap one, then
 * opens the registration screen with the chosen department and post. The arguments packed by
 * newInstance are read in onCreate. onCreateView binds the views, and onViewCreated builds the
 * toolbar, starts the first load and wires the search box. Each load stores the fetched list in
 * departList. Searching copies matching entries into departTeoList and refills the adapter, and
 * cancelling restores departList. The confirm menu item proceeds only if some entry in departList
 * has its check flag set to 1, which an item tap sets.
 */
package com.quamevel.ui.personaloffice.departmenpost;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.quamevel.R;
import com.quamevel.bean.DepartmentBean;
import com.quamevel.databinding.FragmentPostBinding;
import com.quamevel.model.RegisterModel;
import com.quamevel.support.lib.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.quamevel.support.utils.BusProvider;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.base.BeamListFragment;
import com.quamevel.ui.base.ListConfig;
import com.quamevel.ui.preference.RegisterUserActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

/**
 * 选择岗位
 */
public class PostFragment extends BeamListFragment<DepartmentBean> implements View.OnClickListener {

    /**
     * Name of the most recently tapped post, joined with the department name when confirming.
     */
    private String post;
    private String departmentId;
    private String department;
    private String companyId;
    /**
     * Holds the fetch subscriptions so onDestroy can drop any still pending.
     */
    private CompositeSubscription compositeSubscription = new CompositeSubscription();
    private String companyPost;
    /**
     * The full result of the latest fetch. It is replaced by reference on each refresh and read by
     * search, cancel and the confirm check.
     */
    List<DepartmentBean> departList = new ArrayList();
    /**
     * Entries matching the current query. It is emptied on every query change before being
     * rebuilt.
     */
    ArrayList<DepartmentBean> departTeoList = new ArrayList();
    SearchView.SearchAutoComplete searchText;
    private String companyPostId;
    private boolean isSelect = false;
    private FragmentPostBinding dataBinding;
    /**
     * Passed through unchanged to RegisterUserActivity.newIntent on confirm.
     */
    HashMap<String, ArrayList<DepartmentBean>> map;

    /**
     * Each value goes under a string key that onCreate reads back. The map goes in as a
     * Serializable.
     */
    public static PostFragment newInstance(String departmentId, String department, String companyId,String companyPost,
                                           HashMap<String, ArrayList<DepartmentBean>> map) {
        PostFragment fragment = new PostFragment();
        Bundle bundle = new Bundle();
        bundle.putString("departmentId", departmentId);
        bundle.putString("department", department);
        bundle.putString("companyId", companyId);
        bundle.putString("companyPost", companyPost);
        bundle.putSerializable("map",map);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Bus registration is paired with the unregister in onDestroy.
        BusProvider.getInstance().register(this);
        if (arguments != null) {
            departmentId = arguments.getString("departmentId");
            department = arguments.getString("department");
            companyId = arguments.getString("companyId");
            companyPost = arguments.getString("companyPost");
            // Cast back to the HashMap type that newInstance stored as a Serializable.
            map = (HashMap<String, ArrayList<DepartmentBean>>)arguments.getSerializable("map");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // dataBinding is assigned in onCreateView, which runs before this method, so the toolbar
        // views are already available here.
        initToolBar(getString(R.string.post));
        // Triggers the first fetch directly instead of waiting for a pull-to-refresh.
        onRefresh();
        search();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the view built by the base class, which inflates getLayout's fragment_post, to its
        // generated binding.
        dataBinding = DataBindingUtil.bind(view);
        // The SearchView's inner text field, kept so cancel can clear the typed text.
        searchText = (SearchView.SearchAutoComplete) dataBinding.searchView
                .findViewById(R.id.search_src_text);
        dataBinding.searchLayout.setOnClickListener(this);

        dataBinding.cancelText.setOnClickListener(this);
        return view;
    }

    private void initToolBar(String departOrPost) {
        dataBinding.toolbarTitle.setText(departOrPost);
        dataBinding.toolBar.setNavigationIcon(R.drawable.ic_toolbar_back);
        dataBinding.toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        dataBinding.toolBar.inflateMenu(R.menu.sign_address_determine);
        dataBinding.toolBar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // isSelect is recomputed from the current check marks on every tap of the menu.
                isSelect = false;
                if (departList != null && !departList.isEmpty()) {
                    for (int i = 0; i < departList.size(); i++) {
                        // Any checked entry in the full list counts, even if it is hidden by the
                        // current filter.
                        if (departList.get(i).getIsCheck() == 1) {
                            isSelect = true;
                        }
                    }
                }
                if (!isSelect) {
                    Utility.showToast("没有选择岗位");
                } else {
                    // For example, department "Sales" and post "Manager" give "Sales-Manager".
                    String departmentPost = department + "-" + post;
                    Intent intent = RegisterUserActivity.newIntent(companyId, departmentPost, departmentId, companyPostId, map);
                    // If RegisterUserActivity is already in the task, the activities above it are
                    // closed and that instance receives the intent.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                return true;
            }
        });
    }


    @Override
    protected RecyclerArrayAdapter buildListAdapter() {
        return new PostAdapter(getActivity());
    }

    @Override
    protected void listViewItemClick(int position) {
        // The adapter may hold the filtered list, but its entries are the same objects as in
        // departList, so the flag set below is seen by the confirm check.
        DepartmentBean listItem = (DepartmentBean) getAdapter().getItem(position);
        post = listItem.getPost_name();
        companyPostId = listItem.getPost_id();
        // Earlier taps keep their flag. post and companyPostId always follow the latest tap.
        listItem.setIsCheck(1);
    }

    @Override
    protected ListConfig getConfig() {
        // Pull-to-refresh is on and the no-more footer is off. Paging is not enabled here.
        return super.getConfig().setRefreshAble(true).setNoMoreAble(false);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // departList is replaced inside map, before the results reach the base class's refresh
        // subscriber.
        Subscription subscription = RegisterModel.getInstance().getPost(getParamMap())
                .map(new Func1<List<DepartmentBean>, List<DepartmentBean>>() {
                    @Override
                    public List<DepartmentBean> call(List<DepartmentBean> departBeanList) {
                        departList = departBeanList;
                        return departBeanList;
                    }
                }).unsafeSubscribe(getRefreshSubscriber());
        compositeSubscription.add(subscription);
    }


    @NonNull
    private Map<String, String> getParamMap() {
        // Request parameters: corp comes from companyId and dept_id from departmentId.
        Map<String, String> map = new HashMap<>();
        map.put("appid", "YOUR_APP_ID");
        map.put("corp", companyId);
        map.put("dept_id", departmentId);
        return map;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_post;
    }

    public void search() {
        dataBinding.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                departTeoList.clear();
                // An empty query shows every entry again.
                if (!newText.equals("")) {
                    if (departList != null && !departList.isEmpty()) {
                        for (int i = 0; i < departList.size(); i++) {
                            // Every entry's check flag is reset while filtering, so a selection
                            // made earlier must be tapped again before confirming.
                            departList.get(i).setIsCheck(0);
                            String departName = departList.get(i).getPost_name().toLowerCase();
                            // Case-insensitive substring match. For example, "man" matches "Sales
                            // Manager".
                            if (departName.contains(newText.toLowerCase())) {
                                departTeoList.add(departList.get(i));
                            }
                        }
                    }
                } else {
                    departTeoList.addAll(departList);
                }
                // The adapter contents are replaced with the filtered list and redrawn.
                getAdapter().clear();
                getAdapter().addAll(departTeoList);
                getAdapter().notifyDataSetChanged();

                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to the SearchView's default behaviour.
                return false;
            }
        });

    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_layout:
                // Swaps the tappable placeholder for the real search box.
                dataBinding.searchLayout.setVisibility(View.GONE);
                dataBinding.searchBox.setVisibility(View.VISIBLE);
                break;
            case R.id.cancel_text:
                dataBinding.searchLayout.setVisibility(View.VISIBLE);
                dataBinding.searchBox.setVisibility(View.GONE);
                // The adapter is then refilled directly from the full list.
                searchText.setText("");
                getAdapter().clear();
                getAdapter().addAll(departList);
                getAdapter().notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // clear unsubscribes any fetch still in flight, so no result arrives after the fragment is
        // gone.
        compositeSubscription.clear();
        BusProvider.getInstance().unregister(this);
    }
}
