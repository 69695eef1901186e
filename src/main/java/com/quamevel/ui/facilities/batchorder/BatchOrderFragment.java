/*
 * Shows the batch-order list and acts as the view side of the batch-order contract. The presenter
 * set through setPresenter loads the data, handles row clicks and activity results, and calls back
 * into the display methods here. Activities started for camera, album, voice and order execution
 * report back through onActivityResult, which forwards only RESULT_OK results, with their request
 * code, to the presenter. Attachment display relies on the public recyclerView field holding an
 * AttachRecycleAdapter. The tab layout is looked up from the host activity, so showSwitchTab works
 * only after onActivityCreated.
 */
package com.quamevel.ui.facilities.batchorder;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.quamevel.R;
import com.quamevel.bean.AttachBean;
import com.quamevel.bean.OrderBean;
import com.quamevel.model.UploadFileModel;
import com.quamevel.support.lib.easyrecycleview.EasyRecyclerView;
import com.quamevel.support.lib.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.quamevel.support.lib.recorder.VoiceActivity;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.base.BeamListFragment;
import com.quamevel.ui.base.ListConfig;
import com.quamevel.ui.common.AlbumActivity;
import com.quamevel.ui.common.CameraActivity;
import com.quamevel.ui.common.PhotographDialog;
import com.quamevel.ui.facilities.AttachRecycleAdapter;

import java.util.ArrayList;

public class BatchOrderFragment extends BeamListFragment<OrderBean> implements BatchOrderContrast.View, DialogInterface.OnClickListener {

    private BatchOrderPresenter mPresenter;
    private BatchOrderViewModel batchOrderViewModel;
    private LinearLayout tabSelectLayout;

    public RecyclerView recyclerView;
    private ArrayList<AttachBean> attachBeans;
    /**
     * Upper bound on image attachments; openAlbumActivity subtracts the current image count from
     * it.
     */
    private final int MAX_ATTACH_SIZE = 5;

    public BatchOrderFragment() {
        // Required empty public constructor
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_batch_order_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onRefresh calls into the presenter, which the activity sets in its onCreate, also when
        // this fragment was restored; the view is created after that.
        onRefresh();

        getListView().setBackgroundColor(Color.parseColor("#F5F5F5"));

        // Tapping the empty view shows the refresh spinner by hand, since pull-to-refresh is
        // turned off in getConfig, and then reloads.
        getListView().setEmptyLayoutListener(new EasyRecyclerView.EmptyLayoutListener() {
            @Override
            public void click() {
                getListView().getSwipeToRefresh().setRefreshing(true);
                mPresenter.loadNewData();
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Found in the activity's layout, not the fragment's. It is null until this runs, so
        // calling showSwitchTab earlier would throw.
        tabSelectLayout = (LinearLayout) getActivity().findViewById(R.id.tab_select_layout);
    }

    @Override
    protected ListConfig getConfig() {
        // Pull-to-refresh, load-more and the no-more footer are all off, so reloads come only from
        // onRefresh and the empty-view tap.
        return super.getConfig().setRefreshAble(false).setLoadmoreAble(false).setNoMoreAble(false);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // After the base refresh handling, asks the presenter for a fresh load; onViewCreated
        // calls this for the first load.
        mPresenter.loadNewData();
    }

    @Override
    protected RecyclerArrayAdapter buildListAdapter() {
        return new BatchOrderListAdapter(getActivity());
    }

    @Override
    protected void listViewItemClick(int position) {
        mPresenter.itemClick(position);
    }


    @Override
    public void showSwitchTab(boolean isShow) {
        tabSelectLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void openOrderExecutorUi(OrderBean orderBean, int requestCode) {
        startActivityForResult(BatchOrderExecutorActivity.newIntent(orderBean),requestCode);
    }

    @Override
    public void showMsg(int msg) {
        Utility.showToast(msg);
    }

    @Override
    public void showProgressDialog(int msg) {
        showProgressDialog(getString(msg));
    }

    @Override
    public void notifyAttachUpdate(ArrayList<AttachBean> attachBeans) {
        // Keeps the list so openAlbumActivity can count images. recyclerView must already hold an
        // AttachRecycleAdapter, or the cast throws ClassCastException.
        this.attachBeans = attachBeans;
        ((AttachRecycleAdapter) recyclerView.getAdapter()).setData(attachBeans);
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void openVoiceUi(int requestCode) {
        startActivityForResult(new Intent(getActivity(), VoiceActivity.class), requestCode);
    }

    @Override
    public void showSelectPictureDialog() {

        // The fragment itself is the click listener, so the chosen row index comes back through
        // onClick.
        PhotographDialog dialog=PhotographDialog.newInstance();
        dialog.setItemClickListener(this);
        dialog.show(getFragmentManager(),"");
    }

    public void setViewModel(BatchOrderViewModel viewModel) {
        this.batchOrderViewModel = viewModel;
    }

    public static BatchOrderFragment newInstance() {
        BatchOrderFragment fragment = new BatchOrderFragment();
        return fragment;
    }

    public void setPresenter(BatchOrderPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results stop here, so the presenter sees only RESULT_OK results.
        if (resultCode != Activity.RESULT_OK)
            return;
        mPresenter.activityResult(requestCode, data);
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Indexes other than 0 and 1 are ignored.
        switch (which)
        {
            case 0://相机
                mPresenter.openCamera();
                break;
            case 1://相册
                mPresenter.openAlbum();
                break;
        }
    }

    @Override
    public void openCameraActivity(int requestCode) {
        Intent intent = new Intent(getActivity(), CameraActivity.class);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void openAlbumActivity(int requestCode) {
        // With two image attachments already present, the album allows 5 - 2 = 3 more picks.
        int maxSize = MAX_ATTACH_SIZE - UploadFileModel.getInstance().getAttach(attachBeans, "image").size();
        startActivityForResult(AlbumActivity.newIntent(maxSize), requestCode);
    }

    @Override
    public void showMsg(String msg) {
        Utility.showToast(msg);
    }

    @Override
    public void activityFinish() {
        // A presenter callback can arrive after the fragment is detached, when getActivity()
        // returns null.
        if(getActivity()==null)return;
        getActivity().finish();
    }

    @Override
    public void notifySpecificPositionUpdate(int position) {
        getAdapter().notifyItemChanged(position);
    }
}
