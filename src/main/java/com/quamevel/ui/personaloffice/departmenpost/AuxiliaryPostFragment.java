/*
 * Lets the user tick posts within one department and send the result back to registration. The
 * posts come from the passed-in map entry for this department id, or from a server request in
 * onRefresh when that entry is missing or empty. Either way they fill departList, the full list,
 * and departSearchList, the filtered subset the adapter shows. Clicking a row flips the bean's
 * isCheck flag, and typing in the search box narrows the rows by post name. The toolbar menu item
 * writes departList back into the map and restarts RegisterUserActivity with it. Subscriptions and
 * the bus registration are released in onDestroy.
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
import com.quamevel.model.service.ServiceResponse;
import com.quamevel.support.lib.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.quamevel.support.utils.BusProvider;
import com.quamevel.ui.base.BeamListFragment;
import com.quamevel.ui.base.ListConfig;
import com.quamevel.ui.preference.RegisterUserActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class AuxiliaryPostFragment extends BeamListFragment<DepartmentBean> implements View.OnClickListener{

    private FragmentPostBinding binding;

    private String departmentId;
    private String department;
    private String companyId;
    private String dept_id;
    private String post_id;
    private String post;
    private String companyPost;

    /**
     * The SearchView's inner text field, looked up so the cancel button can empty the query.
     */
    SearchView.SearchAutoComplete searchText;

    /**
     * Posts taken from the incoming map for this department. It becomes null when the map has no
     * entry for departmentId.
     */
    ArrayList<DepartmentBean> bea = new ArrayList<>();

    /**
     * hashMap is what arrived in the arguments, and map is what is sent on confirm. They become
     * the same object whenever hashMap is non-empty.
     */
    HashMap<String, ArrayList<DepartmentBean>> hashMap = new HashMap<>();
    HashMap<String, ArrayList<DepartmentBean>> map = new HashMap<>();

    /**
     * departList holds every post of the department and carries the check flags, while
     * departSearchList holds the rows matching the current query. Both lists hold the same bean
     * objects, so a check made while filtered also shows in the full list.
     */
    ArrayList<DepartmentBean> departList = new ArrayList<>();
    ArrayList<DepartmentBean> departSearchList = new ArrayList<>();
    private CompositeSubscription compositeSubscription = new CompositeSubscription();

    public static AuxiliaryPostFragment newInstance(String departmentID, String department , String companyID, String deptId, String postId, String companyPost, HashMap<String, ArrayList<DepartmentBean>> map) {
        AuxiliaryPostFragment postFragment = new AuxiliaryPostFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("map", map);
        bundle.putString("departmentId",departmentID);
        bundle.putString("department",department);
        bundle.putString("companyId" , companyID);
        bundle.putString("dept_id", deptId);
        bundle.putString("post_id", postId);
        bundle.putString("companyPost", companyPost);
        postFragment.setArguments(bundle);
        return postFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Registered here and unregistered in onDestroy, so the registration spans the fragment's
        // whole life.
        BusProvider.getInstance().register(this);
        if (bundle != null) {
            departmentId = bundle.getString("departmentId");
            department = bundle.getString("department");
            companyId = bundle.getString("companyId");
            dept_id = bundle.getString("dept_id");
            post_id = bundle.getString("post_id");
            companyPost = bundle.getString("companyPost");
            hashMap = (HashMap<String, ArrayList<DepartmentBean>>) bundle.getSerializable("map");

        }

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // This runs after onCreateView, which is where binding is set; initToolBar and search both
        // depend on binding.
        super.onViewCreated(view, savedInstanceState);
        initToolBar(getString(R.string.post));
        if (hashMap != null) {
            if (hashMap.size() > 0) {
                // Example: with a map {"12": [a, b]} and departmentId "12", bea becomes [a, b] and
                // the rows appear without a request. With departmentId "7", get returns null and
                // onRefresh fetches the posts instead.
                bea = hashMap.get(departmentId);
                // Reusing the incoming map keeps other departments' entries, so confirming returns
                // them together with this department's posts.
                map = hashMap;
            }
        }

        if (bea != null) {
            if (bea.size() > 0) {
                departList.addAll(bea);
                departSearchList.addAll(departList);
                // Beans coming from the map keep the isCheck values set on an earlier visit, so
                // earlier ticks reappear.
                getAdapter().addAll(departSearchList);
            } else {
                onRefresh();
            }
        } else {
            onRefresh();
        }

        search();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Attaches the binding to the view the base class inflated from getLayout. Every later use
        // of binding depends on this step.
        binding = DataBindingUtil.bind(view);
        searchText = (SearchView.SearchAutoComplete)binding.searchView.findViewById(R.id.search_src_text);
        binding.searchLayout.setOnClickListener(this);
        binding.cancelText.setOnClickListener(this);
        return view;
    }

    private void initToolBar(String label) {
        binding.toolbarTitle.setText(label);
        binding.toolBar.setNavigationIcon(R.drawable.ic_toolbar_back);
        binding.toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        binding.toolBar.inflateMenu(R.menu.sign_address_determine);
        binding.toolBar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Stores the full departList rather than the filtered list. Checks made under a
                // search filter are therefore sent too, and unchecked beans go along with isCheck
                // 0.
                map.put(departmentId,departList);
                Intent intent = RegisterUserActivity.newIntent(companyId, companyPost, dept_id, post_id, map);
                // Removes any activities stacked above an existing RegisterUserActivity, so
                // confirming returns to registration instead of growing the back stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                return true;
            }
        });
    }

    @Override
    protected RecyclerArrayAdapter buildListAdapter() {
        return new AuxiliaryPostAdapter(getActivity());
    }

    @Override
    protected void listViewItemClick(int position) {
        DepartmentBean departmentBean = (DepartmentBean) getAdapter().getItem(position);
        post = departmentBean.getPost_name();

        // Toggles 0 to 1 and 1 to 0; any other value becomes 0.
        if (departmentBean.getIsCheck() == 0) {
            departmentBean.setIsCheck(1);
        } else {
            departmentBean.setIsCheck(0);
        }
        // Rebinds every row, so the adapter shows or hides each check icon according to its flag.
        getAdapter().notifyDataSetChanged();
    }

    @Override
    protected ListConfig getConfig() {
        return super.getConfig()
                .setRefreshAble(true)
                .setNoMoreAble(false);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // A successful response replaces everything. Both lists and the adapter are cleared first,
        // so a repeated refresh does not duplicate rows, but it does drop check marks from earlier
        // beans.
        Subscription subscription = RegisterModel.getInstance().getPost(getParamMap()).subscribe(new ServiceResponse<List<DepartmentBean>>() {
            @Override
            public void onNext(List<DepartmentBean> responseBody) {
                departList.clear();
                departSearchList.clear();
                getAdapter().clear();
                departList.addAll(responseBody);
                // Stamps each server row with this department's id and name, so every bean later
                // sent in the map records which department it belongs to.
                for (int i = 0; i < departList.size(); i++) {
                    departList.get(i).setDept_id(departmentId);
                    departList.get(i).setDept_name(department);
                }
                departSearchList.addAll(departList);
                getAdapter().addAll(departSearchList);
            }
        });
        compositeSubscription.add(subscription);
    }

    @NonNull
    private Map<String, String> getParamMap() {
        final Map<String, String> paramMap = new HashMap<>();
        paramMap.put("appid", "YOUR_APP_ID");
        paramMap.put("corp", companyId);
        paramMap.put("dept_id", departmentId);

        return paramMap;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_post;
    }

    public void search() {
        binding.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves the submit action to the SearchView, since filtering
                // already happens on every change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each change rebuilds the filtered list from departList, and an empty query
                // restores every post. Matching is a case-insensitive substring test: the query
                // "man" matches "Manager".
                departSearchList.clear();
                if (!newText.equals("")) {
                    if(departList != null && !departList.isEmpty()){
                        for (int i = 0; i < departList.size(); i++) {
                            if (departList.get(i).getPost_name().toLowerCase().contains(newText.toLowerCase())) {
                                departSearchList.add(departList.get(i));
                            }
                        }
                    }
                } else {
                    departSearchList.addAll(departList);
                }
                // The adapter is cleared and refilled with the new subset rather than updated row
                // by row.
                getAdapter().clear();
                getAdapter().addAll(departSearchList);
                getAdapter().notifyDataSetChanged();

                // true tells the SearchView this listener handled the change.
                return true;
            }
        });
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_layout:
                binding.searchLayout.setVisibility(View.GONE);
                binding.searchBox.setVisibility(View.VISIBLE);
                break;
            // Cancel hides the search box, empties the query and shows the whole department list
            // again from departList.
            case R.id.cancel_text:
                binding.searchLayout.setVisibility(View.VISIBLE);
                binding.searchBox.setVisibility(View.GONE);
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
        // Unsubscribes any pending post request, so a late response does not fill the adapter of a
        // destroyed fragment.
        compositeSubscription.clear();
        BusProvider.getInstance().unregister(this);
    }
}
