/*
 * Shows one level of the device-type tree as a refreshable list and sends taps to
 * DeviceTypePresenter, which loads child levels. A breadcrumb row rebuilt from the presenter's
 * chosen path lets the user jump back to any earlier level. Picking a leaf, or getting a result
 * back from the search screen, ends the host activity with dev_id, dev_name and nfc_bind extras.
 * setPresenter and setViewModel must be called before onViewCreated, because that method binds the
 * view model and calls the presenter at once.
 */
package com.quamevel.ui.facilities.devicetype;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.bean.DeviceTypeBean;
import com.quamevel.databinding.FragmentDeviceTypeBinding;
import com.quamevel.support.lib.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.base.BeamListFragment;
import com.quamevel.ui.base.ListConfig;
import com.quamevel.ui.facilities.devicetypesearch.DeviceTypeSearchActivity;

import java.util.List;

public class DeviceTypeFragment extends BeamListFragment<DeviceTypeItemViewModel> implements DeviceTypeContrast.View {

    private static final int DEV_SEARCH_FLAG = 3;
    private DeviceTypePresenter presenter;
    private DeviceTypeViewModel deviceTypeViewModel;
    private LinearLayout chooseTreeLinearLayout;

    public static DeviceTypeFragment newInstance() {
        DeviceTypeFragment fragment = new DeviceTypeFragment();
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are forwarded, and the presenter then checks the request code.
        if (resultCode == Activity.RESULT_OK) {
            presenter.activityResult(requestCode, data);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        FragmentDeviceTypeBinding fragmentDeviceTypeBinding = DataBindingUtil.bind(view);
        fragmentDeviceTypeBinding.setViewModel(deviceTypeViewModel);
        chooseTreeLinearLayout = fragmentDeviceTypeBinding.chooseTreeLinearLayout;

        // Loads the root level, then asks the presenter to insert the root breadcrumb at the front
        // of the path.
        onRefresh();

        addTreeTitle();
    }

    @Override
    protected ListConfig getConfig() {
        // Pull-to-refresh is on, while paging and the no-more footer are off, because each level
        // loads as one complete list.
        return super.getConfig()
                .setRefreshAble(true)
                .setLoadmoreAble(false)
                .setNoMoreAble(false);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        presenter.loadNewData();
    }

    @Override
    protected RecyclerArrayAdapter buildListAdapter() {
        return new DeviceTypeListAdapter(getActivity());
    }

    @Override
    protected void listViewItemClick(int position) {
        presenter.itemClick(position);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_device_type;
    }

    public void setPresenter(DeviceTypePresenter presenter) {
        this.presenter = presenter;
    }

    public void setViewModel(DeviceTypeViewModel deviceTypeViewModel) {
        this.deviceTypeViewModel = deviceTypeViewModel;
    }

    public void initChooseTree(List<DeviceTypeBean> list) {
        // Clearing first means every call redraws the whole path; an arrow follows each entry, the
        // last one included.
        chooseTreeLinearLayout.removeAllViews();

        for (int i = 0; i < list.size(); i++) {
            String name = list.get(i).getName();

            TextView textView = new TextView(getActivity());
            // Horizontal padding is 8 raw pixels, while vertical padding is 8dp converted to
            // pixels.
            textView.setPadding(8, Utility.dip2px(8), 8, Utility.dip2px(8));
            ImageView imageView = new ImageView(getActivity());

            textView.setText(name);
            // The index is stored on the view so a tap can ask the presenter to cut the path back
            // to that entry; for example, with [root, A, B], tapping A sends 1.
            textView.setTag(i);

            imageView.setBackgroundResource(R.drawable.ic_arrow_white);
            imageView.setMinimumWidth(Utility.dip2px(20));
            imageView.setMinimumHeight(Utility.dip2px(38));

            chooseTreeLinearLayout.addView(textView);
            chooseTreeLinearLayout.addView(imageView);

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.resetNavList((Integer) v.getTag());
                }
            });
        }
    }

    @Override
    public void showTreeSummary(List<DeviceTypeBean> chooseList) {
        initChooseTree(chooseList);
    }

    @Override
    public void openDeviceTypeSearchActivity(DeviceTypeBean typeBean) {
        // Request code 3 matches the value the presenter checks in activityResult.
        startActivityForResult(DeviceTypeSearchActivity.newIntent(typeBean), DEV_SEARCH_FLAG);
    }

    @Override
    public void activityResult(DeviceTypeBean typeBean) {
        Intent intent = new Intent();
        // The ids are turned into strings before being put in the result intent.
        intent.putExtra("dev_id", "" + typeBean.getRow_id());
        intent.putExtra("dev_name", typeBean.getName());
        intent.putExtra("nfc_bind", "" + typeBean.getNfc_bind());

        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public void addTreeTitle() {
        presenter.addTreeTitle();
    }
}
