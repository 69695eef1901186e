/*
 * Shows a company's departments in a list, filters them by name on the device, and opens the post
 * screen for the department the user taps. The list comes from RegisterModel.getDept, keyed by the
 * company id read from the arguments, and reaches the adapter through the base class's refresh
 * subscriber. Its map step also keeps the full result in departList, which search and cancel use
 * to rebuild the adapter. The call order matters: onCreate reads the arguments, onCreateView sets
 * binding, and onViewCreated looks up the empty-state views before it starts the load and installs
 * the search listener.
 */
package com.quamevel.ui.personaloffice.departmenpost;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.bean.DepartmentBean;
import com.quamevel.databinding.FragmentDepartmentBinding;
import com.quamevel.model.RegisterModel;
import com.quamevel.support.lib.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.quamevel.support.utils.BusProvider;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.base.BeamListFragment;
import com.quamevel.ui.base.ListConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class DepartmentFragment extends BeamListFragment<DepartmentBean> implements View.OnClickListener {
    private FragmentDepartmentBinding binding;
    /**
     * The latest full result from getDept, replaced on each refresh. It is the source for
     * filtering and for restoring the list when search is cancelled.
     */
    List<DepartmentBean> departList = new ArrayList<>();
    /**
     * Reused buffer for the matches of the current query. It is cleared on every text change, so
     * matches never pile up.
     */
    ArrayList<DepartmentBean> departTeoList = new ArrayList<>();
    private String companyId;//企业id
    private String type;//部门与辅助部门标示
    private String dept_id;//部门id
    private String post_id;//岗位id
    private String companyPost;//企业岗位
    /**
     * Handed on unchanged to the next activity. This fragment never reads its entries.
     */
    HashMap<String, ArrayList<DepartmentBean>> map;
    RelativeLayout emptyLayout;
    TextView promptText;
    SearchView.SearchAutoComplete searchText;//搜索框

    /**
     * Puts every value in the Bundle under the keys that onCreate reads back. The map travels as a
     * Serializable, so it has to be a HashMap of ArrayLists for the cast in onCreate to hold.
     */
    public static DepartmentFragment newInstance(String type, String companyId,
                                                 String dept_id, String post_id,
                                                 String companyPost,
                                                 HashMap<String, ArrayList<DepartmentBean>> map) {
        DepartmentFragment fragment = new DepartmentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putSerializable("map", map);
        bundle.putString("companyId", companyId);
        bundle.putString("dept_id", dept_id);
        bundle.putString("post_id", post_id);
        bundle.putString("companyPost", companyPost);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Collects the refresh subscriptions so onDestroy can unsubscribe all of them at once.
     */
    private CompositeSubscription compositeSubscription = new CompositeSubscription();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Registered here and unregistered in onDestroy, so each register has a matching
        // unregister.
        BusProvider.getInstance().register(this);
        if (null != bundle) {
            type = bundle.getString("type");
            companyId = bundle.getString("companyId");
            dept_id = bundle.getString("dept_id");
            post_id = bundle.getString("post_id");
            companyPost = bundle.getString("companyPost");
            // The unchecked cast holds because newInstance stored a HashMap under this key.
            map = (HashMap<String, ArrayList<DepartmentBean>>) bundle.getSerializable("map");
        }

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both views are looked up before onRefresh because the request's error handler writes to
        // them.
        emptyLayout = (RelativeLayout) view.findViewById(R.id.empty_layout);
        promptText = (TextView) view.findViewById(R.id.des_text);
        onRefresh();
        // Relies on binding, which onCreateView sets before onViewCreated runs.
        search();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parent = super.onCreateView(inflater, container, savedInstanceState);
        binding = DataBindingUtil.bind(parent);
        // The SearchView's inner text field. It is kept so that cancel can clear the typed query.
        searchText = (SearchView.SearchAutoComplete) binding.searchView.findViewById(R.id.search_src_text);
        binding.searchLayout.setOnClickListener(this);
        binding.cancelText.setOnClickListener(this);
        return parent;
    }


    @Override
    protected RecyclerArrayAdapter buildListAdapter() {
        return new DepartmentAdapter(getActivity());
    }

    @Override
    protected void listViewItemClick(int position) {
        // The item is read from the adapter, not from departList, because the position refers to
        // the list on screen, which may be a filtered subset.
        DepartmentBean departmentBean = (DepartmentBean) getAdapter().getItem(position);
        String department = departmentBean.getDept_name();
        String departmentId = departmentBean.getDept_id();
        // Type "0" opens PostActivity. Any other type opens AuxiliaryPostActivity, which also
        // receives this fragment's dept_id and post_id.
        if (type.equals("0")) {
            startActivity(PostActivity.newIntent(departmentId, department, companyId, companyPost, map));
        } else {
            startActivity(AuxiliaryPostActivity.newIntent(departmentId, department, companyId, dept_id, post_id, companyPost, map));
        }
    }

    @Override
    protected ListConfig getConfig() {
        return super.getConfig().setNoMoreAble(false);
    }


    @Override
    public void onRefresh() {
        super.onRefresh();
        Subscription subscription = RegisterModel
                .getInstance()
                .getDept(getParamMap())
                .map(new Func1<List<DepartmentBean>, List<DepartmentBean>>() {
                    @Override
                    public List<DepartmentBean> call(List<DepartmentBean> departList) {
                        // Runs before the refresh subscriber gets the list, so departList is
                        // already current when the adapter is filled.
                        DepartmentFragment.this.departList = departList;
                        return departList;
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // When the device is online, the error is taken to be a failed lookup, so
                        // the list is hidden and the company-id message is shown. When offline,
                        // the list stays visible and the empty layout is hidden.
                        if (Utility.isConnected(getContext())) {
                            promptText.setText(getString(R.string.company_Id_isEmpty));
                            binding.recycler.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.VISIBLE);
                        } else {
                            binding.recycler.setVisibility(View.VISIBLE);
                            emptyLayout.setVisibility(View.GONE);
                        }

                    }
                })
                .unsafeSubscribe(getRefreshSubscriber());
        // Added so that onDestroy can cancel the request if it is still running.
        compositeSubscription.add(subscription);
    }

    @NonNull
    private Map<String, String> getParamMap() {
        // The request carries the fixed app id and the company id from the arguments as "corp".
        Map<String, String> params = new HashMap<>();
        params.put("appid", "YOUR_APP_ID");
        params.put("corp", companyId);
        return params;
    }

    //筛选module
    public void search() {
        binding.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returns false so the SearchView runs its default submit action. Filtering
                // already happens as the user types.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                departTeoList.clear();
                // An empty query copies the whole list. Otherwise names are matched
                // case-insensitively by substring: "sa" matches both "Sales" and "Resale".
                if (!query.equals("")) {
                    if (departList != null && !departList.isEmpty()) {
                        for (int i = 0; i < departList.size(); i++) {
                            if (departList.get(i).getDept_name().toLowerCase().contains(query.toLowerCase())) {
                                departTeoList.add(departList.get(i));
                            }
                        }
                    }
                } else {
                    departTeoList.addAll(departList);
                }
                // The adapter's contents are replaced whole, then it is told to redraw.
                getAdapter().clear();
                getAdapter().addAll(departTeoList);
                getAdapter().notifyDataSetChanged();
                // Returns true to tell the SearchView the change was handled.
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {

        // Tapping the collapsed bar swaps it for the search box. Cancel swaps them back, empties
        // the text and refills the adapter from departList.
        switch (v.getId()) {
            case R.id.search_layout:
                binding.searchLayout.setVisibility(View.GONE);
                binding.searchBox.setVisibility(View.VISIBLE);
                break;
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
        if (compositeSubscription != null) {
            // Unsubscribes every pending request.
            compositeSubscription.clear();
        }
        BusProvider.getInstance().unregister(this);
    }


    @Override
    public int getLayout() {
        // The base class inflates this layout in its onCreateView, and this fragment's binding
        // attaches to it.
        return R.layout.fragment_department;
    }
}
