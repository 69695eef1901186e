/*
 * Hosts the offline work-order list: a toolbar with a search field, clear and scan buttons, an
 * empty-state layout and a RecyclerView, all driven by OfflineOrderListPresenter. onCreate reads
 * the device id and name given to newInstance and builds the presenter with the local data source;
 * onViewCreated wires the views and asks the presenter to load. The presenter calls back into the
 * public show and open methods to render results, show progress and start the executor, detail and
 * scan screens. Results that return RESULT_OK are handed back to the presenter with their request
 * code.
 */
package com.quamevel.ui.facilities.orderlist;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.bean.OrderBean;
import com.quamevel.bean.database.RealmOrderBean;
import com.quamevel.data.source.local.WorkOrderLocalDataSource;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.common.TextWatcherAdapter;
import com.quamevel.ui.facilities.orderdetail.OrderDetailActivity;
import com.quamevel.ui.facilities.orderexecutor.OrderExecutorActivity;
import com.zbar.lib.CaptureActivity;
import com.zbar.lib.state.JumpStateFactory;

import io.realm.RealmResults;

/**
 * 离线的工单列表
 */
public class OfflineOrderListFragment extends Fragment {
    /**
     * Argument keys shared by newInstance and onCreate.
     */
    private static final String DEV_NAME = "devName";
    private static final String DEV_ID = "devId";
    /**
     * Created on the first showProgressDialog call and reused after that.
     */
    private ProgressDialog progressDialog;
    private OfflineOrderListPresenter mPresenter;

    private EditText searchEdt;
    RelativeLayout emptyLayout;

    private RecyclerView offLineRecyclerView;

    /**
     * Puts the device filter into arguments so it survives fragment recreation. Null values come
     * back as empty strings through the defaults in onCreate.
     */
    public static OfflineOrderListFragment newInstance(String dvId, String dvName) {
        OfflineOrderListFragment fragment = new OfflineOrderListFragment();
        Bundle args = new Bundle();
        args.putString(DEV_ID, dvId);
        args.putString(DEV_NAME, dvName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // Defaults used when no arguments are set; the presenter passes these values into its
        // query unchanged.
        String deviceId = "";
        String deviceName = "";
        Bundle bundle = getArguments();
        if (bundle != null) {
            deviceId = bundle.getString(DEV_ID, "");
            deviceName = bundle.getString(DEV_NAME, "");
        }
        // The presenter keeps this fragment for its callbacks, and it must exist before
        // onViewCreated calls loadData.
        mPresenter = new OfflineOrderListPresenter(this,
                WorkOrderLocalDataSource.getInstance(), deviceId, deviceName);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_offline_order_list, container, false);
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_toolbar_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });


        searchEdt = (EditText) toolbar.findViewById(R.id.search_edit);

        searchEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a query. Returning true consumes it;
                // any other action falls through to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mPresenter.searchData(v.getText().toString());
                    return true;
                }
                return false;
            }
        });

        ImageView deleteImage = (ImageView) toolbar.findViewById(R.id.iv_delete_content);

        wrapEditLayout(searchEdt, deleteImage);

        ((ImageView) view.findViewById(R.id.iv_scan)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.openScan();
            }
        });

        emptyLayout = (RelativeLayout) view.findViewById(R.id.empty_layout);

        offLineRecyclerView = (RecyclerView) getActivity().findViewById(R.id.recyclerview);
        offLineRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Loading runs last because its results go straight to showData and the empty layout,
        // which need the list's layout manager and the empty view already in place.
        mPresenter.loadData();
    }


    /**
     * Shows the clear icon only while the field has text. Its click goes to the presenter, which
     * empties both device filters, clears the field and reloads.
     */
    private void wrapEditLayout(final EditText searchEdt, final ImageView deleteImage) {
        searchEdt.addTextChangedListener(new TextWatcherAdapter(){
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if(!s.toString().equals("")){
                    deleteImage.setVisibility(View.VISIBLE);
                }else{
                    deleteImage.setVisibility(View.GONE);
                }
            }
        });
        deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.clearDeviceName();
            }
        });
    }


    /**
     * type doubles as the request code, so the result reaches activityResult under the same value.
     */
    public void openOrderExecutorUi(OrderBean orderBeen,int type) {
        startActivityForResult(OrderExecutorActivity.newIntent(orderBeen),type);
    }

    public void showMsg(String result) {
        Utility.showToast(result);
    }

    public void openOrderDetailActivity(OrderBean orderBean, RealmOrderBean realmOrderBean) {
        // Request code 111 is matched in the presenter's activityResult, which reloads the list.
        startActivityForResult(OrderDetailActivity.newIntent(orderBean, realmOrderBean,0), 111);
    }

    public void showOpenScanActivity(int flag) {
        // flag is the request code the presenter later matches to read the scanned device.
        startActivityForResult(CaptureActivity.newIntent(JumpStateFactory.DM,JumpStateFactory.FIVESTATE), flag);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are dropped. Only RESULT_OK reaches the presenter, which may
        // read extras from data.
        if (resultCode == Activity.RESULT_OK) {
            mPresenter.activityResult(requestCode, data);
        }
    }

    public void showData(RealmResults<RealmOrderBean> results) {
        // Each result set gets a new adapter, which also starts with every row collapsed.
        OfflineOrderListAdapter adapter = new OfflineOrderListAdapter(getActivity(), mPresenter, results);
        offLineRecyclerView.setAdapter(adapter);
    }

    public void showProgressDialog(@StringRes int stringId) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
        }
        // Non-cancelable, so the user cannot dismiss it while a submission is running;
        // dismissProgressDialog closes it.
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(stringId));
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        // The check lets this be called before any dialog was ever shown.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public void showDevName(String devName) {
        searchEdt.setText(devName);
    }

    public void showEmptyLayout() {
        emptyLayout.setVisibility(View.VISIBLE);
    }

    public void hideEmptyLayout() {
        emptyLayout.setVisibility(View.GONE);
    }
}
